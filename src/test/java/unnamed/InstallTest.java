/*
 * Tests the install offers against the stub server: the list with its claimed colour and cached
 * icons, a paid claim that marks and reports the offer, the store page opening before the wait
 * ends, and the server error and cancel paths. The rate helper taps an offer, presses the
 * five-star button in its RatingDialog and waits for the claim to finish.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppTest;
import quametor.com.InstallActivity;
import quametor.com.R;

public class InstallTest extends AppTest {
	private InstallActivity open() throws Exception {
		InstallActivity activity = Robolectric.buildActivity(InstallActivity.class).setup().get();
		// Waits for the list fetch that onCreate started before the test reads the list.
		settle();
		return activity;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private RatingDialog rate(InstallActivity activity, int position) throws Exception {
		ListView list = (ListView) activity.findViewById(R.id.listview);
		list.performItemClick(list.getChildAt(position), position, position);
		RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.custom_rating_5_start_button_rating).performClick();
		settle();
		return dialog;
	}

	@Test
	public void offersAreListedWithCachedIcons() throws Exception {
		// Marks the weather offer as claimed, so its title is not drawn in the colour 0xFFB8860B
		// that the unclaimed first offer gets.
		PrefHelper.put(app, "com.example.weather", true);
		InstallActivity activity = open();
		ListView list = (ListView) activity.findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getChildAt(0);
		assertEquals("Simple Notes", text(first, R.id.installscreen_custom_listview_text_title));
		// 2.5 is the offer's pay in dollars; claiming the offer stores 2500 in GOLDINSTALL.
		assertEquals("2.5", text(first, R.id.installscreen_custom_listview_text_money));
		assertEquals(0xFFB8860B, ((TextView) first.findViewById(R.id.installscreen_custom_listview_text_title)).getCurrentTextColor());
		assertTrue(0xFFB8860B != ((TextView) list.getChildAt(1).findViewById(R.id.installscreen_custom_listview_text_title)).getCurrentTextColor());
		// Loading the list puts each icon into the static cache under its URL.
		assertNotNull(InstallActivity.getIconBitmap("http://server.example:8268/icon.png"));
		assertNotNull(((ImageView) first.findViewById(R.id.installscreen_custom_listview_imageview)).getDrawable());
	}

	@Test
	public void claimPaysMarksAndReports() throws Exception {
		InstallActivity activity = open();
		RatingDialog rating = rate(activity, 0);
		// A successful claim closes the rating dialog, shows the result, adds to GOLDINSTALL,
		// refreshes the title, marks the package and requests the report link.
		assertFalse(rating.isShowing());
		Dialog result = ShadowDialog.getLatestDialog();
		assertTrue(result instanceof CustomAlertDialog);
		assertEquals("You earned 2.5 USD", ((CustomAlertDialog) result).message);
		assertEquals(2500, PrefHelper.getLong(app, "GOLDINSTALL"));
		assertEquals("Balance: 2.5USD", activity.getTitle().toString());
		assertTrue(PrefHelper.getBoolean(app, "com.example.notes"));
		assertEquals("/report?offer=com.example.notes", server.reports.get(0));
		ListView list = (ListView) activity.findViewById(R.id.listview);
		// The list is rebuilt after the claim, so the first offer now has status 1.
		assertEquals(1, ((InstallItem) ((OfferListAdapter) list.getAdapter()).items.get(0)).status);

		// A second claim of the same offer gets the install_fail_old title.
		rate(activity, 0);
		assertEquals(app.getString(R.string.custom_dialog_text_title_install_fail_old), ((CustomAlertDialog) ShadowDialog.getLatestDialog()).title);
	}

	@Test
	public void beforeTheWaitEndsTheStorePageOpens() throws Exception {
		// A wait time an hour ahead, stored under the package name plus INSTALL_TIME_WAIT, keeps
		// the claim from paying. Instead the dialog shows the content and a time-to-bonus line, a
		// vote toast appears and the store page opens.
		PrefHelper.put(app, "com.example.notesINSTALL_TIME_WAIT", System.currentTimeMillis() + 3600000);
		InstallActivity activity = open();
		RatingDialog dialog = rate(activity, 0);
		assertEquals("Install Simple Notes and keep it for 3 days", text(dialog.getWindow().getDecorView(), R.id.custom_rating_5_start_text_view_content));
		assertTrue(text(dialog.getWindow().getDecorView(), R.id.custom_rating_5_start_text_view_time_get_bonus).startsWith(app.getString(R.string.custom_dialog_rating_5_start_textview_time_get_bonus) + " "));
		assertEquals(app.getString(R.string.toask_vote), ShadowToast.getTextOfLatestToast());
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.example.notes", store.getDataString());
		assertTrue(server.device(DEVICE).install == 0);
	}

	@Test
	public void claimErrorsAndCancel() throws Exception {
		// A single stored offer whose claim the stub answers with a server error, which leaves the
		// offer unmarked.
		PrefHelper.put(app, "INSTALL_LIST_SIZE", 1);
		PrefHelper.put(app, "INSTALL_PACKAGE_NAME0", "com.example.gone");
		InstallActivity activity = Robolectric.buildActivity(InstallActivity.class).setup().get();
		rate(activity, 0);
		assertEquals(app.getString(R.string.custom_dialog_text_title_install_fail_server_error), ((CustomAlertDialog) ShadowDialog.getLatestDialog()).title);
		assertFalse(PrefHelper.getBoolean(app, "com.example.gone"));

		ListView list = (ListView) activity.findViewById(R.id.listview);
		// Opening the dialog again and pressing cancel closes it.
		list.performItemClick(list.getChildAt(0), 0, 0);
		RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.custom_rating_5_start_button_cancel).performClick();
		assertFalse(dialog.isShowing());
	}
}

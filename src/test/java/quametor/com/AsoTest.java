/*
 * Tests the ASO screens against the stub server: the task list and opening a task, a full
 * submission with its sent fields and stored values, the order in which missing input is refused,
 * and the toast on a network failure. The helpers open AsoActivity for a fixed task, pick a
 * language through the dialog, and press submit, returning the latest toast.
 */
package quametor.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppTest;
import unnamed.AsoOffer;
import unnamed.CustomAlertDialog;
import unnamed.PrefHelper;

public class AsoTest extends AppTest {
	/**
	 * Same order as the seven texts AsoSubmitTask sends: five titles, then the short description,
	 * then the long description.
	 */
	private static final int[] FIELDS = {R.id.asoscreen___edittext_title_name_1, R.id.asoscreen___edittext_title_name_2,
			R.id.asoscreen___edittext_title_name_3, R.id.asoscreen___edittext_title_name_4, R.id.asoscreen___edittext_title_name_5,
			R.id.asoscreen___edittext_short_description, R.id.asoscreen___edittext_long_description};

	private AsoActivity open() {
		AsoOffer task = new AsoOffer();
		task.id = 7;
		task.packageName = "com.example.notes";
		task.earnMoney = 4000;
		task.bonusMoney = 1500;
		// Set before the activity is built, since AsoSubmitTask reads the task from this static
		// field. 4000 and 1500 are thousandths, shown later as 4.0USD and 1.5USD.
		AsoActivity.taskConfig = task;
		return Robolectric.buildActivity(AsoActivity.class).setup().get();
	}

	private static void chooseLanguage(AsoActivity activity, int index, int button) throws Exception {
		activity.findViewById(R.id.asoscreen___button_choose_language).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Tapping an item only marks it. The button then decides whether it becomes the chosen
		// language, as the cancel case in submitRefusesInScreenOrder shows.
		shadowOf(dialog).clickOnItem(index);
		dialog.getButton(button).performClick();
		settle();
	}

	private static String submit(AsoActivity activity) {
		activity.findViewById(R.id.asoscreen___button_submit).performClick();
		// Refusals are shown as toasts, so the latest toast tells which check stopped the submit.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void tasksAreListedAndOpen() throws Exception {
		// Marks the weather task as already submitted, which the check on the second row relies on
		// when it expects that row's money layout to be hidden.
		PrefHelper.put(app, "GOOGLE_PLAY_ASO_LAST_PACKAGENAME_ASOcom.example.weather", true);
		GooglePlayAsoActivity activity = Robolectric.buildActivity(GooglePlayAsoActivity.class).setup().get();
		settle();
		ListView list = (ListView) activity.findViewById(R.id.listview);
		View first = list.getChildAt(0);
		assertEquals("Simple Notes ASO", ((TextView) first.findViewById(R.id.custom_googleplayaso_list_item_aso_text_title)).getText().toString());
		assertEquals("4.0 $", ((TextView) first.findViewById(R.id.custom_googleplayaso_list_item_aso_text_money_earn)).getText().toString());
		assertEquals("1.5 $", ((TextView) first.findViewById(R.id.custom_googleplayaso_list_item_aso_text_money_bonus)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.custom_googleplayaso_linearlayout_money).getVisibility());
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.custom_googleplayaso_linearlayout_money).getVisibility());
		list.performItemClick(first, 0, 0);
		assertEquals(7, AsoActivity.taskConfig.id);
		assertEquals(AsoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void submitSendsTheTexts() throws Exception {
		// A stored full name is expected to prefill the contact field.
		PrefHelper.putString(app, "FULLNAME", "Ann Lee");
		AsoActivity activity = open();
		assertEquals("Money: 4.0USD", ((TextView) activity.findViewById(R.id.asoscreen___textview_money)).getText().toString());
		assertEquals("Bonus: 1.5USD", ((TextView) activity.findViewById(R.id.asoscreen___textview_bonus)).getText().toString());
		assertEquals("Ann Lee", ((EditText) activity.findViewById(R.id.asoscreen___edittext_contact_fullname)).getText().toString());
		chooseLanguage(activity, 3, DialogInterface.BUTTON_POSITIVE);
		for (int i = 0; i < FIELDS.length; i++)
			((EditText) activity.findViewById(FIELDS[i])).setText("text " + i);
		((EditText) activity.findViewById(R.id.asoscreen___edittext_contact_email)).setText("ann@example.com");
		submit(activity);
		settle();
		// The stub records each submission as its fields joined by "|": task id, language name,
		// the seven texts, name and email. Index 3 is the language shown here.
		assertEquals("7|Armenian – hy-AM|text 0|text 1|text 2|text 3|text 4|text 5|text 6|Ann Lee|ann@example.com", server.submissions.get(0));
		assertEquals("ann@example.com", PrefHelper.getString(app, "CONTACT_EMAIL"));
		assertTrue(PrefHelper.getBoolean(app, "GOOGLE_PLAY_ASO_LAST_PACKAGENAME_ASOcom.example.notes"));
		CustomAlertDialog result = (CustomAlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Your Armenian – hy-AM texts for Simple Notes ASO are in review.", result.message);

		submit(activity);
		settle();
		// Submitting the same task a second time is answered with the fail title.
		assertEquals(activity.getString(R.string.asoscreen___title_submit_fail), ((CustomAlertDialog) ShadowDialog.getLatestDialog()).title);

		activity.onBackPressed();
		assertEquals(GooglePlayAsoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void submitRefusesInScreenOrder() throws Exception {
		// Each refusal names the first check that fails: first no language, then the first title,
		// then the short description.
		AsoActivity activity = open();
		String noLanguage = activity.getString(R.string.asoscreen___button_choose_language);
		ShadowToast.reset();
		((EditText) activity.findViewById(R.id.asoscreen___edittext_contact_fullname)).setText("Bo");
		assertEquals(noLanguage, submit(activity));
		// The full name is stored even though the submit was refused.
		assertEquals("Bo", PrefHelper.getString(app, "FULLNAME"));
		// Cancel discards the tapped item, so the language is still missing.
		chooseLanguage(activity, 5, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(noLanguage, submit(activity));
		chooseLanguage(activity, 5, DialogInterface.BUTTON_POSITIVE);
		assertEquals(activity.getString(R.string.asoscreen___edittext_name_1), submit(activity));
		for (int i = 0; i < 5; i++)
			((EditText) activity.findViewById(FIELDS[i])).setText("t");
		assertEquals(activity.getString(R.string.asoscreen___edittext_short_description), submit(activity));
		settle();
		// None of the refused submits reached the server.
		assertTrue(server.submissions.isEmpty());
	}

	@Test
	public void networkFailureShowsToast() throws Exception {
		AsoActivity activity = open();
		// With the server closed the connection fails, so ApiTask calls onError and the network
		// error toast appears.
		server.close();
		chooseLanguage(activity, 0, DialogInterface.BUTTON_POSITIVE);
		for (int id : FIELDS)
			((EditText) activity.findViewById(id)).setText("t");
		submit(activity);
		settle();
		assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
	}
}

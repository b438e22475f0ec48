/*
 * Exercises several of the app's helper classes under Robolectric, each test building its objects
 * on the inherited application context and checking results through Robolectric shadows instead of
 * a device. Notification, dialog, account, database, config, setting and formatting behaviour each
 * get their own test. Several steps read or write preference keys through PrefHelper between
 * calls, so the order of statements inside a test matters.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCloseGuard;

import host.AppTest;
import quametor.com.AsoActivity;
import quametor.com.HomeActivity;
import quametor.com.R;

public class PartsTest extends AppTest {
	/**
	 * Runs one NotificationTask to completion and returns how many notifications the shadowed
	 * NotificationManager then holds; the 20-second get bounds the wait so a stuck download fails
	 * the test instead of hanging it.
	 */
	private int notifications(String imageUrl) throws Exception {
		// The id 3 matches the preference key PROCESS_NOTIFICATION_ID3 used below, and port 8268
		// is StubServer.HTTP_PORT.
		NotificationTask task = new NotificationTask(app, 3, android.R.drawable.ic_dialog_info, imageUrl, "New offer", "Tap to see", "http://server.example:8268/offer");
		task.execute();
		task.get(20, TimeUnit.SECONDS);
		settle();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
	}

	@Test
	public void notificationPostsOnlyAfterADownload() throws Exception {
		// StubServer's HTTP handler answers any path other than /icon.png with 404, and the flag
		// for id 3 is not set yet, so nothing is expected to be posted.
		assertEquals(0, notifications("http://server.example:8268/missing.png"));
		// With the flag set and an icon that the stub serves, exactly one notification is
		// expected, and the flag is expected to be cleared afterwards.
		PrefHelper.putBoolean(app, "PROCESS_NOTIFICATION_ID3", true);
		assertEquals(1, notifications("http://server.example:8268/icon.png"));
		assertFalse(PrefHelper.getBoolean(app, "PROCESS_NOTIFICATION_ID3"));
	}

	@Test
	public void alertDialogClosesOrOpensItsLink() throws Exception {
		// The link opened by the second dialog is expected to start from this activity, as the
		// last check reads its next started intent; the dialog constructors take no context.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		CustomAlertDialog plain = new CustomAlertDialog("Title", "Message");
		plain.show();
		plain.findViewById(R.id.custom_dialog_alert_button_ok).performClick();
		// Without a link, OK dismisses the dialog.
		assertFalse(plain.isShowing());
		CustomAlertDialog linked = new CustomAlertDialog("Title", "Message", "http://server.example:8268/news");
		linked.show();
		linked.findViewById(R.id.custom_dialog_alert_button_ok).performClick();
		// With a link, OK leaves the dialog showing and starts an activity whose data is the link.
		assertTrue(linked.isShowing());
		assertEquals("http://server.example:8268/news", shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void accountRecordRoundTripsAndPermissionsAreAsked() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AccountInfo info = new AccountInfo(app);
		info.deviceId = "old";
		// Without READ_PHONE_STATE granted, loadDeviceId is expected to blank deviceId ("old"
		// becomes "") and to ask the activity for that permission.
		info.loadDeviceId(activity);
		assertEquals("", info.deviceId);
		assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		info.loadAccounts(activity);
		assertEquals(Manifest.permission.GET_ACCOUNTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

		// Granting the permission and giving the shadowed TelephonyManager an id lets the next
		// loadDeviceId read "35-9".
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("35-9");
		info.loadDeviceId(activity);
		info.userId = 42;
		// A null userName is expected to come back as an empty string after save and reload.
		info.userName = null;
		info.accounts = new ArrayList();
		info.accounts.add("bo@example.com");
		info.hasGoogleAccount = true;
		info.save(app);
		// A fresh AccountInfo on the same context reads what save stored, which is how the round
		// trip is observed.
		AccountInfo loaded = new AccountInfo(app);
		assertEquals(42, loaded.userId);
		assertEquals("", loaded.userName);
		assertEquals("35-9", loaded.deviceId);
		assertEquals(info.accounts, loaded.accounts);
		assertTrue(loaded.hasGoogleAccount);
	}

	@Test
	public void storedRecordKeepsItsIdOnUpdateAndLookupsCloseTheirCursors() {
		BinaryDatabaseHelper db = new BinaryDatabaseHelper(app);
		StoredRecord record = new StoredRecord(6, "b", new byte[] {1});
		db.insertRecord(record);
		// Clears earlier CloseGuard errors so only the two lookups below are judged; id 7 has no
		// row, which covers the not-found path.
		ShadowCloseGuard.reset();
		db.findRecordById(6);
		db.findRecordById(7);
		// Any unclosed-resource report that mentions Cursor fails the test; String.valueOf copes
		// with a null message.
		for (Throwable open : ShadowCloseGuard.getErrors())
			assertFalse(String.valueOf(open.getMessage()).contains("Cursor"));
		record.imageData = new byte[] {2};
		db.updateRecord(record);
		record.imageData = new byte[] {3};
		db.updateRecord(record);
		// Reading {3} back under id 6 after two updates checks that the second update still found
		// the same row.
		assertArrayEquals(new byte[] {3}, db.findRecordById(6).imageData);
	}

	@Test
	public void configFromTheServerIsSavedAndLooked() throws Exception {
		// Builds a packet by hand in the order AppConfig reads it: the asserts tie version 3 to
		// the first int, "tok" to the token, ids 40, 41 and 42 to the item, group and tag lists in
		// that order, and row 50 to the fourth of its strings.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(3);
		out.writeUTF("conf");
		out.writeLong(9);
		out.writeInt(1);
		out.writeLong(10);
		out.writeLong(11);
		out.writeUTF("tok");
		out.writeInt(2);
		for (int list = 0; list < 3; list++) {
			out.writeInt(1);
			out.writeInt(40 + list);
			out.writeUTF("name" + list);
		}
		out.writeInt(1);
		out.writeInt(50);
		out.writeInt(6);
		for (String s : new String[] {"key", "text", "hint", "label"})
			out.writeUTF(s);
		// A count of -4 is expected to give an empty extras array rather than an exception.
		out.writeInt(-4);
		// The packet constructor is used only to store the config; the one-argument constructor
		// then reloads it, so the asserts check what was persisted.
		new AppConfig(app, new ApiPacketReader(bytes.toByteArray()));
		AppConfig loaded = new AppConfig(app);
		assertEquals(3, loaded.version);
		assertEquals("tok", loaded.token);
		assertEquals("name0", loaded.findItemNameById(40));
		assertEquals("name1", loaded.findGroupNameById(41));
		assertEquals("name2", loaded.findTagNameById(42));
		assertEquals("label", loaded.findRowLabelById(50));
		assertNull(loaded.findRowLabelById(51));
		assertArrayEquals(new String[0], loaded.extras);
	}

	@Test
	public void fullScreenSettingFallsBackWhenEmpty() {
		// Both a missing value and an empty string fall back to the default, while "yes" is
		// returned as stored.
		assertEquals("no", new FullScreenSetting(app).valueOrDefault("no"));
		PrefHelper.putString(app, "keyFullScreen", "");
		assertEquals("no", new FullScreenSetting(app).valueOrDefault("no"));
		PrefHelper.putString(app, "keyFullScreen", "yes");
		assertEquals("yes", new FullScreenSetting(app).valueOrDefault("no"));
	}

	@Test
	public void formatting() {
		// Expects the most significant byte first: 0xC0 becomes 192 and the low byte 0x01 becomes
		// the last octet.
		assertEquals("192.168.0.1", AsoActivity.formatIpAddress(0xC0A80001L));
		// Pinning the default zone to UTC makes the expected text independent of the machine; it
		// puts the day before the month and leaves the minute unpadded (7, not 07).
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		assertEquals("5/3/2021 (14:7)", AsoActivity.formatDate(1614953220000L));
	}
}

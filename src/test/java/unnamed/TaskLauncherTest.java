/*
 * Drives TaskLauncher against the inherited stub server, setting a device's balance fields or
 * stored preferences and then checking what reached the stub or was saved. The sync test checks
 * that times from the sync answer land in preference keys and that an open CastoutActivity shows
 * the balance in its title. The keep-app test walks checkDailyKeepApp through a claim, a repeat,
 * missing packages and a zero device id, each step relying on the preferences and stub state the
 * earlier steps left.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import host.AppTest;
import host.StubServer;
import quametor.com.CastoutActivity;

public class TaskLauncherTest extends AppTest {
	@Test
	public void syncStoresTheBalanceAndRefreshesTheScreen() throws Exception {
		// server.device creates the DEVICE entry if it is absent, and command 1610 answers with
		// exactly these fields.
		StubServer.Device device = server.device(DEVICE);
		device.install = 1000;
		device.invite = 200;
		device.dailyOpen = 30;
		device.dailyOpenTime = 11;
		device.keeping = 4;
		device.keepTime1 = 22;
		device.keepTime2 = 33;
		// The screen is built before the sync so it is already open when the balance arrives.
		CastoutActivity screen = Robolectric.buildActivity(CastoutActivity.class).setup().get();
		TaskLauncher.startSync();
		settle();
		assertEquals(11, PrefHelper.getLong(app, "LAST_TIMEOPEN"));
		assertEquals(22, PrefHelper.getLong(app, "LAST_TIMEKEEP1"));
		assertEquals(33, PrefHelper.getLong(app, "LAST_TIMEKEEP2"));
		// The expected 1.234 is the sum of the four amounts set above, 1234, divided by 1000.
		assertEquals("Balance: 1.234USD", screen.getTitle().toString());
	}

	@Test
	public void keepAppCheckBranchesAndWindow() throws Exception {
		StubServer.Device device = server.device(DEVICE);
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.keep";
		shadowOf(app.getPackageManager()).installPackage(installed);
		PrefHelper.put(app, "IS_AUTO_GET_DAILY_KEEP_APP1", true);
		PrefHelper.put(app, "PACKAGENAME_KEPP_APP_2", "com.example.keep");
		TaskLauncher.checkDailyKeepApp(app);
		settle();
		// The stub sets keepTime1 or keepTime2 only for the matching claim, so both being positive
		// shows both claims went out.
		assertTrue(device.keepTime1 > 0 && device.keepTime2 > 0);

		// With both times at 0 the stub would accept a new claim, so a sum still at 0 shows the
		// app itself sent none.
		device.keepTime1 = device.keepTime2 = 0;
		TaskLauncher.checkDailyKeepApp(app);
		settle();
		assertEquals(0, device.keepTime1 + device.keepTime2);

		long nineHoursAgo = System.currentTimeMillis() - 9 * 3600000L;
		PrefHelper.put(app, "LAST_TIME_GET_MONEY_KEEP_APP", nineHoursAgo);
		PrefHelper.put(app, "PACKAGENAME_KEPP_APP_1", "com.example.absent");
		PrefHelper.put(app, "PACKAGENAME_KEPP_APP_2", "");
		TaskLauncher.checkDailyKeepApp(app);
		settle();
		assertEquals(0, device.keepTime1 + device.keepTime2);
		// Package 1 is not installed and package 2 is empty, so no claim is sent, yet the stored
		// check time still moves forward.
		assertTrue(PrefHelper.getLong(app, "LAST_TIME_GET_MONEY_KEEP_APP") > nineHoursAgo);

		PrefHelper.put(app, "LAST_TIME_GET_MONEY_KEEP_APP", nineHoursAgo);
		PrefHelper.put(app, "PACKAGENAME_KEPP_APP_1", "com.example.keep");
		// With DEVICE_ID 0 the stored time is expected to stay put; restoring the real id then
		// lets the claim for the installed package through.
		PrefHelper.put(app, "DEVICE_ID", 0);
		TaskLauncher.checkDailyKeepApp(app);
		settle();
		assertEquals(nineHoursAgo, PrefHelper.getLong(app, "LAST_TIME_GET_MONEY_KEEP_APP"));
		PrefHelper.put(app, "DEVICE_ID", DEVICE);
		TaskLauncher.checkDailyKeepApp(app);
		settle();
		assertTrue(device.keepTime1 > 0);
	}
}

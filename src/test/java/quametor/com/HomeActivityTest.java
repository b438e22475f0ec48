/*
 * Tests the home screen: storing device data, the device check and balance sync on create, the
 * buttons that lead to other screens, the keep payments, and the network error toast.
 */
package quametor.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import host.AppTest;
import unnamed.AccountInfo;
import unnamed.PrefHelper;
import unnamed.TaskLauncher;

public class HomeActivityTest extends AppTest {
	@Test
	public void homeStoresDeviceSyncsAndLeadsOn() throws Exception {
		// Permissions, a device id and a Google account are faked so that AccountInfo has values
		// to store and read back.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("35-1");
		shadowOf(AccountManager.get(app)).addAccount(new Account("ann@example.com", "com.google"));
		// The stub's balance for device 5 comes back through the sync. 2500 thousandths shows as
		// 2.5USD, and keepTime2 is stored as LAST_TIMEKEEP2.
		server.device(DEVICE).install = 2500;
		server.device(DEVICE).keepTime2 = 77;
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		settle();
		assertEquals("Balance: 2.5USD", home.getTitle().toString());
		assertEquals(77, PrefHelper.getLong(app, "LAST_TIMEKEEP2"));
		assertTrue(server.checkedDevices.contains(DEVICE));
		AccountInfo info = new AccountInfo(app);
		assertEquals("35-1", info.deviceId);
		assertEquals("ann@example.com", info.accounts.get(0));

		home.findViewById(R.id.home_button_install).performClick();
		assertEquals(InstallActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.home_button_aso).performClick();
		assertEquals(GooglePlayAsoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// The first keep button adds 300, so the balance goes from 2500 to 2800 and shows as
		// 2.8USD.
		home.findViewById(R.id.home_button_keep_1).performClick();
		settle();
		assertEquals("Balance: 2.8USD", home.getTitle().toString());
	}

	@Test
	public void dailyKeepingPaysOnceADayPerKeepApp() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		settle();
		// Each keep variant pays 300 once. Repeating the same variant leaves the total at 300, and
		// the other variant brings it to 600, shown as 0.6USD.
		TaskLauncher.requestDailyKeeping(false);
		settle();
		assertEquals(300, PrefHelper.getLong(app, "GOLDDAILYKEEPING"));
		TaskLauncher.requestDailyKeeping(false);
		settle();
		assertEquals(300, PrefHelper.getLong(app, "GOLDDAILYKEEPING"));
		TaskLauncher.requestDailyKeeping(true);
		settle();
		assertEquals(600, PrefHelper.getLong(app, "GOLDDAILYKEEPING"));
		assertEquals("Balance: 0.6USD", home.getTitle().toString());
	}

	@Test
	public void networkFailureShowsToast() throws Exception {
		Robolectric.buildActivity(HomeActivity.class).setup();
		settle();
		// The server is closed after setup, so only the calls below fail.
		server.close();
		String error = app.getString(R.string.network_error);
		TaskLauncher.startDeviceCheck();
		settle();
		assertEquals(error, ShadowToast.getTextOfLatestToast());
		// Reset so that the second assertion sees a new toast, not the first one.
		ShadowToast.reset();
		TaskLauncher.requestDailyKeeping(true);
		settle();
		assertEquals(error, ShadowToast.getTextOfLatestToast());
	}
}

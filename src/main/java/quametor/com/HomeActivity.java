package quametor.com;

import android.os.Bundle;
import android.view.View;

import unnamed.AccountInfo;
import unnamed.TaskLauncher;

/**
 * The launcher screen: stores the device data, runs the device check, the balance sync and the
 * keep-app check, and leads to the other screens.
 */
public class HomeActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_home);
		AccountInfo info = new AccountInfo(this);
		info.loadDeviceId(this);
		info.loadAccounts(this);
		// The device data is saved before the tasks below start.
		info.save(this);
		TaskLauncher.startDeviceCheck();
		TaskLauncher.startSync();
		TaskLauncher.checkDailyKeepApp(this);
		updateUserInfo();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.home_button_install:
			goToActivity(InstallActivity.class);
			break;
		case R.id.home_button_aso:
			goToActivity(GooglePlayAsoActivity.class);
			break;
		case R.id.home_button_keep_1:
			// true and false claim the two keep apps; each pays once a day, 300 thousandths per
			// claim.
			TaskLauncher.requestDailyKeeping(true);
			break;
		case R.id.home_button_keep_2:
			TaskLauncher.requestDailyKeeping(false);
			break;
		default:break;
		}
	}
}

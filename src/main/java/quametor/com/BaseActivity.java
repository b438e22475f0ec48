/*
 * Gives every screen shared behaviour: current tracks the screen in front, worker threads can post
 * toasts to it, and each screen can start other screens and show the balance in its title.
 */
package quametor.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import unnamed.PrefHelper;

/**
 * Base of every screen. current is the screen in front, which the tasks report to.
 */
public class BaseActivity extends Activity implements View.OnClickListener {
	public static BaseActivity current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// current is set on both create and resume, so it is the screen most recently created or
		// brought back.
		current = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		current = this;
	}

	@Override
	public void onClick(View view) {
	}

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public static void showToastOnUiThread(String message) {
		// Meant for worker threads: the toast is posted to current's UI thread, so it appears on
		// the screen most recently created or resumed.
		current.runOnUiThread(new ToastRunnable(current, message));
	}

	public void goToActivity(Class activity) {
		startActivity(new Intent(this, activity));
	}

	/**
	 * Shows the balance the sync stores, in thousandths, in the screen's title.
	 */
	public void updateUserInfo() {
		long balance = PrefHelper.getLong(this, "GOLDINSTALL") + PrefHelper.getLong(this, "GOLDINVITE")
				+ PrefHelper.getLong(this, "GOLDDAILYOPEN") + PrefHelper.getLong(this, "GOLDDAILYKEEPING");
		// Float division gives the dollar amount, so stored values of 2500 + 300 = 2800 show as
		// 2.8.
		setTitle(getString(R.string.balance) + " " + balance / 1000f + "USD");
	}

	static class ToastRunnable implements Runnable {
		private final BaseActivity activity;
		private final String message;

		ToastRunnable(BaseActivity activity, String message) {
			this.activity = activity;
			this.message = message;
		}

		@Override
		public void run() {
			activity.showToast(message);
		}
	}
}

/*
 * Shows the server error dialog for an install claim that came back with -1 as its amount;
 * InstallRequestTask posts it to the UI thread.
 */
package unnamed;

import quametor.com.BaseActivity;
import quametor.com.R;

class InstallServerErrorRunnable implements Runnable {
	final InstallRequestTask task;
	InstallServerErrorRunnable(InstallRequestTask task)
	{
		this.task = task;
	}
	@Override
	public void run() 
	{
		new CustomAlertDialog(BaseActivity.current.getString(R.string.custom_dialog_text_title_install_fail_server_error),BaseActivity.current.getString(R.string.custom_dialog_text_content_install_fail_server_error)).show();
	}
}

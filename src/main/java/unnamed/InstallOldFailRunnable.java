/*
 * Shows the dialog for an install the server refused as already done, then reloads the install
 * list if InstallActivity is current. InstallRequestTask flags the package before posting this.
 */
package unnamed;

import quametor.com.BaseActivity;
import quametor.com.InstallActivity;
import quametor.com.R;

class InstallOldFailRunnable implements Runnable
{
    final InstallRequestTask task;
    InstallOldFailRunnable(InstallRequestTask task)
    {
    	this.task = task;
    }
	@Override
	public void run() 
	{	
        new CustomAlertDialog(BaseActivity.current.getString(R.string.custom_dialog_text_title_install_fail_old),BaseActivity.current.getString(R.string.custom_dialog_text_content_install_fail_old)).show();
        if(BaseActivity.current instanceof InstallActivity)
        {
        	((InstallActivity) BaseActivity.current).refreshList();
        }
	}
}

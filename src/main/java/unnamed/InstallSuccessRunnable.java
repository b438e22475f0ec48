/*
 * Handles a confirmed install on the UI thread. It shows the reward dialog, refreshes user info
 * and, on the install screen, the list. For bonus offers it records a timestamp in one of three
 * slots. It then starts an InstallReportTask with the link the server returned.
 */
package unnamed;

import quametor.com.BaseActivity;
import quametor.com.InstallActivity;
import quametor.com.R;

class InstallSuccessRunnable implements Runnable
{
    final InstallRequestTask task;
    private final InstallItem offer;
    private final String link;
    InstallSuccessRunnable(InstallRequestTask task,InstallItem offer,String link)
    {
    	this.task = task;
    	this.offer = offer;
    	this.link = link;
    }
	@Override
	public void run() 
	{	
		// earnMoney is in thousandths of a dollar, so 1500 is shown as "1.5 USD".
		float money = offer.earnMoney/1000f;
        new CustomAlertDialog(BaseActivity.current.getString(R.string.custom_dialog_text_title_install_succeed),BaseActivity.current.getString(R.string.custom_dialog_text_content_install_succeed) + money + " USD").show();
        BaseActivity.current.updateUserInfo();
        if(BaseActivity.current instanceof InstallActivity)
        {
        	((InstallActivity) BaseActivity.current).refreshList();
        }
        if(offer.bonusMoney != 0)
		{
			// overwrite the oldest of the three install timestamps
			long time1 = PrefHelper.getLong(BaseActivity.current, "INSTALL1");
			long time2 = PrefHelper.getLong(BaseActivity.current, "INSTALL2");
			long time3 = PrefHelper.getLong(BaseActivity.current, "INSTALL3");
			// Ties go to the lower slot. With all three equal, INSTALL1 is written; INSTALL2 and
			// then INSTALL3 follow as each earlier slot becomes the newest.
			if(time1 <= time2 && time1 <= time3)
			{
				PrefHelper.put(BaseActivity.current, "INSTALL1", System.currentTimeMillis());
			}
			else
			{
				if(time2 <= time3)
				{
					PrefHelper.put(BaseActivity.current, "INSTALL2", System.currentTimeMillis());
				}
				else
				{
					PrefHelper.put(BaseActivity.current, "INSTALL3", System.currentTimeMillis());
				}
			}
		}
        // The report starts only after the dialog, refreshes and timestamp are done.
        new InstallReportTask(link).start();
	}
}

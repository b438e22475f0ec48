/*
 * Posted to the UI thread after a daily keeping reward is saved, so the current activity redraws
 * its user info.
 */
package unnamed;

import quametor.com.BaseActivity;

class DailyKeepingRefreshRunnable implements Runnable
{
	final DailyKeepingTask task;
    DailyKeepingRefreshRunnable(DailyKeepingTask task)
    {
    	this.task = task;
    }
	@Override
	public void run() 
	{
		BaseActivity.current.updateUserInfo();
	}
}

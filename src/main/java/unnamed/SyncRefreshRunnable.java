/*
 * Posted to the UI thread after SyncStatusTask saves fresh balances, so the current activity
 * redraws its user info.
 */
package unnamed;

import quametor.com.BaseActivity;

class SyncRefreshRunnable implements Runnable
{
	final SyncStatusTask task;
    SyncRefreshRunnable(SyncStatusTask task)
    {
    	this.task = task;
    }
	@Override
	public void run() 
	{
		BaseActivity.current.updateUserInfo();
	}
}

/*
 * Runs on the UI thread to make GooglePlayAsoActivity reload its list, checking the current
 * activity again because it may have changed since the post.
 */
package unnamed;

import quametor.com.BaseActivity;
import quametor.com.GooglePlayAsoActivity;

class AsoListRefreshRunnable implements Runnable
{
	final AsoListFetchTask task;
    AsoListRefreshRunnable(AsoListFetchTask task)
    {
    	this.task = task;
    }
	@Override
	public void run() 
	{
		if(BaseActivity.current instanceof GooglePlayAsoActivity)
        {
			((GooglePlayAsoActivity) BaseActivity.current).refreshList();
        }
	}
}

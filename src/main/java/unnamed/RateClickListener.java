/*
 * Handles the rating button of RatingDialog. Before the dialog's wait end time it sends the user
 * to the offer's store page; after that it claims the reward through TaskLauncher.requestInstall.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import quametor.com.BaseActivity;
import quametor.com.R;

class RateClickListener implements View.OnClickListener
{
	final RatingDialog dialog;
    RateClickListener(RatingDialog dialog)
    {
    	this.dialog = dialog;
    }
    @Override
    public void onClick(View view)
    {	
    	// before the wait time ends, send the user to the store page; afterwards claim the reward
    	if(System.currentTimeMillis() < this.dialog.waitEndTime)
    	{
    		try 
    		{
	            BaseActivity.current.showToast(BaseActivity.current.getString(R.string.toask_vote));
	            // The market scheme opens the store's details page for the package; if no app
	            // handles it, startActivity throws and the exception is only logged.
	            Uri uri = Uri.parse("market://details?id=" + this.dialog.offer.packageName);
	            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            BaseActivity.current.startActivity(intent);
	        } 
    		catch (Exception e) 
    		{
	            e.printStackTrace();
	        }
    	}
    	else
    	{
    		TaskLauncher.requestInstall(this.dialog.offer);
    	}
    	// Cancel runs on both paths, so a click never leaves the dialog open.
    	this.dialog.cancel();
    }
}

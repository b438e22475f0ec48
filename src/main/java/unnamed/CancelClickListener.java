/*
 * Click handler that cancels the RatingDialog it was built with, closing it without rating or
 * claiming anything.
 */
package unnamed;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
	final RatingDialog dialog;
    CancelClickListener(RatingDialog dialog)
    {
    	this.dialog = dialog;
    }
    @Override
    public void onClick(View view)
    {	
    	this.dialog.cancel();
    }
}

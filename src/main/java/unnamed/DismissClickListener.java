/*
 * Click handler used for the rating button when the offer has no package name; it only cancels the
 * dialog.
 */
package unnamed;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{
	final RatingDialog dialog;
    DismissClickListener(RatingDialog dialog)
    {
    	this.dialog = dialog;
    }
    @Override
    public void onClick(View view)
    {	
    	this.dialog.cancel();
    }
}

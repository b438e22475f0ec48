/*
 * Click handler that cancels the given dialog; the alert uses it for its OK button when no link is
 * set.
 */
package unnamed;

import android.view.View;

class AlertDismissClickListener implements View.OnClickListener{
final CustomAlertDialog dialog;

AlertDismissClickListener(CustomAlertDialog dialog){
this.dialog = dialog;
}

@Override
public void onClick(View v){
dialog.cancel();
}
}

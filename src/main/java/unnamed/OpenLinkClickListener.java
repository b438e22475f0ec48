/*
 * Opens the dialog's url in whatever app handles ACTION_VIEW for it. Parse or launch errors, such
 * as no app matching, are printed and ignored.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import quametor.com.BaseActivity;

class OpenLinkClickListener implements View.OnClickListener{
final CustomAlertDialog dialog;

OpenLinkClickListener(CustomAlertDialog dialog){
this.dialog = dialog;
}

@Override
public void onClick(View v){
try{
Uri uri = Uri.parse(dialog.url);
Intent intent = new Intent(Intent.ACTION_VIEW, uri);
intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
BaseActivity.current.startActivity(intent);
}catch(Exception ex){
ex.printStackTrace();
}
}
}

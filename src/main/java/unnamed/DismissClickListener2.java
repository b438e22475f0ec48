package unnamed;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener{
final CustomAlertDialog dialog;

DismissClickListener2(CustomAlertDialog dialog){
this.dialog = dialog;
}

/**
 * Uses cancel() rather than dismiss(), so any cancel listener also runs.
 */
@Override
public void onClick(View v){
dialog.cancel();
}
}

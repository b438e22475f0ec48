/*
 * Dialog that shows a title and message and is attached to BaseActivity.current, so it must be
 * built while that activity is set. Its OK button either dismisses the dialog or, when a url is
 * given, opens that url. Back and outside touches cannot close it.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import quametor.com.BaseActivity;
import quametor.com.R;

public class CustomAlertDialog extends Dialog{
	public String title;
	public String message;
	public String url;

	public CustomAlertDialog(String title, String message) {
		super(BaseActivity.current);
		this.title = title;
		this.message = message;
		this.url = null;		
	}

	public CustomAlertDialog(String title, String message, String url) {
		super(BaseActivity.current);
		this.title = title;
		this.message = message;
		this.url = url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView; in the other
		// order it throws AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog_alert);
		((TextView)findViewById(R.id.custom_dialog_alert_text_title)).setText(title);
		((TextView)findViewById(R.id.custom_dialog_alert_text_content)).setText(message);
		// A null url and an empty url both mean a plain dismiss button.
		if(url == null || url.equals(""))
		findViewById(R.id.custom_dialog_alert_button_ok).setOnClickListener(new AlertDismissClickListener(this));
		else
		findViewById(R.id.custom_dialog_alert_button_ok).setOnClickListener(new OpenLinkClickListener(this));
		// In link mode OK does not dismiss, so with cancel disabled the dialog stays on screen
		// after the link opens.
		setCancelable(false);
	}
}

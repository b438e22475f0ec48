/*
 * Dialog for a rating offer that shows its title, content and the time the bonus becomes
 * available. That time is read from preferences under the package name plus INSTALL_TIME_WAIT. The
 * rating button goes to RateClickListener when there is a package name, and otherwise to
 * DismissClickListener. Since setCancelable is false, back presses do not close it, only its
 * buttons.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import quametor.com.BaseActivity;
import quametor.com.R;

import java.util.Calendar;
import java.util.Date;

public class RatingDialog extends Dialog{
	InstallItem offer;
	/**
	 * Milliseconds since the epoch; RateClickListener compares it with System.currentTimeMillis.
	 */
	long waitEndTime;
	public RatingDialog(InstallItem offer) {
		super(BaseActivity.current);
		this.offer = offer;
		this.waitEndTime = PrefHelper.getLong(BaseActivity.current,this.offer.packageName + "INSTALL_TIME_WAIT");
	}
	private final static String formatTime(long time)
	{
		Date d = new Date(time);
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int month = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		// Uses the default time zone. Hours are not padded but minutes are, so hour 9 and minute 5
		// give " 9:05". Calendar's zero-based month 2 is shown as 3.
		return " " + hour + (minute < 10 ? ":0" : ":") + minute + " (" + day + "/" + (month + 1) + "/" + year + ")";
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_rating_5_start);
        ((TextView) findViewById(R.id.custom_rating_5_start_text_view_title)).setText(offer.title);
        ((TextView) findViewById(R.id.custom_rating_5_start_text_view_content)).setText(offer.content);
        ((TextView) findViewById(R.id.custom_rating_5_start_text_view_time_get_bonus)).setText(BaseActivity.current.getString(R.string.custom_dialog_rating_5_start_textview_time_get_bonus) + formatTime(waitEndTime));
        findViewById(R.id.custom_rating_5_start_button_cancel).setOnClickListener(new CancelClickListener(this));
        // Null and empty package names both take the dismiss-only path.
        if(offer.packageName != null && !offer.packageName.equals(""))
        {	
        	findViewById(R.id.custom_rating_5_start_button_rating).setOnClickListener(new RateClickListener(this));
        }
        else
        {
        	findViewById(R.id.custom_rating_5_start_button_rating).setOnClickListener(new DismissClickListener(this));
        }
        this.setCancelable(false);
	}
}

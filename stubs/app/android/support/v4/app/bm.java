// Stand-in for the support library's notification builder (NotificationCompat.Builder), which no
// registry serves at a usable version: hands on to the Android framework's Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class bm {
	private final Notification.Builder builder;

	public bm(Context context) {
		builder = new Notification.Builder(context);
	}

	public bm a(int icon) {
		builder.setSmallIcon(icon);
		return this;
	}

	public bm a(Bitmap largeIcon) {
		builder.setLargeIcon(largeIcon);
		return this;
	}

	public bm a(CharSequence title) {
		builder.setContentTitle(title);
		return this;
	}

	public bm b(CharSequence text) {
		builder.setContentText(text);
		return this;
	}

	public bm a(PendingIntent intent) {
		builder.setContentIntent(intent);
		return this;
	}

	public Notification a() {
		return builder.build();
	}
}

// Stand-in for the support library's TaskStackBuilder, which no registry serves at a usable
// version: hands on to the Android framework's TaskStackBuilder.
package android.support.v4.app;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

public class db {
	private final TaskStackBuilder builder;

	private db(Context context) {
		builder = TaskStackBuilder.create(context);
	}

	public static db a(Context context) {
		return new db(context);
	}

	public db a(Intent intent) {
		builder.addNextIntent(intent);
		return this;
	}

	public PendingIntent a(int requestCode, int flags) {
		// The framework from API 31 on asks for a mutability flag; this intent is never changed.
		return builder.getPendingIntent(requestCode, flags | PendingIntent.FLAG_IMMUTABLE);
	}
}

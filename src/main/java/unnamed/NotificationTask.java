/*
 * AsyncTask that waits five seconds, downloads an image on a background thread, then posts a
 * notification on the UI thread. The notification uses the image as its large icon and opens
 * linkUrl when tapped. doInBackground and onPostExecute pass the untyped AsyncTask values on to
 * downloadBitmap and showNotification. If the image cannot be fetched or decoded, no notification
 * appears.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

public class NotificationTask extends AsyncTask {
private Context context;
private int notificationId;
private int iconResId;
private String imageUrl;
private String title;
private String text;
private String linkUrl;

public NotificationTask(Context context, int notificationId, int iconResId, String imageUrl, String title, String text, String linkUrl) {
this.context = context;
this.notificationId = notificationId;
this.iconResId = iconResId;
this.imageUrl = imageUrl;
this.title = title;
this.text = text;
this.linkUrl = linkUrl;
}

/**
 * The fixed 5000 ms wait runs on the background thread before the fetch. The flag
 * "PROCESS_NOTIFICATION_ID" plus the id is cleared only when the stream is read without an
 * exception. decodeStream can return null without throwing, so the flag may be cleared even though
 * nothing is shown.
 */
protected Bitmap downloadBitmap(Void... voids) {
    try {
        Thread.sleep(5000);
    } catch (InterruptedException e) {
        e.printStackTrace();
    }

    Bitmap bitmap = null;
    try {
        InputStream in = (InputStream) new URL(imageUrl).getContent();
        bitmap = BitmapFactory.decodeStream(in);
        in.close();
        PrefHelper.putBoolean(context, "PROCESS_NOTIFICATION_ID" + notificationId, false);
    } catch (Exception ex) {
        ex.printStackTrace();
    }

    return bitmap;
}

/**
 * Does nothing for a null bitmap. Posting with the same notificationId replaces an earlier
 * notification that has that id.
 */
protected void showNotification(Bitmap bitmap) {
    if (bitmap != null) {
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(iconResId)
                .setLargeIcon(bitmap)
                .setContentTitle(title)
                .setContentText(text);
        // From API 31 on a pending intent needs a mutability flag; this one is never changed.
        builder.setContentIntent(TaskStackBuilder.create(context)
                .addNextIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl)))
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, builder.build());
    }
}

@Override
protected Object doInBackground(Object[] params) {
    // The execute arguments are ignored; every input comes from the constructor.
    return downloadBitmap();
}

@Override
protected void onPreExecute() {
    super.onPreExecute();
}

@Override
protected void onPostExecute(Object result) {
    showNotification((Bitmap) result);
}
}

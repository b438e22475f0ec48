/*
 * Downloads an offer's icon from its link, meant to run on its own thread. The decoded bitmap is
 * stored in GooglePlayAsoActivity's icon cache. If that screen is still current, a BitmapUiUpdater
 * is posted to the UI thread to show the icon.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import quametor.com.BaseActivity;
import quametor.com.GooglePlayAsoActivity;

import java.io.InputStream;
import java.net.URL;

class ImageLoadTask implements Runnable
{
        private final AsoOffer app;
        private final ImageView imageView;
        final AsoListAdapter adapter;
        ImageLoadTask(AsoListAdapter adapter,AsoOffer app,ImageView imageView)
        {
        	this.adapter = adapter;
            this.app = app;
            this.imageView = imageView;
        }

        @Override
        public void run()
        {
        	Bitmap bitmap;
			try {
				// getContent is cast to an InputStream; any failure here, including the cast, is
				// caught and leaves the bitmap null.
				InputStream in = (InputStream)new URL(app.iconLink).getContent();
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
				bitmap = null;
			}
            // A null bitmap, from an error or from data BitmapFactory cannot decode, is neither
            // cached nor shown.
            if(bitmap != null)
            {
                GooglePlayAsoActivity.setIconBitmap(app.iconLink, bitmap);
                // The bitmap is cached even when the screen has changed, so a later getView finds
                // it without downloading.
                if(BaseActivity.current instanceof GooglePlayAsoActivity)
                {
                    BaseActivity.current.runOnUiThread(new BitmapUiUpdater(this,imageView,bitmap));
                }
            }
        }
}

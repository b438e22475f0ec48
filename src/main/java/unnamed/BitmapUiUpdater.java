/*
 * Shows a downloaded icon in its ImageView. ImageLoadTask posts it through runOnUiThread, so the
 * view is only touched on the UI thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

class BitmapUiUpdater implements Runnable
{
	final ImageLoadTask loader;
        private final ImageView imageView;
        private final Bitmap bitmap;
        BitmapUiUpdater(ImageLoadTask loader,ImageView imageView,Bitmap bitmap)
        {
        	this.loader = loader;
            this.imageView = imageView;
            this.bitmap = bitmap;
        }

        @Override
        public void run()
        {
            imageView.setImageBitmap(bitmap);
        }
}

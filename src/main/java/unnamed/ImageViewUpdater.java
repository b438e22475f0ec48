/*
 * Sets a downloaded bitmap on an image view; ImageDownloader posts it with runOnUiThread because
 * views may be changed only on the UI thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageViewUpdater implements Runnable{
final ImageDownloader downloader;
private final ImageView imageView;
private final Bitmap bitmap;

ImageViewUpdater(ImageDownloader downloader, ImageView imageView, Bitmap bitmap){
this.downloader = downloader;
this.imageView = imageView;
this.bitmap = bitmap;
}

@Override
public void run(){
imageView.setImageBitmap(bitmap);
}
}

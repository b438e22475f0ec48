/*
 * Background job that fetches an offer's image from its URL and decodes it. It puts the result in
 * InstallActivity's icon cache and, if that screen is still current, posts an ImageViewUpdater to
 * the UI thread to show it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import quametor.com.BaseActivity;
import quametor.com.InstallActivity;

import java.io.InputStream;
import java.net.URL;

class ImageDownloader implements Runnable{
final OfferListAdapter adapter;
private final InstallItem offer;
private final ImageView imageView;

ImageDownloader(OfferListAdapter adapter, InstallItem offer, ImageView imageView){
this.adapter = adapter;
this.offer = offer;
this.imageView = imageView;
}

@Override
public void run(){
// each started download waits 100 ms longer than the previous one
if(adapter.loadDelay > 0){
try{
Thread.sleep(adapter.loadDelay);
}catch(InterruptedException ex){
ex.printStackTrace();
}
}
// loadDelay is static, shared by every adapter and downloader, and is never reset here, so the
// waits keep growing; the third download started waits 200 ms.
adapter.loadDelay+=100;
Bitmap bitmap = null;
try{
InputStream in = (InputStream) new URL(offer.imageUrl).getContent();
bitmap = BitmapFactory.decodeStream(in);
in.close();
}catch(Exception ex){
ex.printStackTrace();
}
// A failed fetch or decode returns quietly. The view keeps its default image and the cache stays
// empty, so the next bind of that row tries again.
if(bitmap == null) return;
InstallActivity.setIconBitmap(offer.imageUrl, bitmap);
// The view is touched only while the install screen is current.
if(BaseActivity.current instanceof InstallActivity) {
BaseActivity.current.runOnUiThread(new ImageViewUpdater(this, imageView, bitmap));
}
}
}

/*
 * List adapter for install offers; each row shows a title, content and a reward, plus an icon. The
 * icon comes from InstallActivity's bitmap cache or is downloaded on a new thread by
 * ImageDownloader. The static loadDelay is shared with those downloaders, which lengthen it to
 * space out their requests.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import quametor.com.BaseActivity;
import quametor.com.InstallActivity;
import quametor.com.R;

import java.util.ArrayList;

public class OfferListAdapter extends ArrayAdapter {
public ArrayList items;

public OfferListAdapter(Context context, ArrayList items) {
super(context, R.layout.installscreen_custom_list_item_install, items);
this.items = items;
}

/**
 * A null or empty URL keeps the layout's default image. Each cache miss starts its own thread, and
 * the cache is filled only when a download finishes, so rebinding a row before then starts another
 * download of the same URL.
 */
private final void loadImage(ImageView imageView, InstallItem item) {
if (item.imageUrl != null && !item.imageUrl.equals("")) {
Bitmap bitmap = InstallActivity.getIconBitmap(item.imageUrl);
if (bitmap == null) {
Thread thread = new Thread(new ImageDownloader(this, item, imageView));
thread.start();
} else
imageView.setImageBitmap(bitmap);
}
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
    // Inflates a fresh row on every call and ignores convertView, so a reused row can never show
    // another row's image or color.
    LayoutInflater inflater = (LayoutInflater) BaseActivity.current.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.installscreen_custom_list_item_install, parent, false);

    // A position past the end of the list gets the bare layout with no data.
    if (position < items.size()) {
        InstallItem item = (InstallItem) items.get(position);

        ImageView imageView = (ImageView) view.findViewById(R.id.installscreen_custom_listview_imageview);
        TextView titleTextView = (TextView) view.findViewById(R.id.installscreen_custom_listview_text_title);
        TextView contentTextView = (TextView) view.findViewById(R.id.installscreen_custom_listview_text_content);
        TextView rewardTextView = (TextView) view.findViewById(R.id.installscreen_custom_listview_text_money);

        loadImage(imageView, item);

        titleTextView.setText(item.title);
        // Status 0 shows the title in an opaque custom color; other statuses keep the layout's
        // color.
        if(item.status==0)
        titleTextView.setTextColor(0xFFB8860B);
        contentTextView.setText(item.content);
        // earnMoney is divided by 1000 as a float; 2500 displays as "2.5" and 1000 as "1.0".
        float value = item.earnMoney/1000.0f;
        rewardTextView.setText(String.valueOf(value));
    }
    return view;
}

public static long loadDelay = 0;
}

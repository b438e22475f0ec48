/*
 * Binds AsoOffer items to list rows and fills each row's icon, title, content and two money texts.
 * A new row view is inflated on every call. The icon comes from the shared cache behind
 * GooglePlayAsoActivity.getIconBitmap when it is there. On a cache miss, an ImageLoadTask is
 * started on a new thread and sets the bitmap later. Rows whose package is flagged in PrefHelper
 * are greyed out and lose their money section.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import quametor.com.BaseActivity;
import quametor.com.GooglePlayAsoActivity;
import quametor.com.R;

import java.util.ArrayList;

public class AsoListAdapter extends ArrayAdapter{
	public ArrayList items ;
    public AsoListAdapter(Context context, ArrayList items) {
            super(context, R.layout.installscreen_custom_list_item_install, items);
            this.items = items;
    }
    private final void loadImage(ImageView view,AsoOffer offer)
    {
        // An offer with no icon link keeps whatever image the layout gives the ImageView, and no
        // download is tried.
        if(offer.iconLink == null || offer.iconLink.equals(""))return;
        Bitmap cache = GooglePlayAsoActivity.getIconBitmap(offer.iconLink);
        if(cache == null)
        {
            // Each cache miss starts its own thread, so two rows with the same uncached link each
            // download it.
            ImageLoadTask task = new ImageLoadTask(this,offer,view);
            new Thread(task).start();
        }
        else
        {
            view.setImageBitmap(cache);
        }
    }
    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

            // The inflater comes from BaseActivity.current, not from the context given to the
            // constructor.
            LayoutInflater inflater = (LayoutInflater) BaseActivity.current.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // convertView is not reused; a fresh row is inflated for each position.
            View rowView = inflater.inflate(R.layout.custom_googleplayaso_list_item_aso, parent, false);
            // Positions at or past the end of items get the bare inflated row with no data filled
            // in.
            if(position < items.size())
            {
                    AsoOffer offer = (AsoOffer) items.get(position);
                    // The flag key is the fixed prefix plus the package name, so for package
                    // com.a.b it is GOOGLE_PLAY_ASO_LAST_PACKAGENAME_ASOcom.a.b.
                    if(PrefHelper.getBoolean(BaseActivity.current,"GOOGLE_PLAY_ASO_LAST_PACKAGENAME_ASO" + offer.packageName))
                    {
                        rowView.setBackgroundColor(Color.LTGRAY);
                        rowView.findViewById(R.id.custom_googleplayaso_linearlayout_money).setVisibility(View.GONE);
                    }
                    this.loadImage((ImageView) rowView.findViewById(R.id.custom_googleplayaso_list_item_aso_imageview),offer);
                    ((TextView) rowView.findViewById(R.id.custom_googleplayaso_list_item_aso_text_title)).setText(offer.title);
                    ((TextView) rowView.findViewById(R.id.custom_googleplayaso_list_item_aso_text_content)).setText(offer.content);
                    ((TextView) rowView.findViewById(R.id.custom_googleplayaso_list_item_aso_text_money_earn)).setText(offer.earnMoney/1000f + " $");
                    ((TextView) rowView.findViewById(R.id.custom_googleplayaso_list_item_aso_text_money_bonus)).setText(offer.bonusMoney/1000f + " $");
            }
            return rowView;
    }
}

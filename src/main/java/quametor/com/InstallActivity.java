/*
 * Lists the install offers kept in preferences and opens a RatingDialog for the one tapped.
 * onCreate draws the stored list at once, then starts a background fetch. refreshList redraws from
 * the stored keys whenever it is called again. Icons are kept in a static Hashtable keyed by URL,
 * which every instance shares.
 */
package quametor.com;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Hashtable;

import unnamed.InstallItem;
import unnamed.OfferListAdapter;
import unnamed.PrefHelper;
import unnamed.RatingDialog;
import unnamed.TaskLauncher;

/**
 * The install offers, shown from the stored list and fetched anew on every create.
 */
public class InstallActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private static final Hashtable icons = new Hashtable();
	private ListView listView;
	private OfferListAdapter adapter;

	public static Bitmap getIconBitmap(String url) {
		return (Bitmap) icons.get(url);
	}

	public static void setIconBitmap(String url, Bitmap bitmap) {
		icons.put(url, bitmap);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_list);
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		refreshList();
		updateUserInfo();
		TaskLauncher.startInstallListFetch();
	}

	// rebuilds the offer list from the values InstallListFetchTask stores
	public final void refreshList() {
		// Entry i is read from each key with i appended. An unset size gives an empty list, and
		// unset values read as null or 0.
		int size = (int) PrefHelper.getLong(this, "INSTALL_LIST_SIZE");
		ArrayList items = new ArrayList();
		for (int i = 0; i < size; i++) {
			InstallItem item = new InstallItem();
			item.packageName = PrefHelper.getString(this, "INSTALL_PACKAGE_NAME" + i);
			item.imageUrl = PrefHelper.getString(this, "INSTALL_LINK_ICON" + i);
			item.title = PrefHelper.getString(this, "INSTALL_TEXT_TITLE" + i);
			item.content = PrefHelper.getString(this, "INSTALL_TEXT_CONTENT" + i);
			item.earnMoney = (int) PrefHelper.getLong(this, "INSTALL_MONEY_PAY_TO_USER" + i);
			item.bonusMoney = (int) PrefHelper.getLong(this, "INSTALL_RATING_TYPE" + i);
			// The claimed flag is stored under the bare package name. It is true once the offer is
			// claimed, so status is 1 for a claimed offer and 0 otherwise.
			item.status = PrefHelper.getBoolean(this, item.packageName) ? 1 : 0;
			items.add(item);
		}
		adapter = new OfferListAdapter(this, items);
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The item comes from the adapter's own list, so position follows the order in which
		// refreshList built it.
		new RatingDialog((InstallItem) adapter.items.get(position)).show();
	}
}

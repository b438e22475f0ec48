/*
 * Lists the Google Play ASO tasks kept in preferences and opens AsoActivity for the one tapped.
 * onCreate draws the stored list at once, then starts a background fetch. refreshList redraws from
 * the stored keys whenever it is called again. The static icon table is shared by every instance
 * and keyed by icon URL.
 */
package quametor.com;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Hashtable;

import unnamed.AsoListAdapter;
import unnamed.AsoOffer;
import unnamed.PrefHelper;
import unnamed.TaskLauncher;

/**
 * The Google Play ASO tasks, shown from the stored list and fetched anew on every create.
 */
public class GooglePlayAsoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Hashtable's methods are synchronized, and Hashtable rejects null keys and values, so a null
	 * URL throws NullPointerException.
	 */
	private static final Hashtable icons = new Hashtable();
	private ListView listView;
	private AsoListAdapter adapter;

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
		TaskLauncher.startAsoListFetch();
	}

	// rebuilds the task list from the values AsoListFetchTask stores
	public final void refreshList() {
		// An unset size reads as 0 and gives an empty list. Entry i is stored under each key with
		// i appended, and missing entries read as null or 0.
		int size = (int) PrefHelper.getLong(this, "GOOGLE_PLAY_ASO_LIST_SIZE");
		ArrayList items = new ArrayList();
		for (int i = 0; i < size; i++) {
			AsoOffer offer = new AsoOffer();
			offer.id = (int) PrefHelper.getLong(this, "GOOGLE_PLAY_ASO_ID" + i);
			offer.packageName = PrefHelper.getString(this, "GOOGLE_PLAY_ASO_PACKAGE_NAME" + i);
			offer.iconLink = PrefHelper.getString(this, "GOOGLE_PLAY_ASO_LINK_ICON" + i);
			offer.title = PrefHelper.getString(this, "GOOGLE_PLAY_ASO_TEXT_TITLE" + i);
			offer.content = PrefHelper.getString(this, "GOOGLE_PLAY_ASO_TEXT_CONTENT" + i);
			offer.earnMoney = (int) PrefHelper.getLong(this, "GOOGLE_PLAY_ASO_MONEY_PAY_TO_USER" + i);
			offer.bonusMoney = (int) PrefHelper.getLong(this, "GOOGLE_PLAY_ASO_MAX_BONUS" + i);
			items.add(offer);
		}
		adapter = new AsoListAdapter(this, items);
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// AsoSubmitTask reads the task from this static field, so it is set before the screen
		// starts.
		AsoActivity.taskConfig = (AsoOffer) adapter.items.get(position);
		goToActivity(AsoActivity.class);
	}
}

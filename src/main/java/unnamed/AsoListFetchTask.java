/*
 * Fetches the ASO offer list from the server and saves every field of every record in preferences
 * under indexed keys. If GooglePlayAsoActivity is the current screen, it then asks that activity
 * to rebuild its list. The request carries the account user name and this app's package name. The
 * reply is a count followed by that many records with a fixed layout.
 */
package unnamed;

import quametor.com.BaseActivity;
import quametor.com.GooglePlayAsoActivity;

class AsoListFetchTask extends ApiTask{
	AsoListFetchTask(String host,int port)
	{
		super(host,port);
	}
	@Override
	public void onStart() 
	{
		
	}
	@Override
	public void onResponse(ApiPacketReader reader) 
	{
        // The count is saved before the records; entries with higher indexes from a longer earlier
        // list stay in preferences.
        int sizeList = reader.readInt();
        PrefHelper.put(BaseActivity.current,"GOOGLE_PLAY_ASO_LIST_SIZE",sizeList);
        for(int i=0;i<sizeList;i++)
        {
        	// Reads must follow the server's field order exactly: id, package name, icon link,
        	// four ints, a boolean, then intent, title and content strings. Each value is stored
        	// under its prefix plus the index, for example GOOGLE_PLAY_ASO_ID0 for the first id.
        	PrefHelper.put(BaseActivity.current, "GOOGLE_PLAY_ASO_ID" + i,reader.readInt());
            PrefHelper.put(BaseActivity.current, "GOOGLE_PLAY_ASO_PACKAGE_NAME" + i,reader.readString());
            PrefHelper.put(BaseActivity.current, "GOOGLE_PLAY_ASO_LINK_ICON" + i,reader.readString());
            PrefHelper.put(BaseActivity.current, "GOOGLE_PLAY_ASO_SUM_ASO" + i,reader.readInt());
            PrefHelper.put(BaseActivity.current, "GOOGLE_PLAY_ASO_COUNT_ASO" + i,reader.readInt());
            PrefHelper.put(BaseActivity.current, "GOOGLE_PLAY_ASO_MONEY_PAY_TO_USER" + i,reader.readInt());
            PrefHelper.put(BaseActivity.current, "GOOGLE_PLAY_ASO_MAX_BONUS" + i,reader.readInt());
            PrefHelper.put(BaseActivity.current, "GOOGLE_PLAY_ASO_IS_RATING" + i,reader.readBoolean());
            PrefHelper.put(BaseActivity.current, "GOOGLE_PLAY_ASO_ANDROID_INTENT" + i,reader.readString());
            PrefHelper.put(BaseActivity.current, "GOOGLE_PLAY_ASO_TEXT_TITLE" + i,reader.readString());
            PrefHelper.put(BaseActivity.current, "GOOGLE_PLAY_ASO_TEXT_CONTENT" + i,reader.readString());
        }
        // The data is saved whatever screen is showing; the refresh is posted only when the ASO
        // screen is in front.
        if(BaseActivity.current instanceof GooglePlayAsoActivity)
        {
        	BaseActivity.current.runOnUiThread(new AsoListRefreshRunnable(this));
        }
	}
	@Override
	public void onError() 
	{
		
	}
	@Override
	public ApiPacketWriter createRequest() 
	{
		ApiPacketWriter request = new ApiPacketWriter((short) 1660);
		// The first string sent is the userName that AccountInfo builds from the current activity.
		String key = new AccountInfo(BaseActivity.current).userName;
        request.writeString(key);
        request.writeString(BaseActivity.current.getPackageName());
        return request;
	}
}

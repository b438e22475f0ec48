/*
 * Fetches the install offer list and saves each record's fields under indexed preference keys. If
 * InstallActivity is in front, it is then refreshed. The request carries the account user name and
 * this app's package name.
 */
package unnamed;

import quametor.com.BaseActivity;
import quametor.com.InstallActivity;

class InstallListFetchTask extends ApiTask{
	InstallListFetchTask(String host,int port)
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
        // The count is written before the records; entries left from a longer earlier list are not
        // removed.
        int sizeList = reader.readInt();
        PrefHelper.put(BaseActivity.current, "INSTALL_LIST_SIZE",sizeList);
        for(int i=0;i<sizeList;i++)
        {
        	// Reads must match the server's layout: package name, icon link, three ints, a
        	// rating-type byte, then intent, title, content, question and answer strings. Keys are
        	// prefix plus index, so the first title is stored as INSTALL_TEXT_TITLE0.
        	PrefHelper.put(BaseActivity.current,"INSTALL_PACKAGE_NAME" + i,reader.readString());
            PrefHelper.put(BaseActivity.current,"INSTALL_LINK_ICON" + i,reader.readString());
            PrefHelper.put(BaseActivity.current,"INSTALL_SUM_INSTALL" + i,reader.readInt());
            PrefHelper.put(BaseActivity.current,"INSTALL_COUNT_INSTALL" + i,reader.readInt());
            PrefHelper.put(BaseActivity.current,"INSTALL_MONEY_PAY_TO_USER" + i,reader.readInt());
            PrefHelper.put(BaseActivity.current,"INSTALL_RATING_TYPE" + i,reader.readByte());
            PrefHelper.put(BaseActivity.current,"INSTALL_ANDROID_INTENT" + i,reader.readString());
            PrefHelper.put(BaseActivity.current,"INSTALL_TEXT_TITLE" + i,reader.readString());
            PrefHelper.put(BaseActivity.current,"INSTALL_TEXT_CONTENT" + i,reader.readString());
            PrefHelper.put(BaseActivity.current,"INSTALL_QUESTION" + i,reader.readString());
            PrefHelper.put(BaseActivity.current,"INSTALL_ANSWER" + i,reader.readString());
        }
        // The refresh is posted only when InstallActivity is current; otherwise the data just
        // stays in preferences.
        if(BaseActivity.current instanceof InstallActivity)
        {
        	BaseActivity.current.runOnUiThread(new InstallActivityRunner(this));
        }
	}
	@Override
	public void onError() 
	{
		
	}
	@Override
	public ApiPacketWriter createRequest() 
	{
		ApiPacketWriter request = new ApiPacketWriter((short) 1624);
		String key = new AccountInfo(BaseActivity.current).userName;
		request.writeString(key);
	    request.writeString(BaseActivity.current.getPackageName());
	    return request;
	}
}

/*
 * Claims a daily keeping reward by sending the stored device id and the keepApp flag. A positive
 * reply amount is saved, and user info is refreshed if one of four main screens is current. A
 * failure shows a network error toast.
 */
package unnamed;

import quametor.com.BaseActivity;
import quametor.com.CastoutActivity;
import quametor.com.GooglePlayAsoActivity;
import quametor.com.HomeActivity;
import quametor.com.InstallActivity;
import quametor.com.R;

class DailyKeepingTask extends ApiTask
{
	private final boolean keepApp;
	DailyKeepingTask(String host, int port,boolean keepApp) {
		super(host, port);
		this.keepApp = keepApp;
	}

	@Override
	public void onStart() 
	{
		
	}

	@Override
	public void onResponse(ApiPacketReader reader) 
	{
        int money = reader.readInt();
        // A zero or negative amount leaves the stored value untouched and posts no refresh.
        if(money > 0){
            PrefHelper.put(BaseActivity.current,"GOLDDAILYKEEPING", money);
            // Only these four activity types get the refresh; on any other screen the value is
            // saved but not redrawn.
            if(BaseActivity.current instanceof HomeActivity || BaseActivity.current instanceof InstallActivity || BaseActivity.current instanceof GooglePlayAsoActivity || BaseActivity.current instanceof CastoutActivity)
            {
            	BaseActivity.current.runOnUiThread(new DailyKeepingRefreshRunnable(this));
            }
        }
	}

	@Override
	public void onError() 
	{
		BaseActivity.showToastOnUiThread(BaseActivity.current.getString(R.string.network_error));
	}

	@Override
	public ApiPacketWriter createRequest() 
	{
		ApiPacketWriter request = new ApiPacketWriter((short) 1632);
		long deviceId = PrefHelper.getLong(BaseActivity.current, "DEVICE_ID");
		request.writeLong(deviceId);
		request.writeBoolean(keepApp);
		return request;
	}
}

/*
 * Sends the stored device id to the server in a packet built with the short 1630. The reply is
 * ignored, and a failure only shows a network error toast.
 */
package unnamed;

import quametor.com.BaseActivity;
import quametor.com.R;

class DeviceCheckTask extends ApiTask 
{
	DeviceCheckTask(String host,int port)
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
		
	}

	@Override
	public void onError() 
	{
		BaseActivity.showToastOnUiThread(BaseActivity.current.getString(R.string.network_error));
	}
	@Override
	public ApiPacketWriter createRequest() 
	{
		ApiPacketWriter request = new ApiPacketWriter((short) 1630);
		long deviceId = PrefHelper.getLong(BaseActivity.current, "DEVICE_ID");
		request.writeLong(deviceId);
		return request;
	}
}

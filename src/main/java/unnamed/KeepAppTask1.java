/*
 * Claims the first keep-app slot when its package is installed, sending the device id and true.
 * The device id is read from the given context. The reply and errors are ignored.
 */
package unnamed;

import android.content.Context;

class KeepAppTask1 extends ApiTask
{
	private final Context context;
	KeepAppTask1(String host, int port,Context context) 
	{
		super(host, port);
		this.context = context;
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
		
	}

	@Override
	public ApiPacketWriter createRequest() 
	{
		ApiPacketWriter request = new ApiPacketWriter((short) 1632);
		long deviceId = PrefHelper.getLong(context, "DEVICE_ID");
		request.writeLong(deviceId);
		request.writeBoolean(true);
		return request;
	}
}

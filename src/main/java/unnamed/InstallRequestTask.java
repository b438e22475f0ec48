/*
 * Claims the reward for an installed offer by sending the device id, the offer's package name and
 * the key. The reply is dispatched to a success, server-error or already-installed runnable on the
 * UI thread.
 */
package unnamed;

import quametor.com.BaseActivity;

class InstallRequestTask extends ApiTask{
	private final InstallItem offer;
	private final String key;
	InstallRequestTask(String host,int port,InstallItem offer,String key) {
		super(host, port);
		this.offer = offer;
		this.key = key;
	}

	@Override
	public void onStart() 
	{
		
	}

	@Override
	public void onResponse(ApiPacketReader reader) 
	{
		// The reply starts with a success flag and an amount; a link string follows only on
		// success, so it is read only in that branch.
		boolean success = reader.readBoolean();
		int money = reader.readInt();
		if(success)
		{
			String link = reader.readString();
            PrefHelper.put(BaseActivity.current,"GOLDINSTALL", money);
            // The package is marked as done by storing true under its bare package name; the -2
            // case sets the same key.
            PrefHelper.put(BaseActivity.current,offer.packageName,true);
            BaseActivity.current.runOnUiThread(new InstallSuccessRunnable(this,offer,link));
		}
		else
		{
			// On failure, -1 shows the server error dialog and -2 flags the package and shows the
			// old-install dialog; any other value is dropped silently.
			if(money == -1)
			{
				BaseActivity.current.runOnUiThread(new InstallServerErrorRunnable(this));
			}
			else if(money == -2)
			{
				PrefHelper.put(BaseActivity.current,offer.packageName,true);
				BaseActivity.current.runOnUiThread(new InstallOldFailRunnable(this));
			}
		}
	}

	@Override
	public void onError() {
		
	}
	@Override
	public ApiPacketWriter createRequest() {
		ApiPacketWriter writer = new ApiPacketWriter((short) 1626);
		long id = PrefHelper.getLong(BaseActivity.current,"DEVICE_ID");
		writer.writeLong(id);
		writer.writeString(offer.packageName);
		writer.writeString(key);
		return writer;
	}

}

/*
 * Syncs the user's balances and reward times from the server by device id. They are saved to
 * preferences, and user info is refreshed when one of the four main screens is current.
 */
package unnamed;

import quametor.com.BaseActivity;
import quametor.com.CastoutActivity;
import quametor.com.GooglePlayAsoActivity;
import quametor.com.HomeActivity;
import quametor.com.InstallActivity;

class SyncStatusTask extends ApiTask {

    SyncStatusTask(String host,int port)
    {
    	super(host,port);
    }
    @Override
    public void onStart() {

    }
    @Override
    public void onResponse(ApiPacketReader reader) 
    {
    	// Reads must stay in this order: install, invite, daily-open and keeping amounts are ints,
    	// with one long after the daily amount and two longs after the keeping amount.
    	int installMoney = reader.readInt();
        int inviteMoney = reader.readInt();
        int daily = reader.readInt();
        long timeDaily = reader.readLong();
        int keep = reader.readInt();
        long timeKeep1 = reader.readLong();
        long timeKeep2 = reader.readLong();
        // All seven values overwrite the local copies on each reply, including GOLDINSTALL and
        // GOLDDAILYKEEPING that InstallRequestTask and DailyKeepingTask also write.
        PrefHelper.put(BaseActivity.current, "GOLDINSTALL",installMoney);
        PrefHelper.put(BaseActivity.current, "GOLDINVITE",inviteMoney);
        PrefHelper.put(BaseActivity.current, "GOLDDAILYOPEN",daily);
        PrefHelper.put(BaseActivity.current, "LAST_TIMEOPEN",timeDaily);
        PrefHelper.put(BaseActivity.current, "GOLDDAILYKEEPING",keep);
        PrefHelper.put(BaseActivity.current, "LAST_TIMEKEEP1",timeKeep1);
        PrefHelper.put(BaseActivity.current, "LAST_TIMEKEEP2",timeKeep2);
        // Other activity types get no refresh after the save.
        if(BaseActivity.current instanceof HomeActivity || BaseActivity.current instanceof InstallActivity || BaseActivity.current instanceof GooglePlayAsoActivity || BaseActivity.current instanceof CastoutActivity)
        {
        	BaseActivity.current.runOnUiThread(new SyncRefreshRunnable(this));
        }
    }
    @Override
    public void onError() {

    }
    @Override
    public ApiPacketWriter createRequest() {
        ApiPacketWriter writer = new ApiPacketWriter((short) 1610);
        long deviceId = PrefHelper.getLong(BaseActivity.current,"DEVICE_ID");
        writer.writeLong(deviceId);
        return writer;
    }
}

/*
 * Static entry points that build and start each server task against one host and port.
 * checkDailyKeepApp gates keep-app claims on a stored device id and an eight-hour interval. For
 * each of two slots it picks either the automatic daily task or the task that needs the slot's
 * package installed.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import quametor.com.BaseActivity;

public class TaskLauncher {
	public static final void startDeviceCheck()
	{
		DeviceCheckTask task = new DeviceCheckTask("server.example",1268);
		task.start();
	}
	public static final void checkDailyKeepApp(Context context)
	{
		// Without a device id (0), nothing is sent and the timer is not touched.
		if(PrefHelper.getLong(context, "DEVICE_ID") == 0) return;
		long currentTime = System.currentTimeMillis();
		// at most once every 8 hours
		if(currentTime - PrefHelper.getLong(context, "LAST_TIME_GET_MONEY_KEEP_APP") >= 28800000L)
		{
			// The time is saved before any task starts, so the eight hours restart even if no slot
			// qualifies or a request fails.
			PrefHelper.put(context,"LAST_TIME_GET_MONEY_KEEP_APP", currentTime);
			String packageName1 = PrefHelper.getString(context, "PACKAGENAME_KEPP_APP_1");
			// An empty slot package means the automatic daily claim, gated by its boolean;
			// otherwise the claim needs that package installed.
			if(isEmpty(packageName1))
			{
				if(PrefHelper.getBoolean(context, "IS_AUTO_GET_DAILY_KEEP_APP1")) new KeepAppDailyTask1("server.example",1268,context).start();
			}
			else
			{
				boolean isInstalled = isPackageInstalled(context,packageName1);
				if(isInstalled) new KeepAppTask1("server.example",1268,context).start();
			}
			String packageName2 = PrefHelper.getString(context, "PACKAGENAME_KEPP_APP_2");
			if(isEmpty(packageName2))
			{
				if(PrefHelper.getBoolean(context, "IS_AUTO_GET_DAILY_KEEP_APP2")) new KeepAppDailyTask2("server.example",1268,context).start();
			}
			else
			{
				boolean isInstalled = isPackageInstalled(context,packageName2);
				if(isInstalled) new KeepAppTask2("server.example",1268,context).start();
			}
		}
	}
	public static final void requestInstall(InstallItem offer)
	{
		AccountInfo info = new AccountInfo(BaseActivity.current);
		// The install key is AccountInfo's deviceId, whereas the list fetches send userName.
		String key = info.deviceId;
		InstallRequestTask task = new InstallRequestTask("server.example",1268,offer,key);
		task.start();
	}
	public static final void requestDailyKeeping(boolean keep1)
	{
		DailyKeepingTask task = new DailyKeepingTask("server.example",1268,keep1);
		task.start();
	}
	public static boolean isPackageInstalled(Context context, String packagename)
	{
	    try {
	        // getPackageInfo throws NameNotFoundException for an absent package, which is the only
	        // path to false.
	        context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
	        return true;
	    } catch (PackageManager.NameNotFoundException e) {
	        return false;
	    }
	}
	public static final boolean isEmpty(String s)
    {
        // Null and "" count as empty; a string of spaces does not.
        return s == null || s.equals("");
    }
	public static final void startSync()
	{
		SyncStatusTask task = new SyncStatusTask("server.example",1268);
		task.start();
	}
	public static final void startAsoListFetch()
	{
		AsoListFetchTask task = new AsoListFetchTask("server.example",1268);
		task.start();
	}
	public static final void startInstallListFetch()
	{
		InstallListFetchTask task = new InstallListFetchTask("server.example",1268);
		task.start();
	}
}

// Stand-in for the support library's permission check (ContextCompat), which no registry serves
// at a usable version: hands on to the Android framework.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class c {
	public static int a(Context context, String permission) {
		return context.checkPermission(permission, Process.myPid(), Process.myUid());
	}
}

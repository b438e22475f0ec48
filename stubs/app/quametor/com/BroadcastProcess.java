// Stand-in for the ad banner: ads are not rebuilt here, so the container is left as it is.
package quametor.com;

import android.app.Activity;
import android.view.View;

public class BroadcastProcess {
	public static void showBanner(View container, Activity activity) {
	}
}

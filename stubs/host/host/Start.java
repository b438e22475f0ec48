// Starts the app on its host here, Robolectric: the server stand-in, then the launcher activity
// that the manifest names; prints what the screen shows. README names the command.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PrefHelper;

@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PrefHelper.put(app, "DEVICE_ID", Long.getLong("device", 1));
		StubServer server = new StubServer("stubs/host");
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
		settle();
		System.out.println("Screen " + screen.getSimpleName() + ": " + activity.getTitle());
		print(activity.getWindow().getDecorView());
		server.close();
	}

	static void print(View view) {
		if (view instanceof TextView) System.out.println("  [" + ((TextView) view).getText() + "]");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
	}

	/** Runs the main looper until no thread that the app started is left. */
	public static void settle() throws InterruptedException {
		while (true) {
			boolean running = false;
			for (Thread thread : Thread.getAllStackTraces().keySet())
				if (thread.getName().startsWith("Thread-") && thread.isAlive()) {
					thread.join(10000);
					running = true;
				}
			shadowOf(Looper.getMainLooper()).idle();
			if (!running && shadowOf(Looper.getMainLooper()).isIdle()) return;
		}
	}
}

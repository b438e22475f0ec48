/*
 * Base for the Robolectric tests: each test gets a new StubServer and a stored device id of 5, and
 * the server is closed after the test.
 */
package host;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PrefHelper;

/** Each test runs against a fresh server stand-in, as device 5. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static final long DEVICE = 5;
	protected final Application app = RuntimeEnvironment.getApplication();
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = new StubServer("stubs/host");
		PrefHelper.put(app, "DEVICE_ID", DEVICE);
	}

	@After
	public void stopServer() {
		server.close();
	}

	/**
	 * Tests call this after an action that starts network work, before they check its effects.
	 */
	protected static void settle() throws InterruptedException {
		Start.settle();
	}
}

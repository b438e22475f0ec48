package unnamed;

import java.io.InputStream;
import java.net.URL;

/**
 * Reports a claimed install by requesting the link the server returned, on its own thread.
 */
class InstallReportTask implements Runnable {
	private final String link;

	InstallReportTask(String link) {
		this.link = link;
	}

	final void start() {
		new Thread(this).start();
	}

	@Override
	public void run() {
		try {
			// Only the request counts; the answer is never read and a failure is only printed.
			InputStream in = new URL(link).openStream();
			in.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}

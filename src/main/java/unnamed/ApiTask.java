package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * One exchange with the server on its own thread: onStart, createRequest, send it, read the
 * answer's length and body, then onResponse. A failure to connect or to read calls onError
 * instead.
 */
public abstract class ApiTask implements Runnable {
	private final String host;
	private final int port;

	public ApiTask(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public final void start() {
		// A new thread for each start, so every callback runs off the UI thread.
		new Thread(this).start();
	}

	@Override
	public final void run() {
		onStart();
		ApiPacketWriter request = createRequest();
		byte[] body;
		try {
			Socket socket = new Socket();
			try {
				// Ten seconds to connect and for each read; a timeout is an IOException and ends
				// in onError.
				socket.connect(new InetSocketAddress(host, port), 10000);
				socket.setSoTimeout(10000);
				request.send(new DataOutputStream(socket.getOutputStream()));
				DataInputStream in = new DataInputStream(socket.getInputStream());
				// The answer starts with a four-byte length, then that many bytes.
				body = new byte[in.readInt()];
				in.readFully(body);
			} finally {
				socket.close();
			}
		} catch (IOException ex) {
			onError();
			return;
		}
		// Runs after the socket is closed and outside the catch, so an exception here never
		// becomes onError.
		onResponse(new ApiPacketReader(body));
	}

	public abstract void onStart();

	public abstract ApiPacketWriter createRequest();

	public abstract void onResponse(ApiPacketReader reader);

	public abstract void onError();
}

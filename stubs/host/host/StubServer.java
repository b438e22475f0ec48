// Stand-in for the app's server, which can't be had: answers the app's commands over its socket
// framing (short command, int length, body; answer: int length, body) from the state it keeps and
// the offers in stubs/host/offers.txt, and serves the offers' icon and install-report links over
// HTTP. Run alone with: java stubs/host/host/StubServer.java
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StubServer {
	public static final int PORT = 1268;
	public static final int HTTP_PORT = 8268;
	static final long DAY = 24L * 60 * 60 * 1000;

	/** One device's balance, as the sync command answers it. */
	public static class Device {
		public int install, invite, dailyOpen, keeping;
		public long dailyOpenTime, keepTime1, keepTime2;
		final Set<String> claimed = new HashSet<String>();
		final Set<Integer> submitted = new HashSet<Integer>();
	}

	final List<String[]> installs = new ArrayList<String[]>();
	final List<String[]> asoTasks = new ArrayList<String[]>();
	int keepMoney;
	public final Map<Long, Device> devices = new HashMap<Long, Device>();
	public final Set<Long> checkedDevices = new HashSet<Long>();
	public final List<String> reports = new ArrayList<String>();
	public final List<String> submissions = new ArrayList<String>();
	private final byte[] icon;
	private final ServerSocket socket;
	private final HttpServer http;

	public StubServer(String folder) throws IOException {
		for (String line : Files.readAllLines(Paths.get(folder, "offers.txt"), StandardCharsets.UTF_8)) {
			String[] f = line.split("\\|");
			if (f[0].equals("install")) installs.add(f);
			else if (f[0].equals("aso")) asoTasks.add(f);
			else if (f[0].equals("keep")) keepMoney = Integer.parseInt(f[1]);
		}
		icon = Files.readAllBytes(Paths.get(folder, "icon.png"));
		socket = new ServerSocket();
		socket.setReuseAddress(true);
		socket.bind(new InetSocketAddress("127.0.0.1", PORT));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", HTTP_PORT), 0);
		http.createContext("/", new HttpAnswer(this));
		http.start();
		new Thread(new Acceptor(this), "stub-accept").start();
	}

	public static void main(String[] args) throws IOException {
		new StubServer(args.length > 0 ? args[0] : "stubs/host");
		System.out.println("server stand-in on 127.0.0.1:" + PORT + ", icons and reports on port " + HTTP_PORT);
	}

	public synchronized Device device(long id) {
		Device device = devices.get(id);
		if (device == null) {
			device = new Device();
			devices.put(id, device);
		}
		return device;
	}

	synchronized void answer(short command, DataInputStream in, DataOutputStream out) throws IOException {
		switch (command) {
		case 1610: {
			Device d = device(in.readLong());
			out.writeInt(d.install);
			out.writeInt(d.invite);
			out.writeInt(d.dailyOpen);
			out.writeLong(d.dailyOpenTime);
			out.writeInt(d.keeping);
			out.writeLong(d.keepTime1);
			out.writeLong(d.keepTime2);
			break;
		}
		case 1624:
			in.readUTF();
			in.readUTF();
			out.writeInt(installs.size());
			for (String[] f : installs) {
				out.writeUTF(f[1]);
				out.writeUTF(f[2]);
				out.writeInt(Integer.parseInt(f[3]));
				out.writeInt(Integer.parseInt(f[4]));
				out.writeInt(Integer.parseInt(f[5]));
				out.writeByte(Integer.parseInt(f[6]));
				for (int i = 7; i <= 11; i++) out.writeUTF(f[i]);
			}
			break;
		case 1660:
			in.readUTF();
			in.readUTF();
			out.writeInt(asoTasks.size());
			for (String[] f : asoTasks) {
				out.writeInt(Integer.parseInt(f[1]));
				out.writeUTF(f[2]);
				out.writeUTF(f[3]);
				for (int i = 4; i <= 7; i++) out.writeInt(Integer.parseInt(f[i]));
				out.writeBoolean(Boolean.parseBoolean(f[8]));
				for (int i = 9; i <= 11; i++) out.writeUTF(f[i]);
			}
			break;
		case 1626: {
			Device d = device(in.readLong());
			String packageName = in.readUTF();
			in.readUTF();
			String[] offer = find(installs, 1, packageName);
			if (offer == null) {
				out.writeBoolean(false);
				out.writeInt(-1);
			} else if (!d.claimed.add(packageName)) {
				out.writeBoolean(false);
				out.writeInt(-2);
			} else {
				d.install += Integer.parseInt(offer[5]);
				out.writeBoolean(true);
				out.writeInt(d.install);
				out.writeUTF(offer[12]);
			}
			break;
		}
		case 1630:
			checkedDevices.add(in.readLong());
			break;
		case 1632: {
			Device d = device(in.readLong());
			boolean keep1 = in.readBoolean();
			long now = System.currentTimeMillis();
			if (now - (keep1 ? d.keepTime1 : d.keepTime2) < DAY) {
				out.writeInt(0);
				break;
			}
			if (keep1) d.keepTime1 = now;
			else d.keepTime2 = now;
			d.keeping += keepMoney;
			out.writeInt(d.keeping);
			break;
		}
		case 1661: {
			Device d = device(in.readLong());
			int id = in.readInt();
			String language = in.readUTF();
			StringBuilder texts = new StringBuilder(language);
			for (int i = 0; i < 9; i++) texts.append('|').append(in.readUTF());
			String[] task = find(asoTasks, 1, String.valueOf(id));
			if (task == null) {
				out.writeBoolean(false);
				out.writeUTF("No ASO task " + id + ".");
			} else if (!d.submitted.add(id)) {
				out.writeBoolean(false);
				out.writeUTF("The texts for " + task[10] + " were already sent from this device.");
			} else {
				submissions.add(id + "|" + texts);
				out.writeBoolean(true);
				out.writeUTF("Your " + language + " texts for " + task[10] + " are in review.");
			}
			break;
		}
		default:
			break;
		}
	}

	static String[] find(List<String[]> list, int field, String value) {
		for (String[] f : list)
			if (f[field].equals(value)) return f;
		return null;
	}

	public void close() {
		try {
			socket.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		http.stop(0);
	}

	static class Acceptor implements Runnable {
		final StubServer server;

		Acceptor(StubServer server) {
			this.server = server;
		}

		@Override
		public void run() {
			while (!server.socket.isClosed()) {
				try {
					new Thread(new Connection(server, server.socket.accept()), "stub-connection").start();
				} catch (IOException ex) {
					// closed
				}
			}
		}
	}

	static class Connection implements Runnable {
		final StubServer server;
		final Socket client;

		Connection(StubServer server, Socket client) {
			this.server = server;
			this.client = client;
		}

		@Override
		public void run() {
			try {
				DataInputStream in = new DataInputStream(client.getInputStream());
				short command = in.readShort();
				byte[] body = new byte[in.readInt()];
				in.readFully(body);
				ByteArrayOutputStream answer = new ByteArrayOutputStream();
				server.answer(command, new DataInputStream(new ByteArrayInputStream(body)), new DataOutputStream(answer));
				DataOutputStream out = new DataOutputStream(client.getOutputStream());
				out.writeInt(answer.size());
				answer.writeTo(out);
				out.flush();
				client.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	static class HttpAnswer implements HttpHandler {
		final StubServer server;

		HttpAnswer(StubServer server) {
			this.server = server;
		}

		@Override
		public void handle(HttpExchange exchange) throws IOException {
			String path = exchange.getRequestURI().toString();
			byte[] body = "ok".getBytes(StandardCharsets.UTF_8);
			int status = 200;
			if (path.equals("/icon.png")) {
				body = server.icon;
				exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			} else if (path.startsWith("/report")) {
				synchronized (server) {
					server.reports.add(path);
				}
			} else {
				status = 404;
			}
			exchange.sendResponseHeaders(status, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}
}

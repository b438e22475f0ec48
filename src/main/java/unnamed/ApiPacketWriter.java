package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One request to the server: the command, then the body's length and the body, written with
 * DataOutputStream (strings as modified UTF-8, a null string as "").
 */
public class ApiPacketWriter {
	private final short command;
	private final ByteArrayOutputStream body = new ByteArrayOutputStream();
	/**
	 * Writes go to memory first, so the body's length is known when send writes the header.
	 */
	private final DataOutputStream out = new DataOutputStream(body);

	public ApiPacketWriter(short command) {
		this.command = command;
	}

	public void writeLong(long value) {
		try {
			out.writeLong(value);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public void writeInt(int value) {
		try {
			out.writeInt(value);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public void writeBoolean(boolean value) {
		try {
			out.writeBoolean(value);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public void writeString(String value) {
		try {
			// A string over 65535 encoded bytes makes writeUTF throw; that is only printed, and
			// the string is left out of the body.
			out.writeUTF(value == null ? "" : value);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	final void send(DataOutputStream stream) throws IOException {
		// Two-byte command and four-byte length first, e.g. a 12-byte body goes out as 2 + 4 + 12
		// = 18 bytes.
		stream.writeShort(command);
		stream.writeInt(body.size());
		body.writeTo(stream);
		stream.flush();
	}
}

/*
 * Reads the body of a server answer field by field, in DataInputStream's big-endian order.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * The body of one server answer. A read past its end answers 0, false or null.
 */
public class ApiPacketReader {
	private final DataInputStream in;

	public ApiPacketReader(byte[] body) {
		in = new DataInputStream(new ByteArrayInputStream(body));
	}

	public int readInt() {
		try {
			return in.readInt();
		} catch (IOException ex) {
			return 0;
		}
	}

	public long readLong() {
		try {
			return in.readLong();
		} catch (IOException ex) {
			return 0;
		}
	}

	public byte readByte() {
		try {
			return in.readByte();
		} catch (IOException ex) {
			return 0;
		}
	}

	public boolean readBoolean() {
		try {
			return in.readBoolean();
		} catch (IOException ex) {
			return false;
		}
	}

	/**
	 * readUTF reads a two-byte length, then modified UTF-8. A truncated or malformed string, like
	 * any short read, yields the default value instead of an exception.
	 */
	public String readString() {
		try {
			return in.readUTF();
		} catch (IOException ex) {
			return null;
		}
	}
}

/**
 * Unpacks the packed bytes that CameraTargetY keeps in its static table. The contents of that
 * table are hidden by the program and are not unpacked here.
 */
public class Unpacker {

	public byte[] unpack(byte[] packed, int dummy) {
		// Every call throws, so a caller never gets bytes back.
		throw new RuntimeException();
	}
}

/**
 * Writes the part of the login block that tells the server which cache the client has.
 */
public class LoginStateSerializer {

	/**
	 * The crc of every archive as the master index lists it, in archive order; 0 for an archive
	 * the index has no line for.
	 */
	static void writeLoginInfo(PacketBuffer out, byte dummy) {
		EncodedBlock[] entries = LoaderHolder.archiveLoader.index.entries;
		for (int i = 0; i < entries.length; i++) {
			// A value is written for every slot, missing or not, so each position keeps matching
			// its archive.
			out.writeIntBEAlt(entries[i] == null ? 0 : entries[i].originX * -268299805, (byte) 0);
		}
	}
}

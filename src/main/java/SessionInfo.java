/**
 * What the client reports about the machine it runs on: operating system, architecture, Java,
 * memory and processors. The block goes into the login packets; sessionId holds the maximum heap
 * in megabytes.
 */
public class SessionInfo {
	static int sessionCode;
	int sessionId;
	int osType;
	boolean arch64;
	int processors;
	String osName = "";
	String osArch = "";
	String javaVendor = "";
	String javaVersion = "";
	int status;
	SessionHandler handler = new SessionHandler();

	SessionInfo(boolean collect) {
		if (collect) {
			osName = SmoothedFloat.osName;
			osArch = OsArchitecture.osArch;
			javaVendor = SystemProperties.javaVendor;
			javaVersion = ActorRenderer.javaVersion;
			String os = TextPacketEntry.osNameLower;
			// The match runs on the lower-cased name, so any other system, even an empty name,
			// reports 4.
			osType = os.startsWith("win") ? 1 : os.startsWith("mac") ? 2 : os.startsWith("linux") ? 3 : 4;
			// Any architecture name containing "64" counts, e.g. "amd64" or "aarch64".
			arch64 = osArch.indexOf("64") != -1;
			processors = AppletClient.processorCount * 275588323;
			long maxMemory = Runtime.getRuntime().maxMemory();
			// An unlimited heap (Long.MAX_VALUE) reports 0; a 2048 MiB heap gives 2048 before
			// scaling.
			sessionId = (maxMemory == Long.MAX_VALUE ? 0 : (int) (maxMemory / 1048576L)) * 637910947;
		}
	}

	SessionHandler getHandler(byte dummy) {
		return handler;
	}

	/**
	 * The number of bytes writeTo writes.
	 */
	int acquire(int dummy) {
		// 6 covers the two bytes and two shorts. Each string adds one byte per char plus a
		// terminator, so all-empty strings give 10.
		return 6 + osName.length() + 1 + osArch.length() + 1 + javaVendor.length() + 1 + javaVersion.length() + 1;
	}

	void writeTo(PacketBuffer buffer, byte dummy) {
		buffer.writeByte(osType, (byte) 0);
		buffer.writeByte(arch64 ? 1 : 0, (byte) 0);
		buffer.writeShort(972581899 * sessionId, 0);
		buffer.writeShort(processors, 0);
		buffer.writeCString(osName, -1054474757);
		buffer.writeCString(osArch, -1054474757);
		buffer.writeCString(javaVendor, -1054474757);
		buffer.writeCString(javaVersion, -1054474757);
	}
}

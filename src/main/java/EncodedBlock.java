/**
 * One archive's line of the master index: the crc, version and file count its data must have, and
 * the Whirlpool digest of that data.
 */
public class EncodedBlock {
	int originX;
	int originZ;
	int originY;
	byte[] data;

	EncodedBlock(PacketBuffer buffer) {
		// Three ints come before the digest; the read order must follow the index layout.
		this.originX = buffer.readInt((byte) -123) * 494517195;
		this.originZ = buffer.readInt((byte) -123) * -1354738057;
		this.originY = buffer.readInt((byte) -123) * -1627741641;
		// A Whirlpool digest is always 64 bytes, so the size is fixed.
		this.data = new byte[64];
		buffer.readBytes(this.data, 0, 64, -1643859930);
	}

	// Script op handler whose code is not part of this program; reaching it aborts the script, as
	// an unknown op does.
	static final void applyScriptState(ObjectDefinition definition, ComponentArray components, ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	/**
	 * The pacer of the main loop, made once the loader has built the services.
	 */
	static Backend createBackend(int dummy) {
		// Each call makes a new pacer; callers keep the one they use.
		return new Backend();
	}
}

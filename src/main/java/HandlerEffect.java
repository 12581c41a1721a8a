/**
 * Runs a handler by index. The constructor reads an unsigned short, and execute, onTick and onStop
 * each call run on that entry of ArchiveLoader.streamRecords.
 */
public class HandlerEffect extends Effect {
	int handlerIndex;

	HandlerEffect(PacketBuffer buffer) {
		super(buffer);
		handlerIndex = buffer.readUnsignedShort((byte) -40) * -254477031;
	}

	@Override
	public void execute(int i) {
		ArchiveLoader.streamRecords[-832106711 * handlerIndex].run(-1546748788);
	}

	@Override
	public void onStop() {
		ArchiveLoader.streamRecords[-832106711 * handlerIndex].run(-1546748788);
	}

	@Override
	public void onTick() {
		ArchiveLoader.streamRecords[-832106711 * handlerIndex].run(-1546748788);
	}

	/**
	 * Clears placedNode, then pools the buffer under the pool's lock only while fewer than 200 are
	 * held; extra buffers are not kept.
	 */
	static void releaseBuffer(ScriptOps3 buffer, int i) {
		buffer.placedNode = null;
		synchronized (ScriptOps3.pool) {
			if (ScriptOps3.pool.size() < 200)
				ScriptOps3.pool.push(buffer);
		}
	}

	static final void pushScreenCoords(ScriptState scriptState, byte b) {
		if (CacheFile.camera.getKind(-2091103314) != MembershipKind.membershipKind2)
			throw new RuntimeException();
		PathLayer layer = ((PathLayer) CacheFile.camera.getLayer((byte) 108));
		// The factor is 8192/π, so π/2 becomes 4096; & 0x3fff wraps the result into 0-16383.
		scriptState.intStack[(scriptState.intStackSize += 201091009)
				* -40654783 - 1] = ((int) (layer.getYawAngle(637909372) * 2607.5945876176133) & 0x3fff);
		scriptState.intStack[(scriptState.intStackSize += 201091009)
				* -40654783 - 1] = ((int) (layer.getRotationAngle(476662507) * 2607.5945876176133) & 0x3fff);
	}
}

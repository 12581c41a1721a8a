/**
 * Base of the sound mixers: the buffers of the channels, the queue that feeds them and the tracks
 * they play. Also the ground height of the scene at a point, and the last list of live streams.
 */
public abstract class ComponentUpdater {
	/**
	 * Null until a list has been stored.
	 */
	static TwitchEventLiveStreams liveStreams;

	/**
	 * The ground height in world units at (x, z) on plane, or 0 while no scene is loaded.
	 */
	static int getTileHeight(int x, int z, int plane, int dummy) {
		// Either no loader or no loaded scene gives a height of 0, so callers need no null check.
		Scene scene = client.sceneLoader == null ? null : client.sceneLoader.getLoadedAt((byte) 0);
		// The scene takes plane, x, z, unlike this method's order of x, z, plane.
		return scene == null ? 0 : scene.getGroundHeight(plane, x, z);
	}

	public abstract SoundTrack findTrack(int trackId, int dummy);

	public abstract Object createBufferA(int i, int j, GcLevel gclevel, ActionHelper layout, int channelId, float f);

	abstract Object fetchNullA(SmoothedFloat state);

	public abstract Object createBufferB(int i, int j, GcLevel gclevel, ActionHelper layout, int channelId, float f);

	abstract Object fetchNullB(SmoothedFloat state);

	public abstract Object createBufferC(int i, int j, GcLevel gclevel, ActionHelper layout, int channelId, float f);

	abstract Object fetchNullObject(SmoothedFloat state, byte b);

	public abstract Object createBufferD(int i, int j, GcLevel gclevel, ActionHelper layout, int channelId, float f);

	/**
	 * The only buffer factory that takes an extra int after the float.
	 */
	public abstract Object createBufferE(int i, int j, GcLevel gclevel, ActionHelper layout, int channelId, float f, int k);

	public abstract void discardBuffer(Object slot);

	public abstract void releaseBuffer(Object slot);

	public abstract void releaseBufferB(Object slot);

	public abstract void pumpQueue(short i);

	public abstract void pumpAll();

	/**
	 * Slots are plain Objects, so the compiler cannot check that a slot came from this mixer.
	 */
	public abstract void writeBlock(Object slot, byte[] data, int offset, int length, int waveFormat);

	public abstract void writeBlockB(Object slot, byte[] data, int offset, int length);

	public abstract void writeBlockC(Object slot, byte[] data, int offset, int length);

	public abstract int computeRate(Object slot);

	public abstract int computeRateB(Object slot, int slotId);

	public abstract int computeRateC(Object slot);

	public abstract void recycle(Object slot, int slotId);

	public abstract SoundTrack takeReadyEntry(ClientState state);

	public abstract SoundTrack takeReadyEntryAt(ClientState state, int minTicks);

	public abstract EntryManager getUpdater(byte level);

	public abstract EntryManager getUpdaterB();

	public abstract EntryManager getUpdaterC();

	public abstract EntryManager getUpdaterD();

	public abstract void shutdown();

	public abstract void shutdownAndWait(int i);
}

/**
 * A sound source: a file read from an archive or a stream. It reports its loading state, makes
 * controllers that play it, and hands out its data.
 */
public interface EntityContext {
	boolean isLocal(int dummy);

	void tick(int dummy);

	/**
	 * Each call makes a new controller that plays this source.
	 */
	EntityController createEntity(byte dummy);

	ActionResult poll(int dummy);

	boolean isReady(int dummy);

	boolean isReady();

	byte[] getData(int id);

	byte[] getData(int id, int dummy);

	int getTrackId(byte dummy);

	int getIndex(int dummy);

	int getIndex();

	int getCount(int dummy);

	/**
	 * Handles passed to hasBuffer and readBuffer are the lookup keys for stored buffers.
	 */
	void storeBuffer(PacketBuffer buffer, byte dummy);

	boolean hasBuffer(int handle, int dummy);

	PacketBuffer readBuffer(int handle, byte dummy);

	boolean isCached(byte dummy);

	void setActive(boolean active, int dummy);

	// The id the source is kept under.
	int getKey(short dummy);

	// Whether the source is done with and can be dropped.
	boolean isExpired(int dummy);

	ActionResult getStatus();

	byte[] getBytes(int i);

	byte[] getRawData(int i);

	void begin();

	void beginAsync();

	EntityController createDefaultController();

	ClientState getClientState(byte i);

	PacketBuffer getNode(int i);

	ActionResult getResultState();

	void setLinked(PacketBuffer node);

	boolean isClosed();

	ClientState getState();

	ClientState getMode();

	ClientState getPhase();

	int getFileId();

	void clearNode(PacketBuffer node);

	PacketBuffer findNode(int i);

	void setFlag(boolean enabled);

	boolean isPending();

	int getSize();

	boolean isRunning();

	boolean isStopped();

	boolean hasNode(int i);

	boolean isValid();

	EntityController createControllerFor();

	int getTotal();
}

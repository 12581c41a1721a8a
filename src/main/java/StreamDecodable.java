/**
 * Something filled in from an update stream of op codes.
 */
public interface StreamDecodable extends ConfigType {
	void readUpdateStream(PacketBuffer buffer);

	/**
	 * Same job as readUpdateStream, with one more int argument, e.
	 */
	void readUpdates(PacketBuffer buffer, int e);

	void initialize();

	void dispose();
}

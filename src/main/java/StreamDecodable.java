/**
 * Something filled in from an update stream of op codes.
 */
public interface StreamDecodable {
	void readUpdateStream(PacketBuffer buffer);

	void readUpdates(PacketBuffer buffer, int e);
}

/**
 * One preprocessor define of a shader stage: the line "#define name value".
 */
public class GroupEntry {
	public String name;
	public String value;

	/**
	 * The name must be read before the value, because the stream holds them in that order. The
	 * dummy argument is unused.
	 */
	void decode(PacketBuffer stream, byte dummy) {
		name = stream.readJagString(-1577662730);
		value = stream.readJagString(-1579766964);
	}
}

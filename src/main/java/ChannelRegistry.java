import java.nio.charset.StandardCharsets;

public class ChannelRegistry {
	// The first of the two channel lists; ChannelHolder.alternateChannel is the second.
	public static NamedEntryList mainChannel;

	/**
	 * The channels in id order, as the loading screen table lists them.
	 */
	static Channel[] getChannels(int dummy) {
		// Builds a new array on every call, so a caller may change it; eleven entries,
		// CHANNEL_NULL first.
		return new Channel[] { Channel.CHANNEL_NULL, Channel.CHANNEL_PALETTE, Channel.CHANNEL_FOLLOWER, Channel.CHANNEL_FOLLOWER_SUB, Channel.CHANNEL_TYPE_1, Channel.CHANNEL_TYPE_1_1, Channel.CHANNEL_TYPE_2, Channel.CHANNEL_TYPE_3, Channel.CHANNEL_TRIGGER, Channel.CHANNEL_VIEW, Channel.CHANNEL_TEXT };
	}

	/**
	 * The length bytes from offset, read as UTF-8.
	 */
	public static String decodeUtf8(byte[] data, int offset, int length, byte dummy) {
		// Throws IndexOutOfBoundsException if the range leaves data; malformed bytes become
		// replacement characters.
		return new String(data, offset, length, StandardCharsets.UTF_8);
	}
}

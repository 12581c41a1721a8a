/**
 * The static list is null until assigned; nothing here sets it.
 */
public class ChannelHolder {
	// The second of the two channel lists; ChannelRegistry.mainChannel is the first.
	public static NamedEntryList alternateChannel;
}

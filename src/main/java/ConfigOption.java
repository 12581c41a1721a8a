/**
 * One change to a named entry list, read from a config stream; the six readers parse the same
 * layout and the three apply methods make the same change.
 */
public abstract class ConfigOption extends ParamNode {
	/**
	 * None of the six readers or three apply methods has a body here, so a subclass implements all
	 * nine.
	 */
	abstract void readOptionA(PacketBuffer cacheBuffer);

	abstract void readOptionB(PacketBuffer cacheBuffer);

	abstract void readOptionC(PacketBuffer cacheBuffer);

	abstract void readOptionD(PacketBuffer cacheBuffer);

	abstract void readOptionE(PacketBuffer cacheBuffer);

	abstract void readOptionF(PacketBuffer cacheBuffer, int dummy);

	abstract void applyOption(NamedEntryList entryList);

	abstract void applyOptionAlt(NamedEntryList entryList);

	abstract void applyOptionWithFlag(NamedEntryList entryList, byte dummy);
}

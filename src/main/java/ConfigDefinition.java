/**
 * A definition decoded from an opcode stream.
 */
public interface ConfigDefinition extends ConfigType {
	/**
	 * Redeclared without a body, which overrides the ConfigType default, so each implementing
	 * class must supply it.
	 */
	void decode(PacketBuffer buffer, int dummy);

	void reset(short dummy);

	void prepare();

	void release();

	void read(PacketBuffer buffer);
}

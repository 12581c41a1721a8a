/**
 * One change of an effect list: read from the list's buffer, then applied to the value table the
 * list is for. The read and apply names all reach decode and apply.
 */
public abstract class EffectListOperation extends ParamNode {
	/**
	 * Every read name ends here with a zero argument.
	 */
	abstract void decode(PacketBuffer buffer, int dummy);

	/**
	 * Every apply name ends here with a zero argument.
	 */
	abstract void apply(PackedValueTable component, byte dummy);

	void read(PacketBuffer buffer) {
		this.decode(buffer, 0);
	}

	void readAlt(PacketBuffer buffer) {
		this.decode(buffer, 0);
	}

	void readLegacy(PacketBuffer buffer) {
		this.decode(buffer, 0);
	}

	void readCompat(PacketBuffer buffer) {
		this.decode(buffer, 0);
	}

	void applyTo(PackedValueTable component) {
		this.apply(component, (byte) 0);
	}

	void applyAlt(PackedValueTable component) {
		this.apply(component, (byte) 0);
	}
}

/**
 * Reads one unsigned 16-bit value from a PacketBuffer and, when applied, removes that entry from a
 * PackedValueTable. The value is stored multiplied by one constant and multiplied by another
 * before use. Every read method does the same read, and every apply method the same removal. The
 * constructor sets a fixed default value.
 */
public class RemoveEntryOperation extends EffectListOperation {
	EffectList effectList;
	static int counter;
	int value;

	@Override
	void decode(final PacketBuffer buffer, final int i) {
		value = buffer.readUnsignedShort((byte) -105) * 1270305787;
	}

	@Override
	void read(final PacketBuffer buffer) {
		value = buffer.readUnsignedShort((byte) -20) * 1270305787;
	}

	@Override
	void apply(final PackedValueTable component, final byte b) {
		component.removeEntry(value * -1646870733, -1622829445);
	}

	@Override
	void readAlt(final PacketBuffer buffer) {
		value = buffer.readUnsignedShort((byte) -76) * 1270305787;
	}

	@Override
	void readLegacy(final PacketBuffer buffer) {
		value = buffer.readUnsignedShort((byte) -83) * 1270305787;
	}

	@Override
	void applyTo(final PackedValueTable component) {
		component.removeEntry(value * -1646870733, -1622829445);
	}

	@Override
	void readCompat(final PacketBuffer buffer) {
		value = buffer.readUnsignedShort((byte) -102) * 1270305787;
	}

	@Override
	void applyAlt(final PackedValueTable component) {
		component.removeEntry(value * -1646870733, -1622829445);
	}

	RemoveEntryOperation(final EffectList effectList) {
		this.effectList = effectList;
		value = -1270305787;
	}
}

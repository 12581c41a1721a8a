/**
 * An effect-list record of type 7. Its layout and the change it makes to a value table are not
 * shown by the client, so reading or applying it fails.
 */
public class EffectType7 extends EffectListOperation {
	EffectList effectList;

	EffectType7(EffectList effectList) {
		this.effectList = effectList;
	}

	@Override
	void decode(PacketBuffer buffer, int dummy) {
		// Throws on any input, so a list holding a type-7 record cannot be read.
		throw new RuntimeException();
	}

	@Override
	void apply(PackedValueTable table, byte dummy) {
		throw new RuntimeException();
	}
}

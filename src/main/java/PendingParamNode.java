/**
 * The server-side settings of a component, kept by component id and slot. settings is a bit set:
 * bit 0 lets the component be selected, bits 1 to 10 enable its options 0 to 9, bits 11 to 16 are
 * the targets it can be used on, bit 17 lets it be dragged, bits 18 to 20 how many parents up a
 * drag may reach, bit 21 that it has options of its own, and bits 22 up the entries it may reach.
 * All ints are stored multiplied by their keys. A component decodes its own; EMPTY is none.
 */
public class PendingParamNode extends ParamNode {
	/**
	 * Settings 0 makes every flag test false and every count zero.
	 */
	static final PendingParamNode EMPTY = new PendingParamNode(0, -1);

	int settings;
	int stateIndex;

	PendingParamNode(int settings, int stateIndex) {
		this.settings = settings * -314860775;
		this.stateIndex = stateIndex * -920159905;
	}

	int getSlotValue(int dummy) {
		return this.settings * -774663895;
	}

	boolean isVisible(byte dummy) {
		return (this.settings * -774663895 & 1) != 0;
	}

	boolean isOptionEnabled(int index, int dummy) {
		// Option 0 is bit 1, so option 9 reads bit 10.
		return (this.settings * -774663895 >> index + 1 & 1) != 0;
	}

	int getUseMask(int dummy) {
		// Six bits, so 0 to 63; settings 0x1800 gives 3.
		return this.settings * -774663895 >> 11 & 63;
	}

	boolean isActive(int dummy) {
		return (this.settings * -774663895 >> 17 & 1) != 0;
	}

	int getCount(int dummy) {
		// Three bits, so 0 to 7.
		return this.settings * -774663895 >> 18 & 7;
	}

	boolean hasOptions(int dummy) {
		return (this.settings * -774663895 >> 21 & 1) != 0;
	}

	boolean isAccessible(int index, int dummy) {
		// Entry 0 is bit 22 and entry 9 is the sign bit. Java uses only the low five bits of an
		// int shift, so an index above 9 wraps to a low bit.
		return (this.settings * -774663895 >> 22 + index & 1) != 0;
	}
}

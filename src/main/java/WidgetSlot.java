/**
 * A slot node: a point or size (x, y), the button a queued pointer input was made with (1 left,
 * 2 right, 3 middle), and whether the slot is shown.
 */
public class WidgetSlot extends ParamNode {
	int x;
	int y;
	int button;
	boolean visible;

	/**
	 * Both getters return the raw fields: x here, y in getVolume.
	 */
	int getChannelSlotFor(int dummy) {
		return x;
	}

	int getVolume(int dummy) {
		return y;
	}
}

/**
 * One queued pointer input: where it happened and which button (1 left, 2 right, 3 middle).
 */
public class AudioChannel extends ParamNode {
	int x;
	int y;
	int button;

	int getChannelSlotFor(int dummy) {
		return x;
	}

	int getVolume(int dummy) {
		return y;
	}
}

/**
 * How an actor moves from one tile to the next. The code is what the movement packets carry (the
 * teleport code moves it at once) and what a walk request sends; the slot picks the actor's frame
 * for that kind of movement.
 */
public class ActorConfig implements Identifiable {
	/**
	 * Codes run from -1 to 3 and slots from 0 to 4, so each slot here is its code plus one.
	 */
	public static final ActorConfig defaultConfig = new ActorConfig(-1, 0);
	public static final ActorConfig typeA = new ActorConfig(0, 1);
	public static final ActorConfig typeB = new ActorConfig(1, 2);
	public static final ActorConfig typeC = new ActorConfig(2, 3);
	public static final ActorConfig teleportConfig = new ActorConfig(3, 4);

	// Read as code * 688108905.
	int code;
	int slot;

	ActorConfig(int code, int slot) {
		// Stored multiplied by a key; getCode multiplies by the matching key to give the code
		// back.
		this.code = code * -1537725735;
		this.slot = slot;
	}

	@Override
	public int getCode() {
		return this.code * 688108905;
	}

	public int getSlot(short dummy) {
		return this.slot;
	}

	static ActorConfig[] getConfigTable(byte dummy) {
		// A new array on each call, in slot order, so callers may change it.
		return new ActorConfig[] { defaultConfig, typeA, typeB, typeC, teleportConfig };
	}

	/**
	 * A new empty record, which the frame processor then fills in.
	 */
	static AbstractEntity getActor(int dummy) {
		// Both give a fresh empty record; nothing is shared between calls.
		return new SkillEntity();
	}

	static AbstractEntity createFrame(int dummy) {
		return new SkillEntity();
	}

	/**
	 * Whether the text is one or more decimal digits.
	 */
	static boolean isIntegerString(String text, int dummy) {
		// Empty text is not a number. Signs, spaces and other characters fail, so "-1" is
		// rejected.
		if (text.length() == 0) {
			return false;
		}
		// The length is not limited, so text that passes may still be too large for an int.
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return true;
	}

	static void refresh(byte dummy) {
		// Movement kinds are fixed constants; nothing is kept per actor that needs rebuilding.
	}

	static final void method7426(ScriptState state, byte dummy) {
		throw new RuntimeException();
	}
}

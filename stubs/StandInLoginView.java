import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/*
 * A stand-in for the login view that the game's update server serves: the root interface of the login
 * screen (game state 14), which the settings file names (opcode 5), and the client script of its
 * button. It is the plainest one: a black background, a name field and a password field (each a box
 * with a text component in it) and a button, in the component format ClientState.loadInterface decodes
 * (layout "kind" 255) and the script format ClientScript decodes, with only ops whose bodies the tree
 * holds.
 * The button's option runs its script, which asks for the stand-in's music track (op 837), pushes the
 * two fields' texts (op 692), an empty string and 0, then runs op 365, which hands them to
 * ChatVisibility.openChatInput; it and each field's key script (keyScript) put the game login's code
 * (op 303) into the code text, and it ends (op 44).
 */
public class StandInLoginView {
	static final int ROOT = 0;
	static final int SCRIPT = 0;
	static final int NAME = 3;
	static final int PASSWORD = 5;
	static final int CODE = 7;
	// Which of the component's listener lists the button's option runs is not shown by the tree;
	// the client takes this one of the twenty that the decoder reads (ObjectDefinition.objectArrayD).
	static final int OPTION_LISTENER = 9;
	// The fields' key listener (ObjectDefinition.objectArrayK, the list read after the option listener)
	// runs KEY_SCRIPT with the field, the key code and the character (the placeholders the client fills);
	// the code text (another colour) takes no keys.
	static final int KEY_LISTENER = 10;
	static final int KEY_SCRIPT = 1;
	static final int LOAD = 606;
	static final int PUSH = 114;
	// Opcode 5 of the settings file: the root interface of the login screen.
	static final byte[] SETTINGS = { 5, 0, 0, ROOT };

	static void addGroups() throws IOException {
		// A black box over the window, filled (the flag after its colour), so that the view drawn again
		// covers what was drawn before it: the console's band, the game screen.
		byte[] background = component(3, 0, 0, 0, 0, 1, 1, 0, 0, 0, null, 0, 0, null);
		background[23] = 1;
		StandInCache.putFiles(40, ROOT, new byte[][] {
			component(0, 0, 0, 0, 0, 1, 1, 0, 0, -1, null, 0, 0, null),
			background,
			component(3, 0, -40, 200, 24, 0, 0, 1, 1, 0, null, 0xFFFFFF, 0, null),
			component(4, 0, -40, 192, 24, 0, 0, 1, 1, 0, "", 0xFFFFFF, 0, null),
			component(3, 0, 0, 200, 24, 0, 0, 1, 1, 0, null, 0xFFFFFF, 0, null),
			component(4, 0, 0, 192, 24, 0, 0, 1, 1, 0, "", 0xFFFFFF, 0, null),
			component(3, 0, 50, 120, 30, 0, 0, 1, 1, 0, null, 0x3050A0, 2, "Log in"),
			component(4, 0, 90, 192, 24, 0, 0, 1, 1, 0, "", 0xFF4040, 0, null) });
		StandInCache.putFile(20, SCRIPT, script());
		StandInCache.putFile(20, KEY_SCRIPT, keyScript());
	}

	/**
	 * One component: type 0 (a layer), 3 (a box, filled when it has an option) or 4 (a text). Sizes
	 * and positions go with their modes (size 1: the parent's less the value; anchor 1: centred).
	 */
	static byte[] component(int type, int x, int y, int width, int height, int widthMode, int heightMode, int xAnchor, int yAnchor, int parent, String text, int colour, int events, String option) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(255);
		out.writeByte(type);
		out.writeShort(0);
		out.writeShort(x);
		out.writeShort(y);
		out.writeShort(width);
		out.writeShort(height);
		out.write(new byte[] { (byte) widthMode, (byte) heightMode, (byte) xAnchor, (byte) yAnchor });
		out.writeShort(parent & 0xFFFF);
		out.writeByte(0);
		if (type == 0) {
			out.writeInt(0);
			out.writeByte(0);
		} else if (type == 3) {
			out.writeInt(colour);
			out.writeBoolean(option != null);
			out.writeByte(0);
		} else {
			out.writeShort(StandInCache.FONTS[0]);
			out.write(text.getBytes("Cp1252"));
			out.write(new byte[] { 0, 0, 0, 1, 0 });
			out.writeInt(colour);
			out.writeByte(0);
		}
		out.writeShort(events >> 8);
		out.writeByte(events);
		out.write(new byte[] { 0, 0, (byte) (option == null ? 0 : 1) });
		if (option != null)
			out.write((option + "\0").getBytes("Cp1252"));
		out.write(new byte[] { 0, 0, 0, 0, 0 });
		for (int list = 0; list < 20; list++) {
			if (option != null && list == OPTION_LISTENER) {
				out.write(new byte[] { 1, 0 });
				out.writeInt(SCRIPT);
			} else if (type == 4 && colour == 0xFFFFFF && list == KEY_LISTENER) {
				out.writeByte(4);
				for (int arg : new int[] { KEY_SCRIPT, -2147483645, -2147483640, -2147483639 }) {
					out.writeByte(0);
					out.writeInt(arg);
				}
			} else {
				out.writeByte(0);
			}
		}
		out.write(new byte[5]);
		return bytes.toByteArray();
	}

	/**
	 * The button's script: instructions of a two-byte op and its operand (a constant's type is the
	 * index of DataType: 0 an int, 2 a string), then the counts (the instruction count, six counts of
	 * locals and tables, no switch table) and the trailer's length.
	 */
	static byte[] script() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(0);
		out.write(new byte[] { 0, PUSH, 0 });
		out.writeInt(StandInTrack.GROUP);
		out.write(new byte[] { 837 >> 8, (byte) 837, 0 });
		for (int field : new int[] { NAME, PASSWORD }) {
			out.write(new byte[] { 0, PUSH, 0 });
			out.writeInt(ROOT << 16 | field);
			out.write(new byte[] { 692 >> 8, (byte) 692, 0 });
		}
		out.write(new byte[] { 0, PUSH, 2, 0, 0, PUSH, 0, 0, 0, 0, 0, 365 >> 8, (byte) 365, 0 });
		showCode(out);
		out.write(new byte[] { 0, 44, 0 });
		out.writeInt(14);
		out.write(new byte[13]);
		out.writeShort(1);
		return bytes.toByteArray();
	}

	/**
	 * The fields' key script, its int locals the field, the key code and the character: backspace (key
	 * code 85) drops the text's last character (ops 311, 659, 1046); a character from 32 up other than
	 * a press's none (65535) is appended (op 433). Op 692 reads the text, op 83 sets it; ops 1141, 509
	 * and 278 branch, and op 606 loads a local (these four take a four-byte operand).
	 */
	static byte[] keyScript() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(0);
		showCode(out);
		int[][] code = {
			{ LOAD, 1 }, { PUSH, 85 }, { 1141, 13 }, { LOAD, 2 }, { PUSH, 31 }, { 509, 25 }, { LOAD, 2 }, { PUSH, 65535 }, { 1141, 22 },
			{ LOAD, 2 }, { LOAD, 0 }, { 692 }, { 433 }, { LOAD, 0 }, { 83 }, { 44 },
			{ LOAD, 0 }, { 692 }, { 311 }, { 278, 11 }, { PUSH, 0 }, { LOAD, 0 }, { 692 }, { 311 }, { PUSH, -1 }, { 659 },
			{ LOAD, 0 }, { 692 }, { 1046 }, { LOAD, 0 }, { 83 }, { 44 } };
		for (int[] op : code) {
			out.writeShort(op[0]);
			if (op[0] == PUSH)
				out.writeByte(0);
			if (op.length > 1)
				out.writeInt(op[1]);
			else
				out.writeByte(0);
		}
		out.writeInt(code.length + 4);
		out.writeShort(3);
		out.write(new byte[11]);
		out.writeShort(1);
		return bytes.toByteArray();
	}

	/** The game login's code (op 303) as a string (op 735) into the code text (op 83). */
	static void showCode(DataOutputStream out) throws IOException {
		out.write(new byte[] { 303 >> 8, (byte) 303, 0, 735 >> 8, (byte) 735, 0, 0, PUSH, 0 });
		out.writeInt(ROOT << 16 | CODE);
		out.write(new byte[] { 0, 83, 0 });
	}
}

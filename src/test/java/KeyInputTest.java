import static org.junit.Assert.assertEquals;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class KeyInputTest {

	private static final int GROUP = 11;
	private static final int SCRIPT = 78;

	/**
	 * The key script: the typed character (local 1, op 606 loads it) goes on the end of the text
	 * of the component (local 0): ops 692 (its text), 433 (append), 83 (set), 44 (end).
	 */
	private static ClientScript script() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(0);
		// Each op is a short opcode followed by an int operand, or by a zero byte when it takes
		// none.
		int[][] code = { { 606, 1 }, { 606, 0 }, { 692 }, { 433 }, { 606, 0 }, { 83 }, { 44 } };
		for (int[] op : code) {
			out.writeShort(op[0]);
			if (op.length > 1) {
				out.writeInt(op[1]);
			} else {
				out.writeByte(0);
			}
		}
		// Must equal the number of ops the loop wrote, here seven.
		out.writeInt(code.length);
		out.writeShort(2);
		out.write(new byte[11]);
		out.writeShort(1);
		return new ClientScript(new PacketBuffer(bytes.toByteArray()), null);
	}

	@Test
	public void aTypedKeyRunsTheKeyListenerOfTheFocusedComponent() throws Exception {
		ObjectDefinition field = new ObjectDefinition();
		field.ambientSeed = 778388437 * (GROUP << 16);
		field.stringD = "ab";
		// The first entry is the script the listener runs, and it must match the key under which
		// that script is cached.
		field.objectArrayK = new Object[] { SCRIPT, -2147483645, -2147483639 };
		TextEffect.componentArrays = new ComponentArray[GROUP + 1];
		TextEffect.componentArrays[GROUP] = new ComponentArray(false, new ObjectDefinition[] { field });
		InterfaceHelper.cache.put(script(), SCRIPT);
		Canvas canvas = new Canvas();
		CameraController.keyboard = new AwtKeyboard(canvas);
		client.focusedWidget = field;

		// A typed key, then one tick: the keyboard's events become the tick's, and the focused
		// component takes them.
		ConsoleTest.key(canvas, KeyEvent.VK_UNDEFINED, 'c');

		// The typed 'c' is appended to "ab".
		assertEquals("abc", field.stringD);
	}
}

/*
 * Builds compiled scripts by hand in the cache's byte layout, decodes them with ClientScript and
 * runs them through GameSettingsDefinition.initScriptState. Each test sizes intLocals to one slot
 * before running and reads the result from slot 0. The compile helper writes the name, then each
 * instruction as a 2-byte opcode and an operand whose width depends on the opcode, then the
 * trailer.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class ClientScriptTest {

	private static final int HALT = 44;
	private static final int PUSH_CONSTANT = 114;
	private static final int STORE_INT_LOCAL = 236; // its operand, the local's slot, is an int
	private static final int ADD = 659;
	private static final int STREAMING_ACTIVE = 64; // pops an int, pushes 1 or 0

	/** A compiled script as the cache holds it: name, instructions (an int constant is type index 0), the 16-byte header, no switch tables. */
	private static byte[] compile(int[][] instructions) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write("sum".getBytes());
		out.writeByte(0);
		for (int[] instruction : instructions) {
			out.writeShort(instruction[0]);
			// A constant has a type byte before its 4-byte value. Opcodes other than the local
			// store take a single-byte operand.
			if (instruction[0] == PUSH_CONSTANT) {
				out.writeByte(0);
				out.writeInt(instruction[1]);
			} else if (instruction[0] == STORE_INT_LOCAL) {
				out.writeInt(instruction[1]);
			} else {
				out.writeByte(instruction[1]);
			}
		}
		// The instruction count and six shorts make up the 16-byte header. The zero byte and the
		// last short follow it.
		out.writeInt(instructions.length);
		out.writeShort(1);
		for (int i = 0; i < 5; i++) {
			out.writeShort(0);
		}
		out.writeByte(0);
		out.writeShort(1);
		return bytes.toByteArray();
	}

	@Test
	public void decodedScriptRunsToItsHalt() throws Exception {
		byte[] compiled = compile(new int[][] { { PUSH_CONSTANT, 40 }, { PUSH_CONSTANT, 2 }, { ADD, 0 }, { STORE_INT_LOCAL, 0 }, { HALT, 0 } });
		ClientScript script = new ClientScript(new PacketBuffer(compiled), null);
		assertEquals("sum", script.name);

		ScriptState state = new ScriptState();
		state.intLocals = new int[1];
		GameSettingsDefinition.initScriptState(script, 200000, state, 0);
		// The sum 40 + 2 is stored into slot 0, so 42 shows each instruction ran in order up to
		// HALT.
		assertEquals(42, state.intLocals[0]);
	}

	@Test
	public void theStreamingOpPopsItsOperandWhenStreamingIsOff() throws Exception {
		byte[] compiled = compile(new int[][] { { PUSH_CONSTANT, 40 }, { PUSH_CONSTANT, 7 }, { STREAMING_ACTIVE, 0 }, { ADD, 0 }, { STORE_INT_LOCAL, 0 }, { HALT, 0 } });
		ScriptState state = new ScriptState();
		state.intLocals = new int[1];
		GameSettingsDefinition.initScriptState(new ClientScript(new PacketBuffer(compiled), null), 200000, state, 0);
		// The op pops the 7 and pushes 0, so ADD gives 40 + 0. A result of 41 would mean streaming
		// was reported on.
		assertEquals(40, state.intLocals[0]);
	}
}

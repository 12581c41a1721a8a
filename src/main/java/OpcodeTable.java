/**
 * The update ops a flag stream can name, and the task a download thread runs.
 */
public class OpcodeTable implements Runnable {
	long ticket;
	Object primaryAddress;
	Object secondaryAddress;
	int port;
	Object server;

	/**
	 * A new array on each call, in op code order, so a caller may change it without touching
	 * anyone else's copy.
	 */
	static UpdateOp[] getAll(byte dummy) {
		return new UpdateOp[] { UpdateOp.OP_CODE_1, UpdateOp.OP_CODE_2, UpdateOp.OP_CODE_3, UpdateOp.OP_CODE_4, UpdateOp.OP_CODE_5, UpdateOp.OP_CODE_6, UpdateOp.OP_CODE_7 };
	}

	/**
	 * Only stores the values for the thread; nothing is started or connected here.
	 */
	void configure(long ticket, Object primaryAddress, Object secondaryAddress, int port, Object server, byte dummy) {
		this.ticket = ticket;
		this.primaryAddress = primaryAddress;
		this.secondaryAddress = secondaryAddress;
		this.port = port;
		this.server = server;
	}

	// The download itself is not part of this program.
	@Override
	public void run() {
		throw new RuntimeException();
	}

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static void method3782(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static void method3781(ScriptState state, short dummy) {
		throw new RuntimeException();
	}
}

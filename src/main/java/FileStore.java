import java.io.File;

public class FileStore {
	static File file;

	static BuildEnvironment[] getAll(byte unused) {
		// This builds a new array on each call, with LIVE first and INTBETA last.
		return new BuildEnvironment[] { BuildEnvironment.LIVE, BuildEnvironment.RC, BuildEnvironment.WIP, BuildEnvironment.BUILDLIVE, BuildEnvironment.INTBETA };
	}

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static void method6625(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	/**
	 * Always throws, like method6625.
	 */
	static void method6627(ScriptState state, byte dummy) {
		throw new RuntimeException();
	}
}

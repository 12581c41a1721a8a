import java.io.File;

public class FileStore {
	static File file;

	static BuildEnvironment[] getAll(byte unused) {
		return new BuildEnvironment[] { BuildEnvironment.LIVE, BuildEnvironment.RC, BuildEnvironment.WIP, BuildEnvironment.BUILDLIVE, BuildEnvironment.INTBETA };
	}
}

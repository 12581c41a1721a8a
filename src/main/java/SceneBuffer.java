/**
 * Four values kept with a built scene; SceneLoader starts a new one for every build.
 */
public class SceneBuffer {
	int[] values;

	/**
	 * Every value starts at 0 in a buffer made without arguments.
	 */
	SceneBuffer() {
		this(0, 0, 0, 0);
	}

	SceneBuffer(int first, int second, int third, int fourth) {
		this.values = new int[] { first, second, third, fourth };
	}
}

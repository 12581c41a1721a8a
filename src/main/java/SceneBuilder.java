/**
 * Builds the scene once the region has loaded (load stage 1). Its work is not part of this
 * program, so reaching it aborts, as an unknown step does.
 */
public class SceneBuilder {

	static void build(int dummy) {
		throw new RuntimeException();
	}
}

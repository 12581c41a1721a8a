/**
 * The loader's step that prepares the renderer-side resources after the renderer is set.
 */
public class LibraryLoader {
	// What is prepared here is not shown by this program; reaching it fails as an unknown call
	// does.
	static void loadLibrariesProgress(RenderContext renderer, int dummy) {
		throw new RuntimeException();
	}
}

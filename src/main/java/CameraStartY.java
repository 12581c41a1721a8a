/**
 * Read it only through that factor; the raw field is not the y.
 */
public class CameraStartY {
	// Camera y at the start of the current camera move. Stored scaled: readers multiply by
	// 1073452457.
	static int counter;
}

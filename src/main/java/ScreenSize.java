/**
 * The output height of the live stream, stored multiplied by its key.
 */
public class ScreenSize {
	static int frameHeight;
}

/**
 * A shadow as a block of byte intensities, width by height, placed offsetX, offsetY from the
 * point it is added at; the ground buffers add and subtract these bytes.
 */
public class GlShadow extends Shadow {
	int offsetX;
	int offsetY;
	int width;
	int height;
	byte[] alphas;
}

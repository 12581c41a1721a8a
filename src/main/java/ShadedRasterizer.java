/**
 * Abstract base whose three methods each draw one span from x0 to x1 on row y, with depth and
 * shade at both ends, a depth buffer and a colour.
 */
public abstract class ShadedRasterizer {

	ShadedRasterizer() {

	}

	abstract void drawSpanFlat(int dest, int x0, int x1, int y, float z0, float z1, float shade0, float shade1, float[] depthBuffer, int color);

	abstract void drawSpanShaded(int dest, int x0, int x1, int y, float z0, float z1, float shade0, float shade1, float[] depthBuffer, int color);

	abstract void drawSpanTextured(int dest, int x0, int x1, int y, float z0, float z1, float shade0, float shade1, float[] depthBuffer, int color);

}

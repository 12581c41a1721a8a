/**
 * The ground of the hardware toolkits: the height grid of CacheFlusherB plus the per-tile face
 * lists and the vertex buffers its shadow, light and face batches draw from. No toolkit of this
 * program builds one yet (NativeToolkit.buildLightmap), so the drawing methods are left to it.
 */
public abstract class GlGround extends CacheFlusherB {
	GLToolkit renderer;
	/** Per tile, in row order (width tiles a row): the vertex indices of its triangles. */
	short[][] tileIndices;
	int[][][] tileFaces;
	int[][][] tileOffsetX;
	int[][][] tileOffsetY;
	BufferRef positionBufferRef;
	BufferRef normalBufferRef;
	BufferRef texCoordBufferRef;
	int stateFlags;

	/**
	 * The grid arguments go to CacheFlusherB unchanged; renderer is kept for the drawing a
	 * subclass does.
	 */
	GlGround(GLToolkit renderer, int width, int height, int size, int[][] grid) {
		super(width, height, size, grid);
		this.renderer = renderer;
	}
}

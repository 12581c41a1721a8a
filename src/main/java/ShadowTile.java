/**
 * One 128 by 128 cell block of a TileShadowGrid: how many ground triangle indices lie under it,
 * and the dirty mark set when the shadow bytes over it change. Drawing it needs the ground's
 * vertices in the toolkit's own buffers, which no ground of this program has (see GlGround).
 */
public class ShadowTile {
	GraphicsToolkit graphics;
	TileShadowGrid grid;
	int offsetX;
	int offsetY;
	int vertexCount;
	/**
	 * Starts true, so a new tile counts as changed before any shadow write.
	 */
	boolean dirty = true;

	/**
	 * Counts, row by row, the indices of the (1 << tileShift) square of cells of ground starting
	 * at column tileX << tileShift and row tileY << tileShift.
	 */
	ShadowTile(GraphicsToolkit graphics, TileShadowGrid grid, GlGround ground, int tileX, int tileY, int tileShift, int offsetX, int offsetY) {
		this.graphics = graphics;
		this.grid = grid;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		// For example, tileShift 3 gives size 8, and tile (2, 1) starts at column 16, row 8.
		int size = 1 << tileShift;
		int sourceX = tileX << tileShift;
		int sourceY = tileY << tileShift;
		for (int y = 0; y < size; y++) {
			// Row-major index into tileIndices. The square must lie inside the ground, or the
			// lookup runs past a row or the array.
			int index = (sourceY + y) * (ground.width * 223845787) + sourceX;
			for (int x = 0; x < size; x++) {
				short[] indices = ground.tileIndices[index++];
				// A cell with no index array adds nothing.
				if (indices != null)
					this.vertexCount += indices.length;
			}
		}
	}

	void render(DrawCall call) {
		// This always throws, and so does renderIndexed: no ground holds its vertices in the
		// toolkit's buffers.
		throw new UnsupportedOperationException();
	}

	void renderIndexed(DrawCall call, IndexBuffer indices, int offset, int primitiveCount) {
		throw new UnsupportedOperationException();
	}
}

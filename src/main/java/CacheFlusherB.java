/**
 * Defines a tile-based renderer over a shared integer height grid. Subclasses supply every
 * drawing, model-placement and visibility-marking operation, while the base class keeps the grid,
 * its dimensions and a power-of-two tile size and answers height queries from them. The four int
 * fields are held in a scaled form: the constructor stores each with one multiplier, and every
 * later read applies a matching read multiplier, so any new read must reuse that field's existing
 * read constant. Height queries split a point into a grid cell and an offset inside the tile, then
 * blend the four corner values bilinearly. Two static helpers sit beside this: one cleans four
 * shared caches for a region, and the other pushes a value onto a script's int stack.
 */
public abstract class CacheFlusherB
{
	public int tileSize;
	public int width;
	public int[][] grid;
	public int tileShift;
	public int height;

	public abstract void drawBlock(int x, int y, int id);

	public abstract void drawTexturedBlock(int x, int y, int[] blendA, int[] blendB, int[] blendC, int[] colorA, int[] colorB, int[] colorC, int[] colorD, int[] uvA, int[] uvB, int[] uvC, int[] uvD, Placement place, boolean decor);

	public abstract void reset();

	public abstract void flush();

	public abstract void markVisible(int x, int y, int id, boolean[][] vis, boolean ignoreLimit, int range);

	public abstract void markRegion(int x1, int y1, int id, int x2, int y2, int w, int h, boolean[][] vis);

	public final int sampleHeight(int x, int y, int id)
	{
		// The cell comes from shifting the point right by the tile shift; with a tile size of 128
		// (shift 7), x = 200 gives cell 1.
		int gx = x >> -1528705739 * tileShift;
		int gy = y >> -1528705739 * tileShift;

		// Only points whose cell lies inside width by height are sampled, and anything else,
		// including negative points, returns 0. The corner reads touch gx + 1 and gy + 1, so the
		// grid needs one more column and row than width and height.
		if (gx >= 0 && gy >= 0 && gx <= 223845787 * width - 1 && gy <= 1089617959 * height - 1)
		{
			// The mask keeps the offset inside the tile, from 0 to size - 1; with size 128, x =
			// 200 gives dx = 72.
			int dx = x & -1331013441 * tileSize - 1;
			int dy = y & tileSize * -1331013441 - 1;

			// a1 blends the two lower corners by dx and a2 the two upper ones, each weighted out
			// of the tile size and shifted back down; with corners 0 and 128 and dx = 72, a1 =
			// (0*56 + 128*72) >> 7 = 72.
			int a1 = (grid[gx][gy] * (tileSize * -1331013441 - dx) + grid[1 + gx][gy] * dx) >> tileShift * -1528705739;
			int a2 = ((-1331013441 * tileSize - dx) * grid[gx][1 + gy] + dx * grid[1 + gx][gy + 1]) >> tileShift * -1528705739;

			// Blends a1 and a2 by dy in the same way, giving the bilinear result.
			return (dy * a2 + (tileSize * -1331013441 - dy) * a1) >> tileShift * -1528705739;
		}
		else
		{
			return 0;
		}
	}

	public final int sampleHeightClamped(int x, int y, int id)
	{
		int gx = x >> -1528705739 * tileShift;
		int gy = y >> -1528705739 * tileShift;

		// Clamping the cell instead of rejecting it lets points past an edge take border values,
		// and clamping gx2 and gy2 keeps the second corner in range, so on the last cell both
		// corners are the same entry.
		gx = Math.min(223845787 * width - 1, Math.max(0, gx));
		gy = Math.min(1089617959 * height - 1, Math.max(0, gy));

		int gx2 = Math.min(223845787 * width - 1, 1 + gx);
		int gy2 = Math.min(height * 1089617959 - 1, 1 + gy);

		// The offsets come from the unclamped point, so they stay in 0 to size - 1 even for points
		// outside the grid.
		int dx = x & tileSize * -1331013441 - 1;
		int dy = y & tileSize * -1331013441 - 1;

		int a1 = (grid[gx2][gy] * dx + grid[gx][gy] * (-1331013441 * tileSize - dx)) >> tileShift * -1528705739;
		int a2 = ((tileSize * -1331013441 - dx) * grid[gx][gy2] + dx * grid[gx2][gy2]) >> tileShift * -1528705739;

		return (dy * a2 + (tileSize * -1331013441 - dy) * a1) >> -1528705739 * tileShift;
	}

	public final int getGridValue(int x, int y, byte id)
	{
		// Reads the cell with no bounds check, so an index outside the array throws
		// ArrayIndexOutOfBoundsException.
		return grid[x][y];
	}

	public final int getClampedGridValue(int x, int y, int id)
	{
		// Clamps each index to the grid's width and height before reading, so any int is accepted;
		// for example, x = -5 reads column 0.
		return grid[Math.min(width * 223845787 - 1, Math.max(0, x))][Math.min(1089617959 * height - 1, Math.max(0, y))];
	}

	public abstract void drawModel(RenderModel model, int x, int y, int id, int orient, boolean decor);

	public abstract boolean testModel(RenderModel model, int x, int y, int id, int orient, boolean decor);

	public abstract boolean testModelAlt(RenderModel model, int x, int y, int id, int orient, boolean decor);

	public abstract void markSurface(int x, int y, int id, int x2, int y2, int w, int h, boolean[][] vis);

	public abstract void drawWater(int x, int y, int[] height, int[] depth, int[] lightness, int[] uvA,
			int[] uvB, int[] uvC, int[] uv, int[] colorA, Placement place, boolean decor);

	public abstract void setLevelFlags(int x, int y, int level);

	public abstract void clearLevelFlags(int x, int y, int level);

	public abstract void drawShadedBlock(int x, int y, int[] xTexOffsets,
			int[] yTexOffsets, int[] xTints, int[] lb, int[] lc, int[] ld,int[] le, int[] pictureA,int[] pictureB, int[] pictureC, int[] pictureD, Placement place, boolean decor);

	public abstract void drawLitBlock(int x, int y, int[] xTexOffsets,
			int[] yTexOffsets, int[] xTints, int[] lb, int[] lc, int[] ld,int[] le, int[] pictureA,
			int[] pictureB, int[] pictureC, int[] pictureD, Placement place,boolean decor);

	public abstract void drawWaterBlock(int x, int y, int[] blendA, int[] blendB,int[] blendC, int[] colorA, int[] colorB,int[] colorC, int[] colorD, int[] uv, Placement place, boolean decor);

	public abstract void drawModelFlat(RenderModel model, int x, int y, int id, int orient, boolean uv);

	public abstract void drawOverlayBlock(int x, int y, int[] height,int[] depth, int[] lightness, int[] colorA, int[] colorB,int[] colorC, int[] colorD,int[] uv, Placement place, boolean decor);

	public abstract void drawUnderlayBlock(int x, int y, int[] height,int[] depth, int[] leftHeight, int[] rightHeight, int[] colorA,int[] colorB, int[] colorC,int[] colorD, Placement place, boolean decor);

	public abstract void addModel(RenderModel model, int x, int y, int id, int orient, boolean decor);

	public abstract boolean hasModel(RenderModel model, int x, int y, int id, int orient, boolean decor);

	public abstract RenderModel getModelAt(int x, int y, RenderModel model);

	public abstract RenderModel findModel(int x, int y, RenderModel model);

	public abstract RenderModel pickModel(int x, int y, RenderModel model);

	public abstract void placeModel(RenderModel loc, int rotation, int flags, int z, int id, boolean animate);

	public abstract void applyMinimap(MapDataNode src, int[] src2);

	public abstract void removeModel(RenderModel model, int x, int y, int id, int orient,boolean decor);

	public abstract void detachModel(RenderModel model, int x, int y, int id, int orient,
									 boolean decor);

	CacheFlusherB(int width, int height, int size, int[][] grid) {
		this.width = width * -2024177517;
		this.height = height * 1042493335;

		int shift = 0;

		// shift ends as the floor of log2(size): size 100 halves through 50, 25, 12, 6 and 3 down
		// to 1 in six steps, giving tile size 64. A size of 1 or less gives shift 0 and tile size
		// 1.
		for (; size > 1; size >>= 1) {
			shift++;
		}

		// Rebuilding the size from the shift rounds a non-power-of-two size down, and the
		// samplers' masking with size - 1 needs a power of two.
		tileSize = 1000675135 * (1 << shift);
		tileShift = shift * -321790691;
		// The grid array is kept by reference, so later writes by the caller show up in sampling.
		this.grid = grid;
	}

	public abstract void attachModel(RenderModel model, int x, int y, int id, int orient,
									 boolean decor);

	public abstract void applyLocMap(MapDataNode src, int[] src2);

	public abstract void drawRoofBlock(int x, int y, int[] xTexOffsets, int[] yTexOffsets, int[] xTints,
									   int[] lb, int[] lc, int[] ld, int[] le, int[] uvA, int[] uvB, int[] uvC, int[] uvD,
									   Placement place, boolean decor);

	public abstract void insertModel(RenderModel model, int x, int y, int id, int orient, boolean decor);

	public abstract void markWalls(int x, int y, int id, boolean[][] decor, boolean ignoreLimit, int range);

	public abstract RenderModel getModelNear(int x, int y, RenderModel model);

	public abstract boolean hasModelNear(RenderModel model, int x, int y, int id, int orient,
			boolean decor);

	public static void applyToCaches(int region, int biome)
	{
		// The same region is cleaned in each of the four shared caches in turn.
		Caches.primaryCache.clean(region, 590008067);
		Caches.secondaryCache.clean(region, 580331899);
		Caches.tertiaryCache.clean(region, 1427627053);
		Caches.quaternaryCache.clean(region, -1710411680);
	}

	static final void pushActiveIndex(ScriptState script, byte dummy) {
		// Pushes -1 when no state enum is set, or otherwise the enum's mode value after its read
		// multiplier. The size field is advanced first, and the write goes to the new size minus
		// one, which is the new top slot.
		if (InputPolicy.stateEnum == null) {
			script.intStack[(script.intStackSize += 201091009) * -40654783 - 1] = -1;
		} else {
			script.intStack[(script.intStackSize += 201091009) * -40654783 - 1] = InputPolicy.stateEnum.modeValue * -294806309;
		}
	}
}

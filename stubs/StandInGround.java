/*
 * A stand-in for the ground class of the toolkits (the concrete CacheFlusherB that buildLightmap
 * makes for a plane), which the tree lacks. It keeps the heights it is given, so the scene's
 * height sampling works, and draws nothing: the tiles, water and models handed to it are dropped.
 */
public class StandInGround extends CacheFlusherB {

	StandInGround(int width, int height, int scale, int[][] heights) {
		super(width, height, scale, heights);
	}

	public void drawBlock(int x, int y, int id) {
	}

	public void drawTexturedBlock(int x, int y, int[] blendA, int[] blendB, int[] blendC, int[] colorA, int[] colorB, int[] colorC, int[] colorD, int[] uvA, int[] uvB, int[] uvC, int[] uvD, Placement place, boolean decor) {
	}

	public void reset() {
	}

	public void flush() {
	}

	public void markVisible(int x, int y, int id, boolean[][] vis, boolean ignoreLimit, int range) {
	}

	public void markRegion(int x1, int y1, int id, int x2, int y2, int w, int h, boolean[][] vis) {
	}

	public void drawModel(RenderModel model, int x, int y, int id, int orient, boolean decor) {
	}

	public boolean testModel(RenderModel model, int x, int y, int id, int orient, boolean decor) {
		return false;
	}

	public boolean testModelAlt(RenderModel model, int x, int y, int id, int orient, boolean decor) {
		return false;
	}

	public void markSurface(int x, int y, int id, int x2, int y2, int w, int h, boolean[][] vis) {
	}

	public void drawWater(int x, int y, int[] height, int[] depth, int[] lightness, int[] uvA, int[] uvB, int[] uvC, int[] uv, int[] colorA, Placement place, boolean decor) {
	}

	public void setLevelFlags(int x, int y, int level) {
	}

	public void clearLevelFlags(int x, int y, int level) {
	}

	public void drawShadedBlock(int x, int y, int[] xTexOffsets, int[] yTexOffsets, int[] xTints, int[] lb, int[] lc, int[] ld, int[] le, int[] pictureA, int[] pictureB, int[] pictureC, int[] pictureD, Placement place, boolean decor) {
	}

	public void drawLitBlock(int x, int y, int[] xTexOffsets, int[] yTexOffsets, int[] xTints, int[] lb, int[] lc, int[] ld, int[] le, int[] pictureA, int[] pictureB, int[] pictureC, int[] pictureD, Placement place, boolean decor) {
	}

	public void drawWaterBlock(int x, int y, int[] blendA, int[] blendB, int[] blendC, int[] colorA, int[] colorB, int[] colorC, int[] colorD, int[] uv, Placement place, boolean decor) {
	}

	public void drawModelFlat(RenderModel model, int x, int y, int id, int orient, boolean uv) {
	}

	public void drawOverlayBlock(int x, int y, int[] height, int[] depth, int[] lightness, int[] colorA, int[] colorB, int[] colorC, int[] colorD, int[] uv, Placement place, boolean decor) {
	}

	public void drawUnderlayBlock(int x, int y, int[] height, int[] depth, int[] leftHeight, int[] rightHeight, int[] colorA, int[] colorB, int[] colorC, int[] colorD, Placement place, boolean decor) {
	}

	public void addModel(RenderModel model, int x, int y, int id, int orient, boolean decor) {
	}

	public boolean hasModel(RenderModel model, int x, int y, int id, int orient, boolean decor) {
		return false;
	}

	public RenderModel getModelAt(int x, int y, RenderModel model) {
		return null;
	}

	public RenderModel findModel(int x, int y, RenderModel model) {
		return null;
	}

	public RenderModel pickModel(int x, int y, RenderModel model) {
		return null;
	}

	public void placeModel(RenderModel loc, int rotation, int flags, int z, int id, boolean animate) {
	}

	public void applyMinimap(MapDataNode src, int[] src2) {
	}

	public void removeModel(RenderModel model, int x, int y, int id, int orient, boolean decor) {
	}

	public void detachModel(RenderModel model, int x, int y, int id, int orient, boolean decor) {
	}

	public void attachModel(RenderModel model, int x, int y, int id, int orient, boolean decor) {
	}

	public void applyLocMap(MapDataNode src, int[] src2) {
	}

	public void drawRoofBlock(int x, int y, int[] xTexOffsets, int[] yTexOffsets, int[] xTints, int[] lb, int[] lc, int[] ld, int[] le, int[] uvA, int[] uvB, int[] uvC, int[] uvD, Placement place, boolean decor) {
	}

	public void insertModel(RenderModel model, int x, int y, int id, int orient, boolean decor) {
	}

	public void markWalls(int x, int y, int id, boolean[][] decor, boolean ignoreLimit, int range) {
	}

	public RenderModel getModelNear(int x, int y, RenderModel model) {
		return null;
	}

	public boolean hasModelNear(RenderModel model, int x, int y, int id, int orient, boolean decor) {
		return false;
	}
}

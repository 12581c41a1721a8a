/**
 * The factory behind the item cache: what every item shares (text language, default options,
 * model archive and model cache) and the model builders the cache hands on to.
 */
public abstract class LoaderContext implements CacheFactory {

	Language textContext;
	boolean restricted;
	String[] defaultInventoryOptions;
	String[] defaultGroundOptions;
	CacheSource entryLoader;
	ArchiveCache archive;
	ObjectCache modelCache;
	// Stored multiplied: renderScale * 536169483 is the scale.
	int renderScale;

	/**
	 * Renders an item icon into a new sprite on renderer; gives null while its parts are not
	 * loaded yet.
	 */
	abstract Sprite loadOverlay(RenderContext renderer, RenderContext overlayRenderer, int id, int amount, int borderMode, int shadowColor, boolean zoomed, boolean showCount, int countMode, GlyphRenderer font, SeqAppearance appearance, GameSettingsDefinition textResolver, CacheSource loader, int dummy);

	abstract ParamNode buildModel(RenderContext context, int x, int y, int z, int w, int level, SeqAppearance appearance, byte dummy);

	abstract ParamNode buildModelFull(RenderContext context, RenderContext secondaryContext, int x, int y, int z, int w, boolean primaryFlag, boolean secondaryFlag, int level, GlyphRenderer glyphRenderer, SeqAppearance appearance, GameSettingsDefinition settings, CacheSource source, int dummy);

	abstract void setFlagMask(boolean flag, int dummy);

	abstract void setIndexMask(int index, byte dummy);

	abstract void setValueMask(int index, byte dummy);

	abstract void resetMask(int dummy);

	abstract void clearMask(int dummy);

	abstract void enableMask(byte dummy);

	/**
	 * Returns a new Coordinate with each field multiplied by its own constant; vector itself is
	 * left unchanged.
	 */
	static Coordinate copyVector(Coordinate vector, int dummy) {
		return new Coordinate(vector.plane * 418489373, vector.x * -1871098091, vector.y * -1104460365, vector.z * 290496665);
	}
}

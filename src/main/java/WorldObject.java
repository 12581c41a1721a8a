/**
 * What the scene asks of a ground object: its size, its lighting passes and its update hooks.
 */
public interface WorldObject extends SceneLocation {
	/**
	 * The size getters come in several variants, and some take a byte or short argument; the
	 * interface fixes only their signatures, so each implementing object decides what each variant
	 * returns.
	 */
	int getSizeX();

	int getSizeXAlt();

	int getDefaultInvertedOffset();

	int getSizeZByte_unused(short i);

	boolean isLinked(short i);

	boolean isSolidAt(int i);

	/**
	 * Each lighting pass receives the RenderContext to work through; of these, only applyLighting
	 * and applyShading also take an int.
	 */
	void applyLighting(RenderContext toolkit, int i);

	void applyShading(RenderContext toolkit, int i);

	int getSizeY();

	void applyTint(RenderContext toolkit);

	int getSizeZ();

	int getSizeZAlt();

	int getSizeZBis();

	int getSizeZByte(byte i);

	void onUpdateB();

	void applyFog(RenderContext toolkit);

	int getSizeYByte(byte i);

	boolean isAnimated();

	boolean isVisibleAlways();

	void applyColor(RenderContext toolkit);

	void onUpdateA();

	void onRemoveA(int i);

	void applyFilter(RenderContext toolkit);

	void applyBrightness(RenderContext toolkit);

	int getWidthBis();

	void onUpdateC();

	int getSizeYByte_unused(byte i);

	void onUpdateD();
}

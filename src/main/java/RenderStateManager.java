/**
 * Tracks which entry of a fixed table of graphics elements is active and forwards texture binds
 * and s/t settings to it. When the unit changes, setBinding resets the old element and configures
 * the new one; when it is unchanged, setBinding only updates visibility and, if they differ, the
 * s/t pair. bindTexture then delegates to the active element and reports false when none is
 * active. The active unit carries the enabled flag in its sign bit, so it is masked before
 * indexing.
 */
public class RenderStateManager
{
    GLToolkit context;
    TerrainTextures terrainTextures;
    int wrapS = 0;
    int wrapT = 0;
    int activeUnit = 0;
    SpecularCubeMapElement extraElement;
    /**
     * Sixteen slots with only indices 1 to 9 filled; 0 means no active unit and is never indexed.
     */
    GraphicsElement[] graphicsElements;

    boolean isUnitReady(int unit) {
	return graphicsElements[unit].isReady();
    }

    RenderStateManager(GLToolkit toolkit) {
	context = toolkit;
	terrainTextures = new TerrainTextures(toolkit);
	graphicsElements = new GraphicsElement[16];
	graphicsElements[1] = new SpecularCubeMapElement(toolkit);
	graphicsElements[2] = new SphereMapElement(toolkit, terrainTextures);
	graphicsElements[4] = new SphereMapElement(toolkit, terrainTextures);
	graphicsElements[5] = new SphereMapElement(toolkit, terrainTextures);
	graphicsElements[6] = new SpecularCubeMapElement(toolkit);
	graphicsElements[7] = new SpecularCubeMapElement(toolkit);
	graphicsElements[3] = extraElement = new SpecularCubeMapElement(toolkit);
	graphicsElements[8] = new SphereMapElement(toolkit, terrainTextures);
	graphicsElements[9] = new SphereMapElement(toolkit, terrainTextures);
	// Not-ready units alias others: 8 falls back to 4, then 9 to 8, so 9 can end up sharing unit
	// 4's element.
	if (!graphicsElements[8].isReady())
	    graphicsElements[8] = graphicsElements[4];
	if (!graphicsElements[9].isReady())
	    graphicsElements[9] = graphicsElements[8];
    }

    boolean isUnitEnabled(int unit) {
	return graphicsElements[unit].isReady();
    }

    boolean bindTexture(GLTexture tex, int stage) {
	if (activeUnit == 0)
	    return false;
	graphicsElements[activeUnit & Integer.MAX_VALUE].bindTexture(tex, stage);
	return true;
    }

    void setBinding(int unit, int s, int t, boolean enabled, boolean allowAdvanced) {
	allowAdvanced &= context.supportsAdvancedEffects();
	// Units 4, 8 and 9 fall back to unit 2 without advanced support
	if (!allowAdvanced && (unit == 4 || unit == 8 || unit == 9)) {
	    if (unit == 4)
		t = s;
	    unit = 2;
	}
	// the top bit marks the enabled flag
	if (unit != 0 && enabled)
	    unit |= Integer.MIN_VALUE;
	// Because the flag is part of the value, toggling enabled counts as a change: unit 2 enabled
	// is 0x80000002, and disabling it gives 2, so the element is reset and set up again.
	if (activeUnit != unit) {
	    if (activeUnit != 0)
		graphicsElements[activeUnit & Integer.MAX_VALUE].reset();
	    if (unit != 0) {
		graphicsElements[unit & Integer.MAX_VALUE].setEnabled(enabled);
		graphicsElements[unit & Integer.MAX_VALUE].setVisible(enabled);
		graphicsElements[unit & Integer.MAX_VALUE].setPosition(s, t);
	    }
	    activeUnit = unit;
	    wrapS = s;
	    wrapT = t;
	} else if (activeUnit != 0) {
	    graphicsElements[activeUnit & Integer.MAX_VALUE].setVisible(enabled);
	    if (wrapS != s || wrapT != t) {
		graphicsElements[activeUnit & Integer.MAX_VALUE].setPosition(s, t);
		wrapS = s;
		wrapT = t;
	    }
	}
    }
}

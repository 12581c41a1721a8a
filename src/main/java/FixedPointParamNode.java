/**
 * Base class for parameter nodes that work in 12-bit fixed point, where 4096 stands for 1.0. Its
 * constants give the one, two, half, fraction mask and shift for that scale. A static helper sets
 * the shared zoom scale from a zoom level.
 */
public abstract class FixedPointParamNode extends ParamNode {

    protected static final int fixedMask = 4095;
    protected static final int fixedOne = 4096;
    protected static final int fixedTwo = 8192;
    protected static final int fixedHalf = 2048;
    protected static final int fixedShift = 12;
    public static final float fixedOneFloat = 4096.0F;

    FixedPointParamNode(int type, boolean enabled) {}

    /**
     * Only the levels 25, 37, 50, 75, 100 and 200 change zoomScale, for example 50 gives 4.0 and
     * 200 gives 16.0. Any other level keeps the old scale, but frameSetting is assigned in every
     * case.
     */
    public static void setZoomLevel(int level, int extra) {
        if (level == 25) {
            ViewSettings.zoomScale = 2.0F;
        } else if (level == 37) {
            ViewSettings.zoomScale = 3.0F;
        } else if (level == 50) {
            ViewSettings.zoomScale = 4.0F;
        } else if (75 == level) {
            ViewSettings.zoomScale = 6.0F;
        } else if (100 == level) {
            ViewSettings.zoomScale = 8.0F;
        } else if (level == 200) {
            ViewSettings.zoomScale = 16.0F;
        }
        ViewSettings.frameSetting = -1120055591;
        ViewSettings.frameSetting = -1120055591;
    }
}

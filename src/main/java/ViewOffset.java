/**
 * Carries x, y and z offsets and a rotation, plus two static helpers. One pushes the viewport size
 * onto a script stack, and the other returns the current blend mode or a fallback.
 */
public class ViewOffset
{
    public int offsetX;
    public int offsetY;
    int offsetZ;
    public int rotation;

    ViewOffset()
    {

    }

    /**
     * Fits the viewport to the screen size before reading it, then pushes width and then height,
     * so height ends up on top.
     */
    static final void applyViewportStats(ScriptState context, int executionInfo)
    {
        OriginSceneElement.fitViewport(0, 0,
                client.screenSize.offsetC * 1280928277,
                client.screenSize.valueAC * 560325403, false,
                1959879141);
        context.intStack[(context.intStackSize += 201091009) * -40654783 - 1]
                = client.viewportWidth * 1642857143;
        context.intStack[(context.intStackSize += 201091009) * -40654783 - 1]
                = client.viewportHeight * -1489593473;
    }

    /**
     * Falls back to ConnectionState3.stateMinus3 only while BlendModeStore.currentMode is null, so
     * callers never receive null.
     */
    public static ConnectionState3 getOrDefaultBlendMode(int ignored)
    {
        if (null == BlendModeStore.currentMode)
            return ConnectionState3.stateMinus3;
        else
            return BlendModeStore.currentMode;
    }
}

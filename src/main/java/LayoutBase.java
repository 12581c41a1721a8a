/**
 * A loading-screen sprite: its id, where it is anchored on the screen on each axis, and its offset
 * from that anchor. The class also holds the layout width of the client area.
 */
public class LayoutBase implements ChannelSource
{
    /**
     * Read by LayoutResetter.resetLayout when the canvas is made to fill the window.
     */
    public static int layoutWidth;
    public int spriteId;
    public LayoutParent horizontalAlignment;
    public LayoutParent verticalAlignment;
    public int offsetX;
    public int offsetY;
    
    /**
     * spriteId and both offsets are kept multiplied by constants, not as given.
     */
    public LayoutBase(final int spriteId, final LayoutParent horizontalAlignment, final LayoutParent verticalAlignment, final int offsetX, final int offsetY) {
        this.spriteId = spriteId * 1563772549;
        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
        this.offsetX = offsetX * 890162427;
        this.offsetY = offsetY * -1924129385;
    }
    
    @Override
    public Channel getChannel() {
        // Every sprite of this kind reports the follower channel.
        return Channel.CHANNEL_FOLLOWER;
    }

    // Script op handlers whose code is not part of this program; reaching one aborts the
    // script, as an unknown op does.
    static void method4530(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method4532(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method4529(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    /**
     * Does nothing, so calling it each frame has no effect.
     */
    static void applyLayout(RenderContext renderer, int cycle) {
        // The tree does not show this step of the frame.
    }
}

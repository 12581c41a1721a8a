/**
 * Which archive of a DualArchiveSource a file is read from: the primary one, the secondary one, or
 * the primary one once the secondary copy, where there is one, has loaded too. The sprites that
 * models are textured with are read as COMBINED. The class also holds the script ops and the
 * component drawing that were placed with it.
 */
public class ResourceKind {

    public static ResourceKind COMBINED;
    public static ResourceKind PRIMARY_ONLY;
    public static ResourceKind SECONDARY_ONLY;

    static {
        COMBINED = new ResourceKind(0);
        PRIMARY_ONLY = new ResourceKind(1);
        SECONDARY_ONLY = new ResourceKind(2);
    }

    /**
     * The same instance as COMBINED, so an identity check against either one matches. It must stay
     * below the static block: initialisers run in text order, and above the block it would copy a
     * null.
     */
    public static ResourceKind SPRITE = COMBINED;

    int id;

    ResourceKind(int id) {
        this.id = id;
    }

    static final void method6781(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static final void method6782(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    /**
     * Draws the whole world map scaled into the component, the overview beside the map view of
     * TextBlock.drawMinimapOrLoading. Until the map has been loaded the box is left black.
     */
    static void drawResource(RenderContext context, int x, int y, int width, int height, int dummy) {
        // The clip is left set on return; the caller's earlier clip is not restored here.
        context.setClip(x, y, x + width, y + height);
        // The map counts as loaded only once explored is set and both sizes are non-zero.
        // -16777216 is opaque black, 0xFF000000.
        if (SceneRenderer.explored == null || SceneRenderer.mapWidth == 0 || SceneRenderer.mapHeight == 0) {
            context.fillRect(x, y, width, height, -16777216, 0);
            return;
        }
        // The world's far edge, originY + mapHeight, goes to the top of the box and originY to the
        // bottom, because screen y grows downward.
        SceneRenderer.setViewBounds(SceneRenderer.regionOriginX, SceneRenderer.regionOriginY + SceneRenderer.mapHeight,
                SceneRenderer.regionOriginX + SceneRenderer.mapWidth, SceneRenderer.regionOriginY, x, y, x + width, y + height + 1);
        SceneRenderer.renderView(context, false, false, false, true);
    }
}

/**
 * Draws a progress bar row whose filled part is a sprite clipped to the current progress. isReady,
 * isLoaded, isPrepared and isComplete each require the superclass readiness check and then the
 * sprite's file in the sprite archive to be ready. load, init, reload and refresh each run the
 * superclass reload and then load the sprite, so one of them must run before any draw method uses
 * it. drawBody, drawOverlay and drawFooter fill the bar by clipping the sprite, while
 * drawBackground and drawHeader draw a bordered frame. A static moveTo builds a teleport debug
 * command from scene coordinates and runs it.
 */
public class SpriteBarElement extends WorldStatusRow {

    /**
     * Set by load, init, reload or refresh; the draw methods call it directly, so it must be
     * loaded before drawing.
     */
    Sprite sprite;

    static int counter;

    @Override
    public boolean isReady(byte dummy) {
        if (!super.isReady((byte) 12)) {
            return false;
        }
        // The sprite file id comes from the config's originY field, the same id the load methods
        // pass to loadSprite.
        return spriteArchive.isFileReady(((SpriteBarConfig) layout).originY * -302901685, -1894556330);
    }

    @Override
    void drawBody(boolean active, int x, int y) {
        // progress is in hundredths of a percent (0..10000)
        int barWidth = computeProgress((byte) 0) * (layout.width * 2020585129) / 10000;
        // Saves the renderer's current clip bounds so the narrowed clip below does not affect
        // later drawing.
        int[] oldClip = new int[4];
        client.renderer.getClipBounds(oldClip);
        // clip the sprite to the filled part of the bar
        client.renderer.setClip(x, y + 2, barWidth + x, y + 1768089813 * layout.height);
        // The sprite is drawn at the full bar size and cut by the clip, not scaled down to the
        // progress.
        sprite.draw(x, y + 2, layout.width * 2020585129, 1768089813 * layout.height);
        // Restores the saved clip; without this, all later drawing would stay confined to the
        // filled bar.
        client.renderer.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
    }

    @Override
    void drawOverlay(boolean active, int x, int y, int dummy) {
        // Same fill as drawBody. With integer division, progress 2500 on a 120-pixel bar gives
        // 2500 * 120 / 10000 = 30 filled pixels.
        int barWidth = computeProgress((byte) 0) * (layout.width * 2020585129) / 10000;
        int[] oldClip = new int[4];
        client.renderer.getClipBounds(oldClip);
        // The clip starts 2 pixels below y to match the sprite's vertical offset.
        client.renderer.setClip(x, y + 2, barWidth + x, y + 1768089813 * layout.height);
        sprite.draw(x, y + 2, layout.width * 2020585129, 1768089813 * layout.height);
        client.renderer.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
    }

    @Override
    public boolean isLoaded() {
        // Same readiness rule as isReady.
        if (!super.isReady((byte) 66)) {
            return false;
        }
        return spriteArchive.isFileReady(((SpriteBarConfig) layout).originY * -302901685, -2113305812);
    }

    @Override
    void drawBackground(boolean active, int x, int y, byte b) {
        // The outer rectangle spans x-2 to x+w+2 and y to y+h+2, and the inner one spans x-1 to
        // x+w+1 and y+1 to y+h+1. The inner fill therefore leaves a one-pixel border drawn with
        // the value derived from originX.
        client.renderer.fillRect(x - 2, y, 4 + (layout.width * 2020585129), (layout.height * 1768089813) + 2, -432761519 * ((SpriteBarConfig) layout).originX, 0);
        client.renderer.fillRect(x - 1, y + 1, 2 + layout.width * 2020585129, layout.height * 1768089813, 0, 0);
    }

    @Override
    public void load() {
        // Runs the superclass reload first, then replaces sprite with a fresh load from the
        // archive.
        super.reload(-224226519);
        sprite = AnimationSet.loadSprite(spriteArchive, ((SpriteBarConfig) layout).originY * -302901685, (byte) 1);
    }

    /**
     * The layout is later cast to SpriteBarConfig, so this config is where originX and originY
     * come from.
     */
    SpriteBarElement(ArchiveCache archive, ArchiveCache secondaryArchive, SpriteBarConfig config) {
        super(archive, secondaryArchive, config);
    }

    @Override
    public void init() {
        super.reload(553885852);
        sprite = AnimationSet.loadSprite(spriteArchive, ((SpriteBarConfig) layout).originY * -302901685, (byte) 1);
    }

    @Override
    public void reload(int value) {
        super.reload(-1168174420);
        sprite = AnimationSet.loadSprite(spriteArchive, ((SpriteBarConfig) layout).originY * -302901685, (byte) 1);
    }

    @Override
    public boolean isPrepared() {
        if (!super.isReady((byte) 0)) {
            return false;
        }
        return spriteArchive.isFileReady(((SpriteBarConfig) layout).originY * -302901685, -1902583130);
    }

    @Override
    public boolean isComplete() {
        if (!super.isReady((byte) 13)) {
            return false;
        }
        return spriteArchive.isFileReady(((SpriteBarConfig) layout).originY * -302901685, -1959077572);
    }

    @Override
    public void refresh() {
        super.reload(-1488266827);
        sprite = AnimationSet.loadSprite(spriteArchive, ((SpriteBarConfig) layout).originY * -302901685, (byte) 1);
    }

    @Override
    void drawFooter(boolean active, int x, int y) {
        // Same clipped fill as drawBody and drawOverlay.
        int barWidth = computeProgress((byte) 0) * (layout.width * 2020585129) / 10000;
        int[] oldClip = new int[4];
        client.renderer.getClipBounds(oldClip);
        client.renderer.setClip(x, y + 2, barWidth + x, y + 1768089813 * layout.height);
        sprite.draw(x, y + 2, layout.width * 2020585129, 1768089813 * layout.height);
        client.renderer.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
    }

    @Override
    void drawHeader(boolean active, int x, int y) {
        // Draws the same bordered frame as drawBackground.
        client.renderer.fillRect(x - 2, y, 4 + (layout.width * 2020585129), (layout.height * 1768089813) + 2, -432761519 * ((SpriteBarConfig) layout).originX, 0);
        client.renderer.fillRect(x - 1, y + 1, 2 + layout.width * 2020585129, layout.height * 1768089813, 0, 0);
    }
    
    /**
     * Runs a debug teleport command with the specified plane, x, and y coordinates.
     * Each coordinate is split into its 64-tile region part and the offset within that region.
     *
     * @param plane The destination plane
     * @param sceneX X coordinate
     * @param sceneY Y coordinate
     */
    static final void moveTo(int plane, int sceneX, int sceneY, int dummy) {
		// Example: sceneX 3210 gives region 50 (3210 >> 6) and offset 10 (3210 & 0x3F), since 50 *
		// 64 = 3200.
		int tileX = sceneX >> 6;
		int tileY = sceneY >> 6;
		int localX = sceneX & 0x3F;
		int localY = sceneY & 0x3F;

		// Fields are joined with the separator in the order plane, region x, region y, local x,
		// local y.
		String tileCmd = "tele " + plane + ChatTextStrings.separator + tileX + ChatTextStrings.separator + tileY
				+ ChatTextStrings.separator + localX + ChatTextStrings.separator + localY;
		// The command text is printed before it is run.
		System.out.println(tileCmd);
		ConsoleCommands.handleDebugCommand(tileCmd, true, false, 1398781189);
    }
    
}

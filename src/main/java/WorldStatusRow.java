/*
 * WorldStatusRow is an abstract loading element that draws a status box showing the shared
 * progress tracker's message. Each draw places the box from the layout's alignment against the
 * screen size, lets subclasses paint the background and then the overlay, and centres the title
 * text. computeProgress records when the progress count last changed, and the draw methods read
 * that time to add the step id once progress has stalled for 10 seconds. load, init, reload and
 * refresh each build the glyph renderer from the font and sprite archives, so one of them must run
 * before any draw. The static helpers reset the effect registry, work on the script int stack and
 * take due events from two event rings.
 */
import java.util.LinkedList;

public abstract class WorldStatusRow implements LoadingElement {

    /**
     * Holds the count seen at the last change. computeProgress compares against it to tell whether
     * progress has stalled.
     */
    int previousCount;

    ArchiveCache fontArchive;

    StatusLayout layout;

    ArchiveCache spriteArchive;

    /**
     * Holds the time at which computeProgress last saw the count change. It is read both for
     * interpolation and for the stall suffix in the title.
     */
    long lastChangeMillis;

    /**
     * Stays null until load, init, reload or refresh runs, so a draw call before that throws a
     * NullPointerException.
     */
    GlyphRenderer renderer;

    @Override
    public void draw(boolean flag, byte b) {
        int x = layout.horizontalAlignment.computeOffset(layout.width * 2020585129, client.screenWidth * -1537057099, (byte) 0) + 38532685 * layout.xOffset;
        int y = layout.verticalAlignment.computeOffset(1768089813 * layout.height, -1041801451 * client.screenHeight, (byte) 4) + 1534119675 * layout.yOffset;
        // The background is drawn before the overlay so that the overlay shows on top of it.
        drawBackground(flag, x, y, (byte) 3);
        drawOverlay(flag, x, y, 828616307);
        String title = WebcamRegistry.progressTracker.getMessage(586188079);
        // After more than 10000 ms without a count change, the current step's id is added to the
        // title, so a title T at step 3 reads "T (3)".
        if (ClockUtils.nowMillisWithSeed(2067518330) - lastChangeMillis * -9120517907677685969L > 10000L) {
            title = title + " (" + WebcamRegistry.progressTracker.getStep(525356425).id * 835718707 + ")";
        }
        // The text is centred at the box's horizontal middle, with its vertical position at the
        // box's middle plus 4 plus the layout's text offset.
        renderer.drawCentered(title, x + 2020585129 * layout.width / 2, 4 + (layout.height * 1768089813 / 2 + y) + 557973327 * layout.textOffsetY, layout.textColour * 2026271713, -1, (short) 21558);
    }

    @Override
    public void load() {
        // The font metrics and the sprite array are both looked up by layout.fontId, each in its
        // own archive.
        Font metrics = FontFactory.load(fontArchive, -2012486555 * layout.fontId, (byte) 77);
        renderer = client.renderer.createGlyphRenderer(metrics, SpriteDecoder.loadSpriteArray(spriteArchive, -2012486555 * layout.fontId), true);
    }

    @Override
    public void reload(int i) {
        Font metrics = FontFactory.load(fontArchive, -2012486555 * layout.fontId, (byte) 96);
        renderer = client.renderer.createGlyphRenderer(metrics, SpriteDecoder.loadSpriteArray(spriteArchive, -2012486555 * layout.fontId), true);
    }

    @Override
    public boolean isReady(byte b) {
        boolean loaded = true;
        // Both archives are checked, and the result is false if either one lacks the file for
        // fontId.
        if (!spriteArchive.isSingleFileLoaded(-2012486555 * layout.fontId, -1982811103)) {
            loaded = false;
        }
        if (!fontArchive.isSingleFileLoaded(-2012486555 * layout.fontId, -1872466724)) {
            loaded = false;
        }
        return loaded;
    }

    @Override
    public void init() {
        Font metrics = FontFactory.load(fontArchive, -2012486555 * layout.fontId, (byte) 124);
        renderer = client.renderer.createGlyphRenderer(metrics, SpriteDecoder.loadSpriteArray(spriteArchive, -2012486555 * layout.fontId), true);
    }

    abstract void drawOverlay(boolean flag, int x, int y, int i);

    abstract void drawBackground(boolean flag, int x, int y, byte b);

    @Override
    public void paint(boolean flag) {
        int x = layout.horizontalAlignment.computeOffset(layout.width * 2020585129, client.screenWidth * -1537057099, (byte) -113) + 38532685 * layout.xOffset;
        int y = layout.verticalAlignment.computeOffset(1768089813 * layout.height, -1041801451 * client.screenHeight, (byte) 4) + 1534119675 * layout.yOffset;
        drawBackground(flag, x, y, (byte) -42);
        drawOverlay(flag, x, y, -584962880);
        String title = WebcamRegistry.progressTracker.getMessage(-882981535);
        if (ClockUtils.nowMillisWithSeed(1938127557) - lastChangeMillis * -9120517907677685969L > 10000L) {
            title = title + " (" + WebcamRegistry.progressTracker.getStep(2114515569).id * 835718707 + ")";
        }
        renderer.drawCentered(title, x + 2020585129 * layout.width / 2, 4 + (layout.height * 1768089813 / 2 + y) + 557973327 * layout.textOffsetY, layout.textColour * 2026271713, -1, (short) 32241);
    }

    @Override
    public void render(boolean flag) {
        int x = layout.horizontalAlignment.computeOffset(layout.width * 2020585129, client.screenWidth * -1537057099, (byte) -58) + 38532685 * layout.xOffset;
        int y = layout.verticalAlignment.computeOffset(1768089813 * layout.height, -1041801451 * client.screenHeight, (byte) 4) + 1534119675 * layout.yOffset;
        drawBackground(flag, x, y, (byte) -6);
        drawOverlay(flag, x, y, -306438391);
        String title = WebcamRegistry.progressTracker.getMessage(-625996359);
        if (ClockUtils.nowMillisWithSeed(1598405073) - lastChangeMillis * -9120517907677685969L > 10000L) {
            title = title + " (" + WebcamRegistry.progressTracker.getStep(2014301926).id * 835718707 + ")";
        }
        renderer.drawCentered(title, x + 2020585129 * layout.width / 2, 4 + (layout.height * 1768089813 / 2 + y) + 557973327 * layout.textOffsetY, layout.textColour * 2026271713, -1, (short) 26514);
    }

    @Override
    public boolean isLoaded() {
        boolean loaded = true;
        if (!spriteArchive.isSingleFileLoaded(-2012486555 * layout.fontId, -1960149538)) {
            loaded = false;
        }
        if (!fontArchive.isSingleFileLoaded(-2012486555 * layout.fontId, -2052070002)) {
            loaded = false;
        }
        return loaded;
    }

    WorldStatusRow(ArchiveCache spriteArchive, ArchiveCache fontArchive, StatusLayout statusLayout) {
        this.spriteArchive = spriteArchive;
        this.fontArchive = fontArchive;
        layout = statusLayout;
    }

    @Override
    public void refresh() {
        Font metrics = FontFactory.load(fontArchive, -2012486555 * layout.fontId, (byte) 7);
        renderer = client.renderer.createGlyphRenderer(metrics, SpriteDecoder.loadSpriteArray(spriteArchive, layout.fontId * -2012486555), true);
    }

    // Interpolates the displayed progress between reported steps, based on how long the previous step took.
    int computeProgress(byte b) {
        // Progress is measured in hundredths of a step, so a count of 3 returns 300 when no
        // interpolation applies.
        int count = WebcamRegistry.progressTracker.getProgress(639249154);
        int progress = 100 * count;
        // Interpolation happens only when the count is unchanged since the last call and is not
        // zero. The zero check guards the division by count below. Any change to the count records
        // the new count and time instead.
        if (-672560009 * previousCount == count && count != 0) {
            int targetCount = WebcamRegistry.progressTracker.getTargetProgress(-493486643);
            if (targetCount > count) {
                // This is the time between the tracker's last update and the moment this count was
                // first seen. When it is not positive, progress stays at count * 100.
                long startTime = lastChangeMillis * -9120517907677685969L - WebcamRegistry.progressTracker.getLastUpdateTime(34162);
                if (startTime > 0L) {
                    // Estimates the time left as the average time per step, scaled by 10000, times
                    // the number of steps remaining. With count 4, target 6 and 2000 ms, that is
                    // 5,000,000 per step and 10,000,000 in total. After 500 ms the result is 400 +
                    // 2 * 5,000,000 * 100 / 10,000,000 = 500.
                    long totalDuration = (targetCount - count) * (startTime * 10000L / count);
                    long elapsedTime = (ClockUtils.nowMillisWithSeed(1603528479) - lastChangeMillis * -9120517907677685969L) * 10000L;
                    if (elapsedTime < totalDuration) {
                        progress = (int) (count * 100 + (targetCount - count) * elapsedTime * 100L / totalDuration);
                    } else {
                        // Once the estimate has passed, progress holds at the target instead of
                        // going beyond it.
                        progress = targetCount * 100;
                    }
                }
            }
        } else {
            previousCount = count * -1935143609;
            lastChangeMillis = ClockUtils.nowMillisWithSeed(1612928624) * 8461251915987439567L;
        }
        return progress;
    }

    @Override
    public boolean isPrepared() {
        boolean loaded = true;
        if (!spriteArchive.isSingleFileLoaded(-2012486555 * layout.fontId, -2109055375)) {
            loaded = false;
        }
        if (!fontArchive.isSingleFileLoaded(-2012486555 * layout.fontId, -2042694792)) {
            loaded = false;
        }
        return loaded;
    }

    @Override
    public boolean isComplete() {
        boolean loaded = true;
        if (!spriteArchive.isSingleFileLoaded(-2012486555 * layout.fontId, -2071451297)) {
            loaded = false;
        }
        if (!fontArchive.isSingleFileLoaded(-2012486555 * layout.fontId, -2074079762)) {
            loaded = false;
        }
        return loaded;
    }

    abstract void drawHeader(boolean flag, int x, int y);

    abstract void drawBody(boolean flag, int x, int y);

    abstract void drawFooter(boolean flag, int x, int y);

    public static void initRegistry(ModelLoader modelLoader, CacheSource objectLoader, byte i) {
        // Resets the counters, the queue, the cursor and the cycle, and allocates 1024 particle
        // slots. The emitter array is sized one more than the mask value for the current detail
        // level.
        EffectManager.activeCount = 0;
        EffectManager.pendingCount = 0;
        EffectManager.queue = new LinkedList<>();
        EffectManager.particles = new Particle[1024];
        EffectManager.emitters = new EffectEmitter[1 + BitMasks.masks[390719905 * EffectManager.detailLevel]];
        EffectManager.cursor = 0;
        EffectManager.cycle = 0;
        EffectManager.loader = objectLoader;
    }

    static final void pushValueA(ScriptState scriptState, int i) {
        // The useSecondaryCursor flag decides which cursor's definition supplies the value.
        LocationCursor cursor = scriptState.useSecondaryCursor ? scriptState.secondaryCursor : scriptState.primaryCursor;
        ObjectDefinition definition = cursor.definition;
        // The stack size is increased first, and the value is then written into the new top slot.
        scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = definition.valueA * -1787185643;
    }

    static final void replaceTopWithLookup(ScriptState state, byte b) {
        // Pops the top value as the id, then pushes the lookup result back into the same slot.
        int id = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ClientState.preferences.setting.getStatus(id, (byte) 44);
    }

    static final void setSceneTileFromStack(ObjectDefinition definition, ComponentArray frame, ScriptState state, int i) {
        // Pops two values at once. The lower slot becomes bytes and the slot above it becomes
        // moreBytes.
        state.intStackSize -= 402182018;
        int code = 10;
        // Each value is cast to a byte, so only its low 8 bits pass through; 300 becomes 44.
        byte[] bytes = {(byte) state.intStack[state.intStackSize * -40654783]};
        byte[] moreBytes = {(byte) state.intStack[1 + -40654783 * state.intStackSize]};
        SceneLoader.setSlotData(definition, code, bytes, moreBytes, state, 679428845);
    }

    // Takes a ready request first, otherwise the next waiting request whose deadline has passed.
    static ScheduledEvent acquireExpiring(int i) {
        // Any event waiting in ringB is handed out at once, whatever its deadline.
        ScheduledEvent deque = (ScheduledEvent) ScheduledEvent.ringB.getFirst(-260013722);
        if (deque != null) {
            deque.unlink((short) -7746);
            deque.unlink(983193619);
            return deque;
        }
        // Works through ringA from its head. It returns null when the ring is empty or the head is
        // not yet due. Otherwise it removes the head and keeps going while the deadline expression
        // has its sign bit clear, so the first due event with that bit set is the one returned.
        do {
            deque = (ScheduledEvent) ScheduledEvent.ringA.getFirst(-260013722);
            if (deque == null) {
                return null;
            }
            if (deque.getDeadline(240244213) > ClockUtils.nowMillisWithSeed(1952871403)) {
                return null;
            }
            deque.unlink((short) -2587);
            deque.unlink(983193619);
        }
        while ((-6682734244346036901L * deque.deadline & 0x8000000000000000L) == 0L);
        return deque;
    }
}

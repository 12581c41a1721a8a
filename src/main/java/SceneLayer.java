/**
 * Stores a layout, a colour helper and five int values, each multiplied by a fixed constant on
 * construction. It answers every render mode query with RenderChannel.CHANNEL_3751. The rest is
 * static helpers driven by a ScriptState: they read ids or values from the int stack, then update
 * a widget definition or push a result. One helper starts a script at a position, and one sets the
 * scroll limit.
 */
public class SceneLayer implements RenderModeSource {

    public static final int FIRST_MODE = 0;

    public static final int SECOND_MODE = 1;

    public static final int THIRD_MODE = 2;

    public int width;

    public int height;

    public int depth;

    public LayoutParent layout;

    public ColourUtil colours;

    public int offset;

    public int layer;

    @Override
    public RenderChannel renderModeOpaque() {
        return RenderChannel.CHANNEL_3751;
    }

    @Override
    public RenderChannel renderModeIndexed(int index) {
        return RenderChannel.CHANNEL_3751;
    }

    @Override
    public RenderChannel renderModeInverse() {
        return RenderChannel.CHANNEL_3751;
    }

    @Override
    public RenderChannel renderModeAdditive() {
        return RenderChannel.CHANNEL_3751;
    }

    @Override
    public RenderChannel renderModeAlpha() {
        return RenderChannel.CHANNEL_3751;
    }

    @Override
    public RenderChannel renderModeSoft() {
        return RenderChannel.CHANNEL_3751;
    }

    SceneLayer(LayoutParent layout, ColourUtil colours, int width, int height, int depth, int offset, int layer) {
        this.layout = layout;
        this.colours = colours;
        this.width = width * 558130995;
        this.height = height * 573915645;
        this.depth = 1814494769 * depth;
        this.offset = offset * -1603223121;
        this.layer = -318342573 * layer;
    }

    @Override
    public RenderChannel renderModeDefault() {
        return RenderChannel.CHANNEL_3751;
    }

    public static void runScriptAtPosition(ActionType actionType, int x, int y, int unused) {
        // Takes a state from ScriptStatePool and hands it, with the action and position, to
        // setupScriptState; this method does nothing further with it.
        ScriptState state = ScriptStatePool.acquire(-411494510);
        ClientActionHelper.setupScriptState(actionType, x, y, state, (byte) 42);
    }

    static final void setWidgetFlag(ObjectDefinition object, ComponentArray array, ScriptState state, int unused) {
        // Only a stack value of exactly 1 sets the flag; any other value clears it.
        object.scriptFlag = state.intStack[(state.intStackSize -= 201091009) * -40654783] == 1;
        // Called after the assignment, so markSeenLoc sees the new flag value.
        PlayerVarTypeLoader.markSeenLoc(object, (short)  492);
    }

    static final void pushLinkedIndex(ScriptState state, short s) {
        int entityId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        MapArea bc = SceneRenderer.getEntityAt(entityId);
        // Pushes 0 when no entity exists for this id, otherwise the entity's size multiplied by a
        // fixed constant.
        if (bc == null) {
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 0;
        } else {
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = bc.size * -64034633;
        }
    }

    static final void pushZero(ScriptState state, int unused) {
        // Pushes without reading anything first.
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 0;
    }

    static final void setWidgetSizeIfChanged(ObjectDefinition object, ComponentArray array, ScriptState state, int unused) {
        int value = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        // valueX is overwritten with a fixed constant on every call, whether or not the model
        // changes.
        object.valueX = 1366579513;
        // markSeenLoc runs only when the converted stored model id differs from the popped value,
        // so repeating the same value triggers no update.
        if (object.modelId * -899572795 != value) {
            object.modelId = value * 225258253;
            PlayerVarTypeLoader.markSeenLoc(object, (short)  492);
        }
        // The reload happens only when cacheKey reads as -1 and the array is not interactive; this
        // check runs even when the model did not change.
        if (741091239 * object.cacheKey == -1 && !array.interactive) ScriptOpcodes.reloadRecord(-612115075 * object.ambientSeed, (byte) 15);
    }

    static final void pushWidgetValue(ScriptState state, int unused) {
        int componentId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        ObjectDefinition definition = DefinitionLoader.getWidget(componentId, (short) -21891);
        // Pushes the model id converted with the same multiplier that setWidgetSizeIfChanged uses
        // in its comparison.
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = definition.modelId * -899572795;
    }

    public static void setScrollLimit(int limit, int unused) {
        // Limits below 1, including 0 and negatives, fall back to the default limit; both branches
        // store a value multiplied by a constant.
        if (limit < 1) ScrollSettings.scrollLimit = ScrollSettings.defaultScrollLimit * -1654821175; else ScrollSettings.scrollLimit = -537253913 * limit;
    }
}

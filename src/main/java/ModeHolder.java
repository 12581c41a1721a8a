/**
 * Implements RenderModeSource by returning RenderChannel.CHANNEL_3747 from every mode query,
 * whatever the index. It stores its constructor value multiplied by a fixed constant. It also
 * hosts static script handlers that read an id from a ScriptState int stack and then either act on
 * a widget or push a result back.
 */
public class ModeHolder implements RenderModeSource {

    public int value;

    @Override
    public RenderChannel renderModeIndexed(int index) {
        return RenderChannel.CHANNEL_3747;
    }

    @Override
    public RenderChannel renderModeAlpha() {
        return RenderChannel.CHANNEL_3747;
    }

    @Override
    public RenderChannel renderModeOpaque() {
        return RenderChannel.CHANNEL_3747;
    }

    @Override
    public RenderChannel renderModeInverse() {
        return RenderChannel.CHANNEL_3747;
    }

    @Override
    public RenderChannel renderModeAdditive() {
        return RenderChannel.CHANNEL_3747;
    }

    @Override
    public RenderChannel renderModeDefault() {
        return RenderChannel.CHANNEL_3747;
    }

    @Override
    public RenderChannel renderModeSoft() {
        return RenderChannel.CHANNEL_3747;
    }

    ModeHolder(int value) {
        this.value = 631969261 * value;
    }

    static void checkStateAndStop(int unused) {
        // Invokes CALL_1 only when the world type differs from MenuTargetType.DEFAULT; otherwise
        // the method does nothing.
        if (CalendarCache.worldType != MenuTargetType.DEFAULT) JsCallType.CALL_1.invokeSafely(-186167253);
    }

    static final void runScriptOnEntry(ScriptState state, int unused) {
        int componentId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        ObjectDefinition definition = DefinitionLoader.getWidget(componentId, (short) -355);
        // The id's high 16 bits pick the component array that is handed on with the widget
        // definition.
        ComponentArray array = TextEffect.componentArrays[componentId >> 16];
        GameScriptUtils.setWidgetSlot(definition, array, state, 985252280);
    }

    static final void pushChildCount(ScriptState state, short s) {
        int id = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        // Pushes 0 when no component array exists for the id, otherwise its element count. Unlike
        // the handler above, the whole id indexes the array, not just its high bits.
        if (TextEffect.componentArrays[id] == null) state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 0; else state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = TextEffect.componentArrays[id].elements.length;
    }
}

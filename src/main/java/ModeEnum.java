/**
 * Defines four fixed instances, each holding a scaled position and code, and values returns them
 * in the order mode0 to mode3. Static helpers act on the client preferences. refreshAllCaches
 * writes a fixed set of values into many preference handlers, restarts a running renderer,
 * refreshes the minimap, flushes output, marks the scene renderer dirty and raises
 * client.preferencesChanged. Two script handlers each pop one int and push a status looked up from
 * a preference handler.
 */
public class ModeEnum implements Identifiable {
    static ModeEnum mode0;
    int code;
    static ModeEnum mode2;
    static ModeEnum mode3;
    static ModeEnum mode1;
    int ordinal;

    @Override
    public int getValue() {
        return this.code * -1070327317;
    }

    /**
     * Builds a new array on each call, ordered by field name rather than by the stored code, so
     * mode0 comes first even though its code is 1.
     */
    static ModeEnum[] values(byte dummy) {
        return new ModeEnum[]{mode0, mode1, mode2, mode3};
    }

    @Override
    public int getCode() {
        return this.code * -1070327317;
    }

    ModeEnum(int ordinal, int code) {
        super();
        this.ordinal = ordinal * -1594155103;
        this.code = code * -751941949;
    }

    /**
     * The order matters: the renderer restart sees only the settings written above it, and the
     * writes after it come before the minimap refresh, the output flush and the dirty mark.
     */
    public static void refreshAllCaches(int dummy) {
        ClientState.preferences.setValue(ClientState.preferences.handler2, 2, 1539038824);
        ClientState.preferences.setValue(ClientState.preferences.handler10, 2, 10647981);
        ClientState.preferences.setValue(ClientState.preferences.handler9, 1, 784067795);
        ClientState.preferences.setValue(ClientState.preferences.handler15, 1, 438191394);
        ClientState.preferences.setValue(ClientState.preferences.handler27, 1, -1153262396);
        ClientState.preferences.setValue(ClientState.preferences.handler17, 1, 243736075);
        ClientState.preferences.setValue(ClientState.preferences.handler14, 1, -954207405);
        ClientState.preferences.setValue(ClientState.preferences.handler18, 1, 1257397685);
        ClientState.preferences.setValue(ClientState.preferences.handler26, 1, -686244680);
        ClientState.preferences.setValue(ClientState.preferences.handler19, 1, 511739307);
        ClientState.preferences.setValue(ClientState.preferences.handler21, 0, 2023982019);
        ClientState.preferences.setValue(ClientState.preferences.handler24, 1, -968871796);
        ClientState.preferences.setValue(ClientState.preferences.handler3, 0, 1790995989);
        ClientState.preferences.setValue(ClientState.preferences.handler33, 0, -1371012480);
        ClientState.preferences.setValue(ClientState.preferences.base11, 1, 1563631039);
        // This setting takes its value from ContentType.TYPE_0's index times 1448025851, not from
        // a literal like the others.
        ClientState.preferences.setValue(ClientState.preferences.handler13, 1448025851 * ContentType.TYPE_0.index, -468644658);
        ClientState.preferences.setValue(ClientState.preferences.handler23, 0, 1895164027);
        // The renderer is rebuilt with the new settings only when it exists, is initialized and is running.
        if(client.renderer != null && client.renderer.isInitialized() && client.renderer.isRunning()) {
            client.renderer.restart();
        }

        ClientState.preferences.setValue(ClientState.preferences.base25, 1, 713986373);
        ClientState.preferences.setValue(ClientState.preferences.handler34, 1, 2040481224);
        DualArchiveSource.refreshMinimap(-1588642966);
        ClientState.preferences.setValue(ClientState.preferences.handler16, 1, -1186820226);
        ClientState.preferences.setValue(ClientState.preferences.base8, 3, 370578905);
        DataType.flushOutput((byte) -103);
        client.sceneLoader.getSceneRenderer((byte)19).markDirty(540007848);
        // Set last, once every write and refresh above has run, so anything that checks the flag
        // sees all of the new settings.
        client.preferencesChanged = true;
    }

    static final void pushLookupA(ScriptState state, int dummy) {
        // Pops one int and pushes one result into the same slot, so the stack depth is unchanged.
        int value = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ClientState.preferences.handler13.getStatus(value, (byte)119);
    }

    static final void pushLookupB(ScriptState state, byte dummy) {
        int value = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        // Same pop-then-push pattern as pushLookupA, but the status comes from base11.
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ClientState.preferences.base11.getStatus(value, (byte)19);
    }

    static{
        // mode1 holds code 0 and mode0 holds code 1, so the codes are not in position order.
        mode1 = new ModeEnum(1, 0);
        mode0 = new ModeEnum(0, 1);
        mode2 = new ModeEnum(2, 2);
        mode3 = new ModeEnum(3, 3);
    }
}

import java.util.HashMap;

/**
 * The sound set-up an overlay manager starts its mixer with: how many track slots each kind of
 * track gets.
 */
public class WidgetScriptOps {
    SessionState2 mode;
    // Slot count per ClientState; a kind without an entry gets no slots.
    HashMap slotCounts = new HashMap();

    /**
     * Every instance gets the same single entry, INITIAL mapped to 3, whatever mode is given. Any
     * other kind looked up in the raw map gets null, not 0, so readers must treat null as no
     * slots.
     */
    WidgetScriptOps(SessionState2 mode) {
        this.mode = mode;
        // The tree does not show the counts. The one kind asked for is the file requests' (findTrack of
        // getTrackId 0); three is the fewest the mixer's tail scan of the last three slots allows.
        slotCounts.put(ClientState.INITIAL, 3);
    }

    // Script op handlers whose code is not part of this program; reaching one aborts the
    // script, as an unknown op does.
    static void run(ObjectDefinition widget, ComponentArray components, ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void pushComponentFlag(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void runComponentOpen(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void runComponentClose(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}

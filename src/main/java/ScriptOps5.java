/**
 * Measures a grouped row of the context menu.
 */
public class ScriptOps5 {
    /**
     * A group's row shows the group's name.
     */
    static int evaluateStringOp(EntryGroup group, Font font, int dummy) {
        // The width is that of the group's name alone, in the font given.
        return font.stringWidth(group.name, dummy);
    }

    // Script op handlers whose code is not part of this program; reaching one aborts the
    // script, as an unknown op does.
    static void runWidgetHandler(ScriptState state, byte dummy) {
        // None of these reads the script state before throwing.
        throw new RuntimeException();
    }

    static void openWidgetScript(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void getSlotFlag(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}

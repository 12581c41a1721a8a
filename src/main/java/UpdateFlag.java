/**
 * The bits of a frame's flag byte, in the order the fields follow it in the stream.
 */
public class UpdateFlag {
    /**
     * Each flag is a single bit, so one flag byte can combine several of them.
     */
    static UpdateFlag COLOUR = new UpdateFlag(1);
    static UpdateFlag ORIGIN_X = new UpdateFlag(2);
    static UpdateFlag ORIGIN_Y = new UpdateFlag(4);
    static UpdateFlag ORIGIN_Z = new UpdateFlag(8);
    static UpdateFlag OFFSET = new UpdateFlag(16);
    static UpdateFlag ALPHA = new UpdateFlag(32);
    static UpdateFlag ROTATION = new UpdateFlag(64);
    static UpdateFlag MATERIAL = new UpdateFlag(128);
    // The component a hovered object is targeted with.
    static ObjectDefinition OBJECT_TYPE;

    int flagValue;

    UpdateFlag(int flagValue) {
        // The value is stored multiplied, so read flagValue back through the matching multiplier
        // rather than directly.
        this.flagValue = flagValue * -1702123755;
    }

    /**
     * The var provider over the vars of the player a script was started for.
     */
    static ClientVarAccessor createSource(Object source, byte dummy) {
        // The source must be a Player; any other object fails the cast.
        return new ClientVarAccessor((Player) source);
    }

    // Script op handlers whose code is not part of this program; reaching one aborts the
    // script, as an unknown op does.
    static void pushActiveSessionInfo(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}

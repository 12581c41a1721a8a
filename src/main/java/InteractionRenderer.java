/**
 * A popup waiting to be shown, by id. The statics give scripts the time and draw the link
 * between two interacting actors.
 */
public class InteractionRenderer {
    int id;

    InteractionRenderer(int id) {
        // The id is stored as given, with no check.
        this.id = id;
    }

    /**
     * The server's time in whole minutes.
     */
    static int getCurrentTime(int dummy) {
        // The clock offset is added to the local clock reading before the result is converted to
        // minutes.
        return CameraState.convertTime(ClockUtils.nowMillisWithSeed(1961436180) + 4809681666671470713L * CameraTarget.clockOffset);
    }

    /**
     * Does nothing, so every argument is unused and nothing is drawn.
     */
    static void drawInteraction(PathingEntity source, PathingEntity target, int timer, int offsetX, int offsetY, int viewWidth, int viewHeight, int plane, int index, int dummy) {
        // The tree does not show how this link is drawn.
    }

    // Script op handlers whose code is not part of this program; reaching one aborts the
    // script, as an unknown op does.
    static void method6449(ScriptState state, short dummy) {
        // Each of these throws an unchecked exception with no message.
        throw new RuntimeException();
    }

    static void method6448(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method6444(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method6443(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}

/**
 * The camera height the scripted camera eases from, and the height of the world map view.
 */
public class ScriptStack {
    /**
     * Both start at 0 until the camera or map code sets them.
     */
    static int transitionStartZ;
    static int worldId;

    // Script op handlers whose code is not part of this program; reaching one aborts the
    // script, as an unknown op does.
    static void sendInterfaceMessage(ScriptState state, byte dummy) {
        // Neither handler reads the state; both throw.
        throw new RuntimeException();
    }

    static void invokeCallback(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}

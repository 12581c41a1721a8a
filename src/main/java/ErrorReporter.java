import java.util.HashMap;
import java.util.Map;

public class ErrorReporter
{
    static int counter;
    static int entryCount;
    static Map entries = new HashMap();
    static ParamMap paramMap = new ParamMap(1024);
    static NodeRing queue = new NodeRing();
    
    /**
     * Sends a failure of one stage of the program, with its category and code in front of the
     * message, to the error report.
     */
    static void report(final SceneMapLookup category, final String message, final int code, final Throwable cause, final int n) {
        ObjectTypeKey.reportError(((category != null) ? category.getValue() : -1) + " " + code + " " + message, cause, -1577597581);
    }

    // Reads a block at the start of the first packet after a login. The tree does not show the step:
    // it reads nothing, and the whole packet goes to the scene loader. The game reads the local
    // player from here on, and the reset before this step has cleared it: it stands in its slot.
    static void reportBuffer(KeyedPacket buffer, byte dummy) {
        LocalPlayerHolder.localPlayer = client.players[client.localPlayerIndex * -1270412753] = new Player(client.sceneLoader.getSceneGraph((byte) 0));
    }
}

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

    // Reads the block the server sends with a login refusal or reconnect; its layout is not part of
    // this program, so reaching it aborts the step, as an unknown packet does.
    static void reportBuffer(KeyedPacket buffer, byte dummy) {
        throw new RuntimeException();
    }
}

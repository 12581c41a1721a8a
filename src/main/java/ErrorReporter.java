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
        // A null category is written as -1, followed by the code and then the message, separated
        // by spaces.
        ObjectTypeKey.reportError(((category != null) ? category.getValue() : -1) + " " + code + " " + message, cause, -1577597581);
    }

    // Reads the block at the start of the first packet after a login: the local player's tile,
    // packed in 30 bits (plane from bit 28, x in bits 14 to 27, z in bits 0 to 13). The reset before
    // this step has cleared the local player: he stands in his slot on that tile. He becomes the
    // local player after his teleport, which marks a scene renderer that the first region makes.
    static void reportBuffer(KeyedPacket buffer, byte dummy) {
        Player player = client.players[client.localPlayerIndex * -1270412753] = new Player(client.sceneLoader.getSceneGraph((byte) 0));
        buffer.beginBitAccess(0);
        int packed = buffer.readBits(30, 1750300100);
        // Bit access must end before the buffer is read by bytes again.
        buffer.endBitAccess(0);
        MapRegion region = client.sceneLoader.getCurrentOrigin((byte) 0);
        // The plane is the top two of the 30 bits, so it is 0 to 3.
        player.plane = player.renderPlane = (byte) (packed >> 28);
        // Masking with 16383 keeps 14 bits. The region base is then subtracted to make the tile
        // local to the loaded region.
        player.teleportTo((packed >> 14 & 16383) - region.baseX * -494362861, (packed & 16383) - region.baseY * 1139830351, 0);
        LocalPlayerHolder.localPlayer = player;
    }
}

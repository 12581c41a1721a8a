/*
 * Four shared SceneLoadState instances have no fields and differ only by identity, beside a
 * packet-read wrapper. tryReadPacket passes a PacketWriter to CodecC.readPacket. On failure it
 * either aborts the writer, reports a lost connection, or logs a diagnostic and resets client
 * state.
 */
import java.io.IOException;

public class SceneLoadState {
   static SceneLoadState IDLE;
   public static SceneLoadState LOADING;
   public static SceneLoadState READY;
   /**
    * This field initializer runs before the static block, since both run in textual order; the
    * other three instances are built in that block.
    */
   static SceneLoadState MISSING = new SceneLoadState();

   static {
      LOADING = new SceneLoadState();
      READY = new SceneLoadState();
      IDLE = new SceneLoadState();
   }

   SceneLoadState() {
   }

   static final boolean tryReadPacket(PacketWriter writer, int unused) {
      try {
         // A normal read returns readPacket's result unchanged.
         return CodecC.readPacket(writer, (short) 156);
      } catch (IOException e) {
         // In game state 7 an I/O failure aborts only this writer and returns false; in any other
         // state it goes to handleConnectionLost and returns true.
         if (7 == 487402729 * client.gameState) {
            writer.abort(-1311707395);
            return false;
         } else {
            ConnectionMonitor.handleConnectionLost(-632567608);
            return true;
         }
      } catch (Exception exception) {
         MapRegion region = client.sceneLoader.getCurrentOrigin((byte) 26);
         // The report lists the channelId of the three writer states, -1 for each null one, then
         // idleTicks and the local player's world position as the region base plus the first path
         // step.
         String description = (writer.lastState != null ? writer.lastState.channelId * -1444626535 : -1)
            + ChatTextStrings.separator
            + (writer.pendingState != null ? writer.pendingState.channelId * -1444626535 : -1)
            + ChatTextStrings.separator
            + (writer.nextState != null ? writer.nextState.channelId * -1444626535 : -1)
            + " "
            + writer.idleTicks * -910967009
            + ChatTextStrings.separator
            + (region.baseX * -494362861 + LocalPlayerHolder.localPlayer.pathX[0])
            + ChatTextStrings.separator
            + (1139830351 * region.baseY + LocalPlayerHolder.localPlayer.pathY[0])
            + " ";

         // Appends raw bytes from scratchBuffer, as many as idleTicks but never more than 50.
         for (int index = 0; index < writer.idleTicks * -910967009 && index < 50; index++) {
            description = description + writer.scratchBuffer.data[index] + ChatTextStrings.separator;
         }

         ObjectTypeKey.reportError(description, exception, -1931181213);
         // After reporting, client state is reset with false and true is returned.
         ParamReader.resetClientState(false, 2022436304);
         return true;
      }
   }
}

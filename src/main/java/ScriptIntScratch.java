/*
 * Static-only holder of shared client state, with helpers that log out, look up the entity the
 * viewport mover points at and change the selected index.
 */
import java.util.ArrayList;

public final class ScriptIntScratch {
   static boolean debugEnabled;
   static String debugFilter;
   public static FixedCache cache = new FixedCache(4);
   static int counter = 0;
   // The fonts handed to every renderer the client creates.
   static FontLoader fontLoader;
   static final int MAX_SIZE_LARGE = 2000000;
   static int[] values = new int[3];
   static Position[] positions = new Position[2];
   static boolean active = false;
   static String text = null;
   static ArrayList pending = new ArrayList();
   static int pendingCount = 0;
   static int lastIndex = 0;
   public static EntryTable table;
   static final int MAX_SIZE_SMALL = 200000;

   ScriptIntScratch() throws Throwable {
      // Always throws, so the class is never instantiated.
      throw new Error();
   }

   public static void sendLogoutRequest(boolean fullLogout, int unused) {
      // Does nothing at load stages 0 and 1; since the stage is set to 0 below, a repeated call
      // returns at once until the stage changes.
      if (client.loadStage*1947779665 != 0 && 1 != client.loadStage*1947779665) {
         // A partial logout discards every canvas effect and shows the loading sprite if one is
         // set; a full logout skips both.
         if(!fullLogout) {
            if(CanvasState.effects!= null) {
               Effect[] effects = CanvasState.effects;

               for(int i = 0; i < effects.length; ++i) {
                  Effect effect = effects[i];
                  effect.discard(-339401123);
               }
            }

            if (ArchiveLoader.loadingSpriteId * 588649451 != -1) {
               ArchiveIndexLoader.overlayManager.addSpriteSimple(ArchiveLoader.loadingSpriteId * 588649451, 255, (byte) 111);
            }
         }

         client.loadStage = 0;
         StatType.pendingBuffer = null;
         client.logoutRequested = false;
         if(454426971*ArchiveLoader.currentArchiveId > 0) {
            SceneLayer.runScriptAtPosition(ActionType.TRIGGER, ArchiveLoader.currentArchiveId*454426971, -1, 2072102658);
         }

         ArchiveLoader.resetLoaderState();
         OutgoingPacket packet = PacketFactory.createPacket(PacketType.RESET_STATE, client.connection.keyProvider, 852043838);
         // The server is told the kind of logout, 1 for full and 0 for partial, after local state
         // is reset.
         packet.buffer.writeByte(fullLogout ? 1 : 0, (byte) -9);
         client.connection.queuePacket(packet, (byte) 93);
      }
   }

   public static NamedEntry getActiveEntity(int unused) {
      // Needs ClientViewport.mover set, as Language.setLoadingInfo does, or this throws
      // NullPointerException.
      return CameraMode.getSceneObject(ClientViewport.mover.entityId * -12846323, (byte) 27);
   }

   public static void setSelectedIndex(int index, int unused) {
      SelectionState.selectedIndex = index * -769015435;
      ObjectDefinition.cache.clear(1184602181);
   }
}

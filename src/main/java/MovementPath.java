/*
 * Decodes a path of map points from a packet, then turns it into a chain of tile markers placed in
 * a scene. The constructor reads the point list and loads the path's model from the model archive.
 * prepareAndDraw walks between consecutive points one step at a time, creates a MovementPathEntity
 * for each in-scene tile, adds them all to the scene and sets ready, while drawEntries removes the
 * same markers again. The reset methods clear ready and the model but keep entries, so markers
 * already built stay listed until removed.
 */
import java.util.Iterator;
import java.util.LinkedList;

public class MovementPath {
   public RenderModel model;
   int regionFileId;
   boolean ready;
   /**
    * Markers from the latest buildEntries; null until prepareAndDraw first runs with at least one
    * point.
    */
   LinkedList entries;
   static int detailLevel = 0;
   int pointCount;
   int[] xs;
   int[] ys;
   public static SharedNode sharedData;
   /** The target a script started from a path marker acts on; handed to the script when it asks. */
   static Object pendingTarget;
   /** A script whose owner is this one runs its widget action in the primary mode. */
   static Object current;

   /**
    * Returns null when the archive has no data for this file id, so callers must check;
    * reloadModel reports the same outcome as a boolean.
    */
   RenderModel loadModel(RenderContext context, int flag) {
      ModelData data = ModelData.load(UpdateHandlerSub.modelArchive, regionFileId * -127731785, 0);
      if (data == null) {
         return null;
      } else {
         // older model formats are converted before use
         if (data.version < 13) {
            data.rescale(2);
         }

         return context.createModel(data, 2048, -1653386549 * detailLevel, 64, 768);
      }
   }

   /**
    * Reads a point count, two unsigned shorts as base coordinates, then one signed byte pair per
    * point, so each point lies within -128 to 127 of the base on each axis; a base of 3200 with
    * offset -5 gives 3195.
    */
   public MovementPath(RenderContext context, PacketBuffer buffer, int fileId) {
      this.regionFileId = -854944249 * fileId;
      this.pointCount = -1534671337 * buffer.readSmartSubtract((byte)50);
      this.xs = new int[this.pointCount * 1409601959];
      this.ys = new int[1409601959 * this.pointCount];
      int baseX = buffer.readUnsignedShort((byte)-114);
      int baseY = buffer.readUnsignedShort((byte)-74);

      for (int index = 0; index < this.pointCount * 1409601959; ++index) {
         this.xs[index] = baseX + buffer.readSignedByte(-1588717442);
         this.ys[index] = baseY + buffer.readSignedByte(-1110530583);
      }

      this.model = this.loadModel(context, 157003338);
   }

   /**
    * Despite its name, removes every built marker from the scene; it does nothing before entries
    * exist.
    */
   public void drawEntries(Scene scene, int flag) {
      if (scene != null && this.entries != null) {
         Iterator iterator = this.entries.iterator();

         while (iterator.hasNext()) {
            MovementPathEntity marker = (MovementPathEntity)iterator.next();
            scene.removeEntity(marker.plane, marker.minX, marker.minY, new LocFactory(marker), -1169792316);
         }

      }
   }

   public boolean isReady() {
      return this.ready;
   }

   public boolean reloadModel(RenderContext context, int flag) {
      this.model = this.loadModel(context, 157003338);
      return this.model != null;
   }

   /**
    * The point-count check matters because buildEntries reads xs[0] unguarded; each call rebuilds
    * entries from scratch before adding them.
    */
   public void prepareAndDraw(Scene scene, int flag) {
      if (scene != null && this.pointCount * 1409601959 > 0) {
         this.buildEntries(scene, (byte)0);
         Iterator iterator = this.entries.iterator();

         while (iterator.hasNext()) {
            MovementPathEntity marker = (MovementPathEntity)iterator.next();
            scene.addEntity(marker, false, -1507743193);
         }

         this.ready = true;
      }
   }

   /**
    * Leaves entries untouched, so call drawEntries first if the markers should leave the scene.
    */
   public void reset(byte b) {
      this.ready = false;
      this.model = null;
   }

   void buildEntries(Scene scene, byte flag) {
      this.entries = new LinkedList();
      CollisionMap collisionMap = client.sceneLoader.getCollisionMap((byte)74);
      MapRegion origin = client.sceneLoader.getCurrentOrigin((byte)100);
      // No marker is made for the first point itself, because each loop pass steps before it adds;
      // only tiles reached by stepping get one.
      MapRegion current = new MapRegion(-705395661 * PlaneHolder.sharedCount, this.xs[0], this.ys[0]);

      for (int index = 1; index < this.pointCount * 1409601959; ++index) {
         MapRegion next = new MapRegion(PlaneHolder.sharedCount * -705395661, this.xs[index], this.ys[index]);

         // step one tile at a time towards the next point
         while (current.baseX * -494362861 != next.baseX * -494362861 || current.baseY * 1139830351 != 1139830351 * next.baseY) {
            // Each axis moves on its own, so the walk goes diagonally while both coordinates
            // differ and straight once one of them matches.
            if (-494362861 * current.baseX < -494362861 * next.baseX) {
               current.baseX -= 593624293;
            } else if (current.baseX * -494362861 > next.baseX * -494362861) {
               current.baseX -= -593624293;
            }

            if (1139830351 * current.baseY < 1139830351 * next.baseY) {
               current.baseY += 1950607535;
            } else if (1139830351 * current.baseY > 1139830351 * next.baseY) {
               current.baseY -= 1950607535;
            }

            int level = -705395661 * PlaneHolder.sharedCount;
            // Offsets from the scene origin; tiles outside the scene's size are stepped through
            // but get no marker.
            int localX = current.baseX * -494362861 - origin.baseX * -494362861;
            int localY = current.baseY * 1139830351 - 1139830351 * origin.baseY;
            if (localX >= 0 && localX < scene.sizeX * 24531685 && localY >= 0 && localY < 2034971837 * scene.sizeY) {
               // Fine coordinates place the marker at the tile centre: local tile 3 gives 3 × 512
               // + 256 = 1792.
               int fineX = (localX << 9) + 256;
               int fineY = (localY << 9) + 256;
               // On a bridge tile the marker's level is one above the current plane, while the
               // plane argument passed alongside stays unchanged.
               if (collisionMap.isBridge(localX, localY, 1159687807)) {
                  level += 1;
               }

               this.entries.add(new MovementPathEntity(scene, this, PlaneHolder.sharedCount * -705395661, level, fineX, ComponentUpdater.getTileHeight(fineX, fineY, PlaneHolder.sharedCount * -705395661, -1748853547), fineY));
            }
         }

         // The next segment starts from this point, which already got a marker when it was reached
         // if it lay inside the scene.
         current = next;
      }

   }

   public void resetState() {
      this.ready = false;
      this.model = null;
   }

   public void clearState() {
      this.ready = false;
      this.model = null;
   }

   public void discard() {
      this.ready = false;
      this.model = null;
   }

   public boolean isLoaded() {
      return this.ready;
   }

   public boolean isDone() {
      return this.ready;
   }

   public boolean hasFinished(byte flag) {
      return this.ready;
   }

   /**
    * Runs the location scripts with the definition and components of whichever cursor the state
    * currently selects.
    */
   static final void executeScriptAction(ScriptState state, int flag) {
      LocationCursor cursor = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
      ObjectDefinition definition = cursor.definition;
      ComponentArray context = cursor.components;
      LocationScripts.run(definition, context, state, 1394902148);
   }

   /**
    * Maps zoom 2, 3, 4, 6 and 8 to 25, 37, 50, 75 and 100 using exact double comparison; any other
    * value, such as 5.0, gives 200.
    */
   public static int getZoomLevel(int flag) {
      if (2.0 == MapView.targetZoom) {
         return 25;
      } else if (3.0 == MapView.targetZoom) {
         return 37;
      } else if (4.0 == MapView.targetZoom) {
         return 50;
      } else if (6.0 == MapView.targetZoom) {
         return 75;
      } else {
         return 8.0 == MapView.targetZoom ? 100 : 200;
      }
   }
}

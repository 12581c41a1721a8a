/**
 * Cache factory that builds LocDefinition entries. Each creation method returns a new
 * LocDefinition from the id, the archive and this factory, and both type methods report
 * LocDefinition. The class also projects a scene point to screen coordinates through the renderer,
 * and it runs an entity script for the script state's active object.
 */
public class LocDefinitionFactory extends ColourBlender {
   @Override
   public CacheEntry createEntry(int id, CacheSource archive, int unused) {
      return new LocDefinition(id, archive, this);
   }

   @Override
   public Class getType() {
      return LocDefinition.class;
   }

   @Override
   public Class getEntryType(int unused) {
      return LocDefinition.class;
   }

   LocDefinitionFactory(ArchiveCache archiveCache, int capacity) {
      super(archiveCache, capacity);
   }

   @Override
   public CacheEntry create(int id, CacheSource archive) {
      return new LocDefinition(id, archive, this);
   }

   @Override
   public CacheEntry newEntry(int id, CacheSource archive) {
      return new LocDefinition(id, archive, this);
   }

   @Override
   public CacheEntry instantiate(int id, CacheSource archive) {
      return new LocDefinition(id, archive, this);
   }

   /**
    * Projects a scene point into client.projectedPoint. An out-of-range point yields -1, -1.
    */
   static final void projectScreenPoint(int plane, int screenX, int screenY, int z, int offsetX, boolean skipScaling, boolean applyOffsets, byte unused) {
      // Without skipScaling, each coordinate must lie between 512 and (size - 2) * 512; a 104-wide
      // scene allows up to 52224.
      if (!skipScaling && (screenX < 512 || screenY < 512 || screenX > (client.sceneLoader.getSizeX(356907542) - 2) * 512 || screenY > (client.sceneLoader.getSizeZ(-650077303) - 2) * 512)) {
         client.projectedPoint[1] = client.projectedPoint[0] = -1.0F;
      } else {
         // The tile height at the point, minus offsetX, is used as the vertical coordinate.
         int tileHeight = ComponentUpdater.getTileHeight(screenX, screenY, plane, -560321511) - offsetX;
         // Copies the renderer transform and shifts it by z along x for the projection only.
         client.cameraMatrix.set(client.renderer.getTransform());
         client.cameraMatrix.translate(z, 0.0F, 0.0F);
         client.renderer.setTransform(client.cameraMatrix);
         if (skipScaling) {
            client.renderer.projectPoint(screenX, tileHeight, screenY, client.projectedPoint);
         } else {
            client.renderer.projectPointClipped(screenX, tileHeight, screenY, client.projectedPoint);
         }

         // Shifting back and setting the transform again returns the renderer to its prior
         // position, so later drawing is not offset.
         client.cameraMatrix.translate(-z, 0.0F, 0.0F);
         client.renderer.setTransform(client.cameraMatrix);
         // Unless applyOffsets is set, the result is made relative to the viewport origin.
         if (!applyOffsets) {
            client.projectedPoint[0] -= (float)(299258233 * client.viewportX);
            client.projectedPoint[1] -= (float)(46241397 * client.viewportY);
         }

      }
   }

   /**
    * The active object must be a SceneEntity, or the cast throws ClassCastException.
    */
   static final void invokeHandler(ScriptState scriptState, int unused) {
      CodecC.runEntityScript((SceneEntity)scriptState.activeObject, scriptState, -25278464);
   }
}

/**
 * A scene entity that draws a MovementPath's model and otherwise does little. Its three model
 * getters each load the context's scratch matrix from the bounds, lift it by the tile's subNodeE
 * height when one exists, render the path model and return null. Size queries report the model
 * radius, or 0 when there is no model.
 */
public class MovementPathEntity extends TileAreaEntity {
   /**
    * Its model may be null, and each getter and size query checks for that before use.
    */
   MovementPath movementPath;

   @Override
   void renderAt(RenderContext context, SceneEntity node, int modelX, int modelZ, int locHash, boolean flag) {
   }

   @Override
   void renderLinked(RenderContext context, SceneEntity node, int modelX, int modelZ, int locHash, boolean flag) {
   }

   @Override
   void addToScene(RenderContext context, SceneEntity node, int modelX, int modelZ, int locHash, boolean flag, int extra) {
   }

   /**
    * The translation goes onto the scratch matrix, not onto the bounds matrix that getBounds
    * returns.
    */
   @Override
   ScriptOps3 getInteractionModel(RenderContext context, int level) {
      if (this.movementPath.model == null) {
         return null;
      } else {
         Matrix matrix = context.getScratchMatrix();
         Matrix bounds = this.getBounds();
         LocPosition transform = this.getWorldTransform();
         matrix.copyFrom(bounds);
         // World x and z are shifted right by 9 to get tile indices; for example, x 1536 gives
         // tile 3.
         ActorSlotHolder slot = this.scene.tiles[this.plane][(int)transform.position.x >> 9][(int)transform.position.z >> 9];
         if (slot != null && slot.subNodeE != null) {
            // Moves the model in y by the negated subNodeE height, and only when the tile slot and
            // its subNodeE both exist.
            matrix.translate(0.0F, -slot.subNodeE.height, 0.0F);
         }

         // The model is rendered here and callers receive null in every case.
         this.movementPath.model.render(matrix, null, 0);
         return null;
      }
   }

   /**
    * Same steps as getInteractionModel.
    */
   @Override
   ScriptOps3 getAnimatedMesh(RenderContext context) {
      if (this.movementPath.model == null) {
         return null;
      } else {
         Matrix matrix = context.getScratchMatrix();
         Matrix bounds = this.getBounds();
         LocPosition transform = this.getWorldTransform();
         matrix.copyFrom(bounds);
         ActorSlotHolder slot = this.scene.tiles[this.plane][(int)transform.position.x >> 9][(int)transform.position.z >> 9];
         if (slot != null && slot.subNodeE != null) {
            matrix.translate(0.0F, -slot.subNodeE.height, 0.0F);
         }

         this.movementPath.model.render(matrix, null, 0);
         return null;
      }
   }

   /**
    * Same steps as getInteractionModel.
    */
   @Override
   ScriptOps3 getCollisionShape(RenderContext context) {
      if (this.movementPath.model == null) {
         return null;
      } else {
         Matrix matrix = context.getScratchMatrix();
         Matrix bounds = this.getBounds();
         LocPosition transform = this.getWorldTransform();
         matrix.copyFrom(bounds);
         ActorSlotHolder slot = this.scene.tiles[this.plane][(int)transform.position.x >> 9][(int)transform.position.z >> 9];
         if (slot != null && slot.subNodeE != null) {
            matrix.translate(0.0F, -slot.subNodeE.height, 0.0F);
         }

         this.movementPath.model.render(matrix, null, 0);
         return null;
      }
   }

   /**
    * Offset, width and height all report the live model radius, or 0 when there is no model.
    */
   @Override
   public int getOffsetAngle(byte dummy) {
      return this.movementPath.model == null ? 0 : this.movementPath.model.getRadius();
   }

   @Override
   public int getWidth() {
      return this.movementPath.model == null ? 0 : this.movementPath.model.getRadius();
   }

   @Override
   public int getHeight() {
      return this.movementPath.model == null ? 0 : this.movementPath.model.getRadius();
   }

   @Override
   public BoundingBox getModelAtLevel(RenderContext context, byte dummy) {
      return null;
   }

   @Override
   public BoundingBox getRenderModel(RenderContext context) {
      return null;
   }

   @Override
   void applyOrientation(RenderContext context, byte dummy) {
   }

   @Override
   boolean isBlockingAt(int layer) {
      return false;
   }

   @Override
   void setPlane(byte layer) {
   }

   /**
    * Reports movable, solid on every plane and animated; every other flag query returns false.
    */
   @Override
   boolean isMovable() {
      return true;
   }

   @Override
   boolean isValidLayer(int layer) {
      return false;
   }

   @Override
   boolean isSolidOnPlane(byte layer) {
      return true;
   }

   @Override
   boolean isObstructed(RenderContext context, int x, int y) {
      return false;
   }

   @Override
   boolean isPathable(RenderContext context, int x, int y) {
      return false;
   }

   @Override
   boolean checkPlacement(RenderContext context, int x, int y, byte dummy) {
      return false;
   }

   @Override
   boolean canMove(RenderContext context, int x, int y) {
      return false;
   }

   @Override
   boolean isStatic() {
      return false;
   }

   @Override
   boolean hasShadow() {
      return false;
   }

   @Override
   boolean hasAnimation() {
      return true;
   }

   @Override
   boolean isAnimating() {
      return false;
   }

   @Override
   boolean isHidden() {
      return false;
   }

   /**
    * The lifecycle and render hooks are empty, so adding, removing, resetting or clearing has no
    * effect here.
    */
   @Override
   void onAdd() {
   }

   @Override
   void onRemove() {
   }

   @Override
   void reset(RenderContext context) {
   }

   @Override
   void clearState() {
   }

   /**
    * The last four tile arguments are worldZ >> 9 twice and sceneZ >> 9 twice; for example, worldZ
    * 2048 gives 4.
    */
   MovementPathEntity(Scene scene, MovementPath movementPath, int worldX, int worldY, int worldZ, int sceneX, int sceneZ) {
      super(scene, worldX, worldY, worldZ, sceneX, sceneZ, worldZ >> 9, worldZ >> 9, sceneZ >> 9, sceneZ >> 9, false, (byte)0);
      this.movementPath = movementPath;
   }
}

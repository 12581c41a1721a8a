/**
 * Represents a placed scene object whose model, definition, animator and cached values all come
 * from a LocRenderer built in the constructor. Point tests (isPathable, checkPlacement,
 * isObstructed, canMove) check the definition's boundingBox shape through the render context when
 * it has one, and otherwise hit-test a freshly built model. Three draw methods
 * (getInteractionModel, getCollisionShape, getAnimatedMesh) run the same sequence. They build a
 * model, render overlays, draw into segments[0] and submit animator state. They then recompute
 * renderable and create or update bounds, which other getters read back. Several scene-entity
 * operations always throw IllegalStateException.
 */
public class LocEntity extends TileAreaEntity implements SceneLoc {
   /**
    * Set from the constructor's interactable argument and returned unchanged by isInteractable and
    * isInteractableAlt.
    */
   boolean interactableFlag;
   /**
    * True only when the definition's scaled minimapVisibility is nonzero and the loc is not
    * suppressed; each draw passes it to LocFactory.create.
    */
   boolean minimapEnabled;
   /**
    * Starts true, so isBlockingAt and isStatic report true until the first successful draw; each
    * draw then recomputes it.
    */
   boolean renderable = true;
   public LocRenderer locRenderer;
   /**
    * Null until a draw method gets a non-null model; getModelAtLevel and getRenderModel return it
    * as-is, so both yield null before that.
    */
   BoundingBox bounds;

   @Override
   public void render(RenderContext context) {
      // render, renderBack, renderTop, renderFront and renderSide all call the same refreshModel
      // and differ only in the byte passed.
      this.locRenderer.refreshModel(context, (byte)-57);
   }

   @Override
   boolean isSolidOnPlane(byte unused) {
      return false;
   }

   @Override
   boolean isBlockingAt(int unused) {
      return this.renderable;
   }

   @Override
   public int getOffsetAngle(byte unused) {
      // getOffsetAngle, getWidth and getHeight all return the same cached value from the renderer.
      return this.locRenderer.getCachedHeight(1777501634);
   }

   @Override
   boolean isPathable(RenderContext context, int screenX, int screenY) {
      ObjectDefinition2 definition = this.locRenderer.getDef((byte)3);
      // Definitions with a custom shape are tested by the render context instead of the model
      if (definition.boundingBox != null) {
         return context.hitTestShape(screenX, screenY, this.getBounds(), definition.boundingBox, (byte)-62);
      } else {
         // Without a custom shape the model is built with the 131072 argument; if the build yields
         // null, the point counts as a miss and false is returned. checkPlacement, isObstructed
         // and canMove repeat this exact test.
         RenderModel model = this.locRenderer.buildModel(context, 131072, false, false, 1092913444);
         return model == null ? false : model.hitTest(screenX, screenY, this.getBounds(), false, 0);
      }
   }

   @Override
   public int getInvertedOffset(int unused) {
      // Shared with getDefaultInvertedOffsetAlt, which makes the same call.
      return this.locRenderer.getNegatedHeight(1852415262);
   }

   @Override
   ScriptOps3 getInteractionModel(RenderContext context, int unused) {
      RenderModel model = this.locRenderer.buildModel(context, 2048, false, true, -189222346);
      // A null model ends the draw early, leaving renderable and bounds as any earlier draw left
      // them.
      if (model == null) {
         return null;
      } else {
         Matrix matrix = this.getBounds();
         // Created before any drawing and returned unchanged at the end; here it depends only on
         // minimapEnabled.
         ScriptOps3 result = LocFactory.create(this.minimapEnabled, -862667574);
         // Overlays use the entity's tile extent minX..maxX, minY..maxY and a true flag; reset and
         // applyOrientation pass false instead.
         this.locRenderer.renderOverlays(context, model, matrix, this.minX, this.maxX, this.minY, this.maxY, true, 1018988151);
         ObjectDefinition2 definition = this.locRenderer.getDef((byte)3);
         // With a custom shape the model renders with no target and the context draws the shape
         // into the first part; otherwise the model draws straight into that part.
         if (definition.boundingBox != null) {
            model.render(matrix, null, 0);
            context.drawShape(matrix, this.segments[0], definition.boundingBox);
         } else {
            model.draw(matrix, this.segments[0], 0);
         }

         // Animator state is submitted only when an animator exists.
         if (this.locRenderer.animator != null) {
            SessionState state = this.locRenderer.animator.currentState();
            context.submitState(state);
         }

         // For example, a model that is not dynamic and has no animator sets this false, after
         // which isBlockingAt and isStatic report false; either condition alone keeps it true.
         this.renderable = model.isDynamic() || this.locRenderer.animator != null;
         LocPosition transform = this.getWorldTransform();
         // Created on the first draw, then handed to ModelFactory.drawShape on later draws
         // rather than replaced.
         if (this.bounds == null) {
            // Each axis of the world position is cast to int before the bounds are built or
            // updated.
            this.bounds = ModelFactory.createBounds((int)transform.position.x, (int)transform.position.y, (int)transform.position.z, model, 1526133102);
         } else {
            ModelFactory.drawShape(this.bounds, (int)transform.position.x, (int)transform.position.y, (int)transform.position.z, model, -1390106097);
         }

         return result;
      }
   }

   @Override
   public int getSizeX() {
      // Returns rotation times a fixed constant, with int overflow wrapping; getSizeX2 through
      // getSizeX5 return the same product.
      return this.locRenderer.rotation * -435575897;
   }

   @Override
   public void renderOverlay(RenderContext context, int unused) {
      // renderBottom makes the same release call.
      this.locRenderer.releaseCachedModel(context, 1150470132);
   }

   @Override
   boolean checkPlacement(RenderContext context, int screenX, int screenY, byte unused) {
      ObjectDefinition2 definition = this.locRenderer.getDef((byte)3);
      if (definition.boundingBox != null) {
         return context.hitTestShape(screenX, screenY, this.getBounds(), definition.boundingBox, (byte)-61);
      } else {
         RenderModel model = this.locRenderer.buildModel(context, 131072, false, false, 1970121693);
         return model == null ? false : model.hitTest(screenX, screenY, this.getBounds(), false, 0);
      }
   }

   @Override
   final boolean isValidLayer(int unused) {
      return false;
   }

   @Override
   public int getSizeX2() {
      return this.locRenderer.rotation * -435575897;
   }

   @Override
   final void setPlane(byte unused) {
      // Unsupported on this entity and always throws; addToScene, renderLinked, renderAt, onAdd,
      // onRemove and clearState do likewise.
      throw new IllegalStateException();
   }

   @Override
   public int getSizeZ(byte unused) {
      // defId times a fixed constant, identical to getDefaultInvertedOffset.
      return -1807666375 * this.locRenderer.defId;
   }

   @Override
   public void renderBack(RenderContext context) {
      this.locRenderer.refreshModel(context, (byte)-108);
   }

   @Override
   ScriptOps3 getCollisionShape(RenderContext context) {
      // Same sequence as getInteractionModel with only trailing int arguments differing; a change
      // to one must be mirrored here and in getAnimatedMesh to keep renderable and bounds
      // consistent.
      RenderModel model = this.locRenderer.buildModel(context, 2048, false, true, -724313369);
      if (model == null) {
         return null;
      } else {
         Matrix matrix = this.getBounds();
         ScriptOps3 result = LocFactory.create(this.minimapEnabled, -1162401636);
         this.locRenderer.renderOverlays(context, model, matrix, this.minX, this.maxX, this.minY, this.maxY, true, -2142652967);
         ObjectDefinition2 definition = this.locRenderer.getDef((byte)3);
         if (definition.boundingBox != null) {
            model.render(matrix, null, 0);
            context.drawShape(matrix, this.segments[0], definition.boundingBox);
         } else {
            model.draw(matrix, this.segments[0], 0);
         }

         if (this.locRenderer.animator != null) {
            SessionState state = this.locRenderer.animator.currentState();
            context.submitState(state);
         }

         this.renderable = model.isDynamic() || this.locRenderer.animator != null;
         LocPosition transform = this.getWorldTransform();
         if (this.bounds == null) {
            this.bounds = ModelFactory.createBounds((int)transform.position.x, (int)transform.position.y, (int)transform.position.z, model, 1526133102);
         } else {
            ModelFactory.drawShape(this.bounds, (int)transform.position.x, (int)transform.position.y, (int)transform.position.z, model, -1367092176);
         }

         return result;
      }
   }

   @Override
   public void onAnimate(int unused) {
   }

   @Override
   public boolean isInteractable(int unused) {
      return this.interactableFlag;
   }

   @Override
   final boolean hasShadow() {
      return false;
   }

   @Override
   public void renderSide(RenderContext context, int unused) {
      this.locRenderer.refreshModel(context, (byte)0);
   }

   public LocEntity(
         Scene scene,
         RenderContext context,
         CacheSource locContext,
         ObjectDefinition2 definition,
         int level,
         int plane,
         int x,
         int y,
         int z,
         boolean suppressed,
         int x1,
         int z1,
         int x2,
         int z2,
         int type,
         int rotation,
         int sequenceId,
         int frameOffset,
         boolean interactable
   ) {
      // The superclass flag is true only when the scaled minimapFunction equals 1, and the shape
      // is resolved from type and rotation by LocShapes.
      super(scene, level, plane, x, y, z, x1, z1, x2, z2, 65975443 * definition.minimapFunction == 1, LocShapes.resolve(type, rotation, (byte)24));
      // Receives this entity and is created right after the superclass constructor; every other
      // method reaches the definition, model and animator through locRenderer, so it must be set
      // before any of them runs.
      this.locRenderer = new LocRenderer(context, locContext, definition, type, rotation, plane, this, suppressed, sequenceId, frameOffset);
      this.minimapEnabled = definition.minimapVisibility * -331428033 != 0 && !suppressed;
      this.interactableFlag = interactable;
      // One part is allocated here, and the draw methods index segments[0].
      this.allocateParts(1, (byte)-6);
   }

   @Override
   public int getDefaultInvertedOffset() {
      return -1807666375 * this.locRenderer.defId;
   }

   @Override
   public int getSizeY() {
      // type times a fixed constant; getSizeY2 and getSizeY3 return the same product.
      return this.locRenderer.type * 1771309379;
   }

   @Override
   public int getSizeY2() {
      return this.locRenderer.type * 1771309379;
   }

   @Override
   public int getSizeX3() {
      return this.locRenderer.rotation * -435575897;
   }

   @Override
   public int getSizeX4(byte unused) {
      return this.locRenderer.rotation * -435575897;
   }

   @Override
   public int getSizeX5() {
      return this.locRenderer.rotation * -435575897;
   }

   @Override
   public void onLoad() {
   }

   @Override
   public void onUnload() {
   }

   @Override
   public void onMove() {
   }

   @Override
   public void onReset() {
   }

   @Override
   public int getWidth() {
      return this.locRenderer.getCachedHeight(1237070258);
   }

   @Override
   public boolean isInteractableAlt() {
      return this.interactableFlag;
   }

   public void attachEffect(ModelOverride orientation, int unused) {
      // attachEffect, attachEffectA and attachEffectB all forward the override to setVariant,
      // differing only in the byte passed.
      this.locRenderer.setVariant(orientation, (byte)-42);
   }

   @Override
   public BoundingBox getModelAtLevel(RenderContext context, byte unused) {
      // May be null if no draw has yet produced a model.
      return this.bounds;
   }

   @Override
   final void addToScene(RenderContext context, SceneEntity other, int offsetX, int offsetY, int offsetZ, boolean flag, int unused) {
      throw new IllegalStateException();
   }

   @Override
   public void renderTop(RenderContext context) {
      this.locRenderer.refreshModel(context, (byte)-100);
   }

   @Override
   public void renderBottom(RenderContext context) {
      this.locRenderer.releaseCachedModel(context, -65687307);
   }

   @Override
   public int getSizeY3(short unused) {
      return this.locRenderer.type * 1771309379;
   }

   @Override
   boolean isMovable() {
      return false;
   }

   @Override
   void applyOrientation(RenderContext context, byte unused) {
      // Builds with 262144, true, true and renders overlays with a false flag; unlike the draw
      // methods it draws nothing, submits no state and leaves renderable and bounds alone. A null
      // model skips the overlay step.
      RenderModel model = this.locRenderer.buildModel(context, 262144, true, true, 387196364);
      if (model != null) {
         this.locRenderer.renderOverlays(context, model, this.getBounds(), this.minX, this.maxX, this.minY, this.maxY, false, -1917939861);
      }
   }

   @Override
   final boolean isAnimating() {
      return false;
   }

   @Override
   public boolean isFlagged(short unused) {
      // isFlagged and isFlaggedAlt both report isCacheable, differing only in the short passed.
      return this.locRenderer.isCacheable((short)-1239);
   }

   @Override
   final boolean isHidden() {
      return false;
   }

   @Override
   public BoundingBox getRenderModel(RenderContext context) {
      return this.bounds;
   }

   @Override
   ScriptOps3 getAnimatedMesh(RenderContext context) {
      RenderModel model = this.locRenderer.buildModel(context, 2048, false, true, 666108035);
      if (model == null) {
         return null;
      } else {
         Matrix matrix = this.getBounds();
         ScriptOps3 result = LocFactory.create(this.minimapEnabled, -55317099);
         this.locRenderer.renderOverlays(context, model, matrix, this.minX, this.maxX, this.minY, this.maxY, true, -2028080101);
         ObjectDefinition2 definition = this.locRenderer.getDef((byte)3);
         if (definition.boundingBox != null) {
            model.render(matrix, null, 0);
            context.drawShape(matrix, this.segments[0], definition.boundingBox);
         } else {
            model.draw(matrix, this.segments[0], 0);
         }

         if (this.locRenderer.animator != null) {
            SessionState state = this.locRenderer.animator.currentState();
            context.submitState(state);
         }

         this.renderable = model.isDynamic() || this.locRenderer.animator != null;
         LocPosition transform = this.getWorldTransform();
         if (this.bounds == null) {
            this.bounds = ModelFactory.createBounds((int)transform.position.x, (int)transform.position.y, (int)transform.position.z, model, 1526133102);
         } else {
            ModelFactory.drawShape(this.bounds, (int)transform.position.x, (int)transform.position.y, (int)transform.position.z, model, -1843051323);
         }

         return result;
      }
   }

   @Override
   public int getHeight() {
      return this.locRenderer.getCachedHeight(1646098590);
   }

   @Override
   void reset(RenderContext context) {
      // Performs the same build and overlay steps as applyOrientation.
      RenderModel model = this.locRenderer.buildModel(context, 262144, true, true, 1514937739);
      if (model != null) {
         this.locRenderer.renderOverlays(context, model, this.getBounds(), this.minX, this.maxX, this.minY, this.maxY, false, -1878377406);
      }
   }

   public void attachEffectA(ModelOverride orientation) {
      this.locRenderer.setVariant(orientation, (byte)-26);
   }

   public void attachEffectB(ModelOverride orientation) {
      this.locRenderer.setVariant(orientation, (byte)50);
   }

   @Override
   boolean isObstructed(RenderContext context, int screenX, int screenY) {
      ObjectDefinition2 definition = this.locRenderer.getDef((byte)3);
      if (definition.boundingBox != null) {
         return context.hitTestShape(screenX, screenY, this.getBounds(), definition.boundingBox, (byte)-15);
      } else {
         RenderModel model = this.locRenderer.buildModel(context, 131072, false, false, -649663116);
         return model == null ? false : model.hitTest(screenX, screenY, this.getBounds(), false, 0);
      }
   }

   @Override
   public void renderFront(RenderContext context) {
      this.locRenderer.refreshModel(context, (byte)-100);
   }

   @Override
   boolean isStatic() {
      // Same value as isBlockingAt, so both track the last draw's result.
      return this.renderable;
   }

   @Override
   public boolean isFlaggedAlt() {
      return this.locRenderer.isCacheable((short)-16894);
   }

   @Override
   boolean hasAnimation() {
      return false;
   }

   @Override
   boolean canMove(RenderContext context, int screenX, int screenY) {
      ObjectDefinition2 definition = this.locRenderer.getDef((byte)3);
      if (definition.boundingBox != null) {
         return context.hitTestShape(screenX, screenY, this.getBounds(), definition.boundingBox, (byte)-3);
      } else {
         RenderModel model = this.locRenderer.buildModel(context, 131072, false, false, -498593738);
         return model == null ? false : model.hitTest(screenX, screenY, this.getBounds(), false, 0);
      }
   }

   @Override
   final void renderLinked(RenderContext context, SceneEntity other, int offsetX, int offsetY, int offsetZ, boolean flag) {
      throw new IllegalStateException();
   }

   @Override
   final void renderAt(RenderContext context, SceneEntity other, int offsetX, int offsetY, int offsetZ, boolean flag) {
      throw new IllegalStateException();
   }

   @Override
   final void onAdd() {
      throw new IllegalStateException();
   }

   @Override
   final void onRemove() {
      throw new IllegalStateException();
   }

   @Override
   final void clearState() {
      throw new IllegalStateException();
   }

   @Override
   public int getDefaultInvertedOffsetAlt() {
      // Same call as getInvertedOffset.
      return this.locRenderer.getNegatedHeight(1569261574);
   }
}

/**
 * Scene entity for a location whose model may be driven by a sequence player.
 * Integer fields are stored encoded; the constant multipliers decode them.
 */
public class AnimatedLocEntity extends TileAreaEntity {
   /**
    * Encoded flag word; loadModel and the three model getters decode it, and any nonzero decoded
    * value adds 5 to the model flags.
    */
   int flags = 0;
   /**
    * Encoded in the constructor with one multiplier and decoded with another before every
    * definition lookup.
    */
   int configId;
   /**
    * Created only when the definition's shadowLevel decodes to something other than -1, so it is
    * null otherwise. Every animation query treats null as having nothing to play.
    */
   SequencePlayer sequencePlayer;
   /**
    * Encoded radius of the last model a getter built. It stays 0 until a getter succeeds with a
    * non-null model.
    */
   int extent;
   /**
    * Starts true and is then overwritten with the last drawn model's dynamic flag. isBlockingAt
    * and isStatic both return it.
    */
   boolean ready;
   int variantIndex;
   /**
    * Created lazily by applyModelEffects and replaced after it has been released.
    */
   EffectEmitter effectEmitter;

   /**
    * Builds the model from the looked-up definition at the world transform position, using this
    * plane's flusher and, below layer 3, the flusher of the next layer. The player is passed only
    * while it exists and is unfinished, with 65 as the last argument; otherwise null is passed
    * with 127. The result can be null, and every caller checks for that.
    */
   RenderModel loadModel(RenderContext context, int modelFlags, int locId, byte dummy) {
      LocDefinition2 locDefinition = (LocDefinition2)ScriptDispatcher.batch.lookup(locId, -736330097);
      CacheFlusherB secondaryFlusher = null;
      CacheFlusherB flusher = this.scene.flushers[this.plane];
      // layer + 1 is only read while layer is below 3, so the index never exceeds 3.
      if (this.layer < 3) {
         secondaryFlusher = this.scene.flushers[this.layer + 1];
      }

      // Each coordinate is truncated to int before it is passed to buildModel.
      Position transformPos = this.getWorldTransform().position;
      return this.sequencePlayer != null && !this.sequencePlayer.isFinished(1663523849)
            ? locDefinition.buildModel(
               context,
               modelFlags,
               1669601280 * this.flags,
               flusher,
               secondaryFlusher,
               (int)transformPos.x,
               (int)transformPos.y,
               (int)transformPos.z,
               this.sequencePlayer,
               (byte)2,
               (byte)65
            )
            : locDefinition.buildModel(
               context,
               modelFlags,
               1669601280 * this.flags,
               flusher,
               secondaryFlusher,
               (int)transformPos.x,
               (int)transformPos.y,
               (int)transformPos.z,
               null,
               (byte)2,
               (byte)127
            );
   }

   /**
    * Builds the model, applies the bounds matrix and effects, draws into segments[0], submits
    * emitter state and refreshes ready and extent. getAnimatedMesh and getCollisionShape repeat
    * this exactly, differing only in the LocFactory.create constant. With no model they return
    * null and leave the cached values untouched.
    */
   @Override
   ScriptOps3 getInteractionModel(RenderContext context, int level) {
      // 0x800 is always set, and 5 is ORed in when the decoded flags are nonzero. For example,
      // decoded 0 gives 0x800 and decoded 7 gives 0x805.
      int flags = 0x800 | (1902932099 * this.flags != 0 ? 5 : 0);
      RenderModel model = this.loadModel(context, flags, this.configId * 1411440047, (byte)0);
      if (model == null) {
         return null;
      }
      Matrix matrix = this.getBounds();
      // The transform and emitter update happen before the draw, so both use this call's bounds
      // matrix.
      this.applyModelEffects(context, model, matrix, (byte)2);
      ScriptOps3 result = LocFactory.create(false, -208841950);
      model.draw(matrix, this.segments[0], 0);
      // Emitter state is submitted only after the draw, and only when an emitter exists.
      if (this.effectEmitter != null) {
         SessionState transformState = this.effectEmitter.getSessionState();
         context.submitState(transformState);
      }

      // Refreshed on every successful build, so these describe the most recent model.
      this.ready = model.isDynamic();
      // The radius is stored encoded; getOffsetAngle, getWidth and getHeight decode it with their
      // own multiplier.
      this.extent = model.getRadius() * -1951828685;
      model.finishDraw();
      return result;
   }

   /**
    * Same steps as getInteractionModel.
    */
   @Override
   ScriptOps3 getAnimatedMesh(RenderContext context) {
      int flags = 0x800 | (1902932099 * this.flags != 0 ? 5 : 0);
      RenderModel model = this.loadModel(context, flags, this.configId * 1411440047, (byte)0);
      if (model == null) {
         return null;
      }
      Matrix matrix = this.getBounds();
      this.applyModelEffects(context, model, matrix, (byte)2);
      ScriptOps3 result = LocFactory.create(false, -595057095);
      model.draw(matrix, this.segments[0], 0);
      if (this.effectEmitter != null) {
         SessionState transformState = this.effectEmitter.getSessionState();
         context.submitState(transformState);
      }

      this.ready = model.isDynamic();
      this.extent = model.getRadius() * -1951828685;
      model.finishDraw();
      return result;
   }

   /**
    * Same steps as getInteractionModel.
    */
   @Override
   ScriptOps3 getCollisionShape(RenderContext context) {
      int flags = 0x800 | (1902932099 * this.flags != 0 ? 5 : 0);
      RenderModel model = this.loadModel(context, flags, this.configId * 1411440047, (byte)0);
      if (model == null) {
         return null;
      }
      Matrix matrix = this.getBounds();
      this.applyModelEffects(context, model, matrix, (byte)2);
      ScriptOps3 result = LocFactory.create(false, -2040393391);
      model.draw(matrix, this.segments[0], 0);
      if (this.effectEmitter != null) {
         SessionState transformState = this.effectEmitter.getSessionState();
         context.submitState(transformState);
      }

      this.ready = model.isDynamic();
      this.extent = model.getRadius() * -1951828685;
      model.finishDraw();
      return result;
   }

   /**
    * Width, height and this value all return the same decoded cached radius.
    */
   @Override
   public int getOffsetAngle(byte dummy) {
      return this.extent * 226463227;
   }

   @Override
   public int getWidth() {
      return this.extent * 226463227;
   }

   @Override
   public int getHeight() {
      return this.extent * 226463227;
   }

   /**
    * Neither box getter supplies a bounding box.
    */
   @Override
   public BoundingBox getRenderModel(RenderContext context) {
      return null;
   }

   @Override
   public BoundingBox getModelAtLevel(RenderContext context, byte dummy) {
      return null;
   }

   /**
    * Builds with flags 0 and only applies the transform and effects, with no draw and no change to
    * ready or extent. reset does the same.
    */
   @Override
   void applyOrientation(RenderContext context, byte dummy) {
      RenderModel model = this.loadModel(context, 0, this.configId * 1411440047, (byte)0);
      if (model != null) {
         this.applyModelEffects(context, model, this.getBounds(), (byte)2);
      }
   }

   /**
    * Applies the matrix to the model, then keeps the emitter in step with the model's child nodes
    * and chains at the current client cycle.
    */
   void applyModelEffects(RenderContext context, RenderModel model, Matrix matrix, byte dummy) {
      model.applyTransform(matrix);
      SceneNode[] scratch = model.getChildNodes();
      ChainNode[] scratchEffects = model.getChains();
      // A new emitter is made only when none exists or the old one is released, and only if the
      // model has child nodes or chains. A model with neither leaves a released emitter in place.
      if ((this.effectEmitter == null || this.effectEmitter.released) && (scratch != null || scratchEffects != null)) {
         this.effectEmitter = EffectEmitter.create(client.cycle, true);
      }

      // An existing emitter is updated even when the model has no nodes or chains, and it then
      // receives nulls for them.
      if (this.effectEmitter != null) {
         this.effectEmitter.update(context, client.cycle, scratch, scratchEffects, false);
         this.effectEmitter.setBounds(this.plane, this.minX, this.maxX, this.minY, this.maxY);
      }
   }

   /**
    * The layer argument is ignored; the answer is the cached dynamic flag.
    */
   @Override
   boolean isBlockingAt(int layer) {
      return this.ready;
   }

   @Override
   void reset(RenderContext context) {
      RenderModel model = this.loadModel(context, 0, this.configId * 1411440047, (byte)0);
      if (model != null) {
         this.applyModelEffects(context, model, this.getBounds(), (byte)2);
      }
   }

   @Override
   boolean isStatic() {
      return this.ready;
   }

   @Override
   final boolean isValidLayer(int layer) {
      return false;
   }

   @Override
   boolean isSolidOnPlane(byte layer) {
      return false;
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
   final boolean hasShadow() {
      return false;
   }

   @Override
   boolean hasAnimation() {
      return false;
   }

   @Override
   final boolean isAnimating() {
      return false;
   }

   @Override
   final boolean isHidden() {
      return false;
   }

   /**
    * The add, remove, clear, plane and render-at hooks each throw IllegalStateException, so scene
    * code must not route this entity through them.
    */
   @Override
   final void onAdd() {
      throw new IllegalStateException();
   }

   @Override
   final void renderAt(RenderContext context, SceneEntity node, int modelX, int modelZ, int locHash, boolean flag) {
      throw new IllegalStateException();
   }

   @Override
   final void renderLinked(RenderContext context, SceneEntity node, int modelX, int modelZ, int locHash, boolean flag) {
      throw new IllegalStateException();
   }

   @Override
   final void addToScene(RenderContext context, SceneEntity node, int modelX, int modelZ, int locHash, boolean flag, int extra) {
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
   final void setPlane(byte plane) {
      throw new IllegalStateException();
   }

   @Override
   boolean isMovable() {
      return false;
   }

   /**
    * All three variant getters return the same decoded variantIndex.
    */
   public int getVariantCopy() {
      return this.variantIndex * 666312247;
   }

   public int getVariantValue() {
      return this.variantIndex * 666312247;
   }

   public int getVariantIndex(byte dummy) {
      return this.variantIndex * 666312247;
   }

   /**
    * Encodes configId, flags and variantIndex, then looks up the definition using the decoded
    * configId. An animation is set up only when shadowLevel decodes to something other than -1.
    */
   public AnimatedLocEntity(Scene scene, int configId, int animHash, int level, int upperLevel, int originX, int sceneX, int sceneZ, int localX, int localZ, int boundX, int boundZ, int flags, boolean overrideLoop, int variantIndex) {
      super(scene, level, upperLevel, originX, sceneX, sceneZ, localX, localZ, boundX, boundZ, false, (byte)0);
      this.extent = 0;
      this.ready = true;
      this.variantIndex = 0;
      this.configId = configId * 1979881807;
      this.flags = 223567403 * flags;
      this.variantIndex = variantIndex * 1039726471;
      LocDefinition2 locDefinition = (LocDefinition2)ScriptDispatcher.batch.lookup(this.configId * 1411440047, -1647394829);
      int shadowLevel = 1745152905 * locDefinition.shadowLevel;
      if (shadowLevel != -1) {
         this.sequencePlayer = new EntitySequencePlayer(this, false);
         // The mode is 0 when the definition plays from the start and 2 otherwise, and
         // overrideLoop forces 1. For example, animationFromStart false with overrideLoop true
         // gives 1.
         int loopMode = locDefinition.animationFromStart ? 0 : 2;
         if (overrideLoop) {
            loopMode = 1;
         }

         // shadowLevel is passed as the sequence and animHash as given.
         this.sequencePlayer.setSequenceFull(shadowLevel, animHash, loopMode, false, (byte)12);
      }

      // One part is requested; the draw calls use index 0 of segments.
      this.allocateParts(1, (byte)-79);
   }

   /**
    * Stops the emitter when one exists and does nothing otherwise.
    */
   public void stopEffect(int radius) {
      if (this.effectEmitter != null) {
         this.effectEmitter.stop();
      }
   }

   /**
    * Advances only while a player exists and is unfinished; setAnimatorPosition behaves
    * identically.
    */
   public final void setAnimatorFrame(int frame, byte dummy) {
      if (this.sequencePlayer != null && !this.sequencePlayer.isFinished(807839788)) {
         this.sequencePlayer.advanceFrames(frame, -1995342551);
      }
   }

   /**
    * True only when a player exists and has no pending delay; isAnimationQueued returns the same.
    */
   public final boolean hasPendingAnimation() {
      return this.sequencePlayer != null && !this.sequencePlayer.hasPendingDelay(255984540) ? true : false;
   }

   /**
    * True when there is no player or it has finished; canAnimate returns the same.
    */
   public final boolean isAnimatorReady() {
      return this.sequencePlayer != null && !this.sequencePlayer.isFinished(1774536785) ? false : true;
   }

   public final void setAnimatorPosition(int position) {
      if (this.sequencePlayer != null && !this.sequencePlayer.isFinished(945644578)) {
         this.sequencePlayer.advanceFrames(position, -1359094476);
      }
   }

   public final boolean isAnimationQueued(byte dummy) {
      return this.sequencePlayer != null && !this.sequencePlayer.hasPendingDelay(255984540) ? true : false;
   }

   public final boolean canAnimate(byte dummy) {
      return this.sequencePlayer != null && !this.sequencePlayer.isFinished(768052877) ? false : true;
   }
}

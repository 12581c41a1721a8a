/**
 * Represents a non-player character in the scene: it holds a definition that may be swapped for a
 * variant by the current variable values, a queue of path tiles, and a model that is rebuilt for
 * each draw or hit test. buildModel fills models[0], and every draw or pick method first calls it
 * and then sets each models slot back to null when done, so models hold no data between calls.
 * Many getters come in identical groups (varp, icon, position, pick id, kind); each resolves the
 * transformed definition first and falls back to the base one. Scene-entity hooks that do not
 * apply to npcs throw IllegalStateException, so those paths must not be used with an npc.
 */
public class NpcEntity extends PathingEntity {
   /**
    * Set from the definition's id by setDefinition, and only when its updateId flag is true.
    */
   public int definitionId;
   /**
    * Picked at random by randomizeAnimationOffsets from six choices or twelve, depending on a
    * preference. Passed as the last tint argument when the definition has randomTint.
    */
   int animationVariant;
   /**
    * Six slots, paired by index with offsetXs and written only through setOffset; a slot outside 0
    * to 5 throws ArrayIndexOutOfBoundsException.
    */
   int[] offsetYs;
   int[] offsetXs;
   public static int defaultAnimationA = -977600907;
   public static int defaultAnimationB = 1734572447;
   public int moveSpeed;
   /**
    * Set to null by setDefinition when clearOverrides is true and the new definition is not null.
    */
   public FixedSlots fixedSlots;
   /**
    * Passed into NpcDefinition.getModel on each model build.
    */
   public AnimationSequence animationSequence;
   /**
    * Copied from the definition's name by setDefinition when updateName is true; a null definition
    * leaves it unchanged.
    */
   public String displayName;
   /**
    * When this reads as anything other than -1, the varp getters return it directly and skip the
    * definition lookup.
    */
   public int cachedVarp;
   /**
    * Null until setDefinition runs. Many getters (icons, varps, transformable, visibility) read it
    * without a null check, so they need a definition set first; the draw and hit-test methods
    * check for null themselves.
    */
   public NpcDefinition definition;
   /**
    * animOffsetA, animOffsetB and animOffsetC are drawn at random and passed, in that order, as
    * the first three tint arguments when the definition has randomTint.
    */
   int animOffsetA;
   int animOffsetB;
   int animOffsetC;
   public int lastTargetId;
   public int extraState;
   // The update cycle that last listed this npc; one left behind is dropped.
   public int updateCycle;
   /**
    * Nonzero means a fade is running. buildModel recomputes it from the elapsed cycles on each
    * build and sets it to zero once the fade duration has passed.
    */
   int fadeAlpha;
   /**
    * Stamped with client.cycle when a fade starts; buildModel measures elapsed time from it.
    */
   int fadeStart;

   /**
    * Npcs are never added through this scene hook.
    */
   @Override
   final void onAdd() {
      // Throws unconditionally, so any caller that reaches this with an npc fails at once.
      throw new IllegalStateException();
   }

   /**
    * Returns the scene slot index. getEntityIndex and getNodeIndex return the same value, and the
    * pick, selection, click and hover ids are this value plus one.
    */
   @Override
   public int getIndex() {
      return -1633046203 * this.index;
   }

   /**
    * Starts a fade. fadeAlpha becomes nonzero and the current cycle is recorded, and buildModel
    * then lowers the alpha over the definition's fadeDuration. resetHitFade and resetHitFadeAlt do
    * exactly the same thing.
    */
   public void startHitFade(int dummy) {
      this.fadeAlpha = -505545345;
      this.fadeStart = 1324815079 * client.cycle;
   }

   /**
    * Math.random() times n truncated gives 0 to n-1, so the three tint values land in 32 to 35, 3
    * to 4 and 16 to 18. The variant lands in 0 to 5 when the handler19 preference is 1, and in 0
    * to 11 otherwise. Both constructors call this, so each npc gets its own tint.
    */
   void randomizeAnimationOffsets(short dummy) {
      this.animOffsetA = (32 + (int)(Math.random() * 4.0D)) * -702472135;
      this.animOffsetB = (3 + (int)(Math.random() * 2.0D)) * 2068249793;
      this.animOffsetC = (16 + (int)(Math.random() * 3.0D)) * 1974497191;
      if(ClientState.preferences.handler19.getValue(246135484) == 1) {
         this.animationVariant = (int)(Math.random() * 6.0D) * -143188195;
      } else {
         this.animationVariant = (int)(Math.random() * 12.0D) * -143188195;
      }

   }

   /**
    * Npcs report themselves as never hidden.
    */
   @Override
   final boolean isHidden() {
      return false;
   }

   /**
    * Replaces the definition and then applies the three optional updates, but only when the new
    * definition is not null. A null definition is stored, while the old name, id and fixedSlots
    * stay. The particle system, if any, restarts even when the same definition is passed again.
    */
   public void setDefinition(NpcDefinition newDefinition, boolean updateName, boolean updateId, boolean clearOverrides, int dummy) {
      // An open menu that targets this npc is closed when its definition changes
      if(newDefinition != this.definition && ContextMenu.layoutActive && MenuTargets.targets(this.index * -1633046203, (byte)66)) {
         ContextMenu.closeMenu();
      }

      this.definition = newDefinition;
      if(this.definition != null) {
         if(updateName) {
            this.displayName = this.definition.name;
         }

         if(updateId) {
            this.definitionId = -795680337 * this.definition.id;
         }

         if(clearOverrides) {
            this.fixedSlots = null;
         }
      }

      if(this.particleSystem != null) {
         this.particleSystem.restart();
      }

   }

   /**
    * getEntityType, getType and getKind all return kindNpc.
    */
   @Override
   public ActorKind getEntityType() {
      return ActorKind.kindNpc;
   }

   /**
    * Linked rendering is not supported for npcs and throws if reached.
    */
   @Override
   final void renderLinked(RenderContext context, SceneEntity other, int x, int y, int z, boolean flag) {
      throw new IllegalStateException();
   }

   /**
    * Pushes one tile step onto the front of the path, starting from the current head pathX[0],
    * pathY[0]. Direction ids 0 to 7 move x and y by one tile or diagonally; for example, id 2 from
    * head (10,10) queues (11,9). An id outside 0 to 7 changes neither coordinate, so the head tile
    * is queued again. stepType is stored as a byte.
    */
   public final void queueWalkStep(Direction direction, int stepType, int dummy) {
      int x = this.pathX[0];
      int y = this.pathY[0];
      switch(direction.id * -771107537) {
      case 0:
         ++x;
         break;
      case 1:
         ++y;
         break;
      case 2:
         ++x;
         --y;
         break;
      case 3:
         --y;
         break;
      case 4:
         --x;
         --y;
         break;
      case 5:
         --x;
         break;
      case 6:
         --x;
         ++y;
         break;
      case 7:
         ++x;
         ++y;
      }

      // When the running sequence's walkAnimation check equals 1, the move interrupts it: queued
      // frames are dropped and the sequence is reset to -1.
      if(this.animator.hasSequenceC(528950740) && this.animator.getSequenceDefinition(-985246522).walkAnimation * 1653751341 == 1) {
         this.queuedFrames = null;
         this.animator.setSequenceDefault(-1, (byte) -15);
      }

      // Each active effect whose LocDefinition2 has stopsOnMove, and whose shadowLevel entry has
      // the same walkAnimation check equal to 1, is stopped and has its effectId reset, so those
      // effects end when the npc steps.
      for(int i = 0; i < this.effects.length; ++i) {
         if(-1 != this.effects[i].effectId * 1275557173) {
            LocDefinition2 locDefinition = (LocDefinition2)ScriptDispatcher.batch.lookup(this.effects[i].effectId * 1275557173, -948398067);
            if(locDefinition.stopsOnMove && locDefinition.shadowLevel * 1745152905 != -1 && ((EntityDefinition)EntryTable.bundle.lookup(1745152905 * locDefinition.shadowLevel, -117745405)).walkAnimation * 1653751341 == 1) {
               this.effects[i].animator.setSequenceDefault(-1, (byte) 87);
               this.effects[i].effectId = -1804399901;
            }
         }
      }

      // The count grows by one until it reaches pathX.length - 1. After that the shift below drops
      // the oldest step; with arrays of 10, the count stays at 9.
      if(this.pathLength * -360483503 < this.pathX.length - 1) {
         this.pathLength += 918614961;
      }

      // Copies from the tail toward the head so each entry is moved before it is overwritten,
      // which opens slot 0 for the new step.
      for(int step = this.pathLength * -360483503; step > 0; --step) {
         this.pathX[step] = this.pathX[step - 1];
         this.pathY[step] = this.pathY[step - 1];
         this.pathStepTypes[step] = this.pathStepTypes[step - 1];
      }

      this.pathX[0] = x;
      this.pathY[0] = y;
      this.pathStepTypes[0] = (byte)stepType;
   }

   /**
    * Reads definition.transformable with no null check. isTransformableSwitch and
    * isTransformableCheck return the same value.
    */
   boolean isTransformable() {
      return this.definition.transformable;
   }

   /**
    * Calls setDefinition with all three flags set, so the name, the id and the cleared fixedSlots
    * all follow the new definition.
    */
   public void setDefinitionDefault(NpcDefinition newDefinition, byte dummy) {
      this.setDefinition(newDefinition, true, true, true, -817422067);
   }

   @Override
   public int getPickId() {
      return -1633046203 * this.index + 1;
   }

   public final boolean hasDefinition(int dummy) {
      return this.definition == null?false:true;
   }

   /**
    * Resolves the varp in three tiers: cachedVarp if set, then the transformed definition's varp
    * if it resolves and is not -1, then the base definition's varp, even when that is -1.
    * getCachedVarp, getActiveVarp, getCurrentVarp and getEffectiveVarp use the same logic.
    */
   @Override
   int getRenderVarp(int dummy) {
      if(1600138475 * this.cachedVarp != -1) {
         return 1600138475 * this.cachedVarp;
      } else {
         if(this.definition.transforms != null) {
            NpcDefinition transformed = this.definition.transform(WorldScene.varProvider, WorldScene.varProvider, 820030037);
            if(transformed != null && -1 != 1213096367 * transformed.varp) {
               return transformed.varp * 1213096367;
            }
         }

         return 1213096367 * this.definition.varp;
      }
   }

   /**
    * Passed to LocFactory.create by the three full draw methods.
    */
   boolean isTransformableSwitch(byte dummy) {
      return this.definition.transformable;
   }

   /**
    * Prefers the transformed definition's invertedOffset, then the base definition's value, and
    * falls back to the superclass value only when both are -1 or the transform resolves to null.
    */
   @Override
   public int getInvertedOffset(int dummy) {
      if(this.definition.transforms != null) {
         NpcDefinition transformed = this.definition.transform(WorldScene.varProvider, WorldScene.varProvider, 820030037);
         if(transformed != null && -1 != -1988779501 * transformed.invertedOffset) {
            return transformed.invertedOffset * -1988779501;
         }
      }

      return -1988779501 * this.definition.invertedOffset != -1?this.definition.invertedOffset * -1988779501:super.getInvertedOffset(-666466686);
   }

   /**
    * Sets the initial sentinel values, gives the entity six zeroed offset slots, and rolls the
    * random tint before the npc is drawn.
    */
   public NpcEntity(Scene scene, int slot) {
      super(scene, slot, ActorKind.kindNpc);
      this.lastTargetId = -1411510247;
      this.moveSpeed = -1228421827;
      this.cachedVarp = -2059606979;
      this.offsetXs = new int[6];
      this.offsetYs = new int[6];
      this.randomizeAnimationOffsets((short)15173);
   }

   /**
    * Returns 0 without a definition; otherwise returns the definition's level. getBaseLevel and
    * getTopLevel match this.
    */
   @Override
   int getLevel(int dummy) {
      return this.definition == null?0:this.definition.level * 623563523;
   }

   /**
    * Npcs never report a valid layer.
    */
   @Override
   final boolean isValidLayer(int dummy) {
      return false;
   }

   /**
    * Direct scene insertion is not supported for npcs and throws if reached.
    */
   @Override
   final void addToScene(RenderContext context, SceneEntity other, int x, int y, int z, boolean flag, int dummy) {
      throw new IllegalStateException();
   }

   /**
    * Plane changes go through teleportTo; this hook throws.
    */
   @Override
   final void setPlane(byte dummy) {
      throw new IllegalStateException();
   }

   /**
    * getOffsetX, getOffsetY and setOffset share the six-slot arrays; the slot must be 0 to 5.
    */
   public int getOffsetX(int slot, int dummy) {
      return this.offsetXs[slot];
   }

   public int getOffsetY(int slot, int dummy) {
      return this.offsetYs[slot];
   }

   public void setOffset(int slot, int x, int y, byte dummy) {
      this.offsetXs[slot] = x;
      this.offsetYs[slot] = y;
   }

   /**
    * Moves the npc to tile (x, y) on newPlane. It stops animations and effects that end on
    * movement, then either queues the tile as a normal step or resets the path and snaps the world
    * transform onto the tile. size offsets the snapped position within the tile.
    */
   public void teleportTo(int newPlane, int x, int y, boolean forceJump, int size, int dummy) {
      // Sets plane and renderPlane together; on a bridge tile only renderPlane is raised by one,
      // so the npc draws one level up while its logical plane stays the same.
      this.plane = this.renderPlane = (byte)newPlane;
      if(client.sceneLoader.getCollisionMap((byte) 46).isBridge(x, y, 1159687807)) {
         ++this.renderPlane;
      }

      // Applies the same interruption rule as queueWalkStep, so a teleport ends the same sequences
      // and effects that a step would.
      if(this.animator.hasSequenceC(2026021607) && this.animator.getSequenceDefinition(-1137345642).walkAnimation * 1653751341 == 1) {
         this.queuedFrames = null;
         this.animator.setSequenceDefault(-1, (byte)1);
      }

      for(int i = 0; i < this.effects.length; ++i) {
         if(1275557173 * this.effects[i].effectId != -1) {
            LocDefinition2 locDefinition = (LocDefinition2)ScriptDispatcher.batch.lookup(1275557173 * this.effects[i].effectId, -542254193);
            if(locDefinition.stopsOnMove && 1745152905 * locDefinition.shadowLevel != -1 && ((EntityDefinition)EntryTable.bundle.lookup(1745152905 * locDefinition.shadowLevel, 2037743334)).walkAnimation * 1653751341 == 1) {
               this.effects[i].animator.setSequenceDefault(-1, (byte)18);
               this.effects[i].effectId = -1804399901;
            }
         }
      }

      // Moves of up to 8 tiles extend the path; anything else snaps to the target
      if(!forceJump) {
         int dx = x - this.pathX[0];
         int dy = y - this.pathY[0];
         // For example, from head (10,10) a target of (18,3) gives dx 8 and dy -7, which is inside
         // the range and queued. A target of (19,10) gives dx 9, so the code falls through and
         // snaps.
         if(dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
            if(-360483503 * this.pathLength < this.pathX.length - 1) {
               this.pathLength += 918614961;
            }

            for(int step = this.pathLength * -360483503; step > 0; --step) {
               this.pathX[step] = this.pathX[step - 1];
               this.pathY[step] = this.pathY[step - 1];
               this.pathStepTypes[step] = this.pathStepTypes[step - 1];
            }

            this.pathX[0] = x;
            this.pathY[0] = y;
            // A short move is always queued as a normal step, unlike queueWalkStep, which takes
            // the step type from its caller.
            this.pathStepTypes[0] = StepType.normal.value;
            return;
         }
      }

      // Clearing the count and step timers leaves no pending steps, so the npc does not walk back
      // along the old path.
      this.pathLength = 0;
      this.stepTimer = 0;
      this.stepCount = 0;
      this.pathX[0] = x;
      this.pathY[0] = y;
      // Starts from a copy of the current position, so y stays as it was. x and z become tile
      // shifted by 9 plus size shifted by 8; for tile 10 and size 1 that is 5120 + 256 = 5376. The
      // copy is handed back with free() after applyMatrix has used it.
      Position position = Position.acquireCopy(this.getWorldTransform().position);
      position.x = (this.pathX[0] << 9) + (size << 8);
      position.z = (this.pathY[0] << 9) + (size << 8);
      this.applyMatrix(position);
      position.free();
      if(this.particleSystem != null) {
         this.particleSystem.restart();
      }

   }

   /**
    * Returns null when an entry exists but has no name, and otherwise returns the entry as is,
    * which may itself be null. getLabelEntry and getTextEntry match this.
    */
   @Override
   public ProfileEntry getProfileEntry(int dummy) {
      return this.profileEntry != null && this.profileEntry.name == null?null:this.profileEntry;
   }

   /**
    * Shows text over the npc for TickScale's factor times the config headModel value.
    * showChatTextDefault does exactly the same thing.
    */
   public void showChatText(String text, int colour, int effect, int dummy) {
      int duration = TickScale.getFactor(-350071312) * (ConfigStore.configDef.headModel * -1152799457);
      this.setOverheadText(text, colour, effect, duration, (byte)43);
   }

   @Override
   public int getSelectionId(int dummy) {
      return -1633046203 * this.index + 1;
   }

   @Override
   public ActorKind getType(int dummy) {
      return ActorKind.kindNpc;
   }

   @Override
   public int getEntityIndex(int dummy) {
      return this.index * -1633046203;
   }

   /**
    * Adds the scene's origin base to the transform's x and z and negates y. getPosition,
    * getScenePosition and getMapPosition compute the same coordinate.
    */
   @Override
   public Coordinate getWorldPosition(byte dummy) {
      MapRegion origin = client.sceneLoader.getCurrentOrigin((byte) 43);
      return new Coordinate(this.plane, (int)this.getWorldTransform().position.x + origin.baseX * 289285632, -((int)this.getWorldTransform().position.y), (int)this.getWorldTransform().position.z + origin.baseY * -522412544);
   }

   /**
    * Only the first Euler angle is set, from the orientation target in radians; the other two are
    * zero. The acquired matrix goes to the caller. getOrientationRotation does exactly the same
    * thing.
    */
   @Override
   public Matrix4 getRotation(int dummy) {
      Matrix4 rotation = Matrix4.acquire();
      rotation.setEuler(TrigTables.toRadians(1345871655 * this.orientation.target), 0.0F, 0.0F);
      return rotation;
   }

   /**
    * Returns a freshly acquired Position without setting any field; getPivot and getAnchor do the
    * same.
    */
   @Override
   public Position getVelocity(byte dummy) {
      return Position.acquire();
   }

   /**
    * False only when the definition has transforms and none resolves for the current variables;
    * true otherwise. isActive, isPresent and isLoaded use the same test.
    */
   @Override
   public boolean isTransformVisible(int dummy) {
      return this.definition.transforms != null && this.definition.transform(WorldScene.varProvider, WorldScene.varProvider, 820030037) == null?false:true;
   }

   /**
    * Prefers the transformed definition's iconIndex when it resolves and is not -1, and otherwise
    * returns the base value. getIconIndexFor, getCurrentIcon, getActiveIcon and getDisplayIcon are
    * identical.
    */
   @Override
   public int getIconIndex() {
      if(this.definition.transforms != null) {
         NpcDefinition transformed = this.definition.transform(WorldScene.varProvider, WorldScene.varProvider, 820030037);
         if(transformed != null && -1 != transformed.iconIndex * 1357588937) {
            return 1357588937 * transformed.iconIndex;
         }
      }

      return 1357588937 * this.definition.iconIndex;
   }

   @Override
   public ActorKind getKind() {
      return ActorKind.kindNpc;
   }

   @Override
   public int getIconIndexFor(int dummy) {
      if(this.definition.transforms != null) {
         NpcDefinition transformed = this.definition.transform(WorldScene.varProvider, WorldScene.varProvider, 820030037);
         if(transformed != null && -1 != transformed.iconIndex * 1357588937) {
            return 1357588937 * transformed.iconIndex;
         }
      }

      return 1357588937 * this.definition.iconIndex;
   }

   /**
    * Npcs report no shadow through this hook; the full draw methods draw their own ground model
    * instead.
    */
   @Override
   final boolean hasShadow() {
      return false;
   }

   @Override
   public Coordinate getPosition() {
      MapRegion origin = client.sceneLoader.getCurrentOrigin((byte) 125);
      return new Coordinate(this.plane, (int)this.getWorldTransform().position.x + origin.baseX * 289285632, -((int)this.getWorldTransform().position.y), (int)this.getWorldTransform().position.z + origin.baseY * -522412544);
   }

   /**
    * Builds the current model into models[0], adding flags for tilt, tint and fade, and returns
    * false if the definition gives no model. On success it updates height, radius, bounds and
    * tilt, applies the tint and alpha, and then calls applyAnimationOffsets. Callers must null the
    * models slots after use.
    */
   boolean buildModel(RenderContext context, int flags, int dummy) {
      // Keeps the caller's flags so that applyAnimationOffsets receives them without the bits
      // added below.
      int originalFlags = flags;
      AnimationSet animationSet = this.getAnimationSet(1848412521);
      // The action sequence is used only when it has a sequence and no pending delay. The movement
      // sequence is used only when it has a sequence and either does not yield to actions or no
      // action sequence is in use.
      SequencePlayer sequence = this.animator.hasSequenceC(-37544151) && !this.animator.hasPendingDelay(255984540)?this.animator:null;
      MovementSequencePlayer movement = this.movementAnimator.hasSequenceC(-46554357) && (!this.movementAnimator.yieldsToAction || sequence == null)?this.movementAnimator:null;
      int footprintWidth = animationSet.footprintWidth * 1146992267;
      int footprintLength = animationSet.footprintLength * -1548054181;
      // Any nonzero footprint or adjust value adds the low three flag bits to the build.
      if(footprintWidth != 0 || footprintLength != 0 || animationSet.adjustX * 2034873695 != 0 || animationSet.adjustZ * -1075891813 != 0) {
         flags |= 7;
      }

      // The tint applies only when tintAlpha is nonzero and tintStart is less than or equal to the
      // cycle, which is less than tintEnd; for start 100 and end 110, cycles 100 to 109 are
      // tinted.
      boolean tinted = this.tintAlpha != 0 && client.cycle >= this.tintStart * 556854353 && client.cycle < 1539439317 * this.tintEnd;
      if(tinted) {
         flags |= 0x80000;
      }

      // Fades the model out over the definition's fade duration
      boolean fading = false;
      if(-939082623 * this.fadeAlpha != 0) {
         NpcDefinition fadeDefinition = this.definition.transforms != null?this.definition.transform(WorldScene.varProvider, WorldScene.varProvider, 820030037):this.definition;
         // The alpha is 255 minus elapsed*255/duration. With a duration of 50, 10 elapsed cycles
         // give 204 and 25 give 128. With a duration of zero or less, the check fails, so the fade
         // ends without dividing. A transform that resolves to null also ends it.
         if(fadeDefinition != null && client.cycle < fadeDefinition.fadeDuration * 1475452847 + 683925719 * this.fadeStart) {
            this.fadeAlpha = (255 - (client.cycle - 683925719 * this.fadeStart) * 255 / (fadeDefinition.fadeDuration * 1475452847)) * -1012563071;
            fading = true;
         } else {
            this.fadeAlpha = 0;
         }
      }

      if(fading) {
         // Requests a model build that allows the alpha change applied further down.
         flags |= 0x100;
      }

      int angle = this.orientation.getAngle(-860342304);
      // The angle is read once and reused for the tilt and for applyAnimationOffsets.
      RenderModel model = this.models[0] = this.definition.getModel(context, flags, DefCache.animationSets, WorldScene.varProvider, WorldScene.varProvider, sequence, movement, this.layerAnimators, this.layerIds, angle, this.animationSequence, this.getRenderVarp(201091009), false, (byte)37);
      if(model == null) {
         return false;
      } else {
         // Height and radius are read before finish() and before any tilt is applied.
         this.modelHeight = model.getHeight() * -1578672881;
         this.modelRadius = model.getRadius() * -1063727659;
         model.finish();
         this.updateBounds(model, -2023596988);
         // With a footprint, the tilt is limited by maxPitch and maxRoll, and the resulting pitch,
         // roll and vertical offset are applied to the model. Otherwise the tilt is computed over
         // a size-based square with zero limits, and no rotation is applied here.
         if(footprintWidth != 0 || footprintLength != 0) {
            this.updateTilt(angle, footprintWidth, footprintLength, animationSet.maxPitch * -1291668483, animationSet.maxRoll * 1757947053, (byte)-39);
            if(2067582123 * this.pitch != 0) {
               this.models[0].rotateX(2067582123 * this.pitch);
            }

            if(this.roll * 1551871541 != 0) {
               this.models[0].rotateZ(this.roll * 1551871541);
            }

            if(-2025862193 * this.verticalOffset != 0) {
               this.models[0].translate(0, -2025862193 * this.verticalOffset, 0);
            }
         } else {
            this.updateTilt(angle, this.getSize(1390178159) << 9, this.getSize(1390178159) << 9, 0, 0, (byte) 101);
         }

         if(tinted) {
            // Only the low 8 bits of tintAlpha are passed.
            model.tint(this.tintHue, this.tintSaturation, this.tintLightness, this.tintAlpha & 255);
         }

         if(fading) {
            // fadeAlpha is cast to a byte, so the 0 to 255 range passes through as its bit
            // pattern.
            model.applyAlpha((byte)(this.fadeAlpha * -939082623), null);
         }

         this.applyAnimationOffsets(context, animationSet, originalFlags, footprintWidth, footprintLength, angle, (short)11601);
         return true;
      }
   }

   /**
    * Same value as getPickId.
    */
   @Override
   public int getClickId() {
      return -1633046203 * this.index + 1;
   }

   @Override
   public Matrix4 getOrientationRotation() {
      Matrix4 rotation = Matrix4.acquire();
      rotation.setEuler(TrigTables.toRadians(1345871655 * this.orientation.target), 0.0F, 0.0F);
      return rotation;
   }

   @Override
   public Position getPivot() {
      return Position.acquire();
   }

   /**
    * Performs the full draw pass. It builds the model, eases the elevation, draws an optional
    * ground model, sizes the segment buffers, renders attachments and models, submits particles,
    * and then releases the models. It returns null when there is no definition or the build fails.
    * getAnimatedMesh and getCollisionShape repeat these steps exactly.
    */
   @Override
   ScriptOps3 getInteractionModel(RenderContext context, int dummy) {
      if(this.definition != null && this.buildModel(context, 526336, 1979632895)) {
         Matrix bounds = this.getBounds();
         LocPosition transform = this.getWorldTransform();
         Matrix matrix = context.getScratchMatrix();
         int angle = this.orientation.getAngle(-860342304);
         // The tile is found by shifting the world x and z right by 9; x 5376 gives tile 10.
         ActorSlotHolder tile = this.scene.tiles[this.plane][(int)transform.position.x >> 9][(int)transform.position.z >> 9];
         if(tile != null && tile.subNodeE != null) {
            // The elevation moves a tenth of the way toward the tile height on each call; at 100
            // with height 50, the difference is 50 and the new value is 95. With no height node,
            // it decays toward zero instead: 100 becomes 90.
            int heightDelta = -162389771 * this.elevation - tile.subNodeE.height;
            this.elevation = (int)((float)(this.elevation * -162389771) - (float)heightDelta / 10.0F) * 1276218205;
         } else {
            this.elevation = (int)((float)(this.elevation * -162389771) - (float)(-162389771 * this.elevation) / 10.0F) * 1276218205;
         }

         matrix.copyFrom(bounds);
         // Lifts the draw matrix by 20 plus the eased elevation.
         matrix.translate(0.0F, (float)(-20 - -162389771 * this.elevation), 0.0F);
         AnimationSet animationSet = this.getAnimationSet(1154431826);
         NpcDefinition activeDefinition = this.definition.transforms != null?this.definition.transform(WorldScene.varProvider, WorldScene.varProvider, 820030037):this.definition;
         boolean hasShape = activeDefinition.customShape != null;
         this.dynamic = false;
         ScriptOps3 result = null;
         // The ground model is drawn only when the handler17 preference flag is 1 and both the
         // active definition and the animation set allow it.
         if(ClientState.preferences.handler17.getFlagValue(-1385558365) == 1 && activeDefinition.castsShadow && animationSet.castsShadow) {
            SequencePlayer sequence = this.animator.hasSequenceC(1501977917) && this.animator.hasPendingDelay(255984540)?this.animator:null;
            MovementSequencePlayer movement = this.movementAnimator.hasSequenceC(393281299) && (!this.movementAnimator.yieldsToAction || sequence == null)?this.movementAnimator:null;
            short overlayId = ConfigStore.configDef.overrideId;
            byte overlayParam = ConfigStore.configDef.overrideType;
            // A definition overlayId above -1 replaces the config defaults for both the id and the
            // parameter.
            if(this.definition.overlayId > -1) {
               overlayId = this.definition.overlayId;
               overlayParam = this.definition.overlayParam;
            }

            RenderModel shadow;
            // An overlay model is used when an overlay id exists and the handler19 preference is
            // 1. Otherwise a ring is built from the size, the ground colours masked to 16 bits and
            // the alphas masked to 8 bits.
            if(overlayId > -1 && ClientState.preferences.handler19.getValue(42822237) == 1) {
               shadow = ClientScript.createTransformedModel(context, angle, 2067582123 * this.pitch, this.roll * 1551871541, this.verticalOffset * -2025862193, this.models[0], overlayId, overlayParam, movement != null?movement:sequence, -2026524781);
            } else {
               shadow = ProceduralModelCache.buildRingModel(context, angle, 2067582123 * this.pitch, this.roll * 1551871541, this.verticalOffset * -2025862193, this.definition.size * 396126073, this.models[0], this.definition.groundColourA & '\uffff', this.definition.groundColourB & '\uffff', this.definition.groundAlphaA & 255, this.definition.groundAlphaB & 255, movement != null?movement:sequence, 2038102410);
            }

            // The ground model is drawn with the depth test off and then restored. Without a
            // custom shape, it takes the extra segment at index models.length, so buffers are
            // grown to models.length + 1.
            if(shadow != null) {
               result = LocFactory.create(this.isTransformableSwitch((byte)0), -126917208);
               this.dynamic = true;
               context.setDepthTest(false);
               if(hasShape) {
                  shadow.render(matrix, null, 0);
               } else {
                  if(this.segments == null || this.segments.length < this.models.length + 1) {
                     this.allocateBuffers(1 + this.models.length);
                  }

                  shadow.render(matrix, this.segments[this.models.length], 0);
               }

               context.setDepthTest(true);
            }
         }

         // A custom shape needs exactly one segment, so a larger array is reallocated down to 1,
         // and the models then render without segments. Otherwise the buffers are only grown,
         // never shrunk, to at least models.length.
         if(hasShape) {
            if(this.segments == null || this.segments.length > 1) {
               this.allocateBuffers(1);
            }

            context.renderShape(matrix, this.segments[0], activeDefinition.customShape);
         } else if(this.segments == null || this.segments.length < this.models.length) {
            this.allocateBuffers(this.models.length);
         }

         // A result is created even when no ground model was drawn, so a successful build never
         // returns null.
         if(result == null) {
            result = LocFactory.create(this.isTransformableSwitch((byte)0), -2037687902);
         }

         this.renderAttachments(context, this.models, matrix, false, -2121669039);

         // Slots that built no model have their segment marked inactive, so stale geometry is not
         // drawn; with a custom shape there are no per-model segments to clear.
         for(int i = 0; i < this.models.length; ++i) {
            if(this.models[i] != null) {
               if(this.definition.randomTint) {
                  this.models[i].tint(this.animOffsetA * 136891913, this.animOffsetB * 1519883073, this.animOffsetC * 875120663, this.animationVariant * -1904174283);
               }

               if(hasShape) {
                  this.models[i].render(matrix, null, 0);
               } else {
                  this.models[i].render(matrix, this.segments[i], 0);
               }
            } else if(!hasShape) {
               this.segments[i].active = false;
            }
         }

         if(this.particleSystem != null) {
            SessionState batch = this.particleSystem.getBatch();
            context.submitState(batch);
         }

         // Models are released after drawing, so every call rebuilds them through buildModel.
         // dynamic ends true if the shadow was drawn or any model has dynamic effects.
         for(int i = 0; i < this.models.length; ++i) {
            if(this.models[i] != null) {
               this.dynamic |= this.models[i].hasEffects();
            }

            this.models[i] = null;
         }

         // Records the frame of this draw.
         this.lastDrawCycle = -433147349 * client.renderFrame;
         return result;
      } else {
         return null;
      }
   }

   /**
    * Returns no bounding box for npcs; getModelAtLevel does the same.
    */
   @Override
   public BoundingBox getRenderModel(RenderContext renderContext) {
      return null;
   }

   /**
    * Repeats getInteractionModel step for step: the same flags, elevation easing, ground model,
    * buffer sizing, release of the models and frame stamp.
    */
   @Override
   ScriptOps3 getAnimatedMesh(RenderContext context) {
      // Returns null when there is no definition or buildModel fails, with no elevation change in
      // that case.
      if(this.definition != null && this.buildModel(context, 526336, 1859469296)) {
         Matrix bounds = this.getBounds();
         LocPosition transform = this.getWorldTransform();
         Matrix matrix = context.getScratchMatrix();
         int angle = this.orientation.getAngle(-860342304);
         ActorSlotHolder tile = this.scene.tiles[this.plane][(int)transform.position.x >> 9][(int)transform.position.z >> 9];
         if(tile != null && tile.subNodeE != null) {
            int heightDelta = -162389771 * this.elevation - tile.subNodeE.height;
            this.elevation = (int)((float)(this.elevation * -162389771) - (float)heightDelta / 10.0F) * 1276218205;
         } else {
            this.elevation = (int)((float)(this.elevation * -162389771) - (float)(-162389771 * this.elevation) / 10.0F) * 1276218205;
         }

         matrix.copyFrom(bounds);
         // Applies the same 20-unit lift plus elevation as the other full draws.
         matrix.translate(0.0F, (float)(-20 - -162389771 * this.elevation), 0.0F);
         AnimationSet animationSet = this.getAnimationSet(-325579219);
         NpcDefinition activeDefinition = this.definition.transforms != null?this.definition.transform(WorldScene.varProvider, WorldScene.varProvider, 820030037):this.definition;
         boolean hasShape = activeDefinition.customShape != null;
         this.dynamic = false;
         ScriptOps3 result = null;
         if(ClientState.preferences.handler17.getFlagValue(-1459038949) == 1 && activeDefinition.castsShadow && animationSet.castsShadow) {
            SequencePlayer sequence = this.animator.hasSequenceC(813496880) && this.animator.hasPendingDelay(255984540)?this.animator:null;
            MovementSequencePlayer movement = this.movementAnimator.hasSequenceC(840114172) && (!this.movementAnimator.yieldsToAction || sequence == null)?this.movementAnimator:null;
            short overlayId = ConfigStore.configDef.overrideId;
            byte overlayParam = ConfigStore.configDef.overrideType;
            if(this.definition.overlayId > -1) {
               overlayId = this.definition.overlayId;
               overlayParam = this.definition.overlayParam;
            }

            RenderModel shadow;
            if(overlayId > -1 && ClientState.preferences.handler19.getValue(146424567) == 1) {
               shadow = ClientScript.createTransformedModel(context, angle, 2067582123 * this.pitch, this.roll * 1551871541, this.verticalOffset * -2025862193, this.models[0], overlayId, overlayParam, movement != null?movement:sequence, -1538961839);
            } else {
               shadow = ProceduralModelCache.buildRingModel(context, angle, 2067582123 * this.pitch, this.roll * 1551871541, this.verticalOffset * -2025862193, this.definition.size * 396126073, this.models[0], this.definition.groundColourA & '\uffff', this.definition.groundColourB & '\uffff', this.definition.groundAlphaA & 255, this.definition.groundAlphaB & 255, movement != null?movement:sequence, 2033735465);
            }

            if(shadow != null) {
               result = LocFactory.create(this.isTransformableSwitch((byte)0), -979485440);
               this.dynamic = true;
               context.setDepthTest(false);
               if(hasShape) {
                  shadow.render(matrix, null, 0);
               } else {
                  if(this.segments == null || this.segments.length < this.models.length + 1) {
                     this.allocateBuffers(1 + this.models.length);
                  }

                  shadow.render(matrix, this.segments[this.models.length], 0);
               }

               context.setDepthTest(true);
            }
         }

         // The same buffer rule applies: one segment for a custom shape, otherwise at least
         // models.length.
         if(hasShape) {
            if(this.segments == null || this.segments.length > 1) {
               this.allocateBuffers(1);
            }

            context.renderShape(matrix, this.segments[0], activeDefinition.customShape);
         } else if(this.segments == null || this.segments.length < this.models.length) {
            this.allocateBuffers(this.models.length);
         }

         if(result == null) {
            result = LocFactory.create(this.isTransformableSwitch((byte)0), -2086367689);
         }

         this.renderAttachments(context, this.models, matrix, false, 1599796500);

         for(int i = 0; i < this.models.length; ++i) {
            if(this.models[i] != null) {
               if(this.definition.randomTint) {
                  this.models[i].tint(this.animOffsetA * 136891913, this.animOffsetB * 1519883073, this.animOffsetC * 875120663, this.animationVariant * -1904174283);
               }

               if(hasShape) {
                  this.models[i].render(matrix, null, 0);
               } else {
                  this.models[i].render(matrix, this.segments[i], 0);
               }
            } else if(!hasShape) {
               this.segments[i].active = false;
            }
         }

         if(this.particleSystem != null) {
            SessionState batch = this.particleSystem.getBatch();
            context.submitState(batch);
         }

         for(int i = 0; i < this.models.length; ++i) {
            if(this.models[i] != null) {
               this.dynamic |= this.models[i].hasEffects();
            }

            this.models[i] = null;
         }

         // Records the frame of this draw.
         this.lastDrawCycle = -433147349 * client.renderFrame;
         return result;
      } else {
         return null;
      }
   }

   /**
    * Repeats getInteractionModel step for step, including the ground-model preference checks and
    * the release of every models slot after drawing.
    */
   @Override
   ScriptOps3 getCollisionShape(RenderContext context) {
      if(this.definition != null && this.buildModel(context, 526336, 1508841816)) {
         Matrix bounds = this.getBounds();
         LocPosition transform = this.getWorldTransform();
         Matrix matrix = context.getScratchMatrix();
         int angle = this.orientation.getAngle(-860342304);
         ActorSlotHolder tile = this.scene.tiles[this.plane][(int)transform.position.x >> 9][(int)transform.position.z >> 9];
         if(tile != null && tile.subNodeE != null) {
            int heightDelta = -162389771 * this.elevation - tile.subNodeE.height;
            this.elevation = (int)((float)(this.elevation * -162389771) - (float)heightDelta / 10.0F) * 1276218205;
         } else {
            this.elevation = (int)((float)(this.elevation * -162389771) - (float)(-162389771 * this.elevation) / 10.0F) * 1276218205;
         }

         matrix.copyFrom(bounds);
         matrix.translate(0.0F, (float)(-20 - -162389771 * this.elevation), 0.0F);
         AnimationSet animationSet = this.getAnimationSet(-496912227);
         NpcDefinition activeDefinition = this.definition.transforms != null?this.definition.transform(WorldScene.varProvider, WorldScene.varProvider, 820030037):this.definition;
         boolean hasShape = activeDefinition.customShape != null;
         this.dynamic = false;
         ScriptOps3 result = null;
         // The ground-model gate is the same: the handler17 flag must be 1, and both the
         // definition and the animation set must allow it.
         if(ClientState.preferences.handler17.getFlagValue(-2098335626) == 1 && activeDefinition.castsShadow && animationSet.castsShadow) {
            SequencePlayer sequence = this.animator.hasSequenceC(-42376628) && this.animator.hasPendingDelay(255984540)?this.animator:null;
            MovementSequencePlayer movement = this.movementAnimator.hasSequenceC(-211176910) && (!this.movementAnimator.yieldsToAction || sequence == null)?this.movementAnimator:null;
            short overlayId = ConfigStore.configDef.overrideId;
            byte overlayParam = ConfigStore.configDef.overrideType;
            if(this.definition.overlayId > -1) {
               overlayId = this.definition.overlayId;
               overlayParam = this.definition.overlayParam;
            }

            RenderModel shadow;
            if(overlayId > -1 && ClientState.preferences.handler19.getValue(1282087691) == 1) {
               shadow = ClientScript.createTransformedModel(context, angle, 2067582123 * this.pitch, this.roll * 1551871541, this.verticalOffset * -2025862193, this.models[0], overlayId, overlayParam, movement != null?movement:sequence, -1035978950);
            } else {
               shadow = ProceduralModelCache.buildRingModel(context, angle, 2067582123 * this.pitch, this.roll * 1551871541, this.verticalOffset * -2025862193, this.definition.size * 396126073, this.models[0], this.definition.groundColourA & '\uffff', this.definition.groundColourB & '\uffff', this.definition.groundAlphaA & 255, this.definition.groundAlphaB & 255, movement != null?movement:sequence, 2016580568);
            }

            if(shadow != null) {
               result = LocFactory.create(this.isTransformableSwitch((byte)0), -191978882);
               this.dynamic = true;
               context.setDepthTest(false);
               if(hasShape) {
                  shadow.render(matrix, null, 0);
               } else {
                  if(this.segments == null || this.segments.length < this.models.length + 1) {
                     this.allocateBuffers(1 + this.models.length);
                  }

                  shadow.render(matrix, this.segments[this.models.length], 0);
               }

               context.setDepthTest(true);
            }
         }

         if(hasShape) {
            if(this.segments == null || this.segments.length > 1) {
               this.allocateBuffers(1);
            }

            context.renderShape(matrix, this.segments[0], activeDefinition.customShape);
         } else if(this.segments == null || this.segments.length < this.models.length) {
            this.allocateBuffers(this.models.length);
         }

         if(result == null) {
            result = LocFactory.create(this.isTransformableSwitch((byte)0), -1320262745);
         }

         this.renderAttachments(context, this.models, matrix, false, -339240376);

         for(int i = 0; i < this.models.length; ++i) {
            if(this.models[i] != null) {
               if(this.definition.randomTint) {
                  this.models[i].tint(this.animOffsetA * 136891913, this.animOffsetB * 1519883073, this.animOffsetC * 875120663, this.animationVariant * -1904174283);
               }

               if(hasShape) {
                  this.models[i].render(matrix, null, 0);
               } else {
                  this.models[i].render(matrix, this.segments[i], 0);
               }
            } else if(!hasShape) {
               this.segments[i].active = false;
            }
         }

         if(this.particleSystem != null) {
            SessionState batch = this.particleSystem.getBatch();
            context.submitState(batch);
         }

         for(int i = 0; i < this.models.length; ++i) {
            if(this.models[i] != null) {
               this.dynamic |= this.models[i].hasEffects();
            }

            this.models[i] = null;
         }

         // Records the frame of this draw.
         this.lastDrawCycle = -433147349 * client.renderFrame;
         return result;
      } else {
         return null;
      }
   }

   /**
    * Renders only the attachments and never draws the model itself.
    */
   @Override
   void reset(RenderContext context) {
      // Draws only the effects. When keepModels is set, the existing models are reused
      // rather than built, and they are then released.
      if(this.definition != null && (this.keepModels || this.buildModel(context, 0, 1979259456))) {
         Matrix matrix = context.getScratchMatrix();
         matrix.copyFrom(this.getBounds());
         // Lifted by a fixed 5 units, unlike the full draws, which lift by 20 plus the elevation.
         matrix.translate(0.0F, -5.0F, 0.0F);
         this.renderAttachments(context, this.models, matrix, this.keepModels, -1959329537);

         for(int i = 0; i < this.models.length; ++i) {
            this.models[i] = null;
         }

      }
   }

   /**
    * Hit-tests screen point (x, y). There is no hit without a definition. A custom shape is tested
    * against the bounds without building a model. Otherwise the model is built with pick flags,
    * and each pickable model is tested until the first hit. canMove, isPathable and checkPlacement
    * are identical.
    */
   @Override
   boolean isObstructed(RenderContext context, int x, int y) {
      if(this.definition == null) {
         return false;
      } else if(this.definition.customShape != null) {
         return context.shapeContains(x, y, this.getBounds(), this.definition.customShape, (byte) -34);
      } else if(!this.buildModel(context, 131072, 2025577122)) {
         return false;
      } else {
         Matrix bounds = this.getBounds();
         boolean hit = false;

         for(int i = 0; i < this.models.length; ++i) {
            if(this.models[i] != null && this.models[i].pickable) {
               boolean precise;
               // The precise test is used when the level is above 0, or when pickMode is -1 and
               // size is 1, or when pickMode is 1. For example, level 0 with pickMode -1 and size
               // 2 uses the coarse test.
               if(623563523 * this.definition.level <= 0 && (-1 == 2139193831 * this.definition.pickMode?1 != 396126073 * this.definition.size:this.definition.pickMode * 2139193831 != 1)) {
                  precise = false;
               } else {
                  precise = true;
               }

               boolean inside = this.models[i].intersects(x, y, bounds, precise, 623563523 * this.definition.level);
               if(inside) {
                  hit = true;
                  break;
               }
            }
         }

         // Clears every slot even after an early hit, because buildModel refilled models[0].
         for(int i = 0; i < this.models.length; ++i) {
            this.models[i] = null;
         }

         return hit;
      }
   }

   @Override
   public Coordinate getScenePosition() {
      MapRegion origin = client.sceneLoader.getCurrentOrigin((byte) 108);
      return new Coordinate(this.plane, (int)this.getWorldTransform().position.x + origin.baseX * 289285632, -((int)this.getWorldTransform().position.y), (int)this.getWorldTransform().position.z + origin.baseY * -522412544);
   }

   /**
    * Same hit test as isObstructed, returning true on the first pickable model hit.
    */
   @Override
   boolean canMove(RenderContext context, int x, int y) {
      if(this.definition == null) {
         return false;
      } else if(this.definition.customShape != null) {
         return context.shapeContains(x, y, this.getBounds(), this.definition.customShape, (byte) -28);
      } else if(!this.buildModel(context, 131072, 2059329981)) {
         return false;
      } else {
         Matrix bounds = this.getBounds();
         boolean hit = false;

         for(int i = 0; i < this.models.length; ++i) {
            if(this.models[i] != null && this.models[i].pickable) {
               boolean precise;
               // Applies the same precise/coarse rule as isObstructed.
               if(623563523 * this.definition.level <= 0 && (-1 == 2139193831 * this.definition.pickMode?1 != 396126073 * this.definition.size:this.definition.pickMode * 2139193831 != 1)) {
                  precise = false;
               } else {
                  precise = true;
               }

               boolean inside = this.models[i].intersects(x, y, bounds, precise, 623563523 * this.definition.level);
               if(inside) {
                  hit = true;
                  break;
               }
            }
         }

         for(int i = 0; i < this.models.length; ++i) {
            this.models[i] = null;
         }

         return hit;
      }
   }

   /**
    * Same three-tier lookup as getRenderVarp.
    */
   @Override
   int getCachedVarp() {
      if(1600138475 * this.cachedVarp != -1) {
         return 1600138475 * this.cachedVarp;
      } else {
         if(this.definition.transforms != null) {
            NpcDefinition transformed = this.definition.transform(WorldScene.varProvider, WorldScene.varProvider, 820030037);
            if(transformed != null && -1 != 1213096367 * transformed.varp) {
               return transformed.varp * 1213096367;
            }
         }

         return 1213096367 * this.definition.varp;
      }
   }

   /**
    * Same value as getIndex.
    */
   @Override
   public int getNodeIndex() {
      return this.index * -1633046203;
   }

   /**
    * Same duration and call as showChatText.
    */
   public void showChatTextDefault(String text, int colour, int effect) {
      int duration = TickScale.getFactor(-1858119174) * (ConfigStore.configDef.headModel * -1152799457);
      this.setOverheadText(text, colour, effect, duration, (byte)43);
   }

   /**
    * Reads a config-wide flag, so every npc gives the same answer; isNameVisible matches this.
    */
   @Override
   public boolean isLabelVisible(int dummy) {
      return ConfigStore.configDef.visible;
   }

   /**
    * Not supported for npcs; throws if reached.
    */
   @Override
   final void renderAt(RenderContext context, SceneEntity other, int x, int y, int z, boolean flag) {
      throw new IllegalStateException();
   }

   /**
    * Npcs are never removed through this hook.
    */
   @Override
   final void onRemove() {
      throw new IllegalStateException();
   }

   /**
    * Not supported for npcs; throws if reached.
    */
   @Override
   final void clearState() {
      throw new IllegalStateException();
   }

   /**
    * Identical to getInvertedOffset, including the superclass fallback.
    */
   @Override
   public int getDefaultInvertedOffset() {
      if(this.definition.transforms != null) {
         NpcDefinition transformed = this.definition.transform(WorldScene.varProvider, WorldScene.varProvider, 820030037);
         if(transformed != null && -1 != -1988779501 * transformed.invertedOffset) {
            return transformed.invertedOffset * -1988779501;
         }
      }

      return -1988779501 * this.definition.invertedOffset != -1?this.definition.invertedOffset * -1988779501:super.getInvertedOffset(-1763286312);
   }

   @Override
   public BoundingBox getModelAtLevel(RenderContext renderContext, byte b) {
      return null;
   }

   /**
    * Same three-tier lookup as getRenderVarp.
    */
   @Override
   int getActiveVarp() {
      if(1600138475 * this.cachedVarp != -1) {
         return 1600138475 * this.cachedVarp;
      } else {
         if(this.definition.transforms != null) {
            NpcDefinition transformed = this.definition.transform(WorldScene.varProvider, WorldScene.varProvider, 820030037);
            if(transformed != null && -1 != 1213096367 * transformed.varp) {
               return transformed.varp * 1213096367;
            }
         }

         return 1213096367 * this.definition.varp;
      }
   }

   /**
    * Same three-tier lookup as getRenderVarp.
    */
   @Override
   int getCurrentVarp() {
      if(1600138475 * this.cachedVarp != -1) {
         return 1600138475 * this.cachedVarp;
      } else {
         if(this.definition.transforms != null) {
            NpcDefinition transformed = this.definition.transform(WorldScene.varProvider, WorldScene.varProvider, 820030037);
            if(transformed != null && -1 != 1213096367 * transformed.varp) {
               return transformed.varp * 1213096367;
            }
         }

         return 1213096367 * this.definition.varp;
      }
   }

   /**
    * Same three-tier lookup as getRenderVarp.
    */
   @Override
   int getEffectiveVarp() {
      if(1600138475 * this.cachedVarp != -1) {
         return 1600138475 * this.cachedVarp;
      } else {
         if(this.definition.transforms != null) {
            NpcDefinition transformed = this.definition.transform(WorldScene.varProvider, WorldScene.varProvider, 820030037);
            if(transformed != null && -1 != 1213096367 * transformed.varp) {
               return transformed.varp * 1213096367;
            }
         }

         return 1213096367 * this.definition.varp;
      }
   }

   /**
    * Same fallback as getIconIndex.
    */
   @Override
   public int getCurrentIcon() {
      if(this.definition.transforms != null) {
         NpcDefinition transformed = this.definition.transform(WorldScene.varProvider, WorldScene.varProvider, 820030037);
         if(transformed != null && -1 != transformed.iconIndex * 1357588937) {
            return 1357588937 * transformed.iconIndex;
         }
      }

      return 1357588937 * this.definition.iconIndex;
   }

   @Override
   public int getActiveIcon() {
      if(this.definition.transforms != null) {
         NpcDefinition transformed = this.definition.transform(WorldScene.varProvider, WorldScene.varProvider, 820030037);
         if(transformed != null && -1 != transformed.iconIndex * 1357588937) {
            return 1357588937 * transformed.iconIndex;
         }
      }

      return 1357588937 * this.definition.iconIndex;
   }

   @Override
   public int getDisplayIcon() {
      if(this.definition.transforms != null) {
         NpcDefinition transformed = this.definition.transform(WorldScene.varProvider, WorldScene.varProvider, 820030037);
         if(transformed != null && -1 != transformed.iconIndex * 1357588937) {
            return 1357588937 * transformed.iconIndex;
         }
      }

      return 1357588937 * this.definition.iconIndex;
   }

   @Override
   public ProfileEntry getLabelEntry() {
      return this.profileEntry != null && this.profileEntry.name == null?null:this.profileEntry;
   }

   @Override
   public ProfileEntry getTextEntry() {
      return this.profileEntry != null && this.profileEntry.name == null?null:this.profileEntry;
   }

   /**
    * Same hit test as isObstructed.
    */
   @Override
   boolean isPathable(RenderContext context, int x, int y) {
      if(this.definition == null) {
         return false;
      } else if(this.definition.customShape != null) {
         return context.shapeContains(x, y, this.getBounds(), this.definition.customShape, (byte) -9);
      } else if(!this.buildModel(context, 131072, 1520272324)) {
         return false;
      } else {
         Matrix bounds = this.getBounds();
         boolean hit = false;

         for(int i = 0; i < this.models.length; ++i) {
            if(this.models[i] != null && this.models[i].pickable) {
               boolean precise;
               // Applies the same precise/coarse rule as isObstructed.
               if(623563523 * this.definition.level <= 0 && (-1 == 2139193831 * this.definition.pickMode?1 != 396126073 * this.definition.size:this.definition.pickMode * 2139193831 != 1)) {
                  precise = false;
               } else {
                  precise = true;
               }

               boolean inside = this.models[i].intersects(x, y, bounds, precise, 623563523 * this.definition.level);
               if(inside) {
                  hit = true;
                  break;
               }
            }
         }

         // Releases the built model whether or not a hit was found.
         for(int i = 0; i < this.models.length; ++i) {
            this.models[i] = null;
         }

         return hit;
      }
   }

   @Override
   public boolean isActive() {
      return this.definition.transforms != null && this.definition.transform(WorldScene.varProvider, WorldScene.varProvider, 820030037) == null?false:true;
   }

   @Override
   int getBaseLevel() {
      return this.definition == null?0:this.definition.level * 623563523;
   }

   @Override
   int getTopLevel() {
      return this.definition == null?0:this.definition.level * 623563523;
   }

   /**
    * Identical to startHitFade: it restarts the fade from full at the current cycle.
    */
   public void resetHitFade() {
      this.fadeAlpha = -505545345;
      this.fadeStart = 1324815079 * client.cycle;
   }

   /**
    * Identical to startHitFade.
    */
   public void resetHitFadeAlt() {
      this.fadeAlpha = -505545345;
      this.fadeStart = 1324815079 * client.cycle;
   }

   @Override
   public Position getAnchor() {
      return Position.acquire();
   }

   /**
    * Identical to randomizeAnimationOffsets, with the same ranges and the same preference switch.
    */
   void randomizeAnimationOffsetsAlt() {
      this.animOffsetA = (32 + (int)(Math.random() * 4.0D)) * -702472135;
      this.animOffsetB = (3 + (int)(Math.random() * 2.0D)) * 2068249793;
      this.animOffsetC = (16 + (int)(Math.random() * 3.0D)) * 1974497191;
      if(ClientState.preferences.handler19.getValue(1890027830) == 1) {
         this.animationVariant = (int)(Math.random() * 6.0D) * -143188195;
      } else {
         this.animationVariant = (int)(Math.random() * 12.0D) * -143188195;
      }

   }

   @Override
   public Coordinate getMapPosition() {
      MapRegion origin = client.sceneLoader.getCurrentOrigin((byte) 42);
      return new Coordinate(this.plane, (int)this.getWorldTransform().position.x + origin.baseX * 289285632, -((int)this.getWorldTransform().position.y), (int)this.getWorldTransform().position.z + origin.baseY * -522412544);
   }

   /**
    * Same hit test as isObstructed.
    */
   @Override
   boolean checkPlacement(RenderContext context, int x, int y, byte dummy) {
      if(this.definition == null) {
         return false;
      } else if(this.definition.customShape != null) {
         return context.shapeContains(x, y, this.getBounds(), this.definition.customShape, (byte) -84);
      } else if(!this.buildModel(context, 131072, 2055237547)) {
         return false;
      } else {
         Matrix bounds = this.getBounds();
         boolean hit = false;

         for(int i = 0; i < this.models.length; ++i) {
            if(this.models[i] != null && this.models[i].pickable) {
               boolean precise;
               // Applies the same precise/coarse rule as isObstructed.
               if(623563523 * this.definition.level <= 0 && (-1 == 2139193831 * this.definition.pickMode?1 != 396126073 * this.definition.size:this.definition.pickMode * 2139193831 != 1)) {
                  precise = false;
               } else {
                  precise = true;
               }

               boolean inside = this.models[i].intersects(x, y, bounds, precise, 623563523 * this.definition.level);
               if(inside) {
                  hit = true;
                  break;
               }
            }
         }

         for(int i = 0; i < this.models.length; ++i) {
            this.models[i] = null;
         }

         return hit;
      }
   }

   @Override
   public boolean isNameVisible() {
      return ConfigStore.configDef.visible;
   }

   /**
    * Same value as getPickId.
    */
   @Override
   public int getHoverId() {
      return -1633046203 * this.index + 1;
   }

   /**
    * Npcs report false through this hook.
    */
   @Override
   final boolean isAnimating() {
      return false;
   }

   boolean isTransformableCheck() {
      return this.definition.transformable;
   }

   /**
    * Same defaults as the slotted constructor, but passes no slot to the superclass.
    */
   public NpcEntity(Scene scene) {
      super(scene, ActorKind.kindNpc);
      this.lastTargetId = -1411510247;
      this.moveSpeed = -1228421827;
      this.cachedVarp = -2059606979;
      this.offsetXs = new int[6];
      this.offsetYs = new int[6];
      this.randomizeAnimationOffsets((short)11343);
   }

   /**
    * Renders attachments only, through the same steps as reset.
    */
   @Override
   void applyOrientation(RenderContext context, byte dummy) {
      // Same as reset: effects only, then the models are released.
      if(this.definition != null && (this.keepModels || this.buildModel(context, 0, 1969439384))) {
         Matrix matrix = context.getScratchMatrix();
         matrix.copyFrom(this.getBounds());
         // Applies the same fixed 5-unit lift as reset.
         matrix.translate(0.0F, -5.0F, 0.0F);
         this.renderAttachments(context, this.models, matrix, this.keepModels, 977084261);

         for(int i = 0; i < this.models.length; ++i) {
            this.models[i] = null;
         }

      }
   }

   @Override
   public boolean isPresent() {
      return this.definition.transforms != null && this.definition.transform(WorldScene.varProvider, WorldScene.varProvider, 820030037) == null?false:true;
   }

   @Override
   public boolean isLoaded() {
      return this.definition.transforms != null && this.definition.transform(WorldScene.varProvider, WorldScene.varProvider, 820030037) == null?false:true;
   }

   /**
    * True for the menu actions on a scenery object: using the selected item or spell on it (2)
    * and its six options (3 to 6, 1001 and 1002).
    */
   static boolean isNpcOp(int op, int dummy) {
      // Accepts 2 through 6 inclusive and exactly 1001 and 1002; for example, 1 and 7 return
      // false, and so does 1000.
      return op >= 2 && op <= 6 || op == 1001 || op == 1002;
   }
}

/**
 * Keeps a grid of per-cell environment frames and blends one shared current frame toward the frame
 * for the local player's or camera's cell, then pushes ambient light, sun light, fog, environment
 * texture, texture transform and light textures from that frame to the render context. The refresh
 * methods pick a cell with getTileAt, may pass it through the particle-state override, and hand it
 * to enqueueTile, which records the target and the blend timing. An advanceBlend step then moves
 * currentTile from startTile toward targetTile by elapsed clock time, and the apply methods read
 * currentTile afterwards. Environment textures, model groups and light textures are loaded on
 * demand and kept in three fixed-size caches. Two static helpers run script operations against a
 * ScriptState.
 */
public class SceneRenderer2 {
   RenderContext renderContext;
   FixedCache textureCache;
   /**
    * Cells are indexed [x][y]; a null cell means getTileAt uses defaultTile instead.
    */
   AnimationFrame[][] tiles;
   // stored encoded; this value reads back as -1, meaning no blend is running
   int blendRemaining = 1953718877;
   /**
    * Total length of the running blend, read back through its multiplier like blendRemaining; it
    * is set only in enqueueTile and is the denominator of the blend progress.
    */
   int blendDuration = 0;
   /**
    * Clock reading taken at the last enqueue or advance step, stored encoded; each step subtracts
    * only the time since this reading and then replaces it.
    */
   long blendStartTime = 0L;
   /**
    * Snapshot of currentTile taken when a blend with non-zero length starts; it is the 0.0 end of
    * the interpolation.
    */
   AnimationFrame startTile;
   /**
    * Frame the blend is heading to; enqueueTile compares new frames against it to decide whether
    * to start a new blend.
    */
   AnimationFrame targetTile;
   /**
    * Frame the apply methods read; it is interpolated during a blend and set exactly to targetTile
    * when the blend ends.
    */
   AnimationFrame currentTile;
   AnimationFrame defaultTile;
   /**
    * Scratch frame holding the chosen cell with the particle override applied; setTransition
    * creates it and clears it, and refreshCamera uses it without a null check whenever
    * particleState is non-null.
    */
   AnimationFrame overrideTile;
   ParticleState particleState;
   /**
    * Sun direction; each component is shifted left by 2 before it reaches setSunLight, so the
    * default (-50, -60, -50) is sent as (-200, -240, -200).
    */
   Position cursorPosition = new Position(-50.0F, -60.0F, -50.0F);
   static EnvironmentTexture defaultMaterial;
   /**
    * When set, the next enqueueTile ignores its blend time and uses zero, so the change lands on
    * the next advance step; the constructor sets it so the first frame snaps.
    */
   boolean dirty = false;
   /**
    * Blend time used by the refresh methods when no particle state is active, read back through
    * its multiplier.
    */
   static int baseTileHeight = 1533164242;
   FixedCache modelCache;
   FixedCache lightCache;
   /**
    * When true, the light-texture slots come from lightIndices and lightIntensities; when false,
    * from currentTile's boneIds and boneWeights.
    */
   boolean hasLightSources;
   /**
    * Three slots of sprite ids; -1 marks an empty slot, which sends a null texture.
    */
   int[] lightIndices;
   float[] lightIntensities;
   /**
    * When true, applyTextureTransform sends transformA to transformE instead of currentTile's
    * transform fields.
    */
   boolean useOverrideTransform;
   float transformA;
   float transformB;
   float transformC;
   float transformD;
   float transformE;
   /**
    * Read back through its multiplier; a read-back value of -1 means the constructor loads no
    * default material.
    */
   public static int defaultMaterialId = -140242297;
   static ModelGroup defaultOverlay;
   ArchiveCache archiveCache;

   /**
    * Returns the environment texture for the id from textureCache, and on a miss creates it
    * through the render context and stores it under the same id.
    */
   EnvironmentTexture getCachedMaterial(int id, int dummy) {
      EnvironmentTexture texture = (EnvironmentTexture)this.textureCache.get((long)id);
      if(texture != null) {
         return texture;
      } else {
         texture = this.renderContext.createEnvironmentTexture(id);
         this.textureCache.put(texture, (long)id);
         return texture;
      }
   }

   /**
    * Moves the running blend forward by the clock time since the last step. If the remaining time
    * is still positive, currentTile is interpolated between startTile and targetTile. Otherwise
    * currentTile becomes targetTile and the no-blend marker is stored. With no blend running,
    * nothing changes.
    */
   void advanceBlendD() {
      // A read-back value below zero is the no-blend marker, so the whole step is skipped.
      if(2132114955 * this.blendRemaining >= 0) {
         // One clock reading serves both the subtraction and the new start time, so no time falls
         // between the two.
         long currentTime = ClockUtils.nowMillisWithSeed(1606726542);
         // Subtracts the time since blendStartTime from the remaining time; the cast keeps it as
         // an int field.
         this.blendRemaining = (int)((long)this.blendRemaining - (currentTime - 4929216444656615265L * this.blendStartTime) * -1953718877L);
         if(2132114955 * this.blendRemaining > 0) {
            // Progress is the elapsed share of the blend, for example a duration of 1000 with 250
            // left gives (1000 - 250) / 1000 = 0.75. This branch needs remaining above zero, and
            // remaining starts from the same blend time as the duration and only shrinks, so the
            // duration is positive here.
            float progress = (float)(-55298371 * this.blendDuration - 2132114955 * this.blendRemaining) / (float)(-55298371 * this.blendDuration);
            this.currentTile.interpolate(this.renderContext, this.startTile, this.targetTile, progress, -1698305346);
         } else {
            // Copying the target instead of interpolating to 1.0 makes the final values exact.
            this.currentTile.copyFrom(this.targetTile, -1787185643);
            // The overlay's transition is ended once the blend is complete, so it stops blending
            // toward another overlay.
            if(this.currentTile.overlay != null) {
               this.currentTile.overlay.clearTransition(-2009434986);
            }

            // Same encoded value as the field's initial value, which reads back as -1, so later
            // steps skip until enqueueTile starts a new blend.
            this.blendRemaining = 1953718877;
         }

         // Restarting the clock here makes the next call subtract only the time since this call;
         // without it the same interval would be taken off again on every frame.
         this.blendStartTime = currentTime * -5187875160695675743L;
      }

   }

   /**
    * Returns the model group for the four ids from modelCache, building it from the two archives
    * on a miss and storing it under the packed key.
    */
   ModelGroup getOrCreateModel(int id, int high, int middle, int low, byte dummy) {
      // pack the four 16-bit parts into one cache key
      long key = (long)(high & '\uffff') << 48 | (long)(middle & '\uffff') << 32 | (long)(low & '\uffff') << 16 | (long)(id & '\uffff');
      ModelGroup modelGroup = (ModelGroup)this.modelCache.get(key);
      if(modelGroup == null) {
         modelGroup = BrightnessSetting.createModelGroup(id, high, middle, low, ScriptHelper.primaryArchive, LocalPlayerHolder.secondaryArchive, -969938866);
         this.modelCache.put(modelGroup, key);
      }

      return modelGroup;
   }

   /**
    * Picks the frame for the viewer's cell: from the camera position when either game-state check
    * passes, otherwise from the local player's first path point, falling back to the grid centre
    * when there is no player or the point is out of range. A null cell gives defaultTile.
    */
   AnimationFrame getTileAt(SceneLoader sceneLoader, byte dummy) {
      Object target = null;
      int tileX = -1;
      int tileY = -1;
      // When either game-state check passes, the cell comes from the camera position instead of
      // the player.
      if(!FileBuffer.isKnownType(client.gameState * 487402729, -1780106601) && !BitField.isSpecialType(487402729 * client.gameState, -1047739162)) {
         if(LocalPlayerHolder.localPlayer != null) {
            // Shifting by 3 groups eight path units into one cell.
            tileX = LocalPlayerHolder.localPlayer.pathX[0] >> 3;
            tileY = LocalPlayerHolder.localPlayer.pathY[0] >> 3;
         }

         // The range check uses the scene size shifted by 3, not tiles.length, so the grid must be
         // at least that large.
         if(tileX < 0 || tileX >= sceneLoader.getSizeX(-1656297996) >> 3 || tileY < 0 || tileY >= sceneLoader.getSizeY(-1170815661) >> 3) {
            // Shifting by 4 is half the cell count, for example a scene size of 104 gives 13 cells
            // and a centre of 6.
            tileX = sceneLoader.getSizeX(-1762190204) >> 4;
            tileY = sceneLoader.getSizeY(-1797037651) >> 4;
         }
      } else {
         // This branch has no range check, so the shifted camera position must already lie inside
         // the grid.
         tileX = LoadingScreen2.cameraPosX * 674126929 >> 12;
         tileY = 1856271875 * CameraOffsetZ.cameraZ >> 12;
      }

      AnimationFrame tile = this.tiles[tileX][tileY];
      if(tile == null) {
         tile = this.defaultTile;
      }

      return tile;
   }

   /**
    * Same steps as advanceBlendD: counts the blend down by elapsed time, interpolates while time
    * remains, and snaps to targetTile and stores the no-blend marker when it runs out.
    */
   void advanceBlendC() {
      if(2132114955 * this.blendRemaining >= 0) {
         long currentTime = ClockUtils.nowMillisWithSeed(2086347450);
         this.blendRemaining = (int)((long)this.blendRemaining - (currentTime - 4929216444656615265L * this.blendStartTime) * -1953718877L);
         if(2132114955 * this.blendRemaining > 0) {
            float progress = (float)(-55298371 * this.blendDuration - 2132114955 * this.blendRemaining) / (float)(-55298371 * this.blendDuration);
            this.currentTile.interpolate(this.renderContext, this.startTile, this.targetTile, progress, -1124246595);
         } else {
            this.currentTile.copyFrom(this.targetTile, -1787185643);
            if(this.currentTile.overlay != null) {
               this.currentTile.overlay.clearTransition(-85335159);
            }

            this.blendRemaining = 1953718877;
         }

         this.blendStartTime = currentTime * -5187875160695675743L;
      }

   }

   /**
    * No bounds check; storing null makes getTileAt fall back to defaultTile for that cell.
    */
   public void setTile(int x, int y, AnimationFrame tile, int dummy) {
      this.tiles[x][y] = tile;
   }

   /**
    * Takes over another renderer's blend at the same point: the three frames plus start time,
    * duration and remaining time. The grid, particle state, override frame, dirty flag, light
    * slots and texture transform are not copied.
    */
   public void copyStateFrom(SceneRenderer2 other, byte dummy) {
      this.currentTile.copyFrom(other.currentTile, -1787185643);
      this.startTile.copyFrom(other.startTile, -1787185643);
      this.targetTile.copyFrom(other.targetTile, -1787185643);
      this.blendStartTime = other.blendStartTime * 1L;
      this.blendDuration = 1 * other.blendDuration;
      this.blendRemaining = 1 * other.blendRemaining;
   }

   /**
    * Every cell gets the same defaultTile reference, so getTileAt returns defaultTile everywhere
    * until setTile replaces a cell.
    */
   public void resetTileGrid(byte dummy) {
      for(int i = 0; i < this.tiles.length; ++i) {
         for(int j = 0; j < this.tiles[i].length; ++j) {
            this.tiles[i][j] = this.defaultTile;
         }
      }

   }

   /**
    * Per-frame update that picks the viewer's frame, queues it as the target, advances the blend,
    * and then pushes sun, ambient, environment texture and fog. The advance comes before the apply
    * calls so the values sent reflect this frame's progress.
    */
   public void refreshCamera(SceneLoader sceneLoader, short dummy) {
      AnimationFrame tile = this.getTileAt(sceneLoader, (byte)-78);
      if(this.particleState != null) {
         this.overrideTile.copyFrom(tile, -1787185643);
         this.overrideTile.applyOverride(this, this.particleState, -574240129);
         // While a particle state is active, its mask is used as the blend time instead of
         // baseTileHeight.
         this.enqueueTile(this.overrideTile, this.particleState.getMask((byte)1), (byte)-70);
      } else {
         // enqueueTile does nothing when this frame already matches the target, so calling this
         // every frame does not restart a running blend.
         this.enqueueTile(tile, baseTileHeight * 184731709, (byte)41);
      }

      this.advanceBlendB(123348633);
      this.applyTileMaterial(1629734408);
      this.applyTileLightingD(1679359315);
   }

   /**
    * Turns off the override so applyTextureTransform uses currentTile's values again; the stored
    * defaults are 1, 0, 1, 0, 1.
    */
   void resetTextureTransform(byte dummy) {
      this.useOverrideTransform = false;
      this.transformA = 1.0F;
      this.transformB = 0.0F;
      this.transformC = 1.0F;
      this.transformD = 0.0F;
      this.transformE = 1.0F;
   }

   /**
    * Ambient intensity is (preference value * 0.1 + 0.7 + jitter) * multiplier, for example a
    * preference of 3 and zero jitter gives 1.0 * multiplier. The three sky values are shifted left
    * by 2 like cursorPosition, and the environment texture comes from textureCache.
    */
   public void setupFogWithParams(float multiplier, float fogNear, float fogFar, int fogColour, int skyStart, int skyEnd, int skyDepth, int textureId, int dummy) {
      this.renderContext.setAmbientIntensity((ClientState.preferences.handler2.getValue(-524617262) * 0.1F + 0.7F + client.sceneLoader.getJitter(-453748565)) * multiplier);
      this.renderContext.setSunLight(fogColour, fogNear, fogFar, skyStart << 2, skyEnd << 2, skyDepth << 2);
      this.renderContext.setEnvironmentTexture(this.getCachedMaterial(textureId, 251443863));
   }

   /**
    * Empties all three caches; later lookups reload and cache their entries again.
    */
   public void clearSceneCaches(int dummy) {
      this.textureCache.clear(-87618933);
      this.modelCache.clear(1055144608);
      this.lightCache.clear(-2003334582);
   }

   /**
    * Only acts when the render context supports light textures. It fills up to three texture slots
    * from the explicit light slots when hasLightSources is set, or from currentTile's bone ids and
    * weights otherwise. A negative id leaves its slot null, and each texture comes through
    * loadTexture and its cache.
    */
   void applyLightSourcesB(int dummy) {
      if(this.renderContext.supportsLightTextures()) {
         ScriptCameraOps texture0 = null;
         ScriptCameraOps texture1 = null;
         ScriptCameraOps texture2 = null;
         if(this.hasLightSources) {
            if(this.lightIndices[0] > -1) {
               texture0 = this.loadTexture(this.lightIndices[0], 850991277);
            }

            if(this.lightIndices[1] > -1) {
               texture1 = this.loadTexture(this.lightIndices[1], 850991277);
            }

            if(this.lightIndices[2] > -1) {
               texture2 = this.loadTexture(this.lightIndices[2], 850991277);
            }

            this.renderContext.setLightTextures(texture0, this.lightIntensities[0], texture1, this.lightIntensities[1], texture2, this.lightIntensities[2]);
         } else {
            if(this.currentTile.boneIds[0] > -1) {
               texture0 = this.loadTexture(this.currentTile.boneIds[0], 850991277);
            }

            if(this.currentTile.boneIds[1] > -1) {
               texture1 = this.loadTexture(this.currentTile.boneIds[1], 850991277);
            }

            if(this.currentTile.boneIds[2] > -1) {
               texture2 = this.loadTexture(this.currentTile.boneIds[2], 850991277);
            }

            this.renderContext.setLightTextures(texture0, this.currentTile.boneWeights[0], texture1, this.currentTile.boneWeights[1], texture2, this.currentTile.boneWeights[2]);
         }

      }
   }

   /**
    * Fog colour comes from currentTile.alpha. The distance is (256 + rotation) * 4, for example a
    * read-back rotation of 0 gives 1024, and it is sent only when the preference value is 1; any
    * other value sends -1.
    */
   public void applyTileLightingC() {
      int lightningOffset = 256;
      int distance = (lightningOffset + this.currentTile.rotation * -1779508303) * 2 * 2 + 0;
      this.renderContext.setFog(247012939 * this.currentTile.alpha, ClientState.preferences.handler21.getValue(1639047596) == 1 ? distance : -1, 0);
   }

   /**
    * Same as applyTileMaterial: ambient intensity, sun light and environment texture taken from
    * currentTile and cursorPosition.
    */
   void applyTileMaterialB() {
      this.renderContext.setAmbientIntensity((ClientState.preferences.handler2.getValue(-524617262) * 0.1F + 0.7F + client.sceneLoader.getJitter(712729632)) * this.currentTile.originZ);
      this.renderContext.setSunLight(this.currentTile.colour * -1554663945, this.currentTile.originX, this.currentTile.originY, (int)this.cursorPosition.x << 2, (int)this.cursorPosition.y << 2, (int)this.cursorPosition.z << 2);
      this.renderContext.setEnvironmentTexture(this.currentTile.material);
   }

   /**
    * Same as resetTextureTransform.
    */
   void resetTextureTransformB() {
      this.useOverrideTransform = false;
      this.transformA = 1.0F;
      this.transformB = 0.0F;
      this.transformC = 1.0F;
      this.transformD = 0.0F;
      this.transformE = 1.0F;
   }

   /**
    * Same as resetTextureTransform.
    */
   void restoreTextureTransform() {
      this.useOverrideTransform = false;
      this.transformA = 1.0F;
      this.transformB = 0.0F;
      this.transformC = 1.0F;
      this.transformD = 0.0F;
      this.transformE = 1.0F;
   }

   /**
    * Same selection as applyLightSourcesB: explicit light slots when hasLightSources is set,
    * otherwise currentTile's bone ids and weights, and nothing when light textures are
    * unsupported.
    */
   void applyLightSourcesA() {
      if(this.renderContext.supportsLightTextures()) {
         ScriptCameraOps texture0 = null;
         ScriptCameraOps texture1 = null;
         ScriptCameraOps texture2 = null;
         if(this.hasLightSources) {
            if(this.lightIndices[0] > -1) {
               texture0 = this.loadTexture(this.lightIndices[0], 850991277);
            }

            if(this.lightIndices[1] > -1) {
               texture1 = this.loadTexture(this.lightIndices[1], 850991277);
            }

            if(this.lightIndices[2] > -1) {
               texture2 = this.loadTexture(this.lightIndices[2], 850991277);
            }

            this.renderContext.setLightTextures(texture0, this.lightIntensities[0], texture1, this.lightIntensities[1], texture2, this.lightIntensities[2]);
         } else {
            if(this.currentTile.boneIds[0] > -1) {
               texture0 = this.loadTexture(this.currentTile.boneIds[0], 850991277);
            }

            if(this.currentTile.boneIds[1] > -1) {
               texture1 = this.loadTexture(this.currentTile.boneIds[1], 850991277);
            }

            if(this.currentTile.boneIds[2] > -1) {
               texture2 = this.loadTexture(this.currentTile.boneIds[2], 850991277);
            }

            this.renderContext.setLightTextures(texture0, this.currentTile.boneWeights[0], texture1, this.currentTile.boneWeights[1], texture2, this.currentTile.boneWeights[2]);
         }

      }
   }

   /**
    * Same as applyTileMaterial.
    */
   void applyTileMaterialA() {
      this.renderContext.setAmbientIntensity((ClientState.preferences.handler2.getValue(-524617262) * 0.1F + 0.7F + client.sceneLoader.getJitter(415999764)) * this.currentTile.originZ);
      this.renderContext.setSunLight(this.currentTile.colour * -1554663945, this.currentTile.originX, this.currentTile.originY, (int)this.cursorPosition.x << 2, (int)this.cursorPosition.y << 2, (int)this.cursorPosition.z << 2);
      this.renderContext.setEnvironmentTexture(this.currentTile.material);
   }

   /**
    * Same fog rule as applyTileLightingC: colour from alpha and a distance of (256 + rotation) * 4
    * only when the preference value is 1.
    */
   public void applyTileLightingB() {
      int lightningOffset = 256;
      int distance = (lightningOffset + this.currentTile.rotation * -1779508303) * 2 * 2 + 0;
      this.renderContext.setFog(247012939 * this.currentTile.alpha, ClientState.preferences.handler21.getValue(1751600577) == 1 ? distance : -1, 0);
   }

   /**
    * Same light-slot selection as applyLightSourcesB.
    */
   void applyLightSourcesC() {
      if(this.renderContext.supportsLightTextures()) {
         ScriptCameraOps texture0 = null;
         ScriptCameraOps texture1 = null;
         ScriptCameraOps texture2 = null;
         if(this.hasLightSources) {
            if(this.lightIndices[0] > -1) {
               texture0 = this.loadTexture(this.lightIndices[0], 850991277);
            }

            if(this.lightIndices[1] > -1) {
               texture1 = this.loadTexture(this.lightIndices[1], 850991277);
            }

            if(this.lightIndices[2] > -1) {
               texture2 = this.loadTexture(this.lightIndices[2], 850991277);
            }

            this.renderContext.setLightTextures(texture0, this.lightIntensities[0], texture1, this.lightIntensities[1], texture2, this.lightIntensities[2]);
         } else {
            if(this.currentTile.boneIds[0] > -1) {
               texture0 = this.loadTexture(this.currentTile.boneIds[0], 850991277);
            }

            if(this.currentTile.boneIds[1] > -1) {
               texture1 = this.loadTexture(this.currentTile.boneIds[1], 850991277);
            }

            if(this.currentTile.boneIds[2] > -1) {
               texture2 = this.loadTexture(this.currentTile.boneIds[2], 850991277);
            }

            this.renderContext.setLightTextures(texture0, this.currentTile.boneWeights[0], texture1, this.currentTile.boneWeights[1], texture2, this.currentTile.boneWeights[2]);
         }

      }
   }

   /**
    * Same fog rule as applyTileLightingC.
    */
   public void applyTileLighting() {
      int lightningOffset = 256;
      int distance = (lightningOffset + this.currentTile.rotation * -1779508303) * 2 * 2 + 0;
      this.renderContext.setFog(247012939 * this.currentTile.alpha, ClientState.preferences.handler21.getValue(198116573) == 1 ? distance : -1, 0);
   }

   /**
    * Returns the light texture for a sprite id from lightCache. On a miss it loads the sprite and
    * accepts only one 16 wide and 256 high. When the sprite is missing, has another size, or
    * texture creation returns null, the result is null and nothing is cached, so a later call
    * tries again.
    */
   ScriptCameraOps loadTexture(int id, int dummy) {
      ScriptCameraOps op = (ScriptCameraOps)this.lightCache.get((long)id);
      if(op != null) {
         return op;
      } else {
         Glyph light = SpriteDecoder.loadSingleSprite(this.archiveCache, id);
         if(light != null && light.getHeight() == 256 && light.getWidth() == 16) {
            int[] pixels = light.getPixels(false);
            op = this.renderContext.createLightTexture(pixels);
            if(op != null) {
               this.lightCache.put(op, (long)id);
            }
         }

         return op;
      }
   }

   /**
    * Same as clearSceneCaches.
    */
   public void resetCachesB() {
      this.textureCache.clear(1874782652);
      this.modelCache.clear(-1698596200);
      this.lightCache.clear(68637377);
   }

   /**
    * Same steps as advanceBlendD.
    */
   void advanceBlendF() {
      if(2132114955 * this.blendRemaining >= 0) {
         long currentTime = ClockUtils.nowMillisWithSeed(1578806010);
         this.blendRemaining = (int)((long)this.blendRemaining - (currentTime - 4929216444656615265L * this.blendStartTime) * -1953718877L);
         if(2132114955 * this.blendRemaining > 0) {
            float progress = (float)(-55298371 * this.blendDuration - 2132114955 * this.blendRemaining) / (float)(-55298371 * this.blendDuration);
            this.currentTile.interpolate(this.renderContext, this.startTile, this.targetTile, progress, -1546639409);
         } else {
            this.currentTile.copyFrom(this.targetTile, -1787185643);
            if(this.currentTile.overlay != null) {
               this.currentTile.overlay.clearTransition(54808249);
            }

            this.blendRemaining = 1953718877;
         }

         this.blendStartTime = currentTime * -5187875160695675743L;
      }

   }

   /**
    * Same as applyTextureTransform.
    */
   void applyTextureTransformB() {
      if(this.renderContext.supportsTextureTransform()) {
         if(this.useOverrideTransform) {
            this.renderContext.setTextureTransform(this.transformA, this.transformB, this.transformC, this.transformD, this.transformE);
         } else {
            this.renderContext.setTextureTransform(this.currentTile.tintScale, this.currentTile.tintOffset, this.currentTile.scaleZ, this.currentTile.shiftX, this.currentTile.opacity);
         }

      }
   }

   /**
    * Marks all three light slots empty (-1, intensity 0) and clears hasLightSources, so light
    * textures come from currentTile again.
    */
   void resetLightState() {
      this.hasLightSources = false;
      int[] indices = this.lightIndices;
      this.lightIndices[2] = -1;
      indices[1] = -1;
      indices[0] = -1;
      float[] intensities = this.lightIntensities;
      this.lightIntensities[2] = 0.0F;
      intensities[1] = 0.0F;
      intensities[0] = 0.0F;
   }

   /**
    * Sends currentTile's speed, scaleX and scaleY as the ambient colour.
    */
   void applyAmbientLightB(int dummy) {
      this.renderContext.setAmbientColour(this.currentTile.speed, this.currentTile.scaleX, this.currentTile.scaleY, -1174614532);
   }

   /**
    * Same light-slot selection as applyLightSourcesB.
    */
   void applyLightSourcesD() {
      if(this.renderContext.supportsLightTextures()) {
         ScriptCameraOps texture0 = null;
         ScriptCameraOps texture1 = null;
         ScriptCameraOps texture2 = null;
         if(this.hasLightSources) {
            if(this.lightIndices[0] > -1) {
               texture0 = this.loadTexture(this.lightIndices[0], 850991277);
            }

            if(this.lightIndices[1] > -1) {
               texture1 = this.loadTexture(this.lightIndices[1], 850991277);
            }

            if(this.lightIndices[2] > -1) {
               texture2 = this.loadTexture(this.lightIndices[2], 850991277);
            }

            this.renderContext.setLightTextures(texture0, this.lightIntensities[0], texture1, this.lightIntensities[1], texture2, this.lightIntensities[2]);
         } else {
            if(this.currentTile.boneIds[0] > -1) {
               texture0 = this.loadTexture(this.currentTile.boneIds[0], 850991277);
            }

            if(this.currentTile.boneIds[1] > -1) {
               texture1 = this.loadTexture(this.currentTile.boneIds[1], 850991277);
            }

            if(this.currentTile.boneIds[2] > -1) {
               texture2 = this.loadTexture(this.currentTile.boneIds[2], 850991277);
            }

            this.renderContext.setLightTextures(texture0, this.currentTile.boneWeights[0], texture1, this.currentTile.boneWeights[1], texture2, this.currentTile.boneWeights[2]);
         }

      }
   }

   /**
    * Same light-slot selection as applyLightSourcesB.
    */
   void applyLightTextures() {
      if(this.renderContext.supportsLightTextures()) {
         ScriptCameraOps texture0 = null;
         ScriptCameraOps texture1 = null;
         ScriptCameraOps texture2 = null;
         if(this.hasLightSources) {
            if(this.lightIndices[0] > -1) {
               texture0 = this.loadTexture(this.lightIndices[0], 850991277);
            }

            if(this.lightIndices[1] > -1) {
               texture1 = this.loadTexture(this.lightIndices[1], 850991277);
            }

            if(this.lightIndices[2] > -1) {
               texture2 = this.loadTexture(this.lightIndices[2], 850991277);
            }

            this.renderContext.setLightTextures(texture0, this.lightIntensities[0], texture1, this.lightIntensities[1], texture2, this.lightIntensities[2]);
         } else {
            if(this.currentTile.boneIds[0] > -1) {
               texture0 = this.loadTexture(this.currentTile.boneIds[0], 850991277);
            }

            if(this.currentTile.boneIds[1] > -1) {
               texture1 = this.loadTexture(this.currentTile.boneIds[1], 850991277);
            }

            if(this.currentTile.boneIds[2] > -1) {
               texture2 = this.loadTexture(this.currentTile.boneIds[2], 850991277);
            }

            this.renderContext.setLightTextures(texture0, this.currentTile.boneWeights[0], texture1, this.currentTile.boneWeights[1], texture2, this.currentTile.boneWeights[2]);
         }

      }
   }

   /**
    * Only acts when the render context supports texture transforms; it sends the five override
    * values when useOverrideTransform is set, or currentTile's tintScale, tintOffset, scaleZ,
    * shiftX and opacity otherwise.
    */
   void applyTextureTransform(int dummy) {
      if(this.renderContext.supportsTextureTransform()) {
         if(this.useOverrideTransform) {
            this.renderContext.setTextureTransform(this.transformA, this.transformB, this.transformC, this.transformD, this.transformE);
         } else {
            this.renderContext.setTextureTransform(this.currentTile.tintScale, this.currentTile.tintOffset, this.currentTile.scaleZ, this.currentTile.shiftX, this.currentTile.opacity);
         }

      }
   }

   /**
    * Takes the sun direction from the cell's offset and reapplies the material at once so the new
    * direction is used. A null cell keeps the previous direction but still reapplies.
    */
   public void updateTilePosition(int x, int y, int dummy) {
      AnimationFrame tile = this.tiles[x][y];
      if(tile != null) {
         this.cursorPosition.set(tile.offset);
      }

      this.applyTileMaterial(1629734408);
   }

   /**
    * Same as clearSceneCaches.
    */
   public void resetCachesA() {
      this.textureCache.clear(2088904387);
      this.modelCache.clear(-73104313);
      this.lightCache.clear(-811107072);
   }

   /**
    * Same as applyTileMaterial.
    */
   void applyTileMaterialC() {
      this.renderContext.setAmbientIntensity((ClientState.preferences.handler2.getValue(-524617262) * 0.1F + 0.7F + client.sceneLoader.getJitter(-1368363364)) * this.currentTile.originZ);
      this.renderContext.setSunLight(this.currentTile.colour * -1554663945, this.currentTile.originX, this.currentTile.originY, (int)this.cursorPosition.x << 2, (int)this.cursorPosition.y << 2, (int)this.cursorPosition.z << 2);
      this.renderContext.setEnvironmentTexture(this.currentTile.material);
   }

   /**
    * Same as resetLightState; the constructor calls this one.
    */
   void resetLightStateAlt(int dummy) {
      this.hasLightSources = false;
      int[] indices = this.lightIndices;
      this.lightIndices[2] = -1;
      indices[1] = -1;
      indices[0] = -1;
      float[] intensities = this.lightIntensities;
      this.lightIntensities[2] = 0.0F;
      intensities[1] = 0.0F;
      intensities[0] = 0.0F;
   }

   /**
    * Same fog rule as applyTileLightingC; this is the one refreshCamera calls.
    */
   public void applyTileLightingD(int dummy) {
      int lightningOffset = 256;
      int distance = (lightningOffset + this.currentTile.rotation * -1779508303) * 2 * 2 + 0;
      this.renderContext.setFog(247012939 * this.currentTile.alpha, ClientState.preferences.handler21.getValue(1201248121) == 1 ? distance : -1, 0);
   }

   /**
    * Same steps as advanceBlendD; this is the variant both refresh methods call.
    */
   void advanceBlendB(int dummy) {
      if(2132114955 * this.blendRemaining >= 0) {
         long currentTime = ClockUtils.nowMillisWithSeed(1629415269);
         this.blendRemaining = (int)((long)this.blendRemaining - (currentTime - 4929216444656615265L * this.blendStartTime) * -1953718877L);
         if(2132114955 * this.blendRemaining > 0) {
            float progress = (float)(-55298371 * this.blendDuration - 2132114955 * this.blendRemaining) / (float)(-55298371 * this.blendDuration);
            this.currentTile.interpolate(this.renderContext, this.startTile, this.targetTile, progress, -988227877);
         } else {
            this.currentTile.copyFrom(this.targetTile, -1787185643);
            if(this.currentTile.overlay != null) {
               this.currentTile.overlay.clearTransition(-252470208);
            }

            this.blendRemaining = 1953718877;
         }

         this.blendStartTime = currentTime * -5187875160695675743L;
      }

   }

   /**
    * Same steps as advanceBlendD.
    */
   void advanceBlendE() {
      if(2132114955 * this.blendRemaining >= 0) {
         long currentTime = ClockUtils.nowMillisWithSeed(2087482956);
         this.blendRemaining = (int)((long)this.blendRemaining - (currentTime - 4929216444656615265L * this.blendStartTime) * -1953718877L);
         if(2132114955 * this.blendRemaining > 0) {
            float progress = (float)(-55298371 * this.blendDuration - 2132114955 * this.blendRemaining) / (float)(-55298371 * this.blendDuration);
            this.currentTile.interpolate(this.renderContext, this.startTile, this.targetTile, progress, -1776099305);
         } else {
            this.currentTile.copyFrom(this.targetTile, -1787185643);
            if(this.currentTile.overlay != null) {
               this.currentTile.overlay.clearTransition(381034490);
            }

            this.blendRemaining = 1953718877;
         }

         this.blendStartTime = currentTime * -5187875160695675743L;
      }

   }

   /**
    * Ambient intensity is (0.7 + 0.1 * preference value + jitter) * currentTile.originZ. The sun
    * light gets currentTile's colour, originX and originY, and a direction of cursorPosition * 4.
    * The environment texture is currentTile.material.
    */
   void applyTileMaterial(int dummy) {
      this.renderContext.setAmbientIntensity((0.7F + 0.1F * ClientState.preferences.handler2.getValue(-524617262) + client.sceneLoader.getJitter(405399228)) * this.currentTile.originZ);
      this.renderContext.setSunLight(this.currentTile.colour * -1554663945, this.currentTile.originX, this.currentTile.originY, (int)this.cursorPosition.x << 2, (int)this.cursorPosition.y << 2, (int)this.cursorPosition.z << 2);
      this.renderContext.setEnvironmentTexture(this.currentTile.material);
   }

   /**
    * Same as applyTextureTransform.
    */
   void applyTextureTransformA() {
      if(this.renderContext.supportsTextureTransform()) {
         if(this.useOverrideTransform) {
            this.renderContext.setTextureTransform(this.transformA, this.transformB, this.transformC, this.transformD, this.transformE);
         } else {
            this.renderContext.setTextureTransform(this.currentTile.tintScale, this.currentTile.tintOffset, this.currentTile.scaleZ, this.currentTile.shiftX, this.currentTile.opacity);
         }

      }
   }

   /**
    * Starts a blend toward newTile unless it already matches targetTile, in which case nothing
    * changes and a running blend continues. A set dirty flag is consumed here and turns the blend
    * time to zero. With a zero blend time, startTile is not snapshotted and the next advance step
    * copies the target straight in.
    */
   void enqueueTile(AnimationFrame newTile, int blendTime, byte dummy) {
      if(this.dirty) {
         this.dirty = false;
         blendTime = 0;
      }

      if(!this.targetTile.isSameAs(newTile, -1236588131)) {
         this.targetTile.copyFrom(newTile, -1787185643);
         // The clock starts here, so the first advance step counts only the time after this call.
         this.blendStartTime = -5187875160695675743L * ClockUtils.nowMillisWithSeed(1881643287);
         this.blendRemaining = -1953718877 * blendTime;
         // Duration is derived from the just-stored remaining time, so both begin from the same
         // blend time.
         this.blendDuration = this.blendRemaining * -1640703897;
         if(-55298371 * this.blendDuration != 0) {
            // The blend starts from whatever currentTile shows now, including a half-finished
            // earlier blend, so a new target does not cause a jump.
            this.startTile.copyFrom(this.currentTile, -1787185643);
            if(this.currentTile.overlay != null) {
               if(this.currentTile.overlay.isTransitioning(646230738)) {
                  // When the overlay is itself mid-transition, current and start both fall back to
                  // its parent before a new transition begins.
                  this.currentTile.overlay = this.startTile.overlay = this.currentTile.overlay.getParent(-1181760048);
               }

               // A transition starts only when an overlay remains and it differs from the target's
               // overlay.
               if(this.currentTile.overlay != null && this.targetTile.overlay != this.currentTile.overlay) {
                  this.currentTile.overlay.beginTransition(this.targetTile.overlay, -461730742);
               }
            }
         }

      }
   }

   /**
    * Fixed lighting that ignores currentTile: an ambient factor of 1.1523438, a fixed sun whose
    * direction equals the default cursorPosition times 4, fixed fog with distance -1, and the
    * static defaultMaterial.
    */
   public void setupFog(int dummy) {
      this.renderContext.setAmbientIntensity((ClientState.preferences.handler2.getValue(-524617262) * 0.1F + 0.7F + client.sceneLoader.getJitter(-207029659)) * 1.1523438F);
      this.renderContext.setSunLight(16777215, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
      this.renderContext.setFog(13156520, -1, 0);
      this.renderContext.setEnvironmentTexture(defaultMaterial);
   }

   public ParticleState getParticleState(int dummy) {
      return this.particleState;
   }

   /**
    * Sets or clears the particle state and queues the viewer's frame with the given blend time,
    * without advancing it. With a state, the frame goes through overrideTile, which is created on
    * first use. With null, the plain frame is queued and overrideTile is dropped.
    */
   public void setTransition(SceneLoader sceneLoader, ParticleState newState, int blendTime, int dummy) {
      this.particleState = newState;
      AnimationFrame tile = this.getTileAt(sceneLoader, (byte)-89);
      if(this.particleState != null) {
         if(this.overrideTile == null) {
            this.overrideTile = new AnimationFrame();
         }

         this.overrideTile.copyFrom(tile, -1787185643);
         this.overrideTile.applyOverride(this, this.particleState, -574240129);
         this.enqueueTile(this.overrideTile, blendTime, (byte)-6);
      } else {
         this.enqueueTile(tile, blendTime, (byte)16);
         this.overrideTile = null;
      }

   }

   /**
    * Same cell choice, queueing and blend step as refreshCamera, followed by ambient colour,
    * texture transform and light textures instead of material and fog.
    */
   public void refreshCameraWithLighting(SceneLoader sceneLoader, byte dummy) {
      AnimationFrame tile = this.getTileAt(sceneLoader, (byte)-88);
      if(this.particleState != null) {
         this.overrideTile.copyFrom(tile, -1787185643);
         this.overrideTile.applyOverride(this, this.particleState, -574240129);
         this.enqueueTile(this.overrideTile, this.particleState.getMask((byte)1), (byte)25);
      } else {
         this.enqueueTile(tile, baseTileHeight * 184731709, (byte)55);
      }

      this.advanceBlendB(123348633);
      this.applyAmbientLightB(-1652726349);
      this.applyTextureTransform(1059823639);
      this.applyLightSourcesB(34842);
   }

   public void resetTileGridAltB() {
      for(int i = 0; i < this.tiles.length; ++i) {
         for(int j = 0; j < this.tiles[i].length; ++j) {
            this.tiles[i][j] = this.defaultTile;
         }
      }

   }

   /**
    * Makes the next enqueueTile use a zero blend time.
    */
   public void markDirty(int dummy) {
      this.dirty = true;
   }

   /**
    * Same as applyAmbientLightB.
    */
   void applyAmbientLightA() {
      this.renderContext.setAmbientColour(this.currentTile.speed, this.currentTile.scaleX, this.currentTile.scaleY, 1935493119);
   }

   public void resetTileGridAltA() {
      for(int i = 0; i < this.tiles.length; ++i) {
         for(int j = 0; j < this.tiles[i].length; ++j) {
            this.tiles[i][j] = this.defaultTile;
         }
      }

   }

   /**
    * Same as applyAmbientLightB.
    */
   void applyAmbientLightC() {
      this.renderContext.setAmbientColour(this.currentTile.speed, this.currentTile.scaleX, this.currentTile.scaleY, -1731941627);
   }

   /**
    * Same as applyAmbientLightB.
    */
   void applyAmbientLightD() {
      this.renderContext.setAmbientColour(this.currentTile.speed, this.currentTile.scaleX, this.currentTile.scaleY, 1206167157);
   }

   /**
    * Same as markDirty.
    */
   public void markDirtyAltB() {
      this.dirty = true;
   }

   /**
    * Same as markDirty.
    */
   public void markDirtyAlt() {
      this.dirty = true;
   }

   /**
    * Same steps as advanceBlendD.
    */
   void advanceBlendA() {
      if(2132114955 * this.blendRemaining >= 0) {
         long currentTime = ClockUtils.nowMillisWithSeed(1552462756);
         this.blendRemaining = (int)((long)this.blendRemaining - (currentTime - 4929216444656615265L * this.blendStartTime) * -1953718877L);
         if(2132114955 * this.blendRemaining > 0) {
            float progress = (float)(-55298371 * this.blendDuration - 2132114955 * this.blendRemaining) / (float)(-55298371 * this.blendDuration);
            this.currentTile.interpolate(this.renderContext, this.startTile, this.targetTile, progress, -252997926);
         } else {
            this.currentTile.copyFrom(this.targetTile, -1787185643);
            if(this.currentTile.overlay != null) {
               this.currentTile.overlay.clearTransition(40923014);
            }

            this.blendRemaining = 1953718877;
         }

         this.blendStartTime = currentTime * -5187875160695675743L;
      }

   }

   public AnimationFrame getCurrentTile(int dummy) {
      return this.currentTile;
   }

   public void resetTileGridAlt() {
      for(int i = 0; i < this.tiles.length; ++i) {
         for(int j = 0; j < this.tiles[i].length; ++j) {
            this.tiles[i][j] = this.defaultTile;
         }
      }

   }

   /**
    * The caches are built before getCachedMaterial runs, because it stores into textureCache. The
    * grid starts with null cells, so getTileAt returns defaultTile until cells are set. The four
    * frames exist before any blend method can run.
    */
   public SceneRenderer2(RenderContext renderContext, ArchiveCache archiveCache, int width, int height) {
      this.textureCache = new FixedCache(9);
      this.modelCache = new FixedCache(9);
      this.lightCache = new FixedCache(8);
      this.hasLightSources = false;
      this.lightIndices = new int[]{-1, -1, -1};
      this.lightIntensities = new float[]{0.0F, 0.0F, 0.0F};
      this.useOverrideTransform = false;
      this.renderContext = renderContext;
      this.archiveCache = archiveCache;
      this.tiles = new AnimationFrame[width][height];
      // defaultMaterial is static, so each construction replaces it for every instance. It is loaded
      // only when the default material does not read back as -1.
      if(-648024887 * defaultMaterialId != -1) {
         defaultMaterial = this.getCachedMaterial(defaultMaterialId * -648024887, 980616486);
      }

      // defaultOverlay is static, so every construction clears it for all instances.
      defaultOverlay = null;
      this.defaultTile = new AnimationFrame();
      this.currentTile = new AnimationFrame();
      this.startTile = new AnimationFrame();
      this.targetTile = new AnimationFrame();
      // Setting dirty here makes the first queued frame appear without a blend.
      this.markDirty(1236367094);
      this.resetLightStateAlt(-383449184);
      this.resetTextureTransform((byte)1);
   }

   /**
    * Uses the secondary cursor when state.useSecondaryCursor is set, otherwise the primary, and
    * runs its definition and components against the state.
    */
   static final void dispatchScriptCall(ScriptState state, int dummy) {
      LocationCursor cursor = state.useSecondaryCursor?state.secondaryCursor:state.primaryCursor;
      ObjectDefinition definition = cursor.definition;
      ComponentArray components = cursor.components;
      ConfigsRegister.execute(definition, components, state, -1382576565);
   }

   /**
    * Reads three int arguments from the top of the int stack: a list id, an entry id and a flag.
    * It looks up the tracked skill and writes one result back onto the stack.
    */
   static final void pushEnumValue(ScriptState state, int dummy) {
      // Moves the stack size down to the first argument so the three reads index from there.
      state.intStackSize -= 603273027;
      int listId = state.intStack[state.intStackSize * -40654783];
      int entryId = state.intStack[-40654783 * state.intStackSize + 1];
      // Only a value of exactly 1 selects the level; any other value selects experience.
      boolean wantLevel = state.intStack[state.intStackSize * -40654783 + 2] == 1;
      TrackedSkill skill = SkillTrackerHolder.skillTracker.getTrackedSkills(listId, -2012361525).getTrackedSkill(entryId, -1558073816);
      // Moves the stack size back up so the result lands in the new top slot, overwriting an
      // argument slot.
      state.intStackSize += 201091009;
      state.intStack[state.intStackSize * -40654783 - 1] = wantLevel?skill.getLevel(43892175):skill.getExperience((short)20);
   }
}

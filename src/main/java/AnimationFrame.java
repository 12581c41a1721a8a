/*
 * Holds one frame of parameters (colour, origin, offset, alpha, rotation, material, scales,
 * overlay and up to three weighted bones), fills it from a PacketBuffer or a ParticleState, and
 * blends two frames into a third. readFrame and the small read helpers take values in a fixed
 * order from the buffer. applyOverride replaces only the fields whose state value is not the -1
 * sentinel, and interpolate mixes a from frame and a to frame by a factor. Colour and origins are
 * kept only when a preference equals 1 and the renderer reports at least one slot. Two static
 * helpers also live here: a char-to-byte converter and a routine that drains a shared queue of
 * sprites.
 */
import java.awt.Canvas;

public class AnimationFrame {
   float scaleZ;
   /**
    * Values taken from the buffer, the state or the blend are multiplied by 1034263495 before
    * being stored, and isSameAs and interpolate multiply by -1554663945 before use. Any new write
    * must keep that pairing.
    */
   int colour;
   /**
    * Three slots that run in parallel with boneWeights. The value -1 marks an empty slot, whose
    * weight the reset methods and interpolate set to 0.
    */
   int[] boneIds;
   float originZ;
   Position offset;
   float originX;
   float speed;
   EnvironmentTexture material;
   float originY;
   float scaleX;
   float scaleY;
   /**
    * Can be null on a frame built from a buffer, because readFrame never assigns it. interpolate
    * checks for that case.
    */
   ModelGroup overlay;
   float tintScale = 1.0F;
   float tintOffset = 0.0F;
   /**
    * Stored multiplied by -259376285 and read back multiplied by 247012939, as getAlpha, isSameAs
    * and interpolate do.
    */
   int alpha;
   float shiftX;
   /**
    * Stored multiplied by -1641247407 and read back multiplied by -1779508303 in isSameAs and
    * interpolate.
    */
   int rotation;
   float opacity;
   float[] boneWeights;

   public AnimationFrame() {
      this.scaleZ = 1.0F;
      this.shiftX = 0.0F;
      this.opacity = 1.0F;
      this.boneIds = new int[]{-1, -1, -1};
      this.boneWeights = new float[]{0.0F, 0.0F, 0.0F};
      this.setDefaults((byte)-49);
   }

   /**
    * readFrame sets only colour, origins, offset, alpha, rotation and material. So speed, scaleX
    * and scaleY stay 0 and overlay stays null until a read helper or applyOverride sets them.
    */
   public AnimationFrame(PacketBuffer buffer, SceneRenderer2 scene) {
      this.scaleZ = 1.0F;
      this.shiftX = 0.0F;
      this.opacity = 1.0F;
      this.boneIds = new int[]{-1, -1, -1};
      this.boneWeights = new float[]{0.0F, 0.0F, 0.0F};
      this.readFrame(buffer, scene, (byte)-90);
   }

   /**
    * Sets the same values as restoreDefaults, resetDefaults and initDefaults. The bone arrays are
    * overwritten in place, so they must already exist, which is why both constructors allocate
    * them first.
    */
   void setDefaults(byte dummy) {
      this.colour = -1990564807;
      this.offset = Position.acquireXyz(-50.0F, -60.0F, -50.0F);
      this.originX = 1.1523438F;
      this.originY = 0.69921875F;
      this.originZ = 1.2F;
      this.alpha = -325502728;
      this.rotation = 0;
      this.material = SceneRenderer2.defaultMaterial;
      this.speed = 1.0F;
      this.scaleX = 0.25F;
      this.scaleY = 1.0F;
      this.overlay = SceneRenderer2.defaultOverlay;
      this.tintScale = 1.0F;
      this.tintOffset = 0.0F;
      this.scaleZ = 1.0F;
      this.shiftX = 0.0F;
      this.opacity = 1.0F;
      this.boneIds[2] = this.boneIds[1] = this.boneIds[0] = -1;
      this.boneWeights[2] = this.boneWeights[1] = this.boneWeights[0] = 0.0F;
   }

   /**
    * Reads three floats in the fixed order speed, scaleX, scaleY; readScaleBuffer and
    * readScaleTriple read exactly the same way.
    */
   public void readScale(PacketBuffer buffer) {
      this.speed = buffer.readFloat(276638887);
      this.scaleX = buffer.readFloat(276638887);
      this.scaleY = buffer.readFloat(276638887);
   }

   public void readFrame(PacketBuffer buffer, SceneRenderer2 scene, byte dummy) {
      // Each bit of this byte says whether one field follows in the buffer. An absent field falls
      // back to its default, so earlier values in the frame never survive a read.
      int flags = buffer.readUnsignedByte(-1870857984);
      // Both branches read the same bytes. Only the decision to keep or discard them depends on
      // the preference and the slot count.
      if(ClientState.preferences.handler23.getValue(1915168833) == 1 && client.renderer.getSlotCount() > 0) {
         if((flags & UpdateFlag.COLOUR.flagValue * -1390383043) != 0) {
            this.colour = buffer.readInt((byte)-78) * 1034263495;
         } else {
            this.colour = -1990564807;
         }

         if((flags & UpdateFlag.ORIGIN_X.flagValue * -1390383043) != 0) {
            // Origins are sent as unsigned 256ths; for example, a raw value of 384 becomes 1.5F.
            this.originX = buffer.readUnsignedShort((byte)-105) / 256.0F;
         } else {
            this.originX = 1.1523438F;
         }

         if((flags & UpdateFlag.ORIGIN_Y.flagValue * -1390383043) != 0) {
            this.originY = buffer.readUnsignedShort((byte)-66) / 256.0F;
         } else {
            this.originY = 0.69921875F;
         }

         if((flags & -1390383043 * UpdateFlag.ORIGIN_Z.flagValue) != 0) {
            this.originZ = buffer.readUnsignedShort((byte)-127) / 256.0F;
         } else {
            this.originZ = 1.2F;
         }
      } else {
         // values are still consumed from the buffer but ignored
         if((flags & UpdateFlag.COLOUR.flagValue * -1390383043) != 0) {
            buffer.readInt((byte)-34);
         }

         if((flags & -1390383043 * UpdateFlag.ORIGIN_X.flagValue) != 0) {
            buffer.readUnsignedShort((byte)-74);
         }

         if((flags & -1390383043 * UpdateFlag.ORIGIN_Y.flagValue) != 0) {
            buffer.readUnsignedShort((byte)-25);
         }

         if((flags & UpdateFlag.ORIGIN_Z.flagValue * -1390383043) != 0) {
            buffer.readUnsignedShort((byte)-48);
         }

         // Defaults are applied only after every gated field has been skipped, so the buffer is
         // already past them when the OFFSET bit is tested.
         this.colour = -1990564807;
         this.originZ = 1.2F;
         this.originY = 0.69921875F;
         this.originX = 1.1523438F;
      }

      if((flags & UpdateFlag.OFFSET.flagValue * -1390383043) != 0) {
         // Three signed shorts, read in x, y, z order, are widened to floats for the new Position.
         this.offset = Position.acquireXyz(buffer.readShort(-845990894), buffer.readShort(1337911108), buffer.readShort(1503746165));
      } else {
         this.offset = Position.acquireXyz(-50.0F, -60.0F, -50.0F);
      }

      if((flags & -1390383043 * UpdateFlag.ALPHA.flagValue) != 0) {
         this.alpha = buffer.readInt((byte)-60) * -259376285;
      } else {
         this.alpha = -325502728;
      }

      if((flags & -1390383043 * UpdateFlag.ROTATION.flagValue) != 0) {
         this.rotation = buffer.readUnsignedShort((byte)-64) * -1641247407;
      } else {
         this.rotation = 0;
      }

      if((flags & -1390383043 * UpdateFlag.MATERIAL.flagValue) != 0) {
         // The id is resolved through the scene's material cache instead of being stored raw.
         int materialId = buffer.readUnsignedShort((byte)-20);
         this.material = scene.getCachedMaterial(materialId, -1683085723);
      } else {
         this.material = SceneRenderer2.defaultMaterial;
      }

   }

   public void readScaleBuffer(PacketBuffer buffer, byte dummy) {
      this.speed = buffer.readFloat(276638887);
      this.scaleX = buffer.readFloat(276638887);
      this.scaleY = buffer.readFloat(276638887);
   }

   public void readFirstBone(PacketBuffer buffer, int dummy) {
      // Same as readBone with slot 0.
      this.readBone(buffer, 0, -1570262079);
   }

   public void readOverlay(PacketBuffer buffer, SceneRenderer2 scene, int dummy) {
      // Reads in order: an unsigned base, three signed shorts for red, green and blue, then one
      // more unsigned short.
      int base = buffer.readUnsignedShort((byte)-46);
      int red = buffer.readShort(1355368868);
      int green = buffer.readShort(1569586421);
      int blue = buffer.readShort(-656753772);
      // The fifth value is not kept in the frame. It is written to a shared static just before the
      // model lookup, the same way applyOverride does it.
      ByteDecompressor.instanceCounter = buffer.readUnsignedShort((byte)-103) * 252313673;
      this.overlay = scene.getOrCreateModel(base, red, green, blue, (byte)115);
   }

   boolean isSameAs(AnimationFrame other, int dummy) {
      // Compares every field except offset. Colour, alpha and rotation are compared after the read
      // multiplier, floats use ==, and material and overlay are compared by reference.
      return -1554663945 * other.colour == this.colour * -1554663945 && this.originX == other.originX && this.originY == other.originY && other.originZ == this.originZ && other.scaleX == this.scaleX && other.speed == this.speed && this.scaleY == other.scaleY && 247012939 * other.alpha == this.alpha * 247012939 && -1779508303 * other.rotation == -1779508303 * this.rotation && this.material == other.material && other.overlay == this.overlay && this.tintScale == other.tintScale && other.tintOffset == this.tintOffset && this.scaleZ == other.scaleZ && this.shiftX == other.shiftX && this.opacity == other.opacity && this.boneIds[0] == other.boneIds[0] && this.boneIds[1] == other.boneIds[1] && this.boneIds[2] == other.boneIds[2] && this.boneWeights[0] == other.boneWeights[0] && other.boneWeights[1] == this.boneWeights[1] && other.boneWeights[2] == this.boneWeights[2];
   }

   void applyOverride(SceneRenderer2 scene, ParticleState state, int dummy) {
      // Unlike readFrame, a failed gate leaves colour and origins exactly as they were instead of
      // resetting them.
      if(ClientState.preferences.handler23.getValue(1736098065) == 1 && client.renderer.getSlotCount() > 0) {
         // Every state getter below uses -1 or -1.0F to mean no override, so only the values
         // actually supplied replace fields.
         if(state.getLastFrame(16711935) != -1) {
            this.colour = state.getLastFrame(16711935) * 1034263495;
         }

         if(state.getOriginX(1954277270) != -1.0F) {
            this.originX = state.getOriginX(1717927393);
         }

         if(state.getOriginY(-1670679158) != -1.0F) {
            this.originY = state.getOriginY(-465563479);
         }

         if(state.getOriginZ((byte)-64) != -1.0F) {
            this.originZ = state.getOriginZ((byte)6);
         }
      }

      if(state.getTransform((byte)-8) != null) {
         // Copies into the existing offset object instead of replacing the reference.
         this.offset.set(state.getTransform((byte)-116));
      }

      // The value from getTint is stored as alpha, and the value from getAlpha further down is
      // stored as rotation.
      if(state.getTint((byte)-27) != -1) {
         this.alpha = state.getTint((byte)-46) * -259376285;
      }

      if(state.getAlpha(65536) != -1) {
         this.rotation = state.getAlpha(65536) * -1641247407;
      }

      if(state.getScaleX(-2132519965) != -1.0F) {
         this.scaleX = state.getScaleX(-2034886503);
      }

      if(state.getScaleY(-1636823403) != -1.0F) {
         this.scaleY = state.getScaleY(-1958402221);
      }

      if(state.getSpeed((byte)15) != -1.0F) {
         this.speed = state.getSpeed((byte)15);
      }

      if(state.getRenderMode(-1452007600) != -1) {
         this.material = scene.getCachedMaterial(state.getRenderMode(243025078), -1294595323);
      }

      // The base value decides everything: when it is set, all four remaining components are read
      // and the overlay is rebuilt through the scene.
      if(state.getColorBase(1536609449) != -1) {
         int base = state.getColorBase(1441395248);
         int red = state.getColorR((byte)-16);
         int green = state.getColorG((short)19342);
         int blue = state.getColorB(-2141932263);
         int alphaValue = state.getColorA((byte)50);
         ByteDecompressor.instanceCounter = alphaValue * 252313673;
         this.overlay = scene.getOrCreateModel(base, red, green, blue, (byte)100);
      }

      // The slot id and its weight are taken together, so the weight is only read when the id is
      // present.
      if(state.getSlotIndex(0, (byte)0) != -1) {
         this.boneIds[0] = state.getSlotIndex(0, (byte)0);
         this.boneWeights[0] = state.getSlotWeight(0, -997048694);
      }

      if(state.getSlotIndex(1, (byte)0) != -1) {
         this.boneIds[1] = state.getSlotIndex(1, (byte)0);
         this.boneWeights[1] = state.getSlotWeight(1, 78216127);
      }

      if(state.getSlotIndex(2, (byte)0) != -1) {
         this.boneIds[2] = state.getSlotIndex(2, (byte)0);
         this.boneWeights[2] = state.getSlotWeight(2, -1085758736);
      }

   }

   /**
    * Returns alpha after the read multiplier, the same value getAlphaLevel gives.
    */
   public int getAlpha(int dummy) {
      return this.alpha * 247012939;
   }

   /**
    * Same assignments as setDefaults.
    */
   void restoreDefaults() {
      this.colour = -1990564807;
      this.offset = Position.acquireXyz(-50.0F, -60.0F, -50.0F);
      this.originX = 1.1523438F;
      this.originY = 0.69921875F;
      this.originZ = 1.2F;
      this.alpha = -325502728;
      this.rotation = 0;
      this.material = SceneRenderer2.defaultMaterial;
      this.speed = 1.0F;
      this.scaleX = 0.25F;
      this.scaleY = 1.0F;
      this.overlay = SceneRenderer2.defaultOverlay;
      this.tintScale = 1.0F;
      this.tintOffset = 0.0F;
      this.scaleZ = 1.0F;
      this.shiftX = 0.0F;
      this.opacity = 1.0F;
      this.boneIds[2] = this.boneIds[1] = this.boneIds[0] = -1;
      this.boneWeights[2] = this.boneWeights[1] = this.boneWeights[0] = 0.0F;
   }

   /**
    * May return null; see the overlay field.
    */
   public ModelGroup getOverlay(byte dummy) {
      return this.overlay;
   }

   /**
    * Same assignments as setDefaults.
    */
   void resetDefaults() {
      this.colour = -1990564807;
      this.offset = Position.acquireXyz(-50.0F, -60.0F, -50.0F);
      this.originX = 1.1523438F;
      this.originY = 0.69921875F;
      this.originZ = 1.2F;
      this.alpha = -325502728;
      this.rotation = 0;
      this.material = SceneRenderer2.defaultMaterial;
      this.speed = 1.0F;
      this.scaleX = 0.25F;
      this.scaleY = 1.0F;
      this.overlay = SceneRenderer2.defaultOverlay;
      this.tintScale = 1.0F;
      this.tintOffset = 0.0F;
      this.scaleZ = 1.0F;
      this.shiftX = 0.0F;
      this.opacity = 1.0F;
      this.boneIds[2] = this.boneIds[1] = this.boneIds[0] = -1;
      this.boneWeights[2] = this.boneWeights[1] = this.boneWeights[0] = 0.0F;
   }

   /**
    * Reads an unsigned id followed by a float weight. The slot must be 0 to 2, or the array access
    * throws.
    */
   void readBone(PacketBuffer buffer, int slot, int dummy) {
      this.boneIds[slot] = buffer.readUnsignedShort((byte)-20);
      this.boneWeights[slot] = buffer.readFloat(276638887);
   }

   public void readScaleTriple(PacketBuffer buffer) {
      this.speed = buffer.readFloat(276638887);
      this.scaleX = buffer.readFloat(276638887);
      this.scaleY = buffer.readFloat(276638887);
   }

   /**
    * Same assignments as setDefaults.
    */
   void initDefaults() {
      this.colour = -1990564807;
      this.offset = Position.acquireXyz(-50.0F, -60.0F, -50.0F);
      this.originX = 1.1523438F;
      this.originY = 0.69921875F;
      this.originZ = 1.2F;
      this.alpha = -325502728;
      this.rotation = 0;
      this.material = SceneRenderer2.defaultMaterial;
      this.speed = 1.0F;
      this.scaleX = 0.25F;
      this.scaleY = 1.0F;
      this.overlay = SceneRenderer2.defaultOverlay;
      this.tintScale = 1.0F;
      this.tintOffset = 0.0F;
      this.scaleZ = 1.0F;
      this.shiftX = 0.0F;
      this.opacity = 1.0F;
      this.boneIds[2] = this.boneIds[1] = this.boneIds[0] = -1;
      this.boneWeights[2] = this.boneWeights[1] = this.boneWeights[0] = 0.0F;
   }

   /**
    * Same reads as readBone; the slot must be 0 to 2.
    */
   void readBoneAt(PacketBuffer buffer, int slot) {
      this.boneIds[slot] = buffer.readUnsignedShort((byte)-50);
      this.boneWeights[slot] = buffer.readFloat(276638887);
   }

   /**
    * Same reads as readBone; the slot must be 0 to 2.
    */
   void readBoneSlot(PacketBuffer buffer, int slot) {
      this.boneIds[slot] = buffer.readUnsignedShort((byte)-122);
      this.boneWeights[slot] = buffer.readFloat(276638887);
   }

   /**
    * Primitives are copied by value and offset is written into this frame's own object. Material
    * and overlay references are shared with other, while the bone arrays are copied element by
    * element, so the arrays themselves stay separate.
    */
   void copyFrom(AnimationFrame other, int dummy) {
      this.colour = other.colour * 1;
      this.originX = other.originX;
      this.originY = other.originY;
      this.originZ = other.originZ;
      this.offset.set(other.offset);
      this.alpha = other.alpha * 1;
      this.rotation = 1 * other.rotation;
      this.material = other.material;
      this.speed = other.speed;
      this.scaleX = other.scaleX;
      this.scaleY = other.scaleY;
      this.overlay = other.overlay;
      this.tintScale = other.tintScale;
      this.tintOffset = other.tintOffset;
      this.scaleZ = other.scaleZ;
      this.shiftX = other.shiftX;
      this.opacity = other.opacity;
      this.boneIds[0] = other.boneIds[0];
      this.boneIds[1] = other.boneIds[1];
      this.boneIds[2] = other.boneIds[2];
      this.boneWeights[0] = other.boneWeights[0];
      this.boneWeights[1] = other.boneWeights[1];
      this.boneWeights[2] = other.boneWeights[2];
   }

   public int getAlphaLevel() {
      return this.alpha * 247012939;
   }

   /**
    * Most fields blend linearly as from + (to - from) * factor, so a factor of 0 gives from and 1
    * gives to. For example, originX going from 1.0 to 2.0 at factor 0.25 gives 1.25.
    */
   void interpolate(RenderContext context, AnimationFrame from, AnimationFrame to, float factor, int dummy) {
      // blendChannel receives the factor scaled to the 0 to 255 range; a factor of 0.5 passes
      // 127.5.
      this.colour = ColourUtil.blendChannel(from.colour * -1554663945, to.colour * -1554663945, factor * 255.0F, 258325419) * 1034263495;
      this.originY = from.originY + (to.originY - from.originY) * factor;
      this.originZ = from.originZ + (to.originZ - from.originZ) * factor;
      this.originX = from.originX + (to.originX - from.originX) * factor;
      this.scaleY = from.scaleY + (to.scaleY - from.scaleY) * factor;
      this.speed = from.speed + (to.speed - from.speed) * factor;
      this.scaleX = from.scaleX + (to.scaleX - from.scaleX) * factor;
      this.alpha = ColourUtil.blendChannel(from.alpha * 247012939, to.alpha * 247012939, factor * 255.0F, 155150680) * -259376285;
      // The blended rotation is truncated by the int cast; going from 0 to 10 at factor 0.55 gives
      // 5.5, which becomes 5.
      this.rotation = (int)((to.rotation * -1779508303 - from.rotation * -1779508303) * factor + from.rotation * -1779508303) * -1641247407;
      // When both materials are the same reference, this frame keeps whatever material it already
      // held rather than taking from's.
      if(from.material != to.material) {
         this.material = context.blendMaterial(from.material, to.material, factor, this.material);
      }

      // When the overlays differ, the frame keeps the non-null one, preferring from. It applies a
      // fade of 255 * factor, with second argument 0 when taken from to and 255 when taken from
      // from.
      if(from.overlay != to.overlay) {
         if(from.overlay == null) {
            this.overlay = to.overlay;
            if(this.overlay != null) {
               this.overlay.applyFadeAlt3((int)(255.0F * factor), 0, -744833755);
            }
         } else {
            this.overlay = from.overlay;
            if(this.overlay != null) {
               this.overlay.applyFadeAlt3((int)(255.0F * factor), 255, -744833755);
            }
         }
      }

      this.tintScale = from.tintScale + (to.tintScale - from.tintScale) * factor;
      this.tintOffset = from.tintOffset + (to.tintOffset - from.tintOffset) * factor;
      this.scaleZ = from.scaleZ + (to.scaleZ - from.scaleZ) * factor;
      this.shiftX = from.shiftX + (to.shiftX - from.shiftX) * factor;
      this.opacity = from.opacity + (to.opacity - from.opacity) * factor;
      // The summed weights of each frame are blended; a zero result means no bones survive at this
      // factor.
      float fromTotal = from.boneWeights[2] + (from.boneWeights[0] + from.boneWeights[1]);
      float toTotal = to.boneWeights[0] + to.boneWeights[1] + to.boneWeights[2];
      float total = fromTotal + (toTotal - fromTotal) * factor;
      if(total != 0.0F) {
         // When from has no bones, to's bones are faded in, each weight scaled by factor.
         if(-1 == from.boneIds[0] && -1 == from.boneIds[1] && -1 == from.boneIds[2]) {
            for(int slot = 0; slot < 3; ++slot) {
               this.boneIds[slot] = to.boneIds[slot];
               if(this.boneIds[slot] == -1) {
                  this.boneWeights[slot] = 0.0F;
               } else {
                  this.boneWeights[slot] = factor * to.boneWeights[slot];
               }
            }
         } else if(to.boneIds[0] == -1 && to.boneIds[1] == -1 && to.boneIds[2] == -1) {
            // When to has no bones, from's bones are faded out, each weight scaled by 1 - factor.
            for(int slot = 0; slot < 3; ++slot) {
               this.boneIds[slot] = from.boneIds[slot];
               if(this.boneIds[slot] == -1) {
                  this.boneWeights[slot] = 0.0F;
               } else {
                  this.boneWeights[slot] = (1.0F - factor) * from.boneWeights[slot];
               }
            }
         } else {
            // merge the bones of both frames, summing the weights of shared ids
            float inverse = 1.0F - factor;
            int count = 0;
            // Up to six entries can arise, three from each frame. For example, from {5: 1.0} and
            // to {5: 0.5, 7: 0.5} at factor 0.5 gives 5: 0.5 + 0.25 = 0.75 and 7: 0.25.
            int[] mergedIds = new int[]{-1, -1, -1, -1, -1, -1};
            float[] mergedWeights = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};

            for(int slot = 0; slot < 3; ++slot) {
               if(from.boneIds[slot] > -1) {
                  mergedIds[count] = from.boneIds[slot];
                  mergedWeights[count++] = from.boneWeights[slot] * inverse;
               }
            }

            // Only the entries that came from from are searched for matches below.
            int fromCount = count;

            for(int slot = 0; slot < 3; ++slot) {
               if(to.boneIds[slot] > -1) {
                  float weight = factor * to.boneWeights[slot];

                  // The search stops at fromCount, so two slots of to with the same id that is
                  // absent from from become separate entries.
                  for(int index = 0; index < fromCount; ++index) {
                     if(mergedIds[index] == to.boneIds[slot]) {
                        mergedWeights[index] += weight;
                        break;
                     }

                     // An id is appended only once the last from entry has been checked without a
                     // match.
                     if(fromCount - 1 == index) {
                        mergedIds[count] = to.boneIds[slot];
                        mergedWeights[count++] = weight;
                     }
                  }
               }
            }

            // keep the three heaviest bones and rescale them to the full weight
            if(count > 3) {
               float fullWeight = 0.0F;
               float keptWeight = 0.0F;

               for(int index = 0; index < count; ++index) {
                  fullWeight += mergedWeights[index];
               }

               WeightSorter.sortWeights(mergedWeights, mergedIds, 0, count - 1, 154278280);

               for(int index = 0; index < 3; ++index) {
                  keptWeight += mergedWeights[index];
               }

               // For example, weights 0.4, 0.3, 0.2 and 0.1 give a full weight of 1.0, a kept
               // weight of 0.9 and a scale of about 1.111. The kept weights become about 0.444,
               // 0.333 and 0.222.
               float scale = fullWeight / keptWeight;

               for(int index = 0; index < 3; ++index) {
                  mergedWeights[index] *= scale;
               }
            }

            // When three or fewer entries exist, the unused slots keep the initial -1 id and 0
            // weight.
            for(int slot = 0; slot < 3; ++slot) {
               this.boneIds[slot] = mergedIds[slot];
               this.boneWeights[slot] = mergedWeights[slot];
            }

         }
      } else {
         // A zero blended total clears all three slots.
         this.boneIds[2] = this.boneIds[1] = this.boneIds[0] = -1;
         this.boneWeights[2] = this.boneWeights[1] = this.boneWeights[0] = 0.0F;
      }
   }

   /**
    * Converts one char to a single byte. Chars 1 to 127 and 160 to 255 are cast directly, a fixed
    * list of other code points maps to negative bytes, and everything else gives 63.
    */
   public static byte charToCp1252(char character, int dummy) {
      byte result;
      // Char 0 and the range 128 to 159 fail both tests, so they go through the list and end at
      // 63.
      if((character <= 0 || character >= 128) && (character < 160 || character > 255)) {
         if(8364 == character) {
            result = -128;
         } else if(character == 8218) {
            result = -126;
         } else if(character == 402) {
            result = -125;
         } else if(8222 == character) {
            result = -124;
         } else if(character == 8230) {
            result = -123;
         } else if(character == 8224) {
            result = -122;
         } else if(character == 8225) {
            result = -121;
         } else if(710 == character) {
            result = -120;
         } else if(character == 8240) {
            result = -119;
         } else if(character == 352) {
            result = -118;
         } else if(character == 8249) {
            result = -117;
         } else if(character == 338) {
            result = -116;
         } else if(character == 381) {
            result = -114;
         } else if(8216 == character) {
            result = -111;
         } else if(character == 8217) {
            result = -110;
         } else if(8220 == character) {
            result = -109;
         } else if(8221 == character) {
            result = -108;
         } else if(character == 8226) {
            result = -107;
         } else if(8211 == character) {
            result = -106;
         } else if(character == 8212) {
            result = -105;
         } else if(732 == character) {
            result = -104;
         } else if(8482 == character) {
            result = -103;
         } else if(character == 353) {
            result = -102;
         } else if(character == 8250) {
            result = -101;
         } else if(character == 339) {
            result = -100;
         } else if(character == 382) {
            result = -98;
         } else if(character == 376) {
            result = -97;
         } else {
            result = 63;
         }
      } else {
         result = (byte)character;
      }

      return result;
   }

   /**
    * Draws every sprite waiting in RenderCache.spriteQueue and unlinks each one after drawing it.
    * A preference chooses whether the sprites go to the given context or to a separate cached
    * renderer.
    */
   static void drawQueuedSprites(RenderContext context, int dummy) {
      // Nothing is drawn or created while the queue is empty.
      if(!RenderCache.spriteQueue.isEmpty(59)) {
         QueuedSprite sprite;
         if(ClientState.preferences.derived8.getStateValue((byte)1) == 0) {
            for(sprite = (QueuedSprite)RenderCache.spriteQueue.first((short)-31531); sprite != null; sprite = (QueuedSprite)RenderCache.spriteQueue.next((byte)-66)) {
               // Draws into the caller's context with the small glyph set. The local player's
               // appearance is passed only for sprites marked textured.
               CacheHolder.itemDefinitions.buildModelLayerFull(context, context, sprite.startX * -581769687, -1451079253 * sprite.startY, sprite.endX * -891233337, -1146991959 * sprite.endY, false, false, sprite.layer * -813792465, ParamMap.smallGlyphs, sprite.textured?LocalPlayerHolder.localPlayer.appearance:null, ConfigStore.configDef, (short)12842);
               sprite.unlink((short)-28213);
            }

            // The flush runs only on this path, after the whole queue has been drawn.
            SpriteFlusher.flushSprites(-758145146);
         } else {
            // sprites are drawn through a separate small offscreen renderer
            if(RenderCache.renderer == null) {
               // The renderer and its glyph renderer are created together on the first call and
               // then kept in RenderCache for later calls.
               Canvas canvas = new Canvas();
               canvas.setSize(36, 32);
               RenderCache.renderer = RendererFactory.createRenderer(0, canvas, ScriptIntScratch.fontLoader, EntityMover.platform, CameraOptions.options, MapResourceKeys.mapResourceKeys, FontSequencePlayer.bitmapFont, CameraBase.buffer, 0, -1683211857);
               // The font buffer and the sprite array are both loaded with the same width value
               // from PacketSender.
               RenderCache.spriteTexture = RenderCache.renderer.createGlyphRenderer(ChatPrivacyMode.loadFileBuffer(FontElementFollower.fontArchive, -410424011 * PacketSender.width, 0, (byte)1), SpriteDecoder.loadSpriteArraySub(RenderLibraryLoader.spriteArchive, -410424011 * PacketSender.width, 0), true);
            }

            for(sprite = (QueuedSprite)RenderCache.spriteQueue.first((short)-20292); sprite != null; sprite = (QueuedSprite)RenderCache.spriteQueue.next((byte)-125)) {
               // Uses the cached renderer and its glyph renderer, and still passes the caller's
               // context as the second argument.
               CacheHolder.itemDefinitions.buildModelLayerFull(RenderCache.renderer, context, -581769687 * sprite.startX, sprite.startY * -1451079253, sprite.endX * -891233337, sprite.endY * -1146991959, false, false, sprite.layer * -813792465, RenderCache.spriteTexture, sprite.textured?LocalPlayerHolder.localPlayer.appearance:null, ConfigStore.configDef, (short)4005);
               sprite.unlink((short)-20543);
            }

         }
      }
   }
}

/*
 * Encodes queued position points into compact delta-coded batch packets, plus several unrelated
 * static script and rendering helpers. sendBatchedPoints, and sendBatchedPointsCompact which does
 * the same, drain the queue while the packet stays under a size bound. Each point is encoded
 * against lastX, lastY and lastPointTimestamp, which persist across calls so the next batch
 * continues from the last point sent. Subclasses supply readiness, packet creation and the
 * per-point trailer, and each send ends by calling sendNextQueued. computeDelay keeps its own
 * timestamp in lastDelayTimestamp, and the clear and reset methods empty the queue and restore all
 * four tracking fields.
 */
import java.util.Iterator;

public abstract class PositionBatchSender {

   /**
    * Points waiting to be batched; the iterator loops unlink each point before encoding it.
    */
   EventQueue queue = new EventQueue();
   /**
    * Read and written only by computeDelay, so single-point delays are timed independently of the
    * batch deltas.
    */
   long lastDelayTimestamp = 5372214978510618749L;
   /**
    * Timestamp of the last point actually encoded into a batch; skipped duplicates do not update
    * it.
    */
   long lastPointTimestamp = -5581350669187362411L;
   /**
    * lastX and lastY hold the clamped location and volume of the last encoded point, and each new
    * point is compared against them to drop unchanged positions.
    */
   int lastX = 326650885;
   int lastY = -476759179;

   abstract boolean isReady(int dummy);

   /**
    * Runs only when isReady allows. The loop stops before unlinking the point that would overflow
    * the packet, so that point stays queued for the next call.
    */
   void sendBatchedPoints(int dummy) {
      if(this.isReady(690027609)) {
         OutgoingPacket node = null;
         int nodeStart = 0;
         int timestampDiff0 = 0;
         int positionCount = 0;
         Iterator iterator = this.queue.iterator();

         while(iterator.hasNext()) {
            PositionPoint point = (PositionPoint)iterator.next();
            // Stops once the bytes written since nodeStart reach 252 minus (6 plus the batch
            // limit). With a limit of 1 that is 245, which leaves room for the largest six-byte
            // encoding plus the trailer.
            if(node != null && node.buffer.position * -1980757211 - nodeStart >= 252 - (6 + this.getBatchLimit(-1798766296))) {
               break;
            }

            point.unlink((short) -17584);
            // Both values are clamped to -1..65534 before comparison and packing, and -1 selects
            // the Integer.MIN_VALUE form below.
            int volume = point.getVolume(1282014226);
            if(volume < -1) {
               volume = -1;
            } else if(volume > 65534) {
               volume = 65534;
            }

            int location = point.getChannelSlotFor(-888191844);
            if(location < -1) {
               location = -1;
            } else if(location > 65534) {
               location = 65534;
            }

            // A point at the same position as the last encoded one goes back to the pool without
            // being written or advancing the timestamp.
            if(989290291 * this.lastX == location && 1190953763 * this.lastY == volume) {
               point.returnToPool(16711935);
            } else {
               if(node == null) {
                  // The packet is created lazily, so a pass where every point is a duplicate
                  // queues nothing. A zero byte is written, nodeStart marks the next offset, and
                  // space is skipped for header bytes filled in at the end.
                  node = this.acquireBatchBuffer((short) 128);
                  node.buffer.writeByte(0, (byte) -27);
                  nodeStart = -1980757211 * node.buffer.position;
                  node.buffer.position += 1701982554;
                  timestampDiff0 = 0;
                  positionCount = 0;
               }

               int dx;
               int dy;
               int timeDelta;
               // When the stored last timestamp reads as -1, the absolute location and volume are
               // sent. timeDelta is then forced to Integer.MAX_VALUE, which selects the widest
               // form.
               if(this.lastPointTimestamp * -6252215905509896637L != -1L) {
                  dx = location - 989290291 * this.lastX;
                  dy = volume - 1190953763 * this.lastY;
                  // Time is sent in 20 ms units, and the remainder of each gap is summed into
                  // timestampDiff0. Example: a 107 ms gap gives timeDelta 5 and adds 7.
                  timeDelta = (int)((point.getTimestamp(1886681683) - -6252215905509896637L * this.lastPointTimestamp) / 20L);
                  timestampDiff0 = (int)((long)timestampDiff0 + (point.getTimestamp(2103297642) - -6252215905509896637L * this.lastPointTimestamp) % 20L);
               } else {
                  timeDelta = Integer.MAX_VALUE;
                  dx = location;
                  dy = volume;
               }

               // Stored before encoding, so the next point's deltas are taken from this one
               // whichever form it uses.
               this.lastX = location * -326650885;
               this.lastY = volume * 476759179;
               // Smallest encoding that fits the time and position deltas
               if(timeDelta < 8 && dx >= -32 && dx <= 31 && dy >= -32 && dy <= 31) {
                  // Offsetting by 32 makes dx and dy 0..63. They are packed as dy in bits 0-5, dx
                  // in bits 6-11 and timeDelta in bits 12-14, leaving the top bit clear. Example:
                  // dx 3, dy -5, timeDelta 2 gives 27 + 35*64 + 2*4096 = 10459.
                  dx += 32;
                  dy += 32;
                  node.buffer.writeShort(dy + (dx << 6) + (timeDelta << 12), -1333344198);
               } else if(timeDelta < 32 && dx >= -128 && dx <= 127 && dy >= -128 && dy <= 127) {
                  // A leading byte of 128..159 (top bits 10) carries timeDelta. It is followed by
                  // a short with dy in the low byte and dx in the high byte, both offset by 128.
                  dx += 128;
                  dy += 128;
                  node.buffer.writeByte(timeDelta + 128, (byte) -65);
                  node.buffer.writeShort(dy + (dx << 8), -1886963092);
               } else if(timeDelta < 32) {
                  // A leading byte of 192..223 (top bits 110) is followed by the absolute
                  // position: location in the low 16 bits and volume in the high 16. If either was
                  // clamped to -1, Integer.MIN_VALUE is written instead.
                  node.buffer.writeByte(192 + timeDelta, (byte) -51);
                  if(-1 != location && -1 != volume) {
                     node.buffer.writeIntBEAlt(location | volume << 16, (byte) -39);
                  } else {
                     node.buffer.writeIntBEAlt(Integer.MIN_VALUE, (byte) -75);
                  }
               } else {
                  // A two-byte prefix with top bits 111 holds the low 13 bits of timeDelta. For a
                  // first point, Integer.MAX_VALUE & 8191 is 8191, so the short is 65535.
                  node.buffer.writeShort((timeDelta & 8191) + 57344, 184699590);
                  if(-1 != location && -1 != volume) {
                     node.buffer.writeIntBEAlt(location | volume << 16, (byte) -101);
                  } else {
                     node.buffer.writeIntBEAlt(Integer.MIN_VALUE, (byte) -118);
                  }
               }

               // positionCount only grows here, so it is at least 1 whenever node is non-null and
               // the header division below cannot divide by zero.
               ++positionCount;
               // The subclass appends its per-point bytes after the position encoding.
               this.writeBatchPoint(node.buffer, point, 786507651);
               this.lastPointTimestamp = 5581350669187362411L * point.getTimestamp(1916960839);
               point.returnToPool(16711935);
            }
         }

         if(node != null) {
            // Writes the byte count since nodeStart through writeByteBackward. endPosition is read
            // afterwards so the restore below keeps that byte.
            node.buffer.writeByteBackward(node.buffer.position * -1980757211 - nodeStart, -1150804331);
            int endPosition = -1980757211 * node.buffer.position;
            // Go back and fill in the header bytes reserved at the start
            node.buffer.position = nodeStart * 850991277;
            // The header holds the quotient and leftover of the summed sub-20 ms remainders over
            // the point count. Example: remainders totalling 45 over 4 points write 11 and 1.
            node.buffer.writeByte(timestampDiff0 / positionCount, (byte) -2);
            node.buffer.writeByte(timestampDiff0 % positionCount, (byte) -48);
            node.buffer.position = endPosition * 850991277;
            client.connection.queuePacket(node, (byte) 85);
         }
      }

      // Called whether or not a batch was built, so the subclass's single-point path runs on every
      // call.
      this.sendNextQueued((byte) 11);
   }

   void addPoint(PositionPoint point, int dummy) {
      this.queue.add(point, (byte) 3);
   }

   /**
    * Returns milliseconds since the timestamp of the previous point passed here, capped at
    * maxDelay. A stored value reading as -1 returns maxDelay instead. Example: previous 1000,
    * current 1250, cap 65535 gives 250. There is no lower clamp, so an earlier timestamp yields a
    * negative delay. The point's timestamp is always stored afterwards.
    */
   int computeDelay(PositionPoint point, int maxDelay, int dummy) {
      long delay;
      if(-3195418290505971925L * this.lastDelayTimestamp == -1L) {
         delay = (long)maxDelay;
      } else {
         delay = point.getTimestamp(1969756996) - -3195418290505971925L * this.lastDelayTimestamp;
         if(delay > (long)maxDelay) {
            delay = (long)maxDelay;
         }
      }

      this.lastDelayTimestamp = -5372214978510618749L * point.getTimestamp(1993665436);
      return (int)delay;
   }

   abstract int getBatchLimit(int dummy);

   abstract void writeBatchPoint(PacketBuffer buffer, PositionPoint point, int dummy);

   abstract void writeHeadPoint(PacketBuffer buffer, PositionPoint point);

   abstract OutgoingPacket acquireFreshBuffer();

   abstract OutgoingPacket acquireBatchBuffer(short dummy);

   abstract void flushQueuedPoint();

   abstract OutgoingPacket acquireRetainedBuffer();

   abstract OutgoingPacket acquireNewBuffer();

   PositionBatchSender() {}

   abstract int getMaxPerPacket();

   abstract boolean hasPendingPoints();

   abstract void writeTailPoint(PacketBuffer buffer, PositionPoint point);

   /**
    * Follows the same steps and encodings as sendBatchedPoints, including the size check,
    * duplicate skip, header fill and trailing sendNextQueued call.
    */
   void sendBatchedPointsCompact() {
      if(this.isReady(754307800)) {
         OutgoingPacket node = null;
         int nodeStart = 0;
         int timestampDiff0 = 0;
         int positionCount = 0;
         Iterator iterator = this.queue.iterator();

         while(iterator.hasNext()) {
            PositionPoint point = (PositionPoint)iterator.next();
            if(node != null && node.buffer.position * -1980757211 - nodeStart >= 252 - (6 + this.getBatchLimit(-1798766296))) {
               break;
            }

            point.unlink((short) -27184);
            int volume = point.getVolume(1282014226);
            if(volume < -1) {
               volume = -1;
            } else if(volume > 65534) {
               volume = 65534;
            }

            int location = point.getChannelSlotFor(1735748575);
            if(location < -1) {
               location = -1;
            } else if(location > 65534) {
               location = 65534;
            }

            if(989290291 * this.lastX == location && 1190953763 * this.lastY == volume) {
               point.returnToPool(16711935);
            } else {
               if(node == null) {
                  node = this.acquireBatchBuffer((short) 128);
                  node.buffer.writeByte(0, (byte) -15);
                  nodeStart = -1980757211 * node.buffer.position;
                  node.buffer.position += 1701982554;
                  timestampDiff0 = 0;
                  positionCount = 0;
               }

               int dx;
               int dy;
               int timeDelta;
               if(this.lastPointTimestamp * -6252215905509896637L != -1L) {
                  dx = location - 989290291 * this.lastX;
                  dy = volume - 1190953763 * this.lastY;
                  timeDelta = (int)((point.getTimestamp(1904004550) - -6252215905509896637L * this.lastPointTimestamp) / 20L);
                  timestampDiff0 = (int)((long)timestampDiff0 + (point.getTimestamp(1874731453) - -6252215905509896637L * this.lastPointTimestamp) % 20L);
               } else {
                  timeDelta = Integer.MAX_VALUE;
                  dx = location;
                  dy = volume;
               }

               this.lastX = location * -326650885;
               this.lastY = volume * 476759179;
               // Smallest encoding that fits the time and position deltas
               if(timeDelta < 8 && dx >= -32 && dx <= 31 && dy >= -32 && dy <= 31) {
                  dx += 32;
                  dy += 32;
                  node.buffer.writeShort(dy + (dx << 6) + (timeDelta << 12), -314206887);
               } else if(timeDelta < 32 && dx >= -128 && dx <= 127 && dy >= -128 && dy <= 127) {
                  dx += 128;
                  dy += 128;
                  node.buffer.writeByte(timeDelta + 128, (byte) -60);
                  node.buffer.writeShort(dy + (dx << 8), 634481797);
               } else if(timeDelta < 32) {
                  node.buffer.writeByte(192 + timeDelta, (byte) -11);
                  if(-1 != location && -1 != volume) {
                     node.buffer.writeIntBEAlt(location | volume << 16, (byte) -35);
                  } else {
                     node.buffer.writeIntBEAlt(Integer.MIN_VALUE, (byte) -100);
                  }
               } else {
                  node.buffer.writeShort((timeDelta & 8191) + 57344, 540025230);
                  if(-1 != location && -1 != volume) {
                     node.buffer.writeIntBEAlt(location | volume << 16, (byte) -76);
                  } else {
                     node.buffer.writeIntBEAlt(Integer.MIN_VALUE, (byte) -104);
                  }
               }

               ++positionCount;
               this.writeBatchPoint(node.buffer, point, 786507651);
               this.lastPointTimestamp = 5581350669187362411L * point.getTimestamp(1999763950);
               point.returnToPool(16711935);
            }
         }

         if(node != null) {
            node.buffer.writeByteBackward(node.buffer.position * -1980757211 - nodeStart, -2037057269);
            int endPosition = -1980757211 * node.buffer.position;
            // Go back and fill in the header bytes reserved at the start
            node.buffer.position = nodeStart * 850991277;
            node.buffer.writeByte(timestampDiff0 / positionCount, (byte) 30);
            node.buffer.writeByte(timestampDiff0 % positionCount, (byte) 105);
            node.buffer.position = endPosition * 850991277;
            client.connection.queuePacket(node, (byte) 66);
         }
      }

      this.sendNextQueued((byte) 11);
   }

   abstract void writeSinglePoint(PacketBuffer buffer, PositionPoint point);

   /**
    * Empties the queue and restores the four tracking fields to the values they are given at
    * construction.
    */
   void clearPoints() {
      this.queue.clear((byte) -64);
      this.lastDelayTimestamp = 5372214978510618749L;
      this.lastPointTimestamp = -5581350669187362411L;
      this.lastX = 326650885;
      this.lastY = -476759179;
   }

   /**
    * Same effect as clearPoints.
    */
   void resetTracking() {
      this.queue.clear((byte) -64);
      this.lastDelayTimestamp = 5372214978510618749L;
      this.lastPointTimestamp = -5581350669187362411L;
      this.lastX = 326650885;
      this.lastY = -476759179;
   }

   /**
    * Same effect as clearPoints.
    */
   void resetTrackingWith(byte dummy) {
      this.queue.clear((byte) -64);
      this.lastDelayTimestamp = 5372214978510618749L;
      this.lastPointTimestamp = -5581350669187362411L;
      this.lastX = 326650885;
      this.lastY = -476759179;
   }

   abstract void sendNextQueued(byte dummy);

   static final void pushElapsedTime(ScriptState state, short dummy) {
      // Pushes whole seconds: the current time minus the server clock's time and the clock offset,
      // divided by 1000 with truncation toward zero. The increment inside the index reserves the
      // slot before it is written.
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = (int)((ClockUtils.nowMillisWithSeed(1961436180) - ServerClock.clock.currentTime(1508777280) - 4809681666671470713L * CameraTarget.clockOffset) / 1000L);
   }

   /**
    * Draws only when the offset lies inside a circle whose radius is the larger half-dimension of
    * the definition plus 10. Example: halves 64 and 32 give radius 74, so offsets with offsetX^2 +
    * offsetY^2 up to 5476 are drawn.
    */
   static void drawOverlayIcon(ObjectDefinition definition, Material material, int x, int y, int offsetX, int offsetY, Sprite sprite, double scalePercent, SlotType horizontalAlign, Mode verticalAlign, int dummy) {
      if(sprite != null) {
         int radialAngle;
         if(1 == -532631733 * CameraMode.mode) {
            // The angle is masked to 0..16383 to index the trig tables. Mode 4 uses cameraYaw
            // alone, without the yaw offset.
            radialAngle = (int)((double)CacheFile.camera.getYaw(782173124) * 2607.5945876176133D) + -1789782205 * client.cameraYawOffset & 16383;
         } else if(4 == -532631733 * CameraMode.mode) {
            radialAngle = (int)client.cameraYaw & 16383;
         } else {
            radialAngle = (int)client.cameraYaw + -1789782205 * client.cameraYawOffset & 16383;
         }

         int radius = Math.max(1280928277 * definition.offsetC / 2, 560325403 * definition.valueAC / 2) + 10;
         int distSq = offsetX * offsetX + offsetY * offsetY;
         if(distSq <= radius * radius) {
            int cosAngle = TrigTables.SIN[radialAngle];
            int negSinAngle = TrigTables.COS[radialAngle];
            if(4 != -532631733 * CameraMode.mode) {
               // Outside mode 4, both table values are scaled by 256 over (256 plus zoom), so a
               // larger zoom shrinks the rotated offset.
               cosAngle = cosAngle * 256 / (256 + 833578005 * client.zoom);
               negSinAngle = negSinAngle * 256 / (256 + 833578005 * client.zoom);
            }

            // Combines the offset with both table values and shifts right by 14 to get the
            // placement relative to the object's centre.
            int gridX = offsetX * negSinAngle + offsetY * cosAngle >> 14;
            int gridY = offsetY * negSinAngle - offsetX * cosAngle >> 14;
            double scale = scalePercent / 100.0D;
            // Index 0 puts the sprite's left edge at the centre, 1 centres it using half the
            // scaled width, and 2 puts its right edge there.
            switch(458150887 * horizontalAlign.index) {
            case 0:
               x = x + 1280928277 * definition.offsetC / 2 + gridX;
               break;
            case 1:
               x = gridX + (1280928277 * definition.offsetC / 2 + x) - (int)((double)(sprite.getWidth() / 2) * scale);
               break;
            case 2:
               x = gridX + (x + definition.offsetC * 1280928277 / 2) - (int)((double)sprite.getWidth() * scale);
            }

            // Code 0 subtracts the full scaled height, 1 subtracts nothing, and 2 subtracts half
            // the scaled height from the centred y.
            switch(152441143 * verticalAlign.code) {
            case 0:
               y = 560325403 * definition.valueAC / 2 + y - gridY - (int)((double)sprite.getHeight() * scale);
               break;
            case 1:
               y = 560325403 * definition.valueAC / 2 + y - gridY;
               break;
            case 2:
               y = definition.valueAC * 560325403 / 2 + y - gridY - (int)((double)(sprite.getHeight() / 2) * scale);
            }

            // With a material, the masked draw is used only at scale 1.0; other scales use the
            // scaled draw without the mask.
            if(material != null) {
               if(scale == 1.0D) {
                  sprite.drawWithMask(x, y, material, x, y);
               } else {
                  sprite.draw(x, y, (int)((double)sprite.getWidth() * scale), (int)((double)sprite.getHeight() * scale));
               }
            } else {
               if(scale == 1.0D) {
                  sprite.draw(x, y);
               }

               sprite.draw(x, y, (int)((double)sprite.getWidth() * scale), (int)((double)sprite.getHeight() * scale));
            }

         }
      }
   }

   /**
    * Pops two strings from the object stack and a start index from the int stack, then pushes
    * String.indexOf's result. That result is -1 when the search string is not found, and a
    * negative start index is treated as 0.
    */
   static final void stringIndexOf(ScriptState state, byte dummy) {
      state.objectStackSize -= -1262666058;
      String string = (String)state.objectStack[-1930397485 * state.objectStackSize];
      String search = (String)state.objectStack[-1930397485 * state.objectStackSize + 1];
      int fromIndex = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = string.indexOf(search, fromIndex);
   }

   /**
    * Keeps one base model per modelId in the pool. Recolor, retexture, alpha and translation are
    * applied to what copy returns rather than to the reference stored in the pool, and a zero
    * argument skips that step. Returns null without caching anything if the model data cannot be
    * loaded.
    */
   public static RenderModel loadModelWithOptions(RenderContext renderContext, int recolor, int retexture, int alpha, int translateY, int modelId, int seed) {
      long cacheKey = (long)modelId;
      RenderModel model = (RenderModel)PageBufferManager.pool.get(cacheKey);
      int options = 2055;
      if(model == null) {
         ModelData modelData = ModelData.load(UpdateHandlerSub.modelArchive, modelId, 0);
         if(modelData == null) {
            return null;
         }

         // Data below version 13 is rescaled by 2 before the model is built from it.
         if(modelData.version < 13) {
            modelData.rescale(2);
         }

         model = renderContext.createModel(modelData, options, -1946985443 * QueuedInputListener.eventCounter, 64, 768);
         PageBufferManager.pool.put(model, cacheKey);
      }

      model = model.copy((byte) 6, options, true);
      if(recolor != 0) {
         model.recolor(recolor);
      }

      if(retexture != 0) {
         model.retexture(retexture);
      }

      if(alpha != 0) {
         model.setAlpha(alpha);
      }

      if(translateY != 0) {
         model.translate(0, translateY, 0);
      }

      return model;
   }
}

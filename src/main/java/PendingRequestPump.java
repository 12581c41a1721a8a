/*
 * Static helpers that share no state of their own and only read or write other classes' static
 * fields. Four flush methods run only when PlayerVarTypeLoader.isSpecialType accepts
 * client.gameState. While it does, they step a tick counter on each PacketWriter in
 * client.packetWriters and send an IDLE packet once a writer's counter reaches its limit. Script
 * handlers pop arguments from a ScriptState's stacks and forward them. readSizedDescriptor extends
 * a WidgetRecord descriptor with two offsets. isLabelVisible projects a map element onto the
 * screen and, when it overlaps, draws its sprite, highlight and text and registers a picking area.
 */
import java.io.IOException;

public class PendingRequestPump {
   /**
    * Brackets the writer pass with two updateOverlays calls; the closing call runs only if the
    * loop finishes without returning early. A writer that hits the threshold, or any writer when
    * forced, is reset and, when healthy and connected, sent one IDLE packet.
    */
   public static void flushPendingWrites(boolean force) {
      ArchiveIndexLoader.overlayManager.updateOverlays((byte) 13);
      if (PlayerVarTypeLoader.isSpecialType(487402729 * client.gameState, 1619152690)) {
         PacketWriter[] writers = client.packetWriters;

         for (int i = 0; i < writers.length; i++) {
            PacketWriter writer = writers[i];
            // Advances this writer's tick counter; it goes back to zero only when the threshold
            // test below passes.
            writer.bufferedBytes += 110277931;
            // force bypasses the count, so a forced call resets every writer in order and pings
            // each connected one.
            if (writer.bufferedBytes * -1864867453 >= 50 || force) {
               writer.bufferedBytes = 0;
               // A writer flagged failed or without a socket is still reset but gets no packet, so
               // its count restarts as well.
               if (!writer.failed && writer.getSocket((byte) 1) != null) {
                  // The IDLE packet is built with the writer's own keyProvider, then queued and
                  // flushed at once rather than left for a later flush.
                  OutgoingPacket outgoingPacket = PacketFactory.createPacket(PacketType.IDLE, writer.keyProvider, 852043838);
                  writer.queuePacket(outgoingPacket, (byte) 115);

                  try {
                     writer.flushPending(1859296236);
                  } catch (IOException e) {
                     // The IOException only marks the writer failed and isn't rethrown, so later
                     // writers still get their turn and the failed check skips this writer on
                     // later calls.
                     writer.failed = true;
                  }
               }
               continue;
            }
            // Reached when a writer is below the threshold and force is false. The whole method
            // ends here, so writers after it aren't visited on this call and the closing
            // updateOverlays call is skipped.
            return;
         }

         // Runs only when every writer passed the threshold test or force was set.
         ArchiveIndexLoader.overlayManager.updateOverlays((byte) -74);
      }
   }

   /**
    * Same sequence as flushPendingWrites, differing only in the byte arguments passed to
    * updateOverlays, getSocket and queuePacket.
    */
   public static void flushPendingReads(boolean force) {
      ArchiveIndexLoader.overlayManager.updateOverlays((byte) -7);
      if (PlayerVarTypeLoader.isSpecialType(487402729 * client.gameState, 1619152690)) {
         PacketWriter[] writers = client.packetWriters;

         for (int i = 0; i < writers.length; i++) {
            PacketWriter writer = writers[i];
            // As in flushPendingWrites, a writer below the threshold ends the whole call, not just
            // its own iteration.
            writer.bufferedBytes += 110277931;
            if (writer.bufferedBytes * -1864867453 >= 50 || force) {
               writer.bufferedBytes = 0;
               if (!writer.failed && writer.getSocket((byte) 26) != null) {
                  OutgoingPacket outgoingPacket = PacketFactory.createPacket(PacketType.IDLE, writer.keyProvider, 852043838);
                  writer.queuePacket(outgoingPacket, (byte) 33);

                  try {
                     writer.flushPending(1859296236);
                  } catch (IOException e) {
                     writer.failed = true;
                  }
               }
               continue;
            }
            return;
         }

         ArchiveIndexLoader.overlayManager.updateOverlays((byte) 43);
      }
   }

   /**
    * Always throws, so the class is never instantiated and every member is used statically.
    */
   PendingRequestPump() throws Throwable {
      throw new Error();
   }

   /**
    * Same sequence as flushPendingWrites, with its own byte arguments to updateOverlays, getSocket
    * and queuePacket.
    */
   public static void flushPendingSends(boolean force) {
      ArchiveIndexLoader.overlayManager.updateOverlays((byte) 8);
      if (PlayerVarTypeLoader.isSpecialType(487402729 * client.gameState, 1619152690)) {
         PacketWriter[] writers = client.packetWriters;

         for (int i = 0; i < writers.length; i++) {
            PacketWriter writer = writers[i];
            writer.bufferedBytes += 110277931;
            if (writer.bufferedBytes * -1864867453 >= 50 || force) {
               writer.bufferedBytes = 0;
               if (!writer.failed && writer.getSocket((byte) 16) != null) {
                  OutgoingPacket outgoingPacket = PacketFactory.createPacket(PacketType.IDLE, writer.keyProvider, 852043838);
                  writer.queuePacket(outgoingPacket, (byte) 118);

                  try {
                     writer.flushPending(1859296236);
                  } catch (IOException e) {
                     writer.failed = true;
                  }
               }
               continue;
            }
            return;
         }

         ArchiveIndexLoader.overlayManager.updateOverlays((byte) -38);
      }
   }

   /**
    * Same sequence as flushPendingWrites, with its own byte arguments to updateOverlays, getSocket
    * and queuePacket.
    */
   public static void flushPendingAcks(boolean force) {
      ArchiveIndexLoader.overlayManager.updateOverlays((byte) 120);
      if (PlayerVarTypeLoader.isSpecialType(487402729 * client.gameState, 1619152690)) {
         PacketWriter[] writers = client.packetWriters;

         for (int i = 0; i < writers.length; i++) {
            PacketWriter writer = writers[i];
            writer.bufferedBytes += 110277931;
            if (writer.bufferedBytes * -1864867453 >= 50 || force) {
               writer.bufferedBytes = 0;
               if (!writer.failed && writer.getSocket((byte) 8) != null) {
                  OutgoingPacket outgoingPacket = PacketFactory.createPacket(PacketType.IDLE, writer.keyProvider, 852043838);
                  writer.queuePacket(outgoingPacket, (byte) 121);

                  try {
                     writer.flushPending(1859296236);
                  } catch (IOException e) {
                     writer.failed = true;
                  }
               }
               continue;
            }
            return;
         }

         ArchiveIndexLoader.overlayManager.updateOverlays((byte) 15);
      }
   }

   static final void clearWidgetFlag(ObjectDefinition objectDefinition, ComponentArray components, ScriptState state, byte unused) {
      // The flag is cleared before markSeenLoc runs, so that call already sees it false.
      objectDefinition.widgetFlag = false;
      PlayerVarTypeLoader.markSeenLoc(objectDefinition, (short) 492);
   }

   static final void dispatchIndexedOp(ObjectDefinition objectDefinition, byte[] bytesA, byte[] bytesB, ScriptState state, int unused) {
      // Pops the top int: the size is lowered before the read, so the read lands on the old top.
      // The value is then turned from one-based to zero-based, so a script value of 3 selects slot
      // 2.
      int index = state.intStack[(state.intStackSize -= 201091009) * -40654783] - 1;
      // Only script values 1 to 10 pass. Zero, negatives and anything above 10 throw a
      // RuntimeException with no message, with the int already popped.
      if (index >= 0 && index <= 9) {
         SceneLoader.setSlotData(objectDefinition, index, bytesA, bytesB, state, 249763372);
      } else {
         throw new RuntimeException();
      }
   }

   static final void invokeScriptCommand(ScriptState state, byte unused) {
      // Both stack sizes are lowered first, then entries are read upward from the new bases.
      // Object entries 0 and 1 become the first two strings and int entry 0 is passed as is. Int
      // entry 1 is true only when it equals 1, and object entry 2 is the fifth argument. The casts
      // throw ClassCastException if those object slots hold non-strings.
      state.objectStackSize -= 253484561;
      state.intStackSize -= 402182018;
      ActorIdleHandler.dispatch((String) state.objectStack[-1930397485 * state.objectStackSize], (String) state.objectStack[1 + -1930397485 * state.objectStackSize],
         state.intStack[state.intStackSize * -40654783], 1 == state.intStack[-40654783 * state.intStackSize + 1], (String) state.objectStack[2 + -1930397485 * state.objectStackSize],
         (byte) -27
      );
   }

   public static StatusLayout readSizedDescriptor(PacketBuffer packetBuffer, int unused) {
      // Reads the base record first, so the buffer must hold the record immediately followed by
      // the two offset ints.
      StatusLayout descriptor = WidgetRecord.readRecord(packetBuffer, (byte) -62);
      int offsetX = packetBuffer.readInt((byte) -48);
      int offsetY = packetBuffer.readInt((byte) -50);
      // Copies the record's alignment, position, size, text offset, font and colour fields into an
      // ObjectDescriptorSub and appends the two offsets read after it.
      return new ObjectDescriptorSub(
         descriptor.horizontalAlignment, descriptor.verticalAlignment, descriptor.xOffset * 38532685, descriptor.yOffset * 1534119675, descriptor.width * 2020585129, descriptor.height * 1768089813,
         descriptor.textOffsetY * 557973327, descriptor.fontId * -2012486555, descriptor.textColour * 2026271713, offsetX, offsetY
      );
   }

   /**
    * Returns false when the tile check fails while selectedIsTarget is on outside debug mode, when
    * the morph lookup yields nothing, or after the element has been drawn. It returns true only
    * when the combined bounds miss the screen rectangle, in which case nothing is drawn or
    * registered.
    */
   static boolean isLabelVisible(RenderContext renderContext, MapEntity labelEntry, LocDefinition locDefinition, int offsetX, int offsetY, int unused) {
      // In debugMode, or when selectedIsTarget is off, the tile visibility test is skipped and
      // every tile passes.
      if (SceneRenderer.selectedIsTarget && !client.debugMode && !SceneRenderer.isTileVisible(labelEntry.lastValue * 311188537, -1553732535 * labelEntry.lastKey)) {
         return false;
      } else {
         if (locDefinition.multiModelIds != null) {
            // Definitions with multiModelIds are replaced by the variant getMorph picks from the
            // two SceneRenderer lookups; a null variant means there is nothing to show.
            locDefinition = locDefinition.getMorph(SceneRenderer.childLookupA, SceneRenderer.childLookupB, (byte) 4);
            if (locDefinition == null) {
               return false;
            }
         }

         // Bounds start at the opposite extremes so the first real edge replaces them. If no
         // bounds points, model or text contribute, maxX stays Integer.MIN_VALUE, the screen test
         // fails and the method returns true.
         int minX = Integer.MAX_VALUE;
         int maxX = Integer.MIN_VALUE;
         int minY = Integer.MAX_VALUE;
         int maxY = Integer.MIN_VALUE;
         if (locDefinition.boundsPoints != null) {
            // World coordinates map linearly from the view range to screen pixels. With screenLeft
            // 0, screenRight 512, a view from 0 to 1024 and world x 256, the edge lands at 0 + 512
            // * 256 / 1024 = 128.
            minX = SceneRenderer.screenLeft
               + (SceneRenderer.screenRight - SceneRenderer.screenLeft)
                  * (311188537 * labelEntry.lastValue + 555511201 * locDefinition.minBoundX - SceneRenderer.viewStartX)
                  / (SceneRenderer.viewEndX - SceneRenderer.viewStartX);
            maxX = SceneRenderer.screenLeft
               + (SceneRenderer.screenRight - SceneRenderer.screenLeft)
                  * (locDefinition.maxBoundX * -1734306989 + labelEntry.lastValue * 311188537 - SceneRenderer.viewStartX)
                  / (SceneRenderer.viewEndX - SceneRenderer.viewStartX);
            // Screen y grows downward while world y grows upward, so the scaled value is
            // subtracted from screenBottom and the smaller world edge gives maxY. With screenTop
            // 0, screenBottom 334, a view from 0 to 668 and world y 100, the edge is 334 - 334 *
            // 100 / 668 = 284.
            maxY = SceneRenderer.screenBottom
               - (labelEntry.lastKey * -1553732535 + locDefinition.minBoundY * 1294371781 - SceneRenderer.viewStartY) * (SceneRenderer.screenBottom - SceneRenderer.screenTop)
                  / (SceneRenderer.viewEndY - SceneRenderer.viewStartY);
            minY = SceneRenderer.screenBottom
               - (SceneRenderer.screenBottom - SceneRenderer.screenTop)
                  * (-1553732535 * labelEntry.lastKey + -436687403 * locDefinition.maxBoundY - SceneRenderer.viewStartY)
                  / (SceneRenderer.viewEndY - SceneRenderer.viewStartY);
         }

         Sprite sprite = null;
         int spriteMinX = 0;
         int spriteMaxX = 0;
         int spriteMinY = 0;
         int spriteMaxY = 0;
         if (locDefinition.modelId * -396779653 != -1) {
            // The flagged entry gets the alternative model, via the true argument, only when
            // altModelId is set.
            if (labelEntry.flagged && -1 != locDefinition.altModelId * 413696771) {
               sprite = locDefinition.getModel(renderContext, true, (byte) 78);
            } else {
               sprite = locDefinition.getModel(renderContext, false, (byte) 35);
            }

            if (sprite != null) {
               // Horizontal anchor from slotType: 0 puts the anchor at the sprite's left edge, 1
               // centres it, 2 puts it at the right edge. Other values leave both edges at 0.
               switch (locDefinition.slotType.index * 458150887) {
                  case 0:
                     spriteMinX = labelEntry.missCount * 855911111;
                     spriteMaxX = labelEntry.missCount * 855911111 + sprite.getWidth();
                     break;
                  case 1:
                     // Centring rounds the half width up on both sides, so a 9-pixel sprite
                     // anchored at x 100 spans 95 to 105.
                     spriteMinX = labelEntry.missCount * 855911111 - (sprite.getWidth() + 1 >> 1);
                     spriteMaxX = labelEntry.missCount * 855911111 + (sprite.getWidth() + 1 >> 1);
                     break;
                  case 2:
                     spriteMinX = labelEntry.missCount * 855911111 - sprite.getWidth();
                     spriteMaxX = labelEntry.missCount * 855911111;
               }

               // Vertical anchor from mode: 0 places the sprite above the anchor, 1 below it, 2
               // centred with the same rounded-up half height. Other values leave both edges at 0.
               switch (locDefinition.mode.code * 152441143) {
                  case 0:
                     spriteMinY = -265360097 * labelEntry.capacity - sprite.getHeight();
                     spriteMaxY = -265360097 * labelEntry.capacity;
                     break;
                  case 1:
                     spriteMinY = labelEntry.capacity * -265360097;
                     spriteMaxY = -265360097 * labelEntry.capacity + sprite.getHeight();
                     break;
                  case 2:
                     spriteMinY = labelEntry.capacity * -265360097 - (sprite.getHeight() + 1 >> 1);
                     spriteMaxY = -265360097 * labelEntry.capacity + (sprite.getHeight() + 1 >> 1);
               }

               // The sprite rectangle can only widen the bounds taken from the definition's bounds
               // points, never narrow them.
               if (spriteMinX < minX) {
                  minX = spriteMinX;
               }

               if (spriteMaxX > maxX) {
                  maxX = spriteMaxX;
               }

               if (spriteMinY < minY) {
                  minY = spriteMinY;
               }

               if (spriteMaxY > maxY) {
                  maxY = spriteMaxY;
               }
            }
         }

         Sprite secondSprite = null;
         // The secondary sprite is fetched whenever mapSceneIdAlt is set, but it is drawn later
         // only if a highlight entry exists.
         if (locDefinition.mapSceneIdAlt * -412701471 != -1) {
            secondSprite = locDefinition.getSecondaryModel(renderContext, -862927406);
         }

         int textX = 0;
         int textY = 0;
         int textWidth = 0;
         int labelMinX = 0;
         int labelMaxX = 0;
         int labelMinY = 0;
         int labelMaxY = 0;
         int textHeight = 0;
         if (locDefinition.examine != null) {
            CharacterFilter.applyFilter(locDefinition.rotation * 1968628027, (short) -5024);
            // Text is measured only when a glyph renderer exists; otherwise every text and label
            // value stays 0 and the text adds nothing to the bounds.
            if (ArchiveLoader.glyphRenderer != null) {
               textHeight = TextMetricsHolder.textMetrics.measureHeight(locDefinition.examine, ComponentMode.defaultX * 1881245841, 0, null, (short) 4095);
               textWidth = TextMetricsHolder.textMetrics.measureWidth(locDefinition.examine, ComponentMode.defaultX * 1881245841, null, -2117405669);
               // The label is centred on the anchor, half the text width to its left, and shifted
               // by sizeX scaled from view units to pixels with the same ratio as the bounds.
               textX = locDefinition.sizeX * -453169521 * (SceneRenderer.screenRight - SceneRenderer.screenLeft) / (SceneRenderer.viewEndX - SceneRenderer.viewStartX)
                  + (labelEntry.missCount * 855911111 - textWidth / 2);
               // sizeY is scaled the same way and subtracted, so a larger sizeY moves the text
               // further up the screen.
               textY = labelEntry.capacity * -265360097
                  - (SceneRenderer.screenBottom - SceneRenderer.screenTop) * (1358208105 * locDefinition.sizeY) / (SceneRenderer.viewEndY - SceneRenderer.viewStartY);
               // Without a sprite the text is centred vertically on the anchor; with one it sits
               // above the sprite's upper half. Sprite height 20 and text height 12 lift textY by
               // 10 + 12 = 22.
               if (sprite == null) {
                  textY -= textHeight / 2;
               } else {
                  textY -= (sprite.getHeight() >> 1) + textHeight;
               }

               // Only the label bounds include offsetX and offsetY; textX and textY stay unoffset
               // for the later drawLabelText call.
               labelMinX = offsetX + textX;
               if (labelMinX < minX) {
                  minX = labelMinX;
               }

               labelMaxX = textX + textWidth + offsetX;
               if (labelMaxX > maxX) {
                  maxX = labelMaxX;
               }

               labelMinY = offsetY + textY;
               if (labelMinY < minY) {
                  minY = labelMinY;
               }

               labelMaxY = offsetY + (textY + textHeight);
               if (labelMaxY > maxY) {
                  maxY = labelMaxY;
               }
            }
         }

         // Closed-interval overlap test, so bounds that merely touch a screen edge count as
         // visible.
         if (maxX >= SceneRenderer.screenLeft && minX <= SceneRenderer.screenRight && maxY >= SceneRenderer.screenTop && minY <= SceneRenderer.screenBottom) {
            // The polygon overlay is drawn before the sprite, highlight and text, so those paint
            // over it.
            SceneRenderer.drawPolygonOverlay(renderContext, labelEntry, locDefinition);
            if (sprite != null) {
               int offX = 0;
               int offXAlt = 0;
               int offY = 0;
               int offXB = 0;
               int offYB = 0;
               int offYC = 0;
               // offX and offXB place the square highlights, offXAlt and offYB place the
               // horizontal lines, and offY and offYC place the sprite itself.
               switch (locDefinition.slotType.index * 458150887) {
                  case 0:
                     offXAlt = -(sprite.getOuterWidth() + 1) / 2;
                     break;
                  case 1:
                     offX = sprite.getOuterWidth() / 2;
                     offY = sprite.getWidth() >> 1;
                     break;
                  case 2:
                     offX = sprite.getOuterWidth();
                     offXAlt = (sprite.getOuterWidth() + 1) / 2;
                     offY = sprite.getWidth();
               }

               switch (locDefinition.mode.code * 152441143) {
                  case 0:
                     offXB = sprite.getOuterWidth();
                     offYB = (sprite.getOuterWidth() + 1) / 2;
                     offYC = sprite.getHeight();
                     break;
                  case 1:
                     offYB = -(sprite.getOuterWidth() + 1) / 2;
                     break;
                  case 2:
                     offXB = sprite.getOuterWidth() / 2;
                     offYC = sprite.getHeight() >> 1;
               }

               // The highlight entry is looked up by the entry's slotIndex in widgetsA, falling
               // back to the definition's category in widgetsB.
               WidgetOps widgetOps = (WidgetOps) MapView.widgetsA.get(labelEntry.slotIndex * 923654319);
               if (widgetOps == null) {
                  widgetOps = (WidgetOps) MapView.widgetsB.get(-1014154811 * locDefinition.category);
               }

               // The highlight is drawn only when there is no secondary sprite; when there is one,
               // the same alpha tints that sprite further down instead.
               if (widgetOps != null && -412701471 * locDefinition.mapSceneIdAlt == -1) {
                  int alpha;
                  // Alpha comes from one of two expressions, chosen by whether first exceeds half
                  // of resetTicks. The result is shifted into the top byte of a colour whose low
                  // 24 bits are fixed.
                  if (widgetOps.first * -1558183251 > MapView.resetTicks * 1756107353 / 2) {
                     alpha = (1130776231 * MapView.resetTicks - widgetOps.first * 2095229523) / (MapView.resetTicks * 1756107353);
                  } else {
                     alpha = widgetOps.first * 2095229523 / (MapView.resetTicks * 1756107353);
                  }

                  int color = alpha << 24 | 16776960;
                  // Software rendering draws five concentric squares: each is 4 pixels narrower
                  // and inset 2 more than the last, from outer width + 14 at -7 down to outer
                  // width at 0. Other renderers draw five horizontal lines shrinking from half the
                  // outer width + 7 down to half the outer width.
                  if (renderContext instanceof SoftwareRenderer) {
                     renderContext.fillRect(
                        labelEntry.missCount * 855911111 - offX - 7,
                        labelEntry.capacity * -265360097 - offXB - 7,
                        sprite.getOuterWidth() + 14,
                        sprite.getOuterWidth() + 14,
                        color,
                        1780247086
                     );
                     renderContext.fillRect(
                        labelEntry.missCount * 855911111 - offX - 5,
                        -265360097 * labelEntry.capacity - offXB - 5,
                        sprite.getOuterWidth() + 10,
                        sprite.getOuterWidth() + 10,
                        color,
                        -1897231825
                     );
                     renderContext.fillRect(
                        855911111 * labelEntry.missCount - offX - 3,
                        -265360097 * labelEntry.capacity - offXB - 3,
                        sprite.getOuterWidth() + 6,
                        sprite.getOuterWidth() + 6,
                        color,
                        -1614193803
                     );
                     renderContext.fillRect(
                        labelEntry.missCount * 855911111 - offX - 1,
                        -265360097 * labelEntry.capacity - offXB - 1,
                        sprite.getOuterWidth() + 2,
                        sprite.getOuterWidth() + 2,
                        color,
                        -1888725233
                     );
                     renderContext.fillRect(labelEntry.missCount * 855911111 - offX, labelEntry.capacity * -265360097 - offXB, sprite.getOuterWidth(), sprite.getOuterWidth(), color, -422217991);
                  } else {
                     renderContext.drawHorizontalLine(
                        labelEntry.missCount * 855911111 - offXAlt, -265360097 * labelEntry.capacity - offYB, sprite.getOuterWidth() / 2 + 7, color, -108776981
                     );
                     renderContext.drawHorizontalLine(
                        labelEntry.missCount * 855911111 - offXAlt,
                        -265360097 * labelEntry.capacity - offYB - offYB != 0 ? 1 : 0,
                        sprite.getOuterWidth() / 2 + 5,
                        color,
                        -1663214689
                     );
                     renderContext.drawHorizontalLine(
                        labelEntry.missCount * 855911111 - offXAlt,
                        labelEntry.capacity * -265360097 - offYB - offYB != 0 ? 1 : 0,
                        sprite.getOuterWidth() / 2 + 3,
                        color,
                        -1779615178
                     );
                     renderContext.drawHorizontalLine(
                        855911111 * labelEntry.missCount - offXAlt,
                        -265360097 * labelEntry.capacity - offYB - offYB != 0 ? 1 : 0,
                        sprite.getOuterWidth() / 2 + 1,
                        color,
                        668929113
                     );
                     renderContext.drawHorizontalLine(
                        855911111 * labelEntry.missCount - offXAlt,
                        labelEntry.capacity * -265360097 - offYB - offYB != 0 ? 1 : 0,
                        sprite.getOuterWidth() / 2,
                        color,
                        -1065884266
                     );
                  }
               }

               // The sprite is drawn after the highlight, so it sits on top of it.
               sprite.draw(855911111 * labelEntry.missCount - offY, labelEntry.capacity * -265360097 - offYC);
               int textOffsetX = 0;
               int textOffsetY = 0;
               // Needs both a highlight entry and a secondary sprite. slotType 2 and mode 1 leave
               // their offset at 0.
               if (widgetOps != null && secondSprite != null) {
                  switch (locDefinition.slotType.index * 458150887) {
                     case 0:
                        textOffsetX = secondSprite.getWidth();
                        break;
                     case 1:
                        textOffsetX = secondSprite.getWidth() >> 1;
                  }

                  switch (152441143 * locDefinition.mode.code) {
                     case 0:
                        textOffsetY = (secondSprite.getHeight() + sprite.getHeight()) / 2;
                        break;
                     case 2:
                        textOffsetY = (secondSprite.getHeight() / 2 + sprite.getHeight()) / 2;
                  }

                  int alpha;
                  if (widgetOps.first * -1558183251 > MapView.resetTicks * 1756107353 / 2) {
                     alpha = (1130776231 * MapView.resetTicks - widgetOps.first * 2095229523) / (1756107353 * MapView.resetTicks);
                  } else {
                     alpha = widgetOps.first * 2095229523 / (1756107353 * MapView.resetTicks);
                  }

                  // Same alpha rule and fixed low bits as the highlight, used here as the tint
                  // colour for the secondary sprite.
                  int color = alpha << 24 | 16776960;
                  secondSprite.draw(
                     855911111 * labelEntry.missCount - textOffsetX, labelEntry.capacity * -265360097 - textOffsetY, 0, color, 1
                  );
               }
            }

            // Uses the same conditions as the text measurement, so drawLabelText receives the
            // position and size computed above.
            if (locDefinition.examine != null && ArchiveLoader.glyphRenderer != null) {
               TextOps.drawLabelText(renderContext, labelEntry, locDefinition, textX, textY, textHeight, textWidth, (byte) 116);
            }

            // A picking area is registered when the element has a model or text, keeping the
            // sprite and label rectangles separate. Either rectangle stays all zero when its part
            // was absent or not measured.
            if (-1 != -396779653 * locDefinition.modelId || locDefinition.examine != null) {
               BoundsArea bounds = new BoundsArea(labelEntry);
               bounds.minX1 = 1055452451 * spriteMinX;
               bounds.maxX1 = spriteMaxX * -296898037;
               bounds.minY1 = 162796999 * spriteMinY;
               bounds.maxY1 = 1333222619 * spriteMaxY;
               bounds.minX2 = 252258417 * labelMinX;
               bounds.maxX2 = -356834239 * labelMaxX;
               bounds.minY2 = -67210943 * labelMinY;
               bounds.maxY2 = 1873610097 * labelMaxY;
               Grid.pickingAreas.add(bounds, (byte) 3);
            }

            // Drawn elements return false; only the off-screen branch returns true.
            return false;
         } else {
            return true;
         }
      }
   }

   static void prepareOutgoingPacket(int taskId, int value, int unused) {
      // The event is obtained with 7 and taskId and scheduled before value is stored on it.
      ScheduledEvent task = ConfigException.obtainEvent(7, taskId);
      task.scheduleSelf(-1655240762);
      task.value = -1631067631 * value;
   }
}

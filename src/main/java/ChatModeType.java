/**
 * Defines six fixed mode instances, each holding an index and an ordinal, plus alias fields that
 * point at those same objects. Other code can therefore compare modes by reference. The class also
 * holds unrelated static helpers that script handlers and UI code call. These push and pop values
 * on a ScriptState's int stack, build and draw the menu hover status line, validate and send an
 * add-friend request, and count down two palette holders until they are released. The helpers
 * share no state with the mode instances; they read and write global client, ContextMenu and
 * ColorPaletteUtil fields.
 */
public class ChatModeType implements EnumEntry {
   /**
    * Index and ordinal do not follow the field names: FIRST has index 5 and ordinal 0, THIRD has
    * index 3 and ordinal 2.
    */
   public static ChatModeType THIRD = new ChatModeType(3, 2);
   public static ChatModeType FIRST = new ChatModeType(5, 0);
   public static ChatModeType FOURTH = new ChatModeType(4, 3);
   public static ChatModeType SECOND = new ChatModeType(0, 1);
   public static ChatModeType FIFTH = new ChatModeType(2, 4);
   public static ChatModeType SIXTH = new ChatModeType(1, 5);
   // Modes passed to the component text operations.
   public static ChatModeType DEFAULT = FIRST;
   /**
    * Refers to the same instance as DEFAULT, so a reference comparison with either one matches
    * FIRST.
    */
   public static ChatModeType DEFAULT_MODE = FIRST;
   /**
    * primary, ENABLED and SET all refer to SECOND; the fields are not final, so reassigning one
    * alias leaves the others pointing at the old object.
    */
   public static ChatModeType primary = SECOND;
   public static ChatModeType ENABLED = SECOND;
   public static ChatModeType SET = SECOND;
   /**
    * secondary, DISABLED and CLEAR all refer to THIRD.
    */
   public static ChatModeType secondary = THIRD;
   public static ChatModeType DISABLED = THIRD;
   public static ChatModeType CLEAR = THIRD;
   /**
    * Stored already multiplied by the constructor's constant, so reading it directly does not give
    * the constructor argument.
    */
   public int index;
   /**
    * Stored scaled like index and read back through getGroupId and getOrdinal, which apply their
    * own multiplier.
    */
   int ordinal;

   /**
    * Forwards to drawOverlayIcon with a fixed 100.0 and the zero slot and mode values; the
    * trailing int argument is not passed on.
    */
   static void openWindowRequest(ObjectDefinition anchor, Material mapRenderer, int offsetX, int offsetY, int width, int height, Sprite frustum, int unused) {
      PositionBatchSender.drawOverlayIcon(anchor, mapRenderer, offsetX, offsetY, width, height, frustum, 100.0D, SlotType.slotZero, Mode.modeZero, -1262666058);
   }

   /**
    * Each argument is multiplied by its own constant before storing, so later reads must go
    * through the matching getter arithmetic.
    */
   ChatModeType(int index, int ordinal) {
      this.index = index * 934989441;
      this.ordinal = ordinal * 40799033;
   }

   /**
    * Returns exactly the same computed value as getOrdinal.
    */
   @Override
   public int getGroupId() {
      return this.ordinal * 1571222281;
   }

   @Override
   public int getOrdinal() {
      return this.ordinal * 1571222281;
   }

   /**
    * Draws the hover status text into ContextMenu.statusComponent. Nothing is drawn with fewer
    * than two menu entries outside target mode, while a component is being dragged, or when no
    * status component is set.
    */
   static void drawLoginStatus(RenderContext renderContext, int unused) {
      if (1319378955 * ContextMenu.entryCount >= 2 || client.targetMode) {
         if (client.draggedComponent == null) {
            String name;
            QueuedEntry profile;
            // Target mode with fewer than two entries shows the target verb, separator, target
            // name and an arrow. Every other case names the primary menu entry.
            if (!client.targetMode || ContextMenu.entryCount * 1319378955 >= 2) {
               // With more than two entries and a ready scene, the plain display name is used; the
               // primary entry is not null-checked on this branch.
               if (ModelGroup.isSceneReady(-2124312214) && ContextMenu.entryCount * 1319378955 > 2) {
                  name = TileObjectFinder.buildDisplayName(TextEncoder.primaryEntry, 1665369067);
               } else {
                  profile = TextEncoder.primaryEntry;
                  // A null primary entry ends drawing with nothing shown.
                  if (profile == null) {
                     return;
                  }

                  name = TileObjectFinder.buildDisplayName(profile, 1665369067);
                  // When the entry has a colour table, its formatted form is appended to the name.
                  int[] colors = DescendingValueComparator.getModelColorTable(profile, -687952525);
                  if (colors != null) {
                     name = name + ArrayFormatter.format(colors, -1469423398);
                  }
               }
            } else {
               name = client.targetVerb + OptionText.TARGET_SEPARATOR.getText(Language.currentLanguage, 2051640738) + client.targetName + " " + ChatTextStrings.arrow;
            }

            // With more than two entries the remainder is counted after the first two: five
            // entries give " / 3" followed by the more-options text, after a white colour tag.
            if (ContextMenu.entryCount * 1319378955 > 2) {
               name = name + ColourMarker.colourTag(16777215, 781934718) + " / " + (ContextMenu.entryCount * 1319378955 - 2) + OptionText.MORE_OPTIONS.getText(Language.currentLanguage, 1898555898);
            }

            if (ContextMenu.statusComponent != null) {
               // Falls back to the default font when the component gives no font.
               GlyphRenderer font = ContextMenu.statusComponent.getTexture(ScriptIntScratch.fontLoader, client.renderer, (short)-24320);
               if (font == null) {
                  font = LoginOpcodeType.defaultFont;
               }

               font.drawWrapped(name, ContextMenu.lastTick * -1627093089, -1973432077 * ContextMenu.scrollOffset, ContextMenu.statusComponent.offsetC * 1280928277, ContextMenu.statusComponent.valueAC * 560325403, 1699366771 * ContextMenu.statusComponent.scaleA, ContextMenu.statusComponent.sizeXC * 930062353, ContextMenu.statusComponent.countB * 1367882187, ContextMenu.statusComponent.countE * 953500627, client.random, CacheResetD.textSeed, client.textBounds, RenderLibraryLoader.spriteArray, SortedIntMap.iconOffsets, (byte)-64);
               // Receives the four client.textBounds values as they stand after drawWrapped, which
               // was handed the same array.
               VarpRequirementSet.markOverlappingRects(client.textBounds[0], client.textBounds[1], client.textBounds[2], client.textBounds[3], 602581672);
            }
         }
      }
   }

   /**
    * Uses the secondary cursor when the state's flag is set, otherwise the primary one, and hands
    * its definition and components to setComponentModel.
    */
   static final void applyComponentModel(ScriptState scriptState, int unused) {
      LocationCursor slot = scriptState.useSecondaryCursor ? scriptState.secondaryCursor : scriptState.primaryCursor;
      ObjectDefinition definition = slot.definition;
      ComponentArray components = slot.components;
      HostNameResolver.setComponentModel(definition, components, scriptState, (byte)35);
   }

   static final void setCameraOffsetFromStack(ScriptState scriptState, int unused) {
      // Pop: the stack size is lowered first, then the slot at the new size is read.
      int value = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
      CameraOffsetZ.setOffset(value, (byte)0);
   }

   /**
    * Push: the size is raised first and the value is written one below the new size.
    */
   static final void pushSettingValue(ScriptState scriptState, int unused) {
      scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = ClientState.preferences.base20.getValue((byte)0);
   }

   /**
    * Validates a name against the friend limit, existing friends, ignores and the local player
    * before queueing an add-friend packet. Each rejection shows a type 4 message and sends
    * nothing; a null name or a name that sanitizes to null is dropped silently.
    */
   public static final void sendAddFriendRequest(String rawName, byte unused) {
      // Members may hold 400 friends, others 200; a non-member with 200 friends gets the list-full
      // message.
      int maxFriends = client.isMember ? 400 : 200;
      if (rawName != null) {
         if (344383363 * client.friendCount >= maxFriends) {
            LocDefinition.sendMessage(4, client.isMember ? OptionText.FRIENDS_FULL_MEMBERS.getText(Language.currentLanguage, 1683611220) : OptionText.FRIENDS_FULL.getText(Language.currentLanguage, 1567320050), 648507543);
         } else {
            String cleaned = ItemDefinition.sanitizeName(rawName, NameContext.DISPLAY_NAME, 294565805);
            if (cleaned != null) {
               // A friend matches on either the current or the previous name, both compared after
               // the same sanitizing as the input.
               for(int i = 0; i < 344383363 * client.friendCount; ++i) {
                  WidgetRecord friend = client.friends[i];
                  String existing = ItemDefinition.sanitizeName(friend.name, NameContext.DISPLAY_NAME, 294565805);
                  if (existing != null && existing.equals(cleaned)) {
                     LocDefinition.sendMessage(4, rawName + OptionText.ALREADY_FRIEND.getText(Language.currentLanguage, 1324529348), 648507543);
                     return;
                  }

                  if (friend.previousName != null) {
                     existing = ItemDefinition.sanitizeName(friend.previousName, NameContext.DISPLAY_NAME, 294565805);
                     if (existing != null && existing.equals(cleaned)) {
                        LocDefinition.sendMessage(4, rawName + OptionText.ALREADY_FRIEND.getText(Language.currentLanguage, 1453707764), 648507543);
                        return;
                     }
                  }
               }

               // Ignore entries are checked the same way, giving a conflict message built from the
               // prefix, raw name and suffix.
               for(int j = 0; j < 1927772793 * client.ignoreCount; ++j) {
                  ClientStringHolder ignore = client.ignores[j];
                  String ignoredName = ItemDefinition.sanitizeName(ignore.name, NameContext.DISPLAY_NAME, 294565805);
                  if (ignoredName != null && ignoredName.equals(cleaned)) {
                     LocDefinition.sendMessage(4, OptionText.IGNORE_CONFLICT_PREFIX.getText(Language.currentLanguage, 1266342327) + rawName + OptionText.IGNORE_CONFLICT_SUFFIX.getText(Language.currentLanguage, 1456794468), 648507543);
                     return;
                  }

                  if (ignore.previousName != null) {
                     ignoredName = ItemDefinition.sanitizeName(ignore.previousName, NameContext.DISPLAY_NAME, 294565805);
                     if (ignoredName != null && ignoredName.equals(cleaned)) {
                        LocDefinition.sendMessage(4, OptionText.IGNORE_CONFLICT_PREFIX.getText(Language.currentLanguage, 2047383726) + rawName + OptionText.IGNORE_CONFLICT_SUFFIX.getText(Language.currentLanguage, 733130281), 648507543);
                        return;
                     }
                  }
               }

               // Blocks adding the local player's own display name.
               if (ItemDefinition.sanitizeName(LocalPlayerHolder.localPlayer.displayName, NameContext.DISPLAY_NAME, 294565805).equals(cleaned)) {
                  LocDefinition.sendMessage(4, OptionText.CANNOT_ADD_SELF.getText(Language.currentLanguage, 1146676598), 648507543);
                  return;
               }

               PacketWriter connection = ArchiveIndex.getPacketWriter((byte)29);
               OutgoingPacket packet = PacketFactory.createPacket(PacketType.ADD_FRIEND, connection.keyProvider, 852043838);
               // The packet carries the terminated length byte followed by the raw, unsanitized
               // name.
               packet.buffer.writeByte(ArchiveDefinitionSource.lengthWithTerminator(rawName, (byte)-97), (byte)0);
               packet.buffer.writeString(rawName, -1054474757);
               connection.queuePacket(packet, (byte)48);
            }
         }

      }
   }

   /**
    * Each true flag lowers its counter by one step; when a counter reaches zero its palette
    * reference is dropped so it can be rebuilt later.
    */
   public static void decrementPendingCounts(boolean decrementCounter, boolean decrementResetCount, int unused) {
      if (decrementCounter) {
         ColorPaletteUtil.pendingCounter -= -972870557;
         if (1301329227 * ColorPaletteUtil.pendingCounter == 0) {
            ColorPaletteUtil.hsvPalette = null;
         }
      }

      if (decrementResetCount) {
         ColorPaletteUtil.pendingResetCount -= -1222284659;
         if (2120575045 * ColorPaletteUtil.pendingResetCount == 0) {
            ColorPaletteUtil.rgbPalette = null;
         }
      }

   }

   /**
    * Pushes the current handler4 preference value onto the int stack.
    */
   static final void pushSomeCount(ScriptState scriptState, byte unused) {
      scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = ClientState.preferences.handler4.getValue(1561081783);
   }

   /**
    * Hands the request to runScriptOp with a fixed 200000 argument.
    */
   public static void processPendingRequests(ScriptRequest request, int unused) {
      Pinger.runScriptOp(request, 200000, -1063779201);
   }
}

/*
 * Helpers that script operations call with a ScriptState: each reads its operands from the integer
 * stack, acts on widgets, preferences or the camera, and pushes any result back onto that stack.
 * The class also resolves NPCs and players for EntityLookup and loads saved preferences from a
 * file, falling back to defaults. It starts a network worker on its own thread and formats dates
 * and volume values.
 */
import java.io.IOException;

public class GameScriptUtils implements EntityLookup {
   static Sprite[] spriteSet;
   static Sprite[] sprites;
   public static int loadCounter = 0;

   GameScriptUtils() {
   }

   @Override
   public PathingEntity getEntityAt(ActorKind kind, int index, int extra) {
      // NPC and player kinds index client.npcs and client.players directly, and any other kind
      // gives null. index must be a valid slot of the chosen array, and extra is not read.
      if (kind == ActorKind.kindNpc) {
         return client.npcs[index];
      } else {
         if (ActorKind.kindPlayer == kind) {
            return client.players[index];
         }

         return null;
      }
   }

   @Override
   public PathingEntity getEntity(ActorKind kind, int index) {
      if (kind == ActorKind.kindNpc) {
         return client.npcs[index];
      } else {
         if (ActorKind.kindPlayer == kind) {
            return client.players[index];
         }

         return null;
      }
   }

   static Preferences loadResource(byte dummy) {
      FileBuffer file = null;
      // This default is returned whenever the file cannot be opened, sized or fully read.
      Preferences result = new Preferences(ClientState.mode, 0);

      try {
         file = TextureFilter.openPreferencesFile("", client.serverConfig.url, false, -909767184);
         byte[] is = new byte[(int)file.getLength(-1979818880)];

         int count;
         // read may return fewer bytes than asked for, so offset advances until the buffer is
         // full. A -1 before then throws IOException into the catch, which keeps the default. A
         // zero-length file skips the loop and parses an empty buffer.
         for (int offset = 0; offset < is.length; offset += count) {
            count = file.read(is, offset, is.length - offset, -1932352305);
            if (-1 == count) {
               throw new IOException();
            }
         }

         result = new Preferences(new PacketBuffer(is), ClientState.mode, 0);
      } catch (Exception e) {
         ;
      }

      // Closing has its own try, so a failed close never discards a result that was already
      // parsed.
      try {
         if (file != null) {
            file.close(-1921005203);
         }
      } catch (Exception e) {
         ;
      }

      return result;
   }

   static void startDownloadThread(byte dummy) {
      if (ClientConfig.activeServer != null) {
         WebcamRegistry.opcodeTable = new OpcodeTable();
         // Runs only when a server is active; the configured table then becomes the body of a new
         // thread kept in ConditionGroup.thread.
         WebcamRegistry.opcodeTable.configure(LoadProgress.ticket * 2853333618651941119L, ClientConfig.activeServer.resolver.resolve(GlyphBatch.resolveKey, 1920073349), ClientConfig.activeServer.resolver.resolve(GlyphBatch.resolveKey, 1801021466), ClientConfig.activeServer.port * 88022431, ClientConfig.activeServer, (byte) -108);
         ConditionGroup.thread = new Thread(WebcamRegistry.opcodeTable, "");
         ConditionGroup.thread.start();
      }

   }

   static final void runWidgetOpC(ScriptState state, int dummy) {
      int widgetId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      ObjectDefinition contextMenu = DefinitionLoader.getWidget(widgetId, (short) -32111);
      // The upper 16 bits of the widget id pick the component array, while getWidget receives the
      // full id.
      ComponentArray componentArray = TextEffect.componentArrays[widgetId >> 16];
      MixerWorker.applyWidgetOp(contextMenu, componentArray, state, (byte) -88);
   }

   static final void runByteOp(ScriptState state, int dummy) {
      state.intStackSize -= 603273027;
      // Of the three operands, the first two are cut to their low byte and wrapped in one-element
      // arrays, and the third is the widget id.
      byte[] inVal = new byte[]{(byte)state.intStack[-40654783 * state.intStackSize]};
      byte[] outVal = new byte[]{(byte)state.intStack[1 + state.intStackSize * -40654783]};
      int widgetId = state.intStack[-40654783 * state.intStackSize + 2];
      ObjectDefinition def = DefinitionLoader.getWidget(widgetId, (short) -2852);
      PendingRequestPump.dispatchIndexedOp(def, inVal, outVal, state, 2100332477);
   }

   static final void clearSelection(ScriptState state, int dummy) {
      ClientState.preferences.setValue(ClientState.preferences.handler6, state.intStack[(state.intStackSize -= 201091009) * -40654783], 1051460500);
      client.sceneLoader.copyFromLocal(-1169025958);
      DataType.flushOutput(2126357116);
      client.selectionActive = false;
   }

   static final void pushCachedValue(ScriptState state, int dummy) {
      int key = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      // Reads the key and writes its status back at the same position, so the stack depth ends
      // unchanged.
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ClientState.preferences.handler6.getStatus(key, (byte) 123);
   }

   static String formatDate(long time, int unused1, int unused2) {
      TimeNode.setTime(time);
      int day = CalendarCache.calendar.get(5);
      int month = CalendarCache.calendar.get(2) + 1;
      int year = CalendarCache.calendar.get(1);
      // Each field is written as two digits through /10 and %10, and the year keeps only its last
      // two. Day 5, month 4 after the +1 and year 2024 give "05/04/24". Integer.toString makes the
      // first operand a String, so every later + joins text instead of adding.
      return Integer.toString(day / 10) + day % 10 + '/' + month / 10 + month % 10 + '/' + year % 100 / 10 + year % 10;
   }

   static final void resetCamera(int dummy) {
      MapRegion region = client.sceneLoader.getCurrentOrigin((byte) 66);
      Position position = CacheFile.camera.getPosition((byte) 24);
      // The position is made relative to the current region by subtracting its base shifted left
      // by 9, and y is only negated.
      LoadingScreen2.cameraPosX = ((int)position.x - (region.baseX * -494362861 << 9)) * -654283599;
      CameraPosY.cameraY = -((int)position.y) * -1080422359;
      CameraOffsetZ.cameraZ = ((int)position.z - (region.baseY * 1139830351 << 9)) * 1443128491;
      // The scaled angle is masked with 16383, which wraps any value, negative ones included, into
      // 0 to 16383.
      Account.cameraPitch = ((int)(CacheFile.camera.getPitch((byte) 8) * 2607.5945876176133) & 16383) * -437871187;
      CameraState.yaw = ((int)(CacheFile.camera.getYaw(782173124) * 2607.5945876176133) & 16383) * -391488131;
      CameraPitch.value = 0;
   }

   static final void setWidgetSlot(ObjectDefinition contextMenu, ComponentArray componentArray, ScriptState state, int dummy) {
      state.intStackSize -= 603273027;
      int slot = state.intStack[state.intStackSize * -40654783];
      short fromColor = (short) state.intStack[1 + state.intStackSize * -40654783];
      short toColor = (short) state.intStack[state.intStackSize * -40654783 + 2];
      // Slots outside 0 to 4 change nothing, but the three operands have still been consumed.
      if (slot >= 0 && slot < 5) {
         contextMenu.setRecolor(slot, fromColor, toColor, -1578266905);
         PlayerVarTypeLoader.markSeenLoc(contextMenu, (short) 492);
         if (-1 == contextMenu.cacheKey * 741091239 && !componentArray.interactive) {
            SpriteGlyphRenderer.rearmEvent(contextMenu.ambientSeed * -612115075, slot, -1725838774);
         }

      }
   }

   static final void pushWidgetSize(ScriptState state, int dummy) {
      int index = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      // Both branches push two values, so the stack layout is the same whether or not widgets are
      // enabled. When enabled, index must be valid for the returned array.
      if (ScriptUtil.widgetsEnabled) {
         ViewOffset[] offsets = ObjectKind.getDisplayModes((byte) 2);
         (state.intStack[(state.intStackSize += 201091009) * -40654783 - 1]) = offsets[index].rotation * -2052741733;
         (state.intStack[(state.intStackSize += 201091009) * -40654783 - 1]) = 734520995 * offsets[index].offsetY;
      } else {
         (state.intStack[(state.intStackSize += 201091009) * -40654783 - 1]) = 0;
         (state.intStack[(state.intStackSize += 201091009) * -40654783 - 1]) = 0;
      }

   }

   public static final int clampVolume(int val, int mult, byte b) {
      if (-1 == val) {
         return 12345678;
      } else {
         // mult is scaled by the low 7 bits of val, clamped to 2..126, and added under val's bits
         // 7 to 15. For val 7232 and mult 100: 7232 & 127 is 64, 100*64 >> 7 is 50, 7232 & 0xff80
         // is 7168, and the result is 7218.
         mult = mult * (val & 127) >> 7;
         if (mult < 2) {
            mult = 2;
         } else if (mult > 126) {
            mult = 126;
         }

         return (val & '\uff80') + mult;
      }
   }
}

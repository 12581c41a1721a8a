/**
 * Definition built from an opcode stream in which each opcode sets at most one field; decode and
 * decodeLegacy must keep the same opcode table.
 */
public class NpcDefinition {

   public int sizeX;
   public int sizeY;
   public boolean flag11;
   public VarpRequirementSet requirementSet5;
   public VarpRequirementSet requirementSet6;
   public VarpRequirementSet requirementSet7;
   public PacketDecoder decoder1;
   public PacketDecoder decoder2;
   public PacketDecoder decoder3;
   public PacketDecoder decoder4;
   // The NPC type fields. Ints are stored multiplied by the keys their readers use.
   public int id;
   public String name;
   public int size;
   public int footprint;
   public int level;
   public int pickMode;
   public int varp;
   public int iconIndex;
   public int invertedOffset;
   public int fadeDuration;
   public int flags;
   public int stat;
   public int animation;
   public short overlayId = -1;
   public byte overlayParam;
   public int groundColourA;
   public int groundColourB;
   public int groundAlphaA;
   public int groundAlphaB;
   public boolean castsShadow;
   public boolean randomTint;
   public boolean transformable;
   public int[] partModelIds;
   public short[] partTextureIds;
   public int soundRange;
   public int soundVolume;
   public int soundMinRate;
   public int soundMaxRate;
   public int soundFadeRange;
   public int idleSound;
   public int crawlSound;
   public int walkSound;
   public int runSound;
   // The types this NPC turns into, chosen by the value of morphVarbit, else of morphVarp; the
   // last entry is the fallback.
   public int[] transforms;
   public int morphVarbit = -1;
   public int morphVarp = -1;
   public CacheSource loader;

   /**
   * The type this NPC shows under the current vars, or null when that is none.
   */
   public final NpcDefinition transform(VarTypeProvider varTypes, VarSource varValues, int dummy) {
      int value = -1;
      if (this.morphVarbit != -1) {
         BitConfig bitConfig = varTypes.getBitConfig(this.morphVarbit, 0);
         if (bitConfig != null) {
            value = varValues.getBitConfigValue(bitConfig, (byte) 0);
         }
      } else if (this.morphVarp != -1) {
         UpdateHandler variable = varTypes.getUpdateHandler(CacheKey.VARP_TYPE, this.morphVarp, 0);
         if (variable != null) {
            value = varValues.getUpdateHandlerValue(variable, 0);
         }
      }
      int id = value >= 0 && value < this.transforms.length - 1 ? this.transforms[value] : this.transforms[this.transforms.length - 1];
      if (id == -1 || this.loader == null) {
         return null;
      }
      return (NpcDefinition) this.loader.load(id, 0);
   }

   /**
    * Reads opcodes until a 0 byte. A repeated opcode overwrites the earlier value. An opcode
    * outside 1-13 reads no payload, so the next byte is taken as an opcode.
    */
   void decode(PacketBuffer packet, byte dummy) {
      while(true) {
         int opcode = packet.readUnsignedByte(-1468418897);
         if (opcode == 0) {
            return;
         }

         if (opcode == 1) {
            this.decoder1 = PacketWriter.createDecoder(packet, 765741735);
         } else if (2 == opcode) {
            this.decoder2 = PacketWriter.createDecoder(packet, 2121355437);
         } else if (opcode == 3) {
            this.decoder3 = PacketWriter.createDecoder(packet, -1194013098);
         } else if (opcode == 4) {
            this.decoder4 = PacketWriter.createDecoder(packet, -379461692);
         } else if (5 == opcode) {
            this.requirementSet5 = TextPacketEntry.readIntArrayValue(packet, -246511489);
         } else if (6 == opcode) {
            this.requirementSet6 = TextPacketEntry.readIntArrayValue(packet, 896688411);
         } else if (opcode == 7) {
            this.requirementSet7 = TextPacketEntry.readIntArrayValue(packet, 1985861591);
         } else if (opcode == 8) {
            // Opcodes 8-10 still parse their payload, and discard it, so the bytes after them are
            // read from the right position.
            PacketWriter.createDecoder(packet, -1696641197);
         } else if (opcode == 9) {
            PacketWriter.createDecoder(packet, 117681037);
         } else if (10 == opcode) {
            PacketWriter.createDecoder(packet, -71414805);
         } else if (11 == opcode) {
            // Opcode 11 has no payload; its presence alone sets the flag, and nothing in the
            // stream clears it.
            this.flag11 = true;
         } else if (opcode == 12) {
            this.sizeY = packet.readInt((byte)-3) * 1387572793;
         } else if (13 == opcode) {
            this.sizeX = packet.readInt((byte)-17) * 945823777;
         }
      }
   }

   public NpcDefinition(ArchiveCache archive) {
      // The whole file for the NPC type is read and decoded at construction, so a built definition
      // is already filled in.
      byte[] data = archive.readSingleFile(ColourMarker.NPC.typeId * 1674334201, -137173431);
      this.decode(new PacketBuffer(data), (byte)0);
   }

   /**
    * Same opcode table and payloads as decode; a change to one must be mirrored here or the two
    * formats will disagree.
    */
   void decodeLegacy(PacketBuffer packet) {
      while(true) {
         int opcode = packet.readUnsignedByte(-1595871877);
         if (opcode == 0) {
            return;
         }

         if (opcode == 1) {
            this.decoder1 = PacketWriter.createDecoder(packet, -57835289);
         } else if (2 == opcode) {
            this.decoder2 = PacketWriter.createDecoder(packet, 1892760786);
         } else if (opcode == 3) {
            this.decoder3 = PacketWriter.createDecoder(packet, -242518952);
         } else if (opcode == 4) {
            this.decoder4 = PacketWriter.createDecoder(packet, -947488167);
         } else if (5 == opcode) {
            this.requirementSet5 = TextPacketEntry.readIntArrayValue(packet, 1486502866);
         } else if (6 == opcode) {
            this.requirementSet6 = TextPacketEntry.readIntArrayValue(packet, 961751562);
         } else if (opcode == 7) {
            this.requirementSet7 = TextPacketEntry.readIntArrayValue(packet, 1993175692);
         } else if (opcode == 8) {
            PacketWriter.createDecoder(packet, 1108367853);
         } else if (opcode == 9) {
            PacketWriter.createDecoder(packet, 1472887800);
         } else if (10 == opcode) {
            PacketWriter.createDecoder(packet, -1788025226);
         } else if (11 == opcode) {
            this.flag11 = true;
         } else if (opcode == 12) {
            this.sizeY = packet.readInt((byte)-52) * 1387572793;
         } else if (13 == opcode) {
            this.sizeX = packet.readInt((byte)-57) * 945823777;
         }
      }
   }

   static final void sendStringPacket(ScriptState state, int dummy) {
      // Pops one string from the object stack; pushes nothing back.
      String string = (String)state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
      OutgoingPacket packet = PacketFactory.createPacket(PacketType.SEND_STRING, client.connection.keyProvider, 852043838);
      // The length byte comes before the text and counts its terminator as well.
      packet.buffer.writeByte(ArchiveDefinitionSource.lengthWithTerminator(string, (byte)-15), (byte)34);
      packet.buffer.writeCString(string, -1054474757);
      client.connection.queuePacket(packet, (byte)99);
   }

   static final void pushSlotValue(ScriptState state, byte dummy) {
      // Pops one loc id and pushes its rotation, so the int stack depth is unchanged.
      int id = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      LocDefinition definition = (LocDefinition)BitUtil2.locDefinitionCache.get(id, -1426096648);
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = definition.rotation * 1968628027;
   }

   // Eases the camera from its start values toward the target over 100 ticks (cubic ease-out).
   static final void updateCameraTransition(int shakeStrength, int dummy) {
      int elapsed = client.cycle - -1521492385 * client.tickBase;
      // From 100 ticks on, the transition is over: the mode is restored and the camera counters
      // are set.
      if (elapsed >= 100) {
         CameraMode.mode = DisplayMode.getDisplayModeCode((byte)36) * 322232931;
         CameraConstants.cameraModeC = -407569933;
         SceneLoader.sceneCounter = -745385441;
      } else {
         // Cubic ease-out from 0 to 1, e.g. elapsed 50 gives 1 - 125000/1000000 = 0.875; most of
         // the motion happens early.
         float progress = 1.0F - (float)((100 - elapsed) * (100 - elapsed) * (100 - elapsed)) / 1000000.0F;
         int angleDelta;
         if (DisplayMode.getDisplayModeCode((byte)36) == 1) {
            CameraTarget target = CacheFile.cameraController.getTargetHandle((byte)95).getTarget(648231539);
            MapRegion region = client.sceneLoader.getCurrentOrigin((byte)30);
            Account.cameraPitch = ((int)(CacheFile.cameraController.getCurrentYaw((byte)8) * 2607.5945876176133D) & 16383) * -437871187;
            CameraState.yaw = ((int)(CacheFile.cameraController.getTargetYaw(782173124) * -2607.5945876176133D) & 16383) * -391488131;
            CameraPitch.pitch = 0;
            // Target distance is viewportHeight / (4 * tan(fov / 2)), so a wider field of view
            // brings the camera closer.
            client.minCameraHeight = (int)((float)(RenderCache.frameCounter * 1164113157) + progress * (float)((int)((double)(client.viewportWidth * 1642857143) / (4.0D * Math.tan((double)(CacheFile.cameraController.getFov(-1564311520) / 2.0F)))) - RenderCache.frameCounter * 1164113157)) * 1559658319;
            LoadingScreen2.loadingPercent = -654283599 * (int)((float)(DisplayMode.counterB * -1973682045) + progress * (float)(target.x * -1871098091 - region.baseX * 289285632 - DisplayMode.counterB * -1973682045));
            CameraPosY.cameraY = (int)((float)(CameraStartY.counter * 1073452457) + progress * (float)(-(target.y * -1104460365) - CameraStartY.counter * 1073452457)) * -1080422359;
            CameraOffsetZ.cameraZ = (int)((float)(ScriptStack.sessionCounter * 343788135) + progress * (float)(target.z * 290496665 - region.baseY * -522412544 - ScriptStack.sessionCounter * 343788135)) * 1443128491;
            // Angles run 0..16383. The difference is wrapped into -8192..8192 so the turn takes
            // the short way, e.g. 100 to 16000 gives -484, not 15900.
            angleDelta = -(CameraState.yaw * -279788587) - ViewportBase.sceneLevel * 2100765151 & 16383;
            if (angleDelta > 8192) {
               angleDelta -= 16384;
            } else if (angleDelta < -8192) {
               angleDelta += 16384;
            }
         } else {
            int heightLimit = (int)client.cameraHeight;
            // The height limit is only ever raised: to minHeight >> 8, then to lock value + 128
            // when lock 4 is set.
            if (-320802255 * client.minCameraHeight >> 8 > heightLimit) {
               heightLimit = -320802255 * client.minCameraHeight >> 8;
            }

            if (client.heightLocked[4] && 128 + client.heightLockValues[4] > heightLimit) {
               heightLimit = 128 + client.heightLockValues[4];
            }

            int yaw = (int)client.cameraYawBase + client.jitterZ * 788947263 & 16383;
            Position pos = LocalPlayerHolder.localPlayer.getWorldTransform().position;
            // The distance argument is ((limit >> 3) * 3 + 600) << 2; a limit of 800 gives (300 +
            // 600) * 4 = 3600.
            WidgetEntryGroup.applyCameraShake(Camera.cameraX * -1755102753, ComponentUpdater.getTileHeight((int)pos.x, (int)pos.z, PlaneHolder.sharedCount * -705395661, -182014684) - -1206580487 * client.cameraXOffset, -1755256677 * CameraConstants.cameraModeB, heightLimit, yaw, (heightLimit >> 3) * 3 + 600 << 2, shakeStrength, (byte)8);
            LoadingScreen2.loadingPercent = -654283599 * (int)(progress * (float)(674126929 * LoadingScreen2.loadingPercent - -1973682045 * DisplayMode.counterB) + (float)(DisplayMode.counterB * -1973682045));
            CameraPosY.cameraY = -1080422359 * (int)((float)(CameraStartY.counter * 1073452457) + progress * (float)(1273924633 * CameraPosY.cameraY - CameraStartY.counter * 1073452457));
            CameraOffsetZ.cameraZ = 1443128491 * (int)(progress * (float)(1856271875 * CameraOffsetZ.cameraZ - 343788135 * ScriptStack.sessionCounter) + (float)(ScriptStack.sessionCounter * 343788135));
            Account.cameraPitch = (int)((float)(CameraSpeed.scratchCounter * -1492633311) + progress * (float)(-483209691 * Account.cameraPitch - CameraSpeed.scratchCounter * -1492633311)) * -437871187;
            angleDelta = CameraState.yaw * -279788587 - ViewportBase.sceneLevel * 2100765151;
            if (angleDelta > 8192) {
               angleDelta -= 16384;
            } else if (angleDelta < -8192) {
               angleDelta += 16384;
            }
         }

         // Start + progress * delta can fall below 0 or above 16383, so the next line masks it
         // back into range.
         CameraState.yaw = -391488131 * (int)(progress * (float)angleDelta + (float)(ViewportBase.sceneLevel * 2100765151));
         CameraState.yaw = -391488131 * (CameraState.yaw * -279788587 & 16383);
         // Both branches ease the distance, from the start counter toward the value set above.
         client.viewportPadding = 1559658319 * (int)((float)(RenderCache.frameCounter * 1164113157) + progress * (float)(776681391 * client.viewportPadding - RenderCache.frameCounter * 1164113157));
      }
   }

   static final void runCallbackOnLocation(ScriptState state, byte dummy) {
      // useAlternate decides which cursor supplies both the definition and the components.
      LocationCursor cursor = state.useSecondaryCursor?state.secondaryCursor:state.primaryCursor;
      ObjectDefinition loc = cursor.objectDefinition;
      ComponentArray transmitCallbacks = cursor.components;
      AnimationSet.runCallback(loc, transmitCallbacks, state, -142610953);
   }
}

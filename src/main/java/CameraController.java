/**
 * Runs a free-look camera and a few client helpers, all through static state. Each of the four
 * camera update methods runs the same frame: it sets the renderer's field of view from the screen
 * size, turns the camera by the mouse drag since the last call, moves the target point by the held
 * movement keys, and passes the new target and the region origin to the renderer. lastMouseX and
 * lastMouseY carry the mouse position from one call to the next. sceneRenderer is used without a
 * null check, so the update methods must not run after a release method has cleared it. The
 * remaining methods push values onto a script int stack, record a login state and draw a
 * console-style chatbox overlay.
 */
public class CameraController {
   /**
    * Mouse X as of the previous camera update. It is written multiplied by one constant and read
    * back through another, so always go through those same multipliers when reading or writing it.
    */
   static int lastMouseX;
   /**
    * Cleared along with sceneRenderer by each release method, and reported by isActive.
    */
   static boolean active = false;
   static int lastMouseY;
   /**
    * Supplies the target layer, the camera, the field-of-view setter and the per-frame update. Any
    * update method called while this is null throws a NullPointerException on its first line.
    */
   static ActionDispatcher sceneRenderer;
   /**
    * Polled once per update for each of the four movement keys.
    */
   static AwtKeyboard keyboard;

   static void updateCameraPosition() {
      // The casts here and on the next line throw ClassCastException unless the renderer returns a
      // TargetTileLayer and a TargetCamera.
      TargetTileLayer targetLayer = (TargetTileLayer)sceneRenderer.getLayer((byte) 88);
      TargetCamera cameraTransform = (TargetCamera)sceneRenderer.getCamera(-1206699053);
      Position targetPosition = targetLayer.getLayerInfo(1384475039);
      // The drag rotations are composed on this copy, and the camera only receives the result
      // through applyTransform when a drag is in progress.
      Matrix4 transform = cameraTransform.copyTransform((byte) 38);
      // When the screen size is unknown the field of view is not set, and the renderer keeps
      // whatever it had before.
      if (client.screenSize != null) {
         int viewWidth = 1280928277 * client.screenSize.offsetC;
         int viewHeight = 560325403 * client.screenSize.valueAC;
         float focalLength = 1000.0F;
         // field of view derived from the viewport size
         float fovX = (float)(2.0D * Math.atan((double)((float)viewWidth / 2.0F / focalLength)));
         float fovY = (float)(2.0D * Math.atan((double)((float)viewHeight / 2.0F / focalLength)));

         try {
            // A CameraException is dropped, so the drag, movement and render steps below still
            // run this frame.
            sceneRenderer.setFov(fovX, fovY, (byte) -76);
         } catch (CameraException exception) {
            ;
         }
      }

      // The angles below are the change in mouse position divided by 200. For example, a vertical
      // move of 100 pixels gives a pitch angle of 0.5.
      if (CameraState.mouse.isDragging(-435636465)) {
         Matrix4 pitchRotation = Matrix4.acquire();
         pitchRotation.setAxisAngle(1.0F, 0.0F, 0.0F, (float)(CameraState.mouse.getY(-1701291200) - lastMouseY * -1062225179) / 200.0F);
         transform.multiply(pitchRotation);
         // Yaw uses the up vector rotated by the transform after pitch has been applied, so it
         // turns about the camera's current up direction, not the world's.
         Position yawAxis = Position.acquireXyz(0.0F, 1.0F, 0.0F);
         yawAxis.rotate(transform);
         Matrix4 yawRotation = Matrix4.acquire();
         // The subtraction is previous minus current, the reverse of the pitch term, so a move to
         // the right gives a negative angle.
         yawRotation.setFromAxis(yawAxis, (float)(-1587146147 * lastMouseX - CameraState.mouse.getX(-762276573)) / 200.0F);
         transform.multiply(yawRotation);
         cameraTransform.applyTransform(transform, -920660270);
      }

      // The stored position is refreshed even when no drag is in progress. Because of this, a new
      // drag starts from where the mouse is now and does not jump by the distance moved in
      // between.
      lastMouseX = -1384820235 * CameraState.mouse.getX(-1821262442);
      lastMouseY = 207516397 * CameraState.mouse.getY(1312486983);
      transform.reset();
      // move the camera along its own axes while the movement keys are held
      Position offset;
      // Each held key adds a fixed 25 units to the target per call, so speed depends on how often
      // this runs. Opposite keys held together cancel out.
      if (keyboard.isKeyDownWithFlag(98, (short)9531)) {
         offset = Position.acquireXyz(0.0F, 0.0F, 25.0F);
         offset.rotate(transform);
         offset.y *= -1.0F;
         targetPosition.add(offset);
      }

      if (keyboard.isKeyDownWithFlag(99, (short)12846)) {
         offset = Position.acquireXyz(0.0F, 0.0F, -25.0F);
         offset.rotate(transform);
         offset.y *= -1.0F;
         targetPosition.add(offset);
      }

      if (keyboard.isKeyDownWithFlag(96, (short)-10868)) {
         offset = Position.acquireXyz(-25.0F, 0.0F, 0.0F);
         offset.rotate(transform);
         offset.y *= -1.0F;
         targetPosition.add(offset);
      }

      if (keyboard.isKeyDownWithFlag(97, (short)8201)) {
         offset = Position.acquireXyz(25.0F, 0.0F, 0.0F);
         offset.rotate(transform);
         offset.y *= -1.0F;
         targetPosition.add(offset);
      }

      // Casting to int truncates each axis toward zero. The first argument is always 0.
      Coordinate target = new Coordinate(0, (int)targetPosition.x, (int)targetPosition.y, (int)targetPosition.z);
      targetLayer.setTarget(target, -1633046203);
      MapRegion mapRegion = client.sceneLoader.getMapRegion((byte) 89);
      // Shifting left by 9 multiplies by 512. For example, a decoded base of 50 becomes 25600.
      int baseX = mapRegion.baseX * -494362861 << 9;
      int baseY = 1139830351 * mapRegion.baseY << 9;
      // The time step is fixed at 0.02 on every call, whatever the real frame time is.
      sceneRenderer.update(0.02F, client.sceneLoader.getPrimaryRender(-1485679866).tileHeights, client.sceneLoader.getFlags((byte) -56), baseX, baseY, (byte) 1);
   }

   /**
    * Always throws, so the class cannot be instantiated and is used only through its static
    * members.
    */
   CameraController() throws Throwable {
      throw new Error();
   }

   /**
    * Runs the same sequence as updateCameraPosition; only the constant call arguments differ. A
    * change to one of these methods has to be copied into all four.
    */
   static void updateCameraOrientation() {
      TargetTileLayer targetLayer = (TargetTileLayer)sceneRenderer.getLayer((byte) 33);
      TargetCamera cameraTransform = (TargetCamera)sceneRenderer.getCamera(-1206699053);
      Position targetPosition = targetLayer.getLayerInfo(1606540819);
      Matrix4 transform = cameraTransform.copyTransform((byte) 52);
      if (client.screenSize != null) {
         int viewWidth = 1280928277 * client.screenSize.offsetC;
         int viewHeight = 560325403 * client.screenSize.valueAC;
         float focalLength = 1000.0F;
         float fovX = (float)(2.0D * Math.atan((double)((float)viewWidth / 2.0F / focalLength)));
         float fovY = (float)(2.0D * Math.atan((double)((float)viewHeight / 2.0F / focalLength)));

         try {
            sceneRenderer.setFov(fovX, fovY, (byte) 62);
         } catch (CameraException exception) {
            ;
         }
      }

      if (CameraState.mouse.isDragging(469394094)) {
         Matrix4 pitchRotation = Matrix4.acquire();
         pitchRotation.setAxisAngle(1.0F, 0.0F, 0.0F, (float)(CameraState.mouse.getY(-1248105044) - lastMouseY * -1062225179) / 200.0F);
         transform.multiply(pitchRotation);
         Position yawAxis = Position.acquireXyz(0.0F, 1.0F, 0.0F);
         yawAxis.rotate(transform);
         Matrix4 yawRotation = Matrix4.acquire();
         yawRotation.setFromAxis(yawAxis, (float)(-1587146147 * lastMouseX - CameraState.mouse.getX(-2111694735)) / 200.0F);
         transform.multiply(yawRotation);
         cameraTransform.applyTransform(transform, -1748039030);
      }

      lastMouseX = -1384820235 * CameraState.mouse.getX(-1173510071);
      lastMouseY = 207516397 * CameraState.mouse.getY(-657534585);
      transform.reset();
      Position offset;
      if (keyboard.isKeyDownWithFlag(98, (short)-7659)) {
         offset = Position.acquireXyz(0.0F, 0.0F, 25.0F);
         offset.rotate(transform);
         offset.y *= -1.0F;
         targetPosition.add(offset);
      }

      if (keyboard.isKeyDownWithFlag(99, (short)20360)) {
         offset = Position.acquireXyz(0.0F, 0.0F, -25.0F);
         offset.rotate(transform);
         offset.y *= -1.0F;
         targetPosition.add(offset);
      }

      if (keyboard.isKeyDownWithFlag(96, (short)-2764)) {
         offset = Position.acquireXyz(-25.0F, 0.0F, 0.0F);
         offset.rotate(transform);
         offset.y *= -1.0F;
         targetPosition.add(offset);
      }

      if (keyboard.isKeyDownWithFlag(97, (short)-15979)) {
         offset = Position.acquireXyz(25.0F, 0.0F, 0.0F);
         offset.rotate(transform);
         offset.y *= -1.0F;
         targetPosition.add(offset);
      }

      Coordinate target = new Coordinate(0, (int)targetPosition.x, (int)targetPosition.y, (int)targetPosition.z);
      targetLayer.setTarget(target, -1633046203);
      MapRegion mapRegion = client.sceneLoader.getMapRegion((byte) 74);
      int baseX = mapRegion.baseX * -494362861 << 9;
      int baseY = 1139830351 * mapRegion.baseY << 9;
      sceneRenderer.update(0.02F, client.sceneLoader.getPrimaryRender(-1485679866).tileHeights, client.sceneLoader.getFlags((byte) 19), baseX, baseY, (byte) 1);
   }

   /**
    * Drops the renderer reference and clears active. releaseRendererB and releaseRendererC do
    * exactly the same.
    */
   static void releaseRendererA() {
      sceneRenderer = null;
      active = false;
   }

   static void releaseRendererB() {
      sceneRenderer = null;
      active = false;
   }

   static void releaseRendererC() {
      sceneRenderer = null;
      active = false;
   }

   /**
    * Returns only the flag. It does not check whether sceneRenderer is set.
    */
   static boolean isActive() {
      return active;
   }

   /**
    * Same frame as updateCameraPosition, with different constant arguments.
    */
   static void updateCameraView() {
      TargetTileLayer targetLayer = (TargetTileLayer)sceneRenderer.getLayer((byte) 91);
      TargetCamera cameraTransform = (TargetCamera)sceneRenderer.getCamera(-1206699053);
      Position targetPosition = targetLayer.getLayerInfo(1965197517);
      Matrix4 transform = cameraTransform.copyTransform((byte) 74);
      if (client.screenSize != null) {
         int viewWidth = 1280928277 * client.screenSize.offsetC;
         int viewHeight = 560325403 * client.screenSize.valueAC;
         float focalLength = 1000.0F;
         float fovX = (float)(2.0D * Math.atan((double)((float)viewWidth / 2.0F / focalLength)));
         float fovY = (float)(2.0D * Math.atan((double)((float)viewHeight / 2.0F / focalLength)));

         try {
            sceneRenderer.setFov(fovX, fovY, (byte) -88);
         } catch (CameraException exception) {
            ;
         }
      }

      if (CameraState.mouse.isDragging(-1329569818)) {
         Matrix4 pitchRotation = Matrix4.acquire();
         pitchRotation.setAxisAngle(1.0F, 0.0F, 0.0F, (float)(CameraState.mouse.getY(1046871289) - lastMouseY * -1062225179) / 200.0F);
         transform.multiply(pitchRotation);
         Position yawAxis = Position.acquireXyz(0.0F, 1.0F, 0.0F);
         yawAxis.rotate(transform);
         Matrix4 yawRotation = Matrix4.acquire();
         yawRotation.setFromAxis(yawAxis, (float)(-1587146147 * lastMouseX - CameraState.mouse.getX(425577582)) / 200.0F);
         transform.multiply(yawRotation);
         cameraTransform.applyTransform(transform, -784653294);
      }

      lastMouseX = -1384820235 * CameraState.mouse.getX(-323606655);
      lastMouseY = 207516397 * CameraState.mouse.getY(-1854645697);
      transform.reset();
      Position offset;
      if (keyboard.isKeyDownWithFlag(98, (short)-323)) {
         offset = Position.acquireXyz(0.0F, 0.0F, 25.0F);
         offset.rotate(transform);
         offset.y *= -1.0F;
         targetPosition.add(offset);
      }

      if (keyboard.isKeyDownWithFlag(99, (short)19587)) {
         offset = Position.acquireXyz(0.0F, 0.0F, -25.0F);
         offset.rotate(transform);
         offset.y *= -1.0F;
         targetPosition.add(offset);
      }

      if (keyboard.isKeyDownWithFlag(96, (short)5558)) {
         offset = Position.acquireXyz(-25.0F, 0.0F, 0.0F);
         offset.rotate(transform);
         offset.y *= -1.0F;
         targetPosition.add(offset);
      }

      if (keyboard.isKeyDownWithFlag(97, (short)-11029)) {
         offset = Position.acquireXyz(25.0F, 0.0F, 0.0F);
         offset.rotate(transform);
         offset.y *= -1.0F;
         targetPosition.add(offset);
      }

      Coordinate target = new Coordinate(0, (int)targetPosition.x, (int)targetPosition.y, (int)targetPosition.z);
      targetLayer.setTarget(target, -1633046203);
      MapRegion mapRegion = client.sceneLoader.getMapRegion((byte) 105);
      int baseX = mapRegion.baseX * -494362861 << 9;
      int baseY = 1139830351 * mapRegion.baseY << 9;
      sceneRenderer.update(0.02F, client.sceneLoader.getPrimaryRender(-1485679866).tileHeights, client.sceneLoader.getFlags((byte) 14), baseX, baseY, (byte) 1);
   }

   /**
    * Same frame as updateCameraPosition, with different constant arguments.
    */
   static void updateCameraAngle() {
      TargetTileLayer targetLayer = (TargetTileLayer)sceneRenderer.getLayer((byte) 19);
      TargetCamera cameraTransform = (TargetCamera)sceneRenderer.getCamera(-1206699053);
      Position targetPosition = targetLayer.getLayerInfo(44954009);
      Matrix4 transform = cameraTransform.copyTransform((byte) 14);
      if (client.screenSize != null) {
         int viewWidth = 1280928277 * client.screenSize.offsetC;
         int viewHeight = 560325403 * client.screenSize.valueAC;
         float focalLength = 1000.0F;
         float fovX = (float)(2.0D * Math.atan((double)((float)viewWidth / 2.0F / focalLength)));
         float fovY = (float)(2.0D * Math.atan((double)((float)viewHeight / 2.0F / focalLength)));

         try {
            sceneRenderer.setFov(fovX, fovY, (byte) 10);
         } catch (CameraException exception) {
            ;
         }
      }

      if (CameraState.mouse.isDragging(2145926994)) {
         Matrix4 pitchRotation = Matrix4.acquire();
         pitchRotation.setAxisAngle(1.0F, 0.0F, 0.0F, (float)(CameraState.mouse.getY(1193445076) - lastMouseY * -1062225179) / 200.0F);
         transform.multiply(pitchRotation);
         Position yawAxis = Position.acquireXyz(0.0F, 1.0F, 0.0F);
         yawAxis.rotate(transform);
         Matrix4 yawRotation = Matrix4.acquire();
         yawRotation.setFromAxis(yawAxis, (float)(-1587146147 * lastMouseX - CameraState.mouse.getX(-1743178565)) / 200.0F);
         transform.multiply(yawRotation);
         cameraTransform.applyTransform(transform, -1746349885);
      }

      lastMouseX = -1384820235 * CameraState.mouse.getX(-293299847);
      lastMouseY = 207516397 * CameraState.mouse.getY(1321935720);
      transform.reset();
      Position offset;
      if (keyboard.isKeyDownWithFlag(98, (short)-285)) {
         offset = Position.acquireXyz(0.0F, 0.0F, 25.0F);
         offset.rotate(transform);
         offset.y *= -1.0F;
         targetPosition.add(offset);
      }

      if (keyboard.isKeyDownWithFlag(99, (short)5336)) {
         offset = Position.acquireXyz(0.0F, 0.0F, -25.0F);
         offset.rotate(transform);
         offset.y *= -1.0F;
         targetPosition.add(offset);
      }

      if (keyboard.isKeyDownWithFlag(96, (short)-9204)) {
         offset = Position.acquireXyz(-25.0F, 0.0F, 0.0F);
         offset.rotate(transform);
         offset.y *= -1.0F;
         targetPosition.add(offset);
      }

      if (keyboard.isKeyDownWithFlag(97, (short)4630)) {
         offset = Position.acquireXyz(25.0F, 0.0F, 0.0F);
         offset.rotate(transform);
         offset.y *= -1.0F;
         targetPosition.add(offset);
      }

      Coordinate target = new Coordinate(0, (int)targetPosition.x, (int)targetPosition.y, (int)targetPosition.z);
      targetLayer.setTarget(target, -1633046203);
      MapRegion mapRegion = client.sceneLoader.getMapRegion((byte) 52);
      int baseX = mapRegion.baseX * -494362861 << 9;
      int baseY = 1139830351 * mapRegion.baseY << 9;
      sceneRenderer.update(0.02F, client.sceneLoader.getPrimaryRender(-1485679866).tileHeights, client.sceneLoader.getFlags((byte) 44), baseX, baseY, (byte) 1);
   }

   /**
    * Does nothing unless InputConfig.isReadyForInput returns true. Otherwise it stores state,
    * message and flag, then sets the game state to 2.
    */
   public static void setLoginState(int state, String message, boolean flag, short dummy) {
      if(InputConfig.isReadyForInput((byte) 6)) {
         // The session token is reset to a fixed constant only when the new state differs from the
         // one already stored. Repeating the same state keeps the existing token.
         if(state != LoginState.worldId * -2083712809) {
            LoginState.sessionToken = -8385976692925892423L;
         }

         LoginState.worldId = 1688789735 * state;
         LoginState.message = message;
         LoginState.flag = flag;
         GameSettingsDefinition.setGameState(2, -2100902978);
      }

   }

   static final void pushPlayerValue(ScriptState scriptState, byte dummy) {
      // A push: the stack size is increased first, and the value goes into the slot at the new
      // size minus one.
      scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = ClientState.preferences.playerInfo.getPlayerValue(-2103771342);
   }

   /**
    * Pushes 1 or 0. It pushes 1 when the game state is neither 5 nor 8, when login is blocked, or
    * when the last request was less than a second ago. It pushes 0 while a request is pending, and
    * also after it sends a new request.
    */
   static final void pushRequestAllowed(ScriptState scriptState, byte dummy) {
      if((5 == client.gameState * 487402729 || client.gameState * 487402729 == 8) && !ActionDispatcher.isLoginBlocked(90368997)) {
         if(ClientViewport.pending) {
            scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = 0;
         } else if(1552168775783698961L * ClientViewport.lastRequestTime > ClockUtils.nowMillisWithSeed(1577294698) - 1000L) {
            // a request was sent less than a second ago
            scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = 1;
         } else {
            // pending is set before the packet is queued, so every later call pushes 0 until
            // something clears the flag.
            ClientViewport.pending = true;
            PacketWriter packetWriter = ArchiveIndex.getPacketWriter((byte) 22);
            OutgoingPacket outgoingPacket = PacketFactory.createPacket(PacketType.REQUEST_ALLOWED, packetWriter.keyProvider, 852043838);
            // The packet body is a single int, the decoded ConfigLoader.fallbackId.
            outgoingPacket.buffer.writeInt(2086220663 * ConfigLoader.fallbackId, (byte) -66);
            packetWriter.queuePacket(outgoingPacket, (byte) 71);
            scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = 0;
         }
      } else {
         scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = 1;
      }

   }

   /**
    * Draws a panel 350 pixels high across the full default width, from top to bottom: background,
    * scrollbar, the visible text lines split into columns, a fixed label, a separator, the input
    * prompt and an optional cursor. It then restores the clip and ends the frame.
    */
   static void drawChatbox(RenderContext renderContext, int dummy) {
      if(BooleanSetter.isStreaming(-1980757211) && ParamDefinition.isEnabled(593539436)) {
         // The clip region is registered only when streaming is on and ParamDefinition.isEnabled
         // also returns true.
         ClientUtils.addClipRegion(0, 0, 1881245841 * ComponentMode.defaultX, 350, (byte) -107);
      }

      renderContext.setClip(0, 0, ComponentMode.defaultX * 1881245841, 350);
      // The alpha value goes into the top byte, and the colour 0x332277 fills the low three bytes.
      renderContext.fillRect(0, 0, 1881245841 * ComponentMode.defaultX, 350, 891309999 * ChatInput.backgroundAlpha << 24 | 0x332277, 1);
      // Example: a line height of 14 gives 350 / 14 = 25 visible lines.
      int visibleLines = 350 / (-839004125 * ChatInput.lineHeight);
      if(-1268013691 * ChatInput.lineCount > 0) {
         // scrollbar thumb size and position
         int trackHeight = 346 - ChatInput.lineHeight * -839004125 - 4;
         // Example: a line height of 14 gives a track of 346 - 14 - 4 = 328. With 50 lines and 25
         // visible, the thumb height is 25 × 328 / 74 = 110 after integer division.
         int thumbHeight = visibleLines * trackHeight / (-1268013691 * ChatInput.lineCount + visibleLines - 1);
         int thumbY = 4;
         // This guard avoids dividing by zero when there is only one line. With one line the thumb
         // stays at 4.
         if(ChatInput.lineCount * -1268013691 > 1) {
            // Continuing the example: scroll offset 0 puts the thumb at 4 + 218 × 49 / 49 = 222,
            // the bottom of the track, and offset 49 puts it at 4, the top.
            thumbY += (trackHeight - thumbHeight) * (ChatInput.lineCount * -1268013691 - 1 - ChatInput.scrollOffset * -184905341) / (ChatInput.lineCount * -1268013691 - 1);
         }

         renderContext.fillRect(1881245841 * ComponentMode.defaultX - 16, thumbY, 12, thumbHeight, 891309999 * ChatInput.backgroundAlpha << 24 | 0x332277, 2);

         // Starts at the scroll offset and stops at whichever comes first, the visible-line count
         // or the end of the lines.
         for(int line = -184905341 * ChatInput.scrollOffset; line < visibleLines + ChatInput.scrollOffset * -184905341 && line < ChatInput.lineCount * -1268013691; ++line) {
            // Each line is split on the backspace character into columns. Each column gets an
            // equal share of the width left after 24 pixels of margins.
            String[] columns = StringUtils.splitString(ChatInput.lines[line], '\b', (byte) -65);
            int columnWidth = (1881245841 * ComponentMode.defaultX - 8 - 16) / columns.length;

            for(int column = 0; column < columns.length; ++column) {
               int columnX = 8 + column * columnWidth;
               // Each column is clipped 8 pixels short of its right edge, so long text cannot run
               // into the next column.
               renderContext.setClip(columnX, 0, columnWidth + columnX - 8, 350);
               // The line at the scroll offset sits just above the input area, and each later line
               // is drawn one line height higher.
               ClientDisplay.glyphRenderer.drawString(UpdateOp.escapeAngleBrackets(columns[column], (byte) 0), columnX, 350 - ChatInput.inputOffset * 536358265 - 2 - 1785656317 * FontSequencePlayer.bitmapFont.descent - (line - -184905341 * ChatInput.scrollOffset) * (-839004125 * ChatInput.lineHeight), -1, -16777216, 1139830351);
            }
         }
      }

      // A fixed label is drawn centred 25 pixels from the right edge at y 330, on top of the text
      // lines.
      ParamMap.smallGlyphs.drawStringCentered("841 1", ComponentMode.defaultX * 1881245841 - 25, 330, -1, -16777216, -1486816097);
      renderContext.setClip(0, 0, ComponentMode.defaultX * 1881245841, 350);
      // The separator sits at the input offset above the bottom edge, and the prompt is drawn
      // below it.
      renderContext.drawHorizontalLine(0, 350 - 536358265 * ChatInput.inputOffset, 1881245841 * ComponentMode.defaultX, -1, (byte) -65);
      LoginOpcodeType.chatFont.drawString("--> " + UpdateOp.escapeAngleBrackets(ChatInput.input, (byte) 0), 10, 350 - PacketSender.font.descent * 1785656317 - 1, -1, -16777216, 1139830351);
      if(EntityDefinition.showCursor) {
         // blinking cursor
         int cursorColor = -1;
         // The cursor colour switches with the tick counter. It takes the second value for ticks
         // 16 to 29 of every 30, and keeps -1 for the other 16.
         if(client.tickCounter % 30 > 15) {
            cursorColor = 16777215;
         }

         // The cursor's x position is 10 plus the pixel width of the prompt and the escaped input,
         // cut at the cursor position.
         renderContext.drawCursor(10 + PacketSender.font.stringWidth("--> " + UpdateOp.escapeAngleBrackets(ChatInput.input, (byte) 0).substring(0, ChatInput.cursorPos * -1865135523), 2059443211), 350 - PacketSender.font.descent * 1785656317 - 11, 12, cursorColor, (byte) 16);
      }

      // The clip is restored before the frame ends, so the 350-pixel clip set above does not carry
      // over to later drawing.
      renderContext.restoreClip();
      renderContext.endFrame();
   }
}

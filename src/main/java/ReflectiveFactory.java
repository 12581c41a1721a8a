/**
 * Creates configuration objects of one fixed class through reflection and gives each the requested
 * id. create, instantiate, build and make all take the same steps: newInstance on target, a cast
 * to ConfigType, then setSourceIdAt with the id. Any failure is printed and turned into a null
 * return, so callers must handle null. Static helpers here also place a text label on a rotated
 * view and reset the client's session state.
 */
public class ReflectiveFactory implements ConfigFactory {

	Class target;

	/**
	 * Class.newInstance needs a no-argument constructor reachable from here; if it is missing, or
	 * target does not implement ConfigType, the exception is caught and null comes back.
	 */
	@Override
	public ConfigType create(int id, CacheSource source) {
		try {
			ConfigType fac = (ConfigType) target.newInstance();
			fac.setSourceIdAt(id, (byte) -34);
			return fac;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public ReflectiveFactory(java.lang.Class target) {
		this.target = target;
	}

	@Override
	public ConfigType instantiate(int id, CacheSource source) {
		try {
			final ConfigType obj = (ConfigType) target.newInstance();
			obj.setSourceIdAt(id, (byte) -64);
			return obj;
		} catch (final Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	@Override
	public ConfigType build(int id, CacheSource source, int dummy) {
		try {
			final ConfigType obj = (ConfigType) target.newInstance();
			obj.setSourceIdAt(id, (byte) -110);
			return obj;
		} catch (final java.lang.Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	/**
	 * getType and getTypeClass both return the class given to the constructor.
	 */
	@Override
	public java.lang.Class getType(int dummy) {
		return this.target;
	}

	@Override
	public ConfigType make(int id, CacheSource source) {
		try {
			final ConfigType o = (ConfigType) target.newInstance();
			o.setSourceIdAt(id, (byte) -11);
			return o;
		} catch (final Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public java.lang.Class getTypeClass() {
		return this.target;
	}

	/**
	 * Draws only when (dx, dy) lies within radius max(scaled offsetC / 2, scaled valueAC / 2) +
	 * 10; with offsetC at 100 and valueAC at 60 the radius is 60, so dx 30, dy 40 (distance
	 * squared 2500) is drawn.
	 */
	static void drawLabelAtPoint(ObjectDefinition definition, Material material, int x, int y, int dx, int dy,
			int yOffset, String text, GlyphRenderer renderer, Font font, int colour, int dummy) {
		int angle;
		// Masking with 16383 keeps the angle in 0..16383 for the SIN and COS lookups. Mode 1 takes
		// yaw from CacheFile.camera, mode 4 uses cameraYaw alone, and other modes add
		// cameraYawOffset to cameraYaw.
		if (1 == -532631733 * CameraMode.mode) {
			angle = ((int) (CacheFile.camera.getYaw(782173124) * 2607.5945876176133)) + -1789782205 * client.cameraYawOffset
					& 16383;
		} else if (4 == CameraMode.mode * -532631733) {
			angle = ((int) client.cameraYaw) & 16383;
		} else {
			angle = -1789782205 * client.cameraYawOffset + ((int) client.cameraYaw) & 16383;
		}

		int radius = Math.max(definition.offsetC * 1280928277 / 2, 560325403 * definition.valueAC / 2) + 10;
		int distanceSq = dx * dx + dy * dy;
		if (distanceSq <= radius * radius) {
			int sin = TrigTables.SIN[angle];
			int cos = TrigTables.COS[angle];
			// Outside mode 4 both factors shrink by 256 / (256 + scaled zoom); a zoom of 256
			// halves them.
			if (4 != CameraMode.mode * -532631733) {
				sin = sin * 256 / (256 + 833578005 * client.zoom);
				cos = cos * 256 / (256 + 833578005 * client.zoom);
			}

			// Rotates (dx, dy) by the angle, with >> 14 bringing the table products back down;
			// half the text width is then subtracted to centre the label.
			int screenX = sin * dy + cos * dx >> 14;
			int screenY = cos * dy - dx * sin >> 14;
			int textWidth = font.measureWidth(text, 100, null, -1394483237);
			int textHeight = font.measureHeight(text, 100, 0, null, (short) 4095);
			screenX -= textWidth / 2;
			// The label is dropped when the rotated point falls outside ±offsetC horizontally or
			// ±valueAC vertically (both scaled); otherwise it is placed from (x, y) plus half of
			// each, raised by yOffset and the text height.
			if (screenX >= -(definition.offsetC * 1280928277) && screenX <= definition.offsetC * 1280928277
					&& screenY >= -(definition.valueAC * 560325403) && screenY <= definition.valueAC * 560325403) {
				renderer.drawString(text, x + definition.offsetC * 1280928277 / 2 - -screenX, y + definition.valueAC * 560325403 / 2 - screenY - yOffset - textHeight, textWidth, 50, colour, 0, 1, 0, 0, null, null, material, x, y, 98962778);
			}
		}
	}

	/**
	 * With clearPending, releases every open node, installs a fresh ParamMap(8) and reloads the
	 * root interface from ConfigStore; in every case it resets input, camera, login flag, cursors
	 * and both players, and recentres the local player.
	 */
	public static void resetGameState(boolean clearPending, byte dummy) {
		if (clearPending) {
			if (-1899467487 * client.rootInterface != -1) {
				ObjectDefinition.resetSlot(-1899467487 * client.rootInterface);
			}

			for (ParamNode node = client.openNodes.first((byte) -12); null != node; node = client.openNodes
					.next(292963226)) {
				// When the current node's isLinkedWithNext is false the walk restarts from
				// first(), ending once first() returns null.
				if (!node.isLinkedWithNext((byte) 4)) {
					node = client.openNodes.first((byte) -126);
					if (null == node) {
						break;
					}
				}

				ParamMap.release(node, true, false, -1949566390);
			}

			client.rootInterface = 2142284063;
			client.openNodes = new ParamMap(8);
			CursorDefinitionFactory.initSlotArrays(-1708730460);
			client.rootInterface = -33297513 * ConfigStore.configDef.animationId;
			if (-1 != client.rootInterface * -1899467487) {
				Font.relayoutRoot(false, -1785220545);
				SpriteFlusher.flushSprites(-758145146);
				ObjectPoolNode.refreshTileModels(-1899467487 * client.rootInterface, null, 192998938);
			}
		}

		LinkQueue.resetTextInput(693213529);
		// The camera is created on first use so reset always has an object to act on.
		if (CacheFile.camera == null) CacheFile.camera = new ActionDispatcher(new GameScriptUtils());
		CacheFile.camera.reset(true, -2135817959);
		LoginState.loginPending = false;
		MixerWorker.resetBuffers((byte) 0);
		client.defaultCursor = 2138107641;
		HuffmanCodec.updateCustomCursor(client.cursorId * -1648030229, 1129097199);
		LocalPlayerHolder.localPlayer = new Player(null);
		AltPlayer.altPlayer = new Player(null);
		AltPlayer.altPlayer.index = -750416666;
		// translate takes width * 512 / 2 and height * 512 / 2, while the path arrays get plain
		// width / 2 and height / 2; a width of 104 gives 26624 and 52.
		LocalPlayerHolder.localPlayer.translate(client.renderer.getWidth(-1858666901) * 512 / 2, 0.0F, client.renderer.getHeight(1140215107) * 512 / 2);
		LocalPlayerHolder.localPlayer.pathX[0] = client.renderer.getWidth(-417171834) / 2;
		LocalPlayerHolder.localPlayer.pathY[0] = client.renderer.getHeight(1451641438) / 2;
		CameraOffsetZ.cameraZ = 0;
		LoadingScreen2.cameraPosX = 0;
		// Camera mode 3 takes position from the target coordinates shifted left by nine; other
		// modes leave both at 0 and call EffectList.updateCameraTrack.
		if (CameraMode.mode * -532631733 == 3) {
			LoadingScreen2.cameraPosX = (-34223749 * CameraTarget.targetX << 9) * -654283599;
			CameraOffsetZ.cameraZ = 1443128491 * (CameraTargetY.counter * -1449626345 << 9);
		} else {
			EffectList.updateCameraTrack((byte) 0);
		}

		client.renderer.getSurface((byte) 108).presentAlt();
	}

	public static void setLoadingProgress(int percent, int dummy) {
		WebcamRegistry.progressTracker.update(percent, 1610540833);
	}
}

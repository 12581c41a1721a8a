/**
 * Pairs an integer value with a stored shift count and offers helpers that shift right by that
 * count, mask to it, or compute a power of two from it. Every helper multiplies the stored shift
 * by -30620813 before using it. The static block builds a fixed set of shared instances, and the
 * aliases at the end point at some of them. The class also holds static routines: one draws a
 * context-menu line, one pushes an int onto a script stack, one keeps an eleven-slot table on an
 * object, and one builds and registers a projectile. handleMenuAction turns a chosen menu entry's
 * action code into outgoing packets, camera targeting and client state changes.
 */
public class BitField {
	/**
	 * Set once in the constructor as bits times 959257019. Every reader multiplies it by -30620813
	 * before shifting, so change both sides together or no read will match the write.
	 */
	int shift;
	/**
	 * Delegates with bits 0, so shift is 0 and each reader sees a count of 0. For example, getBit
	 * returns 1, maskLowBits returns i & 0 = 0, and shiftValue returns its argument unchanged.
	 */
	BitField(int id) {
		this(id, 0);
	}
	/**
	 * Holds id times -1013663131, wrapping on int overflow. For id 1 it is exactly -1013663131.
	 */
	public int value;
	/**
	 * The parameter hides the field, so the argument is shifted and the field is not. Java uses
	 * only the low five bits of an int shift count, so the effective shift is (shift * -30620813)
	 * & 31. The logical shift fills with zeros, so a negative input comes out non-negative
	 * whenever that count is above 0.
	 */
	public int shiftValue(int value) {
		return value >>> shift * -30620813;
	}
	/**
	 * Both products wrap silently on int overflow. No range check is made on id or bits.
	 */
	BitField(int id, int bits) {
		value = id * -1013663131;
		shift = bits * 959257019;
	}
	/**
	 * Java runs static field initializers and the static block in source order. bitField1 is set
	 * at its declaration, every other instance is assigned in the block, and the aliases at the
	 * end are read after the block has run.
	 */
	static BitField bitField53;
	public static BitField bitField63;
	public static BitField bitField33;
	public static BitField bitField4;
	public static BitField bitField5;
	public static BitField bitField6;
	public static BitField bitField67;
	static BitField bitField42;
	public static BitField bitField9;
	public static BitField bitField10;
	static BitField bitField43;
	static BitField bitField78;
	public static BitField bitField13;
	static BitField bitField14;
	public static BitField bitField8;
	static BitField bitField16;
	static BitField bitField7;
	public static BitField bitField11;
	static BitField bitField44;
	static BitField bitField20;
	static BitField bitField21;
	public static BitField bitField12;
	static BitField bitField23;
	static BitField bitField45;
	static BitField bitField2;
	public static BitField bitField26;
	static BitField bitField27;
	static BitField bitField28;
	public static BitField bitField29;
	static BitField bitField24;
	public static BitField bitField31;
	public static BitField bitField32;
	public static BitField bitField68;
	public static BitField bitField34;
	public static BitField bitField35;
	public static BitField bitField36;
	static BitField bitField37;
	static BitField bitField38;
	static BitField bitField39;
	static BitField bitField40;
	static BitField bitField70;
	public static BitField bitField3;
	static BitField bitField15;
	public static BitField bitField30;
	static BitField bitField25;
	public static BitField bitField46;
	static BitField bitField47;
	static BitField bitField48;
	static BitField bitField49;
	static BitField bitField50;
	static BitField bitField51;
	static BitField bitField19;
	static BitField bitField54;
	public static BitField bitField60;
	public static BitField bitField61;
	public static BitField bitField62;
	/**
	 * The only instance created at its declaration, with id 1 and shift 0. It exists before the
	 * static block runs.
	 */
	public static BitField bitField1 = new BitField(1);
	public static BitField bitField64;
	public static BitField bitField65;
	public static BitField bitField66;
	static BitField bitField22;
	static BitField bitField74;
	public static BitField bitField69;
	static BitField bitField17;
	public static BitField bitField72;
	static BitField bitField18;
	static BitField bitField41;
	public static BitField bitField75;
	static BitField bitField76;
	static BitField bitField73;
	public static BitField bitField80;
	static BitField bitField79;
	public static BitField bitField77;
	static BitField bitField81;
	static BitField bitField82;
	static {
		// Each assignment passes the id that matches the field's name. Only eight calls pass a
		// bits argument: 6, 8, 10 and 13 get 8; 9 and 12 get 7; 14 gets 10; 26 gets 5. All the
		// others get 0.
		bitField2 = new BitField(2);
		bitField3 = new BitField(3);
		bitField4 = new BitField(4);
		bitField5 = new BitField(5);
		bitField6 = new BitField(6, 8);
		bitField64 = new BitField(64);
		bitField65 = new BitField(65);
		bitField66 = new BitField(66);
		bitField7 = new BitField(7);
		bitField8 = new BitField(8, 8);
		bitField9 = new BitField(9, 7);
		bitField10 = new BitField(10, 8);
		bitField11 = new BitField(11);
		bitField12 = new BitField(12, 7);
		bitField13 = new BitField(13, 8);
		bitField14 = new BitField(14, 10);
		bitField43 = new BitField(43);
		bitField15 = new BitField(15);
		bitField16 = new BitField(16);
		bitField17 = new BitField(17);
		bitField18 = new BitField(18);
		bitField19 = new BitField(19);
		bitField20 = new BitField(20);
		bitField21 = new BitField(21);
		bitField22 = new BitField(22);
		bitField23 = new BitField(23);
		bitField24 = new BitField(24);
		bitField25 = new BitField(25);
		bitField26 = new BitField(26, 5);
		bitField27 = new BitField(27);
		bitField28 = new BitField(28);
		bitField29 = new BitField(29);
		bitField30 = new BitField(30);
		bitField31 = new BitField(31);
		bitField32 = new BitField(32);
		bitField33 = new BitField(33);
		bitField34 = new BitField(34);
		bitField35 = new BitField(35);
		bitField36 = new BitField(36);
		bitField37 = new BitField(37);
		bitField38 = new BitField(38);
		bitField39 = new BitField(39);
		bitField40 = new BitField(40);
		bitField41 = new BitField(41);
		bitField42 = new BitField(42);
		bitField44 = new BitField(44);
		bitField45 = new BitField(45);
		bitField46 = new BitField(46);
		bitField47 = new BitField(47);
		bitField48 = new BitField(48);
		bitField49 = new BitField(49);
		bitField50 = new BitField(50);
		bitField51 = new BitField(51);
		bitField53 = new BitField(53);
		bitField54 = new BitField(54);
		bitField60 = new BitField(60);
		bitField61 = new BitField(61);
		bitField62 = new BitField(62);
		bitField63 = new BitField(63);
		bitField67 = new BitField(67);
		bitField68 = new BitField(68);
		bitField69 = new BitField(69);
		bitField70 = new BitField(70);
		bitField72 = new BitField(72);
		bitField73 = new BitField(73);
		bitField74 = new BitField(74);
		bitField75 = new BitField(75);
		bitField76 = new BitField(76);
		bitField77 = new BitField(77);
		bitField78 = new BitField(78);
		bitField79 = new BitField(79);
		bitField80 = new BitField(80);
		bitField81 = new BitField(81);
		bitField82 = new BitField(82);
	}
	/**
	 * Computes the mask as (1 << n) - 1, where n is the effective count, and ANDs it with i. With
	 * n = 8, i = 0x1234 gives 0x34. With n = 0 the mask is 0 and the result is 0. With n = 31 the
	 * mask is Integer.MAX_VALUE, so only the sign bit is cleared.
	 */
	public int maskValue(int i, byte b) {
		return i & (1 << -30620813 * shift) - 1;
	}
	/**
	 * Returns 2 to the power of the effective count. A count of 31 gives Integer.MIN_VALUE, which
	 * is negative.
	 */
	public int getBitWith(int i) {
		return 1 << -30620813 * shift;
	}
	/**
	 * Gives the same result as getBitWith and getBitCount, from the same expression with the
	 * operands in the other order.
	 */
	public int getBit() {
		return 1 << shift * -30620813;
	}
	/**
	 * Uses the same masking expression as maskValue.
	 */
	public int maskLowBits(int i) {
		return i & (1 << -30620813 * shift) - 1;
	}
	/**
	 * Gives the same result as shiftValue, with the logical shift and the low-five-bit count rule.
	 */
	public int unsignedShift(int i, int dummy) {
		return i >>> -30620813 * shift;
	}
	/**
	 * Returns true only for 5, 7, 10 and 12.
	 */
	public static boolean isSpecialType(int i, int dummy) {
		if (i != 5 && i != 12 && i != 7 && i != 10) return false;
		return true;
	}
	public int getBitCount() {
		return 1 << -30620813 * shift;
	}
	/**
	 * Highlighting needs strict bounds on all four sides and also needs entry.isPersistent, so a
	 * hovered non-persistent entry keeps textColour. The vertical band runs from one pixel above
	 * the ascent line down to the descent below baseline y.
	 */
	static void drawMenuEntry(int mouseX, int mouseY, int x, int boxY, int width,
			int boxHeight, int y, QueuedEntry entry, GlyphRenderer font, Font fontStruct, int textColour,
			int highlightColour, byte dummy) {
		// Hovered entries are drawn in the highlight colour.
		if (mouseX > x && mouseX < x + width && mouseY > y - fontStruct.ascent
				* -170800249 - 1
				&& mouseY < y + 1785656317 * fontStruct.descent && entry.isPersistent)
			textColour = highlightColour;
		// A null table leaves the name as it is. A non-null one is formatted and appended to the
		// display name.
		int[] modelColors = DescendingValueComparator.getModelColorTable(
				entry, -687952525);
		String name = TileObjectFinder.buildDisplayName(entry,
				1665369067);
		if (modelColors != null)
			name += ArrayFormatter.format(modelColors, -423510996);
		// The text starts 3 pixels right of x, at baseline y.
		font.drawText(name, x + 3, y, textColour, 0, client.random,
				CacheResetD.textSeed, RenderLibraryLoader.spriteArray,
				SortedIntMap.iconOffsets, -983519189);
		// The marker sprite is placed 5 pixels right of x plus the full width of the drawn name,
		// with its top at the ascent line.
		if (entry.isUrgent)
			ReflectionBridge.sprite.draw(5 + x + fontStruct.stringWidth(name, 1224902496),
					y - fontStruct.ascent * -170800249);
	}
	/**
	 * The compound assignment runs before the multiplication, so the index comes from the
	 * already-updated intStackSize, minus one. The stored int is JsCallType.getRevision's result.
	 */
	static void pushIntResult(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = JsCallType
				.getRevision(1580597047);
	}
	/**
	 * The five arrays are created together, each with eleven entries, and only when the first
	 * positive count arrives. A zero or negative count on an object with no arrays returns at once
	 * and allocates nothing. slot must be 0 to 10, or the write throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static final void updateCacheSlot(ObjectDefinition obj, int slot,
			int count, ScriptState state, int dummy) {
		if (obj.slotCounts == null) {
			if (count <= 0) return;
			obj.byteGridA = new byte[11][];
			obj.byteGridB = new byte[11][];
			obj.intArrayE = new int[11];
			obj.intArrayF = new int[11];
			obj.slotCounts = new int[11];
		}
		// The count is stored before boolC is recomputed, so the scan below already sees the new
		// value.
		obj.slotCounts[slot] = count;
		// A positive count sets boolC directly. Otherwise boolC stays true only if some slot still
		// has a byteGridA entry or a positive count. For example, setting slot 3 to 2 and then
		// back to 0, with no byteGridA rows, leaves boolC false.
		if (count <= 0) {
			obj.boolC = false;
			// The scan covers byteGridA.length, which is 11 as allocated above, the same as
			// slotCounts.
			for (int i = 0; i < obj.byteGridA.length; i++) {
				if (obj.byteGridA[i] != null
						|| obj.slotCounts[i] > 0) {
					obj.boolC = true;
					break;
				}
			}
		} else obj.boolC = true;
	}
	static void spawnProjectile(int id, int sourceIndex, int startHeight,
			int sourceAnim, int targetX, int targetY, int speed,
			int delay, int tileX, int tileY, int duration,
			int endDelay, int yOffset, int xOffset, boolean lockRotation,
			int lockTarget, int slope) {
		// The source actor is looked up only when sourceIndex is nonzero and sourceAnim is not -1.
		// Without a source, targetX is not adjusted, but the projectile is still built.
		if (sourceIndex != 0 && -1 != sourceAnim) {
			PathingEntity sourceActor = null;
			// Negative indices refer to players, positive ones to actor nodes.
			if (sourceIndex < 0) {
				// Maps -1 to player slot 0 and -5 to slot 4. The local player is taken from
				// LocalPlayerHolder rather than the players array.
				int playerIndex = -sourceIndex - 1;
				if (playerIndex == -1270412753 * client.localPlayerIndex)
					sourceActor = LocalPlayerHolder.localPlayer;
				else sourceActor = client.players[playerIndex];
			} else {
				// Positive indices are shifted down by one before the npcTable lookup, so 1
				// becomes key 0. A missing node leaves sourceActor null.
				int actorIndex = sourceIndex - 1;
				ObjectNode actorNode = (ObjectNode) client.npcTable.get(actorIndex);
				if (actorNode != null)
					sourceActor = (PathingEntity) actorNode.value;
			}
			if (sourceActor != null) {
				AnimationSet movementState = sourceActor
						.getAnimationSet(949067663);
				// Both the outer table and the row for sourceAnim must be non-null. sourceAnim
				// must also be inside the table, or indexing throws.
				if (movementState.offsetsA != null
						&& movementState.offsetsA[sourceAnim] != null)
					targetX -= movementState.offsetsA[sourceAnim][1];
				if (movementState.offsetsB != null
						&& movementState.offsetsB[sourceAnim] != null)
					targetX -= movementState.offsetsB[sourceAnim][1];
			}
		}
		// Both plane arguments come from BaseArchiveSource.sourceId. duration and endDelay are
		// relative and become absolute by adding client.sceneOffset.
		Projectile projectile = new Projectile(client.sceneLoader
				.getScene((byte) 0), id, -798906443 * BaseArchiveSource.sourceId,
				-798906443 * BaseArchiveSource.sourceId, speed, delay,
				targetX, duration + client.sceneOffset, client.sceneOffset
						+ endDelay, yOffset, xOffset, sourceIndex, startHeight,
				targetY, lockRotation, sourceAnim, lockTarget);
		// The height passed is the tile height at tileX, tileY minus targetY. The end time
		// sceneOffset + duration matches the value given to the constructor.
		projectile.moveTo(tileX, tileY,
				ComponentUpdater.getTileHeight(tileX, tileY, -798906443 * BaseArchiveSource.sourceId,
						-1989566418)
						- targetY, client.sceneOffset + duration, -502807046);
		// The projectile is stored wrapped in an AnimationNode. Without this call it would be
		// built but never kept.
		client.spotAnimations.add(new AnimationNode(projectile), (byte) 3);
	}
	static void handleMenuAction(QueuedEntry menuEntry, int mouseX, int mouseY, boolean forceModified, byte dummy) {
		// A null entry and the entry held in ContextMenu.cancelEntry do nothing.
		if (menuEntry != null && ContextMenu.cancelEntry != menuEntry) {
			int sceneX = menuEntry.sizeHint * -658759455;
			int sceneY = menuEntry.heightHint * -609815401;
			int actionType = -159648571 * menuEntry.slot;
			// The cast keeps the low 32 bits of the decoded timestamp. packedEntityConfig keeps
			// all 64, and the object actions read bits 32 to 62 from it. For 0x0000000500000010
			// that gives targetId 16 and upper value 5.
			int targetId = (int) (4300307488257781311L * menuEntry.timestamp);
			long packedEntityConfig = 4300307488257781311L * menuEntry.timestamp;
			// Action codes from 2000 up are handled like the same codes below 2000.
			if (actionType >= 2000) actionType -= 2000;
			// region.baseX and baseY are added to sceneX and sceneY wherever a packet needs
			// absolute coordinates.
			MapRegion region = client.sceneLoader.getMapRegion((byte) 11);
			Player targetPlayer;
			// Action 25 runs alone. The other actions are tested one after another in the else
			// branch, where each code matches one block, and the final refresh steps run after
			// them.
			if (25 == actionType) {
				ObjectDefinition chunkBase = CacheHolder.getObjectDefinition(sceneY, sceneX, (byte) 2);
				if (chunkBase != null) {
					MapResourceKeys.resetState(-730112344);
					PendingParamNode objectState = client.getObjectState(chunkBase);
					ResourceKind2.applyWidgetState(chunkBase, objectState.getSlotValue(-1368994157),
							objectState.stateIndex * 29565599, 1009740233);
					client.selectedObjectName = TextureFormat.getOwnerName(chunkBase,
							(byte) 8);
					// When getOwnerName gives null, the literal text "Null" is shown.
					if (client.selectedObjectName == null)
						client.selectedObjectName = "Null";
					client.selectedObjectLabel = chunkBase.stringD
							+ ColourMarker.colourTag(16777215, -386924288);
				}
			} else {
				// Each packet-sending action first stores the click position and sets cursorState
				// and actionSub to 0. Here nothing at all happens when the players slot is empty.
				if (actionType == 15) {
					targetPlayer = client.players[targetId];
					if (targetPlayer != null) {
						client.actionX = 2120098947 * mouseX;
						client.actionY = mouseY * 1201029625;
						client.cursorState = 2063974722;
						client.actionSub = 0;
						// Action 16 builds TARGET_PLAYER with the same write sequence, except that
						// it writes the local player's index in place of targetId and sets no
						// camera target.
						OutgoingPacket packet = PacketFactory.createPacket(PacketType.TARGET_PLAYER, client.connection.keyProvider,
								852043838);
						packet.buffer.writeIntMixed(398636665 * client.sessionA, -1989692326);
						packet.buffer.writeByte(
								CoordinateMath.isFlagSet(-731316279) ? 1 : 0, (byte) -18);
						packet.buffer.writeInt(targetId, 1983041134);
						packet.buffer.writeLong(WorldConfig.worldId * 2046397249, (byte) -20);
						packet.buffer.writeInt(905633763 * client.sessionB, 2083534202);
						client.connection.queuePacket(packet, (byte) 93);
						ConstantModeSource.setCameraTarget(targetPlayer.pathX[0],
								targetPlayer.pathY[0], -1434732066);
					}
				}
				// These five codes are handed off with targetId and sceneX only.
				if (actionType == 1008 || 1009 == actionType || 1010 == actionType
						|| actionType == 1011 || actionType == 1012)
					ConfigEntry.handleSpecialAction(actionType, targetId, sceneX,
							(byte) 0);
				// Action 17 needs no lookup. Its x and y are made absolute by adding the region
				// base.
				if (actionType == 17) {
					client.actionX = 2120098947 * mouseX;
					client.actionY = mouseY * 1201029625;
					client.cursorState = 2063974722;
					client.actionSub = 0;
					OutgoingPacket packet = PacketFactory.createPacket(PacketType.TARGET_GROUND_ITEM, client.connection.keyProvider,
							852043838);
					packet.buffer.writeIntMixed(-494362861 * region.baseX + sceneX, -294833798);
					packet.buffer.writeLong(WorldConfig.worldId * 2046397249, (byte) -97);
					packet.buffer.writeIntMixed(targetId, -115872814);
					packet.buffer.writeInt(905633763 * client.sessionB, 215283385);
					packet.buffer.writeIntMixed(398636665 * client.sessionA, -1822509681);
					packet.buffer.writeInt(1139830351 * region.baseY + sceneY, -891626222);
					packet.buffer.writeBoolean(
							CoordinateMath.isFlagSet(-1055909752) ? 1 : 0, 991277971);
					client.connection.queuePacket(packet, (byte) 16);
					ConstantModeSource.setCameraTarget(sceneX, sceneY,
							-898702020);
				}
				// Codes 44 to 53 map in order to player options 1 to 10. Any other code leaves
				// packetType null.
				PacketType packetType = null;
				if (actionType == 44) packetType = PacketType.PLAYER_OPTION_1;
				else if (45 == actionType) packetType = PacketType.PLAYER_OPTION_2;
				else if (actionType == 46) packetType = PacketType.PLAYER_OPTION_3;
				else if (actionType == 47) packetType = PacketType.PLAYER_OPTION_4;
				else if (actionType == 48) packetType = PacketType.PLAYER_OPTION_5;
				else if (49 == actionType) packetType = PacketType.PLAYER_OPTION_6;
				else if (50 == actionType) packetType = PacketType.PLAYER_OPTION_7;
				else if (actionType == 51) packetType = PacketType.PLAYER_OPTION_8;
				else if (52 == actionType) packetType = PacketType.PLAYER_OPTION_9;
				else if (53 == actionType) packetType = PacketType.PLAYER_OPTION_10;
				// These packets carry only the flag byte and targetId. The camera is aimed at the
				// target's first path tile.
				if (packetType != null) {
					targetPlayer = client.players[targetId];
					if (targetPlayer != null) {
						client.actionX = 2120098947 * mouseX;
						client.actionY = mouseY * 1201029625;
						client.cursorState = 2063974722;
						client.actionSub = 0;
						OutgoingPacket packet = PacketFactory.createPacket(packetType,
								client.connection.keyProvider, 852043838);
						packet.buffer.writeByte(
								CoordinateMath.isFlagSet(-254233909) ? 1 : 0, (byte) 13);
						packet.buffer.writeIntMixed(targetId, -1280769048);
						client.connection.queuePacket(packet, (byte) 60);
						ConstantModeSource.setCameraTarget(targetPlayer.pathX[0],
								targetPlayer.pathY[0], -165113180);
					}
				}
				// For a member who is logged in, the move happens locally in absolute coordinates
				// on the local player's plane and no packet is sent. Otherwise a minimap marker
				// packet is built.
				if (23 == actionType) {
					if (1925762073 * client.memberRank > 0 && ClientStringHolder.isLoggedIn(-958727130))
						SpriteBarElement.moveTo
								(LocalPlayerHolder.localPlayer
										.plane, sceneX
										+ (region.baseX * -494362861),
										sceneY + region.baseY
												* 1139830351,
										2143057342);
					else {
						OutgoingPacket packet = UiModeState
								.buildMinimapMarker(sceneX, sceneY, targetId,
										-514982260);
						// For targetId 1, camera and position data are appended and the click
						// position is not recorded. For any other value, the click is recorded
						// with cursorState 1031987361, as for tile actions 59 and 60.
						if (1 == targetId) {
							packet.buffer.writeByte(-1, (byte) -93);
							packet.buffer.writeByte(-1, (byte) 51);
							packet.buffer.writeShort((int) client.cameraYaw,
									-2098420848);
							packet.buffer.writeByte(57, (byte) -86);
							packet.buffer
									.writeByte(-1789782205 * client.cameraYawOffset, (byte) -47);
							packet.buffer
									.writeByte(833578005 * client.zoom, (byte) 12);
							packet.buffer.writeByte(89, (byte) -84);
							Position position = LocalPlayerHolder.localPlayer
									.getWorldTransform().position;
							packet.buffer.writeShort((int) position.x, -1188295113);
							packet.buffer.writeShort((int) position.y, -2018791607);
							packet.buffer.writeByte(63, (byte) -27);
						} else {
							client.actionX = 2120098947 * mouseX;
							client.actionY = mouseY * 1201029625;
							client.cursorState = 1031987361;
							client.actionSub = 0;
						}
						client.connection.queuePacket(packet, (byte) 71);
						ConstantModeSource.setCameraTarget(sceneX, sceneY,
								-997393347);
					}
				}
				// Codes 9 to 13 and 1003 map to NPC options 1 to 6.
				PacketType optionType = null;
				if (actionType == 9) optionType = PacketType.NPC_OPTION_1;
				else if (actionType == 10) optionType = PacketType.NPC_OPTION_2;
				else if (11 == actionType) optionType = PacketType.NPC_OPTION_3;
				else if (12 == actionType) optionType = PacketType.NPC_OPTION_4;
				else if (actionType == 13) optionType = PacketType.NPC_OPTION_5;
				else if (actionType == 1003) optionType = PacketType.NPC_OPTION_6;
				// If no node is found under targetId, nothing is sent.
				if (optionType != null) {
					ObjectNode npcNode = (ObjectNode) client.npcTable.get(targetId);
					if (npcNode != null) {
						NpcEntity npc = (NpcEntity) npcNode.value;
						client.actionX = 2120098947 * mouseX;
						client.actionY = mouseY * 1201029625;
						client.cursorState = 2063974722;
						client.actionSub = 0;
						OutgoingPacket packet = PacketFactory.createPacket(optionType,
								client.connection.keyProvider, 852043838);
						packet.buffer.writeIntLE(targetId, -1364673078);
						packet.buffer.writeBoolean(
								CoordinateMath.isFlagSet(-796201993) ? 1 : 0,
								1509457358);
						client.connection.queuePacket(packet, (byte) 70);
						ConstantModeSource.setCameraTarget(npc.pathX[0],
								npc.pathY[0], -1814885237);
					}
				}
				// Reset before reuse. Without it, an NPC code left in optionType would also send a
				// ground-item packet.
				optionType = null;
				if (actionType == 18) optionType = PacketType.GROUND_ITEM_OPTION_1;
				else if (19 == actionType) optionType = PacketType.GROUND_ITEM_OPTION_2;
				else if (20 == actionType) optionType = PacketType.GROUND_ITEM_OPTION_3;
				else if (actionType == 21) optionType = PacketType.GROUND_ITEM_OPTION_4;
				else if (22 == actionType) optionType = PacketType.GROUND_ITEM_OPTION_5;
				else if (actionType == 1004) optionType = PacketType.GROUND_ITEM_OPTION_6;
				// Bit 1 of the flags is forceModified and bit 0 is isFlagSet. Both true gives 3.
				if (optionType != null) {
					client.actionX = mouseX * 2120098947;
					client.actionY = 1201029625 * mouseY;
					client.cursorState = 2063974722;
					client.actionSub = 0;
					OutgoingPacket packet = PacketFactory.createPacket(optionType,
							client.connection.keyProvider, 852043838);
					packet.buffer.writeFlags((forceModified ? 2 : 0)
							| (CoordinateMath
									.isFlagSet(798713391) ? 1
									: 0)
							, 103612967);
					packet.buffer.writeShort(sceneY + region.baseY * 1139830351,
							-470281194);
					packet.buffer.writeInt(targetId, -50197391);
					packet.buffer.writeShort(
							region.baseX * -494362861 + sceneX, -1418525145);
					client.connection.queuePacket(packet, (byte) 32);
					ConstantModeSource.setCameraTarget(sceneX, sceneY,
							-140529021);
				}
				// Cleared again so a ground-item match cannot reach the object block.
				optionType = null;
				if (actionType == 3) optionType = PacketType.OBJECT_OPTION_1;
				else if (4 == actionType) optionType = PacketType.OBJECT_OPTION_2;
				else if (5 == actionType) optionType = PacketType.OBJECT_OPTION_3;
				else if (actionType == 6) optionType = PacketType.OBJECT_OPTION_4;
				else if (1001 == actionType) optionType = PacketType.OBJECT_OPTION_5;
				else if (1002 == actionType) optionType = PacketType.OBJECT_OPTION_6;
				if (optionType != null) {
					client.actionX = 2120098947 * mouseX;
					client.actionY = mouseY * 1201029625;
					client.cursorState = 2063974722;
					client.actionSub = 0;
					OutgoingPacket packet = PacketFactory.createPacket(optionType,
							client.connection.keyProvider, 852043838);
					// Writes the upper 31-bit part of packedEntityConfig, then absolute x, y and
					// the flag.
					packet.buffer
							.writeLong(
									(int) (packedEntityConfig >>> 32) & 0x7fffffff,
									(byte) -126);
					packet.buffer.writeInt(sceneX + region.baseX * -494362861,
							1411195545);
					packet.buffer.writeShort(sceneY + region.baseY * 1139830351,
							135020452);
					packet.buffer.writeFlags(CoordinateMath.isFlagSet(310801176) ? 1 : 0, 1331416836);
					client.connection.queuePacket(packet, (byte) 100);
					ConstantModeSource.setCameraTarget(sceneX, sceneY,
							-386504865);
				}
				// The lookup runs only while client.targetObject is still null, so a repeated
				// action 30 keeps the first object.
				if (30 == actionType && client.targetObject == null) {
					PendingRequestPump.prepareOutgoingPacket(sceneY, sceneX, -636388371);
					client.targetObject = CacheHolder.getObjectDefinition(sceneY, sceneX,
							(byte) 2);
					if (client.targetObject != null)
						PlayerVarTypeLoader.markSeenLoc(client.targetObject, (short) 492);
				}
				// Action 60 follows action 23's member test. The fallback TILE_ACTION packet
				// carries only absolute y and x, with no camera target.
				if (actionType == 60) {
					if (1925762073 * client.memberRank > 0 && ClientStringHolder.isLoggedIn(-1639115050))
						SpriteBarElement.moveTo
								(LocalPlayerHolder.localPlayer
										.plane, sceneX
										+ (region.baseX * -494362861),
										region.baseY * 1139830351
												+ sceneY,
										1464736365);
					else {
						client.actionX = 2120098947 * mouseX;
						client.actionY = mouseY * 1201029625;
						client.cursorState = 1031987361;
						client.actionSub = 0;
						OutgoingPacket packet = PacketFactory.createPacket(
								PacketType.TILE_ACTION,
								client.connection.keyProvider, 852043838);
						packet.buffer.writeShort(sceneY + region.baseY * 1139830351,
								406814519);
						packet.buffer.writeInt(sceneX + region.baseX * -494362861,
								713237742);
						client.connection.queuePacket(packet, (byte) 41);
					}
				}
				// Unlike action 15, this always sends, with no player lookup.
				if (16 == actionType) {
					client.actionX = mouseX * 2120098947;
					client.actionY = mouseY * 1201029625;
					client.cursorState = 2063974722;
					client.actionSub = 0;
					OutgoingPacket packet = PacketFactory.createPacket(PacketType.TARGET_PLAYER, client.connection.keyProvider,
							852043838);
					packet.buffer.writeIntMixed(client.sessionA * 398636665, -2128482782);
					packet.buffer
							.writeByte(CoordinateMath.isFlagSet(777461399) ? 1 : 0, (byte) -10);
					packet.buffer.writeInt(
							-1633046203
									* LocalPlayerHolder.localPlayer
											.index, -205257125);
					packet.buffer.writeLong(WorldConfig.worldId * 2046397249, (byte) -34);
					packet.buffer.writeInt(905633763 * client.sessionB, 689853797);
					client.connection.queuePacket(packet, (byte) 94);
				}
				// Only a found definition is passed on, and no packet is built here.
				if (actionType == 58) {
					ObjectDefinition chunkBase = CacheHolder.getObjectDefinition(sceneY,
							sceneX, (byte) 2);
					if (chunkBase != null)
						OverlayManager.sendSpriteUpdate(chunkBase, 1508634677);
				}
				// The object value here uses the same upper-bit expression as the object options.
				if (actionType == 2) {
					client.actionX = 2120098947 * mouseX;
					client.actionY = mouseY * 1201029625;
					client.cursorState = 2063974722;
					client.actionSub = 0;
					OutgoingPacket packet = PacketFactory.createPacket(PacketType.TARGET_OBJECT, client.connection.keyProvider, 852043838);
					packet.buffer.writeLong(WorldConfig.worldId * 2046397249, (byte) -24);
					packet.buffer.writeIntMixed(sceneX + -494362861 * region.baseX, -2001176407);
					packet.buffer.writeIntMixed(398636665 * client.sessionA, -473795186);
					packet.buffer.writeFlagByte(
							CoordinateMath.isFlagSet(-1083430961) ? 1 : 0, (byte) 1);
					packet.buffer.writeIntLE(905633763 * client.sessionB, -1927363130);
					packet.buffer.writeIntReversed(
							(int) (packedEntityConfig >>> 32) & 0x7fffffff,
							296783528);
					packet.buffer.writeShort(region.baseY * 1139830351 + sceneY, 1069632119);
					client.connection.queuePacket(packet, (byte) 69);
					ConstantModeSource.setCameraTarget(sceneX, sceneY,
							-5151737);
				}
				// Needs a live NPC node, like the option codes 9 to 13 and 1003, and writes
				// targetId as a short.
				if (actionType == 8) {
					ObjectNode npcNode = (ObjectNode) client.npcTable.get(targetId);
					if (npcNode != null) {
						NpcEntity npc = (NpcEntity) npcNode.value;
						client.actionX = 2120098947 * mouseX;
						client.actionY = mouseY * 1201029625;
						client.cursorState = 2063974722;
						client.actionSub = 0;
						OutgoingPacket packet = PacketFactory.createPacket(PacketType.TARGET_NPC, client.connection.keyProvider,
								852043838);
						packet.buffer.writeIntLE(client.sessionA * 398636665, 894393170);
						packet.buffer.writeIntMixed(905633763 * client.sessionB, -1964270682);
						packet.buffer.writeShort(targetId, 35853068);
						packet.buffer.writeByte(
								CoordinateMath.isFlagSet(1973643747) ? 1 : 0, (byte) -64);
						packet.buffer.writeShortLE(2046397249 * WorldConfig.worldId, (byte) 1);
						client.connection.queuePacket(packet, (byte) 30);
						ConstantModeSource.setCameraTarget(npc.pathX[0],
								npc.pathY[0], -242649895);
					}
				}
				// The menu entry's own name goes along with targetId and the scene position.
				if (actionType == 57 || 1007 == actionType)
					CachedBlockStore.queueInterfaceMessage(targetId,
							sceneY, sceneX, menuEntry.name, 1045431303);
				// Records the click with the tile-action cursorState 1031987361. The packet
				// carries absolute coordinates, session values and the world id.
				if (59 == actionType) {
					client.actionX = mouseX * 2120098947;
					client.actionY = mouseY * 1201029625;
					client.cursorState = 1031987361;
					client.actionSub = 0;
					OutgoingPacket packet = PacketFactory.createPacket(PacketType.TARGET_TILE, client.connection.keyProvider,
							852043838);
					packet.buffer.writeInt(-494362861 * region.baseX + sceneX, -1874825327);
					packet.buffer.writeIntLE(398636665 * client.sessionA, 669229216);
					packet.buffer.writeShort(region.baseY * 1139830351 + sceneY, -1320558672);
					packet.buffer.writeIntMixed(client.sessionB * 905633763, -653607857);
					packet.buffer.writeShortLE(2046397249 * WorldConfig.worldId, -1067222429);
					client.connection.queuePacket(packet, (byte) 57);
					ConstantModeSource.setCameraTarget(sceneX, sceneY,
							-1844675695);
				}
				// This and the pending-object check run for every code except 25.
				if (client.needsRefresh)
					MapResourceKeys.resetState(-1000970734);
				// BaseArchiveSource.pendingObject is marked only when it exists and
				// pendingWidgetCycles reads as zero.
				if (BaseArchiveSource.pendingObject != null
						&& client.pendingWidgetCycles * -1323691943 == 0)
					PlayerVarTypeLoader
							.markSeenLoc(BaseArchiveSource.pendingObject,
									(short) 492);
			}
		}
	}

	// The config groups of the definition caches.
	static BitField UNDERLAY = bitField1;
	/**
	 * These aliases are declared after the static block, so they pick up the instances it
	 * assigned. Declared above the block, all but UNDERLAY would capture null.
	 */
	static BitField DEFAULT_FIELD = bitField2;
	static BitField TYPED_FIELD = bitField3;
	static BitField ITEM_NAME = bitField4;
	static BitField PARAM_GROUP = bitField5;
	static BitField ACTOR_SETTINGS = bitField7;
	/**
	 * MOUSE_STATE and MODEL_LAYER, like ENUM and NPC_TYPE, point at instances built with a bits
	 * argument (7 and 8). Every other alias here points at an instance with shift 0.
	 */
	static BitField MOUSE_STATE = bitField9;
	static BitField MODEL_LAYER = bitField10;
	static BitField ANIMATION_SET = bitField11;
	static BitField MEMBERS_STATUS = bitField15;
	static BitField TYPE_HOLDER = bitField16;
	static BitField WORLD_TYPE = bitField17;
	static BitField WORLD_ID = bitField18;
	static BitField MAP = bitField19;
	static BitField SYNC_BUFFER = bitField20;
	static BitField TEXTURE = bitField21;
	static BitField PROCEDURAL_MODEL = bitField22;
	static BitField CAMERA_MODEL = bitField23;
	static BitField IDENTITY_KIT = bitField24;
	static BitField MAP_ELEMENT = bitField25;
	static BitField VALUE_LIST = bitField27;
	// These two read their own archives, split into groups by the shift.
	static BitField ENUM = bitField8;
	static BitField NPC_TYPE = bitField12;
}

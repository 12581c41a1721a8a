/**
 * Builds a scene's terrain data and placed objects from region streams. Terrain records carry
 * opcodes that fill one AnimationFrame per chunk, place Vibrato emitters and write per-tile flag
 * grids into the inherited tileFlags. Packed loc lists give delta-coded ids and positions, and
 * each loc is routed by type through addLocGraphic into ground decoration, tile-area entities,
 * boundary walls or wall decorations. The tile-variant decoders copy an 8x8 source chunk with
 * rotation, and the region variants place a whole 64x64 area in place. Decoding must come before
 * finalizeScene, which merges flag-4 tiles into flat decals and then drops tileFlags. Two static
 * helpers move spot animations each cycle and run one script command.
 */
public class LandscapeDecoder extends StringUtils {

	/**
	 * Every placement path looks locs up here by id and casts the result to ObjectDefinition2, so
	 * this source must return that type for loc ids.
	 */
	CacheSource objectDefinitions;

	/**
	 * When set, a definition whose ambientSoundVolume reads -1 counts as 1 for MODE_0 and MODE_2
	 * walls, so those walls also get decals.
	 */
	static boolean legacyAmbient = false;

	static final int ROTATION_0 = 0;

	/**
	 * Gets each chunk's decoded AnimationFrame through setTile and is passed to the frame readers
	 * while they parse.
	 */
	SceneRenderer2 sceneRenderer;

	static final int ROTATION_2 = 2;

	/**
	 * Unit step for each orientation, paired with wallYOffsets: 0 gives (+1,0), 1 gives (0,-1), 2
	 * gives (-1,0) and 3 gives (0,+1). MODE_5 multiplies the step by a displacement to move the
	 * decoration off the wall.
	 */
	static int[] wallXOffsets = new int[] { 1, 0, -1, 0 };

	static final int ROTATION_1 = 1;

	static int[] wallYOffsets = new int[] { 0, -1, 0, 1 };

	/**
	 * Diagonal unit step for each orientation, paired with diagYOffsets: 0 gives (+1,-1), 1 gives
	 * (-1,-1), 2 gives (-1,+1) and 3 gives (+1,+1). MODE_6 and MODE_8 use it.
	 */
	static int[] diagXOffsets = new int[] { 1, -1, -1, 1 };

	static int[] diagYOffsets = new int[] { -1, -1, 1, 1 };

	/**
	 * When true, addLocGraphic skips wall or decor types unless ambientSoundVolume is 1, and skips
	 * types in the 12 to 17 range whose ambientSoundVolume is 0.
	 */
	static boolean restrictLayers = false;

	/**
	 * Lowest level any loc has been placed on. addLocGraphic compares it with each placement's
	 * level and lowers it when needed.
	 */
	int minPlane = -294710851;

	static final int ROTATION_3 = 3;

	/**
	 * Decodes one terrain record for an 8x8 destination chunk at tileX,tileY, taking only content
	 * from the source chunk on sourcePlane and rotating it by rotation. Nothing happens in
	 * lowMemory mode. Opcodes repeat until the data ends: 0, 2, 3 and 128 fill one shared
	 * AnimationFrame, 1 places Vibrato emitters, 129 reads flag records for four levels, and 130
	 * marks the chunk dirty. Any other opcode throws. Afterwards the frame and the dirty state are
	 * applied to the destination chunk.
	 */
	public final void decodeLandscapeTile(RenderContext renderContext, PacketBuffer stream, int plane,
			int tileX, int tileY, int sourcePlane, int sourceChunkX, int sourceChunkY, int rotation,
			int dummy) {
		if (!lowMemory) {
			stream.position -= 1782004376;
			boolean flagsWritten = false;
			AnimationFrame animationFrame = null;
			boolean dirty = false;
			{
				// The low three bits of the source chunk coordinate, times 8, give the chunk's
				// first tile inside its 64-tile region. For example sourceChunkX 13 gives 13&7 =
				// 5, so 40, and only source tiles 40 to 47 are accepted.
				int sourceOffsetX = (sourceChunkX & 7) * 8;
				int sourceOffsetY = (sourceChunkY & 7) * 8;
				// Each opcode reads its own payload, so the loop stops only when the data is used
				// up or an unknown opcode throws.
				while (-1980757211 * stream.position < stream.data.length) {
					int opcode = stream.readUnsignedByte(-1578953261);
					if (opcode == 0) {
						// The frame is created on the first frame opcode. Later opcode 0 records
						// read into that same frame instead of replacing it.
						if (animationFrame == null) {
							animationFrame = new AnimationFrame(stream, sceneRenderer);
						} else {
							animationFrame.readFrame(stream, sceneRenderer, (byte) -8);
						}
					} else if (1 == opcode) {
						int count = stream.readUnsignedByte(-870118774);
						if (count > 0) {
							for (int index = 0; index < count; index++) {
								// Each Vibrato is built from the stream before any filtering, so
								// its bytes are read whether or not it is kept, and the stream
								// stays aligned for the next opcode.
								Vibrato vibrato = (new Vibrato(renderContext,
										(-2032639041 * scene.tileShift), stream,
										2));
								// Only shape 31 reads an extra unsigned short. That short keys the
								// shared parameter table whose shape, speed, amplitude and phase
								// overwrite the emitter's own.
								if (31 == 1795006023 * vibrato.vibratoShape) {
									VibratoParams vibratoParams = (VibratoParams) CameraOptions.vibratoParams
											.get(stream.readUnsignedShort((byte) -37),
													1176229636);
									vibrato.setParameters(vibratoParams.shape * 2131230781,
											vibratoParams.speed * 68819133, 111652809
													* vibratoParams.amplitude,
											-1630707967 * vibratoParams.phase,
											-720426453);
								}
								// Emitters are placed only while getPendingCount reports more than
								// zero. Otherwise they are decoded and dropped.
								if (renderContext.getPendingCount() > 0) {
									ColorTransitionNode coords = vibrato.voice;
									// Positions use 512 units per tile, so >>9 gives the tile. The
									// Z axis gives the local x and the X axis gives the local y.
									// For example, Z 20736 gives tile 40.
									int localX = coords.getPositionZ((1957363359)) >> 9;
									int localY = coords.getPositionX((-64375987)) >> 9;
									// The emitter is kept only if its plane matches sourcePlane
									// and its tile lies inside the 8x8 source window.
									if ((1244653419 * vibrato.flags == sourcePlane)
											&& localX >= sourceOffsetX && localX < sourceOffsetX + 8
											&& localY >= sourceOffsetY && localY < sourceOffsetY + 8) {
										// The destination is the chunk's base (tileX<<9) plus the
										// in-chunk offset rotated by rotation. Masking with 4095
										// keeps the offset within an 8-tile span: 20736 & 4095 =
										// 256, which is half a tile into the chunk.
										int newX = (tileX << 9) + ComponentDispatcher
												.rotateDimension(
														coords.getPositionZ(1648587451) & 4095,
														coords.getPositionX((-64375987))
																& 4095,
														rotation, (byte) 14);
										int newY = (tileY << 9) + PageBufferManager
												.rotateTileValue(
														coords.getPositionZ(2019021311) & 4095,
														coords.getPositionX((-64375987))
																& 4095,
														rotation, -1705183816);
										int newTileX = newX >> 9;
										int newTileY = newY >> 9;
										// Emitters that land outside the scene after rotation are
										// not added.
										if (newTileX >= 0 && newTileY >= 0
												&& newTileX < sizeX * -1843189495
												&& newTileY < sizeY * -1967444707) {
											// The plane is rewritten to the destination plane
											// before it indexes tileHeights, so the ground height
											// comes from the plane the emitter now sits on.
											vibrato.flags = 1604455747 * plane;
											// The new height is the ground height of the
											// destination tile minus the emitter's own Y, keeping
											// its height above the ground.
											coords.setPosition(
													newX,
													tileHeights[1244653419
															* vibrato.flags][newTileX][newTileY]
															- coords.getPositionY(-1458001534),
													newY, 1730889464);
											scene.addVibrato(vibrato, 1497204262);
										}
									}
								}
							}
						}
					} else if (opcode == 2) {
						if (animationFrame == null) {
							animationFrame = new AnimationFrame();
						}
						animationFrame.readScaleBuffer(stream, (byte) 8);
					} else if (3 == opcode) {
						if (animationFrame == null) {
							animationFrame = new AnimationFrame();
						}
						animationFrame.readFirstBone(stream, (1439751329));
					} else if (opcode == 128) {
						if (animationFrame == null) {
							animationFrame = new AnimationFrame();
						}
						animationFrame.readOverlay(stream, sceneRenderer, (66290703));
					} else if (opcode == 129) {
						// The four level slots are created on first use. Each level's grid is
						// created only when mode 1 first writes to it.
						if (null == tileFlags) {
							tileFlags = new byte[4][][];
						}
						// One record per level. Mode 1 always reads 256 bytes (16 by 16 blocks of
						// 4x4 tiles), even for levels above sourcePlane, so the stream stays
						// aligned.
						for (int level = 0; level < 4; level++) {
							byte mode = stream.readSignedByte(-865136874);
							// Mode 0 clears a destination rectangle that starts at tileX,tileY,
							// ends before tileX+7,tileY+7, and is clamped to the scene. It only
							// does so when the grid exists and the level is at or below
							// sourcePlane.
							if (mode == 0 && tileFlags[plane] != null) {
								if (level <= sourcePlane) {
									int startX = tileX;
									int endX = 7 + tileX;
									int startY = tileY;
									int endY = 7 + tileY;
									// Each bound is clamped to 0..size. A chunk fully outside the
									// scene gives start equal to end, so nothing is cleared.
									if (startX < 0) {
										startX = 0;
									} else if (startX >= sizeX * -1843189495) {
										startX = -1843189495 * sizeX;
									}
									if (endX < 0) {
										endX = 0;
									} else if (endX >= -1843189495 * sizeX) {
										endX = -1843189495 * sizeX;
									}
									if (startY < 0) {
										startY = 0;
									} else if (startY >= sizeY * -1967444707) {
										startY = -1967444707 * sizeY;
									}
									if (endY < 0) {
										endY = 0;
									} else if (endY >= -1967444707 * sizeY) {
										endY = -1967444707 * sizeY;
									}
									for (; startX < endX; startX++) {
										for (int y = startY; y < endY; y++) {
											tileFlags[plane][startX][y] = (byte) 0;
										}
									}
								}
							} else if (mode == 1) {
								if (tileFlags[plane] == null) {
									tileFlags[plane] = new byte[sizeX * -1843189495 + 1][sizeY
											* -1967444707 + 1];
								}
								// One signed byte per 4x4 block of the 64-tile source region.
								// Every byte is read, but only tiles inside the source chunk are
								// copied.
								for (int blockX = 0; blockX < 64; blockX += 4) {
									for (int blockY = 0; blockY < 64; blockY += 4) {
										byte value = stream.readSignedByte(-1117700386);
										if (level <= sourcePlane) {
											for (int x = blockX; x < blockX + 4; x++) {
												for (int y = blockY; y < 4 + blockY; y++) {
													// x&7 and y&7 give the tile's offset inside the
													// source chunk, and that offset is rotated into the
													// destination. For example x 42 with sourceOffsetX
													// 40 gives offset 2.
													if (x >= sourceOffsetX && x < 8 + sourceOffsetX
															&& y >= sourceOffsetY && y < 8 + sourceOffsetY) {
														int rotatedX = tileX
																+ (ValueEnumB.rotateCoordinate(
																		x & 7, y & 7, rotation,
																		(-2011887152)));
														int rotatedY = tileY
																+ ((ThreadedUpdater
																		.rotateTileIndex(
																				x & 7, y & 7,
																				rotation,
																				787706703)));
														if (rotatedX >= 0
																&& rotatedX < (sizeX * (-1843189495))
																&& rotatedY >= 0
																&& rotatedY < sizeY
																		* (-1967444707)) {
															tileFlags[plane][rotatedX][rotatedY] = value;
															// Set only when at least one flag actually reaches
															// the destination. Otherwise the clear after the
															// loop runs.
															flagsWritten = true;
														}
													}
												}
											}
										}
									}
								}
							}
						}
					} else if (opcode == 130) {
						dirty = true;
					} else {
						// An unknown opcode has no known payload length, so decoding cannot
						// continue and the record is rejected.
						throw new IllegalStateException("");
					}
				}
				if (animationFrame != null) {
					// tileX>>3 turns tiles into chunk coordinates; for example tile 48 is chunk 6.
					sceneRenderer.setTile(tileX >> 3, tileY >> 3, animationFrame,
							(1705960948));
				}
				CacheStrategy.markDirty(tileX >> 3, tileY >> 3, dirty, (byte) 56);
			}
			// When no flag was copied, the destination area on this plane is reset to 0 so no old
			// flags stay behind. These loops do not clamp, so the destination must lie inside the
			// grid, which is one larger than the scene on each axis.
			if (!flagsWritten && tileFlags != null && tileFlags[plane] != null) {
				int maxX = 7 + tileX;
				int maxY = 7 + tileY;
				for (int x = tileX; x < maxX; x++) {
					for (int y = tileY; y < maxY; y++) {
						tileFlags[plane][x][y] = (byte) 0;
					}
				}
			}
		}
	}

	/**
	 * Reads a packed loc list and places only the locs that sit on sourcePlane inside the 8x8
	 * window starting at sourceX,sourceY, rotating them into the chunk at baseX,baseY. Ids are
	 * delta-coded extended smarts, and positions are delta-coded smarts within each id. A zero
	 * ends each list. Every position is followed by one byte holding the type and orientation.
	 */
	public final void addLocsFromPacked(RenderContext renderContext, byte[] data, int plane,
			int baseX, int baseY, int sourcePlane, int sourceX, int sourceY, int rotation, int dummy) {
		PacketBuffer buffer = new PacketBuffer(data);
		// Ids start at -1, so increments 5 and then 3 give ids 4 and 7.
		int locId = -1;
		for (;;) {
			int idIncrement = buffer.readExtendedSmart((-321082984));
			if (idIncrement == 0) {
				break;
			}
			locId += idIncrement;
			// The position restarts for each id. Each increment is stored one higher so that 0 can
			// end the list: increments 1 and then 65 give positions 0 and 64.
			int position = 0;
			for (;;) {
				int positionIncrement = buffer.readSmartUnsigned((byte) 8);
				if (positionIncrement == 0) {
					break;
				}
				// Packed position: bits 0-5 local y, bits 6-11 local x, the rest the plane.
				position += positionIncrement - 1;
				// For example position 4166 = 4096 + 64 + 6 gives local y 6, local x 1 and plane
				// 1.
				int localY = position & 63;
				int localX = position >> 6 & 63;
				int locPlane = position >> 12;
				// The high six bits are the type and the low two are the orientation; for example
				// 42 gives type 10, orientation 2.
				int value = buffer.readUnsignedByte(-1865694778);
				int type = value >> 2;
				int orientation = value & 3;
				if (locPlane == sourcePlane && localX >= sourceX && localX < sourceX + 8
						&& localY >= sourceY && localY < 8 + sourceY) {
					ObjectDefinition2 def = (ObjectDefinition2) objectDefinitions.get(locId,
							(499376720));
					int locWidth;
					int locLength;
					// An odd orientation turns the loc a quarter, so its width and length swap for
					// the footprint check.
					if ((orientation & 1) == 0) {
						locWidth = def.width * 1268289173;
						locLength = 526263451 * def.length;
					} else {
						locWidth = 526263451 * def.length;
						locLength = 1268289173 * def.width;
					}
					// The destination is the base plus the in-chunk offset rotated by the chunk
					// rotation. The helpers also take the loc's size and orientation, so
					// multi-tile locs are placed by their rotated footprint.
					int worldX = baseX
							+ LocRotation.rotateOffsetX(localX & 7, localY & 7, rotation,
									def.width * (1268289173),
									(526263451) * def.length, orientation, (byte) 1);
					int worldY = baseY
							+ Palette
									.rotateTileIndex(localX & 7, localY & 7, rotation,
											def.width * (1268289173), def.length
													* (526263451), orientation, -40654783);
					int maxX = locWidth + worldX;
					int maxY = worldY + locLength;
					// The footprint must overlap the scene. MODE_10 and MODE_11 locs may touch the
					// edge, but other types must start strictly inside, away from the outer row
					// and column.
					if (worldX < sizeX * -1843189495 && worldY < sizeY * -1967444707
							&& maxX > 0 && maxY > 0
							&& (type == 234133761
									* ModeType.MODE_10.id || 234133761
									* ModeType.MODE_11.id == type
									|| worldX > 0 && worldY > 0
									&& worldX < sizeX * -1843189495 - 1
									&& worldY < -1967444707 * sizeY - 1)) {
						// The final orientation is (rotation + orientation) & 3, because + binds
						// tighter than &. For example rotation 3 and orientation 2 give 1. The
						// destination plane is used as both render plane and level.
						addLocGraphic(renderContext, plane, plane, worldX, worldY, locId, rotation
								+ orientation & 3, type, -1, 0, (byte) 12);
					}
				}
			}
		}
	}

	/**
	 * Places every loc in a packed list at baseX,baseY plus its local position, with no chunk
	 * filter and no rotation. It uses the same delta-coded format and edge rules as
	 * addLocsFromPacked.
	 */
	public final void decodeLocsAt(RenderContext renderContext, byte[] data, int baseX, int baseY,
			short dummy) {
		PacketBuffer buffer = new PacketBuffer(data);
		int id = -1;
		for (;;) {
			int idIncrement = buffer.readExtendedSmart((48566042));
			if (idIncrement == 0) {
				break;
			}
			id += idIncrement;
			// Despite its name, y builds up the whole packed position, including x and plane.
			int y = 0;
			for (;;) {
				int positionIncrement = buffer.readSmartUnsigned((byte) -10);
				if (positionIncrement == 0) {
					break;
				}
				y += positionIncrement - 1;
				int localY = y & 63;
				int localX = y >> 6 & 63;
				// The plane comes from the packed position's top bits and serves as both render
				// plane and level.
				int plane = y >> 12;
				int value = buffer.readUnsignedByte(-988731700);
				int type = value >> 2;
				int orientation = value & 3;
				int worldX = localX + baseX;
				int worldY = baseY + localY;
				ObjectDefinition2 def = (ObjectDefinition2) objectDefinitions.get(id,
						(802619730));
				int width;
				int length;
				if ((orientation & 1) == 0) {
					width = def.width * 1268289173;
					length = 526263451 * def.length;
				} else {
					width = 526263451 * def.length;
					length = 1268289173 * def.width;
				}
				int maxX = worldX + width;
				int maxY = worldY + length;
				if (worldX < sizeX * -1843189495 && worldY < sizeY * -1967444707
						&& maxX > 0 && maxY > 0
						&& (234133761 * ModeType.MODE_10.id == type
								|| ModeType.MODE_11.id * 234133761 == type
								|| worldX > 0 && worldY > 0
								&& worldX < sizeX * -1843189495 - 1
								&& worldY < -1967444707 * sizeY - 1)) {
					addLocGraphic(renderContext, plane, plane, worldX, worldY, id, orientation,
							type, -1, 0, (byte) 12);
				}
			}
		}
	}

	/**
	 * Places the wall-like types MODE_0, 1, 2, 3 and 9, and returns false for any other type so
	 * addLocGraphic can try addWallDecorLoc. Each branch builds either a DynamicLocModel or a
	 * non-static entity and registers it with the scene. Depending on the definition and the
	 * flags, it also draws minimap blocks of value 50, adds decals, and stores a decoration
	 * displacement.
	 */
	boolean addBoundaryLoc(RenderContext renderContext, int type, int orientation, boolean staticLoc,
			ObjectDefinition2 def, int modelArg1, int modelArg2, int level, int renderPlane, int offsetX,
			int height, int offsetZ, int tileX, int tileY, boolean castShadow,
			CacheFlusherB tileRenderer, int locSizeX, int locSizeY, int dummy) {
		if (234133761 * ModeType.MODE_0.id == type) {
			// MODE_0 works out the decal switch once. With legacyAmbient, -1 is promoted to 1.
			int ambient = def.ambientSoundVolume * -648297521;
			if (legacyAmbient && -1 == def.ambientSoundVolume * -648297521) {
				ambient = 1;
			}
			PlacedEntity model;
			// staticLoc picks the entity class. Only the DynamicLocModel path gets castShadow and
			// is refreshed when hasModelA reports true. Only the other path gets modelArg1 and
			// modelArg2.
			if (staticLoc) {
				DynamicLocModel dynamicModel = new DynamicLocModel(scene, renderContext,
						objectDefinitions, def, level, renderPlane, offsetX, height, offsetZ,
						lowMemory, type, orientation, castShadow);
				if (dynamicModel.hasModelA((short) 22339)) {
					dynamicModel.refreshA(renderContext, 920747639);
				}
				model = dynamicModel;
			} else {
				model = (new LocationEntity(scene, renderContext, objectDefinitions, def, level,
						renderPlane, offsetX, height, offsetZ, lowMemory, type, orientation,
						modelArg1, modelArg2));
			}
			scene.addLocation(level, tileX, tileY, model, null, (1747133775));
			// Orientation picks the two grid points that are shadowed, along one side of the tile,
			// and the decal's kind, anchor tile and scaleY sign. resetLocAt removes MODE_0 decals
			// with the same kind and anchor.
			if (orientation == 0) {
				if (minimapEnabled && def.castShadow) {
					tileRenderer.drawBlock(tileX, tileY, 50);
					tileRenderer.drawBlock(tileX, 1 + tileY, 50);
				}
				if (ambient == 1 && !lowMemory) {
					scene.decals.addDecal(1, level, tileX, tileY,
							(-1448834575 * def.scaleX),
							def.scaleY * 1943439095);
				}
			} else if (1 == orientation) {
				if (minimapEnabled && def.castShadow) {
					tileRenderer.drawBlock(tileX, tileY + 1, 50);
					tileRenderer.drawBlock(tileX + 1, 1 + tileY, 50);
				}
				if (ambient == 1 && !lowMemory) {
					scene.decals.addDecal(2, level, tileX, 1 + tileY,
							(def.scaleX * -1448834575),
							-(def.scaleY * 1943439095));
				}
			} else if (orientation == 2) {
				if (minimapEnabled && def.castShadow) {
					tileRenderer.drawBlock(tileX + 1, tileY, 50);
					tileRenderer.drawBlock(tileX + 1, tileY + 1, 50);
				}
				if (1 == ambient && !lowMemory) {
					scene.decals.addDecal(1, level, 1 + tileX, tileY,
							(-1448834575 * def.scaleX),
							-(def.scaleY * 1943439095));
				}
			} else if (3 == orientation) {
				if (minimapEnabled && def.castShadow) {
					tileRenderer.drawBlock(tileX, tileY, 50);
					tileRenderer.drawBlock(tileX + 1, tileY, 50);
				}
				if (ambient == 1 && !lowMemory) {
					scene.decals.addDecal(2, level, tileX, tileY,
							(-1448834575 * def.scaleX),
							1943439095 * def.scaleY);
				}
			}
			// A displacement of exactly 64 is not stored, so the scene keeps its own value for
			// that tile.
			if (64 != def.decorDisplacement * -1347061783) {
				scene.setDecorDisplacement(level, tileX, tileY,
						(def.decorDisplacement * -1347061783), 313206326);
			}
			return true;
		} else if (type == 234133761 * ModeType.MODE_1.id) {
			PlacedEntity model;
			if (staticLoc) {
				DynamicLocModel dynamicModel = new DynamicLocModel(scene, renderContext,
						objectDefinitions, def, level, renderPlane, offsetX, height, offsetZ,
						lowMemory, type, orientation, castShadow);
				if (dynamicModel.hasModelA((short) 32628)) {
					dynamicModel.refreshA(renderContext, 1178944300);
				}
				model = dynamicModel;
			} else {
				model = (new LocationEntity(scene, renderContext, objectDefinitions, def, level,
						renderPlane, offsetX, height, offsetZ, lowMemory, type, orientation,
						modelArg1, modelArg2));
			}
			scene.addLocation(level, tileX, tileY, model, null, (1747133775));
			// A corner piece shadows a single grid point: orientation 0 gives (x, y+1) and 3 gives
			// (x, y).
			if (def.castShadow && minimapEnabled) {
				if (orientation == 0) {
					tileRenderer.drawBlock(tileX, tileY + 1, 50);
				} else if (orientation == 1) {
					tileRenderer.drawBlock(1 + tileX, tileY + 1, 50);
				} else if (2 == orientation) {
					tileRenderer.drawBlock(tileX + 1, tileY, 50);
				} else if (orientation == 3) {
					tileRenderer.drawBlock(tileX, tileY, 50);
				}
			}
			return true;
		} else if (type == 234133761 * ModeType.MODE_2.id) {
			// A double wall is two pieces: one uses orientation+4 and the other the next
			// orientation. For example orientation 3 makes the second piece 0. Both are registered
			// together as one location pair.
			int secondOrientation = orientation + 1 & 3;
			PlacedEntity model;
			PlacedEntity secondModel;
			if (staticLoc) {
				DynamicLocModel dynamicModel = new DynamicLocModel(scene, renderContext,
						objectDefinitions, def, level, renderPlane, offsetX, height, offsetZ,
						lowMemory, type, orientation + 4, castShadow);
				DynamicLocModel secondDynamicModel = new DynamicLocModel(scene, renderContext,
						objectDefinitions, def, level, renderPlane, offsetX, height, offsetZ,
						lowMemory, type, secondOrientation, castShadow);
				if (dynamicModel.hasModelA((short) 26436)) {
					dynamicModel.refreshA(renderContext, 271395601);
				}
				if (secondDynamicModel.hasModelA((short) 6931)) {
					secondDynamicModel.refreshA(renderContext, 390776304);
				}
				model = dynamicModel;
				secondModel = secondDynamicModel;
			} else {
				model = (new LocationEntity(scene, renderContext, objectDefinitions, def, level,
						renderPlane, offsetX, height, offsetZ, lowMemory, type, orientation + 4,
						modelArg1, modelArg2));
				secondModel = (new LocationEntity(scene, renderContext, objectDefinitions, def,
						level, renderPlane, offsetX, height, offsetZ, lowMemory, type,
						secondOrientation, modelArg1, modelArg2));
			}
			scene.addLocation(level, tileX, tileY, model, secondModel, (1747133775));
			// Decals go under both pieces, with kinds 1 and 2 placed at the corner the orientation
			// picks. The legacyAmbient promotion applies here as well.
			if ((1 == -648297521 * def.ambientSoundVolume || (legacyAmbient && -1 == -648297521
					* def.ambientSoundVolume)) && !lowMemory) {
				if (orientation == 0) {
					scene.decals.addDecal(1, level, tileX, tileY,
							(-1448834575 * def.scaleX),
							def.scaleY * 1943439095);
					scene.decals.addDecal(2, level, tileX, 1 + tileY,
							(def.scaleX * -1448834575), 1943439095 * def.scaleY);
				} else if (1 == orientation) {
					scene.decals.addDecal(1, level, tileX + 1, tileY,
							(-1448834575 * def.scaleX), def.scaleY * 1943439095);
					scene.decals.addDecal(2, level, tileX, tileY + 1,
							(-1448834575 * def.scaleX), 1943439095 * def.scaleY);
				} else if (2 == orientation) {
					scene.decals.addDecal(1, level, 1 + tileX, tileY,
							(def.scaleX * -1448834575), def.scaleY * 1943439095);
					scene.decals.addDecal(2, level, tileX, tileY,
							(def.scaleX * -1448834575), 1943439095 * def.scaleY);
				} else if (3 == orientation) {
					scene.decals.addDecal(1, level, tileX, tileY,
							(def.scaleX * -1448834575), def.scaleY * 1943439095);
					scene.decals.addDecal(2, level, tileX, tileY,
							(-1448834575 * def.scaleX), def.scaleY * 1943439095);
				}
			}
			if (64 != def.decorDisplacement * -1347061783) {
				scene.setDecorDisplacement(level, tileX, tileY,
						(def.decorDisplacement * -1347061783), 313206326);
			}
			return true;
		} else if (234133761 * ModeType.MODE_3.id == type) {
			PlacedEntity model;
			if (staticLoc) {
				DynamicLocModel dynamicModel = new DynamicLocModel(scene, renderContext,
						objectDefinitions, def, level, renderPlane, offsetX, height, offsetZ,
						lowMemory, type, orientation, castShadow);
				if (dynamicModel.hasModelA((short) 25959)) {
					dynamicModel.refreshA(renderContext, 2005356067);
				}
				model = dynamicModel;
			} else {
				model = (new LocationEntity(scene, renderContext, objectDefinitions, def, level,
						renderPlane, offsetX, height, offsetZ, lowMemory, type, orientation,
						modelArg1, modelArg2));
			}
			scene.addLocation(level, tileX, tileY, model, null, (1747133775));
			if (def.castShadow && minimapEnabled) {
				if (orientation == 0) {
					tileRenderer.drawBlock(tileX, 1 + tileY, 50);
				} else if (orientation == 1) {
					tileRenderer.drawBlock(1 + tileX, tileY + 1, 50);
				} else if (orientation == 2) {
					tileRenderer.drawBlock(1 + tileX, tileY, 50);
				} else if (3 == orientation) {
					tileRenderer.drawBlock(tileX, tileY, 50);
				}
			}
			return true;
		} else if (234133761 * ModeType.MODE_9.id == type) {
			TileAreaEntity largeModel;
			if (staticLoc) {
				LargeModelB largeModelB = new LargeModelB(scene, renderContext, objectDefinitions,
						def, level, renderPlane, offsetX, height, offsetZ, lowMemory, tileX, tileX,
						tileY, tileY, type, orientation, castShadow, true);
				if (largeModelB.isFlagged((short) 8458)) {
					largeModelB.renderSide(renderContext, 1499252824);
				}
				largeModel = largeModelB;
			} else {
				largeModel = (new LocEntity(scene, renderContext, objectDefinitions, def, level,
						renderPlane, offsetX, height, offsetZ, lowMemory, tileX,
						tileX + locSizeX - 1, tileY, tileY + locSizeY - 1, type, orientation,
						modelArg1, modelArg2, true));
			}
			scene.addTileEntity(largeModel, false, (-1507743193));
			// Decal kind 8 is used for even orientations and 16 for odd ones, the same kinds
			// resetLocAt removes for layer 2. The legacyAmbient promotion does not apply here.
			if (1 == def.ambientSoundVolume * -648297521 && !lowMemory) {
				int decalType;
				if ((orientation & 1) == 0) {
					decalType = 8;
				} else {
					decalType = 16;
				}
				scene.decals
						.addDecal(decalType, level, tileX, tileY,
								(-1448834575 * def.scaleX),
								0);
			}
			if (64 != def.decorDisplacement * -1347061783) {
				scene.setDecorDisplacement(level, tileX, tileY,
						(def.decorDisplacement * -1347061783), 313206326);
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Places the wall decoration types MODE_4 to 8 and returns false when the type is none of
	 * them. The offset types read the wall already on the tile so the decoration sits off the
	 * wall's face. That means the wall on the tile has to be placed first for its displacement to
	 * count.
	 */
	boolean addWallDecorLoc(RenderContext renderContext, int type, int orientation,
			boolean staticLoc, ObjectDefinition2 def, int modelArg1, int modelArg2, int level,
			int renderPlane, int offsetX, int height, int offsetZ, int tileX, int tileY,
			int dummy) {
		// MODE_4 places the decoration on the tile with no offset.
		if (type == 234133761 * ModeType.MODE_4.id) {
			TileEntity model;
			if (staticLoc) {
				StaticModelLoc dynamicModel = new StaticModelLoc(scene, renderContext, objectDefinitions,
						def, level, renderPlane, offsetX, height, offsetZ, lowMemory, 0, 0, type,
						orientation);
				if (dynamicModel.hasAnimation((short) 3000)) {
					dynamicModel.applyPendingModel(renderContext, 1312120833);
				}
				model = dynamicModel;
			} else {
				model = (new LocObject(scene, renderContext, objectDefinitions, def, level,
						renderPlane, offsetX, height, offsetZ, lowMemory, 0, 0, type, orientation,
						modelArg1, modelArg2));
			}
			scene.addWallDecor(level, tileX, tileY, model, null, (byte) 107);
			return true;
		} else if (ModeType.MODE_5.id * 234133761 == type) {
			// The default displacement is 65. With a wall present it becomes that wall's
			// decorDisplacement + 1, then scales the orientation step. For example displacement 16
			// and orientation 1 give an offset of (0, -17).
			int displacement = 65;
			SceneLocation wall = (SceneLocation) scene.getWallAt(level, tileX, tileY,
					-1766857944);
			if (wall != null) {
				ObjectDefinition2 wallDef = (ObjectDefinition2) objectDefinitions
						.get(wall.getId((byte) -3), (-347605572));
				displacement = wallDef.decorDisplacement * -1347061783 + 1;
			}
			TileEntity model;
			if (staticLoc) {
				StaticModelLoc dynamicModel = new StaticModelLoc(scene, renderContext, objectDefinitions,
						def, level, renderPlane, offsetX, height, offsetZ, lowMemory,
						(wallXOffsets[orientation]) * displacement,
						displacement * (wallYOffsets[orientation]), type, orientation);
				if (dynamicModel.hasAnimation((short) 15608)) {
					dynamicModel.applyPendingModel(renderContext, 171105846);
				}
				model = dynamicModel;
			} else {
				model = (new LocObject(scene, renderContext, objectDefinitions, def, level,
						renderPlane, offsetX, height, offsetZ, lowMemory,
						(wallXOffsets[orientation]) * displacement,
						displacement * (wallYOffsets[orientation]), type, orientation, modelArg1,
						modelArg2));
			}
			scene.addWallDecor(level, tileX, tileY, model, null, (byte) 110);
			return true;
		} else if (234133761 * ModeType.MODE_6.id == type) {
			// The diagonal displacement defaults to 33. With a wall present it is half the wall's
			// decorDisplacement plus 1: 16 gives 9, so orientation 2 offsets by (-9, +9). The
			// model orientation is shifted by 4.
			int displacement = 33;
			SceneLocation wall = (SceneLocation) scene.getWallAt(level, tileX, tileY,
					-1766857944);
			if (wall != null) {
				ObjectDefinition2 wallDef = (ObjectDefinition2) objectDefinitions
						.get(wall.getId((byte) 66), (107635506));
				displacement = wallDef.decorDisplacement * -1347061783 / 2 + 1;
			}
			TileEntity model;
			if (staticLoc) {
				StaticModelLoc dynamicModel = new StaticModelLoc(scene, renderContext, objectDefinitions,
						def, level, renderPlane, offsetX, height, offsetZ, lowMemory, displacement
								* (diagXOffsets[orientation]),
						displacement * (diagYOffsets[orientation]), type, 4 + orientation);
				if (dynamicModel.hasAnimation((short) 16104)) {
					dynamicModel.applyPendingModel(renderContext, 985119343);
				}
				model = dynamicModel;
			} else {
				model = (new LocObject(scene, renderContext, objectDefinitions, def, level,
						renderPlane, offsetX, height, offsetZ, lowMemory,
						(diagXOffsets[orientation]) * displacement,
						displacement * (diagYOffsets[orientation]), type, 4 + orientation,
						modelArg1, modelArg2));
			}
			scene.addWallDecor(level, tileX, tileY, model, null, (byte) 65);
			return true;
		} else if (type == ModeType.MODE_7.id * 234133761) {
			// MODE_7 turns to the opposite corner: (orientation + 2) & 3, so 3 gives 1. The piece
			// is shifted by 4 and has no offset.
			int cornerOrientation = 2 + orientation & 3;
			TileEntity model;
			if (staticLoc) {
				StaticModelLoc dynamicModel = new StaticModelLoc(scene, renderContext, objectDefinitions,
						def, level, renderPlane, offsetX, height, offsetZ, lowMemory, 0, 0, type, 4
								+ cornerOrientation);
				if (dynamicModel.hasAnimation((short) 31220)) {
					dynamicModel.applyPendingModel(renderContext, 1143741630);
				}
				model = dynamicModel;
			} else {
				model = (new LocObject(scene, renderContext, objectDefinitions, def, level,
						renderPlane, offsetX, height, offsetZ, lowMemory, 0, 0, type,
						4 + cornerOrientation, modelArg1, modelArg2));
			}
			scene.addWallDecor(level, tileX, tileY, model, null, (byte) 125);
			return true;
		} else if (ModeType.MODE_8.id * 234133761 == type) {
			int cornerOrientation = orientation + 2 & 3;
			int displacement = 33;
			SceneLocation wall = (SceneLocation) scene.getWallAt(level, tileX, tileY,
					-1766857944);
			if (wall != null) {
				ObjectDefinition2 wallDef = (ObjectDefinition2) objectDefinitions
						.get(wall.getId((byte) -21), (-1754466629));
				displacement = wallDef.decorDisplacement * -1347061783 / 2 + 1;
			}
			TileEntity model;
			TileEntity secondModel;
			if (staticLoc) {
				StaticModelLoc dynamicModel = new StaticModelLoc(scene, renderContext, objectDefinitions,
						def, level, renderPlane, offsetX, height, offsetZ, lowMemory,
						(diagXOffsets[orientation]) * displacement,
						displacement * (diagYOffsets[orientation]), type, 4 + orientation);
				StaticModelLoc secondDynamicModel = new StaticModelLoc(scene, renderContext,
						objectDefinitions, def, level, renderPlane, offsetX, height, offsetZ,
						lowMemory, 0, 0, type, 4 + cornerOrientation);
				if (dynamicModel.hasAnimation((short) 18193)) {
					dynamicModel.applyPendingModel(renderContext, 2133735323);
				}
				if (secondDynamicModel.hasAnimation((short) 17934)) {
					secondDynamicModel.applyPendingModel(renderContext, 307691947);
				}
				model = dynamicModel;
				secondModel = secondDynamicModel;
			} else {
				LocObject staticModel = new LocObject(scene, renderContext, objectDefinitions,
						def, level, renderPlane, offsetX, height, offsetZ, lowMemory,
						displacement * (diagXOffsets[orientation]),
						displacement * (diagYOffsets[orientation]), type, orientation + 4,
						modelArg1, modelArg2);
				LocObject secondStaticModel = new LocObject(scene, renderContext,
						objectDefinitions, def, level, renderPlane, offsetX, height, offsetZ,
						lowMemory, 0, 0, type, cornerOrientation + 4, modelArg1, modelArg2);
				model = staticModel;
				secondModel = secondStaticModel;
			}
			scene.addWallDecor(level, tileX, tileY, model, secondModel, (byte) 117);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Removes the loc in one layer of a tile. If the definition has a dynamic morph, morphs are
	 * applied first, and if the loc is dirty it is refreshed before the layer is cleared. Layer 0
	 * clears the wall and its flags, 1 clears the wall decoration, 2 clears the filtered game
	 * object, and 3 clears ground decoration. The decals those types added are removed as well. If
	 * nothing is there, nothing happens.
	 */
	void resetLocAt(RenderContext renderContext, int plane, int layer, int tileX, int tileY,
			byte dummy) {
		SceneLocation loc = getLocAt(plane, layer, tileX, tileY, (-1154778941));
		if (loc != null) {
			int id = loc.getId((byte) 17);
			ObjectDefinition2 def = (ObjectDefinition2) objectDefinitions.get(id,
					(-1656750824));
			int type = loc.getType((short) 255);
			int orientation = loc.getOrientation((byte) 10);
			if (def.hasDynamicMorph(887800679)) {
				MorphApplier.applyMorphs(plane, tileX, tileY, def, 1616200034);
			}
			if (loc.isDirty((short) 22381)) {
				loc.refresh(renderContext, -1571280195);
			}
			if (layer == 0) {
				scene.clearWall(plane, tileX, tileY, (short) 1024);
				scene.clearWallFlags(plane, tileX, tileY, (byte) -95);
				if (1 == def.ambientSoundVolume * -648297521) {
					// These kinds and anchors match the ones MODE_0 adds in addBoundaryLoc, so
					// removing the decal undoes that placement.
					if (orientation == 0) {
						scene.decals.removeDecal(1, plane, tileX, tileY);
					} else if (1 == orientation) {
						scene.decals.removeDecal(2, plane, tileX, 1 + tileY);
					} else if (orientation == 2) {
						scene.decals.removeDecal(1, plane, 1 + tileX, tileY);
					} else if (orientation == 3) {
						scene.decals.removeDecal(2, plane, tileX, tileY);
					}
				}
			} else if (layer == 1) {
				scene.clearWallDecor(plane, tileX, tileY, (-337687393));
				scene.clearWallDecorFlags(plane, tileX, tileY, (-1870026975));
			} else if (layer == 2) {
				scene.clearGameObject(plane, tileX, tileY, client.gameObjectFilter, (-1768708816));
				// Only MODE_9 game objects carry decals, 8 for even and 16 for odd orientations,
				// as added in addBoundaryLoc.
				if (234133761 * ModeType.MODE_9.id == type) {
					if ((orientation & 1) == 0) {
						scene.decals.removeDecal(8, plane, tileX, tileY);
					} else {
						scene.decals.removeDecal(16, plane, tileX, tileY);
					}
				}
			} else if (3 == layer) {
				scene.clearGroundDecor(plane, tileX, tileY, (1506814404));
			}
		}
	}

	/**
	 * Maps a layer to a scene lookup: 0 is the wall, 1 the wall decoration, 2 the game object
	 * passed through client.gameObjectFilter, and 3 the ground decoration. Any other layer returns
	 * null. The result is cast to SceneLocation.
	 */
	SceneLocation getLocAt(int plane, int layer, int tileX, int tileY, int dummy) {
		SceneLocation loc = null;
		if (layer == 0) {
			loc = (SceneLocation) scene.getWallAt(plane, tileX, tileY, -1766857944);
		}
		if (layer == 1) {
			loc = (SceneLocation) scene.getWallDecorAt(plane, tileX, tileY, (1915637002));
		}
		if (2 == layer) {
			loc = (SceneLocation) scene.getGameObjectAt(plane, tileX, tileY, client.gameObjectFilter,
					(1352486904));
		}
		if (3 == layer) {
			loc = (SceneLocation) scene.getGroundDecorAt(plane, tileX, tileY, (byte) -84);
		}
		return loc;
	}

	/**
	 * Resets the scene, and unless skipMerge is set, does two passes. First, when there is more
	 * than one plane, every tile whose level-1 collision flag has bit 2 is blocked. Second, tiles
	 * with tileFlags bit 4 are merged into rectangles, one flat decal each. tileFlags is always
	 * set to null at the end, so later decoding starts fresh. Without skipMerge, every plane's
	 * grid must exist.
	 */
	public final void finalizeScene(RenderContext renderContext, boolean skipMerge, int dummy) {
		scene.reset();
		if (!skipMerge) {
			if (planeCount * 475392617 > 1) {
				for (int x = 0; x < sizeX * -1843189495; x++) {
					for (int y = 0; y < sizeY * -1967444707; y++) {
						if (2 == (collisionMap.tileFlags[1][x][y] & 2)) {
							scene.setBlockedTile(x, y, (byte) 0);
						}
					}
				}
			}
			for (int plane = 0; plane < planeCount * 475392617; plane++) {
				// The bounds are inclusive because the flag grids are allocated one larger than
				// the scene on each axis.
				for (int y = 0; y <= sizeY * -1967444707; y++) {
					for (int x = 0; x <= sizeX * -1843189495; x++) {
						if ((tileFlags[plane][x][y] & 4) != 0) {
							// Grow a rectangle of flagged tiles and cover it with one flat decal.
							int startX = x;
							int endX = x;
							int startY = y;
							int endY = y;
							// The rectangle first grows down and up along column x, stopping at a
							// tile without bit 4 or once its height reaches 11 tiles.
							while (startY > 0
									&& (tileFlags[plane][x][startY - 1] & 4) != 0
									&& endY - startY < 10) {
								startY--;
							}
							while (endY < (-1967444707 * sizeY)
									&& (tileFlags[plane][x][endY + 1] & 4) != 0
									&& (endY - startY < 10)) {
								endY++;
							}
							// It then grows left and right by whole columns, each column needing
							// bit 4 on every row from startY to endY, again up to 11 tiles wide.
							while (startX > 0 && endX - startX < 10) {
								boolean success = true;
								for (int i = startY; i <= endY; i++) {
									if ((tileFlags[plane][startX - 1][i] & 4) == 0) {
										success = false;
										break;
									}
								}
								if (success) {
									startX--;
								} else {
									break;
								}
							}
							while (endX < (sizeX * (-1843189495)) && (endX - startX < 10)) {
								boolean success = true;
								for (int i = startY; i <= endY; i++) {
									if ((tileFlags[plane][endX + 1][i] & 4) == 0) {
										success = false;
										break;
									}
								}
								if (success) {
									endX++;
								} else {
									break;
								}
							}
							// Only rectangles of at least 4 tiles become decals: 3x2 = 6
							// qualifies, 1x3 = 3 does not. Tiles in rejected rectangles keep bit 4
							// and can still join a rectangle grown from a later tile.
							if ((endY - startY + 1) * (endX - startX + 1) >= 4) {
								int height = tileHeights[plane][startX][startY];
								// Tile edges become 512-unit coordinates, covering whole tiles:
								// startX 2 to endX 4 spans 1024 to 2560. Both heights use the
								// start corner's tileHeights value.
								scene.decals.addFlatDecal(4, plane, startX << 9,
										(endX << 9) + 512, startY << 9,
										512 + (endY << 9), height, height);
								for (int ix = startX; ix <= endX; ix++) {
									for (int iy = startY; iy <= endY; iy++) {
										// Clearing bit 4 keeps tiles from being covered by a
										// second rectangle later in the scan.
										tileFlags[plane][ix][iy] &= ~4;
									}
								}
							}
						}
					}
				}
			}
			scene.decals.finish();
		}
		tileFlags = null;
	}

	/**
	 * Main placement step for a single loc. Definitions with hideFromMinimap are skipped unless
	 * the handler7 preference is non-zero. Next it works out the rotated footprint, a ground
	 * height, a centre point, and whether the loc is static. After the restrictLayers filter, it
	 * sends MODE_22 to ground decoration, MODE_10 and 11 and the 12 to 17 range to tile-area
	 * entities, and everything else to addBoundaryLoc and then addWallDecorLoc.
	 */
	final void addLocGraphic(RenderContext renderContext, int renderPlane, int level,
			int tileX, int tileY, int locId, int orientation, int type, int modelArg1,
			int modelArg2, byte dummy) {
		if (level < minPlane * -728912737) {
			minPlane = 300707679 * level;
		}
		ObjectDefinition2 def = (ObjectDefinition2) objectDefinitions.get(locId,
				(1454728029));
		if (ClientState.preferences.handler7.getValue(2140229118) != 0 || !def.hideFromMinimap) {
			int locSizeX;
			int locSizeY;
			// Odd orientations swap the definition's width and length, as in the packed decoders.
			if (1 == orientation || 3 == orientation) {
				locSizeX = 526263451 * def.length;
				locSizeY = 1268289173 * def.width;
			} else {
				locSizeX = 1268289173 * def.width;
				locSizeY = def.length * 526263451;
			}
			int sampleX1;
			int sampleX2;
			// The height samples come from the two middle grid points of the footprint. For
			// example size 3 at tileX 10 gives 11 and 12, and size 1 gives 10 and 11. If the
			// footprint runs past the scene edge, tileX and tileX+1 are used instead.
			if (tileX + locSizeX <= (sizeX * -1843189495)) {
				sampleX1 = tileX + (locSizeX >> 1);
				sampleX2 = tileX + (1 + locSizeX >> 1);
			} else {
				sampleX1 = tileX;
				sampleX2 = tileX + 1;
			}
			int sampleY1;
			int sampleY2;
			if (tileY + locSizeY <= (-1967444707) * sizeY) {
				sampleY1 = (locSizeY >> 1) + tileY;
				sampleY2 = tileY + (1 + locSizeY >> 1);
			} else {
				sampleY1 = tileY;
				sampleY2 = tileY + 1;
			}
			CacheFlusherB tileRenderer = scene.flushers[renderPlane];
			int height;
			// The four samples are averaged with >>2. MODE_10 and MODE_11 read clamped grid values
			// and the other types read plain ones.
			if (type != ModeType.MODE_10.id * 234133761
					&& ModeType.MODE_11.id * 234133761 != type) {
				height = tileRenderer.getGridValue(sampleX1, sampleY1, (byte) 24)
						+ tileRenderer.getGridValue(sampleX2, sampleY1, (byte) 24)
						+ tileRenderer.getGridValue(sampleX1, sampleY2, (byte) 24)
						+ tileRenderer.getGridValue(sampleX2, sampleY2, (byte) 24) >> 2;
			} else {
				height = tileRenderer.getClampedGridValue(sampleX1, sampleY1, 89590232)
						+ tileRenderer.getClampedGridValue(sampleX2, sampleY1, 16717311)
						+ tileRenderer.getClampedGridValue(sampleX1, sampleY2, 331504620)
						+ tileRenderer.getClampedGridValue(sampleX2, sampleY2, 644407632) >> 2;
			}
			// The centre in 512-unit coordinates is the tile base plus half the size. For example
			// tileX 10 with size 2 gives 5120 + 512 = 5632, on the boundary between tiles 10 and
			// 11.
			int offsetX = (locSizeX << 8) + (tileX << 9);
			int offsetZ = (tileY << 9) + (locSizeY << 8);
			boolean castShadow = (minimapEnabled && !lowMemory && def.castShadow);
			// Definitions with a dynamic morph are also registered through ModeType.addSceneObject
			// before any model is built.
			if (def.hasDynamicMorph(1160813363)) {
				ModeType.addSceneObject(level, tileX, tileY, orientation, def, null, null,
						(short) 8192);
			}
			// True only when modelArg1 is -1, the definition has no morph ids (or morphs on demand
			// while the handler14 preference is 0), has no model ids, and is neither flatFloor nor
			// isStatic. It picks the model-building class in every branch.
			boolean staticLoc = (modelArg1 == -1
					&& (!def.hasMorphIds((short) 27859) || def.morphOnDemand
							&& 0 == ClientState.preferences.handler14
									.getValue(-280178644)) && null == def.modelIds
					&& !def.flatFloor && !def.isStatic);
			if (!restrictLayers
					|| (!CacheKey.isWallOrDecor(
							type, (byte) 1) || 1 == -648297521 * def.ambientSoundVolume)
					&& (!ModeType.isInRangeTwelveToSeventeen(type)
							|| -648297521 * def.ambientSoundVolume != 0)) {
				if (type == 234133761 * ModeType.MODE_22.id) {
					// Ground decoration is added only if the handler9 preference is set, minimap
					// visibility is non-zero, solidity is 1, or the definition is interactive.
					if (ClientState.preferences.handler9.getValue(-1611023196) != 0
							|| -331428033 * def.minimapVisibility != 0
							|| 1 == 90698071 * def.solidity || def.interactive) {
						SceneObject groundDecor;
						if (staticLoc) {
							ModelLocation gameObject = new ModelLocation(scene,
									renderContext, objectDefinitions, def, level,
									renderPlane, offsetX, height, offsetZ, lowMemory,
									orientation, castShadow);
							if (gameObject.isAnimated((short) 3135)) {
								gameObject.applyPendingModel5(renderContext, 925248003);
							}
							groundDecor = gameObject;
						} else {
							groundDecor = (new StaticSceneObject(scene, renderContext,
									objectDefinitions, def, level, renderPlane, offsetX,
									height, offsetZ, lowMemory, orientation, modelArg1,
									modelArg2));
						}
						scene.addGroundDecor(level, tileX, tileY, (groundDecor),
								(1065449569));
					}
				} else if (ModeType.MODE_10.id * 234133761 == type
						|| 234133761 * ModeType.MODE_11.id == type) {
					TileAreaEntity tileEntity = null;
					LargeModelB tileEntityB = null;
					int maxLevel;
					if (staticLoc) {
						LargeModelB largeModel = new LargeModelB(scene, renderContext,
								objectDefinitions, def, level, renderPlane, offsetX,
								height, offsetZ, lowMemory, tileX, tileX + locSizeX - 1,
								tileY, tileY + locSizeY - 1, type, orientation,
								castShadow,
								(LayoutResetter.NORMAL != def.layoutResetter));
						// The shadow level comes from the model's overlay height. Other entities
						// use 15, and both are capped at 30 below.
						maxLevel = largeModel.getOverlayHeight(-176578346);
						tileEntity = largeModel;
						tileEntityB = largeModel;
					} else {
						tileEntity = (new LocEntity(scene, renderContext,
								objectDefinitions, def, level, renderPlane, offsetX,
								height, offsetZ, lowMemory, tileX,
								tileX + locSizeX - 1, tileY, tileY + locSizeY - 1, type,
								orientation, modelArg1, modelArg2,
								(def.layoutResetter != LayoutResetter.NORMAL)));
						maxLevel = 15;
					}
					// Shadows are drawn and the model refreshed only when the scene accepts the
					// entity. A rejected entity leaves no trace.
					if (scene.addTileEntity(tileEntity, false, (-1507743193))) {
						if (null != tileEntityB && tileEntityB.isFlagged((short) 16116)) {
							tileEntityB.renderSide(renderContext, 2033391502);
						}
						if (def.castShadow && minimapEnabled) {
							if (maxLevel > 30) {
								maxLevel = 30;
							}
							// The bounds are inclusive, so a 2x2 loc shadows 3 by 3 grid points.
							for (int x = 0; x <= locSizeX; x++) {
								for (int y = 0; y <= locSizeY; y++) {
									tileRenderer.drawBlock(x + tileX, y + tileY,
											maxLevel);
								}
							}
						}
					}
				} else if (ModeType.isInRangeTwelveToSeventeen(type)
						|| InputConfig.isValidMode(type, (byte) 87)) {
					TileAreaEntity tileEntity;
					if (staticLoc) {
						LargeModelB largeModel = new LargeModelB(scene, renderContext,
								objectDefinitions, def, level, renderPlane, offsetX,
								height, offsetZ, lowMemory, tileX, tileX + locSizeX - 1,
								tileY, tileY + locSizeY - 1, type, orientation,
								castShadow, true);
						if (largeModel.isFlagged((short) 8102)) {
							largeModel.renderSide(renderContext, 933482437);
						}
						tileEntity = largeModel;
					} else {
						tileEntity = (new LocEntity(scene, renderContext,
								objectDefinitions, def, level, renderPlane, offsetX,
								height, offsetZ, lowMemory, tileX,
								tileX + locSizeX - 1, tileY, tileY + locSizeY - 1, type,
								orientation, modelArg1, modelArg2, true));
					}
					scene.addTileEntity(tileEntity, false, (-1507743193));
					// Types 13 to 17 (12 excluded) on levels above 0 with non-zero
					// ambientSoundVolume set bit 4 on their tile. finalizeScene later merges those
					// tiles into flat decals. tileFlags[level] must already be allocated.
					if (minimapEnabled && !lowMemory
							&& ModeType.isInRangeTwelveToSeventeen(type)
							&& type != 234133761 * ModeType.MODE_12.id && level > 0
							&& -648297521 * def.ambientSoundVolume != 0) {
						tileFlags[level][tileX][tileY] |= 4;
					}
				} else if (!addBoundaryLoc(renderContext, type, orientation, staticLoc,
						def, modelArg1, modelArg2, level, renderPlane, offsetX, height,
						offsetZ, tileX, tileY, castShadow, tileRenderer, locSizeX,
						locSizeY, -1943701325)) {
					addWallDecorLoc(renderContext, type, orientation, staticLoc, def,
							modelArg1, modelArg2, level, renderPlane, offsetX, height,
							offsetZ, tileX, tileY, (-1349155090));
				}
			}
		}
	}

	/**
	 * Passes the scene, plane count, sizes, memory mode and collision map to the superclass along
	 * with two shared client objects, then keeps the definition source and renderer for decoding.
	 */
	public LandscapeDecoder(Scene scene, CacheSource definitions, int planeCount, int sizeX,
			int sizeY, boolean lowMemory, CollisionMap collisionMap, SceneRenderer2 renderer) {
		super(scene, planeCount, sizeX, sizeY, lowMemory, ClientContext.ledger,
				ScriptOps4.roster, collisionMap);
		this.objectDefinitions = definitions;
		sceneRenderer = renderer;
	}

	/**
	 * Decodes a whole 64x64 terrain region at baseX,baseY in place, with no rotation. Nothing
	 * happens in lowMemory mode. It reads the same opcodes as decodeLandscapeTile, but emitters
	 * are only offset, and flag mode 2 copies the level below. The frame and dirty state are then
	 * applied to each of the region's 8x8 chunks that lies inside the scene.
	 */
	public final void decodeLandscapeAt(RenderContext renderContext, PacketBuffer stream, int baseX,
			int baseY, int dummy) {
		if (!lowMemory) {
			stream.position -= 1782004376;
			boolean flagsWritten = false;
			AnimationFrame animationFrame = null;
			boolean dirty = false;
			// The outer loop runs once; the break at its end exits after the chunk updates.
			for (;;) {
				while (-1980757211 * stream.position < stream.data.length) {
					int opcode = stream.readUnsignedByte(-1487555429);
					if (opcode == 0) {
						if (animationFrame == null) {
							animationFrame = new AnimationFrame(stream, sceneRenderer);
						} else {
							animationFrame.readFrame(stream, sceneRenderer, (byte) -87);
						}
					} else if (1 == opcode) {
						int count = stream.readUnsignedByte(-1187930875);
						if (count > 0) {
							for (int index = 0; index < count; index++) {
								Vibrato vibrato = (new Vibrato(renderContext,
										(-2032639041 * scene.tileShift), stream,
										2));
								if (vibrato.vibratoShape * 1795006023 == 31) {
									VibratoParams vibratoParams = (VibratoParams) CameraOptions.vibratoParams
											.get(stream.readUnsignedShort((byte) -78),
													(-1616795243));
									vibrato.setParameters(vibratoParams.shape * 2131230781,
											68819133 * vibratoParams.speed,
											111652809 * vibratoParams.amplitude,
											vibratoParams.phase * -1630707967, (-847948739));
								}
								if (renderContext.getPendingCount() > 0) {
									ColorTransitionNode coords = vibrato.voice;
									// Offsetting by the region base moves the emitter into scene
									// space: base 64 adds 32768 units. Unlike the rotated variant,
									// no source filter is applied.
									int newX = (coords.getPositionZ((1821529555))
											+ (baseX << 9));
									int newY = (coords.getPositionX((-64375987))
											+ (baseY << 9));
									int newTileX = newX >> 9;
									int newTileY = newY >> 9;
									if (newTileX >= 0 && newTileY >= 0
											&& newTileX < sizeX * -1843189495
											&& newTileY < sizeY * -1967444707) {
										// The decoded plane is kept, so tileHeights uses the
										// emitter's own plane.
										coords.setPosition(newX,
												(tileHeights[1244653419
														* vibrato.flags][newTileX][newTileY])
														- (coords.getPositionY(-557476905)),
												newY, (-1604713112));
										scene.addVibrato(vibrato, (1497204262));
									}
								}
							}
						}
					} else {
						if (2 == opcode) {
							if (animationFrame == null) {
								animationFrame = new AnimationFrame();
							}
							animationFrame.readScaleBuffer(stream, (byte) 8);
							// continue returns to the while condition, so each opcode is handled
							// by exactly one branch.
							continue;
						}
						if (3 == opcode) {
							if (animationFrame == null) {
								animationFrame = new AnimationFrame();
							}
							animationFrame.readFirstBone(stream, (1865028106));
							continue;
						}
						if (128 == opcode) {
							if (animationFrame == null) {
								animationFrame = new AnimationFrame();
							}
							animationFrame.readOverlay(stream, sceneRenderer, (-2145575671));
							continue;
						}
						if (129 == opcode) {
							if (null == tileFlags) {
								tileFlags = new byte[4][][];
							}
							for (int level = 0; level < 4; level++) {
								byte mode = stream.readSignedByte(-1657403068);
								// Mode 0 clears this level's 64x64 region, clamped to the scene,
								// when the level's grid exists.
								if (mode == 0 && tileFlags[level] != null) {
									int startX = baseX;
									int endX = 64 + baseX;
									int startY = baseY;
									int endY = 64 + baseY;
									if (startX < 0) {
										startX = 0;
									} else if (startX >= (sizeX * (-1843189495))) {
										startX = sizeX * (-1843189495);
									}
									if (endX < 0) {
										endX = 0;
									} else if (endX >= -1843189495 * sizeX) {
										endX = sizeX * (-1843189495);
									}
									if (startY < 0) {
										startY = 0;
									} else if (startY >= (sizeY * (-1967444707))) {
										startY = -1967444707 * sizeY;
									}
									if (endY < 0) {
										endY = 0;
									} else if (endY >= (-1967444707) * sizeY) {
										endY = -1967444707 * sizeY;
									}
									for (; startX < endX; startX++) {
										for (int y = startY; y < endY; y++) {
											tileFlags[level][startX][y] = (byte) 0;
										}
									}
								} else if (mode == 1) {
									if (tileFlags[level] == null) {
										tileFlags[level] = new byte[-1843189495 * sizeX
												+ 1][-1967444707 * sizeY + 1];
									}
									for (int blockX = 0; blockX < 64; blockX += 4) {
										for (int blockY = 0; blockY < 64; blockY += 4) {
											byte value = stream.readSignedByte(-1467136909);
											// Each block byte covers a 4x4 tile block shifted by
											// the base. Tiles outside the scene are skipped. For
											// example blockX 8 with baseX 64 writes x 72 to 75.
											for (int x = (blockX + baseX);
													x < (4 + baseX + blockX);
													x++) {
												for (int y = (blockY + baseY);
														y < (blockY + 4 + baseY);
														y++) {
													if (x >= 0
															&& x < (sizeX
																	* (-1843189495))
															&& y >= 0
															&& y < (sizeY
																	* (-1967444707))) {
														tileFlags[level][x][y] = value;
													}
												}
											}
										}
									}
								} else if (mode == 2) {
									if (tileFlags[level] == null) {
										tileFlags[level] = new byte[sizeX
												* -1843189495 + 1][sizeY
														* -1967444707 + 1];
									}
									if (level > 0) {
										int startX = baseX;
										int endX = 64 + baseX;
										int startY = baseY;
										int endY = 64 + baseY;
										if (startX < 0) {
											startX = 0;
										} else if (startX >= sizeX * -1843189495) {
											startX = -1843189495 * sizeX;
										}
										if (endX < 0) {
											endX = 0;
										} else if (endX >= sizeX * -1843189495) {
											endX = -1843189495 * sizeX;
										}
										if (startY < 0) {
											startY = 0;
										} else if (startY >= sizeY * -1967444707) {
											startY = sizeY * -1967444707;
										}
										if (endY < 0) {
											endY = 0;
										} else if (endY >= sizeY * -1967444707) {
											endY = -1967444707 * sizeY;
										}
										for (; startX < endX; startX++) {
											for (int y = startY; y < endY; y++) {
												tileFlags[level][startX][y] = tileFlags[level
														- 1][startX][y];
											}
										}
									}
								}
							}
							// Any 129 opcode counts as written, whatever modes its records used,
							// which stops the clearing step below.
							flagsWritten = true;
						} else {
							if (opcode != 130) {
								throw new IllegalStateException("");
							}
							dirty = true;
						}
					}
				}
				// baseX>>3 is the region's first chunk, so base 128 covers chunks 16 to 23. Chunks
				// outside the scene are skipped.
				for (int chunkOffsetX = 0; chunkOffsetX < 8; chunkOffsetX++) {
					for (int chunkOffsetY = 0; chunkOffsetY < 8; chunkOffsetY++) {
						int chunkX = ((baseX >> 3) + chunkOffsetX);
						int chunkY = (chunkOffsetY + (baseY >> 3));
						if (chunkX >= 0 && chunkX < sizeX * -1843189495 >> 3 && chunkY >= 0
								&& chunkY < (sizeY * (-1967444707)) >> 3) {
							if (animationFrame != null) {
								sceneRenderer.setTile(chunkX, chunkY, animationFrame, 1745181910);
							}
							CacheStrategy.markDirty(chunkX, chunkY, dirty,
									(byte) -47);
						}
					}
				}
				// With no flag opcode, each allocated level clears a 16 by 16 index block starting
				// at baseX>>2, baseY>>2, limited by the bounds checked below.
				if (!flagsWritten && tileFlags != null) {
					for (int level = 0; level < 4; level++) {
						if (null != tileFlags[level]) {
							for (int dx = 0; dx < 16; dx++) {
								for (int dy = 0; dy < 16; dy++) {
									int x = (baseX >> 2) + dx;
									int y = (baseY >> 2) + dy;
									if (x >= 0 && x < 26 && y >= 0
											&& y < 26) {
										tileFlags[level][x][y] = (byte) 0;
									}
								}
							}
						}
					}
				}
				break;
			}
		}
	}

	/**
	 * Runs once per client cycle over the spot-animation list. Entries past their end cycle are
	 * unlinked and finished. Entries that have started are updated, follow their target if they
	 * have one, get a new direction, and are added to the scene. Entries that have not started yet
	 * stay in the list untouched.
	 */
	static final void updateSpotAnimations(int dummy) {
		for (AnimationNode node = (AnimationNode) client.spotAnimations
				.first((short) -13852); null != node; node = (AnimationNode) client.spotAnimations
				.next((byte) -107)) {
			Projectile spotAnimation = node.spotAnimation;
			// Removal needs the cycle to be strictly past endCycle, so on the end cycle itself the
			// animation is still updated and shown.
			if (client.cycle > spotAnimation.endCycle * -1804770513) {
				node.unlink((short) -3555);
				spotAnimation.finish(-2087353459);
			} else if (client.cycle >= spotAnimation.startCycle * -1568479747) {
				spotAnimation.update(237899171);
				// A positive target index is an NPC slot plus one, and a negative one is a player
				// slot negated minus one. For example 5 is NPC slot 4 and -3 is player 2.
				if (-1839397617 * spotAnimation.targetIndex > 0) {
					// At load stage 4, NPC targets are read from ArchiveLoader.animationInfos; at
					// other stages they come from client.npcTable.
					if (4 == client.loadStage * 1947779665) {
						PathingEntity target = (ArchiveLoader.animationInfos[spotAnimation.targetIndex
								* -1839397617 - 1])
								.getActiveAnimation(498570125);
						if (target != null) {
							Position position = target.getWorldTransform().position;
							// The target must be inside the scene in 512-unit coordinates: with a
							// size of 104 tiles, x must be below 53248. Outside that, the
							// animation keeps its last position.
							if ((int) position.x >= 0 && (int) position.x < client.sceneLoader
									.getSizeX(-314502100) * 512
									&& (int) position.y >= 0
									&& (int) position.y < client.sceneLoader
											.getSizeY(-1503862576) * 512) {
								// The height is the ground height under the target, sampled with
								// the animation's size, minus heightOffset, so the effect sits
								// that far above the ground.
								spotAnimation.moveTo((int) position.x, (int) position.y,
										(ComponentUpdater.getTileHeight((int) position.x,
												(int) position.y, spotAnimation.size, (-1282368189))
												- 1720537037 * spotAnimation.heightOffset),
										client.cycle, (-502807046));
							}
						}
					} else {
						ObjectNode entityNode = (ObjectNode) client.npcTable
								.get(-1839397617 * spotAnimation.targetIndex - 1);
						if (entityNode != null) {
							NpcEntity npc = (NpcEntity) entityNode.value;
							Position position = npc.getWorldTransform().position;
							if ((int) position.x >= 0
									&& (int) position.x < client.sceneLoader.getSizeX(367081181)
											* 512
									&& (int) position.y >= 0
									&& (int) position.y < client.sceneLoader
											.getSizeY(-718295437) * 512) {
								spotAnimation.moveTo((int) position.x, (int) position.y,
										(ComponentUpdater.getTileHeight((int) position.x,
												(int) position.y, spotAnimation.size, (-589488393))
												- 1720537037 * spotAnimation.heightOffset),
										client.cycle, (-502807046));
							}
						}
					}
				}
				if (-1839397617 * spotAnimation.targetIndex < 0) {
					int playerIndex = -(-1839397617 * spotAnimation.targetIndex) - 1;
					Player player = null;
					// The local player is held apart from the player array, so its index is
					// checked first.
					if (playerIndex == (-1270412753 * client.localPlayerIndex)) {
						player = LocalPlayerHolder.localPlayer;
					} else {
						player = client.players[playerIndex];
					}
					if (null != player) {
						Position position = player.getWorldTransform().position;
						if ((int) position.x >= 0
								&& (int) position.x < client.sceneLoader.getSizeX(-1001836783)
										* 512
								&& (int) position.y >= 0
								&& (int) position.y < client.sceneLoader.getSizeY(-1558210433)
										* 512) {
							spotAnimation.moveTo(
									(int) position.x,
									(int) position.y,
									(ComponentUpdater.getTileHeight((int) position.x,
											(int) position.y, spotAnimation.size, (-663821516))
											- spotAnimation.heightOffset * 1720537037),
									client.cycle, (-502807046));
						}
					}
				}
				// Direction is updated and the entity added to the scene on every cycle it is
				// active, even when no target moved it.
				spotAnimation.updateDirection((client.cycleOffset * -53547465),
						(-422287234));
				(client.sceneLoader.getScene((byte) 0)).addTileEntity(spotAnimation, true,
						(-1507743193));
			}
		}
	}

	/**
	 * Pops one int from the script's int stack as a widget hash, looks up that widget, and picks
	 * the component array from the hash's high 16 bits. For example 655363 selects array 10. The
	 * widget, array and script state then go to the string-argument resolver.
	 */
	static final void runClientScriptCommand(ScriptState state, int dummy) {
		int widgetHash = (state.intStack[(state.intStackSize -= 201091009) * -40654783]);
		ObjectDefinition widget = DefinitionLoader.getWidget(widgetHash, (short) -7995);
		ComponentArray componentArray = TextEffect.componentArrays[widgetHash >> 16];
		OverlayMode.resolveStringArgument(widget, componentArray, state, -2061872477);
	}
}

/**
 * An effect built from a packet buffer that reads an overlay index (unsigned short) and a flag
 * (unsigned byte). execute, onTick and onStop call addSpriteDefault for that index on the shared
 * overlayManager, while isDone and isComplete call selectSpriteAlt with the index and flag and
 * always report true. The static addPlayerMenuEntries builds context-menu entries for one NPC. It
 * resolves the NPC's definition and name, optionally adds a targeting entry, then adds one entry
 * per allowed action.
 */
public class LoaderStateEffect extends Effect {
	int flag;

	@Override
	boolean isDone() {
		ArchiveIndexLoader.overlayManager.selectSpriteAlt(1028001029 * index, -1504023071 * flag, (byte) -62);
		return true;
	}

	int index;

	@Override
	public void execute(int tick) {
		ArchiveIndexLoader.overlayManager.addSpriteDefault(1028001029 * index, (byte) 74);
	}

	@Override
	boolean isComplete(int tick) {
		ArchiveIndexLoader.overlayManager.selectSpriteAlt(1028001029 * index, -1504023071 * flag, (byte) -81);
		return true;
	}

	LoaderStateEffect(PacketBuffer buffer) {
		super(buffer);
		index = buffer.readUnsignedShort((byte) -31) * 948287437;
		flag = buffer.readUnsignedByte(-1033155677) * -189360607;
	}

	@Override
	public void onStop() {
		ArchiveIndexLoader.overlayManager.addSpriteDefault(1028001029 * index, (byte) 89);
	}

	@Override
	public void onTick() {
		ArchiveIndexLoader.overlayManager.addSpriteDefault(1028001029 * index, (byte) 106);
	}

	static void addPlayerMenuEntries(NpcEntity npc, boolean isMinimap, int unused) {
		// Nothing is added once the menu holds 405 or more entries.
		if (ContextMenu.entryCount * 1319378955 < 405) {
			NpcDefinition definition = npc.definition;
			String name = npc.displayName;
			// A definition with transforms is resolved through varProvider; a null result adds no
			// entries, and otherwise the transformed name replaces displayName.
			if (definition.transforms != null) {
				definition = definition.transform(WorldScene.varProvider, WorldScene.varProvider, 820030037);
				if (definition == null) {
					return;
				}
				name = definition.name;
			}
			if (definition.visible) {
				// A nonzero definitionId appends a colour from colorForDelta, which compares it
				// with the local player's interactIndex, then the bracketed label and the number
				// itself; client.config picks which label text is used.
				if (npc.definitionId * 1247580715 != 0) {
					String actionText;
					if (ClientConfig.CONFIG_A == client.config) {
						actionText = OptionText.levelLabel.getText(Language.currentLanguage, 1618578444);
					} else {
						actionText = OptionText.levelLabelAlt.getText(Language.currentLanguage, 1671552321);
					}
					name = name + EventChannel.colorForDelta(
							1247580715 * npc.definitionId,
							-277137931 * LocalPlayerHolder.localPlayer.interactIndex, 27107337) + ChatTextStrings.openBracket + actionText
							+ 1247580715 * npc.definitionId + ChatTextStrings.closeBracket;
				}

				// The targeting entry needs hidden options on, no minimap, and bit 2 of
				// BitMasks.flags. The type is looked up only when sharedCounter is not -1. The
				// entry is added when there is no type, or when the definition's action value
				// differs from the type's count.
				if (client.showHiddenOptions && !isMinimap) {
					TypeDefinition typeDef = null;
					if (-1 != -1205194385 * MouseState.sharedCounter) {
						typeDef = (TypeDefinition) Cache.typeCache.get(-1205194385 * MouseState.sharedCounter, 95232932);
					}
					if ((BitMasks.flags * 146582973 & 2) != 0) {
						if (typeDef == null
								|| definition.getActionValue(-1205194385 * MouseState.sharedCounter, typeDef.count * 213104173,
								(byte) 1) != typeDef.count * 213104173) {
							LocalPlayerHolder.addMenuEntry(client.targetVerb,
									client.targetName + " " + ChatTextStrings.arrow + " "
											+ ColourMarker.colourTag(16776960, -171808466) + name, -1601236087 * ClientUtil.pendingCount,
									8, -1, -1633046203 * npc.index, 0, 0, true,
									false, npc.index * -1633046203, false,
									-282344653);
						}
					}
				}

				if (!isMinimap) {
					String[] entries = definition.menuActions;
					// Sorting replaces the array before the null check, so a null result skips
					// both passes.
					if (client.showSortedMenu) {
						entries = BitMasks.prefixIndexedStrings(entries, 775394714);
					}
					if (entries != null) {
						for (int actionIndex = entries.length - 1; actionIndex >= 0; actionIndex--) {
							// An action qualifies if it is non-null and its bit in extraState is
							// clear. It must also come from a definition with menuType 0, or
							// differ (ignoring case) from both the Use and Cancel option texts.
							if (entries[actionIndex] != null
									&& (npc.extraState * 336504941 & 1 << actionIndex) == 0
									&& (definition.menuType == 0
											|| !entries[actionIndex].equalsIgnoreCase(
													OptionText.optionUse.getText(Language.currentLanguage, 751879949))
													&& !entries[actionIndex].equalsIgnoreCase(OptionText.optionCancel
															.getText(Language.currentLanguage, 2093097367)))) {
								int menuType = 0;
								int colour = client.defaultColour * 1976271529;
								// Indices 0 to 4 map to types 9 to 13, index 5 maps to 1003, and
								// any higher index keeps type 0.
								if (actionIndex == 0) {
									menuType = 9;
								}
								if (actionIndex == 1) {
									menuType = 10;
								}
								if (actionIndex == 2) {
									menuType = 11;
								}
								if (actionIndex == 3) {
									menuType = 12;
								}
								if (4 == actionIndex) {
									menuType = 13;
								}
								if (actionIndex == 5) {
									menuType = 1003;
								}
								// A menu flag of -1 keeps the default colour; any other value
								// replaces it.
								int override = definition.getMenuFlag(actionIndex, (byte) 19);
								if (-1 != override) {
									colour = override;
								}
								// An entry whose text is Use passes definition.priority where
								// other entries pass the colour.
								LocalPlayerHolder.addMenuEntry(entries[actionIndex],
										ColourMarker.colourTag(16776960, 869439086) + name,
										(entries[actionIndex].equalsIgnoreCase(
												OptionText.optionUse.getText(Language.currentLanguage, 1720017574)))
												? definition.priority * 1657512093 : colour,
										menuType, -1, -1633046203 * npc.index, 0, 0, true, false,
										npc.index * -1633046203, false, -300894368);
							}
						}

						// For menuType 1, a second pass in ascending order adds only the Use and
						// Cancel actions that the first pass excluded.
						if (1 == definition.menuType) {
							for (int actionIndex = 0; actionIndex < entries.length; actionIndex++) {
								if (entries[actionIndex] != null
										&& (336504941 * npc.extraState & 1 << actionIndex) == 0
										&& (entries[actionIndex].equalsIgnoreCase(
										OptionText.optionUse.getText(Language.currentLanguage, 1054006500))
										|| entries[actionIndex].equalsIgnoreCase(OptionText.optionCancel
										.getText(Language.currentLanguage, 2088900530)))) {
									short priority = 0;
									// When the NPC's definitionId exceeds the local player's
									// interactIndex, 2000 is added to a nonzero type; for example,
									// index 1 gives 10 + 2000 = 2010.
									if (npc.definitionId * 1247580715 > -277137931
											* LocalPlayerHolder.localPlayer.interactIndex) {
										priority = 2000;
									}
									short menuType = 0;
									int colour = 1976271529 * client.defaultColour;
									if (actionIndex == 0) {
										menuType = 9;
									}
									if (actionIndex == 1) {
										menuType = 10;
									}
									if (actionIndex == 2) {
										menuType = 11;
									}
									if (3 == actionIndex) {
										menuType = 12;
									}
									if (actionIndex == 4) {
										menuType = 13;
									}
									if (5 == actionIndex) {
										menuType = 1003;
									}
									if (menuType != 0) {
										menuType += priority;
									}
									int colour2 = definition.getMenuFlag(actionIndex, (byte) 19);
									if (colour2 != -1) {
										colour = colour2;
									}
									LocalPlayerHolder.addMenuEntry(entries[actionIndex],
											ColourMarker.colourTag(16776960, -150521120) + name,
											(entries[actionIndex].equalsIgnoreCase(
													OptionText.optionUse.getText(Language.currentLanguage, 1968298995)))
													? definition.priority * 1657512093 : colour,
											menuType, -1, npc.index * -1633046203, 0, 0,
											true, false, -1633046203 * npc.index, false,
											-1144822225);
								}
							}
						}
					}
				}
			}
		}
	}
}

/**
 * Keeps NamedNode objects reachable in two ways: by integer id through the nodes array, and by
 * name through a hash table keyed with the KeyMapper. putNode fills both, rejects a name already
 * bound to another id, and grows both structures to a power of two when the id lies past the end.
 * findNode walks a hash bucket and compares names, while the three removal methods unlink a node
 * and clear its array slot. The class also carries static client helpers that release scene tile
 * objects once, pop a script stack value, flush a pending update and build right-click menu
 * entries for a player.
 */
public class NamedNodeCache {

	/**
	 * Turns a name into the long key used both when inserting into the table and when looking a
	 * name up, so both paths must use this same mapper.
	 */
	KeyMapper hasher;

	ParamMap table;

	/**
	 * Indexed directly by id; its length is always a power of two because the constructor and
	 * putNode only ever double it.
	 */
	NamedNode[] nodes;

	public NamedNodeCache(int capacity, KeyMapper hasher) {
		int mask;
		// round the capacity up to the next power of two
		for (mask = 1; mask < capacity; mask += mask) {
			;
		}

		this.table = new ParamMap(mask);
		this.nodes = new NamedNode[mask];
		this.hasher = hasher;
	}

	public NamedNode getNode(int id, short garbage) {
		// An id past the end yields null rather than an exception, but a negative id still throws
		// ArrayIndexOutOfBoundsException.
		if (id >= this.nodes.length) {
			return null;
		} else {
			return this.nodes[id];
		}
	}

	public void putNode(int id, String name, NamedNode node, int garbage) {
		NamedNode existing = this.findNode(name, 1118459683);
		// The existing node's stored id is read through the 1809616327 multiplier before it is
		// compared with the caller's id. Re-putting the same name under the same id is allowed,
		// and the old entry is then replaced.
		if (existing != null && id != existing.id * 1809616327) {
			throw new IllegalArgumentException(name);
		} else {
			// Clears any node already at this id, so the slot and its table entry are not left
			// pointing at the old node. When the id is beyond the array this does nothing.
			this.removeNode(id, -1945538422);
			if (id >= this.nodes.length) {
				// grow to a power of two large enough for the id and rebuild the hash table
				int newCapacity;
				// Doubles the current length until it exceeds the id; for example, length 8 and id
				// 20 gives 16 and then 32.
				for (newCapacity = this.nodes.length; id >= newCapacity; newCapacity += newCapacity) {
					;
				}

				this.table = new ParamMap(newCapacity);

				int i;
				for (i = 0; i < this.nodes.length; ++i) {
					NamedNode existingNode = this.nodes[i];
					if (existingNode != null) {
						// The new table starts empty, so every surviving node is re-inserted under
						// its stored key before the array is copied across.
						this.table.put(existingNode, existingNode.key * -2329590788501447949L);
					}
				}

				NamedNode[] row = new NamedNode[newCapacity];

				for (i = 0; i < this.nodes.length; ++i) {
					row[i] = this.nodes[i];
				}

				this.nodes = row;
			}

			node.id = 1722229751 * id;
			node.name = name;
			// The new node is hashed from its name, which is the same key findNode computes, so
			// the two must agree.
			this.table.put(node, this.hasher.hash(name, (short) -3520));
			this.nodes[id] = node;
		}
	}

	void removeNode(int id, int garbage) {
		NamedNode node = this.getNode(id, (short) 3352);
		if (node != null) {
			node.unlink((short) -24182);
			// The slot is found from the node's own stored id, not the argument; the two match
			// only when the node was placed by putNode.
			this.nodes[node.id * 1809616327] = null;
		}

	}

	void removeNodeAt(int id) {
		NamedNode node = this.getNode(id, (short) 3352);
		if (node != null) {
			// Performs the same steps as removeNode.
			node.unlink((short) -25044);
			this.nodes[node.id * 1809616327] = null;
		}

	}

	public NamedNode findNode(String name, int garbage) {
		long hash = this.hasher.hash(name, (short) -23371);
		NamedNode node = (NamedNode) this.table.get(hash);

		// walk the bucket, since different names may share a hash
		while (node != null) {
			// Equal hashes do not mean equal names, so each candidate is checked by string
			// equality; an empty bucket or no match returns null.
			if (node.name.equals(name)) {
				return node;
			}

			node = (NamedNode) this.table.getNext((short) -26261);
		}

		return null;
	}

	void clearNode(int id) {
		NamedNode node = this.getNode(id, (short) 3352);
		if (node != null) {
			node.unlink((short) -4061);
			this.nodes[node.id * 1809616327] = null;
		}

	}

	public static void preloadRegionData(int garbage) {
		// The flag is set only after both arrays of scene 0 are released, so later calls skip the
		// work. The secondary array is optional and is released only when present.
		if (!MapRegionTools.tileObjectsReleased) {
			MiscUtilities.releaseTileObjects(client.sceneLoader.getScene((byte) 0).tiles, 772423540);
			if (client.sceneLoader.getScene((byte) 0).secondaryTileObjects != null) {
				MiscUtilities.releaseTileObjects(client.sceneLoader.getScene((byte) 0).secondaryTileObjects, -69108115);
			}

			MapRegionTools.tileObjectsReleased = true;
		}

	}

	static final void popAndInvokeLookup(ScriptState scriptState, byte garbage) {
		// The encoded stack size is decremented, and the value at the new top index is handed to
		// the overlay manager, popping it in one step.
		ArchiveIndexLoader.overlayManager.addSpriteDefault(scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783], (byte) 87);
	}

	static final void flushPendingUpdate(ScriptState scriptState, byte garbage) {
		// The update flag is not cleared here, so each call made while it stays set invokes CALL_2
		// again.
		if (client.updatePending) {
			JsCallType.CALL_2.invokeSafely(-186167253);
		}

	}

	static void addPlayerMenuOptions(Player player, boolean infoOnly, byte garbage) {
		// No entries are added once the menu holds 405 or more.
		if (ContextMenu.entryCount * 1319378955 < 405) {
			String text;
			if (player == LocalPlayerHolder.localPlayer) {
				// For the local player, only a self-target entry of type 16 can be added, and only
				// in target mode with bit 16 of the flags set.
				if (client.targetMode && (BitMasks.flags * 146582973 & 16) != 0) {
					LocalPlayerHolder.addMenuEntry(client.targetVerb, client.targetName + " " + ChatTextStrings.arrow + " " + ColourMarker.colourTag(16777215, -194452073) + OptionText.selfTargetText.getText(Language.currentLanguage, 2101223484), ClientUtil.pendingCount * -1601236087, 16, -1, 0L, 0, 0, true, false, -1633046203 * player.index, false, -1643004328);
				}
			} else {
				if (player.targetIndex * -563799389 == 0) {
					boolean showLevelColour = true;
					// When both players have a hitDelay, the smaller one is the range. For
					// example, delays 10 and 15 give a range of 10, and interactIndex 50 against
					// 65 differs by 15, which is over 10, so the plain 16777215 tag replaces the
					// delta colour.
					if (LocalPlayerHolder.localPlayer.hitDelay * -760211483 != -1 && -760211483 * player.hitDelay != -1) {
						int minRange;
						if (LocalPlayerHolder.localPlayer.hitDelay * -760211483 < player.hitDelay * -760211483) {
							minRange = LocalPlayerHolder.localPlayer.hitDelay * -760211483;
						} else {
							minRange = player.hitDelay * -760211483;
						}

						int levelDifference = -277137931 * LocalPlayerHolder.localPlayer.interactIndex - player.interactIndex * -277137931;
						if (levelDifference < 0) {
							levelDifference = -levelDifference;
						}

						if (levelDifference > minRange) {
							showLevelColour = false;
						}
					}

					String levelLabel = client.config == ClientConfig.CONFIG_B ? OptionText.alternateLevelText.getText(Language.currentLanguage, 741596045) : OptionText.levelText.getText(Language.currentLanguage, 1332204276);

					if (player.interactIndex * -277137931 >= player.interactTick * -1716203719) {
						text = player.getDisplayName(true, 901485444) + (showLevelColour ? EventChannel.colorForDelta(player.interactIndex * -277137931, LocalPlayerHolder.localPlayer.interactIndex * -277137931, -1414425417) : ColourMarker.colourTag(16777215, 32605197)) + ChatTextStrings.openBracket + levelLabel + -277137931 * player.interactIndex + ChatTextStrings.closeBracket;
					} else {
						// When interactTick exceeds interactIndex, the surplus is shown after a
						// plus sign; for example, 70 and 85 give "70+15" inside the brackets.
						text = player.getDisplayName(true, 417114977) + (showLevelColour ? EventChannel.colorForDelta(player.interactIndex * -277137931, -277137931 * LocalPlayerHolder.localPlayer.interactIndex, 1029581576) : ColourMarker.colourTag(16777215, 656239493)) + ChatTextStrings.openBracket + levelLabel + player.interactIndex * -277137931 + "+" + (player.interactTick * -1716203719 - player.interactIndex * -277137931) + ChatTextStrings.closeBracket;
					}
				} else if (-563799389 * player.targetIndex == -1) {
					text = player.getDisplayName(true, 2030058206);
				} else {
					text = player.getDisplayName(true, 1932818939) + ChatTextStrings.openBracket + OptionText.skillText.getText(Language.currentLanguage, 1162191737) + player.targetIndex * -563799389 + ChatTextStrings.closeBracket;
				}

				// a transformed player may show the definition's name instead of its own
				boolean nameOverridden = false;
				// A rootId other than -1 points at a definition whose name replaces the label when
				// replacesName is set. A level bracket is appended only when the definition id is
				// non-zero.
				if (player.appearance != null && 439660771 * player.appearance.rootId != -1) {
					NpcDefinition definition = (NpcDefinition) NpcTypes.loader.get(player.appearance.rootId * 439660771, -1254633798);
					if (definition.replacesName) {
						nameOverridden = true;
						text = ((NpcDefinition) NpcTypes.loader.get(439660771 * player.appearance.rootId, 500169321)).name;
						if (2118497893 * definition.id != 0) {
							String definitionLevelLabel = ClientConfig.CONFIG_B == client.config ? OptionText.alternateLevelText.getText(Language.currentLanguage, 1582723971) : OptionText.levelText.getText(Language.currentLanguage, 1783640010);
							text = text + EventChannel.colorForDelta(2118497893 * definition.id, LocalPlayerHolder.localPlayer.interactIndex * -277137931, -338349306) + ChatTextStrings.openBracket + definitionLevelLabel + 2118497893 * definition.id + ChatTextStrings.closeBracket;
						}
					}
				}

				// The target entry uses type 15 and needs bit 8 of the flags; an infoOnly call
				// never adds it.
				if (client.targetMode && !infoOnly && (BitMasks.flags * 146582973 & 8) != 0) {
					LocalPlayerHolder.addMenuEntry(client.targetVerb, client.targetName + " " + ChatTextStrings.arrow + " " + ColourMarker.colourTag(16777215, 913901074) + text, ClientUtil.pendingCount * -1601236087, 15, -1, player.index * -1633046203, 0, 0, true, false, -1633046203 * player.index, false, -1350725720);
				}

				if (!infoOnly) {
					// All eight option slots are scanned from 7 down to 0, and empty slots are
					// skipped.
					for (int optionIndex = 7; optionIndex >= 0; --optionIndex) {
						if (client.playerOptions[optionIndex] != null) {
							short priorityBonus = 0;
							// Under CONFIG_A, the primary option gains 2000 for a higher-levelled
							// player. If both effectCounts are non-zero, equality alone then
							// decides between 2000 and 0; otherwise highlighted forces 2000.
							if (ClientConfig.CONFIG_A == client.config && client.playerOptions[optionIndex].equalsIgnoreCase(OptionText.primaryOptionText.getText(Language.currentLanguage, 1601423286))) {
								if (client.prioritiseHigherLevels && -277137931 * player.interactIndex > -277137931 * LocalPlayerHolder.localPlayer.interactIndex) {
									priorityBonus = 2000;
								}

								if (LocalPlayerHolder.localPlayer.effectCount * 548889835 != 0 && 548889835 * player.effectCount != 0) {
									if (player.effectCount * 548889835 == 548889835 * LocalPlayerHolder.localPlayer.effectCount) {
										priorityBonus = 2000;
									} else {
										priorityBonus = 0;
									}
								} else if (player.highlighted) {
									priorityBonus = 2000;
								}
							} else if (client.playerOptionPriority[optionIndex]) {
								priorityBonus = 2000;
							}

							short type = (short) (client.playerOptionTypes[optionIndex] + priorityBonus);
							// A cursor of -1 in the slot falls back to the client's default colour
							// value.
							int cursor = client.playerOptionCursors[optionIndex] != -1 ? client.playerOptionCursors[optionIndex] : 1976271529 * client.defaultColour;
							int colour = nameOverridden ? 16776960 : 16777215;

							LocalPlayerHolder.addMenuEntry(client.playerOptions[optionIndex], ColourMarker.colourTag(colour, 1604323021) + text, cursor, type, -1, player.index * -1633046203, 0, 0, true, false, player.index * -1633046203, false, -2041943117);
						}
					}
				} else if (!nameOverridden) {
					// In infoOnly mode, a single entry is added with the 13421772-tagged label as
					// its option and an empty target, unless a definition name took over the
					// label.
					LocalPlayerHolder.addMenuEntry(ColourMarker.colourTag(13421772, 1655315239) + text, "", -1, -1, 0, 0L, 0, 0, false, true, -1633046203 * player.index, false, -803410650);
				}

				if (!infoOnly && !nameOverridden) {
					// The first queued entry whose decoded slot is 23 has its name replaced with
					// the white-tagged label, and the method returns straight away, so later
					// matches stay untouched.
					for (QueuedEntry entry = (QueuedEntry) ContextMenu.entries.first((short) -6132); entry != null; entry = (QueuedEntry) ContextMenu.entries.next((byte) 5)) {
						if (23 == -159648571 * entry.slot) {
							entry.name = ColourMarker.colourTag(16777215, 463510125) + text;
							return;
						}
					}

				}
			}
		}
	}
}

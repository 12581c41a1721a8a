/**
 * A loading-screen element that draws one sprite from an archive at a spot taken from its layout.
 * Each load hook (initialize, prepare, load, reload) fetches the sprite by the layout's sprite id,
 * and each readiness check asks whether that archive group is loaded. The draw methods read the
 * sprite's size, so a load hook must run before any of them. Drawing happens only when visible is
 * true and places the sprite by the layout's alignment against the client screen size plus the
 * layout offset. Static helpers push a settings flag onto a script stack, apply queued spot
 * animations to an entity and send a channel member action packet.
 */
public class ElementFollower implements LoadingScreenElement {
	Sprite sprite;
	ArchiveCache archive;
	LayoutBase widgetLayout;
	
	@Override
	public void initialize(int dummy) {
		sprite = AnimationSet.loadSprite(archive, 1714799181 * widgetLayout.spriteId, (byte) 1);
	}

	@Override
	public void draw(boolean visible, byte dummy) {
		if (visible) {
			// Alignment places the sprite's own width within the screen width; the layout offset
			// is then added, shifting the sprite from that aligned spot.
			int x = -1878303181 * widgetLayout.offsetX + widgetLayout.horizontalAlignment
					.alignX(sprite.getWidth(), client.screenWidth * -1537057099, (byte) -59);
			int y = -308530649 * widgetLayout.offsetY + widgetLayout.verticalAlignment
					.alignY(sprite.getHeight(), -1041801451 * client.screenHeight, (byte) 4);
			sprite.draw(x, y);
		}
	}

	ElementFollower(ArchiveCache archivecache, LayoutBase widgetlayout) {
		archive = archivecache;
		widgetLayout = widgetlayout;
	}

	/**
	 * isReady, isLoaded, isAvailable and isComplete all ask the archive whether the sprite's group
	 * is loaded and differ only in the trailing constant they pass.
	 */
	@Override
	public boolean isReady(byte dummy) {
		return archive.isGroupLoaded(1714799181 * widgetLayout.spriteId, -1987153090);
	}

	@Override
	public void render(boolean visible) {
		// render and paint repeat draw's placement step for step.
		if (visible) {
			int x = -1878303181 * widgetLayout.offsetX + widgetLayout.horizontalAlignment
					.alignX(sprite.getWidth(), client.screenWidth * -1537057099, (byte) -55);
			int y = -308530649 * widgetLayout.offsetY + widgetLayout.verticalAlignment
					.alignY(sprite.getHeight(), -1041801451 * client.screenHeight, (byte) 4);
			sprite.draw(x, y);
		}
	}

	@Override
	public void paint(boolean visible) {
		if (visible) {
			int x = -1878303181 * widgetLayout.offsetX + widgetLayout.horizontalAlignment
					.alignX(sprite.getWidth(), client.screenWidth * -1537057099, (byte) -13);
			int y = -308530649 * widgetLayout.offsetY + widgetLayout.verticalAlignment
					.alignY(sprite.getHeight(), -1041801451 * client.screenHeight, (byte) 4);
			sprite.draw(x, y);
		}
	}

	@Override
	public void prepare() {
		sprite = AnimationSet.loadSprite(archive, 1714799181 * widgetLayout.spriteId, (byte) 1);
	}

	@Override
	public void load() {
		sprite = AnimationSet.loadSprite(archive, 1714799181 * widgetLayout.spriteId, (byte) 1);
	}

	@Override
	public void reload() {
		sprite = AnimationSet.loadSprite(archive, 1714799181 * widgetLayout.spriteId, (byte) 1);
	}

	@Override
	public boolean isLoaded() {
		return archive.isGroupLoaded(1714799181 * widgetLayout.spriteId, -1854469870);
	}

	@Override
	public boolean isAvailable() {
		return archive.isGroupLoaded(1714799181 * widgetLayout.spriteId, -1884996890);
	}

	@Override
	public boolean isComplete() {
		return archive.isGroupLoaded(1714799181 * widgetLayout.spriteId, -1869536456);
	}

	static final void pushFlagState(ScriptState scriptstate, byte dummy) {
		// Pops the top int as a selector: 0, 1 and 2 push flagA, flagB or flagC back as 1 or 0, so
		// the stack ends the same size it started, and any other value throws.
		int state = scriptstate.intStack[(scriptstate.intStackSize -= 201091009) * -40654783];
		if (state == 0)
			scriptstate.intStack[(scriptstate.intStackSize += 201091009) * -40654783 - 1] = (MapSettings.flagA
					? 1
					: 0);
		else if (state == 1)
			scriptstate.intStack[(scriptstate.intStackSize += 201091009) * -40654783 - 1] = (MapSettings.flagB
					? 1
					: 0);
		else if (state == 2)
			scriptstate.intStack[(scriptstate.intStackSize += 201091009) * -40654783
					- 1] = MapSettings.flagC ? 1 : 0;
		else
			throw new RuntimeException();
	}

	public static void updateSpotAnimations(PathingEntity entity, int[] ids, int[] delays, int[] slotMasks,
			int dummy) {
		// The three arrays are read in step by index, so delays and slotMasks must be at least as
		// long as ids.
		for (int index = 0; index < ids.length; index++) {
			int id = ids[index];
			int mask = slotMasks[index];
			int delay = delays[index];
			// each set bit of the mask selects one spot animation slot
			for (int slot = 0; mask != 0 && slot < entity.queuedAnimators.length; slot++, mask >>>= 1) {
				if ((mask & 1) != 0) {
					// An id of -1 clears every slot its mask selects.
					if (id == -1) {
						entity.queuedAnimators[slot] = null;
					} else {
						EntityDefinition spotAnimType = (EntityDefinition) EntryTable.bundle.lookup(id, 415444851);
						// contrast decides what happens when a slot already plays this same id: 0
						// clears it, 1 rewinds it and sets the new delay, 2 resets its loop count.
						// A different id replaces the current one only if the new type's resizeY
						// is at least the current sequence's.
						int tintMode = spotAnimType.contrast * -223104477;
						VariantSequencePlayer actor = entity.queuedAnimators[slot];
						if (actor != null && actor.hasSequenceC(1322031202)) {
							if (id == actor.getSequenceId(-2122488292)) {
								if (tintMode == 0) {
									entity.queuedAnimators[slot] = null;
									actor = null;
								} else if (tintMode == 1) {
									actor.rewind(1161269378);
									actor.variantIndex = 900384649 * delay;
								} else if (tintMode == 2) {
									actor.resetLoopCountAlt(-76009918);
								}
							} else if (1440274659 * spotAnimType.resizeY
									>= actor.getSequenceDefinition(-1694145529).resizeY * 1440274659) {
								entity.queuedAnimators[slot] = null;
								actor = null;
							}
						}
						// A fresh player is made when the slot was cleared above, was empty, or
						// fails hasSequenceC; modes 1 and 2 keep the old player only while
						// hasSequenceC still holds.
						if (actor == null || !actor.hasSequenceC(1366464160)) {
							actor = entity.queuedAnimators[slot] = new VariantSequencePlayer(entity);
							actor.setSequenceDefault(id, (byte) -11);
							actor.variantIndex = delay * 900384649;
						}
					}
				}
			}
		}
	}

	public static final void sendMemberAction(boolean alternate, int memberIndex, byte dummy) {
		NamedEntryList channel
			= alternate ? ChannelHolder.alternateChannel : ChannelRegistry.mainChannel;
		// A missing channel, an index outside the member count or a member whose flag is not -1
		// sends nothing.
		if (null != channel) {
			if (memberIndex >= 0 && memberIndex < channel.count * 1754263655) {
				CharacterFilter member = channel.entries[memberIndex];
				if (-1 == member.flag) {
					String string = member.name;
					PacketWriter writer
						= ArchiveIndex.getPacketWriter((byte) 33);
					OutgoingPacket packet
						= (PacketFactory.createPacket
						(PacketType.memberAction,
							writer.keyProvider, 852043838));
					// The first byte is the payload size: one byte for the alternate flag, two for
					// the index, plus lengthWithTerminator of the name; if that returns 5, the
					// byte written is 8.
					packet.buffer
						.writeByte
						((3
							+ (ArchiveDefinitionSource.lengthWithTerminator
							(string, (byte) -126))),
						 (byte) -102);
					packet.buffer
						.writeByte(alternate ? 1 : 0, (byte) -1);
					packet.buffer
						.writeShort(memberIndex, -1490113348);
					packet.buffer
						.writeString(string, -1054474757);
					writer.queuePacket(packet, (byte) 117);
				}
			}
		}
	}

	public static int getCycleCount(int dummy) {
		return 390719905 * EffectManager.detailLevel;
	}
}

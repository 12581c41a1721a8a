/**
 * Builds the display element that matches a source's channel, and holds two static script and
 * network helpers. create asks the source for its channel and compares it by identity against the
 * known Channel constants. It casts the source to the class that branch needs and passes
 * primaryCache, and often secondaryCache, to the element. A null source or an unmatched channel
 * gives null, and a source of the wrong class for its channel throws ClassCastException. Palettes
 * share one CameraTarget, which getCameraTarget builds on first use. setStringScriptValueB stores
 * parsed script arguments on an ObjectDefinition, and sendFilterUpdate queues a FILTER_UPDATE
 * packet for one entry of ChannelRegistry.mainChannel.
 */
public class BufferGroupFactory {

	ArchiveCache primaryCache;
	ArchiveCache secondaryCache;
	CameraTarget cameraTarget;

	public BufferGroup create(ChannelSource channelSource, int i) {
		if(channelSource == null) {
			return null;
		}
		Channel channel = channelSource.getChannel(-1304676369);
		if(Channel.CHANNEL_NULL == channel) {
			// NullElement is the only matched branch that gets neither cache.
			return new NullElement((ModeHolder) channelSource);
		} else if(channel == Channel.CHANNEL_PALETTE) {
			// Palette is the only branch that uses getCameraTarget, so every palette this factory
			// makes shares the same CameraTarget instance.
			return new Palette(getCameraTarget((byte) 28), (LocationSpawn) channelSource);
		} else if(channel == Channel.CHANNEL_FOLLOWER) {
			return new ElementFollower(primaryCache, (LayoutBase) channelSource);
		} else if(channel == Channel.CHANNEL_FOLLOWER_SUB) {
			return new RotatingElementFollower(primaryCache, (PlacedLayout) channelSource);
		} else if(Channel.CHANNEL_TYPE_2 == channel) {
			return new OutlineBarElement(primaryCache, secondaryCache, (OutlineBarConfig) channelSource);
		} else if(channel == Channel.CHANNEL_TYPE_3) {
			return new SpriteBarElement(primaryCache, secondaryCache, (SpriteBarConfig) channelSource);
		} else if(channel == Channel.CHANNEL_TYPE_1) {
			return new ColourBarElement(primaryCache, secondaryCache, (ObjectDescriptorSub) channelSource);
		} else if(channel == Channel.CHANNEL_TRIGGER) {
			return new ModelTrigger(primaryCache, secondaryCache, (FrameFactory) channelSource);
		} else if(Channel.CHANNEL_VIEW == channel) {
			return new MediaPlayerView(primaryCache, (ConstantModeSource) channelSource);
		} else if(channel == Channel.CHANNEL_TYPE_1_1) {
			return new ExtendedColourBarElement(primaryCache, secondaryCache, (ExtendedWidgetTemplate) channelSource);
		} else if(Channel.CHANNEL_TEXT == channel) {
			return new TextEncoder(primaryCache, secondaryCache, (SceneLayer) channelSource);
		} else {
			return null;
		}
	}

	/**
	 * Creates the CameraTarget on the first call and returns that same instance on every later
	 * call.
	 */
	CameraTarget getCameraTarget(byte i) {
		if(cameraTarget == null) {
			cameraTarget = new CameraTarget();
		}
		return cameraTarget;
	}

	/**
	 * cameraTarget stays null here and is filled in the first time getCameraTarget runs.
	 */
	public BufferGroupFactory(ArchiveCache primaryCache, ArchiveCache secondaryCache) {
		this.primaryCache = primaryCache;
		this.secondaryCache = secondaryCache;
	}

	/**
	 * Builds a new three-element array on each call, in the order TYPE_A, TYPE_B, TYPE_C.
	 */
	public static ColourUtil[] defaultTypes(int i) {
		return new ColourUtil[] { ColourUtil.TYPE_A, ColourUtil.TYPE_B, ColourUtil.TYPE_C };
	}

	static final void setStringScriptValueB(ObjectDefinition opType, ComponentArray component, ScriptState scriptengine, short i) {
		// Takes the string at the stack slot given by the updated objectStackSize.
		String stringValue = (String) scriptengine.objectStack[(scriptengine.objectStackSize -= 1516150619) * -1930397485];
		if(ScriptStackOps.popIntArray(stringValue, scriptengine, 889576067) != null) {
			// When popIntArray returns non-null, the last character is dropped, so "abc" becomes
			// "ab"; an empty string would throw StringIndexOutOfBoundsException here.
			stringValue = stringValue.substring(0, stringValue.length() - 1);
		}
		opType.scriptValueB = ArgParamNode.parseStringArgs(stringValue, scriptengine, 65280);
		// The parsed arguments go into scriptValueB, and scriptFlag is set whether or not the trim
		// happened.
		opType.scriptFlag = true;
	}

	public static final void sendFilterUpdate(int i, byte dummy) {
		// Does nothing when mainChannel is null or i falls outside the scaled entry count.
		if(ChannelRegistry.mainChannel != null && i >= 0 && i < 1754263655 * ChannelRegistry.mainChannel.count) {
			CharacterFilter characterFilter = ChannelRegistry.mainChannel.entries[i];
			// Only entries whose flag is -1 produce a packet.
			if(characterFilter.flag == -1) {
				PacketWriter terminated = ArchiveIndex.getPacketWriter((byte) 21);
				OutgoingPacket outgoing = PacketFactory.createPacket(PacketType.FILTER_UPDATE, terminated.keyProvider, 852043838);
				// The size counts the name with its terminator, plus 4.
				outgoing.buffer.writeHeader(4 + ArchiveDefinitionSource.lengthWithTerminator(characterFilter.name, (byte) -82), (byte) -62);
				outgoing.buffer.writeInt(i, 1076793294);
				outgoing.buffer.writeString(characterFilter.name, -1054474757);
				// The packet is queued on the same writer whose keyProvider was used to create it.
				terminated.queuePacket(outgoing, (byte) 88);
			}
		}
	}
}

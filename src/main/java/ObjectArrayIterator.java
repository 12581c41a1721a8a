/*
 * Iterates over a LazyEntryTable's entries array by position: each next-style method advances
 * index and returns the element just passed, and each has-style method compares index with the
 * array length. Removal is not supported. Static helpers handle a component dispatch from a script
 * cursor, an object spawn that falls back to a queued sprite, a fade step, a selection packet sent
 * on the main channel, and noise interpolation over a grid.
 */
import java.util.Iterator;

class ObjectArrayIterator implements Iterator {
	LazyEntryTable table;
	/**
	 * Starts at 0, so iteration begins at the first entry; null entries are returned as they are.
	 */
	int index;
	public static SharedHelper sharedHelper;

	/** The loc definitions archive, opened in the create-assets phase; both loc stores read it. */
	public static ArchiveCache archiveA;

	public void unsupportedOperation() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object next() {
		// There is no bounds check here, so calling this past the end throws
		// ArrayIndexOutOfBoundsException; callers check hasNext first.
		return this.table.entries[(this.index += 1324586017) * -1600065567 - 1];
	}

	public Object nextElement() {
		return this.table.entries[(this.index += 1324586017) * -1600065567 - 1];
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	public boolean hasMoreElements() {
		if (this.index * -1600065567 < this.table.entries.length) {
			return true;
		}
		return false;
	}

	public boolean hasRemaining() {
		if (this.index * -1600065567 < this.table.entries.length) {
			return true;
		}
		return false;
	}

	ObjectArrayIterator(LazyEntryTable table) {
		this.table = table;
	}

	public Object nextEntry() {
		return this.table.entries[(this.index += 1324586017) * -1600065567 - 1];
	}

	public Object nextValue() {
		return this.table.entries[(this.index += 1324586017) * -1600065567 - 1];
	}

	@Override
	public boolean hasNext() {
		if (this.index * -1600065567 < this.table.entries.length) {
			return true;
		}
		return false;
	}

	static final void dispatchComponent(ScriptState scriptState, int bogus) {
		// useSecondaryCursor picks which cursor supplies both the definition and its components.
		LocationCursor locationCursor = scriptState.useSecondaryCursor ? scriptState.secondaryCursor : scriptState.primaryCursor;
		ObjectDefinition objectDefinition = locationCursor.definition;
		ComponentArray componentArray = locationCursor.components;
		ComponentDispatcher.applyComponent(objectDefinition, componentArray, scriptState, -502648467);
	}

	static void sendObjectSpawn(RenderContext renderContext, ObjectDefinition objectDefinition, int bogus) {
		// A null result from building the model layer means it could not be built yet.
		boolean bool = CacheHolder.itemDefinitions.buildModelLayer(renderContext,
				1405041399 * objectDefinition.valueX, -1832157265 * objectDefinition.valueY,
				-597146297 * objectDefinition.sizeXB,
				0xff000000 | 930062353 * objectDefinition.sizeXC,
				-922692917 * objectDefinition.valueW,
				objectDefinition.enabled ? LocalPlayerHolder.localPlayer.appearance : null, (byte) 0) == null;
		if (bool) {
			// The sprite repeats the same arguments, so it can be built later and the loc marked
			// as seen.
			RenderCache.spriteQueue.add(
					(new QueuedSprite(1405041399 * objectDefinition.valueX, -1832157265 * objectDefinition.valueY,
							-597146297 * objectDefinition.sizeXB,
							0xff000000 | objectDefinition.sizeXC * 930062353,
							-922692917 * objectDefinition.valueW, objectDefinition.enabled)),
					(byte) 3);
			PlayerVarTypeLoader.markSeenLoc(objectDefinition, (short) 492);
		}
	}

	static final void fadeOut(ScriptState scriptState, byte bogus) {
		// Delegates so that the one-shot fadeStarted guard also applies to scripts.
		ClientActionHelper.setFadeTarget(660837170);
	}

	public static final void sendSelectionPacket(int index, boolean disabled, byte junk) {
		// An index outside 0 to count-1, or no main channel, means nothing is sent.
		if (ChannelRegistry.mainChannel != null && index >= 0 && index < ChannelRegistry.mainChannel.count * 1754263655) {
			CharacterFilter filter = ChannelRegistry.mainChannel.entries[index];
			PacketWriter packetWriter = ArchiveIndex.getPacketWriter((byte) 97);
			OutgoingPacket packet = PacketFactory.createPacket(PacketType.selectionPacket, packetWriter.keyProvider, 852043838);
			// The size byte covers the 2-byte short and the 1-byte flag, plus the name with its
			// terminator, in the order written below.
			packet.buffer.writeByte(3 + ArchiveDefinitionSource.lengthWithTerminator(filter.name, (byte) -75), (byte) -3);
			packet.buffer.writeShort(index, 289810678);
			packet.buffer.writeByte(disabled ? 1 : 0, (byte) 99);
			packet.buffer.writeCString(filter.name, -1054474757);
			packetWriter.queuePacket(packet, (byte) 73);
		}
	}

	// Bilinear interpolation of the smoothed noise values at the four surrounding grid corners.
	static final int interpolateNoise(int x, int y, int scale, short junk) {
		int gridX = x / scale;
		// Masking by scale-1 equals x % scale only when scale is a power of two; for example x 37
		// and scale 8 give gridX 4 and fracX 5.
		int fracX = x & (-1 + scale);
		int gridY = y / scale;
		int fracY = y & (-1 + scale);

		int noise00 = NoiseGenerator.smoothedNoise(gridX, gridY, 224992538);
		int noise10 = NoiseGenerator.smoothedNoise(gridX + 1, gridY, -413003317);
		int noise01 = NoiseGenerator.smoothedNoise(gridX, gridY + 1, -1642749174);
		int noise11 = NoiseGenerator.smoothedNoise(gridX + 1, 1 + gridY, -28795050);

		// Interpolates along x on both rows first, then along y between the two rows.
		int interpTop = ObjectKind.interpolate(noise00, noise10, fracX, scale, -1421281782);
		int interpBottom = ObjectKind.interpolate(noise01, noise11, fracX, scale, -1421281782);
		int interpFinal = ObjectKind.interpolate(interpTop, interpBottom, fracY, scale, -1421281782);

		return interpFinal;
	}
}

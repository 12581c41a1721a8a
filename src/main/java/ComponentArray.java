/*
 * Wraps an array of ObjectDefinition elements whose ids share their upper 16 bits, and lets a
 * caller take a lazily made copy that then becomes the active array. The static helpers include
 * script ops that resolve a component from the state's cursor or push a playtime entry's level. A
 * writer encodes an iterable of ordinals as a length-prefixed bitmap in a PacketBuffer. Also here
 * are the context menu drawing routine and a chat log appender that timestamps each line, keeps a
 * bounded newest-first buffer and echoes lines to a log stream.
 */
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;

public class ComponentArray {
	public ObjectDefinition[] elements;
	/**
	 * Lazily made copy; once it is non-null, getActiveElements returns it in place of elements.
	 */
	ObjectDefinition[] elementsCopy;
	public boolean interactive;

	public ObjectDefinition getElement(int id, byte dummy) {
		// The upper 16 bits of an id select the array; all elements share them
		if (-612115075 * this.elements[0].ambientSeed >>> 16 != id >>> 16)
			throw new IllegalArgumentException();
		// Element 0 must exist and carry the group bits, and the low 16 bits index the array. For
		// example, id 0x00030007 returns elements[7] when element 0 is in group 3, and an index
		// past the end throws.
		return this.elements[id & 0xffff];
	}

	public ObjectDefinition[] copyElements(int dummy) {
		// Copied only once, so later calls return that same array; the copy holds the same element
		// objects as elements.
		if (this.elementsCopy == null) {
			int length = this.elements.length;
			this.elementsCopy = new ObjectDefinition[length];
			System.arraycopy(this.elements, 0, this.elementsCopy, 0, this.elements.length);
		}
		return this.elementsCopy;
	}

	ComponentArray(boolean bool, ObjectDefinition[] elements) {
		this.elements = elements;
		this.interactive = bool;
	}

	public ObjectDefinition[] getActiveElements(int dummy) {
		return this.elementsCopy == null ? this.elements : this.elementsCopy;
	}

	static final void runComponentScript(ScriptState scriptState, int dummy) {
		// Whichever cursor useSecondaryCursor selects supplies both the definition and its
		// component array.
		LocationCursor cachedInterface = scriptState.useSecondaryCursor ? scriptState.secondaryCursor : scriptState.primaryCursor;
		ObjectDefinition obj = cachedInterface.definition;
		ComponentArray components = cachedInterface.components;
		ComponentScriptHandler.runComponentOp(obj, components, scriptState, 1093408443);
	}

	static final void pushVarbitValue(ScriptState scriptState, int dummy) {
		// The index read from the stack is replaced in place by that playtime entry's level.
		final int idx = scriptState.intStack[(scriptState.intStackSize -= 201091009)
				* -40654783];
		scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783
				- 1] = PlaytimeNode.playtimeGroup.getEntryAt(idx,
						-2080457933).getLevel(1869369926);
	}

	public static void writeBitSet(Iterable entries, PacketBuffer buf, byte b) {
		// The count goes out first as a smart prefix; a count of 0 writes only that prefix and no
		// bitmap.
		final int count = Channel.countBitSetBytes(entries, 588429680);
		buf.writeSmart(count, (byte) 1);
		if (count != 0) {
			// Clear the bitmap bytes, then set one bit per entry ordinal
			for (int iter = 0; iter < count; iter++) {
				// Bytes are addressed from the current position without moving it, and clearing is
				// needed because bits are ORed in below, so leftover buffer contents would
				// otherwise survive.
				buf.data[iter + buf.position * -1980757211] = 0;
			}

			Iterator entryIter = entries.iterator();
			while (entryIter.hasNext()) {
				// Every entry must be an Identifiable, and ordinal / 8 must be below count. For
				// example, ordinal 10 sets bit 2 of byte 1.
				Identifiable entry = (Identifiable) entryIter.next();
				int ordinal = entry.getOrdinal();
				int byteIdx = ordinal / 8;
				buf.data[buf.position * -1980757211
						+ byteIdx] |= 1 << (ordinal & 7);
			}

			// Position advances only once, after every bit is set, so later writes follow the
			// bitmap.
			buf.position += count * 850991277;
		}
	}

	static void drawOverlays(RenderContext renderContext, byte dummy) {
		// One colour is shared by both boxes and both titles.
		final int color = -10660793;
		TextPacketEntry.drawBorderedRect(renderContext,
				-721971241 * ArchiveDefinitionSource.loadCount,
				2006302421 * MiscUtilities.sharedCounter,
				1392218829 * SharedCounterHolder.sharedCounter,
				ModelInfo.panelHeight * -524874939, color, -16777216, 231852098);
		// Titles sit 3 to the right of and 14 below the box's top left corner.
		LoginOpcodeType.font.drawString(OptionText.defaultText
				.getText(Language.currentLanguage, 1519829578),
				-721971241 * ArchiveDefinitionSource.loadCount + 3,
				14 + 2006302421 * MiscUtilities.sharedCounter, color, -1,
				1139830351);
		int xPos = CameraState.mouse.getX(-337624732);
		int yPos = CameraState.mouse.getY(12730089);
		if (!ContextMenu.useSubMenus) {
			QueuedEntry menuEntry = (QueuedEntry) ContextMenu.entries
					.first((short) -10081);

			// Ungrouped entries are drawn bottom-up
			for (int shownItem = 0; menuEntry != null; menuEntry = (QueuedEntry) ContextMenu.entries
					.next((byte) -101)) {
				// Example: with 3 entries and rowHeight 15, the first entry gets offset (3-1-0)*15
				// = 30 and the last gets 0, so the list order is reversed on screen.
				int top = 31
						+ MiscUtilities.sharedCounter * 2006302421
						+ (ContextMenu.entryCount * 1319378955 - 1 - shownItem)
								* (1518113259 * ContextMenu.rowHeight);
				BitField.drawMenuEntry(xPos, yPos, -721971241
						* ArchiveDefinitionSource.loadCount,
						MiscUtilities.sharedCounter * 2006302421,
						SharedCounterHolder.sharedCounter * 1392218829,
						-524874939 * ModelInfo.panelHeight, top, menuEntry,
						LoginOpcodeType.font, PacketSender.font,
						-1, -256, (byte) 2);
				shownItem++;
			}
		} else {
			int shownItem = 0;
			for (EntryGroup entry = (EntryGroup) ContextMenu.subMenuEntries
					.getFirst(-260013722); entry != null; entry = (EntryGroup) ContextMenu.subMenuEntries
					.nextNode(-1510217240)) {
				// Grouped rows run top-down: row n sits 31 plus n rowHeights below the menu's top.
				int entryPosY = 31 + 2006302421 * MiscUtilities.sharedCounter
						+ 1518113259 * ContextMenu.rowHeight * shownItem;
				// A group holding a single entry is drawn as that entry
				if (1 == entry.remainingTicks * 1904579651) {
					BitField.drawMenuEntry(xPos, yPos, -721971241
							* ArchiveDefinitionSource.loadCount,
							2006302421 * MiscUtilities.sharedCounter,
							SharedCounterHolder.sharedCounter * 1392218829,
							-524874939 * ModelInfo.panelHeight, entryPosY,
							(QueuedEntry) entry.queue
									.sentinel.next,
							LoginOpcodeType.font,
							PacketSender.font, -1, -256, (byte) 2);
				} else {
					// Larger groups are drawn as one row with hover text instead of their entries.
					MenuGroupRenderer.drawHoverText(
							xPos,
							yPos,
							-721971241 * ArchiveDefinitionSource.loadCount,
							2006302421 * MiscUtilities.sharedCounter,
							SharedCounterHolder.sharedCounter * 1392218829,
							-524874939 * ModelInfo.panelHeight, entryPosY, entry,
							LoginOpcodeType.font,
							PacketSender.font, -1, -256, (byte) 79);
				}
				++shownItem;
			}
			// An open sub menu gets its own box, title and rows, laid out top-down from its own
			// origin in the same way.
			if (ContextMenu.openSubMenu != null) {
				TextPacketEntry.drawBorderedRect(renderContext,
						-1732041205 * SubMenuBounds.subMenuX,
						VoiceHolder.voiceCount * 597047719,
						-1417185013 * ButtonState.boxWidth,
						555924119 * NextIndexHolder.nextIndex, color,
						-16777216, 3213810);
				LoginOpcodeType.font.drawString(
						ContextMenu.openSubMenu.name,
						-1732041205 * SubMenuBounds.subMenuX + 3, 14
								+ VoiceHolder.voiceCount * 597047719, color,
						-1, 1139830351);
				shownItem = 0;
				QueuedEntry subEntry = (QueuedEntry) ContextMenu.openSubMenu.queue
						.getFirst(-260013722);
				while (subEntry != null) {
					int subTop = 31
							+ VoiceHolder.voiceCount
							* 597047719
							+ shownItem * (1518113259 * ContextMenu.rowHeight);
					BitField.drawMenuEntry(xPos, yPos, -1732041205
							* SubMenuBounds.subMenuX,
							597047719 * VoiceHolder.voiceCount,
							-1417185013 * ButtonState.boxWidth,
							555924119 * NextIndexHolder.nextIndex,
							subTop, subEntry,
							LoginOpcodeType.font,
							PacketSender.font, -1, -256, (byte) 2);
					subEntry = (QueuedEntry) ContextMenu.openSubMenu.queue
							.nextNode(-984933017);
					shownItem++;
				}
			}
		}
	}

	public static int getMenuState(int i) {
		return -1110187621 * LoadProgress.loadCount;
	}

	public static void appendChatLog(String string, byte b_47_) {
		// The line buffer is created on first use by initMapLayout, which has to happen before the
		// shift below indexes it.
		if (ChatInput.lines == null) {
			ObjectDefinition2.initMapLayout((short) -18429);
		}
		client.calendar.setTime(new Date(ClockUtils
				.nowMillisWithSeed(2077222398)));
		int hours = client.calendar.get(11);
		int minutes = client.calendar.get(12);
		int seconds = client.calendar.get(13);
		// The time is zero-padded HH:mm:ss, so 9:05:30 becomes 09:05:30; fields 11, 12 and 13 are
		// hour of day, minute and second.
		String dateStr = Integer.toString(hours / 10) + hours % 10 + ":"
				+ minutes / 10 + minutes % 10 + ":" + seconds / 10 + seconds
				% 10;
		String[] lines = StringUtils.splitString(string, '\n', (byte) -30);
		// Each piece of a multi-line message gets the same timestamp and is pushed into slot 0, so
		// the last piece ends up on top.
		for (int index = 0; index < lines.length; index++) {
			// Shift existing lines down to make room at the top
			for (int slot = -1268013691 * ChatInput.lineCount; slot > 0; slot--) {
				ChatInput.lines[slot] = ChatInput.lines[slot - 1];
			}
			ChatInput.lines[0] = dateStr + ": " + lines[index];
			// A failed write is ignored, and the line stays in the in-memory log.
			if (LogFile.outputStream != null) {
				try {
					LogFile.outputStream.write(TextEncoder
							.encode(ChatInput.lines[0] + "\n",
									(byte) 1));
				} catch (IOException ioexception) {
				}
			}
			// The count grows only while it is below lines.length - 1; at that cap, the shift
			// drops the line that was in the last slot.
			if (-1268013691 * ChatInput.lineCount < ChatInput.lines.length - 1) {
				ChatInput.lineCount += 566266701;
				// Each time the count grows, scrollOffset is reduced as long as it is positive.
				if (-184905341 * ChatInput.scrollOffset > 0) {
					ChatInput.scrollOffset -= 2079980245;
				}
			}
		}
	}
}

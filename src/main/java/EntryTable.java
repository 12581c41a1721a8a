/**
 * Decodes a table of ColorModifier entries from file group 0 of an archive and offers a few static
 * script and UI helpers. Each file id becomes one entry; a file with no data or one that fails to
 * decode leaves a null slot, so getEntry can return null.
 */
public class EntryTable {
	static MouseStateCache bundle;
	static PacketBuffer cachedBuffer;
	ColorModifier[] entries;
	int entryCount;
	public static Sprite sprite;
	public static FontHelper fontHelper;

	public ColorModifier getEntry(int index, int dummy) {
		// No bounds check, so an index outside the table throws.
		return entries[index];
	}

	public EntryTable(ArchiveCache archive) {
		entryCount = archive.getFileCount(0, 268849142) * -1517842525;
		entries = new ColorModifier[-1373823989 * entryCount];
		for (int i = 0; i < -1373823989 * entryCount; i++) {
			PacketBuffer buffer = new PacketBuffer(archive.readFile(0, i, -2118268457));
			// Missing file data gives a null entry rather than an error.
			if (buffer.data == null) {
				entries[i] = null;
			} else {
				try {
					ColorModifier modifier = new ColorModifier();
					modifier.decode(i, buffer, -1690575135);
					entries[i] = modifier;
				} catch (Exception exception) {
					entries[i] = null;
				}
			}
		}
	}

	/**
	 * SECOND is checked first, then FIRST, then THIRD; a value matching none returns null.
	 */
	public static DefCache findByValue(int value, byte dummy) {
		if (value == DefCache.SECOND.value * -1726844639) {
			return DefCache.SECOND;
		}
		if (value == -1726844639 * DefCache.FIRST.value) {
			return DefCache.FIRST;
		}
		if (DefCache.THIRD.value * -1726844639 == value) {
			return DefCache.THIRD;
		}
		return null;
	}

	public static void showPopup(int id, int dummy) {
		PopupQueue.enqueue(new InteractionRenderer(id), (byte) 77);
	}

	static final void opIsLinux(ScriptState state, int dummy) {
		// Pushes 1 when the lowercase OS name starts with "linux", else 0.
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = TextPacketEntry.osNameLower.startsWith("linux") ? 1 : 0;
	}

	static final void opGetSlotValue(ScriptState state, int dummy) {
		int slot = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = client.slots[slot].value * -1463321919;
	}

	static final void opOpenBrowserLink(ScriptState state, byte dummy) {
		// Three strings come from the object stack and one int from the int stack, which counts as
		// true only when it equals 1.
		state.objectStackSize -= 253484561;
		ActorIdleHandler.openLink((String) state.objectStack[-1930397485 * state.objectStackSize], (String) state.objectStack[state.objectStackSize * -1930397485 + 1], (String) state.objectStack[-1930397485 * state.objectStackSize + 2], state.intStack[(state.intStackSize -= 201091009) * -40654783] == 1, true, -2046958761);
	}
}

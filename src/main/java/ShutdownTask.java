/**
 * Runs the Runnable held in IcmpServiceImpl.task once and then clears that static reference. Three
 * identical entry points do this, one of them being Runnable.run. Any Throwable is swallowed,
 * including the NullPointerException raised when the task is already null, so the reference is
 * cleared whether the task succeeds or fails. Also holds script VM handlers that push one int, a
 * column-keyed comparator for list entries, and a reader that builds a widget template from a
 * packet buffer.
 */
final class ShutdownTask implements Runnable {

	/**
	 * Runs the ICMP service once and then clears the static reference.
	 */
	public void runTaskAndClear() {
		try {
			IcmpServiceImpl.task.run();
		} catch (Throwable ignored) {
		}
		// Clearing after the run means a repeat call finds null, and its exception is caught
		// without anything running.
		IcmpServiceImpl.task = null;
	}

	@Override
	public void run() {
		try {
			IcmpServiceImpl.task.run();
		} catch (Throwable ignored) {
		}
		IcmpServiceImpl.task = null;
	}

	public void runServiceAndClear() {
		try {
			IcmpServiceImpl.task.run();
		} catch (Throwable ignored) {
		}
		IcmpServiceImpl.task = null;
	}

	/**
	 * VM operation pushing the current cycle count.
	 */
	static void pushDeviceValue(ScriptState state, int unused) {
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ModelTrigger.getCycleCount((byte) -81);

	}

	/**
	 * VM operation pushing the number of display modes, or 0 when disabled.
	 */
	static final void pushOnlineCount(ScriptState state, int unused) {
		// When disabled, 0 is pushed without querying the display modes.
		if (ScriptUtil.enabled) {
			ViewOffset[] modes = ObjectKind.getDisplayModes((byte) 22);
			state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = modes.length;
		} else {
			state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 0;
		}

	}

	/**
	 * Compares list entries along the selected sort column.
	 */
	static int compareByColumn(NamedEntry first, NamedEntry second, int column, boolean emptyFirst, int unused) {
		// Column 1 sorts by world. When emptyFirst is false, -1 becomes 2001, so comparing -1 with
		// 5 gives 1996 and the entry with no world sorts after; when emptyFirst is true, -1 stays
		// and sorts first.
		if (1 == column) {
			int firstKey = first.world * 939832103;
			int secondKey = second.world * 939832103;
			if (!emptyFirst) {
				if (firstKey == -1) {
					firstKey = 2001;
				}

				if (-1 == secondKey) {
					secondKey = 2001;
				}
			}

			return firstKey - secondKey;
		} else if (2 == column) {
			return RenderContext.compareStrings(first.getName((byte) 0),
										 second.getName((byte) 0),
										 Language.currentLanguage,
										 (byte) 0);
		} else if (3 == column) {
			// A "-" label counts as empty and is placed by emptyFirst, ahead of or after every
			// real label.
			if (first.label.equals("-")) {
				if (second.label.equals("-")) {
					return 0;
				} else {
					return emptyFirst ? -1 : 1;
				}
			} else if (second.label.equals("-")) {
				return emptyFirst ? 1 : -1;
			} else {
				return RenderContext.compareStrings(first.label, second.label, Language.currentLanguage, (byte) 0);
			}
		} else if (column == 4) {
			// Columns 4 to 7 place entries with the flag set after those without it; two entries
			// that agree compare equal.
			return first.isHidden(-1083146296) ? (second.isHidden(-892946076) ? 0 : 1) : (second.isHidden(-862214236) ? -1 : 0);
		} else if (5 == column) {
			return first.isLocked(2017295760) ? (second.isLocked(2017295760) ? 0 : 1) : (second.isLocked(2017295760) ? -1 : 0);
		} else if (6 == column) {
			return first.isPinned(742882456) ? (second.isPinned(1911365942) ? 0 : 1) : (second.isPinned(918008314) ? -1 : 0);
		} else if (column == 7) {
			return first.isSelected(-1076471609) ? (second.isSelected(1061852181) ? 0 : 1) : (second.isSelected(103416393) ? -1 : 0);
		} else if (column == 8) {
			// Column 8 treats 1000 and -1 as the empty rank, moving it to -1 (first) or 1000
			// (last) according to emptyFirst.
			int firstRank = -408216077 * first.rank;
			int secondRank = -408216077 * second.rank;
			if (emptyFirst) {
				if (1000 == firstRank) {
					firstRank = -1;
				}

				if (1000 == secondRank) {
					secondRank = -1;
				}
			} else {
				if (-1 == firstRank) {
					firstRank = 1000;
				}

				if (secondRank == -1) {
					secondRank = 1000;
				}
			}

			return firstRank - secondRank;
		} else {
			// Any other column falls back to slot order.
			return first.slot * 1872376529 - second.slot * 1872376529;
		}
	}

	public static StatusLayout readSpriteDefinition(PacketBuffer buffer, int unused) {
		// The reads must follow the stream order: the base record first, then two ints, then a
		// nullable smart value.
		StatusLayout base = WidgetRecord.readRecord(buffer, (byte) -105);
		int firstInt = buffer.readInt((byte) -35);
		int secondInt = buffer.readInt((byte) -37);
		int smartValue = buffer.readSmartNullable(-659855939);
		return new ExtendedWidgetTemplate(base.horizontalAlignment, base.verticalAlignment, 38532685 * base.xOffset, base.yOffset * 1534119675,
				base.width * 2020585129, 1768089813 * base.height, 557973327 * base.textOffsetY,
				base.fontId * -2012486555, 2026271713 * base.textColour, firstInt, secondInt, smartValue);

	}
}

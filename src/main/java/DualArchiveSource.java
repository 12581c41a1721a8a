/**
 * Serves resource queries from two archive caches, chosen by ResourceKind. The four has* checks
 * all report whether a file is loaded: PRIMARY_ONLY and SECONDARY_ONLY ask one archive, while
 * COMBINED needs the primary copy loaded and the secondary copy loaded as well only when the
 * secondary holds a valid entry for that id. The read* methods return file bytes, taking COMBINED
 * from the primary archive alone, and return null when the archive has no valid entry or the kind
 * matches none of the three. Two static helpers reset per-level client state and set a preference
 * from the processor count.
 */
public class DualArchiveSource extends BaseArchiveSource {
	ArchiveCache secondaryArchive;
	ArchiveCache primaryArchive;

	@Override
	public boolean hasMainFlag(ResourceKind kind, int fileId, ChatModeType2 mode, float f, int hintX, int hintY, boolean force) {
		// Starts true so a file with no valid entry in the secondary archive does not block the
		// COMBINED result.
		boolean loaded = true;
		if (kind == ResourceKind.COMBINED) {
			if (secondaryArchive.isSingleFileValid(fileId, (byte) -61)) {
				loaded = secondaryArchive.isSingleFileLoaded(fileId, -2146698875);
			}
			// The non-short-circuit & still queries the primary archive when the secondary result
			// is false.
			return loaded & primaryArchive.isSingleFileLoaded(fileId, -1973657683);
		}
		if (kind == ResourceKind.PRIMARY_ONLY) {
			return primaryArchive.isSingleFileLoaded(fileId, -2039227557);
		}
		if (ResourceKind.SECONDARY_ONLY == kind) {
			return secondaryArchive.isSingleFileLoaded(fileId, -1914527177);
		}
		// Any other kind, including null, is reported as not available.
		return false;
	}

	@Override
	public boolean hasAuxFlag(ResourceKind kind, int fileId, ChatModeType2 mode, float f, int hintX, int hintY, boolean force, int hintZ) {
		// Same decision rules as hasMainFlag.
		boolean loaded = true;
		if (kind == ResourceKind.COMBINED) {
			if (secondaryArchive.isSingleFileValid(fileId, (byte) -13)) {
				loaded = secondaryArchive.isSingleFileLoaded(fileId, -2049000407);
			}
			return loaded & primaryArchive.isSingleFileLoaded(fileId, -2104859567);
		}
		if (kind == ResourceKind.PRIMARY_ONLY) {
			return primaryArchive.isSingleFileLoaded(fileId, -2130519440);
		}
		if (ResourceKind.SECONDARY_ONLY == kind) {
			return secondaryArchive.isSingleFileLoaded(fileId, -1920068659);
		}
		return false;
	}

	@Override
	public boolean hasAuxData(ResourceKind kind, int fileId, ChatModeType2 mode, float f, int hintX, int hintY, boolean force) {
		boolean loaded = true;
		if (kind == ResourceKind.COMBINED) {
			if (secondaryArchive.isSingleFileValid(fileId, (byte) -78)) {
				loaded = secondaryArchive.isSingleFileLoaded(fileId, -1856509493);
			}
			return loaded & primaryArchive.isSingleFileLoaded(fileId, -1919586569);
		}
		if (kind == ResourceKind.PRIMARY_ONLY) {
			return primaryArchive.isSingleFileLoaded(fileId, -2110320871);
		}
		if (ResourceKind.SECONDARY_ONLY == kind) {
			return secondaryArchive.isSingleFileLoaded(fileId, -1884833075);
		}
		return false;
	}

	@Override
	public boolean hasWriteAccess(ResourceKind kind, int fileId, ChatModeType2 mode, float f, int hintX, int hintY, boolean force) {
		boolean loaded = true;
		if (kind == ResourceKind.COMBINED) {
			if (secondaryArchive.isSingleFileValid(fileId, (byte) -12)) {
				loaded = secondaryArchive.isSingleFileLoaded(fileId, -1851277086);
			}
			return loaded & primaryArchive.isSingleFileLoaded(fileId, -1967011931);
		}
		if (kind == ResourceKind.PRIMARY_ONLY) {
			return primaryArchive.isSingleFileLoaded(fileId, -1869146149);
		}
		if (ResourceKind.SECONDARY_ONLY == kind) {
			return secondaryArchive.isSingleFileLoaded(fileId, -1852266370);
		}
		return false;
	}

	@Override
	byte[] readBlock(ResourceKind kind, int fileId) {
		// COMBINED reads only the primary archive; the secondary is consulted for bytes only under
		// SECONDARY_ONLY.
		if (ResourceKind.PRIMARY_ONLY == kind || ResourceKind.COMBINED == kind) {
			if (primaryArchive.isSingleFileValid(fileId, (byte) 6)) {
				return primaryArchive.readSingleFile(fileId, 435862525);
			}
		} else if (kind == ResourceKind.SECONDARY_ONLY && secondaryArchive.isSingleFileValid(fileId, (byte) 75)) {
			return secondaryArchive.readSingleFile(fileId, 584515330);
		}
		// Null when the chosen archive has no valid single file for fileId, or the kind matched no
		// branch.
		return null;
	}

	@Override
	byte[] readMeta(ResourceKind kind, int fileId) {
		if (ResourceKind.PRIMARY_ONLY == kind || ResourceKind.COMBINED == kind) {
			if (primaryArchive.isSingleFileValid(fileId, (byte) 46)) {
				return primaryArchive.readSingleFile(fileId, 394863285);
			}
		} else if (kind == ResourceKind.SECONDARY_ONLY && secondaryArchive.isSingleFileValid(fileId, (byte) -12)) {
			return secondaryArchive.readSingleFile(fileId, 278970415);
		}
		return null;
	}

	@Override
	byte[] readTail(ResourceKind kind, int fileId) {
		if (ResourceKind.PRIMARY_ONLY == kind || ResourceKind.COMBINED == kind) {
			if (primaryArchive.isSingleFileValid(fileId, (byte) -42)) {
				return primaryArchive.readSingleFile(fileId, 82762747);
			}
		} else if (kind == ResourceKind.SECONDARY_ONLY && secondaryArchive.isSingleFileValid(fileId, (byte) 62)) {
			return secondaryArchive.readSingleFile(fileId, -35426106);
		}
		return null;
	}

	/**
	 * Argument order is primary first, then secondary.
	 */
	public DualArchiveSource(ArchiveCache primary, ArchiveCache secondary) {
		primaryArchive = primary;
		secondaryArchive = secondary;
	}

	@Override
	byte[] readBlockWithFlag(ResourceKind kind, int fileId, byte dummy) {
		if (ResourceKind.PRIMARY_ONLY == kind || ResourceKind.COMBINED == kind) {
			if (primaryArchive.isSingleFileValid(fileId, (byte) 40)) {
				return primaryArchive.readSingleFile(fileId, 614905406);
			}
		} else if (kind == ResourceKind.SECONDARY_ONLY && secondaryArchive.isSingleFileValid(fileId, (byte) 63)) {
			return secondaryArchive.readSingleFile(fileId, 1400980698);
		}
		return null;
	}

	static final void resetClientState(byte dummy) {
		// Every queued cached entry is recycled before any level is reset.
		for (CachedEntry entry = (CachedEntry) client.cachedEntryQueue.next(1582628788); entry != null; entry = (CachedEntry) client.cachedEntryQueue.next(1715004236)) {
			ChatModeType2.recycleCachedEntry(entry, -1202659316);
		}
		int firstLevel = 0;
		int lastLevel = 3;
		// When the stage check matches 4, levels 0 to 3 are only reset; otherwise each level is
		// also cleared inside a prepareReset/endReset bracket, and both paths end with
		// finishReset.
		if (4 == client.loadStage * 1947779665) {
			for (int level = firstLevel; level <= lastLevel; level++) {
				client.resetLevel(level);
			}
			client.finishReset();
		} else {
			client.prepareReset();
			// Each level gets beginLevelReset, clearLevel and resetLevel in that order.
			for (int level = firstLevel; level <= lastLevel; level++) {
				client.beginLevelReset();
				client.clearLevel(level);
				client.resetLevel(level);
			}
			client.endReset();
			client.finishReset();
		}
	}

	static void refreshMinimap(int dummy) {
		// A processor count above one sets handler31 to 4; a single processor sets it to 2.
		if (AppletClient.processorCount * 275588323 > 1) {
			ClientState.preferences.setValue(ClientState.preferences.handler31, 4, -1018321224);
		} else {
			ClientState.preferences.setValue(ClientState.preferences.handler31, 2, 1478852246);
		}
	}
}

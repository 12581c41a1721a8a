/*
 * Defines a fixed set of build environments, each created once in the static initializer with a
 * name and an id derived from its ordinal. It also holds three static helpers: one records a data
 * file and marks the cache ready, one computes a CRC over the first length bytes of an array, and
 * one pops the script int stack into a local slot.
 */
import java.io.File;

public class BuildEnvironment {
	public String name;
	public static BuildEnvironment RC;
	public static BuildEnvironment WIP;
	static BuildEnvironment INTBETA;
	public static BuildEnvironment BUILDLIVE;
	public static BuildEnvironment LIVE;
	public int id;

	BuildEnvironment(String name, int ordinal) {
		this.name = name;
		this.id = ordinal * 1903201409;
	}

	static void initDataFile(File file, int mode) {
		FileStore.file = file;
		if (!FileStore.file.exists()) {
			// A missing file throws before CacheHolder.ready is set, though FileStore.file already
			// points at it.
			throw new RuntimeException("");
		} else {
			CacheHolder.ready = true;
		}
	}

	public static int hashBytes(byte[] data, int length, byte seed) {
		return GlyphRendererBytes.crc32(data, 0, length, 29431472);
	}

	static final void copyStackSlot(ScriptState scriptState, int slotIndex) {
		int slot = scriptState.intOperands[scriptState.programCounter * 1776597551];
		int index = (scriptState.intStackSize -= 201091009) * -40654783;
		scriptState.intLocals[slot] = scriptState.intStack[index];
	}

	static {
		LIVE = new BuildEnvironment("LIVE", 0);
		BUILDLIVE = new BuildEnvironment("BUILDLIVE", 3);
		RC = new BuildEnvironment("RC", 1);
		WIP = new BuildEnvironment("WIP", 2);
		INTBETA = new BuildEnvironment("INTBETA", 4);
	}
}

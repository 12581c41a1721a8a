import java.awt.Graphics;

/**
 * One layer of the loading screen; the screen draws its layers in order into its back buffer.
 */
public abstract class MusicArchive {
	static ArchiveCache musicArchive;

	abstract void draw(Graphics graphics, int dummy);

	/**
	 * fileId is not read; the effect list comes from the buffer alone.
	 */
	static EffectList decode(PacketBuffer buffer, int fileId, byte dummy) {
		return new EffectList(buffer);
	}

	/**
	 * The world list as last received; its unused trailing slots are left out.
	 */
	static NamedEntry[] getEntries(int dummy) {
		NamedEntry[] locations = LocationList.locations;
		if (locations == null) {
			// When no list has arrived yet, the result is an empty array, never null.
			return new NamedEntry[0];
		}
		int count = 0;
		// Counting stops at the first null slot, so any entries after a gap are left out as well.
		while (count < locations.length && locations[count] != null) {
			count++;
		}
		NamedEntry[] entries = new NamedEntry[count];
		System.arraycopy(locations, 0, entries, 0, count);
		return entries;
	}

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static void method3814(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static void method3813(ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}

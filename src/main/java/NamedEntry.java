/**
 * One world of the world list (ConfigLoader.readTableA/B): its id slot, location code, flags,
 * activity label and host name, the player count the list updates, and the ping the pinger fills
 * in. Int fields are stored multiplied by their keys.
 */
public class NamedEntry {
	int slot;
	int code;
	int hash;
	int flagCount;
	String extraText;
	String label;
	String name;
	// The player count; -1 while unknown.
	int world;
	// The ping result; -1 until the pinger has resolved it.
	int rank = 582958277;
	int id;

	String getName(byte dummy) {
		return name;
	}

	/** The flag number of the world's location, from the location table read with the list. */
	int getStatus(byte dummy) {
		// code must index a row of ConfigLoader.cameraConstants read with the same list, or this
		// throws.
		return ConfigLoader.cameraConstants[code * 1669955249].index * -794866835;
	}

	/** The name of the world's location. */
	String getStatusText(byte dummy) {
		// The label is taken from the same row as getStatus, so the two always describe one
		// location.
		return ConfigLoader.cameraConstants[code * 1669955249].label;
	}

	// The four flag columns of the list are the low bits of the world's flags.
	boolean isHidden(int dummy) {
		// Each test reads a single bit, so a world can have any mix of the four flags.
		return (hash * 437194001 & 0x1) != 0;
	}

	boolean isLocked(int dummy) {
		return (hash * 437194001 & 0x2) != 0;
	}

	boolean isPinned(int dummy) {
		return (hash * 437194001 & 0x4) != 0;
	}

	boolean isSelected(int dummy) {
		return (hash * 437194001 & 0x8) != 0;
	}
}

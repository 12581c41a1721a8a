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
}

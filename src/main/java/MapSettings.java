public class MapSettings {
	// The three flags a script sets by index 0, 1 and 2 and reads back the same way.
	static boolean flagA;
	static boolean flagB;
	static boolean flagC;
	// The marked map entities and the walk over them that LocationLookup starts.
	static EventQueue listA;
	static java.util.Iterator iteratorA;
	// The icon settings of the map; a map element without a size of its own is drawn at
	// defaultIconSize percent.
	static MapSettings config = new MapSettings();
	/**
	 * Stored multiplied by its key; 100 is the plain value before multiplying.
	 */
	int defaultIconSize = 100 * 1932665105;
}

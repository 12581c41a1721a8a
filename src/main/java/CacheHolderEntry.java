/**
 * Holds one shared loader, null until assigned.
 */
public class CacheHolderEntry {
	// The var types of the domain the player's own var state reads.
	static PlayerVarTypeLoader specialRenderer;
}

/**
 * Holds the cache of the sized definitions (PairListDefinition) that script op 537 reads the
 * width of.
 */
public class LookupTables {
	/**
	 * Nothing in this class sets it, so it stays null until assigned.
	 */
	static CacheSource sizedDefinitions;
}

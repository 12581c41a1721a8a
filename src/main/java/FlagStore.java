/**
 * The loader of flag definitions. Where they are loaded from is not shown by the client, so a
 * lookup fails the script.
 */
public class FlagStore {
	static final FlagStore loader = new FlagStore();

	FlagDefinition get(int id, int dummy) {
		// Always throws; a caller never gets a definition back from this loader.
		throw new RuntimeException();
	}
}

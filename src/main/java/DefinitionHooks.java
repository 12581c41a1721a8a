/**
 * Steps a definition runs when it is configured and attached after loading.
 */
public interface DefinitionHooks {
	/**
	 * All four are abstract, so an implementer supplies each one, even if empty.
	 */
	void configure(int value, byte dummy);

	void attach(int value);

	void setup(int value);

	void onLoaded();
}

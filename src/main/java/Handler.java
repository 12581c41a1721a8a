/**
 * Loads what a library group stands for and reports how far it has got.
 */
public interface Handler {
	GroupType getGroupType(byte dummy);

	/**
	 * The loading state, as a percentage while loading.
	 */
	int getRemoteValueA(byte dummy);
}

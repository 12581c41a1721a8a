/**
 * The locs of one map tile when there are two or more: their ids and their packed types.
 */
public class MapLocStack {
	int[] locIds;
	byte[] locTypes;

	/**
	 * The arrays are kept as given, not copied, so the caller shares them.
	 */
	MapLocStack(int[] locIds, byte[] locTypes) {
		this.locIds = locIds;
		this.locTypes = locTypes;
	}
}

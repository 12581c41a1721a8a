/**
 * Which diagonal a large loc lies along, as TileAreaEntity narrows its tile models: 0 for any
 * shape but the diagonal wall, 1 when the diagonal rises from the south-west corner (rotations 0
 * and 2), 2 when it falls (rotations 1 and 3).
 */
public class LocShapes {
	static byte resolve(int type, int rotation, byte dummy) {
		// Compares type with MODE_9's id, read out of its stored form.
		if (type != 234133761 * ModeType.MODE_9.id) {
			return 0;
		}
		return (byte) ((rotation & 1) == 0 ? 1 : 2);
	}
}

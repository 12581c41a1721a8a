/**
 * The texture quality levels a setting picks from by id. The level is read as index * -1767990344,
 * which gives eight times the level.
 */
public class QualityLevel {
	static final QualityLevel[] levels = { new QualityLevel(0), new QualityLevel(1), new QualityLevel(2) };

	int index;

	QualityLevel(int level) {
		this.index = level * -1588267449;
	}

	/**
	 * Returns null when no level has that id.
	 */
	static QualityLevel forId(int id, int dummy) {
		// Any id outside 0..2, negatives included, gives null rather than an exception.
		if (id < 0 || id >= levels.length) {
			return null;
		}
		return levels[id];
	}
}

/**
 * One of the eight walking directions, 0 to 7: +x, +y, +x-y, -y, -x-y, -x, -x+y and +x+y.
 */
public class Direction {
	int id;

	Direction(int id) {
		// Callers read the direction through getId rather than this field.
		this.id = id * -1018981937;
	}

	public int getId() {
		return this.id * -771107537;
	}
}

/**
 * Holds an entry's id, size, padding, three short values, a flag and an order; the constructor
 * narrows shortA to shortC to short and discards unusedA, unusedB and unusedFlag.
 */
public class LayoutSpec {

	int width;

	int height;

	int padding;

	short shortB;

	short shortA;

	int id;

	short shortC;

	boolean flag;

	int order;

	LayoutSpec(int id, int width, int height, int padding, int shortA, int shortB, int shortC, int unusedA, int unusedB, boolean unusedFlag, boolean flag, int order) {
		this.id = id;
		this.width = width;
		this.height = height;
		this.padding = padding;
		this.shortA = (short) shortA;
		this.shortB = (short) shortB;
		this.shortC = (short) shortC;
		this.flag = flag;
		this.order = order;
	}
}

/**
 * How a box lines up inside the space around it: at the start, centred, or at the end.
 */
public enum LayoutParent {
	FIRST, SECOND, THIRD;

	/**
	 * Where a box of size starts inside a space of containerSize.
	 */
	int computeOffset(int size, int containerSize, byte dummy) {
		switch (this) {
		case SECOND:
			// Division rounds toward zero: size 5 in 10 starts at 2. A box larger than its space
			// gets a negative offset: 15 in 10 gives -2.
			return (containerSize - size) / 2;
		case THIRD:
			return containerSize - size;
		default:
			return 0;
		}
	}

	/**
	 * Both axes follow the one rule.
	 */
	int alignX(int size, int containerSize, byte dummy) {
		return this.computeOffset(size, containerSize, dummy);
	}

	int alignY(int size, int containerSize, byte dummy) {
		return this.computeOffset(size, containerSize, dummy);
	}

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static void method4527(ScriptState state, byte dummy) {
		throw new RuntimeException();
	}
}

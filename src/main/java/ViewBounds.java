public class ViewBounds {
	public int height;

	public int y;

	/**
	 * Copy that replaces only y and keeps x, width and height.
	 */
	ViewBounds withY(int newY, byte dummy) {
		return new ViewBounds(this.x * -342971125, newY, this.width * -1450475223, 2002200021 * this.height);
	}

	int width;

	// values are stored multiplied by obfuscation constants
	ViewBounds(int x, int y, int width, int height) {
		this.x = 547796643 * x;
		this.y = -2030077537 * y;
		this.width = width * -762664167;
		this.height = 332983165 * height;
	}

	public int x;

	// pops three ints off the script stack and passes them on
	static final void runThreeIntOp(ScriptState state, byte dummy) {
		// Consumes three ints and pushes none. first is the deepest slot, so it was pushed
		// earliest.
		state.intStackSize -= 603273027;
		int first;
		int second;
		first = (state.intStack[state.intStackSize * -40654783]);
		second = (state.intStack[state.intStackSize * -40654783 + 1]);
		int third = (state.intStack[-40654783 * state.intStackSize + 2]);
		ArchiveIndexLoader.overlayManager.playTrackFade(first, second, third, 496773550);

	}
}

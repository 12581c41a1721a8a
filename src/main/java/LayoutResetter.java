/**
 * How a large loc takes part in the scene, as its definition names it by id (first, second,
 * third): a loc of the NORMAL kind is built without interaction; NONE is a definition's default.
 * Also resets the canvas to fill the window when the window is not of the fixed kind.
 */
public class LayoutResetter implements Identifiable {
	static LayoutResetter first = new LayoutResetter(0);
	static LayoutResetter second = new LayoutResetter(1);
	static LayoutResetter third = new LayoutResetter(2);
	/**
	 * NONE and NORMAL are the same objects as first and second, so identity checks match either
	 * name.
	 */
	static LayoutResetter NONE = first;
	static LayoutResetter NORMAL = second;

	int id;

	LayoutResetter(int id) {
		this.id = id;
	}

	@Override
	public int getId() {
		return id;
	}

	/**
	 * The canvas takes the whole layout area, from its top left corner.
	 */
	static void resetLayout(int dummy) {
		// Width and height are carried between the multiplied forms of the fields they are read
		// from and written to.
		ComponentMode.defaultX = 1201879153 * (-1952234489 * LayoutBase.layoutWidth);
		CameraConstants.cameraModeA = -1872838357 * (462225311 * LayoutHolder.layoutHeight);
		client.canvasX = 0;
		client.canvasY = 0;
	}
}

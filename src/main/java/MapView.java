import java.util.HashMap;
import java.util.Map;

/**
 * The state of the world map view: its zoom easing toward a target, its centre (currentPosition
 * across, ClientUtil.selectionIndex down) moving toward a target, the timed widget ops, and the
 * selection and grids reset with the map. A target of -1 means none; the ints are stored
 * multiplied by the keys their readers use.
 */
public class MapView {
	/**
	 * Zoom starts equal to its target, so no easing runs before the first change.
	 */
	static float currentZoom = 4.0F;
	static float targetZoom = 4.0F;
	static int halfZoom;
	static byte[][][] zoomMasks;
	static int currentPosition;
	/**
	 * These initial values are already in stored form, multiplied by their keys.
	 */
	static int targetPosition = 468547289;
	static int frameSetting = -1120055591;
	static int speed;
	static Map widgetsA = new HashMap();
	static Map widgetsB = new HashMap();
	static boolean persistent;
	static int resetTicks;
	static boolean overlaysEnabled;
	static MapEntity selectedEntry;
	static EventQueue primaryList = new EventQueue();
	static EventQueue secondaryList = new EventQueue();
	/**
	 * Three rows of five slots each, reset together with the map.
	 */
	static Object[][] slotGrid = new Object[3][5];
	static Object[][] iconGrid = new Object[3][5];
	/**
	 * How much of the open area's map has been read, in percent; the map is drawn at 100.
	 */
	static int loadProgress;
	static int viewOriginY;
	static boolean hideLabels;
	static boolean hideIcons;
}

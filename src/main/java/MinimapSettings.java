/**
 * Only a holder for the minimap state.
 */
public class MinimapSettings {
	/**
	 * Minimap state; below 3 the compass is drawn, otherwise the area is masked out.
	 */
	static int state;
}

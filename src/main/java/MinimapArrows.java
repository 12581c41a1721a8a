/**
 * The edge markers of the minimap, by the sprite id of the icon they point at; one is drawn at the
 * map's edge when its icon lies outside the map.
 */
public class MinimapArrows {
	/**
	 * Nothing in this class sets it, so it stays null until assigned.
	 */
	static Sprite[] sprites;
}

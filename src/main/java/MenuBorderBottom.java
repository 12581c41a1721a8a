/**
 * A cached menu sprite and the buffer it was read from, dropped when the menu style changes.
 */
public class MenuBorderBottom {
	/**
	 * Null until MenuBorder makes it; a null sprite makes MenuBorder load the set again.
	 */
	static Sprite sprite;
	static PacketBuffer cachedBuffer;
}

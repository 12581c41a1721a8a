/**
 * A cached menu sprite and the buffer it was read from, dropped when the menu style changes.
 */
public class EffectSub6 {
	static Sprite sprite;
	static PacketBuffer cachedBuffer;
}

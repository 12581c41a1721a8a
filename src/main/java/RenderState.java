/**
 * A shared drawing setup that sprites, text and rasterizers select by identity: the plain one and
 * the one for text.
 */
public class RenderState {
	/**
	 * These are not final. Reassigning either breaks identity checks that still hold the old
	 * instance.
	 */
	static RenderState defaultState = new RenderState();
	static RenderState TEXT = new RenderState();
}

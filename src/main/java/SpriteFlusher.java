/**
 * Icons rendered straight on the frame's own renderer leave their drawing in the frame, so after
 * them every interface area is marked to be drawn again.
 */
public class SpriteFlusher {
	static void flushSprites(int dummy) {
		for (int i = 0; i < client.redrawFlags.length; ++i) {
			client.redrawFlags[i] = true;
		}
	}
}

/**
 * Icons rendered straight on the frame's own renderer leave their drawing in the frame, and a new
 * root interface is drawn over the last one, so after either every interface area is marked to be
 * drawn again.
 */
public class SpriteFlusher {
	static void flushSprites(int dummy) {
		// Every area is marked, not just changed ones, because the old drawing can lie anywhere.
		for (int i = 0; i < client.redrawFlags.length; ++i) {
			client.redrawFlags[i] = true;
		}
	}
}

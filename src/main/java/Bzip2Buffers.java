import java.util.LinkedList;

/**
 * A captured frame waiting to be sent to the stream, with the regions to black out and the size
 * and scale it was captured at. Frames are numbered in capture order. The static is the bzip2
 * decoder's shared work array.
 */
public class Bzip2Buffers {
	static int[] ttBuffer;
	static int capturedFrames;

	int streamId;
	int[] pixels;
	LinkedList filters;
	int width;
	int height;
	float scale;

	Bzip2Buffers(int[] pixels, LinkedList filters, int width, int height, float scale) {
		// The count is read before it is incremented, so the first frame takes count 0, stored
		// multiplied.
		this.streamId = (capturedFrames++) * 258974175;
		this.pixels = pixels;
		this.filters = filters;
		// Width and height are stored multiplied by their keys, not as given.
		this.width = width * -1716704117;
		this.height = height * 514384107;
		this.scale = scale;
	}
}

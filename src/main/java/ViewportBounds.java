/**
 * Plain record of a group id, minimum and maximum X and Y, and a VorbisCodebook array, all set by
 * the constructor.
 */
public class ViewportBounds {
	VorbisCodebook[] codebooks;
	int minX;
	int minY;
	int maxX;
	int maxY;
	int groupId;

	ViewportBounds(int grId, int minX, int minY, int maxX, int maxY,
			VorbisCodebook[] codebooks) {
		this.groupId = grId;
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
		this.codebooks = codebooks;
	}
}

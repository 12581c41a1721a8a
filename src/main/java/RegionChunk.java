/**
 * One block of chunks copied into a built region: width by height chunks from source plane,
 * sourceX, sourceY (in tiles) to destination plane, destX, destY (in chunks), turned by rotation
 * quarter turns.
 */
public class RegionChunk extends ParamNode {
	/**
	 * The source position is in tiles and the destination in chunks, so convert before comparing
	 * them.
	 */
	int sourcePlane;
	int sourceX;
	int sourceY;
	int destPlane;
	int destX;
	int destY;
	int width;
	int height;
	int rotation;
}

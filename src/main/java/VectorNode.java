/**
 * Four ints held as one script value. Stored multiplied: x by 418489373, y by -1871098091, z by
 * -1104460365 and w by 290496665 give the values.
 */
public class VectorNode {
	int x;
	int y;
	int z;
	int w;
}

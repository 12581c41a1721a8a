/**
 * Groups a render model with its two index arrays, colors and per-vertex UV arrays; the
 * constructor keeps the given arrays as they are, without copying.
 */
public class MeshData {
	public int[] indexA;
	public int[] indexB;
	RenderModel renderModel;
	public float[][] uvs;
	public int[] colors;

	MeshData(RenderModel rendermodel, int[] indicesA, int[] indicesB, int[] colorValues, float[][] uvValues) {
		renderModel = rendermodel;
		indexA = indicesA;
		indexB = indicesB;
		colors = colorValues;
		uvs = uvValues;
	}
}

/**
 * What one element of a vertex holds. Ids fit in idBits bits so a stream layout packs them into a
 * long (PackedNibbleArray); d3dType, d3dUsage and size describe the element to the device.
 */
public class VertexFormat {
	/**
	 * Every id must stay below 1 << idBits, which is 16, or packed layouts would overlap.
	 */
	static int idBits = 4;
	static VertexFormat POSITION = new VertexFormat(0, 2, 0, 12);
	static VertexFormat COLOUR = new VertexFormat(1, 4, 10, 4);
	static VertexFormat TEXCOORD = new VertexFormat(2, 1, 5, 8);
	static VertexFormat[] values = {POSITION, COLOUR, TEXCOORD};
	int id;
	int d3dType;
	int d3dUsage;
	int size;

	VertexFormat(int id, int d3dType, int d3dUsage, int size) {
		this.id = id;
		this.d3dType = d3dType;
		this.d3dUsage = d3dUsage;
		this.size = size;
	}

	static VertexFormat fromId(int id) {
		for (int i = 0; i < values.length; i++) {
			// Linear search over values; an id with no format gives null.
			if (values[i].id == id)
				return values[i];
		}
		return null;
	}
}

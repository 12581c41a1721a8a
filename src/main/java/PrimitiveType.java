/**
 * What a run of vertices draws; the id maps to a device primitive in
 * Direct3DToolkit.getPrimitiveType.
 */
public class PrimitiveType {
	/**
	 * Each id must stay distinct, since the id alone picks the device primitive.
	 */
	static PrimitiveType TRIANGLE_STRIP = new PrimitiveType(0);
	static PrimitiveType LINE_STRIP = new PrimitiveType(1);
	static PrimitiveType TRIANGLES = new PrimitiveType(2);
	static PrimitiveType POINTS = new PrimitiveType(3);
	static PrimitiveType LINES = new PrimitiveType(4);
	static PrimitiveType TRIANGLE_FAN = new PrimitiveType(5);
	int id;

	PrimitiveType(int id) {
		this.id = id;
	}
}

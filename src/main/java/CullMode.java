/**
 * Modes carrying int codes 0 to 4, each object built once at class load.
 */
public class CullMode {

	public int code;

	public static CullMode typeOne;

	public static CullMode typeZero;

	public static CullMode typeFour;

	public static CullMode typeTwo = new CullMode(2);

	public static CullMode typeThree;

	CullMode(int i) {
		code = i;
	}

	public static CullMode NORMAL;

	public static CullMode ALTERNATE;

	public static CullMode BLEND_SRC;

	public static CullMode BLEND_DST;

	public static CullMode NONE;

	public static CullMode ALPHA;

	static {
		typeOne = new CullMode(1);
		typeZero = new CullMode(0);
		typeFour = new CullMode(4);
		typeThree = new CullMode(3);
		// Aliases reuse those objects, so NONE is the same object as ALTERNATE and ALPHA the same
		// as BLEND_DST.
		NORMAL = typeZero;
		ALTERNATE = typeOne;
		BLEND_SRC = typeTwo;
		BLEND_DST = typeThree;
		NONE = typeOne;
		ALPHA = typeThree;
	}
}

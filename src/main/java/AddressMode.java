/**
 * How texture coordinates outside 0 to 1 are treated: WRAP repeats the texture.
 */
public class AddressMode {
	/**
	 * The only mode defined, held as one shared instance.
	 */
	static AddressMode WRAP = new AddressMode();
}

/**
 * A shader program lacks something its user asked for by name: a pass or a uniform.
 */
public class ShaderException extends Exception {
	/**
	 * The name becomes the message, so the report says which pass or uniform was asked for.
	 */
	ShaderException(String name) {
		super(name);
	}
}

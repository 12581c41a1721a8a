/**
 * A value was set on a shader uniform whose type does not take it.
 */
public class UniformTypeException extends IllegalArgumentException {
	/**
	 * Kept so a handler can tell which uniform refused the value.
	 */
	ShaderUniform uniform;

	UniformTypeException(ShaderUniform uniform, String message) {
		super(message);
		this.uniform = uniform;
	}
}

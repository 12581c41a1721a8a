/**
 * No uniform of the given name in a shader program.
 */
public class UniformNotFoundException extends ShaderException {
	UniformNotFoundException(String uniformName) {
		// The exception message is the uniform name alone.
		super(uniformName);
	}
}

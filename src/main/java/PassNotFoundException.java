/**
 * No enabled pass of the given name in a shader program.
 */
public class PassNotFoundException extends ShaderException {
	PassNotFoundException(String passName) {
		super(passName);
	}
}

/**
 * A uniform of a GL shader program; its slot in the bound pass is the GL uniform location.
 */
public class OpenGLShaderUniform extends ShaderUniform {
	OpenGLShaderProgram program;

	OpenGLShaderUniform(OpenGLShaderProgram program, TypeEntry entry) {
		super(entry);
		this.program = program;
	}

	/**
	 * The location depends on the pass bound now, so the same uniform can give another location
	 * under another pass.
	 */
	int getLocation() {
		return slotFor(pass);
	}
}

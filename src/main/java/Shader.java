/*
 * Compiles GLSL source through jaggl.OpenGL into a shader object and keeps its name together with
 * the toolkit. createShader prints the info log and returns null when compilation fails. finalize,
 * release and dispose each ask the toolkit to delete the name.
 */
import jaggl.OpenGL;

public class Shader
{
    int name;
    static final int FRAGMENT_SHADER = 35632;

    @Override
    public void finalize() throws Throwable {
	context.deleteShader(name);
	super.finalize();
    }

    /**
     * Static and shared by every call: slot 0 receives the compile status and slot 1 the info log
     * length.
     */
    static int[] shaderInfo = new int[2];
    static final int VERTEX_SHADER = 35633;
    GLToolkit context;

    static Shader createShader(GLToolkit toolkit, int type, String source) {
	int shader = OpenGL.glCreateShader(type);
	OpenGL.glShaderSource(shader, source);
	OpenGL.glCompileShader(shader);
	// 35713 = GL_COMPILE_STATUS, 35716 = GL_INFO_LOG_LENGTH
	OpenGL.glGetShaderiv(shader, 35713, shaderInfo, 0);
	if (shaderInfo[0] == 0) {
	    boolean failed = false;
	    if (shaderInfo[0] == 0) {
		failed = true;
		System.out.println("");
	    }
	    OpenGL.glGetShaderiv(shader, 35716, shaderInfo, 1);
	    // The log length counts the terminating null, so a value of 1 or less means there is no
	    // text to print.
	    if (shaderInfo[1] > 1) {
		byte[] log = new byte[shaderInfo[1]];
		OpenGL.glGetShaderInfoLog(shader, shaderInfo[1], shaderInfo, 0, log, 0);
		System.out.println(new String(log));
	    }
	    if (failed) {
		OpenGL.glDeleteShader(shader);
		return null;
	    }
	}
	return new Shader(toolkit, shader, type);
    }

    void release() throws Throwable {
	context.deleteShader(name);
	super.finalize();
    }

    Shader(GLToolkit toolkit, int name, int type) {
	context = toolkit;
	this.name = name;
    }

    void dispose() throws Throwable {
	context.deleteShader(name);
	super.finalize();
    }
}

import jaggl.OpenGL;

/**
 * A block of GL display lists, one per index: a glyph quad each, or a state set-up to replay.
 */
public class GlyphList {
	GLToolkit context;
	int base;
	int count;

	GlyphList(GLToolkit context, int count) {
		this.context = context;
		this.count = count;
		// glGenLists reserves count consecutive names from base and returns 0 when it cannot.
		base = OpenGL.glGenLists(count);
	}

	/**
	 * Starts recording list index; the GL calls up to finishList go into it instead of running.
	 */
	void beginList(int index) {
		OpenGL.glNewList(base + index, 4864);
	}

	void finishList() {
		OpenGL.glEndList();
	}

	void callList(char index) {
		OpenGL.glCallList(base + index);
	}
}

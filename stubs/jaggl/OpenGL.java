/*
 * A stand-in for the GL binding (jaggl.OpenGL), the outside library that carries the calls into the
 * system's OpenGL driver. No rendering happens here: calls that draw or set state do nothing; calls that
 * create an object hand out a fresh id (a canvas's surface too, which is made current at once); status
 * queries report success so the caller goes on.
 */
package jaggl;

import java.awt.Canvas;

public class OpenGL {

    /**
     * One counter hands out ids of every kind (surfaces, programs, shaders, buffers, framebuffers,
     * renderbuffers, textures and lists), and the glDelete calls give none back, so no id is
     * handed out twice. In OpenGL each kind has its own names, and deleted names may be reused.
     */
    private static int nextId = 1;

    private static synchronized int newId() {
        return nextId++;
    }

    private static void newIds(int n, int[] ids, int offset) {
        for (int i = 0; i < n; i++)
            ids[offset + i] = newId();
    }

    public long prepareSurface(Canvas canvas) {
        return newId();
    }

    public boolean setSurface(long surface) {
        return surface != 0L;
    }

    public void releaseSurface(Canvas canvas, long surface) {
    }

    public void surfaceResized(long surface) {
    }

    public void swapBuffers(long surface) {
    }

    public static void glActiveTexture(int texture) {
    }

    public static void glAttachShader(int program, int shader) {
    }

    public static void glBegin(int mode) {
    }

    public static void glBindBufferARB(int target, int buffer) {
    }

    public static void glBindFramebufferEXT(int target, int framebuffer) {
    }

    public static void glBindRenderbufferEXT(int target, int renderbuffer) {
    }

    public static void glBindTexture(int target, int texture) {
    }

    public static void glBlendFunc(int sourceFactor, int destinationFactor) {
    }

    public static void glBlitFramebufferEXT(int srcX0, int srcY0, int srcX1, int srcY1, int dstX0, int dstY0, int dstX1,
            int dstY1, int mask, int filter) {
    }

    public static void glBufferDataARBa(int target, int size, long data, int usage) {
    }

    public static void glBufferDataARBub(int target, int size, byte[] data, int offset, int usage) {
    }

    public static void glBufferSubDataARBa(int target, int offset, int size, long data) {
    }

    public static void glBufferSubDataARBub(int target, int offset, int size, byte[] data, int dataOffset) {
    }

    public static void glCallList(int list) {
    }

    /** GL_FRAMEBUFFER_COMPLETE_EXT. */
    public static int glCheckFramebufferStatusEXT(int target) {
        return 0x8CD5;
    }

    public static void glClear(int mask) {
    }

    public static void glClearColor(float red, float green, float blue, float alpha) {
    }

    public static void glColor3f(float red, float green, float blue) {
    }

    public static void glColor4ub(byte red, byte green, byte blue, byte alpha) {
    }

    public static void glColorPointer(int size, int type, int stride, long pointer) {
    }

    public static void glCompileShader(int shader) {
    }

    public static void glCopyTexImage2D(int target, int level, int internalFormat, int x, int y, int width, int height,
            int border) {
    }

    public static void glCopyTexSubImage2D(int target, int level, int xOffset, int yOffset, int x, int y, int width,
            int height) {
    }

    public static void glCopyTexSubImage3D(int target, int level, int xOffset, int yOffset, int zOffset, int x, int y,
            int width, int height) {
    }

    public static int glCreateProgram() {
        return newId();
    }

    public static int glCreateShader(int type) {
        return newId();
    }

    public static void glDeleteBuffersARB(int n, int[] buffers, int offset) {
    }

    public static void glDeleteFramebuffersEXT(int n, int[] framebuffers, int offset) {
    }

    public static void glDeleteProgram(int program) {
    }

    public static void glDeleteRenderbuffersEXT(int n, int[] renderbuffers, int offset) {
    }

    public static void glDeleteShader(int shader) {
    }

    public static void glDeleteTextures(int n, int[] textures, int offset) {
    }

    public static void glDepthMask(boolean flag) {
    }

    public static void glDetachShader(int program, int shader) {
    }

    public static void glDisable(int cap) {
    }

    public static void glDisableClientState(int array) {
    }

    public static void glDrawArrays(int mode, int first, int count) {
    }

    public static void glDrawBuffer(int mode) {
    }

    public static void glDrawElements(int mode, int count, int type, long indices) {
    }

    public static void glEnable(int cap) {
    }

    public static void glEnableClientState(int array) {
    }

    public static void glEnd() {
    }

    public static void glEndList() {
    }

    public static void glFlush() {
    }

    public static void glFramebufferRenderbufferEXT(int target, int attachment, int renderbufferTarget, int renderbuffer) {
    }

    public static void glFramebufferTexture2DEXT(int target, int attachment, int textureTarget, int texture, int level) {
    }

    public static void glGenBuffersARB(int n, int[] buffers, int offset) {
        newIds(n, buffers, offset);
    }

    public static void glGenerateMipmapEXT(int target) {
    }

    public static void glGenFramebuffersEXT(int n, int[] framebuffers, int offset) {
        newIds(n, framebuffers, offset);
    }

    /**
     * For a range of 0 or less this still hands out one id, whereas OpenGL returns 0 and makes no
     * lists.
     */
    public static int glGenLists(int range) {
        int first = newId();
        for (int i = 1; i < range; i++)
            newId();
        return first;
    }

    public static void glGenRenderbuffersEXT(int n, int[] renderbuffers, int offset) {
        newIds(n, renderbuffers, offset);
    }

    public static void glGenTextures(int n, int[] textures, int offset) {
        newIds(n, textures, offset);
    }

    /**
     * Leaves params as they were, whereas OpenGL writes the queried values into them.
     */
    public static void glGetFloatv(int name, float[] params, int offset) {
    }

    /** Link status reads as GL_TRUE, the log length as empty. */
    public static void glGetProgramiv(int program, int name, int[] params, int offset) {
        // Any other query, such as validate status, reads 0.
        params[offset] = name == 35714 ? 1 : 0;
    }

    public static void glGetShaderInfoLog(int shader, int maxLength, int[] length, int lengthOffset, byte[] log,
            int logOffset) {
        // Writes nothing into log, whereas OpenGL null-terminates even an empty log when maxLength
        // is above 0.
        length[lengthOffset] = 0;
    }

    /** Compile status reads as GL_TRUE, the log length as empty. */
    public static void glGetShaderiv(int shader, int name, int[] params, int offset) {
        // Other queries read 0. The source text is never checked, so even broken shader text reads
        // as compiled.
        params[offset] = name == 35713 ? 1 : 0;
    }

    public static void glLinkProgram(int program) {
    }

    public static void glLoadIdentity() {
    }

    /** No buffer memory exists to map: the null address. */
    public static long glMapBufferARB(int target, int access) {
        return 0L;
    }

    public static void glMatrixMode(int mode) {
    }

    public static void glMultiTexCoord2f(int target, float s, float t) {
    }

    public static void glNewList(int list, int mode) {
    }

    public static void glNormal3f(float x, float y, float z) {
    }

    public static void glNormalPointer(int type, int stride, long pointer) {
    }

    public static void glOrtho(double left, double right, double bottom, double top, double near, double far) {
    }

    public static void glPixelStorei(int name, int param) {
    }

    public static void glPixelTransferf(int name, float param) {
    }

    public static void glPointSize(float size) {
    }

    public static void glPopMatrix() {
    }

    public static void glPushMatrix() {
    }

    public static void glRenderbufferStorageEXT(int target, int internalFormat, int width, int height) {
    }

    public static void glRenderbufferStorageMultisampleEXT(int target, int samples, int internalFormat, int width,
            int height) {
    }

    public static void glRotatef(float angle, float x, float y, float z) {
    }

    public static void glScalef(float x, float y, float z) {
    }

    public static void glShaderSource(int shader, String source) {
    }

    public static void glTexCoord2f(float s, float t) {
    }

    public static void glTexCoordPointer(int size, int type, int stride, long pointer) {
    }

    public static void glTexEnvf(int target, int name, float param) {
    }

    public static void glTexEnvfv(int target, int name, float[] params, int offset) {
    }

    public static void glTexEnvi(int target, int name, int param) {
    }

    public static void glTexGenfv(int coord, int name, float[] params, int offset) {
    }

    public static void glTexGeni(int coord, int name, int param) {
    }

    public static void glTexImage1Dub(int target, int level, int internalFormat, int width, int border, int format,
            int type, byte[] pixels, int offset) {
    }

    public static void glTexImage2Di(int target, int level, int internalFormat, int width, int height, int border,
            int format, int type, int[] pixels, int offset) {
    }

    public static void glTexImage2Dub(int target, int level, int internalFormat, int width, int height, int border,
            int format, int type, byte[] pixels, int offset) {
    }

    public static void glTexImage3Dub(int target, int level, int internalFormat, int width, int height, int depth,
            int border, int format, int type, byte[] pixels, int offset) {
    }

    public static void glTexParameteri(int target, int name, int param) {
    }

    public static void glTexSubImage2Di(int target, int level, int xOffset, int yOffset, int width, int height,
            int format, int type, int[] pixels, int offset) {
    }

    public static void glTexSubImage2Dub(int target, int level, int xOffset, int yOffset, int width, int height,
            int format, int type, byte[] pixels, int offset) {
    }

    public static void glTranslatef(float x, float y, float z) {
    }

    public static void glUniform1f(int location, float x) {
    }

    public static void glUniform1i(int location, int x) {
    }

    public static void glUniform2f(int location, float x, float y) {
    }

    public static void glUniform2fv(int location, int count, float[] values, int offset) {
    }

    public static void glUniform3f(int location, float x, float y, float z) {
    }

    public static void glUniform3fv(int location, int count, float[] values, int offset) {
    }

    public static void glUniform4f(int location, float x, float y, float z, float w) {
    }

    public static void glUniform4fv(int location, int count, float[] values, int offset) {
    }

    public static boolean glUnmapBufferARB(int target) {
        // Gives true although glMapBufferARB maps nothing, whereas OpenGL returns false and flags
        // an error when the buffer is not mapped.
        return true;
    }

    public static void glUseProgram(int program) {
    }

    public static void glVertex2f(float x, float y) {
    }

    public static void glVertex2i(int x, int y) {
    }
    public static void glVertexPointer(int size, int type, int stride, long pointer) {
    }

    public static void glViewport(int x, int y, int width, int height) {
    }

}

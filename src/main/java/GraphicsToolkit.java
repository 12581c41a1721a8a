import java.nio.ByteBuffer;

/**
 * Base of the toolkits that draw the game. Ground shadows are drawn into a map whose cells are
 * 1 << shadowShift world units across; shadowScale is that cell size. The transfer buffer is a
 * direct buffer (with its native address) for data on its way to or from the device.
 */
public abstract class GraphicsToolkit extends RenderContext {
	ByteBuffer transferBuffer;
	long transferBufferAddress;
	int shadowShift = 3;
	/**
	 * Worked out once when the object is made, as 1 << 3 = 8. Changing shadowShift later leaves
	 * shadowScale at 8 unless it is set again.
	 */
	int shadowScale = 1 << shadowShift;

	/**
	 * Whether what is drawn next may write depth; the ground shadows are drawn with it off.
	 */
	abstract void setRenderState(boolean depthWrites);

	/**
	 * An index buffer for count indices.
	 */
	abstract IndexBuffer createIndexBuffer(int count);
}

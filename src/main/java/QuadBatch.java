import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The fixed-function path of a hardware toolkit's 2D drawing: textured quads are gathered into one
 * vertex buffer and drawn together, as long as they share a texture. A quad with another texture,
 * a full buffer or flush draws what was gathered.
 */
public class QuadBatch {
	static final int MAX_QUADS = 256;
	/**
	 * Position (x, y, z), colour and texture coordinates: 24 bytes a vertex, six vertices (two
	 * triangles) a quad.
	 */
	static final int VERTEX_SIZE = 24;
	NativeToolkit toolkit;
	VertexBuffer vertexBuffer;
	VertexDeclaration layout;
	/**
	 * 256 * 6 * 24 = 36864 bytes. Direct and in native order, because the toolkit reads it by
	 * address.
	 */
	ByteBuffer vertices = ByteBuffer.allocateDirect(MAX_QUADS * 6 * VERTEX_SIZE).order(ByteOrder.nativeOrder());
	long verticesAddress;
	Texture texture;
	int quadCount;

	QuadBatch(NativeToolkit toolkit) {
		this.toolkit = toolkit;
		// The address is taken once. A direct buffer stays at one address for its whole life.
		verticesAddress = toolkit.getAddress(vertices);
		vertexBuffer = toolkit.createVertexBuffer(true);
		layout = toolkit.createVertexDeclaration(new PackedNibbleArray[] {new PackedNibbleArray(new VertexFormat[] {VertexFormat.POSITION, VertexFormat.COLOUR, VertexFormat.TEXCOORD})});
	}

	/**
	 * The rectangle from (x0, y0) to (x1, y1) with texture coordinates from (u0, v0) to (u1, v1),
	 * tinted by colour.
	 */
	void drawTexture(float x0, float y0, float x1, float y1, float u0, float v0, float u1, float v1, Texture texture, int colour) {
		drawTextureQuad(x0, y0, x1, y0, x0, y1, x1, y1, u0, v0, u1, v0, u0, v1, u1, v1, texture, colour);
	}

	/**
	 * Any quad: corner 0 top left, 1 top right, 2 bottom left, 3 bottom right, each with its own
	 * texture coordinates.
	 */
	void drawTextureQuad(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3, float u0, float v0,
			float u1, float v1, float u2, float v2, float u3, float v3, Texture texture, int colour) {
		// Gathered quads are drawn with this.texture, so they must be flushed before it changes.
		// Flushing at MAX_QUADS keeps a 257th quad from overflowing the buffer.
		if (texture != this.texture || quadCount == MAX_QUADS) {
			flush();
			this.texture = texture;
		}
		if (toolkit.channelOrder == 0)
			colour = colour & 0xff00ff00 | colour >> 16 & 0xff | (colour & 0xff) << 16;
		// Two triangles, 0-1-2 and 2-1-3, which share the edge from corner 1 to corner 2.
		putVertex(x0, y0, u0, v0, colour);
		putVertex(x1, y1, u1, v1, colour);
		putVertex(x2, y2, u2, v2, colour);
		putVertex(x2, y2, u2, v2, colour);
		putVertex(x1, y1, u1, v1, colour);
		putVertex(x3, y3, u3, v3, colour);
		quadCount++;
	}

	void putVertex(float x, float y, float u, float v, int colour) {
		// Six 4-byte fields make 24 bytes, matching VERTEX_SIZE. z is always 0.
		vertices.putFloat(x).putFloat(y).putFloat(0.0F).putInt(colour).putFloat(u).putFloat(v);
	}

	/**
	 * Draws the gathered quads and empties the batch.
	 */
	void flush() {
		if (quadCount == 0)
			return;
		// Bytes written so far: quadCount * 144.
		int size = vertices.position();
		int count = quadCount;
		// Reset before drawing, so a quad added during the draw starts a fresh batch.
		quadCount = 0;
		vertexBuffer.allocate(size, VERTEX_SIZE);
		vertexBuffer.upload(0, size, verticesAddress);
		// Only the position goes back to 0. The upload before it has already read the bytes.
		vertices.clear();
		toolkit.setDrawMode(0);
		toolkit.setActiveTextureUnit(0);
		toolkit.bindTexture(texture);
		toolkit.setVertexBuffer(0, vertexBuffer);
		toolkit.setVertexDeclaration(layout);
		// Two triangles per quad.
		toolkit.drawPrimitives(PrimitiveType.TRIANGLES, 0, count * 2);
	}
}

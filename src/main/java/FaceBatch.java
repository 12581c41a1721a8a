/*
 * Holds the ground faces drawn with one texture and builds GPU data for them. The native colour
 * buffer gives each vertex four bytes. The allocate methods create it and clear the fourth byte of
 * each slot. writeVertexColor fills bytes 0–2 and the opaque setters set byte 3. A release method
 * then uploads the bytes into a VertexBuffer and drops the native buffer, so these writes must
 * come between allocate and release. setFaceFlag picks which triangles of each tile to draw, and
 * the writeFaceIndices methods add the indices of those triangles to the shared scratch buffer.
 */
import java.nio.ByteBuffer;

public class FaceBatch extends ParamNode {
	/**
	 * Native address of vertexBuffer, valid only from an allocate call until a release call, which
	 * sets it back to zero.
	 */
	long bufferAddress;
	GlGround model;
	int textureId;
	float brightness;
	ByteBuffer vertexBuffer;
	Placement placement;
	int faceCount = 0;
	/**
	 * One int per tile, where bit n set means the n-th triangle (indices 3n to 3n+2) of that
	 * tile's index list is drawn.
	 */
	int[] faceFlags;
	NativeToolkit context;
	int minVertex;
	VertexBuffer buffer;
	int maxVertex;
	int vertexCount = 0;

	void setFaceOpaque(final int face) {
		// Sets byte 3 of the four-byte slot to 0xFF; allocation had cleared it to 0.
		context.unsafe.putByte(bufferAddress + face * 4 + 3L, (byte) -1);
	}

	void allocateVertexBuffer(final int count) {
		vertexBuffer = context.allocateBuffer(count * 4);
		bufferAddress = context.getAddress(vertexBuffer);
		// Only byte 3 of each slot is cleared, so for count 2 the offsets are 3 and 7; bytes 0–2
		// are left for writeVertexColor.
		for (int offset = 3; offset < count * 4; offset += 4) {
			context.unsafe.putByte(bufferAddress + offset, (byte) 0);
		}
	}

	void writeFaceIndices(final int[] faces, final int count) {
		// The minimum starts at 32767 and the maximum at -32768 so the first index replaces both;
		// if no triangle is written they keep these values and vertexCount stays 0.
		vertexCount = 0;
		minVertex = 32767;
		maxVertex = -32768;
		// Indices are appended at the shared scratch buffer's current position, and its position
		// and limit are left to the caller.
		final ByteBuffer vertexData = context.scratchBuffer;
		for (int f = 0; f < count; f++) {
			final int faceIndex = faces[f];
			final short[] indices = model.tileIndices[faceIndex];
			final int flags = faceFlags[faceIndex];
			if (flags != 0 && indices != null) {
				int bit = 0;
				for (int j = 0; j < indices.length;) {
					// bit goes up once per triangle, drawn or skipped. With flags 0b101 and nine
					// indices, triangles 0 and 2 are written, triangle 1 is skipped, and
					// vertexCount ends at 6.
					if ((flags & 1 << bit++) != 0) {
						for (int k = 0; k < 3; k++) {
							// Masking reads the short as unsigned, so indices up to 65535 count in
							// the min/max, and putShort stores the low 16 bits back.
							final int index = indices[j++] & 0xFFFF;
							if (index > maxVertex) {
								maxVertex = index;
							}
							if (index < minVertex) {
								minVertex = index;
							}
							vertexData.putShort((short) index);
						}
						vertexCount += 3;
					} else {
						j += 3;
					}
				}
			}
		}
	}

	void releaseBuffer(final int count) {
		// Copies count*4 bytes from the native address into a new VertexBuffer, then clears and
		// drops the Java buffer and zeroes the address, so the setters must not run after this.
		buffer = context.createVertexBuffer(false);
		buffer.allocate(count * 4, 4);
		buffer.upload(0, count * 4, bufferAddress);
		vertexBuffer.clear();
		vertexBuffer = null;
		bufferAddress = 0L;
	}

	void writeVertexColor(final int vertex, int color, int alpha, float factor) {
		if (textureId != -1) {
			// The colour modifier is looked up only for textured batches; a textureId of -1 skips
			// straight to factor scaling.
			final ColorModifier colorModifier = context.colorTable.getEntry(textureId, 2106996572);
			int blend = colorModifier.blend & 0xFF;
			if (blend != 0 && colorModifier.mode != 4) {
				// Grey tint derived from the lightness value
				int tint;
				// 131586 is 0x020202, so each channel becomes 2*alpha: alpha 64 gives 0x808080 and
				// alpha 127 gives 0xFEFEFE, and values above 127 clamp to white.
				if (alpha < 0) {
					tint = 0;
				} else if (alpha > 127) {
					tint = 16777215;
				} else {
					tint = 131586 * alpha;
				}
				if (blend == 256) {
					color = tint;
				} else {
					final int blendA = blend;
					final int blendB = 256 - blend;
					// Mixes the tint and the colour with weights blend/256 and (256-blend)/256.
					// Red and blue are masked and multiplied together, and green on its own, so no
					// channel's product spills into another before the final shift by 8.
					color = ((tint & 0xFF00FF) * blendA + (color & 0xFF00FF) * blendB & ~0xFF00FF)
							+ ((tint & 0xFF00) * blendA + (color & 0xFF00) * blendB & 0xFF0000) >> 8;
				}
			}
			// Brightens by (intensity+256)/256 and caps each channel at 255. With intensity 128
			// the scale is 384: a channel of 100 gives 38400, which becomes 150, and a channel of
			// 200 gives 76800, which is capped at 65535 and becomes 255.
			int scale = colorModifier.intensity & 0xFF;
			if (scale != 0) {
				scale += 256;
				int r = ((color & 0xFF0000) >> 16) * scale;
				if (r > 65535) {
					r = 65535;
				}
				int g = ((color & 0xFF00) >> 8) * scale;
				if (g > 65535) {
					g = 65535;
				}
				int b = (color & 255) * scale;
				if (b > 65535) {
					b = 65535;
				}
				color = (r << 8 & 16711680) + (g & 65280) + (b >> 8);
			}
		}
		// Each channel is scaled and clamped to 0..255, so a factor of 1.5 turns 200 into 255 and
		// a negative factor gives 0.
		if (factor != 1.0F) {
			int red = color >> 16 & 255;
			int green = color >> 8 & 255;
			int blue = color & 255;
			red = (int) (red * factor);
			if (red < 0) {
				red = 0;
			} else if (red > 255) {
				red = 255;
			}
			green = (int) (green * factor);
			if (green < 0) {
				green = 0;
			} else if (green > 255) {
				green = 255;
			}
			blue = (int) (blue * factor);
			if (blue < 0) {
				blue = 0;
			} else if (blue > 255) {
				blue = 255;
			}
			color = (red << 16) + (green << 8) + blue;
		}
		// Channel order 0 writes R,G,B and any other value writes B,G,R; byte 3 is left untouched
		// in both cases.
		if (context.channelOrder == 0) {
			vertexBuffer.put(vertex * 4 + 0, (byte) (color >> 16));
			vertexBuffer.put(vertex * 4 + 1, (byte) (color >> 8));
			vertexBuffer.put(vertex * 4 + 2, (byte) (color >> 0));
		} else {
			vertexBuffer.put(vertex * 4 + 0, (byte) (color >> 0));
			vertexBuffer.put(vertex * 4 + 1, (byte) (color >> 8));
			vertexBuffer.put(vertex * 4 + 2, (byte) (color >> 16));
		}
	}

	void releaseBufferAlt(final int count) {
		buffer = context.createVertexBuffer(false);
		buffer.allocate(count * 4, 4);
		buffer.upload(0, count * 4, bufferAddress);
		vertexBuffer.clear();
		vertexBuffer = null;
		bufferAddress = 0L;
	}

	void setFaceFlag(final int x, final int y, final int bit) {
		// faceCount goes up even when the bit was already set, so marking the same triangle twice
		// counts twice.
		faceFlags[y * (model.width * 223845787) + x] |= 1 << bit;
		faceCount++;
	}

	void allocateVertexBufferAlt(final int count) {
		vertexBuffer = context.allocateBuffer(count * 4);
		bufferAddress = context.getAddress(vertexBuffer);
		for (int offset = 3; offset < count * 4; offset += 4) {
			context.unsafe.putByte(bufferAddress + offset, (byte) 0);
		}
	}

	void setFaceOpaqueFast(final int face) {
		context.unsafe.putByte(bufferAddress + face * 4 + 3L, (byte) -1);
	}

	void setFaceOpaqueSafe(final int face) {
		context.unsafe.putByte(bufferAddress + face * 4 + 3L, (byte) -1);
	}

	void setFaceOpaqueChecked(final int face) {
		context.unsafe.putByte(bufferAddress + face * 4 + 3L, (byte) -1);
	}

	void setFaceFlagAlt(final int x, final int y, final int bit2) {
		faceFlags[y * (model.width * 223845787) + x] |= 1 << bit2;
		faceCount++;
	}

	void releaseBufferLegacy(final int count) {
		buffer = context.createVertexBuffer(false);
		buffer.allocate(count * 4, 4);
		buffer.upload(0, count * 4, bufferAddress);
		vertexBuffer.clear();
		vertexBuffer = null;
		bufferAddress = 0L;
	}

	/**
	 * Same steps as writeFaceIndices.
	 */
	void writeFaceIndicesBuffered(final int[] faces, final int count) {
		vertexCount = 0;
		minVertex = 32767;
		maxVertex = -32768;
		final ByteBuffer vertexData = context.scratchBuffer;
		for (int f = 0; f < count; f++) {
			final int faceIndex = faces[f];
			final short[] indices = model.tileIndices[faceIndex];
			final int flags = faceFlags[faceIndex];
			if (flags != 0 && indices != null) {
				int bit = 0;
				for (int j = 0; j < indices.length;) {
					if ((flags & 1 << bit++) != 0) {
						for (int k = 0; k < 3; k++) {
							final int index = indices[j++] & 0xFFFF;
							if (index > maxVertex) {
								maxVertex = index;
							}
							if (index < minVertex) {
								minVertex = index;
							}
							vertexData.putShort((short) index);
						}
						vertexCount += 3;
					} else {
						j += 3;
					}
				}
			}
		}
	}

	/**
	 * Width and height are multiplied by fixed constants to size and index faceFlags. The min/max
	 * stay 0 until an index write, and the int brightness is stored as a float.
	 */
	FaceBatch(GlGround model, int textureId, int brightness, Placement placement) {
		minVertex = 0;
		maxVertex = 0;
		this.model = model;
		context = this.model.renderer;
		this.textureId = textureId;
		this.brightness = brightness;
		this.placement = placement;
		faceFlags = new int[this.model.width * 223845787 * (this.model.height * 1089617959)];
	}

	void writeFaceIndicesPacked(final int[] faces, final int count) {
		vertexCount = 0;
		minVertex = 32767;
		maxVertex = -32768;
		final ByteBuffer vertexData = context.scratchBuffer;
		for (int f = 0; f < count; f++) {
			final int faceIndex = faces[f];
			final short[] indices = model.tileIndices[faceIndex];
			final int flags = faceFlags[faceIndex];
			if (flags != 0 && indices != null) {
				int bit = 0;
				for (int j = 0; j < indices.length;) {
					if ((flags & 1 << bit++) != 0) {
						for (int k = 0; k < 3; k++) {
							final int index = indices[j++] & 0xFFFF;
							if (index > maxVertex) {
								maxVertex = index;
							}
							if (index < minVertex) {
								minVertex = index;
							}
							vertexData.putShort((short) index);
						}
						vertexCount += 3;
					} else {
						j += 3;
					}
				}
			}
		}
	}
}

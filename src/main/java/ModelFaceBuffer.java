/*
 * Builds a per-vertex color buffer for ground geometry held by a GlGround and draws a chosen
 * subset of its triangles. A color pass comes first: a native heap buffer is allocated, RGB and
 * alpha bytes are written per vertex, then the buffer is handed to the renderer and the scratch
 * storage is dropped. Per-cell bitmasks in faceBits pick which triangles of each cell's index list
 * are drawn. Each draw packs the chosen indices into the renderer's shared scratch writer, uploads
 * them, binds the ground's buffers with this color buffer, and draws under a temporarily scaled
 * texture matrix.
 */
import belrebex.memory.Stream;
import belrebex.memory.heap.NativeHeapBuffer;

import jaggl.OpenGL;

public class ModelFaceBuffer extends ParamNode {
	GLToolkit renderer;

	NativeHeapBuffer heapBuffer;

	Stream stream;

	/**
	 * Set by the finish methods; null until one of them has run, and passed as the color slot to
	 * every bindBuffers call.
	 */
	BufferRef vertColorBufferRef;

	NativePlainData mappedNativeData;

	// One bitmask per grid cell, one bit per triangle of that cell.
	int[] faceBits;

	GlGround modelData;

	/**
	 * Index into the renderer's color table; -1 skips the color modifier step in writeVertexColor
	 * entirely.
	 */
	int stateIndex;

	/**
	 * Stored from an int in the constructor; a value of zero makes the texture scale 1/0, which is
	 * float infinity.
	 */
	float scaleFactor;

	Placement placement;

	/**
	 * Allocates four bytes per vertex (RGB plus alpha) and wraps them in a Stream that the write
	 * methods position by byte offset.
	 */
	void allocateBuffer(int size) {
		heapBuffer = renderer.nativeHeap.newBuffer(size * 4, true);
		stream = new Stream(heapBuffer);
	}

	void allocateScratchBuffer(int size) {
		heapBuffer = renderer.nativeHeap.newBuffer(size * 4, true);
		stream = new Stream(heapBuffer);
	}

	/**
	 * Writes only the three RGB bytes at vertex offset index*4; the alpha byte at +3 is left to
	 * setAlphaTransparent or setAlphaOpaque. Requires a prior allocate call, since the finish
	 * methods null the stream.
	 */
	void writeVertexColor(int index, int color, int lightness, float brightness) {
		if (stateIndex != -1) {
			ColorModifier colorModifier = renderer.colorTable.getEntry(stateIndex, 2120338465);
			int blend = colorModifier.blend & 0xff;
			if (blend != 0) {
				if (colorModifier.mode != 4) {
					int lightColor;
					// lightness*131586 copies the value into all three channels (131586 is
					// 0x020202), so 64 gives 0x808080 and 127 gives 0xFEFEFE; values above 127 are
					// clamped to white.
					if (lightness < 0)
						lightColor = 0;
					else if (lightness > 127)
						lightColor = 16777215;
					else
						lightColor = lightness * 131586;
					if (blend == 256)
						color = lightColor;
					else {
						int srcWeight = blend;
						int dstWeight = 256 - blend;
						// Red and blue are weighted together in one multiply because their
						// 0xff00ff lanes do not overlap; after the masks the high byte of each
						// product sits one byte up, and >> 8 moves it back. With blend 128, red
						// 0xFF mixed with 0x00 gives 0x7F.
						color = ((((lightColor & 0xff00ff) * srcWeight + (color & 0xff00ff) * dstWeight) & ~0xff00ff) + (((lightColor & 0xff00) * srcWeight + (color & 0xff00) * dstWeight) & 0xff0000)) >> 8;
					}
				}
			}
			int tint = colorModifier.intensity & 0xff;
			if (tint != 0) {
				// Multiplier is 257 to 511 over 256, so tint brightens by up to about double; e.g.
				// red 200 with tint 128 gives 76800, clamped to 65535, and becomes 255 after the
				// shift below.
				tint += 256;
				int red = ((color & 0xff0000) >> 16) * tint;
				if (red > 65535)
					red = 65535;
				int green = ((color & 0xff00) >> 8) * tint;
				if (green > 65535)
					green = 65535;
				int blue = (color & 0xff) * tint;
				if (blue > 65535)
					blue = 65535;
				color = ((red << 8) & 0xff0000) + (green & 0xff00) + (blue >> 8);
			}
		}
		// Brightness is applied after the modifier and clamps each channel to 0..255, so a
		// negative factor yields black rather than wrapping.
		if (brightness != 1.0F) {
			int red = color >> 16 & 0xff;
			int green = color >> 8 & 0xff;
			int blue = color & 0xff;
			red = (int) (red * brightness);
			if (red < 0)
				red = 0;
			else if (red > 255)
				red = 255;
			green = (int) (green * brightness);
			if (green < 0)
				green = 0;
			else if (green > 255)
				green = 255;
			blue = (int) (blue * brightness);
			if (blue < 0)
				blue = 0;
			else if (blue > 255)
				blue = 255;
			color = red << 16 | green << 8 | blue;
		}
		stream.setPosition(index * 4);
		stream.writeByte((byte) (color >> 16));
		stream.writeByte((byte) (color >> 8));
		stream.writeByte((byte) color);
	}

	void setAlphaTransparent(int index) {
		stream.setPosition(index * 4 + 3);
		stream.writeByte((byte) 0);
	}

	void setAlphaOpaque(int index) {
		stream.setPosition(index * 4 + 3);
		stream.writeByte((byte) 255);
	}

	/**
	 * Sets one triangle bit in the mask of cell (x, y), using a row stride derived from
	 * modelData.width; setFaceMask, setFaceEnabled and setFaceVisible do the same.
	 */
	void setFaceFlag(int x, int y, int bit) {
		faceBits[y * (modelData.width * 223845787) + x] |= 1 << bit;
	}

	void setFaceMask(int x, int y, int bit) {
		faceBits[y * (modelData.width * 223845787) + x] |= 1 << bit;
	}

	void setFaceEnabled(int x, int y, int bit) {
		faceBits[y * (modelData.width * 223845787) + x] |= 1 << bit;
	}

	void setFaceVisible(int x, int y, int bit) {
		faceBits[y * (modelData.width * 223845787) + x] |= 1 << bit;
	}

	/**
	 * Each faceIndices entry selects a cell; bit k of its mask keeps the k-th triple of that
	 * cell's tileIndices. Cells with a zero mask or no index list add nothing, and if no index is
	 * kept nothing is uploaded or drawn.
	 */
	void drawFaces(int[] faceIndices, int count) {
		int indexCount = 0;

		PacketBuffer scratchWriter = renderer.scratchWriter;
		scratchWriter.position = 0;
		// Index bytes are written in the renderer's byte order so the uploaded unsigned shorts
		// read correctly.
		if (renderer.bigEndian) {
			int n = 0;
			while (n < count) {
				int face = faceIndices[n];
				short[] indices = modelData.tileIndices[face];
				int mask = faceBits[face];
				if (mask != 0 && null != indices) {
					int bit = 0;
					int offset = 0;
					while (offset < indices.length) {
						// The bit counter advances once per triangle, whether it is kept or
						// skipped, so bits stay aligned with triples of three indices.
						if ((mask & 1 << bit++) != 0) {
							scratchWriter.writeShort(indices[offset++] & 65535, 1711195257);
							indexCount++;
							scratchWriter.writeShort(indices[offset++] & 65535, 1627392835);
							indexCount++;
							scratchWriter.writeShort(indices[offset++] & 65535, -223385718);
							indexCount++;
						} else
							offset += 3;
					}
				}
				n++;
			}
		} else {
			int n = 0;
			while (n < count) {
				int face = faceIndices[n];
				short[] indices = modelData.tileIndices[face];
				int mask = faceBits[face];
				if (mask != 0 && null != indices) {
					int bit = 0;
					int offset = 0;
					while (offset < indices.length) {
						if ((mask & 1 << bit++) != 0) {
							scratchWriter.writeShortLE(indices[offset++] & 65535, 1680781125);
							indexCount++;
							scratchWriter.writeShortLE(indices[offset++] & 65535, 420794765);
							indexCount++;
							scratchWriter.writeShortLE(indices[offset++] & 65535, 1265513412);
							indexCount++;
						} else
							offset += 3;
					}
				}
				n++;
			}
		}

		if (indexCount > 0) {
			// 5123 is the OpenGL unsigned short type, matching the two bytes written per index.
			mappedNativeData.setData(5123, scratchWriter.data, scratchWriter.position * -1980757211);
			renderer.bindBuffers(modelData.positionBufferRef, modelData.normalBufferRef, vertColorBufferRef, modelData.texCoordBufferRef);
			// Low three bits of stateFlags and bit 3 become the two boolean state arguments.
			renderer.setState(stateIndex, (modelData.stateFlags & 0x7) != 0, (modelData.stateFlags & 0x8) != 0);
			if (renderer.sortEnabled)
				renderer.setPlacement(Integer.MAX_VALUE, placement);
			// Scale the texture matrix by the inverse scale factor while drawing.
			OpenGL.glMatrixMode(5890);
			OpenGL.glPushMatrix();
			OpenGL.glScalef(1.0F / scaleFactor, 1.0F / scaleFactor, 1.0F);
			OpenGL.glMatrixMode(5888);
			renderer.bindBuffers(modelData.positionBufferRef, modelData.normalBufferRef, vertColorBufferRef, modelData.texCoordBufferRef);
			// Mode 4 draws triangles; indexCount is always a multiple of three.
			renderer.drawElements(mappedNativeData, 4, 0, indexCount);
			OpenGL.glMatrixMode(5890);
			OpenGL.glPopMatrix();
			OpenGL.glMatrixMode(5888);
		}
	}

	/**
	 * Same packing, upload and draw sequence as drawFaces.
	 */
	void drawFacesCounted(int[] faceIndices, int count) {
		int indexCount = 0;

		PacketBuffer scratchWriter = renderer.scratchWriter;
		scratchWriter.position = 0;

		if (renderer.bigEndian) {
			int n = 0;
			while (n < count) {
				int face = faceIndices[n];
				short[] indices = modelData.tileIndices[face];
				int mask = faceBits[face];
				if (mask != 0 && null != indices) {
					int bit = 0;
					int offset = 0;
					while (offset < indices.length) {
						if ((mask & 1 << bit++) != 0) {
							scratchWriter.writeShort(indices[offset++] & 65535, -1403185729);
							indexCount++;
							scratchWriter.writeShort(indices[offset++] & 65535, 1460905632);
							indexCount++;
							scratchWriter.writeShort(indices[offset++] & 65535, 553081666);
							indexCount++;
						} else
							offset += 3;
					}
				}
				n++;
			}
		} else {
			int n = 0;
			while (n < count) {
				int face = faceIndices[n];
				short[] indices = modelData.tileIndices[face];
				int mask = faceBits[face];
				if (mask != 0 && null != indices) {
					int bit = 0;
					int offset = 0;
					while (offset < indices.length) {
						if ((mask & 1 << bit++) != 0) {
							scratchWriter.writeShortLE(indices[offset++] & 65535, 1679759923);
							indexCount++;
							scratchWriter.writeShortLE(indices[offset++] & 65535, 1503900786);
							indexCount++;
							scratchWriter.writeShortLE(indices[offset++] & 65535, -677984145);
							indexCount++;
						} else
							offset += 3;
					}
				}
				n++;
			}
		}

		if (indexCount > 0) {
			mappedNativeData.setData(5123, scratchWriter.data, scratchWriter.position * -1980757211);
			renderer.bindBuffers(modelData.positionBufferRef, modelData.normalBufferRef, vertColorBufferRef, modelData.texCoordBufferRef);
			renderer.setState(stateIndex, (modelData.stateFlags & 0x7) != 0, (modelData.stateFlags & 0x8) != 0);
			if (renderer.sortEnabled)
				renderer.setPlacement(Integer.MAX_VALUE, placement);
			OpenGL.glMatrixMode(5890);
			OpenGL.glPushMatrix();
			OpenGL.glScalef(1.0F / scaleFactor, 1.0F / scaleFactor, 1.0F);
			OpenGL.glMatrixMode(5888);
			renderer.bindBuffers(modelData.positionBufferRef, modelData.normalBufferRef, vertColorBufferRef, modelData.texCoordBufferRef);
			renderer.drawElements(mappedNativeData, 4, 0, indexCount);
			OpenGL.glMatrixMode(5890);
			OpenGL.glPopMatrix();
			OpenGL.glMatrixMode(5888);
		}
	}

	/**
	 * Same packing, upload and draw sequence as drawFaces.
	 */
	void drawFacesIndexed(int[] faceIndices, int count) {
		int indexCount = 0;

		PacketBuffer scratchWriter = renderer.scratchWriter;
		scratchWriter.position = 0;

		if (renderer.bigEndian) {
			int n = 0;
			while (n < count) {
				int face = faceIndices[n];
				short[] indices = modelData.tileIndices[face];
				int mask = faceBits[face];
				if (mask != 0 && null != indices) {
					int bit = 0;
					int offset = 0;
					while (offset < indices.length) {
						if ((mask & 1 << bit++) != 0) {
							scratchWriter.writeShort(indices[offset++] & 65535, 1928082465);
							indexCount++;
							scratchWriter.writeShort(indices[offset++] & 65535, -764933505);
							indexCount++;
							scratchWriter.writeShort(indices[offset++] & 65535, 651707917);
							indexCount++;
						} else
							offset += 3;
					}
				}
				n++;
			}
		} else {
			int n = 0;
			while (n < count) {
				int face = faceIndices[n];
				short[] indices = modelData.tileIndices[face];
				int mask = faceBits[face];
				if (mask != 0 && null != indices) {
					int bit = 0;
					int offset = 0;
					while (offset < indices.length) {
						if ((mask & 1 << bit++) != 0) {
							scratchWriter.writeShortLE(indices[offset++] & 65535, 824168491);
							indexCount++;
							scratchWriter.writeShortLE(indices[offset++] & 65535, -134106612);
							indexCount++;
							scratchWriter.writeShortLE(indices[offset++] & 65535, 1393591108);
							indexCount++;
						} else
							offset += 3;
					}
				}
				n++;
			}
		}

		if (indexCount > 0) {
			mappedNativeData.setData(5123, scratchWriter.data, scratchWriter.position * -1980757211);
			renderer.bindBuffers(modelData.positionBufferRef, modelData.normalBufferRef, vertColorBufferRef, modelData.texCoordBufferRef);
			renderer.setState(stateIndex, (modelData.stateFlags & 0x7) != 0, (modelData.stateFlags & 0x8) != 0);
			if (renderer.sortEnabled)
				renderer.setPlacement(Integer.MAX_VALUE, placement);
			OpenGL.glMatrixMode(5890);
			OpenGL.glPushMatrix();
			OpenGL.glScalef(1.0F / scaleFactor, 1.0F / scaleFactor, 1.0F);
			OpenGL.glMatrixMode(5888);
			renderer.bindBuffers(modelData.positionBufferRef, modelData.normalBufferRef, vertColorBufferRef, modelData.texCoordBufferRef);
			renderer.drawElements(mappedNativeData, 4, 0, indexCount);
			OpenGL.glMatrixMode(5890);
			OpenGL.glPopMatrix();
			OpenGL.glMatrixMode(5888);
		}
	}

	/**
	 * Turns the filled heap buffer into a renderer buffer of four bytes per vertex, read as
	 * unsigned bytes (5121) with four components at offset 0. The heap copy is freed only when the
	 * result is a GlPersistentBuffer. Afterwards the stream and heap buffer are null, so further
	 * color writes need a new allocate call. unmapBuffer and releaseBuffer do the same.
	 */
	void finishBuffer(int size) {
		stream.flush();
		StridedDataBuffer bufferHandle = renderer.createBuffer(4, heapBuffer, size * 4, false);
		if (bufferHandle instanceof GlPersistentBuffer)
			heapBuffer.deallocate();
		vertColorBufferRef = (new BufferRef(bufferHandle, 5121, 4, 0));
		heapBuffer = null;
		stream = null;
	}

	void unmapBuffer(int size) {
		stream.flush();
		StridedDataBuffer bufferHandle = renderer.createBuffer(4, heapBuffer, size * 4, false);
		if (bufferHandle instanceof GlPersistentBuffer)
			heapBuffer.deallocate();
		vertColorBufferRef = (new BufferRef(bufferHandle, 5121, 4, 0));
		heapBuffer = null;
		stream = null;
	}

	void releaseBuffer(int size) {
		stream.flush();
		StridedDataBuffer bufferHandle = renderer.createBuffer(4, heapBuffer, size * 4, false);
		if (bufferHandle instanceof GlPersistentBuffer)
			heapBuffer.deallocate();
		vertColorBufferRef = (new BufferRef(bufferHandle, 5121, 4, 0));
		heapBuffer = null;
		stream = null;
	}

	/**
	 * The face bit array gets one int per grid cell, sized from the ground's width and height
	 * values; the index data object starts with no data and receives it in each draw call.
	 */
	ModelFaceBuffer(GlGround modelData, int stateIndex, int scaleFactor, Placement placement) {
		this.modelData = modelData;
		renderer = this.modelData.renderer;
		this.stateIndex = stateIndex;
		this.scaleFactor = scaleFactor;
		this.placement = placement;
		faceBits = new int[modelData.width * 223845787 * (modelData.height * 1089617959)];
		mappedNativeData = new NativePlainData(renderer, 5123, null, 1);
	}
}

/*
 * Keeps a byte grid of summed shadow-mask coverage over the ground, split into chunks that each
 * own a ShadowTile. Masks are added or subtracted into shadowBuffer after being clipped to its
 * one-pixel border, and each change flags the overlapped chunks dirty through markTilesDirty.
 * testShadowMask samples the same clipped region for zero bytes. renderVisibleTiles draws only
 * chunks that have a visible ground cell, either whole per chunk or through one index buffer built
 * from the visible cells. Rendering needs tiles built by buildTiles or resetTiles, and until then
 * markTilesDirty does nothing.
 */
import java.nio.ByteBuffer;

public class TileShadowGrid {

	/**
	 * Indexed [x][y]; a null entry is a chunk whose ShadowTile had no vertices, and every reader
	 * here checks for that.
	 */
	ShadowTile[][] tiles;
	GlGround mapData;
	int chunkCountX;
	int chunkCountY;
	int tileWidth;
	int tileHeight;
	GraphicsToolkit graphics;
	/**
	 * Row-major, tileWidth bytes per row; the mask clipping never writes row 0, column 0 or the
	 * last row and column.
	 */
	byte[] shadowBuffer;
	int tileShift;

	/**
	 * Makes one ShadowTile per chunk, whose buffer origin is 128 pixels per chunk index plus one
	 * to skip the border, and keeps null for chunks with no vertices.
	 */
	void buildTiles() {
		tiles = new ShadowTile[chunkCountX][chunkCountY];
		for (int gridY = 0; gridY < chunkCountY; gridY++) {
			for (int gridX = 0; gridX < chunkCountX; gridX++) {
				tiles[gridX][gridY] = new ShadowTile(graphics, this, mapData, gridX, gridY, tileShift, gridX * 128 + 1, gridY * 128 + 1);
				if (tiles[gridX][gridY].vertexCount == 0)
					tiles[gridX][gridY] = null;
			}
		}
	}

	void addShadowMask(Shadow mask, int x, int y) {
		GlShadow byteMask = (GlShadow) mask;
		// The extra one moves mask coordinates past the buffer's border column and row.
		x += byteMask.offsetX + 1;
		y += byteMask.offsetY + 1;
		int offset = x + y * tileWidth;
		int maskOffset = 0;
		int height = byteMask.height;
		int width = byteMask.width;
		// After each row these strides are added to the two indices, so the destination reaches
		// the next row's first column and the source skips clipped mask columns.
		int dstStride = tileWidth - width;
		int srcStride = 0;

		// Clip the mask against the one-pixel border of the buffer
		if (y <= 0) {
			// Worked case: y = -2 gives drop 3, so three mask rows are skipped and writing starts
			// at buffer row 1.
			int drop = 1 - y;
			height -= drop;
			maskOffset += drop * width;
			offset += drop * tileWidth;
			y = 1;
		}
		if (y + height >= tileHeight) {
			// Keeps the last written row at tileHeight - 2; for example tileHeight 130, y 120 and
			// height 20 give overflow 11, so rows 120 to 128 are written.
			int overflow = y + height + 1 - tileHeight;
			height -= overflow;
		}
		if (x <= 0) {
			int drop = 1 - x;
			width -= drop;
			maskOffset += drop;
			offset += drop;
			// Dropped left columns recur at the start of every mask row, so both strides grow by
			// the same amount.
			srcStride += drop;
			dstStride += drop;
			x = 1;
		}
		if (x + width >= tileWidth) {
			int overflow = x + width + 1 - tileWidth;
			width -= overflow;
			srcStride += overflow;
			dstStride += overflow;
		}
		// A fully clipped mask changes nothing and flags no chunk.
		if (width > 0 && height > 0) {
			addBytesBlock(shadowBuffer, byteMask.alphas, maskOffset, offset, width, height, dstStride, srcStride);
			markTilesDirty(x, y, width, height);
		}
	}

	/**
	 * Same clipping as addShadowMask but subtracts; byte arithmetic wraps, so removing the same
	 * mask at the same x and y restores the earlier bytes exactly, because the clipping then
	 * matches.
	 */
	void removeShadowMask(Shadow mask, int x, int y) {
		GlShadow byteMask = (GlShadow) mask;
		x += byteMask.offsetX + 1;
		y += byteMask.offsetY + 1;
		int offset = x + y * tileWidth;
		int maskOffset = 0;
		int height = byteMask.height;
		int width = byteMask.width;
		int dstStride = tileWidth - width;
		int srcStride = 0;

		// Clip the mask against the one-pixel border of the buffer
		if (y <= 0) {
			int drop = 1 - y;
			height -= drop;
			maskOffset += drop * width;
			offset += drop * tileWidth;
			y = 1;
		}
		if (y + height >= tileHeight) {
			int overflow = y + height + 1 - tileHeight;
			height -= overflow;
		}
		if (x <= 0) {
			int drop = 1 - x;
			width -= drop;
			maskOffset += drop;
			offset += drop;
			srcStride += drop;
			dstStride += drop;
			x = 1;
		}
		if (x + width >= tileWidth) {
			int overflow = x + width + 1 - tileWidth;
			width -= overflow;
			srcStride += overflow;
			dstStride += overflow;
		}
		if (width > 0 && height > 0) {
			subtractBytesBlock(shadowBuffer, byteMask.alphas, maskOffset, offset, width, height, dstStride, srcStride);
			markTilesDirty(x, y, width, height);
		}
	}

	// Samples every sampleStep-th byte of the region plus the last column of each row
	static final boolean hasZeroInRegion(byte[] buffer, int offset, int width, int height, int dstStride, int sampleStep) {
		int widthModulo;
		if (width % sampleStep != 0)
			widthModulo = sampleStep - width % sampleStep;
		else
			widthModulo = 0;
		int outerCount = -((height + sampleStep - 1) / sampleStep);
		int innerCount = -((width + sampleStep - 1) / sampleStep);
		for (int row = outerCount; row < 0; row++) {
			for (int col = innerCount; col < 0; col++) {
				if (buffer[offset] == 0)
					return true;
				offset += sampleStep;
			}
			// Stepping back by widthModulo leaves offset just past the row's last byte, which the
			// next line checks.
			offset -= widthModulo;
			if (buffer[offset - 1] == 0)
				return true;
			offset += dstStride;
		}
		return false;
	}

	void markTilesDirty(int left, int top, int width, int height) {
		if (tiles != null) {
			// Subtracting one removes the border, and shifting by 7 turns a buffer pixel into a
			// chunk index; left 1 with width 200 covers pixels 0 to 199, which are chunks 0 and 1.
			int startX = left - 1 >> 7;
			int endX = left - 1 + width - 1 >> 7;
			int startZ = top - 1 >> 7;
			int endZ = top - 1 + height - 1 >> 7;
			for (int x = startX; x <= endX; x++) {
				ShadowTile[] column = tiles[x];
				for (int z = startZ; z <= endZ; z++) {
					if (column[z] != null)
						column[z].dirty = true;
				}
			}
		}

	}

	/**
	 * Adds src into dst with byte wraparound, four bytes per step and then the leftover, with
	 * counters running up from negative to zero; width 10 gives two groups of four and two single
	 * bytes per row before the strides apply.
	 */
	static final void addBytesBlock(byte[] dst, byte[] src, int srcIdx, int dstIdx, int width, int height, int dstStride, int srcStride) {
		int chunksPerRow = -(width >> 2);
		width = -(width & 0x3);
		for (int h = -height; h < 0; h++) {
			for (int chunk = chunksPerRow; chunk < 0; chunk++) {
				dst[dstIdx++] += src[srcIdx++];
				dst[dstIdx++] += src[srcIdx++];
				dst[dstIdx++] += src[srcIdx++];
				dst[dstIdx++] += src[srcIdx++];
			}
			for (int w = width; w < 0; w++)
				dst[dstIdx++] += src[srcIdx++];
			dstIdx += dstStride;
			srcIdx += srcStride;
		}
	}

	static final void subtractBytesBlock(byte[] dst, byte[] src, int srcIdx, int dstIdx, int width, int height, int dstStride, int srcStride) {
		// Walks exactly as addBytesBlock does, so a call with the same arguments undoes an
		// addition.
		int chunksPerRow = -(width >> 2);
		width = -(width & 0x3);
		for (int h = -height; h < 0; h++) {
			for (int chunk = chunksPerRow; chunk < 0; chunk++) {
				dst[dstIdx++] -= src[srcIdx++];
				dst[dstIdx++] -= src[srcIdx++];
				dst[dstIdx++] -= src[srcIdx++];
				dst[dstIdx++] -= src[srcIdx++];
			}
			for (int w = width; w < 0; w++)
				dst[dstIdx++] -= src[srcIdx++];
			dstIdx += dstStride;
			srcIdx += srcStride;
		}
	}

	/**
	 * Replaces the whole tile array with fresh ShadowTile objects in the same way as buildTiles.
	 */
	void resetTiles() {
		tiles = new ShadowTile[chunkCountX][chunkCountY];
		for (int gridY = 0; gridY < chunkCountY; gridY++) {
			for (int gridX = 0; gridX < chunkCountX; gridX++) {
				tiles[gridX][gridY] = new ShadowTile(graphics, this, mapData, gridX, gridY, tileShift, (gridX << 7) + 1, (gridY << 7) + 1);
				if (tiles[gridX][gridY].vertexCount == 0)
					tiles[gridX][gridY] = null;
			}
		}
	}

	/**
	 * Returns true when a sampled byte under the clipped mask is zero, and false when none is or
	 * when the mask is clipped away completely.
	 */
	boolean testShadowMask(Shadow mask, int x, int y) {
		GlShadow byteMask = (GlShadow) mask;
		x += byteMask.offsetX + 1;
		y += byteMask.offsetY + 1;
		int position = x + y * tileWidth;
		int sampleHeight = byteMask.height;
		int sampleWidth = byteMask.width;
		int remainingPixels = tileWidth - sampleWidth;
		// Only the buffer is read here, so clipping moves position but keeps no mask offset.
		if (y <= 0) {
			int clipped = 1 - y;
			sampleHeight -= clipped;
			position += clipped * tileWidth;
			y = 1;
		}
		if (y + sampleHeight >= tileHeight) {
			int overflow = y + sampleHeight + 1 - tileHeight;
			sampleHeight -= overflow;
		}
		if (x <= 0) {
			int clipped = 1 - x;
			sampleWidth -= clipped;
			position += clipped;
			remainingPixels += clipped;
			x = 1;
		}
		if (x + sampleWidth >= tileWidth) {
			int overflow = x + sampleWidth + 1 - tileWidth;
			sampleWidth -= overflow;
			remainingPixels += overflow;
		}
		if (sampleWidth > 0 && sampleHeight > 0) {
			// Seven extra rows in the stride make hasZeroInRegionStep check every eighth row as
			// well as every eighth column.
			int sampleRate = 8;
			remainingPixels += (sampleRate - 1) * tileWidth;
			return hasZeroInRegionStep(shadowBuffer, position, sampleWidth, sampleHeight, remainingPixels, sampleRate);
		}
		return false;
	}

	void renderVisibleTiles(DrawCall call, int minX, int minZ, int radius, boolean[][] visibility, boolean isIndexed) {
		// Render state is switched off for the draw and switched back on at the end.
		graphics.setRenderState(false);
		float scale = 1.0F / (graphics.shadowScale * 128);

		if (isIndexed) {

			// A non-null chunk is drawn whole once any of its ground cells lies within radius of
			// minX and minZ and is flagged in visibility; visibility is indexed by offset plus
			// radius, so it needs 2 * radius + 1 entries per side.
			for (int tileZ = 0; tileZ < chunkCountY; tileZ++) {
				int tileStartY = tileZ << tileShift;
				int tileEndY = tileZ + 1 << tileShift;

				for (int tileX = 0; tileX < chunkCountX; tileX++) {
					if (tiles[tileX][tileZ] != null) {
						int tileStartX = tileX << tileShift;
						int tileEndX = tileX + 1 << tileShift;

						outer: for (int worldX = tileStartX; worldX < tileEndX; worldX++) {
							if (worldX - minX >= -radius && worldX - minX <= radius) {
								for (int worldZ = tileStartY; worldZ < tileEndY; worldZ++) {
									if (worldZ - minZ >= -radius && worldZ - minZ <= radius && visibility[worldX - minX + radius][worldZ - minZ + radius]) {
										// The shared transform is scaled again before each chunk's
										// draw.
										call.transform.scale(scale, scale, 1.0F, 1.0F);
										call.transform.matrix[12] = -tileX;
										call.transform.matrix[13] = -tileZ;
										tiles[tileX][tileZ].render(call);
										break outer;
									}
								}
							}
						}
					}
				}
			}
		} else {
			// One count per chunk in z-then-x order, which is also the order the drawing loop
			// below reads them.
			int[] vertexCounts = new int[chunkCountY * chunkCountX];
			ByteBuffer indexBuffer = graphics.transferBuffer;
			indexBuffer.clear();
			int vertexCount = 0;
			int countIndex = 0;
			for (int tileZ = 0; tileZ < chunkCountY; tileZ++) {
				int tileStartY = tileZ << tileShift;
				int tileEndY = tileZ + 1 << tileShift;
				for (int tileX = 0; tileX < chunkCountX; tileX++) {
					ShadowTile grid = tiles[tileX][tileZ];
					// Reset for each chunk, so null chunks and chunks with no visible cell record
					// zero and are skipped when drawing.
					vertexCount = 0;
					if (grid != null) {
						int tileStartX = tileX << tileShift;
						int tileEndX = tileX + 1 << tileShift;
						for (int worldZ = tileStartY; worldZ < tileEndY; worldZ++) {
							if (worldZ - minZ >= -radius && worldZ - minZ <= radius) {
								// heightIndex walks tileIndices along the ground row and advances
								// for every worldX, visible or not, so it stays in step with
								// worldX.
								int heightIndex = worldZ * (mapData.width * 223845787) + tileStartX;
								for (int worldX = tileStartX; worldX < tileEndX; worldX++) {
									if (worldX - minX >= -radius && worldX - minX <= radius && visibility[worldX - minX + radius][worldZ - minZ + radius]) {
										short[] heights = mapData.tileIndices[heightIndex];
										if (heights != null) {
											for (int h = 0; h < heights.length; h++) {
												indexBuffer.putShort(heights[h]);
												vertexCount++;
											}
										}
									}
									heightIndex++;
								}
							}
						}
					}
					vertexCounts[countIndex] = vertexCount;
					countIndex++;
				}
			}

			// Nothing is drawn when no visible cell supplied any indices.
			if (indexBuffer.position() != 0) {
				int remaining = indexBuffer.position();
				// Each short takes two bytes, so the index count is half the byte position.
				IndexBuffer indexBufferObj = graphics.createIndexBuffer(remaining / 2);
				indexBufferObj.writeBufferData(0, remaining, graphics.transferBufferAddress);
				int currentOffset = 0;
				countIndex = 0;
				for (int tileZ = 0; tileZ < chunkCountY; tileZ++) {
					for (int tileX = 0; tileX < chunkCountX; tileX++) {
						if (vertexCounts[countIndex] != 0) {
							call.transform.scale(scale, scale, 1.0F, 1.0F);
							call.transform.matrix[12] = -tileX;
							call.transform.matrix[13] = -tileZ;
							// currentOffset sums the counts of the chunks drawn before, which
							// matches where their indices were written in the fill loop;
							// renderIndexed receives a third of the count.
							tiles[tileX][tileZ].renderIndexed(call, indexBufferObj, currentOffset, vertexCounts[countIndex] / 3);
							currentOffset += vertexCounts[countIndex];
						}
						countIndex++;
					}
				}
			}
		}
		graphics.setRenderState(true);
	}

	TileShadowGrid(GraphicsToolkit graphics, GlGround mapData) {
		this.graphics = graphics;
		this.mapData = mapData;
		// Buffer sizes come from the ground's width or height and its tile size, shifted right by
		// shadowShift, plus 2 for the one-pixel border on each side.
		tileWidth = 2 + (mapData.width * 223845787 * (mapData.tileSize * -1331013441) >> graphics.shadowShift);
		tileHeight = 2 + (mapData.height * 1089617959 * (mapData.tileSize * -1331013441) >> graphics.shadowShift);
		shadowBuffer = new byte[tileWidth * tileHeight];
		tileShift = 7 + graphics.shadowShift - mapData.tileShift * -1528705739;
		// Chunk counts are values derived from the ground width and height, shifted right by
		// tileShift and rounded down, so a partial chunk at the far edge gets no tile.
		chunkCountX = mapData.width * 223845787 >> tileShift;
		chunkCountY = mapData.height * 1089617959 >> tileShift;
	}

	/**
	 * Worked case with step 8 and width 10: columns 0 and 8 are sampled and offset ends at 16,
	 * then widthModulo 6 brings it back to 10 so column 9 is checked too; height 10 samples rows 0
	 * and 8.
	 */
	static final boolean hasZeroInRegionStep(byte[] buffer, int offset, int width, int height, int dstStride, int sampleStep) {
		int widthModulo;
		if (width % sampleStep != 0)
			widthModulo = sampleStep - width % sampleStep;
		else
			widthModulo = 0;
		int outerCount = -((height + sampleStep - 1) / sampleStep);
		int innerCount = -((width + sampleStep - 1) / sampleStep);
		for (int row = outerCount; row < 0; row++) {
			for (int col = innerCount; col < 0; col++) {
				if (buffer[offset] == 0)
					return true;
				offset += sampleStep;
			}
			offset -= widthModulo;
			if (buffer[offset - 1] == 0)
				return true;
			offset += dstStride;
		}
		return false;
	}
}

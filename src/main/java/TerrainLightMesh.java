/*
 * Builds a mesh over the terrain tiles around a point light, with the light's diffuse contribution
 * baked into each vertex colour. The constructor derives a tile bounding box from the light's
 * position and range and computes per-corner normals from height differences. It then counts the
 * indices needed and emits triangles through addLitVertex, which writes vertices and 16-bit
 * indices into native memory at the device's base address through Unsafe. uploadBuffers then
 * copies that data into GPU buffers. Vertices on tile edges are shared through a position-keyed
 * ParamMap, which, like the normal grids, exists only during construction. renderIfVisible culls
 * against a visibility grid and passes either the whole index buffer or a temporary one to
 * submitDraw.
 */
import java.nio.ByteBuffer;

import sun.misc.Unsafe;

public class TerrainLightMesh extends ParamNode
{
    NativeToolkit device;
    GlGround terrain;
    int vertexCount;
    /**
     * Normal grids are indexed [column][row] relative to minX/minY, with one extra entry per axis
     * so the far corner of the last tile has a value.
     */
    float[][] normalX;
    ParamMap paramMap;
    float[][] normalY;
    float[][] normalZ;
    /**
     * This holds the number of 2-byte indices written so far; it is divided by 3 to get the
     * triangle count.
     */
    int indexCount;
    /**
     * This is the upper bound from the constructor's counting pass, and it sizes the edge-vertex
     * map.
     */
    int maxIndexCount;
    int maxX;
    ColorTransitionNode light;
    VertexBuffer vertexBuffer;
    ByteBuffer byteBuffer;
    /**
     * minX, maxX, minY and maxY are inclusive tile bounds and may fall outside the map.
     */
    int minX;
    int minY;
    int maxY;
    IndexBuffer indexBuffer;
    
    /**
     * Each call appends exactly one index, and it appends a new 16-byte vertex only when no cached
     * edge vertex matches. localX/localY select the normal cell, and offsetX/offsetY give the
     * position inside the tile.
     */
    void addLitVertex(int localX, int localY, int tileX, int tileY, int offsetX, int offsetY) {
	long key = -1L;
	// As an example with a decoded shift of 7, tileX 3 and offsetX 64 give 384 + 64 = 448.
	int worldX = offsetX + (tileX << terrain.tileShift * -1528705739);
	int worldY = offsetY + (tileY << terrain.tileShift * -1528705739);
	int height = terrain.sampleHeight(worldX, worldY, 1574731226);
	// Vertices on a tile edge are cached by position and reused
	if ((offsetX & 127) == 0 || (offsetY & 127) == 0) {
	    // The low 16 bits of worldY are packed above the low 16 bits of worldX, so worldX 448 and
	    // worldY 130 give (130 << 16) | 448. Positions that differ by a multiple of 65536 share a
	    // key.
	    key = ((long) worldY & 65535L) << 16 | (long) worldX & 65535L;
	    ParamNode cached = paramMap.get(key);
	    if (cached != null) {
		Unsafe unsafe = device.unsafe;
		// On reuse, only the cached index is written, and vertexCount stays unchanged.
		unsafe.putShort(device.baseAddress + (device.indexOffset >> 1) + indexCount * 2, ((VertexIndexNode) cached).vertexIndex);
		indexCount++;
		return;
	    }
	}
	// The new vertex takes the next slot, and the short cast keeps its low 16 bits for the 16-bit
	// index format.
	short vertexIndex = (short) vertexCount;
	if (key != -1L)
	    paramMap.put(new VertexIndexNode(vertexIndex), key);
	float nx;
	float ny;
	float nz;
	// Each of the four tile corners reads its precomputed normal directly; for example, (size, 0)
	// reads column localX + 1.
	if (offsetX == 0 && offsetY == 0) {
	    nx = normalX[localX][localY];
	    ny = normalY[localX][localY];
	    nz = normalZ[localX][localY];
	} else if (offsetX == terrain.tileSize * -1331013441 && offsetY == 0) {
	    nx = normalX[localX + 1][localY];
	    ny = normalY[localX + 1][localY];
	    nz = normalZ[localX + 1][localY];
	} else if (offsetX == terrain.tileSize * -1331013441 && offsetY == terrain.tileSize * -1331013441) {
	    nx = normalX[localX + 1][localY + 1];
	    ny = normalY[localX + 1][localY + 1];
	    nz = normalZ[localX + 1][localY + 1];
	} else if (offsetX == 0 && offsetY == terrain.tileSize * -1331013441) {
	    nx = normalX[localX][localY + 1];
	    ny = normalY[localX][localY + 1];
	    nz = normalZ[localX][localY + 1];
	} else {
	    // Interior points are interpolated bilinearly: first along Y in both columns, then along X
	    // between the two results. At half-tile offsets, fracX = fracY = 0.5, which averages the
	    // four corners.
	    float fracX = (float) offsetX / (float) (terrain.tileSize * -1331013441);
	    float fracY = (float) offsetY / (float) (terrain.tileSize * -1331013441);
	    nx = normalX[localX][localY];
	    ny = normalY[localX][localY];
	    nz = normalZ[localX][localY];
	    float nextX = normalX[localX + 1][localY];
	    float nextY = normalY[localX + 1][localY];
	    float nextZ = normalZ[localX + 1][localY];
	    nx += (normalX[localX][localY + 1] - nx) * fracY;
	    ny += (normalY[localX][localY + 1] - ny) * fracY;
	    nz += (normalZ[localX][localY + 1] - nz) * fracY;
	    nextX += (normalX[localX + 1][localY + 1] - nextX) * fracY;
	    nextY += (normalY[localX + 1][localY + 1] - nextY) * fracY;
	    nextZ += (normalZ[localX + 1][localY + 1] - nextZ) * fracY;
	    nx += (nextX - nx) * fracX;
	    ny += (nextY - ny) * fracX;
	    nz += (nextZ - nz) * fracX;
	}
	// This vector runs from the vertex to the light and pairs getPositionZ with worldX and
	// getPositionX with worldY, the same pairing the constructor uses for the bounds.
	float dx = light.getPositionZ(1460960610) - worldX;
	float dy = light.getPositionY(-548361000) - height;
	float dz = light.getPositionX(-64375987) - worldY;
	float distance = (float) Math.sqrt((double) (dx * dx + dy * dy + dz * dz));
	float invDistance = 1.0F / distance;
	dx *= invDistance;
	dy *= invDistance;
	dz *= invDistance;
	// Attenuation falls off with the square of the distance relative to the light's range
	float ratio = distance / (float) light.getLayerIndex((byte) 93);
	// At half the range, ratio 0.5 gives 0.75, and at or beyond the range the value clamps to 0.
	float attenuation = 1.0F - ratio * ratio;
	if (attenuation < 0.0F)
	    attenuation = 0.0F;
	// A surface facing away from the light gets no light.
	float dot = dx * nx + dy * ny + dz * nz;
	if (dot < 0.0F)
	    dot = 0.0F;
	// Doubling saturates early: a surface facing the light squarely at half range gets 1 × 0.75 ×
	// 2 = 1.5, which is capped to 1.
	float intensity = dot * attenuation * 2.0F;
	if (intensity > 1.0F)
	    intensity = 1.0F;
	// The colour is read as 0xRRGGBB, and each channel is scaled by the intensity.
	int color = light.getCurrentValue(-1583024496);
	int red = (int) (intensity * (float) (color >> 16 & 255));
	if (red > 255)
	    red = 255;
	int green = (int) (intensity * (float) (color >> 8 & 255));
	if (green > 255)
	    green = 255;
	int blue = (int) (intensity * (float) (color & 255));
	if (blue > 255)
	    blue = 255;
	Unsafe unsafe = device.unsafe;
	// Each vertex takes 16 bytes: float x, height and y at offsets 0, 4 and 8, then four colour
	// bytes at 12 to 15.
	unsafe.putFloat(device.baseAddress + vertexCount * 16, (float) worldX);
	unsafe.putFloat(device.baseAddress + (long) (vertexCount * 16) + 4L, (float) height);
	unsafe.putFloat(device.baseAddress + (long) (vertexCount * 16) + 8L, (float) worldY);
	// channelOrder 0 stores blue, green, red; any other value stores red, green, blue. The fourth
	// byte is always 255.
	if (device.channelOrder == 0) {
	    unsafe.putByte(device.baseAddress + (long) (vertexCount * 16) + 12L, (byte) blue);
	    unsafe.putByte(device.baseAddress + (long) (vertexCount * 16) + 13L, (byte) green);
	    unsafe.putByte(device.baseAddress + (long) (vertexCount * 16) + 14L, (byte) red);
	} else {
	    unsafe.putByte(device.baseAddress + (long) (vertexCount * 16) + 12L, (byte) red);
	    unsafe.putByte(device.baseAddress + (long) (vertexCount * 16) + 13L, (byte) green);
	    unsafe.putByte(device.baseAddress + (long) (vertexCount * 16) + 14L, (byte) blue);
	}
	unsafe.putByte(device.baseAddress + (long) (vertexCount * 16) + 15L, (byte) -1);
	vertexCount++;
	// Indices are 2 bytes each and start half of the device's indexOffset past the base address.
	unsafe.putShort(device.baseAddress + (device.indexOffset >> 1) + indexCount * 2, vertexIndex);
	indexCount++;
    }
    
    /**
     * tileShapes holds one entry per tile of the bounding box in row-major order, including tiles
     * outside the map; 0 means no geometry.
     */
    TerrainLightMesh(NativeToolkit renderDevice, GlGround terrainMesh, ColorTransitionNode pointLight, int[] tileShapes) {
	vertexCount = 0;
	indexCount = 0;
	maxIndexCount = 0;
	device = renderDevice;
	light = pointLight;
	terrain = terrainMesh;
	// The radius is shrunk by half a tile, so with a tile size of 128 and a range of 1000 it
	// becomes 936.
	int radius = pointLight.getLayerIndex((byte) 74) - (terrain.tileSize * -1331013441 >> 1);
	// The arithmetic shift floors negative coordinates, so the bounds can lie off the map; both
	// passes filter them later.
	minX = pointLight.getPositionZ(1305591863) - radius >> terrain.tileShift * -1528705739;
	maxX = pointLight.getPositionZ(1579197356) + radius >> terrain.tileShift * -1528705739;
	minY = pointLight.getPositionX(-64375987) - radius >> terrain.tileShift * -1528705739;
	maxY = pointLight.getPositionX(-64375987) + radius >> terrain.tileShift * -1528705739;
	int columns = maxX - minX + 1;
	int rows = maxY - minY + 1;
	normalX = new float[columns + 1][rows + 1];
	normalY = new float[columns + 1][rows + 1];
	normalZ = new float[columns + 1][rows + 1];
	for (int row = 0; row <= rows; row++) {
	    int tileY = row + minY;
	    // Normals are computed only away from the map border, because central differences read a
	    // neighbour on each side; border cells stay at 0.
	    if (tileY > 0 && tileY < terrain.height * 1089617959 - 1) {
		for (int column = 0; column <= columns; column++) {
		    int tileX = column + minX;
		    if (tileX > 0 && tileX < terrain.width * 223845787 - 1) {
			int slopeX = (terrain.getGridValue(tileX + 1, tileY, (byte) 24) - terrain.getGridValue(tileX - 1, tileY, (byte) 24));
			int slopeY = (terrain.getGridValue(tileX, tileY + 1, (byte) 24) - terrain.getGridValue(tileX, tileY - 1, (byte) 24));
			// The normal is (slopeX, -256, slopeY) normalised, with 65536 being 256 squared, so
			// flat ground gives (0, -1, 0).
			float invLength = (float) (1.0 / Math.sqrt((slopeX * slopeX + 65536 + slopeY * slopeY)));
			normalX[column][row] = (float) slopeX * invLength;
			normalY[column][row] = -256.0F * invLength;
			normalZ[column][row] = (float) slopeY * invLength;
		    }
		}
	    }
	}
	// This first pass only counts indices: shape 1 adds 3 per face triple containing no -1, and
	// any other nonzero shape adds one triangle. Off-map rows advance shapeIndex by a whole row to
	// keep it aligned.
	int shapeIndex = 0;
	for (int tileY = minY; tileY <= maxY; tileY++) {
	    if (tileY >= 0 && tileY < terrain.height * 1089617959) {
		for (int tileX = minX; tileX <= maxX; tileX++) {
		    if (tileX >= 0 && tileX < terrain.width * 223845787) {
			int shape = tileShapes[shapeIndex];
			int[] faces = terrain.tileFaces[tileX][tileY];
			if (faces != null && shape != 0) {
			    if (shape == 1) {
				for (int face = 0; face < faces.length; face += 3) {
				    if (faces[face] != -1 && faces[face + 1] != -1 && faces[face + 2] != -1)
					maxIndexCount += 3;
				}
			    } else
				maxIndexCount += 3;
			}
		    }
		    shapeIndex++;
		}
	    } else
		shapeIndex += maxX - minX + 1;
	}
	if (maxIndexCount > 0) {
	    // The map is sized with nextPowerOfTwo of the counted index total.
	    paramMap = new ParamMap(SpritePipeline.nextPowerOfTwo(maxIndexCount, (byte) 0));
	    byteBuffer = device.scratchBuffer;
	    byteBuffer.clear();
	    byteBuffer.position(device.indexOffset >> 1);
	    byteBuffer.slice();
	    byteBuffer.position(0);
	    byteBuffer.limit(device.indexOffset >> 1);
	    // row and column are relative to minX/minY, matching the normal grids. row advances for
	    // every tileY, including off-map rows.
	    int row = 0;
	    shapeIndex = 0;
	    for (int tileY = minY; tileY <= maxY; tileY++) {
		if (tileY >= 0 && tileY < terrain.height * 1089617959) {
		    int column = 0;
		    for (int tileX = minX; tileX <= maxX; tileX++) {
			if (tileX >= 0 && tileX < terrain.width * 223845787) {
			    int shape = tileShapes[shapeIndex];
			    int[] faces = terrain.tileFaces[tileX][tileY];
			    if (faces != null && shape != 0) {
				if (shape == 1) {
				    int[] offsetsX = terrain.tileOffsetX[tileX][tileY];
				    int[] offsetsY = terrain.tileOffsetY[tileX][tileY];
				    // With the loop's own increment plus the two inside, each triangle consumes
				    // three entries. A skipped triple adds 2 plus the loop's 1.
				    for (int face = 0; face < faces.length; face++) {
					if (faces[face] != -1 && faces[face + 1] != -1 && faces[face + 2] != -1) {
					    addLitVertex(column, row, tileX, tileY, offsetsX[face], offsetsY[face]);
					    face++;
					    addLitVertex(column, row, tileX, tileY, offsetsX[face], offsetsY[face]);
					    face++;
					    addLitVertex(column, row, tileX, tileY, offsetsX[face], offsetsY[face]);
					} else
					    face += 2;
				    }
				} else if (shape == 3) {
				    // Shapes 2 to 5 each emit one fixed half-tile triangle from corner offsets,
				    // and only shapes 1 to 5 emit geometry here.
				    addLitVertex(column, row, tileX, tileY, 0, 0);
				    addLitVertex(column, row, tileX, tileY, terrain.tileSize * -1331013441, 0);
				    addLitVertex(column, row, tileX, tileY, 0, terrain.tileSize * -1331013441);
				} else if (shape == 2) {
				    addLitVertex(column, row, tileX, tileY, terrain.tileSize * -1331013441, 0);
				    addLitVertex(column, row, tileX, tileY, terrain.tileSize * -1331013441, terrain.tileSize * -1331013441);
				    addLitVertex(column, row, tileX, tileY, 0, 0);
				} else if (shape == 5) {
				    addLitVertex(column, row, tileX, tileY, terrain.tileSize * -1331013441, terrain.tileSize * -1331013441);
				    addLitVertex(column, row, tileX, tileY, 0, terrain.tileSize * -1331013441);
				    addLitVertex(column, row, tileX, tileY, terrain.tileSize * -1331013441, 0);
				} else if (shape == 4) {
				    addLitVertex(column, row, tileX, tileY, 0, terrain.tileSize * -1331013441);
				    addLitVertex(column, row, tileX, tileY, 0, 0);
				    addLitVertex(column, row, tileX, tileY, terrain.tileSize * -1331013441, terrain.tileSize * -1331013441);
				}
			    }
			}
			shapeIndex++;
			column++;
		    }
		} else
		    shapeIndex += maxX - minX + 1;
		row++;
	    }
	    // The upload happens only after every vertex and index has been written to native memory.
	    uploadBuffers();
	} else {
	    // With no triangles, the null index buffer makes renderIfVisible return at once.
	    vertexBuffer = null;
	    indexBuffer = null;
	}
	// The map and normal grids are needed only while building, so they are dropped here.
	paramMap = null;
	normalX = normalY = normalZ = null;
    }
    
    /**
     * visible is indexed by tile offset plus range on each axis, making it a (2 × range +
     * 1)-square window centred on centerX/centerY.
     */
    void renderIfVisible(DrawCall drawCall, int centerX, int centerY, int range, boolean[][] visible, boolean drawWhole) {
	// Nothing is drawn if the mesh is empty or its bounding box lies entirely outside the window.
	if (indexBuffer == null || minX > centerX + range || maxX < centerX - range || minY > centerY + range || maxY < centerY - range)
	    return;
	// In whole mode, the first visible tile triggers one draw of the full prebuilt index buffer.
	if (drawWhole) {
	    for (int tileX = minX; tileX <= maxX; tileX++) {
		if (tileX - centerX >= -range && tileX - centerX <= range) {
		    for (int tileY = minY; tileY <= maxY; tileY++) {
			if (tileY - centerY >= -range && tileY - centerY <= range && visible[tileX - centerX + range][tileY - centerY + range]) {
			    submitDraw(drawCall, indexBuffer, indexCount / 3);
			    return;
			}
		    }
		}
	    }
	} else {
	    // Otherwise the terrain's own per-tile indices for visible tiles are gathered into the
	    // scratch buffer and drawn against this mesh's vertices.
	    int indexTotal = 0;
	    ByteBuffer buffer = device.scratchBuffer;
	    buffer.clear();
	    for (int tileY = minY; tileY <= maxY; tileY++) {
		if (tileY - centerY >= -range && tileY - centerY <= range) {
		    // tileIndex walks the terrain's row-major tile array, starting at minX in row tileY.
		    int tileIndex = tileY * (terrain.width * 223845787) + minX;
		    for (int tileX = minX; tileX <= maxX; tileX++) {
			if (tileX - centerX >= -range && tileX - centerX <= range && visible[tileX - centerX + range][tileY - centerY + range]) {
			    short[] indices = terrain.tileIndices[tileIndex];
			    if (indices != null) {
				for (int n = 0; n < indices.length; n++) {
				    buffer.putShort(indices[n]);
				    indexTotal++;
				}
			    }
			}
			tileIndex++;
		    }
		}
	    }
	    if (buffer.position() != 0 && indexTotal != 0) {
		int byteCount = buffer.position();
		// The temporary buffer holds byteCount / 2 indices, copied from the device's base address,
		// and indexTotal / 3 triangles are drawn.
		IndexBuffer visibleIndices = device.createIndexBuffer(byteCount / 2);
		visibleIndices.writeBufferData(0, byteCount, device.baseAddress);
		submitDraw(drawCall, visibleIndices, indexTotal / 3);
	    }
	}
    }
    
    /**
     * Covers every vertex, uses the given indices and primitive count and scales uniformly by the light's
     * alpha.
     */
    void submitDraw(DrawCall drawCall, IndexBuffer indices, int primitiveCount) {
	drawCall.startVertex = 0;
	drawCall.vertexCount = vertexCount;
	drawCall.startIndex = 0;
	drawCall.primitiveCount = primitiveCount;
	drawCall.inputLayout = device.vertexFormat;
	float alpha = light.getAlpha((byte) 109);
	drawCall.scale.setXyz(alpha, alpha, alpha);
	device.setVertexBuffer(0, vertexBuffer);
	device.setVertexDeclaration(device.vertexFormat);
	device.setIndexBuffer(indices);
	drawCall.resetState(0);
    }
    
    /**
     * This creates GPU buffers sized from the counts, then copies vertexCount × 16 vertex bytes
     * and indexCount × 2 index bytes from native memory.
     */
    void uploadBuffers() {
	indexBuffer = device.createIndexBuffer(false);
	indexBuffer.resizeBuffer(indexCount);
	vertexBuffer = device.createVertexBuffer(false);
	vertexBuffer.allocate(vertexCount * 16, 16);
	vertexBuffer.upload(0, vertexCount * 16, device.baseAddress);
	indexBuffer.writeBufferData(0, indexCount * 2, device.baseAddress + (device.indexOffset >> 1));
    }
    
    /**
     * Performs the same steps as uploadBuffers.
     */
    void prepareBuffers() {
	indexBuffer = device.createIndexBuffer(false);
	indexBuffer.resizeBuffer(indexCount);
	vertexBuffer = device.createVertexBuffer(false);
	vertexBuffer.allocate(vertexCount * 16, 16);
	vertexBuffer.upload(0, vertexCount * 16, device.baseAddress);
	indexBuffer.writeBufferData(0, indexCount * 2, device.baseAddress + (device.indexOffset >> 1));
    }
}

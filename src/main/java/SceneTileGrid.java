/*
 * Keeps a row-major byte grid of summed sprite alpha values over a ground, with a one-cell border,
 * and splits it into 128-cell tiles, each owned by a TerrainTileBuilder. Sprites are added to or
 * subtracted from the grid with edge clipping, and then the tiles they cover are flagged
 * needsUpdate. isSpriteClear samples the same clipped area looking for zero cells. The tiles array
 * stays null until createTiles or one of its equivalents runs, and until then dirty marking does
 * nothing. renderTiles draws each tile that has a visible ground cell near a base point, loading a
 * per-tile texture matrix before each draw.
 */
import jaggl.OpenGL;

public class SceneTileGrid
{
    /**
     * Log2 of how many ground cells per axis one tile spans in renderTiles; set once in the
     * constructor from the toolkit and ground shifts.
     */
    int tileShift;
    /**
     * Row count of tileFlags, including a border row at top and bottom that sprite clipping never
     * writes.
     */
    int gridHeight;
    /**
     * Number of tile rows; second dimension of tiles.
     */
    int tileCountY;
    /**
     * Row stride of tileFlags: cell (x, y) lives at x + y * gridWidth, and columns 0 and gridWidth
     * - 1 are border.
     */
    int gridWidth;
    /**
     * Number of tile columns; first dimension of tiles.
     */
    int tileCountX;
    GLToolkit toolkit;
    /**
     * Per-cell sums of sprite alphas; Java byte arithmetic makes every sum wrap modulo 256.
     */
    byte[] tileFlags;
    GlGround ground;
    /**
     * Indexed [tileX][tileY]; null until createTiles, rebuildTiles, initTiles or resetTiles runs.
     */
    TerrainTileBuilder[][] tiles;

    /**
     * Adds the sprite's alpha bytes into the grid, clipped to the interior cells 1..gridWidth-2 by
     * 1..gridHeight-2, then flags the covered tiles for rebuild.
     */
    void addSprite(final Shadow sprite, int x, int y)
    {
        final GlShadow alpha = (GlShadow) sprite;
        // The +1 moves sprite coordinates past the border column and row into grid coordinates.
        x += alpha.offsetX + 1;
        y += alpha.offsetY + 1;
        int position = x + y * this.gridWidth;
        int srcOffset = 0;
        int srcHeight = alpha.height;
        int srcWidth = alpha.width;
        int srcStep = this.gridWidth - srcWidth;
        int skipStep = 0;
        // Clip the top by skipping whole sprite rows; this runs before horizontal clipping so
        // srcWidth is still the full sprite row length. Example: y = -2 skips 3 rows and sets
        // srcOffset to 3 * width.
        if (y <= 0)
        {
            final int skipY = 1 - y;
            srcHeight -= skipY;
            srcOffset += skipY * srcWidth;
            position += skipY * this.gridWidth;
            y = 1;
        }
        // Clip the bottom so the last written row is gridHeight - 2; e.g. gridHeight 100, y 95,
        // height 10 gives skipY 6, leaving rows 95 to 98.
        if (y + srcHeight >= this.gridHeight)
        {
            final int skipY = y + srcHeight + 1 - this.gridHeight;
            srcHeight -= skipY;
        }
        // Clip the left; removing skipX from the width and adding it to both steps keeps srcStep
        // at gridWidth minus the clipped width, while skipStep counts sprite cells skipped per
        // row.
        if (x <= 0)
        {
            final int skipX = 1 - x;
            srcWidth -= skipX;
            srcOffset += skipX;
            position += skipX;
            skipStep += skipX;
            srcStep += skipX;
            x = 1;
        }
        // Clip the right edge so the last written column is gridWidth - 2.
        if (x + srcWidth >= this.gridWidth)
        {
            final int skipX = x + srcWidth + 1 - this.gridWidth;
            srcWidth -= skipX;
            skipStep += skipX;
            srcStep += skipX;
        }
        // A sprite wholly outside the interior ends with a zero or negative size and changes
        // nothing.
        if (srcWidth > 0 && srcHeight > 0)
        {
            // srcStep is the per-row advance in the grid and skipStep the per-row advance in the
            // sprite, matching addBlendRows' destStep, srcStep order.
            SceneTileGrid.addBlendRows(this.tileFlags, alpha.alphas, srcOffset, position, srcWidth, srcHeight, srcStep, skipStep);
            // x and y now hold the clipped start in grid coordinates.
            this.markDirty(x, y, srcWidth, srcHeight);
        }
    }

    /**
     * Returns true on the first zero among sampled grid cells under the clipped sprite area, and
     * false when none is zero or the area clips away entirely. Clipping matches addSprite but
     * tracks no sprite offset, because only the grid is read.
     */
    boolean isSpriteClear(final Shadow sprite, int x, int y)
    {
        final GlShadow alpha = (GlShadow) sprite;
        x += alpha.offsetX + 1;
        y += alpha.offsetY + 1;
        int position = x + y * this.gridWidth;
        int srcHeight = alpha.height;
        int srcWidth = alpha.width;
        int srcStep = this.gridWidth - srcWidth;
        if (y <= 0)
        {
            final int skipY = 1 - y;
            srcHeight -= skipY;
            position += skipY * this.gridWidth;
            y = 1;
        }
        if (y + srcHeight >= this.gridHeight)
        {
            final int skipY = y + srcHeight + 1 - this.gridHeight;
            srcHeight -= skipY;
        }
        if (x <= 0)
        {
            final int skipX = 1 - x;
            srcWidth -= skipX;
            position += skipX;
            srcStep += skipX;
            x = 1;
        }
        if (x + srcWidth >= this.gridWidth)
        {
            final int skipX = x + srcWidth + 1 - this.gridWidth;
            srcWidth -= skipX;
            srcStep += skipX;
        }
        if (srcWidth > 0 && srcHeight > 0)
        {
            // Sample every 8th cell in each direction; adding 7 more rows to the stride makes each
            // row pass jump 8 grid rows, e.g. gridWidth 100 and width 20 give stride 80 + 700 =
            // 780.
            final int alphaStep = 8;
            srcStep += (alphaStep - 1) * this.gridWidth;
            return SceneTileGrid.hasTransparentSample(this.tileFlags, position, srcWidth, srcHeight, srcStep, alphaStep);
        }
        return false;
    }

    /**
     * Sets needsUpdate on each builder whose 128-cell block overlaps the rectangle, given in
     * bordered grid coordinates; does nothing while tiles is null.
     */
    void markDirty(int x, int y, final int width, final int height)
    {
        if (this.tiles != null)
        {
            // Undo the border offset so grid cell 1 falls in tile 0, matching the tileX * 128 + 1
            // origin each builder gets.
            x -= 1;
            y -= 1;
            final int startX = x >> 7;
            // Inclusive last tile; e.g. x 0 and width 130 give tiles 0 through 1.
            final int endX = x + width - 1 >> 7;
            final int startY = y >> 7;
            final int endY = y + height - 1 >> 7;
            for (int column = startX; column <= endX; ++column)
            {
                final TerrainTileBuilder[] tileColumn = this.tiles[column];
                for (int row = startY; row <= endY; ++row)
                {
                    final TerrainTileBuilder terrainTileBuilder = tileColumn[row];
                    terrainTileBuilder.needsUpdate = true;
                }
            }
        }
    }

    /**
     * Adds a width-by-height block of src into dest, skipping destStep and srcStep cells after
     * each row. The counters run from negative values up to zero, and each row is unrolled four
     * cells at a time and then finishes the width & 3 remainder; e.g. width 7 does one group of
     * four, then three single cells.
     */
    static final void addBlendRows(final byte[] dest, final byte[] src, int srcOffset, int destOffset, final int width, final int height, final int destStep, final int srcStep)
    {
        final int quadWidth = -(width >> 2);
        final int remWidth = -(width & 0x3);
        for (int i = -height; i < 0; ++i)
        {
            for (int j = quadWidth; j < 0; ++j)
            {
                final int n = destOffset++;
                // The compound assignment narrows to byte, so a sum past 127 wraps instead of
                // saturating.
                dest[n] += src[srcOffset++];
                final int n2 = destOffset++;
                dest[n2] += src[srcOffset++];
                final int n3 = destOffset++;
                dest[n3] += src[srcOffset++];
                final int n4 = destOffset++;
                dest[n4] += src[srcOffset++];
            }
            for (int j = remWidth; j < 0; ++j)
            {
                final int n5 = destOffset++;
                dest[n5] += src[srcOffset++];
            }
            destOffset += destStep;
            srcOffset += srcStep;
        }
    }

    /**
     * Walks the same way as addBlendRows but subtracts; since both wrap modulo 256, subtracting
     * exactly what was added restores the original bytes.
     */
    static final void subtractBlendRows(final byte[] dest, final byte[] src, int srcOffset, int destOffset, final int width, final int height, final int destStep, final int srcStep)
    {
        final int quadWidth = -(width >> 2);
        final int remWidth = -(width & 0x3);
        for (int i = -height; i < 0; ++i)
        {
            for (int j = quadWidth; j < 0; ++j)
            {
                final int n = destOffset++;
                dest[n] -= src[srcOffset++];
                final int n2 = destOffset++;
                dest[n2] -= src[srcOffset++];
                final int n3 = destOffset++;
                dest[n3] -= src[srcOffset++];
                final int n4 = destOffset++;
                dest[n4] -= src[srcOffset++];
            }
            for (int j = remWidth; j < 0; ++j)
            {
                final int n5 = destOffset++;
                dest[n5] -= src[srcOffset++];
            }
            destOffset += destStep;
            srcOffset += srcStep;
        }
    }

    // Samples every step-th value of the region and reports whether any sample is zero
    static final boolean hasTransparentSample(final byte[] pixels, int position, final int width, final int height, final int stride, final int step)
    {
        // remainder is how far the last sample step overshoots the row end; e.g. width 10 and step
        // 8 give 10 % 8 = 2, so remainder 6.
        int remainder = width % step;
        if (remainder != 0)
        {
            remainder = step - remainder;
        }
        // Ceiling counts held negative for count-up loops; height 10 at step 8 samples rows 0 and
        // 8.
        final int verticalSamples = -((height + step - 1) / step);
        final int horizontalSamples = -((width + step - 1) / step);
        for (int y = verticalSamples; y < 0; ++y)
        {
            for (int x = horizontalSamples; x < 0; ++x)
            {
                if (pixels[position] == 0)
                {
                    return true;
                }
                position += step;
            }
            // The inner loop advanced width + remainder, so this lands one past the row's last
            // cell, and the check below always tests that last cell, e.g. offset 9 for width 10.
            position -= remainder;
            if (pixels[position - 1] == 0)
            {
                return true;
            }
            // stride carries the position from just past this row's end to the start of the next
            // sampled row.
            position += stride;
        }
        return false;
    }

    /**
     * Allocates a new builder for every tile and replaces any earlier array; each builder gets its
     * tile coordinates, tileShift and its top-left cell in tileFlags, shifted by one for the
     * border.
     */
    void createTiles()
    {
        this.tiles = new TerrainTileBuilder[this.tileCountX][this.tileCountY];
        for (int tileY = 0; tileY < this.tileCountY; ++tileY)
        {
            for (int tileX = 0; tileX < this.tileCountX; ++tileX)
            {
                this.tiles[tileX][tileY] = new TerrainTileBuilder(this.toolkit, this, this.ground, tileX, tileY, this.tileShift, tileX * 128 + 1, tileY * 128 + 1);
            }
        }
    }

    SceneTileGrid(final GLToolkit toolkit, final GlGround ground)
    {
        this.toolkit = toolkit;
        this.ground = ground;
        // The added 2 is the one-cell border on each side that sprite clipping keeps untouched.
        this.gridWidth = 2 + (this.ground.width * 223845787 * (this.ground.tileSize * -1331013441) >> this.toolkit.shadowShift);
        this.gridHeight = 2 + (this.ground.height * 1089617959 * (this.ground.tileSize * -1331013441) >> this.toolkit.shadowShift);
        this.tileFlags = new byte[this.gridWidth * this.gridHeight];
        this.tileShift = 7 + this.toolkit.shadowShift - this.ground.tileShift * -1528705739;
        // Right shifts truncate, so leftover ground cells that do not fill a whole tile get no
        // tile.
        this.tileCountX = this.ground.width * 223845787 >> this.tileShift;
        this.tileCountY = this.ground.height * 1089617959 >> this.tileShift;
    }

    /**
     * Flags overlapped tiles the same way markDirty does: undo the border offset, divide by 128
     * per tile, and set needsUpdate; no effect while tiles is null.
     */
    void markDirtyRegion(int x, int y, final int width, final int height)
    {
        if (this.tiles != null)
        {
            x -= 1;
            y -= 1;
            final int startX = x >> 7;
            final int endX = x + width - 1 >> 7;
            final int startY = y >> 7;
            final int endY = y + height - 1 >> 7;
            for (int column = startX; column <= endX; ++column)
            {
                final TerrainTileBuilder[] tileColumn = this.tiles[column];
                for (int row = startY; row <= endY; ++row)
                {
                    final TerrainTileBuilder terrainTileBuilder = tileColumn[row];
                    terrainTileBuilder.needsUpdate = true;
                }
            }
        }
    }

    /**
     * Same tile flagging as markDirty, for a rectangle in bordered grid coordinates.
     */
    void markDirtyArea(int x, int y, final int width, final int height)
    {
        if (this.tiles != null)
        {
            x -= 1;
            y -= 1;
            final int startX = x >> 7;
            final int endX = x + width - 1 >> 7;
            final int startY = y >> 7;
            final int endY = y + height - 1 >> 7;
            for (int column = startX; column <= endX; ++column)
            {
                final TerrainTileBuilder[] tileColumn = this.tiles[column];
                for (int row = startY; row <= endY; ++row)
                {
                    final TerrainTileBuilder terrainTileBuilder = tileColumn[row];
                    terrainTileBuilder.needsUpdate = true;
                }
            }
        }
    }

    /**
     * Draws tiles that hold at least one ground cell within radius of (baseX, baseY) whose view
     * entry is true; view is indexed by offset plus radius, so each axis needs 2 * radius + 1
     * entries. When height is true, such a tile draws its prebuilt primary buffer; otherwise only
     * the index lists of its visible cells are gathered and drawn.
     */
    void renderTiles(final int baseX, final int baseY, final int radius, final boolean[][] view, final boolean height)
    {
        this.toolkit.setDepthTestEnabled(false);
        this.toolkit.setDepthWriteEnabled(false);
        this.toolkit.setBlendMode(-2);
        this.toolkit.setTextureMode(1);
        this.toolkit.setTextureCombineAlpha(1);
        // After the scale and translate below, the texture matrix maps a coordinate c to c * scale
        // - tileX (and likewise for y with tileY), so each tile samples from its own origin.
        final float scale = 1.0f / (this.toolkit.shadowScale * 128);
        if (height)
        {
            for (int tileY = 0; tileY < this.tileCountY; ++tileY)
            {
                final int tileStartY = tileY << this.tileShift;
                final int tileEndY = tileY + 1 << this.tileShift;
                for (int tileX = 0; tileX < this.tileCountX; ++tileX)
                {
                    final int tileStartX = tileX << this.tileShift;
                    final int tileEndX = tileX + 1 << this.tileShift;
                // Scan the tile's ground cells and stop at the first visible one, so each tile is
                // drawn at most once.
                searchVisible:
                    for (int i = tileStartX; i < tileEndX; ++i)
                    {
                        if (i - baseX >= -radius && i - baseX <= radius)
                        {
                            for (int j = tileStartY; j < tileEndY; ++j)
                            {
                                if (j - baseY >= -radius && j - baseY <= radius && view[i - baseX + radius][j - baseY + radius])
                                {
                                    // Map this tile onto the shadow texture
                                    OpenGL.glMatrixMode(5890);
                                    OpenGL.glLoadIdentity();
                                    OpenGL.glScalef(scale, scale, 1.0f);
                                    OpenGL.glTranslatef(-tileX / scale, -tileY / scale, 1.0f);
                                    // 5888 is GL_MODELVIEW; switching back keeps later matrix
                                    // calls off the texture matrix.
                                    OpenGL.glMatrixMode(5888);
                                    this.tiles[tileX][tileY].drawPrimaryBuffer();
                                    break searchVisible;
                                }
                            }
                        }
                    }
                }
            }
        }
        else
        {
            for (int tileY = 0; tileY < this.tileCountY; ++tileY)
            {
                final int tileStartY = tileY << this.tileShift;
                final int tileEndY = tileY + 1 << this.tileShift;
                for (int tileX = 0; tileX < this.tileCountX; ++tileX)
                {
                    int counter = 0;
                    final int tileStartX = tileX << this.tileShift;
                    final int tileEndX = tileX + 1 << this.tileShift;
                    // The toolkit's shared scratch buffer is rewound for each tile, so it holds
                    // only this tile's indices when they are drawn.
                    final PacketBuffer contentBuf = this.toolkit.scratchWriter;
                    contentBuf.position = 0;
                    for (int i = tileStartY; i < tileEndY; ++i)
                    {
                        if (i - baseY >= -radius && i - baseY <= radius)
                        {
                            // Row-major index of cell (tileStartX, i) in ground.tileIndices; it
                            // advances on every column, visible or not, so it stays aligned with
                            // j.
                            int tileIndex = i * (this.ground.width * 223845787) + tileStartX;
                            for (int j = tileStartX; j < tileEndX; ++j)
                            {
                                if (j - baseX >= -radius && j - baseX <= radius && view[j - baseX + radius][i - baseY + radius])
                                {
                                    // A null entry means the cell adds no indices.
                                    final short[] tiles = this.ground.tileIndices[tileIndex];
                                    if (tiles != null)
                                    {
                                        // Indices are written in the toolkit's byte order; &
                                        // 0xFFFF keeps values above 32767 as their unsigned 16-bit
                                        // form.
                                        if (this.toolkit.bigEndian)
                                        {
                                            for (int k = 0; k < tiles.length; ++k, ++counter)
                                            {
                                                contentBuf.writeShort(tiles[k] & 0xFFFF, -1608797349);
                                            }
                                        }
                                        else
                                        {
                                            for (int k = 0; k < tiles.length; ++k, ++counter)
                                            {
                                                contentBuf.writeShortLE(tiles[k] & 0xFFFF, 1584968823);
                                            }
                                        }
                                    }
                                }
                                ++tileIndex;
                            }
                        }
                    }
                    // counter counts indices, not bytes; a tile with no visible indices skips both
                    // the matrix setup and the draw.
                    if (counter > 0)
                    {
                        // 5890 is GL_TEXTURE, so the scale and translate change texture
                        // coordinates, not vertex positions.
                        OpenGL.glMatrixMode(5890);
                        OpenGL.glLoadIdentity();
                        OpenGL.glScalef(scale, scale, 1.0f);
                        OpenGL.glTranslatef(-tileX / scale, -tileY / scale, 1.0f);
                        OpenGL.glMatrixMode(5888);
                        this.tiles[tileX][tileY].uploadAndDrawIndices(contentBuf.data, counter);
                    }
                }
            }
        }
        // Reset the texture matrix to identity and return to modelview so the last tile's
        // transform does not leak into later drawing.
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glMatrixMode(5888);
    }

    /**
     * Removes a sprite added earlier at the same (x, y); clipping matches addSprite, so the same
     * cells are touched and the wrapping subtraction restores them exactly, then the covered tiles
     * are flagged.
     */
    void subtractSprite(final Shadow sprite, int x, int y)
    {
        final GlShadow alpha = (GlShadow) sprite;
        x += alpha.offsetX + 1;
        y += alpha.offsetY + 1;
        int position = x + y * this.gridWidth;
        int srcOffset = 0;
        int srcHeight = alpha.height;
        int srcWidth = alpha.width;
        int srcStep = this.gridWidth - srcWidth;
        int skipStep = 0;
        if (y <= 0)
        {
            final int skipY = 1 - y;
            srcHeight -= skipY;
            srcOffset += skipY * srcWidth;
            position += skipY * this.gridWidth;
            y = 1;
        }
        if (y + srcHeight >= this.gridHeight)
        {
            final int skipY = y + srcHeight + 1 - this.gridHeight;
            srcHeight -= skipY;
        }
        if (x <= 0)
        {
            final int skipX = 1 - x;
            srcWidth -= skipX;
            srcOffset += skipX;
            position += skipX;
            skipStep += skipX;
            srcStep += skipX;
            x = 1;
        }
        if (x + srcWidth >= this.gridWidth)
        {
            final int skipX = x + srcWidth + 1 - this.gridWidth;
            srcWidth -= skipX;
            skipStep += skipX;
            srcStep += skipX;
        }
        if (srcWidth > 0 && srcHeight > 0)
        {
            SceneTileGrid.subtractBlendRows(this.tileFlags, alpha.alphas, srcOffset, position, srcWidth, srcHeight, srcStep, skipStep);
            this.markDirty(x, y, srcWidth, srcHeight);
        }
    }

    /**
     * Samples the same way as hasTransparentSample: true on the first zero among every step-th
     * cell of every step-th row and each sampled row's last cell, otherwise false.
     */
    static final boolean hasTransparentSampleOffset(final byte[] pixels, int position, final int width, final int height, final int stride, final int step)
    {
        int remainder = width % step;
        if (remainder != 0)
        {
            remainder = step - remainder;
        }
        final int verticalSamples = -((height + step - 1) / step);
        final int horizontalSamples = -((width + step - 1) / step);
        for (int y = verticalSamples; y < 0; ++y)
        {
            for (int x = horizontalSamples; x < 0; ++x)
            {
                if (pixels[position] == 0)
                {
                    return true;
                }
                position += step;
            }
            position -= remainder;
            if (pixels[position - 1] == 0)
            {
                return true;
            }
            position += stride;
        }
        return false;
    }

    /**
     * Replaces tiles with a new builder per tile, set up just as in createTiles.
     */
    void rebuildTiles()
    {
        this.tiles = new TerrainTileBuilder[this.tileCountX][this.tileCountY];
        for (int tileY = 0; tileY < this.tileCountY; ++tileY)
        {
            for (int tileX = 0; tileX < this.tileCountX; ++tileX)
            {
                this.tiles[tileX][tileY] = new TerrainTileBuilder(this.toolkit, this, this.ground, tileX, tileY, this.tileShift, tileX * 128 + 1, tileY * 128 + 1);
            }
        }
    }

    /**
     * Allocates a new builder for every tile, with origin tileX * 128 + 1 and tileY * 128 + 1 in
     * the bordered grid.
     */
    void initTiles()
    {
        this.tiles = new TerrainTileBuilder[this.tileCountX][this.tileCountY];
        for (int tileY = 0; tileY < this.tileCountY; ++tileY)
        {
            for (int tileX = 0; tileX < this.tileCountX; ++tileX)
            {
                this.tiles[tileX][tileY] = new TerrainTileBuilder(this.toolkit, this, this.ground, tileX, tileY, this.tileShift, tileX * 128 + 1, tileY * 128 + 1);
            }
        }
    }

    /**
     * Discards any existing builders and creates a new one for each tile position.
     */
    void resetTiles()
    {
        this.tiles = new TerrainTileBuilder[this.tileCountX][this.tileCountY];
        for (int tileY = 0; tileY < this.tileCountY; ++tileY)
        {
            for (int tileX = 0; tileX < this.tileCountX; ++tileX)
            {
                this.tiles[tileX][tileY] = new TerrainTileBuilder(this.toolkit, this, this.ground, tileX, tileY, this.tileShift, tileX * 128 + 1, tileY * 128 + 1);
            }
        }
    }
}

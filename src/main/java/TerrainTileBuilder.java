/**
 * Packs the triangle indices of a square block of ground tiles into one static 16-bit index buffer
 * at construction, then draws it with a 128 by 128 single-channel texture built from the scene's
 * tile flags. Every draw path goes through drawRange, which refreshes the texture, binds it and
 * issues the indexed draw. The texture is computed in the render context's shared textureBuffer,
 * so each rebuild overwrites that scratch array. Rebuilds run only while needsUpdate is set, and
 * even then are skipped when a hash of the flag block equals cachedCount.
 */
public class TerrainTileBuilder {
   /**
    * Equals 1 << TILE_SHIFT, the same 128-cell edge that the texture loops write as a literal.
    */
   static final int TILE_SIZE = 128;
   static final int TILE_SHIFT = 7;
   /**
    * Created on the first rebuild and reused afterwards through updateRegion; stays null when the
    * block has no indices, since drawRange then returns before any refresh.
    */
   ShadowTexture texture;
   GLToolkit renderContext;
   /**
    * Number of 16-bit index entries in indexBuffer, summed over all source tiles; zero means
    * nothing is drawn from the static buffer.
    */
   int indexCount;
   /**
    * Hash of the flag block from the last rebuild; the starting -1 never decides anything alone,
    * because a null texture forces the first rebuild anyway.
    */
   int cachedCount = -1;
   /**
    * Reusable buffer that the upload-and-draw methods refill with caller-supplied indices;
    * assigned only when the constructor found indices.
    */
   NativePlainData dynamicIndexBuffer;
   IndexBuffer indexBuffer;
   /**
    * Starts true and every refresh clears it before anything else, so a later rebuild needs this
    * set back to true.
    */
   boolean needsUpdate = true;
   SceneTileGrid tileGrid;
   /**
    * Column and row of the block's top-left cell inside tileGrid; the flag index of that cell is
    * offsetX + offsetY * gridWidth.
    */
   int offsetX;
   int offsetY;

   /**
    * Rebuilds the texture from the flag block when needsUpdate is set and the block hash differs
    * from cachedCount; same steps as refreshTextureFromFlags, the variant that drawRange calls.
    */
   void updateTexture() {
      if (this.needsUpdate) {
         this.needsUpdate = false;
         byte[] tileFlags = this.tileGrid.tileFlags;
         byte[] textureBuffer = this.renderContext.textureBuffer;
         int flagCount = 0;
         int stride = this.tileGrid.gridWidth;
         // Row-major start of the block: with gridWidth 512, offsetX 10 and offsetY 2 this is 10 +
         // 2 * 512 = 1034.
         int startIdx = this.offsetX + this.offsetY * this.tileGrid.gridWidth;

         // rolling hash of the 128x128 flag block; an unchanged hash skips the rebuild
         for (int y = -128; y < 0; y++) {
            // Multiplying by 255 before adding the row's set-cell count makes the hash depend on
            // which row holds the cells: counts 3 then 5 give 3 * 255 + 5 = 770, while 5 then 3
            // give 1278; int overflow wraps silently.
            flagCount = (flagCount << 8) - flagCount;
            for (int x = -128; x < 0; x++) {
               if (tileFlags[startIdx++] != 0) {
                  flagCount++;
               }
            }
            // After 128 reads the index sits 128 cells past the row start, so adding stride - 128
            // lands on the same column one row down: 1034 + 128 + 384 = 1546 = 10 + 3 * 512.
            startIdx += stride - 128;
         }

         // A null texture forces a build even when the hash matches, so the first call always
         // uploads.
         if (this.texture == null || this.cachedCount != flagCount) {
            this.cachedCount = flagCount;
            int bufPos = 0;
            int idx = this.offsetX + this.offsetY * stride;

            // set cells get 68, free cells 17 per set neighbour
            for (int y = -128; y < 0; y++) {
               for (int x = -128; x < 0; x++) {
                  if (tileFlags[idx] != 0) {
                     textureBuffer[bufPos++] = 68;
                  } else {
                     // Free cells look one cell left, right, up and down, past the block at its
                     // edges; at offsetX 0 the left read lands on the previous row's last cell,
                     // and the grid needs a row above and below the block or the vertical reads
                     // fall outside tileFlags.
                     int neighbors = 0;
                     if (tileFlags[idx - 1] != 0) {
                        neighbors++;
                     }
                     if (tileFlags[idx + 1] != 0) {
                        neighbors++;
                     }
                     if (tileFlags[idx - stride] != 0) {
                        neighbors++;
                     }
                     if (tileFlags[idx + stride] != 0) {
                        neighbors++;
                     }
                     // The count runs from 0 to 4, giving 0, 17, 34, 51 or 68; a free cell with
                     // set cells on all four sides gets 68, the same as a set cell.
                     textureBuffer[bufPos++] = (byte) (17 * neighbors);
                  }
                  idx++;
               }
               idx += this.tileGrid.gridWidth - 128;
            }

            // The first rebuild creates the 128 by 128 texture from textureBuffer; later ones
            // upload the whole region into the existing texture instead of creating a new one.
            if (this.texture == null) {
               this.texture = new ShadowTexture(
                  this.renderContext, 3553, TextureFormat.FORMAT_I, TextureFilter.POINT, 128, 128, false, this.renderContext.textureBuffer, TextureFormat.FORMAT_I, false
               );
               this.texture.setWrap(false, false);
               this.texture.setFiltered(true);
            } else {
               this.texture.updateRegion(0, 0, 128, 128, this.renderContext.textureBuffer, TextureFormat.FORMAT_I, 0, 0, false);
            }
         } else {
            this.needsUpdate = false;
         }
      }
   }

   /**
    * Draws every index in the static buffer; drawSecondaryBuffer through drawQuinaryBuffer make
    * the identical call.
    */
   void drawPrimaryBuffer() {
      this.drawRange(indexBuffer, indexCount);
   }

   /**
    * Passes indexCount * 2 bytes, two per 16-bit index, into the reusable buffer and draws them;
    * the builder must have had indices at construction, or dynamicIndexBuffer is null here.
    */
   void uploadAndDrawIndices(byte[] data, int indexCount) {
      this.dynamicIndexBuffer.setData(5123, data, indexCount * 2);
      this.drawRange(this.dynamicIndexBuffer, indexCount);
   }

   /**
    * Recomputes the block texture before each draw: clears needsUpdate, hashes the 128 by 128 flag
    * block, and only when the hash changed or no texture exists writes one intensity byte per cell
    * into textureBuffer and uploads it.
    */
   void refreshTextureFromFlags() {
      if (this.needsUpdate) {
         this.needsUpdate = false;
         byte[] tileFlags = this.tileGrid.tileFlags;
         byte[] textureBuffer = this.renderContext.textureBuffer;
         int flagCount = 0;
         int stride = this.tileGrid.gridWidth;
         int startIdx = this.offsetX + this.offsetY * this.tileGrid.gridWidth;

         // rolling hash of the 128x128 flag block; an unchanged hash skips the rebuild
         for (int y = -128; y < 0; y++) {
            // The y and x loops count from -128 up to 0, so each covers exactly 128 cells.
            flagCount = (flagCount << 8) - flagCount;
            for (int x = -128; x < 0; x++) {
               if (tileFlags[startIdx++] != 0) {
                  flagCount++;
               }
            }
            startIdx += stride - 128;
         }

         if (this.texture == null || this.cachedCount != flagCount) {
            // Recording the hash here lets the next call with the same flags skip both the pixel
            // loop and the upload.
            this.cachedCount = flagCount;
            // bufPos walks textureBuffer from 0 to 16384 (128 * 128), one run of 128 bytes per
            // block row, so the shared array must be at least that long.
            int bufPos = 0;
            // Restarts at the block corner, because the hashing pass left startIdx a full 128 rows
            // further on.
            int idx = this.offsetX + this.offsetY * stride;

            // set cells get 68, free cells 17 per set neighbour
            for (int y = -128; y < 0; y++) {
               for (int x = -128; x < 0; x++) {
                  if (tileFlags[idx] != 0) {
                     textureBuffer[bufPos++] = 68;
                  } else {
                     int neighbors = 0;
                     if (tileFlags[idx - 1] != 0) {
                        neighbors++;
                     }
                     if (tileFlags[idx + 1] != 0) {
                        neighbors++;
                     }
                     if (tileFlags[idx - stride] != 0) {
                        neighbors++;
                     }
                     if (tileFlags[idx + stride] != 0) {
                        neighbors++;
                     }
                     // The value is at most 68, so the cast to byte never wraps.
                     textureBuffer[bufPos++] = (byte) (17 * neighbors);
                  }
                  idx++;
               }
               idx += this.tileGrid.gridWidth - 128;
            }

            if (this.texture == null) {
               this.texture = new ShadowTexture(
                  this.renderContext, 3553, TextureFormat.FORMAT_I, TextureFilter.POINT, 128, 128, false, this.renderContext.textureBuffer, TextureFormat.FORMAT_I, false
               );
               this.texture.setWrap(false, false);
               this.texture.setFiltered(true);
            } else {
               // The whole 128 by 128 region is uploaded on every rebuild, however few cells
               // changed.
               this.texture.updateRegion(0, 0, 128, 128, this.renderContext.textureBuffer, TextureFormat.FORMAT_I, 0, 0, false);
            }
         } else {
            this.needsUpdate = false;
         }
      }
   }

   /**
    * Same full draw of the static buffer as drawPrimaryBuffer.
    */
   void drawSecondaryBuffer() {
      this.drawRange(indexBuffer, indexCount);
   }

   void drawTertiaryBuffer() {
      this.drawRange(indexBuffer, indexCount);
   }

   void drawQuaternaryBuffer() {
      this.drawRange(indexBuffer, indexCount);
   }

   /**
    * Identical rebuild to refreshTextureFromFlags; every variant clears the shared needsUpdate, so
    * whichever runs first after it is set does the work and the rest return at once.
    */
   void updateTextureOverlay() {
      if (this.needsUpdate) {
         this.needsUpdate = false;
         byte[] tileFlags = this.tileGrid.tileFlags;
         byte[] textureBuffer = this.renderContext.textureBuffer;
         int flagCount = 0;
         int stride = this.tileGrid.gridWidth;
         int startIdx = this.offsetX + this.offsetY * this.tileGrid.gridWidth;

         // rolling hash of the 128x128 flag block; an unchanged hash skips the rebuild
         for (int y = -128; y < 0; y++) {
            flagCount = (flagCount << 8) - flagCount;
            for (int x = -128; x < 0; x++) {
               if (tileFlags[startIdx++] != 0) {
                  flagCount++;
               }
            }
            startIdx += stride - 128;
         }

         if (this.texture == null || this.cachedCount != flagCount) {
            this.cachedCount = flagCount;
            int bufPos = 0;
            int idx = this.offsetX + this.offsetY * stride;

            // set cells get 68, free cells 17 per set neighbour
            for (int y = -128; y < 0; y++) {
               for (int x = -128; x < 0; x++) {
                  if (tileFlags[idx] != 0) {
                     textureBuffer[bufPos++] = 68;
                  } else {
                     int neighbors = 0;
                     if (tileFlags[idx - 1] != 0) {
                        neighbors++;
                     }
                     if (tileFlags[idx + 1] != 0) {
                        neighbors++;
                     }
                     if (tileFlags[idx - stride] != 0) {
                        neighbors++;
                     }
                     if (tileFlags[idx + stride] != 0) {
                        neighbors++;
                     }
                     textureBuffer[bufPos++] = (byte) (17 * neighbors);
                  }
                  idx++;
               }
               idx += this.tileGrid.gridWidth - 128;
            }

            if (this.texture == null) {
               this.texture = new ShadowTexture(
                  this.renderContext, 3553, TextureFormat.FORMAT_I, TextureFilter.POINT, 128, 128, false, this.renderContext.textureBuffer, TextureFormat.FORMAT_I, false
               );
               this.texture.setWrap(false, false);
               this.texture.setFiltered(true);
            } else {
               this.texture.updateRegion(0, 0, 128, 128, this.renderContext.textureBuffer, TextureFormat.FORMAT_I, 0, 0, false);
            }
         } else {
            this.needsUpdate = false;
         }
      }
   }

   /**
    * Gathers the index arrays of a tileSize by tileSize square of ground tiles into one packed
    * buffer of 16-bit values. A first pass sums the array lengths to size the buffer; a second
    * pass writes the values in the same row-major tile order, in the context's byte order.
    */
   TerrainTileBuilder(GLToolkit renderContext, SceneTileGrid tileGrid, GlGround shortTileGrid, int tileX, int tileY, int tileShift, int offsetX, int offsetY) {
      this.renderContext = renderContext;
      this.tileGrid = tileGrid;
      this.offsetX = offsetX;
      this.offsetY = offsetY;
      // tileShift 3 gives an 8 by 8 square of source tiles; with tileX 2 and tileY 1 the square
      // starts at tile column 16, row 8.
      int tileSize = 1 << tileShift;
      int totalVertices = 0;
      int sourceX = tileX << tileShift;
      int sourceY = tileY << tileShift;

      for (int ty = 0; ty < tileSize; ty++) {
         int srcIdx = (sourceY + ty) * (shortTileGrid.width * 223845787) + sourceX;
         for (int tx = 0; tx < tileSize; tx++) {
            short[] indices = shortTileGrid.tileIndices[srcIdx++];
            // Tiles with no array are skipped in both passes, so they add nothing to the count or
            // the buffer.
            if (indices != null) {
               totalVertices += indices.length;
            }
         }
      }

      this.indexCount = totalVertices;
      // With no indices no index buffers are made and texture stays null; indexCount is then zero,
      // so the draw*Buffer methods return without drawing.
      if (totalVertices <= 0) {
         this.texture = null;
      } else {
         // Two bytes per index entry, so the buffer is sized exactly for the second pass.
         PacketBuffer buffer = new PacketBuffer(totalVertices * 2);
         int bufPos;
         // Chooses writeShort or writeShortLE by renderContext.bigEndian; both branches visit the
         // tiles in the same order.
         if (renderContext.bigEndian) {
            for (int ty = 0; ty < tileSize; ty++) {
               int srcIdx = (sourceY + ty) * (shortTileGrid.width * 223845787) + sourceX;
               for (int tx = 0; tx < tileSize; tx++) {
                  short[] indices = shortTileGrid.tileIndices[srcIdx++];
                  if (indices != null) {
                     for (int ix = 0; ix < indices.length; ix++) {
                        // Masking with 0xffff reads the stored short as unsigned, so a stored -1
                        // becomes index 65535 rather than a negative int.
                        bufPos = indices[ix] & '\uffff';
                        buffer.writeShort(bufPos, -1981742797);
                     }
                  }
               }
            }
         } else {
            for (int ty = 0; ty < tileSize; ty++) {
               int srcIdx = (sourceY + ty) * (shortTileGrid.width * 223845787) + sourceX;
               for (int tx = 0; tx < tileSize; tx++) {
                  short[] indices = shortTileGrid.tileIndices[srcIdx++];
                  if (indices != null) {
                     for (int ix = 0; ix < indices.length; ix++) {
                        bufPos = indices[ix] & '\uffff';
                        buffer.writeShortLE(bufPos, -1221258421);
                     }
                  }
               }
            }
         }

         this.indexBuffer = renderContext.createIndexBuffer(5123, buffer.data, buffer.position * -1980757211, false);
         this.dynamicIndexBuffer = new NativePlainData(renderContext, 5123, null, 1);
      }
   }

   /**
    * Same upload and draw as uploadAndDrawIndices.
    */
   void uploadAndDrawIndicesAlt(byte[] data, int indexCount) {
      this.dynamicIndexBuffer.setData(5123, data, indexCount * 2);
      this.drawRange(this.dynamicIndexBuffer, indexCount);
   }

   /**
    * Returns at once for a zero count, so empty blocks never touch the texture; otherwise it
    * refreshes the texture before binding so the draw sees the current flags, then draws
    * indexCount indices from offset 0 of the static buffer.
    */
   void drawRange(IndexBuffer indexBufferVBO, int indexCount) {
      if (indexCount != 0) {
         this.refreshTextureFromFlags();
         this.renderContext.bindTexture(this.texture);
         this.renderContext.drawIndexed(indexBufferVBO, 4, 0, indexCount);
      }
   }

   /**
    * Overload for the reusable buffer: same zero check and refresh-then-bind order, but issues
    * drawElements instead of drawIndexed.
    */
   void drawRange(NativePlainData indices, int indexCount) {
      if (indexCount != 0) {
         this.refreshTextureFromFlags();
         this.renderContext.bindTexture(this.texture);
         this.renderContext.drawElements(indices, 4, 0, indexCount);
      }
   }

   /**
    * Another copy of the refreshTextureFromFlags rebuild; it shares needsUpdate, cachedCount and
    * texture with the other variants, so once one has run, the next call of any variant does
    * nothing until needsUpdate is set again.
    */
   void updateTextureShaded() {
      if (this.needsUpdate) {
         this.needsUpdate = false;
         byte[] tileFlags = this.tileGrid.tileFlags;
         byte[] textureBuffer = this.renderContext.textureBuffer;
         int flagCount = 0;
         int stride = this.tileGrid.gridWidth;
         int startIdx = this.offsetX + this.offsetY * this.tileGrid.gridWidth;

         // rolling hash of the 128x128 flag block; an unchanged hash skips the rebuild
         for (int y = -128; y < 0; y++) {
            // Hash example with one set cell in each of two rows: 0 * 255 + 1 = 1, then 1 * 255 +
            // 1 = 256.
            flagCount = (flagCount << 8) - flagCount;
            for (int x = -128; x < 0; x++) {
               if (tileFlags[startIdx++] != 0) {
                  flagCount++;
               }
            }
            startIdx += stride - 128;
         }

         if (this.texture == null || this.cachedCount != flagCount) {
            this.cachedCount = flagCount;
            int bufPos = 0;
            int idx = this.offsetX + this.offsetY * stride;

            // set cells get 68, free cells 17 per set neighbour
            for (int y = -128; y < 0; y++) {
               for (int x = -128; x < 0; x++) {
                  if (tileFlags[idx] != 0) {
                     textureBuffer[bufPos++] = 68;
                  } else {
                     int neighbors = 0;
                     // A free cell with set cells only above and to its left scores 2 * 17 = 34.
                     if (tileFlags[idx - 1] != 0) {
                        neighbors++;
                     }
                     if (tileFlags[idx + 1] != 0) {
                        neighbors++;
                     }
                     if (tileFlags[idx - stride] != 0) {
                        neighbors++;
                     }
                     if (tileFlags[idx + stride] != 0) {
                        neighbors++;
                     }
                     textureBuffer[bufPos++] = (byte) (17 * neighbors);
                  }
                  idx++;
               }
               idx += this.tileGrid.gridWidth - 128;
            }

            if (this.texture == null) {
               this.texture = new ShadowTexture(
                  this.renderContext, 3553, TextureFormat.FORMAT_I, TextureFilter.POINT, 128, 128, false, this.renderContext.textureBuffer, TextureFormat.FORMAT_I, false
               );
               this.texture.setWrap(false, false);
               this.texture.setFiltered(true);
            } else {
               this.texture.updateRegion(0, 0, 128, 128, this.renderContext.textureBuffer, TextureFormat.FORMAT_I, 0, 0, false);
            }
         } else {
            this.needsUpdate = false;
         }
      }
   }

   /**
    * Same rebuild again; every variant writes the same bytes and uploads through the same texture
    * object.
    */
   void updateTextureBlended() {
      if (this.needsUpdate) {
         this.needsUpdate = false;
         byte[] tileFlags = this.tileGrid.tileFlags;
         byte[] textureBuffer = this.renderContext.textureBuffer;
         int flagCount = 0;
         int stride = this.tileGrid.gridWidth;
         int startIdx = this.offsetX + this.offsetY * this.tileGrid.gridWidth;

         // rolling hash of the 128x128 flag block; an unchanged hash skips the rebuild
         for (int y = -128; y < 0; y++) {
            flagCount = (flagCount << 8) - flagCount;
            for (int x = -128; x < 0; x++) {
               if (tileFlags[startIdx++] != 0) {
                  flagCount++;
               }
            }
            startIdx += stride - 128;
         }

         if (this.texture == null || this.cachedCount != flagCount) {
            this.cachedCount = flagCount;
            int bufPos = 0;
            int idx = this.offsetX + this.offsetY * stride;

            // set cells get 68, free cells 17 per set neighbour
            for (int y = -128; y < 0; y++) {
               for (int x = -128; x < 0; x++) {
                  if (tileFlags[idx] != 0) {
                     textureBuffer[bufPos++] = 68;
                  } else {
                     int neighbors = 0;
                     if (tileFlags[idx - 1] != 0) {
                        neighbors++;
                     }
                     if (tileFlags[idx + 1] != 0) {
                        neighbors++;
                     }
                     if (tileFlags[idx - stride] != 0) {
                        neighbors++;
                     }
                     if (tileFlags[idx + stride] != 0) {
                        neighbors++;
                     }
                     textureBuffer[bufPos++] = (byte) (17 * neighbors);
                  }
                  idx++;
               }
               idx += this.tileGrid.gridWidth - 128;
            }

            if (this.texture == null) {
               this.texture = new ShadowTexture(
                  this.renderContext, 3553, TextureFormat.FORMAT_I, TextureFilter.POINT, 128, 128, false, this.renderContext.textureBuffer, TextureFormat.FORMAT_I, false
               );
               this.texture.setWrap(false, false);
               this.texture.setFiltered(true);
            } else {
               this.texture.updateRegion(0, 0, 128, 128, this.renderContext.textureBuffer, TextureFormat.FORMAT_I, 0, 0, false);
            }
         } else {
            this.needsUpdate = false;
         }
      }
   }

   /**
    * Another full draw of the static buffer, identical to drawPrimaryBuffer.
    */
   void drawQuinaryBuffer() {
      this.drawRange(indexBuffer, indexCount);
   }

   /**
    * Last copy of the rebuild; for the same flags and offsets its output matches
    * refreshTextureFromFlags byte for byte.
    */
   void updateTextureSmoothed() {
      if (this.needsUpdate) {
         this.needsUpdate = false;
         byte[] tileFlags = this.tileGrid.tileFlags;
         byte[] textureBuffer = this.renderContext.textureBuffer;
         int flagCount = 0;
         int stride = this.tileGrid.gridWidth;
         int startIdx = this.offsetX + this.offsetY * this.tileGrid.gridWidth;

         // rolling hash of the 128x128 flag block; an unchanged hash skips the rebuild
         for (int y = -128; y < 0; y++) {
            flagCount = (flagCount << 8) - flagCount;
            for (int x = -128; x < 0; x++) {
               if (tileFlags[startIdx++] != 0) {
                  flagCount++;
               }
            }
            startIdx += stride - 128;
         }

         if (this.texture == null || this.cachedCount != flagCount) {
            this.cachedCount = flagCount;
            int bufPos = 0;
            int idx = this.offsetX + this.offsetY * stride;

            // set cells get 68, free cells 17 per set neighbour
            for (int y = -128; y < 0; y++) {
               for (int x = -128; x < 0; x++) {
                  if (tileFlags[idx] != 0) {
                     textureBuffer[bufPos++] = 68;
                  } else {
                     int neighbors = 0;
                     if (tileFlags[idx - 1] != 0) {
                        neighbors++;
                     }
                     if (tileFlags[idx + 1] != 0) {
                        neighbors++;
                     }
                     if (tileFlags[idx - stride] != 0) {
                        neighbors++;
                     }
                     if (tileFlags[idx + stride] != 0) {
                        neighbors++;
                     }
                     textureBuffer[bufPos++] = (byte) (17 * neighbors);
                  }
                  idx++;
               }
               idx += this.tileGrid.gridWidth - 128;
            }

            if (this.texture == null) {
               this.texture = new ShadowTexture(
                  this.renderContext, 3553, TextureFormat.FORMAT_I, TextureFilter.POINT, 128, 128, false, this.renderContext.textureBuffer, TextureFormat.FORMAT_I, false
               );
               this.texture.setWrap(false, false);
               this.texture.setFiltered(true);
            } else {
               this.texture.updateRegion(0, 0, 128, 128, this.renderContext.textureBuffer, TextureFormat.FORMAT_I, 0, 0, false);
            }
         } else {
            this.needsUpdate = false;
         }
      }
   }
}

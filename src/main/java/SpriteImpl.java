/**
 * Wraps one texture as a drawable sprite with a base size and optional padding on four sides. Each
 * draw takes one of two paths, chosen per call by the render context's mode: a spriteRasterizer
 * call with explicit texture coordinates, or the context's shared RenderPipeline, whose model-view
 * and texture matrices are filled in before end() or begin() is called. Padding set through the
 * setOffsets/setPadding family enlarges the outer size reported by getOuterWidth and the height
 * getters. It shifts natural-size draws right and down, and shrinks scaled, quad and masked draws
 * so the texture fills only the inner part of the requested area. Constructors fix the texture and
 * size and work out once per axis whether the sampler may repeat it, which the tiled draws use to
 * replace many quads with one. Pixel writes go straight to the texture, and tintChannel rebuilds
 * the alpha byte from pixels read back from the render context.
 */
public class SpriteImpl extends Sprite {
   /**
    * Padding in pixels on the right edge, added to baseWidth by getOuterWidth and getLayoutWidth.
    * No setter checks its range, so a negative value makes the outer width smaller than the base
    * width.
    */
   int offsetRight;
   /**
    * Texture holding the sprite's pixels. All drawing, region copies and pixel uploads go to it.
    * Its own size can differ from baseWidth and baseHeight, which widthMismatch and heightMismatch
    * record.
    */
   Texture texture;
   /**
    * Cached answer to whether any of the four offsets is non-zero, recomputed by every offset
    * setter. Draw paths test it to skip the padding arithmetic. Assigning an offset field
    * directly, without a setter, would leave it stale.
    */
   boolean hasOffsets = false;
   /**
    * Inner width in pixels of the sprite image, without padding. It sets the size of each tile
    * and, through texture.mapU, how far the texture coordinates run.
    */
   int baseWidth;
   /**
    * Padding on the left edge. Natural-size draws shift right by it, and tiled draws start each
    * row this far in from x.
    */
   int offsetLeft;
   /**
    * Source of the render mode, the rasterizer, the shared pipeline, the blend and sampler state,
    * the projection matrix, the viewport sizes and the subpixel offset used by every draw.
    */
   NativeToolkit renderContext;
   /**
    * Only offset with an initializer. Every constructor sets the other three to zero explicitly,
    * so all four start at zero and hasOffsets starts false.
    */
   int offsetTop = 0;
   /**
    * Set only by the constructor called with withOverlay true, to the first texture of the render
    * texture it creates. Otherwise it is null, and the getOverlay family returns it unchanged.
    */
   ColourTarget overlay;
   /**
    * Inner height in pixels of the sprite image, without padding; the vertical counterpart of
    * baseWidth.
    */
   int baseHeight;
   /**
    * Padding on the bottom edge, added to baseHeight by getOuterHeight and the getExtentHeight
    * family.
    */
   int offsetBottom;
   /**
    * True when the texture's actual width differs from the width the sprite was built with. When
    * true, tileX is false.
    */
   boolean widthMismatch;
   /**
    * True when the texture's actual height differs from the requested height. When true, tileY is
    * false.
    */
   boolean heightMismatch;
   /**
    * True only when the widths match and the texture reports itself tileable. The pipeline branch
    * of drawTiled then draws whole rows as one quad, provided left and right padding are zero.
    */
   boolean tileX;
   /**
    * Vertical counterpart of tileX. It lets drawTiled draw whole columns as one quad when top and
    * bottom padding are zero.
    */
   boolean tileY;

   /**
    * Stores padding in left, top, right, bottom order and refreshes hasOffsets; the body is shared
    * with setOffsets, setOffsetsC and setPadding. For example, (0,0,0,0) clears hasOffsets, while
    * (0,2,0,0) sets it, because only one side needs to be non-zero.
    */
   @Override
   public void setOffsetsB(int left, int top, int right, int bottom) {
      this.offsetLeft = left;
      this.offsetTop = top;
      this.offsetRight = right;
      this.offsetBottom = bottom;
      // Evaluated after all four fields are stored, so it reflects the new values only. Negative
      // offsets count as padding as well.
      this.hasOffsets = this.offsetLeft != 0 || this.offsetTop != 0 || this.offsetRight != 0 || this.offsetBottom != 0;
   }

   /**
    * Returns overlay, which is null unless the sprite was built with withOverlay true.
    */
   @Override
   public ColourTarget getOverlayD() {
      return this.overlay;
   }

   /**
    * Outer height, the base height plus top and bottom padding. For example, base 16, top 2 and
    * bottom 3 give 21. It uses the same sum as getOuterHeight and every getExtentHeight variant.
    */
   @Override
   public int getExtentHeight() {
      return this.baseHeight + this.offsetTop + this.offsetBottom;
   }

   /**
    * Outer width, the same sum as getOuterWidth. For example, base 16 with 2 pixels on each side
    * gives 20.
    */
   @Override
   public int getLayoutWidth() {
      return this.baseWidth + this.offsetLeft + this.offsetRight;
   }

   /**
    * Inner width only. It differs from getLayoutWidth whenever left or right padding is non-zero.
    */
   @Override
   public int getWidth() {
      return this.baseWidth;
   }

   /**
    * The height getter the draw methods use as the vertical tile step and as the divisor when
    * shrinking for padding.
    */
   @Override
   public int getExtentHeightB() {
      return this.baseHeight + this.offsetTop + this.offsetBottom;
   }

   /**
    * Inner height only, without padding.
    */
   @Override
   public int getBaseHeight() {
      return this.baseHeight;
   }

   /**
    * Rebuilds the alpha byte of every texture pixel from a block of the same size read back from
    * the render context at (x, y), keeping each texture pixel's low 24 bits. channel picks which
    * bits of the read pixel become alpha. Channel 0 takes bits 16 to 23, 1 takes bits 8 to 15 and
    * 2 takes bits 0 to 7. Channel 3 sets full alpha for any non-zero pixel and zero alpha
    * otherwise. Any other channel value writes the texture pixels back unchanged.
    */
   @Override
   public void tintChannel(int x, int y, int channel) {
      // Indexed below with the same row * baseWidth + column scheme as result, so it must hold
      // baseWidth * baseHeight ints in rows of baseWidth.
      int[] source = this.renderContext.readPixels(x, y, this.baseWidth, this.baseHeight);
      int[] result = new int[this.baseWidth * this.baseHeight];
      // Copies the sprite's area of the texture into result, so the colour bits can be kept while
      // only the top byte is replaced.
      this.texture.getRawPixels(0, 0, this.baseWidth, this.baseHeight, result, 0);
      int row;
      int rowStart;
      if(channel == 0) {
         for(row = 0; row < this.baseHeight; ++row) {
            rowStart = row * this.baseWidth;
            for(int column = 0; column < this.baseWidth; ++column) {
               // Shifting left by 8 and masking with the top byte (-16777216 is 0xFF000000) keeps
               // bits 16 to 23 of the read pixel as alpha. For example, read 0x00123456 over
               // texture 0xFFABCDEF gives 0x12ABCDEF.
               result[rowStart + column] = result[rowStart + column] & 16777215 | source[rowStart + column] << 8 & -16777216;
            }
         }
      } else if(channel == 1) {
         for(row = 0; row < this.baseHeight; ++row) {
            rowStart = row * this.baseWidth;
            for(int column = 0; column < this.baseWidth; ++column) {
               // Shifting by 16 brings bits 8 to 15 to the top. For example, read 0x00123456 over
               // texture 0xFFABCDEF gives 0x34ABCDEF.
               result[rowStart + column] = result[rowStart + column] & 16777215 | source[rowStart + column] << 16 & -16777216;
            }
         }
      } else if(channel == 2) {
         for(row = 0; row < this.baseHeight; ++row) {
            rowStart = row * this.baseWidth;
            for(int column = 0; column < this.baseWidth; ++column) {
               // Shifting by 24 brings bits 0 to 7 to the top. For example, read 0x00123456 over
               // texture 0xFFABCDEF gives 0x56ABCDEF.
               result[rowStart + column] = result[rowStart + column] & 16777215 | source[rowStart + column] << 24 & -16777216;
            }
         }
      } else if(channel == 3) {
         for(row = 0; row < this.baseHeight; ++row) {
            rowStart = row * this.baseWidth;
            for(int column = 0; column < this.baseWidth; ++column) {
               // Any non-zero read pixel gives alpha 0xFF and zero gives alpha 0x00, so texture
               // 0x80ABCDEF becomes 0xFFABCDEF or 0x00ABCDEF.
               result[rowStart + column] = result[rowStart + column] & 16777215 | (source[rowStart + column] != 0?-16777216:0);
            }
         }
      }

      // Writes the whole sprite-sized block back at the texture origin with a scanline of
      // baseWidth, matching the row layout used to fill result.
      this.putPixels(0, 0, this.baseWidth, this.baseHeight, result, 0, this.baseWidth);
   }

   /**
    * Same steps as tintChannel, with the same bit selection for channels 0 to 3. A change to
    * either should be made to both.
    */
   @Override
   public void tintChannelB(int x, int y, int channel) {
      int[] source = this.renderContext.readPixels(x, y, this.baseWidth, this.baseHeight);
      int[] result = new int[this.baseWidth * this.baseHeight];
      this.texture.getRawPixels(0, 0, this.baseWidth, this.baseHeight, result, 0);
      int row;
      int rowStart;
      if(channel == 0) {
         for(row = 0; row < this.baseHeight; ++row) {
            rowStart = row * this.baseWidth;
            for(int column = 0; column < this.baseWidth; ++column) {
               // Same selection as channel 0 of tintChannel: bits 16 to 23 of the read pixel
               // become alpha, and the colour bits come from the texture.
               result[rowStart + column] = result[rowStart + column] & 16777215 | source[rowStart + column] << 8 & -16777216;
            }
         }
      } else if(channel == 1) {
         for(row = 0; row < this.baseHeight; ++row) {
            rowStart = row * this.baseWidth;
            for(int column = 0; column < this.baseWidth; ++column) {
               result[rowStart + column] = result[rowStart + column] & 16777215 | source[rowStart + column] << 16 & -16777216;
            }
         }
      } else if(channel == 2) {
         for(row = 0; row < this.baseHeight; ++row) {
            rowStart = row * this.baseWidth;
            for(int column = 0; column < this.baseWidth; ++column) {
               result[rowStart + column] = result[rowStart + column] & 16777215 | source[rowStart + column] << 24 & -16777216;
            }
         }
      } else if(channel == 3) {
         for(row = 0; row < this.baseHeight; ++row) {
            rowStart = row * this.baseWidth;
            for(int column = 0; column < this.baseWidth; ++column) {
               // Any non-zero read pixel makes the texture pixel fully opaque in the alpha byte,
               // and zero clears it.
               result[rowStart + column] = result[rowStart + column] & 16777215 | (source[rowStart + column] != 0?-16777216:0);
            }
         }
      }

      this.putPixels(0, 0, this.baseWidth, this.baseHeight, result, 0, this.baseWidth);
   }

   /**
    * Same body as setOffsets. Padding changes the outer size used by tiling, rotation and the
    * scaled and quad draws, but not the texture contents.
    */
   @Override
   public void setPadding(int left, int top, int right, int bottom) {
      this.offsetLeft = left;
      this.offsetTop = top;
      this.offsetRight = right;
      this.offsetBottom = bottom;
      this.hasOffsets = this.offsetLeft != 0 || this.offsetTop != 0 || this.offsetRight != 0 || this.offsetBottom != 0;
   }

   /**
    * Returns the same overlay as getOverlay.
    */
   @Override
   public ColourTarget getOverlayC() {
      return this.overlay;
   }

   /**
    * Draws the texture onto the parallelogram given by its top left (x0,y0), top right (x1,y1) and
    * bottom left (x2,y2) corners. Outside pipeline mode, the rasterizer gets the full
    * parallelogram. In pipeline mode, the corners are first pulled in by the padding and then
    * written as the across and down edges of the model-view matrix. The flags argument is not
    * read; the body matches drawQuad and drawQuadB.
    */
   @Override
   void drawQuadTransformedD(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int color, int blendMode, int flags) {
      if(this.renderContext.getRenderMode() != QuadRenderMode.PIPELINE) {
         // The fourth corner is completed as x1+x2-x0, y1+y2-y0; for example, (0,0), (40,0) and
         // (0,20) give (40,20). Texture coordinates run from 0 at the first corner to getMaxU
         // across and getMaxV down.
         this.renderContext.spriteRasterizer.drawTextureQuad(x0, y0, x1, y1, x2, y2, x1 + x2 - x0, y1 + y2 - y0, 0.0F, 0.0F, this.texture.getMaxU(), 0.0F, 0.0F, this.texture.getMaxV(), this.texture.getMaxU(), this.texture.getMaxV(), this.texture, color);
      } else {
         // The batch is opened and the blend mode set before any shared pipeline field is touched.
         this.renderContext.beginBatch();
         this.renderContext.setBlendMode(blendMode);
         if(this.hasOffsets) {
            // Moves the corners inwards so the padding stays outside the drawn texture.
            float outerWidth = this.getOuterWidth();
            float outerHeight = this.getExtentHeightB();
            // Screen step per outer pixel along the top edge. It divides by outer size, not base
            // size, because the given corners span the padded rectangle. For example, with outer
            // width 20 and x1-x0 = 40, the step is 2, so left padding 2 moves x0 by 4 and right
            // padding 2 moves x1 back by 4, leaving 32 = 16 * 2.
            float acrossX = (x1 - x0) / outerWidth;
            float acrossY = (y1 - y0) / outerWidth;
            float downX = (x2 - x0) / outerHeight;
            float downY = (y2 - y0) / outerHeight;
            float topX = downX * this.offsetTop;
            float topY = downY * this.offsetTop;
            float leftX = acrossX * this.offsetLeft;
            float leftY = acrossY * this.offsetLeft;
            float rightX = -acrossX * this.offsetRight;
            float rightY = -acrossY * this.offsetRight;
            float bottomX = -downX * this.offsetBottom;
            float bottomY = -downY * this.offsetBottom;
            // x0 takes the left and top shifts, x1 the right and top, and x2 the left and bottom,
            // so the three corners still form a parallelogram, now covering only the base image.
            x0 = x0 + leftX + topX;
            y0 = y0 + leftY + topY;
            x1 = x1 + rightX + topX;
            y1 = y1 + rightY + topY;
            x2 = x2 + leftX + bottomX;
            y2 = y2 + leftY + bottomY;
         }

         RenderPipeline pipeline = this.renderContext.pipeline;
         pipeline.texture = this.texture;
         // Texture, mode and colour go to the shared pipeline first, because another sprite may
         // have left its own values there.
         pipeline.resize(mode, color);
         // Viewport sizes turn pixel positions into clip space, where the viewport spans -1 to 1.
         float viewWidth = this.renderContext.getViewport((short)-8231).getWidth();
         float viewHeight = this.renderContext.getViewport((short)-15428).getHeight();
         pipeline.modelView.setIdentity();
         // Elements 0 and 1 hold the across edge and 4 and 5 the down edge, each scaled by 2 /
         // view size. For example, an edge 32 pixels wide in an 800-pixel view becomes 0.08.
         pipeline.modelView.matrix[0] = (x1 - x0) * 2.0F / viewWidth;
         pipeline.modelView.matrix[1] = (y1 - y0) * 2.0F / viewHeight;
         pipeline.modelView.matrix[4] = (x2 - x0) * 2.0F / viewWidth;
         pipeline.modelView.matrix[5] = (y2 - y0) * 2.0F / viewHeight;
         // Elements 12 and 13 hold the origin: the pixel position plus subpixel offset, times 2 /
         // view size, minus 1. For example, x0 = 200 in an 800-pixel view with no subpixel offset
         // gives -0.5, and x0 = 0 gives -1.
         pipeline.modelView.matrix[12] = (x0 + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
         pipeline.modelView.matrix[13] = (y0 + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
         // Fixed depth for every sprite quad.
         pipeline.modelView.matrix[14] = -1.0F;
         // Limits texture coordinates to the baseWidth by baseHeight part of the texture, as
         // converted by mapU and mapV, so a texture larger than the sprite shows only the sprite's
         // part.
         pipeline.texTransform.scale(this.texture.mapU(this.baseWidth), this.texture.mapV(this.baseHeight), 1.0F, 1.0F);
         // Blend and sampler state are copied from the render context on every draw because the
         // pipeline object is shared.
         pipeline.blendState = this.renderContext.blendState;
         pipeline.priority = 0;
         pipeline.samplerState = this.renderContext.samplerState;
         // Issues the quad with everything set above.
         pipeline.end();
      }
   }

   /**
    * Passes the region straight to the texture without applying padding; drawRegion, drawRegionB
    * and drawRegionC have the same body.
    */
   @Override
   public void drawRegionClipped(int x, int y, int width, int height, int srcX, int srcY) {
      this.texture.drawRegion(x, y, width, height, srcX, srcY);
   }

   @Override
   public void drawRegionB(int x, int y, int width, int height, int srcX, int srcY) {
      this.texture.drawRegion(x, y, width, height, srcX, srcY);
   }

   @Override
   public void drawRegionC(int x, int y, int width, int height, int srcX, int srcY) {
      this.texture.drawRegion(x, y, width, height, srcX, srcY);
   }

   /**
    * Outer width, the horizontal tile step and the divisor used when shrinking draws for padding.
    */
   @Override
   public int getOuterWidth() {
      return this.baseWidth + this.offsetLeft + this.offsetRight;
   }

   /**
    * Stretches the sprite to width by height at (x, y). With padding, the target is first reduced
    * to the part the base image covers and then shifted by the scaled left and top padding, all in
    * integer arithmetic. Both paths repeat the same adjustment. The flags argument is not read.
    */
   @Override
   void drawScaled(int x, int y, int width, int height, int mode, int color, int blendMode, int flags) {
      if(this.renderContext.getRenderMode() != QuadRenderMode.PIPELINE) {
         if(this.hasOffsets) {
            // For example, width 40, base 16 and outer 20 give 40*16/20 = 32 and x += 2*32/16 = 4.
            // Integer division truncates, so width 41 also gives 32. An outer width or height of
            // zero makes this division throw ArithmeticException.
            width = width * this.baseWidth / this.getOuterWidth();
            height = height * this.baseHeight / this.getExtentHeightB();
            x += this.offsetLeft * width / this.baseWidth;
            y += this.offsetTop * height / this.baseHeight;
         }

         // The rasterizer gets the corners and texture coordinates from mapU(0) and mapV(0) to
         // mapU(baseWidth) and mapV(baseHeight).
         this.renderContext.spriteRasterizer.drawTexture(x, y, x + width, y + height, this.texture.mapU(0.0F), this.texture.mapV(0.0F), this.texture.mapU(this.baseWidth), this.texture.mapV(this.baseHeight), this.texture, color);
      } else {
         this.renderContext.beginBatch();
         this.renderContext.setBlendMode(blendMode);
         RenderPipeline pipeline = this.renderContext.pipeline;
         pipeline.texture = this.texture;
         pipeline.resize(mode, color);
         // Only local variables change here, so doing this after resize does not affect what
         // resize received.
         if(this.hasOffsets) {
            width = width * this.baseWidth / this.getOuterWidth();
            height = height * this.baseHeight / this.getExtentHeightB();
            x += this.offsetLeft * width / this.baseWidth;
            y += this.offsetTop * height / this.baseHeight;
         }

         float viewWidth = this.renderContext.getViewport((short)-29026).getWidth();
         float viewHeight = this.renderContext.getViewport((short)-12912).getHeight();
         // Scales the unit quad to width by height in clip units. For example, 32 pixels in an
         // 800-pixel view gives 0.08.
         pipeline.modelView.scale(width * 2.0F / viewWidth, height * 2.0F / viewHeight, 1.0F, 1.0F);
         pipeline.modelView.matrix[12] = (x + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
         pipeline.modelView.matrix[13] = (y + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
         pipeline.modelView.matrix[14] = -1.0F;
         pipeline.texTransform.scale(this.texture.mapU(this.baseWidth), this.texture.mapV(this.baseHeight), 1.0F, 1.0F);
         pipeline.blendState = this.renderContext.blendState;
         pipeline.priority = 0;
         pipeline.samplerState = this.renderContext.samplerState;
         pipeline.end();
      }
   }

   /**
    * Same body as drawScaled, including the integer padding adjustment in both paths.
    */
   @Override
   void drawScaledB(int x, int y, int width, int height, int mode, int color, int blendMode, int flags) {
      if(this.renderContext.getRenderMode() != QuadRenderMode.PIPELINE) {
         if(this.hasOffsets) {
            width = width * this.baseWidth / this.getOuterWidth();
            height = height * this.baseHeight / this.getExtentHeightB();
            x += this.offsetLeft * width / this.baseWidth;
            y += this.offsetTop * height / this.baseHeight;
         }

         this.renderContext.spriteRasterizer.drawTexture(x, y, x + width, y + height, this.texture.mapU(0.0F), this.texture.mapV(0.0F), this.texture.mapU(this.baseWidth), this.texture.mapV(this.baseHeight), this.texture, color);
      } else {
         this.renderContext.beginBatch();
         this.renderContext.setBlendMode(blendMode);
         RenderPipeline pipeline = this.renderContext.pipeline;
         pipeline.texture = this.texture;
         pipeline.resize(mode, color);
         if(this.hasOffsets) {
            width = width * this.baseWidth / this.getOuterWidth();
            height = height * this.baseHeight / this.getExtentHeightB();
            x += this.offsetLeft * width / this.baseWidth;
            y += this.offsetTop * height / this.baseHeight;
         }

         float viewWidth = this.renderContext.getViewport((short)-21055).getWidth();
         float viewHeight = this.renderContext.getViewport((short)-29107).getHeight();
         pipeline.modelView.scale(width * 2.0F / viewWidth, height * 2.0F / viewHeight, 1.0F, 1.0F);
         pipeline.modelView.matrix[12] = (x + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
         pipeline.modelView.matrix[13] = (y + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
         pipeline.modelView.matrix[14] = -1.0F;
         pipeline.texTransform.scale(this.texture.mapU(this.baseWidth), this.texture.mapV(this.baseHeight), 1.0F, 1.0F);
         pipeline.blendState = this.renderContext.blendState;
         pipeline.priority = 0;
         pipeline.samplerState = this.renderContext.samplerState;
         pipeline.end();
      }
   }

   /**
    * Forwards to drawMasked with mode in the flags position. drawMasked does not read that
    * argument and passes 1 and -1 to resize.
    */
   @Override
   void drawMaskedQuad(float x0, float y0, float x1, float y1, float x2, float y2, int mode, Material mask, int maskX, int maskY) {
      this.drawMasked(x0, y0, x1, y1, x2, y2, mode, mask, maskX, maskY);
   }

   /**
    * Draws the sprite on the parallelogram (x0,y0), (x1,y1), (x2,y2) while sampling the GLMaterial
    * mask's texture in step, with (maskX, maskY) as the screen position of the mask's origin.
    * Unlike drawQuad, the model-view stays in pixels and the shared projection converts it to clip
    * space. This method always uses the pipeline, never checks the render mode and never sets a
    * blend mode.
    */
   void drawMasked(float x0, float y0, float x1, float y1, float x2, float y2, int flags, Material mask, int maskX, int maskY) {
      this.renderContext.beginBatch();
      RenderPipeline pipeline = this.renderContext.pipeline;
      pipeline.texture = this.texture;
      // Mode 1 and colour -1 (all bits set) are fixed here whatever the caller passed.
      pipeline.resize(1, -1);
      float viewWidth = this.renderContext.getViewport((short)-14342).getWidth();
      float viewHeight = this.renderContext.getViewport((short)-27216).getHeight();
      pipeline.modelView.setIdentity();
      if(this.hasOffsets) {
         // Ratios of base to outer size. For example, base 16 and outer 20 give 0.8, so the edges
         // shrink to the part the base image covers.
         float scaleX = (float)this.baseWidth / this.getOuterWidth();
         float scaleY = (float)this.baseHeight / this.getExtentHeightB();
         pipeline.modelView.matrix[0] = (x1 - x0) * scaleX;
         pipeline.modelView.matrix[1] = (y1 - y0) * scaleX;
         pipeline.modelView.matrix[4] = (x2 - x0) * scaleY;
         pipeline.modelView.matrix[5] = (y2 - y0) * scaleY;
         pipeline.modelView.matrix[12] = (x0 + this.offsetLeft) * scaleX + this.renderContext.getSubpixelOffset();
         pipeline.modelView.matrix[13] = (y0 + this.offsetTop) * scaleY + this.renderContext.getSubpixelOffset();
      } else {
         // Without padding, the edges are copied as given in pixels and the origin gets only the
         // subpixel offset.
         pipeline.modelView.matrix[0] = x1 - x0;
         pipeline.modelView.matrix[1] = y1 - y0;
         pipeline.modelView.matrix[4] = x2 - x0;
         pipeline.modelView.matrix[5] = y2 - y0;
         pipeline.modelView.matrix[12] = x0 + this.renderContext.getSubpixelOffset();
         pipeline.modelView.matrix[13] = y0 + this.renderContext.getSubpixelOffset();
      }

      Projection projection = this.renderContext.projection;
      // The projection matrix is owned by the render context and rebuilt here on each call. It
      // maps pixel x to x * 2 / viewWidth - 1; for example, 200 in an 800-pixel view gives -0.5.
      projection.setIdentity();
      projection.matrix[0] = 2.0F / viewWidth;
      projection.matrix[5] = 2.0F / viewHeight;
      projection.matrix[12] = -1.0F;
      projection.matrix[13] = -1.0F;
      projection.matrix[14] = -1.0F;
      // Combines the pixel-space model-view with the projection just built, so the pipeline gets
      // clip-space positions.
      pipeline.modelView.multiply(projection);
      pipeline.texTransform.scale(this.texture.mapU(this.baseWidth), this.texture.mapV(this.baseHeight), 1.0F, 1.0F);
      pipeline.blendState = this.renderContext.blendState;
      pipeline.priority = 0;
      pipeline.samplerState = this.renderContext.samplerState;

      // The mask must be a GLMaterial; any other Material makes this cast throw
      // ClassCastException.
      Texture maskTexture = ((GLMaterial)mask).texture;
      pipeline.mask = maskTexture;
      pipeline.maskTransform.setIdentity();
      // Maps the quad's edges and its offset from (maskX, maskY) into mask texture coordinates,
      // using mapU(1) and mapV(1) as the per-pixel factor. For example, x0 = 100 with maskX = 60
      // starts sampling 40 mask pixels in.
      pipeline.maskTransform.matrix[0] = (x1 - x0) * maskTexture.mapU(1.0F);
      pipeline.maskTransform.matrix[1] = (y1 - y0) * maskTexture.mapU(1.0F);
      pipeline.maskTransform.matrix[4] = (x2 - x0) * maskTexture.mapV(1.0F);
      pipeline.maskTransform.matrix[5] = (y2 - y0) * maskTexture.mapV(1.0F);
      pipeline.maskTransform.matrix[12] = (x0 - maskX) * maskTexture.mapU(1.0F);
      pipeline.maskTransform.matrix[13] = (y0 - maskY) * maskTexture.mapV(1.0F);
      // Masked draws finish with begin(), whereas the other draws in this class finish with end().
      pipeline.begin();
   }

   /**
    * Same body as drawMasked, with the same fixed resize(1, -1) and the same padding scale.
    */
   @Override
   void drawMaskedB(float x0, float y0, float x1, float y1, float x2, float y2, int flags, Material mask, int maskX, int maskY) {
      this.renderContext.beginBatch();
      RenderPipeline pipeline = this.renderContext.pipeline;
      pipeline.texture = this.texture;
      pipeline.resize(1, -1);
      float viewWidth = this.renderContext.getViewport((short)-24053).getWidth();
      float viewHeight = this.renderContext.getViewport((short)-9970).getHeight();
      pipeline.modelView.setIdentity();
      if(this.hasOffsets) {
         float scaleX = (float)this.baseWidth / this.getOuterWidth();
         float scaleY = (float)this.baseHeight / this.getExtentHeightB();
         pipeline.modelView.matrix[0] = (x1 - x0) * scaleX;
         pipeline.modelView.matrix[1] = (y1 - y0) * scaleX;
         pipeline.modelView.matrix[4] = (x2 - x0) * scaleY;
         pipeline.modelView.matrix[5] = (y2 - y0) * scaleY;
         pipeline.modelView.matrix[12] = (x0 + this.offsetLeft) * scaleX + this.renderContext.getSubpixelOffset();
         pipeline.modelView.matrix[13] = (y0 + this.offsetTop) * scaleY + this.renderContext.getSubpixelOffset();
      } else {
         pipeline.modelView.matrix[0] = x1 - x0;
         pipeline.modelView.matrix[1] = y1 - y0;
         pipeline.modelView.matrix[4] = x2 - x0;
         pipeline.modelView.matrix[5] = y2 - y0;
         pipeline.modelView.matrix[12] = x0 + this.renderContext.getSubpixelOffset();
         pipeline.modelView.matrix[13] = y0 + this.renderContext.getSubpixelOffset();
      }

      Projection projection = this.renderContext.projection;
      projection.setIdentity();
      projection.matrix[0] = 2.0F / viewWidth;
      projection.matrix[5] = 2.0F / viewHeight;
      projection.matrix[12] = -1.0F;
      projection.matrix[13] = -1.0F;
      projection.matrix[14] = -1.0F;
      pipeline.modelView.multiply(projection);
      pipeline.texTransform.scale(this.texture.mapU(this.baseWidth), this.texture.mapV(this.baseHeight), 1.0F, 1.0F);
      pipeline.blendState = this.renderContext.blendState;
      pipeline.priority = 0;
      pipeline.samplerState = this.renderContext.samplerState;

      Texture maskTexture = ((GLMaterial)mask).texture;
      pipeline.mask = maskTexture;
      pipeline.maskTransform.setIdentity();
      pipeline.maskTransform.matrix[0] = (x1 - x0) * maskTexture.mapU(1.0F);
      pipeline.maskTransform.matrix[1] = (y1 - y0) * maskTexture.mapU(1.0F);
      pipeline.maskTransform.matrix[4] = (x2 - x0) * maskTexture.mapV(1.0F);
      pipeline.maskTransform.matrix[5] = (y2 - y0) * maskTexture.mapV(1.0F);
      pipeline.maskTransform.matrix[12] = (x0 - maskX) * maskTexture.mapU(1.0F);
      pipeline.maskTransform.matrix[13] = (y0 - maskY) * maskTexture.mapV(1.0F);
      pipeline.begin();
   }

   /**
    * Outer height, used by drawRotated to place the anchor and the bottom edge.
    */
   @Override
   public int getOuterHeight() {
      return this.baseHeight + this.offsetTop + this.offsetBottom;
   }

   /**
    * Same sum as getOuterHeight.
    */
   @Override
   public int getExtentHeightC() {
      return this.baseHeight + this.offsetTop + this.offsetBottom;
   }

   /**
    * Same sum as getOuterHeight.
    */
   @Override
   public int getExtentHeightD() {
      return this.baseHeight + this.offsetTop + this.offsetBottom;
   }

   /**
    * Same sum as getOuterHeight.
    */
   @Override
   public int getExtentHeightE() {
      return this.baseHeight + this.offsetTop + this.offsetBottom;
   }

   /**
    * Same sum as getOuterHeight.
    */
   @Override
   public int getExtentHeightF() {
      return this.baseHeight + this.offsetTop + this.offsetBottom;
   }

   /**
    * Uploads a block of pixels into the texture at (x, y). tintChannel calls this with a scanline
    * of baseWidth.
    */
   @Override
   public void putPixels(int x, int y, int width, int height, int[] pixels, int offset, int scanline) {
      this.texture.putPixels(x, y, width, height, pixels, offset, scanline);
   }

   /**
    * Same pass-through to texture.putPixels.
    */
   @Override
   public void putPixelsB(int x, int y, int width, int height, int[] pixels, int offset, int scanline) {
      this.texture.putPixels(x, y, width, height, pixels, offset, scanline);
   }

   /**
    * Same pass-through to texture.putPixels.
    */
   @Override
   public void putPixelsC(int x, int y, int width, int height, int[] pixels, int offset, int scanline) {
      this.texture.putPixels(x, y, width, height, pixels, offset, scanline);
   }

   /**
    * Same pass-through to texture.putPixels.
    */
   @Override
   public void putPixelsD(int x, int y, int width, int height, int[] pixels, int offset, int scanline) {
      this.texture.putPixels(x, y, width, height, pixels, offset, scanline);
   }

   /**
    * Passes indices, palette and offset to the texture's paletted upload; the scanline argument is
    * not forwarded.
    */
   @Override
   public void putPalettedPixels(int x, int y, int width, int height, int[] indices, int[] palette, int offset, int scanline) {
      this.texture.uploadPalettedPixels(x, y, width, height, indices, palette, offset);
   }

   /**
    * Same pass-through as putPalettedPixels.
    */
   @Override
   public void putPalettedPixelsB(int x, int y, int width, int height, int[] indices, int[] palette, int offset, int scanline) {
      this.texture.uploadPalettedPixels(x, y, width, height, indices, palette, offset);
   }

   /**
    * Same pass-through as putPalettedPixels.
    */
   @Override
   public void putPalettedPixelsC(int x, int y, int width, int height, int[] indices, int[] palette, int offset, int scanline) {
      this.texture.uploadPalettedPixels(x, y, width, height, indices, palette, offset);
   }

   /**
    * Inner width only, like getWidth.
    */
   @Override
   public int getBaseWidth() {
      return this.baseWidth;
   }

   /**
    * Inner width only, like getWidth.
    */
   @Override
   public int getBaseWidthB() {
      return this.baseWidth;
   }

   /**
    * Inner height only, like getBaseHeight.
    */
   @Override
   public int getHeight() {
      return this.baseHeight;
   }

   /**
    * Writes left, top, right and bottom into indexes 0 to 3, the same order the setters take. The
    * array needs at least four elements, or ArrayIndexOutOfBoundsException is thrown.
    */
   @Override
   public void getPadding(int[] padding) {
      padding[0] = this.offsetLeft;
      padding[1] = this.offsetTop;
      padding[2] = this.offsetRight;
      padding[3] = this.offsetBottom;
   }

   /**
    * Same order and the same four-element requirement as getPadding.
    */
   @Override
   public void getPaddingB(int[] padding) {
      padding[0] = this.offsetLeft;
      padding[1] = this.offsetTop;
      padding[2] = this.offsetRight;
      padding[3] = this.offsetBottom;
   }

   /**
    * Same order and the same four-element requirement as getPadding.
    */
   @Override
   public void getPaddingC(int[] padding) {
      padding[0] = this.offsetLeft;
      padding[1] = this.offsetTop;
      padding[2] = this.offsetRight;
      padding[3] = this.offsetBottom;
   }

   /**
    * Same order and the same four-element requirement as getPadding.
    */
   @Override
   public void getPaddingD(int[] padding) {
      padding[0] = this.offsetLeft;
      padding[1] = this.offsetTop;
      padding[2] = this.offsetRight;
      padding[3] = this.offsetBottom;
   }

   /**
    * Draws the sprite at its natural size at (x, y), shifted by the left and top padding, while
    * sampling the mask with its origin at (maskX, maskY). It always uses the pipeline and sets no
    * blend mode. The body matches drawWithMask and drawWithMaskC.
    */
   @Override
   public void drawWithMaskB(int x, int y, Material mask, int maskX, int maskY) {
      this.renderContext.beginBatch();
      RenderPipeline pipeline = this.renderContext.pipeline;
      pipeline.texture = this.texture;
      pipeline.resize(1, -1);
      // The shift comes before the mask offset is worked out, so the mask lines up with the drawn
      // texture rather than with the padded box.
      x += this.offsetLeft;
      y += this.offsetTop;
      float viewWidth = this.renderContext.getViewport((short)-31561).getWidth();
      float viewHeight = this.renderContext.getViewport((short)-29898).getHeight();
      // Model-view covers baseWidth by baseHeight pixels in clip units. For example, 16 pixels in
      // an 800-pixel view gives 0.04.
      pipeline.modelView.scale(this.baseWidth * 2.0F / viewWidth, this.baseHeight * 2.0F / viewHeight, 1.0F, 1.0F);
      pipeline.modelView.matrix[12] = (x + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
      pipeline.modelView.matrix[13] = (y + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
      pipeline.modelView.matrix[14] = -1.0F;
      pipeline.texTransform.scale(this.texture.mapU(this.baseWidth), this.texture.mapV(this.baseHeight), 1.0F, 1.0F);
      pipeline.blendState = this.renderContext.blendState;
      pipeline.priority = 0;
      pipeline.samplerState = this.renderContext.samplerState;

      Texture maskTexture = ((GLMaterial)mask).texture;
      pipeline.mask = maskTexture;
      // The mask covers the same baseWidth by baseHeight pixels, starting at x - maskX. For
      // example, x = 110 after the shift with maskX = 100 starts 10 mask pixels in.
      pipeline.maskTransform.scale(maskTexture.mapU(this.baseWidth), maskTexture.mapV(this.baseHeight), 1.0F, 1.0F);
      pipeline.maskTransform.matrix[12] = maskTexture.mapU(x - maskX);
      pipeline.maskTransform.matrix[13] = maskTexture.mapV(y - maskY);
      pipeline.begin();
   }

   /**
    * Same steps as drawWithMaskB: a natural-size draw shifted by the padding, with the mask
    * aligned to the shifted position.
    */
   @Override
   public void drawWithMask(int x, int y, Material mask, int maskX, int maskY) {
      this.renderContext.beginBatch();
      RenderPipeline pipeline = this.renderContext.pipeline;
      pipeline.texture = this.texture;
      pipeline.resize(1, -1);
      // The padding shift has to precede both the model-view origin and the mask offset, which
      // reuse x and y.
      x += this.offsetLeft;
      y += this.offsetTop;

      float viewWidth = this.renderContext.getViewport((short)-15245).getWidth();
      float viewHeight = this.renderContext.getViewport((short)-9915).getHeight();
      pipeline.modelView.scale(this.baseWidth * 2.0F / viewWidth, this.baseHeight * 2.0F / viewHeight, 1.0F, 1.0F);
      pipeline.modelView.matrix[12] = (x + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
      pipeline.modelView.matrix[13] = (y + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
      pipeline.modelView.matrix[14] = -1.0F;
      pipeline.texTransform.scale(this.texture.mapU(this.baseWidth), this.texture.mapV(this.baseHeight), 1.0F, 1.0F);
      pipeline.blendState = this.renderContext.blendState;
      pipeline.priority = 0;
      pipeline.samplerState = this.renderContext.samplerState;

      Texture maskTexture = ((GLMaterial)mask).texture;
      pipeline.mask = maskTexture;
      // The mask scale is in the mask texture's own units through its mapU and mapV, not the
      // sprite texture's.
      pipeline.maskTransform.scale(maskTexture.mapU(this.baseWidth), maskTexture.mapV(this.baseHeight), 1.0F, 1.0F);
      pipeline.maskTransform.matrix[12] = maskTexture.mapU(x - maskX);
      pipeline.maskTransform.matrix[13] = maskTexture.mapV(y - maskY);
      pipeline.begin();
   }

   /**
    * Same steps as drawWithMask.
    */
   @Override
   public void drawWithMaskC(int x, int y, Material mask, int maskX, int maskY) {
      this.renderContext.beginBatch();
      RenderPipeline pipeline = this.renderContext.pipeline;
      pipeline.texture = this.texture;
      pipeline.resize(1, -1);
      x += this.offsetLeft;
      y += this.offsetTop;
      float viewWidth = this.renderContext.getViewport((short)253).getWidth();
      float viewHeight = this.renderContext.getViewport((short)-21889).getHeight();
      pipeline.modelView.scale(this.baseWidth * 2.0F / viewWidth, this.baseHeight * 2.0F / viewHeight, 1.0F, 1.0F);
      pipeline.modelView.matrix[12] = (x + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
      pipeline.modelView.matrix[13] = (y + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
      pipeline.modelView.matrix[14] = -1.0F;
      pipeline.texTransform.scale(this.texture.mapU(this.baseWidth), this.texture.mapV(this.baseHeight), 1.0F, 1.0F);
      pipeline.blendState = this.renderContext.blendState;
      pipeline.priority = 0;
      pipeline.samplerState = this.renderContext.samplerState;

      Texture maskTexture = ((GLMaterial)mask).texture;
      pipeline.mask = maskTexture;
      pipeline.maskTransform.scale(maskTexture.mapU(this.baseWidth), maskTexture.mapV(this.baseHeight), 1.0F, 1.0F);
      pipeline.maskTransform.matrix[12] = maskTexture.mapU(x - maskX);
      pipeline.maskTransform.matrix[13] = maskTexture.mapV(y - maskY);
      pipeline.begin();
   }

   /**
    * Builds a new texture from pixel data, taking offset as the first element and scanline as the
    * row stride, and turns on repeat on both axes. It then compares the texture's actual size with
    * the requested one to decide whether each axis can be tiled by the sampler.
    */
   SpriteImpl(NativeToolkit renderContext, int width, int height, int[] pixels, int offset, int scanline) {
      this.offsetLeft = 0;
      this.offsetBottom = 0;
      this.offsetRight = 0;
      this.renderContext = renderContext;
      this.baseWidth = width;
      this.baseHeight = height;
      this.overlay = null;
      // The texture is created first because every following line reads from it.
      this.texture = renderContext.createTexture(width, height, false, pixels, offset, scanline);
      // Repeat is set here but not in the constructor that receives an existing texture.
      this.texture.setRepeat(true, true);
      // For example, a texture 32 wide for a requested width of 20 sets widthMismatch, which
      // forces tileX false.
      this.widthMismatch = this.texture.getWidth() != width;
      this.heightMismatch = this.texture.getHeight() != height;
      // Both conditions must hold; a tileable texture of the wrong size still gets tileX false.
      this.tileX = !this.widthMismatch && this.texture.isTileable();
      this.tileY = !this.heightMismatch && this.texture.isTileable();
   }

   /**
    * Passes straight to texture.drawRegion without applying padding.
    */
   @Override
   public void drawRegion(int x, int y, int width, int height, int srcX, int srcY) {
      this.texture.drawRegion(x, y, width, height, srcX, srcY);
   }

   /**
    * Same body as setOffsets: stores four paddings, then recomputes hasOffsets.
    */
   @Override
   public void setOffsetsC(int left, int top, int right, int bottom) {
      this.offsetLeft = left;
      this.offsetTop = top;
      this.offsetRight = right;
      this.offsetBottom = bottom;
      this.hasOffsets = this.offsetLeft != 0 || this.offsetTop != 0 || this.offsetRight != 0 || this.offsetBottom != 0;
   }

   /**
    * Stores padding in left, top, right, bottom order; hasOffsets is true when at least one value
    * is non-zero.
    */
   @Override
   public void setOffsets(int left, int top, int right, int bottom) {
      this.offsetLeft = left;
      this.offsetTop = top;
      this.offsetRight = right;
      this.offsetBottom = bottom;
      this.hasOffsets = this.offsetLeft != 0 || this.offsetTop != 0 || this.offsetRight != 0 || this.offsetBottom != 0;
   }

   /**
    * Same body as drawQuad: the full parallelogram outside pipeline mode, and corners pulled in by
    * the padding in pipeline mode.
    */
   @Override
   void drawQuadB(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int color, int blendMode, int flags) {
      if(this.renderContext.getRenderMode() != QuadRenderMode.PIPELINE) {
         // Texture coordinates run from 0 to getMaxU and getMaxV, independent of mapU(baseWidth),
         // unlike the pipeline path.
         this.renderContext.spriteRasterizer.drawTextureQuad(x0, y0, x1, y1, x2, y2, x1 + x2 - x0, y1 + y2 - y0, 0.0F, 0.0F, this.texture.getMaxU(), 0.0F, 0.0F, this.texture.getMaxV(), this.texture.getMaxU(), this.texture.getMaxV(), this.texture, color);
      } else {
         this.renderContext.beginBatch();
         this.renderContext.setBlendMode(blendMode);
         if(this.hasOffsets) {
            // Moves the corners inwards so the padding stays outside the drawn texture.
            float outerWidth = this.getOuterWidth();
            float outerHeight = this.getExtentHeightB();
            float acrossX = (x1 - x0) / outerWidth;
            float acrossY = (y1 - y0) / outerWidth;
            float downX = (x2 - x0) / outerHeight;
            float downY = (y2 - y0) / outerHeight;
            float topX = downX * this.offsetTop;
            float topY = downY * this.offsetTop;
            float leftX = acrossX * this.offsetLeft;
            float leftY = acrossY * this.offsetLeft;
            float rightX = -acrossX * this.offsetRight;
            float rightY = -acrossY * this.offsetRight;
            float bottomX = -downX * this.offsetBottom;
            float bottomY = -downY * this.offsetBottom;
            x0 = x0 + leftX + topX;
            y0 = y0 + leftY + topY;
            x1 = x1 + rightX + topX;
            y1 = y1 + rightY + topY;
            x2 = x2 + leftX + bottomX;
            y2 = y2 + leftY + bottomY;
         }

         RenderPipeline pipeline = this.renderContext.pipeline;
         pipeline.texture = this.texture;
         pipeline.resize(mode, color);
         float viewWidth = this.renderContext.getViewport((short)-15150).getWidth();
         float viewHeight = this.renderContext.getViewport((short)-6380).getHeight();
         pipeline.modelView.setIdentity();
         pipeline.modelView.matrix[0] = (x1 - x0) * 2.0F / viewWidth;
         pipeline.modelView.matrix[1] = (y1 - y0) * 2.0F / viewHeight;
         pipeline.modelView.matrix[4] = (x2 - x0) * 2.0F / viewWidth;
         pipeline.modelView.matrix[5] = (y2 - y0) * 2.0F / viewHeight;
         pipeline.modelView.matrix[12] = (x0 + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
         pipeline.modelView.matrix[13] = (y0 + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
         pipeline.modelView.matrix[14] = -1.0F;
         pipeline.texTransform.scale(this.texture.mapU(this.baseWidth), this.texture.mapV(this.baseHeight), 1.0F, 1.0F);
         pipeline.blendState = this.renderContext.blendState;
         pipeline.priority = 0;
         pipeline.samplerState = this.renderContext.samplerState;
         pipeline.end();
      }
   }

   /**
    * Quad draw that drawRotated calls, with flags fixed at 1. Corners are top left, top right and
    * bottom left.
    */
   @Override
   void drawQuad(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int color, int blendMode, int flags) {
      if(this.renderContext.getRenderMode() != QuadRenderMode.PIPELINE) {
         // The fourth corner is the parallelogram completion x1+x2-x0, y1+y2-y0, so the quad
         // always has parallel sides.
         this.renderContext.spriteRasterizer.drawTextureQuad(x0, y0, x1, y1, x2, y2, x1 + x2 - x0, y1 + y2 - y0, 0.0F, 0.0F, this.texture.getMaxU(), 0.0F, 0.0F, this.texture.getMaxV(), this.texture.getMaxU(), this.texture.getMaxV(), this.texture, color);
      } else {
         this.renderContext.beginBatch();
         this.renderContext.setBlendMode(blendMode);
         // Only the pipeline path shrinks the corners for padding.
         if(this.hasOffsets) {
            // Moves the corners inwards so the padding stays outside the drawn texture.
            float outerWidth = this.getOuterWidth();
            float outerHeight = this.getExtentHeightB();
            float acrossX = (x1 - x0) / outerWidth;
            float acrossY = (y1 - y0) / outerWidth;
            float downX = (x2 - x0) / outerHeight;
            float downY = (y2 - y0) / outerHeight;
            float topX = downX * this.offsetTop;
            float topY = downY * this.offsetTop;
            float leftX = acrossX * this.offsetLeft;
            float leftY = acrossY * this.offsetLeft;
            float rightX = -acrossX * this.offsetRight;
            float rightY = -acrossY * this.offsetRight;
            float bottomX = -downX * this.offsetBottom;
            float bottomY = -downY * this.offsetBottom;
            x0 = x0 + leftX + topX;
            y0 = y0 + leftY + topY;
            x1 = x1 + rightX + topX;
            y1 = y1 + rightY + topY;
            x2 = x2 + leftX + bottomX;
            y2 = y2 + leftY + bottomY;
         }

         RenderPipeline pipeline = this.renderContext.pipeline;
         pipeline.texture = this.texture;
         pipeline.resize(mode, color);
         float viewWidth = this.renderContext.getViewport((short)-6469).getWidth();
         float viewHeight = this.renderContext.getViewport((short)-14769).getHeight();
         pipeline.modelView.setIdentity();
         pipeline.modelView.matrix[0] = (x1 - x0) * 2.0F / viewWidth;
         pipeline.modelView.matrix[1] = (y1 - y0) * 2.0F / viewHeight;
         pipeline.modelView.matrix[4] = (x2 - x0) * 2.0F / viewWidth;
         pipeline.modelView.matrix[5] = (y2 - y0) * 2.0F / viewHeight;
         pipeline.modelView.matrix[12] = (x0 + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
         pipeline.modelView.matrix[13] = (y0 + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
         pipeline.modelView.matrix[14] = -1.0F;
         pipeline.texTransform.scale(this.texture.mapU(this.baseWidth), this.texture.mapV(this.baseHeight), 1.0F, 1.0F);
         pipeline.blendState = this.renderContext.blendState;
         pipeline.priority = 0;
         pipeline.samplerState = this.renderContext.samplerState;
         // Issues the quad after the shared state is copied in.
         pipeline.end();
      }
   }

   /**
    * Same body as drawQuad.
    */
   @Override
   void drawQuadTransformed(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int color, int blendMode, int flags) {
      if(this.renderContext.getRenderMode() != QuadRenderMode.PIPELINE) {
         this.renderContext.spriteRasterizer.drawTextureQuad(x0, y0, x1, y1, x2, y2, x1 + x2 - x0, y1 + y2 - y0, 0.0F, 0.0F, this.texture.getMaxU(), 0.0F, 0.0F, this.texture.getMaxV(), this.texture.getMaxU(), this.texture.getMaxV(), this.texture, color);
      } else {
         this.renderContext.beginBatch();
         this.renderContext.setBlendMode(blendMode);
         if(this.hasOffsets) {
            // Moves the corners inwards so the padding stays outside the drawn texture.
            float outerWidth = this.getOuterWidth();
            float outerHeight = this.getExtentHeightB();
            float acrossX = (x1 - x0) / outerWidth;
            float acrossY = (y1 - y0) / outerWidth;
            float downX = (x2 - x0) / outerHeight;
            float downY = (y2 - y0) / outerHeight;
            float topX = downX * this.offsetTop;
            float topY = downY * this.offsetTop;
            float leftX = acrossX * this.offsetLeft;
            float leftY = acrossY * this.offsetLeft;
            float rightX = -acrossX * this.offsetRight;
            float rightY = -acrossY * this.offsetRight;
            float bottomX = -downX * this.offsetBottom;
            float bottomY = -downY * this.offsetBottom;
            x0 = x0 + leftX + topX;
            y0 = y0 + leftY + topY;
            x1 = x1 + rightX + topX;
            y1 = y1 + rightY + topY;
            x2 = x2 + leftX + bottomX;
            y2 = y2 + leftY + bottomY;
         }

         RenderPipeline pipeline = this.renderContext.pipeline;
         pipeline.texture = this.texture;
         pipeline.resize(mode, color);
         float viewWidth = this.renderContext.getViewport((short)-7608).getWidth();
         float viewHeight = this.renderContext.getViewport((short)-20839).getHeight();
         pipeline.modelView.setIdentity();
         pipeline.modelView.matrix[0] = (x1 - x0) * 2.0F / viewWidth;
         pipeline.modelView.matrix[1] = (y1 - y0) * 2.0F / viewHeight;
         pipeline.modelView.matrix[4] = (x2 - x0) * 2.0F / viewWidth;
         pipeline.modelView.matrix[5] = (y2 - y0) * 2.0F / viewHeight;
         pipeline.modelView.matrix[12] = (x0 + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
         pipeline.modelView.matrix[13] = (y0 + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
         pipeline.modelView.matrix[14] = -1.0F;
         pipeline.texTransform.scale(this.texture.mapU(this.baseWidth), this.texture.mapV(this.baseHeight), 1.0F, 1.0F);
         pipeline.blendState = this.renderContext.blendState;
         pipeline.priority = 0;
         pipeline.samplerState = this.renderContext.samplerState;
         pipeline.end();
      }
   }

   // Tiles the sprite over the area; tiles at the right and bottom edges are cut to fit.
   @Override
   public void drawTiled(int x, int y, int width, int height, int mode, int color, int blendMode) {
      // A tile is drawn only where its base-sized image ends at or before the area's right or
      // bottom edge. Tiles step by the outer size, so padding shows as gaps between copies. For
      // example, x = 0, width 50 and base 16 without padding give full tiles at 0, 16 and 32, then
      // a 2-pixel part at 48 using 2/16 of getMaxU.
      if(this.renderContext.getRenderMode() != QuadRenderMode.PIPELINE) {
         int bottom = y + height;
         int right = x + width;
         int stepX = this.getOuterWidth();
         int stepY = this.getExtentHeightB();
         int posY = y + this.offsetTop;
         // tileBottom advances with posY, so it always equals posY + baseHeight and the loop stops
         // at the first row that would cross the bottom.
         for(int tileBottom = posY + this.baseHeight; tileBottom <= bottom; tileBottom += stepY) {
            int posX = x + this.offsetLeft;
            for(int tileRight = posX + this.baseWidth; tileRight <= right; tileRight += stepX) {
               this.renderContext.spriteRasterizer.drawTexture(posX, posY, posX + this.baseWidth, posY + this.baseHeight, 0.0F, 0.0F, this.texture.getMaxU(), this.texture.getMaxV(), this.texture, color);
               posX += stepX;
            }

            // After the full tiles, a narrower piece fills up to the right edge. If posX has
            // already reached right, nothing more is drawn in this row.
            if(posX < right) {
               int partWidth = right - posX;
               this.renderContext.spriteRasterizer.drawTexture(posX, posY, posX + partWidth, posY + this.baseHeight, 0.0F, 0.0F, (float)partWidth / this.baseWidth * this.texture.getMaxU(), this.texture.getMaxV(), this.texture, color);
            }

            posY += stepY;
         }

         // Leftover rows get a shortened height and a matching cut of getMaxV, and are otherwise
         // drawn like a full row.
         if(posY < bottom) {
            int partHeight = bottom - posY;
            float partV = (float)partHeight / this.baseHeight * this.texture.getMaxV();
            int posX = x + this.offsetLeft;
            for(int tileRight = posX + this.baseWidth; tileRight <= right; tileRight += stepX) {
               this.renderContext.spriteRasterizer.drawTexture(posX, posY, posX + this.baseWidth, posY + partHeight, 0.0F, 0.0F, this.texture.getMaxU(), partV, this.texture, color);
               posX += stepX;
            }

            if(posX < right) {
               int partWidth = right - posX;
               this.renderContext.spriteRasterizer.drawTexture(posX, posY, posX + partWidth, posY + partHeight, 0.0F, 0.0F, (float)partWidth / this.baseWidth * this.texture.getMaxU(), partV, this.texture, color);
            }
         }
         // The return keeps the non-pipeline path from falling into the pipeline setup below.
         return;
      }

      // Setup shared by all four pipeline cases: batch, blend mode, texture, mode, colour,
      // viewport sizes and states.
      this.renderContext.beginBatch();
      this.renderContext.setBlendMode(blendMode);
      RenderPipeline pipeline = this.renderContext.pipeline;
      pipeline.texture = this.texture;
      pipeline.resize(mode, color);
      float viewWidth = this.renderContext.getViewport((short)-32095).getWidth();
      float viewHeight = this.renderContext.getViewport((short)-119).getHeight();
      pipeline.blendState = this.renderContext.blendState;
      pipeline.priority = 0;
      pipeline.samplerState = this.renderContext.samplerState;
      // Texture repeat can stand in for tiling on an axis only when that axis is tileable and has
      // no padding, because wrapping cannot leave gaps between copies.
      boolean repeatY = this.tileY && this.offsetTop == 0 && this.offsetBottom == 0;
      boolean repeatX = this.tileX && this.offsetLeft == 0 && this.offsetRight == 0;
      // Only when both axes can repeat does control reach the single quad at the end. The three
      // branches here cover one axis or neither.
      if(!(repeatX & repeatY)) {
         // Only x repeats. Each row is a single quad across the full width whose texture
         // coordinates span width pixels, so the texture wraps along the row. Rows still step by
         // the outer height.
         if(repeatX) {
            int bottom = y + height;
            int stepY = this.getExtentHeightB();
            // Set once before the loop because every full row shares it. Only the partial row
            // below changes it.
            pipeline.texTransform.scale(this.texture.mapU(width), this.texture.mapV(this.baseHeight), 1.0F, 1.0F);
            int posY = y + this.offsetTop;
            for(int tileBottom = posY + this.baseHeight; tileBottom <= bottom; tileBottom += stepY) {
               pipeline.modelView.scale(width * 2.0F / viewWidth, this.baseHeight * 2.0F / viewHeight, 1.0F, 1.0F);
               pipeline.modelView.matrix[12] = (x + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
               pipeline.modelView.matrix[13] = (posY + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
               pipeline.modelView.matrix[14] = -1.0F;
               pipeline.end();
               posY += stepY;
            }

            // The last partial row gets its height cut to bottom - posY in both the model-view and
            // the texture transform.
            if(posY < bottom) {
               int partHeight = bottom - posY;
               pipeline.texTransform.scale(this.texture.mapU(width), this.texture.mapV(partHeight), 1.0F, 1.0F);
               pipeline.modelView.scale(width * 2.0F / viewWidth, partHeight * 2.0F / viewHeight, 1.0F, 1.0F);
               pipeline.modelView.matrix[12] = (x + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
               pipeline.modelView.matrix[13] = (posY + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
               pipeline.modelView.matrix[14] = -1.0F;
               pipeline.end();
            }
            return;
         }

         // Only y repeats. Each column is a single quad of full height, stepped by the outer
         // width, mirroring the x case.
         if(repeatY) {
            int right = x + width;
            int stepX = this.getOuterWidth();
            pipeline.texTransform.scale(this.texture.mapU(this.baseWidth), this.texture.mapV(height), 1.0F, 1.0F);
            int posX = x + this.offsetLeft;
            for(int tileRight = posX + this.baseWidth; tileRight <= right; tileRight += stepX) {
               pipeline.modelView.scale(this.baseWidth * 2.0F / viewWidth, height * 2.0F / viewHeight, 1.0F, 1.0F);
               pipeline.modelView.matrix[12] = (posX + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
               pipeline.modelView.matrix[13] = (y + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
               pipeline.modelView.matrix[14] = -1.0F;
               pipeline.end();
               posX += stepX;
            }

            // The last partial column gets its width cut to right - posX in both matrices.
            if(posX < right) {
               int partWidth = right - posX;
               pipeline.texTransform.scale(this.texture.mapU(partWidth), this.texture.mapV(height), 1.0F, 1.0F);
               pipeline.modelView.scale(partWidth * 2.0F / viewWidth, height * 2.0F / viewHeight, 1.0F, 1.0F);
               pipeline.modelView.matrix[12] = (posX + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
               pipeline.modelView.matrix[13] = (y + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
               pipeline.modelView.matrix[14] = -1.0F;
               pipeline.end();
            }
            return;
         }

         // Neither axis repeats, so each tile gets its own quad and its own pipeline end(),
         // following the same layout as the non-pipeline path.
         int bottom = y + height;
         int right = x + width;
         int stepX = this.getOuterWidth();
         int stepY = this.getExtentHeightB();
         int posY = y + this.offsetTop;
         for(int tileBottom = posY + this.baseHeight; tileBottom <= bottom; tileBottom += stepY) {
            // Reset at the start of each row because the partial column at the end of the previous
            // row left a narrower texture scale.
            pipeline.texTransform.scale(this.texture.mapU(this.baseWidth), this.texture.mapV(this.baseHeight), 1.0F, 1.0F);
            int posX = x + this.offsetLeft;
            for(int tileRight = posX + this.baseWidth; tileRight <= right; tileRight += stepX) {
               pipeline.modelView.scale(this.baseWidth * 2.0F / viewWidth, this.baseHeight * 2.0F / viewHeight, 1.0F, 1.0F);
               pipeline.modelView.matrix[12] = (posX + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
               pipeline.modelView.matrix[13] = (posY + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
               pipeline.modelView.matrix[14] = -1.0F;
               pipeline.end();
               posX += stepX;
            }

            // Partial column: both the quad and the texture coordinates shrink to partWidth, so
            // the image is cut rather than squeezed.
            if(posX < right) {
               int partWidth = right - posX;
               pipeline.texTransform.scale(this.texture.mapU(partWidth), this.texture.mapV(this.baseHeight), 1.0F, 1.0F);
               pipeline.modelView.scale(partWidth * 2.0F / viewWidth, this.baseHeight * 2.0F / viewHeight, 1.0F, 1.0F);
               pipeline.modelView.matrix[12] = (posX + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
               pipeline.modelView.matrix[13] = (posY + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
               pipeline.modelView.matrix[14] = -1.0F;
               pipeline.end();
            }

            posY += stepY;
         }

         // Partial row: its texture scale is set once before its loop, with the height cut to
         // partHeight.
         if(posY < bottom) {
            int partHeight = bottom - posY;
            pipeline.texTransform.scale(this.texture.mapU(this.baseWidth), this.texture.mapV(partHeight), 1.0F, 1.0F);
            int posX = x + this.offsetLeft;
            for(int tileRight = posX + this.baseWidth; tileRight <= right; tileRight += stepX) {
               pipeline.modelView.scale(this.baseWidth * 2.0F / viewWidth, partHeight * 2.0F / viewHeight, 1.0F, 1.0F);
               pipeline.modelView.matrix[12] = (posX + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
               pipeline.modelView.matrix[13] = (posY + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
               pipeline.modelView.matrix[14] = -1.0F;
               pipeline.end();
               posX += stepX;
            }

            // Bottom-right corner piece, cut in both directions.
            if(posX < right) {
               int partWidth = right - posX;
               pipeline.texTransform.scale(this.texture.mapU(partWidth), this.texture.mapV(partHeight), 1.0F, 1.0F);
               pipeline.modelView.scale(partWidth * 2.0F / viewWidth, partHeight * 2.0F / viewHeight, 1.0F, 1.0F);
               pipeline.modelView.matrix[12] = (posX + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
               pipeline.modelView.matrix[13] = (posY + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
               pipeline.modelView.matrix[14] = -1.0F;
               pipeline.end();
            }
         }
         return;
      }

      // Both axes repeat, so one quad covers the whole area and its texture coordinates span width
      // by height. For example, a 50 by 40 area over a 16 by 16 sprite wraps about 3.1 by 2.5
      // times.
      pipeline.modelView.scale(width * 2.0F / viewWidth, height * 2.0F / viewHeight, 1.0F, 1.0F);
      pipeline.modelView.matrix[12] = (x + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
      pipeline.modelView.matrix[13] = (y + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
      pipeline.modelView.matrix[14] = -1.0F;
      pipeline.texTransform.scale(this.texture.mapU(width), this.texture.mapV(height), 1.0F, 1.0F);
      pipeline.end();
   }

   // Tiles the sprite over the area; tiles at the right and bottom edges are cut to fit.
   @Override
   public void drawTiledB(int x, int y, int width, int height, int mode, int color, int blendMode) {
      // Same body as drawTiled, covering both render paths and all four pipeline cases.
      if(this.renderContext.getRenderMode() != QuadRenderMode.PIPELINE) {
         int bottom = y + height;
         int right = x + width;
         int stepX = this.getOuterWidth();
         int stepY = this.getExtentHeightB();
         int posY = y + this.offsetTop;
         for(int tileBottom = posY + this.baseHeight; tileBottom <= bottom; tileBottom += stepY) {
            int posX = x + this.offsetLeft;
            for(int tileRight = posX + this.baseWidth; tileRight <= right; tileRight += stepX) {
               // Full tile at base size; texture coordinates cover 0 to getMaxU and getMaxV.
               this.renderContext.spriteRasterizer.drawTexture(posX, posY, posX + this.baseWidth, posY + this.baseHeight, 0.0F, 0.0F, this.texture.getMaxU(), this.texture.getMaxV(), this.texture, color);
               posX += stepX;
            }

            if(posX < right) {
               int partWidth = right - posX;
               this.renderContext.spriteRasterizer.drawTexture(posX, posY, posX + partWidth, posY + this.baseHeight, 0.0F, 0.0F, (float)partWidth / this.baseWidth * this.texture.getMaxU(), this.texture.getMaxV(), this.texture, color);
            }

            posY += stepY;
         }

         // Leftover rows are cut in height with a matching fraction of getMaxV.
         if(posY < bottom) {
            int partHeight = bottom - posY;
            float partV = (float)partHeight / this.baseHeight * this.texture.getMaxV();
            int posX = x + this.offsetLeft;
            for(int tileRight = posX + this.baseWidth; tileRight <= right; tileRight += stepX) {
               this.renderContext.spriteRasterizer.drawTexture(posX, posY, posX + this.baseWidth, posY + partHeight, 0.0F, 0.0F, this.texture.getMaxU(), partV, this.texture, color);
               posX += stepX;
            }

            if(posX < right) {
               int partWidth = right - posX;
               this.renderContext.spriteRasterizer.drawTexture(posX, posY, posX + partWidth, posY + partHeight, 0.0F, 0.0F, (float)partWidth / this.baseWidth * this.texture.getMaxU(), partV, this.texture, color);
            }
         }
         return;
      }

      this.renderContext.beginBatch();
      this.renderContext.setBlendMode(blendMode);
      RenderPipeline pipeline = this.renderContext.pipeline;
      pipeline.texture = this.texture;
      pipeline.resize(mode, color);
      float viewWidth = this.renderContext.getViewport((short)-26544).getWidth();
      float viewHeight = this.renderContext.getViewport((short)-13031).getHeight();
      pipeline.blendState = this.renderContext.blendState;
      pipeline.priority = 0;
      pipeline.samplerState = this.renderContext.samplerState;
      // Same rule as drawTiled: an axis repeats only when it is tileable and has no padding on
      // either side.
      boolean repeatY = this.tileY && this.offsetTop == 0 && this.offsetBottom == 0;
      boolean repeatX = this.tileX && this.offsetLeft == 0 && this.offsetRight == 0;
      if(!(repeatX & repeatY)) {
         if(repeatX) {
            int bottom = y + height;
            int stepY = this.getExtentHeightB();
            pipeline.texTransform.scale(this.texture.mapU(width), this.texture.mapV(this.baseHeight), 1.0F, 1.0F);
            int posY = y + this.offsetTop;
            for(int tileBottom = posY + this.baseHeight; tileBottom <= bottom; tileBottom += stepY) {
               pipeline.modelView.scale(width * 2.0F / viewWidth, this.baseHeight * 2.0F / viewHeight, 1.0F, 1.0F);
               pipeline.modelView.matrix[12] = (x + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
               pipeline.modelView.matrix[13] = (posY + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
               pipeline.modelView.matrix[14] = -1.0F;
               pipeline.end();
               posY += stepY;
            }

            if(posY < bottom) {
               int partHeight = bottom - posY;
               pipeline.texTransform.scale(this.texture.mapU(width), this.texture.mapV(partHeight), 1.0F, 1.0F);
               pipeline.modelView.scale(width * 2.0F / viewWidth, partHeight * 2.0F / viewHeight, 1.0F, 1.0F);
               pipeline.modelView.matrix[12] = (x + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
               pipeline.modelView.matrix[13] = (posY + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
               pipeline.modelView.matrix[14] = -1.0F;
               pipeline.end();
            }
            return;
         }

         if(repeatY) {
            int right = x + width;
            int stepX = this.getOuterWidth();
            pipeline.texTransform.scale(this.texture.mapU(this.baseWidth), this.texture.mapV(height), 1.0F, 1.0F);
            int posX = x + this.offsetLeft;
            for(int tileRight = posX + this.baseWidth; tileRight <= right; tileRight += stepX) {
               pipeline.modelView.scale(this.baseWidth * 2.0F / viewWidth, height * 2.0F / viewHeight, 1.0F, 1.0F);
               pipeline.modelView.matrix[12] = (posX + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
               pipeline.modelView.matrix[13] = (y + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
               pipeline.modelView.matrix[14] = -1.0F;
               pipeline.end();
               posX += stepX;
            }

            if(posX < right) {
               int partWidth = right - posX;
               pipeline.texTransform.scale(this.texture.mapU(partWidth), this.texture.mapV(height), 1.0F, 1.0F);
               pipeline.modelView.scale(partWidth * 2.0F / viewWidth, height * 2.0F / viewHeight, 1.0F, 1.0F);
               pipeline.modelView.matrix[12] = (posX + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
               pipeline.modelView.matrix[13] = (y + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
               pipeline.modelView.matrix[14] = -1.0F;
               pipeline.end();
            }
            return;
         }

         int bottom = y + height;
         int right = x + width;
         int stepX = this.getOuterWidth();
         int stepY = this.getExtentHeightB();
         int posY = y + this.offsetTop;
         for(int tileBottom = posY + this.baseHeight; tileBottom <= bottom; tileBottom += stepY) {
            pipeline.texTransform.scale(this.texture.mapU(this.baseWidth), this.texture.mapV(this.baseHeight), 1.0F, 1.0F);
            int posX = x + this.offsetLeft;
            for(int tileRight = posX + this.baseWidth; tileRight <= right; tileRight += stepX) {
               pipeline.modelView.scale(this.baseWidth * 2.0F / viewWidth, this.baseHeight * 2.0F / viewHeight, 1.0F, 1.0F);
               pipeline.modelView.matrix[12] = (posX + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
               pipeline.modelView.matrix[13] = (posY + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
               pipeline.modelView.matrix[14] = -1.0F;
               pipeline.end();
               posX += stepX;
            }

            if(posX < right) {
               int partWidth = right - posX;
               pipeline.texTransform.scale(this.texture.mapU(partWidth), this.texture.mapV(this.baseHeight), 1.0F, 1.0F);
               pipeline.modelView.scale(partWidth * 2.0F / viewWidth, this.baseHeight * 2.0F / viewHeight, 1.0F, 1.0F);
               pipeline.modelView.matrix[12] = (posX + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
               pipeline.modelView.matrix[13] = (posY + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
               pipeline.modelView.matrix[14] = -1.0F;
               pipeline.end();
            }

            posY += stepY;
         }

         if(posY < bottom) {
            int partHeight = bottom - posY;
            pipeline.texTransform.scale(this.texture.mapU(this.baseWidth), this.texture.mapV(partHeight), 1.0F, 1.0F);
            int posX = x + this.offsetLeft;
            for(int tileRight = posX + this.baseWidth; tileRight <= right; tileRight += stepX) {
               pipeline.modelView.scale(this.baseWidth * 2.0F / viewWidth, partHeight * 2.0F / viewHeight, 1.0F, 1.0F);
               pipeline.modelView.matrix[12] = (posX + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
               pipeline.modelView.matrix[13] = (posY + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
               pipeline.modelView.matrix[14] = -1.0F;
               pipeline.end();
               posX += stepX;
            }

            if(posX < right) {
               int partWidth = right - posX;
               pipeline.texTransform.scale(this.texture.mapU(partWidth), this.texture.mapV(partHeight), 1.0F, 1.0F);
               pipeline.modelView.scale(partWidth * 2.0F / viewWidth, partHeight * 2.0F / viewHeight, 1.0F, 1.0F);
               pipeline.modelView.matrix[12] = (posX + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
               pipeline.modelView.matrix[13] = (posY + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
               pipeline.modelView.matrix[14] = -1.0F;
               pipeline.end();
            }
         }
         return;
      }

      // Single quad over the whole area, relying on texture coordinates wrapping in both
      // directions.
      pipeline.modelView.scale(width * 2.0F / viewWidth, height * 2.0F / viewHeight, 1.0F, 1.0F);
      pipeline.modelView.matrix[12] = (x + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
      pipeline.modelView.matrix[13] = (y + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
      pipeline.modelView.matrix[14] = -1.0F;
      pipeline.texTransform.scale(this.texture.mapU(width), this.texture.mapV(height), 1.0F, 1.0F);
      pipeline.end();
   }

   /**
    * Returns the overlay, null unless the sprite was built with withOverlay true.
    */
   @Override
   public ColourTarget getOverlay() {
      return this.overlay;
   }

   /**
    * Same return as getOverlay.
    */
   @Override
   public ColourTarget getOverlayB() {
      return this.overlay;
   }

   /**
    * Takes the size from the texture itself, so both mismatch flags come out false and tiling
    * depends only on isTileable.
    */
   SpriteImpl(NativeToolkit renderContext, Texture texture) {
      this(renderContext, texture, texture.getWidth(), texture.getHeight());
   }

   /**
    * Wraps an existing texture at the given size without calling setRepeat, so the texture keeps
    * whatever repeat setting it already has. If the size differs from the texture's, the matching
    * tile flag is false.
    */
   SpriteImpl(NativeToolkit renderContext, Texture texture, int width, int height) {
      this.offsetLeft = 0;
      this.offsetBottom = 0;
      this.offsetRight = 0;
      this.renderContext = renderContext;
      this.baseWidth = width;
      this.baseHeight = height;
      this.texture = texture;
      this.overlay = null;
      this.widthMismatch = this.texture.getWidth() != width;
      this.heightMismatch = this.texture.getHeight() != height;
      this.tileX = !this.widthMismatch && this.texture.isTileable();
      this.tileY = !this.heightMismatch && this.texture.isTileable();
   }

   /**
    * Creates an empty texture of the given size with point filtering, choosing FORMAT_A when
    * hasAlpha is true and FORMAT_J otherwise. With withOverlay, a render texture is created
    * instead; it becomes the sprite's texture and its first texture becomes overlay.
    */
   SpriteImpl(NativeToolkit renderContext, int width, int height, boolean hasAlpha, boolean withOverlay) {
      this.offsetLeft = 0;
      this.offsetBottom = 0;
      this.offsetRight = 0;
      this.renderContext = renderContext;
      this.baseWidth = width;
      this.baseHeight = height;
      if(withOverlay) {
         // The render texture itself is stored as texture, so drawing the sprite uses it directly,
         // while overlay holds the texture returned by getTexture(0).
         RenderTexture overlayTexture = renderContext.createRenderTexture(hasAlpha ? TextureFormat.FORMAT_A : TextureFormat.FORMAT_J, TextureFilter.POINT, width, height);
         this.overlay = overlayTexture.getTexture(0);
         this.texture = overlayTexture;
      } else {
         // Without an overlay, a blank texture is created and overlay stays null.
         this.texture = renderContext.createBlankTexture(hasAlpha ? TextureFormat.FORMAT_A : TextureFormat.FORMAT_J, TextureFilter.POINT, width, height);
         this.overlay = null;
      }

      // Repeat is set on both axes before the tile flags are computed, as in the pixel
      // constructor.
      this.texture.setRepeat(true, true);
      this.widthMismatch = this.texture.getWidth() != width;
      this.heightMismatch = this.texture.getHeight() != height;
      this.tileX = !this.widthMismatch && this.texture.isTileable();
      this.tileY = !this.heightMismatch && this.texture.isTileable();
   }

   /**
    * Draws at natural size at (x, y), shifted by the left and top padding in both paths. The body
    * matches drawImage, drawImageB and drawImageC.
    */
   @Override
   public void drawImageD(int x, int y, int mode, int color, int blendMode) {
      if(this.renderContext.getRenderMode() != QuadRenderMode.PIPELINE) {
         x += this.offsetLeft;
         y += this.offsetTop;
         // The rasterizer gets the base-sized rectangle and texture coordinates from 0 to getMaxU
         // and getMaxV.
         this.renderContext.spriteRasterizer.drawTexture(x, y, x + this.baseWidth, y + this.baseHeight, 0.0F, 0.0F, this.texture.getMaxU(), this.texture.getMaxV(), this.texture, color);
      } else {
         this.renderContext.beginBatch();
         this.renderContext.setBlendMode(blendMode);
         RenderPipeline pipeline = this.renderContext.pipeline;
         pipeline.texture = this.texture;
         pipeline.resize(mode, color);
         x += this.offsetLeft;
         y += this.offsetTop;
         float viewWidth = this.renderContext.getViewport((short)-279).getWidth();
         float viewHeight = this.renderContext.getViewport((short)-10371).getHeight();
         // For example, base 16 in an 800-pixel view scales to 0.04, and x = 100 plus left padding
         // 2 gives an origin of 102 * 2 / 800 - 1 = -0.745.
         pipeline.modelView.scale(this.baseWidth * 2.0F / viewWidth, this.baseHeight * 2.0F / viewHeight, 1.0F, 1.0F);
         pipeline.modelView.matrix[12] = (x + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
         pipeline.modelView.matrix[13] = (y + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
         pipeline.modelView.matrix[14] = -1.0F;
         pipeline.texTransform.scale(this.texture.mapU(this.baseWidth), this.texture.mapV(this.baseHeight), 1.0F, 1.0F);
         pipeline.blendState = this.renderContext.blendState;
         pipeline.priority = 0;
         pipeline.samplerState = this.renderContext.samplerState;
         pipeline.end();
      }
   }

   /**
    * Same natural-size draw as drawImage.
    */
   @Override
   public void drawImageB(int x, int y, int mode, int color, int blendMode) {
      if(this.renderContext.getRenderMode() != QuadRenderMode.PIPELINE) {
         x += this.offsetLeft;
         y += this.offsetTop;
         this.renderContext.spriteRasterizer.drawTexture(x, y, x + this.baseWidth, y + this.baseHeight, 0.0F, 0.0F, this.texture.getMaxU(), this.texture.getMaxV(), this.texture, color);
      } else {
         this.renderContext.beginBatch();
         this.renderContext.setBlendMode(blendMode);
         RenderPipeline pipeline = this.renderContext.pipeline;
         pipeline.texture = this.texture;
         pipeline.resize(mode, color);
         x += this.offsetLeft;
         y += this.offsetTop;
         float viewWidth = this.renderContext.getViewport((short)-17752).getWidth();
         float viewHeight = this.renderContext.getViewport((short)-20614).getHeight();
         pipeline.modelView.scale(this.baseWidth * 2.0F / viewWidth, this.baseHeight * 2.0F / viewHeight, 1.0F, 1.0F);
         pipeline.modelView.matrix[12] = (x + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
         pipeline.modelView.matrix[13] = (y + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
         pipeline.modelView.matrix[14] = -1.0F;
         pipeline.texTransform.scale(this.texture.mapU(this.baseWidth), this.texture.mapV(this.baseHeight), 1.0F, 1.0F);
         pipeline.blendState = this.renderContext.blendState;
         pipeline.priority = 0;
         pipeline.samplerState = this.renderContext.samplerState;
         pipeline.end();
      }
   }

   /**
    * Same natural-size draw as drawImage.
    */
   @Override
   public void drawImageC(int x, int y, int mode, int color, int blendMode) {
      if(this.renderContext.getRenderMode() != QuadRenderMode.PIPELINE) {
         x += this.offsetLeft;
         y += this.offsetTop;
         this.renderContext.spriteRasterizer.drawTexture(x, y, x + this.baseWidth, y + this.baseHeight, 0.0F, 0.0F, this.texture.getMaxU(), this.texture.getMaxV(), this.texture, color);
      } else {
         this.renderContext.beginBatch();
         this.renderContext.setBlendMode(blendMode);
         RenderPipeline pipeline = this.renderContext.pipeline;
         pipeline.texture = this.texture;
         pipeline.resize(mode, color);
         x += this.offsetLeft;
         y += this.offsetTop;
         float viewWidth = this.renderContext.getViewport((short)-22466).getWidth();
         float viewHeight = this.renderContext.getViewport((short)-12033).getHeight();
         pipeline.modelView.scale(this.baseWidth * 2.0F / viewWidth, this.baseHeight * 2.0F / viewHeight, 1.0F, 1.0F);
         pipeline.modelView.matrix[12] = (x + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
         pipeline.modelView.matrix[13] = (y + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
         pipeline.modelView.matrix[14] = -1.0F;
         pipeline.texTransform.scale(this.texture.mapU(this.baseWidth), this.texture.mapV(this.baseHeight), 1.0F, 1.0F);
         pipeline.blendState = this.renderContext.blendState;
         pipeline.priority = 0;
         pipeline.samplerState = this.renderContext.samplerState;
         pipeline.end();
      }
   }

   /**
    * Natural-size draw used by both draw(x, y) overloads. Padding moves the image but does not
    * resize it.
    */
   @Override
   public void drawImage(int x, int y, int mode, int color, int blendMode) {
      if(this.renderContext.getRenderMode() != QuadRenderMode.PIPELINE) {
         x += this.offsetLeft;
         y += this.offsetTop;
         // The padding shift applies to both paths, so the image lands in the same place in either
         // render mode.
         this.renderContext.spriteRasterizer.drawTexture(x, y, x + this.baseWidth, y + this.baseHeight, 0.0F, 0.0F, this.texture.getMaxU(), this.texture.getMaxV(), this.texture, color);
      } else {
         this.renderContext.beginBatch();
         this.renderContext.setBlendMode(blendMode);
         RenderPipeline pipeline = this.renderContext.pipeline;
         pipeline.texture = this.texture;
         pipeline.resize(mode, color);
         x += this.offsetLeft;
         y += this.offsetTop;
         float viewWidth = this.renderContext.getViewport((short)-20093).getWidth();
         float viewHeight = this.renderContext.getViewport((short)-20433).getHeight();
         pipeline.modelView.scale(this.baseWidth * 2.0F / viewWidth, this.baseHeight * 2.0F / viewHeight, 1.0F, 1.0F);
         pipeline.modelView.matrix[12] = (x + this.renderContext.getSubpixelOffset()) * 2.0F / viewWidth - 1.0F;
         pipeline.modelView.matrix[13] = (y + this.renderContext.getSubpixelOffset()) * 2.0F / viewHeight - 1.0F;
         pipeline.modelView.matrix[14] = -1.0F;
         pipeline.texTransform.scale(this.texture.mapU(this.baseWidth), this.texture.mapV(this.baseHeight), 1.0F, 1.0F);
         pipeline.blendState = this.renderContext.blendState;
         pipeline.priority = 0;
         pipeline.samplerState = this.renderContext.samplerState;
         pipeline.end();
      }
   }

   /**
    * Draws at natural size with mode 1, colour -1 (all bits set) and blend 1.
    */
   @Override
   public void draw(int x, int y) {
      this.drawImage(x, y, 1, -1, 1);
   }

   /**
    * Stretches to width by height through drawScaled, with the same defaults and flags 1.
    */
   @Override
   public void draw(int x, int y, int width, int height) {
      this.drawScaled(x, y, width, height, 1, -1, 1, 1);
   }

   /**
    * Natural-size draw with caller-chosen mode, colour and blend.
    */
   @Override
   public void draw(int x, int y, int mode, int colour, int blend) {
      this.drawImage(x, y, mode, colour, blend);
   }

   /**
    * Scaled draw with caller-chosen mode, colour and blend; flags is fixed at 1.
    */
   @Override
   public void draw(int x, int y, int width, int height, int mode, int colour, int blend) {
      this.drawScaled(x, y, width, height, mode, colour, blend, 1);
   }

   /**
    * Rotates about the centre of the outer rectangle with the same scale on both axes and default
    * mode 1, colour -1 and blend 1.
    */
   @Override
   public void drawRotated(float centreX, float centreY, int scale, int angle) {
      this.drawRotated(centreX, centreY, this.getOuterWidth() / 2.0F, this.getOuterHeight() / 2.0F, scale, scale, angle, 1, -1, 1);
   }

   /**
    * Rotates about the centre of the outer rectangle with caller-chosen mode, colour and blend.
    */
   @Override
   public void drawRotated(float centreX, float centreY, int scale, int angle, int mode, int colour, int blend) {
      this.drawRotated(centreX, centreY, this.getOuterWidth() / 2.0F, this.getOuterHeight() / 2.0F, scale, scale, angle, mode, colour, blend);
   }

   /**
    * The outer rectangle is turned about the anchor and drawn as a quad from its top left, top
    * right and bottom left corners.
    */
   @Override
   public void drawRotated(float centreX, float centreY, float anchorX, float anchorY, int scaleX, int scaleY, int angle, int mode, int colour, int blend) {
      // Angle units put 32768 at pi, so a full turn is 65536. For example, 16384 is a quarter
      // turn, with sin 1 and cos 0.
      double radians = angle * 3.141592653589793 / 32768.0;
      float sin = (float)Math.sin(radians);
      float cos = (float)Math.cos(radians);
      // Scale is fixed point with 4096 as 1.0. For example, anchorX 10 gives left -10 at scale
      // 4096 and -20 at 8192. Edges are measured from the anchor using the outer size.
      float left = -anchorX * scaleX / 4096.0F;
      float right = (this.getOuterWidth() - anchorX) * scaleX / 4096.0F;
      float top = -anchorY * scaleY / 4096.0F;
      float bottom = (this.getOuterHeight() - anchorY) * scaleY / 4096.0F;
      // Each corner (px, py) becomes (cx + px*cos - py*sin, cy + px*sin + py*cos). For example, a
      // quarter turn of a 20 by 10 outer box anchored at its centre sends the top left (-10,-5) to
      // (cx+5, cy-10). drawQuad then shrinks the quad for padding in pipeline mode.
      this.drawQuad(centreX + left * cos - top * sin, centreY + left * sin + top * cos, centreX + right * cos - top * sin, centreY + right * sin + top * cos, centreX + left * cos - bottom * sin, centreY + left * sin + bottom * cos, mode, colour, blend, 1);
   }
}

public class SpanRenderer {
   boolean blendEnabled = false;
   int alpha = 0;
   public RenderState renderState;
   boolean clipEnabled = false;
   int clipMaxX;
   int fogColor;
   boolean shadingEnabled = false;
   int[] textureIndices;
   int[] spanBuffer = new int[4096];
   float depthOffset = 0.0F;
   float depthScale = 1.0F;
   int activeTextureId = -1;
   int[] texture1Pixels = null;
   int texture1Width = 0;
   int textureMask = 0;
   float texture1Scale = 0.0F;
   int textureFlags = 0;
   boolean smoothShading = true;
   int activeTexture2Id = -1;
   int[] texture2Pixels = null;
   int pixelOffset = 0;
   int baseColor = 0;
   float texture2Scale = 0.0F;
   int activeTexture3Id = -1;
   int[] texture3Pixels = null;
   int texture3Width = 0;
   int clipBottom = 0;
   float texture3Scale = 0.0F;

   // Draws one horizontal span, mixing three textures by weight, tinting, fogging and optionally depth testing.
   final void drawSpan(boolean depthTest, boolean writeAlpha, int[] pixels, int offset, int startX, int endX, float depthStart, float depthEnd, float wStart, float wEnd, float uStart, float uEnd, float vStart, float vEnd, float fogStart, float fogEnd, float alphaStart, float alphaEnd, float redStart, float redEnd, float greenStart, float greenEnd, float blueStart, float blueEnd, float weight1Start, float weight1End, float weight2Start, float weight2End) {
      int length = endX - startX;
      float invLength = 1.0F / (float)length;
      float depthStep = (depthEnd - depthStart) * invLength;
      float wStep = (wEnd - wStart) * invLength;
      float uStep = (uEnd - uStart) * invLength;
      float vStep = (vEnd - vStart) * invLength;
      float fogStep = (fogEnd - fogStart) * invLength;
      float alphaStep = (alphaEnd - alphaStart) * invLength;
      float redStep = (redEnd - redStart) * invLength;
      float greenStep = (greenEnd - greenStart) * invLength;
      float blueStep = (blueEnd - blueStart) * invLength;
      float weight1Step = (weight1End - weight1Start) * invLength;
      float weight2Step = (weight2End - weight2Start) * invLength;
      if (this.clipEnabled) {
         if (endX > this.clipMaxX) {
            endX = this.clipMaxX;
         }

         if (startX < 0) {
            // The steps come from the unclipped length, so moving the start values forward by
            // -startX steps keeps the first visible pixel on the same gradient.
            depthStart -= depthStep * (float)startX;
            wStart -= wStep * (float)startX;
            uStart -= uStep * (float)startX;
            vStart -= vStep * (float)startX;
            fogStart -= fogStep * (float)startX;
            alphaStart -= alphaStep * (float)startX;
            redStart -= redStep * (float)startX;
            greenStart -= greenStep * (float)startX;
            blueStart -= blueStep * (float)startX;
            weight1Start -= weight1Step * (float)startX;
            weight2Start -= weight2Step * (float)startX;
            startX = 0;
         }
      }

      if (startX < endX) {
         length = endX - startX;

         for(offset += startX; length-- > 0; ++offset) {
            // depthStart and wStart are reciprocals interpolated linearly, which keeps depth and
            // u, v perspective-correct. A smaller depth is nearer.
            float depth = 1.0F / depthStart;
            float invW = 1.0F / wStart;
            if (!depthTest || depth < this.depthBuffer[offset]) {
               float u = uStart * invW;
               float v = vStart * invW;
               // The masks wrap coordinates, so each texture width must be a power of two with its
               // mask equal to width - 1 to keep the index in range. Texture 2 takes its width
               // from pixelOffset and its mask from baseColor; texture 3 takes its mask from
               // clipBottom.
               int texX = (int)(u * (float)this.texture1Width * this.texture1Scale) & this.textureMask;
               int texY = (int)(v * (float)this.texture1Width * this.texture1Scale) & this.textureMask;
               int color1 = this.texture1Pixels[texY * this.texture1Width + texX];
               texX = (int)(u * (float)this.pixelOffset * this.texture2Scale) & this.baseColor;
               texY = (int)(v * (float)this.pixelOffset * this.texture2Scale) & this.baseColor;
               int color2 = this.texture2Pixels[texY * this.pixelOffset + texX];
               texX = (int)(u * (float)this.texture3Width * this.texture3Scale) & this.clipBottom;
               texY = (int)(v * (float)this.texture3Width * this.texture3Scale) & this.clipBottom;
               int color3 = this.texture3Pixels[texY * this.texture3Width + texX];
               float weight3 = 1.0F - (weight1Start + weight2Start);
               // The weights must be non-negative with weight1 + weight2 at most 1. Otherwise a
               // weighted channel can exceed 255 and carry into its neighbour when the colours are
               // summed.
               color1 = -16777216 | (int)(weight1Start * (float)(color1 >> 16 & 255)) << 16 | (int)(weight1Start * (float)(color1 >> 8 & 255)) << 8 | (int)(weight1Start * (float)(color1 & 255));
               color2 = -16777216 | (int)(weight2Start * (float)(color2 >> 16 & 255)) << 16 | (int)(weight2Start * (float)(color2 >> 8 & 255)) << 8 | (int)(weight2Start * (float)(color2 & 255));
               color3 = -16777216 | (int)(weight3 * (float)(color3 >> 16 & 255)) << 16 | (int)(weight3 * (float)(color3 >> 8 & 255)) << 8 | (int)(weight3 * (float)(color3 & 255));
               int sum = 0;
               // Adding three opaque alpha bytes overflows the top byte. Only the low 24 bits of
               // sum are read, so this is harmless.
               sum += color1;
               sum += color2;
               sum += color3;
               // Tints are on a 0 to 255 scale and each product is divided by 256 through the
               // shift and mask. Example: channel 200 with redStart 128 gives 25600, which lands
               // as 100 in the red byte.
               int color = -16777216 | (int)(redStart * (float)(sum >> 16 & 255)) << 8 & 16711680 | (int)(greenStart * (float)(sum >> 8 & 255)) & '\uff00' | (int)(blueStart * (float)(sum & 255)) >> 8;
               if (fogStart != 0.0F) {
                  int inverseFog = (int)(255.0F - fogStart);
                  // Red and blue are multiplied together in one int. With fog at most 255, each
                  // product stays under 16 bits, so no carry crosses into the other channel before
                  // the masks and the shift by 8.
                  int fogPart = ((this.fogColor & 16711935) * (int)fogStart & -16711936 | (this.fogColor & '\uff00') * (int)fogStart & 16711680) >>> 8;
                  int blended = (color & 16711935) * inverseFog & -16711936 | (color & '\uff00') * inverseFog & 16711680;
                  blended >>>= 8;
                  color = blended + fogPart;
               }

               if (writeAlpha) {
                  // The existing alpha byte is ORed with the interpolated alpha rather than
                  // replaced.
                  pixels[offset] = ((int)alphaStart | pixels[offset] >> 24) << 24 | color;
               } else {
                  pixels[offset] = color;
               }

               if (depthTest) {
                  this.depthBuffer[offset] = depth;
               }
            }

            depthStart += depthStep;
            wStart += wStep;
            uStart += uStep;
            vStart += vStep;
            fogStart += fogStep;
            alphaStart += alphaStep;
            redStart += redStep;
            greenStart += greenStep;
            blueStart += blueStep;
            weight1Start += weight1Step;
            weight2Start += weight2Step;
         }
      }

   }
   int getRow() {
      return this.spanBuffer[0] / this.textureStep;
   }

   int getColumn() {
      return this.spanBuffer[0] % this.textureStep;
   }
   SoftwareRaster textureSet;
   int textureStep;
   float[] depthBuffer;
   CharValidator charValidator;

   SpanRenderer(SoftwareRaster target, CharValidator validator) {
      this.textureSet = target;
      this.charValidator = validator;
      this.textureStep = this.textureSet.width * 1159687807;
      this.textureIndices = this.textureSet.pixels;
      // This is the target's array, so depth writes land in the raster's buffer.
      this.depthBuffer = this.textureSet.depthBuffer;
      this.renderState = RenderState.defaultState;
   }

   int getColumnIndex() {
      return this.spanBuffer[0] % this.textureStep;
   }

   int getRowIndex() {
      return this.spanBuffer[0] / this.textureStep;
   }

   int getColumnOffset() {
      return this.spanBuffer[0] % this.textureStep;
   }

   int getColumnRemainder() {
      return this.spanBuffer[0] % this.textureStep;
   }
}

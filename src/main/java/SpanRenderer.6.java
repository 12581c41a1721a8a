public class SpanRenderer {
	TextureStore textureStore;
	boolean translucent;
	AlphaMode alphaMode;
	int[] pixels;
	int[] scanlineOffsets;
	int texture1Width;
	int textureMask;
	int textureStep;
	int fogColour;
	int activeTextureId;
	int[] texturePixels;
	int clipBound;
	int alphaThreshold;
	int opacity;

	/**
	 * Draws one triangle with a perspective-corrected texture and per-vertex ARGB colours ac, bc
	 * and cc. red, green and blue are per-vertex values for a, b and c, not colour channels, and
	 * they travel with their vertex when vertices are swapped. Rows are clipped to 0 at the top
	 * and clipBound at the bottom.
	 */
	final void drawTexturedTriangle(boolean inverse, boolean inversex, boolean inversey, float ay, float by,
			float cy, float ax, float bx, float cx, float az, float bz, float cz, float aTz, float bTz, float cTz,
			float aTx, float bTx, float cTx, float aTy, float bTy, float cTy, int ac, int bc, int cc, int alpha,
			float red, float green, float blue, int textureID) {
		// Without inverse, the texture, colours and those per-vertex values are ignored, and plain
		// geometry is passed on.
		if (!inverse)
			drawTriangle(false, inversex, inversey, ay, by, cy, ax, bx, cx, az, bz, cz, 0);
		else {
			// Only the low 16 bits pick the cached texture, but the full textureID is passed to
			// the store's size, alpha and colour queries.
			int textureIndex = textureID & 0xffff;
			// Texture state is reloaded only when the index changes, so consecutive triangles with
			// the same texture skip these lookups.
			if (textureIndex != activeTextureId) {
				texturePixels = textureStore.getPixels(textureIndex);
				if (texturePixels == null) {
					// Texture not available: fall back to a flat shaded triangle in the texture's average colour
					activeTextureId = -1;
					// The top byte of ac is inverted, so an alpha byte of 0x40 gives opacity 191.
					opacity = 255 - (ac >> 24 & 0xff);
					alphaThreshold = 0;
					int rgb = textureStore.getAverageColour(textureID);
					rgb = WebcamRegistry.mapColour(rgb, (byte)71);
					rgb = ColorPaletteUtil.palette[rgb & 0xffff];
					// Each channel of ac scales the palette colour by channel/256. For example,
					// red 128 times red 255 is 32640 (0x7F80), which keeps 0x7F (127). The result
					// is always fully opaque.
					rgb = 0xff000000
							| (((ac >> 16 & 0xff) * (rgb >> 16 & 0xff) << 8) & 0xff0000)
							| (((ac >> 8 & 0xff) * (rgb >> 8 & 0xff)) & 0xff00)
							| (((ac & 0xff) * (rgb & 0xff)) >> 8);
					drawShadedTriangle(true, inversex, inversey, ay, by, cy, ax, bx, cx, az, bz, cz,
							ColorShader.blendColour(rgb, alpha, red, -831318591),
							ColorShader.blendColour(rgb, alpha, green, -1472703355),
							ColorShader.blendColour(rgb, alpha, blue, 1158876943));
					return;
				}
				activeTextureId = textureIndex;
				texture1Width = textureStore.getSize(textureID);
				textureMask = texture1Width - 1;
				alphaMode = textureStore.getAlphaMode(textureID);
				translucent = textureStore.isTranslucent(textureID);
				alphaThreshold = textureStore.getAlphaThreshold(textureID) & 0xff;
			}
			fogColour = alpha;
			// Make vertex a the topmost one
			if (!(ay <= by) || !(ay <= cy)) {
				if (by <= cy) {
					float swapF = ax;
					ax = bx;
					bx = swapF;
					swapF = ay;
					ay = by;
					by = swapF;
					swapF = az;
					az = bz;
					bz = swapF;
					swapF = aTx;
					aTx = bTx;
					bTx = swapF;
					swapF = aTy;
					aTy = bTy;
					bTy = swapF;
					swapF = aTz;
					aTz = bTz;
					bTz = swapF;
					swapF = red;
					red = green;
					green = swapF;
					int swapC = ac;
					ac = bc;
					bc = swapC;
				} else {
					float swapF = ax;
					ax = cx;
					cx = swapF;
					swapF = ay;
					ay = cy;
					cy = swapF;
					swapF = az;
					az = cz;
					cz = swapF;
					swapF = aTx;
					aTx = cTx;
					cTx = swapF;
					swapF = aTy;
					aTy = cTy;
					cTy = swapF;
					swapF = aTz;
					aTz = cTz;
					cTz = swapF;
					swapF = red;
					red = blue;
					blue = swapF;
					int swapC = ac;
					ac = cc;
					cc = swapC;
				}
			}
			// These values are divided by their Tz and inverted so that they vary linearly in
			// screen space. A zero z or Tz gives an infinite value.
			aTx /= aTz;
			bTx /= bTz;
			cTx /= cTz;
			aTy /= aTz;
			bTy /= bTz;
			cTy /= cTz;
			az = 1.0F / az;
			bz = 1.0F / bz;
			cz = 1.0F / cz;
			aTz = 1.0F / aTz;
			bTz = 1.0F / bTz;
			cTz = 1.0F / cTz;
			float aAlpha = (ac >> 24 & 0xff);
			float bAlpha = (bc >> 24 & 0xff);
			float cAlpha = (cc >> 24 & 0xff);
			float aR = (ac >> 16 & 0xff);
			float bR = (bc >> 16 & 0xff);
			float cR = (cc >> 16 & 0xff);
			float aG = (ac >> 8 & 0xff);
			float bG = (bc >> 8 & 0xff);
			float cG = (cc >> 8 & 0xff);
			float aB = (ac & 0xff);
			float bB = (bc & 0xff);
			float cB = (cc & 0xff);
			// Per-scanline gradients along edge a -> b
			float x_ay_ex = 0.0F;
			float aTx_ay_ex = 0.0F;
			float bTx_ay_ex = 0.0F;
			float aTz_ay_ex = 0.0F;
			float aTy_ay_ex = 0.0F;
			float red_ay_ex = 0.0F;
			float alpha_ay_ex = 0.0F;
			float r_alpha_by_ey = 0.0F;
			float g_alpha_by_ey = 0.0F;
			float b_alpha_by_ey = 0.0F;
			// A horizontal edge keeps zero gradients, which avoids dividing by zero. In each
			// group, the *Tx* step holds z, the bTx step holds Tz, and the aTz step holds Tx. The
			// r/g/b_alpha names on edges a->b and b->c are crossed.
			if (by != ay) {
				float div = by - ay;
				x_ay_ex = (bx - ax) / div;
				aTx_ay_ex = (bz - az) / div;
				bTx_ay_ex = (bTz - aTz) / div;
				aTz_ay_ex = (bTx - aTx) / div;
				aTy_ay_ex = (bTy - aTy) / div;
				red_ay_ex = (green - red) / div;
				alpha_ay_ex = (bAlpha - aAlpha) / div;
				r_alpha_by_ey = (bR - aR) / div;
				g_alpha_by_ey = (bG - aG) / div;
				b_alpha_by_ey = (bB - aB) / div;
			}
			// Per-scanline gradients along edge b -> c
			float x_by_ey = 0.0F;
			float aTx_by_ey = 0.0F;
			float bTx_by_ey = 0.0F;
			float aTz_by_ey = 0.0F;
			float aTy_by_ey = 0.0F;
			float red_by_ey = 0.0F;
			float alpha_by_ey = 0.0F;
			float r_alpha_ay_ex = 0.0F;
			float g_alpha_ay_ex = 0.0F;
			float b_alpha_ay_ex = 0.0F;
			if (cy != by) {
				float div = cy - by;
				x_by_ey = (cx - bx) / div;
				aTx_by_ey = (cz - bz) / div;
				bTx_by_ey = (cTz - bTz) / div;
				aTz_by_ey = (cTx - bTx) / div;
				aTy_by_ey = (cTy - bTy) / div;
				red_by_ey = (blue - green) / div;
				alpha_by_ey = (cAlpha - bAlpha) / div;
				r_alpha_ay_ex = (cR - bR) / div;
				g_alpha_ay_ex = (cG - bG) / div;
				b_alpha_ay_ex = (cB - bB) / div;
			}
			// Per-scanline gradients along edge c -> a
			float ay_cy_x = 0.0F;
			float aTx_cy_x = 0.0F;
			float bTx_cy_x = 0.0F;
			float aTz_cy_x = 0.0F;
			float aTy_cy_x = 0.0F;
			float red_cy_x = 0.0F;
			float alpha_cy_x = 0.0F;
			float r_bc_alpha = 0.0F;
			float g_bc_alpha = 0.0F;
			float b_bc_alpha = 0.0F;
			if (ay != cy) {
				float div = ay - cy;
				ay_cy_x = (ax - cx) / div;
				aTx_cy_x = (az - cz) / div;
				bTx_cy_x = (aTz - cTz) / div;
				aTz_cy_x = (aTx - cTx) / div;
				aTy_cy_x = (aTy - cTy) / div;
				red_cy_x = (red - blue) / div;
				alpha_cy_x = (aAlpha - cAlpha) / div;
				r_bc_alpha = (aR - cR) / div;
				g_bc_alpha = (aG - cG) / div;
				b_bc_alpha = (aB - cB) / div;
			}
			// If the top vertex is at or below clipBound, nothing is drawn.
			if (!(ay >= clipBound)) {
				if (by > clipBound)
					by = clipBound;
				if (cy > clipBound)
					cy = clipBound;
				// When b is above c, the c variables restart at a and walk the long edge a->c,
				// while the a variables walk a->b. The else branch does the same with b and c
				// exchanged.
				if (by < cy) {
					cx = ax;
					cz = az;
					cTz = aTz;
					cTx = aTx;
					cTy = aTy;
					blue = red;
					cAlpha = aAlpha;
					cR = aR;
					cG = aG;
					cB = aB;
					// Clip the top of the triangle against the first scanline
					if (ay < 0.0F) {
						ax -= x_ay_ex * ay;
						cx -= ay_cy_x * ay;
						az -= aTx_ay_ex * ay;
						cz -= aTx_cy_x * ay;
						aTz -= bTx_ay_ex * ay;
						cTz -= bTx_cy_x * ay;
						aTx -= aTz_ay_ex * ay;
						cTx -= aTz_cy_x * ay;
						aTy -= aTy_ay_ex * ay;
						cTy -= aTy_cy_x * ay;
						red -= red_ay_ex * ay;
						blue -= red_cy_x * ay;
						aAlpha -= alpha_ay_ex * ay;
						cAlpha -= alpha_cy_x * ay;
						aR -= r_alpha_by_ey * ay;
						cR -= r_bc_alpha * ay;
						aG -= g_alpha_by_ey * ay;
						cG -= g_bc_alpha * ay;
						aB -= b_alpha_by_ey * ay;
						cB -= b_bc_alpha * ay;
						ay = 0.0F;
					}
					// When b lies above row 0, it is moved along edge b->c to row 0, where the
					// lower half starts.
					if (by < 0.0F) {
						bx -= x_by_ey * by;
						bz -= aTx_by_ey * by;
						bTz -= bTx_by_ey * by;
						bTx -= aTz_by_ey * by;
						bTy -= aTy_by_ey * by;
						green -= red_by_ey * by;
						bAlpha -= alpha_by_ey * by;
						bR -= r_alpha_ay_ex * by;
						bG -= g_alpha_ay_ex * by;
						bB -= b_alpha_ay_ex * by;
						by = 0.0F;
					}
					// This compares slopes to find which edge is on the left. When a and b share a
					// row, edge b->c decides. The first x passed to each span is always the left
					// one.
					if (ay != by && ay_cy_x < x_ay_ex || ay == by && ay_cy_x > x_by_ey) {
						// Half-pixel offsets round rows to pixel centres. cy must be converted to
						// a count before by is, because it reads by's absolute row. For example,
						// ay = 2, by = 5, cy = 9 gives 3 upper and 3 lower iterations.
						ay += 0.5F;
						by += 0.5F;
						cy = (int) (cy + 0.5F) - by;
						by -= ay;
						// ay is reused as the pixel offset of the current row. It advances by
						// textureStep per row, so it must be set after the counts are taken.
						ay = scanlineOffsets[(int) ay];
						while (--by >= 0.0F) {
							drawTexturedSpan(inversex, inversey, pixels, texturePixels, (int) ay, (int) cx, (int) ax,
									cz, az, cTz, aTz, cTx, aTx, cTy, aTy, blue, red, cAlpha, aAlpha, cR, aR, cG, aG,
									cB, aB);
							ax += x_ay_ex;
							cx += ay_cy_x;
							az += aTx_ay_ex;
							cz += aTx_cy_x;
							aTz += bTx_ay_ex;
							cTz += bTx_cy_x;
							aTx += aTz_ay_ex;
							cTx += aTz_cy_x;
							aTy += aTy_ay_ex;
							cTy += aTy_cy_x;
							red += red_ay_ex;
							blue += red_cy_x;
							aAlpha += alpha_ay_ex;
							cAlpha += alpha_cy_x;
							aR += r_alpha_by_ey;
							cR += r_bc_alpha;
							aG += g_alpha_by_ey;
							cG += g_bc_alpha;
							aB += b_alpha_by_ey;
							cB += b_bc_alpha;
							ay += textureStep;
						}
						// The long edge carries on, and edge b->c replaces edge a->b for the lower
						// part.
						while (--cy >= 0.0F) {
							drawTexturedSpan(inversex, inversey, pixels, texturePixels, (int) ay, (int) cx, (int) bx,
									cz, bz, cTz, bTz, cTx, bTx, cTy, bTy, blue, green, cAlpha, bAlpha, cR, bR, cG, bG,
									cB, bB);
							bx += x_by_ey;
							cx += ay_cy_x;
							bz += aTx_by_ey;
							cz += aTx_cy_x;
							bTz += bTx_by_ey;
							cTz += bTx_cy_x;
							bTx += aTz_by_ey;
							cTx += aTz_cy_x;
							bTy += aTy_by_ey;
							cTy += aTy_cy_x;
							green += red_by_ey;
							blue += red_cy_x;
							bAlpha += alpha_by_ey;
							cAlpha += alpha_cy_x;
							bR += r_alpha_ay_ex;
							cR += r_bc_alpha;
							bG += g_alpha_ay_ex;
							cG += g_bc_alpha;
							bB += b_alpha_ay_ex;
							cB += b_bc_alpha;
							ay += textureStep;
						}
						return;
					}
					ay += 0.5F;
					by += 0.5F;
					cy = (int) (cy + 0.5F) - by;
					by -= ay;
					ay = scanlineOffsets[(int) ay];
					while (--by >= 0.0F) {
						drawTexturedSpan(inversex, inversey, pixels, texturePixels, (int) ay, (int) ax, (int) cx,
								az, cz, aTz, cTz, aTx, cTx, aTy, cTy, red, blue, aAlpha, cAlpha, aR, cR, aG, cG,
								aB, cB);
						ax += x_ay_ex;
						cx += ay_cy_x;
						az += aTx_ay_ex;
						cz += aTx_cy_x;
						aTz += bTx_ay_ex;
						cTz += bTx_cy_x;
						aTx += aTz_ay_ex;
						cTx += aTz_cy_x;
						aTy += aTy_ay_ex;
						cTy += aTy_cy_x;
						red += red_ay_ex;
						blue += red_cy_x;
						aAlpha += alpha_ay_ex;
						cAlpha += alpha_cy_x;
						aR += r_alpha_by_ey;
						cR += r_bc_alpha;
						aG += g_alpha_by_ey;
						cG += g_bc_alpha;
						aB += b_alpha_by_ey;
						cB += b_bc_alpha;
						ay += textureStep;
					}
					while (--cy >= 0.0F) {
						drawTexturedSpan(inversex, inversey, pixels, texturePixels, (int) ay, (int) bx, (int) cx,
								bz, cz, bTz, cTz, bTx, cTx, bTy, cTy, green, blue, bAlpha, cAlpha, bR, cR, bG, cG,
								bB, cB);
						bx += x_by_ey;
						cx += ay_cy_x;
						bz += aTx_by_ey;
						cz += aTx_cy_x;
						bTz += bTx_by_ey;
						cTz += bTx_cy_x;
						bTx += aTz_by_ey;
						cTx += aTz_cy_x;
						bTy += aTy_by_ey;
						cTy += aTy_cy_x;
						green += red_by_ey;
						blue += red_cy_x;
						bAlpha += alpha_by_ey;
						cAlpha += alpha_cy_x;
						bR += r_alpha_ay_ex;
						cR += r_bc_alpha;
						bG += g_alpha_ay_ex;
						cG += g_bc_alpha;
						bB += b_alpha_ay_ex;
						cB += b_bc_alpha;
						ay += textureStep;
					}
					return;
				}
				// Here c is the middle vertex. The b variables restart at a and walk the short
				// edge a->c, while the a variables walk the long edge a->b.
				bx = ax;
				bz = az;
				bTz = aTz;
				bTx = aTx;
				bTy = aTy;
				green = red;
				bAlpha = aAlpha;
				bR = aR;
				bG = aG;
				bB = aB;
				// Clip the top of the triangle against the first scanline
				if (ay < 0.0F) {
					ax -= x_ay_ex * ay;
					bx -= ay_cy_x * ay;
					az -= aTx_ay_ex * ay;
					bz -= aTx_cy_x * ay;
					aTz -= bTx_ay_ex * ay;
					bTz -= bTx_cy_x * ay;
					aTx -= aTz_ay_ex * ay;
					bTx -= aTz_cy_x * ay;
					aTy -= aTy_ay_ex * ay;
					bTy -= aTy_cy_x * ay;
					red -= red_ay_ex * ay;
					green -= red_cy_x * ay;
					aAlpha -= alpha_ay_ex * ay;
					bAlpha -= alpha_cy_x * ay;
					aR -= r_alpha_by_ey * ay;
					bR -= r_bc_alpha * ay;
					aG -= g_alpha_by_ey * ay;
					bG -= g_bc_alpha * ay;
					aB -= b_alpha_by_ey * ay;
					bB -= b_bc_alpha * ay;
					ay = 0.0F;
				}
				// c is moved along edge b->c to row 0, because the lower part starts from c.
				if (cy < 0.0F) {
					cx -= x_by_ey * cy;
					cz -= aTx_by_ey * cy;
					cTz -= bTx_by_ey * cy;
					cTx -= aTz_by_ey * cy;
					cTy -= aTy_by_ey * cy;
					blue -= red_by_ey * cy;
					cAlpha -= alpha_by_ey * cy;
					cR -= r_alpha_ay_ex * cy;
					cG -= g_alpha_ay_ex * cy;
					cB -= b_alpha_ay_ex * cy;
					cy = 0.0F;
				}
				// When a and c share a row, the slope of edge b->c against edge a->b decides the
				// left side.
				if (ay != cy && ay_cy_x < x_ay_ex || ay == cy && x_by_ey > x_ay_ex) {
					ay += 0.5F;
					cy += 0.5F;
					by = (int) (by + 0.5F) - cy;
					cy -= ay;
					ay = scanlineOffsets[(int) ay];
					while (--cy >= 0.0F) {
						drawTexturedSpan(inversex, inversey, pixels, texturePixels, (int) ay, (int) bx, (int) ax,
								bz, az, bTz, aTz, bTx, aTx, bTy, aTy, green, red, bAlpha, aAlpha, bR, aR, bG, aG,
								bB, aB);
						ax += x_ay_ex;
						bx += ay_cy_x;
						az += aTx_ay_ex;
						bz += aTx_cy_x;
						aTz += bTx_ay_ex;
						bTz += bTx_cy_x;
						aTx += aTz_ay_ex;
						bTx += aTz_cy_x;
						aTy += aTy_ay_ex;
						bTy += aTy_cy_x;
						red += red_ay_ex;
						green += red_cy_x;
						aAlpha += alpha_ay_ex;
						bAlpha += alpha_cy_x;
						aR += r_alpha_by_ey;
						bR += r_bc_alpha;
						aG += g_alpha_by_ey;
						bG += g_bc_alpha;
						aB += b_alpha_by_ey;
						bB += b_bc_alpha;
						ay += textureStep;
					}
					while (--by >= 0.0F) {
						drawTexturedSpan(inversex, inversey, pixels, texturePixels, (int) ay, (int) cx, (int) ax,
								cz, az, cTz, aTz, cTx, aTx, cTy, aTy, blue, red, cAlpha, aAlpha, cR, aR, cG, aG,
								cB, aB);
						cx += x_by_ey;
						ax += x_ay_ex;
						cz += aTx_by_ey;
						az += aTx_ay_ex;
						cTz += bTx_by_ey;
						aTz += bTx_ay_ex;
						cTx += aTz_by_ey;
						aTx += aTz_ay_ex;
						cTy += aTy_by_ey;
						aTy += aTy_ay_ex;
						blue += red_by_ey;
						red += red_ay_ex;
						cAlpha += alpha_by_ey;
						aAlpha += alpha_ay_ex;
						cR += r_alpha_ay_ex;
						aR += r_alpha_by_ey;
						cG += g_alpha_ay_ex;
						aG += g_alpha_by_ey;
						cB += b_alpha_ay_ex;
						aB += b_alpha_by_ey;
						ay += textureStep;
					}
					return;
				}
				ay += 0.5F;
				cy += 0.5F;
				by = (int) (by + 0.5F) - cy;
				cy -= ay;
				ay = scanlineOffsets[(int) ay];
				while (--cy >= 0.0F) {
					drawTexturedSpan(inversex, inversey, pixels, texturePixels, (int) ay, (int) ax, (int) bx,
							az, bz, aTz, bTz, aTx, bTx, aTy, bTy, red, green, aAlpha, bAlpha, aR, bR, aG, bG,
							aB, bB);
					bx += ay_cy_x;
					ax += x_ay_ex;
					bz += aTx_cy_x;
					az += aTx_ay_ex;
					bTz += bTx_cy_x;
					aTz += bTx_ay_ex;
					bTx += aTz_cy_x;
					aTx += aTz_ay_ex;
					bTy += aTy_cy_x;
					aTy += aTy_ay_ex;
					green += red_cy_x;
					red += red_ay_ex;
					bAlpha += alpha_cy_x;
					aAlpha += alpha_ay_ex;
					bR += r_bc_alpha;
					aR += r_alpha_by_ey;
					bG += g_bc_alpha;
					aG += g_alpha_by_ey;
					bB += b_bc_alpha;
					aB += b_alpha_by_ey;
					ay += textureStep;
				}
				while (--by >= 0.0F) {
					drawTexturedSpan(inversex, inversey, pixels, texturePixels, (int) ay, (int) ax, (int) cx,
							az, cz, aTz, cTz, aTx, cTx, aTy, cTy, red, blue, aAlpha, cAlpha, aR, cR, aG, cG,
							aB, cB);
					ax += x_ay_ex;
					cx += x_by_ey;
					az += aTx_ay_ex;
					cz += aTx_by_ey;
					aTz += bTx_ay_ex;
					cTz += bTx_by_ey;
					aTx += aTz_ay_ex;
					cTx += aTz_by_ey;
					aTy += aTy_ay_ex;
					cTy += aTy_by_ey;
					red += red_ay_ex;
					blue += red_by_ey;
					aAlpha += alpha_ay_ex;
					cAlpha += alpha_by_ey;
					aR += r_alpha_by_ey;
					cR += r_alpha_ay_ex;
					aG += g_alpha_by_ey;
					cG += g_alpha_ay_ex;
					aB += b_alpha_by_ey;
					cB += b_alpha_ay_ex;
					ay += textureStep;
				}
			}
		}
	}
}

/**
 * Rasterises triangles into a pixel buffer by scanning along x one row at a time and filling spans
 * along y. Each row starts at textureOffsets[row] within texturePixels.
 */
public class SpanRenderer {

	/**
	 * Pixel buffer handed to every span call.
	 */
	int[] texturePixels;
	/**
	 * Start offset of each scan row, indexed by the integer x of that row.
	 */
	int[] textureOffsets;
	/**
	 * Amount added to the running row offset after each row, so it must match the spacing of
	 * textureOffsets.
	 */
	int textureStep;
	boolean wireframe = false;

	RenderTarget target;

	/**
	 * Exclusive upper limit on x. A triangle whose smallest x reaches it is skipped, and larger
	 * vertex x values are clamped to it.
	 */
	int clipBound;

	/**
	 * Draws a triangle whose colour and interpolated value are blended between
	 * its three vertices. Falls back to a flat triangle when not shaded, and
	 * draws only the outline when wireframe mode is active.
	 */
	final void drawShadedTriangle(boolean shaded, boolean alphaBlend, boolean depthTest, float x0, float x1, float x2, float y0, float y1, float y2, float d0, float d1,
			float d2, int color0, int color1, int color2) {
		float slope02;
		float slope01;
		float slope12;
		if (!shaded) {
			this.drawTriangle(false, alphaBlend, depthTest, x0, x1, x2, y0, y1, y2, d0, d1, d2, 0);
		} else if (this.wireframe) {
			// Only color0 is used for all three edges, with the top byte forced on. Coordinates
			// are passed as (y, x) because x is the scan axis here.
			this.target.drawLine((int) y0, (int) x0, (int) y1, (int) x1, color0 | 0xFF000000, 628373268);
			this.target.drawLine((int) y1, (int) x1, (int) y2, (int) x2, color0 | 0xFF000000, 140811204);
			this.target.drawLine((int) y2, (int) x2, (int) y0, (int) x0, color0 | 0xFF000000, -296388655);
		} else {
			float dy01 = y1 - y0;
			float dx01 = x1 - x0;
			float dy02 = y2 - y0;
			float dx02 = x2 - x0;
			float dd01 = d1 - d0;
			float dd02 = d2 - d0;
			// Channel deltas stay in their packed bit positions. A red step of one unit is
			// therefore 0x10000, and red, green and blue are rebuilt without shifting.
			float dr01 = (color1 & 0xff0000) - (color0 & 0xff0000);
			float dr02 = (color2 & 0xff0000) - (color0 & 0xff0000);
			float dg01 = (color1 & 0xff00) - (color0 & 0xff00);
			float dg02 = (color2 & 0xff00) - (color0 & 0xff00);
			float db01 = (color1 & 0xff) - (color0 & 0xff);
			float db02 = (color2 & 0xff) - (color0 & 0xff);
			// A zero x difference means the edge covers no rows, so its slope is never stepped and
			// 0 only avoids a division by zero.
			if (x2 != x1) {
				slope12 = (y2 - y1) / (x2 - x1);
			} else {
				slope12 = 0.0F;
			}
			if (x1 != x0) {
				slope01 = dy01 / dx01;
			} else {
				slope01 = 0.0F;
			}
			if (x2 != x0) {
				slope02 = dy02 / dx02;
			} else {
				slope02 = 0.0F;
			}
			// Twice the signed area in (y, x). Zero means the vertices are collinear and nothing
			// is drawn.
			float det = dy01 * dx02 - dy02 * dx01;
			if (det != 0.0F) {
				// This solves the plane through the three vertex values. The *Dx gradients are the
				// change per unit of y (along a span), and the *Dy gradients are the change per
				// row of x.
				float ddDx = (dd01 * dx02 - dd02 * dx01) / det;
				float ddDy = (dd02 * dy01 - dd01 * dy02) / det;
				float drDx = (dr01 * dx02 - dr02 * dx01) / det;
				float drDy = (dr02 * dy01 - dr01 * dy02) / det;
				float dgDx = (dg01 * dx02 - dg02 * dx01) / det;
				float dgDy = (dg02 * dy01 - dg01 * dy02) / det;
				float dbDx = (db01 * dx02 - db02 * dx01) / det;
				float dbDy = (db02 * dy01 - db01 * dy02) / det;
				// x is the scan axis: start from the vertex with the smallest x
				if (x0 <= x1 && x0 <= x2) {
					// The starting vertex has the smallest x, so if it lies at or past clipBound,
					// the whole triangle does.
					if (x0 >= this.clipBound) {
						return;
					}
					if (x1 > this.clipBound) {
						x1 = this.clipBound;
					}
					if (x2 > this.clipBound) {
						x2 = this.clipBound;
					}
					// This rebases the start value to span coordinate y = 0 plus one y step. With
					// d0 = 10, ddDx = 2 and y0 = 3 it gives 10 - 6 + 2 = 6. The colour channels
					// are rebased the same way.
					d0 = d0 - ddDx * y0 + ddDx;
					float red = (color0 & 0xff0000) - drDx * y0 + drDx;
					float green = (color0 & 0xff00) - dgDx * y0 + dgDx;
					float blue = (color0 & 0xff) - dbDx * y0 + dbDx;
					if (x1 < x2) {
						// The original y2 is no longer needed once the slopes are computed, so y2
						// now tracks the long edge 0→2 from the start vertex. This must stay after
						// the slope computation.
						y2 = y0;
						// This skips the rows above x = 0. Both edges and every interpolated value
						// advance by -x0 rows, so row 0 gets the same values it would have had
						// unclipped.
						if (x0 < 0.0F) {
							y2 -= slope02 * x0;
							y0 -= slope01 * x0;
							d0 -= ddDy * x0;
							red -= drDy * x0;
							green -= dgDy * x0;
							blue -= dbDy * x0;
							x0 = 0.0F;
						}
						// The middle vertex is above the screen, so its edge 1→2 is moved to row 0
						// instead.
						if (x1 < 0.0F) {
							y1 -= slope12 * x1;
							x1 = 0.0F;
						}
						// The edge with the smaller slope has the smaller y on every row after the
						// start, so it is passed first to drawShadedSpan.
						if (x0 == x1 || !(slope02 < slope01)) {
							// With x0 == x1 the first section has no rows. The long edge is then
							// compared with edge 1→2, which bounds the only rows drawn.
							if (x0 == x1 && slope02 > slope12) {
								x0 += 0.5F;
								x1 += 0.5F;
								// After the +0.5 rounding, x1 and x2 become the row counts of the
								// two sections. For x0 = 2.3, x1 = 5.7, x2 = 9.2: x0 = 2.8, x1 =
								// 6.2, x2 = 9 - 6.2 = 2.8, x1 = 3.4. The loops then run 3 and 2
								// rows, starting at row 2.
								x2 = (int) (x2 + 0.5F) - x1;
								x1 -= x0;
								// From here x0 holds the running pixel offset of the current row
								// rather than an x coordinate.
								x0 = this.textureOffsets[(int) x0];
								// Upper section: bounded by edges 0→2 and 0→1 until the middle
								// vertex's row.
								while ((x1 -= 1.0F) >= 0.0F) {
									drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x0, 0, 0, (int) y2, (int) y0, d0, ddDx, red, drDx, green, dgDx, blue, dbDx);
									y2 += slope02;
									y0 += slope01;
									d0 += ddDy;
									red += drDy;
									green += dgDy;
									blue += dbDy;
									x0 += this.textureStep;
								}
								// Lower section: edge 0→1 is replaced by 1→2. The running values
								// carry straight on from the last row of the upper section.
								while ((x2 -= 1.0F) >= 0.0F) {
									drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x0, 0, 0, (int) y2, (int) y1, d0, ddDx, red, drDx, green, dgDx, blue, dbDx);
									y2 += slope02;
									y1 += slope12;
									d0 += ddDy;
									red += drDy;
									green += dgDy;
									blue += dbDy;
									x0 += this.textureStep;
								}
							} else {
								x0 += 0.5F;
								x1 += 0.5F;
								x2 = (int) (x2 + 0.5F) - x1;
								x1 -= x0;
								x0 = this.textureOffsets[(int) x0];
								while ((x1 -= 1.0F) >= 0.0F) {
									drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x0, 0, 0, (int) y0, (int) y2, d0, ddDx, red, drDx, green, dgDx, blue, dbDx);
									y2 += slope02;
									y0 += slope01;
									d0 += ddDy;
									red += drDy;
									green += dgDy;
									blue += dbDy;
									x0 += this.textureStep;
								}
								while ((x2 -= 1.0F) >= 0.0F) {
									drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x0, 0, 0, (int) y1, (int) y2, d0, ddDx, red, drDx, green, dgDx, blue, dbDx);
									y2 += slope02;
									y1 += slope12;
									d0 += ddDy;
									red += drDy;
									green += dgDy;
									blue += dbDy;
									x0 += this.textureStep;
								}
							}
						} else {
							x0 += 0.5F;
							x1 += 0.5F;
							x2 = (int) (x2 + 0.5F) - x1;
							x1 -= x0;
							x0 = this.textureOffsets[(int) x0];
							while ((x1 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x0, 0, 0, (int) y2, (int) y0, d0, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y2 += slope02;
								y0 += slope01;
								d0 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x0 += this.textureStep;
							}
							while ((x2 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x0, 0, 0, (int) y2, (int) y1, d0, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y2 += slope02;
								y1 += slope12;
								d0 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x0 += this.textureStep;
							}
						}
					} else {
						// Here x2 is the middle vertex, so y1 takes over as the running y of the
						// long edge 0→2.
						y1 = y0;
						if (x0 < 0.0F) {
							y1 -= slope02 * x0;
							y0 -= slope01 * x0;
							d0 -= ddDy * x0;
							red -= drDy * x0;
							green -= dgDy * x0;
							blue -= dbDy * x0;
							x0 = 0.0F;
						}
						if (x2 < 0.0F) {
							y2 -= slope12 * x2;
							x2 = 0.0F;
						}
						if (x0 == x2 || !(slope02 < slope01)) {
							if (x0 == x2 && slope12 > slope01) {
								x0 += 0.5F;
								x2 += 0.5F;
								x1 = (int) (x1 + 0.5F) - x2;
								x2 -= x0;
								x0 = this.textureOffsets[(int) x0];
								while ((x2 -= 1.0F) >= 0.0F) {
									drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x0, 0, 0, (int) y1, (int) y0, d0, ddDx, red, drDx, green, dgDx, blue, dbDx);
									y1 += slope02;
									y0 += slope01;
									d0 += ddDy;
									red += drDy;
									green += dgDy;
									blue += dbDy;
									x0 += this.textureStep;
								}
								while ((x1 -= 1.0F) >= 0.0F) {
									drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x0, 0, 0, (int) y2, (int) y0, d0, ddDx, red, drDx, green, dgDx, blue, dbDx);
									y2 += slope12;
									y0 += slope01;
									d0 += ddDy;
									red += drDy;
									green += dgDy;
									blue += dbDy;
									x0 += this.textureStep;
								}
							} else {
								x0 += 0.5F;
								x2 += 0.5F;
								x1 = (int) (x1 + 0.5F) - x2;
								x2 -= x0;
								x0 = this.textureOffsets[(int) x0];
								while ((x2 -= 1.0F) >= 0.0F) {
									drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x0, 0, 0, (int) y0, (int) y1, d0, ddDx, red, drDx, green, dgDx, blue, dbDx);
									y1 += slope02;
									y0 += slope01;
									d0 += ddDy;
									red += drDy;
									green += dgDy;
									blue += dbDy;
									x0 += this.textureStep;
								}
								while ((x1 -= 1.0F) >= 0.0F) {
									drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x0, 0, 0, (int) y0, (int) y2, d0, ddDx, red, drDx, green, dgDx, blue, dbDx);
									y2 += slope12;
									y0 += slope01;
									d0 += ddDy;
									red += drDy;
									green += dgDy;
									blue += dbDy;
									x0 += this.textureStep;
								}
							}
						} else {
							x0 += 0.5F;
							x2 += 0.5F;
							x1 = (int) (x1 + 0.5F) - x2;
							x2 -= x0;
							x0 = this.textureOffsets[(int) x0];
							while ((x2 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x0, 0, 0, (int) y1, (int) y0, d0, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y1 += slope02;
								y0 += slope01;
								d0 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x0 += this.textureStep;
							}
							while ((x1 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x0, 0, 0, (int) y2, (int) y0, d0, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y2 += slope12;
								y0 += slope01;
								d0 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x0 += this.textureStep;
							}
						}
					}
				} else if (x1 <= x2) {
					if (x1 >= this.clipBound) {
						return;
					}
					if (x2 > this.clipBound) {
						x2 = this.clipBound;
					}
					if (x0 > this.clipBound) {
						x0 = this.clipBound;
					}
					// This rebases vertex 1's values to span coordinate 0 plus one y step, as for
					// vertex 0.
					d1 = d1 - ddDx * y1 + ddDx;
					float red = (color1 & 0xff0000) - drDx * y1 + drDx;
					float green = (color1 & 0xff00) - dgDx * y1 + dgDx;
					float blue = (color1 & 0xff) - dbDx * y1 + dbDx;
					if (x2 < x0) {
						// y0 now tracks edge 1→0 from the start vertex, and the original y0 is no
						// longer read.
						y0 = y1;
						if (x1 < 0.0F) {
							y0 -= slope01 * x1;
							y1 -= slope12 * x1;
							d1 -= ddDy * x1;
							red -= drDy * x1;
							green -= dgDy * x1;
							blue -= dbDy * x1;
							x1 = 0.0F;
						}
						if (x2 < 0.0F) {
							y2 -= slope02 * x2;
							x2 = 0.0F;
						}
						if (x1 == x2 || !(slope01 < slope12)) {
							if (x1 == x2 && slope01 > slope02) {
								x1 += 0.5F;
								x2 += 0.5F;
								x0 = (int) (x0 + 0.5F) - x2;
								x2 -= x1;
								x1 = this.textureOffsets[(int) x1];
								while ((x2 -= 1.0F) >= 0.0F) {
									drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x1, 0, 0, (int) y0, (int) y1, d1, ddDx, red, drDx, green, dgDx, blue, dbDx);
									y0 += slope01;
									y1 += slope12;
									d1 += ddDy;
									red += drDy;
									green += dgDy;
									blue += dbDy;
									x1 += this.textureStep;
								}
								while ((x0 -= 1.0F) >= 0.0F) {
									drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x1, 0, 0, (int) y0, (int) y2, d1, ddDx, red, drDx, green, dgDx, blue, dbDx);
									y0 += slope01;
									y2 += slope02;
									d1 += ddDy;
									red += drDy;
									green += dgDy;
									blue += dbDy;
									x1 += this.textureStep;
								}
							} else {
								x1 += 0.5F;
								x2 += 0.5F;
								x0 = (int) (x0 + 0.5F) - x2;
								x2 -= x1;
								x1 = this.textureOffsets[(int) x1];
								while ((x2 -= 1.0F) >= 0.0F) {
									drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x1, 0, 0, (int) y1, (int) y0, d1, ddDx, red, drDx, green, dgDx, blue, dbDx);
									y0 += slope01;
									y1 += slope12;
									d1 += ddDy;
									red += drDy;
									green += dgDy;
									blue += dbDy;
									x1 += this.textureStep;
								}
								while ((x0 -= 1.0F) >= 0.0F) {
									drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x1, 0, 0, (int) y2, (int) y0, d1, ddDx, red, drDx, green, dgDx, blue, dbDx);
									y0 += slope01;
									y2 += slope02;
									d1 += ddDy;
									red += drDy;
									green += dgDy;
									blue += dbDy;
									x1 += this.textureStep;
								}
							}
						} else {
							x1 += 0.5F;
							x2 += 0.5F;
							x0 = (int) (x0 + 0.5F) - x2;
							x2 -= x1;
							x1 = this.textureOffsets[(int) x1];
							while ((x2 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x1, 0, 0, (int) y0, (int) y1, d1, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y0 += slope01;
								y1 += slope12;
								d1 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x1 += this.textureStep;
							}
							while ((x0 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x1, 0, 0, (int) y0, (int) y2, d1, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y0 += slope01;
								y2 += slope02;
								d1 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x1 += this.textureStep;
							}
						}
					} else {
						// With x0 as the far vertex, y2 takes over as the running y of edge 1→0.
						y2 = y1;
						if (x1 < 0.0F) {
							y2 -= slope01 * x1;
							y1 -= slope12 * x1;
							d1 -= ddDy * x1;
							red -= drDy * x1;
							green -= dgDy * x1;
							blue -= dbDy * x1;
							x1 = 0.0F;
						}
						if (x0 < 0.0F) {
							y0 -= slope02 * x0;
							x0 = 0.0F;
						}
						// The edge with the smaller slope is passed first, as in the other
						// branches.
						if (slope01 < slope12) {
							x1 += 0.5F;
							x0 += 0.5F;
							x2 = (int) (x2 + 0.5F) - x0;
							x0 -= x1;
							x1 = this.textureOffsets[(int) x1];
							while ((x0 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x1, 0, 0, (int) y2, (int) y1, d1, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y2 += slope01;
								y1 += slope12;
								d1 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x1 += this.textureStep;
							}
							while ((x2 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x1, 0, 0, (int) y0, (int) y1, d1, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y0 += slope02;
								y1 += slope12;
								d1 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x1 += this.textureStep;
							}
						} else {
							x1 += 0.5F;
							x0 += 0.5F;
							x2 = (int) (x2 + 0.5F) - x0;
							x0 -= x1;
							x1 = this.textureOffsets[(int) x1];
							while ((x0 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x1, 0, 0, (int) y1, (int) y2, d1, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y2 += slope01;
								y1 += slope12;
								d1 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x1 += this.textureStep;
							}
							while ((x2 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x1, 0, 0, (int) y1, (int) y0, d1, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y0 += slope02;
								y1 += slope12;
								d1 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x1 += this.textureStep;
							}
						}
					}
				} else {
					if (x2 >= this.clipBound) {
						return;
					}
					if (x0 > this.clipBound) {
						x0 = this.clipBound;
					}
					if (x1 > this.clipBound) {
						x1 = this.clipBound;
					}
					// This rebases vertex 2's values to span coordinate 0 plus one y step.
					d2 = d2 - ddDx * y2 + ddDx;
					float red = (color2 & 0xff0000) - drDx * y2 + drDx;
					float green = (color2 & 0xff00) - dgDx * y2 + dgDx;
					float blue = (color2 & 0xff) - dbDx * y2 + dbDx;
					if (x0 < x1) {
						// y1 now tracks edge 2→1 from the start vertex, and the original y1 is no
						// longer read.
						y1 = y2;
						if (x2 < 0.0F) {
							y1 -= slope12 * x2;
							y2 -= slope02 * x2;
							d2 -= ddDy * x2;
							red -= drDy * x2;
							green -= dgDy * x2;
							blue -= dbDy * x2;
							x2 = 0.0F;
						}
						if (x0 < 0.0F) {
							y0 -= slope01 * x0;
							x0 = 0.0F;
						}
						if (slope12 < slope02) {
							x2 += 0.5F;
							x0 += 0.5F;
							x1 = (int) (x1 + 0.5F) - x0;
							x0 -= x2;
							x2 = this.textureOffsets[(int) x2];
							while ((x0 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x2, 0, 0, (int) y1, (int) y2, d2, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y1 += slope12;
								y2 += slope02;
								d2 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x2 += this.textureStep;
							}
							while ((x1 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x2, 0, 0, (int) y1, (int) y0, d2, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y1 += slope12;
								y0 += slope01;
								d2 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x2 += this.textureStep;
							}
						} else {
							x2 += 0.5F;
							x0 += 0.5F;
							x1 = (int) (x1 + 0.5F) - x0;
							x0 -= x2;
							x2 = this.textureOffsets[(int) x2];
							while ((x0 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x2, 0, 0, (int) y2, (int) y1, d2, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y1 += slope12;
								y2 += slope02;
								d2 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x2 += this.textureStep;
							}
							while ((x1 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x2, 0, 0, (int) y0, (int) y1, d2, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y1 += slope12;
								y0 += slope01;
								d2 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x2 += this.textureStep;
							}
						}
					} else {
						// With x1 as the far vertex, y0 takes over as the running y of edge 2→1.
						y0 = y2;
						if (x2 < 0.0F) {
							y0 -= slope12 * x2;
							y2 -= slope02 * x2;
							d2 -= ddDy * x2;
							red -= drDy * x2;
							green -= dgDy * x2;
							blue -= dbDy * x2;
							x2 = 0.0F;
						}
						if (x1 < 0.0F) {
							y1 -= slope01 * x1;
							x1 = 0.0F;
						}
						if (slope12 < slope02) {
							x2 += 0.5F;
							x1 += 0.5F;
							x0 = (int) (x0 + 0.5F) - x1;
							x1 -= x2;
							x2 = this.textureOffsets[(int) x2];
							while ((x1 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x2, 0, 0, (int) y0, (int) y2, d2, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y0 += slope12;
								y2 += slope02;
								d2 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x2 += this.textureStep;
							}
							while ((x0 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x2, 0, 0, (int) y1, (int) y2, d2, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y1 += slope01;
								y2 += slope02;
								d2 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x2 += this.textureStep;
							}
						} else {
							x2 += 0.5F;
							x1 += 0.5F;
							x0 = (int) (x0 + 0.5F) - x1;
							x1 -= x2;
							x2 = this.textureOffsets[(int) x2];
							while ((x1 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x2, 0, 0, (int) y2, (int) y0, d2, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y0 += slope12;
								y2 += slope02;
								d2 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x2 += this.textureStep;
							}
							while ((x0 -= 1.0F) >= 0.0F) {
								drawShadedSpan(alphaBlend, depthTest, this.texturePixels, (int) x2, 0, 0, (int) y2, (int) y1, d2, ddDx, red, drDx, green, dgDx, blue, dbDx);
								y1 += slope01;
								y2 += slope02;
								d2 += ddDy;
								red += drDy;
								green += dgDy;
								blue += dbDy;
								x2 += this.textureStep;
							}
						}
					}
				}
			}
		}
	}
}

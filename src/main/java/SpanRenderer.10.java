/**
 * In this class the x values select rows, through textureOffsets, and the y values run along a
 * row. That is why the drawLine calls pass y before x.
 */
public class SpanRenderer {

	Rasterizer rasterizer;
	int[] texturePixels;
	int[] textureOffsets;
	int textureStep;

	boolean wireframe = false;
	/**
	 * Exclusive upper limit on rows. A triangle whose top is at or past it draws nothing, and
	 * lower corners are clamped to it so the loops stop there.
	 */
	int clipBound;

	/**
	 * Rasterizes a triangle scanline by scanline, sorting the three corners by x and
	 * splitting the triangle into an upper and a lower half. In wireframe mode only the
	 * outline is drawn.
	 */
	final void drawTriangle(boolean textured, boolean flagA, boolean flagB, float xA, float xB, float xC, float yA, float yB, float yC, float vA, float vB, float vC, float tA,
			float tB, float tC) {

		if (!textured) {

			drawUntexturedTriangle(false, flagA, flagB, xA, xB, xC, yA, yB, yC, vA, vB, vC, 0);

		} else {

			if (wireframe) {

				// tA is masked to its low 16 bits, so any value indexes the palette within
				// 0..65535.
				rasterizer.drawLine((int) yA, (int) xA, (int) yB, (int) xB, ColorPaletteUtil.palette[(int) tA & 65535], 172020728);
				rasterizer.drawLine((int) yB, (int) xB, (int) yC, (int) xC, ColorPaletteUtil.palette[(int) tA & 65535], -41596177);
				rasterizer.drawLine((int) yC, (int) xC, (int) yA, (int) xA, ColorPaletteUtil.palette[(int) tA & 65535], 1569398404);

			} else {

				// Edge deltas from corner A, used both for the slopes and for solving the planes
				// of t and v.
				float dx_yA = yB - yA;
				float dx_xA = xB - xA;
				float dx2_yA = yC - yA;
				float dx2_xA = xC - xA;

				float dy_xA = tB - tA;
				float dy2_xA = tC - tA;

				float dy_yA = vB - vA;
				float dy2_yA = vC - vA;

				float dyBC;
				// Slope of y per row along B-C. A zero-height edge gets 0 instead of dividing by
				// zero; its row loop then runs zero times.
				if (xC != xB)
					dyBC = (yC - yB) / (xC - xB);
				else
					dyBC = 0.0F;

				float dyAB;
				if (xB != xA)
					dyAB = dx_yA / dx_xA;
				else
					dyAB = 0.0F;

				float dyAC;
				if (xC != xA)
					dyAC = dx2_yA / dx2_xA;
				else
					dyAC = 0.0F;

				// a zero determinant means a degenerate triangle, which draws nothing
				float det = dx_yA * dx2_xA - dx2_yA * dx_xA;
				if (det != 0.0F) {

					// Solves the plane through the three corners. Dx and Dxx are the change of t
					// and v per unit y along a row, and Dy and Dyy are the change per row. For
					// example, take A=(x0,y0,t0), B=(x0,y1,t2) and C=(x1,y0,t3). Then det=1, Dx=2
					// and Dy=3.
					float Dx = (dy_xA * dx2_xA - dy2_xA * dx_xA) / det;
					float Dy = (dy2_xA * dx_yA - dy_xA * dx2_yA) / det;
					float Dxx = (dy_yA * dx2_xA - dy2_yA * dx_xA) / det;
					float Dyy = (dy2_yA * dx_yA - dy_yA * dx2_yA) / det;

					// A is the topmost corner (smallest x). The branches for B and C on top repeat
					// the same steps with the corners renamed.
					if (xA <= xB && xA <= xC) {

						if (xA >= clipBound)
							return;
						if (xB > clipBound)
							xB = clipBound;
						if (xC > clipBound)
							xC = clipBound;
						// Rebases t and v from corner A to y = 1 on A's row. For example, tA=10,
						// Dx=2 and yA=3 give 10 - 6 + 2 = 6.
						tA = tA - Dx * yA + Dx;
						vA = vA - Dxx * yA + Dxx;
						// B is the middle corner. The upper part spans A-B and A-C, and the lower
						// part spans B-C and A-C.
						if (xB < xC) {

							// yC now tracks the long edge A-C and yA tracks A-B. The original yC
							// is no longer needed.
							yC = yA;

							// A top above row 0 is handled by advancing both edges and the
							// interpolants by -xA rows, so drawing starts at row 0.
							if (xA < 0.0F) {
								yC -= dyAC * xA;
								yA -= dyAB * xA;
								tA -= Dy * xA;
								vA -= Dyy * xA;
								xA = 0.0F;
							}

							// Likewise, the B-C edge is advanced down to row 0 when B lies above
							// it.
							if (xB < 0.0F) {
								yB -= dyBC * xB;
								xB = 0.0F;
							}

							// Picks which edge position is passed first to each span call. With a
							// flat top (xA == xB), the lower edges' slopes decide instead. Both
							// branches are otherwise identical.
							if (xA != xB && dyAC < dyAB || xA == xB && dyAC > dyBC) {
								// Adding 0.5 before truncating rounds to the nearest row. xB
								// becomes the row count of the upper loop and xC that of the lower
								// loop. For example, xA=2, xB=5 and xC=9 give 3 rows in each loop.
								xA += 0.5F;
								xB += 0.5F;
								xC = (int) (xC + 0.5F) - xB;
								xB -= xA;
								// From here on, xA holds the current row's start offset rather
								// than a row number; it grows by textureStep per row.
								xA = textureOffsets[(int) xA];
								while ((xB -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xA, 0, 0, (int) yC, (int) yA, tA, Dx, vA, Dxx);
									yC += dyAC;
									yA += dyAB;
									tA += Dy;
									vA += Dyy;
									xA += textureStep;
								}
								// In the lower part, the A-B edge is replaced by B-C. The long
								// edge and the interpolants continue from where the upper loop
								// stopped.
								while ((xC -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xA, 0, 0, (int) yC, (int) yB, tA, Dx, vA, Dxx);
									yC += dyAC;
									yB += dyBC;
									tA += Dy;
									vA += Dyy;
									xA += textureStep;
								}

							} else {
								xA += 0.5F;
								xB += 0.5F;
								xC = (int) (xC + 0.5F) - xB;
								xB -= xA;
								xA = textureOffsets[(int) xA];
								while ((xB -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xA, 0, 0, (int) yA, (int) yC, tA, Dx, vA, Dxx);
									yC += dyAC;
									yA += dyAB;
									tA += Dy;
									vA += Dyy;
									xA += textureStep;
								}
								while ((xC -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xA, 0, 0, (int) yB, (int) yC, tA, Dx, vA, Dxx);
									yC += dyAC;
									yB += dyBC;
									tA += Dy;
									vA += Dyy;
									xA += textureStep;
								}
							}

						} else {

							yB = yA;

							if (xA < 0.0F) {
								yB -= dyAC * xA;
								yA -= dyAB * xA;
								tA -= Dy * xA;
								vA -= Dyy * xA;
								xA = 0.0F;
							}

							if (xC < 0.0F) {
								yC -= dyBC * xC;
								xC = 0.0F;
							}

							if (xA != xC && dyAC < dyAB || xA == xC && dyBC > dyAB) {
								xA += 0.5F;
								xC += 0.5F;
								xB = (int) (xB + 0.5F) - xC;
								xC -= xA;
								xA = textureOffsets[(int) xA];
								while ((xC -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xA, 0, 0, (int) yB, (int) yA, tA, Dx, vA, Dxx);
									yB += dyAC;
									yA += dyAB;
									tA += Dy;
									vA += Dyy;
									xA += textureStep;
								}
								while ((xB -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xA, 0, 0, (int) yC, (int) yA, tA, Dx, vA, Dxx);
									yC += dyBC;
									yA += dyAB;
									tA += Dy;
									vA += Dyy;
									xA += textureStep;
								}

							} else {
								xA += 0.5F;
								xC += 0.5F;
								xB = (int) (xB + 0.5F) - xC;
								xC -= xA;
								xA = textureOffsets[(int) xA];
								while ((xC -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xA, 0, 0, (int) yA, (int) yB, tA, Dx, vA, Dxx);
									yB += dyAC;
									yA += dyAB;
									tA += Dy;
									vA += Dyy;
									xA += textureStep;
								}
								while ((xB -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xA, 0, 0, (int) yA, (int) yC, tA, Dx, vA, Dxx);
									yC += dyBC;
									yA += dyAB;
									tA += Dy;
									vA += Dyy;
									xA += textureStep;
								}
							}

						}

					} else if (xB <= xC) {

						if (xB >= clipBound)
							return;
						if (xC > clipBound)
							xC = clipBound;
						if (xA > clipBound)
							xA = clipBound;
						tB = tB - Dx * yB + Dx;
						vB = vB - Dxx * yB + Dxx;
						// C is the middle corner here.
						if (xC < xA) {

							yA = yB;

							if (xB < 0.0F) {
								yA -= dyAB * xB;
								yB -= dyBC * xB;
								tB -= Dy * xB;
								vB -= Dyy * xB;
								xB = 0.0F;
							}

							if (xC < 0.0F) {
								yC -= dyAC * xC;
								xC = 0.0F;
							}

							if (xB != xC && dyAB < dyBC || xB == xC && dyAB > dyAC) {
								xB += 0.5F;
								xC += 0.5F;
								xA = (int) (xA + 0.5F) - xC;
								xC -= xB;
								xB = textureOffsets[(int) xB];
								while ((xC -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xB, 0, 0, (int) yA, (int) yB, tB, Dx, vB, Dxx);
									yA += dyAB;
									yB += dyBC;
									tB += Dy;
									vB += Dyy;
									xB += textureStep;
								}
								while ((xA -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xB, 0, 0, (int) yA, (int) yC, tB, Dx, vB, Dxx);
									yA += dyAB;
									yC += dyAC;
									tB += Dy;
									vB += Dyy;
									xB += textureStep;
								}

							} else {
								xB += 0.5F;
								xC += 0.5F;
								xA = (int) (xA + 0.5F) - xC;
								xC -= xB;
								xB = textureOffsets[(int) xB];
								while ((xC -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xB, 0, 0, (int) yB, (int) yA, tB, Dx, vB, Dxx);
									yA += dyAB;
									yB += dyBC;
									tB += Dy;
									vB += Dyy;
									xB += textureStep;
								}
								while ((xA -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xB, 0, 0, (int) yC, (int) yA, tB, Dx, vB, Dxx);
									yA += dyAB;
									yC += dyAC;
									tB += Dy;
									vB += Dyy;
									xB += textureStep;
								}
							}

						} else {

							// A is the middle corner here.
							yC = yB;

							if (xB < 0.0F) {
								yC -= dyAB * xB;
								yB -= dyBC * xB;
								tB -= Dy * xB;
								vB -= Dyy * xB;
								xB = 0.0F;
							}

							if (xA < 0.0F) {
								yA -= dyAC * xA;
								xA = 0.0F;
							}

							if (dyAB < dyBC) {
								xB += 0.5F;
								xA += 0.5F;
								xC = (int) (xC + 0.5F) - xA;
								xA -= xB;
								xB = textureOffsets[(int) xB];
								while ((xA -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xB, 0, 0, (int) yC, (int) yB, tB, Dx, vB, Dxx);
									yC += dyAB;
									yB += dyBC;
									tB += Dy;
									vB += Dyy;
									xB += textureStep;
								}
								while ((xC -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xB, 0, 0, (int) yA, (int) yB, tB, Dx, vB, Dxx);
									yA += dyAC;
									yB += dyBC;
									tB += Dy;
									vB += Dyy;
									xB += textureStep;
								}

							} else {
								xB += 0.5F;
								xA += 0.5F;
								xC = (int) (xC + 0.5F) - xA;
								xA -= xB;
								xB = textureOffsets[(int) xB];
								while ((xA -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xB, 0, 0, (int) yB, (int) yC, tB, Dx, vB, Dxx);
									yC += dyAB;
									yB += dyBC;
									tB += Dy;
									vB += Dyy;
									xB += textureStep;
								}
								while ((xC -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xB, 0, 0, (int) yB, (int) yA, tB, Dx, vB, Dxx);
									yA += dyAC;
									yB += dyBC;
									tB += Dy;
									vB += Dyy;
									xB += textureStep;
								}
							}

						}

					} else {

						if (xC >= clipBound)
							return;
						if (xA > clipBound)
							xA = clipBound;
						if (xB > clipBound)
							xB = clipBound;
						tC = tC - Dx * yC + Dx;
						vC = vC - Dxx * yC + Dxx;
						// A is the middle corner here.
						if (xA < xB) {

							yB = yC;

							if (xC < 0.0F) {
								yB -= dyBC * xC;
								yC -= dyAC * xC;
								tC -= Dy * xC;
								vC -= Dyy * xC;
								xC = 0.0F;
							}

							if (xA < 0.0F) {
								yA -= dyAB * xA;
								xA = 0.0F;
							}

							if (dyBC < dyAC) {
								xC += 0.5F;
								xA += 0.5F;
								xB = (int) (xB + 0.5F) - xA;
								xA -= xC;
								xC = textureOffsets[(int) xC];
								while ((xA -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xC, 0, 0, (int) yB, (int) yC, tC, Dx, vC, Dxx);
									yB += dyBC;
									yC += dyAC;
									tC += Dy;
									vC += Dyy;
									xC += textureStep;
								}
								while ((xB -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xC, 0, 0, (int) yB, (int) yA, tC, Dx, vC, Dxx);
									yB += dyBC;
									yA += dyAB;
									tC += Dy;
									vC += Dyy;
									xC += textureStep;
								}

							} else {
								xC += 0.5F;
								xA += 0.5F;
								xB = (int) (xB + 0.5F) - xA;
								xA -= xC;
								xC = textureOffsets[(int) xC];
								while ((xA -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xC, 0, 0, (int) yC, (int) yB, tC, Dx, vC, Dxx);
									yB += dyBC;
									yC += dyAC;
									tC += Dy;
									vC += Dyy;
									xC += textureStep;
								}
								while ((xB -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xC, 0, 0, (int) yA, (int) yB, tC, Dx, vC, Dxx);
									yB += dyBC;
									yA += dyAB;
									tC += Dy;
									vC += Dyy;
									xC += textureStep;
								}
							}

						} else {

							// B is the middle corner here.
							yA = yC;

							if (xC < 0.0F) {
								yA -= dyBC * xC;
								yC -= dyAC * xC;
								tC -= Dy * xC;
								vC -= Dyy * xC;
								xC = 0.0F;
							}

							if (xB < 0.0F) {
								yB -= dyAB * xB;
								xB = 0.0F;
							}

							if (dyBC < dyAC) {
								xC += 0.5F;
								xB += 0.5F;
								xA = (int) (xA + 0.5F) - xB;
								xB -= xC;
								xC = textureOffsets[(int) xC];
								while ((xB -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xC, 0, 0, (int) yA, (int) yC, tC, Dx, vC, Dxx);
									yA += dyBC;
									yC += dyAC;
									tC += Dy;
									vC += Dyy;
									xC += textureStep;
								}
								while ((xA -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xC, 0, 0, (int) yB, (int) yC, tC, Dx, vC, Dxx);
									yB += dyAB;
									yC += dyAC;
									tC += Dy;
									vC += Dyy;
									xC += textureStep;
								}

							} else {
								xC += 0.5F;
								xB += 0.5F;
								xA = (int) (xA + 0.5F) - xB;
								xB -= xC;
								xC = textureOffsets[(int) xC];
								while ((xB -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xC, 0, 0, (int) yC, (int) yA, tC, Dx, vC, Dxx);
									yA += dyBC;
									yC += dyAC;
									tC += Dy;
									vC += Dyy;
									xC += textureStep;
								}
								while ((xA -= 1.0F) >= 0.0F) {
									drawTexturedSpan(flagA, flagB, texturePixels, (int) xC, 0, 0, (int) yC, (int) yB, tC, Dx, vC, Dxx);
									yB += dyAB;
									yC += dyAC;
									tC += Dy;
									vC += Dyy;
									xC += textureStep;
								}
							}

						}

					}

				}
			}
		}
	}
}

/**
 * Fills triangles one scanline at a time into pixels, passing each span's two x ends, a depth
 * value and the depth step per pixel to fillSpan.
 */
public class SpanRenderer {
	RasterCanvas rasterCanvas;
	int[] pixels;
	int[] stepTable;
	int textureStep;
	boolean wireframe = false;
	/**
	 * Exclusive lower row limit: a triangle whose top vertex is at or below it is skipped, and its
	 * other vertices are clamped to it.
	 */
	int clipBound;

	// Rasterises a triangle, or only its outline when wireframe is set, splitting it at the middle vertex
	final void drawTriangle(boolean shaded, boolean blended, boolean dithered, float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int colour) {
		if (this.wireframe) {
			// Outline drawing uses truncated coordinates and ignores depth and the shaded, blended
			// and dithered flags.
			this.rasterCanvas.drawLine((int) x0, (int) y0, (int) x1, (int) y1, colour, 1012416159);
			this.rasterCanvas.drawLine((int) x1, (int) y1, (int) x2, (int) y2, colour, 1983339024);
			this.rasterCanvas.drawLine((int) x2, (int) y2, (int) x0, (int) y0, colour, -426927872);
			return;
		}
		float dxy01 = x1 - x0;
		float dx21 = y1 - y0;
		float dy01 = x2 - x0;
		float dy21 = y2 - y0;
		float dzxy01 = z1 - z0;
		float dzxy02 = z2 - z0;
		// Horizontal step per scanline along each edge
		float edgeSlope01 = 0.0F;
		if (y1 != y0)
			edgeSlope01 = (x1 - x0) / (y1 - y0);
		float edgeSlope12 = 0.0F;
		if (y2 != y1)
			edgeSlope12 = (x2 - x1) / (y2 - y1);
		float edgeSlope20 = 0.0F;
		if (y2 != y0)
			edgeSlope20 = (x0 - x2) / (y0 - y2);
		// Twice the signed area. Zero means the vertices are collinear, and returning also keeps
		// the depth gradients below from dividing by zero.
		float area = dxy01 * dy21 - dy01 * dx21;
		if (area == 0.0F)
			return;
		// Depth plane gradients (change per pixel in x and per row in y), solved from the two
		// edges leaving vertex 0.
		float depthSlopeX = (dzxy01 * dy21 - dzxy02 * dx21) / area;
		float depthSlopeY = (dzxy02 * dxy01 - dzxy01 * dy01) / area;
		// One branch per top vertex (smallest y). Each walks down from it, so the same steps
		// repeat with the vertex roles rotated.
		if (y0 <= y1 && y0 <= y2) {
			// If the top vertex is not above clipBound, nothing is; clamping the other two only
			// shortens the row counts.
			if (y0 >= (float) this.clipBound)
				return;
			if (y1 > (float) this.clipBound)
				y1 = (float) this.clipBound;
			if (y2 > (float) this.clipBound)
				y2 = (float) this.clipBound;
			// Rebases depth to its value at column 1 on the top row, so each row only adds
			// depthSlopeY wherever its edges lie. For example, z0=5, x0=10 and slope 0.5 give 5 -
			// 5 + 0.5 = 0.5.
			z0 = z0 - depthSlopeX * x0 + depthSlopeX;
			// Vertex 1 is the middle one, and edge 0→2 spans the full height.
			if (y1 < y2) {
				// x2 now walks the long edge from the top vertex, because vertex 2's own x is not
				// needed again in this branch.
				x2 = x0;
				// Rows above 0 are skipped by moving the edge walkers and depth down -y0 rows, so
				// drawing starts at row 0.
				if (y0 < 0.0F) {
					x2 -= edgeSlope20 * y0;
					x0 -= edgeSlope01 * y0;
					z0 -= depthSlopeY * y0;
					y0 = 0.0F;
				}
				// If the middle vertex is also above row 0, the lower edge starts where it crosses
				// row 0.
				if (y1 < 0.0F) {
					x1 -= edgeSlope12 * y1;
					y1 = 0.0F;
				}
				// Orders fillSpan's x arguments left then right: the long edge is left when its
				// slope is smaller. On a flat top, edge 0→1 has slope 0, so the two lower edges
				// are compared instead. The test uses clipped y values, so a top with both
				// vertices clipped to row 0 counts as flat.
				if (y0 != y1 && edgeSlope20 < edgeSlope01 || y0 == y1 && edgeSlope20 > edgeSlope12) {
					// Half-pixel offsets sample row centres. The lower count must be taken before
					// y1 becomes the upper count. For example, y0=0, y1=3 and y2=10 give counts
					// 3.0 and 6.5; each loop decrements before testing, so they run 3 and 6 times.
					y0 += 0.5F;
					y1 += 0.5F;
					y2 = (int) (y2 + 0.5F) - y1;
					y1 -= y0;
					// From here y0 holds the value passed to fillSpan: the stepTable entry for the
					// first row, advanced by textureStep per row. The index runs from 0 to
					// clipBound, so stepTable needs clipBound + 1 entries.
					y0 = (float) this.stepTable[(int) y0];
					do {
						y1 -= 1.0F;
						if (y1 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.pixels, (int) y0, colour, 0, (int) x2, (int) x0, z0, depthSlopeX);
						x2 += edgeSlope20;
						x0 += edgeSlope01;
						z0 += depthSlopeY;
						y0 += this.textureStep;
					} while (true);
					// The long edge carries on while the short edge switches from 0→1 to 1→2. x2,
					// z0 and y0 continue from the first loop.
					do {
						y2 -= 1.0F;
						if (y2 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.pixels, (int) y0, colour, 0, (int) x2, (int) x1, z0, depthSlopeX);
						x2 += edgeSlope20;
						x1 += edgeSlope12;
						z0 += depthSlopeY;
						y0 += this.textureStep;
					} while (true);
				} else {
					y0 += 0.5F;
					y1 += 0.5F;
					y2 = (int) (y2 + 0.5F) - y1;
					y1 -= y0;
					y0 = (float) this.stepTable[(int) y0];
					do {
						y1 -= 1.0F;
						if (y1 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.pixels, (int) y0, colour, 0, (int) x0, (int) x2, z0, depthSlopeX);
						x2 += edgeSlope20;
						x0 += edgeSlope01;
						z0 += depthSlopeY;
						y0 += this.textureStep;
					} while (true);
					do {
						y2 -= 1.0F;
						if (y2 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.pixels, (int) y0, colour, 0, (int) x1, (int) x2, z0, depthSlopeX);
						x2 += edgeSlope20;
						x1 += edgeSlope12;
						z0 += depthSlopeY;
						y0 += this.textureStep;
					} while (true);
				}
			} else {
				// Vertex 2 is the middle one, and x0 walks the long edge 0→1. x1, no longer needed
				// as an endpoint, walks edge 0→2.
				x1 = x0;
				if (y0 < 0.0F) {
					x1 -= edgeSlope20 * y0;
					x0 -= edgeSlope01 * y0;
					z0 -= depthSlopeY * y0;
					y0 = 0.0F;
				}
				if (y2 < 0.0F) {
					x2 -= edgeSlope12 * y2;
					y2 = 0.0F;
				}
				// Same left-right test as above, with edges 0→1 and 0→2 in swapped roles.
				if (y0 != y2 && edgeSlope20 < edgeSlope01 || y0 == y2 && edgeSlope12 > edgeSlope01) {
					y0 += 0.5F;
					y2 += 0.5F;
					y1 = (int) (y1 + 0.5F) - y2;
					y2 -= y0;
					y0 = (float) this.stepTable[(int) y0];
					do {
						y2 -= 1.0F;
						if (y2 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.pixels, (int) y0, colour, 0, (int) x1, (int) x0, z0, depthSlopeX);
						x1 += edgeSlope20;
						x0 += edgeSlope01;
						z0 += depthSlopeY;
						y0 += this.textureStep;
					} while (true);
					do {
						y1 -= 1.0F;
						if (y1 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.pixels, (int) y0, colour, 0, (int) x2, (int) x0, z0, depthSlopeX);
						x2 += edgeSlope12;
						x0 += edgeSlope01;
						z0 += depthSlopeY;
						y0 += this.textureStep;
					} while (true);
				} else {
					y0 += 0.5F;
					y2 += 0.5F;
					y1 = (int) (y1 + 0.5F) - y2;
					y2 -= y0;
					y0 = (float) this.stepTable[(int) y0];
					do {
						y2 -= 1.0F;
						if (y2 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.pixels, (int) y0, colour, 0, (int) x0, (int) x1, z0, depthSlopeX);
						x1 += edgeSlope20;
						x0 += edgeSlope01;
						z0 += depthSlopeY;
						y0 += this.textureStep;
					} while (true);
					do {
						y1 -= 1.0F;
						if (y1 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.pixels, (int) y0, colour, 0, (int) x0, (int) x2, z0, depthSlopeX);
						x2 += edgeSlope12;
						x0 += edgeSlope01;
						z0 += depthSlopeY;
						y0 += this.textureStep;
					} while (true);
				}
			}
		} else if (y1 <= y2) {
			// Same steps with vertex 1 on top; clamping happens after this early exit.
			if (y1 >= (float) this.clipBound)
				return;
			if (y2 > (float) this.clipBound)
				y2 = (float) this.clipBound;
			if (y0 > (float) this.clipBound)
				y0 = (float) this.clipBound;
			z1 = z1 - depthSlopeX * x1 + depthSlopeX;
			if (y2 < y0) {
				x0 = x1;
				if (y1 < 0.0F) {
					x0 -= edgeSlope01 * y1;
					x1 -= edgeSlope12 * y1;
					z1 -= depthSlopeY * y1;
					y1 = 0.0F;
				}
				if (y2 < 0.0F) {
					x2 -= edgeSlope20 * y2;
					y2 = 0.0F;
				}
				if (y1 != y2 && edgeSlope01 < edgeSlope12 || y1 == y2 && edgeSlope01 > edgeSlope20) {
					y1 += 0.5F;
					y2 += 0.5F;
					y0 = (int) (y0 + 0.5F) - y2;
					y2 -= y1;
					y1 = (float) this.stepTable[(int) y1];
					do {
						y2 -= 1.0F;
						if (y2 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.pixels, (int) y1, colour, 0, (int) x0, (int) x1, z1, depthSlopeX);
						x0 += edgeSlope01;
						x1 += edgeSlope12;
						z1 += depthSlopeY;
						y1 += this.textureStep;
					} while (true);
					do {
						y0 -= 1.0F;
						if (y0 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.pixels, (int) y1, colour, 0, (int) x0, (int) x2, z1, depthSlopeX);
						x0 += edgeSlope01;
						x2 += edgeSlope20;
						z1 += depthSlopeY;
						y1 += this.textureStep;
					} while (true);
				} else {
					y1 += 0.5F;
					y2 += 0.5F;
					y0 = (int) (y0 + 0.5F) - y2;
					y2 -= y1;
					y1 = (float) this.stepTable[(int) y1];
					do {
						y2 -= 1.0F;
						if (y2 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.pixels, (int) y1, colour, 0, (int) x1, (int) x0, z1, depthSlopeX);
						x0 += edgeSlope01;
						x1 += edgeSlope12;
						z1 += depthSlopeY;
						y1 += this.textureStep;
					} while (true);
					do {
						y0 -= 1.0F;
						if (y0 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.pixels, (int) y1, colour, 0, (int) x2, (int) x0, z1, depthSlopeX);
						x0 += edgeSlope01;
						x2 += edgeSlope20;
						z1 += depthSlopeY;
						y1 += this.textureStep;
					} while (true);
				}
			} else {
				x2 = x1;
				if (y1 < 0.0F) {
					x2 -= edgeSlope01 * y1;
					x1 -= edgeSlope12 * y1;
					z1 -= depthSlopeY * y1;
					y1 = 0.0F;
				}
				if (y0 < 0.0F) {
					x0 -= edgeSlope20 * y0;
					y0 = 0.0F;
				}
				if (edgeSlope01 < edgeSlope12) {
					y1 += 0.5F;
					y0 += 0.5F;
					y2 = (int) (y2 + 0.5F) - y0;
					y0 -= y1;
					y1 = (float) this.stepTable[(int) y1];
					do {
						y0 -= 1.0F;
						if (y0 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.pixels, (int) y1, colour, 0, (int) x2, (int) x1, z1, depthSlopeX);
						x2 += edgeSlope01;
						x1 += edgeSlope12;
						z1 += depthSlopeY;
						y1 += this.textureStep;
					} while (true);
					do {
						y2 -= 1.0F;
						if (y2 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.pixels, (int) y1, colour, 0, (int) x0, (int) x1, z1, depthSlopeX);
						x0 += edgeSlope20;
						x1 += edgeSlope12;
						z1 += depthSlopeY;
						y1 += this.textureStep;
					} while (true);
				} else {
					y1 += 0.5F;
					y0 += 0.5F;
					y2 = (int) (y2 + 0.5F) - y0;
					y0 -= y1;
					y1 = (float) this.stepTable[(int) y1];
					do {
						y0 -= 1.0F;
						if (y0 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.pixels, (int) y1, colour, 0, (int) x1, (int) x2, z1, depthSlopeX);
						x2 += edgeSlope01;
						x1 += edgeSlope12;
						z1 += depthSlopeY;
						y1 += this.textureStep;
					} while (true);
					do {
						y2 -= 1.0F;
						if (y2 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.pixels, (int) y1, colour, 0, (int) x1, (int) x0, z1, depthSlopeX);
						x0 += edgeSlope20;
						x1 += edgeSlope12;
						z1 += depthSlopeY;
						y1 += this.textureStep;
					} while (true);
				}
			}
		} else if (y2 >= (float) this.clipBound) {
			return;
		} else {
			if (y1 > (float) this.clipBound)
				y1 = (float) this.clipBound;
			if (y0 > (float) this.clipBound)
				y0 = (float) this.clipBound;
			// Same rebasing of depth to column 1, now from vertex 2.
			z2 = z2 - depthSlopeX * x2 + depthSlopeX;
			if (y0 < y1) {
				x1 = x2;
				if (y2 < 0.0F) {
					x1 -= edgeSlope12 * y2;
					x2 -= edgeSlope20 * y2;
					z2 -= depthSlopeY * y2;
					y2 = 0.0F;
				}
				if (y0 < 0.0F) {
					x0 -= edgeSlope01 * y0;
					y0 = 0.0F;
				}
				if (edgeSlope12 < edgeSlope20) {
					y2 += 0.5F;
					y0 += 0.5F;
					y1 = (int) (y1 + 0.5F) - y0;
					y0 -= y2;
					y2 = (float) this.stepTable[(int) y2];
					do {
						y0 -= 1.0F;
						if (y0 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.pixels, (int) y2, colour, 0, (int) x1, (int) x2, z2, depthSlopeX);
						x1 += edgeSlope12;
						x2 += edgeSlope20;
						z2 += depthSlopeY;
						y2 += this.textureStep;
					} while (true);
					do {
						y1 -= 1.0F;
						if (y1 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.pixels, (int) y2, colour, 0, (int) x1, (int) x0, z2, depthSlopeX);
						x1 += edgeSlope12;
						x0 += edgeSlope01;
						z2 += depthSlopeY;
						y2 += this.textureStep;
					} while (true);
				} else {
					y2 += 0.5F;
					y0 += 0.5F;
					y1 = (int) (y1 + 0.5F) - y0;
					y0 -= y2;
					y2 = (float) this.stepTable[(int) y2];
					do {
						y0 -= 1.0F;
						if (y0 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.pixels, (int) y2, colour, 0, (int) x2, (int) x1, z2, depthSlopeX);
						x1 += edgeSlope12;
						x2 += edgeSlope20;
						z2 += depthSlopeY;
						y2 += this.textureStep;
					} while (true);
					do {
						y1 -= 1.0F;
						if (y1 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.pixels, (int) y2, colour, 0, (int) x0, (int) x1, z2, depthSlopeX);
						x1 += edgeSlope12;
						x0 += edgeSlope01;
						z2 += depthSlopeY;
						y2 += this.textureStep;
					} while (true);
				}
			} else {
				x0 = x2;
				if (y2 < 0.0F) {
					x0 -= edgeSlope12 * y2;
					x2 -= edgeSlope20 * y2;
					z2 -= depthSlopeY * y2;
					y2 = 0.0F;
				}
				if (y1 < 0.0F) {
					x1 -= edgeSlope01 * y1;
					y1 = 0.0F;
				}
				if (edgeSlope12 < edgeSlope20) {
					y2 += 0.5F;
					y1 += 0.5F;
					y0 = (int) (y0 + 0.5F) - y1;
					y1 -= y2;
					y2 = (float) this.stepTable[(int) y2];
					do {
						y1 -= 1.0F;
						if (y1 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.pixels, (int) y2, colour, 0, (int) x0, (int) x2, z2, depthSlopeX);
						x0 += edgeSlope12;
						x2 += edgeSlope20;
						z2 += depthSlopeY;
						y2 += this.textureStep;
					} while (true);
					do {
						y0 -= 1.0F;
						if (y0 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.pixels, (int) y2, colour, 0, (int) x1, (int) x2, z2, depthSlopeX);
						x1 += edgeSlope01;
						x2 += edgeSlope20;
						z2 += depthSlopeY;
						y2 += this.textureStep;
					} while (true);
				} else {
					y2 += 0.5F;
					y1 += 0.5F;
					y0 = (int) (y0 + 0.5F) - y1;
					y1 -= y2;
					y2 = (float) this.stepTable[(int) y2];
					do {
						y1 -= 1.0F;
						if (y1 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.pixels, (int) y2, colour, 0, (int) x2, (int) x0, z2, depthSlopeX);
						x0 += edgeSlope12;
						x2 += edgeSlope20;
						z2 += depthSlopeY;
						y2 += this.textureStep;
					} while (true);
					do {
						y0 -= 1.0F;
						if (y0 < 0.0F)
							break;
						this.fillSpan(shaded, blended, dithered, this.pixels, (int) y2, colour, 0, (int) x2, (int) x1, z2, depthSlopeX);
						x1 += edgeSlope01;
						x2 += edgeSlope20;
						z2 += depthSlopeY;
						y2 += this.textureStep;
					} while (true);
				}
			}
		}
	}

}

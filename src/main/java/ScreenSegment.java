// A projected screen-space segment with a radius, tested against points.
public class ScreenSegment {
/**
 * Screen coordinates of the projected bottom endpoint, taken from the box's minY point or from its
 * clipped substitute.
 */
public int startY;
public int startX;
/**
 * Set false only by projectSegment when both endpoints fail the clip test, and false by default
 * before any projection. While it is false, every isWithinRadius test returns false.
 */
public boolean active = false;
/**
 * Screen coordinates of the projected top endpoint, taken from the box's maxY point.
 */
public int endX;
public int endY;
/**
 * Compared squared and with a strict less-than, so a point exactly radius away counts as outside.
 */
public int radius;

/**
 * Tests whether (x, y) lies strictly closer than radius to the segment. The point's projection is
 * clamped to the start or end point when it falls outside the segment, and the squared distance is
 * compared with radius squared. A zero-length segment gives projection 0 and is tested against the
 * start point, so lengthSq is never used as a divisor for it.
 */
public boolean isWithinRadiusA(int x, int y) {
	if (!active) {
		return false;
	}
	int dx = endX - startX;
	int dy = endY - startY;
	int lengthSq = dx * dx + dy * dy;
	// Dot product of (x - startX, y - startY) with the unnormalised direction: 0 at the start
	// point and lengthSq at the end point.
	int projection = (x * dx + y * dy - (startX * dx + startY * dy));
	if (projection <= 0) {
		int offX = startX - x;
		int offY = startY - y;
		if (offX * offX + offY * offY < radius * radius) {
			return true;
		}
	} else {
		if (projection > lengthSq) {
			int offX = endX - x;
			int offY = endY - y;
			if (offX * offX + offY * offY < radius * radius) {
				return true;
			}
			return false;
		}
		// smaller fixed-point shift when the projection is too large
		int shift = 10;
		// Shifting by 10 would overflow int once projection needs more than 21 bits (2^21 << 10 =
		// 2^31), so larger values keep only a 5-bit fraction, at the cost of precision.
		if(projection != (projection & 2097151))
			shift = 5;
		// Example: start (0,0), end (10,0), point (5,3) gives projection 50 and (50<<10)/100 =
		// 512. Then nearX = 0 + (10*512>>10) - 5 = 0 and nearY = -3, so with radius 4 the test 9 <
		// 16 is true.
		projection = (projection << shift) / lengthSq;
		int nearX = startX + (dx * projection >> shift) - x;
		int nearY = startY + (dy * projection >> shift) - y;
		if (nearX * nearX + nearY * nearY < radius * radius) {
			return true;
		}
	}
	return false;
}

/**
 * Same computation as isWithinRadiusA.
 */
public boolean isWithinRadiusB(int x, int y) {
		if (!active) {
			return false;
		}
		int dx = endX - startX;
		int dy = endY - startY;
		int lengthSq = dx * dx + dy * dy;
		int projection = (x * dx + y * dy - (startX * dx + startY * dy));
		if (projection <= 0) {
			int offX = startX - x;
			int offY = startY - y;
			if (offX * offX + offY * offY < radius * radius) {
				return true;
			}
		} else {
			if (projection > lengthSq) {
				int offX = endX - x;
				int offY = endY - y;
				if (offX * offX + offY * offY < radius * radius) {
					return true;
				}
				return false;
			}
			int shift = 10;
			if(projection != (projection & 2097151))
				shift = 5;
			projection = (projection << shift) / lengthSq;
			int nearX = startX + (dx * projection >> shift) - x;
			int nearY = startY + (dy * projection >> shift) - y;
			if (nearX * nearX + nearY * nearY < radius * radius) {
				return true;
			}
		}
		return false;
}

/**
 * Same computation as isWithinRadiusA.
 */
public boolean isWithinRadiusC(int x, int y) {
	if (!active) {
		return false;
	}
	int dx = endX - startX;
	int dy = endY - startY;
	int lengthSq = dx * dx + dy * dy;
	int projection = (x * dx + y * dy - (startX * dx + startY * dy));
	if (projection <= 0) {
		int offX = startX - x;
		int offY = startY - y;
		if (offX * offX + offY * offY < radius * radius) {
			return true;
		}
	} else {
		if (projection > lengthSq) {
			int offX = endX - x;
			int offY = endY - y;
			if (offX * offX + offY * offY < radius * radius) {
				return true;
			}
			return false;
		}
		int shift = 10;
		if(projection != (projection & 2097151))
			shift = 5;
		projection = (projection << shift) / lengthSq;
		int nearX = startX + (dx * projection >> shift) - x;
		int nearY = startY + (dy * projection >> shift) - y;
		if (nearX * nearX + nearY * nearY < radius * radius) {
			return true;
		}
	}
	return false;
}

/**
 * Projects the box's vertical centre line through camera's 4x4 matrix, where indices 0 to 3
 * multiply x, and maps clip coordinates to the screen as offset + scale * clip / w. An endpoint
 * whose clip z is below -w is clipped. If only one endpoint is clipped, it is replaced by the
 * point where z + w reaches zero on the line between the two; if both are clipped, the segment is
 * deactivated.
 */
public void projectSegment(BoundingBoxCuller boundingBox, Projection cursor, Projection camera, float offsetX, float offsetY, float scaleX, float scaleY) {
	boolean clipped = false;
	active = true;
	// The sum is cast before halving, so a box from 0.0 to 5.0 gives a centre of 2.
	int centerX = (int)(boundingBox.minX + boundingBox.maxX) >> 1;
	int centerZ = (int)(boundingBox.minZ + boundingBox.maxZ) >> 1;
	int px = centerX;
	int py = (int) boundingBox.minY;
	int pz = centerZ;
	float cz1 = camera.matrix[0] * px + camera.matrix[4] * py + camera.matrix[8] * pz + camera.matrix[12];
	float cz2 = camera.matrix[1] * px + camera.matrix[5] * py + camera.matrix[9] * pz + camera.matrix[13];
	float cz3 = camera.matrix[2] * px + camera.matrix[6] * py + camera.matrix[10] * pz + camera.matrix[14];
	float cz4 = camera.matrix[3] * px + camera.matrix[7] * py + camera.matrix[11] * pz + camera.matrix[15];
	if(cz3 >= -cz4) {
		startX = (int) (offsetX + scaleX * cz1 / cz4);
		startY = (int) (offsetY + scaleY * cz2 / cz4);
	}
	else
		clipped = true;
	py = (int) boundingBox.maxY;
	px = centerX;
	pz = centerZ;
	float cz5 = camera.matrix[0] * px + camera.matrix[4] * py + camera.matrix[8] * pz + camera.matrix[12];
	float cz6 = camera.matrix[1] * px + camera.matrix[5] * py + camera.matrix[9] * pz + camera.matrix[13];
	float cz7 = camera.matrix[2] * px + camera.matrix[6] * py + camera.matrix[10] * pz + camera.matrix[14];
	float cz8 = camera.matrix[3] * px + camera.matrix[7] * py + camera.matrix[11] * pz + camera.matrix[15];
	if(cz7 >= -cz8) {
		endX = (int) (offsetX + scaleX * cz5 / cz8);
		endY = (int) (offsetY + scaleY * cz6 / cz8);
	}
	else
		clipped = true;
	float projX;
	float ratio;
	float projY;
	float projW;
	if(clipped) {
		if(cz3 < -cz4 && cz7 < -cz8)
			active = false;
		else if(cz3 < -cz4) {
			// The start point's z + w is negative and the end point's is not, so this fraction
			// along start to end lies in (0, 1].
			ratio = (cz3 + cz4) / ((cz3 + cz4) - (cz7 + cz8));
			projX = cz1 + ratio * (cz5 - cz1);
			projY = cz2 + ratio * (cz6 - cz2);
			projW = cz4 + ratio * (cz8 - cz4);
			startX = (int) (offsetX + scaleX * projX / projW);
			startY = (int) (offsetY + scaleY * projY / projW);
		}
		else if(cz7 < -cz8) {
			// Mirror case: interpolates from the clipped end point back toward the start point.
			ratio = (cz7 + cz8) / ((cz7 + cz8) - (cz3 + cz4));
			projX = cz5 + ratio * (cz1 - cz5);
			projY = cz6 + ratio * (cz2 - cz6);
			projW = cz8 + ratio * (cz4 - cz8);
			endX = (int) (offsetX + scaleX * projX / projW);
			endY = (int) (offsetY + scaleY * projY / projW);
		}
	}
	if(active) {
		// projX is reused to hold half the box's horizontal diagonal in XZ; for example, a 6 by 8
		// footprint gives 5.
		projX = (float) Math.sqrt(Math.pow(boundingBox.maxX - boundingBox.minX, 2.0) + Math.pow(boundingBox.maxZ - boundingBox.minZ, 2.0)) / 2.0F;
		// Measures radius at the endpoint with the larger z/w, using the raw clip values even when
		// that endpoint was replaced. The cursor matrix's entries offset clip x and w by the
		// half-diagonal, and the resulting screen x minus the endpoint's screen x becomes the
		// radius.
		if(cz3 / cz4 > cz7 / cz8) {
			ratio = cz1 + cursor.matrix[0] * projX + cursor.matrix[12];
			projY = cz4 + cursor.matrix[3] * projX + cursor.matrix[15];
			radius = (int) (offsetX - startX + scaleX * ratio / projY);
		}
		else {
			ratio = cz5 + cursor.matrix[0] * projX + cursor.matrix[12];
			projY = cz8 + cursor.matrix[3] * projX + cursor.matrix[15];
			radius = (int) (offsetX - endX + scaleX * ratio / projY);
		}
		active = true;
	}
}

/**
 * Same computation as isWithinRadiusA.
 */
public boolean isWithinRadiusD(int x, int y) {
	if (!active) {
		return false;
	}
	int dx = endX - startX;
	int dy = endY - startY;
	int lengthSq = dx * dx + dy * dy;
	int projection = (x * dx + y * dy - (startX * dx + startY * dy));
	if (projection <= 0) {
		int offX = startX - x;
		int offY = startY - y;
		if (offX * offX + offY * offY < radius * radius) {
			return true;
		}
	} else {
		if (projection > lengthSq) {
			int offX = endX - x;
			int offY = endY - y;
			if (offX * offX + offY * offY < radius * radius) {
				return true;
			}
			return false;
		}
		int shift = 10;
		if(projection != (projection & 2097151))
			shift = 5;
		projection = (projection << shift) / lengthSq;
		int nearX = startX + (dx * projection >> shift) - x;
		int nearY = startY + (dy * projection >> shift) - y;
		if (nearX * nearX + nearY * nearY < radius * radius) {
			return true;
		}
	}
	return false;
}
}

public class PolygonScanlineRasterizer {

	// polygons are filled with a scanline conversion algorithm:
	//
	// first, all the edges of the polygon are fed into a common pool,
	// horizontal edges are skipped.
	//
	// next, the edges are sorted from top to bottom by their start y.
	//
	// then, for every scanline, the edges that start on it are activated,
	// the edges that have ended are removed and the active edges are sorted
	// from left to right by their current x position.
	//
	// each pair of neighbouring active edges bounds one span to fill.

	static void addEdges(int points[], int offset, int count) {
		// edgeCount counts ints, four per edge: top x, top y, bottom x, bottom y. count ints hold
		// count/2 x,y points and give at most count/2 edges, so 2*count ints always suffice.
		int requiredIndex = edgeCount + (count << 1);
		if (edges == null || edges.length < requiredIndex) {
			int temp[] = new int[requiredIndex];

			for (int j = 0; j < edgeCount; j++) {
				temp[j] = edges[j];
			}

			edges = temp;
		}

		int end = offset + count;

		// Starting from the last point adds the closing edge from the last point back to the
		// first.
		int j = end - 2;
		for (int i = offset; i < end; i += 2) {
			int startY = points[j + 1];
			int endY = points[i + 1];

			/* edges are stored top point first, horizontal edges are skipped */
			if (startY > endY) {
				// Field 1 must hold the smaller y; sorting, activation and the line range all read
				// it as the top.
				edges[edgeCount++] = points[i];
				edges[edgeCount++] = endY;
				edges[edgeCount++] = points[j];
				edges[edgeCount++] = startY;
			} else if (endY > startY) {
				edges[edgeCount++] = points[j];
				edges[edgeCount++] = startY;
				edges[edgeCount++] = points[i];
				edges[edgeCount++] = endY;
			}

			j = i;
		}
	}

	static void clearEdges() {
		edgeCount = 0;
	}

	static void initEdgeRange(int scanLine) {
		if (edgeCount <= 0) {
			edgeCursor = 0;
			activeEnd = 0;
			activeStart = 0;
			// With this value, the next advance raises scanY to Integer.MAX_VALUE without
			// wrapping. That is never below lowestScanline, so advancing returns false at once.
			scanY = 0x7ffffffe;
			return;
		}

		partitionEdges(0, edgeCount); // sort the pool

		// This is the top line of the first sorted edge, clamped so that lines above scanLine are
		// never produced. Edges activated here may already have ended; the first advance drops
		// them.
		int startY = edges[1];

		if (startY < scanLine) {
			startY = scanLine;
		}

		int i = 0;

		while (i < edgeCount) {
			int endY = edges[i + 1];

			if (startY < endY) {
				break;
			}

			int startX = edges[i + 0];
			int endX = edges[i + 2];
			int yl = edges[i + 3];
			// The divisor is the edge height, which is never zero because addEdges skips
			// horizontal edges. For an edge from (10,0) to (20,4), the step is 0x10000*10/4 =
			// 0x28000, or 2.5 pixels per line. The top x becomes 10.5 in 16.16 form. If the start
			// is clamped to line 2, it becomes 10.5 + 2*2.5 = 15.5. The products fit an int only
			// while x values and x differences stay within 32767 either way.
			int deriv = (0x10000 * (endX - startX)) / (yl - endY);

			startX <<= 16;
			startX += 0x8000;

			startX += (startY - endY) * deriv;

			endX = deriv;

			edges[i + 0] = startX;
			edges[i + 2] = endX;

			i += 4;
		}

		activeStart = 0;
		activeEnd = i;
		edgeCursor = activeEnd;
		// This is one line above the first span line, because every advance steps scanY before
		// using it.
		scanY = startY - 1;
	}

	/**
	 * These are the same steps as initEdgeRange.
	 */
	static void initEdgeRangeC(int lowestScanline) {
		if (edgeCount <= 0) {
			edgeCursor = 0;
			activeEnd = 0;
			activeStart = 0;
			scanY = 0x7ffffffe;
			return;
		}

		partitionEdges(0, edgeCount); // sort the pool

		int startY = edges[1];
		if (startY < lowestScanline) {
			startY = lowestScanline;
		}

		int i = 0;

		while (i < edgeCount) {
			int endY = edges[i + 1];

			if (startY < endY) {
				break;
			}

			int beginX = edges[i + 0];
			int endX = edges[i + 2];
			int yl = edges[i + 3];
			int temp = (0x10000 * (endX - beginX)) / (yl - endY);
			beginX <<= 16;
			beginX += 0x8000;
			beginX += (startY - endY) * temp;
			endX = temp;
			edges[i + 0] = beginX;
			edges[i + 2] = endX;

			i += 4;
		}

		activeStart = 0;
		activeEnd = i;
		edgeCursor = activeEnd;
		scanY = startY - 1;
	}

	/**
	 * Initialize the edge range.
	 * 
	 * This method sorts the pool and activates all edges that start on or above
	 * the first scanline, which is the top of the pool but not above the given
	 * scanline. Their x positions are converted to 16.16 fixed point at that line
	 * and their third value is replaced by the x step per line.
	 * 
	 * Afterwards the advance methods can be called right away.
	 * 
	 * @param scanLine which is the line, to start the rendering with.
	 */
	static void initEdgeRangeB(int scanLine) {
		// These are the same steps as initEdgeRange.
		if (edgeCount <= 0) {
			edgeCursor = 0;
			activeEnd = 0;
			activeStart = 0;
			scanY = 0x7ffffffe;
			return;
		}

		partitionEdges(0, edgeCount); // sort the pool

		int startY = edges[1];

		if (startY < scanLine) {
			startY = scanLine;
		}

		int i = 0;

		while (i < edgeCount) {
			int endY = edges[i + 1];

			if (startY < endY) {
				break;
			}

			int startX = edges[i + 0];
			int endX = edges[i + 2];
			int yl = edges[i + 3];
			int deriv = (0x10000 * (endX - startX)) / (yl - endY);

			startX <<= 16;
			startX += 0x8000;

			startX += (startY - endY) * deriv;

			endX = deriv;

			edges[i + 0] = startX;
			edges[i + 2] = endX;

			i += 4;
		}

		activeStart = 0;
		activeEnd = i;
		edgeCursor = activeEnd;
		scanY = startY - 1;
	}

	/**
	 * This is the actual scanline algorithm engine
	 * 
	 * This method puts the next span to fill into spanStartX, spanEndX and scanY.
	 * When the spans of the current line are used up, it steps one line down,
	 * activates the edges that start there and removes the ones that have ended.
	 * It returns false once lowestScanline or the end of the polygon is reached.
	 */
	static boolean advanceSpan(int lowestScanline) {
		// scanY is stored as soon as it changes, so callers see the current line even when false
		// is returned. activeStart and activeEnd are written back only once a line has been set
		// up.
		int activeEnd = PolygonScanlineRasterizer.activeEnd;
		int edgeCursor = PolygonScanlineRasterizer.edgeCursor;
		int thresholdLine = PolygonScanlineRasterizer.scanY;

		/* once the spans of the current line are used up, go to the next line */
		while (edgeCursor >= activeEnd) {
			/* step one line down */
			thresholdLine++;
			PolygonScanlineRasterizer.scanY = thresholdLine;

			if (thresholdLine >= lowestScanline) {
				return false;
			}

			int newStart = activeStart;

			/* activate the edges of the pool that start on this line */
			for (; activeEnd < edgeCount; activeEnd += 4) {
				int y2 = edges[activeEnd + 1];

				/* loop out with the given edge not started yet */
				if (thresholdLine < y2) {
					break;
				}

				// Compute the fixed point x position and x step of the new edge.
				int x = edges[activeEnd + 0];
				// Before activation, field 2 holds the bottom x; it is replaced by the 16.16 x
				// step.
				int deriv = edges[activeEnd + 2];
				int y1 = edges[activeEnd + 3];
				int xd = ((deriv - x) << 0x10) / (y1 - y2);
				x = (x << 0x10) + 0x8000;
				edges[activeEnd + 0] = x;
				edges[activeEnd + 2] = xd;
			}

			/*
			 * The following loop now looks for all edges that have ended on this line and
			 * removes them from the active list by overwriting them with its first edge.
			 * 
			 * Afterwards the remaining active edges are sorted by x.
			 */

			for (int i = newStart; i < activeEnd; i += 4) {
				// An edge covers lines from its top y up to, but not including, its bottom y. So
				// where one edge ends and the next begins, only one of them is active. A dropped
				// edge is overwritten by the edge at the active start, which was already checked,
				// so no live edge is lost.
				int xl = edges[i + 3];

				/* if the edge ends on or above this line, delete it */
				if (thresholdLine >= xl) {
					edges[i + 0] = edges[newStart];
					edges[i + 1] = edges[newStart + 1];
					edges[i + 2] = edges[newStart + 2];
					edges[i + 3] = edges[newStart + 3];
					newStart += 4;
				}
			}

			/*
			 * if all edges have ended, mark the edge list as empty and return false
			 */

			if (newStart == edgeCount) {
				// This is reached only when every pool edge has been activated and has ended.
				edgeCount = 0;
				return false;
			}

			sortEdgeGroup(newStart, activeEnd);
			PolygonScanlineRasterizer.activeStart = newStart;
			PolygonScanlineRasterizer.activeEnd = activeEnd;
			// If no edge is active but some still wait in the pool, the empty range makes the loop
			// go on to the next line.
			edgeCursor = newStart;
		}

		/* get the rendering range */

		int startX = edges[edgeCursor + 0] >> 0x10;
		// The 0x8000 added at activation makes this arithmetic shift round to the nearest pixel
		// rather than floor.
		int endX = edges[edgeCursor + 4] >> 0x10;

		spanStartX = startX;
		spanEndX = endX;

		// Each active edge belongs to exactly one pair, so each is stepped once per line. This
		// relies on an even count of active edges, which a closed outline gives on every line.
		edges[edgeCursor + 0] += edges[edgeCursor + 2]; // (new X)
		edges[edgeCursor + 4] += edges[edgeCursor + 6];

		edgeCursor += 8;
		PolygonScanlineRasterizer.edgeCursor = edgeCursor;

		return true;
	}

	/**
	 * These are the same steps as advanceSpan.
	 */
	static boolean advanceSpanB(int lowestScanline) {
		int activeEnd = PolygonScanlineRasterizer.activeEnd;
		int edgeCursor = PolygonScanlineRasterizer.edgeCursor;
		int thresholdLine = PolygonScanlineRasterizer.scanY;

		/* once the spans of the current line are used up, go to the next line */
		while (edgeCursor >= activeEnd) {
			/* step one line down */
			thresholdLine++;
			PolygonScanlineRasterizer.scanY = thresholdLine;

			if (thresholdLine >= lowestScanline) {
				return false;
			}

			int newStart = activeStart;

			/* activate the edges of the pool that start on this line */
			for (; activeEnd < edgeCount; activeEnd += 4) {
				int y2 = edges[activeEnd + 1];

				/* loop out with the given edge not started yet */
				if (thresholdLine < y2) {
					break;
				}

				// Compute the fixed point x position and x step of the new edge.
				int x = edges[activeEnd + 0];
				int deriv = edges[activeEnd + 2];
				int y1 = edges[activeEnd + 3];
				int xd = ((deriv - x) << 0x10) / (y1 - y2);
				x = (x << 0x10) + 0x8000;
				edges[activeEnd + 0] = x;
				edges[activeEnd + 2] = xd;
			}

			/*
			 * The following loop now looks for all edges that have ended on this line and
			 * removes them from the active list by overwriting them with its first edge.
			 * 
			 * Afterwards the remaining active edges are sorted by x.
			 */

			for (int i = newStart; i < activeEnd; i += 4) {
				int xl = edges[i + 3];

				/* if the edge ends on or above this line, delete it */
				if (thresholdLine >= xl) {
					edges[i + 0] = edges[newStart];
					edges[i + 1] = edges[newStart + 1];
					edges[i + 2] = edges[newStart + 2];
					edges[i + 3] = edges[newStart + 3];
					newStart += 4;
				}
			}

			/*
			 * if all edges have ended, mark the edge list as empty and return false
			 */

			if (newStart == edgeCount) {
				edgeCount = 0;
				return false;
			}

			sortEdgeGroup(newStart, activeEnd);
			PolygonScanlineRasterizer.activeStart = newStart;
			PolygonScanlineRasterizer.activeEnd = activeEnd;
			edgeCursor = newStart;
		}

		/* get the rendering range */

		int startX = edges[edgeCursor + 0] >> 0x10;
		int endX = edges[edgeCursor + 4] >> 0x10;

		spanStartX = startX;
		spanEndX = endX;

		edges[edgeCursor + 0] += edges[edgeCursor + 2]; // (new X)
		edges[edgeCursor + 4] += edges[edgeCursor + 6];

		edgeCursor += 8;
		PolygonScanlineRasterizer.edgeCursor = edgeCursor;

		return true;
	}

	/**
	 * These are the same steps as advanceSpan.
	 */
	static boolean advanceSpanC(int lowestScanline) {
		int activeEnd = PolygonScanlineRasterizer.activeEnd;
		int edgeCursor = PolygonScanlineRasterizer.edgeCursor;
		int thresholdLine = PolygonScanlineRasterizer.scanY;

		/* once the spans of the current line are used up, go to the next line */
		while (edgeCursor >= activeEnd) {
			/* step one line down */
			thresholdLine++;
			PolygonScanlineRasterizer.scanY = thresholdLine;

			if (thresholdLine >= lowestScanline) {
				return false;
			}

			int newStart = activeStart;

			/* activate the edges of the pool that start on this line */
			for (; activeEnd < edgeCount; activeEnd += 4) {
				int y2 = edges[activeEnd + 1];

				/* loop out with the given edge not started yet */
				if (thresholdLine < y2) {
					break;
				}

				// Compute the fixed point x position and x step of the new edge.
				int x = edges[activeEnd + 0];
				int deriv = edges[activeEnd + 2];
				int y1 = edges[activeEnd + 3];
				int xd = ((deriv - x) << 0x10) / (y1 - y2);
				x = (x << 0x10) + 0x8000;
				edges[activeEnd + 0] = x;
				edges[activeEnd + 2] = xd;
			}

			/*
			 * The following loop now looks for all edges that have ended on this line and
			 * removes them from the active list by overwriting them with its first edge.
			 * 
			 * Afterwards the remaining active edges are sorted by x.
			 */

			for (int i = newStart; i < activeEnd; i += 4) {
				int xl = edges[i + 3];

				/* if the edge ends on or above this line, delete it */
				if (thresholdLine >= xl) {
					edges[i + 0] = edges[newStart];
					edges[i + 1] = edges[newStart + 1];
					edges[i + 2] = edges[newStart + 2];
					edges[i + 3] = edges[newStart + 3];
					newStart += 4;
				}
			}

			/*
			 * if all edges have ended, mark the edge list as empty and return false
			 */

			if (newStart == edgeCount) {
				edgeCount = 0;
				return false;
			}

			sortEdgeGroup(newStart, activeEnd);
			PolygonScanlineRasterizer.activeStart = newStart;
			PolygonScanlineRasterizer.activeEnd = activeEnd;
			edgeCursor = newStart;
		}

		/* get the rendering range */

		int startX = edges[edgeCursor + 0] >> 0x10;
		int endX = edges[edgeCursor + 4] >> 0x10;

		spanStartX = startX;
		spanEndX = endX;

		edges[edgeCursor + 0] += edges[edgeCursor + 2]; // (new X)
		edges[edgeCursor + 4] += edges[edgeCursor + 6];

		edgeCursor += 8;
		PolygonScanlineRasterizer.edgeCursor = edgeCursor;

		return true;
	}

	/**
	 * Sorts the edge struct array with the help of the "quicksort" algorithm.
	 * 
	 * The start y coordinate is the key to sort on.
	 */
	static void partitionEdges(int start, int end) {

		/* return if fewer than two edges are left */
		if (end <= start + 4) {
			return;
		}

		// The first edge is the pivot, and its slot becomes a hole that moves right. An edge above
		// the pivot is written into the hole, and the edge just past the hole moves to the scanned
		// slot. Edges with an equal y stay on the right, and the pivot fills the final hole.
		int x1 = edges[start];
		int y1 = edges[start + 1];
		int x2 = edges[start + 2];
		int y2 = edges[start + 3];

		int index = start;

		/* scan the array */

		for (int cursor = start + 4; cursor < end; cursor += 4) {
			int yc = edges[cursor + 1];

			if (yc < y1) {
				edges[index + 0] = edges[cursor + 0];
				edges[index + 1] = yc;
				edges[index + 2] = edges[cursor + 2];
				edges[index + 3] = edges[cursor + 3];
				index += 4;

				edges[cursor + 0] = edges[index + 0];
				edges[cursor + 1] = edges[index + 1];
				edges[cursor + 2] = edges[index + 2];
				edges[cursor + 3] = edges[index + 3];
			}
		}

		edges[index + 0] = x1;
		edges[index + 1] = y1;
		edges[index + 2] = x2;
		edges[index + 3] = y2;

		partitionEdges(start, index);
		partitionEdges(index + 4, end);
	}

	/**
	 * This method bubble-sorts the edges in the given range of the main list by
	 * their current x position.
	 *
	 * @param start is the start index in the main list.
	 * @param end   is the end index in the main list.
	 */
	static void sortEdgeGroup(int start, int end) {
		int limit = end;

		int sortedIndex = start;

		do {

			/* stop once fewer than two edges are left */
			if (limit < sortedIndex + 8) {
				break;
			}

			boolean finished = true;

			/* loop through this part in the array */

			for (int i = sortedIndex + 4; i < limit; i += 4) {
				int oldx = edges[i - 4];
				int newx = edges[i];

				// Equal x values are not swapped, so a pass without a swap ends the sort. Each
				// pass moves the largest x to the end, so the next pass can stop one edge earlier.
				if (oldx <= newx) {
					continue;
				}

				/*
				 * swap x, x step and end y of both edges
				 */

				finished = false;

				// Field 1 is not swapped. Once an edge is active its top y is no longer read, only
				// its x, x step and bottom y.
				edges[i - 4] = newx;
				edges[i] = oldx;

				oldx = edges[i - 2];
				edges[i - 2] = edges[i + 2];
				edges[i + 2] = oldx;

				oldx = edges[i - 1];
				edges[i - 1] = edges[i + 3];
				edges[i + 3] = oldx;
			}

			/* this stack is now sorted */

			if (finished) {
				break;
			}

			/* decrease the limit */

			limit -= 4;
		} while (true);

		return;
	}

	/**
	 * These are the same steps as sortEdgeGroup.
	 */
	static void sortEdgeGroupB(int start, int end) {
		int limit = end;

		int sortedIndex = start;

		do {

			/* stop once fewer than two edges are left */
			if (limit < sortedIndex + 8) {
				break;
			}

			boolean finished = true;

			/* loop through this part in the array */

			for (int i = sortedIndex + 4; i < limit; i += 4) {
				int oldx = edges[i - 4];
				int newx = edges[i];

				if (oldx <= newx) {
					continue;
				}

				/*
				 * swap x, x step and end y of both edges
				 */

				finished = false;

				edges[i - 4] = newx;
				edges[i] = oldx;

				oldx = edges[i - 2];
				edges[i - 2] = edges[i + 2];
				edges[i + 2] = oldx;

				oldx = edges[i - 1];
				edges[i - 1] = edges[i + 3];
				edges[i + 3] = oldx;
			}

			/* this stack is now sorted */

			if (finished) {
				break;
			}

			/* decrease the limit */

			limit -= 4;
		} while (true);

		return;
	}

	/**
	 * These are the same steps as sortEdgeGroup.
	 */
	static void sortEdgeGroupC(int start, int end) {
		int limit = end;

		int sortedIndex = start;

		do {

			/* stop once fewer than two edges are left */
			if (limit < sortedIndex + 8) {
				break;
			}

			boolean finished = true;

			/* loop through this part in the array */

			for (int i = sortedIndex + 4; i < limit; i += 4) {
				int oldx = edges[i - 4];
				int newx = edges[i];

				if (oldx <= newx) {
					continue;
				}

				/*
				 * swap x, x step and end y of both edges
				 */

				finished = false;

				edges[i - 4] = newx;
				edges[i] = oldx;

				oldx = edges[i - 2];
				edges[i - 2] = edges[i + 2];
				edges[i + 2] = oldx;

				oldx = edges[i - 1];
				edges[i - 1] = edges[i + 3];
				edges[i + 3] = oldx;
			}

			/* this stack is now sorted */

			if (finished) {
				break;
			}

			/* decrease the limit */

			limit -= 4;
		} while (true);

		return;
	}

	/**
	 * This is the same partition as partitionEdges, on the top y.
	 */
	static void quickSortEdges(int lowIndex, int highIndex) {

		/* return if fewer than two edges are left */
		if (highIndex <= lowIndex + 4) {
			return;
		}

		int pivotX = edges[lowIndex];
		int pivotY = edges[lowIndex + 1];
		int pivotXR = edges[lowIndex + 2];
		int pivotYL = edges[lowIndex + 3];

		int searchPosition = lowIndex;
		int screenPosition = lowIndex + 4;

		/*
		 * scan the array
		 * 
		 * First, move all edges that start above the pivot edge to the front.
		 * 
		 * Second, put the pivot edge behind them.
		 * 
		 * Third, sort both halves with partitionEdges.
		 */

		while (screenPosition < highIndex) {

			int point = edges[screenPosition + 1];

			if (point < pivotY) {

				// move the edge to the front

				edges[searchPosition + 0] = edges[screenPosition + 0];
				edges[searchPosition + 1] = point;
				edges[searchPosition + 2] = edges[screenPosition + 2];
				edges[searchPosition + 3] = edges[screenPosition + 3];

				searchPosition += 4;

				edges[screenPosition + 0] = edges[searchPosition + 0];
				edges[screenPosition + 1] = edges[searchPosition + 1];
				edges[screenPosition + 2] = edges[searchPosition + 2];
				edges[screenPosition + 3] = edges[searchPosition + 3];
			}

			screenPosition += 4;
		}

		// put the pivot edge at its final position

		edges[searchPosition + 0] = pivotX;
		edges[searchPosition + 1] = pivotY;
		edges[searchPosition + 2] = pivotXR;
		edges[searchPosition + 3] = pivotYL;

		partitionEdges(lowIndex, searchPosition);
		partitionEdges(searchPosition + 4, highIndex);
	}

	/**
	 * This is the same partition as partitionEdges; both halves are then sorted by partitionEdges.
	 */
	static void sortEdgesByY(int lowIndex, int highIndex) {

		/* return if fewer than two edges are left */
		if (highIndex <= lowIndex + 4) {
			return;
		}

		int pivotX = edges[lowIndex];
		int pivotY = edges[lowIndex + 1];
		int pivotXR = edges[lowIndex + 2];
		int pivotYL = edges[lowIndex + 3];

		int searchPosition = lowIndex;
		int screenPosition = lowIndex + 4;

		while (screenPosition < highIndex) {

			int point = edges[screenPosition + 1];

			if (point < pivotY) {

				// move the edge to the front

				edges[searchPosition + 0] = edges[screenPosition + 0];
				edges[searchPosition + 1] = point;
				edges[searchPosition + 2] = edges[screenPosition + 2];
				edges[searchPosition + 3] = edges[screenPosition + 3];

				searchPosition += 4;

				edges[screenPosition + 0] = edges[searchPosition + 0];
				edges[screenPosition + 1] = edges[searchPosition + 1];
				edges[screenPosition + 2] = edges[searchPosition + 2];
				edges[screenPosition + 3] = edges[searchPosition + 3];
			}

			screenPosition += 4;
		}

		// put the pivot edge at its final position

		edges[searchPosition + 0] = pivotX;
		edges[searchPosition + 1] = pivotY;
		edges[searchPosition + 2] = pivotXR;
		edges[searchPosition + 3] = pivotYL;

		partitionEdges(lowIndex, searchPosition);
		partitionEdges(searchPosition + 4, highIndex);
	}

	/**
	 * Throwing here keeps the class from being instantiated; every member is static.
	 */
	PolygonScanlineRasterizer() throws Throwable {
		throw new Error();
	}

	// draw spans to surface

	public static void fillSimplePolygon(RenderContext renderContext, int coordinates[], int color) {
		// The array holds x,y pairs in order, and the outline is closed back to the first point.
		fillPolygon(renderContext, coordinates, 0, coordinates.length, color, null, null);
	}

	public static void fillClippedPolygon(RenderContext renderContext, int coordinates[], int color, int clipX[],
			int clipW[]) {
		fillPolygon(renderContext, coordinates, 0, coordinates.length, color, clipX, clipW);
	}

	static void fillPolygon(RenderContext renderContext, int coordinates[], int offset, int length, int color,
			int clipX[], int clipW[]) {

		int clip[] = new int[4];
		renderContext.getClipBounds(clip);

		// clipX and clipW hold one entry per line, indexed by y - clip[1]. clip[1] is the first
		// line and clip[3] is the line after the last. Their x values are relative to clip[0].
		if (clipX != null && (clip[3] - clip[1]) != clipX.length) {
			throw new IllegalStateException();
		}

		clearEdges();
		addEdges(coordinates, offset, length);
		// Edges that start above the clip top are advanced to it, so the first span lies on
		// clip[1].
		initEdgeRangeC(clip[1]);

		while (advanceSpanC(clip[3])) {

			int start = spanStartX;
			int end = spanEndX;
			int y = scanY;

			if (clipX != null) {
				int index = y - clip[1];
				if (start < clip[0] + clipX[index])
					start = clip[0] + clipX[index];
				if (end > clip[0] + clipX[index] + clipW[index])
					end = clip[0] + clipX[index] + clipW[index];

				// This skips spans that the per-line window leaves empty.
				if ((end - start) <= 0)
					continue;
			}
			renderContext.drawHorizontalLine(start, y, end - start, color, 1);
		}
	}

	static int edgeCursor;

	static int spanEndX;

	static int scanY;

	static int edges[];

	static int edgeCount;

	/**
	 * End of the active edges, which is also the next edge in the pool to
	 * activate.
	 */
	static int activeEnd;

	static int spanStartX;

	static int activeStart;
}

/**
 * A Vorbis floor of type 1: its setup, read once from the setup header, and per channel the
 * floor of the current packet. isChannelEnabled reads a channel's floor values, resetChannel turns
 * them into curve points, and render multiplies the channel's spectrum by the curve.
 */
public class Floor {
	/**
	 * Amplitude range for multipliers 1 to 4. Multiplier 2 gives 128, so each end value is read in
	 * 7 bits.
	 */
	static final int[] RANGES = { 256, 128, 86, 64 };
	static float[] inverseDbTable;

	static {
		// 256 steps of 7/256 decibels times 20, from about 1.06e-7 up to 1.0.
		inverseDbTable = new float[256];
		for (int i = 0; i < 256; ++i) {
			inverseDbTable[i] = (float) Math.pow(10.0, (i - 255) * 7.0 / 256.0);
		}
	}

	BitReader reader;
	int[] partitionClasses;
	int[] classDimensions;
	int[] classSubclasses;
	int[] classMasterbooks;
	int[][] subclassBooks;
	int multiplier;
	int[] xList;
	int valueCount;
	int[] sortedOrder;
	int[] lowNeighbours;
	int[] highNeighbours;
	int[][] yValues;
	boolean[][] used;
	int[] curve;

	void init(BitReader reader, int channels) {
		this.reader = reader;
		// Only floor type 1 is read; any other type stops the setup.
		if (reader.readBits(16) != 1) {
			throw new RuntimeException("");
		}
		int partitions = reader.readBits(5);
		int maximumClass = -1;
		this.partitionClasses = new int[partitions];
		for (int i = 0; i < partitions; ++i) {
			this.partitionClasses[i] = reader.readBits(4);
			if (this.partitionClasses[i] > maximumClass) {
				maximumClass = this.partitionClasses[i];
			}
		}
		// Classes are read in 4 bits, so they are 0 to 15. The arrays cover only up to the highest
		// class used, so with no partitions they are empty.
		this.classDimensions = new int[maximumClass + 1];
		this.classSubclasses = new int[maximumClass + 1];
		this.classMasterbooks = new int[maximumClass + 1];
		this.subclassBooks = new int[maximumClass + 1][];
		for (int i = 0; i <= maximumClass; ++i) {
			// Three bits plus one, so a class has 1 to 8 dimensions.
			this.classDimensions[i] = reader.readBits(3) + 1;
			this.classSubclasses[i] = reader.readBits(2);
			if (this.classSubclasses[i] != 0) {
				this.classMasterbooks[i] = reader.readBits(8);
			}
			// A class has 2 to the power of its subclass bits books: 1, 2, 4 or 8.
			this.subclassBooks[i] = new int[1 << this.classSubclasses[i]];
			for (int j = 0; j < this.subclassBooks[i].length; ++j) {
				// Minus one turns a stored 0 into -1, which means no book; such values are read as
				// 0.
				this.subclassBooks[i][j] = reader.readBits(8) - 1;
			}
		}
		// The multiplier is 1 to 4 and picks the range from RANGES.
		this.multiplier = reader.readBits(2) + 1;
		int rangeBits = reader.readBits(4);
		int count = 2;
		for (int i = 0; i < partitions; ++i) {
			count += this.classDimensions[this.partitionClasses[i]];
		}
		this.xList = new int[count];
		this.xList[0] = 0;
		// These are the two end points, x 0 and x 2^rangeBits; with rangeBits 7 the floor spans 0
		// to 128.
		this.xList[1] = 1 << rangeBits;
		this.valueCount = 2;
		for (int i = 0; i < partitions; ++i) {
			int dimensions = this.classDimensions[this.partitionClasses[i]];
			for (int j = 0; j < dimensions; ++j) {
				this.xList[this.valueCount++] = reader.readBits(rangeBits);
			}
		}
		// Points in order of x, and for each point after the first two its nearest earlier
		// neighbours below and above it in x.
		this.sortedOrder = new int[count];
		for (int i = 0; i < count; ++i) {
			this.sortedOrder[i] = i;
		}
		// Insertion sort is stable, so points with equal x keep the order they were read in.
		for (int i = 1; i < count; ++i) {
			int point = this.sortedOrder[i];
			int j = i - 1;
			while (j >= 0 && this.xList[this.sortedOrder[j]] > this.xList[point]) {
				this.sortedOrder[j + 1] = this.sortedOrder[j];
				--j;
			}
			this.sortedOrder[j + 1] = point;
		}
		this.lowNeighbours = new int[count];
		this.highNeighbours = new int[count];
		// Neighbours are searched only among earlier points, starting from the two end points, 0
		// and 1.
		for (int i = 2; i < count; ++i) {
			int low = 0;
			int high = 1;
			for (int j = 0; j < i; ++j) {
				if (this.xList[j] < this.xList[i] && this.xList[j] > this.xList[low]) {
					low = j;
				}
				if (this.xList[j] > this.xList[i] && this.xList[j] < this.xList[high]) {
					high = j;
				}
			}
			this.lowNeighbours[i] = low;
			this.highNeighbours[i] = high;
		}
		this.yValues = new int[channels][count];
		this.used = new boolean[channels][count];
	}

	/**
	 * Reads the floor values of channel ch from the packet. False means the channel has no floor
	 * in this packet and is silent.
	 */
	boolean isChannelEnabled(int ch) {
		if (this.reader.readBit() == 0) {
			return false;
		}
		int[] y = this.yValues[ch];
		int range = RANGES[this.multiplier - 1];
		// The bits for one end value: range 256 needs 8 and range 86 needs 7.
		int bits = this.reader.ilog(range - 1);
		y[0] = this.reader.readBits(bits);
		y[1] = this.reader.readBits(bits);
		int offset = 2;
		for (int i = 0; i < this.partitionClasses.length; ++i) {
			int cls = this.partitionClasses[i];
			int dimensions = this.classDimensions[cls];
			int subclassBits = this.classSubclasses[cls];
			int subclassMask = (1 << subclassBits) - 1;
			int value = 0;
			// With no subclass bits the master book is not read, and every dimension uses slot 0
			// of subclassBooks.
			if (subclassBits > 0) {
				value = this.reader.codebooks[this.classMasterbooks[cls]].decodeEntry(this.reader);
			}
			for (int j = 0; j < dimensions; ++j) {
				int book = this.subclassBooks[cls][value & subclassMask];
				// Each dimension takes the next subclassBits of the master value, lowest bits
				// first.
				value >>>= subclassBits;
				y[offset + j] = book >= 0 ? this.reader.codebooks[book].decodeEntry(this.reader) : 0;
			}
			offset += dimensions;
		}
		return true;
	}

	/**
	 * Turns the values read for channel ch into curve points, each predicted from its two
	 * neighbours and corrected by its value, and marks which points the curve passes through.
	 */
	void resetChannel(int ch) {
		int[] y = this.yValues[ch];
		boolean[] flags = this.used[ch];
		int range = RANGES[this.multiplier - 1];
		// The two end points are always on the curve.
		flags[0] = true;
		flags[1] = true;
		for (int i = 2; i < this.valueCount; ++i) {
			int low = this.lowNeighbours[i];
			int high = this.highNeighbours[i];
			int predicted = renderPoint(this.xList[low], y[low], this.xList[high], y[high], this.xList[i]);
			int value = y[i];
			int highRoom = range - predicted;
			int lowRoom = predicted;
			// room is twice the smaller distance from the prediction to 0 or to range. Values
			// below room alternate around the prediction: 1 is one down, 2 is one up, 3 is two
			// down.
			int room = (highRoom < lowRoom ? highRoom : lowRoom) * 2;
			if (value != 0) {
				flags[low] = true;
				flags[high] = true;
				flags[i] = true;
				if (value >= room) {
					// Beyond room, the value runs only in the roomier direction. With range 128
					// and prediction 100, lowRoom is 100, highRoom 28 and room 56, so a value of
					// 60 gives 100 - 60 + 28 - 1 = 67.
					y[i] = highRoom > lowRoom ? value - lowRoom + predicted : predicted - value + highRoom - 1;
				} else {
					y[i] = (value & 1) != 0 ? predicted - (value + 1) / 2 : predicted + value / 2;
				}
			} else {
				// A zero value leaves the point uncoded: it takes the prediction and stays off the
				// curve unless a later point marks it as a neighbour.
				flags[i] = false;
				y[i] = predicted;
			}
		}
	}

	/**
	 * Multiplies the first n samples of block by the floor curve of channel ch.
	 */
	void render(FloatBlock block, int n, int ch) {
		int[] y = this.yValues[ch];
		boolean[] flags = this.used[ch];
		// The curve buffer only ever grows, so it is reused across packets.
		if (this.curve == null || this.curve.length < n) {
			this.curve = new int[n];
		}
		int lx = 0;
		// The first sorted point is always point 0 at x 0, since no x is negative and the stable
		// sort keeps point 0 ahead of any equal x.
		int ly = y[this.sortedOrder[0]] * this.multiplier;
		int hx = 0;
		int hy = ly;
		for (int i = 1; i < this.valueCount; ++i) {
			int point = this.sortedOrder[i];
			// Unused points are skipped, so the line runs straight between the used points on
			// either side.
			if (flags[point]) {
				hx = this.xList[point];
				hy = y[point] * this.multiplier;
				this.renderLine(lx, ly, hx, hy, n);
				lx = hx;
				ly = hy;
			}
		}
		// From the last point up to n the curve stays flat at its last level.
		if (hx < n) {
			this.renderLine(hx, hy, n, hy, n);
		}
		float[] samples = block.samples;
		for (int i = 0; i < n; ++i) {
			int level = this.curve[i];
			// Levels are clamped to the table: anything below 0 uses 0 and anything above 255 uses
			// 255.
			samples[i] *= inverseDbTable[level < 0 ? 0 : level > 255 ? 255 : level];
		}
	}

	static int renderPoint(int x0, int y0, int x1, int y1, int x) {
		int dy = y1 - y0;
		int adx = x1 - x0;
		int ady = dy < 0 ? -dy : dy;
		// The offset is rounded toward zero before the sign is applied: a line from (0,0) to
		// (4,-3) gives 0 at x 1 and -1 at x 2.
		int offset = ady * (x - x0) / adx;
		return dy < 0 ? y0 - offset : y0 + offset;
	}

	/**
	 * Fills curve from x0 up to but not including x1, stopping at n.
	 */
	void renderLine(int x0, int y0, int x1, int y1, int n) {
		int dy = y1 - y0;
		int adx = x1 - x0;
		// A span of zero width, or one running backward, draws nothing.
		if (adx <= 0) {
			return;
		}
		int ady = dy < 0 ? -dy : dy;
		// base is the whole step per x. The remainder in ady is spread by the error term, which
		// adds one extra step in the slope's direction through sy. From (0,0) to (3,7), base is 2,
		// the remainder 1 and sy 3, so the curve gets 0, 2, 4.
		int base = dy / adx;
		int sy = dy < 0 ? base - 1 : base + 1;
		ady -= (base < 0 ? -base : base) * adx;
		int y = y0;
		int error = 0;
		// Points at or past n are never written, so the curve is not filled beyond n.
		if (x0 < n) {
			this.curve[x0] = y;
		}
		for (int x = x0 + 1; x < x1 && x < n; ++x) {
			error += ady;
			if (error >= adx) {
				error -= adx;
				y += sy;
			} else {
				y += base;
			}
			this.curve[x] = y;
		}
	}
}

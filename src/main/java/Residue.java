/**
 * A Vorbis residue: its setup, read once from the setup header, and the decoding of the residue
 * vectors of one audio packet. Types 0 and 1 decode each channel on its own; type 2 decodes all
 * channels as one interleaved vector.
 */
public class Residue {
	BitReader reader;
	int type;
	int begin;
	int end;
	int partitionSize;
	int classificationCount;
	int classbook;
	int[] cascade;
	int[][] books;

	void read(BitReader reader) {
		this.reader = reader;
		this.type = reader.readBits(16);
		// Only types 0, 1 and 2 have a decoding below, so anything higher is rejected here.
		if (this.type > 2) {
			throw new RuntimeException("");
		}
		this.begin = reader.readBits(24);
		this.end = reader.readBits(24);
		// Stored plus one, so it is never zero, which the divisions in decode and decodePartition
		// rely on. A read of 31 gives 32.
		this.partitionSize = reader.readBits(24) + 1;
		this.classificationCount = reader.readBits(6) + 1;
		this.classbook = reader.readBits(8);
		this.cascade = new int[this.classificationCount];
		for (int i = 0; i < this.classificationCount; ++i) {
			int lowBits = reader.readBits(3);
			int highBits = reader.readBit() != 0 ? reader.readBits(5) : 0;
			// The high five bits are present only when the flag is set. Low 5 with high 2 gives
			// 21, binary 10101, which marks passes 0, 2 and 4.
			this.cascade[i] = highBits << 3 | lowBits;
		}
		this.books = new int[this.classificationCount][8];
		for (int i = 0; i < this.classificationCount; ++i) {
			for (int pass = 0; pass < 8; ++pass) {
				// -1 marks a pass with no book, and decode skips that pass for the class.
				this.books[i][pass] = (this.cascade[i] & 1 << pass) != 0 ? reader.readBits(8) : -1;
			}
		}
	}

	/**
	 * Decodes the residue of one packet into the first n samples of each vector (n times the
	 * channel count for type 2, whose single vector is interleaved) and returns the vectors.
	 * Vectors whose doNotDecode flag is set come back as zeros.
	 */
	FloatBlock[] decode(FloatBlock[] vectors, int n, boolean[] doNotDecode) {
		int vectorCount = vectors.length;
		int size = n;
		boolean[] skip = doNotDecode;
		// Type 2 decodes one interleaved vector of n times the channel count, unless every channel
		// is flagged.
		if (this.type == 2) {
			int channels = this.reader.channelCount;
			size = n * channels;
			boolean all = true;
			for (int ch = 0; ch < channels; ++ch) {
				if (!doNotDecode[ch]) {
					all = false;
				}
			}
			vectorCount = 1;
			skip = new boolean[] { all };
		}
		for (int v = 0; v < vectorCount; ++v) {
			float[] samples = vectors[v].samples;
			// Zeroed first, so skipped vectors return as zeros and the += in decodePartition
			// starts from zero.
			for (int i = 0; i < size && i < samples.length; ++i) {
				samples[i] = 0.0F;
			}
		}
		// begin and end are clamped to the vector size. With end 300 and size 256, reading stops
		// at 256.
		int limitBegin = this.begin < size ? this.begin : size;
		int limitEnd = this.end < size ? this.end : size;
		int toRead = limitEnd - limitBegin;
		if (toRead <= 0) {
			return vectors;
		}
		VorbisCodebook classBook = this.reader.codebooks[this.classbook];
		int classwordsPerCodeword = classBook.dimensions;
		// A trailing partial partition is never read. With 100 to read and a partition size of 32,
		// three are decoded and the last 4 samples stay zero.
		int partitionsToRead = toRead / this.partitionSize;
		// The extra room takes a classword that runs past the last partition.
		int[][] classifications = new int[vectorCount][partitionsToRead + classwordsPerCodeword];
		for (int pass = 0; pass < 8; ++pass) {
			int partition = 0;
			while (partition < partitionsToRead) {
				// Classwords are read only in pass 0 and reused by the later passes.
				if (pass == 0) {
					for (int v = 0; v < vectorCount; ++v) {
						if (!skip[v]) {
							int word = classBook.decodeEntry(this.reader);
							// Digits are filled from last to first. Word 7 with 3 classes and 2
							// dimensions gives 2 and then 1.
							for (int i = classwordsPerCodeword - 1; i >= 0; --i) {
								classifications[v][i + partition] = word % this.classificationCount;
								word /= this.classificationCount;
							}
						}
					}
				}
				for (int i = 0; i < classwordsPerCodeword && partition < partitionsToRead; ++i) {
					for (int v = 0; v < vectorCount; ++v) {
						if (!skip[v]) {
							int book = this.books[classifications[v][partition]][pass];
							if (book >= 0) {
								this.decodePartition(this.reader.codebooks[book], vectors[v].samples, limitBegin + partition * this.partitionSize);
							}
						}
					}
					++partition;
				}
			}
		}
		return vectors;
	}

	/**
	 * Adds one partition of decoded values at offset: type 0 spreads each codeword's values a
	 * step apart, types 1 and 2 lay them out one after another.
	 */
	void decodePartition(VorbisCodebook book, float[] samples, int offset) {
		int dimensions = book.dimensions;
		if (this.type == 0) {
			// With a partition size of 8 and 2 dimensions, step is 4, and value j lands at offset
			// + i + 4j.
			int step = this.partitionSize / dimensions;
			for (int i = 0; i < step; ++i) {
				float[] entry = book.decodeVector(this.reader);
				for (int j = 0; j < dimensions; ++j) {
					samples[offset + i + j * step] += entry[j];
				}
			}
		} else {
			int i = 0;
			while (i < this.partitionSize) {
				float[] entry = book.decodeVector(this.reader);
				for (int j = 0; j < dimensions && i < this.partitionSize; ++j) {
					samples[offset + i++] += entry[j];
				}
			}
		}
	}
}

/**
 * Decompresses bzip2-format block data from a byte array into a caller-supplied byte array.
 * decompress loads the buffers and counters into one shared static BlockCodec under its lock and
 * calls decodeBlocks. For each block, decodeBlocks reads the symbol bitmap, the Huffman selectors
 * and the code lengths, then decodes the move-to-front and run-length symbol stream into the
 * shared Bzip2Buffers.ttBuffer. It links that buffer for the inverse Burrows-Wheeler walk and
 * hands it to unRleOutput, which expands byte runs into the output. getBits feeds every stage,
 * reading bits most-significant first, and decoding stops at the end marker or once the output
 * array is full.
 */
public final class Bzip2Decoder {
	/**
	 * Single shared decoder state; decompress holds its monitor for a whole call, so concurrent
	 * calls run one at a time.
	 */
	static BlockCodec blockCodec = new BlockCodec();
	/**
	 * ZERO and ONE are the two run symbols; a sequence of them encodes one repeat count for the
	 * byte at the front of the move-to-front list.
	 */
	static final int ONE = 1;
	static final int MAX_CODE_LEN = 23;
	static final int ZERO = 0;
	/**
	 * Serves as both the row and column count of the 16-by-16 in-use bitmap and as the size of
	 * each move-to-front group in blockData.
	 */
	static final int BITMAP_ROWS = 16;
	static final int NUM_GROUPS = 6;
	/**
	 * Number of symbols decoded with one Huffman table before the next selector is taken.
	 */
	static final int GROUP_SIZE = 50;
	static final int BLOCK_BUFFER_SIZE = 4096;

	// Undoes the run-length encoding of the decoded block into the output buffer
	static void unRleOutput(BlockCodec blockCodec) {
		// state is the number of copies of current still owed to the output, count is how many
		// ttBuffer entries have been walked, prev is the byte just read, tIndex is the next
		// ttBuffer index and remaining is the free output space; the codec holds all of them
		// between calls.
		byte current = blockCodec.lastByte;
		int state = blockCodec.outputIndex * -2086604383;
		int count = blockCodec.nMTF * 1096923993;
		int prev = blockCodec.blockCrc * -242176709;
		int[] tt = Bzip2Buffers.ttBuffer;
		int tIndex = blockCodec.combinedCrc * 1101812957;
		byte[] out = blockCodec.outputBuffer;
		int outPos = blockCodec.codeCount * 8329873;
		int remaining = blockCodec.nInUse * -1878143629;
		int initialRemaining = remaining;
		// The walk ends when count reaches the block length plus one, because the first entry is
		// consumed before this method runs.
		int end = blockCodec.currentBlock * 1046337349 + 1;
		l1: while (true) {
			// Pending copies are flushed first; if the output fills mid-run, state keeps the rest.
			if (state > 0) {
				while (true) {
					if (remaining == 0) {
						break l1;
					}
					if (state == 1) {
						if (remaining == 0) {
							state = 1;
							break l1;
						}
						out[outPos] = current;
						outPos++;
						remaining--;
						break;
					}
					out[outPos] = current;
					state--;
					outPos++;
					remaining--;
				}
			}
			// Each ttBuffer entry holds a byte in its low 8 bits and the index of the next entry
			// above them.
			while (true) {
				if (count == end) {
					state = 0;
					break;
				}
				current = (byte) prev;
				tIndex = tt[tIndex];
				int next = (byte) tIndex;
				tIndex >>= 8;
				count++;
				if (next != prev) {
					prev = next;
					if (remaining == 0) {
						state = 1;
						break;
					}
					out[outPos] = current;
					outPos++;
					remaining--;
				} else {
					// Equal bytes raise state to 2 and then 3 as more matches follow; after four
					// equal bytes the next entry is a repeat count, so four a's followed by count
					// 5 give state 9 and nine a's, and the entry after the count becomes prev.
					if (count != end) {
						state = 2;
						tIndex = tt[tIndex];
						int next2 = (byte) tIndex;
						tIndex >>= 8;
						if (++count != end) {
							if (next2 != prev) {
								prev = next2;
							} else {
								state = 3;
								tIndex = tt[tIndex];
								next2 = (byte) tIndex;
								tIndex >>= 8;
								if (++count != end) {
									if (next2 != prev) {
										prev = next2;
									} else {
										tIndex = tt[tIndex];
										next2 = (byte) tIndex;
										tIndex >>= 8;
										count++;
										state = (next2 & 0xff) + 4;
										tIndex = tt[tIndex];
										prev = (byte) tIndex;
										tIndex >>= 8;
										count++;
									}
								}
							}
						}
						// Loops back so the state copies of current are written before more
						// entries are read.
						continue l1;
					}
					if (remaining == 0) {
						state = 1;
						break;
					}
					out[outPos] = current;
					outPos++;
					remaining--;
				}
			}
			break;
		}
		int oldCount = blockCodec.nSelectors * -883036425;
		// Adds the number of bytes written in this call to the running total kept in nSelectors.
		blockCodec.nSelectors += (initialRemaining - remaining) * 1651061447;
		blockCodec.lastByte = current;
		// Saving the walk position lets decodeBlocks tell whether the block finished: count equal
		// to end with state 0 means all of it was written.
		blockCodec.outputIndex = state * 905130593;
		blockCodec.nMTF = count * -1007887127;
		blockCodec.blockCrc = prev * 1177396211;
		Bzip2Buffers.ttBuffer = tt;
		blockCodec.combinedCrc = tIndex * -276880523;
		blockCodec.outputBuffer = out;
		blockCodec.codeCount = outPos * -2095585679;
		blockCodec.nInUse = remaining * 994975675;
	}

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	Bzip2Decoder() throws Throwable {
		throw new Error();
	}

	static byte getByte(BlockCodec blockCodec) {
		return (byte) getBits(8, blockCodec);
	}

	static byte getBit(BlockCodec blockCodec) {
		return (byte) getBits(1, blockCodec);
	}

	static int getBits(int count, BlockCodec blockCodec) {
		while (true) {
			// Unread bits sit in the low bufferLength bits of bitPosition and the top count of
			// them are returned; with 1011 buffered, getBits(3) returns 5 and leaves one bit.
			if (blockCodec.bufferLength * -85014523 >= count) {
				// Retrieve the value of the requested bits and shift it to the right position
				int result = blockCodec.bitPosition * -1180329209 >> blockCodec.bufferLength * -85014523 - count & (1 << count) - 1;

				// Update bufferLength to consume the read bits
				blockCodec.bufferLength -= count * 1978582221;

				// Return the extracted bits
				return result;
			}

			// Extract the byte from inputBuffer and shift it appropriately
			blockCodec.bitPosition = (blockCodec.bitPosition * -1180329209 << 8 | blockCodec.inputBytes[blockCodec.inputPosition * 1312814357] & 255)
					* 1068425911;

			// Add 8 bits to bufferLength and advance the position and block size counters
			blockCodec.bufferLength -= 1351211416;
			blockCodec.inputPosition -= 2089635267;
			// blockSize counts the input bytes consumed.
			blockCodec.blockSize -= 2118364915;
		}
	}

	static void makeUnseqToSeq(BlockCodec blockCodec) {
		// Lists the in-use byte values in ascending order so a symbol index maps to its byte; with
		// only 97 and 99 marked, seqToUnseq starts 97, 99 and runCount ends as 2.
		blockCodec.runCount = 0;
		for (int i = 0; i < 256; i++) {
			if (blockCodec.inUse[i]) {
				blockCodec.seqToUnseq[blockCodec.runCount * -1340828971] = (byte) i;
				blockCodec.runCount += 1258165885;
			}
		}
	}

	static void createDecodeTables(int[] limit, int[] base, int[] perm, byte[] length, int minLen, int maxLen, int alphaSize) {
		// Builds canonical Huffman tables: perm lists symbols by code length then index,
		// limit[len] is the largest code of that length, and code minus base[len] indexes perm.
		// Lengths 1, 2, 2 give perm 0, 1, 2, limit 0 and 3, and base[2] of 1, so code 11 (value 3)
		// decodes to perm[2].
		int pp = 0;
		for (int len = minLen; len <= maxLen; len++) {
			for (int sym = 0; sym < alphaSize; sym++) {
				if (length[sym] == len) {
					perm[pp] = sym;
					pp++;
				}
			}
		}

		for (int i = 0; i < 23; i++) {
			base[i] = 0;
		}

		// Each length is counted one slot up, so after the prefix sum base[len] is the number of
		// symbols shorter than len; a length above 21 would index past the 23 entries.
		for (int sym = 0; sym < alphaSize; sym++) {
			base[length[sym] + 1]++;
		}

		for (int i = 1; i < 23; i++) {
			base[i] += base[i - 1];
		}

		for (int i = 0; i < 23; i++) {
			limit[i] = 0;
		}
		int vec = 0;

		// Codes of each length start after the previous length's codes shifted left by one bit.
		for (int i = minLen; i <= maxLen; i++) {
			vec += base[i + 1] - base[i];
			limit[i] = vec - 1;
			vec <<= 1;
		}

		for (int i = minLen + 1; i <= maxLen; i++) {
			base[i] = ((limit[i - 1] + 1) << 1) - base[i];
		}

	}

	public static int decompress(
			byte[] output,
			int outputLength,
			byte[] input,
			int unusedLength,
			int inputLength) {
		synchronized (blockCodec) {
			// Decoding reads from input[inputLength] onward and writes at most outputLength bytes;
			// the value returned is outputLength minus the space left unused, which is the number
			// of bytes written.
			blockCodec.inputBytes = input;
			blockCodec.inputPosition = inputLength * -2089635267;
			blockCodec.outputBuffer = output;
			blockCodec.codeCount = 0;
			blockCodec.nInUse = outputLength * 994975675;
			blockCodec.bufferLength = 0;
			blockCodec.bitPosition = 0;
			blockCodec.blockSize = 0;
			blockCodec.nSelectors = 0;
			decodeBlocks(blockCodec);
			outputLength -= blockCodec.nInUse * -1878143629;
			// Dropping these references keeps the shared static codec from holding the caller's
			// arrays after the call.
			blockCodec.inputBytes = null;
			blockCodec.outputBuffer = null;
			return outputLength;
		}
	}

	static void decodeBlocks(BlockCodec blockCodec) {
		boolean flag0;
		boolean flag1;
		boolean flag2;
		boolean flag3;
		boolean flag4;
		boolean flag5;
		boolean flag6;
		boolean flag7;
		boolean flag8;
		boolean flag9;
		boolean flag10;
		boolean flag11;
		boolean flag12;
		boolean flag13;
		boolean flag14;
		boolean flag15;
		boolean flag16;
		boolean flag17;
		flag0 = false;
		flag1 = false;
		flag2 = false;
		flag3 = false;
		flag4 = false;
		flag5 = false;
		flag6 = false;
		flag7 = false;
		flag8 = false;
		flag9 = false;
		flag10 = false;
		flag11 = false;
		flag12 = false;
		flag13 = false;
		flag14 = false;
		flag15 = false;
		flag16 = false;
		flag17 = false;
		int minLen = 0;
		int[] limitTable = null;
		int[] baseTable = null;
		int[] permTable = null;
		blockCodec.origPtr = 743966875;
		// ttBuffer is allocated on first use and reused, at the same size, by later calls.
		if (Bzip2Buffers.ttBuffer == null) {
			Bzip2Buffers.ttBuffer = new int[blockCodec.origPtr * 1391488480];
		}
		boolean moreBlocks = true;

		while (moreBlocks) {
			byte value = getByte(blockCodec);
			// A leading byte of 23 stops decoding
			if (value == MAX_CODE_LEN) {
				break;
			}
			// The next nine header bytes are skipped, then one flag bit.
			value = getByte(blockCodec);
			value = getByte(blockCodec);
			value = getByte(blockCodec);
			value = getByte(blockCodec);
			value = getByte(blockCodec);
			value = getByte(blockCodec);
			value = getByte(blockCodec);
			value = getByte(blockCodec);
			value = getByte(blockCodec);
			value = getBit(blockCodec);
			// Three bytes form a 24-bit start index, used later to find the first entry of the
			// inverse walk.
			blockCodec.blockCrcBits = 0;
			int byteValue = getByte(blockCodec);
			blockCodec.blockCrcBits = (blockCodec.blockCrcBits * 812716941 << 8 | byteValue & 0xff) * 2135451461;
			byteValue = getByte(blockCodec);
			blockCodec.blockCrcBits = (blockCodec.blockCrcBits * 812716941 << 8 | byteValue & 0xff) * 2135451461;
			byteValue = getByte(blockCodec);
			blockCodec.blockCrcBits = (blockCodec.blockCrcBits * 812716941 << 8 | byteValue & 0xff) * 2135451461;
			// One bit per 16-byte range says whether that range sends its own 16 in-use bits.
			for (int row = 0; row < BITMAP_ROWS; row++) {
				value = getBit(blockCodec);
				if (value == 1) {
					blockCodec.inUse16[row] = true;
				} else {
					blockCodec.inUse16[row] = false;
				}
			}
			for (int i = 0; i < 256; i++) {
				blockCodec.inUse[i] = false;
			}
			for (int row = 0; row < BITMAP_ROWS; row++) {
				if (blockCodec.inUse16[row]) {
					for (int column = 0; column < BITMAP_ROWS; column++) {
						value = getBit(blockCodec);
						if (value == 1) {
							blockCodec.inUse[row * BITMAP_ROWS + column] = true;
						}
					}
				}
			}
			makeUnseqToSeq(blockCodec);
			// Symbols are the used bytes plus two run symbols; the highest one, runCount + 1,
			// marks the end of the block.
			int alphaSize = blockCodec.runCount * -1340828971 + 2;
			int nGroups = getBits(3, blockCodec);
			int nSelectors = getBits(15, blockCodec);
			int sel = 0;
			// Each selector is unary coded as the count of 1 bits before a 0.
			while (sel < nSelectors) {
				int j = 0;
				while (true) {
					value = getBit(blockCodec);
					if (value == 0)
						break;
					j++;
				}
				blockCodec.selectorsMtf[sel] = (byte) j;
				sel += 1;
			}
			byte[] pos = new byte[NUM_GROUPS];
			for (byte v = 0; v < nGroups; v++) {
				pos[v] = v;
			}
			// Undoes move-to-front on the selectors: with pos 0, 1, 2, an MTF value of 2 selects
			// table 2 and leaves pos as 2, 0, 1.
			for (int s = 0; s < nSelectors; s++) {
				byte v = blockCodec.selectorsMtf[s];
				byte tmp = pos[v];
				while (v > 0) {
					pos[v] = pos[v - 1];
					v--;
				}
				pos[0] = tmp;
				blockCodec.selectors[s] = tmp;
			}
			for (int t = 0; t < nGroups; t++) {
				// Code lengths are delta coded from a 5-bit start: bits 10 add one, bits 11
				// subtract one, and a 0 ends the symbol, so start 5 followed by bits 1 0 1 0 0
				// gives 7.
				int curr = getBits(5, blockCodec);
				int sym = 0;
				while (sym < alphaSize) {
					while (true) {
						value = getBit(blockCodec);
						if (value == 0) {
							break;
						}
						value = getBit(blockCodec);
						if (value == 0) {
							curr++;
						} else {
							curr--;
						}
					}
					blockCodec.tableLengths[t][sym] = (byte) curr;
					sym++;
				}
			}
			for (int t = 0; t < nGroups; t++) {
				int minLength = 32;
				byte maxLength = 0;


				for (int sym = 0; sym < alphaSize; sym++) {
					if (blockCodec.tableLengths[t][sym] > maxLength) {
						maxLength = blockCodec.tableLengths[t][sym];
					}

					if (blockCodec.tableLengths[t][sym] < minLength) {
						minLength = blockCodec.tableLengths[t][sym];
					}
				}

				createDecodeTables(
						blockCodec.tableLimits[t],
						blockCodec.tableCodes[t],
						blockCodec.tablePerms[t],
						blockCodec.tableLengths[t],
						minLength,
						maxLength,
						alphaSize);

				blockCodec.tableMinLens[t] = minLength;
			}
			int eob = blockCodec.runCount * -1340828971 + 1;
			int selIdx = -1;
			int groupLeft = 0;
			// Rebuilds the move-to-front list in the last 256 slots of blockData as 16 groups of
			// 16, with byte k at 3840 + k and groupOffsets[a] marking the start of group a; the
			// space below leaves room to push new fronts.
			for (int k = 0; k <= 255; k++) {
				blockCodec.unzftab[k] = 0;
			}
			int mtfIdx = 4096 - 1;
			int a = 15;
			do {
				if (a < 0) {
					break;
				}
				int b = 15;
				do {
					if (b < 0) {
						break;
					}
					blockCodec.blockData[mtfIdx] = (byte) (a * BITMAP_ROWS + b);
					mtfIdx--;
					b--;
				} while (true);
				blockCodec.groupOffsets[a] = mtfIdx + 1;
				a--;
			} while (true);
			int nblock = 0;
			// groupLeft is still 0 here, so the first selected table is loaded before the first
			// symbol.
			if (groupLeft == 0) {
				selIdx++;
				groupLeft = GROUP_SIZE;
				byte sel2 = blockCodec.selectors[selIdx];
				minLen = blockCodec.tableMinLens[sel2];
				limitTable = blockCodec.tableLimits[sel2];
				permTable = blockCodec.tablePerms[sel2];
				baseTable = blockCodec.tableCodes[sel2];
			}
			groupLeft--;
			int len = minLen;
			int zvec;
			int bitIn;
			// Reads minLen bits, then appends one bit at a time until the code is within limit for
			// its length.
			for (zvec = getBits(len, blockCodec); zvec > limitTable[len]; zvec = zvec << 1 | bitIn) {
				len++;
				bitIn = getBit(blockCodec);
			}
			int nextSym = permTable[zvec - baseTable[len]];
			while (nextSym != eob) {
				if (nextSym == ZERO || nextSym == ONE) {
					// Run symbols give the count in bijective base 2: ZERO adds runPow and ONE
					// adds twice runPow, so ONE then ZERO gives 1 and then 3 from the -1 start,
					// and 4 after the final increment.
					int runLen = -1;
					int runPow = 1;
					do {
						if (nextSym == ZERO) {
							runLen += 1 * runPow;
						} else if (nextSym == ONE) {
							runLen += 2 * runPow;
						}
						runPow *= 2;
						if (groupLeft == 0) {
							selIdx++;
							groupLeft = GROUP_SIZE;
							byte sel3 = blockCodec.selectors[selIdx];
							minLen = blockCodec.tableMinLens[sel3];
							limitTable = blockCodec.tableLimits[sel3];
							permTable = blockCodec.tablePerms[sel3];
							baseTable = blockCodec.tableCodes[sel3];
						}
						groupLeft--;
						len = minLen;
						int bitIn1;
						for (zvec = getBits(len, blockCodec); zvec > limitTable[len]; zvec = zvec << 1 | bitIn1) {
							len++;
							bitIn1 = getBit(blockCodec);
						}
						nextSym = permTable[zvec - baseTable[len]];
					} while (nextSym == ZERO || nextSym == ONE);
					runLen++;
					// A run repeats the byte now at the front of the list, which stays in place.
					byteValue = blockCodec.seqToUnseq[blockCodec.blockData[blockCodec.groupOffsets[0]] & 0xff];
					blockCodec.unzftab[byteValue & 0xff] += runLen;
					while (runLen > 0) {
						Bzip2Buffers.ttBuffer[nblock] = byteValue & 0xff;
						nblock++;
						runLen--;
					}
				} else {
					int nn = nextSym - 1;
					// Within the first group the move to front is a plain shift, unrolled four
					// entries at a time.
					if (nn < BITMAP_ROWS) {
						int base0 = blockCodec.groupOffsets[0];
						value = blockCodec.blockData[base0 + nn];
						while (nn > 3) {
							int pp = base0 + nn;
							blockCodec.blockData[pp] = blockCodec.blockData[pp - 1];
							blockCodec.blockData[pp - 1] = blockCodec.blockData[pp - 2];
							blockCodec.blockData[pp - 2] = blockCodec.blockData[pp - 3];
							blockCodec.blockData[pp - 3] = blockCodec.blockData[pp - 4];
							nn -= 4;
						}
						while (nn > 0) {
							blockCodec.blockData[base0 + nn] = blockCodec.blockData[base0 + nn - 1];
							nn--;
						}
						blockCodec.blockData[base0] = value;
					} else {
						// For a farther position such as 20 (group 1, offset 4), the entry shifts
						// to the start of its group. Each group from there down to 1 then starts
						// one slot earlier and takes the last entry of the group before it, and
						// the value goes one slot before group 0.
						int group = nn / BITMAP_ROWS;
						int off = nn % BITMAP_ROWS;
						int slot = blockCodec.groupOffsets[group] + off;
						value = blockCodec.blockData[slot];
						while (slot > blockCodec.groupOffsets[group]) {
							blockCodec.blockData[slot] = blockCodec.blockData[slot - 1];
							slot--;
						}
						blockCodec.groupOffsets[group]++;
						while (group > 0) {
							blockCodec.groupOffsets[group]--;
							blockCodec.blockData[blockCodec.groupOffsets[group]] = blockCodec.blockData[blockCodec.groupOffsets[group - 1] + BITMAP_ROWS - 1];
							group--;
						}
						blockCodec.groupOffsets[0]--;
						blockCodec.blockData[blockCodec.groupOffsets[0]] = value;
						// Once the list reaches index 0, it is copied back to the end of blockData
						// so later moves have space again.
						if (blockCodec.groupOffsets[0] == 0) {
							mtfIdx = 4096 - 1;
							for (int gi = 15; gi >= 0; gi--) {
								for (int gj = 15; gj >= 0; gj--) {
									blockCodec.blockData[mtfIdx] = blockCodec.blockData[blockCodec.groupOffsets[gi] + gj];
									mtfIdx--;
								}
								blockCodec.groupOffsets[gi] = mtfIdx + 1;
							}
						}
					}
					// Each output symbol is counted per byte value for the inverse walk.
					blockCodec.unzftab[blockCodec.seqToUnseq[value & 0xff] & 0xff]++;
					Bzip2Buffers.ttBuffer[nblock] = blockCodec.seqToUnseq[value & 0xff] & 0xff;
					nblock++;
					if (groupLeft == 0) {
						selIdx++;
						groupLeft = GROUP_SIZE;
						byte sel4 = blockCodec.selectors[selIdx];
						minLen = blockCodec.tableMinLens[sel4];
						limitTable = blockCodec.tableLimits[sel4];
						permTable = blockCodec.tablePerms[sel4];
						baseTable = blockCodec.tableCodes[sel4];
					}
					groupLeft--;
					len = minLen;
					int bitIn2;
					for (zvec = getBits(len, blockCodec); zvec > limitTable[len]; zvec = zvec << 1 | bitIn2) {
						len++;
						bitIn2 = getBit(blockCodec);
					}
					nextSym = permTable[zvec - baseTable[len]];
				}
			}
			blockCodec.outputIndex = 0;
			blockCodec.lastByte = 0;
			blockCodec.cumulativeCounts[0] = 0;
			for (int i = 1; i <= 256; i++) {
				blockCodec.cumulativeCounts[i] = blockCodec.unzftab[i - 1];
			}
			// After the prefix sum, cumulativeCounts[c] is how many block bytes are less than c;
			// two a's and one b make the entry for b equal 2.
			for (int i = 1; i <= 256; i++) {
				blockCodec.cumulativeCounts[i] += blockCodec.cumulativeCounts[i - 1];
			}
			// Position k goes into the upper bits of the next free slot for its byte, chaining
			// ttBuffer for the inverse Burrows-Wheeler walk while each byte stays in the low 8
			// bits.
			for (int k = 0; k < nblock; k++) {
				byteValue = (byte) (Bzip2Buffers.ttBuffer[k] & 0xff);
				Bzip2Buffers.ttBuffer[blockCodec.cumulativeCounts[byteValue & 0xff]] |= k << 8;
				blockCodec.cumulativeCounts[byteValue & 0xff]++;
			}
			// The walk starts from the entry linked from the header's start index; its byte goes
			// into prev and count becomes 1.
			blockCodec.combinedCrc = (Bzip2Buffers.ttBuffer[blockCodec.blockCrcBits * 812716941] >> 8) * -276880523;
			blockCodec.nMTF = 0;
			blockCodec.combinedCrc = Bzip2Buffers.ttBuffer[blockCodec.combinedCrc * 1101812957] * -276880523;
			blockCodec.blockCrc = (byte) (blockCodec.combinedCrc * 1101812957 & 0xff) * 1177396211;
			blockCodec.combinedCrc = (blockCodec.combinedCrc * 1101812957 >> 8) * -276880523;
			blockCodec.nMTF -= 1007887127;
			// currentBlock holds nblock, so unRleOutput walks until count reaches nblock + 1.
			blockCodec.currentBlock = nblock * 2138710925;
			unRleOutput(blockCodec);
			// Another block is read only if this one was fully written; a full output array ends
			// decoding.
			if (blockCodec.nMTF * 1096923993 == blockCodec.currentBlock * 1046337349 + 1 && blockCodec.outputIndex * -2086604383 == 0)
				moreBlocks = true;
			else
				moreBlocks = false;
		}
	}
}

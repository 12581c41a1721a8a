/**
 * Reads one codebook from a BitReader and decodes symbols with it. readCodebook fills dimensions,
 * entryCount and codewordLengths from the stream. It then calls buildDecodeTree to turn those
 * lengths into prefix codewords, stored as a flat binary tree in decodeTree, and when a lookup
 * type is present it unpacks multiplicands into one float vector per entry in valueVectors.
 * decodeEntry walks decodeTree one input bit at a time to an entry index, and decodeVector maps
 * that index to its row of valueVectors, so both need a completed readCodebook first. readCodebook
 * also records how far it moved the reader, which seekToEnd later consumes to pass over the same
 * codebook without parsing it.
 */
public class VorbisCodebook {
    /**
     * Flat binary tree with slot 0 as the root. A non-negative slot is an inner node: its 1-child
     * is at the stored index and its 0-child is the next slot. A negative slot is a leaf holding
     * ~entryIndex.
     */
    int[] decodeTree;
    /**
     * One row per entry, each of length dimensions; assigned only when the lookup type read by
     * readCodebook is nonzero, otherwise left as it was.
     */
    float[][] valueVectors;
    /**
     * Raw unsigned values read with valueBits bits each; type 1 keeps floorNthRoot4(entryCount,
     * dimensions) of them, other types keep entryCount * dimensions.
     */
    int[] multiplicands;
    /**
     * Together with byteOffset it gives, as byteOffset * 8 + bitOffset, the bits consumed by the
     * last readCodebook; seekToEnd relies on that sum.
     */
    int bitOffset = 0;
    /**
     * Change in the reader's byte position over the last readCodebook; both offsets start at 0, so
     * before any readCodebook seekToEnd asks for zero bits.
     */
    int byteOffset = 0;
    /**
     * Length of each value vector, read as a 16-bit field; it is the n of the n-th root for lookup
     * type 1.
     */
    int dimensions;
    /**
     * Number of entries, read as a 24-bit field; sizes codewordLengths, the local codeword table
     * and valueVectors.
     */
    int entryCount;
    /**
     * Codeword length in bits per entry: 1 to 32 when read directly, or 0 for an entry that a
     * sparse codebook leaves out. buildDecodeTree skips 0-length entries, so they get no leaf.
     */
    int[] codewordLengths;

    // Largest integer whose n-th power does not exceed value.
    static int floorNthRoot(int value, int n) {
        // Starts one above the floating-point estimate so that rounding in Math.pow cannot leave
        // the guess below the true root, then steps down. Example: value 81, n 4 gives 3.0 and
        // guess 4; 4^4 = 256 > 81, so the guess drops to 3, and 3^4 = 81 <= 81 returns 3.
        int guess = (int) Math.pow(value, 1.0 / n) + 1;
        while (true) {
            int pow = guess;
            int expOfN = n;
            int value2 = 1;
            // Exponentiation by squaring: each set low bit of the remaining exponent multiplies
            // the current square into value2. For n 4 the loop squares 4 to 16 and then to 256,
            // and exits with expOfN at 1.
            for (; expOfN > 1; expOfN >>= 1) {
                if ((expOfN & 1) != 0) {
                    value2 *= pow;
                }
                pow *= pow;
            }
            int result;
            // expOfN ends at 1 for every positive n, so the last square is folded in here; it ends
            // below 1 only when n is below 1, where result stays 1.
            if (expOfN == 1) {
                result = value2 * pow;
            } else {
                result = value2;
            }
            // The guess only moves down by one each pass, so the first guess whose power fits is
            // the largest one that does.
            if (result <= value) {
                return guess;
            }
            guess--;
        }
    }

    /**
     * Returns the entry index of the next codeword in the stream, reading one bit per tree level.
     * Example with the tree [2, -1, 4, -2, -3] built for codes 0, 10 and 11: bits 1 and 1 go from
     * slot 0 to slot 2 to slot 4, whose value -3 gives entry 2, while a single 0 bit goes to slot
     * 1 and gives entry 0.
     */
    int decodeEntry(BitReader in) {
        int decodePos = 0;
        // The loop ends on the first negative slot, which is a leaf.
        while (this.decodeTree[decodePos] >= 0) {
            // A 1 bit follows the stored jump index; a 0 bit takes the adjacent slot, where
            // buildDecodeTree placed the 0-child.
            if (in.readBit() != 0) {
                decodePos = this.decodeTree[decodePos];
            } else {
                decodePos++;
            }
        }
        // Leaves store the bitwise complement of the entry index, so entry 0 becomes -1 and never
        // looks like an inner-node index.
        return ~this.decodeTree[decodePos];
    }

    /**
     * Advances the reader past a codebook laid out like the one last parsed, by the position
     * changes recorded at the end of readCodebook. Example: byteOffset 3 and bitOffset 2 ask for
     * 26 bits.
     */
    void seekToEnd(BitReader in) {
        in.readBits((this.byteOffset * 8) + this.bitOffset);
    }

    /**
     * Parses a codebook in stream order, so reordering any read shifts every later field. It
     * rebuilds decodeTree, and when the lookup type is nonzero it replaces multiplicands and
     * valueVectors. It throws IllegalStateException when a length run overruns the entry count, a
     * type 1 table has no dimensions, or the value count does not fit an int.
     */
    void readCodebook(BitReader in) {
        // Positions are taken before the first read so that the differences stored at the end
        // cover the whole codebook.
        int startingBit = in.getBitPosition();
        int startingByte = in.getBytePosition();
        // These first 24 bits are read and discarded without any check.
        in.readBits(24);
        this.dimensions = in.readBits(16);
        this.entryCount = in.readBits(24);
        // The lengths array is reused when its size already matches. Every branch below writes all
        // entryCount slots, so no stale length from an earlier codebook survives.
        if (this.codewordLengths == null || this.codewordLengths.length != this.entryCount) {
            this.codewordLengths = new int[this.entryCount];
        }
        // A set flag selects run-length coded lengths, where the length only grows from one entry
        // to the next.
        if (in.readBit() != 0) {
            int length = in.readBits(5) + 1;
            int symbolNumber = 0;
            while (symbolNumber < this.entryCount) {
                // Reads a run count in a width that in.ilog derives from the entries still
                // unassigned. Example: 5 entries, starting length 3, runs of 2 then 3: entries 0
                // and 1 get length 3 and entries 2 to 4 get length 4, after which symbolNumber
                // reaches 5 and the loop ends.
                int number = in.readBits(in.ilog(this.entryCount - symbolNumber));
                // A run longer than the entries left would write past the array, so it is
                // rejected.
                if (number > this.entryCount - symbolNumber) {
                    throw new IllegalStateException("Codebook entry lengths exceed entry count");
                }
                for (int i = 0; i < number; i++) {
                    int entryIndex = symbolNumber;
                    symbolNumber++;
                    this.codewordLengths[entryIndex] = length;
                }
                // Each run, even one of count 0, moves on to the next longer length.
                length++;
            }
        } else {
            // Sparse codebooks spend one presence bit per entry before its length; a clear bit
            // marks an entry with no codeword.
            boolean isSparse = in.readBit() != 0;
            for (int currentEntry = 0; currentEntry < this.entryCount; currentEntry++) {
                if (!isSparse) {
                    // Length fields store length minus one, so 5 bits give lengths 1 to 32.
                    this.codewordLengths[currentEntry] = in.readBits(5) + 1;
                } else if (in.readBit() != 0) {
                    this.codewordLengths[currentEntry] = in.readBits(5) + 1;
                } else {
                    this.codewordLengths[currentEntry] = 0;
                }
            }
        }
        // The tree is built here, once all lengths are known and before any lookup data is read.
        buildDecodeTree();
        int lookupTableType = in.readBits(4);
        if (lookupTableType > 0) {
            // Minimum and step come as packed 32-bit values that in.unpackFloat turns into floats.
            float minimumValue = in.unpackFloat(in.readBits(32));
            float deltaValue = in.unpackFloat(in.readBits(32));
            // Each multiplicand is 1 to 16 bits wide.
            int valueBits = in.readBits(4) + 1;
            boolean isSequence = in.readBit() != 0;
            // Type 1 takes an n-th root of the entry count with n = dimensions, so a zero
            // dimension is refused while there are entries.
            if (lookupTableType == 1 && this.dimensions == 0 && this.entryCount > 0) {
                throw new IllegalStateException("Codebook dimensions must be positive");
            }
            // Computed in long so that, for example, 2^24 - 1 entries times 65535 dimensions
            // cannot wrap around before the limit check.
            long valueCount = (long) this.entryCount * this.dimensions;
            if (valueCount > Integer.MAX_VALUE) {
                throw new IllegalStateException("Codebook value count too large");
            }
            // Type 1 stores one shared set of m values with m^dimensions <= entryCount; other
            // types store one value per vector element. Example: 81 entries and 4 dimensions give
            // 3 multiplicands for type 1 and 324 otherwise.
            int multiplicandsNumber = lookupTableType == 1 ? floorNthRoot4(this.entryCount, this.dimensions) : (int) valueCount;
            this.multiplicands = new int[multiplicandsNumber];
            for (int valueNumber = 0; valueNumber < multiplicandsNumber; valueNumber++) {
                this.multiplicands[valueNumber] = in.readBits(valueBits);
            }
            // Allocated fresh for each codebook that has a lookup table, so no row from an earlier
            // codebook is kept.
            this.valueVectors = new float[this.entryCount][this.dimensions];
            if (lookupTableType == 1) {
                for (int lineNumber = 0; lineNumber < this.entryCount; lineNumber++) {
                    float last = 0.0f;
                    // indexDivisor is multiplicandsNumber raised to the current dimension, so each
                    // dimension reads the next base-m digit of the entry number, lowest digit
                    // first.
                    long indexDivisor = 1;
                    for (int vectorValue = 0; vectorValue < this.dimensions; vectorValue++) {
                        // Example with m 3 and entry 7 over 4 dimensions: digits 7 % 3 = 1, then 7
                        // / 3 % 3 = 2, then 0 and 0, picking multiplicands 1, 2, 0 and 0.
                        int multiplicandOffset = (int) ((lineNumber / indexDivisor) % multiplicandsNumber);
                        // Example: minimum 0, delta 0.5 and multiplicands 2 then 4 give 1.0 and
                        // 2.0, or 1.0 and 3.0 when isSequence carries last forward.
                        float value = (this.multiplicands[multiplicandOffset] * deltaValue) + minimumValue + last;
                        this.valueVectors[lineNumber][vectorValue] = value;
                        // With isSequence each element adds onto the previous element of the same
                        // vector; last restarts at 0 for every entry.
                        if (isSequence) {
                            last = value;
                        }
                        // The divisor stops growing once it exceeds the entry number, since every
                        // later digit is 0 anyway; this keeps the long from growing over many
                        // dimensions.
                        if (indexDivisor <= lineNumber) {
                            indexDivisor *= multiplicandsNumber;
                        }
                    }
                }
            } else {
                for (int lineNumber2 = 0; lineNumber2 < this.entryCount; lineNumber2++) {
                    // Other types hold one row of dimensions values per entry, so entry e starts
                    // at e * dimensions; with 3 dimensions, entry 2 uses multiplicands 6, 7 and 8.
                    int offset = this.dimensions * lineNumber2;
                    float last2 = 0.0f;
                    for (int vectorValue2 = 0; vectorValue2 < this.dimensions; vectorValue2++) {
                        float value2 = (this.multiplicands[offset] * deltaValue) + minimumValue + last2;
                        this.valueVectors[lineNumber2][vectorValue2] = value2;
                        if (isSequence) {
                            last2 = value2;
                        }
                        offset++;
                    }
                }
            }
        }
        // Stores how far this call moved the reader; seekToEnd reads that many bits to pass over a
        // codebook of the same layout.
        this.bitOffset = in.getBitPosition() - startingBit;
        this.byteOffset = in.getBytePosition() - startingByte;
    }

    // Assigns canonical codewords from the codeword lengths and builds the decode tree from them.
    void buildDecodeTree() {
        // Left-aligned codeword per entry, first bit in bit 31; entries of length 0 keep 0 here
        // and are not used.
        int[] codewords = new int[this.entryCount];
        // currentLengths[len] holds the next free codeword of length len, left-aligned in 32 bits.
        // Slot 0 is never written and stays 0, and it serves as the fallback once both length-1
        // codes are taken.
        int[] currentLengths = new int[33];
        for (int currentEntry = 0; currentEntry < this.entryCount; currentEntry++) {
            int currentLength = this.codewordLengths[currentEntry];
            if (currentLength != 0) {
                // mask is the last bit of a codeword of this length: the sign bit for length 1,
                // bit 0 for length 32.
                int mask = 1 << (32 - currentLength);
                int codeword = currentLengths[currentLength];
                codewords[currentEntry] = codeword;
                int nextCodeword;
                // A clear last bit means the sibling ending in 1 is still free and becomes the
                // next code of this length. Example for lengths 1, 2, 2: entry 0 takes 0 and
                // leaves 1 for length 1; entry 1 takes 10 and leaves 11.
                if ((codeword & mask) == 0) {
                    nextCodeword = codeword | mask;
                    // A shorter length whose next free code equals this codeword would now be a
                    // prefix of it. That code moves to its sibling, or, if it is already the
                    // sibling, to the next free code one length shorter. In the example, taking 10
                    // moves length 1's next code from 1 to the value of length 0.
                    for (int substitute = currentLength - 1; substitute >= 1; substitute--) {
                        int shorter = currentLengths[substitute];
                        if (shorter != codeword) {
                            break;
                        }
                        int mask2 = 1 << (32 - substitute);
                        if ((shorter & mask2) != 0) {
                            currentLengths[substitute] = currentLengths[substitute - 1];
                            break;
                        }
                        currentLengths[substitute] = shorter | mask2;
                    }
                } else {
                    // Both codes with this last bit are now used, so the next free code is the
                    // parent length's next free code. In the example, entry 2 takes 11 and length
                    // 2's next code becomes length 1's value.
                    nextCodeword = currentLengths[currentLength - 1];
                }
                currentLengths[currentLength] = nextCodeword;
                // Longer lengths whose next free code began with this codeword would extend it, so
                // they move to the same replacement.
                for (int i = currentLength + 1; i <= 32; i++) {
                    if (currentLengths[i] == codeword) {
                        currentLengths[i] = nextCodeword;
                    }
                }
            }
        }
        // The tree starts at 8 slots and doubles as needed; slot 0 is the root.
        this.decodeTree = new int[8];
        // currentTreeEntry is one past the highest slot filled so far, and it becomes the 1-child
        // index of any node that lacks one.
        int currentTreeEntry = 0;
        for (int currentEntry2 = 0; currentEntry2 < this.entryCount; currentEntry2++) {
            int currentLength2 = this.codewordLengths[currentEntry2];
            if (currentLength2 != 0) {
                int codeword2 = codewords[currentEntry2];
                // Walks the codeword from its top bit down, one tree level per bit.
                int tempFieldBit = Integer.MIN_VALUE;
                int tempField = 0;
                for (int codewordBit = 0; codewordBit < currentLength2; codewordBit++) {
                    if ((codeword2 & tempFieldBit) != 0) {
                        // 0 can mark a missing 1-child because slot 0 is the root and never
                        // anyone's child. Example for codes 0, 10, 11: entry 1's first bit sets
                        // slot 0 to 2, and entry 2's second bit sets slot 2 to 4, giving [2, -1,
                        // 4, -2, -3].
                        if (this.decodeTree[tempField] == 0) {
                            this.decodeTree[tempField] = currentTreeEntry;
                        }
                        tempField = this.decodeTree[tempField];
                    } else {
                        // The 0-child is the slot right after its parent.
                        tempField++;
                    }
                    // A step moves at most one past the highest slot in use, so a single doubling
                    // always makes room before the next access.
                    if (tempField >= this.decodeTree.length) {
                        int[] temp = new int[this.decodeTree.length * 2];
                        for (int j = 0; j < this.decodeTree.length; j++) {
                            temp[j] = this.decodeTree[j];
                        }
                        this.decodeTree = temp;
                    }
                    tempFieldBit >>>= 1;
                }
                // The slot reached after the last bit becomes the leaf holding the complemented
                // entry index.
                this.decodeTree[tempField] = ~currentEntry2;
                // Moving the high mark past this leaf makes the next 1-child allocated land beyond
                // every slot written so far.
                if (tempField >= currentTreeEntry) {
                    currentTreeEntry = tempField + 1;
                }
            }
        }
    }

    /**
     * Returns the row array itself from valueVectors, not a copy, so changes made by the caller
     * alter the codebook. It needs a readCodebook that read a nonzero lookup type.
     */
    float[] decodeVector(BitReader in) {
        return this.valueVectors[decodeEntry(in)];
    }

    /**
     * Returns the largest int whose n-th power is at most value, by the same guess-and-step-down
     * search. Example: value 30, n 3 gives an estimate that floors to 3 and a guess of 4; 4^3 = 64
     * > 30, then 3^3 = 27 <= 30 returns 3.
     */
    static int floorNthRoot2(int value, int n) {
        int guess = (int) Math.pow(value, 1.0 / n) + 1;
        while (true) {
            int pow = guess;
            int expOfN = n;
            int value2 = 1;
            // For n 3 the loop runs once: the low bit multiplies value2 by the guess, pow becomes
            // the guess squared and expOfN drops to 1, so result is the guess cubed.
            for (; expOfN > 1; expOfN >>= 1) {
                if ((expOfN & 1) != 0) {
                    value2 *= pow;
                }
                pow *= pow;
            }
            int result;
            if (expOfN == 1) {
                result = value2 * pow;
            } else {
                result = value2;
            }
            if (result <= value) {
                return guess;
            }
            guess--;
        }
    }

    /**
     * Rebuilds codewords and decodeTree from codewordLengths with the steps traced in
     * buildDecodeTree, replacing any earlier tree. Example: lengths 2, 2, 1 give entries the codes
     * 00, 01 and 1.
     */
    void buildDecodeTree2() {
        int[] codewords = new int[this.entryCount];
        int[] currentLengths = new int[33];
        for (int currentEntry = 0; currentEntry < this.entryCount; currentEntry++) {
            int currentLength = this.codewordLengths[currentEntry];
            if (currentLength != 0) {
                int mask = 1 << (32 - currentLength);
                int codeword = currentLengths[currentLength];
                codewords[currentEntry] = codeword;
                int nextCodeword;
                if ((codeword & mask) == 0) {
                    nextCodeword = codeword | mask;
                    // In the 2, 2, 1 example, taking 00 finds length 1's next code equal to 0 and
                    // moves it to 1, which the later length-1 entry then takes.
                    for (int substitute = currentLength - 1; substitute >= 1; substitute--) {
                        int shorter = currentLengths[substitute];
                        if (shorter != codeword) {
                            break;
                        }
                        int mask2 = 1 << (32 - substitute);
                        if ((shorter & mask2) != 0) {
                            currentLengths[substitute] = currentLengths[substitute - 1];
                            break;
                        }
                        currentLengths[substitute] = shorter | mask2;
                    }
                } else {
                    nextCodeword = currentLengths[currentLength - 1];
                }
                currentLengths[currentLength] = nextCodeword;
                for (int i = currentLength + 1; i <= 32; i++) {
                    if (currentLengths[i] == codeword) {
                        currentLengths[i] = nextCodeword;
                    }
                }
            }
        }
        this.decodeTree = new int[8];
        int currentTreeEntry = 0;
        for (int currentEntry2 = 0; currentEntry2 < this.entryCount; currentEntry2++) {
            int currentLength2 = this.codewordLengths[currentEntry2];
            if (currentLength2 != 0) {
                int codeword2 = codewords[currentEntry2];
                int tempFieldBit = Integer.MIN_VALUE;
                int tempField = 0;
                for (int codewordBit = 0; codewordBit < currentLength2; codewordBit++) {
                    // For codes 00, 01 and 1 this gives [4, 3, -1, -2, -3]: slot 1 gets 1-child 3
                    // for entry 1, and the root gets 1-child 4 for entry 2.
                    if ((codeword2 & tempFieldBit) != 0) {
                        if (this.decodeTree[tempField] == 0) {
                            this.decodeTree[tempField] = currentTreeEntry;
                        }
                        tempField = this.decodeTree[tempField];
                    } else {
                        tempField++;
                    }
                    if (tempField >= this.decodeTree.length) {
                        int[] temp = new int[this.decodeTree.length * 2];
                        for (int j = 0; j < this.decodeTree.length; j++) {
                            temp[j] = this.decodeTree[j];
                        }
                        this.decodeTree = temp;
                    }
                    tempFieldBit >>>= 1;
                }
                this.decodeTree[tempField] = ~currentEntry2;
                if (tempField >= currentTreeEntry) {
                    currentTreeEntry = tempField + 1;
                }
            }
        }
    }

    /**
     * Largest int whose n-th power does not exceed value. With n 1 the squaring loop is skipped
     * and expOfN stays 1, so the starting guess value + 1 steps down once to value.
     */
    static int floorNthRoot3(int value, int n) {
        int guess = (int) Math.pow(value, 1.0 / n) + 1;
        while (true) {
            int pow = guess;
            int expOfN = n;
            int value2 = 1;
            for (; expOfN > 1; expOfN >>= 1) {
                if ((expOfN & 1) != 0) {
                    value2 *= pow;
                }
                pow *= pow;
            }
            int result;
            if (expOfN == 1) {
                result = value2 * pow;
            } else {
                result = value2;
            }
            if (result <= value) {
                return guess;
            }
            guess--;
        }
    }

    /**
     * Creates an empty codebook; all fields keep their defaults until readCodebook fills them.
     */
    VorbisCodebook() {
    }

    /**
     * Derives codewords from codewordLengths and writes decodeTree. Entries of length 0 keep
     * codeword 0 in the local table but get no leaf, so decodeEntry never returns them.
     */
    void buildDecodeTree3() {
        int[] codewords = new int[this.entryCount];
        // 33 slots cover lengths 0 to 32, which spans the 1 to 32 range that a 5-bit length field
        // plus one yields.
        int[] currentLengths = new int[33];
        for (int currentEntry = 0; currentEntry < this.entryCount; currentEntry++) {
            int currentLength = this.codewordLengths[currentEntry];
            if (currentLength != 0) {
                int mask = 1 << (32 - currentLength);
                int codeword = currentLengths[currentLength];
                codewords[currentEntry] = codeword;
                int nextCodeword;
                if ((codeword & mask) == 0) {
                    nextCodeword = codeword | mask;
                    for (int substitute = currentLength - 1; substitute >= 1; substitute--) {
                        int shorter = currentLengths[substitute];
                        if (shorter != codeword) {
                            break;
                        }
                        int mask2 = 1 << (32 - substitute);
                        if ((shorter & mask2) != 0) {
                            currentLengths[substitute] = currentLengths[substitute - 1];
                            break;
                        }
                        currentLengths[substitute] = shorter | mask2;
                    }
                } else {
                    nextCodeword = currentLengths[currentLength - 1];
                }
                currentLengths[currentLength] = nextCodeword;
                for (int i = currentLength + 1; i <= 32; i++) {
                    if (currentLengths[i] == codeword) {
                        currentLengths[i] = nextCodeword;
                    }
                }
            }
        }
        this.decodeTree = new int[8];
        int currentTreeEntry = 0;
        for (int currentEntry2 = 0; currentEntry2 < this.entryCount; currentEntry2++) {
            int currentLength2 = this.codewordLengths[currentEntry2];
            if (currentLength2 != 0) {
                int codeword2 = codewords[currentEntry2];
                int tempFieldBit = Integer.MIN_VALUE;
                int tempField = 0;
                for (int codewordBit = 0; codewordBit < currentLength2; codewordBit++) {
                    if ((codeword2 & tempFieldBit) != 0) {
                        if (this.decodeTree[tempField] == 0) {
                            this.decodeTree[tempField] = currentTreeEntry;
                        }
                        tempField = this.decodeTree[tempField];
                    } else {
                        tempField++;
                    }
                    if (tempField >= this.decodeTree.length) {
                        int[] temp = new int[this.decodeTree.length * 2];
                        for (int j = 0; j < this.decodeTree.length; j++) {
                            temp[j] = this.decodeTree[j];
                        }
                        this.decodeTree = temp;
                    }
                    tempFieldBit >>>= 1;
                }
                this.decodeTree[tempField] = ~currentEntry2;
                if (tempField >= currentTreeEntry) {
                    currentTreeEntry = tempField + 1;
                }
            }
        }
    }

    /**
     * Recomputes decodeTree from codewordLengths. With a single entry of length 1, the root keeps
     * 0 and slot 1 holds -1, so a 0 bit decodes entry 0.
     */
    void buildDecodeTree4() {
        int[] codewords = new int[this.entryCount];
        int[] currentLengths = new int[33];
        for (int currentEntry = 0; currentEntry < this.entryCount; currentEntry++) {
            int currentLength = this.codewordLengths[currentEntry];
            if (currentLength != 0) {
                int mask = 1 << (32 - currentLength);
                int codeword = currentLengths[currentLength];
                codewords[currentEntry] = codeword;
                int nextCodeword;
                if ((codeword & mask) == 0) {
                    nextCodeword = codeword | mask;
                    for (int substitute = currentLength - 1; substitute >= 1; substitute--) {
                        int shorter = currentLengths[substitute];
                        if (shorter != codeword) {
                            break;
                        }
                        int mask2 = 1 << (32 - substitute);
                        if ((shorter & mask2) != 0) {
                            currentLengths[substitute] = currentLengths[substitute - 1];
                            break;
                        }
                        currentLengths[substitute] = shorter | mask2;
                    }
                } else {
                    nextCodeword = currentLengths[currentLength - 1];
                }
                currentLengths[currentLength] = nextCodeword;
                // Example: after a length-1 entry takes 0, every longer length whose next code was
                // 0 moves to 1, since any code beginning with 0 would now clash.
                for (int i = currentLength + 1; i <= 32; i++) {
                    if (currentLengths[i] == codeword) {
                        currentLengths[i] = nextCodeword;
                    }
                }
            }
        }
        this.decodeTree = new int[8];
        int currentTreeEntry = 0;
        for (int currentEntry2 = 0; currentEntry2 < this.entryCount; currentEntry2++) {
            int currentLength2 = this.codewordLengths[currentEntry2];
            if (currentLength2 != 0) {
                int codeword2 = codewords[currentEntry2];
                int tempFieldBit = Integer.MIN_VALUE;
                int tempField = 0;
                for (int codewordBit = 0; codewordBit < currentLength2; codewordBit++) {
                    if ((codeword2 & tempFieldBit) != 0) {
                        if (this.decodeTree[tempField] == 0) {
                            this.decodeTree[tempField] = currentTreeEntry;
                        }
                        tempField = this.decodeTree[tempField];
                    } else {
                        tempField++;
                    }
                    if (tempField >= this.decodeTree.length) {
                        int[] temp = new int[this.decodeTree.length * 2];
                        for (int j = 0; j < this.decodeTree.length; j++) {
                            temp[j] = this.decodeTree[j];
                        }
                        this.decodeTree = temp;
                    }
                    tempFieldBit >>>= 1;
                }
                this.decodeTree[tempField] = ~currentEntry2;
                if (tempField >= currentTreeEntry) {
                    currentTreeEntry = tempField + 1;
                }
            }
        }
    }

    /**
     * Builds the left-aligned codewords and the tree from codewordLengths; lengths 3, 3, 2, 1 give
     * the codes 000, 001, 01 and 1.
     */
    void buildDecodeTree5() {
        int[] codewords = new int[this.entryCount];
        int[] currentLengths = new int[33];
        for (int currentEntry = 0; currentEntry < this.entryCount; currentEntry++) {
            int currentLength = this.codewordLengths[currentEntry];
            if (currentLength != 0) {
                int mask = 1 << (32 - currentLength);
                int codeword = currentLengths[currentLength];
                codewords[currentEntry] = codeword;
                int nextCodeword;
                if ((codeword & mask) == 0) {
                    nextCodeword = codeword | mask;
                    // In that example, taking 000 walks down through lengths 2 and 1, which both
                    // still offered 0, and moves them to 01 and 1.
                    for (int substitute = currentLength - 1; substitute >= 1; substitute--) {
                        int shorter = currentLengths[substitute];
                        if (shorter != codeword) {
                            break;
                        }
                        int mask2 = 1 << (32 - substitute);
                        if ((shorter & mask2) != 0) {
                            currentLengths[substitute] = currentLengths[substitute - 1];
                            break;
                        }
                        currentLengths[substitute] = shorter | mask2;
                    }
                } else {
                    nextCodeword = currentLengths[currentLength - 1];
                }
                currentLengths[currentLength] = nextCodeword;
                for (int i = currentLength + 1; i <= 32; i++) {
                    if (currentLengths[i] == codeword) {
                        currentLengths[i] = nextCodeword;
                    }
                }
            }
        }
        this.decodeTree = new int[8];
        int currentTreeEntry = 0;
        for (int currentEntry2 = 0; currentEntry2 < this.entryCount; currentEntry2++) {
            int currentLength2 = this.codewordLengths[currentEntry2];
            if (currentLength2 != 0) {
                int codeword2 = codewords[currentEntry2];
                int tempFieldBit = Integer.MIN_VALUE;
                int tempField = 0;
                for (int codewordBit = 0; codewordBit < currentLength2; codewordBit++) {
                    if ((codeword2 & tempFieldBit) != 0) {
                        if (this.decodeTree[tempField] == 0) {
                            this.decodeTree[tempField] = currentTreeEntry;
                        }
                        tempField = this.decodeTree[tempField];
                    } else {
                        tempField++;
                    }
                    if (tempField >= this.decodeTree.length) {
                        int[] temp = new int[this.decodeTree.length * 2];
                        for (int j = 0; j < this.decodeTree.length; j++) {
                            temp[j] = this.decodeTree[j];
                        }
                        this.decodeTree = temp;
                    }
                    tempFieldBit >>>= 1;
                }
                // The leaf for entry e holds ~e, which equals -e - 1.
                this.decodeTree[tempField] = ~currentEntry2;
                if (tempField >= currentTreeEntry) {
                    currentTreeEntry = tempField + 1;
                }
            }
        }
    }

    /**
     * Recomputes codewords and decodeTree from the current codewordLengths. It reads entryCount
     * and codewordLengths, so both must be set first, and it leaves the lengths unchanged.
     */
    void buildDecodeTree6() {
        int[] codewords = new int[this.entryCount];
        int[] currentLengths = new int[33];
        for (int currentEntry = 0; currentEntry < this.entryCount; currentEntry++) {
            int currentLength = this.codewordLengths[currentEntry];
            if (currentLength != 0) {
                int mask = 1 << (32 - currentLength);
                int codeword = currentLengths[currentLength];
                codewords[currentEntry] = codeword;
                int nextCodeword;
                if ((codeword & mask) == 0) {
                    nextCodeword = codeword | mask;
                    for (int substitute = currentLength - 1; substitute >= 1; substitute--) {
                        int shorter = currentLengths[substitute];
                        if (shorter != codeword) {
                            break;
                        }
                        int mask2 = 1 << (32 - substitute);
                        if ((shorter & mask2) != 0) {
                            currentLengths[substitute] = currentLengths[substitute - 1];
                            break;
                        }
                        currentLengths[substitute] = shorter | mask2;
                    }
                } else {
                    nextCodeword = currentLengths[currentLength - 1];
                }
                currentLengths[currentLength] = nextCodeword;
                for (int i = currentLength + 1; i <= 32; i++) {
                    if (currentLengths[i] == codeword) {
                        currentLengths[i] = nextCodeword;
                    }
                }
            }
        }
        // Any earlier tree is dropped. The fresh array is zero-filled, which the missing-1-child
        // test below relies on.
        this.decodeTree = new int[8];
        int currentTreeEntry = 0;
        for (int currentEntry2 = 0; currentEntry2 < this.entryCount; currentEntry2++) {
            int currentLength2 = this.codewordLengths[currentEntry2];
            if (currentLength2 != 0) {
                int codeword2 = codewords[currentEntry2];
                int tempFieldBit = Integer.MIN_VALUE;
                int tempField = 0;
                for (int codewordBit = 0; codewordBit < currentLength2; codewordBit++) {
                    if ((codeword2 & tempFieldBit) != 0) {
                        if (this.decodeTree[tempField] == 0) {
                            this.decodeTree[tempField] = currentTreeEntry;
                        }
                        tempField = this.decodeTree[tempField];
                    } else {
                        tempField++;
                    }
                    if (tempField >= this.decodeTree.length) {
                        int[] temp = new int[this.decodeTree.length * 2];
                        for (int j = 0; j < this.decodeTree.length; j++) {
                            temp[j] = this.decodeTree[j];
                        }
                        this.decodeTree = temp;
                    }
                    tempFieldBit >>>= 1;
                }
                this.decodeTree[tempField] = ~currentEntry2;
                if (tempField >= currentTreeEntry) {
                    currentTreeEntry = tempField + 1;
                }
            }
        }
    }

    /**
     * Called by readCodebook to count type 1 multiplicands. Example: 100 entries and 2 dimensions
     * give an estimate of 10 and a guess of 11; 121 > 100, then 10 gives 100, so there are 10
     * values per dimension.
     */
    static int floorNthRoot4(int value, int n) {
        int guess = (int) Math.pow(value, 1.0 / n) + 1;
        while (true) {
            int pow = guess;
            int expOfN = n;
            int value2 = 1;
            for (; expOfN > 1; expOfN >>= 1) {
                if ((expOfN & 1) != 0) {
                    value2 *= pow;
                }
                pow *= pow;
            }
            int result;
            if (expOfN == 1) {
                result = value2 * pow;
            } else {
                result = value2;
            }
            // The returned m satisfies m^n <= value, and any larger guess tried on the way down
            // was rejected.
            if (result <= value) {
                return guess;
            }
            guess--;
        }
    }

    /**
     * Turns codewordLengths into left-aligned codewords and then into decodeTree. A code of length
     * L fills the top L bits, so the length-3 code 101 is held as 0xA0000000.
     */
    void buildDecodeTree7() {
        int[] codewords = new int[this.entryCount];
        int[] currentLengths = new int[33];
        for (int currentEntry = 0; currentEntry < this.entryCount; currentEntry++) {
            int currentLength = this.codewordLengths[currentEntry];
            if (currentLength != 0) {
                int mask = 1 << (32 - currentLength);
                int codeword = currentLengths[currentLength];
                codewords[currentEntry] = codeword;
                int nextCodeword;
                if ((codeword & mask) == 0) {
                    nextCodeword = codeword | mask;
                    for (int substitute = currentLength - 1; substitute >= 1; substitute--) {
                        int shorter = currentLengths[substitute];
                        if (shorter != codeword) {
                            break;
                        }
                        int mask2 = 1 << (32 - substitute);
                        if ((shorter & mask2) != 0) {
                            currentLengths[substitute] = currentLengths[substitute - 1];
                            break;
                        }
                        currentLengths[substitute] = shorter | mask2;
                    }
                } else {
                    nextCodeword = currentLengths[currentLength - 1];
                }
                currentLengths[currentLength] = nextCodeword;
                for (int i = currentLength + 1; i <= 32; i++) {
                    if (currentLengths[i] == codeword) {
                        currentLengths[i] = nextCodeword;
                    }
                }
            }
        }
        this.decodeTree = new int[8];
        int currentTreeEntry = 0;
        for (int currentEntry2 = 0; currentEntry2 < this.entryCount; currentEntry2++) {
            int currentLength2 = this.codewordLengths[currentEntry2];
            if (currentLength2 != 0) {
                int codeword2 = codewords[currentEntry2];
                int tempFieldBit = Integer.MIN_VALUE;
                int tempField = 0;
                // Bits are taken from bit 31 downward because codewords are stored left-aligned.
                for (int codewordBit = 0; codewordBit < currentLength2; codewordBit++) {
                    if ((codeword2 & tempFieldBit) != 0) {
                        if (this.decodeTree[tempField] == 0) {
                            this.decodeTree[tempField] = currentTreeEntry;
                        }
                        tempField = this.decodeTree[tempField];
                    } else {
                        tempField++;
                    }
                    if (tempField >= this.decodeTree.length) {
                        int[] temp = new int[this.decodeTree.length * 2];
                        for (int j = 0; j < this.decodeTree.length; j++) {
                            temp[j] = this.decodeTree[j];
                        }
                        this.decodeTree = temp;
                    }
                    tempFieldBit >>>= 1;
                }
                this.decodeTree[tempField] = ~currentEntry2;
                if (tempField >= currentTreeEntry) {
                    currentTreeEntry = tempField + 1;
                }
            }
        }
    }

    /**
     * Builds codewords and decodeTree from codewordLengths. Entries are handled in index order,
     * and each takes the next free code of its length at that moment, so the codes depend on entry
     * order as well as on the lengths.
     */
    void buildDecodeTree8() {
        int[] codewords = new int[this.entryCount];
        int[] currentLengths = new int[33];
        for (int currentEntry = 0; currentEntry < this.entryCount; currentEntry++) {
            int currentLength = this.codewordLengths[currentEntry];
            if (currentLength != 0) {
                int mask = 1 << (32 - currentLength);
                int codeword = currentLengths[currentLength];
                codewords[currentEntry] = codeword;
                int nextCodeword;
                if ((codeword & mask) == 0) {
                    nextCodeword = codeword | mask;
                    for (int substitute = currentLength - 1; substitute >= 1; substitute--) {
                        int shorter = currentLengths[substitute];
                        if (shorter != codeword) {
                            break;
                        }
                        int mask2 = 1 << (32 - substitute);
                        if ((shorter & mask2) != 0) {
                            currentLengths[substitute] = currentLengths[substitute - 1];
                            break;
                        }
                        currentLengths[substitute] = shorter | mask2;
                    }
                } else {
                    nextCodeword = currentLengths[currentLength - 1];
                }
                currentLengths[currentLength] = nextCodeword;
                for (int i = currentLength + 1; i <= 32; i++) {
                    if (currentLengths[i] == codeword) {
                        currentLengths[i] = nextCodeword;
                    }
                }
            }
        }
        this.decodeTree = new int[8];
        int currentTreeEntry = 0;
        for (int currentEntry2 = 0; currentEntry2 < this.entryCount; currentEntry2++) {
            int currentLength2 = this.codewordLengths[currentEntry2];
            if (currentLength2 != 0) {
                int codeword2 = codewords[currentEntry2];
                int tempFieldBit = Integer.MIN_VALUE;
                int tempField = 0;
                for (int codewordBit = 0; codewordBit < currentLength2; codewordBit++) {
                    if ((codeword2 & tempFieldBit) != 0) {
                        if (this.decodeTree[tempField] == 0) {
                            this.decodeTree[tempField] = currentTreeEntry;
                        }
                        tempField = this.decodeTree[tempField];
                    } else {
                        tempField++;
                    }
                    if (tempField >= this.decodeTree.length) {
                        int[] temp = new int[this.decodeTree.length * 2];
                        for (int j = 0; j < this.decodeTree.length; j++) {
                            temp[j] = this.decodeTree[j];
                        }
                        this.decodeTree = temp;
                    }
                    tempFieldBit >>>= 1;
                }
                // The leaf is written after the last step, into the slot that step reached.
                this.decodeTree[tempField] = ~currentEntry2;
                if (tempField >= currentTreeEntry) {
                    currentTreeEntry = tempField + 1;
                }
            }
        }
    }
}

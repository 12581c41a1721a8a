/**
 * Reads one bit-packed configuration block from a BitReader into instance fields: a class count,
 * an optional list of X/Y pairs, per-channel 4-bit values, and per-class dimension and masterbook
 * bytes. Pair fields are as wide as the bits needed for the channel count minus one, so the layout
 * depends on the reader's channel count. readFloor1Header, readFloor1Config, readFloor1Data and
 * readFloor1Params have identical bodies, so any of them reads the same layout and overwrites the
 * same fields. Arrays are reused and zeroed when their length matches the new count, and
 * reallocated otherwise.
 */
public class Floor1Parser {
    int pairCount;
    int[] pairX;
    int[] pairY;
    BitReader reader;

    // Number of bits needed to represent the value
    int bitCountA(int value) {
        int bits = 0;
        // Shifts right until the value reaches zero. For example, 5 (binary 101) becomes 2, then
        // 1, then 0, which gives 3 bits. Zero or a negative value skips the loop and returns 0.
        for (; value > 0; value >>= 1) {
            bits++;
        }
        return bits;
    }

    // Number of bits needed to represent the value
    int bitCountB(int value) {
        int bits = 0;
        for (; value > 0; value >>= 1) {
            bits++;
        }
        return bits;
    }

    // Number of bits needed to represent the value
    int bitCountC(int value) {
        int bits = 0;
        for (; value > 0; value >>= 1) {
            bits++;
        }
        return bits;
    }

    void clearArray(int[] array) {
        // A null array is ignored, so callers can pass fields that were never allocated.
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length; ++i) {
            array[i] = 0;
        }
    }

    /**
     * Set only when more than one class is read. With a single class the field keeps whatever an
     * earlier read left in it, or stays null.
     */
    int[] subclassBooks = null;
    int classCount;
    int[] classDimensions;
    int[] classMasterbooks;

    /**
     * The reader is kept in a field, so later reads through this.reader continue from where this
     * method stopped.
     */
    void readFloor1Header(BitReader reader) {
        this.reader = reader;

        // The channel count sets both the width of each pair field and the length of
        // subclassBooks.
        int audioChannels = this.reader.getChannelCountChecked();

        // Sixteen bits are read and discarded; they must still be consumed to keep every later
        // field aligned.
        this.reader.readBits(16);

        boolean hasClasses = this.reader.readBit() != 0;
        if (hasClasses) {
            // A 4-bit field plus one gives 1 to 16 classes. When the flag bit is clear, there is
            // one class and nothing more is read for the count.
            classCount = this.reader.readBits(4) + 1;
        } else {
            classCount = 1;
        }

        boolean usePairs = this.reader.readBit() != 0;

        if (usePairs) {

            // An 8-bit field plus one gives 1 to 256 pairs. When the flag is clear, pairCount
            // becomes 0 and the pair arrays keep their earlier contents.
            pairCount = this.reader.readBits(8) + 1;
            // Reallocating only on a length change avoids allocating on repeated reads of the same
            // size, and clearing zeroes the reused array before it is filled.
            if (pairX == null || pairX.length != pairCount) {
                pairX = new int[pairCount];
            } else {
                clearArray(pairX);
            }
            if (pairY == null || pairY.length != pairCount) {
                pairY = new int[pairCount];
            } else {
                clearArray(pairY);
            }
            for (int number = 0; number < pairCount; ++number) {
                // X and Y alternate for each pair, each bitCountB(channels - 1) bits wide. With 6
                // channels that is bitCountB(5) = 3 bits each; with 1 channel the width is 0.
                pairX[number] = this.reader.readBits(bitCountB(audioChannels - 1));
                pairY[number] = this.reader.readBits(bitCountB(audioChannels - 1));
            }
        } else {
            pairCount = 0;
        }

        // Two bits are read and discarded for alignment, before the per-channel values.
        this.reader.readBits(2);

        if (classCount > 1) {
            // A fresh array is allocated on every multi-class read, unlike the reused class arrays
            // below.
            subclassBooks = new int[audioChannels];
            for (int channel = 0; channel < audioChannels; ++channel) {
                subclassBooks[channel] = this.reader.readBits(4);
            }
        }

        if (classDimensions == null || classDimensions.length != classCount) {
            classDimensions = new int[classCount];
        } else {
            clearArray(classDimensions);
        }
        if (classMasterbooks == null || classMasterbooks.length != classCount) {
            classMasterbooks = new int[classCount];
        } else {
            clearArray(classMasterbooks);
        }

        // Each class consumes three bytes in a fixed order: one discarded byte, then the
        // dimension, then the masterbook.
        for (int number = 0; number < classCount; ++number) {

            // skipped 8-bit field
            this.reader.readBits(8);

            classDimensions[number] = this.reader.readBits(8);

            classMasterbooks[number] = this.reader.readBits(8);
        }
    }

    Floor1Parser() {
    }

    /**
     * Same bit layout and field updates as readFloor1Header, so after any of these methods the
     * same reader position yields the same fields.
     */
    void readFloor1Config(BitReader reader) {
        this.reader = reader;

        int audioChannels = this.reader.getChannelCountChecked();

        this.reader.readBits(16);

        boolean hasClasses = this.reader.readBit() != 0;
        if (hasClasses) {
            classCount = this.reader.readBits(4) + 1;
        } else {
            classCount = 1;
        }

        boolean usePairs = this.reader.readBit() != 0;

        if (usePairs) {

            pairCount = this.reader.readBits(8) + 1;
            if (pairX == null || pairX.length != pairCount) {
                pairX = new int[pairCount];
            } else {
                clearArray(pairX);
            }
            if (pairY == null || pairY.length != pairCount) {
                pairY = new int[pairCount];
            } else {
                clearArray(pairY);
            }
            for (int number = 0; number < pairCount; ++number) {
                // Pair widths again come from bitCountB of the channel count minus one, so a
                // reader with a different channel count reads a different number of bits.
                pairX[number] = this.reader.readBits(bitCountB(audioChannels - 1));
                pairY[number] = this.reader.readBits(bitCountB(audioChannels - 1));
            }
        } else {
            pairCount = 0;
        }

        this.reader.readBits(2);

        if (classCount > 1) {
            subclassBooks = new int[audioChannels];
            for (int channel = 0; channel < audioChannels; ++channel) {
                subclassBooks[channel] = this.reader.readBits(4);
            }
        }

        if (classDimensions == null || classDimensions.length != classCount) {
            classDimensions = new int[classCount];
        } else {
            clearArray(classDimensions);
        }
        if (classMasterbooks == null || classMasterbooks.length != classCount) {
            classMasterbooks = new int[classCount];
        } else {
            clearArray(classMasterbooks);
        }

        for (int number = 0; number < classCount; ++number) {

            // skipped 8-bit field
            this.reader.readBits(8);

            classDimensions[number] = this.reader.readBits(8);

            classMasterbooks[number] = this.reader.readBits(8);
        }
    }

    /**
     * Same bit layout and field updates as readFloor1Header; calling one of these methods after
     * another reads a second block from the reader's current position.
     */
    void readFloor1Data(BitReader reader) {
        this.reader = reader;

        int audioChannels = this.reader.getChannelCountChecked();

        this.reader.readBits(16);

        boolean hasClasses = this.reader.readBit() != 0;
        if (hasClasses) {
            classCount = this.reader.readBits(4) + 1;
        } else {
            classCount = 1;
        }

        boolean usePairs = this.reader.readBit() != 0;

        if (usePairs) {

            pairCount = this.reader.readBits(8) + 1;
            if (pairX == null || pairX.length != pairCount) {
                pairX = new int[pairCount];
            } else {
                clearArray(pairX);
            }
            if (pairY == null || pairY.length != pairCount) {
                pairY = new int[pairCount];
            } else {
                clearArray(pairY);
            }
            for (int number = 0; number < pairCount; ++number) {
                pairX[number] = this.reader.readBits(bitCountB(audioChannels - 1));
                pairY[number] = this.reader.readBits(bitCountB(audioChannels - 1));
            }
        } else {
            pairCount = 0;
        }

        this.reader.readBits(2);

        // As in the other readers, subclassBooks is replaced only for more than one class.
        if (classCount > 1) {
            subclassBooks = new int[audioChannels];
            for (int channel = 0; channel < audioChannels; ++channel) {
                subclassBooks[channel] = this.reader.readBits(4);
            }
        }

        if (classDimensions == null || classDimensions.length != classCount) {
            classDimensions = new int[classCount];
        } else {
            clearArray(classDimensions);
        }
        if (classMasterbooks == null || classMasterbooks.length != classCount) {
            classMasterbooks = new int[classCount];
        } else {
            clearArray(classMasterbooks);
        }

        for (int number = 0; number < classCount; ++number) {

            // skipped 8-bit field
            this.reader.readBits(8);

            classDimensions[number] = this.reader.readBits(8);

            classMasterbooks[number] = this.reader.readBits(8);
        }
    }

    /**
     * Same bit layout and field updates as readFloor1Header, including reuse of arrays whose
     * length is unchanged.
     */
    void readFloor1Params(BitReader reader) {
        this.reader = reader;

        int audioChannels = this.reader.getChannelCountChecked();

        this.reader.readBits(16);

        boolean hasClasses = this.reader.readBit() != 0;
        if (hasClasses) {
            classCount = this.reader.readBits(4) + 1;
        } else {
            classCount = 1;
        }

        boolean usePairs = this.reader.readBit() != 0;

        if (usePairs) {

            pairCount = this.reader.readBits(8) + 1;
            if (pairX == null || pairX.length != pairCount) {
                pairX = new int[pairCount];
            } else {
                clearArray(pairX);
            }
            if (pairY == null || pairY.length != pairCount) {
                pairY = new int[pairCount];
            } else {
                clearArray(pairY);
            }
            for (int number = 0; number < pairCount; ++number) {
                pairX[number] = this.reader.readBits(bitCountB(audioChannels - 1));
                pairY[number] = this.reader.readBits(bitCountB(audioChannels - 1));
            }
        } else {
            pairCount = 0;
        }

        this.reader.readBits(2);

        if (classCount > 1) {
            subclassBooks = new int[audioChannels];
            for (int channel = 0; channel < audioChannels; ++channel) {
                subclassBooks[channel] = this.reader.readBits(4);
            }
        }

        if (classDimensions == null || classDimensions.length != classCount) {
            classDimensions = new int[classCount];
        } else {
            clearArray(classDimensions);
        }
        if (classMasterbooks == null || classMasterbooks.length != classCount) {
            classMasterbooks = new int[classCount];
        } else {
            clearArray(classMasterbooks);
        }

        // Stores one dimension and one masterbook per class index, from 0 to classCount - 1.
        for (int number = 0; number < classCount; ++number) {

            // skipped 8-bit field
            this.reader.readBits(8);

            classDimensions[number] = this.reader.readBits(8);

            classMasterbooks[number] = this.reader.readBits(8);
        }
    }
}

/*
 * Decodes a compressed, versioned table that maps sparse integer ids to several per-id columns,
 * all stored in instance fields: ints, optional 64-byte blocks, optional int pairs, and per-id
 * offset sequences with optional lookup tables. The constructor first checks the raw bytes against
 * an expected hash and, when one is given, a 64-byte digest, and only then runs
 * decodeTableWithFlags. decodeTable and decodeTableAlt parse exactly the same layout into the same
 * fields. Within a decode, the id list is filled first because every later column is indexed by
 * it. The class also has a static factory for a canvas render context and a static opcode reader
 * for one scene setting.
 */
import java.awt.Canvas;

public class IdTableDecoder {
    /**
     * Per id, one more than the largest offset decoded for that id, or 0 when the id has no
     * offsets; it sizes the matching sequenceLookups row.
     */
    int[] sequenceLength;
    /**
     * Set from the largest id plus one, in multiplied form; every column allocation multiplies it
     * by the same second constant, so edit these constants only as a pair.
     */
    int idLimit;
    /**
     * Number of ids in the stream, kept in multiplied form; every loop bound multiplies it by the
     * same constant.
     */
    int idCount;
    /**
     * Allocated and filled only when flag bit 4 is set; otherwise it keeps whatever an earlier
     * decode left there.
     */
    int[] pairFirst;
    /**
     * Hash of the raw bytes passed to the constructor, stored in multiplied form.
     */
    int checksum;
    /**
     * 64-byte digest of the raw data, computed only when the constructor receives an expected
     * digest.
     */
    byte[] digest;
    /**
     * Indexed by id: -1 for ids absent from the stream, otherwise the int read for that id;
     * allocated only with flag bit 1.
     */
    int[] lookupValues;
    IntHashTable lookupTable;
    int revision;
    /**
     * Per id, the absolute offsets rebuilt from deltas, or null when they are exactly 0..count-1
     * so that an index is its own offset.
     */
    int[][] sequenceOffsets;
    int[] offsetCounts;
    /**
     * Ids in stream order; every later column is read in this same order and stored at its id.
     */
    int[] ids;
    /**
     * One 64-byte block per listed id, null for gaps; allocated only with flag bit 2.
     */
    byte[][] byteBlocks;
    int[] pairSecond;
    int[] intValues;
    int[] primaryValues;
    /**
     * Highest accepted format; the decoders compare against the literal 7 rather than reading this
     * field.
     */
    static final int MAX_FORMAT = 7;
    int[] values;
    /**
     * Per id, a row of sequenceLength entries holding the read ints at their offsets and -1
     * elsewhere; built only with flag bit 1.
     */
    int[][] sequenceLookups;
    IntHashTable[] sequenceTables;

    /**
     * Parses the decompressed table section by section; the buffer cursor only moves forward, so
     * the sections must be read in exactly this order and a change to one shifts everything after
     * it.
     */
    void decodeTable(byte[] compressed) {
        PacketBuffer buffer = new PacketBuffer(RecentEntryCache.decompressBlock(compressed, 175237601));
        int format = buffer.readUnsignedByte(-2063010854);
        // Only formats 5, 6 and 7 are understood; any other byte throws a bare RuntimeException
        // before any field is written.
        if (format < 5 || format > 7) {
            throw new RuntimeException();
        } else {
            // Format 6 and later carry a revision int; format 5 leaves revision at 0.
            if (format >= 6) {
                revision = buffer.readInt((byte) -126) * 1546388887;
            } else {
                revision = 0;
            }
            // Flag bits 1, 2, 4 and 8 each switch on one optional section; more than one can be
            // set together.
            int flags = buffer.readUnsignedByte(-1161868868);
            boolean hasLookup = (flags & 1) != 0;
            boolean hasByteBlocks = (flags & 2) != 0;
            boolean hasPairs = (flags & 4) != 0;
            boolean hasIntValues = (flags & 8) != 0;
            // Format 7 reads counts and deltas with readIntOrSmart; formats 5 and 6 use unsigned
            // shorts throughout.
            if (format >= 7) {
                idCount = buffer.readIntOrSmart((byte) -33) * -2068731687;
            } else {
                idCount = buffer.readUnsignedShort((byte) -25) * -2068731687;
            }
            // Example: deltas 0, 3, 2 give ids 0, 3, 5 and maxId 5. With no ids, maxId stays -1,
            // so maxId + 1 is 0 and every id-sized array is empty.
            int accum = 0;
            int maxId = -1;
            ids = new int[idCount * 281040745];
            int index;
            // ids are stored as deltas from the previous id
            if (format >= 7) {
                for (index = 0; index < 281040745 * idCount; index++) {
                    ids[index] = accum += buffer.readIntOrSmart((byte) -81);
                    if (ids[index] > maxId) {
                        maxId = ids[index];
                    }
                }
            } else {
                for (index = 0; index < idCount * 281040745; index++) {
                    ids[index] = accum += buffer.readUnsignedShort((byte) -4);
                    if (ids[index] > maxId) {
                        maxId = ids[index];
                    }
                }
            }
            // Columns are sized from the largest id rather than the count, so ids index them
            // directly and the gaps between ids keep their default zeros or nulls.
            idLimit = -822793373 * (maxId + 1);
            primaryValues = new int[idLimit * -1555714485];
            if (hasIntValues) {
                intValues = new int[-1555714485 * idLimit];
            }
            if (hasByteBlocks) {
                byteBlocks = new byte[-1555714485 * idLimit][];
            }
            values = new int[idLimit * -1555714485];
            offsetCounts = new int[-1555714485 * idLimit];
            sequenceOffsets = new int[-1555714485 * idLimit][];
            sequenceLength = new int[idLimit * -1555714485];
            // Prefill with -1 because the next loop writes only the listed ids, which lets gaps be
            // told apart from a stored value.
            if (hasLookup) {
                lookupValues = new int[idLimit * -1555714485];

                for (index = 0; index < -1555714485 * idLimit; index++) {
                    lookupValues[index] = -1;
                }

                for (index = 0; index < idCount * 281040745; index++) {
                    lookupValues[ids[index]] = buffer.readInt((byte) -103);
                }

                // The hash table is built over the whole id-indexed array, including the -1 gaps.
                lookupTable = new IntHashTable(lookupValues);
            }

            // Read unconditionally for every id, in id-list order, right after the optional lookup
            // section.
            for (index = 0; index < idCount * 281040745; index++) {
                primaryValues[ids[index]] = buffer.readInt((byte) -48);
            }

            if (hasIntValues) {
                for (index = 0; index < idCount * 281040745; index++) {
                    intValues[ids[index]] = buffer.readInt((byte) -74);
                }
            }

            if (hasByteBlocks) {
                for (index = 0; index < idCount * 281040745; index++) {
                    // A fresh array for each id, so no two ids share a block.
                    byte[] block = new byte[64];
                    buffer.readBytes(block, 0, 64, -833045884);
                    byteBlocks[ids[index]] = block;
                }
            }

            // Each id's pair is two consecutive ints, first then second, interleaved per id rather
            // than in two separate runs.
            if (hasPairs) {
                pairFirst = new int[-1555714485 * idLimit];
                pairSecond = new int[-1555714485 * idLimit];

                for (index = 0; index < idCount * 281040745; index++) {
                    pairFirst[ids[index]] = buffer.readInt((byte) -26);
                    pairSecond[ids[index]] = buffer.readInt((byte) -58);
                }
            }

            for (index = 0; index < 281040745 * idCount; index++) {
                values[ids[index]] = buffer.readInt((byte) -17);
            }

            // Counts for all ids come first and then each id's offset deltas, so the count loop
            // must finish before the offsets loop reads its sizes.
            if (format >= 7) {
                for (index = 0; index < idCount * 281040745; index++) {
                    offsetCounts[ids[index]] = buffer.readIntOrSmart((byte) -47);
                }

                for (index = 0; index < 281040745 * idCount; index++) {
                    int id = ids[index];
                    int count = offsetCounts[id];
                    // accum restarts at 0 for each id, so the deltas chain only within one id's
                    // sequence. Example: count 3 with deltas 1, 2, 4 gives offsets 1, 3, 7 and
                    // length 8; deltas 0, 1, 1 give 0, 1, 2 and length 3, which equals count.
                    accum = 0;
                    int maxOffset = -1;
                    sequenceOffsets[id] = new int[count];

                    for (int offsetIndex = 0; offsetIndex < count; offsetIndex++) {
                        int[] offsets = sequenceOffsets[id];
                        accum += buffer.readIntOrSmart((byte) -20);
                        offsets[offsetIndex] = accum;
                        if (accum > maxOffset) {
                            maxOffset = accum;
                        }
                    }

                    // With count 0, maxOffset stays -1, so the length is 0, and the empty table is
                    // also replaced by null because the count equals the length.
                    sequenceLength[id] = maxOffset + 1;
                    // a dense sequence 0..count-1 needs no offset table
                    if (count == maxOffset + 1) {
                        sequenceOffsets[id] = null;
                    }
                }
            } else {
                // Same scheme as the format 7 branch, with unsigned shorts for both counts and
                // deltas.
                for (index = 0; index < idCount * 281040745; index++) {
                    offsetCounts[ids[index]] = buffer.readUnsignedShort((byte) -10);
                }

                for (index = 0; index < 281040745 * idCount; index++) {
                    int id = ids[index];
                    int count = offsetCounts[id];
                    accum = 0;
                    int maxOffset = -1;
                    sequenceOffsets[id] = new int[count];

                    for (int offsetIndex = 0; offsetIndex < count; offsetIndex++) {
                        int[] offsets = sequenceOffsets[id];
                        accum += buffer.readUnsignedShort((byte) -85);
                        offsets[offsetIndex] = accum;
                        if (accum > maxOffset) {
                            maxOffset = accum;
                        }
                    }

                    sequenceLength[id] = 1 + maxOffset;
                    // Here the dense test is the same as in the format 7 branch: offsets with no
                    // gaps up to the maximum are dropped.
                    if (1 + maxOffset == count) {
                        sequenceOffsets[id] = null;
                    }
                }
            }

            if (hasLookup) {
                // Rows are sized by sequenceLength, not by count, so sparse offsets leave -1 in
                // the gaps. Example: offsets 1, 3, 7 give a row of 8 with the three read ints at
                // 1, 3 and 7.
                sequenceLookups = new int[1 + maxId][];
                sequenceTables = new IntHashTable[maxId + 1];

                for (index = 0; index < 281040745 * idCount; index++) {
                    int id = ids[index];
                    int count = offsetCounts[id];
                    sequenceLookups[id] = new int[sequenceLength[id]];

                    int offsetIndex;
                    for (offsetIndex = 0; offsetIndex < sequenceLength[id]; offsetIndex++) {
                        sequenceLookups[id][offsetIndex] = -1;
                    }

                    for (offsetIndex = 0; offsetIndex < count; offsetIndex++) {
                        int offset;
                        // A null offset table marks the dense case, where the loop index is the
                        // offset itself.
                        if (sequenceOffsets[id] != null) {
                            offset = sequenceOffsets[id][offsetIndex];
                        } else {
                            offset = offsetIndex;
                        }

                        sequenceLookups[id][offset] = buffer.readInt((byte) -64);
                    }

                    // Each id gets its own hash table built over its full row, -1 entries
                    // included.
                    sequenceTables[id] = new IntHashTable(sequenceLookups[id]);
                }
            }
        }
    }

    /**
     * Parses the same layout as decodeTable into the same fields; this is the decoder the
     * constructor runs after verification.
     */
    void decodeTableWithFlags(byte[] compressed, int unused) {
        PacketBuffer buffer = new PacketBuffer(RecentEntryCache.decompressBlock(compressed, 1198002155));
        int format = buffer.readUnsignedByte(-1683663829);
        // Formats outside 5 to 7 throw at once, before any field changes.
        if (format < 5 || format > 7) {
            throw new RuntimeException();
        } else {
            if (format >= 6) {
                revision = buffer.readInt((byte) -52) * 1546388887;
            } else {
                revision = 0;
            }

            int flags = buffer.readUnsignedByte(-1257519909);
            boolean hasLookup = (flags & 1) != 0;
            boolean hasByteBlocks = (flags & 2) != 0;
            boolean hasPairs = (flags & 4) != 0;
            boolean hasIntValues = (flags & 8) != 0;
            if (format >= 7) {
                idCount = buffer.readIntOrSmart((byte) 0) * -2068731687;
            } else {
                idCount = buffer.readUnsignedShort((byte) -115) * -2068731687;
            }

            int accum = 0;
            int maxId = -1;
            ids = new int[idCount * 281040745];
            int index;
            // ids are stored as deltas from the previous id
            if (format >= 7) {
                for (index = 0; index < idCount * 281040745; index++) {
                    ids[index] = accum += buffer.readIntOrSmart((byte) -4);
                    if (ids[index] > maxId) {
                        maxId = ids[index];
                    }
                }
            } else {
                for (index = 0; index < idCount * 281040745; index++) {
                    ids[index] = accum += buffer.readUnsignedShort((byte) -2);
                    if (ids[index] > maxId) {
                        maxId = ids[index];
                    }
                }
            }
            // As in decodeTable, every array below is sized from the largest id, so ids index it
            // directly.
            idLimit = -822793373 * (maxId + 1);
            primaryValues = new int[idLimit * -1555714485];
            if (hasIntValues) {
                intValues = new int[-1555714485 * idLimit];
            }
            if (hasByteBlocks) {
                byteBlocks = new byte[-1555714485 * idLimit][];
            }
            values = new int[idLimit * -1555714485];
            offsetCounts = new int[-1555714485 * idLimit];
            sequenceOffsets = new int[-1555714485 * idLimit][];
            sequenceLength = new int[idLimit * -1555714485];
            // Unlisted ids keep -1 in lookupValues, because only listed ids are read.
            if (hasLookup) {
                lookupValues = new int[idLimit * -1555714485];

                for (index = 0; index < -1555714485 * idLimit; index++) {
                    lookupValues[index] = -1;
                }

                for (index = 0; index < idCount * 281040745; index++) {
                    lookupValues[ids[index]] = buffer.readInt((byte) -71);
                }

                lookupTable = new IntHashTable(lookupValues);
            }

            for (index = 0; index < idCount * 281040745; index++) {
                primaryValues[ids[index]] = buffer.readInt((byte) -65);
            }

            if (hasIntValues) {
                for (index = 0; index < idCount * 281040745; index++) {
                    intValues[ids[index]] = buffer.readInt((byte) -109);
                }
            }

            if (hasByteBlocks) {
                for (index = 0; index < idCount * 281040745; index++) {
                    byte[] block = new byte[64];
                    buffer.readBytes(block, 0, 64, -474592264);
                    byteBlocks[ids[index]] = block;
                }
            }

            if (hasPairs) {
                pairFirst = new int[-1555714485 * idLimit];
                pairSecond = new int[-1555714485 * idLimit];

                for (index = 0; index < idCount * 281040745; index++) {
                    pairFirst[ids[index]] = buffer.readInt((byte) -55);
                    pairSecond[ids[index]] = buffer.readInt((byte) -45);
                }
            }

            for (index = 0; index < 281040745 * idCount; index++) {
                values[ids[index]] = buffer.readInt((byte) -22);
            }

            // Counts for all ids are read before any offsets, matching the stream order.
            if (format >= 7) {
                for (index = 0; index < idCount * 281040745; index++) {
                    offsetCounts[ids[index]] = buffer.readIntOrSmart((byte) -95);
                }

                for (index = 0; index < 281040745 * idCount; index++) {
                    int id = ids[index];
                    int count = offsetCounts[id];
                    // accum restarts per id; a sequence whose offsets are exactly 0..count-1 loses
                    // its table below.
                    accum = 0;
                    int maxOffset = -1;
                    sequenceOffsets[id] = new int[count];

                    for (int offsetIndex = 0; offsetIndex < count; offsetIndex++) {
                        int[] offsets = sequenceOffsets[id];
                        accum += buffer.readIntOrSmart((byte) 7);
                        offsets[offsetIndex] = accum;
                        if (accum > maxOffset) {
                            maxOffset = accum;
                        }
                    }

                    sequenceLength[id] = maxOffset + 1;
                    // a dense sequence 0..count-1 needs no offset table
                    if (count == maxOffset + 1) {
                        sequenceOffsets[id] = null;
                    }
                }
            } else {
                for (index = 0; index < idCount * 281040745; index++) {
                    offsetCounts[ids[index]] = buffer.readUnsignedShort((byte) -94);
                }

                for (index = 0; index < 281040745 * idCount; index++) {
                    int id = ids[index];
                    int count = offsetCounts[id];
                    accum = 0;
                    int maxOffset = -1;
                    sequenceOffsets[id] = new int[count];

                    for (int offsetIndex = 0; offsetIndex < count; offsetIndex++) {
                        int[] offsets = sequenceOffsets[id];
                        accum += buffer.readUnsignedShort((byte) -91);
                        offsets[offsetIndex] = accum;
                        if (accum > maxOffset) {
                            maxOffset = accum;
                        }
                    }

                    sequenceLength[id] = 1 + maxOffset;
                    if (1 + maxOffset == count) {
                        sequenceOffsets[id] = null;
                    }
                }
            }

            // Lookup rows use sequenceLength, so gaps between sparse offsets stay -1.
            if (hasLookup) {
                sequenceLookups = new int[1 + maxId][];
                sequenceTables = new IntHashTable[maxId + 1];

                for (index = 0; index < 281040745 * idCount; index++) {
                    int id = ids[index];
                    int count = offsetCounts[id];
                    sequenceLookups[id] = new int[sequenceLength[id]];

                    for (int offsetIndex = 0; offsetIndex < sequenceLength[id]; offsetIndex++) {
                        sequenceLookups[id][offsetIndex] = -1;
                    }

                    for (int offsetIndex = 0; offsetIndex < count; offsetIndex++) {
                        int offset;
                        if (sequenceOffsets[id] != null) {
                            offset = sequenceOffsets[id][offsetIndex];
                        } else {
                            offset = offsetIndex;
                        }

                        sequenceLookups[id][offset] = buffer.readInt((byte) -24);
                    }

                    sequenceTables[id] = new IntHashTable(sequenceLookups[id]);
                }
            }
        }
    }

    /**
     * Parses the same layout as decodeTable into the same fields, so calling it after another
     * decode replaces every column except optional ones whose flag bit is clear.
     */
    void decodeTableAlt(byte[] compressed) {
        PacketBuffer buffer = new PacketBuffer(RecentEntryCache.decompressBlock(compressed, 1034853153));
        int format = buffer.readUnsignedByte(-2011215516);
        // Same format gate as the other decoders: only 5, 6 and 7 pass.
        if (format < 5 || format > 7) {
            throw new RuntimeException();
        } else {
            if (format >= 6) {
                revision = buffer.readInt((byte) -82) * 1546388887;
            } else {
                revision = 0;
            }

            int flags = buffer.readUnsignedByte(-1892442688);
            boolean hasLookup = (flags & 1) != 0;
            boolean hasByteBlocks = (flags & 2) != 0;
            boolean hasPairs = (flags & 4) != 0;
            boolean hasIntValues = (flags & 8) != 0;
            if (format >= 7) {
                idCount = buffer.readIntOrSmart((byte) -36) * -2068731687;
            } else {
                idCount = buffer.readUnsignedShort((byte) -33) * -2068731687;
            }

            // Ids are rebuilt from deltas here exactly as in decodeTable, and maxId tracks the
            // largest one.
            int accum = 0;
            int maxId = -1;
            ids = new int[idCount * 281040745];
            int index;
            // ids are stored as deltas from the previous id
            if (format >= 7) {
                for (index = 0; index < 281040745 * idCount; index++) {
                    ids[index] = accum += buffer.readIntOrSmart((byte) -101);
                    if (ids[index] > maxId) {
                        maxId = ids[index];
                    }
                }
            } else {
                for (index = 0; index < idCount * 281040745; index++) {
                    ids[index] = accum += buffer.readUnsignedShort((byte) -15);
                    if (ids[index] > maxId) {
                        maxId = ids[index];
                    }
                }
            }
            idLimit = -822793373 * (maxId + 1);
            primaryValues = new int[idLimit * -1555714485];
            if (hasIntValues) {
                intValues = new int[-1555714485 * idLimit];
            }
            if (hasByteBlocks) {
                byteBlocks = new byte[-1555714485 * idLimit][];
            }
            values = new int[idLimit * -1555714485];
            offsetCounts = new int[-1555714485 * idLimit];
            sequenceOffsets = new int[-1555714485 * idLimit][];
            sequenceLength = new int[idLimit * -1555714485];
            if (hasLookup) {
                lookupValues = new int[idLimit * -1555714485];

                for (index = 0; index < -1555714485 * idLimit; index++) {
                    lookupValues[index] = -1;
                }

                // Reads one lookup int per listed id, in id-list order.
                for (index = 0; index < idCount * 281040745; index++) {
                    lookupValues[ids[index]] = buffer.readInt((byte) -100);
                }

                lookupTable = new IntHashTable(lookupValues);
            }

            for (index = 0; index < idCount * 281040745; index++) {
                primaryValues[ids[index]] = buffer.readInt((byte) -125);
            }

            if (hasIntValues) {
                for (index = 0; index < idCount * 281040745; index++) {
                    intValues[ids[index]] = buffer.readInt((byte) -94);
                }
            }

            if (hasByteBlocks) {
                for (index = 0; index < idCount * 281040745; index++) {
                    byte[] block = new byte[64];
                    buffer.readBytes(block, 0, 64, -641624330);
                    byteBlocks[ids[index]] = block;
                }
            }

            if (hasPairs) {
                pairFirst = new int[-1555714485 * idLimit];
                pairSecond = new int[-1555714485 * idLimit];

                for (index = 0; index < idCount * 281040745; index++) {
                    pairFirst[ids[index]] = buffer.readInt((byte) -25);
                    pairSecond[ids[index]] = buffer.readInt((byte) -85);
                }
            }

            for (index = 0; index < 281040745 * idCount; index++) {
                values[ids[index]] = buffer.readInt((byte) -78);
            }

            // Format 7 reads counts and offset deltas with readIntOrSmart; earlier formats use
            // unsigned shorts in the branch below.
            if (format >= 7) {
                for (index = 0; index < idCount * 281040745; index++) {
                    offsetCounts[ids[index]] = buffer.readIntOrSmart((byte) -59);
                }

                for (index = 0; index < 281040745 * idCount; index++) {
                    int id = ids[index];
                    int count = offsetCounts[id];
                    accum = 0;
                    int maxOffset = -1;
                    sequenceOffsets[id] = new int[count];

                    for (int offsetIndex = 0; offsetIndex < count; offsetIndex++) {
                        int[] offsets = sequenceOffsets[id];
                        accum += buffer.readIntOrSmart((byte) -77);
                        offsets[offsetIndex] = accum;
                        if (accum > maxOffset) {
                            maxOffset = accum;
                        }
                    }

                    // The length is the largest offset plus one, not the count.
                    sequenceLength[id] = maxOffset + 1;
                    // a dense sequence 0..count-1 needs no offset table
                    if (count == maxOffset + 1) {
                        sequenceOffsets[id] = null;
                    }
                }
            } else {
                for (index = 0; index < idCount * 281040745; index++) {
                    offsetCounts[ids[index]] = buffer.readUnsignedShort((byte) -113);
                }

                for (index = 0; index < 281040745 * idCount; index++) {
                    int id = ids[index];
                    int count = offsetCounts[id];
                    accum = 0;
                    int maxOffset = -1;
                    sequenceOffsets[id] = new int[count];

                    for (int offsetIndex = 0; offsetIndex < count; offsetIndex++) {
                        int[] offsets = sequenceOffsets[id];
                        accum += buffer.readUnsignedShort((byte) -2);
                        offsets[offsetIndex] = accum;
                        if (accum > maxOffset) {
                            maxOffset = accum;
                        }
                    }

                    sequenceLength[id] = 1 + maxOffset;
                    if (1 + maxOffset == count) {
                        sequenceOffsets[id] = null;
                    }
                }
            }

            // Built only with flag bit 1, after the offsets, since each row's size and slots come
            // from them.
            if (hasLookup) {
                sequenceLookups = new int[1 + maxId][];
                sequenceTables = new IntHashTable[maxId + 1];

                for (index = 0; index < 281040745 * idCount; index++) {
                    int id = ids[index];
                    int count = offsetCounts[id];
                    sequenceLookups[id] = new int[sequenceLength[id]];

                    int offsetIndex;
                    for (offsetIndex = 0; offsetIndex < sequenceLength[id]; offsetIndex++) {
                        sequenceLookups[id][offsetIndex] = -1;
                    }

                    for (offsetIndex = 0; offsetIndex < count; offsetIndex++) {
                        int offset;
                        if (sequenceOffsets[id] != null) {
                            offset = sequenceOffsets[id][offsetIndex];
                        } else {
                            offset = offsetIndex;
                        }

                        sequenceLookups[id][offset] = buffer.readInt((byte) -106);
                    }

                    sequenceTables[id] = new IntHashTable(sequenceLookups[id]);
                }
            }
        }
    }

    /**
     * Verifies the raw bytes and then decodes them. The hash must match expectedChecksum, and when
     * expectedDigest is non-null it must be 64 bytes long and equal the computed digest byte for
     * byte. Any mismatch throws a RuntimeException before decoding starts, although checksum, and
     * digest if computed, are already set by then.
     */
    IdTableDecoder(byte[] data, int expectedChecksum, byte[] expectedDigest) {
        checksum = BuildEnvironment.hashBytes(data, data.length, (byte) -1) * 2061035061;
        if (expectedChecksum != -356271075 * checksum) {
            throw new RuntimeException();
        } else {
            // A null expected digest skips the digest check entirely and leaves digest unset.
            if (expectedDigest != null) {
                if (64 != expectedDigest.length) {
                    throw new RuntimeException();
                }

                digest = Digest.digest(data, 0, data.length, 1742043917);

                // Compares all 64 bytes and throws at the first difference.
                for (int byteIndex = 0; byteIndex < 64; byteIndex++) {
                    if (digest[byteIndex] != expectedDigest[byteIndex]) {
                        throw new RuntimeException();
                    }
                }
            }

            // Decodes the same bytes that were hashed; decompression happens inside the decoder.
            decodeTableWithFlags(data, -433828326);
        }
    }

    /**
     * Returns a new CanvasRenderContext on each call, forwarding the canvas, the entry table, the
     * five loaders, width and height in that order.
     */
    public static RenderContext createRenderer(Canvas canvas, EntryTable entryTable, TextureLoader textureLoader, ModelLoader modelLoader, FontLoader fontLoader, ShaderLoader shaderLoader, int width, int height, int unused) {
        return new CanvasRenderContext(canvas, entryTable, textureLoader, modelLoader, fontLoader, shaderLoader, width, height);
    }

    /**
     * Reads opcode bytes until opcode 0 ends the stream. Opcode 1 is followed by an unsigned
     * short, which is stored in SceneRenderer2.defaultMaterialId in multiplied form. Any other
     * nonzero opcode carries no payload here, so the loop just reads the next byte.
     */
    static void readConfig(byte[] data, int configId) {
        PacketBuffer buffer = new PacketBuffer(data);

        while (true) {
            int opcode = buffer.readUnsignedByte(-1855410015);
            // Opcode 0 is the only exit from the loop.
            if (opcode == 0) {
                return;
            }

            // A repeated opcode 1 overwrites the earlier value, so the last one in the stream
            // wins.
            if (opcode == 1) {
                SceneRenderer2.defaultMaterialId = buffer.readUnsignedShort((byte) -86) * 140242297;
            }
        }
    }
}

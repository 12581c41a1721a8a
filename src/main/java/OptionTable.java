/*
 * Reads an option table from readFile(0, 0) of an archive: a version byte, a channel list checked
 * against the client's channels, then keyed entries of step vectors, each with a shuffle flag.
 * When hasGroup is true, every entry's steps begin with a fixed vector made from the group id and
 * header coordinates. getShuffledSteps hands out an entry's steps, reshuffling all but that fixed
 * vector on each call when the entry is marked shuffled.
 */
import java.util.Random;

public class OptionTable {

    ArchiveCache archive;
    static final int DEFAULT_FLAG = 0;
    MapResourceKeys[] keys;
    int groupId;

    /**
     * Builds a new PageDefinition from the bytes of file id on every call.
     */
    public PageDefinition loadDefinition(int id, byte unused) {
        byte[] is = this.archive.readFile(id, 0, -1942206942);
        PageDefinition definition = new PageDefinition();
        definition.decode(new PacketBuffer(is), -2120419499);
        return definition;
    }

    /**
     * Without a group the option has no steps; with one it has the single vector (group, x, y).
     */
    MapResourceKeys buildOption(int x, int y, byte unused) {
        if (this.groupId * -450287393 == -1) {
            return new MapResourceKeys(false, new Vector3i[0]);
        }

        Vector3i vector = new Vector3i(this.groupId * -450287393, x, y);
        return new MapResourceKeys(false, new Vector3i[]{vector});
    }

    public OptionTable(ClientConfig config, Language language, ArchiveCache archive) {
        this.archive = archive;
        PacketBuffer reader = new PacketBuffer(this.archive.readFile(0, 0, -1914398094));
        // A null or empty file gives version -1. That takes the version < 0 branch and leaves an
        // empty table with no group.
        int version = reader.data != null && reader.data.length >= 1 ? reader.readUnsignedByte(-1081187182) : -1;

        if(version < 0) {
            this.keys = new MapResourceKeys[0];
            this.groupId = -2012517151;
        } else {
            // The channel list must match ChannelRegistry's in count and order, or the table stays
            // empty and without a group, just as for a bad version.
            int count = reader.readUnsignedByte(-2104397781);
            Channel[] channels = ChannelRegistry.getChannels(-690049781);
            boolean match = true;

            if (channels.length == count) {
                for (int c = 0; c < channels.length; c++) {
                    int id = reader.readUnsignedByte(-2052626739);
                    if (1920098997 * channels[c].id != id) {
                        match = false;
                        break;
                    }
                }
            } else {
                match = false;
            }

            if(!match) {
                this.keys = new MapResourceKeys[0];
                this.groupId = -2012517151;
                return;
            }

            int entryCount = reader.readUnsignedByte(-1923130444);
            // keys gets maxIndex + 1 slots, so an entry index above maxIndex throws
            // ArrayIndexOutOfBoundsException.
            int maxIndex = reader.readUnsignedByte(-1583989658);

            int x, y;

            // Only versions above 2 carry the group header: a signed short group, a 3-byte x and a
            // 2-byte y; versions 0 to 2 have no group.
            if(version > 2) {
                this.groupId = reader.readShort(373873656) * 2012517151;
                x = reader.readUnsignedMedium(-141845401);
                y = reader.readUnsignedShort((byte) -114);
            } else {
                this.groupId = -2012517151;
                x = 0;
                y = 0;
            }

            this.keys = new MapResourceKeys[1+maxIndex];

            for(int e=0;e<entryCount;e++) {
                int index = reader.readUnsignedByte(-1380901141);
                // Only a byte of exactly 1 marks the entry as shuffled.
                boolean shuffled = reader.readUnsignedByte(-1788248185) == 1;
                int stepCount = reader.readUnsignedShort((byte) -28);

                Vector3i[] vectors;
                if(this.groupId * -450287393 == -1) {
                    vectors = new Vector3i[stepCount];

                    for(int s=0;s<stepCount;s++) {
                        int ex = reader.readUnsignedShort((byte) -77);
                        int ey = reader.readUnsignedMedium(1459846494);
                        int ez = reader.readUnsignedShort((byte) -61);

                        vectors[s] = new Vector3i(ex, ey, ez);
                    }

                    this.keys[index] = new MapResourceKeys(shuffled, vectors);
                } else {
                    // With a group each entry gets one extra leading vector from the header, so 3
                    // stored steps become 4 vectors.
                    vectors = new Vector3i[stepCount+1];
                    vectors[0] = new Vector3i(this.groupId * -450287393, x, y);

                    for(int s=0;s<stepCount;s++) {
                        int fx = reader.readUnsignedShort((byte) -80);
                        int fy = reader.readUnsignedMedium(-1889539730);
                        int fz = reader.readUnsignedShort((byte) -109);

                        vectors[s+1] = new Vector3i(fx, fy, fz);
                    }
                }

                this.keys[index] = new MapResourceKeys(shuffled, vectors);
            }

            // Every slot no entry named gets buildOption's default, so in-range lookups in
            // getShuffledSteps never meet a null slot.
            for(int k=0;k<1+maxIndex;k++) {
                if(this.keys[k] == null) {
                    this.keys[k] = this.buildOption(x, y, (byte) -11);
                }
            }
        }
    }

    public boolean hasGroup() {
        if(-1 != this.groupId * -450287393) {
            return true;
        }

        return false;
    }

    public Vector3i[] getShuffledSteps(int index, int unused) {
        // Out-of-range indexes get the default built with x and y of 0, not the header
        // coordinates.
        if(index < 0 || index >= this.keys.length) {
            return this.buildOption(0, 0, (byte) -4).steps;
        }

        MapResourceKeys key = this.keys[index];

        // Unshuffled entries and those with one step or none come back as the stored array itself,
        // not a copy.
        if(!key.shuffle || key.steps.length <= 1) {
            return key.steps;
        }

        // With a group the fixed first vector stays at position 0 and only the rest are shuffled.
        int start = this.groupId * -450287393 == -1 ? 0 : 1;
        Random random = new Random();
        Vector3i[] shuffled = new Vector3i[key.steps.length];
        // The copy keeps the stored order untouched across calls.
        System.arraycopy(key.steps, 0, shuffled, 0, shuffled.length);

        for(int j=start;j<shuffled.length;j++) {
            // Each position swaps with start plus a draw bounded by length - start; with a group
            // and 4 vectors the bound is 3.
            int k = UpdateOp.nextBoundedInt(random, shuffled.length-start, -1577976998) + start;
            Vector3i step = shuffled[j];

            shuffled[j] = shuffled[k];
            shuffled[k] = step;
        }

        return shuffled;
    }

    public boolean isActive(int unused) {
        if(-1 != this.groupId * -450287393) {
            return true;
        }

        return false;
    }

    /**
     * Returns -1 when the option is disabled and there is no option listener, or when index is
     * beyond intParams.
     */
    static int getIntParam(ObjectDefinition definition, int index, byte unused) {
        if (!client.getObjectState(definition).isOptionEnabled(index, 691711673) && definition.objectArrayD == null) {
            return -1;
        } else if(definition.intArrayK != null && definition.intArrayK.length > index) {
            return definition.intArrayK[index];
        }
        return -1;
    }

    static int toColorIndex(int color, int unused) {
        // 16711935 maps to -1 instead of being packed.
        if(16711935 == color) {
            return -1;
        } else {
            return Palette.rgbToPacked(color, (byte) 36);
        }
    }

    public static void setFlags(boolean val1, boolean val2, int unused) {
        WebcamState.mirrorFrame = val1;
        WebcamState.flipFrame = val2;
    }
}

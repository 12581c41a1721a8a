/*
 * Holds a set of int-keyed parameters decoded from a PacketBuffer, together with an int default, a
 * string default and two type fields. Opcodes 5 and 6 fill a HashMap and opcodes 7 and 8 fill a
 * slot array. lookup reads the array whenever one exists and otherwise falls back to the map, so
 * each getter returns either the stored value or a default. The reverse index from value to keys
 * is built lazily by the first hasKey, containsKey or getIndices call on a non-empty set, so those
 * queries should come after decoding. Counts come from the encoded entryCount, which only opcodes
 * 5 to 8 set.
 */
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ParamMap2 implements Decodable, DecodeCallbacks {

    /**
     * Stored encoded: it is written times 1126877739 and read times 776316035; left at zero it
     * reads back as zero.
     */
    int defaultInt;
    /**
     * Before opcode 3 is decoded, a missing key returns the four-letter text null, not a null
     * reference.
     */
    String defaultString = "null";
    /**
     * Stored encoded; every read multiplies by 79573873 and every write by -1009111663, so any new
     * code that touches this field must use the same pair.
     */
    int entryCount;
    /**
     * Int-keyed entries from opcodes 5 and 6, with the values being either all strings or all
     * Integers.
     */
    Map map;
    /**
     * Slot array from opcodes 7 and 8; slots that are never written stay null and read as missing.
     */
    Object[] values;
    public ObjectType primaryType;
    public ObjectType secondaryType;
    // Maps each stored value to the sorted keys that hold it.
    HashMap index;

    void buildIndex(int flag) {
        HashMap groups = new HashMap();
        // The array form takes precedence, matching lookup; if neither form was decoded there is
        // nothing to index.
        if(values == null) {
            if(map == null) {
                throw new IllegalStateException();
            }

            Iterator entries = map.entrySet().iterator();

            while(entries.hasNext()) {
                Map.Entry entry = (Map.Entry)entries.next();
                Object value = entry.getValue();
                List keys = (List)groups.get(value);
                if(keys == null) {
                    keys = new LinkedList();
                    groups.put(value, keys);
                }

                // Keys are Integers here because decodeField stores Integer keys, so the later
                // cast while filling the array holds.
                keys.add(entry.getKey());
            }
        } else {
            for(int i = 0; i < values.length; ++i) {
                if(values[i] != null) {
                    Object value = values[i];
                    List keys = (List)groups.get(value);
                    if(keys == null) {
                        keys = new LinkedList();
                        groups.put(value, keys);
                    }

                    // Slots are visited in ascending order, so each list is already sorted when it
                    // is built.
                    keys.add(Integer.valueOf(i));
                }
            }
        }

        // Example: the map {3:a, 1:a, 2:b} gives a to [1, 3] and b to [2], while the array [x,
        // null, x] gives x to [0, 2]. Grouping uses equals, so equal strings from separate reads
        // share one entry.
        index = new HashMap();
        Iterator groupIterator = groups.entrySet().iterator();

        while(groupIterator.hasNext()) {
            Map.Entry group = (Map.Entry)groupIterator.next();
            List keyList = (List)group.getValue();
            int[] keyArray = new int[keyList.size()];
            int count = 0;

            for(Iterator keyIterator = keyList.iterator(); keyIterator.hasNext(); keyArray[count++] = ((Integer)keyIterator.next()).intValue()) {
                ;
            }

            // Only lists built from the map need sorting, because HashMap iteration order does not
            // follow the keys.
            if(values == null) {
                Arrays.sort(keyArray);
            }

            index.put(group.getKey(), keyArray);
        }

    }

    @Override
    public void decodeFields(PacketBuffer buffer, int flag) {
        while(true) {
            // Fields are read until a zero opcode, which is consumed and ends the loop.
            int opcode = buffer.readUnsignedByte(-1618885440);
            if(opcode == 0) {
                return;
            }

            decodeField(buffer, opcode, (byte) 116);
        }
    }

    @Override
    public void finishDecode() {
    }

    /**
     * Casts the stored value to Integer, so a key that holds a string throws ClassCastException; a
     * missing key returns the decoded default.
     */
    public int getIntParam(int key, short flag) {
        Object value = this.lookup(key, (byte) -1);
        if(value == null) {
            return 776316035 * this.defaultInt;
        } else {
            return ((Integer)value).intValue();
        }
    }

    /**
     * Number of entries decoded by the most recent opcode from 5 to 8, or zero before any of them.
     */
    public int getCount(byte flag) {
        return 79573873 * this.entryCount;
    }

    /**
     * With zero entries, the count methods return zero and the index queries return false or null
     * without building anything.
     */
    ParamMap2() {
        this.entryCount = 0;
    }

    /**
     * Tests whether any entry holds this value, using the reverse index.
     */
    public boolean hasKey(Object value, int flag) {
        if(79573873 * this.entryCount == 0) {
            return false;
        } else {
            if(index == null) {
                this.buildIndex(1564268235);
            }

            return index.containsKey(value);
        }
    }

    /**
     * Returns the keys that hold this value, or null when there are no entries or the value is
     * absent; the caller receives the index's own array.
     */
    public int[] getIndices(Object value, byte flag) {
        if(79573873 * this.entryCount == 0) {
            return null;
        } else {
            if(index == null) {
                this.buildIndex(-528522396);
            }

            return (int[])index.get(value);
        }
    }

    /**
     * Same grouping as buildIndex, replacing any existing index.
     */
    void rebuildIndexPass() {
        HashMap groups = new HashMap();
        if(values == null) {
            if(map == null) {
                throw new IllegalStateException();
            }

            Iterator entries = map.entrySet().iterator();

            while(entries.hasNext()) {
                Map.Entry entry = (Map.Entry)entries.next();
                Object value = entry.getValue();
                List keys = (List)groups.get(value);
                if(keys == null) {
                    keys = new LinkedList();
                    groups.put(value, keys);
                }

                keys.add(entry.getKey());
            }
        } else {
            for(int i = 0; i < values.length; ++i) {
                if(values[i] != null) {
                    Object value = values[i];
                    List keys = (List)groups.get(value);
                    if(keys == null) {
                        keys = new LinkedList();
                        groups.put(value, keys);
                    }

                    keys.add(Integer.valueOf(i));
                }
            }
        }

        index = new HashMap();
        Iterator groupIterator = groups.entrySet().iterator();

        while(groupIterator.hasNext()) {
            Map.Entry group = (Map.Entry)groupIterator.next();
            List keyList = (List)group.getValue();
            int[] keyArray = new int[keyList.size()];
            int count = 0;

            for(Iterator keyIterator = keyList.iterator(); keyIterator.hasNext(); keyArray[count++] = ((Integer)keyIterator.next()).intValue()) {
                ;
            }

            if(values == null) {
                Arrays.sort(keyArray);
            }

            index.put(group.getKey(), keyArray);
        }

    }

    /**
     * Array form: keys out of range, including negative keys, give null rather than an exception.
     * Map form: null when no map was decoded.
     */
    Object lookup(int key, byte flag) {
        if(values != null) {
            if(key >= 0 && key < values.length) {
                return values[key];
            } else {
                return null;
            }
        } else {
            return map != null?map.get(Integer.valueOf(key)):null;
        }
    }

    /**
     * These callback bodies are empty, so the notifications have no effect here.
     */
    @Override
    public void onShortValue(short value) {
    }

    @Override
    public void onIntValue(int value, byte flag) {
    }

    /**
     * Same opcode loop as decodeFields.
     */
    @Override
    public void decodeAll(PacketBuffer buffer) {
        while(true) {
            int opcode = buffer.readUnsignedByte(-2010263919);
            if(opcode == 0) {
                break;
            }

            this.decodeField(buffer, opcode, (byte) 123);
        }

    }

    public int getEntryCount() {
        return 79573873 * this.entryCount;
    }

    /**
     * Reads one field after its opcode. Nonzero opcodes not handled below consume no bytes, so the
     * following byte is read as the next opcode.
     */
    void decodeField(PacketBuffer buffer, int opcode, byte flag) {
        char code;
        if(1 == opcode) {
            // The signed byte is mapped through toCp1252Char before ObjectType.fromCode picks the
            // type.
            code = GroupDefinition.toCp1252Char(buffer.readSignedByte(-1062256416), (byte) -88);
            this.primaryType = ObjectType.fromCode(code, (byte) 0);
        } else if(2 == opcode) {
            code = GroupDefinition.toCp1252Char(buffer.readSignedByte(-1133771641), (byte) -102);
            this.secondaryType = ObjectType.fromCode(code, (byte) 0);
        } else if(3 == opcode) {
            // Replaces the string returned for missing keys.
            this.defaultString = buffer.readCString((byte) 16);
        } else if(opcode == 4) {
            this.defaultInt = buffer.readInt((byte) -91) * 1126877739;
        } else {
            // Opcode 5 reads string values and opcode 6 reads int values; both read an unsigned
            // short count and then that many pairs of an int key and a value, replacing any
            // earlier map.
            if(5 == opcode || opcode == 6) {
                boolean stringValues = opcode == 5;
                this.entryCount = buffer.readUnsignedShort((byte) -50) * -1009111663;
                this.map = new HashMap(this.entryCount * 79573873);

                for(int i = 0; i < this.entryCount * 79573873; ++i) {
                    int key = buffer.readInt((byte) -112);
                    Serializable value;
                    if(stringValues) {
                        value = buffer.readCString((byte) 93);
                    } else {
                        value = Integer.valueOf(buffer.readInt((byte) -54));
                    }

                    this.map.put(Integer.valueOf(key), value);
                }
            } else if(opcode == 7 || opcode == 8) {
                // The capacity is read before the count, and each slot must be below the capacity
                // or the write throws ArrayIndexOutOfBoundsException. Example: capacity 10, count
                // 2, slots 3 and 7 fill two cells; lookup(5) then returns null and the default
                // applies. entryCount counts the written slots, not the capacity.
                int capacity = buffer.readUnsignedShort((byte) -40);
                this.entryCount = buffer.readUnsignedShort((byte) -121) * -1009111663;
                this.values = new Object[capacity];

                for(int i = 0; i < 79573873 * this.entryCount; ++i) {
                    int slot = buffer.readUnsignedShort((byte) -91);
                    if(7 == opcode) {
                        this.values[slot] = buffer.readCString((byte) 69);
                    } else {
                        this.values[slot] = Integer.valueOf(buffer.readInt((byte) -72));
                    }
                }
            } else if(101 == opcode) {
                // Here the type is given by id, read as a smart value and looked up among
                // ObjectType.getAll.
                this.primaryType = (ObjectType) LoadingScreen.findById(ObjectType.getAll((byte) 49), buffer.readSmartUnsigned((byte) 8), -471237560);
            } else if(102 == opcode) {
                this.secondaryType = (ObjectType) LoadingScreen.findById(ObjectType.getAll((byte) -18), buffer.readSmartUnsigned((byte) -114), -1952652442);
            }
        }

    }

    /**
     * Casts to String, so a key holding an Integer throws ClassCastException.
     */
    public String getStringParam(int key, int flag) {
        Object value = this.lookup(key, (byte) -1);
        if(value == null) {
            return this.defaultString;
        } else {
            return (String)value;
        }
    }

    @Override
    public void onIntValue2(int value) {
    }

    /**
     * Same as getIntParam, without the flag.
     */
    public int getIntParam2(int key) {
        Object value = this.lookup(key, (byte) -1);
        if(value == null) {
            return 776316035 * this.defaultInt;
        } else {
            return ((Integer)value).intValue();
        }
    }

    /**
     * Same as getStringParam.
     */
    public String getStringParam2(int key) {
        Object value = this.lookup(key, (byte) -1);
        if(value == null) {
            return this.defaultString;
        } else {
            return (String)value;
        }
    }

    /**
     * Same as getStringParam.
     */
    public String getStringParam3(int key) {
        Object value = this.lookup(key, (byte) -1);
        if(value == null) {
            return this.defaultString;
        } else {
            return (String)value;
        }
    }

    /**
     * Same as lookup.
     */
    Object lookupAlt(int key) {
        if(values != null) {
            if(key >= 0 && key < values.length) {
                return values[key];
            } else {
                return null;
            }
        } else {
            return map != null?map.get(Integer.valueOf(key)):null;
        }
    }

    /**
     * Same value test as hasKey.
     */
    public boolean containsKey(Object value) {
        if(79573873 * this.entryCount == 0) {
            return false;
        } else {
            if(index == null) {
                this.buildIndex(761281417);
            }

            return index.containsKey(value);
        }
    }

    /**
     * Same count as getCount.
     */
    public int countEntries() {
        return 79573873 * this.entryCount;
    }

    @Override
    public void onIntValue3(int value) {
    }

    public int sizeValue() {
        return 79573873 * this.entryCount;
    }

    /**
     * Same grouping as buildIndex, replacing any existing index.
     */
    void rebuildIndexPassTwo() {
        HashMap groups = new HashMap();
        if(values == null) {
            if(map == null) {
                throw new IllegalStateException();
            }

            Iterator entries = map.entrySet().iterator();

            while(entries.hasNext()) {
                Map.Entry entry = (Map.Entry)entries.next();
                Object value = entry.getValue();
                List keys = (List)groups.get(value);
                if(keys == null) {
                    keys = new LinkedList();
                    groups.put(value, keys);
                }

                keys.add(entry.getKey());
            }
        } else {
            for(int i = 0; i < values.length; ++i) {
                if(values[i] != null) {
                    Object value = values[i];
                    List keys = (List)groups.get(value);
                    if(keys == null) {
                        keys = new LinkedList();
                        groups.put(value, keys);
                    }

                    keys.add(Integer.valueOf(i));
                }
            }
        }

        index = new HashMap();
        Iterator groupIterator = groups.entrySet().iterator();

        while(groupIterator.hasNext()) {
            Map.Entry group = (Map.Entry)groupIterator.next();
            List keyList = (List)group.getValue();
            int[] keyArray = new int[keyList.size()];
            int count = 0;

            for(Iterator keyIterator = keyList.iterator(); keyIterator.hasNext(); keyArray[count++] = ((Integer)keyIterator.next()).intValue()) {
                ;
            }

            if(values == null) {
                Arrays.sort(keyArray);
            }

            index.put(group.getKey(), keyArray);
        }

    }

    @Override
    public void onEnd() {
    }

    /**
     * Same grouping as buildIndex, replacing any existing index.
     */
    void rebuildIndexPassThree() {
        HashMap groups = new HashMap();
        if(values == null) {
            if(map == null) {
                throw new IllegalStateException();
            }

            Iterator entries = map.entrySet().iterator();

            while(entries.hasNext()) {
                Map.Entry entry = (Map.Entry)entries.next();
                Object value = entry.getValue();
                List keys = (List)groups.get(value);
                if(keys == null) {
                    keys = new LinkedList();
                    groups.put(value, keys);
                }

                keys.add(entry.getKey());
            }
        } else {
            for(int i = 0; i < values.length; ++i) {
                if(values[i] != null) {
                    Object value = values[i];
                    List keys = (List)groups.get(value);
                    if(keys == null) {
                        keys = new LinkedList();
                        groups.put(value, keys);
                    }

                    keys.add(Integer.valueOf(i));
                }
            }
        }

        index = new HashMap();
        Iterator groupIterator = groups.entrySet().iterator();

        while(groupIterator.hasNext()) {
            Map.Entry group = (Map.Entry)groupIterator.next();
            List keyList = (List)group.getValue();
            int[] keyArray = new int[keyList.size()];
            int count = 0;

            for(Iterator keyIterator = keyList.iterator(); keyIterator.hasNext(); keyArray[count++] = ((Integer)keyIterator.next()).intValue()) {
                ;
            }

            if(values == null) {
                Arrays.sort(keyArray);
            }

            index.put(group.getKey(), keyArray);
        }

    }
}

import java.util.HashMap;
import java.util.Map;

/**
 * The values of the vars of one owner, kept by var id: ints, longs or other objects. A var that
 * was never set reads as 0, 0L or null.
 */
public class VarValues {
	/**
	 * Keys are boxed var ids. Every access below first synchronises on this map.
	 */
	Map values = new HashMap();

	public int loadInt(int id, int unused) {
		Object value = this.loadObject(id, unused);
		// A value stored as another type, such as a Long, reads as 0 rather than being converted;
		// loadLong does the same for non-Long values.
		return value instanceof Integer ? ((Integer) value).intValue() : 0;
	}

	public void storeInt(int id, int value, int unused) {
		this.storeObject(id, new Integer(value), (byte) 0);
	}

	public long loadLong(int id, int unused) {
		Object value = this.loadObject(id, unused);
		return value instanceof Long ? ((Long) value).longValue() : 0L;
	}

	public void storeLong(int id, long value) {
		this.storeObject(id, new Long(value), (byte) 0);
	}

	public Object loadObject(int id, int unused) {
		synchronized (this.values) {
			// A boxed key still matches, because Integer equality compares the id rather than the
			// instance.
			return this.values.get(new Integer(id));
		}
	}

	public void storeObject(int id, Object value, byte unused) {
		synchronized (this.values) {
			this.values.put(new Integer(id), value);
		}
	}

	public Object getValue(int id, int unused) {
		return this.loadObject(id, unused);
	}

	public void setValue(int id, Object value, byte unused) {
		this.storeObject(id, value, unused);
	}

	public void removeAt(int id, int unused) {
		synchronized (this.values) {
			this.values.remove(new Integer(id));
		}
	}

	/**
	 * The stored values, each with its var id, taken as they are when the call is made.
	 */
	public java.util.Iterator iterator() {
		// The entries are copied under the lock, so the caller can iterate without holding it and
		// does not see later changes.
		java.util.List entries = new java.util.ArrayList();
		synchronized (this.values) {
			for (java.util.Iterator iterator = this.values.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry entry = (Map.Entry) iterator.next();
				entries.add(new PendingMessage(((Integer) entry.getKey()).intValue(), entry.getValue()));
			}
		}
		return entries.iterator();
	}

	public int getVarValue(UpdateHandler var, int unused) {
		// The handler's timeout field, multiplied back, is the var id that is looked up.
		return this.loadInt(var.timeout * 498910371, unused);
	}

	/**
	 * The bits of the varbit taken from the value of its base var.
	 */
	public int getVarBitValue(BitConfig varBit, byte unused) {
		return varBit.extractBitsWithMask(this.getVarValue(varBit.updateHandler, 0), unused);
	}

	public int getInt(int id, int unused) {
		return this.loadInt(id, unused);
	}

	/** The value of a client var (varc); one never set reads as 0. */
	public int getVarc(int id, byte unused) {
		// The byte argument is ignored, and 0 is passed on in its place.
		return this.loadInt(id, 0);
	}

	public void setInt(int id, int value, int unused) {
		this.storeInt(id, value, unused);
	}

	public long getLong(int id, int unused) {
		return this.loadLong(id, unused);
	}

	public void setLong(int id, long value) {
		this.storeLong(id, value);
	}

	public Object getObject(int id, int unused) {
		return this.loadObject(id, unused);
	}

	public void setObject(int id, Object value, byte unused) {
		this.storeObject(id, value, unused);
	}

	public void clearEntries(int unused) {
		synchronized (this.values) {
			this.values.clear();
		}
	}
}

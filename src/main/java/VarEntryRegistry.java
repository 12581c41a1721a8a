/**
 * The var handlers of one var type list, by index, for the codec and the synced var storage.
 */
public class VarEntryRegistry extends EntryRegistry {
	ConfigTypeList types;

	VarEntryRegistry(ConfigTypeList types) {
		this.types = types;
	}

	@Override
	public int getCount(byte unused) {
		return this.types.getCount();
	}

	@Override
	public Object getAt(int index, int unused) {
		// The index is passed on without a check, so its valid range is whatever the type list
		// accepts.
		return this.types.getType(index, 0);
	}
}

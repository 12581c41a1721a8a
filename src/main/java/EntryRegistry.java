/**
 * The registered var handlers, in index order.
 */
public abstract class EntryRegistry extends AsyncLoader {
	public abstract int getCount(byte unused);

	public abstract Object getAt(int index, int unused);
}

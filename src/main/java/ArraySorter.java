/**
 * Sorts an array of keys in ascending order and moves a second array along with it, so values[i]
 * stays paired with keys[i]. A null string sorts before any other. The instance is the overlay
 * step of the overlay manager it was made for.
 */
public class ArraySorter implements ValueSource {
	OverlayManager overlayManager;

	ArraySorter(OverlayManager owner) {
		this.overlayManager = owner;
	}

	static void sort(String[] keys, int[] values, byte dummy) {
		// Insertion sort keeps equal keys in their original order.
		for (int i = 1; i < keys.length; i++) {
			String key = keys[i];
			int value = values[i];
			int j = i - 1;
			// The moved value follows its key, so the pairs stay intact.
			while (j >= 0 && compare(keys[j], key) > 0) {
				keys[j + 1] = keys[j];
				values[j + 1] = values[j];
				j--;
			}
			keys[j + 1] = key;
			values[j + 1] = value;
		}
	}

	/**
	 * The same insertion sort for int keys. values must be at least as long as keys or it throws.
	 */
	static void sort(int[] keys, Object[] values, int dummy) {
		for (int i = 1; i < keys.length; i++) {
			int key = keys[i];
			Object value = values[i];
			int j = i - 1;
			while (j >= 0 && keys[j] > key) {
				keys[j + 1] = keys[j];
				values[j + 1] = values[j];
				j--;
			}
			keys[j + 1] = key;
			values[j + 1] = value;
		}
	}

	static int compare(String a, String b) {
		// Two nulls compare equal.
		if (a == null)
			return b == null ? 0 : -1;
		if (b == null)
			return 1;
		// compareTo compares UTF-16 code units, so case matters: "B" sorts before "a".
		return a.compareTo(b);
	}
}

/**
 * Quicksort on parallel arrays: a weight and its id always move together, so ids[i] stays the id
 * of weights[i].
 */
public class WeightSorter {
	/**
	 * Sorts weights[low..high] (both ends included) from heaviest to lightest by quicksort, moving
	 * each id along with its weight, so the heaviest entries end up first.
	 */
	static void sortWeights(float[] weights, int[] ids, int low, int high, int dummy) {
		// A range of zero or one entry, or low > high from an empty side, returns at once.
		if (low < high) {
			int middle = (low + high) / 2;
			int store = low;
			float pivot = weights[middle];
			// The pivot waits at high, so the scan below never swaps it.
			weights[middle] = weights[high];
			weights[high] = pivot;
			int pivotId = ids[middle];
			ids[middle] = ids[high];
			ids[high] = pivotId;
			for (int index = low; index < high; index++) {
				// Strictly greater: entries equal to the pivot stay on its right, and the order is
				// still descending.
				if (weights[index] > pivot) {
					float weight = weights[index];
					weights[index] = weights[store];
					weights[store] = weight;
					int id = ids[index];
					ids[index] = ids[store];
					ids[store++] = id;
				}
			}
			// Everything below store is now heavier than the pivot, so the pivot lands at store,
			// its final place.
			weights[high] = weights[store];
			weights[store] = pivot;
			ids[high] = ids[store];
			ids[store] = pivotId;
			// store is left out of both calls, so each range shrinks and the recursion ends.
			sortWeights(weights, ids, low, store - 1, dummy);
			sortWeights(weights, ids, store + 1, high, dummy);
		}
	}
}

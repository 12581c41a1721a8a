/**
 * The storage a QueueIterator walks: entries in array order, the live count and a count of changes
 * that lets an iterator notice edits. size and modCount are stored multiplied by their keys.
 */
public class AbstractQueueImpl {
	/**
	 * size and modCount are kept multiplied by their keys; undo that before comparing or counting
	 * with them.
	 */
	QueueNode[] entries;
	int size;
	int modCount;
}

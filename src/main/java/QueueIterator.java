/*
 * Walks the values of an AbstractQueueImpl's entries array in index order, starting at zero. The
 * constructor records the queue's modCount. Each advance compares that record with the queue's
 * current modCount and throws ConcurrentModificationException if they differ. The cursor, size and
 * counts are kept multiplied by constants and are multiplied back before they are compared or used
 * as an index. The three has-more checks are identical, and so are the four advance methods;
 * removal is always refused. Two static helpers send a popped string as a request and unlink keyed
 * nodes by group.
 */
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class QueueIterator implements Iterator {
	int cursor = 0;
	int expectedModCount;
	AbstractQueueImpl queue;
	static String sharedString;
	static String userHome;

	public boolean hasMore() {
		// The check compares the unscaled cursor with the queue's unscaled size, so an empty queue
		// returns false at once.
		if (2036933097 * cursor < 1786333851 * queue.size)
			return true;
		return false;
	}

	@Override
	public boolean hasNext() {
		if (2036933097 * cursor < 1786333851 * queue.size)
			return true;
		return false;
	}

	@Override
	public Object next() {
		// The check runs before the bounds test, so a modified queue throws
		// ConcurrentModificationException even at its end.
		if (570306025 * queue.modCount != expectedModCount * 499098433)
			throw new ConcurrentModificationException();
		if (cursor * 2036933097 < 1786333851 * queue.size) {
			Object object = queue.entries[cursor * 2036933097].value;
			// The cursor is moved only after the value is read, so the value returned is the one
			// at the old position.
			cursor -= 1814968743;
			return object;
		}
		else
			throw new NoSuchElementException();
	}

	public Object nextEntry() {
		if (570306025 * queue.modCount != expectedModCount * 499098433)
			throw new ConcurrentModificationException();
		if (cursor * 2036933097 < 1786333851 * queue.size) {
			Object object = queue.entries[cursor * 2036933097].value;
			cursor -= 1814968743;
			return object;
		}
		else
			throw new NoSuchElementException();
	}

	@Override
	public void remove() {
		// The iterator cannot remove entries and always throws UnsupportedOperationException.
		throw new UnsupportedOperationException();
	}

	public boolean hasMoreEntries() {
		if (2036933097 * cursor < 1786333851 * queue.size)
			return true;
		return false;
	}

	public Object advanceEntry() {
		if (570306025 * queue.modCount != expectedModCount * 499098433)
			throw new ConcurrentModificationException();
		if (cursor * 2036933097 < 1786333851 * queue.size) {
			Object object = queue.entries[cursor * 2036933097].value;
			cursor -= 1814968743;
			return object;
		}
		else
			throw new NoSuchElementException();
	}

	public Object fetchNext() {
		if (570306025 * queue.modCount != expectedModCount * 499098433)
			throw new ConcurrentModificationException();
		if (cursor * 2036933097 < 1786333851 * queue.size) {
			Object object = queue.entries[cursor * 2036933097].value;
			cursor -= 1814968743;
			return object;
		}
		else
			throw new NoSuchElementException();
	}

	QueueIterator(AbstractQueueImpl queue) {
		// The modCount is recorded at construction, so changing the queue between creating the
		// iterator and the first next call still makes that call throw.
		expectedModCount = -1897305943 * queue.modCount;
		this.queue = queue;
	}

	public void cannotRemove() {
		throw new UnsupportedOperationException();
	}

	static final void runStringCommand(ScriptState scriptState, int i) {
		// Pops a string from the object stack and sends it unchanged with sendStringRequest.
		String string = (String) scriptState.objectStack[(scriptState.objectStackSize -= 1516150619) * -1930397485];
		PacketSender.sendStringRequest(string, 1663336762);
	}

	public static void noOpFlag(boolean bool, int i) {
	}

	static void releaseMatching(int key, int i) {
		ParamNode node = client.keyedNodes.first((byte) -98);
		while(node != null) {
			// the top 16 bits of the node key hold the group being released
			if(key == (node.key * -2329590788501447949L >> 48 & 0xffffL))
				node.unlink((short) -13568);
			node = client.keyedNodes.next(292963226);
		}
	}

}

/*
 * Wraps a Future whose result is a ByteResult as a resource request with all-or-nothing progress.
 * Every progress query reports 0 until a future has been set and is done, and 100 after that. Byte
 * access reads the finished result, and yields null while the future is pending or if it ended
 * with an error.
 */
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class AsyncResourceRequest
        extends ResourceRequest {
	
	Future future;
	int ticks;
	
	@Override
	int getProgressAt(int ignored) {
		if (future == null)
			return 0;
		return future.isDone() ? 100 : 0;
	}

	@Override
	byte[] getBytesAt(int index) {
		// After isDone, get() returns without blocking. An interrupted or failed get is printed
		// and the method returns null.
		if (future.isDone()) {
			try {
				byte[] bytes
						= ((ByteResult) future.get())
								.getBytes(238265529);
				return bytes;
			} catch (InterruptedException interruptedexception) {
				interruptedexception.printStackTrace();
			} catch (ExecutionException executionexception) {
				executionexception.printStackTrace();
			}
			return null;
		}
		return null;
	}

	@Override
	int getLength() {
		if (future == null)
			return 0;
		return future.isDone() ? 100 : 0;
	}

	@Override
	int getPercent() {
		if (future == null)
			return 0;
		return future.isDone() ? 100 : 0;
	}

	@Override
	byte[] getAllBytes() {
		if (future.isDone()) {
			try {
				byte[] bytes
						= ((ByteResult) future.get())
								.getBytes(-121564502);
				return bytes;
			} catch (InterruptedException interruptedexception) {
				interruptedexception.printStackTrace();
			} catch (ExecutionException executionexception) {
				executionexception.printStackTrace();
			}
			return null;
		}
		return null;
	}

	void setFuture(Future future, int ignored) {
		this.future = future;
	}
	
	AsyncResourceRequest(int value) {
		ticks = value * -1568215367;
	}
	
	@Override
	int getReadiness() {
		if (future == null)
			return 0;
		return future.isDone() ? 100 : 0;
	}
	
}

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;

/**
 * Fetches groups from the update server over HTTP on a small pool of daemon threads. Each fetch
 * becomes an AsyncResourceRequest whose loading flag clears once its result is in.
 */
public class ObjectDrawer {
	String baseUrl;
	ExecutorService executor;
	/**
	 * Volatile, so a switch made on another thread is seen by the next request.
	 */
	volatile boolean enabled = true;

	AsyncResourceRequest requestIndex(byte unused) {
		if (this.executor.isShutdown()) {
			return null;
		}
		// Unlike createRemoteRequest, this ignores enabled and checks only the pool.
		return this.submit(255, 255, 0, true, 0, 0);
	}

	/**
	 * Returns null while remote fetching is switched off. The result keeps trailer spare bytes at
	 * the end of its data, as a request to the cache store does.
	 */
	AsyncResourceRequest createRemoteRequest(int group, int file, byte trailer, boolean urgent, int crc, int version, int unused) {
		if (this.isClosed((byte) 0)) {
			return null;
		}
		return this.submit(group, file, trailer, urgent, crc, version);
	}

	boolean isClosed(byte unused) {
		return !this.enabled || this.executor.isShutdown();
	}

	void setEnabled(boolean enabled, byte unused) {
		this.enabled = enabled;
	}

	AsyncResourceRequest submit(final int group, final int file, final int trailer, boolean urgent, final int crc, final int version) {
		final AsyncResourceRequest request = new AsyncResourceRequest(0);
		request.persistent = urgent;
		FutureTask task = new FutureTask(new Callable() {
			@Override
			public Object call() throws IOException {
				return new ByteResult(ObjectDrawer.this.fetch(group, file, crc, version, trailer));
			}
		}) {
			@Override
			protected void done() {
				// done runs after success, failure and cancellation alike, so loading always
				// clears. The outcome is held by the future.
				request.loading = false;
			}
		};
		// The future is attached before the task can run, so the request holds it whenever done
		// fires.
		request.setFuture(task, 0);
		this.executor.execute(task);
		return request;
	}

	byte[] fetch(int group, int file, int crc, int version, int trailer) throws IOException {
		URL url = new URL(this.baseUrl + "/" + group + "/" + file + "?c=" + crc + "&v=" + version);
		URLConnection connection = url.openConnection();
		// Allows 30 seconds to connect and 30 for each read. A timeout ends the fetch with an
		// IOException.
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(30000);
		InputStream input = connection.getInputStream();
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int count;
			while ((count = input.read(chunk)) != -1) {
				output.write(chunk, 0, count);
			}
			// Appends trailer zero bytes, so trailer must be 0 or more.
			output.write(new byte[trailer], 0, trailer);
			return output.toByteArray();
		} finally {
			// The stream is closed even when a read fails.
			input.close();
		}
	}

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static void method5370(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static void method5368(ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}

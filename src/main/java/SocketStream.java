/*
 * Sends and receives over one TCP socket: reads go straight to its input stream, while writeBuffer
 * queues bytes in a circular array that a daemon thread, started on the first write, drains to the
 * output. Both sides share ringStart, ringEnd and closed under the object's monitor and wake each
 * other with notifyAll. An error on the writer thread is only flagged, and the next writeBuffer
 * call throws it. seekTo, also reached through close, lets the ring drain before it closes the
 * socket.
 */
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * A socket stream whose writes go through a ring buffer emptied by its own thread, so a caller
 * never waits on the network to send.
 */
public class SocketStream extends AbstractStream implements Runnable {
	Socket socket;
	InputStream input;
	OutputStream output;
	byte[] ring;
	int ringStart;
	int ringEnd;
	int size;
	Thread writer;
	boolean closed;
	boolean writeFailed;

	SocketStream(Socket socket, int size) throws IOException {
		this.socket = socket;
		this.size = size;
		// Reads give up after 30 seconds, and Nagle batching is off so small packets leave at
		// once.
		this.socket.setSoTimeout(30000);
		this.socket.setTcpNoDelay(true);
		this.input = this.socket.getInputStream();
		this.output = this.socket.getOutputStream();
	}

	@Override
	public void close(byte unused) {
		this.seekTo(0);
	}

	@Override
	public void seekTo(int unused) {
		if (this.closed) {
			return;
		}
		synchronized (this) {
			this.closed = true;
			this.notifyAll();
		}
		if (this.writer != null) {
			// Joined in a loop because join can be interrupted; the writer exits only once the
			// ring is empty.
			while (this.writer.isAlive()) {
				try {
					this.writer.join();
				} catch (InterruptedException exception) {
				}
			}
		}
		try {
			this.socket.close();
		} catch (IOException exception) {
		}
		this.writer = null;
	}

	@Override
	public boolean available(int count, byte unused) throws IOException {
		if (this.closed) {
			return false;
		}
		return this.input.available() >= count;
	}

	@Override
	public int readIntAt(int unused) throws IOException {
		if (this.closed) {
			return 0;
		}
		return this.input.available();
	}

	@Override
	public void readFully(byte[] buffer, int offset, int length, byte unused) throws IOException {
		if (this.closed) {
			return;
		}
		while (length > 0) {
			int count = this.input.read(buffer, offset, length);
			// A read of -1 means the peer closed the stream, so the caller never gets a partly
			// filled buffer.
			if (count <= 0) {
				throw new EOFException();
			}
			offset += count;
			length -= count;
		}
	}

	@Override
	public void readBytesWithMode(byte[] buffer, int offset, int length, byte unused) throws IOException {
		this.readFully(buffer, offset, length, (byte) 0);
	}

	@Override
	public void writeBuffer(byte[] buffer, int offset, int length, int unused) throws IOException {
		if (this.closed) {
			return;
		}
		if (this.writeFailed) {
			this.writeFailed = false;
			throw new IOException();
		}
		if (this.ring == null) {
			this.ring = new byte[this.size];
		}
		synchronized (this) {
			for (int i = 0; i < length; i++) {
				// One slot always stays empty so a full ring differs from an empty one: size 5000
				// holds 4999 bytes. Bytes copied before this throw stay queued.
				if ((this.ringEnd + 1) % this.size == this.ringStart) {
					throw new IOException();
				}
				this.ring[this.ringEnd] = buffer[offset + i];
				this.ringEnd = (this.ringEnd + 1) % this.size;
			}
			if (this.writer == null) {
				this.writer = new Thread(this);
				this.writer.setDaemon(true);
				this.writer.setPriority(3);
				this.writer.start();
			}
			this.notifyAll();
		}
	}

	@Override
	public void setMode(byte unused) {
		synchronized (this) {
			this.notifyAll();
		}
	}

	@Override
	public void run() {
		try {
			while (true) {
				int start;
				int count;
				synchronized (this) {
					if (this.ringStart == this.ringEnd) {
						if (this.closed) {
							break;
						}
						try {
							this.wait();
						} catch (InterruptedException exception) {
						}
					}
					start = this.ringStart;
					// When the data wraps, only the part up to the array's end goes out now: size
					// 100, start 90, end 10 sends 10 bytes, then 10 more on the next pass.
					if (this.ringEnd >= start) {
						count = this.ringEnd - start;
					} else {
						count = this.size - start;
					}
				}
				if (count > 0) {
					try {
						this.output.write(this.ring, start, count);
					} catch (IOException exception) {
						this.writeFailed = true;
					}
					// Advanced only after the write, so writeBuffer cannot overwrite bytes still
					// being sent; bytes whose write failed are dropped all the same.
					synchronized (this) {
						this.ringStart = (this.ringStart + count) % this.size;
					}
					try {
						if (this.ringStart == this.ringEnd) {
							this.output.flush();
						}
					} catch (IOException exception) {
						this.writeFailed = true;
					}
				}
			}
			try {
				this.input.close();
				this.output.close();
			} catch (IOException exception) {
			}
		} catch (Exception exception) {
			ObjectTypeKey.reportError(null, exception, 959978630);
		}
	}
}

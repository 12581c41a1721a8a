/*
 * Runs a request and response exchange over an AbstractStream for the StreamedResourceRequest
 * objects held in CacheStore's queues. Requests move from pendingQueue and pendingPriorityQueue to
 * activeQueue and activePriorityQueue once their ids are written. The queue-processing methods
 * then read XOR-masked responses piece by piece. headerBufferA holds the 5-byte block header that
 * selects currentRequest, headerBufferB holds the 5-byte payload header that sizes the request's
 * reader, and the payload itself arrives in 512-byte blocks. The attach methods install a new
 * stream, send the handshake and flag messages, push active requests back to pending and announce
 * a nonzero xorKey. An IOException during a send or a queue pass drops the stream, bumps failures
 * and sets state.
 */
import java.io.IOException;
import java.util.Iterator;

public class CacheStoreStream extends CacheStore {
	/**
	 * Null means no connection; the send, flush, close and processing methods check it before
	 * touching the stream.
	 */
	AbstractStream stream;

	/**
	 * Calls seekTo in a try block that swallows every exception, including the
	 * NullPointerException thrown when no stream is attached. It then drops the stream, bumps
	 * failures, sets state, picks a fresh xorKey and stores both timeouts after scaling them.
	 */
	@Override
	void resetConnection(int timeoutA, int timeoutB, int unused) {
		try {
            stream.seekTo(-310352264);
		} catch (Exception exception) {
		}

		stream = null;
		failures += 917673045;
		state = -1271855331;
		// Math.random() * 255 + 1 lies in [1, 256), so the int is 1 to 255 and the byte is never
		// 0. For example, 200 becomes byte -56. A nonzero key makes the attach methods announce
		// it, and incoming bytes are then XORed with it.
		xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
		this.timeoutA = timeoutA * 1299624553;
		this.timeoutB = timeoutB * -1889529391;
	}

	/**
	 * Same steps as resetConnection, for callers that pass only the two timeouts.
	 */
	@Override
	void resetConnectionTimed(int timeoutA, int timeoutB) {
        try {
            stream.seekTo(-374129636);
        } catch (Exception exception) {
        }

        stream = null;
        failures += 917673045;
        state = -1271855331;
        xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
        this.timeoutA = timeoutA * 1299624553;
        this.timeoutB = timeoutB * -1889529391;
    }

	/**
	 * Writes lead byte 6, then 3 through writeMedium and 0 through writeShort, and sends the
	 * buffer. On IOException it calls seekTo with exceptions ignored, drops the stream, bumps
	 * failures and sets state.
	 */
	void sendHandshakeAlt() {
		if (stream != null) {
			try {
                // Writing restarts at offset 0, but writeBuffer is always given the whole backing
                // array, not just the bytes written here.
                outBuffer.position = 0;
                outBuffer.writeByte(6, (byte) 7);
                outBuffer.writeMedium(3, (byte) -79);
                outBuffer.writeShort(0, -1072274436);
                stream.writeBuffer(outBuffer.data, 0, outBuffer.data.length, -2137299104);
			} catch (IOException ioException) {
				try {
                    stream.seekTo(278563882);
				} catch (Exception exception) {
				}

				stream = null;
				failures += 917673045;
				state = 1751256634;
			}
		}
	}

	/**
	 * Same message and failure handling as sendHandshakeAlt; only the byte arguments after each
	 * value differ.
	 */
	void sendHandshakeRetry() {
		if (stream != null) {
			try {
                outBuffer.position = 0;
                outBuffer.writeByte(6, (byte) -86);
                outBuffer.writeMedium(3, (byte) 16);
                outBuffer.writeShort(0, -1119213893);
                stream.writeBuffer(outBuffer.data, 0, outBuffer.data.length, -1832016619);
			} catch (IOException ioException) {
				try {
                    stream.seekTo(-672164762);
				} catch (Exception exception) {
				}

				stream = null;
				failures += 917673045;
				state = 1751256634;
			}
		}
	}

    /**
     * The handshake the attach methods send first, with the same three values as the two variants
     * above.
     */
    void sendHandshake(int unused) {
        if (stream != null) {
            try {
                outBuffer.position = 0;
                outBuffer.writeByte(6, (byte) -7);
                outBuffer.writeMedium(3, (byte) -11);
                outBuffer.writeShort(0, -2003802421);
                stream.writeBuffer(outBuffer.data, 0, outBuffer.data.length, -1462252644);
            } catch (IOException ioException) {
                try {
                    stream.seekTo(-1770563530);
                } catch (Exception exception) {
                }

                stream = null;
                failures += 917673045;
                state = 1751256634;
            }
        }
    }

	/**
	 * Runs one pass in three steps: it times out an idle stream, writes each pending request id,
	 * then performs at most 100 reads of response data. It returns true after a finished pass, or
	 * when there is no stream and getPendingCount and getActiveCount both return 0. It returns
	 * false when requests are waiting but no stream exists.
	 */
	@Override
	public boolean processQueueTick(byte tick) {
		StreamedResourceRequest request;
		PacketBuffer payloadBuffer;
		Iterator iterator;

		if (stream != null) {
			long nowMs = ClockUtils.nowMillisWithSeed(1681092259);
			// Time since the previous pass, capped at 200. One long pause of 5000 ms therefore
			// adds only 200 toward the idle total.
			int tickMs = (int) (nowMs - lastTickMillis * -7262277101654813193L);
			lastTickMillis = -849284131852125241L * nowMs;

			if (tickMs > 200) {
				tickMs = 200;
			}

			idleMillis += tickMs * -944453019;
			// Past 30000 ms without any incoming bytes (idleMillis is cleared whenever data is
			// available), the stream is dropped. Unlike the IOException path, this leaves failures
			// and state unchanged.
			if (-1146103955 * idleMillis > 30000) {
				try {
                    stream.seekTo(-1361985438);
				} catch (Exception exception) {
				}

				stream = null;
			}
		}

		// Without a stream, the result only reports whether any request is still waiting or in
		// flight.
		if (stream == null) {
			if (getPendingCount(-2119546145) == 0 && getActiveCount(-1184534016) == 0) {
				return true;
			}

			return false;
		}

		try {
            // Each normal pending request is sent as lead byte 1 plus its id as a long. It is then
            // appended to activeQueue so the response header can find it later.
            for (request = (StreamedResourceRequest) pendingQueue.getFirst(-260013722); request != null; request = (StreamedResourceRequest) pendingQueue.nextNode(-1406965210)) {
                outBuffer.position = 0;
                outBuffer.writeByte(1, (byte) 1);
                outBuffer.writeLong(request.id * -6682734244346036901L);
                stream.writeBuffer(outBuffer.data, 0, outBuffer.data.length, -1680675175);
                activeQueue.addLast(request, 772113346);
            }

            // Priority requests use lead byte 0 and are tracked in activePriorityQueue instead.
            for (request = (StreamedResourceRequest) pendingPriorityQueue.getFirst(-260013722); request != null; request = (StreamedResourceRequest) pendingPriorityQueue.nextNode(-2071158632)) {
                outBuffer.position = 0;
                outBuffer.writeByte(0, (byte) 1);
                outBuffer.writeLong(request.id * -6682734244346036901L);
                stream.writeBuffer(outBuffer.data, 0, outBuffer.data.length, -1538142445);
                activePriorityQueue.addLast(request, -563818537);
            }

			// Caps the number of reads in one call, so a stream that keeps delivering data cannot
			// hold the caller indefinitely.
			for (int remaining = 0; remaining < 100; remaining++) {
				// The returned count bounds every read below. A negative count is treated as a
				// broken stream through the IOException path, and zero ends the pass until the
				// next call.
				int available = stream.readIntAt(1994045972);

				if (available < 0) {
					throw new IOException();
				}

				if (available == 0) {
					break;
				}

				idleMillis = 0;
				// With no current request, the incoming bytes belong to a 5-byte block header in
				// headerBufferA. That header may arrive across several iterations or passes.
				if (currentRequest == null) {
					// Reads only the header bytes still missing, limited by what is available. If
					// the offset from headerBufferA.position is 2 and 10 bytes are available, 3
					// are read. With offset 0 and 2 available, only 2 are read and the rest waits.
					int header = 5 - -1980757211 * headerBufferA.position;
					if (header > available) {
						header = available;
					}

                    stream.readBytesWithMode(headerBufferA.data, -1980757211 * headerBufferA.position, header, (byte) -13);
					// Unmasks only the bytes just read, in place, before they are parsed.
					if (xorKey != 0) {
						for (int i = 0; i < header; i++) {
							headerBufferA.data[-1980757211 * headerBufferA.position + i] ^= xorKey;
						}
					}

                    headerBufferA.position += 850991277 * header;
					if (-1980757211 * headerBufferA.position >= 5) {
                        headerBufferA.position = 0;
                        // 5-byte response header: one byte for the upper key part, then an int whose top bit marks a priority request
						int typeId = headerBufferA.readUnsignedByte(-1322255319);
                        int index = headerBufferA.readInt((byte) -81);
                        boolean priorityRequest = (index & Integer.MIN_VALUE) != 0;
                        index &= Integer.MAX_VALUE;
						// The unsigned first byte becomes the upper 32 bits. For example, typeId 3
						// with index 0x80000010 is a priority request with id (3 << 32) + 16.
						long requestId = index + ((long) typeId << 32);

						// Only the queue matching the priority bit is searched, and the first
						// request with an equal id becomes currentRequest.
						if (priorityRequest) {
							for (iterator = activePriorityQueue.iterator(); iterator.hasNext();) {
                                request = (StreamedResourceRequest) iterator.next();
                                if (-6682734244346036901L * request.id != requestId) {
                                    continue;
                                }

                                currentRequest = request;
                                break;
                            }
                        } else {
                            iterator = activeQueue.iterator();

                            while (iterator.hasNext()) {
                                request = (StreamedResourceRequest) iterator.next();
                                if (requestId != request.id * -6682734244346036901L) {
                                    continue;
                                }

                                currentRequest = request;
                                break;
                            }
                        }

						// A header that names no active request is treated as an IOException,
						// which drops the stream.
						if (currentRequest == null) {
							throw new IOException();
						}

                        // A block starts here: the chunk counter returns to its start value and
                        // both header buffers are rewound, so headerBufferB is ready if the
                        // request has no reader yet.
                        chunkOffset = 993107367;
                        headerBufferA.position = 0;
                        headerBufferB.position = 0;
					}
				} else {
                    // The reader holds the request's payload. While it is null, the 5-byte payload
                    // header is still being collected in headerBufferB.
                    payloadBuffer = currentRequest.reader;
					if (payloadBuffer == null) {
						int header = 5 - headerBufferB.position * -1980757211;
						if (header > available) {
							header = available;
						}

                        stream.readBytesWithMode(headerBufferB.data, -1980757211 * headerBufferB.position, header, (byte) -53);
						if (xorKey != 0) {
							for (int i = 0; i < header; i++) {
                                headerBufferB.data[i + -1980757211 * headerBufferB.position] ^= xorKey;
							}
						}

                        headerBufferB.position += 850991277 * header;
						if (-1980757211 * headerBufferB.position >= 5) {
                            headerBufferB.position = 0;
                            int typeId = headerBufferB.readUnsignedByte(-945701294);
                            int payloadLength = headerBufferB.readInt((byte) -16);
                            // The envelope is 5 bytes for CompressionType.NONE and 9 for any other
                            // type. The reader holds envelope, payload and trailer, for example 9
                            // + 1000 + 2 = 1011 bytes.
                            int envelopeLength = 5;
							if (typeId != CompressionType.NONE.getId()) {
                                envelopeLength = 9;
                            }

                            // Rejects a negative length, or one whose sum with trailer and
                            // envelope would exceed Integer.MAX_VALUE.
                            if (payloadLength < 0 || payloadLength > Integer.MAX_VALUE - currentRequest.trailer - envelopeLength) {
                                throw new IOException();
                            }

                            // The type byte and length are written back into the new buffer, so it
                            // begins with the header that arrived.
                            payloadBuffer = currentRequest.reader = new PacketBuffer(currentRequest.trailer + payloadLength + envelopeLength);
                            payloadBuffer.writeByte(typeId, (byte) 27);
                            payloadBuffer.writeIntBEAlt(payloadLength, (byte) -126);
                            chunkOffset += 993107367;
                        }
                    } else {
                        // payloadLimit leaves out the trailer bytes, which this loop never fills.
                        // The request is complete when the position reaches this limit.
                        int payloadLimit = payloadBuffer.data.length - currentRequest.trailer;
                        // The read is the smallest of three amounts: what remains of the 512-byte
                        // block, what remains of the payload, and what is available. With 300 left
                        // in the block, 80 in the payload and 500 available, 80 bytes are read.
                        int chunkSize = 512 - chunkOffset * -1261821325;
						if (chunkSize > payloadLimit - payloadBuffer.position * -1980757211) {
                            chunkSize = payloadLimit - payloadBuffer.position * -1980757211;
						}

						if (chunkSize > available) {
							chunkSize = available;
						}

                        stream.readBytesWithMode(payloadBuffer.data, payloadBuffer.position * -1980757211, chunkSize, (byte) -95);
						if (xorKey != 0) {
							for (int i = 0; i < chunkSize; i++) {
                                payloadBuffer.data[-1980757211 * payloadBuffer.position + i] ^= xorKey;
							}
						}

                        payloadBuffer.position += 850991277 * chunkSize;
                        chunkOffset += -1519365445 * chunkSize;
						// The whole payload has been read, so the request is unlinked, marked not
						// loading and released. The next bytes start a new block header.
						if (payloadBuffer.position * -1980757211 == payloadLimit) {
                            currentRequest.unlink(983193619);
                            currentRequest.loading = false;
                            currentRequest = null;
                        } else if (512 == chunkOffset * -1261821325) {
                            chunkOffset = 0;
                            currentRequest = null;
                        }
                    }
                }
			}
		} catch (IOException ioException) {
			// Every IOException in the pass ends here, including the ones thrown above for bad
			// counts, unknown ids and bad lengths. It drops the stream, bumps failures and sets
			// state, and the return value then follows the same outstanding-work check as when no
			// stream exists.
			try {
                stream.seekTo(142204661);
			} catch (Exception exception) {
			}

			stream = null;
			failures += 917673045;
			state = 1751256634;

			if (getPendingCount(-2075213478) == 0 && getActiveCount(1168937535) == 0) {
				return true;
			}

			return false;
		}

		// True after a completed pass, even if requests remain pending or active.
		return true;
	}

	/**
	 * Follows processQueueTick step for step, with the same 200 ms cap, 30000 ms idle limit,
	 * 100-read bound, 5-byte headers and 512-byte blocks. Only the constant arguments differ, so a
	 * change to the framing has to be made in both methods.
	 */
	@Override
	public boolean processQueue() {
		StreamedResourceRequest request;
		PacketBuffer payloadBuffer;
		Iterator iterator;

		if (stream != null) {
			long nowMs = ClockUtils.nowMillisWithSeed(1550887564);
			int tickMs = (int) (nowMs - lastTickMillis * -7262277101654813193L);
			lastTickMillis = -849284131852125241L * nowMs;

			if (tickMs > 200) {
				tickMs = 200;
			}

			idleMillis += tickMs * -944453019;
			if (-1146103955 * idleMillis > 30000) {
				try {
                    stream.seekTo(1157296172);
				} catch (Exception exception) {
				}

				stream = null;
			}
		}

		if (stream == null) {
			if (getPendingCount(-2054817499) == 0 && getActiveCount(1505733011) == 0) {
				return true;
			}

			return false;
		}

		try {
            // As in processQueueTick, one message per request is written before any response bytes
            // are read in this pass.
            for (request = (StreamedResourceRequest) pendingQueue.getFirst(-260013722); request != null; request = (StreamedResourceRequest) pendingQueue.nextNode(-1616178037)) {
                outBuffer.position = 0;
                outBuffer.writeByte(1, (byte) -33);
                outBuffer.writeLong(request.id * -6682734244346036901L);
                stream.writeBuffer(outBuffer.data, 0, outBuffer.data.length, -1393134107);
                activeQueue.addLast(request, -903180729);
            }

            for (request = (StreamedResourceRequest) pendingPriorityQueue.getFirst(-260013722); request != null; request = (StreamedResourceRequest) pendingPriorityQueue.nextNode(-1379863845)) {
                outBuffer.position = 0;
                outBuffer.writeByte(0, (byte) -16);
                outBuffer.writeLong(request.id * -6682734244346036901L);
                stream.writeBuffer(outBuffer.data, 0, outBuffer.data.length, -1500823576);
                activePriorityQueue.addLast(request, -711354825);
            }

			for (int remaining = 0; remaining < 100; remaining++) {
				// This count is checked again on every iteration, so a stream that runs dry ends
				// the pass early.
				int available = stream.readIntAt(324521691);

				if (available < 0) {
					throw new IOException();
				}

				if (available == 0) {
					break;
				}

				idleMillis = 0;
				if (currentRequest == null) {
					// The header may be completed on a later call; the bytes already buffered are
					// kept between calls because headerBufferA is a shared field.
					int header = 5 - -1980757211 * headerBufferA.position;
					if (header > available) {
						header = available;
					}

                    stream.readBytesWithMode(headerBufferA.data, -1980757211 * headerBufferA.position, header, (byte) -111);
					if (xorKey != 0) {
						for (int i = 0; i < header; i++) {
							headerBufferA.data[-1980757211 * headerBufferA.position + i] ^= xorKey;
						}
					}

                    headerBufferA.position += 850991277 * header;
					if (-1980757211 * headerBufferA.position >= 5) {
                        headerBufferA.position = 0;
                        // 5-byte response header: one byte for the upper key part, then an int whose top bit marks a priority request
						int typeId = headerBufferA.readUnsignedByte(-1868153099);
                        int index = headerBufferA.readInt((byte) -93);
                        boolean priorityRequest = (index & Integer.MIN_VALUE) != 0;
                        index &= Integer.MAX_VALUE;
						// For example, typeId 0 with index 0x0000002A is a normal request with id
						// 42.
						long requestId = index + ((long) typeId << 32);

						if (priorityRequest) {
							for (iterator = activePriorityQueue.iterator(); iterator.hasNext();) {
                                request = (StreamedResourceRequest) iterator.next();
                                if (-6682734244346036901L * request.id != requestId) {
                                    continue;
                                }

                                currentRequest = request;
                                break;
                            }
                        } else {
                            iterator = activeQueue.iterator();

                            while (iterator.hasNext()) {
                                request = (StreamedResourceRequest) iterator.next();
                                if (requestId != request.id * -6682734244346036901L) {
                                    continue;
                                }

                                currentRequest = request;
                                break;
                            }
                        }

						if (currentRequest == null) {
							throw new IOException();
						}

                        chunkOffset = 993107367;
                        headerBufferA.position = 0;
                        headerBufferB.position = 0;
					}
				} else {
                    payloadBuffer = currentRequest.reader;
					if (payloadBuffer == null) {
						int header = 5 - headerBufferB.position * -1980757211;
						if (header > available) {
							header = available;
						}

                        stream.readBytesWithMode(headerBufferB.data, -1980757211 * headerBufferB.position, header, (byte) -27);
						if (xorKey != 0) {
							for (int i = 0; i < header; i++) {
                                headerBufferB.data[i + -1980757211 * headerBufferB.position] ^= xorKey;
							}
						}

                        headerBufferB.position += 850991277 * header;
						if (-1980757211 * headerBufferB.position >= 5) {
                            headerBufferB.position = 0;
                            int typeId = headerBufferB.readUnsignedByte(-940685624);
                            int payloadLength = headerBufferB.readInt((byte) -86);
                            int envelopeLength = 5;
							if (typeId != CompressionType.NONE.getId()) {
                                envelopeLength = 9;
                            }

                            // The check uses subtraction from Integer.MAX_VALUE, so the sum used
                            // for the buffer size below cannot overflow.
                            if (payloadLength < 0 || payloadLength > Integer.MAX_VALUE - currentRequest.trailer - envelopeLength) {
                                throw new IOException();
                            }

                            // For example, an uncompressed payload of 50 bytes with a trailer of 0
                            // gets a 55-byte buffer.
                            payloadBuffer = currentRequest.reader = new PacketBuffer(currentRequest.trailer + payloadLength + envelopeLength);
                            payloadBuffer.writeByte(typeId, (byte) 58);
                            payloadBuffer.writeIntBEAlt(payloadLength, (byte) -121);
                            chunkOffset += 993107367;
                        }
                    } else {
                        int payloadLimit = payloadBuffer.data.length - currentRequest.trailer;
                        // For example, with 20 left in the block, 400 left in the payload and 7
                        // available, only 7 bytes are read and the rest waits for later
                        // iterations.
                        int chunkSize = 512 - chunkOffset * -1261821325;
						if (chunkSize > payloadLimit - payloadBuffer.position * -1980757211) {
                            chunkSize = payloadLimit - payloadBuffer.position * -1980757211;
						}

						if (chunkSize > available) {
							chunkSize = available;
						}

                        stream.readBytesWithMode(payloadBuffer.data, payloadBuffer.position * -1980757211, chunkSize, (byte) -100);
						if (xorKey != 0) {
							for (int i = 0; i < chunkSize; i++) {
                                payloadBuffer.data[-1980757211 * payloadBuffer.position + i] ^= xorKey;
							}
						}

                        payloadBuffer.position += 850991277 * chunkSize;
                        chunkOffset += -1519365445 * chunkSize;
						// Completion is judged against payloadLimit, not against the buffer
						// length, because the trailer bytes stay unread.
						if (payloadBuffer.position * -1980757211 == payloadLimit) {
                            currentRequest.unlink(983193619);
                            currentRequest.loading = false;
                            currentRequest = null;
                        } else if (512 == chunkOffset * -1261821325) {
                            chunkOffset = 0;
                            currentRequest = null;
                        }
                    }
                }
			}
		} catch (IOException ioException) {
			try {
                stream.seekTo(1349821812);
			} catch (Exception exception) {
			}

			stream = null;
			failures += 917673045;
			state = 1751256634;

			if (getPendingCount(-2096048392) == 0 && getActiveCount(-1633783522) == 0) {
				return true;
			}

			return false;
		}

		return true;
	}

	/**
	 * Calls seekTo on the attached stream without catching exceptions and keeps the reference. The
	 * drop paths elsewhere swallow exceptions and clear the field.
	 */
	@Override
	public void closeStream(int unused) {
		if (stream != null) {
			stream.seekTo(1701551617);
		}
	}

	/**
	 * Same as closeStream with a different constant.
	 */
	@Override
	public void closeStreamQuiet() {
		if (stream != null) {
			stream.seekTo(-1130627242);
		}
	}

	/**
	 * Same as closeStream with a different constant.
	 */
	@Override
	public void closeStreamNow() {
		if (stream != null) {
			stream.seekTo(-1822763737);
		}
	}

	/**
	 * Same as closeStream with a different constant.
	 */
	@Override
	public void closeStreamLater() {
		if (stream != null) {
			stream.seekTo(-1172749855);
		}
	}

	/**
	 * Same as closeStream with a different constant.
	 */
	@Override
	public void closeStreamSoon() {
		if (stream != null) {
			stream.seekTo(-1159395399);
		}
	}

	/**
	 * Same as closeStream with a different constant.
	 */
	@Override
	public void closeStreamForce() {
		if (stream != null) {
			stream.seekTo(-767251649);
		}
	}

	/**
	 * Forwards to setMode on the attached stream; does nothing when no stream is attached.
	 */
	@Override
	public void flushStream() {
		if (stream != null) {
			stream.setMode((byte) 118);
		}
	}

	/**
	 * Same as flushStream with a different mode byte.
	 */
	@Override
	public void flushStreamAlt(byte unused) {
		if (stream != null) {
			stream.setMode((byte) 96);
		}
	}

	/**
	 * Same as flushStream with a different mode byte.
	 */
	@Override
	public void flushStreamNow() {
		if (stream != null) {
			stream.setMode((byte) 70);
		}
	}

	/**
	 * Replaces the stream and restarts the exchange in order: handshake, priority flag, header
	 * reset, requeue of in-flight requests, xorKey announcement when the key is nonzero, and idle
	 * timer reset.
	 */
	@Override
	public void attachStream(Object streamObj, boolean priorityFlag) {
		StreamedResourceRequest request;

		if (stream != null) {
			try {
                stream.seekTo(-198977601);
			} catch (Exception exception) {
			}

			stream = null;
		}

		// Throws ClassCastException if streamObj is not an AbstractStream.
		stream = (AbstractStream) streamObj;
		// The handshake and priority flag are sent before any request id, so the pending ids
		// written in the next pass follow them on the new stream.
		sendHandshake(407901999);
		sendPriorityFlagAndSync(priorityFlag, (byte) 33);

		// Partly read headers and blocks from the old stream are discarded, because the new stream
		// starts from a fresh header.
		headerBufferA.position = 0;
		headerBufferB.position = 0;
		currentRequest = null;

		while (true) {
            // Moves each active request back to pending with its reader cleared. The next pass
            // then sends its id again and reads its payload from the start.
            request = (StreamedResourceRequest) activeQueue.removeLast((byte) -60);
			if (request == null) {
				break;
			}

			request.reader = null;
            pendingQueue.addLast(request, -886540047);
        }

        while (true) {
            request = (StreamedResourceRequest) activePriorityQueue.removeLast((byte) -35);
			if (request == null) {
				break;
			}

			request.reader = null;
            pendingPriorityQueue.addLast(request, 527387578);
        }

		// Message 4 carries xorKey and a zero int, announcing the key that the processing methods
		// use to unmask incoming bytes.
		if (xorKey != 0) {
			try {
                outBuffer.position = 0;
                outBuffer.writeByte(4, (byte) -75);
                outBuffer.writeByte(xorKey, (byte) -84);
                outBuffer.writeIntBEAlt(0, (byte) -31);
                stream.writeBuffer(outBuffer.data, 0, outBuffer.data.length, -1327506893);
			} catch (IOException ioException) {
				try {
                    stream.seekTo(-987460017);
				} catch (Exception exception) {
				}

				stream = null;
				failures += 917673045;
				state = 1751256634;
			}
		}

		// Resetting the idle total and tick time stops time spent before the attach from counting
		// toward the 30000 ms limit.
		idleMillis = 0;
        lastTickMillis = ClockUtils.nowMillisWithSeed(2105898082) * -849284131852125241L;
	}

	/**
	 * Same sequence as attachStream, with different constant arguments.
	 */
	@Override
	public void attachStreamTimed(Object streamObj, boolean priorityFlag, int timeoutMs) {
		StreamedResourceRequest request;

		if (stream != null) {
			try {
                stream.seekTo(1630443803);
			} catch (Exception exception) {
			}

			stream = null;
		}

		stream = (AbstractStream) streamObj;
		sendHandshake(407901999);
		sendPriorityFlagAndSync(priorityFlag, (byte) 38);

		headerBufferA.position = 0;
		headerBufferB.position = 0;
		currentRequest = null;

		while (true) {
            // Each request gets its reader cleared before it joins pendingQueue again.
            request = (StreamedResourceRequest) activeQueue.removeLast((byte) 68);
			if (request == null) {
				break;
			}

			request.reader = null;
            pendingQueue.addLast(request, -1659546730);
        }

        while (true) {
            request = (StreamedResourceRequest) activePriorityQueue.removeLast((byte) -24);
			if (request == null) {
				break;
			}

			request.reader = null;
            pendingPriorityQueue.addLast(request, 829494273);
        }

		// Sent only for a nonzero key, like in attachStream.
		if (xorKey != 0) {
			try {
                outBuffer.position = 0;
                outBuffer.writeByte(4, (byte) 30);
                outBuffer.
                writeByte(xorKey, (byte) -18);
                outBuffer.writeIntBEAlt(0, (byte) -17);
                stream.writeBuffer(outBuffer.data, 0, outBuffer.data.length, -1938725886);
			} catch (IOException ioException) {
				try {
                    stream.seekTo(-1504317748);
				} catch (Exception exception) {
				}

				stream = null;
				failures += 917673045;
				state = 1751256634;
			}
		}

		idleMillis = 0;
        lastTickMillis = ClockUtils.nowMillisWithSeed(1558655953) * -849284131852125241L;
	}

	/**
	 * Sends lead byte 7 and a zero long, with the same failure handling as the handshake.
	 */
	@Override
	public void sendDisconnect() {
		if (stream != null) {
			try {
                outBuffer.position = 0;
                outBuffer.writeByte(7, (byte) 4);
                outBuffer.writeLong(0L);
                stream.writeBuffer(outBuffer.data, 0, outBuffer.data.length, -1811081467);
			} catch (IOException ioException) {
				try {
                    stream.seekTo(-1723979664);
				} catch (Exception exception) {
				}

				stream = null;
				failures += 917673045;
				state = 1751256634;
			}
		}
	}

	/**
	 * Same message as sendDisconnect.
	 */
	@Override
	public void sendDisconnectSlow() {
		if (stream != null) {
			try {
                outBuffer.position = 0;
                outBuffer.writeByte(7, (byte) 20);
                outBuffer.writeLong(0L);
                stream.writeBuffer(outBuffer.data, 0, outBuffer.data.length, -1961060564);
			} catch (IOException ioException) {
				try {
                    stream.seekTo(1584190767);
				} catch (Exception exception) {
				}

				stream = null;
				failures += 917673045;
				state = 1751256634;
			}
		}
	}

	/**
	 * Same message as sendDisconnect.
	 */
	@Override
	public void sendDisconnectSafe(int unused) {
		if (stream != null) {
			try {
                outBuffer.position = 0;
                outBuffer.writeByte(7, (byte) 9);
                outBuffer.writeLong(0L);
                stream.writeBuffer(outBuffer.data, 0, outBuffer.data.length, -1624301487);
			} catch (IOException ioException) {
				try {
                    stream.seekTo(326500880);
				} catch (Exception exception) {
				}

				stream = null;
				failures += 917673045;
				state = 1751256634;
			}
		}
	}

	/**
	 * Same message as sendDisconnect.
	 */
	@Override
	public void sendDisconnectFast() {
		if (stream != null) {
			try {
                outBuffer.position = 0;
                outBuffer.writeByte(7, (byte) -59);
                outBuffer.writeLong(0L);
                stream.writeBuffer(outBuffer.data, 0, outBuffer.data.length, -1635347025);
			} catch (IOException ioException) {
				try {
                    stream.seekTo(-486178970);
				} catch (Exception exception) {
				}

				stream = null;
				failures += 917673045;
				state = 1751256634;
			}
		}
	}

	/**
	 * Sends lead byte 2 when priorityFlag is true and 3 when false, followed by a zero long.
	 */
	@Override
	public void sendPriorityFlag(boolean priorityFlag) {
		if (stream != null) {
			try {
                outBuffer.position = 0;
                outBuffer.writeByte(priorityFlag ? 2 : 3, (byte) 49);
				outBuffer.writeLong(0L);
                stream.writeBuffer(outBuffer.data, 0, outBuffer.data.length, -1456031696);
			} catch (IOException ioException) {
				try {
                    stream.seekTo(967185510);
				} catch (Exception exception) {
				}

				stream = null;
				failures += 917673045;
				state = 1751256634;
			}
		}
	}

	/**
	 * Same message as sendPriorityFlag; this is the variant the attach methods call right after
	 * the handshake.
	 */
	@Override
	public void sendPriorityFlagAndSync(boolean priorityFlag, byte unused) {
		if (stream != null) {
			try {
                outBuffer.position = 0;
                outBuffer.writeByte(priorityFlag ? 2 : 3, (byte) -56);
				outBuffer.writeLong(0L);
                stream.writeBuffer(outBuffer.data, 0, outBuffer.data.length, -578675874);
			} catch (IOException ioException) {
				try {
                    stream.seekTo(2000469390);
				} catch (Exception exception) {
				}

				stream = null;
				failures += 917673045;
				state = 1751256634;
			}
		}
	}

	/**
	 * Same sequence as attachStream: it drops any old stream, sends handshake and flag, resets
	 * headers, requeues active requests, announces the key and resets idle timing.
	 */
	@Override
	public void reattachStream(Object streamObj, boolean priorityFlag) {
		StreamedResourceRequest request;

		if (stream != null) {
			try {
                stream.seekTo(246536731);
			} catch (Exception exception) {
			}

			stream = null;
		}

		stream = (AbstractStream) streamObj;
		sendHandshake(407901999);
		sendPriorityFlagAndSync(priorityFlag, (byte) 2);

		headerBufferA.position = 0;
		headerBufferB.position = 0;
		currentRequest = null;

		while (true) {
            // Draining continues until removeLast returns null, so activeQueue is empty
            // afterwards.
            request = (StreamedResourceRequest) activeQueue.removeLast((byte) -15);
			if (request == null) {
				break;
			}

			request.reader = null;
            pendingQueue.addLast(request, -790826541);
        }

        while (true) {
            request = (StreamedResourceRequest) activePriorityQueue.removeLast((byte) 104);
			if (request == null) {
				break;
			}

			request.reader = null;
            pendingPriorityQueue.addLast(request, 1446060645);
        }

		if (xorKey != 0) {
			try {
                outBuffer.position = 0;
                outBuffer.writeByte(4, (byte) 31);
                outBuffer.writeByte(xorKey, (byte) -18);
                outBuffer.writeIntBEAlt(0, (byte) -103);
                stream.writeBuffer(outBuffer.data, 0, outBuffer.data.length, -1281586256);
			} catch (IOException ioException) {
				try {
                    stream.seekTo(-450439780);
				} catch (Exception exception) {
				}

				stream = null;
				failures += 917673045;
				state = 1751256634;
			}
		}

		idleMillis = 0;
        lastTickMillis = ClockUtils.nowMillisWithSeed(2048908221) * -849284131852125241L;
	}

	/**
	 * Same sequence as attachStream, with different constant arguments.
	 */
	@Override
	public void attachStreamHigh(Object streamObj, boolean priorityFlag) {
        StreamedResourceRequest request;

        if (stream != null) {
            try {
                stream.seekTo(1223935305);
            } catch (Exception exception) {
            }

            stream = null;
        }

        stream = (AbstractStream) streamObj;
        sendHandshake(407901999);
        sendPriorityFlagAndSync(priorityFlag, (byte) -72);

        headerBufferA.position = 0;
        headerBufferB.position = 0;
        currentRequest = null;

        while (true) {
            request = (StreamedResourceRequest) activeQueue.removeLast((byte) 34);
            if (request == null) {
                break;
            }

            request.reader = null;
            pendingQueue.addLast(request, -627347206);
        }

        while (true) {
            request = (StreamedResourceRequest) activePriorityQueue.removeLast((byte) 73);
            if (request == null) {
                break;
            }

            request.reader = null;
            pendingPriorityQueue.addLast(request, 469214302);
        }

        // The key message reuses outBuffer from offset 0, like every other send.
        if (xorKey != 0) {
            try {
                outBuffer.position = 0;
                outBuffer.writeByte(4, (byte) 0);
                outBuffer.writeByte(xorKey, (byte) -119);
                outBuffer.writeIntBEAlt(0, (byte) -13);
                stream.writeBuffer(outBuffer.data, 0, outBuffer.data.length, -1706291754);
            } catch (IOException ioException) {
                try {
                    stream.seekTo(139537782);
                } catch (Exception exception) {
                }

                stream = null;
                failures += 917673045;
                state = 1751256634;
            }
        }

        idleMillis = 0;
        lastTickMillis = ClockUtils.nowMillisWithSeed(1591486485) * -849284131852125241L;
    }

	/**
	 * Same sequence as attachStream, with different constant arguments.
	 */
	@Override
	public void attachStreamLow(Object streamObj, boolean priorityFlag) {
        StreamedResourceRequest request;

        if (stream != null) {
            try {
                stream.seekTo(612258285);
            } catch (Exception exception) {
            }

            stream = null;
        }

        stream = (AbstractStream) streamObj;
        sendHandshake(407901999);
        sendPriorityFlagAndSync(priorityFlag, (byte) -41);

        headerBufferA.position = 0;
        headerBufferB.position = 0;
        currentRequest = null;

        while (true) {
            request = (StreamedResourceRequest) activeQueue.removeLast((byte) 14);
            if (request == null) {
                break;
            }

            request.reader = null;
            pendingQueue.addLast(request, 723721201);
        }

        while (true) {
            request = (StreamedResourceRequest) activePriorityQueue.removeLast((byte) -18);
            if (request == null) {
                break;
            }

            request.reader = null;
            pendingPriorityQueue.addLast(request, 172749386);
        }

        if (xorKey != 0) {
            try {
                outBuffer.position = 0;
                outBuffer.writeByte(4, (byte) 28);
                outBuffer.writeByte(xorKey, (byte) -9);
                outBuffer.writeIntBEAlt(0, (byte) -18);
                stream.writeBuffer(outBuffer.data, 0, outBuffer.data.length, -860456891);
            } catch (IOException ioException) {
                try {
                    stream.seekTo(382713594);
                } catch (Exception exception) {
                }

                stream = null;
                failures += 917673045;
                state = 1751256634;
            }
        }

        // The tick time is taken after all sends, so time spent sending is not counted as idle.
        idleMillis = 0;
        lastTickMillis = ClockUtils.nowMillisWithSeed(2050417152) * -849284131852125241L;
    }
}

/*
 * Wraps the inherited storage accessor so that changed values can be sent in size-limited SYNC
 * packets and some values can be saved to and loaded from a file. Each setter looks up the index's
 * mode in componentModes. In ignored mode the setter only raises ignoredChanged; in tracked mode a
 * value that differs from the current one adds its index to dirtyIndices and sets dirty; every
 * setter then passes the write to the superclass. The sendPendingUpdates methods turn dirtyIndices
 * into a pendingEntries batch once the time gate passes and send as much of it per packet as fits,
 * while clearPendingIfDone drops a batch that has been fully sent. writeSnapshot and readSnapshot
 * handle only ignored-mode entries, using a version byte, a record count and codec-encoded
 * entries.
 */
import java.io.EOFException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class SyncingStorageAccessor extends StorageAccessor {

	/**
	 * Holds one mode per registry index, copied from each handler's dispatcher in the constructor;
	 * setters and snapshot code compare these entries by reference against MODE_IGNORED,
	 * MODE_TRACKED and MODE_RESET.
	 */
	ComponentDispatcher[] componentModes;
	/**
	 * Raised by any setter whose index is in ignored mode, and lowered only at the end of
	 * writeSnapshot, so it shows whether saved values have changed since the last save attempt.
	 */
	public boolean ignoredChanged = false;
	/**
	 * Overwritten by writeSnapshot from the clock after every save attempt, including one that
	 * failed and broke out of the save block.
	 */
	public long lastWriteTime = 8848382766138730159L;
	/**
	 * Every read multiplies this field by one constant and every write multiplies by another, so
	 * new code must keep the same pairing or the time gate will compare against a wrong value.
	 */
	long nextSyncTime;
	/**
	 * Indices of tracked values changed since the last batch was built; because it is a set, an
	 * index changed many times still yields one entry.
	 */
	Set dirtyIndices;
	static final int FORMAT_VERSION = 1;
	/**
	 * The batch being sent, each entry pairing an index with the value read when the batch was
	 * built; later changes go to dirtyIndices for the next batch instead of altering this one.
	 */
	PendingMessage[] pendingEntries;
	/**
	 * Position within pendingEntries, always read and written through constant multipliers; it
	 * persists between calls so that one batch can be spread over several packets.
	 */
	int pendingCursor;
	/**
	 * Set together with each dirtyIndices addition and cleared when a batch is built or on reset;
	 * while false, the send methods return before allocating anything.
	 */
	boolean dirty = false;

	/**
	 * Sends at most one packet per call, following the flow below; it shares every field with the
	 * B, C and D variants, so calling several of them advances one common batch.
	 */
	public void sendPendingUpdates() {
		// Until the clock reaches nextSyncTime nothing happens; after a packet is queued the gate
		// moves 1000 ms past the current clock, so packets stay at least a second apart unless a
		// reset moves the gate.
		if ((ClockUtils.nowMillisWithSeed(1662735527)
				>= nextSyncTime * 4671388575091341939L)) {
			// A new batch is built only after the previous one has been cleared to null, so
			// changes made while a batch is still being sent wait in dirtyIndices.
			if (pendingEntries == null) {
				if (!dirty) {
					return;
				}
				pendingEntries = (new PendingMessage
						[dirtyIndices.size()]);
				int i = 0;
				for (Iterator iterator = dirtyIndices.iterator();
						iterator.hasNext();) {
					int index = ((Integer) iterator.next()).intValue();
					// The value is read from store now rather than when the setter ran, so an
					// index changed several times is sent once with its latest value.
					pendingEntries[i++] = new PendingMessage(index,
							store.getValue(index,
									1416211200));
				}
				pendingCursor = 0;
				dirty = false;
				// Clearing the set and the flag right after the snapshot means that any change
				// from here on belongs to the next batch.
				dirtyIndices.clear();
			}
			// No packet is sent when the batch has been fully sent but not yet cleared; in that
			// state no new batch is built either, until clearPendingIfDone runs.
			if ((pendingEntries != null ? (pendingCursor * 1555821363
							< pendingEntries.length)
					: false)) {
				PacketWriter pw = (ArchiveIndex.getPacketWriter
						(((byte) 23)));
				// While the writer holds more than 1200 queued bytes the call changes nothing, and
				// the same batch is tried again on a later call.
				if (pw.queuedBytes * 1104610365 <= 1200) {
					OutgoingPacket pkt
						= (PacketFactory.createPacket
						(PacketType.SYNC,
						pw.keyProvider, 852043838));
					// Writes a two-byte placeholder that is filled in after the entries are
					// written, when their total size is known.
					pkt.buffer.writeShort(0,
							-92928994);
					int offset = (pkt.buffer.position
							* -1980757211);
					// one byte reserved for the "all entries sent" flag
					pkt.buffer.position += 850991277;
					for (;
							((pendingCursor * 1555821363
							  < pendingEntries.length));) {
						PendingMessage entry
							= (pendingEntries
							   [pendingCursor * 1555821363]);
						// Adds an entry only while queued bytes plus the packet so far plus the
						// entry's encoded size stay within 1500. For example, 1200 queued plus 250
						// in the packet is 1450, so an entry measuring 60 (giving 1510) breaks the
						// loop and waits for a later packet. If the first entry does not fit, the
						// packet goes out with no entries and flag 0.
						int maxSize = ((pw.queuedBytes * 1104610365)
								+ (pkt.buffer.position
								   * -1980757211));
						if ((maxSize
							 + (TerrainUtil.entryCodec.measureEntry
							    (entry, 1720145019))) > 1500) {
							break;
						}
						TerrainUtil.entryCodec.writeEntry
							(pkt.buffer, entry, -1688817066);
						// Moves pendingCursor after each written entry, so both the loop test and
						// the flag test below see the updated position.
						pendingCursor -= 1583005701;
					}
					// Passes the byte count from the reserved flag byte to the current end of the
					// packet, which covers the flag and every entry written in this call.
					pkt.buffer.writeShortBackward
						(pkt.buffer.position * -1980757211
						 - offset,
						 -666839208);
					// The flag is 1 when this packet carries the last remaining entries of the
					// batch and 0 when more packets are needed.
					if (pendingCursor * 1555821363
							>= pendingEntries.length) {
						pkt.buffer.data[offset] = (byte) 1;
					} else {
						pkt.buffer.data[offset] = (byte) 0;
					}
					pw.queuePacket(pkt, (byte) 89);
					nextSyncTime
						= (((ClockUtils.nowMillisWithSeed(1577652831)
						     + 1000L))
						   * -8049988181055964485L);
				}
			}
		}
	}

	/**
	 * Ignored-mode writes only mark ignoredChanged. Tracked-mode writes count as changes only when
	 * the new value differs from getInt, so writing the same value again schedules no sync. Other
	 * modes pass straight through to the superclass.
	 */
	@Override
	public void setIntAt(UpdateHandler component, int v, int check) {
		if (ComponentDispatcher.MODE_IGNORED
				== (componentModes[(component.timeout
						    * 498910371)])) {
			ignoredChanged = true;
		} else if ((componentModes[component.timeout * 498910371]
				== ComponentDispatcher.MODE_TRACKED)
				&& getInt(component, 2087628065) != v) {
			dirty = true;
			dirtyIndices.add(Integer.valueOf(component.timeout
							 * 498910371));
		}
		super.setIntAt(component, v, 574332261);
	}

	/**
	 * Same mode handling as setIntAt, comparing against getLongAt before the superclass stores the
	 * long.
	 */
	@Override
	public void setLong(UpdateHandler component, long v) {
		if (ComponentDispatcher.MODE_IGNORED
				== (componentModes[(component.timeout
						    * 498910371)])) {
			ignoredChanged = true;
		} else if ((ComponentDispatcher.MODE_TRACKED
				== componentModes[component.timeout * 498910371])
				&& getLongAt(component, -899710756) != v) {
			dirty = true;
			dirtyIndices.add(Integer.valueOf(component.timeout
							 * 498910371));
		}
		super.setLong(component, v);
	}

	/**
	 * Same mode handling as setIntAt for object values; in tracked mode the shortened string, not
	 * the original, is what the superclass stores.
	 */
	@Override
	public void setObject(UpdateHandler component, Object v,
			      int check) {
		if ((componentModes[component.timeout * 498910371]
		     == ComponentDispatcher.MODE_IGNORED)) {
			ignoredChanged = true;
		} else if ((ComponentDispatcher.MODE_TRACKED
			    == (componentModes[(component.timeout
						* 498910371)]))) {
			// strings are truncated to 80 characters before comparing
			if (v instanceof String) {
				String str = (String) v;
				if (str.length() > 80) {
					v = str.substring(0, 80);
				}
			}
			Object oldValue = getObjectAt(component, (short) -7642);
			// Two nulls count as unchanged and exactly one null counts as changed; otherwise
			// equals decides. For example, an old null and a new "" mark the index dirty.
			if ((!(v == null | oldValue == null))
			    ? !v.equals(oldValue) : oldValue == null != (v == null)) {
				dirty = true;
				dirtyIndices.add(Integer.valueOf(component.timeout
								 * 498910371));
			}
		}
		super.setObject(component, v, 1740442421);
	}

	/**
	 * Sizes componentModes to the registry count and fills it from each entry's dispatcher; every
	 * registry entry must be an UpdateHandler, or the cast throws and construction fails.
	 */
	public SyncingStorageAccessor(EntryRegistry dispatcher) {
		super(dispatcher);
		nextSyncTime = 8049988181055964485L;
		pendingCursor = 0;
		componentModes
			= new ComponentDispatcher[dispatcher.getCount((byte) 91)];
		for (int idx = 0;
		     (idx
		      < dispatcher.getCount((byte) 58)); idx++) {
			componentModes[idx]
				= (((UpdateHandler)
				    dispatcher.getAt(idx, 1545370337))
				   .dispatcher);
		}
		// The set is given the registry count as its initial capacity, since it can hold each
		// index at most once.
		dirtyIndices
			= new HashSet(dispatcher.getCount((byte) 107));
	}

	/**
	 * Clears the batch only once the cursor has passed its end, keeping a partly sent batch; until
	 * this runs, the send methods cannot build a new batch.
	 */
	public void clearPendingIfDone() {
		if ((pendingEntries != null ? (pendingCursor * 1555821363
					       >= pendingEntries.length)
		     : false)) {
			pendingEntries = null;
			pendingCursor = 0;
		}
	}

	// Loads stored values; malformed input is silently ignored.
	public void readSnapshot(FileBuffer file, byte i) {
		// Any exception from reading or parsing lands in the inner catch, which closes the file
		// and returns, so a failed load leaves the values applied so far in store.
		try {
			try {
				// Reads the whole file into one array, looping because a single read may return
				// fewer bytes; a -1 before the array is full throws EOFException, which the inner
				// catch absorbs.
				byte[] data = new byte[(int) file.getLength(-1787993629)];
				int n;
				for (int offset = 0;
				     offset < data.length; offset += n) {
					n = file.read(data, (offset),
						      data.length - offset,
						      -2018358485);
					if (n == -1) {
						throw new EOFException();
					}
				}
				PacketBuffer buffer = new PacketBuffer(data);
				// Each header check returns after closing the file: at least one byte is needed
				// for the version, which must be 0 or 1, and then two bytes for the record count.
				if (buffer.data.length - -1980757211 * buffer.position < 1) {
					try {
						file.close(-2027343961);
					} catch (Exception exception) {
					}
					return;
				} else {
					int version
						= buffer.readUnsignedByte(-1273180065);
					if (version < 0 || version > 1) {
						try {
							file.close(-2088072016);
						} catch (Exception exception) {
						}
						return;
					} else {
						if (buffer.data.length - buffer.position * -1980757211 < 2) {
							try {
								file.close(-2040972495);
							} catch (Exception exception) {
							}
							return;
						} else {
							int numRecords
								= buffer.readUnsignedShort((byte) -24);
							// Requires six remaining bytes for each counted record before
							// decoding, so a count of 10 with only 40 bytes left is rejected
							// without reading any entry.
							if (buffer.data.length - buffer.position * -1980757211
									< numRecords * 6) {
								try {
									file.close(-1865804363);
								} catch (Exception exception) {
								}
								return;
							} else {
								for (int idx = 0; idx < numRecords; idx++) {
									PendingMessage entry
										= TerrainUtil.entryCodec.readEntry(buffer, 851541483);
									// Applies an entry only when its index is in ignored mode and
									// the value's class fits the handler's declared value type;
									// any other entry is read and skipped.
									if ((ComponentDispatcher.MODE_IGNORED
									     == componentModes[-377780785 * entry.index]
									     && (((UpdateHandler)
										  TerrainUtil.entryCodec.getAt(-377780785 * entry.index,
													       -48655018))
										 .objectType.getType((byte) 1).valueType
										 .isAssignableFrom(entry.value.getClass()))))
									       {
										store.setValue
											  (-377780785 * entry.index,
											   entry.value,
											   (byte) -21);
									}
								}
							}
						}
					}
				}
			} catch (Exception exception) {
				try {
					file.close(-1923638044);
				} catch (Exception ignored) {
				}
				return;
			}
			// The close on the normal path also swallows its own exception, so a load never fails
			// because of closing.
			try {
				file.close(-1616096543);
			} catch (Exception exception) {
			}
		} catch (Exception exception) {
			// Only exceptions that escape the inner handlers reach this point; the file is closed
			// again and the exception is rethrown.
			try {
				file.close(-1902746093);
			} catch (Exception ignored) {
			}
			throw exception;
		}
	}

	public void sendPendingUpdatesB() {
		if ((ClockUtils.nowMillisWithSeed(2095576967)
				>= nextSyncTime * 4671388575091341939L)) {
			if (pendingEntries == null) {
				if (!dirty) {
					return;
				}
				pendingEntries = (new PendingMessage
						[dirtyIndices.size()]);
				int i = 0;
				for (Iterator iterator = dirtyIndices.iterator();
						iterator.hasNext();) {
					int index = ((Integer) iterator.next()).intValue();
					pendingEntries[i++] = new PendingMessage(index,
							store.getValue(index,
									1416211200));
				}
				pendingCursor = 0;
				dirty = false;
				dirtyIndices.clear();
			}
			if ((pendingEntries != null ? (pendingCursor * 1555821363
							< pendingEntries.length)
					: false)) {
				PacketWriter pw = (ArchiveIndex.getPacketWriter
						(((byte) 108)));
				if (pw.queuedBytes * 1104610365 <= 1200) {
					OutgoingPacket pkt
						= (PacketFactory.createPacket
						(PacketType.SYNC,
						pw.keyProvider, 852043838));
					pkt.buffer.writeShort(0,
							-766747528);
					int offset = (pkt.buffer.position
							* -1980757211);
					// one byte reserved for the "all entries sent" flag
					pkt.buffer.position += 850991277;
					for (;
							((pendingCursor * 1555821363
							  < pendingEntries.length));) {
						PendingMessage entry
							= (pendingEntries
							   [pendingCursor * 1555821363]);
						int maxSize = ((pw.queuedBytes * 1104610365)
								+ (pkt.buffer.position
								   * -1980757211));
						if ((maxSize
							 + (TerrainUtil.entryCodec.measureEntry
							    (entry, 1710346914))) > 1500) {
							break;
						}
						TerrainUtil.entryCodec.writeEntry
							(pkt.buffer, entry, -2056831350);
						pendingCursor -= 1583005701;
					}
					pkt.buffer.writeShortBackward
						(pkt.buffer.position * -1980757211
						 - offset,
						 -1509789619);
					if (pendingCursor * 1555821363
							>= pendingEntries.length) {
						pkt.buffer.data[offset] = (byte) 1;
					} else {
						pkt.buffer.data[offset] = (byte) 0;
					}
					pw.queuePacket(pkt, (byte) 46);
					nextSyncTime
						= (((ClockUtils.nowMillisWithSeed(1914388390)
						     + 1000L))
						   * -8049988181055964485L);
				}
			}
		}
	}

	public void sendPendingUpdatesC(byte i) {
		if ((ClockUtils.nowMillisWithSeed(2050926551)
				>= nextSyncTime * 4671388575091341939L)) {
			if (pendingEntries == null) {
				if (!dirty) {
					return;
				}
				pendingEntries = (new PendingMessage
						[dirtyIndices.size()]);
				int count = 0;
				for (Iterator iterator = dirtyIndices.iterator();
						iterator.hasNext();) {
					int index = ((Integer) iterator.next()).intValue();
					pendingEntries[count++]
						= new PendingMessage(index,
								     (store
								      .getValue(index,
										1416211200)));
				}
				pendingCursor = 0;
				dirty = false;
				dirtyIndices.clear();
			}
			if ((pendingEntries != null ? (pendingCursor * 1555821363
							< pendingEntries.length)
					: false)) {
				PacketWriter pw = (ArchiveIndex.getPacketWriter
						(((byte) 32)));
				if (pw.queuedBytes * 1104610365 <= 1200) {
					OutgoingPacket pkt
						= (PacketFactory.createPacket
						(PacketType.SYNC,
						pw.keyProvider, 852043838));
					pkt.buffer.writeShort(0,
							1814162155);
					int offset = (pkt.buffer.position
							* -1980757211);
					// one byte reserved for the "all entries sent" flag
					pkt.buffer.position += 850991277;
					for (;
							((pendingCursor * 1555821363
							  < pendingEntries.length));) {
						PendingMessage entry
							= (pendingEntries
							   [pendingCursor * 1555821363]);
						int maxSize = ((pw.queuedBytes * 1104610365)
								+ (pkt.buffer.position
								   * -1980757211));
						if ((maxSize
							 + (TerrainUtil.entryCodec.measureEntry
							    (entry, 1767357282))) > 1500) {
							break;
						}
						TerrainUtil.entryCodec.writeEntry
							(pkt.buffer, entry, -1870522182);
						pendingCursor -= 1583005701;
					}
					pkt.buffer.writeShortBackward
						(pkt.buffer.position * -1980757211
						 - offset,
						 -221834828);
					if (pendingCursor * 1555821363
							>= pendingEntries.length) {
						pkt.buffer.data[offset] = (byte) 1;
					} else {
						pkt.buffer.data[offset] = (byte) 0;
					}
					pw.queuePacket(pkt, (byte) 92);
					nextSyncTime
						= (((ClockUtils.nowMillisWithSeed(2009612792)
						     + 1000L))
						   * -8049988181055964485L);
				}
			}
		}
	}

	public void clearPendingIfDoneB(byte i) {
		if ((pendingEntries != null ? (pendingCursor * 1555821363
					       >= pendingEntries.length)
		     : false)) {
			pendingEntries = null;
			pendingCursor = 0;
		}
	}

	/**
	 * Makes two passes over store, first measuring and then writing; both passes filter on
	 * MODE_IGNORED, and they must keep the same filter or the buffer sized in the first pass will
	 * not match what the second writes.
	 */
	public void writeSnapshot(FileBuffer file, int i) {
		save: {
			try {
				try {
					// Starts at 3 to cover the version byte and the two-byte record count written
					// before the entries.
					int maxLength = 3;
					int numRecords = 0;
					Iterator iterator = store.iterator();
					while (iterator.hasNext()) {
						PendingMessage entry
							= ((PendingMessage) iterator.next());
						if ((componentModes[-377780785
								    * entry.index]
						     == ComponentDispatcher.MODE_IGNORED)) {
							maxLength += (TerrainUtil.entryCodec.measureEntry
								      (entry, 2104913651));
							numRecords++;
						}
					}
					PacketBuffer buffer
						= new PacketBuffer(maxLength);
					buffer.writeByte(1, (byte) -50);
					buffer.writeShort(numRecords, 506788773);
					for (Iterator writeIterator = store.iterator();
							writeIterator.hasNext();) {
						PendingMessage entry
							= (PendingMessage) writeIterator.next();
						if ((componentModes[(-377780785
								     * entry.index)]
						     == ComponentDispatcher.MODE_IGNORED))
							TerrainUtil.entryCodec.writeEntry
								(buffer, entry, -1769921335);
					}
					// Writes only up to the buffer's position, so any unused capacity stays out of
					// the file.
					file.write(buffer.data, 0,
						   -1980757211 * buffer.position,
						   -426397916);
				} catch (Exception exception) {
					// When the write fails the file is closed and control leaves the block, but
					// lastWriteTime and ignoredChanged are still updated below.
					try {
						file.close(-1898318396);
						break save;
					} catch (Exception ignored) {
						break save;
					}
				}
				try {
					file.close(-1851808662);
				} catch (Exception exception) {
				}
			} catch (Exception exception) {
				try {
					file.close(-2095057177);
				} catch (Exception ignored) {
				}
				throw exception;
			}
		}
		// Runs after both a successful save and an inner failure, so ignoredChanged is cleared
		// even when nothing was written.
		lastWriteTime
			= ClockUtils.nowMillisWithSeed(1557537820) * -8848382766138730159L;
		ignoredChanged = false;
	}

	/**
	 * Puts the cursor back at the start of the current batch, so entries already sent will go out
	 * again.
	 */
	public void resetCursorA() {
		pendingCursor = 0;
	}

	/**
	 * Same mode handling as setLong, comparing against getLongAt before the superclass stores the
	 * value.
	 */
	@Override
	public void setLongTimed(UpdateHandler component, long v) {
		if (ComponentDispatcher.MODE_IGNORED
				== (componentModes[(component.timeout
						    * 498910371)])) {
			ignoredChanged = true;
		} else if ((ComponentDispatcher.MODE_TRACKED
				== componentModes[component.timeout * 498910371])
				&& getLongAt(component, -899710756) != v) {
			dirty = true;
			dirtyIndices.add(Integer.valueOf(component.timeout
							 * 498910371));
		}
		super.setLong(component, v);
	}

	/**
	 * Same handling as setObject, including cutting strings to 80 characters before the comparison
	 * and the store.
	 */
	@Override
	public void setObjectValue(UpdateHandler component, Object v) {
		if ((componentModes[component.timeout * 498910371]
		     == ComponentDispatcher.MODE_IGNORED)) {
			ignoredChanged = true;
		} else if ((ComponentDispatcher.MODE_TRACKED
			    == (componentModes[(component.timeout
						* 498910371)]))) {
			// strings are truncated to 80 characters before comparing
			if (v instanceof String) {
				String str = (String) v;
				if (str.length() > 80) {
					v = str.substring(0, 80);
				}
			}
			Object oldValue = getObjectAt(component, (short) -15437);
			if ((!(v == null | oldValue == null))
			    ? !v.equals(oldValue) : oldValue == null != (v == null)) {
				dirty = true;
				dirtyIndices.add(Integer.valueOf(component.timeout
								 * 498910371));
			}
		}
		super.setObject(component, v, -1683839668);
	}

	/**
	 * Same handling as setObject and setObjectValue for tracked and ignored indices.
	 */
	@Override
	public void setObjectAlt(UpdateHandler component, Object v) {
		if ((componentModes[component.timeout * 498910371]
		     == ComponentDispatcher.MODE_IGNORED)) {
			ignoredChanged = true;
		} else if ((ComponentDispatcher.MODE_TRACKED
			    == (componentModes[(component.timeout
						* 498910371)]))) {
			// strings are truncated to 80 characters before comparing
			if (v instanceof String) {
				String str = (String) v;
				if (str.length() > 80) {
					v = str.substring(0, 80);
				}
			}
			Object oldValue = getObjectAt(component, (short) -11018);
			if ((!(v == null | oldValue == null))
			    ? !v.equals(oldValue) : oldValue == null != (v == null)) {
				dirty = true;
				dirtyIndices.add(Integer.valueOf(component.timeout
								 * 498910371));
			}
		}
		super.setObject(component, v, -829063609);
	}

	/**
	 * Removes stored values whose mode is reset or tracked and keeps ignored-mode values, which
	 * are the ones snapshots save.
	 */
	public void resetAll(int i) {
		for (int idx = 0; idx < componentModes.length; idx++) {
			if ((componentModes[idx] == ComponentDispatcher.MODE_RESET)
			    || (ComponentDispatcher.MODE_TRACKED
				== componentModes[idx])) {
				store.removeAt(idx, 1633023337);
			}
		}
		dirtyIndices.clear();
		dirty = false;
		// Dropping pendingEntries abandons a partly sent batch; the next batch still starts at
		// position 0 because building a batch resets pendingCursor.
		pendingEntries = null;
		// Puts the time gate back to the value the constructor sets.
		nextSyncTime = 8049988181055964485L;
	}

	public void resetCursorB() {
		pendingCursor = 0;
	}

	public void resetCursorC() {
		pendingCursor = 0;
	}

	/**
	 * Same as setIntAt: only a tracked value that differs from getInt marks its index dirty.
	 */
	@Override
	public void setInt(UpdateHandler component, int v) {
		if (ComponentDispatcher.MODE_IGNORED
				== (componentModes[(component.timeout
						    * 498910371)])) {
			ignoredChanged = true;
		} else if ((componentModes[component.timeout * 498910371]
				== ComponentDispatcher.MODE_TRACKED)
				&& getInt(component, 2003530403) != v) {
			dirty = true;
			dirtyIndices.add(Integer.valueOf(component.timeout
							 * 498910371));
		}
		super.setIntAt(component, v, 789682023);
	}

	/**
	 * Same as setLong: only a tracked value that differs from getLongAt marks its index dirty.
	 */
	@Override
	public void setLongValue(UpdateHandler component, long v) {
		if (ComponentDispatcher.MODE_IGNORED
				== (componentModes[(component.timeout
						    * 498910371)])) {
			ignoredChanged = true;
		} else if ((ComponentDispatcher.MODE_TRACKED
				== componentModes[component.timeout * 498910371])
				&& getLongAt(component, -899710756) != v) {
			dirty = true;
			dirtyIndices.add(Integer.valueOf(component.timeout
							 * 498910371));
		}
		super.setLong(component, v);
	}

	/**
	 * Same flow as sendPendingUpdates on the same shared batch and gate, differing only in the
	 * argument passed to getPacketWriter and in the codec and queue arguments.
	 */
	public void sendPendingUpdatesD() {
		if ((ClockUtils.nowMillisWithSeed(1609097475)
				>= nextSyncTime * 4671388575091341939L)) {
			if (pendingEntries == null) {
				if (!dirty) {
					return;
				}
				pendingEntries = (new PendingMessage
						[dirtyIndices.size()]);
				int i = 0;
				for (Iterator iterator = dirtyIndices.iterator();
						iterator.hasNext();) {
					int index = ((Integer) iterator.next()).intValue();
					pendingEntries[i++] = new PendingMessage(index,
							store.getValue(index,
									1416211200));
				}
				pendingCursor = 0;
				dirty = false;
				dirtyIndices.clear();
			}
			if ((pendingEntries != null ? (pendingCursor * 1555821363
							< pendingEntries.length)
					: false)) {
				PacketWriter pw = (ArchiveIndex.getPacketWriter
						(((byte) 40)));
				if (pw.queuedBytes * 1104610365 <= 1200) {
					OutgoingPacket pkt
						= (PacketFactory.createPacket
						(PacketType.SYNC,
						pw.keyProvider, 852043838));
					pkt.buffer.writeShort(0,
							9696534);
					int offset = (pkt.buffer.position
							* -1980757211);
					// one byte reserved for the "all entries sent" flag
					pkt.buffer.position += 850991277;
					for (;
							((pendingCursor * 1555821363
							  < pendingEntries.length));) {
						PendingMessage entry
							= (pendingEntries
							   [pendingCursor * 1555821363]);
						int maxSize = ((pw.queuedBytes * 1104610365)
								+ (pkt.buffer.position
								   * -1980757211));
						if ((maxSize
							 + (TerrainUtil.entryCodec.measureEntry
							    (entry, 1739943712))) > 1500) {
							break;
						}
						TerrainUtil.entryCodec.writeEntry
							(pkt.buffer, entry, -1821683479);
						pendingCursor -= 1583005701;
					}
					pkt.buffer.writeShortBackward
						(pkt.buffer.position * -1980757211
						 - offset,
						 -263994542);
					if (pendingCursor * 1555821363
							>= pendingEntries.length) {
						pkt.buffer.data[offset] = (byte) 1;
					} else {
						pkt.buffer.data[offset] = (byte) 0;
					}
					pw.queuePacket(pkt, (byte) 110);
					nextSyncTime
						= (((ClockUtils.nowMillisWithSeed(2115505487)
						     + 1000L))
						   * -8049988181055964485L);
				}
			}
		}
	}

	public void resetCursorD(byte i) {
		pendingCursor = 0;
	}

	/**
	 * Same steps as resetAll: tracked and reset values are removed, and all dirty and pending sync
	 * state is dropped.
	 */
	public void resetAllB() {
		for (int idx = 0; idx < componentModes.length; idx++) {
			if ((componentModes[idx] == ComponentDispatcher.MODE_RESET)
			    || (ComponentDispatcher.MODE_TRACKED
				== componentModes[idx])) {
				store.removeAt(idx, 1633023337);
			}
		}
		dirtyIndices.clear();
		dirty = false;
		pendingEntries = null;
		nextSyncTime = 8049988181055964485L;
	}

	/**
	 * Same as clearPendingIfDone: only a fully sent batch is cleared.
	 */
	public void clearPendingIfDoneC() {
		if ((pendingEntries != null ? (pendingCursor * 1555821363
					       >= pendingEntries.length)
		     : false)) {
			pendingEntries = null;
			pendingCursor = 0;
		}
	}

	/**
	 * Runs a clean, prune or similar step over a fixed list of static caches and queues, each
	 * given 5 except two calls given 50; it reads and writes no state of this class.
	 */
	static final void resetClientCaches(int i) {
		ClientContext.bufferSub12.clean(5, 895075814);
		BufferSixteenHolder.bufferSub16.clean(5, -1658274055);
		BufferTwoHolder.bufferSub2.clean(5, 93563214);
		client.sceneLoader.getLocStore(-813982884).setIndexed(5, -533286168);
		BufferSixHolder.bufferSub6.clean(5, 513971086);
		BufferTwentyHolder.bufferSub20.clean(5, 1315716273);
		BufferFourHolder.bufferSub4.clean(5, -278210993);
		BufferTwentyOneHolder.bufferSub21.clean(5, 662010496);
		BufferThreeHolder.bufferSub3.clean(5, -1703376316);
		SubTableHolder.sub2Table.clean(5, -396135410);
		CommandTableHolder.commandTable.clean(5, 369921750);
		CodecCTableHolder.codecCTable.clean(5, 369921750);
		CodecDTableHolder.codecDTable.clean(5, 369921750);
		CacheTableHolder.cacheTable.clean(5, 369921750);
		BufferFourteenHolder.bufferSub14.clean(5, -537557198);
		BufferNineHolder.bufferSub9.clean(5, -672901450);
		BufferElevenHolder.bufferSub11.clean(5, -836242331);
		CacheTableHolder.bufferSub19.clean(5, 408101405);
		ObjectDefinition.bufferSub1.clean(5, -140126840);
		BufferTenHolder.bufferSub10.clean(5, 53885860);
		BufferThreeHolder.bufferSub18.clean(5, 827747306);
		BufferThirteenHolder.bufferSub13.clean(5, -1120236094);
		BufferFiveHolder.bufferSub5.clean(5, -1861975089);
		BufferSevenHolder.bufferSub7.clean(5, 2049862088);
		ModeFlusher.flushModes(5, (short) -8060);
		CacheFlusherB.applyToCaches(50, 714626182);
		CacheHolder.cache4110.clean(50, -2074760595);
		PermutationTables.removeFromPool(5, (byte) 76);
		QueueCleaner.removeFromQueue(5, (short) 7756);
		client.queue10728.prune(5, -474289710);
		client.queue11006.prune(5, -12292171);
		ContextMenu.queue408.prune(5, 1372690173);
		QueueHolder.queue8085.clean(5, -666884469);
		client.queue10988.prune(5, 1921131510);
	}

	/**
	 * Moves state.intStackSize, then reads the intStack slot the new size indicates, stores that
	 * value scaled into definition.sizeXB, and finally passes the definition to markSeenLoc.
	 */
	static final void popIntToFrame(ObjectDefinition definition,
					ComponentArray components,
					ScriptState state, byte i) {
		definition.sizeXB
			= ((state.intStack
			    [(state.intStackSize -= 201091009) * -40654783])
			   * 1158665335);
		PlayerVarTypeLoader.markSeenLoc(definition, (short) 492);
	}
}

/*
 * Collects input events that listeners append to the shared eventQueue and, once per update, turns
 * input state into outgoing packets. Drain methods hold the queue's lock. They either release
 * every event, or translate each by the canvas's screen location, filter it and pass it to
 * positionSender. sendInputUpdates flushes both batch senders, then queues timing, camera, focus,
 * preference and feature packets, remembering what it last sent in lastTimestamp, syncCooldown,
 * lastFocus and the client's sent flags. resetState restores lastTimestamp, lastFocus and the
 * senders' tracking.
 */
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public class InputManager {
	static short[] searchResultIds;
	static boolean lastFocused;
	static boolean resetPending;
	/**
	 * Starting true means a not-ready state is reported on the first update, while a ready one is
	 * not.
	 */
	static boolean lastFocus = true;
	
	static AltPositionSender altPositionSender = new AltPositionSender();
	static QueuedPositionBatchSender positionSender = new QueuedPositionBatchSender();

	static long lastTimestamp = -7205790212075433709L;
	static int syncCooldown = 0;
	
	/**
	 * Listener callbacks add to this queue and drain methods poll it; each access synchronizes on
	 * the queue object itself.
	 */
	static Queue eventQueue = new LinkedList();
	
	public static short[] shortBuffer;
	
	InputManager() throws Throwable {
		throw new Error();
	}
	
	/**
	 * After this, focus is resent on the next update only if ReadyFlag.ready is false, and the
	 * next timing delta is measured from the reset timestamp.
	 */
	public static void resetState() {
		altPositionSender.resetTrackingWith((byte) -56);
		positionSender.resetTrackingWith((byte) -127);
		
		lastTimestamp = -7205790212075433709L;
		lastFocus = true;
	}

	/**
	 * Releases every queued event without processing it; flushEventQueue, clearEventQueue and
	 * discardQueuedEvents do the same.
	 */
	public static void dispatchQueuedEvents() {
		synchronized (eventQueue) {
			PositionPoint event;
			
			while ((event = (PositionPoint) eventQueue.poll()) != null) {
				event.release(16711935);
			}
		}
	}

	public static void installListener() {
		if (OptionText.isEnabled(-2032639041)) {
			InputRegistry.register(new QueuedInputListener(), -2039728413);
		}
	}

	/**
	 * Same check and registration as installListener; only the extra register argument differs.
	 */
	public static void attachListener() {
		if (OptionText.isEnabled(-2032639041)) {
			InputRegistry.register(new QueuedInputListener(), -1869632714);
		}
	}
	
	/**
	 * The canvas origin is read once before draining; while the canvas is hidden, or
	 * ReadyFlag.ready is false, events are released rather than dispatched.
	 */
	static void dispatchPointerEvents() {
		synchronized (eventQueue) {
			Point point;

			if (CanvasHolder.canvas.isShowing()) {
				point = CanvasHolder.canvas.getLocationOnScreen();
			} else {
				point = null;
			}
			

			PositionPoint event;

			while ((event = (PositionPoint) eventQueue.poll()) != null) {
				if (point == null || !CanvasHolder.canvas.isShowing() || !ReadyFlag.ready) {
					event.release(16711935);
					
					continue;
				}
				
				event.translate(point, 1528402184);
							
				// Ignored events are dropped from the queue without being dispatched. So are
				// events with a negative x or y, or an x or y at or beyond the bounds taken from
				// ComponentMode.defaultX and CameraConstants.cameraModeA.
				if (event.isIgnored((byte) 111)
						|| event.getX(2057670170) >= (ComponentMode.defaultX
								* 1881245841)
						|| event.getY(1282014226) >= (CameraConstants.cameraModeA
								* -1922042493)
						|| event.getX(1314797555) < 0
						|| event.getY(1282014226) < 0) {
					continue;
				}

				final int mode = event.getMode(-2026236061);
			
				// Mode -1 goes to addPoint; other modes are enqueued only if SessionState2 accepts
				// them, and are dropped otherwise.
				if (event.getMode(-1262416001) == -1) {
					positionSender.addPoint(event, 2046545579);

					continue;
				}
				
				if (SessionState2.isValidMode(mode, -494482311)) {
					positionSender.enqueuePoint(event, -75352800);
				}
			}
		}
	}

	/**
	 * Same drain, filter and dispatch as dispatchPointerEvents.
	 */
	static void dispatchPointerEventsCopy() {
		synchronized (eventQueue) {
			Point point;

			if (CanvasHolder.canvas.isShowing()) {
				point = CanvasHolder.canvas.getLocationOnScreen();
			} else {
				point = null;
			}
			

			PositionPoint event;

			while ((event = (PositionPoint) eventQueue.poll()) != null) {
				if (point == null || !CanvasHolder.canvas.isShowing() || !ReadyFlag.ready) {
					event.release(16711935);
					
					continue;
				}
				
				event.translate(point, 626752197);
							
				if (event.isIgnored((byte) 40)
						|| event.getX(-1587150833) >= (ComponentMode.defaultX
								* 1881245841)
						|| event.getY(1282014226) >= (CameraConstants.cameraModeA
								* -1922042493)
						|| event.getX(-1140524575) < 0
						|| event.getY(1282014226) < 0) {
					continue;
				}

				final int mode = event.getMode(-1512773591);
			
				if (event.getMode(-1995945370) == -1) {
					positionSender.addPoint(event, 154131694);

					continue;
				}
				
				if (SessionState2.isValidMode(mode, 1389304356)) {
					positionSender.enqueuePoint(event, 576355969);
				}
			}
		}
	}
	
	public static void flushEventQueue() {
		synchronized (eventQueue) {
			PositionPoint event;

			while ((event = (PositionPoint) eventQueue.poll()) != null) {
				event.release(16711935);
			}
		}
	}

	public static void clearEventQueue() {
		synchronized (eventQueue) {
			PositionPoint event;

			while ((event = (PositionPoint) eventQueue.poll()) != null) {
				event.release(16711935);
			}
		}
	}

	public static void discardQueuedEvents() {
		synchronized (eventQueue) {
			PositionPoint event;

			while ((event = (PositionPoint) eventQueue.poll()) != null) {
				event.release(16711935);
			}
		}
	}
	
	/**
	 * Both senders send their batches first. Packets are then queued in the order timing, camera
	 * angle, focus, preferences, features, each only when its condition holds.
	 */
	public static void sendInputUpdates() {
		PacketBuffer encodedPreferences;

		InputPolicy.flushPendingEvents((byte) -112);
		
		altPositionSender.sendBatchedPoints(1382103364);
		positionSender.sendBatchedPoints(-1183698523);
		
		OutgoingPacket packet;

		// After the count, each event adds one code byte and a three-byte delta.
		if (client.inputEventCount * -1893856579 > 0) {
			packet = (PacketFactory.createPacket
					  (PacketType.INPUT_TIMINGS,
					   client.connection.keyProvider,
					   852043838));
			packet.buffer.writeShort(client.inputEventCount * 1014508276, 124374082);
			
			for (int i = 0; i < client.inputEventCount * -1893856579; i++) {
				TimedEvent event
						= (client.inputEvents[i]);
				// time since the previous event, capped to 24 bits
				long l = ((event.getTimestamp(-843777877))
				    - (lastTimestamp * -26508860582175003L));
				// For example, a gap of 20,000,000 is sent as 16777215, while a gap of 500 is sent
				// unchanged.
				if (l > 16777215L)
					l = 16777215L;
				lastTimestamp
					= event.getTimestamp(-843777877) * 7205790212075433709L;
				packet.buffer.writeByte(event.getCode(847108794), (byte) 65);
				packet.buffer.writeMedium((int) l, (byte) -125);
			}
			
			client.connection.queuePacket(packet, (byte) 30);
		}

		if (syncCooldown * 1151758527 > 0)
			syncCooldown -= 574947135;

		// cameraAngleChanged stays set during the cooldown, so a change made then is sent once the
		// cooldown runs out, and sending restarts the cooldown.
		if (client.cameraAngleChanged && syncCooldown * 1151758527 <= 0) {
			syncCooldown = -1385959188;
			client.cameraAngleChanged = false;
			int x = 0;
			int y = 0;

			// In mode 1 only a membershipKind3 camera supplies angles; with any other kind both
			// values are sent as 0.
			if (CameraMode.mode * -532631733 == 1) {
				if (CacheFile.camera.getKind(804845215)
						== MembershipKind.membershipKind3) {
				    PathLayer controller
					= ((PathLayer)
					   CacheFile.camera.getLayer((byte) 42));
					x = CoordinateMath.getPitch(controller.currentRotation, -549843027) >> 3;
					int mapPixelSize = 1024;
					// For yaw>>3 = 100 this gives (3072 - 100) % 2048 = 924, and for 1024 it gives
					// 0.
					y = (3 * mapPixelSize
							- (ClientSync.getYaw(controller.currentRotation, 546074501) >> 3))
							% (mapPixelSize * 2);
				}
			} else {
				x = (int) client.cameraAngleX >> 3;
				y = (int) client.cameraAngleY >> 3;
			}

			packet = PacketFactory.createPacket(PacketType.CAMERA_ANGLE, client.connection.keyProvider, 852043838);
			packet.buffer.writeShortAdd128LE(y, -249756072);
			packet.buffer.writeShortMixed(x, 156982537);
			client.connection.queuePacket(packet, (byte) 15);
		}

		// Sent only when the state changes: 1 for ready, 0 otherwise.
		if (lastFocus != ReadyFlag.ready) {
			lastFocus = ReadyFlag.ready;
			packet
				= PacketFactory.createPacket(PacketType.WINDOW_FOCUS,
							   (client.connection.keyProvider),
							   852043838);
			packet.buffer.writeByte(ReadyFlag.ready ? 1 : 0, (byte) -67);
			client.connection.queuePacket(packet, (byte) 30);
		}

		if (!client.preferencesSent) {
			packet
				= PacketFactory.createPacket(PacketType.PREFERENCES,
							   (client.connection.keyProvider),
							   852043838);
			// Placeholder byte. pos marks where the preference data starts, and the number of
			// bytes written after it is handed to writeByteBackward once the data is in.
			packet.buffer.writeByte(0, (byte) 51);
			int pos = packet.buffer.position * -1980757211;
			encodedPreferences = (ClientState.preferences.encode(1224477411));
			
			packet.buffer.writeBytes(encodedPreferences.data, 0, (encodedPreferences).position * -1980757211, (byte) 0);
			packet.buffer.writeByteBackward
				((-1980757211
				  * packet.buffer.position) - pos, -1757379782);
			client.connection.queuePacket(packet, (byte) 9);
			client.preferencesSent = true;
		}

		// Sent once, and only while derived8 reports state 1; until then this check repeats on
		// every call.
		if (!client.featuresSent
				&& (ClientState.preferences.derived8.getStateValue((byte) 1) == 1))
		{
			int[] ids = FlagsProvider.source.getFlags();
			packet = PacketFactory.createPacket(PacketType.FEATURES, client.connection.keyProvider, 852043838);
			
			packet.buffer.writeShort(0, -1464227461);
			
			int pos = -1980757211 * packet.buffer.position;

			// A null or empty list becomes a single 0 byte. Otherwise a 1 byte is followed by the
			// matched flags as a bit set, then the unmatched ids.
			if (ids == null || ids.length == 0) {
				packet.buffer.writeByte(0, (byte) 79);
			} else {
				int i;

				packet.buffer.writeByte(1, (byte) 6);
				ClientFlag[] flags = ClientFlag.getAll((byte) 79);
				HashSet flagSet = new HashSet();
				ArrayList unknownIds = new ArrayList();
				
				// Matched flags go into a set, so a repeated known id appears once; unmatched ids,
				// duplicates included, are kept in order.
				for (i = 0; i < ids.length; i++) {
					boolean found = false;
					
					for (int j = 0; j < flags.length; j++) {
						if (flags[j].id == ids[i]) {
							flagSet.add(flags[j]);
							found = true;
							
							break;
						}
					}
					
					if (!found) {
						unknownIds.add(Integer.valueOf(ids[i]));
					}
				}

				ComponentArray.writeBitSet(flagSet, packet.buffer, (byte) 30);
				packet.buffer.writeSmartSigned(unknownIds.size(), 2051686164);
			
				// unmatched ids are sent as the smallest one followed by offsets from it
				if(unknownIds.size() > 0) {
					int min = Integer.MAX_VALUE;
					
					for(Iterator it = unknownIds.iterator(); it.hasNext();) {
						Integer val = (Integer) it.next();
						if(val.intValue() < min) {
							min = val;
						}
					}
					
					packet.buffer.writeLargeSmart(min, -352467232);
					
					// Only the first copy of min is skipped: unmatched ids 7, 3, 9, 3 give count
					// 4, then 3 and the offsets 4, 6, 0.
					boolean minSkipped = false;
					for(Iterator it = unknownIds.iterator(); it.hasNext();) {
						Integer val = (Integer) it.next();
						if(val.intValue() != min || minSkipped) {
							packet.buffer.writeLargeSmart(val.intValue() - min, -352467232);
						} else {
							minSkipped = true;
						}
					}
				}
			}

			packet.buffer.writeShortBackward((-1980757211 * packet.buffer.position) - pos, -473109555);
			client.connection.queuePacket(packet, (byte) 76);
			client.featuresSent = true;
		}
	}

	/**
	 * Pushes 1 only when featureOption's value is 1 and the flags source reports support;
	 * otherwise pushes 0.
	 */
	static final void pushFeaturesEnabled(ScriptState state, int i) {
		state.intStack[(((state.intStackSize += 201091009)
					  * -40654783) - 1)]
		    = (ClientState.preferences.featureOption.getValue((byte) 111) != 1 || !FlagsProvider.source.isSupported()) ? 0 : 1;
	}

    /**
     * first is taken from the slot at the reduced stack size and second from the slot above it;
     * the message uses the constant 7 and empty text.
     */
    static final void queueMessageFromScript(ScriptState state, int i) {
	int first = state.intStack[(state.intStackSize -= 402182018) * -40654783];
	int second = state.intStack[1 + (state.intStackSize * -40654783)];
	CachedBlockStore.queueInterfaceMessage(7, first, second, "", 644963589);
    }
}

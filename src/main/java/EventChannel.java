/*
 * Builds an event channel from a PacketBuffer: a channel id, an expected step value, then a
 * zero-terminated list of handler type bytes. Each type byte is mapped through Facing to a handler
 * that reads its own fields from the same stream, so handler order matches stream order.
 * dispatchEvent and dispatchFrame check the group's key and step, run every handler in list order,
 * then advance the group's counter. The file also holds static helpers: a colour tag chosen from a
 * level difference, notification registration into the ErrorReporter tables, video frame
 * submission through the WebcamState queue, and two script ops that push ints.
 */
import java.util.Iterator;
import java.util.LinkedList;

public class EventChannel {
   long channelId;
   /**
    * Stored but never read in this class.
    */
   ChannelOwner owner;
   int expectedKind = -922948543;
   /**
    * Handlers in the order their type bytes appeared in the stream; that order is also the order
    * in which they run.
    */
   LinkedList handlers = new LinkedList();
   static int nextId;

   // Handlers only run when the group belongs to this channel and is at the expected step.
   public void dispatchEvent(WidgetEntryGroup widgetEntryGroup) {
      if(this.channelId * 1910361563271644125L == widgetEntryGroup.keyHash * 5539356996184957589L && widgetEntryGroup.getCounter(1867749275) == -1472537537 * this.expectedKind) {
         Iterator iterator = this.handlers.iterator();

         while(iterator.hasNext()) {
            ChannelHandler handler = (ChannelHandler)iterator.next();
            handler.applyEvent(widgetEntryGroup, (byte)4);
         }

         // Advances the group's counter, so a second dispatch at the same step fails the check and
         // throws.
         widgetEntryGroup.incrementCounter(1669645081);
      } else {
         throw new IllegalStateException("");
      }
   }

   public EventChannel(PacketBuffer stream, ChannelOwner owner) {
      this.owner = owner;
      // The reads must stay in this order (long id, int step, then handler bytes) because each
      // handler consumes bytes from the same stream position.
      this.channelId = stream.readLongAlt((byte)-90) * -6255524571861898123L;
      this.expectedKind = stream.readInt((byte)-6) * 922948543;

      // A type byte of 0 ends the list; an empty list leaves the channel with no handlers, and
      // dispatch then only advances the counter.
      for(int type = stream.readUnsignedByte(-1216674395); type != 0; type = stream.readUnsignedByte(-629965673)) {
         Facing facing = (Facing)LoadingScreen.findById(Facing.valuesInOrder(1828691230), type, -255858802);
         ChannelHandler handler;
         // Handlers read their own payload from the stream; MovementHelper and ClientActionHelper
         // read nothing.
         switch(1524466815 * facing.ordinal) {
         case 0:
            handler = new ComponentVisibilityHandler(this, stream);
            break;
         case 1:
            handler = new WidgetScript(this, stream);
            break;
         case 2:
            handler = new OverlayRenderer(this, stream);
            break;
         case 3:
            handler = new InterfaceOpener(this, stream);
            break;
         case 4:
            handler = new TextPacketEntry(this, stream);
            break;
         case 5:
            handler = new ArchiveStoreB(this, stream);
            break;
         case 6:
            handler = new ComponentFactory(this, stream);
            break;
         case 7:
            handler = new CameraOptions(this, stream);
            break;
         case 8:
            handler = new MovementHelper(this);
            break;
         case 9:
            handler = new ClientActionHelper(this);
            break;
         case 10:
            handler = new ChannelAction(this, stream);
            break;
         case 11:
            handler = new OffsetDataWriter(this, stream);
            break;
         case 12:
            handler = new ComponentBinder(this, stream);
            break;
         case 13:
            handler = new ComponentStateHandler(this, stream);
            break;
         default:
            // An ordinal outside 0 to 13 aborts parsing, because the stream position of any later
            // bytes would be unknown.
            throw new IllegalStateException("");
         }

         this.handlers.add(handler);
      }

   }

   /**
    * Performs the same check, handler run and counter advance as dispatchEvent.
    */
   public void dispatchFrame(WidgetEntryGroup widgetEntryGroup, int dummy) {
      if(this.channelId * 1910361563271644125L == widgetEntryGroup.keyHash * 5539356996184957589L && widgetEntryGroup.getCounter(1772124349) == -1472537537 * this.expectedKind) {
         Iterator iterator = this.handlers.iterator();

         while(iterator.hasNext()) {
            ChannelHandler handler = (ChannelHandler)iterator.next();
            handler.applyEvent(widgetEntryGroup, (byte)4);
         }

         widgetEntryGroup.incrementCounter(1970076694);
      } else {
         throw new IllegalStateException("");
      }
   }

   /**
    * Chooses a colour tag by how far currentLevel is from baseLevel, in bands of three; for
    * example base 50 and current 42 give delta -8, which falls into the delta < -6 band.
    */
   static String colorForDelta(int baseLevel, int currentLevel, int dummy) {
      int delta = currentLevel - baseLevel;
      // Each boundary value belongs to the band nearer zero: delta -9 is not below -9, so it takes
      // the next branch.
      if(delta < -9) {
         return ColourMarker.colourTag(16711680, 1233315171);
      } else if(delta < -6) {
         return ColourMarker.colourTag(16723968, 242792468);
      } else if(delta < -3) {
         return ColourMarker.colourTag(16740352, -563406375);
      } else if(delta < 0) {
         return ColourMarker.colourTag(16756736, 1220440472);
      } else if(delta > 9) {
         return ColourMarker.colourTag(65280, 163070448);
      } else if(delta > 6) {
         return ColourMarker.colourTag(4259584, 1148683456);
      } else if(delta > 3) {
         return ColourMarker.colourTag(8453888, -539796197);
      } else if(delta > 0) {
         return ColourMarker.colourTag(12648192, 455443679);
      } else {
         // Reached only when delta is exactly 0.
         return ColourMarker.colourTag(16776960, 1952644622);
      }
   }

   public static void registerNotification(int key, int hash, String title, String text, String subtitle, String actions, String direction, int unused, LoginResult result, byte junk) {
      // Gets or creates the group for this key, so repeat keys share one group.
      NotificationGroup channel = (NotificationGroup)ErrorReporter.entries.get(key);
      if(channel == null) {
         channel = new NotificationGroup();
         ErrorReporter.entries.put(key, channel);
      }

      TimedRecord notification = channel.createNotification(key, hash, title, text, subtitle, actions, direction, unused, result, (short)255);
      // The notification is recorded twice: indexed by its creation time in paramMap, and appended
      // to the ordered queue.
      ErrorReporter.paramMap.put(notification, -186167253 * notification.createdAt);
      ErrorReporter.queue.addLast(notification, -560763207);
      client.pendingTick = (client.cycle * -608956849);
   }
   
   public static void submitVideoFrame(RenderContext renderContext, long timestamp, int outputWidth, int outputHeight, byte junk) {
		// Handles a previously queued frame when the context is closed and holds a frame id.
		if (renderContext.isClosed() && renderContext.frameId() > -1) {
			int frameId = renderContext.frameId();
			Bzip2Buffers pending = null;
			if (!WebcamState.pendingFrames.isEmpty()) {
				pending = (Bzip2Buffers) WebcamState.pendingFrames.getFirst();
			}
			// If the queue is empty or its head does not match this frame id, the frame is cleared
			// and the whole queue is dropped.
			if (pending == null || frameId != pending.streamId * 499997215) {
				renderContext.clearFrame();
				WebcamState.pendingFrames.clear();
			} else {
				WebcamState.pendingFrames.removeFirst();
				renderContext.beginFrame();
				boolean bool = false;
				int status;
				// The direct handle path is taken only when the queued frame has no filters;
				// otherwise pixels are read back so its regions can be filled before submission.
				if (pending.filters.isEmpty() && renderContext.isDirect()) {
					long handle = renderContext.allocateHandle((-1965868341 * StreamConfig.outputWidth), 754292695 * ScreenSize.frameHeight);
					status = SceneCleanup.twitchTV.SubmitFrame(handle, renderContext.getHandle(), WebcamState.flipped, outputWidth, outputHeight);
					renderContext.release(handle);
				} else {
					renderContext.readPixels((-1965868341 * StreamConfig.outputWidth), 754292695 * ScreenSize.frameHeight, FrameCapture.frameBuffer, FrameCaptureAux.frameBufferAlt);
					ArchiveCache.fillBlackRegions(FrameCapture.frameBuffer, pending.filters, pending.width * 2007554851, pending.height * 705873859, pending.scale, 2051726827);
					status = SceneCleanup.twitchTV.SubmitFrameRaw(FrameCapture.frameBuffer, WebcamState.flipped, outputWidth, outputHeight);
				}
				renderContext.endFrame();
				// Status 2072 records the time in lastBusyAt, status 23 records it in lastErrorAt,
				// and any other status is not recorded.
				if (status == 2072) {
					WebcamState.lastBusyAt = -4633397836448774519L * timestamp;
				} else if (status == 23) {
					WebcamState.lastErrorAt = -705605812612973653L * timestamp;
				}
			}
		}
		if (WebcamState.pendingSubmit) {
			if (null == FrameCapture.frameBuffer) {
				// The buffers are allocated once: they are sized by the output dimensions when
				// flipped, and by the stream configuration size otherwise.
				FrameCapture.frameBuffer = new int[WebcamState.flipped ? outputHeight * outputWidth : 754292695 * ScreenSize.frameHeight * (-1965868341 * StreamConfig.outputWidth)];
				FrameCaptureAux.frameBufferAlt = new int[WebcamState.flipped ? outputHeight * outputWidth : -1965868341 * StreamConfig.outputWidth * (754292695 * ScreenSize.frameHeight)];
			}
			// With an open context, pixels are read, filled and submitted now, and the pending
			// regions are then consumed.
			if (!renderContext.isClosed()) {
				renderContext.beginFrame();
				renderContext.readPixels((-1965868341 * StreamConfig.outputWidth), 754292695 * ScreenSize.frameHeight, FrameCapture.frameBuffer, FrameCaptureAux.frameBufferAlt);
				ArchiveCache.fillBlackRegions(FrameCapture.frameBuffer, WebcamState.pendingRaw, 1882172349 * renderContext.sourceWidth, 503204773 * renderContext.sourceHeight, renderContext.sourceScale, 2049660232);
				int statusRaw = SceneCleanup.twitchTV.SubmitFrameRaw(FrameCapture.frameBuffer, WebcamState.flipped, outputWidth, outputHeight);
				renderContext.endFrame();
				WebcamState.pendingRaw.clear();
				if (statusRaw == 2072) {
					WebcamState.lastBusyAt = -4633397836448774519L * timestamp;
				} else if (statusRaw == 23) {
					WebcamState.lastErrorAt = -705605812612973653L * timestamp;
				}
			} else {
				renderContext.captureFrame(client.clientFrame, (-1965868341 * StreamConfig.outputWidth), 754292695 * ScreenSize.frameHeight);
				// When the context is closed, the frame is captured and queued with the current
				// region list for the first branch to submit later.
				WebcamState.pendingFrames.add(new Bzip2Buffers(client.clientFrame, WebcamState.pendingRaw, renderContext.sourceWidth * 1882172349, 503204773 * renderContext.sourceHeight, renderContext.sourceScale));
				// A new list replaces the old one instead of clearing it, because the queued entry
				// still holds the old list.
				WebcamState.pendingRaw = new LinkedList();
			}
			// Cleared on both paths, so each request leads to at most one submission or queued
			// frame.
			WebcamState.pendingSubmit = false;
		}
	}

   static final void pushComboLevel(ScriptState scriptState, int dummy) {
      // Pushes the combo level only when it lies between 5 and 9 inclusive; a level of 12, for
      // example, pushes 0.
      if(1438759941 * client.comboLevel >= 5 && client.comboLevel * 1438759941 <= 9) {
         scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = 1438759941 * client.comboLevel;
      } else {
         scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = 0;
      }

   }

   static final void pushInterfaceValue(ScriptState scriptState, int dummy) {
      // Casts the active object to SceneEntity, so it throws ClassCastException when the active
      // object is of another type.
      scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = ((SceneEntity)scriptState.activeObject).getInvertedOffset(-1971787737);
   }
}

/*
 * Downloads URL contents on one background thread at the lowest priority, and also holds several
 * unrelated static helpers for keep-alive packets, camera setup and script stack pushes. Callers
 * hand a URL to queueRequest, which appends a ResourceLoader to a queue guarded by this object's
 * monitor and wakes the worker. run takes requests off in arrival order, reads each whole body and
 * marks the request done so the caller can poll it. The queue and the stopRequested flag are the
 * state shared between threads; stopping means setting the flag, notifying, then joining the
 * worker.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;
import java.util.Queue;

public class AsyncUrlLoader implements Runnable {
   /**
    * Volatile because the worker reads it outside the lock at the top of each loop, while the
    * stopping thread writes it before taking the lock.
    */
   volatile boolean stopRequested;

   /**
    * Runs this object's run method; created as a field so it exists before the constructor starts
    * it.
    */
   Thread worker = new Thread(this);

   /**
    * Pending ResourceLoader requests in arrival order; every read and write of it happens while
    * holding this object's monitor.
    */
   Queue queue = new LinkedList();

   static Glyph glyph;

   /**
    * Field initialisers run before this body, so the queue is ready before the worker thread
    * starts polling it.
    */
   AsyncUrlLoader() {
      this.worker.setPriority(1);
      this.worker.start();
   }

   ResourceLoader queueRequest(URL url, int flag) {
      ResourceLoader request = new ResourceLoader(url);
      synchronized (this) {
         this.queue.add(request);
         // Notifying inside the same lock the worker holds while it checks the queue means a
         // request can't slip in between its empty check and its wait and go unnoticed.
         this.notify();
         return request;
      }
   }

   /**
    * Blocks until the worker leaves its loop, which can mean waiting for a download already in
    * progress; if this thread is interrupted while joining, it returns early with the worker
    * possibly still running.
    */
   void stopAndJoin(byte flag) {
      this.stopRequested = true;

      try {
         synchronized (this) {
            this.notify();
         }

         this.worker.join();
      } catch (InterruptedException interrupted) {
         ;
      }
   }

   /**
    * Runs the same poll, fetch and wait loop as run, but on whichever thread calls it, and reports
    * unexpected errors under its own code.
    */
   public void drainQueue() {
	   AsyncUrlLoader asyncUrlLoader = this;

      while (!asyncUrlLoader.stopRequested) {
         try {
            ResourceLoader request;
            synchronized (asyncUrlLoader) {
               request = (ResourceLoader)asyncUrlLoader.queue.poll();
               if (request == null) {
                  try {
                     // Waiting releases the monitor; after waking, continue returns to the stop
                     // check before polling again, so a stop request ends the loop even with
                     // nothing queued.
                     asyncUrlLoader.wait();
                  } catch (InterruptedException interrupted) {
                     ;
                  }
                  continue;
               }
            }

            try {
               URLConnection connection = request.url.openConnection();
               connection.setConnectTimeout(30000);
               // getContentLength gives -1 when the server sends no length; then no body is read,
               // data is left as it was, and the request is still marked done.
               int length = connection.getContentLength();
               if (length >= 0) {
                  byte[] bytes = new byte[length];
                  DataInputStream input = new DataInputStream(connection.getInputStream());
                  // readFully throws an EOFException, which is an IOException, if the stream ends
                  // before length bytes arrive, so a short body also lands in the catch below.
                  input.readFully(bytes);
                  request.data = bytes;
               }

               // Set on success and on any IOException so a caller polling done never waits
               // forever; a failed fetch shows only by data not having been filled in.
               request.done = true;
            } catch (IOException ioException) {
               request.done = true;
            }
         } catch (Exception exception) {
            // Any other exception, such as a null url, leaves done unset for that request; it is
            // reported and the loop moves on to the next one.
            ObjectTypeKey.reportError((String)null, exception, -134359484);
         }
      }

   }

   /**
    * Same loop as drainQueue, differing only in the code passed when an unexpected error is
    * reported.
    */
   public void drainQueueCopy() {
	   AsyncUrlLoader asyncUrlLoader = this;
      
      while (!asyncUrlLoader.stopRequested) {
         try {
            ResourceLoader request;
            synchronized (asyncUrlLoader) {
               request = (ResourceLoader)asyncUrlLoader.queue.poll();
               if (request == null) {
                  try {
                     asyncUrlLoader.wait();
                  } catch (InterruptedException interrupted) {
                     ;
                  }
                  continue;
               }
            }

            try {
               URLConnection connection = request.url.openConnection();
               connection.setConnectTimeout(30000);
               int length = connection.getContentLength();
               if (length >= 0) {
                  byte[] bytes = new byte[length];
                  DataInputStream input = new DataInputStream(connection.getInputStream());
                  input.readFully(bytes);
                  request.data = bytes;
               }

               request.done = true;
            } catch (IOException ioException) {
               request.done = true;
            }
         } catch (Exception exception) {
            ObjectTypeKey.reportError((String)null, exception, -2074750068);
         }
      }

   }

   /**
    * Worker entry point, started by the constructor; requests are handled one at a time, so a slow
    * download holds up everything queued behind it.
    */
   @Override
   public void run() {
      while (!this.stopRequested) {
         try {
            ResourceLoader request;
            synchronized (this) {
               request = (ResourceLoader)this.queue.poll();
               if (request == null) {
                  try {
                     this.wait();
                  } catch (InterruptedException interrupted) {
                     ;
                  }
                  continue;
               }
            }

            try {
               URLConnection connection = request.url.openConnection();
               connection.setConnectTimeout(30000);
               int length = connection.getContentLength();
               if (length >= 0) {
                  byte[] bytes = new byte[length];
                  DataInputStream input = new DataInputStream(connection.getInputStream());
                  input.readFully(bytes);
                  request.data = bytes;
               }

               request.done = true;
            } catch (IOException ioException) {
               request.done = true;
            }
         } catch (Exception exception) {
            ObjectTypeKey.reportError((String)null, exception, -1165830633);
         }
      }
   }

   /**
    * Stops the worker with the same flag, notify and join sequence as stopAndJoin.
    */
   void stopWorker() {
      this.stopRequested = true;

      try {
         synchronized (this) {
            this.notify();
         }

         this.worker.join();
      } catch (InterruptedException interrupted) {
         ;
      }

   }

   /**
    * Same stop, notify and join sequence as stopWorker.
    */
   void halt() {
      this.stopRequested = true;

      try {
         synchronized (this) {
            this.notify();
         }

         this.worker.join();
      } catch (InterruptedException interrupted) {
         ;
      }

   }

   /**
    * When the current game state passes isSpecialType, advances each packet writer's counter; once
    * it reaches 50 or the call is forced, the counter is reset and a keep-alive packet is sent on
    * writers that still have a socket and have not failed.
    */
   public static void updateAndLoadEntries(boolean forceImmediate, byte b) {
      NetworkActivity.tracker.mark((byte)-6);
      if (PlayerVarTypeLoader.isSpecialType(487402729 * client.gameState, 1619152690)) {
         PacketWriter[] connections = client.packetWriters;

         for (int index = 0; index < connections.length; ++index) {
            PacketWriter connection = connections[index];
            connection.bufferedBytes += 110277931;
            if (connection.bufferedBytes * -1864867453 < 50 && !forceImmediate) {
               // Returns from the whole method, so writers later in the array are not visited on
               // this call and the closing tracker mark is skipped.
               return;
            }

            connection.bufferedBytes = 0;
            if (!connection.failed && connection.getSocket((byte) 67) != null) {
               OutgoingPacket packet = PacketFactory.createPacket(PacketType.KEEP_ALIVE, connection.keyProvider, 852043838);
               connection.queuePacket(packet, (byte) 64);

               try {
                  connection.flushPending(1859296236);
               } catch (IOException ioException) {
                  // Marks the writer failed so later calls stop sending keep-alives on it.
                  connection.failed = true;
               }
            }
         }

         NetworkActivity.tracker.mark((byte)73);
      }
   }

   /**
    * Maps 9 and 10 to 1 and 11 to 8; every other input comes back unchanged, so 12 gives 12.
    */
   static int remapValue(int input, byte b) {
      if (input != 9 && 10 != input) {
         if(11 == input) {
            return 8;
         } else {
            return input;
         }
      } else {
         return 1;
      }
   }

   static final void runScriptStep(ScriptState state, byte x) {
      ParamReader.resetClientState(false, 1592427217);
   }

   /**
    * Only builds a HostSocketFactory holding the host and the scaled port; nothing is connected
    * here.
    */
   public static SocketFactory createNamedEntry(String name, int port, byte x) {
      HostSocketFactory factory = new HostSocketFactory();
      factory.host = name;
      factory.port = -401008703 * port;
      return factory;
   }

   /**
    * Stores the target, height offset, speed and acceleration in shared camera statics. If the
    * mode reads 1, the camera is reset first. With updateMinimap set and acceleration at least
    * 100, the camera position jumps straight to the target, and its height is the ground height
    * there minus the height offset. The mode and view targets are then set to fixed values in
    * every case.
    */
   public static final void applyViewport(int shiftWidth, int shiftHeight, int heightOffset, int speed, int acceleration, boolean updateMinimap, byte flag) {
      CameraTarget.targetX = 87338419 * shiftWidth;
      CameraTargetY.counter = shiftHeight * 1999639207;
      ConsoleCommands.cameraHeightAboveGround = heightOffset * 2138466775;
      SmoothedFloat.cameraMoveBaseStep = speed * 1016384369;
      CameraSpeed.acceleration = 2015460403 * acceleration;
      if (1 == CameraMode.mode * -532631733) {
         GameScriptUtils.resetCamera(-967325159);
      }

      if (updateMinimap && -978460933 * CameraSpeed.acceleration >= 100) {
         LoadingScreen2.cameraPosX = 7123200 + CameraTarget.targetX * -530311680;
         CameraOffsetZ.cameraZ = 73706240 + -563824128 * CameraTargetY.counter;
         CameraPosY.cameraY = (ComponentUpdater.getTileHeight(674126929 * LoadingScreen2.cameraPosX, CameraOffsetZ.cameraZ * 1856271875,
               PlaneHolder.sharedCount * -705395661, -1332631752) - ConsoleCommands.cameraHeightAboveGround * 1705220583) * -1080422359;
      }

      CameraMode.mode = 966698793;
      CameraConstants.viewTargetZ = -407569933;
      SceneLoader.viewTargetX = -745385441;
   }

   /**
    * Pushes SettingFlag.sharedValue: the stack size grows by one first, and the value goes into
    * the new top slot at size minus one.
    */
   static final void pushStaticInt(ScriptState state, int flag) {
      int[] stack = state.intStack;
      stack[(state.intStackSize += 201091009) * -40654783 - 1] = 1314963415 * SettingFlag.sharedValue;
   }
}

/*
 * Queues bytes from callers in a fixed ring buffer and copies them to an output stream on a
 * background daemon thread. write copies into the ring under the object lock and calls notifyAll.
 * The worker loop that the constructor starts waits while the ring is empty, flushing the stream
 * before each wait, then sends the pending bytes outside the lock and advances the read position.
 * The first stream failure is kept in ioException, which ends the worker and makes later write
 * calls throw. The stop methods set stopped, wake the worker and join it, and the worker closes
 * the stream.
 */
import java.io.IOException;
import java.io.OutputStream;

// Ring buffer that a daemon thread drains into the wrapped output stream.
// The index fields are stored scrambled by multiplicative constants.
public class BufferedOutputWriter implements Runnable {
   /**
    * Position of the next byte the worker sends. Every read multiplies it by -1429435571 and every
    * store multiplies by -1103125115.
    */
   int readIndex = 0;
   OutputStream outputStream;
   /**
    * Holds the first failure only; it is never set back to null. Once set, the worker returns and
    * write throws with its text.
    */
   IOException ioException;
   byte[] buffer;
   /**
    * Ring length, one more than the constructor's size argument, read as bufferCapacity *
    * 159172831.
    */
   int bufferCapacity;
   /**
    * Position where the next caller byte goes, read as writeIndex * 1254649361 and stored by
    * multiplying by -303021327.
    */
   int writeIndex = 0;
   Thread thread;
   boolean stopped;
   static boolean flag;

   /**
    * Runs the same draining steps as run, the loop the constructor's thread executes, but on
    * whichever thread calls it.
    */
   public void writeLoop() {
      while (true) {
         int pending;
         synchronized (this) {
            for (;;) {
               if (ioException != null) {
                  return;
               }
               // Pending bytes from read position r to write position w: w - r when not wrapped,
               // else w + (capacity - r). For capacity 8, r 6 and w 2 this is 2 + 2 = 4.
               if (-1429435571 * readIndex <= 1254649361 * writeIndex)
                  pending = writeIndex * 1254649361 - -1429435571 * readIndex;
               else
                  pending = 1254649361 * writeIndex + (159172831 * bufferCapacity - readIndex * -1429435571);
               // With nothing pending, the stream is flushed before waiting, so bytes already
               // handed to it are pushed on while the ring is idle.
               if (pending > 0)
                  break;
               try {
                  outputStream.flush();
               } catch (IOException exception) {
                  ioException = exception;
                  return;
               }
               // Stop is checked here after the ring is found empty and the stream flushed, so
               // bytes queued before the stop are sent before the close.
               if (closeWhenStopped(-2140349476))
                  return;
               try {
                  // Woken by notifyAll in write or a stop method; an interrupt only loops back to
                  // re-check.
                  wait();
               } catch (InterruptedException interruptedexception) {
               }
            }
         }
         // The write happens outside the lock so callers can keep queueing. write only fills slots
         // before the unchanged read position, so the bytes being sent can't be overwritten
         // meanwhile.
         try {
            // A run past the ring end goes out in two calls: with capacity 8, r 6 and 4 pending,
            // slots 6-7 are sent, then slots 0-1.
            if (pending + -1429435571 * readIndex <= bufferCapacity * 159172831)
               outputStream.write(buffer, -1429435571 * readIndex, pending);
            else {
               int chunk = bufferCapacity * 159172831 - -1429435571 * readIndex;
               outputStream.write(buffer, readIndex * -1429435571, chunk);
               outputStream.write(buffer, 0, pending - chunk);
            }
         } catch (IOException ex) {
            synchronized (this) {
               ioException = ex;
               return;
            }
         }
         synchronized (this) {
            // Advances past the sent bytes with wrap: (6 + 4) % 8 = 2. Read equal to write means
            // the ring is empty.
            readIndex = -1103125115 * ((readIndex * -1429435571 + pending) % (bufferCapacity * 159172831));
         }
         if (closeWhenStopped(-2145680038))
            return;
      }
   }

   /**
    * Sets stopped under the lock and wakes the worker, then joins its thread. An interrupt while
    * joining is ignored and the method returns.
    */
   void stopWriter() {
      synchronized (this) {
         stopped = true;
         this.notifyAll();
      }
      try {
         thread.join();
      } catch (InterruptedException interruptedexception) {
      }
   }

   /**
    * Body of the thread the constructor starts, with the same steps as writeLoop and drainLoop.
    */
   @Override
   public void run() {
      while (true) {
         int pending;
         synchronized (this) {
            for (;;) {
               if (ioException != null) {
                  return;
               }
               if (-1429435571 * readIndex <= 1254649361 * writeIndex)
                  pending = writeIndex * 1254649361 - -1429435571 * readIndex;
               else
                  pending = 1254649361 * writeIndex + (159172831 * bufferCapacity - readIndex * -1429435571);
               if (pending > 0)
                  break;
               try {
                  outputStream.flush();
               } catch (IOException exception) {
                  ioException = exception;
                  return;
               }
               if (closeWhenStopped(-2133365334))
                  return;
               try {
                  wait();
               } catch (InterruptedException interruptedexception) {
               }
            }
         }
         try {
            if (pending + -1429435571 * readIndex <= bufferCapacity * 159172831)
               outputStream.write(buffer, -1429435571 * readIndex, pending);
            else {
               int chunk = bufferCapacity * 159172831 - -1429435571 * readIndex;
               outputStream.write(buffer, readIndex * -1429435571, chunk);
               outputStream.write(buffer, 0, pending - chunk);
            }
         } catch (IOException ex) {
            synchronized (this) {
               ioException = ex;
               return;
            }
         }
         synchronized (this) {
            readIndex = -1103125115 * ((readIndex * -1429435571 + pending) % (bufferCapacity * 159172831));
         }
         if (closeWhenStopped(-2129904096))
            return;
      }
   }

   void write(byte[] data, int offset, int length, byte unused) throws IOException {
      // The range is checked before locking. A failure already stored is rethrown as a new
      // IOException carrying its text.
      if (length >= 0 && offset >= 0 && offset + length <= data.length) {
         synchronized (this) {
            if (ioException != null)
               throw new IOException(ioException.toString());
            int available;
            // Free space is capacity minus pending minus one. One slot stays empty so that read
            // equal to write can only mean empty. Capacity 8, r 2 and w 6 give 8 - 6 + 2 - 1 = 3.
            if (readIndex * -1429435571 <= writeIndex * 1254649361)
               available = bufferCapacity * 159172831 - 1254649361 * writeIndex + readIndex * -1429435571 - 1;
            else
               available = -1429435571 * readIndex - writeIndex * 1254649361 - 1;
            // A write that doesn't fit fails whole, with nothing copied.
            if (available < length)
               throw new IOException("");
            // With w 6 and 3 bytes in a ring of 8, two bytes go to slots 6-7 and the last to slot
            // 0.
            if (1254649361 * writeIndex + length <= 159172831 * bufferCapacity)
               System.arraycopy(data, offset, buffer, 1254649361 * writeIndex, length);
            else {
               int firstPart = bufferCapacity * 159172831 - writeIndex * 1254649361;
               System.arraycopy(data, offset, buffer, writeIndex * 1254649361, firstPart);
               System.arraycopy(data, offset + firstPart, buffer, 0, length - firstPart);
            }
            // New write position (3 + 6) % 8 = 1. notifyAll then wakes a worker waiting on an
            // empty ring.
            writeIndex = (length + writeIndex * 1254649361) % (bufferCapacity * 159172831) * -303021327;
            notifyAll();
         }
      } else
         throw new IOException();
   }

   /**
    * Same steps as closeWhenStopped.
    */
   boolean closeIfStopped() {
      if (stopped) {
         try {
            outputStream.close();
            if (ioException == null)
               ioException = new IOException("");
         } catch (IOException exception) {
            if (ioException == null)
               ioException = new IOException(exception);
         }
         return true;
      }
      return false;
   }

   /**
    * Points the worker at a new DiscardOutputStream. The previous stream is not closed here.
    */
   void useDiscardStream(int mode) {
      outputStream = new DiscardOutputStream();
   }

   /**
    * When stopped, closes the stream and makes sure ioException is set, so the worker ends and
    * later write calls throw. A close failure is kept only if no earlier failure was stored.
    * closeIfStopped and closeOnStopA, B and C take the same steps.
    */
   boolean closeWhenStopped(int mode) {
      if (stopped) {
         try {
            outputStream.close();
            if (ioException == null)
               ioException = new IOException("");
         } catch (IOException exception) {
            if (ioException == null)
               ioException = new IOException(exception);
         }
         return true;
      }
      return false;
   }

   public void drainLoop() {
      while (true) {
         int pending;
         synchronized (this) {
            for (;;) {
               if (ioException != null) {
                  return;
               }
               if (-1429435571 * readIndex <= 1254649361 * writeIndex)
                  pending = writeIndex * 1254649361 - -1429435571 * readIndex;
               else
                  pending = 1254649361 * writeIndex + (159172831 * bufferCapacity - readIndex * -1429435571);
               if (pending > 0)
                  break;
               try {
                  outputStream.flush();
               } catch (IOException exception) {
                  ioException = exception;
                  return;
               }
               if (closeWhenStopped(-2135845184))
                  return;
               try {
                  wait();
               } catch (InterruptedException interruptedexception) {
               }
            }
         }
         try {
            if (pending + -1429435571 * readIndex <= bufferCapacity * 159172831)
               outputStream.write(buffer, -1429435571 * readIndex, pending);
            else {
               int chunk = bufferCapacity * 159172831 - -1429435571 * readIndex;
               outputStream.write(buffer, readIndex * -1429435571, chunk);
               outputStream.write(buffer, 0, pending - chunk);
            }
         } catch (IOException ex) {
            synchronized (this) {
               ioException = ex;
               return;
            }
         }
         synchronized (this) {
            readIndex = -1103125115 * ((readIndex * -1429435571 + pending) % (bufferCapacity * 159172831));
         }
         if (closeWhenStopped(-2146433284))
            return;
      }
   }

   boolean closeOnStopA() {
      if (stopped) {
         try {
            outputStream.close();
            if (ioException == null)
               ioException = new IOException("");
         } catch (IOException exception) {
            if (ioException == null)
               ioException = new IOException(exception);
         }
         return true;
      }
      return false;
   }

   boolean closeOnStopB() {
      if (stopped) {
         try {
            outputStream.close();
            if (ioException == null)
               ioException = new IOException("");
         } catch (IOException exception) {
            if (ioException == null)
               ioException = new IOException(exception);
         }
         return true;
      }
      return false;
   }

   /**
    * Adds one slot for the always-empty position, so size 7 gives an 8-byte ring that holds 7
    * bytes. The daemon worker starts here and doesn't keep the JVM alive.
    */
   BufferedOutputWriter(OutputStream outputStream, int size) {
      this.outputStream = outputStream;
      bufferCapacity = (size + 1) * -1480002785;
      buffer = new byte[bufferCapacity * 159172831];
      thread = new Thread(this);
      thread.setDaemon(true);
      thread.start();
   }

   boolean closeOnStopC() {
      if (stopped) {
         try {
            outputStream.close();
            if (ioException == null)
               ioException = new IOException("");
         } catch (IOException exception) {
            if (ioException == null)
               ioException = new IOException(exception);
         }
         return true;
      }
      return false;
   }

   /**
    * Same steps as stopWriter.
    */
   void stopAndJoin() {
      synchronized (this) {
         stopped = true;
         this.notifyAll();
      }
      try {
         thread.join();
      } catch (InterruptedException interruptedexception) {
      }
   }

   void stopAndJoinWithFlag(byte flagValue) {
      synchronized (this) {
         stopped = true;
         this.notifyAll();
      }
      try {
         thread.join();
      } catch (InterruptedException interruptedexception) {
      }
   }

   void stopAndWait() {
      synchronized (this) {
         stopped = true;
         this.notifyAll();
      }
      try {
         thread.join();
      } catch (InterruptedException interruptedexception) {
      }
   }

   void useDiscardStreamAgain() {
      outputStream = new DiscardOutputStream();
   }

   /**
    * Pops an item id and pushes that definition's lightIntensity times -429469681 into the same
    * slot, so the stack size ends unchanged.
    */
   static final void pushLookupValue(ScriptState state, byte unused) {
      int itemId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] =
         ((ItemDefinition) CacheHolder.itemDefinitions.get(itemId, 1808740544)).lightIntensity * -429469681;
   }

   /**
    * Closes the connection. With fewer than two recorded login attempts, it resets the move, retry
    * ticks and attempt counter and goes back to the idle login state. Otherwise it clears the
    * login state, records a result and switches the game state.
    */
   static void resetClientState(int unused) {
      client.connection.close(1851008017);
      if (1092525213 * LoginFlow.loginAttempts < 2) {
         ClientViewport.mover.cancelMove((byte) 52);
         LoginFlow.loginRetryTicks = 0;
         LoginFlow.loginAttempts -= 1498101323;
         LoginFlow.loginState = ClientFrameFallback.IDLE;
      } else {
         LoginFlow.loginState = null;
         ActiveSession.loginResult = SettingFlag.FLAG_3;
         GameSettingsDefinition.setGameState(14, -2037288426);
      }
   }

   /**
    * A definition with transforms supplies the name from its transformed form, and an unresolved
    * transform gives an empty name. A null name is pushed as empty, so this never pushes null.
    */
   static final void pushStringName(ScriptState state, byte unused) {
      NpcEntity node = (NpcEntity) state.activeObject;
      String name = node.displayName;
      NpcDefinition model = node.definition;
      if (model.transforms != null) {
         model = model.transform(WorldScene.varProvider, WorldScene.varProvider, 820030037);
         if (model == null)
            name = "";
         else
            name = model.name;
      }
      if (name == null)
         name = "";
      state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = name;
   }

   /**
    * Picks the file name by OS-name prefix: name foo gives foo.dll on Windows, libfoo.so on Linux
    * and libfoo.dylib on macOS. Any other OS returns null.
    */
   static String platformLibraryName(String name, int unused) {
      if (TextPacketEntry.osNameLower.startsWith("win"))
         return name + ".dll";
      if (TextPacketEntry.osNameLower.startsWith("linux"))
         return "lib" + name + ".so";
      if (TextPacketEntry.osNameLower.startsWith("mac"))
         return "lib" + name + ".dylib";
      return null;
   }
}

/*
 * Buffers an InputStream in a circular byte array that a daemon thread fills while callers drain
 * it. The producer loop (run, or pumpInput and pumpInputAgain on a calling thread) waits for free
 * space, reads into the array without holding the lock, and then advances writePos. Readers check
 * the filled span with the hasBytes variants or available and copy it out with readBuffered, which
 * advances readPos. All position arithmetic runs under the object's monitor, and notifyAll links
 * the two sides. A stored IOException is both the producer's read failure, end of stream included,
 * and the stop signal set by close, shutdown and abort.
 */
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

// Buffer positions and size are stored encoded; each use multiplies them by a fixed constant to decode.
public class BufferedStreamReader implements Runnable {
   /**
    * Read only by the producer loops; the detach methods swap in a StubInputStream, which takes
    * effect from the next read call.
    */
   InputStream inputStream;
   /**
    * Its decoded value equals buffer.length, and every bound and modulo here uses that value.
    */
   int bufferSize;
   Thread thread;
   /**
    * The producer never fills the slot just before readPos, so equal read and write positions
    * always mean empty, never full.
    */
   byte[] buffer;
   /**
    * Decoded, this is the index of the next byte to hand out; only readBuffered moves it.
    */
   int readPos = 0;
   /**
    * Decoded, this is the index where the producer stores next; only the producer loops move it.
    */
   int writePos = 0;
   /**
    * Set by a failed read (an EOFException on end of stream) or by close, shutdown or abort, and
    * never cleared.
    */
   IOException ioException;

   void detachStream() {
      this.inputStream = new StubInputStream();
   }

   BufferedStreamReader(InputStream inputstream, int capacity) {
      this.inputStream = inputstream;
      this.bufferSize = -222949381 * (capacity + 1);
      this.buffer = new byte[1632281395 * this.bufferSize];
      // The filling thread starts before the constructor returns; as a daemon it does not keep the
      // JVM running.
      this.thread = new Thread(this);
      this.thread.setDaemon(true);
      this.thread.start();
   }

   boolean hasBytes(int count, byte dummy) throws IOException {
      // count must lie in 1..size-1, since one slot always stays empty and at most size-1 bytes
      // can ever be buffered.
      if(count <= 0 || count >= 1632281395 * this.bufferSize) {
         throw new IOException();
      } else {
         synchronized(this) {
            int available;
            // When readPos is not ahead, the filled span lies between the two positions; otherwise
            // it wraps. For example, size 8, readPos 6 and writePos 2 give 2 + (8 - 6) = 4.
            if(-51158141 * this.readPos <= -665056619 * this.writePos) {
               available = this.writePos * -665056619 - this.readPos * -51158141;
            } else {
               available = -665056619 * this.writePos + (this.bufferSize * 1632281395 - -51158141 * this.readPos);
            }

            // On a shortfall the stored error is raised; with no error it wakes any waiter and
            // returns false so the caller can retry later.
            if(available < count) {
               if(this.ioException != null) {
                  throw new IOException(this.ioException.toString());
               } else {
                  this.notifyAll();
                  return false;
               }
            } else {
               return true;
            }
         }
      }
   }

   int available(int dummy) throws IOException {
      synchronized(this) {
         int available;
         if(this.readPos * -51158141 <= this.writePos * -665056619) {
            available = this.writePos * -665056619 - this.readPos * -51158141;
         } else {
            available = this.writePos * -665056619 + (1632281395 * this.bufferSize - -51158141 * this.readPos);
         }

         // Unlike readBuffered, this throws as soon as an error is stored, even while bytes remain
         // buffered.
         if(this.ioException != null) {
            throw new IOException(this.ioException.toString());
         } else {
            this.notifyAll();
            return available;
         }
      }
   }

   int readBuffered(byte[] target, int offset, int length, byte dummy) throws IOException {
      // A negative range or one running past target throws a bare IOException before any locking.
      if(length >= 0 && offset >= 0 && length + offset <= target.length) {
         synchronized(this) {
            int available;
            if(-51158141 * this.readPos <= this.writePos * -665056619) {
               available = this.writePos * -665056619 - this.readPos * -51158141;
            } else {
               available = this.writePos * -665056619 + (1632281395 * this.bufferSize - -51158141 * this.readPos);
            }

            // Never blocks: the request is cut to what is buffered, so the result can be shorter
            // than length, or 0.
            if(length > available) {
               length = available;
            }

            // Buffered bytes are still delivered after an error or close; the error surfaces only
            // when nothing is left to return.
            if(length == 0 && this.ioException != null) {
               throw new IOException(this.ioException.toString());
            } else {
               // A span that crosses the array end is copied in two parts. With size 8, readPos 6
               // and 4 bytes, tail is 2, so slots 6..7 and then 0..1 go out.
               if(length + -51158141 * this.readPos <= this.bufferSize * 1632281395) {
                  System.arraycopy(this.buffer, this.readPos * -51158141, target, offset, length);
               } else {
                  int tail = this.bufferSize * 1632281395 - this.readPos * -51158141;
                  System.arraycopy(this.buffer, this.readPos * -51158141, target, offset, tail);
                  System.arraycopy(this.buffer, 0, target, offset + tail, length - tail);
               }

               // In that example the new position is (6 + 4) % 8 = 2 before re-encoding; notifyAll
               // wakes a producer waiting for the space just freed.
               this.readPos = (this.readPos * -51158141 + length) % (this.bufferSize * 1632281395) * -332315861;
               this.notifyAll();
               return length;
            }
         }
      } else {
         throw new IOException();
      }
   }

   @Override
   public void run() {
      while(true) {
         int chunk;
         synchronized(this) {
            while(true) {
               // The stop signal is checked only here, so a read already in progress finishes
               // before the loop can end.
               if(this.ioException != null) {
                  return;
               }

               // The free run starts at writePos. With readPos at 0 it stops one before the end;
               // with readPos not ahead it runs to the array end; otherwise it stops one short of
               // readPos. For example, size 8, readPos 3 and writePos 7 give 1.
               if(this.readPos * -51158141 == 0) {
                  chunk = this.buffer.length - this.writePos * -665056619 - 1;
               } else if(this.readPos * -51158141 <= this.writePos * -665056619) {
                  chunk = this.buffer.length - this.writePos * -665056619;
               } else {
                  chunk = this.readPos * -51158141 - this.writePos * -665056619 - 1;
               }

               if(chunk > 0) {
                  break;
               }

               // Interrupts are ignored; the loop recomputes the space and checks for a stop
               // again.
               try {
                  this.wait();
               } catch (InterruptedException exception1) {}
            }
         }

         int count;
         try {
            // The blocking read holds no lock; its bytes land outside the span readers may touch
            // and become visible only when writePos moves.
            count = this.inputStream.read(this.buffer, -665056619 * this.writePos, chunk);
            if(count == -1) {
               // End of stream becomes an EOFException so it is stored and ends the loop like any
               // failure.
               throw new EOFException();
            }
         } catch (IOException exception2) {
            synchronized(this) {
               this.ioException = exception2;
            }

            return;
         }

         synchronized(this) {
            // Wraps to 0 when the read fills up to the array end.
            this.writePos = 1644130493 * ((this.writePos * -665056619 + count) % (this.bufferSize * 1632281395));
         }
      }
   }

   void detachStreamAlt(int dummy) {
      this.inputStream = new StubInputStream();
   }

   /**
    * The same filling loop as run on the caller's thread; it returns only once an error or stop
    * signal is stored.
    */
   public void pumpInput() {
      while(true) {
         int chunk;
         synchronized(this) {
            while(true) {
               if(this.ioException != null) {
                  return;
               }

               if(this.readPos * -51158141 == 0) {
                  chunk = this.buffer.length - this.writePos * -665056619 - 1;
               } else if(this.readPos * -51158141 <= this.writePos * -665056619) {
                  chunk = this.buffer.length - this.writePos * -665056619;
               } else {
                  chunk = this.readPos * -51158141 - this.writePos * -665056619 - 1;
               }

               if(chunk > 0) {
                  break;
               }

               try {
                  this.wait();
               } catch (InterruptedException exception1) {}
            }
         }

         int count;
         try {
            count = this.inputStream.read(this.buffer, -665056619 * this.writePos, chunk);
            if(count == -1) {
               throw new EOFException();
            }
         } catch (IOException exception2) {
            synchronized(this) {
               this.ioException = exception2;
            }

            return;
         }

         synchronized(this) {
            this.writePos = 1644130493 * ((this.writePos * -665056619 + count) % (this.bufferSize * 1632281395));
         }
      }
   }

   public void pumpInputAgain() {
      while(true) {
         int chunk;
         synchronized(this) {
            while(true) {
               if(this.ioException != null) {
                  return;
               }

               if(this.readPos * -51158141 == 0) {
                  chunk = this.buffer.length - this.writePos * -665056619 - 1;
               } else if(this.readPos * -51158141 <= this.writePos * -665056619) {
                  chunk = this.buffer.length - this.writePos * -665056619;
               } else {
                  chunk = this.readPos * -51158141 - this.writePos * -665056619 - 1;
               }

               if(chunk > 0) {
                  break;
               }

               try {
                  this.wait();
               } catch (InterruptedException exception1) {}
            }
         }

         int count;
         try {
            count = this.inputStream.read(this.buffer, -665056619 * this.writePos, chunk);
            if(count == -1) {
               throw new EOFException();
            }
         } catch (IOException exception2) {
            synchronized(this) {
               this.ioException = exception2;
            }

            return;
         }

         synchronized(this) {
            this.writePos = 1644130493 * ((this.writePos * -665056619 + count) % (this.bufferSize * 1632281395));
         }
      }
   }

   boolean hasBytesAlt(int count) throws IOException {
      if(count <= 0 || count >= 1632281395 * this.bufferSize) {
         throw new IOException();
      } else {
         synchronized(this) {
            int available;
            if(-51158141 * this.readPos <= -665056619 * this.writePos) {
               available = this.writePos * -665056619 - this.readPos * -51158141;
            } else {
               available = -665056619 * this.writePos + (this.bufferSize * 1632281395 - -51158141 * this.readPos);
            }

            if(available < count) {
               if(this.ioException != null) {
                  throw new IOException(this.ioException.toString());
               } else {
                  this.notifyAll();
                  return false;
               }
            } else {
               return true;
            }
         }
      }
   }

   boolean hasBytesOther(int count) throws IOException {
      if(count > 0 && count < 1632281395 * this.bufferSize) {
         synchronized(this) {
            int available;
            if(-51158141 * this.readPos <= -665056619 * this.writePos) {
               available = this.writePos * -665056619 - this.readPos * -51158141;
            } else {
               available = -665056619 * this.writePos + (this.bufferSize * 1632281395 - -51158141 * this.readPos);
            }

            if(available < count) {
               if(this.ioException != null) {
                  throw new IOException(this.ioException.toString());
               } else {
                  this.notifyAll();
                  return false;
               }
            } else {
               return true;
            }
         }
      } else {
         throw new IOException();
      }
   }

   /**
    * Stores an empty-message IOException unless an error is already stored, wakes the producer,
    * then joins its thread. Afterwards readers drain what is left and then throw.
    */
   void close(int dummy) {
      synchronized(this) {
         if(this.ioException == null) {
            this.ioException = new IOException("");
         }

         this.notifyAll();
      }

      try {
         this.thread.join();
      } catch (InterruptedException exception) {
         ;
      }

   }

   void shutdown() {
      synchronized(this) {
         if(this.ioException == null) {
            this.ioException = new IOException("");
         }

         this.notifyAll();
      }

      try {
         this.thread.join();
      } catch (InterruptedException exception) {
         ;
      }

   }

   void abort() {
      synchronized(this) {
         if(this.ioException == null) {
            this.ioException = new IOException("");
         }

         this.notifyAll();
      }

      try {
         this.thread.join();
      } catch (InterruptedException exception) {
         ;
      }

   }

   void detachStreamThird() {
      this.inputStream = new StubInputStream();
   }

   /**
    * Pops one int, tests it as a char with NameCharsets.isAllowed and pushes 1 or 0 in its place,
    * so the stack depth is unchanged.
    */
   static final void execCharTest(ScriptState scriptState, short unused) {
      int value = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
      scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = NameCharsets.isAllowed((char)value, (byte)-70)?1:0;
   }
}

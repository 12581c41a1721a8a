/**
 * Abstract cache factory base that holds an archive cache and a FixedCache. Its methods either
 * replace the cache with a new one of a given capacity, or run clear, trim or clean on it while
 * holding its monitor. Several methods come in pairs with the same effect. The script helper at
 * the end sets a client flag from the int stack.
 */
public abstract class SyncStateHolder implements CacheFactory {
   static int sequenceCounter;
   FixedCache cache;
   ArchiveCache archiveCache;

   /**
    * clearBuffer, resetBuffer and closeBuffer all clear the cache under its lock.
    */
   void clearBuffer() {
      synchronized(this.cache) {
         this.cache.clear(1402276822);
      }
   }

   /**
    * Replacements like this one are not synchronized and swap in a new cache object instead of
    * emptying the old one.
    */
   void initBuffer(int capacity, int unused) {
      this.cache = new FixedCache(capacity);
   }

   void flushBuffer(byte unused) {
      synchronized(this.cache) {
         this.cache.trim(266390675);
      }
   }

   void setBufferSize(int capacity) {
      this.cache = new FixedCache(capacity);
   }

   void resetBuffer(byte unused) {
      synchronized(this.cache) {
         this.cache.clear(-447836349);
      }
   }

   void setBufferCapacity(int capacity) {
      this.cache = new FixedCache(capacity);
   }

   void setBufferCapacity(int capacity, int unused) {
      this.setBufferCapacity(capacity);
   }

   void setBufferLimit(int limit) {
      this.cache = new FixedCache(limit);
   }

   /**
    * Passes the value to the cache's clean call while holding the lock.
    */
   void setBufferValue(int value, int unused) {
      synchronized(this.cache) {
         this.cache.clean(value, -1808775570);
      }
   }

   /**
    * Same trim as flushBuffer.
    */
   void syncBuffer() {
      synchronized(this.cache) {
         this.cache.trim(-870710906);
      }
   }

   SyncStateHolder(ArchiveCache archiveCache, int capacity) {
      this.archiveCache = archiveCache;
      this.cache = new FixedCache(capacity);
   }

   void closeBuffer() {
      synchronized(this.cache) {
         this.cache.clear(830868603);
      }
   }

   static final void setFlagFromStack(ScriptState scriptState, int unused) {
      // Pops one int; only exactly 1 enables the flag, and any other value disables it.
      client.flagEnabled = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783] == 1;
      // onEnabled runs on every call that pops 1, even if the flag was already set.
      if (client.flagEnabled) {
         FlagListener.onEnabled(707723624);
      }

   }
}

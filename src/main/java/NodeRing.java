/*
 * Circular doubly linked list of CacheableNode built around a sentinel whose next is the head and
 * whose previous is the tail; an empty ring is the sentinel linked to itself. Nodes are added
 * before the sentinel and removed from after it, which gives first-in first-out order. A shared
 * cursor lets getFirst or findAfter start a walk and nextNode continue it, so two interleaved
 * walks on one ring disturb each other. Every iterator method wraps the ring in a CanvasState, and
 * static helpers dispatch menu actions and clear a cache.
 */
import java.util.Iterator;

// The sentinel ring/list
public class NodeRing implements Iterable {
   /**
    * The next node for nextNode to hand out; it is null once a walk has ended.
    */
   CacheableNode cursor;
   public CacheableNode sentinel = new CacheableNode();

   public Iterator iteratorForward() {
      return new CanvasState(this);
   }

   // Add a node to the tail. If it's already linked, unlink it first.
   public void addLast(CacheableNode node, int i) {
      if(node.previous != null) {
         node.unlink(983193619);
      }

      // These two assignments must come before the next two, which reach the neighbours through
      // the node's new previous and next.
      node.previous = sentinel.previous;
      node.next = sentinel;
      node.previous.next = node;
      node.next.previous = node;
   }

   // Remove and return the head of the ring, or null if empty
   public CacheableNode removeLast(byte i) {
      // Because addLast inserts before the sentinel, sentinel.next is the earliest added node
      // still linked.
      CacheableNode last = sentinel.next;
      if(sentinel == last) {
         return null;
      } else {
         last.unlink(983193619);
         return last;
      }
   }

   // Return the head of the ring (skipping sentinel), or null
   public CacheableNode getFirst(int i) {
      // Example: with nodes A then B added, this returns A and leaves the cursor on B.
      return findAfter(null, -1959706681);
   }

   public NodeRing() {
      // The self-links make the empty ring a sentinel pointing at itself, which every loop here
      // uses as its stop condition.
      sentinel.next = sentinel;
      sentinel.previous = sentinel;
   }

   // Advance the cursor and return the next node, or null if done
   public CacheableNode nextNode(int i) {
      // Needs a walk started by getFirst or findAfter. Continuing the example, this returns B and
      // moves the cursor to the sentinel; the next call returns null and clears the cursor, and a
      // call with a null cursor fails on node.next.
      CacheableNode node = cursor;
      if(node == sentinel) {
         cursor = null;
         return null;
      } else {
         cursor = node.next;
         return node;
      }
   }

   public CacheableNode getNext(int i) {
      return nextNode(i);
   }

   // Count linked nodes
   public int size(byte i) {
      int count = 0;
      // Walks the whole ring on each call, one step per node; countNodes, countElements and
      // countItems do the same.
      for(CacheableNode node = sentinel.next; node != sentinel; node = node.next) {
         ++count;
      }
      return count;
   }

   public Iterator iteratorBackward() {
      return new CanvasState(this);
   }

   public Iterator iteratorAll() {
      return new CanvasState(this);
   }

   // Traverse forward starting from `start` (or head if null) and return a node
   CacheableNode findAfter(CacheableNode start, int i) {
      CacheableNode next;
      if(start == null) {
         next = sentinel.next;
      } else {
         // A non-null start is itself returned, not the node after it, and the cursor moves to its
         // successor.
         next = start;
      }

      if(sentinel == next) {
         cursor = null;
         return null;
      } else {
         cursor = next.next;
         return next;
      }
   }

   @Override
   public Iterator iterator() {
      return new CanvasState(this);
   }

   public int countNodes() {
      int count = 0;
      for(CacheableNode node = sentinel.next; node != sentinel; node = node.next) {
         ++count;
      }
      return count;
   }

   public int countElements() {
      int count = 0;
      for(CacheableNode node = sentinel.next; node != sentinel; node = node.next) {
         ++count;
      }

      return count;
   }

   public int countItems() {
      int count = 0;
      for(CacheableNode node = sentinel.next; node != sentinel; node = node.next) {
         ++count;
      }

      return count;
   }

   public void clear(int i) {
      // Each pass unlinks the current head, and the loop ends only once unlink has moved
      // sentinel.next back to the sentinel.
      while(sentinel.next != sentinel) {
         sentinel.next.unlink(983193619);
      }
   }

   static final void processCommand(ScriptState scriptState, int i) {
      ClientActions.runAction(-1172115391);
   }

   static final void dispatchMenuAction(TrackedNode interfaceInfo, int menuIndex, int actionIdentifier, int opIndex, int targetUniqueNodeId, int targetClickX, int targetClickY, int targetClickZ, int executionIntent, int height, int eventFlags) {
      // Nothing runs unless the interface for menuIndex can be loaded. An interfaceInfo that
      // exists but is no longer valid is released instead of acted on, while a null one goes
      // straight to invoking the component.
      if(RotatingElementFollower.ensureInterfaceLoaded(menuIndex, null, -2018843989)) {
         if(interfaceInfo != null && !interfaceInfo.isValid(-2046754525)) {
            ParamMap.release(interfaceInfo, true, false, -1949566390);
         } else {
            ComponentArray destroyed = TextEffect.componentArrays[menuIndex];
            // The component array at menuIndex is invoked with its active elements, a fixed -1,
            // and the action, target, click and intent values passed through unchanged.
            client.invokeComponent(destroyed, destroyed.getActiveElements(812909101), -1, actionIdentifier, opIndex, targetUniqueNodeId, targetClickX, targetClickY, targetClickZ, executionIntent, height);
         }

      }
   }

   static void clearCache(int i) {
      CacheHolder.cache.clear(1718606506);
   }
}

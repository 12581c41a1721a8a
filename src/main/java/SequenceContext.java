/**
 * Walks an event queue from the head with a cursor of its own, so the queue's cursor is left as
 * it was. The class also holds the animation definition store.
 */
public class SequenceContext {
   // The animation definitions the sequence players read, set once at start-up.
   static MouseStateCache sequenceStore;

   EventQueue queue;
   ParamNode cursor;

   SequenceContext(EventQueue queue) {
      this.queue = queue;
   }

   ParamNode first(int dummy) {
      // An empty queue leaves the cursor on the sentinel or null, so next returns null.
      this.cursor = this.queue.sentinel.next;
      return this.next();
   }

   ParamNode next() {
      ParamNode node = this.cursor;
      if (node == null || node == this.queue.sentinel) {
         // The cursor stays null after the end, so later calls return null until first is called
         // again.
         this.cursor = null;
         return null;
      }
      this.cursor = node.next;
      return node;
   }
}

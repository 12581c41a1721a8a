/**
 * Walks an event queue from the head with a cursor of its own, so the queue's cursor is left as
 * it was.
 */
public class SequenceContext {
   EventQueue queue;
   ParamNode cursor;

   SequenceContext(EventQueue queue) {
      this.queue = queue;
   }

   ParamNode first(int dummy) {
      this.cursor = this.queue.sentinel.next;
      return this.next();
   }

   ParamNode next() {
      ParamNode node = this.cursor;
      if (node == null || node == this.queue.sentinel) {
         this.cursor = null;
         return null;
      }
      this.cursor = node.next;
      return node;
   }
}

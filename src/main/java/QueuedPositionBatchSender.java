/*
 * Implements the batch sender with up to ten pending points for single-point packets, writing one
 * flags byte per point into batches. sendNextQueued and flushQueuedPoint each take one point from
 * pendingPoints and send it with a capped delay, a packed position and a category/flags byte.
 * isReady reports true while points are pending, or when the last batched point is more than 2000
 * ms old.
 */
import java.util.LinkedList;
import java.util.Queue;

public class QueuedPositionBatchSender extends PositionBatchSender {

   /**
    * FIFO of points awaiting single-point sending; enqueuePoint fills it and each send call drains
    * one point.
    */
   Queue pendingPoints = new LinkedList();

   @Override
   void writeSinglePoint(PacketBuffer buffer, PositionPoint point) {
      this.writeElement(buffer, point, -1289020266);
   }

   @Override
   void sendNextQueued(byte dummy) {
      PositionPoint nextPoint = (PositionPoint)this.pendingPoints.poll();
      if(nextPoint != null) {
         OutgoingPacket node = PacketFactory.createPacket(PacketType.POSITION_SINGLE, client.connection.keyProvider, 852043838);
         node.buffer.writeShort(this.computeDelay(nextPoint, '\uffff', '\uff00'), -1359081787);
         int id = nextPoint.getChannelSlotFor(1636954220);
         int hash = nextPoint.getVolume(1282014226);
         node.buffer.writeIntMixedA(id | hash << 16, (byte) 1);
         int channel = nextPoint.getCategory((byte) 29);
         int permutation = nextPoint.getFlags((byte) -58);
         node.buffer.writeByte(channel << 1 | permutation & 1, (byte) -108);
         client.connection.queuePacket(node, (byte) 116);
         nextPoint.returnToPool(16711935);
      }

   }

   @Override
   boolean isReady(int dummy) {
      // True while points are pending; otherwise true only once the last batched point's timestamp
      // is more than 2000 ms before now.
      return !this.pendingPoints.isEmpty()?true:-6252215905509896637L * this.lastPointTimestamp < ClockUtils.nowMillisWithSeed(1935657773) - 2000L;
   }

   @Override
   OutgoingPacket acquireBatchBuffer(short dummy) {
      return PacketFactory.createPacket(PacketType.POSITION_BATCH, client.connection.keyProvider, 852043838);
   }

   void writeElement(PacketBuffer buffer, PositionPoint point, int dummy) {
      buffer.writeByte(point.getFlags((byte) -127), (byte) -33);
   }

   @Override
   int getBatchLimit(int dummy) {
      // A limit of 1 sets the batch cut-off at 252 - 7 = 245 bytes, matching the single byte
      // writeElement adds per point.
      return 1;
   }

   @Override
   void writeBatchPoint(PacketBuffer buffer, PositionPoint point, int dummy) {
      this.writeElement(buffer, point, -984777027);
   }

   QueuedPositionBatchSender() {}

   @Override
   OutgoingPacket acquireNewBuffer() {
      return PacketFactory.createPacket(PacketType.POSITION_BATCH, client.connection.keyProvider, 852043838);
   }

   @Override
   boolean hasPendingPoints() {
      return !this.pendingPoints.isEmpty()?true:-6252215905509896637L * this.lastPointTimestamp < ClockUtils.nowMillisWithSeed(1847045672) - 2000L;
   }

   @Override
   OutgoingPacket acquireRetainedBuffer() {
      return PacketFactory.createPacket(PacketType.POSITION_BATCH, client.connection.keyProvider, 852043838);
   }

   @Override
   void flushQueuedPoint() {
      // Same packet layout and one-point-per-call draining as sendNextQueued.
      PositionPoint nextPoint = (PositionPoint)this.pendingPoints.poll();
      if(nextPoint != null) {
         OutgoingPacket node = PacketFactory.createPacket(PacketType.POSITION_SINGLE, client.connection.keyProvider, 852043838);
         node.buffer.writeShort(this.computeDelay(nextPoint, '\uffff', '\uff00'), 1636096069);
         int id = nextPoint.getChannelSlotFor(409141433);
         int hash = nextPoint.getVolume(1282014226);
         node.buffer.writeIntMixedA(id | hash << 16, (byte) 1);
         int channel = nextPoint.getCategory((byte) 62);
         int permutation = nextPoint.getFlags((byte) -112);
         node.buffer.writeByte(channel << 1 | permutation & 1, (byte) 27);
         client.connection.queuePacket(node, (byte) 101);
         nextPoint.returnToPool(16711935);
      }

   }

   @Override
   OutgoingPacket acquireFreshBuffer() {
      return PacketFactory.createPacket(PacketType.POSITION_BATCH, client.connection.keyProvider, 852043838);
   }

   @Override
   void writeHeadPoint(PacketBuffer buffer, PositionPoint point) {
      this.writeElement(buffer, point, -667223681);
   }

   // Keeps at most the ten most recent points
   void enqueuePoint(PositionPoint point, int dummy) {
      // Adding an eleventh point drops the oldest, because poll removes from the head.
      this.pendingPoints.add(point);
      if(this.pendingPoints.size() > 10) {
         this.pendingPoints.poll();
      }

   }

   @Override
   int getMaxPerPacket() {
      return 1;
   }

   @Override
   void writeTailPoint(PacketBuffer buffer, PositionPoint point) {
      this.writeElement(buffer, point, -2146238878);
   }

   static boolean isBusy(int dummy) {
      // True when the current game state is one that FileBuffer.isKnownType rejects.
      return FileBuffer.isKnownType(client.gameState * 487402729, 2008709410)?false:true;
   }

}

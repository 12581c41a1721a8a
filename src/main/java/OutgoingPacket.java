/**
 * A packet waiting to be sent: its type, its bytes, and once queued its length. Finished packets
 * go back to a shared pool.
 */
public class OutgoingPacket extends ParamNode {
	static OutgoingPacket[] pool = new OutgoingPacket[300];
	static int poolCount = 0;
	PacketType type;
	int extraCount;
	PacketBuffer buffer;
	int tag;

	void returnToPool(byte unused) {
		synchronized (pool) {
			// Once 300 packets are pooled, a returned packet is dropped rather than pooled. The
			// lock on pool also guards poolCount.
			if (poolCount * -720226131 < pool.length) {
				pool[(poolCount -= 1953240283) * -720226131 - 1] = this;
			}
		}
	}
}

/*
 * Base for objects that open a Socket to a stored host and port, with the opening variants left to
 * subclasses, plus a static parser for a header packet that passes each opcode-1 id to the overlay
 * manager.
 */
import java.io.IOException;
import java.net.Socket;

public abstract class SocketFactory {

    int port;
    String host;

    Socket connectToHost(byte flag) throws IOException {
        // The port is stored encoded and multiplied out here.
        return new Socket(host, port * 2048849985);
    }

    public abstract Socket openSocket() throws IOException;

    public abstract Socket openSocketAlt() throws IOException;

    public abstract Socket openSocketAlt2() throws IOException;

    public abstract Socket openSocketWithTimeout(int timeout) throws IOException;

    public abstract Socket openSocketFallback() throws IOException;

    SocketFactory() {
    }

    static void processHeaderPacket(byte[] data, int flag) {
        PacketBuffer buffer = new PacketBuffer(data);

        while(true) {
            // Zero ends the packet; nonzero opcodes other than 1 read no bytes.
            int opcode = buffer.readUnsignedByte(-678010187);
            if(opcode == 0) {
                return;
            }

            if(opcode == 1) {
                int id = buffer.readUnsignedShort((byte) -54);
                ArchiveIndexLoader.overlayManager.setLayer(id, (byte) -65);
            }
        }
    }
}

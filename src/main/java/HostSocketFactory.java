/*
 * Opens the client's sockets to the host and port it inherits from SocketFactory. The plain entry
 * points all hand on to connectToHost, and only the timed one builds and connects a socket itself.
 */
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Opens plain sockets straight to the stored host and port.
 */
public class HostSocketFactory extends SocketFactory {

    @Override
    public Socket openSocket() throws IOException {
        return this.connectToHost((byte) 0);
    }

    @Override
    public Socket openSocketAlt() throws IOException {
        return this.connectToHost((byte) 0);
    }

    @Override
    public Socket openSocketAlt2() throws IOException {
        return this.connectToHost((byte) 0);
    }

    @Override
    public Socket openSocketWithTimeout(int timeout) throws IOException {
        Socket socket = new Socket();
        // The port field is multiplied by its key before use. A timeout of 0 waits without limit,
        // and on expiry connect throws SocketTimeoutException.
        socket.connect(new InetSocketAddress(this.host, this.port * 2048849985), timeout);
        return socket;
    }

    @Override
    public Socket openSocketFallback() throws IOException {
        return this.connectToHost((byte) 0);
    }
}

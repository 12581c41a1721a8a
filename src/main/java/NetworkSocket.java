/*
 * Declares an abstract socket with counters, state checks and flush operations, plus static
 * helpers. wrapSocket builds a SocketStream from a plain java.net.Socket with the given size. The
 * two script ops use the int stack: one opens a dialog for a widget id, the other pushes 1 or 0
 * from a login-block check.
 */
import java.io.IOException;
import java.net.Socket;

public abstract class NetworkSocket {
	static Sprite sprite;

	public abstract int getPort();

	public abstract int getReadCount();

	public abstract int getWriteCount();

	public abstract void close();

	abstract boolean isConnected();

	abstract boolean isBlocking();

	abstract boolean isClosed();

	public abstract int getBytesIn();

	public abstract int getBytesOut();

	public abstract int getPacketCount();

	public abstract int getErrorCount();

	public abstract int getTimeout();

	public abstract int getBufferSize();

	NetworkSocket() {
	}

	abstract boolean hasPendingData();

	public abstract void flush();

	public abstract void writeBuffered();

	public static AbstractStream wrapSocket(Socket socket, int size, int dummy) throws IOException {
		return new SocketStream(socket, size);
	}

	static final void opShowDialog(ScriptState state, int dummy) {
		int widgetId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		ObjectDefinition definition = DefinitionLoader.getWidget(widgetId, (short) -1494);
		// The high 16 bits of the widget id select the component array.
		ComponentArray components = TextEffect.componentArrays[widgetId >> 16];
		InputBuffer.showDialog(definition, components, state, -2146229725);
	}

	static final void isMenuOpen(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ActionDispatcher.isLoginBlocked(90368997) ? 1 : 0;
	}
}

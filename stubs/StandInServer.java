import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.function.Consumer;

/*
 * A stand-in for the game's servers, which are not part of this project: one program that starts each
 * stand-in service on this machine (localhost) in its own thread. Arguments are name=value settings:
 * updateport (50000), loginport (50001), keyfile (stubs/stand-in-key.txt, the RSA key pair of the
 * stand-in, whose modulus the client is given as its indexkey and loginkey settings), accounts
 * (stubs/stand-in-accounts.txt, read by StandInLoginServer).
 */
public class StandInServer {
	static HashMap<String, String> settings = new HashMap<>();
	static BigInteger modulus;
	static BigInteger privateExponent;

	public static void main(String[] args) throws IOException {
		for (String arg : args) {
			int split = arg.indexOf('=');
			if (split > 0)
				settings.put(arg.substring(0, split), arg.substring(split + 1));
		}
		readKey(setting("keyfile", "stubs/stand-in-key.txt"));
		StandInCache.build(modulus, privateExponent);
		StandInLoginServer.readAccounts(setting("accounts", "stubs/stand-in-accounts.txt"));
		new Thread(() -> listen(setting("updateport", 50000), "update server", "", StandInUpdateServer::serve)).start();
		new Thread(() -> listen(setting("loginport", 50001), "login server", ", " + StandInLoginServer.accounts.size() + " accounts", StandInLoginServer::serve)).start();
	}

	/**
	 * Accepts connections on the port of this machine, each served in its own thread.
	 */
	static void listen(int port, String name, String about, Consumer<Socket> serve) {
		try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
			System.out.println(name + " on localhost:" + port + about);
			while (true) {
				Socket socket = server.accept();
				socket.setTcpNoDelay(true);
				new Thread(() -> serve.accept(socket)).start();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	static String setting(String name, String value) {
		return settings.getOrDefault(name, value);
	}

	static int setting(String name, int value) {
		return Integer.parseInt(setting(name, "" + value));
	}

	static void readKey(String file) throws IOException {
		for (String line : Files.readAllLines(Paths.get(file))) {
			if (line.startsWith("modulus="))
				modulus = new BigInteger(line.substring(8), 16);
			else if (line.startsWith("private="))
				privateExponent = new BigInteger(line.substring(8), 16);
		}
	}
}

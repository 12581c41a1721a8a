import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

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
	static BigInteger exponent;
	static BigInteger privateExponent;

	public static void main(String[] args) throws IOException {
		for (String arg : args) {
			int split = arg.indexOf('=');
			if (split > 0)
				settings.put(arg.substring(0, split), arg.substring(split + 1));
		}
		readKey(setting("keyfile", "stubs/stand-in-key.txt"));
		StandInCache.build(modulus, privateExponent);
		new Thread(new StandInUpdateServer(setting("updateport", 50000))).start();
		new Thread(new StandInLoginServer(setting("loginport", 50001))).start();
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
			else if (line.startsWith("exponent="))
				exponent = new BigInteger(line.substring(9), 16);
			else if (line.startsWith("private="))
				privateExponent = new BigInteger(line.substring(8), 16);
		}
	}
}

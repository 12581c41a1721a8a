import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

/*
 * A stand-in for the game's login server, on localhost at loginport, as the client's LoginProcessor
 * speaks to it. Handshake: the client sends 02, the stand-in answers 00. The game login (opcode 4,
 * u16 size, i32 841, i32 1, u8) carries an RSA block, read with the stand-in's private key (10, the
 * client's four login keys, the account kind byte and its 4 bytes, the password, two longs), and a
 * tail XTEA-encrypted with those keys that starts with 1 and the name. The name and password are
 * checked against the accounts file (stubs/stand-in-accounts.txt: a name and its password on a line).
 * A refusal is code 3, the code the client itself gives a missing name or password. Success is code 2,
 * one block of server values that holds only the confirm flag, code 2 again after the client's
 * confirm (06), and the player's block; the socket and the ISAAC ciphers then go to the game session
 * (the client's keys for what it sends, each key + 50 for what it reads).
 */
public class StandInLoginServer {
	static final int PLAYER_INDEX = 1;
	static HashMap<String, String> accounts = new HashMap<>();

	static void readAccounts(String file) throws IOException {
		for (String line : Files.readAllLines(Paths.get(file))) {
			String[] account = line.trim().split("\\s+");
			if (account.length == 2 && !line.startsWith("#"))
				accounts.put(account[0], account[1]);
		}
	}

	static void serve(Socket socket) {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			int[] keys = login(in, out);
			if (keys == null || !enter(in, out)) {
				socket.close();
				return;
			}
			int[] incoming = new int[4];
			for (int i = 0; i < 4; i++)
				incoming[i] = keys[i] + 50;
			StandInGameSession.run(socket, in, out, new KeyProvider(keys), new KeyProvider(incoming));
		} catch (IOException e) {
			System.out.println("login server: " + e);
		}
	}

	/**
	 * The handshake and the login block, answered with code 2 or the refusal: the client's login keys
	 * when it is accepted, else null.
	 */
	static int[] login(DataInputStream in, DataOutputStream out) throws IOException {
		if (in.readUnsignedByte() != 2)
			return null;
		out.write(0);
		int opcode = in.readUnsignedByte();
		byte[] body = new byte[in.readUnsignedShort()];
		in.readFully(body);
		if (opcode != 4) {
			System.out.println("login server: login opcode " + opcode + " is not served");
			return null;
		}
		PacketBuffer packet = new PacketBuffer(body);
		packet.position = 9 * 850991277;
		byte[] rsa = new byte[packet.readUnsignedShort((byte) -71)];
		packet.readBytes(rsa, 0, rsa.length, -1643859930);
		PacketBuffer block = new PacketBuffer(new BigInteger(rsa).modPow(StandInServer.privateExponent, StandInServer.modulus).toByteArray());
		if (block.readUnsignedByteNoArg() != 10)
			return null;
		int[] keys = new int[4];
		for (int i = 0; i < 4; i++)
			keys[i] = block.readInt((byte) -6);
		block.position += 5 * 850991277;
		String password = block.readCString((byte) 91);
		packet.decryptXteaRange(keys, packet.position * -1980757211, body.length, -2134748176);
		String name = packet.readUnsignedByteNoArg() == 1 ? packet.readCString((byte) 91) : "";
		boolean right = password.equals(accounts.get(name));
		System.out.println("login server: " + name + (right ? " logged in" : " refused: wrong name or password"));
		if (!right) {
			out.write(3);
			return null;
		}
		out.write(2);
		return keys;
	}

	/**
	 * After code 2: the block of server values, and after the client's confirm the player's block.
	 */
	static boolean enter(DataInputStream in, DataOutputStream out) throws IOException {
		out.write(new byte[] { 0, 1, 1 });
		if (in.readUnsignedByte() != 6)
			return false;
		ByteBuffer player = ByteBuffer.allocate(32);
		player.put(new byte[7]).putShort((short) PLAYER_INDEX).put(new byte[6]);
		long now = System.currentTimeMillis();
		player.putShort((short) (now >> 32)).putInt((int) now);
		out.write(new byte[] { 2, (byte) player.position() });
		out.write(player.array(), 0, player.position());
		return true;
	}

}

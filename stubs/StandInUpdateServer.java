import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayDeque;

/*
 * A stand-in for the game's update server, serving StandInCache on localhost as the client's
 * CacheStoreStream speaks to it. The client sends 6-byte messages: [op][archive u8][group int] for a
 * request (op 1 urgent, 0 prefetch), op 2/3 (logged in or not), 4 (the XOR key in byte 1), 6 (the
 * handshake). No reply to the handshake. Each answer is the group's container cut into 512-byte blocks,
 * each starting [archive u8][group int, top bit set for a prefetch]; urgent requests go first.
 */
public class StandInUpdateServer {
	static void serve(Socket socket) {
		ArrayDeque<long[]> urgent = new ArrayDeque<>();
		ArrayDeque<long[]> prefetch = new ArrayDeque<>();
		int[] xor = new int[1];
		Thread writer = new Thread(() -> {
			try {
				OutputStream out = socket.getOutputStream();
				while (true) {
					long[] request;
					synchronized (urgent) {
						while (urgent.isEmpty() && prefetch.isEmpty())
							urgent.wait();
						request = urgent.isEmpty() ? prefetch.poll() : urgent.poll();
					}
					System.out.println("update server: " + (request[2] == 0 ? "prefetch " : "urgent ") + request[0] + "/" + request[1]);
					out.write(answer((int) request[0], (int) request[1], request[2] == 0, xor[0]));
					out.flush();
				}
			} catch (IOException | InterruptedException e) {
			}
		});
		writer.start();
		try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
			byte[] message = new byte[6];
			while (true) {
				in.readFully(message);
				int op = message[0];
				int archive = message[1] & 0xFF;
				int group = (message[2] & 0xFF) << 24 | (message[3] & 0xFF) << 16 | (message[4] & 0xFF) << 8 | message[5] & 0xFF;
				if (op == 4)
					xor[0] = message[1];
				if (op != 0 && op != 1)
					continue;
				if (StandInCache.get(archive, group) == null) {
					System.out.println("update server: no group " + archive + "/" + group);
					continue;
				}
				synchronized (urgent) {
					(op == 1 ? urgent : prefetch).add(new long[] { archive, group, op });
					urgent.notify();
				}
			}
		} catch (IOException e) {
		} finally {
			writer.interrupt();
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * The container of the group in 512-byte blocks, each with the 5-byte header in front.
	 */
	static byte[] answer(int archive, int group, boolean prefetch, int xor) {
		byte[] data = StandInCache.get(archive, group);
		int blocks = (data.length + 506) / 507;
		byte[] answer = new byte[data.length + blocks * 5];
		int id = prefetch ? group | Integer.MIN_VALUE : group;
		for (int block = 0, at = 0; block < blocks; block++) {
			int length = Math.min(507, data.length - block * 507);
			byte[] header = { (byte) archive, (byte) (id >> 24), (byte) (id >> 16), (byte) (id >> 8), (byte) id };
			System.arraycopy(header, 0, answer, at, 5);
			System.arraycopy(data, block * 507, answer, at + 5, length);
			at += 5 + length;
		}
		for (int i = 0; i < answer.length; i++)
			answer[i] ^= xor;
		return answer;
	}
}

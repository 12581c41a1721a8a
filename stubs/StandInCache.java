import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.zip.CRC32;

/*
 * A stand-in for the cache that the game's update server serves. It is built in memory, in the
 * plainest form the client's decoders accept: uncompressed containers, a reference table per archive
 * (format 5, names only where an archive has named groups), and the master index (255/255) signed with
 * the stand-in's own RSA key. The data is blank: empty archives, the settings file with three font ids,
 * blank fonts and sprites, a flat huffman table.
 *
 * Other stand-ins add their groups with one line each in addGroups(), before build():
 *   putFile(archive, group, data)                 a group of one file (file 0)
 *   putFiles(archive, group, files)               a group of files 0..n-1
 *   putNamed(archive, groupName, fileName, data)  a group of one file, both named; returns the group id
 *   settingsFile(ops)                             archive 5's settings file with more opcodes before its end
 * A later put of the same group replaces the earlier one. build() then makes every container, reference
 * table and the master index; get(archive, group) is the container a request is answered with.
 */
public class StandInCache {
	static final int ARCHIVES = 47;
	static final int[] FONTS = { 1, 2, 3 };

	static TreeMap<Integer, Group>[] archives;
	static TreeMap<Long, byte[]> containers = new TreeMap<>();

	static class Group {
		String name;
		ArrayList<Integer> ids = new ArrayList<>();
		ArrayList<byte[]> files = new ArrayList<>();
		ArrayList<String> names = new ArrayList<>();
		byte[] container;
	}

	static TreeMap<Integer, Group> archive(int archive) {
		if (archives == null) {
			archives = new TreeMap[ARCHIVES];
			for (int i = 0; i < ARCHIVES; i++)
				archives[i] = new TreeMap<>();
		}
		return archives[archive];
	}

	public static void putFile(int archive, int group, byte[] data) {
		putFiles(archive, group, new byte[][] { data });
	}

	public static void putFiles(int archive, int group, byte[][] files) {
		Group entry = new Group();
		for (int i = 0; i < files.length; i++) {
			entry.ids.add(i);
			entry.files.add(files[i]);
			entry.names.add(null);
		}
		archive(archive).put(group, entry);
	}

	public static int putNamed(int archive, String groupName, String fileName, byte[] data) {
		TreeMap<Integer, Group> groups = archive(archive);
		int id = groups.isEmpty() ? 0 : groups.lastKey() + 1;
		for (Integer key : groups.keySet())
			if (groupName.equals(groups.get(key).name))
				id = key;
		putFile(archive, id, data);
		groups.get(id).name = groupName;
		groups.get(id).names.set(0, fileName);
		return id;
	}

	public static byte[] settingsFile(byte[] ops) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Opcode 22: the three font ids, then the ten sprite groups (each the blank sprite 7/0) with
		// two byte values between the third and the fourth.
		bytes.write(22);
		for (int font : FONTS) {
			bytes.write(font >> 8);
			bytes.write(font);
		}
		for (int i = 0; i < 12; i++) {
			bytes.write(0);
			if (i != 3 && i != 4)
				bytes.write(0);
		}
		bytes.write(ops, 0, ops.length);
		bytes.write(0);
		return bytes.toByteArray();
	}

	/**
	 * The groups that loading asks for. Other stand-ins add theirs here, one line each.
	 */
	static void addGroups() throws IOException {
		putFile(5, 1, settingsFile(StandInLoginView.SETTINGS));
		for (int group : new int[] { 2, 3, 6, 8 })
			putFile(5, group, new byte[] { 0 });
		putFile(5, 4, new byte[] { 1, 0, 0 });
		byte[] metrics = new byte[258];
		byte[] glyphs = sprites(256);
		for (int font : FONTS) {
			putFile(0, font, glyphs);
			putFile(3, font, metrics);
			putFile(7, font, glyphs);
		}
		putFile(7, 0, sprites(1));
		byte[] huffman = new byte[256];
		java.util.Arrays.fill(huffman, (byte) 8);
		putNamed(19, "huffman", "", huffman);
		// Group 0 of archive 30 is read as map areas when the scene starts: one with no names, no
		// colour (-1) and no sections.
		putFile(30, 0, new byte[] { 0, 0, 0, 0, 0, 0, 0, -1, -1, -1, -1, 0, 0, 0, 0, 0 });
		StandInLoginView.addGroups();
		StandInGameView.addGroups();
		StandInMap.addGroups();
		StandInTrack.addGroups();
	}

	/**
	 * A sprite file of count blank (transparent) 1x1 sprites, in the indexed form SpriteDecoder reads.
	 */
	static byte[] sprites(int count) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Each sprite's flags and its one pixel (palette index 0), then the size, the palette's
		// length - 1, the offsets, sizes and count.
		for (int i = 0; i < count; i++)
			out.writeShort(0);
		out.writeInt(0x10001);
		out.writeByte(0);
		for (int i = 0; i < count * 4; i++)
			out.writeShort(i < count * 2 ? 0 : 1);
		out.writeShort(count);
		return bytes.toByteArray();
	}

	static void build(BigInteger modulus, BigInteger privateExponent) throws IOException {
		containers.clear();
		addGroups();
		ByteArrayOutputStream index = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(index);
		out.writeByte(ARCHIVES);
		for (int archive = 0; archive < ARCHIVES; archive++) {
			byte[] table = container(referenceTable(archive));
			containers.put(255L << 32 | archive, table);
			out.writeInt(crc(table));
			out.writeInt(0);
			out.writeInt(archive(archive).size());
			out.write(Digest.digest(table, 0, table.length, 0));
		}
		byte[] entries = index.toByteArray();
		byte[] digest = Digest.digest(entries, 0, entries.length, 0);
		out.write(new BigInteger(1, digest).modPow(privateExponent, modulus).toByteArray());
		containers.put(255L << 32 | 255, container(index.toByteArray()));
	}

	static byte[] referenceTable(int archive) throws IOException {
		TreeMap<Integer, Group> groups = archive(archive);
		boolean named = false;
		for (java.util.Map.Entry<Integer, Group> group : groups.entrySet()) {
			group.getValue().container = container(pack(group.getValue()));
			containers.put((long) archive << 32 | group.getKey(), group.getValue().container);
			named |= group.getValue().name != null;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(5);
		out.writeByte(named ? 1 : 0);
		out.writeShort(groups.size());
		int last = 0;
		for (int id : groups.keySet()) {
			out.writeShort(id - last);
			last = id;
		}
		if (named)
			for (Group group : groups.values())
				out.writeInt(hash(group.name));
		for (Group group : groups.values())
			out.writeInt(crc(group.container));
		for (Group group : groups.values())
			out.writeInt(0);
		for (Group group : groups.values())
			out.writeShort(group.ids.size());
		for (Group group : groups.values()) {
			last = 0;
			for (int id : group.ids) {
				out.writeShort(id - last);
				last = id;
			}
		}
		if (named)
			for (Group group : groups.values())
				for (String name : group.names)
					out.writeInt(hash(name));
		return bytes.toByteArray();
	}

	/**
	 * A group's files as the client unpacks them: one file as it is; more files one after another,
	 * then each file's size (as a change from the one before) and the chunk count 1.
	 */
	static byte[] pack(Group group) throws IOException {
		if (group.files.size() == 1)
			return group.files.get(0);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (byte[] file : group.files)
			out.write(file);
		int previous = 0;
		for (byte[] file : group.files) {
			out.writeInt(file.length - previous);
			previous = file.length;
		}
		out.writeByte(1);
		return bytes.toByteArray();
	}

	static byte[] container(byte[] data) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(0);
		out.writeInt(data.length);
		out.write(data);
		return bytes.toByteArray();
	}

	static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return (int) crc.getValue();
	}

	static int hash(String name) {
		return name == null ? 0 : TextureFormat.hashString(name.toLowerCase(), (byte) 0);
	}

	/**
	 * The container that answers a request for the group (archive 255: the reference tables and the
	 * master index), or null.
	 */
	static byte[] get(int archive, int group) {
		return containers.get((long) archive << 32 | group);
	}
}

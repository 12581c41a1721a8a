/*
 * Decodes npc and var-bit definitions from archives built in memory. It checks the decoded fields,
 * the per-id caching of DefinitionTable and the bit masking of BitConfig. The archive helpers wrap
 * one file in a group container and an index table. They back an ArchiveCache with an anonymous
 * BlockStore whose range reads return that group's container and whose index getters return the
 * one decoded table; its other methods return null, zero or nothing.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.function.IntFunction;

import org.junit.Test;

public class DefinitionsTest {

	private static final int NPC_ID = 5; // npc types are split over groups of 128: group 0, file 5
	private static final int VAR_BIT_GROUP = 19;

	/** An archive holding one group with one file, its index table in format 5 (no flags). */
	static ArchiveCache archive(int group, int file, byte[] data) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(5);
		out.writeByte(0);
		out.writeShort(1); // one group, its id as a delta, crc, version, file count, file id as a delta
		// The one group's delta starts from zero, so writing the group number gives that id: 0 for
		// the npc and 19 for the var bit.
		out.writeShort(group);
		out.writeInt(0);
		out.writeInt(1);
		out.writeShort(1);
		out.writeShort(file);
		byte[] groupData = StandInCache.container(data);
		// Only the requested group id gets its container; any other id reads as null through the
		// store.
		return archive(StandInCache.container(bytes.toByteArray()), id -> id == group ? groupData : null);
	}

	/** An archive read through an in-memory block store: its index table, and each group's container. */
	static ArchiveCache archive(byte[] table, IntFunction<byte[]> groups) {
		// The hash passed with the table is taken from the same bytes over their full length.
		IdTableDecoder index = new IdTableDecoder(table, BuildEnvironment.hashBytes(table, table.length, (byte) -1), null);
		BlockStore store = new BlockStore() {
			byte[] readBlock(int blockId) { return null; }
			void releaseBlock(int blockId) { }
			// The block id asked for is the group id, so range reads go to the caller's group
			// function and the length is ignored.
			byte[] readBlockRange(int blockId, int length) { return groups.apply(blockId); }
			IdTableDecoder getPrimaryIndex() { return index; }
			int getEntryLength(int entryId, int part) { return 100; }
			IdTableDecoder getSecondaryIndex() { return index; }
			IdTableDecoder getTertiaryIndex() { return index; }
			IdTableDecoder getIndexById(int indexId) { return index; }
			byte[] readEntry(int entryId) { return null; }
			void clearEntry(int entryId) { }
			int getEntryCount(int archiveId) { return 0; }
			int getEntrySize(int entryId) { return 0; }
			int getEntryFlags(int entryId) { return 0; }
			void setEntryValue(int entryId, int value) { }
		};
		return new ArchiveCache(store, false, ArchiveCache.MODE_PLAIN);
	}

	/** Opcodes 2 name, 3 size, 4 action slot and text, 249 params (type 0 int, 3-byte key, value), then 0. */
	private static byte[] npcType() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(2);
		out.write("Keeper\0".getBytes());
		out.writeByte(3);
		out.writeByte(2);
		out.writeByte(4);
		out.writeByte(0);
		out.write("Speak\0".getBytes());
		// Opcode 4 with slot 2 fills the third of five action slots, which leaves slots 1, 3 and 4
		// null.
		out.writeByte(4);
		out.writeByte(2);
		out.write("Follow\0".getBytes());
		out.writeByte(249);
		// One parameter follows: type byte 0 marks an int, the 3-byte key 0, 0, 100 reads as 100,
		// and 77 is its value.
		out.writeByte(1);
		out.writeByte(0);
		out.write(new byte[] { 0, 0, 100 });
		out.writeInt(77);
		// A zero opcode ends the definition.
		out.writeByte(0);
		return bytes.toByteArray();
	}

	private static DefinitionTable npcTypes() throws Exception {
		// NPC_ID 5 splits into group 5 >>> 7 = 0 and file 5 & 127 = 5.
		ArchiveCache archive = archive(NPC_ID >>> 7, NPC_ID & 127, npcType());
		return new DefinitionTable(null, Language.EN, true, archive, archive);
	}

	@Test
	public void npcTypeIsDecodedFromItsFileByTheTypeCache() throws Exception {
		NpcDefinition npc = (NpcDefinition) npcTypes().get(NPC_ID, 0);
		assertEquals("Keeper", npc.name);
		assertEquals(2, npc.size * 396126073);
		assertArrayEquals(new String[] { "Speak", null, "Follow", null, null }, npc.menuActions);
		// Key 100 was stored with 77. Key 101 has no entry, so the -1 default passed in comes
		// back.
		assertEquals(77, npc.getActionValue(100, -1, (byte) 0));
		assertEquals(-1, npc.getActionValue(101, -1, (byte) 0));
	}

	@Test
	public void typeCacheKeepsOneObjectPerIdUntilCleared() throws Exception {
		DefinitionTable npcTypes = npcTypes();
		NpcDefinition first = (NpcDefinition) npcTypes.get(NPC_ID, 0);
		// lookup returns the cached object without decoding again, so it is the same instance get
		// produced.
		assertSame(first, npcTypes.lookup(NPC_ID, 0));
		// After clearAll the next get decodes a new object from the file, which still carries the
		// same name.
		npcTypes.clearAll(0);
		NpcDefinition again = (NpcDefinition) npcTypes.get(NPC_ID, 0);
		assertNotSame(first, again);
		assertEquals("Keeper", again.name);
	}

	@Test
	public void varBitReadsAndWritesOnlyItsBitsOfItsVar() throws Exception {
		// Opcode 1: the var domain (0, the standard vars) and var id 9; opcode 2: bits 4 to 6.
		byte[] varBit = { 1, 0, 0, 9, 2, 4, 6, 0 };
		ArchiveCache archive = archive(VAR_BIT_GROUP, 7, varBit);
		StandardVarTypeLoader vars = new StandardVarTypeLoader(null, CacheKey.STANDARD, Language.EN, archive);
		MapCache varBits = new MapCache(null, Language.EN, archive, RendererMaps.wrap(new VarTypeLoader[] { vars }, 0));
		BitConfig bit = (BitConfig) varBits.lookup(7, 0);
		assertEquals(9, bit.updateHandler.timeout * 498910371);

		VarValues values = new VarValues();
		// 0xaf is binary 10101111, and its bits 4 to 6 read 010.
		values.storeInt(9, 0xffffffaf, 0); // bits 4-6 hold 2, every bit around them is set
		assertEquals(2, values.getVarBitValue(bit, (byte) 0));
		// Writing 7 into bits 4 to 6 of 0x8f (10001111) sets all three, giving 11111111 = 0xff.
		assertEquals(0xff, bit.setBits(0x8f, 7, (byte) 0));
		// Writing 1 into 0x7f (01111111) clears bits 5 and 6 and keeps bit 4, giving 00011111 =
		// 0x1f.
		assertEquals(0x1f, bit.setBits(0x7f, 1, (byte) 0));
		try {
			// Three bits hold at most 7, so 8 is rejected with VarBitException rather than cut
			// short.
			bit.setBits(0, 8, (byte) 0);
			fail("8 does not fit in 3 bits");
		} catch (VarBitException expected) {
		}
	}
}

/*
 * Checks that a group written through an archive store, backed by one data file and one index file
 * in a temporary folder, reads back byte for byte, and that a group never written reads as null.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ArchiveStoreTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Opens one index of a cache in the temporary folder the way the program opens its own. */
	private ArchiveStore open(int archiveId) throws Exception {
		CacheFileBuffer data = new CacheFileBuffer(new FileBuffer(new File(folder.getRoot(), "main_file_cache.dat2"), "rw", 3221225472L), 5200, 0);
		CacheFileBuffer index = new CacheFileBuffer(new FileBuffer(new File(folder.getRoot(), "main_file_cache.idx" + archiveId), "rw", 1048576L), 6000, 0);
		// The same archiveId picks the index file's suffix and is given to the store, so each
		// store reads and writes only its own index file.
		return new ArchiveStore(archiveId, data, index, 1000000);
	}

	@Test
	public void writtenGroupReadsBackAndUnwrittenGroupIsAbsent() throws Exception {
		ArchiveStore store = open(2);
		byte[] group = new byte[1500];
		for (int i = 0; i < group.length; i++) {
			// Each byte is i * 31 cut to a byte, so neighbouring bytes differ and a block read
			// back in the wrong place fails the comparison.
			group[i] = (byte) (i * 31);
		}
		assertTrue(store.writeArchive(3, group, group.length, 0));
		assertArrayEquals(group, store.readArchive(3, 0));
		// Group 7 was never written to this new index, so the read gives null rather than an empty
		// array.
		assertNull(store.readArchive(7, 0));
	}
}

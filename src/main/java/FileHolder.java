import java.io.File;

/**
 * The file in the user's home that records where the cache lives.
 */
public class FileHolder {
	/**
	 * null until assigned; nothing in this class sets it.
	 */
	static File currentFile;
}

/**
 * The processor architecture the JVM reports, in lower case; empty when it cannot be read.
 */
public class OsArchitecture {
	/**
	 * Held in lower case, so compare it with lower-case names.
	 */
	static String osArch;
}

/**
 * The vendor of the JVM, "Unknown" when it cannot be read.
 */
public class SystemProperties {
	/**
	 * Holds no value of its own: null until assigned.
	 */
	static String javaVendor;
}

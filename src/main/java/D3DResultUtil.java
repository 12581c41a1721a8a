/**
 * Reads the status codes of the Direct3D binding: a negative code is a failure, zero or above a
 * success (S_OK, S_FALSE and the like).
 */
public class D3DResultUtil {
	/**
	 * failed and succeeded are exact complements, so every code is one or the other.
	 */
	static boolean failed(int result) {
		return result < 0;
	}

	static boolean succeeded(int result) {
		return result >= 0;
	}
}

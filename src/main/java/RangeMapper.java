/**
 * The name-to-key mapping of the shader program cache, and the modulo that stays positive.
 */
public class RangeMapper implements KeyMapper {

	/**
	 * value mod modulus in 0..modulus-1, also for a negative value: -1 mod 10 gives 9.
	 */
	static int positiveMod(int value, int modulus, int dummy) {
		// Java's % keeps the sign of value, so -1 % 10 is -1 before the correction. A modulus of 0
		// throws ArithmeticException.
		int result = value % modulus;
		if (result < 0) {
			result += modulus;
		}
		return result;
	}
}

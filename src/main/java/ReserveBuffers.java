/**
 * Blocks of memory held back while memory is short, one per missing memory level.
 */
public class ReserveBuffers {
	/**
	 * There are fifty slots, all null until a block is held, so at most fifty levels are covered.
	 */
	static byte[][] buffers = new byte[50][];
}

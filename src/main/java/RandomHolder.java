import java.util.Random;

public class RandomHolder {
	/** Made on first use, under lock. */
	static Random shared;
	/**
	 * The lock that the one-time creation of shared is done under.
	 */
	static final Object lock = new Object();
}

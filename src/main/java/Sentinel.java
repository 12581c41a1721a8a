/**
 * Three distinct shared instances, told apart only by identity, since the class holds no state.
 */
public class Sentinel {
    static Sentinel SENTINEL_A;
    static Sentinel SENTINEL_B;
    static Sentinel SENTINEL_C = new Sentinel();

    static {
        SENTINEL_B = new Sentinel();
        SENTINEL_A = new Sentinel();
    }

    Sentinel() {
        /* empty */
    }
}

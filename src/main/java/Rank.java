/**
 * Defines six Rank instances with values 0 to 5 in the static initializer, then points four alias
 * fields at some of them.
 */
public class Rank {

    public int value;

    static Rank RANK_3633;

    static Rank RANK_3634;

    static Rank RANK_3635;

    public static Rank RANK_3636;

    static Rank RANK_3637;

    public static Rank RANK_3638;

    public static Rank NONE;

    public static Rank DEFAULT;

    public static Rank PROJECTED;

    public static Rank DEFAULT_RANK;

    static {
        RANK_3633 = new Rank(1);
        RANK_3638 = new Rank(2);
        RANK_3635 = new Rank(4);
        RANK_3634 = new Rank(5);
        RANK_3636 = new Rank(3);
        RANK_3637 = new Rank(0);
        // Texture coordinate transform modes: none, projective, and the plain 2D transform.
        NONE = RANK_3636;
        DEFAULT = RANK_3638;
        PROJECTED = RANK_3637;
        DEFAULT_RANK = RANK_3633;
    }

    Rank(int value) {
        this.value = value;
    }
}

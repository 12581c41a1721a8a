/**
 * Six shared instances with values 0 to 5. Declaration order differs from value order, so compare
 * by value.
 */
public class Rank {

    public int value;

    static Rank RANK_3633;

    static Rank RANK_3634;

    static Rank RANK_3635;

    public static Rank RANK_3636;

    static Rank RANK_3637;

    public static Rank RANK_3638;

    static {
        RANK_3633 = new Rank(1);
        RANK_3638 = new Rank(2);
        RANK_3635 = new Rank(4);
        RANK_3634 = new Rank(5);
        RANK_3636 = new Rank(3);
        RANK_3637 = new Rank(0);
    }

    Rank(int value) {
        this.value = value;
    }
}

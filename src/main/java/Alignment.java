/**
 * Defines a fixed set of Alignment instances, each tagged with an int id from 0 to 3. The static
 * initializer creates them once and then points alias names at the same objects.
 */
public class Alignment {

    public static Alignment ALIGNMENT_3620;

    public static Alignment ALIGNMENT_3621;

    public static Alignment ALIGNMENT_3622;

    public static Alignment ALIGNMENT_3623;

    public int id;

    public static Alignment ALIGN_START;

    public static Alignment ALIGN_CENTER;

    public static Alignment ALIGN_END;

    public static Alignment ALTERNATE;

    public static Alignment STANDARD;

    Alignment(int id) {
        this.id = id;
    }

    static {
        ALIGNMENT_3621 = new Alignment(1);
        ALIGNMENT_3622 = new Alignment(2);
        ALIGNMENT_3620 = new Alignment(3);
        ALIGNMENT_3623 = new Alignment(0);
        // The names the draw code uses for the four sources a texture stage combines.
        ALIGN_START = ALIGNMENT_3623;
        ALIGN_CENTER = ALIGNMENT_3621;
        ALIGN_END = ALIGNMENT_3622;
        // ALTERNATE shares the id-1 instance with ALIGN_CENTER, so == cannot tell the two apart.
        ALTERNATE = ALIGNMENT_3621;
        STANDARD = ALIGNMENT_3620;
    }
}

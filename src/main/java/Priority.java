/**
 * Defines four Priority instances with distinct levels from 0 to 3, created once in the static
 * initializer; the levels do not follow the fields' numeric order.
 */
public class Priority {

    public static Priority PRIORITY_3615;

    public static Priority PRIORITY_3616;

    public static Priority PRIORITY_3617;

    public static Priority PRIORITY_3618;

    public int level;

    Priority(int level) {
        this.level = level;
    }

    static {
        PRIORITY_3615 = new Priority(1);
        PRIORITY_3616 = new Priority(2);
        PRIORITY_3617 = new Priority(0);
        PRIORITY_3618 = new Priority(3);
    }
}

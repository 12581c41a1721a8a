/**
 * The definitions archive and the caches read from it, and three constants looked up by value.
 */
public class DefCache {
    /**
     * The constants take values 0, 1 and 2.
     */
    static DefCache FIRST = new DefCache(0);
    static DefCache SECOND = new DefCache(1);
    static DefCache THIRD = new DefCache(2);

    static ArchiveCache defArchive;
    static AnimationSetCache animationSets;
    // The int lists (ValueListDefinition) scripts read by id.
    static FontHelper listDefinitions;

    int value;

    DefCache(int value) {
        // The field holds value times this factor, so read it through the matching factor.
        this.value = value * -959556895;
    }
}

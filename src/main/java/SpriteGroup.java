/*
 * Keeps the controllers of one group in an ordered list beside the manager that owns them;
 * getMembers hands out that live list itself, so callers' changes land in it.
 */
import java.util.ArrayList;
import java.util.List;

/**
 * The controllers an overlay manager started under one group id.
 */
public class SpriteGroup {
    OverlayManager manager;
    List<EntityController> members = new ArrayList<EntityController>();

    SpriteGroup(OverlayManager manager) {
        this.manager = manager;
    }

    List<EntityController> getMembers(int dummy) {
        return members;
    }

    boolean hasMember(EntityController controller, int dummy) {
        return members.contains(controller);
    }

    /**
     * Duplicates are kept; removeMember takes out only the first equal entry.
     */
    void addMember(EntityController controller, int dummy) {
        members.add(controller);
    }

    void removeMember(EntityController controller, int dummy) {
        members.remove(controller);
    }
}

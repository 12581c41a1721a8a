/**
 * A stage can run only while active and not fixed; deactivate releases handle, if present, and
 * clears active.
 */
public class FlagStage {
    boolean fixed;
    boolean active;
    Releasable extraHandle;
    Releasable handle;

    void deactivate() {
        if (handle != null)
            handle.release();
        active = false;
    }

    boolean canRun() {
        if (active && !fixed)
            return true;
        return false;
    }

    FlagStage(boolean bool) {
        fixed = bool;
    }
}

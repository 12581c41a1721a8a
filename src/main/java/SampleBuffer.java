/**
 * Tells whether one value's bucket lies under another's in the chain of smoothed values.
 */
public class SampleBuffer {
    /**
     * True when the buckets of id and ancestorId are the same or ancestorId's is one of the
     * parents of id's; with no bucket for id, only equal ids match.
     */
    static boolean isRelated(int id, int ancestorId, int dummy) {
        // Equal ids match even when neither id has a bucket.
        if (id == ancestorId) {
            return true;
        }
        SmoothedFloat ancestor = LoadingScreen.getCurrentBucket(ancestorId, 0);
        // Without a bucket for ancestorId nothing else can match.
        if (ancestor == null) {
            return false;
        }
        // Buckets are compared as objects, not by value. The parent chain has to end in null, or
        // this loop never ends.
        for (SmoothedFloat node = LoadingScreen.getCurrentBucket(id, 0); node != null; node = node.getParent(0)) {
            if (node == ancestor) {
                return true;
            }
        }
        return false;
    }

    // Script op handlers whose code is not part of this program; reaching one aborts the
    // script, as an unknown op does.
    static void method6263(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void executeWithMode(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void applyLightParams(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method6259(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void pushSelectedFlag(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void removeLightById(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    // Pushes the client's cycle count.
    static void pushClientTick(ScriptState state, int dummy) {
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = client.cycle;
    }
}

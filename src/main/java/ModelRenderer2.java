/**
 * Base of the model renderer tables, and a few static helpers for placing models and their
 * overlays on screen.
 */
public class ModelRenderer2 {
    /**
     * Projects the point height units above the entity's position into client.projectedPoint,
     * relative to the viewport. The point comes out as -1, -1 when it is off the scene.
     */
    static final void render(PathingEntity entity, int height, boolean skipScaling, int dummy) {
        Position position = entity.getWorldTransform().position;
        // Only the x and z of the position are used; height sets the vertical offset of the point.
        LocDefinitionFactory.projectScreenPoint(entity.plane, (int) position.x, (int) position.z, 0, height, skipScaling, false, (byte) 0);
    }

    /**
     * Quicksort over keys from lo to hi inclusive, moving faces in step so both stay aligned.
     */
    static void sortFaces(int[] keys, ModelFace[] faces, int lo, int hi, byte dummy) {
        if (lo < hi) {
            // A middle pivot avoids the worst case on input that is already sorted.
            int mid = (lo + hi) / 2;
            int store = lo;
            int pivot = keys[mid];
            // The pivot is parked at hi, so the scan below never moves it.
            keys[mid] = keys[hi];
            keys[hi] = pivot;
            ModelFace pivotFace = faces[mid];
            faces[mid] = faces[hi];
            faces[hi] = pivotFace;
            for (int i = lo; i < hi; i++) {
                if (keys[i] < pivot) {
                    int key = keys[i];
                    keys[i] = keys[store];
                    keys[store] = key;
                    ModelFace face = faces[i];
                    faces[i] = faces[store];
                    faces[store] = face;
                    store++;
                }
            }
            // This puts the pivot at store, its final place; keys equal to it stay on its right.
            keys[hi] = keys[store];
            keys[store] = pivot;
            faces[hi] = faces[store];
            faces[store] = pivotFace;
            // Recursion depth follows the splits, so very uneven splits give deep recursion.
            sortFaces(keys, faces, lo, store - 1, dummy);
            sortFaces(keys, faces, store + 1, hi, dummy);
        }
    }
}

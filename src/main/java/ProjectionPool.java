import java.util.ArrayDeque;

/**
 * Projections given back for reuse, at most 64 of them.
 */
public class ProjectionPool {
	static ProjectionPool pool = new ProjectionPool();

	ArrayDeque<Projection> free = new ArrayDeque<Projection>();

	synchronized void release(Projection projection) {
		// Beyond 64 the projection is dropped rather than kept.
		if (free.size() < 64) {
			free.push(projection);
		}
	}
}

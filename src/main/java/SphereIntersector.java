/**
 * Finds where a ray meets a sphere and writes the points into the two-slot out array. A miss
 * leaves both slots null. A discriminant below 0.0009765625 gives one point in out[0]. Otherwise
 * out[0] gets the point at -b - sqrt and out[1] the point at -b + sqrt. Each point comes from
 * Position.acquire.
 */
public class SphereIntersector {

	// Solves the ray/sphere quadratic; a near-zero discriminant yields a single tangent point.
	public static void intersectRaySphere(Position rayOrigin, Position rayDirection, Position sphereCenter, float sphereRadius, Position[] out) {
		Position offset = Position.minus(rayOrigin, sphereCenter);
		// Example: origin (0,0,-5), direction (0,0,1), centre (0,0,0) and radius 1 give c = 24, b
		// = -5 and a discriminant of 1. The steps 4 and 6 then land at z = -1 and z = 1.
		float c = Position.dotProduct(offset, offset) - sphereRadius * sphereRadius;
		float b = Position.dotProduct(rayDirection, offset);
		float discriminant = b * b - c;

		if (discriminant < 0.0F) {
			out[1] = out[0] = null;
		} else if (discriminant >= 0.0009765625F) {
			float sqrtDisc = (float) Math.sqrt(discriminant);
			out[0] = Position.acquire();
			out[0].set(rayOrigin);
			out[0].add(Position.scaled(Position.acquireCopy(rayDirection), -b - sqrtDisc));
			out[1] = Position.acquire();
			out[1].set(rayOrigin);
			out[1].add(Position.scaled(Position.acquireCopy(rayDirection), -b + sqrtDisc));
		} else {
			out[0] = Position.acquire();
			out[0].set(rayOrigin);
			out[0].add(Position.scaled(Position.acquireCopy(rayDirection), -b));
			out[1] = null;
		}
	}

	/**
	 * Always throws, so only the static method is used.
	 */
	SphereIntersector() throws Throwable {
		throw new Error();
	}
}

/**
 * A smooth camera path through points read from a stream: a byte count, then per point its x, y
 * and z and a value (the roll there) as floats. The curve passes through every point
 * (Catmull-Rom). Distances run along the curve from 0 to getTotalLength(); parameters run from 0 at
 * the first point to 1 at the last, evenly per span.
 */
public class CurvePath {
	static final int STEPS = 16;

	double[][] points;
	float[] values;
	float[] lengths;
	float totalLength;

	public CurvePath(PacketBuffer buffer) {
		// One unsigned byte, so a path has 0 to 255 points.
		int count = buffer.readUnsignedByte(-1778311635);
		points = new double[count][3];
		values = new float[count];
		for (int i = 0; i < count; i++) {
			points[i][0] = buffer.readFloat(276638887);
			points[i][1] = buffer.readFloat(276638887);
			points[i][2] = buffer.readFloat(276638887);
			values[i] = buffer.readFloat(276638887);
		}
		// lengths[k] is the distance along the curve to the k-th sample, STEPS samples per span
		int spans = Math.max(0, count - 1);
		// For example, 4 points make 3 spans and 49 entries. Zero or one point gives a single
		// entry, so totalLength is 0.
		lengths = new float[spans * STEPS + 1];
		// With no points this is the origin, so the sums stay finite.
		double[] previous = getPointAtParameter(0.0F);
		for (int k = 1; k < lengths.length; k++) {
			// The samples are evenly spaced in parameter, here k / 48. Summing chords gives
			// slightly less than the true curve length.
			double[] point = getPointAtParameter((float) k / (float) (lengths.length - 1));
			double dx = point[0] - previous[0];
			double dy = point[1] - previous[1];
			double dz = point[2] - previous[2];
			lengths[k] = lengths[k - 1] + (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
			previous = point;
		}
		totalLength = lengths[lengths.length - 1];
	}

	public float getTotalLength() {
		return totalLength;
	}

	/**
	 * The point at parameter t (clamped to 0..1); a path of one point gives that point.
	 */
	public double[] getPointAtParameter(float t) {
		int spans = points.length - 1;
		if (spans < 0) {
			return new double[3];
		}
		if (spans == 0) {
			return new double[] { points[0][0], points[0][1], points[0][2] };
		}
		if (t < 0.0F) {
			t = 0.0F;
		}
		if (t > 1.0F) {
			t = 1.0F;
		}
		float position = t * spans;
		// This clamps t = 1 into the last span with u = 1, so points[span + 1] stays in range.
		int span = Math.min((int) position, spans - 1);
		double u = position - span;
		// At the ends the neighbour is repeated, so the first and last spans need no extra points.
		double[] p0 = points[Math.max(span - 1, 0)];
		double[] p1 = points[span];
		double[] p2 = points[span + 1];
		double[] p3 = points[Math.min(span + 2, spans)];
		double u2 = u * u;
		double u3 = u2 * u;
		double[] result = new double[3];
		for (int axis = 0; axis < 3; axis++) {
			// With u = 0 this gives p1 and with u = 1 it gives p2, so the curve passes through
			// every point.
			result[axis] = 0.5D * (2.0D * p1[axis] + (p2[axis] - p0[axis]) * u
					+ (2.0D * p0[axis] - 5.0D * p1[axis] + 4.0D * p2[axis] - p3[axis]) * u2
					+ (3.0D * p1[axis] - p0[axis] - 3.0D * p2[axis] + p3[axis]) * u3);
		}
		return result;
	}

	/**
	 * The parameter of the point lying the given distance along the curve.
	 */
	public float getParameterAtDistance(float distance) {
		// Fewer than two entries means zero or one point, and every distance then maps to 0.
		if (lengths.length < 2 || distance <= 0.0F) {
			return 0.0F;
		}
		if (distance >= totalLength) {
			return 1.0F;
		}
		int low = 0;
		int high = lengths.length - 1;
		// The lengths never decrease. The loop keeps lengths[low] <= distance < lengths[high].
		while (high - low > 1) {
			int middle = (low + high) >>> 1;
			if (lengths[middle] <= distance) {
				low = middle;
			} else {
				high = middle;
			}
		}
		float span = lengths[high] - lengths[low];
		// A span of zero length, from repeated points, gives fraction 0 instead of dividing by
		// zero.
		float fraction = span > 0.0F ? (distance - lengths[low]) / span : 0.0F;
		// For example, with 49 entries, low 12 and fraction 0.5 give 12.5 / 48 ≈ 0.26.
		return (low + fraction) / (float) (lengths.length - 1);
	}

	public double[] getPointAtDistance(float distance) {
		return getPointAtParameter(getParameterAtDistance(distance));
	}

	/**
	 * The value of the points, interpolated linearly between the two around the given distance.
	 */
	public float getValueAtDistance(float distance) {
		int spans = values.length - 1;
		if (spans <= 0) {
			return values.length == 0 ? 0.0F : values[0];
		}
		// The parameter is even per span, so its span index matches a pair of values. Three values
		// at parameter 0.75 give the midpoint of values[1] and values[2].
		float position = getParameterAtDistance(distance) * spans;
		int span = Math.min((int) position, spans - 1);
		float u = position - span;
		return values[span] + u * (values[span + 1] - values[span]);
	}
}

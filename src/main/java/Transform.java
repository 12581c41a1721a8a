/**
 * Holds a rotation, two scale factors that default to 128, and three offsets; copy and copyFrom
 * duplicate all six fields.
 */
public class Transform {

	int rotation;

	int scaleX = 128;

	int scaleY = 128;

	int offsetY;

	int offsetX;

	int offsetZ;

	Transform copy() {
		// Arguments follow the constructor's parameter order, so offsetZ comes before offsetY
		// here.
		return new Transform(this.offsetX, this.scaleX, this.scaleY, this.offsetZ, this.offsetY, this.rotation);
	}

	Transform(int offsetX, int scaleX, int scaleY, int offsetZ, int offsetY, int rotation) {
        this.offsetX = offsetX;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.offsetZ = offsetZ;
        this.offsetY = offsetY;
        this.rotation = rotation;
    }

	void copyFrom(Transform other) {
        this.scaleX = other.scaleX;
        this.scaleY = other.scaleY;
        this.offsetZ = other.offsetZ;
        this.offsetY = other.offsetY;
        this.offsetX = other.offsetX;
        this.rotation = other.rotation;
    }

	/**
	 * Only offsetX is set; both scales keep their 128 defaults and the rest stay zero.
	 */
	Transform(int offsetX) {
        this.offsetX = offsetX;
    }

}

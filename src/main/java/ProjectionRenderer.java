/**
 * Sets up the perspective of the 3D view.
 */
public class ProjectionRenderer {
	/**
	 * Puts into projection the perspective with centre (centreX, centreY) and focal lengths
	 * (focalX, focalY) on a width by height view. For the scene itself the client's clip planes
	 * bound the depth; otherwise, for placing things over the scene, nothing is cut off behind.
	 */
	static void renderOverlay(Projection projection, boolean scene, int centreX, int centreY, int focalX, int focalY, int width, int height, byte dummy) {
		if (scene) {
			// The clip planes are read on every call, so a change to them applies from the next
			// call.
			projection.setPerspective(centreX, centreY, focalX, focalY, client.clipPlanes.getNear(-1854832672), client.clipPlanes.getFar((byte) -84), width, height);
		} else {
			// Near is 50, and far is close to the largest int value, so depth is effectively never
			// cut off behind.
			projection.setPerspective(centreX, centreY, focalX, focalY, 50.0F, 2.14748365E9F, width, height);
		}
	}
}

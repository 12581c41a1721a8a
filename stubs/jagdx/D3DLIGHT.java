/*
 * A stand-in for the Direct3D binding (package jagdx), the outside library that carries the calls into the
 * system's Direct3D 9 runtime. No rendering happens: no Direct3D object or device can be had here, so calls
 * that create something give the null handle 0 and calls that return a status give D3DERR_NOTAVAILABLE.
 */
package jagdx;

public class D3DLIGHT {

    /** No light block can be allocated: the null handle. */
    public static long Create() {
        return 0L;
    }

    public static void Destroy(long light) {
    }

    public static void SetType(long light, int type) {
    }

    public static void SetDiffuse(long light, float r, float g, float b, float a) {
    }

    public static void SetAmbient(long light, float r, float g, float b, float a) {
    }

    public static void SetDirection(long light, float x, float y, float z) {
    }

    public static void SetPosition(long light, float x, float y, float z) {
    }

    public static void SetRange(long light, float range) {
    }

    public static void SetAttenuation(long light, float a0, float a1, float a2) {
    }
}

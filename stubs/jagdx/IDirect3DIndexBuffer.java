/*
 * A stand-in for the Direct3D binding (package jagdx), the outside library that carries the calls into the
 * system's Direct3D 9 runtime. No rendering happens: no Direct3D object or device can be had here, so calls
 * that create something give the null handle 0 and calls that return a status give D3DERR_NOTAVAILABLE.
 */
package jagdx;

public class IDirect3DIndexBuffer extends IUnknown {

    public static long Lock(long buffer, int offset, int length, int flags) {
        // This is always null, where Direct3D gives the locked memory's address.
        return 0L;
    }

    public static int Unlock(long buffer) {
        return NOT_AVAILABLE;
    }

    public static int Upload(long buffer, int offset, int length, int flags, long data) {
        return NOT_AVAILABLE;
    }
}

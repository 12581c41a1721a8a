/*
 * A stand-in for the Direct3D binding (package jagdx), the outside library that carries the calls into the
 * system's Direct3D 9 runtime. No rendering happens: no Direct3D object or device can be had here, so calls
 * that create something give the null handle 0 and calls that return a status give D3DERR_NOTAVAILABLE.
 */
package jagdx;

public class IDirect3DSwapChain extends IUnknown {

    public static long GetBackBuffer(long swapChain, int index, int type) {
        return 0L;
    }

    public static int Present(long swapChain, int flags) {
        return NOT_AVAILABLE;
    }
}

/*
 * A stand-in for the Direct3D binding (package jagdx), the outside library that carries the calls into the
 * system's Direct3D 9 runtime. No rendering happens: no Direct3D object or device can be had here, so calls
 * that create something give the null handle 0 and calls that return a status give D3DERR_NOTAVAILABLE.
 */
package jagdx;

import java.awt.Canvas;

public class IDirect3D extends IUnknown {

    public static long Direct3DCreate() {
        return 0L;
    }

    /** Leaves the caps zeroed: no capability is reported. */
    public static int GetDeviceCaps(long direct3d, int adapter, int type, D3DCAPS caps) {
        return NOT_AVAILABLE;
    }

    public static int GetAdapterDisplayMode(long direct3d, int adapter, D3DDISPLAYMODE mode) {
        return NOT_AVAILABLE;
    }

    public static int GetAdapterIdentifier(long direct3d, int adapter, int flags, D3DADAPTER_IDENTIFIER identifier) {
        return NOT_AVAILABLE;
    }

    public static int CheckDeviceType(long direct3d, int adapter, int type, int displayFormat, int backBufferFormat,
            boolean windowed) {
        return NOT_AVAILABLE;
    }

    public static int CheckDeviceFormat(long direct3d, int adapter, int type, int adapterFormat, int usage,
            int resourceType, int checkFormat) {
        return NOT_AVAILABLE;
    }

    public static int CheckDeviceMultiSampleType(long direct3d, int adapter, int type, int surfaceFormat,
            boolean windowed, int multiSampleType) {
        return NOT_AVAILABLE;
    }

    public static int CheckDepthStencilMatch(long direct3d, int adapter, int type, int adapterFormat,
            int renderTargetFormat, int depthStencilFormat) {
        return NOT_AVAILABLE;
    }

    public static long CreateDeviceContext(long direct3d, int adapter, int type, Canvas canvas, int flags,
            D3DPRESENT_PARAMETERS parameters) {
        return 0L;
    }
}

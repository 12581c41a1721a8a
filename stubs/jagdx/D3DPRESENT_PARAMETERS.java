/*
 * A stand-in for the Direct3D binding (package jagdx), the outside library that carries the calls into the
 * system's Direct3D 9 runtime. No rendering happens: no Direct3D object or device can be had here, so calls
 * that create something give the null handle 0 and calls that return a status give D3DERR_NOTAVAILABLE.
 */
package jagdx;

import java.awt.Canvas;

public class D3DPRESENT_PARAMETERS {
    public int BackBufferWidth;
    public int BackBufferHeight;
    public int BackBufferFormat;
    public int BackBufferCount;
    public int MultiSampleType;
    public int MultiSampleQuality;
    public boolean Windowed;
    public boolean EnableAutoDepthStencil;
    public int AutoDepthStencilFormat;
    public int PresentationInterval;

    public D3DPRESENT_PARAMETERS(Canvas window) {
    }
}

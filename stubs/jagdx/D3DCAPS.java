/*
 * A stand-in for the Direct3D binding (package jagdx), the outside library that carries the calls into the
 * system's Direct3D 9 runtime. No rendering happens: no Direct3D object or device can be had here, so calls
 * that create something give the null handle 0 and calls that return a status give D3DERR_NOTAVAILABLE.
 */
package jagdx;

public class D3DCAPS {
    public int DevCaps;
    public int RasterCaps;
    public int SrcBlendCaps;
    public int DestBlendCaps;
    public int TextureOpCaps;
    public int MaxSimultaneousTextures;
    public int MaxActiveLights;
    public int MaxStreams;
    public int TextureCaps;
    public int PrimitiveMiscCaps;
    public int NumSimultaneousRTs;
    public int VertexShaderVersion;
    public int PixelShaderVersion;
}

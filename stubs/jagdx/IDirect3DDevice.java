/*
 * A stand-in for the Direct3D binding (package jagdx), the outside library that carries the calls into the
 * system's Direct3D 9 runtime. No rendering happens: no Direct3D object or device can be had here, so calls
 * that create something give the null handle 0 and calls that return a status give D3DERR_NOTAVAILABLE.
 */
package jagdx;

public class IDirect3DDevice extends IUnknown {

    public static int BeginScene(long device) {
        return NOT_AVAILABLE;
    }

    public static int EndScene(long device) {
        return NOT_AVAILABLE;
    }

    public static int Clear(long device, int flags, int colour, float z, int stencil) {
        return NOT_AVAILABLE;
    }

    public static int Destroy(long device) {
        return 0;
    }

    /**
     * Direct3D 9 answers this only with D3D_OK or a lost-device or not-reset status, but this stub
     * gives D3DERR_NOTAVAILABLE, a status outside that set.
     */
    public static int TestCooperativeLevel(long device) {
        return NOT_AVAILABLE;
    }

    public static int Reset(long device, D3DPRESENT_PARAMETERS parameters) {
        return NOT_AVAILABLE;
    }

    public static long CreateAdditionalSwapChain(long device, D3DPRESENT_PARAMETERS parameters) {
        return 0L;
    }

    public static long GetSwapChain(long device, int index) {
        return 0L;
    }

    public static long CreateCubeTexture(long device, int size, int levels, int usage, int format, int pool) {
        return 0L;
    }

    public static long CreateTexture(long device, int width, int height, int levels, int usage, int format,
            int pool) {
        return 0L;
    }

    public static long CreateVolumeTexture(long device, int width, int height, int depth, int levels, int usage,
            int format, int pool) {
        return 0L;
    }

    public static long CreateDepthStencilSurface(long device, int width, int height, int format, int multiSampleType,
            int multiSampleQuality, boolean discard) {
        return 0L;
    }

    public static long CreateOffscreenPlainSurface(long device, int width, int height, int format, int pool) {
        return 0L;
    }

    public static long CreateRenderTarget(long device, int width, int height, int format, int multiSampleType,
            int multiSampleQuality, boolean lockable) {
        return 0L;
    }

    public static long CreateVertexBuffer(long device, int length, int usage, int fvf, int pool) {
        return 0L;
    }

    public static long CreateIndexBuffer(long device, int length, int usage, int format, int pool) {
        return 0L;
    }

    public static long CreateEventQuery(long device) {
        return 0L;
    }

    public static long CreateVertexDeclaration(long device, int[] elements) {
        return 0L;
    }

    public static long CreateVertexShader(long device, byte[] function) {
        return 0L;
    }

    public static long CreatePixelShader(long device, byte[] function) {
        return 0L;
    }

    public static long GetRenderTarget(long device, int index) {
        return 0L;
    }

    public static long GetDepthStencilSurface(long device) {
        return 0L;
    }

    public static int GetRenderTargetData(long device, long renderTarget, long destSurface) {
        return NOT_AVAILABLE;
    }

    public static int SetRenderTarget(long device, int index, long surface) {
        return NOT_AVAILABLE;
    }

    public static int SetDepthStencilSurface(long device, long surface) {
        return NOT_AVAILABLE;
    }

    public static int StretchRect(long device, long source, int srcX, int srcY, int srcWidth, int srcHeight, long dest,
            int dstX, int dstY, int dstWidth, int dstHeight, int filter) {
        return NOT_AVAILABLE;
    }

    public static int DrawPrimitive(long device, int type, int startVertex, int primitiveCount) {
        return NOT_AVAILABLE;
    }

    public static int DrawIndexedPrimitive(long device, int type, int baseVertex, int minIndex, int vertexCount,
            int startIndex, int primitiveCount) {
        return NOT_AVAILABLE;
    }

    public static int DrawIndexedPrimitiveIB(long device, long indexBuffer, int type, int baseVertex, int minIndex,
            int vertexCount, int startIndex, int primitiveCount) {
        return NOT_AVAILABLE;
    }

    public static int LightEnable(long device, int index, boolean enable) {
        return NOT_AVAILABLE;
    }

    public static int SetLight(long device, int index, long light) {
        return NOT_AVAILABLE;
    }

    public static int SetIndices(long device, long indexBuffer) {
        return NOT_AVAILABLE;
    }

    public static int SetStreamSource(long device, int stream, long vertexBuffer, int offset, int stride) {
        return NOT_AVAILABLE;
    }

    public static int SetVertexDeclaration(long device, long declaration) {
        return NOT_AVAILABLE;
    }

    public static int SetVertexShader(long device, long shader) {
        return NOT_AVAILABLE;
    }

    public static int SetPixelShader(long device, long shader) {
        return NOT_AVAILABLE;
    }

    public static int SetVertexShaderConstantF(long device, int register, long data, int count) {
        return NOT_AVAILABLE;
    }

    public static int SetPixelShaderConstantF(long device, int register, long data, int count) {
        return NOT_AVAILABLE;
    }

    public static int SetRenderState(long device, int state, int value) {
        return NOT_AVAILABLE;
    }

    public static int SetRenderStateBoolean(long device, int state, boolean value) {
        return NOT_AVAILABLE;
    }

    public static int SetRenderStateFloat(long device, int state, float value) {
        return NOT_AVAILABLE;
    }

    public static int SetSamplerState(long device, int sampler, int type, int value) {
        return NOT_AVAILABLE;
    }

    public static int SetTextureStageState(long device, int stage, int type, int value) {
        return NOT_AVAILABLE;
    }

    public static int SetTexture(long device, int stage, long texture) {
        return NOT_AVAILABLE;
    }

    public static int SetTransform(long device, int state, float[] matrix) {
        return NOT_AVAILABLE;
    }

    public static int SetScissorRect(long device, int x, int y, int width, int height) {
        return NOT_AVAILABLE;
    }

    public static int SetViewport(long device, int x, int y, int width, int height, float minZ, float maxZ) {
        return NOT_AVAILABLE;
    }
}

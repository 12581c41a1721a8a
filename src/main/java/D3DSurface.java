/*
 * Wraps a Direct3D render target for one AWT canvas: a swap chain, its first back buffer and a
 * depth-stencil surface, all held as native handles. ensureBuffers builds them on demand, either
 * by borrowing the device's implicit swap chain or by creating an additional one with formats
 * picked by Direct3DToolkit.selectFormats, and registers the surface with the device. activate
 * binds the back buffer and depth surface to the device, building them first if they were
 * released. Resizing releases every handle, resets the device when its own swap chain is shared,
 * and rebuilds. The many Alt methods repeat these same steps.
 */
import jagdx.D3DPRESENT_PARAMETERS;
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DSwapChain;
import jagdx.IUnknown;

import java.awt.Canvas;

public class D3DSurface extends RendererSurface implements DeviceResource {
    /**
     * Native swap chain handle; 0 means no buffers exist, which ensureBuffers and activate test to
     * decide whether to build them.
     */
    long swapChain;
    Canvas canvas;
    long depthStencil;
    D3DPRESENT_PARAMETERS presentParams;
    long backBuffer;
    int height;
    /**
     * Set by activate and cleared by deactivate; ensureBuffers reads it so freshly built buffers
     * are bound again when this surface was current.
     */
    boolean active = false;
    Direct3DToolkit device;
    int width;
    /**
     * True when this surface draws into the device's own swap chain instead of an additional one,
     * which also means a resize must reset the device.
     */
    boolean useExistingSwapChain = false;

    @Override
    public void finalize() throws Throwable {
        // Releases any native handles still held when the object is collected, then runs the
        // superclass finalizer.
        this.freeHandles();
        super.finalize();
    }

    @Override
    public void ensureBuffers() {
        // Building runs only when no swap chain is held, so calling this again with live buffers
        // only re-activates.
        if (swapChain == 0L) {
            presentParams = new D3DPRESENT_PARAMETERS(canvas);
            presentParams.Windowed = true;
            presentParams.BackBufferCount = 1;
            presentParams.PresentationInterval = -2147483648;
            presentParams.BackBufferWidth = width;
            presentParams.BackBufferHeight = height;
            // Either reuse the device's own swap chain or create an additional one for this canvas
            if (useExistingSwapChain) {
                // Each handle obtained here is released later by releaseResources, even though
                // this branch does not create the objects itself.
                swapChain = IDirect3DDevice.GetSwapChain(device.device, 0);
                backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
                depthStencil = IDirect3DDevice.GetDepthStencilSurface(device.device);
            } else {
                // selectFormats fills the format and multisample fields of presentParams for the
                // device's adapter and display mode; if it reports no usable combination the
                // surface cannot be built and an unchecked exception is thrown.
                if (!Direct3DToolkit.selectFormats(device.adapterIndex, device.deviceType, device.d3dHandle,
                        device.multisampleCount, device.displayMode, presentParams))
                    throw new RuntimeException();
                // The depth format chosen by selectFormats is read out before the swap chain is
                // created from presentParams.
                int depthFormat = presentParams.AutoDepthStencilFormat;
                swapChain = IDirect3DDevice.CreateAdditionalSwapChain(device.device, presentParams);
                backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
                // The depth surface uses the same size and multisample type and quality as the
                // swap chain so the two can be bound together in activate.
                depthStencil = IDirect3DDevice.CreateDepthStencilSurface(device.device, width, height,
                        depthFormat, presentParams.MultiSampleType, presentParams.MultiSampleQuality, false);
            }
            // Registration is paired with removeSceneObject in each release method.
            device.addSceneObject(this);
        }
        // After a rebuild the old back buffer is gone, so a surface that was current must be bound
        // again to its new buffers.
        if (active)
            activate();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int present(int x, int y) {
        // The x and y arguments are ignored; the whole swap chain is presented and the raw result
        // code of Present is returned.
        return IDirect3DSwapChain.Present(swapChain, 0);
    }

    @Override
    boolean deactivate() {
        // Cleared first, so the surface counts as inactive even if unbinding fails.
        active = false;
        // Unbinds the depth surface by passing a null handle; the render target binding is left as
        // it is.
        return D3DResultUtil.succeeded(IDirect3DDevice.SetDepthStencilSurface(device.device, 0L)) ? true : false;
    }

    /**
     * Buffers are built immediately; active starts false, so the constructor never binds them.
     */
    D3DSurface(Direct3DToolkit device, Canvas canvas, int width, int height, boolean useExistingSwapChain) {
        super(device);
        this.canvas = canvas;
        this.device = device;
        this.width = width;
        this.height = height;
        this.useExistingSwapChain = useExistingSwapChain;
        this.ensureBuffers();
    }

    @Override
    void onResize(int newWidth, int newHeight) {
        // Handles are released before the size changes and before any device reset, so no
        // reference to the old buffers is held while the device is reset.
        this.releaseResources();
        this.width = newWidth;
        this.height = newHeight;
        if (useExistingSwapChain)
            device.resetDevice(width, height);
        this.ensureBuffers();
        // The parent tells the context its surface changed when this surface is the active one.
        super.onResize(newWidth, newHeight);
    }

    @Override
    void onResizeAlt(int newWidth, int newHeight) {
        this.releaseResources();
        this.width = newWidth;
        this.height = newHeight;
        if (useExistingSwapChain)
            device.resetDevice(width, height);
        this.ensureBuffers();
        super.onResize(newWidth, newHeight);
    }

    @Override
    public void releaseResources() {
        if (backBuffer != 0L) {
            IUnknown.Release(backBuffer);
            backBuffer = 0L;
        }
        if (depthStencil != 0L) {
            IUnknown.Release(depthStencil);
            depthStencil = 0L;
        }
        if (swapChain != 0L) {
            IUnknown.Release(swapChain);
            swapChain = 0L;
        }
        // Runs on every call, even when no handles were held.
        device.removeSceneObject(this);
    }

    @Override
    public boolean activate() {
        // Set before any check, so a surface that fails to bind now is still re-bound by the next
        // successful ensureBuffers.
        active = true;
        if (swapChain == 0L) {
            // While the device is lost no buffers are built and activation fails.
            if (device.deviceLost)
                return false;
            this.ensureBuffers();
        }
        // Render target index 0 gets the back buffer; the first failing call stops activation and
        // returns false.
        if (D3DResultUtil.failed(IDirect3DDevice.SetRenderTarget(device.device, 0, backBuffer)))
            return false;
        if (D3DResultUtil.failed(IDirect3DDevice.SetDepthStencilSurface(device.device, depthStencil)))
            return false;
        // The parent flushes pending rendering on the context and returns true.
        return super.activate();
    }

    /**
     * Same release sequence as releaseResources; called from the finalizers.
     */
    void freeHandles() {
        if (backBuffer != 0L) {
            IUnknown.Release(backBuffer);
            backBuffer = 0L;
        }
        if (depthStencil != 0L) {
            IUnknown.Release(depthStencil);
            depthStencil = 0L;
        }
        if (swapChain != 0L) {
            IUnknown.Release(swapChain);
            swapChain = 0L;
        }
        device.removeSceneObject(this);
    }

    @Override
    public void ensureBuffersAlt2() {
        if (swapChain == 0L) {
            presentParams = new D3DPRESENT_PARAMETERS(canvas);
            presentParams.Windowed = true;
            presentParams.BackBufferCount = 1;
            presentParams.PresentationInterval = -2147483648;
            presentParams.BackBufferWidth = width;
            presentParams.BackBufferHeight = height;
            if (useExistingSwapChain) {
                swapChain = IDirect3DDevice.GetSwapChain(device.device, 0);
                backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
                depthStencil = IDirect3DDevice.GetDepthStencilSurface(device.device);
            } else {
                if (!Direct3DToolkit.selectFormats(device.adapterIndex, device.deviceType, device.d3dHandle,
                        device.multisampleCount, device.displayMode, presentParams))
                    throw new RuntimeException();
                int depthFormat = presentParams.AutoDepthStencilFormat;
                swapChain = IDirect3DDevice.CreateAdditionalSwapChain(device.device, presentParams);
                backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
                depthStencil = IDirect3DDevice.CreateDepthStencilSurface(device.device, width, height,
                        depthFormat, presentParams.MultiSampleType, presentParams.MultiSampleQuality, false);
            }
            device.addSceneObject(this);
        }
        if (active)
            activate();
    }

    /**
     * Same steps as finalize.
     */
    void finalizeHandles() throws Throwable {
        this.freeHandles();
        super.finalize();
    }

    /**
     * This and the other present variants below all present the whole swap chain and return the
     * Present result, ignoring any coordinates.
     */
    @Override
    public int presentAlt() {
        return IDirect3DSwapChain.Present(swapChain, 0);
    }

    @Override
    public int presentAlt3() {
        return IDirect3DSwapChain.Present(swapChain, 0);
    }

    @Override
    public int presentAlt4() {
        return IDirect3DSwapChain.Present(swapChain, 0);
    }

    @Override
    public int presentAlt5() {
        return IDirect3DSwapChain.Present(swapChain, 0);
    }

    @Override
    public int presentAlt2(int x, int y) {
        return IDirect3DSwapChain.Present(swapChain, 0);
    }

    @Override
    public int presentAlt6(int x, int y) {
        return IDirect3DSwapChain.Present(swapChain, 0);
    }

    @Override
    public void releaseBuffers() {
        if (backBuffer != 0L) {
            IUnknown.Release(backBuffer);
            backBuffer = 0L;
        }
        if (depthStencil != 0L) {
            IUnknown.Release(depthStencil);
            depthStencil = 0L;
        }
        if (swapChain != 0L) {
            IUnknown.Release(swapChain);
            swapChain = 0L;
        }
        device.removeSceneObject(this);
    }

    @Override
    public int presentAlt7(int x, int y) {
        return IDirect3DSwapChain.Present(swapChain, 0);
    }

    /**
     * These size getters return the width or height last set by the constructor or a resize.
     */
    @Override
    public int getWidthAlt() {
        return width;
    }

    @Override
    public int getWidthAlt2() {
        return width;
    }

    @Override
    public int getHeightAlt() {
        return height;
    }

    @Override
    public int getHeightAlt2() {
        return height;
    }

    @Override
    public int getWidthAlt3() {
        return width;
    }

    @Override
    public int getWidthAlt4() {
        return width;
    }

    @Override
    public int getHeightAlt3() {
        return height;
    }

    @Override
    public boolean activateSurface() {
        active = true;
        if (swapChain == 0L) {
            if (device.deviceLost)
                return false;
            this.ensureBuffers();
        }
        if (D3DResultUtil.failed(IDirect3DDevice.SetRenderTarget(device.device, 0, backBuffer)))
            return false;
        if (D3DResultUtil.failed(IDirect3DDevice.SetDepthStencilSurface(device.device, depthStencil)))
            return false;
        return super.activate();
    }

    /**
     * Same release sequence as releaseResources.
     */
    void freeHandlesAlt() {
        if (backBuffer != 0L) {
            IUnknown.Release(backBuffer);
            backBuffer = 0L;
        }
        if (depthStencil != 0L) {
            IUnknown.Release(depthStencil);
            depthStencil = 0L;
        }
        if (swapChain != 0L) {
            IUnknown.Release(swapChain);
            swapChain = 0L;
        }
        device.removeSceneObject(this);
    }

    @Override
    boolean deactivateAlt() {
        active = false;
        return D3DResultUtil.succeeded(IDirect3DDevice.SetDepthStencilSurface(device.device, 0L)) ? true : false;
    }

    /**
     * Same steps as finalize, via freeHandles.
     */
    void finalizeHandlesAlt() throws Throwable {
        this.freeHandles();
        super.finalize();
    }

    @Override
    public void ensureBuffersAlt() {
        if (swapChain == 0L) {
            presentParams = new D3DPRESENT_PARAMETERS(canvas);
            presentParams.Windowed = true;
            presentParams.BackBufferCount = 1;
            presentParams.PresentationInterval = -2147483648;
            presentParams.BackBufferWidth = width;
            presentParams.BackBufferHeight = height;
            if (useExistingSwapChain) {
                swapChain = IDirect3DDevice.GetSwapChain(device.device, 0);
                backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
                depthStencil = IDirect3DDevice.GetDepthStencilSurface(device.device);
            } else {
                if (!Direct3DToolkit.selectFormats(device.adapterIndex, device.deviceType, device.d3dHandle,
                        device.multisampleCount, device.displayMode, presentParams))
                    throw new RuntimeException();
                int depthFormat = presentParams.AutoDepthStencilFormat;
                swapChain = IDirect3DDevice.CreateAdditionalSwapChain(device.device, presentParams);
                backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
                depthStencil = IDirect3DDevice.CreateDepthStencilSurface(device.device, width, height,
                        depthFormat, presentParams.MultiSampleType, presentParams.MultiSampleQuality, false);
            }
            device.addSceneObject(this);
        }
        if (active)
            activate();
    }

    @Override
    public void releaseBuffersAlt() {
        if (backBuffer != 0L) {
            IUnknown.Release(backBuffer);
            backBuffer = 0L;
        }
        if (depthStencil != 0L) {
            IUnknown.Release(depthStencil);
            depthStencil = 0L;
        }
        if (swapChain != 0L) {
            IUnknown.Release(swapChain);
            swapChain = 0L;
        }
        device.removeSceneObject(this);
    }

    /**
     * Same release sequence as releaseResources.
     */
    void freeHandlesAlt2() {
        if (backBuffer != 0L) {
            IUnknown.Release(backBuffer);
            backBuffer = 0L;
        }
        if (depthStencil != 0L) {
            IUnknown.Release(depthStencil);
            depthStencil = 0L;
        }
        if (swapChain != 0L) {
            IUnknown.Release(swapChain);
            swapChain = 0L;
        }
        device.removeSceneObject(this);
    }

    @Override
    void onResizeAlt2(int newWidth, int newHeight) {
        this.releaseResources();
        this.width = newWidth;
        this.height = newHeight;
        if (useExistingSwapChain)
            device.resetDevice(width, height);
        this.ensureBuffers();
        super.onResize(newWidth, newHeight);
    }

    /**
     * Same release sequence as releaseResources.
     */
    void freeHandlesAlt3() {
        if (backBuffer != 0L) {
            IUnknown.Release(backBuffer);
            backBuffer = 0L;
        }
        if (depthStencil != 0L) {
            IUnknown.Release(depthStencil);
            depthStencil = 0L;
        }
        if (swapChain != 0L) {
            IUnknown.Release(swapChain);
            swapChain = 0L;
        }
        device.removeSceneObject(this);
    }
}

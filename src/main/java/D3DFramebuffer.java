/*
 * Tracks up to four Direct3D colour render targets and one depth-stencil target for a framebuffer,
 * and keeps them all at one shared width and height. The attach methods record a target in
 * colourTargets or depthTarget and set its bit in bindMask. When the framebuffer is active they
 * also push the surface to the device at once; otherwise activate or activateTargets pushes every
 * recorded surface later. Detaching the last target resets the size to zero. The release methods
 * free native surfaces, the reload methods call reload on each held target, and the stretch
 * methods copy colour slot 0 onto the device's current render target 0.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

public class D3DFramebuffer extends FramebufferBase {
	/**
	 * Set by activate and activateTargets, cleared by deactivate and deactivateTargets; while it
	 * is set, attach and detach calls go straight to the device.
	 */
	boolean active;
	/**
	 * Bits 0 to 3 mark bound colour slots and the value 16 marks a bound depth target. Zero means
	 * nothing is bound, which is what lets the next target define the size.
	 */
	int bindMask;
	int width;
   /**
    * Used as the depth-target bit in bindMask, just above the colour-slot bits 1, 2, 4 and 8.
    */
   static final int MAX_BIND_SLOTS = 16;
	Direct3DToolkit context;
	int height;

	D3DDepthTarget depthTarget = null;
	/**
	 * The index is the render-target slot, so targetIndex for the colour setters must be 0 to 3.
	 */
	D3DColourTarget[] colourTargets = new D3DColourTarget[4];

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getSurfaceHeight() {
		return height;
	}

	/**
	 * Releases the native surface of every held target but keeps the references and bindMask, so
	 * the same targets stay recorded afterwards.
	 */
	void releaseTargets() {
		if (depthTarget != null) {
			depthTarget.releaseSurface();
		}

		for (int i = 0; i < colourTargets.length; i++) {
			if (colourTargets[i] != null) {
				colourTargets[i].releaseSurface();
			}
		}
	}

	@Override
	public void setDepthTarget(DepthTarget target) {
		// A null target casts to null without error; a target of another class fails here with
		// ClassCastException.
		D3DDepthTarget d3dDepthTarget = (D3DDepthTarget) target;

		if (target != null) {
			// Once anything is bound, a new target must match the current size exactly; the first
			// one defines it and triggers onResize. Example: colour 512x256 in slot 0 gives
			// bindMask 1, a 512x256 depth target then gives 17, and a 256x256 target after that
			// throws. Replacing the only bound target with one of another size also throws,
			// because its bit is still set.
			if (bindMask != 0) {
				if (this.width != d3dDepthTarget.getWidth() || this.height != d3dDepthTarget.getHeight()) {
					throw new RuntimeException();
				}
			} else {
				this.height = d3dDepthTarget.getHeight();
				this.width = d3dDepthTarget.getWidth();
				onResize();
			}

			this.bindMask |= MAX_BIND_SLOTS;
			this.depthTarget = d3dDepthTarget;

			if (active) {
				setDepthStencil(d3dDepthTarget.getHandle());
			}

		} else {
			// With no colour slot set, the mask becomes 0 here and the size is reset below, so the
			// next target can bring any size.
			this.bindMask &= ~MAX_BIND_SLOTS;
			this.depthTarget = null;

			if (active) {
				setDepthStencil(0);
			}

			if (this.bindMask == 0) {
				this.height = 0;
				this.width = 0;
			}
		}
	}

	@Override
	public void setColourTarget(int targetIndex, ColourTarget target) {
		// Colour slot i uses bit 1 << i, so slot 2 is bit 4; these stay below the depth bit 16.
		int bitMask = 1 << targetIndex;
		D3DColourTarget d3dTarget = (D3DColourTarget) target;

		if (target != null) {
			if (bindMask != 0) {
				if (this.width != d3dTarget.getWidth() || this.height != d3dTarget.getHeight()) {
					throw new RuntimeException();
				}
			} else {
				this.height = d3dTarget.getHeight();
				this.width = d3dTarget.getWidth();
				onResize();
			}

			this.bindMask |= bitMask;
			this.colourTargets[targetIndex] = d3dTarget;

			// Only an active framebuffer touches the device; otherwise activate applies the slot
			// later.
			if (active) {
				setRenderTarget(targetIndex, d3dTarget.getSurface());
			}

		} else {
			this.bindMask &= ~bitMask;
			this.colourTargets[targetIndex] = null;

			if (active) {
				// Passing 0 unbinds the slot on the device.
				setRenderTarget(targetIndex, 0L);
			}

			if (this.bindMask == 0) {
				this.height = 0;
				this.width = 0;
			}
		}
	}

	/**
	 * Calls reload on the depth target and each non-null colour slot, leaving bindMask and the
	 * size unchanged.
	 */
	@Override
	public void loadAllTargets() {
		if (depthTarget != null) {
			depthTarget.reload();
		}

		for (int i = 0; i < colourTargets.length; i++) {
			if (colourTargets[i] != null) {
				colourTargets[i].reload();
			}
		}
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public boolean hasFirstColourTarget() {
		// True only when colour slot 0 holds a target; slots 1 to 3 and depth are not looked at.
		if (colourTargets[0] != null) {
			return true;
		}

		return false;
	}

	@Override
	boolean activate() {
		// Pushes every recorded surface to the device before marking active, since targets
		// attached while inactive were only stored.
		for (int i = 0; i < 4; i++) {
			D3DColourTarget d3dTarget = colourTargets[i];
			if (d3dTarget != null) {
				long surface = d3dTarget.getSurface();
				setRenderTarget(i, surface);
			}
		}

		if (depthTarget != null) {
			setDepthStencil(depthTarget.getHandle());
		}

		active = true;

		// The result comes from the superclass activation, not from the device calls above.
		return super.activate();
	}

	@Override
	boolean deactivate() {
		// Starts at 1, so colour slot 0 keeps its surface on the device while slots 1 to 3 and
		// depth are cleared.
		for (int i = 1; i < 4; i++) {
			D3DColourTarget d3dTarget = colourTargets[i];
			if (d3dTarget != null) {
				setRenderTarget(i, 0L);
			}
		}

		if (depthTarget != null) {
			setDepthStencil(0L);
		}

		active = false;

		return true;
	}

	@Override
	public void stretchFirstTarget(int srcX, int srcY, int dstX, int dstY, int width, int height, boolean skip, boolean includeAlpha) {
		// Does nothing unless skip is true. Otherwise colour slot 0 must be set, or getSurface is
		// called on null.
		if (skip) {
			// GetRenderTarget hands back a COM reference to the device's current slot-0 surface,
			// which the Release call gives back after the copy.
			long dest = IDirect3DDevice.GetRenderTarget(context.device, 0);
			IDirect3DDevice.StretchRect(context.device, colourTargets[0].getSurface(), srcX, srcY, dstX, dstY, dest, width,
					height, dstX, dstY, 0);
			IUnknown.Release(dest);

		}
	}

	@Override
	public void reloadTargets() {
		if (depthTarget != null) {
			depthTarget.reload();
		}
		
		for (int i = 0; i < colourTargets.length; i++) {
			if (colourTargets[i] != null) {
				colourTargets[i].reload();
			}
		}
	}

	@Override
	boolean activateTargets() {
		// Same steps as activate, including the call to super.activate.
		for (int i = 0; i < 4; i++) {
			D3DColourTarget d3dTarget = colourTargets[i];
			if (d3dTarget != null) {
				long surface = d3dTarget.getSurface();
				setRenderTarget(i, surface);
			}
		}

		if (depthTarget != null) {
			setDepthStencil(depthTarget.getHandle());
		}

		active = true;

		return super.activate();
	}

	@Override
	public void finalize() throws Throwable {
		releaseTargets();

		super.finalize();
	}

	@Override
	public int getTextureWidth() {
		return width;
	}

	@Override
	public int getViewWidth() {
		return width;
	}

	@Override
	public int getClipWidth() {
		return width;
	}

	@Override
	public int getViewHeight() {
		return height;
	}

	@Override
	public void bindColourTarget(int targetIndex, ColourTarget target) {
		// Same bind, size check and device logic as setColourTarget.
		int bitMask = 1 << targetIndex;
		D3DColourTarget d3dTarget = (D3DColourTarget) target;

		if (target != null) {
			if (bindMask != 0) {
				if (this.width != d3dTarget.getWidth() || this.height != d3dTarget.getHeight()) {
					throw new RuntimeException();
				}
			} else {
				this.height = d3dTarget.getHeight();
				this.width = d3dTarget.getWidth();
				onResize();
			}

			this.bindMask |= bitMask;
			this.colourTargets[targetIndex] = d3dTarget;

			if (active) {
				setRenderTarget(targetIndex, d3dTarget.getSurface());
			}

		} else {
			this.bindMask &= ~bitMask;
			this.colourTargets[targetIndex] = null;

			if (active) {
				setRenderTarget(targetIndex, 0L);
			}

			if (this.bindMask == 0) {
				this.height = 0;
				this.width = 0;
			}
		}
	}

	@Override
	public int getDisplayHeight() {
		return height;
	}

	@Override
	public void attachColourTarget(int targetIndex, ColourTarget target) {
		// Same bind, size check and device logic as setColourTarget.
		int bitMask = 1 << targetIndex;
		D3DColourTarget d3dTarget = (D3DColourTarget) target;

		if (target != null) {
			if (bindMask != 0) {
				if (this.width != d3dTarget.getWidth() || this.height != d3dTarget.getHeight()) {
					throw new RuntimeException();
				}
			} else {
				this.height = d3dTarget.getHeight();
				this.width = d3dTarget.getWidth();
				onResize();
			}

			this.bindMask |= bitMask;
			this.colourTargets[targetIndex] = d3dTarget;

			if (active) {
				setRenderTarget(targetIndex, d3dTarget.getSurface());
			}

		} else {
			this.bindMask &= ~bitMask;
			this.colourTargets[targetIndex] = null;

			if (active) {
				setRenderTarget(targetIndex, 0L);
			}

			if (this.bindMask == 0) {
				this.height = 0;
				this.width = 0;
			}
		}
	}

	@Override
	public void assignColourTarget(int targetIndex, ColourTarget target) {
		// Same bind, size check and device logic as setColourTarget.
		int bitMask = 1 << targetIndex;
		D3DColourTarget d3dTarget = (D3DColourTarget) target;

		if (target != null) {
			if (bindMask != 0) {
				if (this.width != d3dTarget.getWidth() || this.height != d3dTarget.getHeight()) {
					throw new RuntimeException();
				}
			} else {
				this.height = d3dTarget.getHeight();
				this.width = d3dTarget.getWidth();
				onResize();
			}

			this.bindMask |= bitMask;
			this.colourTargets[targetIndex] = d3dTarget;

			if (active) {
				setRenderTarget(targetIndex, d3dTarget.getSurface());
			}

		} else {
			this.bindMask &= ~bitMask;
			this.colourTargets[targetIndex] = null;

			if (active) {
				setRenderTarget(targetIndex, 0L);
			}

			if (this.bindMask == 0) {
				this.height = 0;
				this.width = 0;
			}
		}
	}

	@Override
	public void bindColourSlot(int targetIndex, ColourTarget target) {
		// Same bind, size check and device logic as setColourTarget.
		int bitMask = 1 << targetIndex;
		D3DColourTarget d3dTarget = (D3DColourTarget) target;

		if (target != null) {
			if (bindMask != 0) {
				if (this.width != d3dTarget.getWidth() || this.height != d3dTarget.getHeight()) {
					throw new RuntimeException();
				}
			} else {
				this.height = d3dTarget.getHeight();
				this.width = d3dTarget.getWidth();
				onResize();
			}

			this.bindMask |= bitMask;
			this.colourTargets[targetIndex] = d3dTarget;

			if (active) {
				setRenderTarget(targetIndex, d3dTarget.getSurface());
			}

		} else {
			this.bindMask &= ~bitMask;
			this.colourTargets[targetIndex] = null;

			if (active) {
				setRenderTarget(targetIndex, 0L);
			}

			if (this.bindMask == 0) {
				this.height = 0;
				this.width = 0;
			}
		}
	}

	@Override
	public void attachDepthTarget(DepthTarget target) {
		// Same bind, size check and device logic as setDepthTarget.
		D3DDepthTarget d3dDepthTarget = (D3DDepthTarget) target;

		if (target != null) {
			if (bindMask != 0) {
				if (this.width != d3dDepthTarget.getWidth() || this.height != d3dDepthTarget.getHeight()) {
					throw new RuntimeException();
				}
			} else {
				this.height = d3dDepthTarget.getHeight();
				this.width = d3dDepthTarget.getWidth();
				onResize();
			}

			this.bindMask |= MAX_BIND_SLOTS;
			this.depthTarget = d3dDepthTarget;

			if (active) {
				setDepthStencil(d3dDepthTarget.getHandle());
			}

		} else {
			this.bindMask &= ~MAX_BIND_SLOTS;
			this.depthTarget = null;

			if (active) {
				setDepthStencil(0L);
			}

			if (this.bindMask == 0) {
				this.height = 0;
				this.width = 0;
			}
		}
	}

	@Override
	public void assignDepthTarget(DepthTarget target) {
		// Same bind, size check and device logic as setDepthTarget.
		D3DDepthTarget d3dDepthTarget = (D3DDepthTarget) target;

		if (target != null) {
			if (bindMask != 0) {
				if (this.width != d3dDepthTarget.getWidth() || this.height != d3dDepthTarget.getHeight()) {
					throw new RuntimeException();
				}
			} else {
				this.height = d3dDepthTarget.getHeight();
				this.width = d3dDepthTarget.getWidth();
				onResize();
			}

			this.bindMask |= MAX_BIND_SLOTS;
			this.depthTarget = d3dDepthTarget;

			if (active) {
				setDepthStencil(d3dDepthTarget.getHandle());
			}

		} else {
			this.bindMask &= ~MAX_BIND_SLOTS;
			this.depthTarget = null;

			if (active) {
				setDepthStencil(0L);
			}

			if (this.bindMask == 0) {
				this.height = 0;
				this.width = 0;
			}
		}
	}

	@Override
	public boolean hasTargetZeroBound() {
		// Same slot-0 test as hasFirstColourTarget.
		if (colourTargets[0] != null) {
			return true;
		}

		return false;
	}

	@Override
	public void reloadAllTargets() {
		// Same walk as loadAllTargets.
		if (depthTarget != null) {
			depthTarget.reload();
		}

		for (int i = 0; i < colourTargets.length; i++) {
			if (colourTargets[i] != null) {
				colourTargets[i].reload();
			}
		}
	}

	@Override
	public boolean hasTargetZero() {
		// Same slot-0 test as hasFirstColourTarget.
		if (colourTargets[0] != null) {
			return true;
		}

		return false;
	}

	@Override
	public boolean isTargetZeroSet() {
		// Same slot-0 test as hasFirstColourTarget.
		if (colourTargets[0] != null) {
			return true;
		}

		return false;
	}

	@Override
	public void stretchSecondTarget(int srcX, int srcY, int dstX, int dstY, int width, int height, boolean skip,
			boolean includeAlpha) {
		// Copies from colour slot 0 to device render target 0, with the same arguments as
		// stretchFirstTarget.
		if (skip) {
			long dest = IDirect3DDevice.GetRenderTarget(context.device, 0);
			IDirect3DDevice.StretchRect(context.device, colourTargets[0].getSurface(), srcX, srcY, dstX, dstY, dest, width,
					height, dstX, dstY, 0);
			IUnknown.Release(dest);

		}
	}

	@Override
	boolean deactivateTargets() {
		// Same unbinding as deactivate, so slot 0 stays on the device.
		for (int i = 1; i < 4; i++) {
			D3DColourTarget d3dTarget = colourTargets[i];
			if (d3dTarget != null) {
				setRenderTarget(i, 0L);
			}
		}

		if (depthTarget != null) {
			setDepthStencil(0L);
		}

		active = false;

		return true;
	}

	@Override
	public boolean isFirstTargetSet() {
		// Same slot-0 test as hasFirstColourTarget.
		if (colourTargets[0] != null) {
			return true;
		}

		return false;
	}

	@Override
	public int getBoundWidth() {
		return width;
	}

	D3DFramebuffer(Direct3DToolkit renderer) {
		// The toolkit is kept so every native call can reach its device.
		super(renderer);

		this.context = renderer;
	}

	void disposeTargets() throws Throwable {
		// Releases native surfaces, then calls the superclass finalize directly instead of waiting
		// for the collector.
		releaseTargets();

		super.finalize();
	}

	void finalizeTargets() throws Throwable {
		// Same release-then-finalize sequence as disposeTargets.
		releaseTargets();

		super.finalize();
	}

	boolean setRenderTarget(int index, long surface) {
		// Returns true only when D3DResultUtil.succeeded accepts the device's result code.
		return D3DResultUtil.succeeded(IDirect3DDevice.SetRenderTarget(context.device, index, surface));
	}

	@Override
	public void stretchColourTarget(int srcX, int srcY, int dstX, int dstY, int width, int height, boolean skip, boolean includeAlpha) {
		// Same copy from colour slot 0 as stretchFirstTarget.
		if (skip) {
			long dest = IDirect3DDevice.GetRenderTarget(context.device, 0);
			IDirect3DDevice.StretchRect(context.device, colourTargets[0].getSurface(), srcX, srcY, dstX, dstY, dest, width,
					height, dstX, dstY, 0);
			IUnknown.Release(dest);

		}
	}

	void freeTargets() {
		// Same release walk as releaseTargets.
		if (depthTarget != null) {
			depthTarget.releaseSurface();
		}

		for (int i = 0; i < colourTargets.length; i++) {
			if (colourTargets[i] != null) {
				colourTargets[i].releaseSurface();
			}
		}
	}

	void unloadTargets() {
		// Same release walk as releaseTargets.
		if (depthTarget != null) {
			depthTarget.releaseSurface();
		}

		for (int i = 0; i < colourTargets.length; i++) {
			if (colourTargets[i] != null) {
				colourTargets[i].releaseSurface();
			}
		}
	}

	boolean setDepthStencil(long surface) {
		// Passing 0 detaches the depth-stencil surface from the device.
		return D3DResultUtil.succeeded(IDirect3DDevice.SetDepthStencilSurface(context.device, surface));
	}
}

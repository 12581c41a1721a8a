/*
 * Wraps a GL framebuffer object made through the EXT framebuffer calls, tracking up to four colour
 * attachments and one depth attachment plus the single width and height they must share. The
 * attachment setters record the target and check or adopt its size. They attach it at once when
 * the context reports this framebuffer as bound, or else set a dirtyMask bit so flush or commit
 * applies it on the next bind. The blit methods copy a region from this framebuffer into whichever
 * framebuffer the context has bound, converting top-left coordinates to GL's bottom-left ones. The
 * delete, release and free methods and finalization free the handle through the context and zero
 * it, so deletion happens at most once.
 */
import jaggl.OpenGL;

public class OpenGLFramebuffer extends Framebuffer
{
	/**
	 * Shared by every attachment; reset to 0 together with height once no attachment remains.
	 */
	int width;
	/**
	 * Framebuffer name from glGenFramebuffersEXT; 0 after deletion, which turns later delete,
	 * release and free calls into no-ops.
	 */
	int handle;
	// Bits 0-3: color attachments present, bit 4: depth attachment present
	int attachedMask;
	FramebufferAttachable depthAttachment;
	int height;
	static final int depthBit = 16;
	// Attachments changed while another framebuffer was bound; applied on the next bind
	int dirtyMask;
	/**
	 * Supplies the bound-framebuffer query, handle deletion and the resize and bind notifications.
	 */
	GLToolkit context;
	/**
	 * Slot i maps to attachment point 36064 + i (GL_COLOR_ATTACHMENT0 + i), so i must be 0 to 3 or
	 * the array index throws.
	 */
	FramebufferAttachable[] colorAttachments = new FramebufferAttachable[4];
	/**
	 * Acts on the currently bound framebuffer, so it must only run while this one is bound; with
	 * no depth target it binds renderbuffer 0 to GL_DEPTH_ATTACHMENT, which detaches what was
	 * there.
	 */
	void attachDepth() {
		if (depthAttachment == null) {
			OpenGL.glFramebufferRenderbufferEXT(0x8D40, 0x8D00, 0x8D41, 0);
		} else {
			depthAttachment.attachToFramebuffer(0x8D00);
		}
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
	boolean unbind() {
		OpenGL.glBindFramebufferEXT(0x8D40, 0);
		return true;
	}
	@Override
	public void setDepthAttachment(DepthTarget depthTarget) {
		FramebufferAttachable attachment = (FramebufferAttachable) depthTarget;
		if (depthTarget != null) {
			// The OR equals 16 only when no colour bit is set: mask 0x00 or 0x10 adopts the
			// target's size, while mask 0x11 demands an exact match.
			if ((attachedMask | 0x10) != 16) {
				if (width != attachment.getWidth() || height != attachment.getHeight()) throw new RuntimeException();
			} else {
				height = attachment.getHeight();
				width = attachment.getWidth();
				// Only the bound framebuffer reports a resize to the context, since only it
				// defines the current render size.
				if (this == context.getBoundFramebuffer((short) -6879)) context.onTargetResized();
			}
			attachedMask |= 0x10;
			depthAttachment = attachment;
		} else {
			attachedMask &= ~0x10;
			depthAttachment = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		// GL attach calls affect the bound object, so when another framebuffer is bound the change
		// is deferred through dirtyMask instead.
		if (this == context.getBoundFramebuffer((short) -16320)) attachDepth();
		else dirtyMask |= 0x10;
	}
	/**
	 * For i = 2 this attaches to point 36066; a null slot binds renderbuffer 0 there, detaching
	 * it.
	 */
	void attachColor(int i) {
		FramebufferAttachable attachment = colorAttachments[i];
		if (attachment == null) {
			OpenGL.glFramebufferRenderbufferEXT(0x8D40, 36064 + i, 0x8D41, 0);
		} else {
			attachment.attachToFramebuffer(36064 + i);
		}
	}
	@Override
	public boolean isComplete() {
		int i = OpenGL.glCheckFramebufferStatusEXT(0x8D40);
		if (i != 36053) return false;
		return true;
	}
	@Override
	public boolean isFramebufferComplete() {
		int i = OpenGL.glCheckFramebufferStatusEXT(0x8D40);
		if (i != 36053) return false;
		return true;
	}
	@Override
	boolean flush() {
		OpenGL.glBindFramebufferEXT(0x8D40, handle);
		for (int i = 0; i < 4; i++) {
			if ((dirtyMask & 1 << i) != 0) attachColor(i);
		}
		if ((dirtyMask & 0x10) != 0) attachDepth();
		dirtyMask = 0;
		context.onFramebufferBound();
		return true;
	}
	@Override
	public void delete() {
		if (handle != 0) {
			context.deleteFramebuffer(handle);
			handle = 0;
		}
	}
	/**
	 * Makes colour attachment i the draw target of the bound framebuffer.
	 */
	void bindDrawBuffer(int i) {
		OpenGL.glDrawBuffer(36064 + i);
	}
	void selectDrawBuffer(int i) {
		OpenGL.glDrawBuffer(36064 + i);
	}
	@Override
	public void release() {
		if (handle != 0) {
			context.deleteFramebuffer(handle);
			handle = 0;
		}
	}
	@Override
	public void finalize() throws Throwable {
		super.finalize();
		release();
	}
	void reattachColor(int i) {
		FramebufferAttachable attachment = colorAttachments[i];
		if (attachment == null) {
			OpenGL.glFramebufferRenderbufferEXT(0x8D40, 36064 + i, 0x8D41, 0);
		} else {
			attachment.attachToFramebuffer(36064 + i);
		}
	}
	@Override
	public int getSourceWidth() {
		return width;
	}
	@Override
	public int getBufferWidth() {
		return width;
	}
	@Override
	public void setColorAttachment(int i, ColourTarget colorTarget) {
		int bit = 1 << i;
		FramebufferAttachable attachment = (FramebufferAttachable) colorTarget;
		if (colorTarget != null) {
			// The OR equals bit only when no other attachment is set: slot 0 with mask 0x00 or
			// 0x01 adopts the new size, while mask 0x11 requires the target to match.
			if ((attachedMask | bit) != bit) {
				if (width != attachment.getWidth() || height != attachment.getHeight()) throw new RuntimeException();
			} else {
				height = attachment.getHeight();
				width = attachment.getWidth();
				if (this == context.getBoundFramebuffer((short) -3809)) context.onTargetResized();
			}
			attachedMask |= bit;
			colorAttachments[i] = attachment;
		} else {
			// Removing the last attachment returns the size to 0x0, so the next attachment may
			// have any size.
			attachedMask &= ~bit;
			colorAttachments[i] = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		// Attaches immediately only while bound; otherwise slot i waits in dirtyMask for flush or
		// commit.
		if (this == context.getBoundFramebuffer((short) -7494)) attachColor(i);
		else dirtyMask |= bit;
	}
	@Override
	public int getBufferHeight() {
		return height;
	}
	@Override
	public int getRenderWidth() {
		return width;
	}
	@Override
	public int getRenderHeight() {
		return height;
	}
	@Override
	public void setColorTarget(int i, ColourTarget colorTarget) {
		int bit = 1 << i;
		FramebufferAttachable attachment = (FramebufferAttachable) colorTarget;
		if (colorTarget != null) {
			if ((attachedMask | bit) != bit) {
				if (width != attachment.getWidth() || height != attachment.getHeight()) throw new RuntimeException();
			} else {
				height = attachment.getHeight();
				width = attachment.getWidth();
				if (this == context.getBoundFramebuffer((short) -18598)) context.onTargetResized();
			}
			attachedMask |= bit;
			colorAttachments[i] = attachment;
		} else {
			attachedMask &= ~bit;
			colorAttachments[i] = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if (this == context.getBoundFramebuffer((short) -12403)) attachColor(i);
		else dirtyMask |= bit;
	}
	@Override
	public void setColorSlot(int i, ColourTarget colorTarget) {
		int bit = 1 << i;
		FramebufferAttachable attachment = (FramebufferAttachable) colorTarget;
		if (colorTarget != null) {
			if ((attachedMask | bit) != bit) {
				if (width != attachment.getWidth() || height != attachment.getHeight()) throw new RuntimeException();
			} else {
				height = attachment.getHeight();
				width = attachment.getWidth();
				if (this == context.getBoundFramebuffer((short) -30184)) context.onTargetResized();
			}
			attachedMask |= bit;
			colorAttachments[i] = attachment;
		} else {
			attachedMask &= ~bit;
			colorAttachments[i] = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if (this == context.getBoundFramebuffer((short) -26297)) attachColor(i);
		else dirtyMask |= bit;
	}
	@Override
	public void setColorBinding(int i, ColourTarget colorTarget) {
		int bit = 1 << i;
		FramebufferAttachable attachment = (FramebufferAttachable) colorTarget;
		if (colorTarget != null) {
			if ((attachedMask | bit) != bit) {
				if (width != attachment.getWidth() || height != attachment.getHeight()) throw new RuntimeException();
			} else {
				height = attachment.getHeight();
				width = attachment.getWidth();
				if (this == context.getBoundFramebuffer((short) -9191)) context.onTargetResized();
			}
			attachedMask |= bit;
			colorAttachments[i] = attachment;
		} else {
			attachedMask &= ~bit;
			colorAttachments[i] = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if (this == context.getBoundFramebuffer((short) -26648)) attachColor(i);
		else dirtyMask |= bit;
	}
	void setDrawBuffer(int i) {
		OpenGL.glDrawBuffer(36064 + i);
	}
	@Override
	public void setDepthTarget(DepthTarget depthTarget) {
		FramebufferAttachable attachment = (FramebufferAttachable) depthTarget;
		if (depthTarget != null) {
			if ((attachedMask | 0x10) != 16) {
				if (width != attachment.getWidth() || height != attachment.getHeight()) throw new RuntimeException();
			} else {
				height = attachment.getHeight();
				width = attachment.getWidth();
				if (this == context.getBoundFramebuffer((short) -5838)) context.onTargetResized();
			}
			attachedMask |= 0x10;
			depthAttachment = attachment;
		} else {
			attachedMask &= ~0x10;
			depthAttachment = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if (this == context.getBoundFramebuffer((short) -18227)) attachDepth();
		else dirtyMask |= 0x10;
	}
	@Override
	public void setDepthBinding(DepthTarget depthTarget) {
		FramebufferAttachable attachment = (FramebufferAttachable) depthTarget;
		if (depthTarget != null) {
			if ((attachedMask | 0x10) != 16) {
				if (width != attachment.getWidth() || height != attachment.getHeight()) throw new RuntimeException();
			} else {
				height = attachment.getHeight();
				width = attachment.getWidth();
				if (this == context.getBoundFramebuffer((short) -1127)) context.onTargetResized();
			}
			attachedMask |= 0x10;
			depthAttachment = attachment;
		} else {
			attachedMask &= ~0x10;
			depthAttachment = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if (this == context.getBoundFramebuffer((short) -23524)) attachDepth();
		else dirtyMask |= 0x10;
	}
	@Override
	boolean commit() {
		OpenGL.glBindFramebufferEXT(0x8D40, handle);
		for (int i = 0; i < 4; i++) {
			if ((dirtyMask & 1 << i) != 0) attachColor(i);
		}
		if ((dirtyMask & 0x10) != 0) attachDepth();
		dirtyMask = 0;
		context.onFramebufferBound();
		return true;
	}
	@Override
	public void setColorPoint(int i, ColourTarget colorTarget) {
		int bit = 1 << i;
		FramebufferAttachable attachment = (FramebufferAttachable) colorTarget;
		if (colorTarget != null) {
			if ((attachedMask | bit) != bit) {
				if (width != attachment.getWidth() || height != attachment.getHeight()) throw new RuntimeException();
			} else {
				height = attachment.getHeight();
				width = attachment.getWidth();
				if (this == context.getBoundFramebuffer((short) -31916)) context.onTargetResized();
			}
			attachedMask |= bit;
			colorAttachments[i] = attachment;
		} else {
			attachedMask &= ~bit;
			colorAttachments[i] = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if (this == context.getBoundFramebuffer((short) -19448)) attachColor(i);
		else dirtyMask |= bit;
	}
	@Override
	public boolean checkComplete() {
		int i = OpenGL.glCheckFramebufferStatusEXT(0x8D40);
		if (i != 36053) return false;
		return true;
	}
	@Override
	public boolean verifyComplete() {
		int i = OpenGL.glCheckFramebufferStatusEXT(0x8D40);
		if (i != 36053) return false;
		return true;
	}
	@Override
	public int getStoredWidth() {
		return width;
	}
	@Override
	boolean unbindAll() {
		OpenGL.glBindFramebufferEXT(0x8D40, 0);
		return true;
	}
	@Override
	public int getStoredHeight() {
		return height;
	}
	// Y coordinates are flipped because GL's origin is the bottom-left corner
	@Override
	public void blitColor(int srcX, int srcY, int width, int height, int dstX, int dstY, boolean color, boolean depth) {
		// Nothing happens unless at least one buffer is requested. The mask bits are
		// GL_DEPTH_BUFFER_BIT and GL_COLOR_BUFFER_BIT, and the filter 0x2600 is GL_NEAREST, with
		// equal-sized source and destination rectangles.
		if (color | depth) {
			int srcHeight = this.height;
			// The draw side of the copy is the framebuffer the context has bound, so its height
			// drives the destination flip.
			int targetHeight = context.getBoundFramebuffer((short) -29885).getHeight();
			int mask = 0;
			if (depth) mask |= 0x100;
			if (color) mask |= 0x4000;
			// 0x8CA8 is GL_READ_FRAMEBUFFER, so this framebuffer becomes the read source while the
			// draw binding is left unchanged.
			OpenGL.glBindFramebufferEXT(0x8CA8, handle);
			// With srcHeight 480, srcY 10 and height 100, source rows run from 370 to 470; the
			// destination flips the same way against targetHeight.
			OpenGL.glBlitFramebufferEXT(srcX, srcHeight - srcY - height, srcX + width, srcHeight - srcY, dstX, targetHeight - dstY - height, dstX + width, targetHeight - dstY, mask, 0x2600);
			// Restores the read binding to 0 after the copy.
			OpenGL.glBindFramebufferEXT(0x8CA8, 0);
		}
	}
	@Override
	public void free() {
		if (handle != 0) {
			context.deleteFramebuffer(handle);
			handle = 0;
		}
	}
	OpenGLFramebuffer(GLToolkit context) {
		// Throws before any GL name is generated when the context lacks render target support.
		if (!context.supportsRenderTargets) throw new IllegalStateException("");
		this.context = context;
		int[] handles = new int[1];
		// The new framebuffer has no attachments, zero size and an empty dirtyMask until a setter
		// runs.
		OpenGL.glGenFramebuffersEXT(1, handles, 0);
		handle = handles[0];
	}
	/**
	 * Runs the same steps as finalize.
	 */
	void finalizeAndRelease() throws Throwable {
		super.finalize();
		release();
	}
	/**
	 * Same steps as attachDepth, with the same need for this framebuffer to be bound.
	 */
	void reattachDepth() {
		if (depthAttachment == null) {
			OpenGL.glFramebufferRenderbufferEXT(0x8D40, 0x8D00, 0x8D41, 0);
		} else {
			depthAttachment.attachToFramebuffer(0x8D00);
		}
	}
	/**
	 * Same copy as blitColor.
	 */
	@Override
	public void blitFramebuffer(int srcX, int srcY, int width, int height, int dstX, int dstY,
			boolean color, boolean depth) {
		if (color | depth) {
			int srcHeight = this.height;
			int targetHeight = context.getBoundFramebuffer((short) -24764).getHeight();
			int mask = 0;
			if (depth) mask |= 0x100;
			if (color) mask |= 0x4000;
			OpenGL.glBindFramebufferEXT(0x8CA8, handle);
			OpenGL.glBlitFramebufferEXT(srcX, srcHeight - srcY - height, srcX + width, srcHeight - srcY, dstX, targetHeight - dstY - height, dstX + width, targetHeight - dstY, mask, 0x2600);
			OpenGL.glBindFramebufferEXT(0x8CA8, 0);
		}
	}
	/**
	 * Same steps as attachColor.
	 */
	void reattachColorAt(int i) {
		FramebufferAttachable attachment = colorAttachments[i];
		if (attachment == null) {
			OpenGL.glFramebufferRenderbufferEXT(0x8D40, 36064 + i, 0x8D41, 0);
		} else {
			attachment.attachToFramebuffer(36064 + i);
		}
	}
	/**
	 * Despite its name it copies colour too when color is true; the flip and binding steps match
	 * blitColor.
	 */
	@Override
	public void blitDepth(int srcX, int srcY, int width, int height, int dstX, int dstY,
			boolean color, boolean depth) {
		if (color | depth) {
			int srcHeight = this.height;
			int targetHeight = context.getBoundFramebuffer((short) -28134).getHeight();
			int mask = 0;
			if (depth) mask |= 0x100;
			if (color) mask |= 0x4000;
			OpenGL.glBindFramebufferEXT(0x8CA8, handle);
			OpenGL.glBlitFramebufferEXT(srcX, srcHeight - srcY - height, srcX + width, srcHeight - srcY, dstX, targetHeight - dstY - height, dstX + width, targetHeight - dstY, mask, 0x2600);
			OpenGL.glBindFramebufferEXT(0x8CA8, 0);
		}
	}
	void finalizeThenRelease() throws Throwable {
		super.finalize();
		release();
	}
	void enableDrawBuffer(int i) {
		OpenGL.glDrawBuffer(36064 + i);
	}
	void chooseDrawBuffer(int i) {
		OpenGL.glDrawBuffer(36064 + i);
	}
	void drawBufferFor(int i) {
		OpenGL.glDrawBuffer(36064 + i);
	}
	/**
	 * Same status check as isComplete.
	 */
	@Override
	public boolean testComplete() {
		int i = OpenGL.glCheckFramebufferStatusEXT(0x8D40);
		if (i != 36053) return false;
		return true;
	}
}

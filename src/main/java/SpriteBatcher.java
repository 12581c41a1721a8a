/*
 * Runs a chain of post-processing effects over an offscreen render of the scene. setViewAndDraw
 * sizes the offscreen targets, rebuilds them through prepareTargets, binds primaryTarget and
 * clears it so later scene drawing lands offscreen. flushBatch then resolves a multisampled
 * secondaryTarget into compositeTarget when there is one, runs each enabled PostEffect's passes in
 * ascending getOrder while ping-ponging between two rectangle color textures, and draws the final
 * pass after unbinding compositeTarget. addEntry and removeEntry change the queue and call
 * refreshLayerState2, which turns the entries' filter, depth and pass needs into dirty flags for
 * the next prepareTargets. drawPending links the two halves, and many methods come in groups with
 * identical bodies, so a change in behavior has to be made in each copy.
 */
import jaggl.OpenGL;

public class SpriteBatcher {

	/**
	 * Same result as hasPendingDraw, isDrawPendingFlag and isDrawPendingCheck: true from a
	 * successful setViewAndDraw until the next flush.
	 */
	boolean				 isDrawPending() {
		return drawPending;
	}

	/**
	 * Sets every GL object field to null without calling release on it, and disposes each queued
	 * entry while leaving it linked. With primaryTarget null afterwards, addEntry and
	 * setViewAndDraw return false.
	 */
	void				 resetBatch() {
		this.compositeTarget = null;
		this.secondaryTarget = null;
		this.primaryTarget = null;
		this.depthBuffer = null;
		this.depthTexture = null;
		this.colorTextures = null;
		this.colorBuffer = null;
		if( !this.eventQueue.isEmpty(1171053298) ) {
			// The walk follows next links until it returns to the queue's sentinel.
			for( ParamNode node = this.eventQueue.first((short) 4676 ) ; node != this.eventQueue.sentinel ; node = node.next ) {
				// dispose is called but the node is not unlinked, so the entries remain in
				// eventQueue.
				PostEffect entry = (PostEffect) node;
				entry.dispose();
			}
		}
		// Restores the constructor's 1x1 view size, so any later size other than 1x1 counts as a
		// change in setViewAndDraw.
		this.viewHeight = 1;
		this.viewWidth = 1;
	}

	boolean				 hasPendingDraw() {
		return drawPending;
	}

	// The last pass goes straight to the screen; earlier passes alternate between the two color textures.
	void				 flushBatch( int width, int height ) {
		// Without a successful setViewAndDraw since the last flush nothing was drawn offscreen, so
		// there is nothing to process.
		if( !this.drawPending ) {
			return;
		}
		// With multisampling the scene sits in secondaryTarget's renderbuffers; the blit copies
		// the viewWidth x viewHeight area into compositeTarget's draw buffer 0, where
		// colorTextures[0] is attached, so the first pass can sample it.
		if( this.secondaryTarget != null ) {
			this.context.unbindFrameBuffer(this.secondaryTarget, -1541643363);
			this.context.bindFrameBuffer(this.compositeTarget, (byte) 86);
			this.compositeTarget.bindDrawBuffer(0);
			this.secondaryTarget.blitFramebuffer(0, 0, this.viewWidth, this.viewHeight, 0, 0, true, this.useDepthTexture);
		}
		// Render state is reset and texture and blend modes are set once, before any pass draws
		// its quad.
		this.context.resetRenderState();
		this.context.setTextureMode(0);
		this.context.setBlendMode(1);
		this.context.prepare2D();

		// levelStart is the color texture the next pass reads and levelEnd the compositeTarget
		// draw buffer it writes. They start at 0 and 1 because the scene is in buffer 0.
		int levelStart = 0;
		int levelEnd = 1;
		// processed counts finished entries, total the enabled entries, and level the getOrder
		// value currently being served.
		int processed = 0;
		int total = 0;
		int level = 0;

		PostEffect[] entries = null;
		Object scratch = null;
		// The first walk counts enabled entries to size the array and the second fills it in queue
		// order. Disabled entries take part in neither the level loop nor the last-pass test.
		for( PostEffect entry = (PostEffect) this.eventQueue.first((short) -14086) ; entry != null ; entry = (PostEffect) this.eventQueue.next((byte) -84) ) {
			if( !entry.isDisabled() ) {
				total++;
			}
		}
		entries = new PostEffect[total];
		total = 0;
		for( PostEffect entry = (PostEffect) this.eventQueue.first((short) -9834) ; entry != null ; entry = (PostEffect) this.eventQueue.next((byte) -1) ) {
			if( !entry.isDisabled() ) {
				entries[total++] = entry;
			}
		}
		// Each round scans the whole array and runs the entries whose getOrder equals level, in
		// array order, then moves to the next level; it stops once every enabled entry has been
		// counted. Example: orders 1, 0, 1 run as the second entry, then the first, then the
		// third.
		while( processed < total ) {
			int e = 0;
			while( e < total ) {
				PostEffect entry = entries[e];
				if( entry.getOrder() == level ) {
					int passes = entry.getPassCount();
					for( int pass = 0 ; pass < passes ; pass++ ) {
						// Resets the translation before every pass, so the quad coordinates below
						// are relative to the target's origin rather than to the offset set in
						// setViewAndDraw.
						this.context.setTranslation(0, 0);
						// The pass gets the texture written by the previous pass, or the scene for
						// the first pass, plus depthTexture, which is null unless useDepthTexture;
						// height is passed before width.
						entry.renderPass(pass, this.colorTextures[levelStart], this.depthTexture, height, width);
						// True only for the final pass of the last entry processed; every other
						// pass writes back into compositeTarget.
						if( pass == passes - 1 && processed == total - 1 ) {
							this.context.unbindFrameBuffer(this.compositeTarget, -1691213163);
							// 7 is GL_QUADS, 33985 is GL_TEXTURE1
							OpenGL.glBegin(7);
							// Unit 0 gets rectangle-texture coordinates in texels and unit 1 gets
							// 0..1 coordinates over the same corners. The t range from viewHeight
							// - height to viewHeight picks the top height rows; with viewHeight
							// 600 and height 400, t runs from 600 at the first vertex down to 200.
							OpenGL.glTexCoord2f(0.0f, 0 + this.viewHeight);
							OpenGL.glMultiTexCoord2f(33985, 0.0f, 1.0f);
							// Screen corners are offset by the originX and originY stored in
							// setViewAndDraw; the first vertex at (originX, originY) takes t =
							// viewHeight.
							OpenGL.glVertex2i(this.originX, this.originY);
							OpenGL.glTexCoord2f(0.0f, this.viewHeight - height);
							OpenGL.glMultiTexCoord2f(33985, 0.0f, 0.0f);
							OpenGL.glVertex2i(this.originX, this.originY + height);
							OpenGL.glTexCoord2f(0 + width, this.viewHeight - height);
							OpenGL.glMultiTexCoord2f(33985, 1.0f, 0.0f);
							OpenGL.glVertex2i(this.originX + width, this.originY + height);
							OpenGL.glTexCoord2f(0 + width, 0 + this.viewHeight);
							OpenGL.glMultiTexCoord2f(33985, 1.0f, 1.0f);
							OpenGL.glVertex2i(this.originX + width, this.originY);
							OpenGL.glEnd();
						} else {
							// Writes into the draw buffer the next pass will read; levelEnd is the
							// other index from levelStart.
							this.compositeTarget.bindDrawBuffer(levelEnd);
							OpenGL.glBegin(7);
							// Same texel mapping as the final quad, but placed at the target's
							// origin with no originX/originY offset.
							OpenGL.glTexCoord2f(0.0f, this.viewHeight);
							OpenGL.glMultiTexCoord2f(33985, 0.0f, 1.0f);
							OpenGL.glVertex2i(0, 0);
							OpenGL.glTexCoord2f(0.0f, this.viewHeight - height);
							OpenGL.glMultiTexCoord2f(33985, 0.0f, 0.0f);
							OpenGL.glVertex2i(0, height);
							OpenGL.glTexCoord2f(width, this.viewHeight - height);
							OpenGL.glMultiTexCoord2f(33985, 1.0f, 0.0f);
							OpenGL.glVertex2i(width, height);
							OpenGL.glTexCoord2f(width, this.viewHeight);
							OpenGL.glMultiTexCoord2f(33985, 1.0f, 1.0f);
							OpenGL.glVertex2i(width, 0);
							OpenGL.glEnd();
						}
						entry.finishPass(pass);

						// (x + 1) & 1 flips between 0 and 1, since + binds tighter than &. Example
						// with three passes in total: read 0 write 1, read 1 write 0, then read 0
						// and draw the final quad.
						levelEnd = levelEnd + 1 & 1;
						levelStart = levelStart + 1 & 1;
					}
					// processed grows once per entry, not per pass, which is why the last-pass
					// test also checks pass == passes - 1.
					++processed;
				}
				++e;
			}
			++level;
		}
		// Cleared at the end, so a second flush without a new setViewAndDraw returns at the first
		// check.
		this.drawPending = false;
		scratch = null;
	}

	/**
	 * Recomputes the queue's needs from every queued entry, disabled ones included: the
	 * highest-ranked filter, whether any entry wants depth, and the total pass count. Only real
	 * changes raise the dirty flags that prepareTargets acts on.
	 */
	void				 refreshLayerState() {
		int total = 0;
		boolean useDepth = false;
		// POINT is the floor. An entry's filter replaces the running best only when its flags,
		// multiplied by the same constant on both sides, compare strictly greater, so on a tie the
		// earlier entry's filter stays.
		TextureFilter best = TextureFilter.POINT;
		for( PostEffect entry = (PostEffect) this.eventQueue.first((short) 15759) ; entry != null ; entry = (PostEffect) this.eventQueue.next((byte) -43) ) {
			TextureFilter entryFilter = entry.getFilter();
			if( entryFilter.flags * -822141047 > best.flags * -822141047 ) {
				best = entryFilter;
			}
			useDepth |= entry.needsDepth();
			total += entry.getPassCount();
		}
		if( best != this.colorFilter ) {
			this.colorFilter = best;
			this.colorDirty = true;
		}
		// Counts are clamped to 2 because prepareTargets only tells one color texture from two.
		// Example: going from 3 passes to 5 clamps to 2 both times and reallocates nothing; going
		// from 1 to 2 marks color and attachments dirty so the second texture is made.
		int clampedOld = this.layerCount > 2 ? 2 : this.layerCount;
		int clampedNew = total > 2 ? 2 : total;
		if( clampedOld != clampedNew ) {
			this.colorDirty = true;
			this.attachDirty = true;
		}
		// depthDirty is set only when the combined depth need flips, so prepareTargets keeps the
		// current depth objects otherwise.
		if( useDepth != this.useDepthTexture ) {
			this.useDepthTexture = useDepth;
			this.depthDirty = true;
		}
		// Stored unclamped; prepareTargets and the attachment code test layerCount > 1.
		this.layerCount = total;
	}
	/**
	 * Size of every offscreen texture and renderbuffer, taken from setViewAndDraw's width and
	 * height; 1x1 after construction or reset.
	 */
	int								viewHeight;
	int								viewWidth;
	/**
	 * Holds the PostEffect entries; every walk casts its nodes to PostEffect.
	 */
	EventQueue					eventQueue;
	/**
	 * Flags read and cleared by prepareTargets: colorDirty remakes colorBuffer and colorTextures,
	 * depthDirty remakes depthBuffer and depthTexture, attachDirty redoes the framebuffer
	 * attachments. Handling either of the first two sets attachDirty.
	 */
	boolean							colorDirty;
	boolean							depthDirty;
	boolean							attachDirty;
	/**
	 * True until primaryTarget has been found complete after the last change; prepareTargets
	 * returns its negation.
	 */
	boolean							compositePending;
	boolean							drawPending;
	/**
	 * The two ping-pong textures attached to compositeTarget at color points 0 and 1; index 1 is
	 * null unless layerCount > 1.
	 */
	Texture2D[]			 colorTextures;
	Texture2D				 depthTexture;
	OpenGLFramebuffer		 compositeTarget;
	/**
	 * Multisampled framebuffer, made only when the context reports more than one sample together
	 * with multisample and blit support.
	 */
	OpenGLFramebuffer		 secondaryTarget;
	/**
	 * Where the scene is drawn: secondaryTarget when it exists, otherwise compositeTarget, or null
	 * when render targets or rectangle textures are unsupported.
	 */
	OpenGLFramebuffer		 primaryTarget;
	GlRenderbuffer	 depthBuffer;
	GlRenderbuffer	 colorBuffer;
	boolean							useDepthTexture;
	int								layerCount;
	TextureFilter				 colorFilter;
	GLToolkit				 context;
	/**
	 * Screen position of the final quad, set by setViewAndDraw.
	 */
	int								originX = 0;

	int								originY = 0;

	/**
	 * Identical to resetBatch, resetBatchState2 and resetBatchState3.
	 */
	void				 resetBatchState() {
		compositeTarget = null;
		secondaryTarget = null;
		primaryTarget = null;
		depthBuffer = null;
		depthTexture = null;
		colorTextures = null;
		colorBuffer = null;
		if( !eventQueue.isEmpty(670842189) ) {
			for( ParamNode node = (eventQueue.first((short) 6279)) ; node != eventQueue.sentinel ; node = node.next ) {
				((PostEffect) node).dispose();
			}
		}
		viewHeight = 1;
		viewWidth = 1;
	}

	/**
	 * Same steps as flushBatch, with texIndex and bindIndex in place of levelStart and levelEnd.
	 */
	void				 flushBatchWithScale( int width, int height ) {
		if( !drawPending ) {
			return;
		}
		if( secondaryTarget != null ) {
			context.unbindFrameBuffer(secondaryTarget, -1748552668);
			context.bindFrameBuffer(compositeTarget, (byte) 4);
			compositeTarget.bindDrawBuffer(0);
			secondaryTarget.blitFramebuffer(0, 0, viewWidth, viewHeight, 0, 0, true, useDepthTexture);
		}
		context.resetRenderState();
		context.setTextureMode(0);
		context.setBlendMode(1);
		context.prepare2D();
		int texIndex = 0;
		int bindIndex = 1;
		int processed = 0;
		int total = 0;
		int level = 0;
		Object scratch = null;
		for( PostEffect entry = (PostEffect) eventQueue.first((short) -4076) ; entry != null ; entry = (PostEffect) eventQueue.next((byte) -120) ) {
			if( !entry.isDisabled() )
				total++;
		}
		PostEffect[] entries = new PostEffect[total];
		total = 0;
		for( PostEffect entry = (PostEffect) eventQueue.first((short) -11005) ; entry != null ; entry = (PostEffect) eventQueue.next((byte) -46) ) {
			if( !entry.isDisabled() )
				entries[total++] = entry;
		}
		// With no enabled entries total is 0, so nothing is drawn beyond the blit and state setup,
		// and drawPending is still cleared.
		while( processed < total ) {
			for( int e = 0 ; e < total ; e++ ) {
				PostEffect entry = entries[e];
				if( entry.getOrder() == level ) {
					int passes = entry.getPassCount();
					for( int pass = 0 ; pass < passes ; pass++ ) {
						context.setTranslation(0, 0);
						// Worked case with one entry of two passes, so layerCount 2 and both
						// textures exist: pass 0 reads colorTextures[0] and writes draw buffer 1;
						// pass 1 reads colorTextures[1] and draws the final quad.
						entry.renderPass(pass, colorTextures[texIndex], depthTexture, height, width);
						if( pass == passes - 1 && processed == total - 1 ) {
							context.unbindFrameBuffer(compositeTarget, -1926344628);
							OpenGL.glBegin(7);
							OpenGL.glTexCoord2f(0f, 0 + viewHeight);
							OpenGL.glMultiTexCoord2f(33985, 0f, 1.0f);
							OpenGL.glVertex2i(originX, originY);
							OpenGL.glTexCoord2f(0f, viewHeight - height);
							OpenGL.glMultiTexCoord2f(33985, 0f, 0f);
							OpenGL.glVertex2i(originX, originY + height);
							OpenGL.glTexCoord2f(0 + width, viewHeight - height);
							OpenGL.glMultiTexCoord2f(33985, 1.0f, 0f);
							OpenGL.glVertex2i(originX + width, originY + height);
							OpenGL.glTexCoord2f(0 + width, 0 + viewHeight);
							OpenGL.glMultiTexCoord2f(33985, 1.0f, 1.0f);
							OpenGL.glVertex2i(originX + width, originY);
							OpenGL.glEnd();
						} else {
							compositeTarget.bindDrawBuffer(bindIndex);

							OpenGL.glBegin(7);
							OpenGL.glTexCoord2f(0f, viewHeight);
							OpenGL.glMultiTexCoord2f(33985, 0f, 1.0f);
							OpenGL.glVertex2i(0, 0);
							OpenGL.glTexCoord2f(0f, viewHeight - height);
							OpenGL.glMultiTexCoord2f(33985, 0f, 0f);
							OpenGL.glVertex2i(0, height);
							OpenGL.glTexCoord2f(width, viewHeight - height);
							OpenGL.glMultiTexCoord2f(33985, 1.0f, 0f);
							OpenGL.glVertex2i(width, height);
							OpenGL.glTexCoord2f(width, viewHeight);
							OpenGL.glMultiTexCoord2f(33985, 1.0f, 1.0f);
							OpenGL.glVertex2i(width, 0);
							OpenGL.glEnd();
						}
						entry.finishPass(pass);

						// Both indices flip after every pass, including the final one, though
						// nothing reads them after that.
						bindIndex = bindIndex + 1 & 1;
						texIndex = texIndex + 1 & 1;
					}
					++processed;
				}
			}
			++level;
		}
		drawPending = false;
		scratch = null;
	}

	/**
	 * Same computation as refreshLayerState; this copy is the one addEntry and removeEntry call.
	 */
	void				 refreshLayerState2() {
		int total = 0;
		boolean useDepth = false;
		TextureFilter best = TextureFilter.POINT;
		for( PostEffect entry = (PostEffect) eventQueue.first((short) 7869) ; entry != null ; entry = (PostEffect) eventQueue.next((byte) -101) ) {
			TextureFilter entryFilter = entry.getFilter();
			if( entryFilter.flags * -822141047 > best.flags * -822141047 ) {
				best = entryFilter;
			}
			// A single entry needing depth is enough to keep useDepthTexture true.
			useDepth |= entry.needsDepth();
			total += entry.getPassCount();
		}
		if( best != colorFilter ) {
			colorFilter = best;
			colorDirty = true;
		}
		// Example: removing the only two-pass entry drops total from 2 to 0, so 2 vs 0 dirties
		// color and attachments and the second texture is dropped on the next prepareTargets.
		int clampedOld = layerCount > 2 ? 2 : layerCount;
		int clampedNew = total > 2 ? 2 : total;
		if( clampedOld != clampedNew ) {
			colorDirty = true;
			attachDirty = true;
		}
		if( useDepth != useDepthTexture ) {
			useDepthTexture = useDepth;
			depthDirty = true;
		}
		layerCount = total;
	}

	/**
	 * Starts with every dirty flag and compositePending set, so the first prepareTargets allocates
	 * everything and checks completeness. Without render-target and rectangle-texture support no
	 * framebuffer is made, primaryTarget stays null, and addEntry and setViewAndDraw return false.
	 */
	SpriteBatcher( GLToolkit context ) {
		this.viewWidth = 1;
		this.viewHeight = 1;
		this.eventQueue = new EventQueue();
		this.colorDirty = true;
		this.depthDirty = true;
		this.attachDirty = true;
		this.compositePending = true;
		this.colorTextures = new Texture2D[2];
		this.useDepthTexture = false;
		this.layerCount = 0;
		this.colorFilter = TextureFilter.POINT;
		this.context = context;
		if( this.context.supportsRenderTargets && this.context.supportsRectangleTextures ) {
			// compositeTarget is also the scene target unless the multisample branch below points
			// primaryTarget at secondaryTarget.
			this.primaryTarget = this.compositeTarget = new OpenGLFramebuffer(this.context);
			if( this.context.multisampleCount > 1 && this.context.supportsMultisample && this.context.supportsBlit ) {
				this.primaryTarget = this.secondaryTarget = new OpenGLFramebuffer(this.context);
			}
		}
	}

	/**
	 * Same as isDrawPending.
	 */
	boolean				 isDrawPendingFlag() {
		return this.drawPending;
	}
	/**
	 * Whether offscreen targets exist; hasPrimaryTargetFlag, hasPrimaryTargetAlt and
	 * hasPrimaryTargetAlt2 give the same answer.
	 */
	boolean				 hasPrimaryTarget() {
		return this.primaryTarget != null;
	}

	boolean				 hasPrimaryTargetFlag() {
		if( this.primaryTarget != null ) {
			return true;
		}
		return false;
	}

	/**
	 * True when no queued entry is enabled, including on an empty queue; setViewAndDraw uses it to
	 * skip offscreen drawing when every entry is disabled.
	 */
	boolean				 allEntriesHidden() {
		for( PostEffect entry = (PostEffect) this.eventQueue.first((short) 16280) ; entry != null ; entry = (PostEffect) this.eventQueue.next((byte) -98) ) {
			if( !entry.isDisabled() ) {
				return false;
			}
		}
		return true;
	}

	boolean				 isDrawPendingCheck() {
		return this.drawPending;
	}

	/**
	 * Same as allEntriesHidden.
	 */
	boolean				 allEntriesHidden2() {
		for( PostEffect entry = (PostEffect) this.eventQueue.first((short) 30239) ; entry != null ; entry = (PostEffect) this.eventQueue.next((byte) -72) ) {
			if( !entry.isDisabled() ) {
				return false;
			}
		}
		return true;
	}
	/**
	 * Accepts an entry only if targets exist, the entry reports support or fallback support, its
	 * getOrder is not negative, and prepareTargets builds complete targets with it counted.
	 * Queuing comes before refreshLayerState2 so its passes, filter and depth need shape those
	 * targets. A failure after the primaryTarget check goes through removeEntry; with
	 * primaryTarget null the entry is neither queued nor disposed.
	 */
	boolean				 addEntry( PostEffect entry ) {
		if( primaryTarget != null ) {
			if( (entry.isFallbackSupported() || entry.isSupported()) ) {
				eventQueue.add(entry, (byte) 3);
				refreshLayerState2();
				if( entry.getOrder() >= 0 && prepareTargets() ) {
					// The -1 check skips resizing for an unset size; otherwise the entry is sized
					// to the current view, which is 1x1 before the first setViewAndDraw.
					if( viewWidth != -1 && viewHeight != -1 ) {
						entry.resize(viewWidth, viewHeight);
					}
					entry.active = true;
					return true;
				}
			}
			removeEntry(entry);
		}
		return false;
	}

	/**
	 * Unlinks before refreshLayerState2 so the entry's passes, filter and depth need drop out of
	 * the totals. prepareTargets is not called here; the dirty flags wait for the next
	 * setViewAndDraw or addEntry.
	 */
	void				 removeEntry( PostEffect entry ) {
		entry.active = false;
		entry.dispose();
		entry.unlink((short) -25080);
		refreshLayerState2();
	}

	/**
	 * Same as allEntriesHidden.
	 */
	boolean				 allEntriesHidden3() {
		for( PostEffect entry = (PostEffect) this.eventQueue.first((short) 8035) ; entry != null ; entry = (PostEffect) this.eventQueue.next((byte) -66) ) {
			if( !entry.isDisabled() ) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same computation as refreshLayerState.
	 */
	void				 refreshLayerState3() {
		int total = 0;
		boolean useDepth = false;
		TextureFilter best = TextureFilter.POINT;
		for( PostEffect entry = (PostEffect) this.eventQueue.first((short) 14722) ; entry != null ; entry = (PostEffect) this.eventQueue.next((byte) -106) ) {
			TextureFilter entryFilter = entry.getFilter();
			if( entryFilter.flags * -822141047 > best.flags * -822141047 ) {
				best = entryFilter;
			}
			useDepth |= entry.needsDepth();
			total += entry.getPassCount();
		}
		if( best != this.colorFilter ) {
			this.colorFilter = best;
			this.colorDirty = true;
		}
		int clampedOld = this.layerCount > 2 ? 2 : this.layerCount;
		int clampedNew = total > 2 ? 2 : total;
		if( clampedOld != clampedNew ) {
			this.colorDirty = true;
			this.attachDirty = true;
		}
		if( useDepth != this.useDepthTexture ) {
			this.useDepthTexture = useDepth;
			this.depthDirty = true;
		}
		this.layerCount = total;
	}

	// 34037 is GL_TEXTURE_RECTANGLE
	boolean				 updateTargets() {
		if( this.depthDirty ) {
			if( this.depthBuffer != null ) {
				this.depthBuffer.release2();
				this.depthBuffer = null;
			}
			if( this.depthTexture != null ) {
				this.depthTexture.release();
				this.depthTexture = null;
			}
		}
		if( this.colorDirty ) {
			if( this.colorBuffer != null ) {
				this.colorBuffer.release2();
				this.colorBuffer = null;
			}
			if( this.colorTextures[0] != null ) {
				this.colorTextures[0].release();
				this.colorTextures[0] = null;
			}
			if( this.colorTextures[1] != null ) {
				this.colorTextures[1].release();
				this.colorTextures[1] = null;
			}
		}
		if( this.depthDirty ) {
			if( this.secondaryTarget != null ) {
				this.depthBuffer = new GlRenderbuffer(this.context, TextureFormat.FORMAT_E, TextureFilter.MIPMAP, this.viewWidth, this.viewHeight, this.context.multisampleCount);
			}
			if( this.useDepthTexture ) {
				this.depthTexture = new Texture2D(this.context, 34037, TextureFormat.FORMAT_E, TextureFilter.MIPMAP, this.viewWidth, this.viewHeight);
			} else if( this.depthBuffer == null ) {
				this.depthBuffer = new GlRenderbuffer(this.context, TextureFormat.FORMAT_E, TextureFilter.MIPMAP, this.viewWidth, this.viewHeight);
			}
			this.depthDirty = false;
			this.attachDirty = true;
			this.compositePending = true;
		}
		if( this.colorDirty ) {
			if( this.secondaryTarget != null ) {
				this.colorBuffer = new GlRenderbuffer(this.context, TextureFormat.FORMAT_A, this.colorFilter, this.viewWidth, this.viewHeight, this.context.multisampleCount);
			}
			this.colorTextures[0] = new Texture2D(this.context, 34037, TextureFormat.FORMAT_A, this.colorFilter, this.viewWidth, this.viewHeight);
			this.colorTextures[1] = this.layerCount > 1 ? new Texture2D(this.context, 34037, TextureFormat.FORMAT_A, this.colorFilter, this.viewWidth, this.viewHeight) : null;
			this.colorDirty = false;
			this.attachDirty = true;
			this.compositePending = true;
		}
		if( this.attachDirty ) {
			if( this.secondaryTarget != null ) {
				this.context.bindFrameBuffer(this.compositeTarget, (byte) 13);
				this.compositeTarget.setDepthAttachment(null);
				this.compositeTarget.setColorPoint(0, null);
				this.compositeTarget.setColorPoint(1, null);
				this.compositeTarget.setColorPoint(0, this.colorTextures[0].getColorSurface(0));
				this.compositeTarget.setColorPoint(1, this.layerCount > 1 ? this.colorTextures[1].getColorSurface(0) : null);
				if( this.useDepthTexture ) {
					this.compositeTarget.setDepthAttachment(this.depthTexture.getDepthSurface(0));
				}
				this.context.unbindFrameBuffer(this.compositeTarget, -1812372074);
				this.context.bindFrameBuffer(this.secondaryTarget, (byte) 46);
				this.secondaryTarget.setDepthAttachment(null);
				this.secondaryTarget.setColorPoint(0, null);
				this.secondaryTarget.setColorPoint(0, this.colorBuffer);
				this.secondaryTarget.setDepthAttachment(this.depthBuffer);
				this.context.unbindFrameBuffer(this.secondaryTarget, -1500259024);
			} else {
				this.context.bindFrameBuffer(this.compositeTarget, (byte) -69);
				this.compositeTarget.setDepthAttachment(null);
				this.compositeTarget.setColorPoint(0, null);
				this.compositeTarget.setColorPoint(1, null);
				this.compositeTarget.setColorPoint(0, this.colorTextures[0].getColorSurface(0));
				this.compositeTarget.setColorPoint(1, this.layerCount > 1 ? this.colorTextures[1].getColorSurface(0) : null);
				if( this.useDepthTexture ) {
					this.compositeTarget.setDepthAttachment(this.depthTexture.getDepthSurface(0));
				} else {
					this.compositeTarget.setDepthAttachment(this.depthBuffer);
				}
				this.context.unbindFrameBuffer(this.compositeTarget, -1798170809);
			}
			this.attachDirty = false;
			this.compositePending = true;
		}
		if( this.compositePending ) {
			this.context.bindFrameBuffer(this.primaryTarget, (byte) -76);
			this.compositePending = !this.primaryTarget.isFramebufferComplete();
			this.context.unbindFrameBuffer(this.primaryTarget, -1785243795);
		}
		return !this.compositePending;
	}

	/**
	 * Same steps as prepareTargets.
	 */
	boolean				 updateTargetsAlt() {
		if( this.depthDirty ) {
			if( this.depthBuffer != null ) {
				this.depthBuffer.release2();
				this.depthBuffer = null;
			}
			if( this.depthTexture != null ) {
				this.depthTexture.release();
				this.depthTexture = null;
			}
		}
		if( this.colorDirty ) {
			if( this.colorBuffer != null ) {
				this.colorBuffer.release2();
				this.colorBuffer = null;
			}
			if( this.colorTextures[0] != null ) {
				this.colorTextures[0].release();
				this.colorTextures[0] = null;
			}
			if( this.colorTextures[1] != null ) {
				this.colorTextures[1].release();
				this.colorTextures[1] = null;
			}
		}
		// Both release blocks above run before either allocation block, so the old depth and color
		// objects are freed before new ones are made.
		if( this.depthDirty ) {
			if( this.secondaryTarget != null ) {
				this.depthBuffer = new GlRenderbuffer(this.context, TextureFormat.FORMAT_E, TextureFilter.MIPMAP, this.viewWidth, this.viewHeight, this.context.multisampleCount);
			}
			if( this.useDepthTexture ) {
				this.depthTexture = new Texture2D(this.context, 34037, TextureFormat.FORMAT_E, TextureFilter.MIPMAP, this.viewWidth, this.viewHeight);
			} else if( this.depthBuffer == null ) {
				this.depthBuffer = new GlRenderbuffer(this.context, TextureFormat.FORMAT_E, TextureFilter.MIPMAP, this.viewWidth, this.viewHeight);
			}
			this.depthDirty = false;
			this.attachDirty = true;
			this.compositePending = true;
		}
		if( this.colorDirty ) {
			if( this.secondaryTarget != null ) {
				this.colorBuffer = new GlRenderbuffer(this.context, TextureFormat.FORMAT_A, this.colorFilter, this.viewWidth, this.viewHeight, this.context.multisampleCount);
			}
			this.colorTextures[0] = new Texture2D(this.context, 34037, TextureFormat.FORMAT_A, this.colorFilter, this.viewWidth, this.viewHeight);
			this.colorTextures[1] = this.layerCount > 1 ? new Texture2D(this.context, 34037, TextureFormat.FORMAT_A, this.colorFilter, this.viewWidth, this.viewHeight) : null;
			this.colorDirty = false;
			this.attachDirty = true;
			this.compositePending = true;
		}
		if( this.attachDirty ) {
			if( this.secondaryTarget != null ) {
				this.context.bindFrameBuffer(this.compositeTarget, (byte) 8);
				this.compositeTarget.setDepthAttachment(null);
				this.compositeTarget.setColorPoint(0, null);
				this.compositeTarget.setColorPoint(1, null);
				this.compositeTarget.setColorPoint(0, this.colorTextures[0].getColorSurface(0));
				this.compositeTarget.setColorPoint(1, this.layerCount > 1 ? this.colorTextures[1].getColorSurface(0) : null);
				if( this.useDepthTexture ) {
					this.compositeTarget.setDepthAttachment(this.depthTexture.getDepthSurface(0));
				}
				this.context.unbindFrameBuffer(this.compositeTarget, -1576983780);
				this.context.bindFrameBuffer(this.secondaryTarget, (byte) 73);
				this.secondaryTarget.setDepthAttachment(null);
				this.secondaryTarget.setColorPoint(0, null);
				this.secondaryTarget.setColorPoint(0, this.colorBuffer);
				this.secondaryTarget.setDepthAttachment(this.depthBuffer);
				this.context.unbindFrameBuffer(this.secondaryTarget, -1745611566);
			} else {
				this.context.bindFrameBuffer(this.compositeTarget, (byte) 82);
				this.compositeTarget.setDepthAttachment(null);
				this.compositeTarget.setColorPoint(0, null);
				this.compositeTarget.setColorPoint(1, null);
				this.compositeTarget.setColorPoint(0, this.colorTextures[0].getColorSurface(0));
				this.compositeTarget.setColorPoint(1, this.layerCount > 1 ? this.colorTextures[1].getColorSurface(0) : null);
				if( this.useDepthTexture ) {
					this.compositeTarget.setDepthAttachment(this.depthTexture.getDepthSurface(0));
				} else {
					this.compositeTarget.setDepthAttachment(this.depthBuffer);
				}
				this.context.unbindFrameBuffer(this.compositeTarget, -1732302237);
			}
			this.attachDirty = false;
			this.compositePending = true;
		}
		if( this.compositePending ) {
			this.context.bindFrameBuffer(this.primaryTarget, (byte) -23);
			this.compositePending = !this.primaryTarget.isFramebufferComplete();
			this.context.unbindFrameBuffer(this.primaryTarget, -1968722066);
		}
		return !this.compositePending;
	}

	/**
	 * Same steps as prepareTargets.
	 */
	boolean				 updateTargetsAlt2() {
		if( depthDirty ) {
			if( depthBuffer != null ) {
				depthBuffer.release2();
				depthBuffer = null;
			}
			if( depthTexture != null ) {
				depthTexture.release();
				depthTexture = null;
			}
		}
		if( colorDirty ) {
			if( colorBuffer != null ) {
				colorBuffer.release2();
				colorBuffer = null;
			}
			if( colorTextures[0] != null ) {
				colorTextures[0].release();
				colorTextures[0] = null;
			}
			if( colorTextures[1] != null ) {
				colorTextures[1].release();
				colorTextures[1] = null;
			}
		}
		if( depthDirty ) {
			if( secondaryTarget != null ) {
				depthBuffer = new GlRenderbuffer(context, TextureFormat.FORMAT_E, TextureFilter.MIPMAP, viewWidth, viewHeight, context.multisampleCount);
			}
			if( useDepthTexture ) {
				depthTexture = new Texture2D(context, 34037, TextureFormat.FORMAT_E, TextureFilter.MIPMAP, viewWidth, viewHeight);
			} else if( depthBuffer == null ) {
				depthBuffer = new GlRenderbuffer(context, TextureFormat.FORMAT_E, TextureFilter.MIPMAP, viewWidth, viewHeight);
			}
			depthDirty = false;
			attachDirty = true;
			compositePending = true;
		}
		if( colorDirty ) {
			if( secondaryTarget != null ) {
				colorBuffer = new GlRenderbuffer(context, TextureFormat.FORMAT_A, colorFilter, viewWidth, viewHeight, context.multisampleCount);
			}
			colorTextures[0] = new Texture2D(context, 34037, TextureFormat.FORMAT_A, colorFilter, viewWidth, viewHeight);
			colorTextures[1] = layerCount > 1 ? new Texture2D(context, 34037, TextureFormat.FORMAT_A, colorFilter, viewWidth, viewHeight) : null;
			colorDirty = false;
			attachDirty = true;
			compositePending = true;
		}
		if( attachDirty ) {
			if( secondaryTarget != null ) {
				context.bindFrameBuffer(compositeTarget, (byte) 54);
				compositeTarget.setDepthAttachment(null);
				compositeTarget.setColorPoint(0, null);
				compositeTarget.setColorPoint(1, null);
				compositeTarget.setColorPoint(0, colorTextures[0].getColorSurface(0));
				compositeTarget.setColorPoint(1, layerCount > 1 ? colorTextures[1].getColorSurface(0) : null);
				if( useDepthTexture ) {
					compositeTarget.setDepthAttachment(depthTexture.getDepthSurface(0));
				}
				context.unbindFrameBuffer(compositeTarget, -1411436748);
				context.bindFrameBuffer(secondaryTarget, (byte) 34);
				secondaryTarget.setDepthAttachment(null);
				secondaryTarget.setColorPoint(0, null);
				secondaryTarget.setColorPoint(0, colorBuffer);
				secondaryTarget.setDepthAttachment(depthBuffer);
				context.unbindFrameBuffer(secondaryTarget, -1545045377);
			} else {
				context.bindFrameBuffer(compositeTarget, (byte) -63);
				compositeTarget.setDepthAttachment(null);
				compositeTarget.setColorPoint(0, null);
				compositeTarget.setColorPoint(1, null);
				compositeTarget.setColorPoint(0, colorTextures[0].getColorSurface(0));
				compositeTarget.setColorPoint(1, layerCount > 1 ? colorTextures[1].getColorSurface(0) : null);
				if( useDepthTexture ) {
					compositeTarget.setDepthAttachment(depthTexture.getDepthSurface(0));
				} else {
					compositeTarget.setDepthAttachment(depthBuffer);
				}
				context.unbindFrameBuffer(compositeTarget, -1758986567);
			}
			attachDirty = false;
			compositePending = true;
		}
		if( compositePending ) {
			context.bindFrameBuffer(primaryTarget, (byte) -23);
			compositePending = !primaryTarget.isFramebufferComplete();
			context.unbindFrameBuffer(primaryTarget, -1596838955);
		}
		return !compositePending;
	}

	/**
	 * Identical to resetBatch.
	 */
	void				 resetBatchState2() {
  		this.compositeTarget = null;
  		this.secondaryTarget = null;
  		this.primaryTarget = null;
  		this.depthBuffer = null;
  		this.depthTexture = null;
  		this.colorTextures = null;
  		this.colorBuffer = null;
  		if( !this.eventQueue.isEmpty(599255126) ) {
  			for( ParamNode node = this.eventQueue.first((short) -6225 ) ; node != this.eventQueue.sentinel ; node = node.next ) {
  				PostEffect entry = (PostEffect) node;
  				entry.dispose();
  			}
  		}
  		this.viewHeight = 1;
  		this.viewWidth = 1;
	}

	/**
	 * Same steps as prepareTargets.
	 */
	boolean				 updateTargetsAlt3() {
		if( depthDirty ) {
			if( depthBuffer != null ) {
				depthBuffer.release2();
				depthBuffer = null;
			}
			if( depthTexture != null ) {
				depthTexture.release();
				depthTexture = null;
			}
		}
		if( colorDirty ) {
			if( colorBuffer != null ) {
				colorBuffer.release2();
				colorBuffer = null;
			}
			if( colorTextures[0] != null ) {
				colorTextures[0].release();
				colorTextures[0] = null;
			}
			if( colorTextures[1] != null ) {
				colorTextures[1].release();
				colorTextures[1] = null;
			}
		}
		if( depthDirty ) {
			if( secondaryTarget != null ) {
				depthBuffer = new GlRenderbuffer(context, TextureFormat.FORMAT_E, TextureFilter.MIPMAP, viewWidth, viewHeight, context.multisampleCount);
			}
			if( useDepthTexture ) {
				depthTexture = new Texture2D(context, 34037, TextureFormat.FORMAT_E, TextureFilter.MIPMAP, viewWidth, viewHeight);
			} else if( depthBuffer == null ) {
				depthBuffer = new GlRenderbuffer(context, TextureFormat.FORMAT_E, TextureFilter.MIPMAP, viewWidth, viewHeight);
			}
			depthDirty = false;
			attachDirty = true;
			compositePending = true;
		}
		if( colorDirty ) {
			if( secondaryTarget != null ) {
				colorBuffer = new GlRenderbuffer(context, TextureFormat.FORMAT_A, colorFilter, viewWidth, viewHeight, context.multisampleCount);
			}
			colorTextures[0] = new Texture2D(context, 34037, TextureFormat.FORMAT_A, colorFilter, viewWidth, viewHeight);
			colorTextures[1] = layerCount > 1 ? new Texture2D(context, 34037, TextureFormat.FORMAT_A, colorFilter, viewWidth, viewHeight) : null;
			colorDirty = false;
			attachDirty = true;
			compositePending = true;
		}
		if( attachDirty ) {
			if( secondaryTarget != null ) {
				context.bindFrameBuffer(compositeTarget, (byte) 27);
				compositeTarget.setDepthAttachment(null);
				compositeTarget.setColorPoint(0, null);
				compositeTarget.setColorPoint(1, null);
				compositeTarget.setColorPoint(0, colorTextures[0].getColorSurface(0));
				compositeTarget.setColorPoint(1, layerCount > 1 ? colorTextures[1].getColorSurface(0) : null);
				if( useDepthTexture ) {
					compositeTarget.setDepthAttachment(depthTexture.getDepthSurface(0));
				}
				context.unbindFrameBuffer(compositeTarget, -1620815578);
				context.bindFrameBuffer(secondaryTarget, (byte) -27);
				secondaryTarget.setDepthAttachment(null);
				secondaryTarget.setColorPoint(0, null);
				secondaryTarget.setColorPoint(0, colorBuffer);
				secondaryTarget.setDepthAttachment(depthBuffer);
				context.unbindFrameBuffer(secondaryTarget, -1968443306);
			} else {
				context.bindFrameBuffer(compositeTarget, (byte) -47);
				compositeTarget.setDepthAttachment(null);
				compositeTarget.setColorPoint(0, null);
				compositeTarget.setColorPoint(1, null);
				compositeTarget.setColorPoint(0, colorTextures[0].getColorSurface(0));
				compositeTarget.setColorPoint(1, layerCount > 1 ? colorTextures[1].getColorSurface(0) : null);
				if( useDepthTexture ) {
					compositeTarget.setDepthAttachment(depthTexture.getDepthSurface(0));
				} else {
					compositeTarget.setDepthAttachment(depthBuffer);
				}
				context.unbindFrameBuffer(compositeTarget, -1654778634);
			}
			attachDirty = false;
			compositePending = true;
		}
		if( compositePending ) {
			context.bindFrameBuffer(primaryTarget, (byte) -1);
			compositePending = !primaryTarget.isFramebufferComplete();
			context.unbindFrameBuffer(primaryTarget, -1894172477);
		}
		return !compositePending;
	}

	/**
	 * Starts offscreen drawing of a width x height view whose corner is at (x, y). Returns false,
	 * leaving drawPending and the bound framebuffer unchanged, when there are no targets, no
	 * entries, every entry is disabled, or prepareTargets fails.
	 */
	boolean				 setViewAndDraw( int x, int y, int width, int height ) {
		if( primaryTarget == null || eventQueue.isEmpty(467600532) || allEntriesHidden() ) {
			return false;
		}
		// A new size resizes every queued entry and dirties color, depth and attachments so
		// prepareTargets remakes everything at the new size.
		if( viewWidth != width || viewHeight != height ) {
			viewWidth = width;
			viewHeight = height;
			for( ParamNode node = (eventQueue.first((short) -943)) ; node != eventQueue.sentinel ; node = node.next ) {
				((PostEffect) node).resize(viewWidth, viewHeight);
			}
			colorDirty = true;
			depthDirty = true;
			attachDirty = true;
		}
		if( !prepareTargets() ) {
			return false;
		}
		originX = x;
		originY = y;
		drawPending = true;
		// Shifts drawing so the view's corner lands at the target's origin, with the y term also
		// using the active surface's height. Example: x 50, y 100, viewHeight 600 and surface
		// height 768 give a translation of (-50, -68).
		context.setTranslation(-originX, viewHeight + originY - context.getActiveSurface((short) -20345).getHeight());
		context.bindFrameBuffer(primaryTarget, (byte) 98);
		// Draw buffer 0 holds colorTextures[0], or the multisampled colorBuffer on
		// secondaryTarget, which the first pass in flush reads.
		primaryTarget.bindDrawBuffer(0);
		context.clear(3, 0);
		return true;

	}

	/**
	 * Same steps as flushBatch.
	 */
	void				 flushBatchAlt( int width, int height ) {
		if( !drawPending ) {
			return;
		}
		if( secondaryTarget != null ) {
			context.unbindFrameBuffer(secondaryTarget, -2029489541);
			context.bindFrameBuffer(compositeTarget, (byte) -21);
			compositeTarget.bindDrawBuffer(0);
			secondaryTarget.blitFramebuffer(0, 0, viewWidth, viewHeight, 0, 0, true, useDepthTexture);
		}
		context.resetRenderState();
		context.setTextureMode(0);
		context.setBlendMode(1);
		context.prepare2D();
		int texIndex = 0;
		int bindIndex = 1;
		int processed = 0;
		int total = 0;
		int level = 0;
		Object scratch = null;
		for( PostEffect entry = (PostEffect) eventQueue.first((short) -606) ; entry != null ; entry = (PostEffect) eventQueue.next((byte) -128) ) {
			if( !entry.isDisabled() )
				total++;
		}
		PostEffect[] entries = new PostEffect[total];
		total = 0;
		for( PostEffect entry = (PostEffect) eventQueue.first((short) 22602) ; entry != null ; entry = (PostEffect) eventQueue.next((byte) -128) ) {
			if( !entry.isDisabled() )
				entries[total++] = entry;
		}
		while( processed < total ) {
			for( int e = 0 ; e < total ; e++ ) {
				PostEffect entry = entries[e];
				if( entry.getOrder() == level ) {
					// An entry with zero passes still counts toward processed but draws nothing.
					int passes = entry.getPassCount();
					for( int pass = 0 ; pass < passes ; pass++ ) {
						context.setTranslation(0, 0);
						entry.renderPass(pass, colorTextures[texIndex], depthTexture, height, width);
						if( pass == passes - 1 && processed == total - 1 ) {
							context.unbindFrameBuffer(compositeTarget, -1610268378);
							OpenGL.glBegin(7);
							OpenGL.glTexCoord2f(0f, 0 + viewHeight);
							OpenGL.glMultiTexCoord2f(33985, 0f, 1.0f);
							OpenGL.glVertex2i(originX, originY);
							OpenGL.glTexCoord2f(0f, viewHeight - height);
							OpenGL.glMultiTexCoord2f(33985, 0f, 0f);
							OpenGL.glVertex2i(originX, originY + height);
							OpenGL.glTexCoord2f(0 + width, viewHeight - height);
							OpenGL.glMultiTexCoord2f(33985, 1.0f, 0f);
							OpenGL.glVertex2i(originX + width, originY + height);
							OpenGL.glTexCoord2f(0 + width, 0 + viewHeight);
							OpenGL.glMultiTexCoord2f(33985, 1.0f, 1.0f);
							OpenGL.glVertex2i(originX + width, originY);
							OpenGL.glEnd();
						} else {
							compositeTarget.bindDrawBuffer(bindIndex);
							OpenGL.glBegin(7);
							OpenGL.glTexCoord2f(0f, viewHeight);
							OpenGL.glMultiTexCoord2f(33985, 0f, 1.0f);
							OpenGL.glVertex2i(0, 0);
							OpenGL.glTexCoord2f(0f, viewHeight - height);
							OpenGL.glMultiTexCoord2f(33985, 0f, 0f);
							OpenGL.glVertex2i(0, height);
							OpenGL.glTexCoord2f(width, viewHeight - height);
							OpenGL.glMultiTexCoord2f(33985, 1.0f, 0f);
							OpenGL.glVertex2i(width, height);
							OpenGL.glTexCoord2f(width, viewHeight);
							OpenGL.glMultiTexCoord2f(33985, 1.0f, 1.0f);
							OpenGL.glVertex2i(width, 0);
							OpenGL.glEnd();
						}
						entry.finishPass(pass);
						bindIndex = bindIndex + 1 & 1;
						texIndex = texIndex + 1 & 1;
					}
					++processed;
				}
			}
			++level;
		}
		drawPending = false;
		scratch = null;
	}

	/**
	 * Identical to resetBatch.
	 */
	void				 resetBatchState3() {
		this.compositeTarget = null;
		this.secondaryTarget = null;
		this.primaryTarget = null;
		this.depthBuffer = null;
		this.depthTexture = null;
		this.colorTextures = null;
		this.colorBuffer = null;
		if( !this.eventQueue.isEmpty(-738108430) ) {
			for( ParamNode node = this.eventQueue.first((short) 2312 ) ; node != this.eventQueue.sentinel ; node = node.next ) {
				PostEffect entry = (PostEffect) node;
				entry.dispose();
			}
		}
		this.viewHeight = 1;
		this.viewWidth = 1;
	}

	boolean				 hasPrimaryTargetAlt() {
		return this.primaryTarget != null;
	}

	/**
	 * Same steps as setViewAndDraw.
	 */
	boolean				 setViewAndDrawAlt( int x, int y, int width, int height ) {
		if( primaryTarget == null || eventQueue.isEmpty(2039067538) || allEntriesHidden() ) {
			return false;
		}
		if( viewWidth != width || viewHeight != height ) {
			viewWidth = width;
			viewHeight = height;
			// Each queued entry, enabled or not, is resized to the new view.
			for( ParamNode node = (eventQueue.first((short) 8603)) ; node != eventQueue.sentinel ; node = node.next ) {
				((PostEffect) node).resize(viewWidth, viewHeight);
			}
			colorDirty = true;
			depthDirty = true;
			attachDirty = true;
		}
		if( !prepareTargets() ) {
			return false;
		}
		originX = x;
		originY = y;
		drawPending = true;
		context.setTranslation(-originX, viewHeight + originY - context.getActiveSurface((short) -7061).getHeight());
		context.bindFrameBuffer(primaryTarget, (byte) -70);
		primaryTarget.bindDrawBuffer(0);
		context.clear(3, 0);
		return true;
	}

	/**
	 * Brings the targets in line with the dirty flags in a fixed order: free stale depth and color
	 * objects, make new depth, make new color, redo attachments, then check completeness. Each
	 * step that changes something sets attachDirty or compositePending so the later steps run.
	 * Returns true only when primaryTarget is complete; otherwise compositePending stays true and
	 * the next call checks again even with no flags set.
	 */
	boolean				 prepareTargets() {
		if( this.depthDirty ) {
			if( this.depthBuffer != null ) {
				this.depthBuffer.release2();
				this.depthBuffer = null;
			}
			if( this.depthTexture != null ) {
				this.depthTexture.release();
				this.depthTexture = null;
			}
		}
		if( this.colorDirty ) {
			if( this.colorBuffer != null ) {
				this.colorBuffer.release2();
				this.colorBuffer = null;
			}
			if( this.colorTextures[0] != null ) {
				this.colorTextures[0].release();
				this.colorTextures[0] = null;
			}
			if( this.colorTextures[1] != null ) {
				this.colorTextures[1].release();
				this.colorTextures[1] = null;
			}
		}
		if( this.depthDirty ) {
			if( this.secondaryTarget != null ) {
				this.depthBuffer = new GlRenderbuffer(this.context, TextureFormat.FORMAT_E, TextureFilter.MIPMAP, this.viewWidth, this.viewHeight, this.context.multisampleCount);
			}
			// With secondaryTarget present, the depth renderbuffer above is multisampled with
			// context.multisampleCount samples. The single-sample renderbuffer is made only when there
			// is neither that buffer nor a depth texture.
			if( this.useDepthTexture ) {
				this.depthTexture = new Texture2D(this.context, 34037, TextureFormat.FORMAT_E, TextureFilter.MIPMAP, this.viewWidth, this.viewHeight);
			} else if( this.depthBuffer == null ) {
				this.depthBuffer = new GlRenderbuffer(this.context, TextureFormat.FORMAT_E, TextureFilter.MIPMAP, this.viewWidth, this.viewHeight);
			}
			this.depthDirty = false;
			this.attachDirty = true;
			this.compositePending = true;
		}
		// Color textures and the multisampled color renderbuffer use colorFilter, while the depth
		// objects above pass TextureFilter.MIPMAP.
		if( this.colorDirty ) {
			if( this.secondaryTarget != null ) {
				this.colorBuffer = new GlRenderbuffer(this.context, TextureFormat.FORMAT_A, this.colorFilter, this.viewWidth, this.viewHeight, this.context.multisampleCount);
			}
			this.colorTextures[0] = new Texture2D(this.context, 34037, TextureFormat.FORMAT_A, this.colorFilter, this.viewWidth, this.viewHeight);
			// Example: one entry with one pass gives layerCount 1, so only colorTextures[0]
			// exists, and flush's single pass reads it and draws the final quad without touching
			// index 1.
			this.colorTextures[1] = this.layerCount > 1 ? new Texture2D(this.context, 34037, TextureFormat.FORMAT_A, this.colorFilter, this.viewWidth, this.viewHeight) : null;
			this.colorDirty = false;
			this.attachDirty = true;
			this.compositePending = true;
		}
		// Every point is detached before anything is attached; color point 1 stays null when there
		// is no second texture.
		if( this.attachDirty ) {
			// With secondaryTarget the scene renders multisampled there, so compositeTarget gets
			// no depth renderbuffer, only the depth texture when useDepthTexture.
			if( this.secondaryTarget != null ) {
				this.context.bindFrameBuffer(this.compositeTarget, (byte) 16);
				this.compositeTarget.setDepthAttachment(null);
				this.compositeTarget.setColorPoint(0, null);
				this.compositeTarget.setColorPoint(1, null);
				this.compositeTarget.setColorPoint(0, this.colorTextures[0].getColorSurface(0));
				this.compositeTarget.setColorPoint(1, this.layerCount > 1 ? this.colorTextures[1].getColorSurface(0) : null);
				if( this.useDepthTexture ) {
					this.compositeTarget.setDepthAttachment(this.depthTexture.getDepthSurface(0));
				}
				this.context.unbindFrameBuffer(this.compositeTarget, -1536378008);
				// secondaryTarget gets the multisampled colorBuffer at point 0 and the
				// multisampled depthBuffer.
				this.context.bindFrameBuffer(this.secondaryTarget, (byte) 43);
				this.secondaryTarget.setDepthAttachment(null);
				this.secondaryTarget.setColorPoint(0, null);
				this.secondaryTarget.setColorPoint(0, this.colorBuffer);
				this.secondaryTarget.setDepthAttachment(this.depthBuffer);
				this.context.unbindFrameBuffer(this.secondaryTarget, -1640564190);
			} else {
				// Without secondaryTarget, compositeTarget takes depth from the depth texture when
				// useDepthTexture, otherwise from the single-sample depthBuffer.
				this.context.bindFrameBuffer(this.compositeTarget, (byte) -3);
				this.compositeTarget.setDepthAttachment(null);
				this.compositeTarget.setColorPoint(0, null);
				this.compositeTarget.setColorPoint(1, null);
				this.compositeTarget.setColorPoint(0, this.colorTextures[0].getColorSurface(0));
				this.compositeTarget.setColorPoint(1, this.layerCount > 1 ? this.colorTextures[1].getColorSurface(0) : null);
				if( this.useDepthTexture ) {
					this.compositeTarget.setDepthAttachment(this.depthTexture.getDepthSurface(0));
				} else {
					this.compositeTarget.setDepthAttachment(this.depthBuffer);
				}
				this.context.unbindFrameBuffer(this.compositeTarget, -2047837033);
			}
			this.attachDirty = false;
			this.compositePending = true;
		}
		// Only primaryTarget is checked for completeness, which is secondaryTarget when one
		// exists.
		if( this.compositePending ) {
			this.context.bindFrameBuffer(this.primaryTarget, (byte) 30);
			this.compositePending = !this.primaryTarget.isFramebufferComplete();
			this.context.unbindFrameBuffer(this.primaryTarget, -2028009243);
		}
		return !this.compositePending;
	}

	/**
	 * Same steps as flushBatch.
	 */
	void				 flushBatchAlt2( int width, int height ) {
		if( !drawPending ) {
			return;
		}

		if( secondaryTarget != null ) {
			context.unbindFrameBuffer(secondaryTarget, -1591009709);
			context.bindFrameBuffer(compositeTarget, (byte) 65);
			compositeTarget.bindDrawBuffer(0);
			secondaryTarget.blitFramebuffer(0, 0, viewWidth, viewHeight, 0, 0, true, useDepthTexture);
		}
		context.resetRenderState();
		context.setTextureMode(0);
		context.setBlendMode(1);
		context.prepare2D();
		int texIndex = 0;
		int bindIndex = 1;
		int processed = 0;
		int total = 0;
		int level = 0;
		Object scratch = null;
		for( PostEffect entry = (PostEffect) eventQueue.first((short) 6625) ; entry != null ; entry = (PostEffect) eventQueue.next((byte) -38) ) {
			if( !entry.isDisabled() )
				total++;
		}
		PostEffect[] entries = new PostEffect[total];
		total = 0;
		for( PostEffect entry = (PostEffect) eventQueue.first((short) 14016) ; entry != null ; entry = (PostEffect) eventQueue.next((byte) -59) ) {
			if( !entry.isDisabled() )
				entries[total++] = entry;
		}
		while( processed < total ) {
			for( int e = 0 ; e < total ; e++ ) {
				PostEffect entry = entries[e];
				if( entry.getOrder() == level ) {
					int passes = entry.getPassCount();
					for( int pass = 0 ; pass < passes ; pass++ ) {
						context.setTranslation(0, 0);
						// depthTexture is null here unless useDepthTexture was set when
						// prepareTargets last ran.
						entry.renderPass(pass, colorTextures[texIndex], depthTexture, height, width);
						if( pass == passes - 1 && processed == total - 1 ) {
							context.unbindFrameBuffer(compositeTarget, -2005817924);
							OpenGL.glBegin(7);
							OpenGL.glTexCoord2f(0f, 0 + viewHeight);
							OpenGL.glMultiTexCoord2f(33985, 0f, 1.0f);
							OpenGL.glVertex2i(originX, originY);
							OpenGL.glTexCoord2f(0f, viewHeight - height);
							OpenGL.glMultiTexCoord2f(33985, 0f, 0f);
							OpenGL.glVertex2i(originX, originY + height);
							OpenGL.glTexCoord2f(0 + width, viewHeight - height);
							OpenGL.glMultiTexCoord2f(33985, 1.0f, 0f);
							OpenGL.glVertex2i(originX + width, originY + height);
							OpenGL.glTexCoord2f(0 + width, 0 + viewHeight);
							OpenGL.glMultiTexCoord2f(33985, 1.0f, 1.0f);
							OpenGL.glVertex2i(originX + width, originY);
							OpenGL.glEnd();
						} else {
							compositeTarget.bindDrawBuffer(bindIndex);
							OpenGL.glBegin(7);
							OpenGL.glTexCoord2f(0f, viewHeight);
							OpenGL.glMultiTexCoord2f(33985, 0f, 1.0f);
							OpenGL.glVertex2i(0, 0);
							OpenGL.glTexCoord2f(0f, viewHeight - height);
							OpenGL.glMultiTexCoord2f(33985, 0f, 0f);
							OpenGL.glVertex2i(0, height);
							OpenGL.glTexCoord2f(width, viewHeight - height);
							OpenGL.glMultiTexCoord2f(33985, 1.0f, 0f);
							OpenGL.glVertex2i(width, height);
							OpenGL.glTexCoord2f(width, viewHeight);
							OpenGL.glMultiTexCoord2f(33985, 1.0f, 1.0f);
							OpenGL.glVertex2i(width, 0);
							OpenGL.glEnd();
						}
						entry.finishPass(pass);
						bindIndex = bindIndex + 1 & 1;
						texIndex = texIndex + 1 & 1;
					}
					++processed;
				}
			}
			++level;
		}
		drawPending = false;
		scratch = null;
	}

	boolean				 hasPrimaryTargetAlt2() {
		return this.primaryTarget != null;
	}

	/**
	 * Same steps as setViewAndDraw.
	 */
	boolean				 setViewAndDrawAlt2( int x, int y, int width, int height ) {
		if( primaryTarget == null || eventQueue.isEmpty(-20850402) || allEntriesHidden() ) {
			return false;
		}
		if( viewWidth != width || viewHeight != height ) {
			viewWidth = width;
			viewHeight = height;
			for( ParamNode node = (eventQueue.first((short) 2524)) ; node != eventQueue.sentinel ; node = node.next ) {
				((PostEffect) node).resize(viewWidth, viewHeight);
			}
			colorDirty = true;
			depthDirty = true;
			attachDirty = true;
		}
		if( !prepareTargets() ) {
			return false;
		}
		originX = x;
		originY = y;
		drawPending = true;
		context.setTranslation(-originX, viewHeight + originY - context.getActiveSurface((short) -3389).getHeight());
		context.bindFrameBuffer(primaryTarget, (byte) 89);
		primaryTarget.bindDrawBuffer(0);
		context.clear(3, 0);
		return true;
	}
}

public class SpecularCubeMapElement extends GraphicsElement {
	GLToolkit toolkit;
	CubeMapTexture[] cubeMaps;
	GlyphList glyphList;
	boolean active = false;
	boolean legacyEnv;
	static final int SPECULAR_EXPONENT_LOW = 5;
	static final float ROTATION_Z = 0.0F;
	static final char CALL_INDEX_ON = '\u0000';
	static final float ROTATION_X = 26.0F;
	static final int CUBE_RESOLUTION = 128;
	static final int CUBE_SIZE = 128;
	static final int SPECULAR_EXPONENT_MID = 24;
	static final float ROTATION_Y = -12.0F;
	static final char CALL_INDEX_OFF = '\u0001';

	/**
	 * Records two lists: list 0 enables reflection-map texture coordinate
	 * generation and the specular combine state, list 1 restores the defaults.
	 */
	void setupSphereMapState() {
		glyphList = new GlyphList(this.toolkit, 2);
		glyphList.beginList(0);
		this.toolkit.setActiveTextureUnit(1);
		jaggl.OpenGL.glTexGeni(8192, 9472, 34065);
		jaggl.OpenGL.glTexGeni(8193, 9472, 34065);
		jaggl.OpenGL.glTexGeni(8194, 9472, 34065);
		jaggl.OpenGL.glEnable(3168);
		jaggl.OpenGL.glEnable(3169);
		jaggl.OpenGL.glEnable(3170);
		jaggl.OpenGL.glMatrixMode(5890);
		jaggl.OpenGL.glLoadIdentity();
		jaggl.OpenGL.glRotatef(ROTATION_X, 1.0F, 0.0F, 0.0F);
		jaggl.OpenGL.glRotatef(-12.0F, 0.0F, 1.0F, 0.0F);
		jaggl.OpenGL.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
		jaggl.OpenGL.glMatrixMode(5888);
		if (!this.legacyEnv) {
			this.toolkit.setTextureCombineModes(7681, 8448);
			this.toolkit.setCombineRgbSource(0, 34168, 768);
			this.toolkit.setActiveTextureUnit(2);
			this.toolkit.setTextureCombineModes(260, 7681);
			this.toolkit.setCombineRgbSource(0, 34168, 768);
			this.toolkit.setCombineRgbSource(1, 34168, 770);
			this.toolkit.setCombineAlphaSource(0, 34167, 770);
		} else {
			this.toolkit.setTextureCombineModes(260, 7681);
			this.toolkit.setCombineRgbSource(0, 5890, 770);
			this.toolkit.setCombineAlphaSource(0, 34167, 770);
		}
		this.toolkit.setActiveTextureUnit(0);
		glyphList.finishList();
		glyphList.beginList(1);
		this.toolkit.setActiveTextureUnit(1);
		jaggl.OpenGL.glDisable(3168);
		jaggl.OpenGL.glDisable(3169);
		jaggl.OpenGL.glDisable(3170);
		jaggl.OpenGL.glMatrixMode(5890);
		jaggl.OpenGL.glLoadIdentity();
		jaggl.OpenGL.glMatrixMode(5888);
		if (!this.legacyEnv) {
			this.toolkit.setTextureCombineModes(8448, 8448);
			this.toolkit.setCombineRgbSource(0, 5890, 768);
			this.toolkit.setActiveTextureUnit(2);
			this.toolkit.setTextureCombineModes(8448, 8448);
			this.toolkit.setCombineRgbSource(0, 5890, 768);
			this.toolkit.setCombineRgbSource(1, 34168, 768);
			this.toolkit.setCombineAlphaSource(0, 5890, 770);
		} else {
			this.toolkit.setTextureCombineModes(8448, 8448);
			this.toolkit.setCombineRgbSource(0, 5890, 768);
			this.toolkit.setCombineAlphaSource(0, 5890, 770);
		}
		this.toolkit.setActiveTextureUnit(0);
		glyphList.finishList();
	}

	@Override
	boolean isReady() {
		return true;
	}

	SpecularCubeMapElement(GLToolkit toolkit) {
		super(toolkit);
		this.toolkit = toolkit;
		if (toolkit.supportsCubeMaps) {
			byte[][] sharpSpecular = new byte[6][128 * CUBE_RESOLUTION];
			byte[][] mediumSpecular = new byte[6][128 * CUBE_RESOLUTION];
			byte[][] broadSpecular = new byte[6][128 * CUBE_RESOLUTION];
			int texel = 0;
			Position offset = new Position(0.0F, -1.0F, 0.0F);
			// Each texel stores the highlight intensity for its direction at three falloff exponents.
			for (int y = 0; y < 128; y++) {
				for (int x = 0; x < CUBE_RESOLUTION; x++) {
					float dx = 2.0F * x / 128.0F - 1.0F;
					float dy = 2.0F * y / 128.0F - 1.0F;
					float dz = (float) (1.0 / Math.sqrt(dx * dx + 1.0F + dy * dy));
					dx *= dz;
					dy *= dz;
					for (int face = 0; face < 6; face++) {
						Position position;
						if (face == 0) {
							position = new Position(-dz, -dx, dy);
						} else if (face == 1) {
							position = new Position(dz, dx, dy);
						} else if (face == 2) {
							position = new Position(-dx, dy, -dz);
						} else if (face == 3) {
							position = new Position(-dx, -dy, dz);
						} else if (face == 4) {
							position = new Position(dx, dz, -dy);
						} else {
							position = new Position(dx, -dz, dy);
						}
						float intensity = position.dot(offset);
						intensity = Math.max(0.0F, Math.min(1.0F, intensity));
						int sharp;
						int medium;
						int broad;
						if (intensity > 0.0F) {
							sharp = Math
									.min(255, (int) (Math.pow(intensity, 128.0) * 400.0));
							medium = Math
									.min(255, (int) (Math.pow(intensity, 24.0) * 400.0));
							broad = Math
									.min(255, (int) (Math.pow(intensity, 5.0) * 400.0));
						} else {
							broad = 0;
							medium = 0;
							sharp = 0;
						}
						sharpSpecular[face][texel] = (byte) sharp;
						mediumSpecular[face][texel] = (byte) medium;
						broadSpecular[face][texel] = (byte) broad;
					}
					texel++;
				}
			}
			this.cubeMaps = new CubeMapTexture[3];
			this.cubeMaps[0] = new CubeMapTexture(this.toolkit,
					TextureFormat.FORMAT_B, TextureFilter.POINT, 128,
					false, sharpSpecular, TextureFormat.FORMAT_B);
			this.cubeMaps[1] = new CubeMapTexture(this.toolkit,
					TextureFormat.FORMAT_B, TextureFilter.POINT, 128,
					false, mediumSpecular, TextureFormat.FORMAT_B);
			this.cubeMaps[2] = new CubeMapTexture(this.toolkit,
					TextureFormat.FORMAT_B, TextureFilter.POINT, 128,
					false, broadSpecular, TextureFormat.FORMAT_B);
			this.setupSphereMapState();
		}
	}

	@Override
	void bindTexture(GLTexture texture, int mode) {
		this.toolkit.bindTexture(texture);
		this.toolkit.setTextureMode(mode);
	}

	@Override
	void setVisible(boolean visible) {
		this.toolkit.setTextureCombineModes(8448, 7681);
	}

	@Override
	void reset() {
		if (this.active) {
			if (!this.legacyEnv) {
				this.toolkit.setActiveTextureUnit(2);
				this.toolkit.bindTexture(null);
			}
			this.toolkit.setActiveTextureUnit(1);
			this.toolkit.bindTexture(null);
			this.toolkit.setActiveTextureUnit(0);
			glyphList.callList((char) 1);
			this.active = false;
		} else {
			this.toolkit.setCombineAlphaSource(0, 5890, 770);
		}
		this.toolkit.setTextureCombineModes(8448, 8448);
	}

	@Override
	void setPosition(int level, int value) {
		if (this.active) {
			this.toolkit.setActiveTextureUnit(1);
			this.toolkit.bindTexture(this.cubeMaps[level - 1]);
			this.toolkit.setActiveTextureUnit(0);
		}
	}

	void setupSphereMapStateCopy() {
		this.glyphList = new GlyphList(this.toolkit, 2);
		this.glyphList.beginList(0);
		this.toolkit.setActiveTextureUnit(1);
		jaggl.OpenGL.glTexGeni(8192, 9472, 34065);
		jaggl.OpenGL.glTexGeni(8193, 9472, 34065);
		jaggl.OpenGL.glTexGeni(8194, 9472, 34065);
		jaggl.OpenGL.glEnable(3168);
		jaggl.OpenGL.glEnable(3169);
		jaggl.OpenGL.glEnable(3170);
		jaggl.OpenGL.glMatrixMode(5890);
		jaggl.OpenGL.glLoadIdentity();
		jaggl.OpenGL.glRotatef(ROTATION_X, 1.0F, 0.0F, 0.0F);
		jaggl.OpenGL.glRotatef(-12.0F, 0.0F, 1.0F, 0.0F);
		jaggl.OpenGL.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
		jaggl.OpenGL.glMatrixMode(5888);
		if (!this.legacyEnv) {
			this.toolkit.setTextureCombineModes(7681, 8448);
			this.toolkit.setCombineRgbSource(0, 34168, 768);
			this.toolkit.setActiveTextureUnit(2);
			this.toolkit.setTextureCombineModes(260, 7681);
			this.toolkit.setCombineRgbSource(0, 34168, 768);
			this.toolkit.setCombineRgbSource(1, 34168, 770);
			this.toolkit.setCombineAlphaSource(0, 34167, 770);
		} else {
			this.toolkit.setTextureCombineModes(260, 7681);
			this.toolkit.setCombineRgbSource(0, 5890, 770);
			this.toolkit.setCombineAlphaSource(0, 34167, 770);
		}
		this.toolkit.setActiveTextureUnit(0);
		this.glyphList.finishList();
		this.glyphList.beginList(1);
		this.toolkit.setActiveTextureUnit(1);
		jaggl.OpenGL.glDisable(3168);
		jaggl.OpenGL.glDisable(3169);
		jaggl.OpenGL.glDisable(3170);
		jaggl.OpenGL.glMatrixMode(5890);
		jaggl.OpenGL.glLoadIdentity();
		jaggl.OpenGL.glMatrixMode(5888);
		if (!this.legacyEnv) {
			this.toolkit.setTextureCombineModes(8448, 8448);
			this.toolkit.setCombineRgbSource(0, 5890, 768);
			this.toolkit.setActiveTextureUnit(2);
			this.toolkit.setTextureCombineModes(8448, 8448);
			this.toolkit.setCombineRgbSource(0, 5890, 768);
			this.toolkit.setCombineRgbSource(1, 34168, 768);
			this.toolkit.setCombineAlphaSource(0, 5890, 770);
		} else {
			this.toolkit.setTextureCombineModes(8448, 8448);
			this.toolkit.setCombineRgbSource(0, 5890, 768);
			this.toolkit.setCombineAlphaSource(0, 5890, 770);
		}
		this.toolkit.setActiveTextureUnit(0);
		this.glyphList.finishList();
	}

	@Override
	boolean isActive() {
		return true;
	}

	@Override
	void attachTexture(GLTexture texture, int mode) {
		this.toolkit.bindTexture(texture);
		this.toolkit.setTextureMode(mode);
	}

	@Override
	void setBlended(boolean blended) {
		if (this.glyphList != null && blended) {
			if (!this.legacyEnv) {
				this.toolkit.setActiveTextureUnit(2);
				this.toolkit.bindTexture(this.toolkit.defaultTexture);
				this.toolkit.setActiveTextureUnit(0);
			}
			this.glyphList.callList((char) 0);
			this.active = true;
		} else {
			this.toolkit.setCombineAlphaSource(0, 34168, 770);
		}
	}

	@Override
	void setSmoothing(boolean smoothing) {
		if (this.glyphList != null && smoothing) {
			if (!this.legacyEnv) {
				this.toolkit.setActiveTextureUnit(2);
				this.toolkit.bindTexture(this.toolkit.defaultTexture);
				this.toolkit.setActiveTextureUnit(0);
			}
			this.glyphList.callList((char) 0);
			this.active = true;
		} else {
			this.toolkit.setCombineAlphaSource(0, 34168, 770);
		}
	}

	@Override
	void setCulling(boolean culling) {
		this.toolkit.setTextureCombineModes(8448, 7681);
	}

	@Override
	void setWireframe(boolean wireframe) {
		this.toolkit.setTextureCombineModes(8448, 7681);
	}

	@Override
	void setDepthTest(boolean depthTest) {
		this.toolkit.setTextureCombineModes(8448, 7681);
	}

	@Override
	void flush() {
		if (this.active) {
			if (!this.legacyEnv) {
				this.toolkit.setActiveTextureUnit(2);
				this.toolkit.bindTexture(null);
			}
			this.toolkit.setActiveTextureUnit(1);
			this.toolkit.bindTexture(null);
			this.toolkit.setActiveTextureUnit(0);
			glyphList.callList((char) 1);
			this.active = false;
		} else {
			this.toolkit.setCombineAlphaSource(0, 5890, 770);
		}
		this.toolkit.setTextureCombineModes(8448, 8448);
	}

	@Override
	void setEnabled(boolean enabled) {
		if (this.glyphList != null && enabled) {
			if (!this.legacyEnv) {
				this.toolkit.setActiveTextureUnit(2);
				this.toolkit.bindTexture(this.toolkit.defaultTexture);
				this.toolkit.setActiveTextureUnit(0);
			}
			this.glyphList.callList((char) 0);
			this.active = true;
		} else {
			this.toolkit.setCombineAlphaSource(0, 34168, 770);
		}
	}

	@Override
	void end() {
		if (this.active) {
			if (!this.legacyEnv) {
				this.toolkit.setActiveTextureUnit(2);
				this.toolkit.bindTexture(null);
			}
			this.toolkit.setActiveTextureUnit(1);
			this.toolkit.bindTexture(null);
			this.toolkit.setActiveTextureUnit(0);
			glyphList.callList((char) 1);
			this.active = false;
		} else {
			this.toolkit.setCombineAlphaSource(0, 5890, 770);
		}
		this.toolkit.setTextureCombineModes(8448, 8448);
	}

	@Override
	void clearState() {
		if (this.active) {
			if (!this.legacyEnv) {
				this.toolkit.setActiveTextureUnit(2);
				this.toolkit.bindTexture(null);
			}
			this.toolkit.setActiveTextureUnit(1);
			this.toolkit.bindTexture(null);
			this.toolkit.setActiveTextureUnit(0);
			glyphList.callList((char) 1);
			this.active = false;
		} else {
			this.toolkit.setCombineAlphaSource(0, 5890, 770);
		}
		this.toolkit.setTextureCombineModes(8448, 8448);
	}

	@Override
	void selectFrame(int level, int value) {
		if (this.active) {
			this.toolkit.setActiveTextureUnit(1);
			this.toolkit.bindTexture(this.cubeMaps[level - 1]);
			this.toolkit.setActiveTextureUnit(0);
		}
	}

	@Override
	void setScissor(int level, int value) {
		if (this.active) {
			this.toolkit.setActiveTextureUnit(1);
			this.toolkit.bindTexture(this.cubeMaps[level - 1]);
			this.toolkit.setActiveTextureUnit(0);
		}
	}

	@Override
	void setOffset(int level, int value) {
		if (this.active) {
			this.toolkit.setActiveTextureUnit(1);
			this.toolkit.bindTexture(this.cubeMaps[level - 1]);
			this.toolkit.setActiveTextureUnit(0);
		}
	}

	@Override
	void uploadTexture(GLTexture texture, int mode) {
		this.toolkit.bindTexture(texture);
		this.toolkit.setTextureMode(mode);
	}

	@Override
	void bindBuffer(GLTexture texture, int mode) {
		this.toolkit.bindTexture(texture);
		this.toolkit.setTextureMode(mode);
	}

	@Override
	boolean isLoaded() {
		return true;
	}

	@Override
	void begin() {
		if (this.active) {
			if (!this.legacyEnv) {
				this.toolkit.setActiveTextureUnit(2);
				this.toolkit.bindTexture(null);
			}
			this.toolkit.setActiveTextureUnit(1);
			this.toolkit.bindTexture(null);
			this.toolkit.setActiveTextureUnit(0);
			glyphList.callList((char) 1);
			this.active = false;
		} else {
			this.toolkit.setCombineAlphaSource(0, 5890, 770);
		}
		this.toolkit.setTextureCombineModes(8448, 8448);
	}

	void setupSphereMapStateAlt() {
		this.glyphList = new GlyphList(this.toolkit, 2);
		this.glyphList.beginList(0);
		this.toolkit.setActiveTextureUnit(1);
		jaggl.OpenGL.glTexGeni(8192, 9472, 34065);
		jaggl.OpenGL.glTexGeni(8193, 9472, 34065);
		jaggl.OpenGL.glTexGeni(8194, 9472, 34065);
		jaggl.OpenGL.glEnable(3168);
		jaggl.OpenGL.glEnable(3169);
		jaggl.OpenGL.glEnable(3170);
		jaggl.OpenGL.glMatrixMode(5890);
		jaggl.OpenGL.glLoadIdentity();
		jaggl.OpenGL.glRotatef(ROTATION_X, 1.0F, 0.0F, 0.0F);
		jaggl.OpenGL.glRotatef(-12.0F, 0.0F, 1.0F, 0.0F);
		jaggl.OpenGL.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
		jaggl.OpenGL.glMatrixMode(5888);
		if (!this.legacyEnv) {
			this.toolkit.setTextureCombineModes(7681, 8448);
			this.toolkit.setCombineRgbSource(0, 34168, 768);
			this.toolkit.setActiveTextureUnit(2);
			this.toolkit.setTextureCombineModes(260, 7681);
			this.toolkit.setCombineRgbSource(0, 34168, 768);
			this.toolkit.setCombineRgbSource(1, 34168, 770);
			this.toolkit.setCombineAlphaSource(0, 34167, 770);
		} else {
			this.toolkit.setTextureCombineModes(260, 7681);
			this.toolkit.setCombineRgbSource(0, 5890, 770);
			this.toolkit.setCombineAlphaSource(0, 34167, 770);
		}
		this.toolkit.setActiveTextureUnit(0);
		this.glyphList.finishList();
		this.glyphList.beginList(1);
		this.toolkit.setActiveTextureUnit(1);
		jaggl.OpenGL.glDisable(3168);
		jaggl.OpenGL.glDisable(3169);
		jaggl.OpenGL.glDisable(3170);
		jaggl.OpenGL.glMatrixMode(5890);
		jaggl.OpenGL.glLoadIdentity();
		jaggl.OpenGL.glMatrixMode(5888);
		if (!this.legacyEnv) {
			this.toolkit.setTextureCombineModes(8448, 8448);
			this.toolkit.setCombineRgbSource(0, 5890, 768);
			this.toolkit.setActiveTextureUnit(2);
			this.toolkit.setTextureCombineModes(8448, 8448);
			this.toolkit.setCombineRgbSource(0, 5890, 768);
			this.toolkit.setCombineRgbSource(1, 34168, 768);
			this.toolkit.setCombineAlphaSource(0, 5890, 770);
		} else {
			this.toolkit.setTextureCombineModes(8448, 8448);
			this.toolkit.setCombineRgbSource(0, 5890, 768);
			this.toolkit.setCombineAlphaSource(0, 5890, 770);
		}
		this.toolkit.setActiveTextureUnit(0);
		this.glyphList.finishList();
	}
}

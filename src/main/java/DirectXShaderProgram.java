/*
 * Acts as the Direct3D form of one shader pass. The constructor loads vertex and pixel shader
 * bytecode through the renderer. The first successful readiness check creates the device shader
 * objects and sizes two float constant banks, index 0 for the vertex stage and 1 for the pixel
 * stage, from the registers each uniform occupies. Setter methods write values into those banks
 * and mark them dirty, and the upload methods copy each dirty bank to the device through the
 * renderer's shared transfer buffer. A readiness check must succeed before any setter or upload
 * runs, because the banks are allocated only there; handles are freed either at once through
 * IUnknown.Release or by handing them to the renderer's release queue.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

public final class DirectXShaderProgram extends ModelRenderer {
	/**
	 * Becomes true only after at least one shader was created and the banks were sized. After that
	 * every readiness method returns true at once, even after a release has zeroed the handles.
	 */
	boolean loaded = false;
	/**
	 * One flag per bank, index 0 for vertex and 1 for pixel. Every write sets the flag for the
	 * bank it touches, and an upload clears it once that bank has been sent to the device.
	 */
	boolean[] constantsDirty;
	/**
	 * Static, so one array is shared by every instance; it is passed as the output array to each
	 * Projection matrix conversion before the result is copied into a bank.
	 */
	static float[] scratch = new float[16];
	/**
	 * Device shader handle, with 0 meaning none. The readiness methods set it and every release
	 * path zeroes it, so a repeated release skips a handle that is already gone.
	 */
	long vertexShader;
	long pixelShader;
	/**
	 * Bytecode from renderer.loadShader; it stays null when the definition gives no name for that
	 * stage, and that stage then gets no shader object.
	 */
	byte[] vertexShaderBytes;
	byte[] pixelShaderBytes;
	static final int COMPONENT_NONE = 0;
	static final int COMPONENT_ONE = 1;
	/**
	 * The renderer's device, transfer buffer and texture binding are used by creation, upload and
	 * binding.
	 */
	Direct3DToolkit renderer;
	/**
	 * Two banks of four floats per constant register. Each stays null until a readiness method
	 * succeeds, so writes or uploads before that throw NullPointerException.
	 */
	float[][] constants;
	/**
	 * Supplies the pass list and the uniforms and attributes that the readiness methods bind and
	 * measure.
	 */
	ShaderProgram owner;

	/**
	 * Delegates to the two-argument constructor for loading and registration, then stores renderer
	 * and owner, which that constructor never assigns to the fields; the readiness methods need
	 * both fields.
	 */
	DirectXShaderProgram(Direct3DToolkit renderer,
			ShaderProgram owner,
			GroupDefinition group) {
		this(renderer, group);
		this.renderer = renderer;
		this.owner = owner;
	}

	/**
	 * Creates the shader objects on first use, binds the owner's uniforms and attributes to this
	 * pass, and allocates both constant banks just large enough for the highest register used. It
	 * returns false only when neither shader could be made.
	 */
	@Override
	public boolean isReady() {
		if (loaded) {
			return true;
		} else {
			// A null byte array yields handle 0 instead of a device call, so a pass may have only
			// one of the two stages.
			vertexShader = vertexShaderBytes == null ? 0L
					: IDirect3DDevice.CreateVertexShader(
							renderer.device, vertexShaderBytes);
			pixelShader = pixelShaderBytes == null ? 0L
					: IDirect3DDevice.CreatePixelShader(
							renderer.device, pixelShaderBytes);
			// Here loaded stays false, so the next call tries creation again.
			if (vertexShader == 0L && pixelShader == 0L) {
				return false;
			} else {
				// Index of this pass in the owner's pass list, or -1 if it is not found; each
				// uniform receives it through bindToPass.
				int program = -1;
				for (int i = 0; i < owner.countPasses(1875730772); ++i) {
					if (owner.getPass(i, -175310269) == this) {
						program = i;
						break;
					}
				}
				// i1 counts uniforms and i2 counts attributes; both lists are bound first, so that
				// their per-pass register arrays are ready to be read below.
				int i1 = owner.getUniformCount(994346115);
				int i2 = owner.getAttributeCount((byte) 1);
				int i3;
				for (i3 = 0; i3 < i1; ++i3) {
					ShaderUniform mc =
							owner.getUniformAt(i3, -900611933);
					mc.bindToPass(program);
				}
				for (i3 = 0; i3 < i2; ++i3) {
					ShaderUniform mc =
							owner.getAttribute(i3, (byte) 93);
					mc.bindToPass(program);
				}
				// highest vertex and pixel constant register used by any uniform
				int vertexConstantCount = 0;
				int pixelConstantCount = 0;
				// This index selects the entry of each uniform's vertexRegisters and
				// pixelRegisters array that belongs to this pass.
				int pass =
						owner.indexOfPass(this, (byte) 3);
				// Walks uniforms and attributes as one sequence: i5 below i1 takes a uniform, and
				// otherwise attribute i5 - i1. Each is cast to the Direct3D uniform type.
				for (int i5 = 0; i5 < i1 + i2; ++i5) {
					DirectXShaderUniform mcx =
							(DirectXShaderUniform
							) (i5 < i1
									? owner.getUniformAt(
											i5, -849034449)
									: owner.getAttribute(
											i5 - i1, (byte) 112));
					ConfigLookupB type =
							mcx.getType(
									603300654);
					// size is the number of registers the uniform takes. For an array it starts at
					// the array length, so the register count of the element type is multiplied by
					// it; for example, two elements of a four-register type give 8.
					int size = 1;
					if (type
							== ConfigLookupB.SPECIAL) {
						type = mcx.getElementType((byte) -48);
						size = mcx.getArrayLength((byte) 10);
					}
					// Ordinals 11, 40, 89 and 112 take 3 registers; 25, 97, 113 and 114 take 2;
					// 42, 52, 95 and 99 take 4; 28, 61, 63, 79 and 100 take 1; any other ordinal
					// counts as 0.
					switch (type.ordinal()) {
					case 11:
						size *= 3;
						break;
					case 25:
						size *= 2;
						break;
					case 28:
					case 61:
					case 63:
					case 79:
					case 100:
						break;
					case 40:
					case 89:
					case 112:
						size *= 3;
						break;
					case 42:
					case 52:
					case 95:
					case 99:
						size *= 4;
						break;
					case 97:
					case 113:
					case 114:
						size *= 2;
						break;
					default:
						size = 0;
					}
					// A negative register means the stage does not use this uniform. Otherwise the
					// bank must reach register plus size; for example, register 5 with size 4
					// needs 9 registers.
					if (mcx.vertexRegisters[pass] >= 0) {
						int varId =
								mcx.vertexRegisters[pass]
										+ size;
						if (vertexConstantCount < varId) {
							vertexConstantCount = varId;
						}
					}
					if (mcx.pixelRegisters[pass] >= 0) {
						int varId =
								mcx.pixelRegisters[pass]
										+ size;
						if (pixelConstantCount < varId) {
							pixelConstantCount = varId;
						}
					}
				}
				// Four floats per register, so 9 registers give a zero-filled bank of 36 floats.
				constants[0] = new float[vertexConstantCount * 4];
				constants[1] = new float[pixelConstantCount * 4];
				loaded = true;
				return true;
			}
		}
	}

	/**
	 * Performs the same lazy creation, binding and bank sizing as isReady, with the same
	 * ordinal-to-register table written in another case order. A success here sets the shared
	 * loaded flag, so all four readiness methods then return true.
	 */
	@Override
	public boolean isVisible() {
		if (loaded) {
			return true;
		} else {
			vertexShader = vertexShaderBytes == null ? 0L
					: IDirect3DDevice.CreateVertexShader(
							renderer.device, vertexShaderBytes);
			pixelShader = pixelShaderBytes == null ? 0L
					: IDirect3DDevice.CreatePixelShader(
							renderer.device, pixelShaderBytes);
			if (vertexShader == 0L && pixelShader == 0L) {
				return false;
			} else {
				int program = -1;
				for (int i = 0; i < owner.countPasses(1870789373); ++i) {
					if (owner.getPass(i, -670654075) == this) {
						program = i;
						break;
					}
				}
				int i1 = owner.getUniformCount(1288503676);
				int i2 = owner.getAttributeCount((byte) 6);
				int i3;
				for (i3 = 0; i3 < i1; ++i3) {
					ShaderUniform mc =
							owner.getUniformAt(i3, -694019545);
					mc.bindToPass(program);
				}
				for (i3 = 0; i3 < i2; ++i3) {
					ShaderUniform mc =
							owner.getAttribute(i3, (byte) 118);
					mc.bindToPass(program);
				}
				// highest vertex and pixel constant register used by any uniform
				int vertexConstantCount = 0;
				int pixelConstantCount = 0;
				int pass =
						owner.indexOfPass(this, (byte) 3);
				for (int i5 = 0; i5 < i1 + i2; ++i5) {
					DirectXShaderUniform mcx =
							(DirectXShaderUniform
							) (i5 < i1
									? owner.getUniformAt(
											i5, 1133054272)
									: owner.getAttribute(
											i5 - i1,
											(byte) 110));
					ConfigLookupB type =
							mcx.getType(
									603300654);
					int size = 1;
					if (type
							== ConfigLookupB.SPECIAL) {
						type = mcx.getElementType((byte) -41);
						size = mcx.getArrayLength((byte) 87);
					}
					// Same register counts per ordinal as in isReady: 3 for 11, 40, 89 and 112; 2
					// for 25, 97, 113 and 114; 4 for 42, 52, 95 and 99; 1 for 28, 61, 63, 79 and
					// 100; otherwise 0.
					switch (type.ordinal()) {
					case 11:
					case 112:
						size *= 3;
						break;
					case 25:
					case 114:
						size *= 2;
						break;
					case 28:
					case 61:
					case 79:
					case 100:
						break;
					case 40:
					case 89:
						size *= 3;
						break;
					case 42:
					case 52:
					case 95:
					case 99:
						size *= 4;
						break;
					case 63:
						break;
					case 97:
					case 113:
						size *= 2;
						break;
					default:
						size = 0;
					}
					if (mcx.vertexRegisters[pass] >= 0) {
						int varId =
								mcx.vertexRegisters[pass]
										+ size;
						if (vertexConstantCount < varId) {
							vertexConstantCount = varId;
						}
					}
					if (mcx.pixelRegisters[pass] >= 0) {
						int varId =
								mcx.pixelRegisters[pass]
										+ size;
						if (pixelConstantCount < varId) {
							pixelConstantCount = varId;
						}
					}
				}
				constants[0] = new float[vertexConstantCount * 4];
				constants[1] = new float[pixelConstantCount * 4];
				loaded = true;
				return true;
			}
		}
	}

	/**
	 * Same lazy creation and sizing as isReady; any one of the four readiness methods succeeding
	 * marks the object loaded for all of them.
	 */
	@Override
	public boolean isLoaded() {
		if (loaded) {
			return true;
		} else {
			vertexShader = vertexShaderBytes == null ? 0L
					: IDirect3DDevice.CreateVertexShader(
							renderer.device, vertexShaderBytes);
			pixelShader = pixelShaderBytes == null ? 0L
					: IDirect3DDevice.CreatePixelShader(
							renderer.device, pixelShaderBytes);
			if (vertexShader == 0L && pixelShader == 0L) {
				return false;
			} else {
				int program = -1;
				for (int i = 0; i < owner.countPasses(1945213230); ++i) {
					if (owner.getPass(i, -1124800130) == this) {
						program = i;
						break;
					}
				}
				int i1 = owner.getUniformCount(998258028);
				int i2 = owner.getAttributeCount((byte) -99);
				int i3;
				for (i3 = 0; i3 < i1; ++i3) {
					ShaderUniform mc =
							owner.getUniformAt(i3, 1108320056);
					mc.bindToPass(program);
				}
				for (i3 = 0; i3 < i2; ++i3) {
					ShaderUniform mc =
							owner.getAttribute(i3, (byte) 125);
					mc.bindToPass(program);
				}
				// highest vertex and pixel constant register used by any uniform
				int vertexConstantCount = 0;
				int pixelConstantCount = 0;
				int pass =
						owner.indexOfPass(this, (byte) 3);
				for (int i5 = 0; i5 < i1 + i2; ++i5) {
					DirectXShaderUniform mcx =
							(DirectXShaderUniform
							) (i5 < i1
									? owner.getUniformAt(
											i5, 1100663282)
									: owner.getAttribute(
											i5 - i1, (byte) 110));
					ConfigLookupB type =
							mcx.getType(
									603300654);
					int size = 1;
					if (type
							== ConfigLookupB.SPECIAL) {
						type = mcx.getElementType((byte) -58);
						size = mcx.getArrayLength((byte) 55);
					}
					// Same ordinal-to-register table as isReady, in a different case order.
					switch (type.ordinal()) {
					case 11:
					case 112:
						size *= 3;
						break;
					case 25:
					case 114:
						size *= 2;
						break;
					case 28:
					case 61:
					case 79:
					case 100:
						break;
					case 40:
					case 89:
						size *= 3;
						break;
					case 42:
					case 52:
					case 95:
					case 99:
						size *= 4;
						break;
					case 63:
						break;
					case 97:
					case 113:
						size *= 2;
						break;
					default:
						size = 0;
					}
					if (mcx.vertexRegisters[pass] >= 0) {
						int varId =
								mcx.vertexRegisters[pass]
										+ size;
						if (vertexConstantCount < varId) {
							vertexConstantCount = varId;
						}
					}
					if (mcx.pixelRegisters[pass] >= 0) {
						int varId =
								mcx.pixelRegisters[pass]
										+ size;
						if (pixelConstantCount < varId) {
							pixelConstantCount = varId;
						}
					}
				}
				constants[0] = new float[vertexConstantCount * 4];
				constants[1] = new float[pixelConstantCount * 4];
				loaded = true;
				return true;
			}
		}
	}

	/**
	 * Same lazy creation and sizing as isReady; a false result leaves loaded unset, so creation is
	 * retried on the next call.
	 */
	@Override
	public boolean isEnabled() {
		if (loaded) {
			return true;
		} else {
			vertexShader = vertexShaderBytes == null ? 0L
					: IDirect3DDevice.CreateVertexShader(
							renderer.device, vertexShaderBytes);
			pixelShader = pixelShaderBytes == null ? 0L
					: IDirect3DDevice.CreatePixelShader(
							renderer.device, pixelShaderBytes);
			if (vertexShader == 0L && pixelShader == 0L) {
				return false;
			} else {
				int program = -1;
				for (int i = 0; i < owner.countPasses(1817254252); ++i) {
					if (owner.getPass(i, 1233077599) == this) {
						program = i;
						break;
					}
				}
				int i1 = owner.getUniformCount(1484612311);
				int i2 = owner.getAttributeCount((byte) 4);
				int i3;
				for (i3 = 0; i3 < i1; ++i3) {
					ShaderUniform mc =
							owner.getUniformAt(i3, -1813052434);
					mc.bindToPass(program);
				}
				for (i3 = 0; i3 < i2; ++i3) {
					ShaderUniform mc =
							owner.getAttribute(i3, (byte) 65);
					mc.bindToPass(program);
				}
				// highest vertex and pixel constant register used by any uniform
				int vertexConstantCount = 0;
				int pixelConstantCount = 0;
				int pass =
						owner.indexOfPass(this, (byte) 3);
				for (int i5 = 0; i5 < i1 + i2; ++i5) {
					DirectXShaderUniform mcx =
							(DirectXShaderUniform
							) (i5 < i1
									? owner.getUniformAt(
											i5, -2082169104)
									: owner.getAttribute(
											i5 - i1, (byte) 80));
					ConfigLookupB type =
							mcx.getType(
									603300654);
					int size = 1;
					if (type
							== ConfigLookupB.SPECIAL) {
						type = mcx.getElementType((byte) -39);
						size = mcx.getArrayLength((byte) 34);
					}
					// Same ordinal-to-register table as isReady, in a different case order.
					switch (type.ordinal()) {
					case 11:
					case 112:
						size *= 3;
						break;
					case 25:
					case 114:
						size *= 2;
						break;
					case 28:
					case 61:
					case 79:
					case 100:
						break;
					case 40:
					case 89:
						size *= 3;
						break;
					case 42:
					case 52:
					case 95:
					case 99:
						size *= 4;
						break;
					case 63:
						break;
					case 97:
					case 113:
						size *= 2;
						break;
					default:
						size = 0;
					}
					if (mcx.vertexRegisters[pass] >= 0) {
						int varId =
								mcx.vertexRegisters[pass]
										+ size;
						if (vertexConstantCount < varId) {
							vertexConstantCount = varId;
						}
					}
					if (mcx.pixelRegisters[pass] >= 0) {
						int varId =
								mcx.pixelRegisters[pass]
										+ size;
						if (pixelConstantCount < varId) {
							pixelConstantCount = varId;
						}
					}
				}
				constants[0] = new float[vertexConstantCount * 4];
				constants[1] = new float[pixelConstantCount * 4];
				loaded = true;
				return true;
			}
		}
	}

	/**
	 * Releases the device objects at once through IUnknown.Release and zeroes each handle so that
	 * a second call does nothing to it, then removes this object from the renderer's resource
	 * registry. The loaded flag and the banks are left as they are.
	 */
	@Override
	public void release() {
		if (vertexShader != 0L) {
			IUnknown.Release(vertexShader);
			vertexShader = 0L;
		}
		if (pixelShader != 0L) {
			IUnknown.Release(pixelShader);
			pixelShader = 0L;
		}
		renderer.unregisterResource(this);
	}

	/**
	 * Same as release.
	 */
	@Override
	public void releaseResources() {
		if (vertexShader != 0L) {
			IUnknown.Release(vertexShader);
			vertexShader = 0L;
		}
		if (pixelShader != 0L) {
			IUnknown.Release(pixelShader);
			pixelShader = 0L;
		}
		renderer.unregisterResource(this);
	}

	/**
	 * Same as release.
	 */
	@Override
	public void releaseProgram() {
		if (vertexShader != 0L) {
			IUnknown.Release(vertexShader);
			vertexShader = 0L;
		}
		if (pixelShader != 0L) {
			IUnknown.Release(pixelShader);
			pixelShader = 0L;
		}
		renderer.unregisterResource(this);
	}

	/**
	 * Hands any live handles to the renderer's release queue instead of calling Release directly,
	 * and does not unregister from the renderer.
	 */
	@Override
	public void finalize() {
		releasePendingHandles();
	}

	/**
	 * Makes slot the active texture unit, then binds the texture to it.
	 */
	@Override
	void bindBuffer(ShaderUniform mc,
			int slot,
			Texture renderable) {
		renderer.setActiveTextureUnit(slot);
		renderer.bindTexture(renderable);
	}

	/**
	 * Accepts only a uniform of type TYPE_79 and throws UniformTypeException otherwise. Writes x,
	 * y and z into the first three floats of the uniform's register in each stage that has one;
	 * for example, register 3 gives floats 12, 13 and 14, and the fourth float keeps its old
	 * value.
	 */
	@Override
	void setOffset(ShaderUniform mc,
			float x, float y, float z) {
		DirectXShaderUniform mcx =
				(DirectXShaderUniform) mc;
		int vertexIndex = mcx.getVertexRegister();
		int pixelIndex = mcx.getPixelRegister();
		if (mcx.getType(603300654)
				!= ConfigLookupB.TYPE_79) {
			throw new UniformTypeException(mc, "");
		} else {
			if (vertexIndex >= 0) {
				vertexIndex *= 4;
				constants[0][vertexIndex + 0] = x;
				constants[0][vertexIndex + 1] = y;
				constants[0][vertexIndex + 2] = z;
				constantsDirty[0] = true;
			}
			if (pixelIndex >= 0) {
				pixelIndex *= 4;
				constants[1][pixelIndex + 0] = x;
				constants[1][pixelIndex + 1] = y;
				constants[1][pixelIndex + 2] = z;
				constantsDirty[1] = true;
			}
		}
	}

	/**
	 * Uses type as the active texture unit, then binds the texture.
	 */
	@Override
	void drawArrays(ShaderUniform mc,
			int type,
			Texture buffer) {
		renderer.setActiveTextureUnit(type);
		renderer.bindTexture(buffer);
	}

	/**
	 * Same checks and writes as setOffset: TYPE_79 only, three floats per stage register.
	 */
	@Override
	void moveTo(ShaderUniform mc,
			float x, float y, float z) {
		DirectXShaderUniform mcx =
				(DirectXShaderUniform) mc;
		int vertexIndex = mcx.getVertexRegister();
		int pixelIndex = mcx.getPixelRegister();
		if (mcx.getType(603300654)
				!= ConfigLookupB.TYPE_79) {
			throw new UniformTypeException(mc, "");
		} else {
			if (vertexIndex >= 0) {
				vertexIndex *= 4;
				constants[0][vertexIndex + 0] = x;
				constants[0][vertexIndex + 1] = y;
				constants[0][vertexIndex + 2] = z;
				constantsDirty[0] = true;
			}
			if (pixelIndex >= 0) {
				pixelIndex *= 4;
				constants[1][pixelIndex + 0] = x;
				constants[1][pixelIndex + 1] = y;
				constants[1][pixelIndex + 2] = z;
				constantsDirty[1] = true;
			}
		}
	}

	/**
	 * Uses type as the active texture unit, then binds the texture.
	 */
	@Override
	void drawIndexed(ShaderUniform mc,
			int type,
			Texture buffer) {
		renderer.setActiveTextureUnit(type);
		renderer.bindTexture(buffer);
	}

	/**
	 * Uses type as the texture unit to activate, then binds the texture.
	 */
	@Override
	void attachIndexBuffer(int slot,
			int type,
			Texture renderable) {
		renderer.setActiveTextureUnit(type);
		renderer.bindTexture(renderable);
	}

	/**
	 * Copies the definition's label, and uses its tooltip and description both as the stored title
	 * and subtitle and as the names of the vertex and pixel shader bytecode to load. The renderer
	 * is used through the parameter, because the field is set only by the three-argument
	 * constructor.
	 */
	DirectXShaderProgram(Direct3DToolkit renderer,
			GroupDefinition def) {
		constantsDirty = new boolean[2];
		constants = new float[2][];
		text = def.label;
		if (def.tooltip != null) {
			title = def.tooltip;
			vertexShaderBytes =
					renderer.loadShader(
							title);
		}
		if (def.description != null) {
			subtitle = def.description;
			pixelShaderBytes =
					renderer.loadShader(
							subtitle);
		}
		// Registration is undone by unregisterResource in the immediate release methods; the
		// queued release methods do not undo it.
		renderer.registerResource(this);
	}

	/**
	 * Same as setOffset: TYPE_79 only, writing x, y and z into each stage register that is
	 * present.
	 */
	@Override
	void translate(ShaderUniform mc,
			float x, float y, float z) {
		DirectXShaderUniform mcx =
				(DirectXShaderUniform) mc;
		int vertexIndex = mcx.getVertexRegister();
		int pixelIndex = mcx.getPixelRegister();
		if (mcx.getType(603300654)
				!= ConfigLookupB.TYPE_79) {
			throw new UniformTypeException(mc, "");
		} else {
			if (vertexIndex >= 0) {
				vertexIndex *= 4;
				constants[0][vertexIndex + 0] = x;
				constants[0][vertexIndex + 1] = y;
				constants[0][vertexIndex + 2] = z;
				constantsDirty[0] = true;
			}
			if (pixelIndex >= 0) {
				pixelIndex *= 4;
				constants[1][pixelIndex + 0] = x;
				constants[1][pixelIndex + 1] = y;
				constants[1][pixelIndex + 2] = z;
				constantsDirty[1] = true;
			}
		}
	}

	/**
	 * Queues each live handle with the renderer and zeroes it so that it is never queued twice; it
	 * neither releases directly nor unregisters.
	 */
	void releasePendingHandles() {
		if (vertexShader != 0L) {
			renderer.queueRelease(vertexShader);
			vertexShader = 0L;
		}
		if (pixelShader != 0L) {
			renderer.queueRelease(pixelShader);
			pixelShader = 0L;
		}
	}

	/**
	 * Copies count floats into the vertex bank starting at register i, so the count may span
	 * several registers; for example, i = 2 with count 8 fills floats 8 to 15, which are registers
	 * 2 and 3. Writing past the bank end throws.
	 */
	final void writeVertexFloats(int i, float[] fs,
			int count) {
		System.arraycopy(fs, 0, constants[0], i * 4,
				count);
		constantsDirty[0] = true;
	}

	/**
	 * Accepts only the SPECIAL type, which is the array case in the sizing table, and copies count
	 * floats from data into each stage register that is present.
	 */
	@Override
	void writeVertices(ShaderUniform mc,
			float[] data,
			int count) {
		DirectXShaderUniform mcx =
				(DirectXShaderUniform) mc;
		int vertexIndex = mcx.getVertexRegister();
		int pixelIndex = mcx.getPixelRegister();
		if (mcx.getType(603300654)
				!= ConfigLookupB.SPECIAL) {
			throw new UniformTypeException(mc, "");
		} else {
			if (vertexIndex >= 0) {
				writeVertexFloats(vertexIndex, data, count);
			}
			if (pixelIndex >= 0) {
				writePixelFloats(pixelIndex, data, count);
			}
		}
	}

	// the high 16 bits select the vertex (0) or pixel (1) bank, the low 16 bits the register
	@Override
	void setState(int i, Projection projection) {
		// The argument must unpack to bank 0 or 1, because constants has two entries. For example,
		// 0x10003 gives bank 1 and float offset 12.
		int uniformHandle = i >> 16;
		int varOffset = (i & 65535) * 4;
		// Copies only the first 12 floats of the 4x4 result, filling three registers.
		System.arraycopy(projection.toMatrix4x4(scratch),
				0, constants[uniformHandle],
				varOffset, 12);
		constantsDirty[uniformHandle] = true;
	}

	/**
	 * Only delegates to releasePendingHandles.
	 */
	void scheduleReleasePending() {
		releasePendingHandles();
	}

	void scheduleRelease() {
		releasePendingHandles();
	}

	/**
	 * Same packed addressing as setState and the same copy of 12 floats, or three registers, from
	 * the 4x4 conversion.
	 */
	@Override
	void setTarget(int uniformIndex,
			Projection projection) {
		int uniformHandle = uniformIndex >> 16;
		int varOffset = (uniformIndex & 65535) * 4;
		System.arraycopy(projection.toMatrix4x4(scratch),
				0, constants[uniformHandle],
				varOffset, 12);
		constantsDirty[uniformHandle] = true;
	}

	/**
	 * Accepts only TYPE_97 and writes 8 floats, two registers, from the 2x4 conversion. The
	 * conversion is run again for the pixel stage, so each stage copies its own result.
	 */
	@Override
	void setOrientation(ShaderUniform mc,
			Projection texture) {
		DirectXShaderUniform mcx =
				(DirectXShaderUniform) mc;
		int vertexIndex = mcx.getVertexRegister();
		int pixelIndex = mcx.getPixelRegister();
		if (mcx.getType(603300654)
				!= ConfigLookupB.TYPE_97) {
			throw new UniformTypeException(mc, "");
		} else {
			if (vertexIndex >= 0) {
				writeVertexFloats(vertexIndex, texture.toMatrix2x4(scratch), 8);
			}
			if (pixelIndex >= 0) {
				writePixelFloats(pixelIndex, texture.toMatrix2x4(scratch), 8);
			}
		}
	}

	/**
	 * Pixel-bank counterpart of writeVertexFloats: count floats starting at register i times 4,
	 * and the pixel bank is then marked dirty.
	 */
	final void writePixelFloats(int i, float[] fs, int count) {
		System.arraycopy(fs, 0, constants[1], i * 4,
				count);
		constantsDirty[1] = true;
	}

	/**
	 * Packed addressing as in setState, but copies all 16 floats, four registers, of the 4x4
	 * conversion.
	 */
	@Override
	void setFlag(int i, Projection texture) {
		int uniformHandle = i >> 16;
		int varOffset = (i & 65535) * 4;
		System.arraycopy(texture.toMatrix4x4(scratch),
				0, constants[uniformHandle],
				varOffset, 16);
		constantsDirty[uniformHandle] = true;
	}

	/**
	 * Packed addressing with a copy of 12 floats from the 4x4 conversion, the same as setState.
	 */
	@Override
	void setSource(int uniformIndex,
			Projection projection) {
		int uniformHandle = uniformIndex >> 16;
		int varOffset = (uniformIndex & 65535) * 4;
		System.arraycopy(projection.toMatrix4x4(scratch),
				0, constants[uniformHandle],
				varOffset, 12);
		constantsDirty[uniformHandle] = true;
	}

	/**
	 * Accepts TYPE_28 or TYPE_61 and writes the single value into the first float of each stage
	 * register that is present; the other three floats of that register are left unchanged.
	 */
	@Override
	void setOpacity(ShaderUniform mc, float a) {
		DirectXShaderUniform mcx =
				(DirectXShaderUniform) mc;
		int vertexIndex = mcx.getVertexRegister();
		int pixelIndex = mcx.getPixelRegister();
		if (mcx.getType(603300654)
						!= ConfigLookupB.TYPE_28
				&& mcx.getType(603300654)
						!= ConfigLookupB.TYPE_61) {
			throw new UniformTypeException(mc, "");
		} else {
			if (vertexIndex >= 0) {
				vertexIndex *= 4;
				constants[0][vertexIndex] = a;
				constantsDirty[0] = true;
			}
			if (pixelIndex >= 0) {
				pixelIndex *= 4;
				constants[1][pixelIndex] = a;
				constantsDirty[1] = true;
			}
		}
	}

	/**
	 * Packed addressing as in setState; writes x, y and z into the first three floats of that
	 * register.
	 */
	@Override
	void setColorTint(int texture, float x, float y,
			float z) {
		int uniformHandle = texture >> 16;
		int varOffset = (texture & 65535) * 4;
		constants[uniformHandle][varOffset] = x;
		constants[uniformHandle][varOffset + 1] = y;
		constants[uniformHandle][varOffset + 2] = z;
		constantsDirty[uniformHandle] = true;
	}

	/**
	 * Packed addressing; copies count floats from fs, which may cover several consecutive
	 * registers of the chosen bank.
	 */
	@Override
	void uploadFloats(int i, float[] fs, int count) {
		int uniformHandle = i >> 16;
		int varOffset = (i & 65535) * 4;
		System.arraycopy(fs, 0, constants[uniformHandle],
				varOffset, count);
		constantsDirty[uniformHandle] = true;
	}

	/**
	 * Same as setOpacity.
	 */
	@Override
	void setScale(ShaderUniform mc, float scale) {
		DirectXShaderUniform mcx =
				(DirectXShaderUniform) mc;
		int vertexIndex = mcx.getVertexRegister();
		int pixelIndex = mcx.getPixelRegister();
		if (mcx.getType(603300654)
						!= ConfigLookupB.TYPE_28
				&& mcx.getType(603300654)
						!= ConfigLookupB.TYPE_61) {
			throw new UniformTypeException(mc, "");
		} else {
			if (vertexIndex >= 0) {
				vertexIndex *= 4;
				constants[0][vertexIndex] = scale;
				constantsDirty[0] = true;
			}
			if (pixelIndex >= 0) {
				pixelIndex *= 4;
				constants[1][pixelIndex] = scale;
				constantsDirty[1] = true;
			}
		}
	}

	/**
	 * Packed addressing; fills all four floats of the addressed register.
	 */
	@Override
	void setLight(int uniformIndex,
			float x, float y, float z, float w) {
		int uniformHandle = uniformIndex >> 16;
		int varOffset = (uniformIndex & 65535) * 4;
		constants[uniformHandle][varOffset] = x;
		constants[uniformHandle][varOffset + 1] = y;
		constants[uniformHandle][varOffset + 2] = z;
		constants[uniformHandle][varOffset + 3] = w;
		constantsDirty[uniformHandle] = true;
	}

	/**
	 * Same queued release as releasePendingHandles.
	 */
	void releaseDeviceHandles() {
		if (vertexShader != 0L) {
			renderer.queueRelease(vertexShader);
			vertexShader = 0L;
		}
		if (pixelShader != 0L) {
			renderer.queueRelease(pixelShader);
			pixelShader = 0L;
		}
	}

	/**
	 * Accepts only TYPE_42 and copies the whole 4x4 conversion, 16 floats or four registers, into
	 * each stage that is present.
	 */
	@Override
	void setVertexFormat(ShaderUniform mc,
			Projection projection) {
		DirectXShaderUniform mcx =
				(DirectXShaderUniform) mc;
		int vertexIndex = mcx.getVertexRegister();
		int pixelIndex = mcx.getPixelRegister();
		if (mcx.getType(603300654)
				!= ConfigLookupB.TYPE_42) {
			throw new UniformTypeException(mc, "");
		} else {
			if (vertexIndex >= 0) {
				writeVertexFloats(vertexIndex, projection.toMatrix4x4(scratch), 16);
			}
			if (pixelIndex >= 0) {
				writePixelFloats(pixelIndex, projection.toMatrix4x4(scratch), 16);
			}
		}
	}

	/**
	 * Accepts only TYPE_63 and writes x and y into the first two floats of each stage register
	 * that is present.
	 */
	@Override
	void setRotate2D(ShaderUniform mc,
			float x, float y) {
		DirectXShaderUniform mcx =
				(DirectXShaderUniform) mc;
		int vertexIndex = mcx.getVertexRegister();
		int pixelIndex = mcx.getPixelRegister();
		if (mcx.getType(603300654)
				!= ConfigLookupB.TYPE_63) {
			throw new UniformTypeException(mc, "");
		} else {
			if (vertexIndex >= 0) {
				vertexIndex *= 4;
				constants[0][vertexIndex + 0] = x;
				constants[0][vertexIndex + 1] = y;
				constantsDirty[0] = true;
			}
			if (pixelIndex >= 0) {
				pixelIndex *= 4;
				constants[1][pixelIndex + 0] = x;
				constants[1][pixelIndex + 1] = y;
				constantsDirty[1] = true;
			}
		}
	}

	/**
	 * Same as setVertexFormat: TYPE_42 only, with 16 floats per stage.
	 */
	@Override
	void setShader(ShaderUniform mc,
			Projection texture) {
		DirectXShaderUniform mcx =
				(DirectXShaderUniform) mc;
		int vertexIndex = mcx.getVertexRegister();
		int pixelIndex = mcx.getPixelRegister();
		if (mcx.getType(603300654)
				!= ConfigLookupB.TYPE_42) {
			throw new UniformTypeException(mc, "");
		} else {
			if (vertexIndex >= 0) {
				writeVertexFloats(vertexIndex, texture.toMatrix4x4(scratch), 16);
			}
			if (pixelIndex >= 0) {
				writePixelFloats(pixelIndex, texture.toMatrix4x4(scratch), 16);
			}
		}
	}

	/**
	 * Uses type as the active texture unit, then binds the texture.
	 */
	@Override
	void drawModel(ShaderUniform mc,
			int type,
			Texture buffer) {
		renderer.setActiveTextureUnit(type);
		renderer.bindTexture(buffer);
	}

	/**
	 * Same as setOffset: TYPE_79 only, three floats per stage register.
	 */
	@Override
	void setPosition(ShaderUniform mc,
			float x, float y, float z) {
		DirectXShaderUniform mcx =
				(DirectXShaderUniform) mc;
		int vertexIndex = mcx.getVertexRegister();
		int pixelIndex = mcx.getPixelRegister();
		if (mcx.getType(603300654)
				!= ConfigLookupB.TYPE_79) {
			throw new UniformTypeException(mc, "");
		} else {
			if (vertexIndex >= 0) {
				vertexIndex *= 4;
				constants[0][vertexIndex + 0] = x;
				constants[0][vertexIndex + 1] = y;
				constants[0][vertexIndex + 2] = z;
				constantsDirty[0] = true;
			}
			if (pixelIndex >= 0) {
				pixelIndex *= 4;
				constants[1][pixelIndex + 0] = x;
				constants[1][pixelIndex + 1] = y;
				constants[1][pixelIndex + 2] = z;
				constantsDirty[1] = true;
			}
		}
	}

	/**
	 * Same as setOffset: TYPE_79 only, three floats per stage register.
	 */
	@Override
	void setNormal(ShaderUniform mc,
			float x, float y, float z) {
		DirectXShaderUniform mcx =
				(DirectXShaderUniform) mc;
		int vertexIndex = mcx.getVertexRegister();
		int pixelIndex = mcx.getPixelRegister();
		if (mcx.getType(603300654)
				!= ConfigLookupB.TYPE_79) {
			throw new UniformTypeException(mc, "");
		} else {
			if (vertexIndex >= 0) {
				vertexIndex *= 4;
				constants[0][vertexIndex + 0] = x;
				constants[0][vertexIndex + 1] = y;
				constants[0][vertexIndex + 2] = z;
				constantsDirty[0] = true;
			}
			if (pixelIndex >= 0) {
				pixelIndex *= 4;
				constants[1][pixelIndex + 0] = x;
				constants[1][pixelIndex + 1] = y;
				constants[1][pixelIndex + 2] = z;
				constantsDirty[1] = true;
			}
		}
	}

	/**
	 * Same as setOffset: TYPE_79 only, three floats per stage register.
	 */
	@Override
	void rotate(ShaderUniform mc,
			float x, float y, float z) {
		DirectXShaderUniform mcx =
				(DirectXShaderUniform) mc;
		int vertexIndex = mcx.getVertexRegister();
		int pixelIndex = mcx.getPixelRegister();
		if (mcx.getType(603300654)
				!= ConfigLookupB.TYPE_79) {
			throw new UniformTypeException(mc, "");
		} else {
			if (vertexIndex >= 0) {
				vertexIndex *= 4;
				constants[0][vertexIndex + 0] = x;
				constants[0][vertexIndex + 1] = y;
				constants[0][vertexIndex + 2] = z;
				constantsDirty[0] = true;
			}
			if (pixelIndex >= 0) {
				pixelIndex *= 4;
				constants[1][pixelIndex + 0] = x;
				constants[1][pixelIndex + 1] = y;
				constants[1][pixelIndex + 2] = z;
				constantsDirty[1] = true;
			}
		}
	}

	/**
	 * Packed addressing; copies all 16 floats of the 4x4 conversion.
	 */
	@Override
	void setParam(int uniformIndex,
			Projection projection) {
		int uniformHandle = uniformIndex >> 16;
		int varOffset = (uniformIndex & 65535) * 4;
		System.arraycopy(projection.toMatrix4x4(scratch),
				0, constants[uniformHandle],
				varOffset, 16);
		constantsDirty[uniformHandle] = true;
	}

	/**
	 * Same as setRotate2D: TYPE_63 only, two floats per stage register.
	 */
	@Override
	void setScale2D(ShaderUniform mc,
			float x, float y) {
		DirectXShaderUniform mcx =
				(DirectXShaderUniform) mc;
		int vertexIndex = mcx.getVertexRegister();
		int pixelIndex = mcx.getPixelRegister();
		if (mcx.getType(603300654)
				!= ConfigLookupB.TYPE_63) {
			throw new UniformTypeException(mc, "");
		} else {
			if (vertexIndex >= 0) {
				vertexIndex *= 4;
				constants[0][vertexIndex + 0] = x;
				constants[0][vertexIndex + 1] = y;
				constantsDirty[0] = true;
			}
			if (pixelIndex >= 0) {
				pixelIndex *= 4;
				constants[1][pixelIndex + 0] = x;
				constants[1][pixelIndex + 1] = y;
				constantsDirty[1] = true;
			}
		}
	}

	/**
	 * Same as setRotate2D: TYPE_63 only, two floats per stage register.
	 */
	@Override
	void setTranslate2D(ShaderUniform mc,
			float x, float y) {
		DirectXShaderUniform mcx =
				(DirectXShaderUniform) mc;
		int vertexIndex = mcx.getVertexRegister();
		int pixelIndex = mcx.getPixelRegister();
		if (mcx.getType(603300654)
				!= ConfigLookupB.TYPE_63) {
			throw new UniformTypeException(mc, "");
		} else {
			if (vertexIndex >= 0) {
				vertexIndex *= 4;
				constants[0][vertexIndex + 0] = x;
				constants[0][vertexIndex + 1] = y;
				constantsDirty[0] = true;
			}
			if (pixelIndex >= 0) {
				pixelIndex *= 4;
				constants[1][pixelIndex + 0] = x;
				constants[1][pixelIndex + 1] = y;
				constantsDirty[1] = true;
			}
		}
	}

	/**
	 * Uses type as the active texture unit, then binds the texture.
	 */
	@Override
	void bindTexture(int slot,
			int type,
			Texture buffer) {
		renderer.setActiveTextureUnit(type);
		renderer.bindTexture(buffer);
	}

	/**
	 * Packed addressing; writes three floats and leaves the fourth float of the register
	 * unchanged.
	 */
	@Override
	void setDepth(int uniformIndex,
			float x, float y, float z) {
		int uniformHandle = uniformIndex >> 16;
		int varOffset = (uniformIndex & 65535) * 4;
		constants[uniformHandle][varOffset] = x;
		constants[uniformHandle][varOffset + 1] = y;
		constants[uniformHandle][varOffset + 2] = z;
		constantsDirty[uniformHandle] = true;
	}

	/**
	 * Same queued release as releasePendingHandles.
	 */
	void freeDeviceHandles() {
		if (vertexShader != 0L) {
			renderer.queueRelease(vertexShader);
			vertexShader = 0L;
		}
		if (pixelShader != 0L) {
			renderer.queueRelease(pixelShader);
			pixelShader = 0L;
		}
	}

	/**
	 * Same queued release as releasePendingHandles.
	 */
	void freeHandles() {
		if (vertexShader != 0L) {
			renderer.queueRelease(vertexShader);
			vertexShader = 0L;
		}
		if (pixelShader != 0L) {
			renderer.queueRelease(pixelShader);
			pixelShader = 0L;
		}
	}

	/**
	 * Packed addressing; copies count floats from fs into the chosen bank.
	 */
	@Override
	void writeFloatBuffer(int i, float[] fs, int count) {
		int uniformHandle = i >> 16;
		int varOffset = (i & 65535) * 4;
		System.arraycopy(fs, 0, constants[uniformHandle],
				varOffset, count);
		constantsDirty[uniformHandle] = true;
	}

	/**
	 * Same as writeVertices: SPECIAL type only, copying count floats into each stage that is
	 * present.
	 */
	@Override
	void writeNormals(ShaderUniform mc,
			float[] data,
			int count) {
		DirectXShaderUniform mcx =
				(DirectXShaderUniform) mc;
		int vertexIndex = mcx.getVertexRegister();
		int pixelIndex = mcx.getPixelRegister();
		if (mcx.getType(603300654)
				!= ConfigLookupB.SPECIAL) {
			throw new UniformTypeException(mc, "");
		} else {
			if (vertexIndex >= 0) {
				writeVertexFloats(vertexIndex, data, count);
			}
			if (pixelIndex >= 0) {
				writePixelFloats(pixelIndex, data, count);
			}
		}
	}

	/**
	 * Uses type as the active texture unit, then binds the texture.
	 */
	@Override
	void attachTexture(int slot,
			int type,
			Texture renderable) {
		renderer.setActiveTextureUnit(type);
		renderer.bindTexture(renderable);
	}

	/**
	 * Uses type as the active texture unit, then binds the texture.
	 */
	@Override
	void bindIndices(int slot,
			int type,
			Texture renderable) {
		renderer.setActiveTextureUnit(type);
		renderer.bindTexture(renderable);
	}

	/**
	 * Accepts only TYPE_100 and fills all four floats of each stage register that is present.
	 */
	@Override
	void setCrop(ShaderUniform mc,
			float x, float y, float z, float w) {
		DirectXShaderUniform mcx =
				(DirectXShaderUniform) mc;
		int vertexIndex = mcx.getVertexRegister();
		int pixelIndex = mcx.getPixelRegister();
		if (mcx.getType(603300654)
				!= ConfigLookupB.TYPE_100) {
			throw new UniformTypeException(mc, "");
		} else {
			if (vertexIndex >= 0) {
				vertexIndex *= 4;
				constants[0][vertexIndex + 0] = x;
				constants[0][vertexIndex + 1] = y;
				constants[0][vertexIndex + 2] = z;
				constants[0][vertexIndex + 3] = w;
				constantsDirty[0] = true;
			}
			if (pixelIndex >= 0) {
				pixelIndex *= 4;
				constants[1][pixelIndex + 0] = x;
				constants[1][pixelIndex + 1] = y;
				constants[1][pixelIndex + 2] = z;
				constants[1][pixelIndex + 3] = w;
				constantsDirty[1] = true;
			}
		}
	}

	/**
	 * Same as setOrientation: TYPE_97 only, with 8 floats from the 2x4 conversion per stage.
	 */
	@Override
	void applyTransform(ShaderUniform mc,
			Projection texture) {
		DirectXShaderUniform mcx =
				(DirectXShaderUniform) mc;
		int vertexIndex = mcx.getVertexRegister();
		int pixelIndex = mcx.getPixelRegister();
		if (mcx.getType(603300654)
				!= ConfigLookupB.TYPE_97) {
			throw new UniformTypeException(mc, "");
		} else {
			if (vertexIndex >= 0) {
				writeVertexFloats(vertexIndex, texture.toMatrix2x4(scratch), 8);
			}
			if (pixelIndex >= 0) {
				writePixelFloats(pixelIndex, texture.toMatrix2x4(scratch), 8);
			}
		}
	}

	/**
	 * Packed addressing; writes x, y and z into one register.
	 */
	@Override
	void setAmbient(int texture, float x, float y,
			float z) {
		int uniformHandle = texture >> 16;
		int varOffset = (texture & 65535) * 4;
		constants[uniformHandle][varOffset] = x;
		constants[uniformHandle][varOffset + 1] = y;
		constants[uniformHandle][varOffset + 2] = z;
		constantsDirty[uniformHandle] = true;
	}

	/**
	 * Same as setCrop: TYPE_100 only, four floats per stage register.
	 */
	@Override
	void scale(ShaderUniform mc, float x,
			float y, float z, float w) {
		DirectXShaderUniform mcx =
				(DirectXShaderUniform) mc;
		int vertexIndex = mcx.getVertexRegister();
		int pixelIndex = mcx.getPixelRegister();
		if (mcx.getType(603300654)
				!= ConfigLookupB.TYPE_100) {
			throw new UniformTypeException(mc, "");
		} else {
			if (vertexIndex >= 0) {
				vertexIndex *= 4;
				constants[0][vertexIndex + 0] = x;
				constants[0][vertexIndex + 1] = y;
				constants[0][vertexIndex + 2] = z;
				constants[0][vertexIndex + 3] = w;
				constantsDirty[0] = true;
			}
			if (pixelIndex >= 0) {
				pixelIndex *= 4;
				constants[1][pixelIndex + 0] = x;
				constants[1][pixelIndex + 1] = y;
				constants[1][pixelIndex + 2] = z;
				constants[1][pixelIndex + 3] = w;
				constantsDirty[1] = true;
			}
		}
	}

	/**
	 * Same as setCrop: TYPE_100 only, four floats per stage register.
	 */
	@Override
	void setColorRange(ShaderUniform mc, float x,
			float y, float z, float w) {
		DirectXShaderUniform mcx =
				(DirectXShaderUniform) mc;
		int vertexIndex = mcx.getVertexRegister();
		int pixelIndex = mcx.getPixelRegister();
		if (mcx.getType(603300654)
				!= ConfigLookupB.TYPE_100) {
			throw new UniformTypeException(mc, "");
		} else {
			if (vertexIndex >= 0) {
				vertexIndex *= 4;
				constants[0][vertexIndex + 0] = x;
				constants[0][vertexIndex + 1] = y;
				constants[0][vertexIndex + 2] = z;
				constants[0][vertexIndex + 3] = w;
				constantsDirty[0] = true;
			}
			if (pixelIndex >= 0) {
				pixelIndex *= 4;
				constants[1][pixelIndex + 0] = x;
				constants[1][pixelIndex + 1] = y;
				constants[1][pixelIndex + 2] = z;
				constants[1][pixelIndex + 3] = w;
				constantsDirty[1] = true;
			}
		}
	}

	/**
	 * Same as setCrop: TYPE_100 only, four floats per stage register.
	 */
	@Override
	void setBlend(ShaderUniform mc, float x,
			float y, float z, float w) {
		DirectXShaderUniform mcx =
				(DirectXShaderUniform) mc;
		int vertexIndex = mcx.getVertexRegister();
		int pixelIndex = mcx.getPixelRegister();
		if (mcx.getType(603300654)
				!= ConfigLookupB.TYPE_100) {
			throw new UniformTypeException(mc, "");
		} else {
			if (vertexIndex >= 0) {
				vertexIndex *= 4;
				constants[0][vertexIndex + 0] = x;
				constants[0][vertexIndex + 1] = y;
				constants[0][vertexIndex + 2] = z;
				constants[0][vertexIndex + 3] = w;
				constantsDirty[0] = true;
			}
			if (pixelIndex >= 0) {
				pixelIndex *= 4;
				constants[1][pixelIndex + 0] = x;
				constants[1][pixelIndex + 1] = y;
				constants[1][pixelIndex + 2] = z;
				constants[1][pixelIndex + 3] = w;
				constantsDirty[1] = true;
			}
		}
	}

	/**
	 * Packed addressing; fills all four floats of the addressed register.
	 */
	@Override
	void setViewport(int uniformIndex,
			float x, float y, float z, float w) {
		int uniformHandle = uniformIndex >> 16;
		int varOffset = (uniformIndex & 65535) * 4;
		constants[uniformHandle][varOffset] = x;
		constants[uniformHandle][varOffset + 1] = y;
		constants[uniformHandle][varOffset + 2] = z;
		constants[uniformHandle][varOffset + 3] = w;
		constantsDirty[uniformHandle] = true;
	}

	/**
	 * Same as writeVertices: SPECIAL type only, copying count floats per stage.
	 */
	@Override
	void fillVertices(ShaderUniform mc,
			float[] data,
			int count) {
		DirectXShaderUniform mcx =
				(DirectXShaderUniform) mc;
		int vertexIndex = mcx.getVertexRegister();
		int pixelIndex = mcx.getPixelRegister();
		if (mcx.getType(603300654)
				!= ConfigLookupB.SPECIAL) {
			throw new UniformTypeException(mc, "");
		} else {
			if (vertexIndex >= 0) {
				writeVertexFloats(vertexIndex, data, count);
			}
			if (pixelIndex >= 0) {
				writePixelFloats(pixelIndex, data, count);
			}
		}
	}

	/**
	 * Packed addressing; copies count floats from fs into the chosen bank.
	 */
	@Override
	void writeIndexBuffer(int i, float[] fs, int count) {
		int uniformHandle = i >> 16;
		int varOffset = (i & 65535) * 4;
		System.arraycopy(fs, 0, constants[uniformHandle],
				varOffset, count);
		constantsDirty[uniformHandle] = true;
	}

	/**
	 * Packed addressing; copies count floats from fs into the chosen bank.
	 */
	@Override
	void fillFloats(int i, float[] fs, int count) {
		int uniformHandle = i >> 16;
		int varOffset = (i & 65535) * 4;
		System.arraycopy(fs, 0, constants[uniformHandle],
				varOffset, count);
		constantsDirty[uniformHandle] = true;
	}

	/**
	 * Packed addressing; copies 8 floats, two registers, from the 2x4 conversion.
	 */
	@Override
	void setMode(int mode, Projection projection) {
		int uniformHandle = mode >> 16;
		int varOffset = (mode & 65535) * 4;
		System.arraycopy(projection.toMatrix2x4(scratch),
				0, constants[uniformHandle],
				varOffset, 8);
		constantsDirty[uniformHandle] = true;
	}

	/**
	 * Same as writeVertices: SPECIAL type only, copying count floats per stage.
	 */
	@Override
	void uploadVertices(ShaderUniform mc,
			float[] data,
			int count) {
		DirectXShaderUniform mcx =
				(DirectXShaderUniform) mc;
		int vertexIndex = mcx.getVertexRegister();
		int pixelIndex = mcx.getPixelRegister();
		if (mcx.getType(603300654)
				!= ConfigLookupB.SPECIAL) {
			throw new UniformTypeException(mc, "");
		} else {
			if (vertexIndex >= 0) {
				writeVertexFloats(vertexIndex, data, count);
			}
			if (pixelIndex >= 0) {
				writePixelFloats(pixelIndex, data, count);
			}
		}
	}

	/**
	 * Same as setMode: packed addressing and 8 floats from the 2x4 conversion.
	 */
	@Override
	void setMaterial(int mode,
			Projection projection) {
		int uniformHandle = mode >> 16;
		int varOffset = (mode & 65535) * 4;
		System.arraycopy(projection.toMatrix2x4(scratch),
				0, constants[uniformHandle],
				varOffset, 8);
		constantsDirty[uniformHandle] = true;
	}

	// pushes changed constant banks to the device
	void uploadConstants() {
		// clear resets the position to 0, so the float view begins at the start of the buffer, the
		// same memory passed as transferBufferAddress. The whole bank is sent from register 0,
		// with its length divided by 4 as the register count; for example, 36 floats give 9
		// registers.
		if (constantsDirty[0]) {
			renderer.transferBuffer.clear();
			renderer.transferBuffer
					.asFloatBuffer()
					.put(constants[0]);
			IDirect3DDevice.SetVertexShaderConstantF(
					renderer.device,
					0,
					renderer.transferBufferAddress,
					(constants[0].length
							/ 4));
			// The flag is cleared only after the device call, so a bank is sent again only after a
			// new write.
			constantsDirty[0] = false;
		}
		// The pixel bank reuses the same transfer buffer, which is safe only because the vertex
		// upload above has already completed.
		if (constantsDirty[1]) {
			renderer.transferBuffer.clear();
			renderer.transferBuffer
					.asFloatBuffer()
					.put(constants[1]);
			IDirect3DDevice.SetPixelShaderConstantF(
					renderer.device,
					0,
					renderer.transferBufferAddress,
					(constants[1].length
							/ 4));
			constantsDirty[1] = false;
		}
	}

	/**
	 * Same upload as uploadConstants: each dirty bank is sent whole from register 0, then its flag
	 * is cleared.
	 */
	void flushConstants() {
		if (constantsDirty[0]) {
			renderer.transferBuffer.clear();
			renderer.transferBuffer
					.asFloatBuffer()
					.put(constants[0]);
			IDirect3DDevice.SetVertexShaderConstantF(
					renderer.device,
					0,
					renderer.transferBufferAddress,
					(constants[0].length
							/ 4));
			constantsDirty[0] = false;
		}
		if (constantsDirty[1]) {
			renderer.transferBuffer.clear();
			renderer.transferBuffer
					.asFloatBuffer()
					.put(constants[1]);
			IDirect3DDevice.SetPixelShaderConstantF(
					renderer.device,
					0,
					renderer.transferBufferAddress,
					(constants[1].length
							/ 4));
			constantsDirty[1] = false;
		}
	}

	/**
	 * Same upload as uploadConstants.
	 */
	void commitConstants() {
		if (constantsDirty[0]) {
			renderer.transferBuffer.clear();
			renderer.transferBuffer
					.asFloatBuffer()
					.put(constants[0]);
			IDirect3DDevice.SetVertexShaderConstantF(
					renderer.device,
					0,
					renderer.transferBufferAddress,
					(constants[0].length
							/ 4));
			constantsDirty[0] = false;
		}
		if (constantsDirty[1]) {
			renderer.transferBuffer.clear();
			renderer.transferBuffer
					.asFloatBuffer()
					.put(constants[1]);
			IDirect3DDevice.SetPixelShaderConstantF(
					renderer.device,
					0,
					renderer.transferBufferAddress,
					(constants[1].length
							/ 4));
			constantsDirty[1] = false;
		}
	}

	/**
	 * Same as setVertexFormat: TYPE_42 only, with 16 floats per stage.
	 */
	@Override
	void setTexture(ShaderUniform mc,
			Projection projection) {
		DirectXShaderUniform mcx =
				(DirectXShaderUniform) mc;
		int vertexIndex = mcx.getVertexRegister();
		int pixelIndex = mcx.getPixelRegister();
		if (mcx.getType(603300654)
				!= ConfigLookupB.TYPE_42) {
			throw new UniformTypeException(mc, "");
		} else {
			if (vertexIndex >= 0) {
				writeVertexFloats(vertexIndex, projection.toMatrix4x4(scratch), 16);
			}
			if (pixelIndex >= 0) {
				writePixelFloats(pixelIndex, projection.toMatrix4x4(scratch), 16);
			}
		}
	}

	/**
	 * Packed addressing as in setState: hdl is the bank and row the float offset; copies all 16
	 * floats of the 4x4 conversion.
	 */
	@Override
	void configure(int off, Projection projection) {
		int hdl = off >> 16;
		int row = (off & 65535) * 4;
		System.arraycopy(projection.toMatrix4x4(scratch), 0, constants[hdl], row, 16);
		constantsDirty[hdl] = true;
	}
}

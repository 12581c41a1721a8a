/*
 * Builds a GL shader program from vertex and fragment source text put together at construction,
 * links it lazily, and uploads uniform values and texture bindings to it. The constructor puts
 * #define lines from the group definition ahead of each loaded source. The first successful call
 * to any of the four status checks compiles, links and activates the program, finds this object's
 * pass index in the owning shader program, and binds each uniform and attribute to that pass.
 * Setters that take a ShaderUniform skip absent uniforms, cache the last value per location and
 * check the declared type before uploading; setters that take a raw location upload directly.
 */
import jaggl.OpenGL;

import java.util.HashMap;
import java.util.Map;

public class OpenGLModelRenderer extends ModelRenderer {
	/**
	 * Scratch array shared by every instance and sized to 16 by the static block at the end. Each
	 * matrix setter fills it and uploads it in the same call, so its contents never need to last
	 * beyond one upload.
	 */
	static float[] matrixBuffer;
	/**
	 * Shader type passed to glCreateShader through compileShader; VERTEX_SHADER below is the other
	 * type used.
	 */
	static final int FRAGMENT_SHADER = 35632;
	/**
	 * Length of slots; the constructor fills every entry with -1.
	 */
	static final int SLOT_COUNT = 13;
	/**
	 * Set only by the three-argument constructor. The lazy link, the texture binds and the release
	 * methods all dereference it, so objects must come from that constructor before any of those
	 * are called.
	 */
	GLToolkit context;
	/**
	 * Owner whose pass list is searched for this object during linking, and whose uniforms and
	 * attributes are bound to the pass that is found.
	 */
	OpenGLShaderProgram shaderProgram;
	/**
	 * Maps a uniform location to the last texture unit written to it, so the sampler uniform is
	 * sent again only when the unit changes.
	 */
	Map textureUnits;
	/**
	 * Last uploaded first component per uniform location; yValues, zValues and wValues hold the
	 * second to fourth. All four maps are keyed only by location, so setters of every width read
	 * and write the same entries.
	 */
	Map xValues;
	/**
	 * GL object ids, with 0 meaning none; they are set during linking and zeroed on failure or
	 * release.
	 */
	int fragmentShaderId;
	int programId = 0;
	int vertexShaderId = 0;
	/**
	 * Receives compile and link status queries, and only element 0 is read. The field is static,
	 * so all instances share it.
	 */
	static int[] statusBuffer = new int[2];
	Map wValues;
	/**
	 * Set once linking and pass binding succeed. From then on the status checks return true at
	 * once without making any GL call.
	 */
	boolean linked;
	Map yValues;
	Map zValues;
	/**
	 * Full vertex source with the defines in front. It is null when the definition had no tooltip,
	 * and it is cleared after a successful link.
	 */
	String vertexSource;
	static final int VERTEX_SHADER = 35633;
	int[] slots;
	String fragmentSource;

	/**
	 * Builds the program on the first successful call and reports whether it is ready; isEnabled,
	 * isVisible and isReady repeat the same steps. A compile failure deletes whichever shader did
	 * compile. A link failure detaches and deletes both shaders and the program and zeroes the
	 * ids, but keeps the sources so a later call can try again.
	 */
	@Override
	public boolean isLoaded() {
		if (linked)
			return true;
		else {
			// Cleared before the build starts, because glUseProgram further down replaces the
			// program that is current in the context.
			context.activeRenderer = null;
			vertexShaderId = compileShader(VERTEX_SHADER, vertexSource, title);
			fragmentShaderId = compileShader(FRAGMENT_SHADER, fragmentSource, subtitle);
			// compileShader returns 0 for a null source or a failed compile, so a missing or bad
			// half fails the whole build.
			if (vertexShaderId == 0 || fragmentShaderId == 0) {
				if (vertexShaderId != 0)
					OpenGL.glDeleteShader(vertexShaderId);
				if (fragmentShaderId != 0)
					OpenGL.glDeleteShader(fragmentShaderId);
				return false;
			} else {
				programId = OpenGL.glCreateProgram();
				if (vertexShaderId != 0)
					OpenGL.glAttachShader(programId, vertexShaderId);
				if (fragmentShaderId != 0)
					OpenGL.glAttachShader(programId, fragmentShaderId);
				OpenGL.glLinkProgram(programId);
				// The link status is written to statusBuffer[0]; zero means the link failed and
				// triggers the cleanup below.
				OpenGL.glGetProgramiv(programId, 35714, statusBuffer, 0);
				if (statusBuffer[0] == 0) {
					if (vertexShaderId != 0) {
						OpenGL.glDetachShader(programId, vertexShaderId);
						OpenGL.glDeleteShader(vertexShaderId);
					}
					if (fragmentShaderId != 0) {
						OpenGL.glDetachShader(programId, fragmentShaderId);
						OpenGL.glDeleteShader(fragmentShaderId);
					}
					OpenGL.glDeleteProgram(programId);
					programId = vertexShaderId = fragmentShaderId = 0;
					return false;
				} else {
					OpenGL.glUseProgram(programId);
					int index = -1;
					// Linear search of the owner's passes by identity. For example, if this object
					// is the pass at position 2 of 3, index becomes 2 and the loop stops there.
					for (int pass = 0; pass < shaderProgram.countPasses(1929622727); pass++) {
						if (shaderProgram.getPass(pass, -670261326) == this) {
							index = pass;
							break;
						}
					}
					// At this point the program has been created and made current but linked is
					// still unset, so a later call compiles and links again from the kept sources.
					if (index == -1)
						return false;
					else {
						// Null entries in the uniform and attribute lists are skipped. Each of the
						// others records this pass by its index.
						for (int uniformIndex = 0; uniformIndex < shaderProgram.getUniformCount(1013179536); uniformIndex++) {
							ShaderUniform uniform = shaderProgram.getUniformAt(uniformIndex, -128616084);
							if (uniform != null)
								uniform.bindToPass(index);
						}
						for (int attributeIndex = 0; attributeIndex < shaderProgram.getAttributeCount((byte) -104); attributeIndex++) {
							ShaderUniform attribute = shaderProgram.getAttribute(attributeIndex, (byte) 108);
							if (attribute != null)
								attribute.bindToPass(index);
						}

						// Sources are dropped only after success. From here the GL ids are the
						// only record of the shaders, and compileShader would return 0 for these
						// null sources.
						vertexSource = null;
						fragmentSource = null;
						linked = true;
						return true;
					}
				}
			}
		}
	}

	/**
	 * Builds both shader sources right away but makes no GL calls for them. The label becomes
	 * text, the tooltip names the vertex source and the description names the fragment source, and
	 * each source is loaded through the given context.
	 */
	OpenGLModelRenderer(GLToolkit context, GroupDefinition definition) {
		fragmentShaderId = 0;
		linked = false;
		slots = new int[SLOT_COUNT];
		xValues = new HashMap<Integer, Float>();
		yValues = new HashMap<Integer, Float>();
		zValues = new HashMap<Integer, Float>();
		wValues = new HashMap<Integer, Float>();
		textureUnits = new HashMap();
		text = definition.label;
		StringBuilder builder = new StringBuilder();
		// With no tooltip, vertexSource stays null and every later link attempt fails at
		// compileShader.
		if (definition.tooltip != null) {
			title = definition.tooltip;
			// Preprocessor defines are prepended to the loaded shader source.
			if (definition.entries != null) {
				GroupEntry[] entries = definition.entries;

				for (int i = 0; i < entries.length; i++) {
					GroupEntry entry = entries[i];
					// An entry named FOO with value 1 adds the line "#define FOO 1" and a newline,
					// so every define comes before the loaded text.
					builder.append((new StringBuilder()).append("#define ").append(entry.name).append(" ").append(entry.value).append('\n').toString());
				}
			}
			builder.append(new String(context.loadShaderSource(title)));
			vertexSource = builder.toString();
		}
		if (definition.description != null) {
			subtitle = definition.description;
			// The same builder is reused, so it is emptied before the fragment defines; only
			// secondaryEntries feed this half.
			builder.setLength(0);
			if (definition.secondaryEntries != null) {
				GroupEntry[] entries = definition.secondaryEntries;

				for (int i = 0; i < entries.length; i++) {
					GroupEntry entry = entries[i];
					builder.append((new StringBuilder()).append("#define ").append(entry.name).append(" ").append(entry.value).append('\n').toString());
				}
			}
			builder.append(new String(context.loadShaderSource(subtitle)));
			fragmentSource = builder.toString();
		}
		java.util.Arrays.fill(slots, 0, slots.length, -1);
	}

	/**
	 * Sends count vec4 values from the start of values to a raw location with no location check,
	 * no caching and no type check, so values must hold at least 4 * count floats.
	 * writeFloatBuffer, writeIndexBuffer and uploadFloats do the same.
	 */
	@Override
	void fillFloats(int location, float[] values, int count) {
		OpenGL.glUniform4fv(location, count, values, 0);
	}

	/**
	 * Same lazy compile, link and pass binding as isLoaded, step for step, with the same results.
	 */
	@Override
	public boolean isEnabled() {
		if (linked)
			return true;
		else {
			context.activeRenderer = null;
			vertexShaderId = compileShader(VERTEX_SHADER, vertexSource, title);
			fragmentShaderId = compileShader(FRAGMENT_SHADER, fragmentSource, subtitle);
			if (vertexShaderId == 0 || fragmentShaderId == 0) {
				if (vertexShaderId != 0)
					OpenGL.glDeleteShader(vertexShaderId);
				if (fragmentShaderId != 0)
					OpenGL.glDeleteShader(fragmentShaderId);
				return false;
			} else {
				programId = OpenGL.glCreateProgram();
				if (vertexShaderId != 0)
					OpenGL.glAttachShader(programId, vertexShaderId);
				if (fragmentShaderId != 0)
					OpenGL.glAttachShader(programId, fragmentShaderId);
				OpenGL.glLinkProgram(programId);
				OpenGL.glGetProgramiv(programId, 35714, statusBuffer, 0);
				if (statusBuffer[0] == 0) {
					if (vertexShaderId != 0) {
						OpenGL.glDetachShader(programId, vertexShaderId);
						OpenGL.glDeleteShader(vertexShaderId);
					}
					if (fragmentShaderId != 0) {
						OpenGL.glDetachShader(programId, fragmentShaderId);
						OpenGL.glDeleteShader(fragmentShaderId);
					}
					OpenGL.glDeleteProgram(programId);
					programId = vertexShaderId = fragmentShaderId = 0;
					return false;
				} else {
					OpenGL.glUseProgram(programId);
					int index = -1;
					for (int pass = 0; pass < shaderProgram.countPasses(1488501322); pass++) {
						if (shaderProgram.getPass(pass, -1684529919) == this) {
							index = pass;
							break;
						}
					}
					if (index == -1)
						return false;
					else {
						for (int uniformIndex = 0; uniformIndex < shaderProgram.getUniformCount(1112117343); uniformIndex++) {
							ShaderUniform uniform = shaderProgram.getUniformAt(uniformIndex, -1125859582);
							if (uniform != null)
								uniform.bindToPass(index);
						}
						for (int attributeIndex = 0; attributeIndex < shaderProgram.getAttributeCount((byte) -101); attributeIndex++) {
							ShaderUniform attribute = shaderProgram.getAttribute(attributeIndex, (byte) 67);
							if (attribute != null)
								attribute.bindToPass(index);
						}

						vertexSource = null;
						fragmentSource = null;
						linked = true;
						return true;
					}
				}
			}
		}
	}

	/**
	 * Uploads one float when the uniform exists and the value differs from the cached first
	 * component at its location. Only TYPE_28 and TYPE_61 uniforms accept it. Any other type
	 * throws UniformTypeException, and by then the cache has already been updated.
	 */
	@Override
	void setScale(ShaderUniform uniform, float value) {
		int location = ((OpenGLShaderUniform) uniform).getLocation();
		// A missing map entry counts as a change, so the first call at a location always uploads.
		// Example: with 0.5 cached, a new 0.5 skips the GL call, while a new 0.75 is stored and
		// sent. A NaN never equals the cache, so it is sent every time.
		if (location != -1 && (xValues.get(location) == null || ((Float) xValues.get(location)).floatValue() != value)) {
			xValues.put(location, value);
			if (uniform.getType(603300654) == ConfigLookupB.TYPE_28 || uniform.getType(603300654) == ConfigLookupB.TYPE_61)
				OpenGL.glUniform1f(location, value);
			else {
				throw new UniformTypeException(uniform, "");
			}

		}
	}

	/**
	 * Three-component form of the same rule: if any of x, y and z is missing or different, all
	 * three entries are rewritten and glUniform3f is sent, which only TYPE_79 uniforms accept.
	 * rotate, translate, setNormal, setOffset and moveTo behave the same way.
	 */
	@Override
	void setPosition(ShaderUniform uniform, float x, float y, float z) {
		int location = ((OpenGLShaderUniform) uniform).getLocation();
		if (location == -1)
			return;
		else {
			// The caches are shared by location, so an earlier scalar write at this location fills
			// only the x entry. The missing y entry then forces an upload here.
			if (xValues.get(location) == null || yValues.get(location) == null || zValues.get(location) == null || ((Float) xValues.get(location)).floatValue() != x || ((Float) yValues.get(location)).floatValue() != y || ((Float) zValues.get(location)).floatValue() != z) {
				xValues.put(location, x);
				yValues.put(location, y);
				zValues.put(location, z);
				if (uniform.getType(603300654) == ConfigLookupB.TYPE_79)
					OpenGL.glUniform3f(location, x, y, z);
				else {
					throw new UniformTypeException(uniform, "");
				}
			}
			return;
		}
	}

	@Override
	void rotate(ShaderUniform uniform, float x, float y, float z) {
		int location = ((OpenGLShaderUniform) uniform).getLocation();
		if (location == -1)
			return;
		else {
			if (xValues.get(location) == null || yValues.get(location) == null || zValues.get(location) == null || ((Float) xValues.get(location)).floatValue() != x || ((Float) yValues.get(location)).floatValue() != y || ((Float) zValues.get(location)).floatValue() != z) {
				xValues.put(location, x);
				yValues.put(location, y);
				zValues.put(location, z);
				if (uniform.getType(603300654) == ConfigLookupB.TYPE_79)
					OpenGL.glUniform3f(location, x, y, z);
				else {
					throw new UniformTypeException(uniform, "");
				}
			}
			return;
		}
	}

	/**
	 * Four-component version: x, y, z and w are all compared and stored, and only TYPE_100
	 * uniforms accept glUniform4f. setCrop, setBlend and setColorRange are identical.
	 */
	@Override
	void scale(ShaderUniform uniform, float x, float y, float z, float w) {
		int location = ((OpenGLShaderUniform) uniform).getLocation();
		if (location == -1)
			return;
		else {
			if (xValues.get(location) == null || yValues.get(location) == null || zValues.get(location) == null || wValues.get(location) == null || ((Float) xValues.get(location)).floatValue() != x || ((Float) yValues.get(location)).floatValue() != y || ((Float) zValues.get(location)).floatValue() != z || ((Float) wValues.get(location)).floatValue() != w) {
				xValues.put(location, x);
				yValues.put(location, y);
				zValues.put(location, z);
				wValues.put(location, w);
				if (uniform.getType(603300654) == ConfigLookupB.TYPE_100)
					OpenGL.glUniform4f(location, x, y, z, w);
				else {
					throw new UniformTypeException(uniform, "");
				}
			}
			return;
		}
	}

	/**
	 * ShaderUniform form of the vec4 array upload. It skips a location of -1 but neither caches
	 * nor checks the type; writeNormals, writeVertices and uploadVertices match it.
	 */
	@Override
	void fillVertices(ShaderUniform uniform, float[] values, int count) {
		int location = ((OpenGLShaderUniform) uniform).getLocation();
		if (location != -1)
			OpenGL.glUniform4fv(location, count, values, 0);
	}

	/**
	 * The constructor to use for objects that will be linked or bound. It adds the owning shader
	 * program and stores the context that the lazy link, texture and release calls rely on.
	 */
	OpenGLModelRenderer(GLToolkit renderer, OpenGLShaderProgram shader, GroupDefinition definition) {
		this(renderer, definition);
		shaderProgram = shader;
		context = renderer;
	}

	/**
	 * Binds a texture for a sampler uniform and points the uniform at unit; drawIndexed,
	 * drawArrays and bindBuffer are identical. A null texture falls back to
	 * context.defaultTexture. With maxTextureUnits at 8, unit 3 goes through setActiveTextureUnit
	 * and bindTexture, while unit 9 is activated and bound with direct GL calls that cast the
	 * texture to GLTexture.
	 */
	@Override
	void drawModel(ShaderUniform uniform, int unit, Texture texture) {
		int location = ((OpenGLShaderUniform) uniform).getLocation();
		if (location != -1) {
			if (texture == null)
				texture = context.defaultTexture;
			// Units outside the renderer's tracked range are bound directly.
			if (unit >= context.maxTextureUnits) {
				// The unit is added to a base constant to form the GL unit value, and the context
				// is not told about this bind.
				OpenGL.glActiveTexture(33984 + unit);
				OpenGL.glBindTexture(((GLTexture) texture).target, ((GLTexture) texture).textureId);
			} else {
				context.setActiveTextureUnit(unit);
				context.bindTexture(texture);
			}
			// The sampler value is cached per location. Binding a new texture on the same unit
			// sends no uniform; only a change of unit does.
			if (textureUnits.get(location) == null || ((java.lang.Integer) textureUnits.get(location)).intValue() != unit) {
				textureUnits.put(location, unit);
				OpenGL.glUniform1i(location, unit);
			}
		}
	}

	/**
	 * Raw-location uploads with no checks: setAmbient, setColorTint and setDepth send three
	 * floats, and setLight and setViewport send four.
	 */
	@Override
	void setAmbient(int location, float x, float y, float z) {
		OpenGL.glUniform3f(location, x, y, z);
	}

	@Override
	void setLight(int location, float x, float y, float z, float w) {
		OpenGL.glUniform4f(location, x, y, z, w);
	}

	/**
	 * Hands the program and any shaders to the context for deletion instead of calling GL
	 * directly, then zeroes all three ids so repeat calls do nothing. releaseResources and
	 * releaseProgram repeat these steps, and finalize, dispose and releaseSelf delegate here. The
	 * linked flag and the cleared sources are left as they are.
	 */
	@Override
	public void release() {
		if (programId != 0) {
			context.deleteProgram(programId);
			if (vertexShaderId != 0)
				context.deleteShader(vertexShaderId);
			if (fragmentShaderId != 0)
				context.deleteShader(fragmentShaderId);
			programId = 0;
			vertexShaderId = 0;
			fragmentShaderId = 0;
		}
	}

	/**
	 * copyTo3x3 fills matrixBuffer, and its result is sent as three vec3 values, 9 floats in all;
	 * setTarget and setSource do the same. None of them checks the location.
	 */
	@Override
	void setState(int location, Projection matrix) {
		OpenGL.glUniform3fv(location, 3, matrix.copyTo3x3(matrixBuffer), 0);
	}

	/**
	 * Same four-component cached upload as scale, with the same TYPE_100 requirement.
	 */
	@Override
	void setCrop(ShaderUniform uniform, float x, float y, float z, float w) {
		int location = ((OpenGLShaderUniform) uniform).getLocation();
		if (location == -1)
			return;
		else {
			if (xValues.get(location) == null || yValues.get(location) == null || zValues.get(location) == null || wValues.get(location) == null || ((Float) xValues.get(location)).floatValue() != x || ((Float) yValues.get(location)).floatValue() != y || ((Float) zValues.get(location)).floatValue() != z || ((Float) wValues.get(location)).floatValue() != w) {
				xValues.put(location, x);
				yValues.put(location, y);
				zValues.put(location, z);
				wValues.put(location, w);
				if (uniform.getType(603300654) == ConfigLookupB.TYPE_100)
					OpenGL.glUniform4f(location, x, y, z, w);
				else {
					throw new UniformTypeException(uniform, "");
				}
			}
			return;
		}
	}

	/**
	 * Two-component cached upload: x and y are compared and stored, and glUniform2f is sent only
	 * for TYPE_63 uniforms. setRotate2D and setTranslate2D match it.
	 */
	@Override
	void setScale2D(ShaderUniform uniform, float x, float y) {
		int location = ((OpenGLShaderUniform) uniform).getLocation();
		if (location == -1)
			return;
		else {
			if (xValues.get(location) == null || yValues.get(location) == null || ((Float) xValues.get(location)).floatValue() != x || ((Float) yValues.get(location)).floatValue() != y) {
				xValues.put(location, x);
				yValues.put(location, y);
				if (uniform.getType(603300654) == ConfigLookupB.TYPE_63)
					OpenGL.glUniform2f(location, x, y);
				else {
					throw new UniformTypeException(uniform, "");
				}
			}
			return;
		}
	}

	/**
	 * Raw-location texture bind. It always goes through the context for the unit, has no
	 * null-texture fallback and no unit-limit check, and sends the sampler uniform on every call;
	 * attachIndexBuffer, attachTexture and bindIndices match it.
	 */
	@Override
	void bindTexture(int location, int unit, Texture texture) {
		context.setActiveTextureUnit(unit);
		context.bindTexture(texture);
		OpenGL.glUniform1i(location, unit);
	}

	@Override
	void translate(ShaderUniform uniform, float x, float y, float z) {
		int location = ((OpenGLShaderUniform) uniform).getLocation();
		if (location == -1)
			return;
		else {
			if (xValues.get(location) == null || yValues.get(location) == null || zValues.get(location) == null || ((Float) xValues.get(location)).floatValue() != x || ((Float) yValues.get(location)).floatValue() != y || ((Float) zValues.get(location)).floatValue() != z) {
				xValues.put(location, x);
				yValues.put(location, y);
				zValues.put(location, z);
				if (uniform.getType(603300654) == ConfigLookupB.TYPE_79)
					OpenGL.glUniform3f(location, x, y, z);
				else {
					throw new UniformTypeException(uniform, "");
				}
			}
			return;
		}
	}

	/**
	 * Runs release from the garbage collector's finalizer thread, so deletion requests can reach
	 * the context from a thread other than the one that created the objects.
	 */
	@Override
	public void finalize() {
		release();
	}

	@Override
	public void releaseResources() {
		if (programId != 0) {
			context.deleteProgram(programId);
			if (vertexShaderId != 0)
				context.deleteShader(vertexShaderId);
			if (fragmentShaderId != 0)
				context.deleteShader(fragmentShaderId);
			programId = 0;
			vertexShaderId = 0;
			fragmentShaderId = 0;
		}
	}

	@Override
	public void releaseProgram() {
		if (programId != 0) {
			context.deleteProgram(programId);
			if (vertexShaderId != 0)
				context.deleteShader(vertexShaderId);
			if (fragmentShaderId != 0)
				context.deleteShader(fragmentShaderId);
			programId = 0;
			vertexShaderId = 0;
			fragmentShaderId = 0;
		}
	}

	void dispose() {
		release();
	}

	/**
	 * Same lazy build as isLoaded, with the same failure cleanup and retry behaviour.
	 */
	@Override
	public boolean isVisible() {
		if (linked)
			return true;
		else {
			context.activeRenderer = null;
			vertexShaderId = compileShader(VERTEX_SHADER, vertexSource, title);
			fragmentShaderId = compileShader(FRAGMENT_SHADER, fragmentSource, subtitle);
			if (vertexShaderId == 0 || fragmentShaderId == 0) {
				if (vertexShaderId != 0)
					OpenGL.glDeleteShader(vertexShaderId);
				if (fragmentShaderId != 0)
					OpenGL.glDeleteShader(fragmentShaderId);
				return false;
			} else {
				programId = OpenGL.glCreateProgram();
				if (vertexShaderId != 0)
					OpenGL.glAttachShader(programId, vertexShaderId);
				if (fragmentShaderId != 0)
					OpenGL.glAttachShader(programId, fragmentShaderId);
				OpenGL.glLinkProgram(programId);
				OpenGL.glGetProgramiv(programId, 35714, statusBuffer, 0);
				if (statusBuffer[0] == 0) {
					if (vertexShaderId != 0) {
						OpenGL.glDetachShader(programId, vertexShaderId);
						OpenGL.glDeleteShader(vertexShaderId);
					}
					if (fragmentShaderId != 0) {
						OpenGL.glDetachShader(programId, fragmentShaderId);
						OpenGL.glDeleteShader(fragmentShaderId);
					}
					OpenGL.glDeleteProgram(programId);
					programId = vertexShaderId = fragmentShaderId = 0;
					return false;
				} else {
					OpenGL.glUseProgram(programId);
					int index = -1;
					for (int pass = 0; pass < shaderProgram.countPasses(1851550185); pass++) {
						if (shaderProgram.getPass(pass, 1335630468) == this) {
							index = pass;
							break;
						}
					}
					if (index == -1)
						return false;
					else {
						for (int uniformIndex = 0; uniformIndex < shaderProgram.getUniformCount(908748755); uniformIndex++) {
							ShaderUniform uniform = shaderProgram.getUniformAt(uniformIndex, -1311583176);
							if (uniform != null)
								uniform.bindToPass(index);
						}
						for (int attributeIndex = 0; attributeIndex < shaderProgram.getAttributeCount((byte) -75); attributeIndex++) {
							ShaderUniform attribute = shaderProgram.getAttribute(attributeIndex, (byte) 84);
							if (attribute != null)
								attribute.bindToPass(index);
						}

						vertexSource = null;
						fragmentSource = null;
						linked = true;
						return true;
					}
				}
			}
		}
	}

	/**
	 * Same lazy build as isLoaded; once linked it returns true without any GL work.
	 */
	@Override
	public boolean isReady() {
		if (linked)
			return true;
		else {
			context.activeRenderer = null;
			vertexShaderId = compileShader(VERTEX_SHADER, vertexSource, title);
			fragmentShaderId = compileShader(FRAGMENT_SHADER, fragmentSource, subtitle);
			if (vertexShaderId == 0 || fragmentShaderId == 0) {
				if (vertexShaderId != 0)
					OpenGL.glDeleteShader(vertexShaderId);
				if (fragmentShaderId != 0)
					OpenGL.glDeleteShader(fragmentShaderId);
				return false;
			} else {
				programId = OpenGL.glCreateProgram();
				if (vertexShaderId != 0)
					OpenGL.glAttachShader(programId, vertexShaderId);
				if (fragmentShaderId != 0)
					OpenGL.glAttachShader(programId, fragmentShaderId);
				OpenGL.glLinkProgram(programId);
				OpenGL.glGetProgramiv(programId, 35714, statusBuffer, 0);
				if (statusBuffer[0] == 0) {
					if (vertexShaderId != 0) {
						OpenGL.glDetachShader(programId, vertexShaderId);
						OpenGL.glDeleteShader(vertexShaderId);
					}
					if (fragmentShaderId != 0) {
						OpenGL.glDetachShader(programId, fragmentShaderId);
						OpenGL.glDeleteShader(fragmentShaderId);
					}
					OpenGL.glDeleteProgram(programId);
					programId = vertexShaderId = fragmentShaderId = 0;
					return false;
				} else {
					OpenGL.glUseProgram(programId);
					int index = -1;
					for (int pass = 0; pass < shaderProgram.countPasses(1622950059); pass++) {
						if (shaderProgram.getPass(pass, -1994539377) == this) {
							index = pass;
							break;
						}
					}
					if (index == -1)
						return false;
					else {
						for (int uniformIndex = 0; uniformIndex < shaderProgram.getUniformCount(1295215842); uniformIndex++) {
							ShaderUniform uniform = shaderProgram.getUniformAt(uniformIndex, 903081001);
							if (uniform != null)
								uniform.bindToPass(index);
						}
						for (int attributeIndex = 0; attributeIndex < shaderProgram.getAttributeCount((byte) -81); attributeIndex++) {
							ShaderUniform attribute = shaderProgram.getAttribute(attributeIndex, (byte) 74);
							if (attribute != null)
								attribute.bindToPass(index);
						}

						vertexSource = null;
						fragmentSource = null;
						linked = true;
						return true;
					}
				}
			}
		}
	}

	@Override
	void writeFloatBuffer(int location, float[] values, int count) {
		OpenGL.glUniform4fv(location, count, values, 0);
	}

	@Override
	void writeNormals(ShaderUniform uniform, float[] values, int count) {
		int location = ((OpenGLShaderUniform) uniform).getLocation();
		if (location != -1)
			OpenGL.glUniform4fv(location, count, values, 0);
	}

	/**
	 * Same scalar cached upload as setScale, and it also accepts only TYPE_28 and TYPE_61.
	 */
	@Override
	void setOpacity(ShaderUniform uniform, float value) {
		int location = ((OpenGLShaderUniform) uniform).getLocation();
		if (location != -1 && (xValues.get(location) == null || ((Float) xValues.get(location)).floatValue() != value)) {
			xValues.put(location, value);
			if (uniform.getType(603300654) == ConfigLookupB.TYPE_28 || uniform.getType(603300654) == ConfigLookupB.TYPE_61)
				OpenGL.glUniform1f(location, value);
			else {
				throw new UniformTypeException(uniform, "");
			}

		}
	}

	/**
	 * Asserts a TYPE_97 uniform, a check that runs only when assertions are enabled, then sends
	 * copyTo4x2's result as four vec2 values, 8 floats in all; applyTransform is the same. Nothing
	 * is cached here, so every call uploads.
	 */
	@Override
	void setOrientation(ShaderUniform uniform, Projection matrix) {
		assert uniform.getType(603300654) == ConfigLookupB.TYPE_97;
		int location = ((OpenGLShaderUniform) uniform).getLocation();
		if (location != -1)
			OpenGL.glUniform2fv(location, 4, matrix.copyTo4x2(matrixBuffer), 0);
	}

	/**
	 * Asserts TYPE_42 and sends copyTo4x4's result as four vec4 values, using all 16 floats of
	 * matrixBuffer; setShader and setTexture match it.
	 */
	@Override
	void setVertexFormat(ShaderUniform uniform, Projection matrix) {
		assert uniform.getType(603300654) == ConfigLookupB.TYPE_42;
		int location = ((OpenGLShaderUniform) uniform).getLocation();
		if (location != -1)
			OpenGL.glUniform4fv(location, 4, matrix.copyTo4x4(matrixBuffer), 0);
	}

	@Override
	void setBlend(ShaderUniform uniform, float x, float y, float z, float w) {
		int location = ((OpenGLShaderUniform) uniform).getLocation();
		if (location == -1)
			return;
		else {
			if (xValues.get(location) == null || yValues.get(location) == null || zValues.get(location) == null || wValues.get(location) == null || ((Float) xValues.get(location)).floatValue() != x || ((Float) yValues.get(location)).floatValue() != y || ((Float) zValues.get(location)).floatValue() != z || ((Float) wValues.get(location)).floatValue() != w) {
				xValues.put(location, x);
				yValues.put(location, y);
				zValues.put(location, z);
				wValues.put(location, w);
				if (uniform.getType(603300654) == ConfigLookupB.TYPE_100)
					OpenGL.glUniform4f(location, x, y, z, w);
				else {
					throw new UniformTypeException(uniform, "");
				}
			}
			return;
		}
	}

	/**
	 * Raw-location 4x2 upload of 8 floats, the same as setMode, with no location check.
	 */
	@Override
	void setMaterial(int location, Projection matrix) {
		OpenGL.glUniform2fv(location, 4, matrix.copyTo4x2(matrixBuffer), 0);
	}

	void releaseSelf() {
		release();
	}

	/**
	 * Returns a compiled shader id or 0. A null source returns 0 before any GL call. Otherwise the
	 * shader is created, given the source and compiled, and its status is read into
	 * statusBuffer[0]; a zero status deletes the shader so the caller gets 0 instead of an id for
	 * a failed shader.
	 */
	int compileShader(int type, String source, String shaderName) {
		if (source == null)
			return 0;
		else {
			int shaderId = OpenGL.glCreateShader(type);
			OpenGL.glShaderSource(shaderId, source);
			OpenGL.glCompileShader(shaderId);
			OpenGL.glGetShaderiv(shaderId, 35713, statusBuffer, 0);

			if (statusBuffer[0] == 0) {
				OpenGL.glDeleteShader(shaderId);
				shaderId = 0;

			}
			return shaderId;
		}
	}

	@Override
	void writeVertices(ShaderUniform uniform, float[] values, int count) {
		int location = ((OpenGLShaderUniform) uniform).getLocation();
		if (location != -1)
			OpenGL.glUniform4fv(location, count, values, 0);
	}

	@Override
	void setColorRange(ShaderUniform uniform, float x, float y, float z, float w) {
		int location = ((OpenGLShaderUniform) uniform).getLocation();
		if (location == -1)
			return;
		else {
			if (xValues.get(location) == null || yValues.get(location) == null || zValues.get(location) == null || wValues.get(location) == null || ((Float) xValues.get(location)).floatValue() != x || ((Float) yValues.get(location)).floatValue() != y || ((Float) zValues.get(location)).floatValue() != z || ((Float) wValues.get(location)).floatValue() != w) {
				xValues.put(location, x);
				yValues.put(location, y);
				zValues.put(location, z);
				wValues.put(location, w);
				if (uniform.getType(603300654) == ConfigLookupB.TYPE_100)
					OpenGL.glUniform4f(location, x, y, z, w);
				else {
					throw new UniformTypeException(uniform, "");
				}
			}
			return;
		}
	}

	/**
	 * Two-component cached upload like setScale2D; TYPE_63 is required.
	 */
	@Override
	void setRotate2D(ShaderUniform uniform, float x, float y) {
		int location = ((OpenGLShaderUniform) uniform).getLocation();
		if (location == -1)
			return;
		else {
			if (xValues.get(location) == null || yValues.get(location) == null || ((Float) xValues.get(location)).floatValue() != x || ((Float) yValues.get(location)).floatValue() != y) {
				xValues.put(location, x);
				yValues.put(location, y);
				if (uniform.getType(603300654) == ConfigLookupB.TYPE_63)
					OpenGL.glUniform2f(location, x, y);
				else {
					throw new UniformTypeException(uniform, "");
				}
			}
			return;
		}
	}

	/**
	 * Three-component cached upload like setPosition; TYPE_79 is required.
	 */
	@Override
	void setNormal(ShaderUniform uniform, float x, float y, float z) {
		int location = ((OpenGLShaderUniform) uniform).getLocation();
		if (location == -1)
			return;
		else {
			if (xValues.get(location) == null || yValues.get(location) == null || zValues.get(location) == null || ((Float) xValues.get(location)).floatValue() != x || ((Float) yValues.get(location)).floatValue() != y || ((Float) zValues.get(location)).floatValue() != z) {
				xValues.put(location, x);
				yValues.put(location, y);
				zValues.put(location, z);
				if (uniform.getType(603300654) == ConfigLookupB.TYPE_79)
					OpenGL.glUniform3f(location, x, y, z);
				else {
					throw new UniformTypeException(uniform, "");
				}
			}
			return;
		}
	}

	@Override
	void applyTransform(ShaderUniform uniform, Projection matrix) {
		assert uniform.getType(603300654) == ConfigLookupB.TYPE_97;
		int location = ((OpenGLShaderUniform) uniform).getLocation();
		if (location != -1)
			OpenGL.glUniform2fv(location, 4, matrix.copyTo4x2(matrixBuffer), 0);
	}

	@Override
	void setTranslate2D(ShaderUniform uniform, float x, float y) {
		int location = ((OpenGLShaderUniform) uniform).getLocation();
		if (location == -1)
			return;
		else {
			if (xValues.get(location) == null || yValues.get(location) == null || ((Float) xValues.get(location)).floatValue() != x || ((Float) yValues.get(location)).floatValue() != y) {
				xValues.put(location, x);
				yValues.put(location, y);
				if (uniform.getType(603300654) == ConfigLookupB.TYPE_63)
					OpenGL.glUniform2f(location, x, y);
				else {
					throw new UniformTypeException(uniform, "");
				}
			}
			return;
		}
	}

	/**
	 * Raw-location upload of all 16 floats of a 4x4 matrix; configure and setParam match it.
	 */
	@Override
	void setFlag(int location, Projection matrix) {
		OpenGL.glUniform4fv(location, 4, matrix.copyTo4x4(matrixBuffer), 0);
	}

	@Override
	void writeIndexBuffer(int location, float[] values, int count) {
		OpenGL.glUniform4fv(location, count, values, 0);
	}

	@Override
	void setShader(ShaderUniform uniform, Projection matrix) {
		assert uniform.getType(603300654) == ConfigLookupB.TYPE_42;
		int location = ((OpenGLShaderUniform) uniform).getLocation();
		if (location != -1)
			OpenGL.glUniform4fv(location, 4, matrix.copyTo4x4(matrixBuffer), 0);
	}

	@Override
	void setTexture(ShaderUniform uniform, Projection matrix) {
		assert uniform.getType(603300654) == ConfigLookupB.TYPE_42;
		int location = ((OpenGLShaderUniform) uniform).getLocation();
		if (location != -1)
			OpenGL.glUniform4fv(location, 4, matrix.copyTo4x4(matrixBuffer), 0);
	}

	@Override
	void uploadVertices(ShaderUniform uniform, float[] values, int count) {
		int location = ((OpenGLShaderUniform) uniform).getLocation();
		if (location != -1)
			OpenGL.glUniform4fv(location, count, values, 0);
	}

	/**
	 * Identical to drawModel, including the default-texture fallback, the direct bind above
	 * maxTextureUnits and the per-location unit cache.
	 */
	@Override
	void drawIndexed(ShaderUniform uniform, int unit, Texture texture) {
		int location = ((OpenGLShaderUniform) uniform).getLocation();
		if (location != -1) {
			if (texture == null)
				texture = context.defaultTexture;
			if (unit >= context.maxTextureUnits) {
				OpenGL.glActiveTexture(33984 + unit);
				OpenGL.glBindTexture(((GLTexture) texture).target, ((GLTexture) texture).textureId);
			} else {
				context.setActiveTextureUnit(unit);
				context.bindTexture(texture);
			}
			if (textureUnits.get(location) == null || ((java.lang.Integer) textureUnits.get(location)).intValue() != unit) {
				textureUnits.put(location, unit);
				OpenGL.glUniform1i(location, unit);
			}
		}
	}

	@Override
	void drawArrays(ShaderUniform uniform, int unit, Texture texture) {
		int location = ((OpenGLShaderUniform) uniform).getLocation();
		if (location != -1) {
			if (texture == null)
				texture = context.defaultTexture;
			if (unit >= context.maxTextureUnits) {
				OpenGL.glActiveTexture(33984 + unit);
				OpenGL.glBindTexture(((GLTexture) texture).target, ((GLTexture) texture).textureId);
			} else {
				context.setActiveTextureUnit(unit);
				context.bindTexture(texture);
			}
			if (textureUnits.get(location) == null || ((java.lang.Integer) textureUnits.get(location)).intValue() != unit) {
				textureUnits.put(location, unit);
				OpenGL.glUniform1i(location, unit);
			}
		}
	}

	@Override
	void setViewport(int location, float x, float y, float z, float w) {
		OpenGL.glUniform4f(location, x, y, z, w);
	}

	@Override
	void setTarget(int location, Projection matrix) {
		OpenGL.glUniform3fv(location, 3, matrix.copyTo3x3(matrixBuffer), 0);
	}

	@Override
	void setSource(int location, Projection matrix) {
		OpenGL.glUniform3fv(location, 3, matrix.copyTo3x3(matrixBuffer), 0);
	}

	@Override
	void setParam(int location, Projection matrix) {
		OpenGL.glUniform4fv(location, 4, matrix.copyTo4x4(matrixBuffer), 0);
	}

	/**
	 * Raw-location texture bind like bindTexture, with no caching of the unit.
	 */
	@Override
	void attachIndexBuffer(int location, int unit, Texture texture) {
		context.setActiveTextureUnit(unit);
		context.bindTexture(texture);
		OpenGL.glUniform1i(location, unit);
	}

	@Override
	void setOffset(ShaderUniform uniform, float x, float y, float z) {
		int location = ((OpenGLShaderUniform) uniform).getLocation();
		if (location == -1)
			return;
		else {
			if (xValues.get(location) == null || yValues.get(location) == null || zValues.get(location) == null || ((Float) xValues.get(location)).floatValue() != x || ((Float) yValues.get(location)).floatValue() != y || ((Float) zValues.get(location)).floatValue() != z) {
				xValues.put(location, x);
				yValues.put(location, y);
				zValues.put(location, z);
				if (uniform.getType(603300654) == ConfigLookupB.TYPE_79)
					OpenGL.glUniform3f(location, x, y, z);
				else {
					throw new UniformTypeException(uniform, "");
				}
			}
			return;
		}
	}

	@Override
	void attachTexture(int location, int unit, Texture texture) {
		context.setActiveTextureUnit(unit);
		context.bindTexture(texture);
		OpenGL.glUniform1i(location, unit);
	}

	@Override
	void bindIndices(int location, int unit, Texture texture) {
		context.setActiveTextureUnit(unit);
		context.bindTexture(texture);
		OpenGL.glUniform1i(location, unit);
	}

	/**
	 * Three-component cached upload like setPosition, and it writes the same shared per-location
	 * caches.
	 */
	@Override
	void moveTo(ShaderUniform uniform, float x, float y, float z) {
		int location = ((OpenGLShaderUniform) uniform).getLocation();
		if (location == -1)
			return;
		else {
			if (xValues.get(location) == null || yValues.get(location) == null || zValues.get(location) == null || ((Float) xValues.get(location)).floatValue() != x || ((Float) yValues.get(location)).floatValue() != y || ((Float) zValues.get(location)).floatValue() != z) {
				xValues.put(location, x);
				yValues.put(location, y);
				zValues.put(location, z);
				if (uniform.getType(603300654) == ConfigLookupB.TYPE_79)
					OpenGL.glUniform3f(location, x, y, z);
				else {
					throw new UniformTypeException(uniform, "");
				}
			}
			return;
		}
	}

	@Override
	void setColorTint(int location, float x, float y, float z) {
		OpenGL.glUniform3f(location, x, y, z);
	}

	@Override
	void setDepth(int location, float x, float y, float z) {
		OpenGL.glUniform3f(location, x, y, z);
	}

	/**
	 * Identical to drawModel. A texture that is not a GLTexture fails only on the direct path used
	 * for units at or above maxTextureUnits.
	 */
	@Override
	void bindBuffer(ShaderUniform uniform, int unit, Texture texture) {
		int location = ((OpenGLShaderUniform) uniform).getLocation();
		if (location != -1) {
			if (texture == null)
				texture = context.defaultTexture;
			if (unit >= context.maxTextureUnits) {
				OpenGL.glActiveTexture(33984 + unit);
				OpenGL.glBindTexture(((GLTexture) texture).target, ((GLTexture) texture).textureId);
			} else {
				context.setActiveTextureUnit(unit);
				context.bindTexture(texture);
			}
			if (textureUnits.get(location) == null || ((java.lang.Integer) textureUnits.get(location)).intValue() != unit) {
				textureUnits.put(location, unit);
				OpenGL.glUniform1i(location, unit);
			}
		}
	}

	@Override
	void configure(int location, Projection matrix) {
		OpenGL.glUniform4fv(location, 4, matrix.copyTo4x4(matrixBuffer), 0);
	}

	@Override
	void uploadFloats(int location, float[] values, int count) {
		OpenGL.glUniform4fv(location, count, values, 0);
	}

	@Override
	void setMode(int location, Projection matrix) {
		OpenGL.glUniform2fv(location, 4, matrix.copyTo4x2(matrixBuffer), 0);
	}

	static {
		// Sized for the largest copy, a 4x4 matrix; the 3x3 and 4x2 uploads read only the first 9
		// and 8 entries of the array they are given.
		matrixBuffer = new float[16];
	}
}

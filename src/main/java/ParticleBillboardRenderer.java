/*
 * Draws a session's particles as textured quads, ordered by depth and grouped into batches.
 * renderParticles computes a depth for each particle from the camera matrix and spreads the
 * results over up to 1600 depth buckets, with 64 shared overflow rows for crowded buckets. For
 * each run of consecutive particles with the same lifetime and additive values, it binds a texture
 * and sets the point size, then calls emitQuads. emitQuads walks the buckets from the largest
 * depth down, writes four interleaved vertices per particle into vertexWriter, and uploads and
 * draws them in one call. createBuffers must run before the first render, and beginRendering and
 * endRendering bracket every pass around the static saved point size.
 */
import jaggl.OpenGL;

public class ParticleBillboardRenderer
{
	int overflowBucketLimit;
	/**
	 * Sixteen floats filled from the GL state at the start of each emitQuads call; only elements
	 * 0, 1, 4, 5, 8 and 9 are read.
	 */
	float[] modelView;
	/**
	 * Staging area for vertex bytes, reset to position 0 on each emitQuads call; 786336 bytes
	 * equals 8191 particles times 4 vertices times 24 bytes.
	 */
	VertexWriter vertexWriter;
	/**
	 * Vertex buffer made in createBuffers with a 24-byte stride; it stays null until then, so
	 * emitQuads must not run first.
	 */
	StridedDataBuffer gpuBuffer;
	/**
	 * Point size in effect when a pass began; being static, it is shared by every renderer
	 * instance and overwritten by each beginRendering.
	 */
	static float savedPointSize;
	BufferRef colorRef;
	BufferRef texCoordRef;
	/**
	 * Particle count in each of the 64 overflow rows, indexed by overflow row rather than by depth
	 * bucket; cleared at the start of every batch.
	 */
	int[] overflowCounts;
	/**
	 * Set once in the constructor and subtracted when computing depthStep, so that large depth
	 * ranges are squeezed to fit the bucket table.
	 */
	int depthShift;
	/**
	 * 1600 depth buckets of 64 slots each; bucketSizes gives how many slots of each row are live
	 * in the current batch.
	 */
	Particle[][] primaryBuckets;
	BufferRef positionRef;
	int primaryBucketCapacity;
	/**
	 * Per depth bucket, a value from 0 to 64 is the count in primaryBuckets, while 65 + k means
	 * the row is full and further particles go to overflow row k.
	 */
	int[] bucketSizes;
	int bucketCount;
	int overflowBucketCapacity;
	/**
	 * 64 extra rows of 768 slots, handed out one at a time to depth buckets whose 64 primary slots
	 * are full.
	 */
	Particle[][] overflowBuckets;
	/**
	 * Number of overflow rows already claimed in the current batch, which is also the index the
	 * next claiming bucket receives.
	 */
	int overflowBucketsUsed;
	/**
	 * Depth of each particle in list order, written in the first pass and read back in the same
	 * order in the second; room for 8191 entries.
	 */
	int[] depths;

	/**
	 * Captures the point size before resetState, so endRendering restores the value in effect on
	 * entry. Also disables two GL capabilities and depth writes, which endRendering turns back on,
	 * and sets one fixed normal for every vertex drawn after it.
	 */
	void beginRendering(GLToolkit renderContext)
	{
		savedPointSize = renderContext.pointSize;
		renderContext.resetState();
		OpenGL.glDisable(16384);
		OpenGL.glDisable(16385);
		renderContext.setDepthWriteEnabled(false);
		OpenGL.glNormal3f(0.0F, -1.0F, 0.0F);
	}

	void createBuffers(GLToolkit renderContext)
	{
		// Stride 24 with no initial data; the size 196584 is 24 times 8191.
		gpuBuffer = renderContext.createBuffer(24, null, 196584, true);
		// Interleaved 24-byte vertices: texture coordinates, position, then color
		texCoordRef = new BufferRef(gpuBuffer, 5126, 2, 0);
		positionRef = new BufferRef(gpuBuffer, 5126, 3, 8);
		colorRef = new BufferRef(gpuBuffer, 5121, 4, 20);
	}

	/**
	 * Does nothing when cameraMatrix is null. Otherwise it makes two passes over the circular
	 * particle list, whose head node acts as a sentinel: the first pass computes depths and their
	 * minimum and maximum, and the second fills buckets and draws one batch at a time. A batch
	 * ends at the first particle whose lifetime or additive differs from the batch's, and that
	 * particle opens the next batch.
	 */
	void renderParticles(GLToolkit renderContext, SessionState sessionState)
	{
		if (renderContext.cameraMatrix != null) {
			beginRendering(renderContext);
			// Elements 2, 6, 10 and 14 form one dot-product row: depth = m2*x + m6*y + m10*z +
			// m14.
			float rowX2 = renderContext.cameraMatrix.matrix[2];
			float rowX6 = renderContext.cameraMatrix.matrix[6];
			float rowX10 = renderContext.cameraMatrix.matrix[10];
			float rowX14 = renderContext.cameraMatrix.matrix[14];
			try {
				int depthIndex = 0;
				// maxDepth starts at 0 rather than a minimum value, so it never ends below 0 even
				// when every depth is negative.
				int minDepth = Integer.MAX_VALUE;
				int maxDepth = 0;
				LinkNode head = sessionState.particleList.head;
				ParticleNode node = (ParticleNode) head.next;
				while (node != head) {
					Particle particle = (Particle) node;
					// Fields carry 12 fractional bits, so >> 12 keeps the integer part, e.g.
					// positionX 20480 gives 5. velocityX supplies the third coordinate, as it does
					// in emitQuads.
					int depth = (int) (rowX2 * (float) (particle.positionX >> 12)
							+ rowX6 * (float) (particle.positionY >> 12)
							+ rowX10 * (float) (particle.velocityX >> 12) + rowX14);
					if (depth > maxDepth)
						maxDepth = depth;
					if (depth < minDepth)
						minDepth = depth;
					depths[depthIndex++] = depth;
					node = (ParticleNode) node.next;
				}
				int depthRange = maxDepth - minDepth;
				int depthStep;
				// When more than 1600 buckets would be needed, depths are shifted right by
				// depthStep so the range shrinks. For example, a range of 5000 with depthStep 2
				// gives 5000 >> 2 = 1250, plus 2 = 1252 buckets. Otherwise each integer depth gets
				// its own bucket, and a range of 100 uses 102.
				if (depthRange + 2 > 1600) {
					depthStep = 1 + BitUtil.bitLength(depthRange, (short) -2704) - depthShift;
					depthRange = (depthRange >> depthStep) + 2;
				} else {
					depthStep = 0;
					depthRange += 2;
				}
				depthIndex = 0;
				node = (ParticleNode) head.next;
				// These starting values are overwritten by the first particle, because
				// firstParticle starts true.
				int lastLifetime = -2;
				boolean lastAdditive = true;
				boolean firstParticle = true;
				// Bucket particles by depth; a new batch starts whenever texture or blend mode changes
				while (node != head) {
					// Each batch starts with empty buckets; only the first depthRange entries of
					// bucketSizes are cleared, since emitQuads reads no further.
					overflowBucketsUsed = 0;
					for (int i = 0; i < depthRange; i++)
						bucketSizes[i] = 0;
					for (int i = 0; i < 64; i++)
						overflowCounts[i] = 0;
					while (node != head) {
						Particle particle = (Particle) node;
						// After a batch break, the particle that caused the break is still current
						// and resets the comparison values to its own.
						if (firstParticle) {
							lastLifetime = particle.lifetime;
							lastAdditive = particle.additive;
							firstParticle = false;
						}
						// depthIndex > 0 skips the check for the very first particle. Breaking
						// without advancing node leaves this particle for the next outer
						// iteration.
						if (depthIndex > 0 && (lastLifetime != particle.lifetime || lastAdditive != particle.additive)) {
							firstParticle = true;
							break;
						}
						// depthIndex advances here, before any skip below, keeping depths aligned
						// with list order. An index of 1600 or more is not stored.
						int bucketIndex = (depths[depthIndex++] - minDepth) >> depthStep;
						if (bucketIndex < 1600) {
							if (bucketSizes[bucketIndex] < 64) {
								primaryBuckets[bucketIndex][bucketSizes[bucketIndex]++] = particle;
							} else {
								// A size of exactly 64 means the row has just filled and owns no
								// overflow row yet, so it claims row overflowBucketsUsed and
								// stores 65 + that index. For example, with two rows already
								// claimed the size becomes 64 + 1 + 2 = 67, and the row index
								// recovered below is 67 - 64 - 1 = 2.
								if (bucketSizes[bucketIndex] == 64) {
									// With all 64 overflow rows taken, the particle is skipped and
									// not drawn; its depth entry has already been consumed.
									if (overflowBucketsUsed == 64) {
										node = (ParticleNode) node.next;
										continue;
									}
									bucketSizes[bucketIndex] += 1 + overflowBucketsUsed++;
								}
								// Later particles of this bucket see a size above 64 and come
								// straight here, so one depth bucket never claims two overflow
								// rows.
								overflowBuckets[bucketSizes[bucketIndex] - 64 - 1][overflowCounts[bucketSizes[bucketIndex] - 64 - 1]++] = particle;
							}
						}
						node = (ParticleNode) node.next;
					}
					// Lifetime values of 0 or more are bound as a texture id; any negative value
					// binds -1.
					if (lastLifetime >= 0)
						renderContext.bindTexture(lastLifetime);
					else
						renderContext.bindTexture(-1);
					// Additive particles use the point size saved at pass start and others use
					// 1.0; setPointSize is called only when the value differs.
					if (lastAdditive) {
						if (renderContext.pointSize != savedPointSize)
							renderContext.setPointSize(savedPointSize);
					} else if (renderContext.pointSize != 1.0F)
						renderContext.setPointSize(1.0F);
					// emitQuads reads buckets 0 to depthRange - 1 of this batch.
					emitQuads(renderContext, depthRange);
				}
			} catch (Exception exception) {
			}
			// Reached after the loop or after any exception inside it, so the state changed by
			// beginRendering is restored whenever the camera matrix was present.
			endRendering(renderContext);
		}
	}

	/**
	 * Undoes beginRendering: turns depth writes and the two GL capabilities back on, and returns
	 * the point size to the saved value if a batch changed it.
	 */
	void endRendering(GLToolkit renderContext)
	{
		renderContext.setDepthWriteEnabled(true);
		OpenGL.glEnable(16384);
		OpenGL.glEnable(16385);
		if (renderContext.pointSize != savedPointSize)
			renderContext.setPointSize(savedPointSize);
	}

	/**
	 * Writes four vertices for every bucketed particle, from bucket bucketCount - 1 down to 0 and,
	 * inside each bucket, from the last stored particle to the first, so larger depth values come
	 * first. Each vertex is two texture floats, three position floats and four color bytes,
	 * matching the BufferRefs from createBuffers. The parameter named camera is the render
	 * context; its bigEndian flag picks the float byte order, and the two branches are otherwise
	 * identical.
	 */
	void emitQuads(GLToolkit camera, int bucketCount)
	{
		// Elements 0, 4, 8 and 1, 5, 9 of the fetched matrix form two axis vectors A and B; the
		// sums and differences below are the corner directions for unrotated particles.
		OpenGL.glGetFloatv(2982, modelView, 0);
		float mv0 = modelView[0];
		float mv4 = modelView[4];
		float mv8 = modelView[8];
		float mv1 = modelView[1];
		float mv5 = modelView[5];
		float mv9 = modelView[9];
		// Corners are offset by -(A+B), B-A, A+B and A-B times the size. With A = (1,0,0), B =
		// (0,1,0) and size 2, a particle at the origin gets corners (-2,-2,0), (-2,2,0), (2,2,0)
		// and (2,-2,0).
		float sumX = mv0 + mv1;
		float sumY = mv4 + mv5;
		float sumZ = mv8 + mv9;
		float diffX = mv0 - mv1;
		float diffY = mv4 - mv5;
		float diffZ = mv8 - mv9;
		float negDiffX = mv1 - mv0;
		float negDiffY = mv5 - mv4;
		float negDiffZ = mv9 - mv8;
		// Output arrays for transformAxis, reused by every rotated particle in this call.
		float[] rotatedX = new float[3];
		float[] rotatedY = new float[3];
		// Refreshes worldMatrix once per call, before any rotated particle multiplies by it.
		camera.worldMatrix.setFromTransform(camera.scratchMatrix);
		// Starting again at 0 discards the previous batch's vertices; everything written from here
		// on is uploaded at the end.
		vertexWriter.position = 0;
		if (camera.bigEndian) {
			for (int bucket = bucketCount - 1; bucket >= 0; bucket--) {
				// A size above 64 marks a full primary row plus an overflow row, so no more than
				// 64 primary entries are read.
				int count = bucketSizes[bucket] > 64 ? 64 : bucketSizes[bucket];
				if (count > 0) {
					for (int j = count - 1; j >= 0; j--) {
						Particle particle = primaryBuckets[bucket][j];
						// age is read as packed color: bits 16-23 red, 8-15 green, 0-7 blue, and
						// bits 24-31 alpha through an unsigned shift.
						int color = particle.age;
						byte r = (byte) (color >> 16);
						byte g = (byte) (color >> 8);
						byte b = (byte) color;
						byte a = (byte) (color >>> 24);
						float x = (float) (particle.positionX >> 12);
						float y = (float) (particle.positionY >> 12);
						float z = (float) (particle.velocityX >> 12);
						// velocityY, shifted like the coordinates, is the half-extent: the corners
						// lie size units along each axis vector from the center.
						int size = particle.velocityY >> 12;
						// Rotated particles set rotationMatrix from rotation and size, multiply it
						// by worldMatrix, and take the images of the unit X and Y axes as their
						// axis vectors. The corner order matches the unrotated path, with texture
						// coordinates (0,0), (0,1), (1,1) and (1,0).
						if (particle.rotation != 0) {
							camera.rotationMatrix.setRotationScale(particle.rotation, size, size,
									0.0F, 0.0F, 0.0F);
							camera.rotationMatrix.multiply(camera.worldMatrix);
							camera.rotationMatrix.transformAxis(1.0F, 0.0F, 0.0F, rotatedX);
							camera.rotationMatrix.transformAxis(0.0F, 1.0F, 0.0F, rotatedY);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(x - rotatedX[0] - rotatedY[0]);
							vertexWriter.writeFloatBE(y - rotatedX[1] - rotatedY[1]);
							vertexWriter.writeFloatBE(z - rotatedX[2] - rotatedY[2]);
							vertexWriter.writeByte(r, (byte) 49);
							vertexWriter.writeByte(g, (byte) -58);
							vertexWriter.writeByte(b, (byte) 29);
							vertexWriter.writeByte(a, (byte) -59);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(x - rotatedX[0] + rotatedY[0]);
							vertexWriter.writeFloatBE(y - rotatedX[1] + rotatedY[1]);
							vertexWriter.writeFloatBE(z - rotatedX[2] + rotatedY[2]);
							vertexWriter.writeByte(r, (byte) -37);
							vertexWriter.writeByte(g, (byte) 40);
							vertexWriter.writeByte(b, (byte) -82);
							vertexWriter.writeByte(a, (byte) 104);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(x + rotatedX[0] + rotatedY[0]);
							vertexWriter.writeFloatBE(y + rotatedX[1] + rotatedY[1]);
							vertexWriter.writeFloatBE(z + rotatedX[2] + rotatedY[2]);
							vertexWriter.writeByte(r, (byte) 116);
							vertexWriter.writeByte(g, (byte) -37);
							vertexWriter.writeByte(b, (byte) 4);
							vertexWriter.writeByte(a, (byte) 9);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(x + rotatedX[0] - rotatedY[0]);
							vertexWriter.writeFloatBE(y + rotatedX[1] - rotatedY[1]);
							vertexWriter.writeFloatBE(z + rotatedX[2] - rotatedY[2]);
							vertexWriter.writeByte(r, (byte) -48);
							vertexWriter.writeByte(g, (byte) 52);
							vertexWriter.writeByte(b, (byte) -78);
							vertexWriter.writeByte(a, (byte) 40);
						} else {
							// Unrotated particles reuse the precomputed sums and differences and
							// skip the matrix work of the rotated path.
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(x + sumX * (float) -size);
							vertexWriter.writeFloatBE(y + sumY * (float) -size);
							vertexWriter.writeFloatBE(z + sumZ * (float) -size);
							vertexWriter.writeByte(r, (byte) 18);
							vertexWriter.writeByte(g, (byte) 71);
							vertexWriter.writeByte(b, (byte) -17);
							vertexWriter.writeByte(a, (byte) 82);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(x + negDiffX * (float) size);
							vertexWriter.writeFloatBE(y + negDiffY * (float) size);
							vertexWriter.writeFloatBE(z + negDiffZ * (float) size);
							vertexWriter.writeByte(r, (byte) -70);
							vertexWriter.writeByte(g, (byte) -75);
							vertexWriter.writeByte(b, (byte) 6);
							vertexWriter.writeByte(a, (byte) -62);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(x + sumX * (float) size);
							vertexWriter.writeFloatBE(y + sumY * (float) size);
							vertexWriter.writeFloatBE(z + sumZ * (float) size);
							vertexWriter.writeByte(r, (byte) -15);
							vertexWriter.writeByte(g, (byte) -50);
							vertexWriter.writeByte(b, (byte) 58);
							vertexWriter.writeByte(a, (byte) -36);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(x + diffX * (float) size);
							vertexWriter.writeFloatBE(y + diffY * (float) size);
							vertexWriter.writeFloatBE(z + diffZ * (float) size);
							vertexWriter.writeByte(r, (byte) -67);
							vertexWriter.writeByte(g, (byte) -116);
							vertexWriter.writeByte(b, (byte) -58);
							vertexWriter.writeByte(a, (byte) -20);
						}
					}
				}
				// Next comes the bucket's overflow row, if it claimed one, again walked from its
				// last entry to its first.
				if (bucketSizes[bucket] > 64) {
					// Recovers the overflow row index stored in bucketSizes: 65 + k gives k.
					int overflowBucket = bucketSizes[bucket] - 64 - 1;
					for (int particleIndex = overflowCounts[overflowBucket] - 1; particleIndex >= 0; particleIndex--) {
						Particle particle = overflowBuckets[overflowBucket][particleIndex];
						int color = particle.age;
						byte potRed = (byte) (color >> 16);
						byte potGreen = (byte) (color >> 8);
						byte potBlue = (byte) color;
						byte potAlpha = (byte) (color >>> 24);
						float potX = (float) (particle.positionX >> 12);
						float potY = (float) (particle.positionY >> 12);
						float potZ = (float) (particle.velocityX >> 12);
						int potRadius = particle.velocityY >> 12;
						if (particle.rotation != 0) {
							camera.rotationMatrix.setRotationScale(particle.rotation, potRadius,
									potRadius, 0.0F, 0.0F, 0.0F);
							camera.rotationMatrix.multiply(camera.worldMatrix);
							camera.rotationMatrix.transformAxis(1.0F, 0.0F, 0.0F, rotatedX);
							camera.rotationMatrix.transformAxis(0.0F, 1.0F, 0.0F, rotatedY);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(potX - rotatedX[0] - rotatedY[0]);
							vertexWriter.writeFloatBE(potY - rotatedX[1] - rotatedY[1]);
							vertexWriter.writeFloatBE(potZ - rotatedX[2] - rotatedY[2]);
							vertexWriter.writeByte(potRed, (byte) -58);
							vertexWriter.writeByte(potGreen, (byte) -6);
							vertexWriter.writeByte(potBlue, (byte) -7);
							vertexWriter.writeByte(potAlpha, (byte) -64);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(potX - rotatedX[0] + rotatedY[0]);
							vertexWriter.writeFloatBE(potY - rotatedX[1] + rotatedY[1]);
							vertexWriter.writeFloatBE(potZ - rotatedX[2] + rotatedY[2]);
							vertexWriter.writeByte(potRed, (byte) 1);
							vertexWriter.writeByte(potGreen, (byte) -23);
							vertexWriter.writeByte(potBlue, (byte) 26);
							vertexWriter.writeByte(potAlpha, (byte) -6);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(potX + rotatedX[0] + rotatedY[0]);
							vertexWriter.writeFloatBE(potY + rotatedX[1] + rotatedY[1]);
							vertexWriter.writeFloatBE(potZ + rotatedX[2] + rotatedY[2]);
							vertexWriter.writeByte(potRed, (byte) -34);
							vertexWriter.writeByte(potGreen, (byte) 43);
							vertexWriter.writeByte(potBlue, (byte) -47);
							vertexWriter.writeByte(potAlpha, (byte) -43);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(potX + rotatedX[0] - rotatedY[0]);
							vertexWriter.writeFloatBE(potY + rotatedX[1] - rotatedY[1]);
							vertexWriter.writeFloatBE(potZ + rotatedX[2] - rotatedY[2]);
							vertexWriter.writeByte(potRed, (byte) -3);
							vertexWriter.writeByte(potGreen, (byte) 4);
							vertexWriter.writeByte(potBlue, (byte) 4);
							vertexWriter.writeByte(potAlpha, (byte) 61);
						} else {
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(potX + sumX * (float) -potRadius);
							vertexWriter.writeFloatBE(potY + sumY * (float) -potRadius);
							vertexWriter.writeFloatBE(potZ + sumZ * (float) -potRadius);
							vertexWriter.writeByte(potRed, (byte) -10);
							vertexWriter.writeByte(potGreen, (byte) -34);
							vertexWriter.writeByte(potBlue, (byte) 0);
							vertexWriter.writeByte(potAlpha, (byte) -24);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(potX + negDiffX * (float) potRadius);
							vertexWriter.writeFloatBE(potY + negDiffY * (float) potRadius);
							vertexWriter.writeFloatBE(potZ + negDiffZ * (float) potRadius);
							vertexWriter.writeByte(potRed, (byte) -76);
							vertexWriter.writeByte(potGreen, (byte) -66);
							vertexWriter.writeByte(potBlue, (byte) -29);
							vertexWriter.writeByte(potAlpha, (byte) -29);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(potX + sumX * (float) potRadius);
							vertexWriter.writeFloatBE(potY + sumY * (float) potRadius);
							vertexWriter.writeFloatBE(potZ + sumZ * (float) potRadius);
							vertexWriter.writeByte(potRed, (byte) -32);
							vertexWriter.writeByte(potGreen, (byte) 21);
							vertexWriter.writeByte(potBlue, (byte) 0);
							vertexWriter.writeByte(potAlpha, (byte) -80);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(potX + diffX * (float) potRadius);
							vertexWriter.writeFloatBE(potY + diffY * (float) potRadius);
							vertexWriter.writeFloatBE(potZ + diffZ * (float) potRadius);
							vertexWriter.writeByte(potRed, (byte) -76);
							vertexWriter.writeByte(potGreen, (byte) 34);
							vertexWriter.writeByte(potBlue, (byte) -30);
							vertexWriter.writeByte(potAlpha, (byte) 78);
						}
					}
				}
			}
		} else {
			// Same walk as the big-endian branch, but floats are written in little-endian order;
			// the color bytes and vertex layout are unchanged.
			for (int bucket = bucketCount - 1; bucket >= 0; bucket--) {
				int count = bucketSizes[bucket] > 64 ? 64 : bucketSizes[bucket];
				if (count > 0) {
					for (int j = count - 1; j >= 0; j--) {
						Particle particle = primaryBuckets[bucket][j];
						int color = particle.age;
						byte r = (byte) (color >> 16);
						byte g = (byte) (color >> 8);
						byte b = (byte) color;
						byte a = (byte) (color >>> 24);
						float x = (float) (particle.positionX >> 12);
						float y = (float) (particle.positionY >> 12);
						float z = (float) (particle.velocityX >> 12);
						int size = particle.velocityY >> 12;
						if (particle.rotation != 0) {
							camera.rotationMatrix.setRotationScale(particle.rotation, size,
									size, 0.0F, 0.0F, 0.0F);
							camera.rotationMatrix.multiply(camera.worldMatrix);
							camera.rotationMatrix.transformAxis(1.0F, 0.0F, 0.0F, rotatedX);
							camera.rotationMatrix.transformAxis(0.0F, 1.0F, 0.0F, rotatedY);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(x - rotatedX[0] - rotatedY[0]);
							vertexWriter.writeFloatLE(y - rotatedX[1] - rotatedY[1]);
							vertexWriter.writeFloatLE(z - rotatedX[2] - rotatedY[2]);
							vertexWriter.writeByte(r, (byte) 21);
							vertexWriter.writeByte(g, (byte) -23);
							vertexWriter.writeByte(b, (byte) 62);
							vertexWriter.writeByte(a, (byte) 36);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(x - rotatedX[0] + rotatedY[0]);
							vertexWriter.writeFloatLE(y - rotatedX[1] + rotatedY[1]);
							vertexWriter.writeFloatLE(z - rotatedX[2] + rotatedY[2]);
							vertexWriter.writeByte(r, (byte) 87);
							vertexWriter.writeByte(g, (byte) -119);
							vertexWriter.writeByte(b, (byte) -23);
							vertexWriter.writeByte(a, (byte) 32);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(x + rotatedX[0] + rotatedY[0]);
							vertexWriter.writeFloatLE(y + rotatedX[1] + rotatedY[1]);
							vertexWriter.writeFloatLE(z + rotatedX[2] + rotatedY[2]);
							vertexWriter.writeByte(r, (byte) 59);
							vertexWriter.writeByte(g, (byte) 29);
							vertexWriter.writeByte(b, (byte) 32);
							vertexWriter.writeByte(a, (byte) -100);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(x + rotatedX[0] - rotatedY[0]);
							vertexWriter.writeFloatLE(y + rotatedX[1] - rotatedY[1]);
							vertexWriter.writeFloatLE(z + rotatedX[2] - rotatedY[2]);
							vertexWriter.writeByte(r, (byte) -1);
							vertexWriter.writeByte(g, (byte) -9);
							vertexWriter.writeByte(b, (byte) 79);
							vertexWriter.writeByte(a, (byte) 49);
						} else {
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(x + sumX * (float) -size);
							vertexWriter.writeFloatLE(y + sumY * (float) -size);
							vertexWriter.writeFloatLE(z + sumZ * (float) -size);
							vertexWriter.writeByte(r, (byte) 31);
							vertexWriter.writeByte(g, (byte) -44);
							vertexWriter.writeByte(b, (byte) 32);
							vertexWriter.writeByte(a, (byte) 15);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(x + negDiffX * (float) size);
							vertexWriter.writeFloatLE(y + negDiffY * (float) size);
							vertexWriter.writeFloatLE(z + negDiffZ * (float) size);
							vertexWriter.writeByte(r, (byte) -48);
							vertexWriter.writeByte(g, (byte) -18);
							vertexWriter.writeByte(b, (byte) -6);
							vertexWriter.writeByte(a, (byte) -6);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(x + sumX * (float) size);
							vertexWriter.writeFloatLE(y + sumY * (float) size);
							vertexWriter.writeFloatLE(z + sumZ * (float) size);
							vertexWriter.writeByte(r, (byte) 107);
							vertexWriter.writeByte(g, (byte) -23);
							vertexWriter.writeByte(b, (byte) -4);
							vertexWriter.writeByte(a, (byte) 21);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(x + diffX * (float) size);
							vertexWriter.writeFloatLE(y + diffY * (float) size);
							vertexWriter.writeFloatLE(z + diffZ * (float) size);
							vertexWriter.writeByte(r, (byte) -113);
							vertexWriter.writeByte(g, (byte) 55);
							vertexWriter.writeByte(b, (byte) 50);
							vertexWriter.writeByte(a, (byte) -41);
						}
					}
				}
				if (bucketSizes[bucket] > 64) {
					int overflowBucket = bucketSizes[bucket] - 64 - 1;
					for (int particleIndex = overflowCounts[overflowBucket] - 1; particleIndex >= 0; particleIndex--) {
						Particle particle = overflowBuckets[overflowBucket][particleIndex];
						int color = particle.age;
						byte potRed = (byte) (color >> 16);
						byte potGreen = (byte) (color >> 8);
						byte potBlue = (byte) color;
						byte potAlpha = (byte) (color >>> 24);
						float potX = (float) (particle.positionX >> 12);
						float potY = (float) (particle.positionY >> 12);
						float potZ = (float) (particle.velocityX >> 12);
						int potRadius = particle.velocityY >> 12;
						if (particle.rotation != 0) {
							camera.rotationMatrix.setRotationScale(particle.rotation, potRadius,
									potRadius, 0.0F, 0.0F, 0.0F);
							camera.rotationMatrix.multiply(camera.worldMatrix);
							camera.rotationMatrix.transformAxis(1.0F, 0.0F, 0.0F, rotatedX);
							camera.rotationMatrix.transformAxis(0.0F, 1.0F, 0.0F, rotatedY);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(potX - rotatedX[0] - rotatedY[0]);
							vertexWriter.writeFloatLE(potY - rotatedX[1] - rotatedY[1]);
							vertexWriter.writeFloatLE(potZ - rotatedX[2] - rotatedY[2]);
							vertexWriter.writeByte(potRed, (byte) 18);
							vertexWriter.writeByte(potGreen, (byte) 61);
							vertexWriter.writeByte(potBlue, (byte) 10);
							vertexWriter.writeByte(potAlpha, (byte) -34);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(potX - rotatedX[0] + rotatedY[0]);
							vertexWriter.writeFloatLE(potY - rotatedX[1] + rotatedY[1]);
							vertexWriter.writeFloatLE(potZ - rotatedX[2] + rotatedY[2]);
							vertexWriter.writeByte(potRed, (byte) -48);
							vertexWriter.writeByte(potGreen, (byte) -78);
							vertexWriter.writeByte(potBlue, (byte) 5);
							vertexWriter.writeByte(potAlpha, (byte) 91);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(potX + rotatedX[0] + rotatedY[0]);
							vertexWriter.writeFloatLE(potY + rotatedX[1] + rotatedY[1]);
							vertexWriter.writeFloatLE(potZ + rotatedX[2] + rotatedY[2]);
							vertexWriter.writeByte(potRed, (byte) 33);
							vertexWriter.writeByte(potGreen, (byte) 64);
							vertexWriter.writeByte(potBlue, (byte) -56);
							vertexWriter.writeByte(potAlpha, (byte) -32);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(potX + rotatedX[0] - rotatedY[0]);
							vertexWriter.writeFloatLE(potY + rotatedX[1] - rotatedY[1]);
							vertexWriter.writeFloatLE(potZ + rotatedX[2] - rotatedY[2]);
							vertexWriter.writeByte(potRed, (byte) -34);
							vertexWriter.writeByte(potGreen, (byte) -12);
							vertexWriter.writeByte(potBlue, (byte) -6);
							vertexWriter.writeByte(potAlpha, (byte) -33);
						} else {
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(potX + sumX * (float) -potRadius);
							vertexWriter.writeFloatLE(potY + sumY * (float) -potRadius);
							vertexWriter.writeFloatLE(potZ + sumZ * (float) -potRadius);
							vertexWriter.writeByte(potRed, (byte) -3);
							vertexWriter.writeByte(potGreen, (byte) -79);
							vertexWriter.writeByte(potBlue, (byte) -72);
							vertexWriter.writeByte(potAlpha, (byte) -95);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(potX + negDiffX * (float) potRadius);
							vertexWriter.writeFloatLE(potY + negDiffY * (float) potRadius);
							vertexWriter.writeFloatLE(potZ + negDiffZ * (float) potRadius);
							vertexWriter.writeByte(potRed, (byte) 55);
							vertexWriter.writeByte(potGreen, (byte) 68);
							vertexWriter.writeByte(potBlue, (byte) 4);
							vertexWriter.writeByte(potAlpha, (byte) -95);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(potX + sumX * (float) potRadius);
							vertexWriter.writeFloatLE(potY + sumY * (float) potRadius);
							vertexWriter.writeFloatLE(potZ + sumZ * (float) potRadius);
							vertexWriter.writeByte(potRed, (byte) 64);
							vertexWriter.writeByte(potGreen, (byte) -26);
							vertexWriter.writeByte(potBlue, (byte) -39);
							vertexWriter.writeByte(potAlpha, (byte) -14);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(potX + diffX * (float) potRadius);
							vertexWriter.writeFloatLE(potY + diffY * (float) potRadius);
							vertexWriter.writeFloatLE(potZ + diffZ * (float) potRadius);
							vertexWriter.writeByte(potRed, (byte) 13);
							vertexWriter.writeByte(potGreen, (byte) 63);
							vertexWriter.writeByte(potBlue, (byte) 28);
							vertexWriter.writeByte(potAlpha, (byte) -50);
						}
					}
				}
			}
		}
		// Nothing is uploaded or drawn if no vertex was written. Otherwise the product of position
		// and -1980757211 is the byte length passed to setData and, divided by 24, the vertex
		// count passed to drawPrimitives.
		if (vertexWriter.position * -1980757211 != 0) {
			gpuBuffer.setData(24, vertexWriter.data, vertexWriter.position * -1980757211);
			camera.bindBuffers(positionRef, null, colorRef, texCoordRef);
			camera.drawPrimitives(7, 0, vertexWriter.position * -1980757211 / 24);
		}
	}

	/**
	 * Allocates all bucket storage up front: 1600 x 64 primary slots, 64 x 768 overflow slots,
	 * depths for 8191 particles and a vertex staging area sized for 8191 quads. GPU buffers are
	 * not created here; createBuffers must be called separately.
	 */
	ParticleBillboardRenderer()
	{
		modelView = new float[16];
		vertexWriter = new VertexWriter(786336);
		primaryBucketCapacity = 64;
		overflowBucketLimit = 768;
		bucketCount = 1600;
		// Computed once from the 1600-bucket limit; renderParticles uses it to pick depthStep.
		depthShift = BitUtil.bitLength(1600, (short) -17331);
		overflowBucketCapacity = 64;
		depths = new int[8191];
		bucketSizes = new int[1600];
		overflowCounts = new int[64];
		primaryBuckets = new Particle[1600][64];
		overflowBuckets = new Particle[64][768];
		overflowBucketsUsed = 0;
	}
}

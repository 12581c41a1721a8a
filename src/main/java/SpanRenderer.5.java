public class SpanRenderer {
	boolean clipping;
	int clipMaxX;
	CharValidator validator;
	float[] depth;
	int alpha;

	// Fills one horizontal span, four pixels per loop pass, with optional depth test and alpha blending.
	// An alpha of 254 shifts the span's pixels one step to the left instead of filling it.
	final void fillSpan(boolean write, boolean depthTest, boolean keepAlpha, int[] pixels, int offset, int color, int length, int minX, int maxX, float z, float zStep) {
		// Clamping happens only while clipping is set; otherwise minX and maxX must already lie
		// inside the row and the arrays.
		if (clipping) {
			if (maxX > clipMaxX) {
				maxX = clipMaxX;
			}
			if (minX < 0) {
				minX = 0;
			}
		}
		// An empty or reversed span returns without touching pixels or depth.
		if (minX >= maxX) {
			return;
		} else {
			// The loops pre-increment offset before each access, so starting one below offset +
			// minX makes the first pixel touched offset + minX.
			offset += minX - 1;
			// Subtraction binds tighter than the shift, so this counts whole groups of four. For
			// minX 3 and maxX 13 that is 10 pixels: two groups here, and 10 & 3 = 2 left for the
			// tail loop.
			length = maxX - minX >> 2;
			// z starts at the value for column minX, after any clamping.
			z += zStep * minX;
			// Only this branch writes depth; below it depth is read for the test but left
			// unchanged.
			if (validator.depthWriteEnabled) {
				if (alpha == 0) {
					while (--length >= 0) {
						offset++;
						// The test is strict, so a pixel at equal depth fails. When depthTest is
						// false, depth is never read.
						if (!depthTest || z < depth[offset]) {
							if (write) {
								pixels[offset] = color;
							}
							if (depthTest) {
								depth[offset] = z;
							}
						}
						// z steps for every pixel, drawn or not, so it stays matched to offset.
						z += zStep;
						offset++;
						if (!depthTest || z < depth[offset]) {
							if (write) {
								pixels[offset] = color;
							}
							if (depthTest) {
								depth[offset] = z;
							}
						}
						z += zStep;
						offset++;
						if (!depthTest || z < depth[offset]) {
							if (write) {
								pixels[offset] = color;
							}
							if (depthTest) {
								depth[offset] = z;
							}
						}
						z += zStep;
						offset++;
						if (!depthTest || z < depth[offset]) {
							if (write) {
								pixels[offset] = color;
							}
							if (depthTest) {
								depth[offset] = z;
							}
						}
						z += zStep;
					}
					// The tail loop handles the 0 to 3 pixels left after the groups of four.
					length = maxX - minX & 3;
					while (--length >= 0) {
						offset++;
						if (!depthTest || z < depth[offset]) {
							if (write) {
								pixels[offset] = color;
							}
							if (depthTest) {
								depth[offset] = z;
							}
						}
						z += zStep;
					}
				} else if (alpha != 254) {
					int alpha2 = alpha;
					int alpha3 = 256 - alpha;
					// The source colour is scaled once by 256 - alpha, and each old pixel by
					// alpha, so alpha is the weight kept from what is already there. Red and blue
					// share one multiply under 0xff00ff and green has its own; the source top byte
					// is dropped. With alpha 64 the new colour gets 192/256 and the old pixel
					// 64/256.
					color = ((color & 0xff00ff) * alpha3 >> 8 & 0xff00ff) + ((color & 0xff00) * alpha3 >> 8 & 0xff00);
					while (--length >= 0) {
						offset++;
						if (!depthTest || z < depth[offset]) {
							if (write) {
								int color3 = pixels[offset];
								if (!keepAlpha) {
									pixels[offset] = color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
								} else {
									// With keepAlpha the top byte becomes the old top byte ORed
									// with 256 - alpha; without it the top byte of the result is
									// zero.
									pixels[offset] = (color3 >> 24 | alpha3) << 24 | color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
								}
							}
							if (depthTest) {
								depth[offset] = z;
							}
						}
						z += zStep;
						offset++;
						if (!depthTest || z < depth[offset]) {
							if (write) {
								int color3 = pixels[offset];
								if (!keepAlpha) {
									pixels[offset] = color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
								} else {
									pixels[offset] = (color3 >> 24 | alpha3) << 24 | color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
								}
							}
							if (depthTest) {
								depth[offset] = z;
							}
						}
						z += zStep;
						offset++;
						if (!depthTest || z < depth[offset]) {
							if (write) {
								int color3 = pixels[offset];
								if (!keepAlpha) {
									pixels[offset] = color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
								} else {
									pixels[offset] = (color3 >> 24 | alpha3) << 24 | color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
								}
							}
							if (depthTest) {
								depth[offset] = z;
							}
						}
						z += zStep;
						offset++;
						if (!depthTest || z < depth[offset]) {
							if (write) {
								int color3 = pixels[offset];
								if (!keepAlpha) {
									pixels[offset] = color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
								} else {
									pixels[offset] = (color3 >> 24 | alpha3) << 24 | color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
								}
							}
							if (depthTest) {
								depth[offset] = z;
							}
						}
						z += zStep;
					}
					length = maxX - minX & 3;
					while (--length >= 0) {
						offset++;
						if (!depthTest || z < depth[offset]) {
							if (write) {
								int color3 = pixels[offset];
								if (!keepAlpha) {
									pixels[offset] = color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
								} else {
									pixels[offset] = (color3 >> 24 | alpha3) << 24 | color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
								}
							}
							if (depthTest) {
								depth[offset] = z;
							}
						}
						z += zStep;
					}
				} else if (minX != 0 && maxX <= clipMaxX - 1) {
					while (--length >= 0) {
						offset++;
						if ((!depthTest || z < depth[offset]) && write) {
							// Going left to right, pixels[offset] is read before anything writes
							// to it, so the span moves as it stood before the call.
							pixels[offset - 1] = pixels[offset];
						}
						z += zStep;
						offset++;
						if ((!depthTest || z < depth[offset]) && write) {
							pixels[offset - 1] = pixels[offset];
						}
						z += zStep;
						offset++;
						if ((!depthTest || z < depth[offset]) && write) {
							pixels[offset - 1] = pixels[offset];
						}
						z += zStep;
						offset++;
						if ((!depthTest || z < depth[offset]) && write) {
							pixels[offset - 1] = pixels[offset];
						}
						z += zStep;
					}
					length = maxX - minX & 3;
					while (--length >= 0) {
						offset++;
						if ((!depthTest || z < depth[offset]) && write) {
							pixels[offset - 1] = pixels[offset];
						}
						z += zStep;
					}
				}
			} else if (write) {
				if (alpha == 0) {
					while (--length >= 0) {
						offset++;
						if (!depthTest || z < depth[offset]) {
							pixels[offset] = color;
						}
						z += zStep;
						offset++;
						if (!depthTest || z < depth[offset]) {
							pixels[offset] = color;
						}
						z += zStep;
						offset++;
						if (!depthTest || z < depth[offset]) {
							pixels[offset] = color;
						}
						z += zStep;
						offset++;
						if (!depthTest || z < depth[offset]) {
							pixels[offset] = color;
						}
						z += zStep;
					}
					length = maxX - minX & 3;
					while (--length >= 0) {
						offset++;
						if (!depthTest || z < depth[offset]) {
							pixels[offset] = color;
						}
						z += zStep;
					}
				} else if (alpha != 254) {
					int alpha2 = alpha;
					int alpha3 = 256 - alpha;
					color = ((color & 0xff00ff) * alpha3 >> 8 & 0xff00ff) + ((color & 0xff00) * alpha3 >> 8 & 0xff00);
					while (--length >= 0) {
						offset++;
						if (!depthTest || z < depth[offset]) {
							int color3 = pixels[offset];
							if (!keepAlpha) {
								pixels[offset] = color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
							} else {
								pixels[offset] = (color3 >> 24 | alpha3) << 24 | color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
							}
						}
						z += zStep;
						offset++;
						if (!depthTest || z < depth[offset]) {
							int color3 = pixels[offset];
							if (!keepAlpha) {
								pixels[offset] = color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
							} else {
								pixels[offset] = (color3 >> 24 | alpha3) << 24 | color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
							}
						}
						z += zStep;
						offset++;
						if (!depthTest || z < depth[offset]) {
							int color3 = pixels[offset];
							if (!keepAlpha) {
								pixels[offset] = color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
							} else {
								pixels[offset] = (color3 >> 24 | alpha3) << 24 | color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
							}
						}
						z += zStep;
						offset++;
						if (!depthTest || z < depth[offset]) {
							int color3 = pixels[offset];
							if (!keepAlpha) {
								pixels[offset] = color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
							} else {
								pixels[offset] = (color3 >> 24 | alpha3) << 24 | color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
							}
						}
						z += zStep;
					}
					length = maxX - minX & 3;
					while (--length >= 0) {
						offset++;
						if (!depthTest || z < depth[offset]) {
							int color3 = pixels[offset];
							if (!keepAlpha) {
								pixels[offset] = color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
							} else {
								pixels[offset] = (color3 >> 24 | alpha3) << 24 | color + ((color3 & 0xff00ff) * alpha2 >> 8 & 0xff00ff) + ((color3 & 0xff00) * alpha2 >> 8 & 0xff00);
							}
						}
						z += zStep;
					}
				} else if (minX != 0 && maxX <= clipMaxX - 1) {
					while (--length >= 0) {
						offset++;
						if (!depthTest || z < depth[offset]) {
							pixels[offset - 1] = pixels[offset];
						}
						z += zStep;
						offset++;
						if (!depthTest || z < depth[offset]) {
							pixels[offset - 1] = pixels[offset];
						}
						z += zStep;
						offset++;
						if (!depthTest || z < depth[offset]) {
							pixels[offset - 1] = pixels[offset];
						}
						z += zStep;
						offset++;
						if (!depthTest || z < depth[offset]) {
							pixels[offset - 1] = pixels[offset];
						}
						z += zStep;
					}
					length = maxX - minX & 3;
					while (--length >= 0) {
						offset++;
						if (!depthTest || z < depth[offset]) {
							pixels[offset - 1] = pixels[offset];
						}
						z += zStep;
					}
				}
			}
		}
	}
}

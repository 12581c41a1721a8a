/**
 * Draws Gouraud-shaded horizontal spans into a pixel buffer, with optional
 * alpha or additive blending and per pixel depth testing. Spans are drawn
 * either unrolled four pixels at a time or one pixel at a time.
 */
public class SpanRenderer {

    /**
     * When true, each group of four pixels shares one colour. Depth still steps on every pixel.
     */
    boolean unrolled = true;
    /**
     * This is read only when shaded is false, and then it must be non-null. Its boundsChecked flag
     * decides whether pixels that pass the depth test also store their depth.
     */
    CharValidator validator;
    /**
     * This buffer is indexed with the same positions as pixels. It is touched only when depthTest
     * is true, so it may be null for spans drawn without the test.
     */
    float[] depthBuffer;

    /**
     * This flag is read only when alpha is non-zero. In additive mode the amount of alpha plays no
     * part.
     */
    boolean additive;
    /**
     * Zero means opaque writes. Any other value is the weight of the existing pixel out of 256,
     * and the new colour gets 256 - alpha. It must stay within 1..256 so the packed red and blue
     * products fit in 32 bits. A value of 256 leaves the pixel unchanged.
     */
    int     alpha;
    /**
     * True takes the colour-only path, which never touches depthBuffer or validator.
     */
    boolean shaded;

    /**
     * When false, xLeft and xRight are used exactly as passed.
     */
    boolean clipEnabled;
    int clipMaxX;

	// Draws one shaded span from xLeft (inclusive) to xRight (exclusive). The colour
	// channels are interpolated; ooz is the depth value compared with the depth buffer.

	final void drawShadedSpan(
	  boolean depthTest,
	  boolean preserveAlphaChannel,
	  int pixels[],
	  int offset,
	  int xColor1,
	  int skipPixels,
	  int xLeft,
	  int xRight,
	  float ooz,
	  float oozRate,
	  float red,
	  float redRate,
	  float green,
	  float greenRate,
	  float blue,
	  float blueRate)
	{
		// Clipping must happen before the colours and depth are advanced to xLeft, so a clipped
		// span keeps the values it had at that x. Only xRight is held to clipMaxX and only xLeft
		// to 0. The caller must keep offset + xRight within pixels and within depthBuffer. If
		// clipping leaves xLeft >= xRight, nothing is drawn.
		if (clipEnabled)
		{
			if (xRight > clipMaxX)
				xRight = clipMaxX;
			if (xLeft < 0)
				xLeft = 0;
		}

		// xColor1 and skipPixels arrive as parameters but are overwritten before they are read, so
		// their incoming values never matter.
		int arrayPosition = 0;
		int additiveColor;
		int existingColor;
		int carry;

		// Blending notes:
		// Alpha: the new colour is scaled by (256 - alpha), the old pixel by alpha, and
		// both are added. Red and blue are scaled together, green on its own.
		// Additive: a saturating per channel add; the carry out of each channel is
		// turned into a full 0xff in that channel.

		if (xLeft < xRight)
		{
			if (shaded)
			{
				// Shaded colour only, no depth buffer.

				arrayPosition = offset + xLeft;
				// The colours are given at x = 0 of the row, so they are advanced to xLeft first.
				// Each float holds its channel already in place: red in bits 16-23, green in bits
				// 8-15 and blue in bits 0-7. The masks keep only those bits and do not clamp, so
				// values out of range wrap. For example, red = 8355840.0 (0x7F8000) gives
				// 0x7F0000.
				red += (redRate * xLeft);
				green += (greenRate * xLeft);
				blue += (blueRate * xLeft);

				if (unrolled)
				{
					// Four pixels share one colour step.
					skipPixels = (xRight - xLeft) >> 2;
					// The colour steps once per group of four pixels, so each colour rate is
					// scaled to four pixels, and the colour is sampled at the first pixel of each
					// group. With redRate 0x10000, one red level per pixel, red moves four levels
					// per group.
					redRate *= 4f;
					greenRate *= 4f;
					blueRate *= 4f;

					if (alpha == 0)
					{
						// The do-while runs its body before testing, so this guard keeps spans
						// shorter than four from drawing a whole group.
						if (skipPixels > 0)
						{
							do
							{
								xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);
								red += redRate;
								green += greenRate;
								blue += blueRate;

								pixels[arrayPosition++] = xColor1;
								pixels[arrayPosition++] = xColor1;
								pixels[arrayPosition++] = xColor1;
								pixels[arrayPosition++] = xColor1;
							}
							while(--skipPixels > 0);
						}

						// This draws the leftover 0 to 3 pixels, all with the colour reached after
						// the last group. A span of 10 pixels is two groups of four followed by
						// two single pixels.
						skipPixels = (xRight - xLeft) & 3;
						if (skipPixels > 0)
						{
							// Draw the remaining pixels.
							xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);

							do
							{
								pixels[arrayPosition++] = xColor1;
							}
							while(--skipPixels > 0);
						}
					}
					else // Alpha is set to something other than zero!
					{
						if (!additive)
						{
							// Alpha, but not additive.

							int sourceAlpha = alpha;
							// The two weights always add to 256, so each blended channel is at
							// most 255 and never carries into the next one.
							int destinationAlpha = (256 - sourceAlpha);

							if (skipPixels > 0)
							{
								do
								{
									xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);
									red += redRate;
									green += greenRate;
									blue += blueRate;

									// Red and blue are scaled with one multiply and green with
									// another. The shift by 8 divides by 256, and the mask drops
									// the bits that fell below each channel. For red 0x80, blue
									// 0xFF and destinationAlpha 128: 0x8000FF * 128 >> 8 =
									// 0x40007F. The mask also clears the top byte.
									xColor1 = ((xColor1 & 0xff00ff) * destinationAlpha >> 8 & 0xff00ff) + ((xColor1 & 0xff00) * destinationAlpha >> 8 & 0xff00);

									existingColor = pixels[arrayPosition];
									// With preserveAlphaChannel, the top byte becomes the bitwise
									// OR of destinationAlpha and the old top byte, and bits above
									// the low eight shift out. For example, destinationAlpha 64
									// with an old top byte of 0x80 gives 0xC0. Without it, the top
									// byte written is zero, because both scaled terms are masked
									// to colour bits.
									if (preserveAlphaChannel)
										pixels[arrayPosition++] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
									else
										pixels[arrayPosition++] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);

									existingColor = pixels[arrayPosition];
									if (preserveAlphaChannel)
										pixels[arrayPosition++] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
									else
										pixels[arrayPosition++] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);

									existingColor = pixels[arrayPosition];
									if (preserveAlphaChannel)
										pixels[arrayPosition++] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
									else
										pixels[arrayPosition++] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);

									existingColor = pixels[arrayPosition];
									if (preserveAlphaChannel)
										pixels[arrayPosition++] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
									else
										pixels[arrayPosition++] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
								}
								while(--skipPixels > 0);
							}

							skipPixels = (xRight - xLeft) & 3;
							if (skipPixels > 0)
							{
								// Draw the remaining pixels.
								xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);
								// The tail colour is scaled by destinationAlpha once and reused
								// for each leftover pixel.
								xColor1 = ((xColor1 & 0xff00ff) * destinationAlpha >> 8 & 0xff00ff) + ((xColor1 & 0xff00) * destinationAlpha >> 8 & 0xff00);

								do
								{
									existingColor = pixels[arrayPosition];
									if (preserveAlphaChannel)
										pixels[arrayPosition++] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
									else
										pixels[arrayPosition++] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
								}
								while(--skipPixels > 0);
							}
						}
						else // Alpha and additive.
						{
							if (skipPixels > 0)
							{
								do
								{
									// The additive colour keeps a zero top byte. The sum's top
									// byte is then only the old pixel's, so the carry tests below
									// see colour overflow alone. Each channel must stay within
									// 0..0xFF or the carry bits are wrong.
									xColor1 = ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);
									red += redRate;
									green += greenRate;
									blue += blueRate;

									existingColor = pixels[arrayPosition];
									additiveColor = xColor1 + existingColor;
									// This is the sum of red and blue alone. A red overflow lands
									// in bit 24 and a blue overflow in bit 8.
									carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
									// Green's overflow is bit 16 of the full sum once the red and
									// blue sums are taken out. Blue's overflow cannot reach that
									// bit, because it was removed with them. After this line carry
									// holds exactly one bit just above each channel that
									// overflowed.
									carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
									// Subtracting carry leaves each channel as its sum modulo 256
									// and removes the overflow that spilled into the channel
									// above. Then carry - (carry >>> 8) turns each carry bit into
									// 0xFF across the channel below it, so that channel saturates.
									// For example, blue 0xC0 + 0x80 = 0x140 gives carry 0x100, a
									// wrapped value of 0x40 and a mask of 0xFF, so blue becomes
									// 0xFF. The top byte is forced to 0xFF, so
									// preserveAlphaChannel has no effect in additive mode.
									pixels[arrayPosition++] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);

									existingColor = pixels[arrayPosition];
									additiveColor = xColor1 + existingColor;
									carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
									carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
									pixels[arrayPosition++] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);

									existingColor = pixels[arrayPosition];
									additiveColor = xColor1 + existingColor;
									carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
									carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
									pixels[arrayPosition++] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);

									existingColor = pixels[arrayPosition];
									additiveColor = xColor1 + existingColor;
									carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
									carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
									pixels[arrayPosition++] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);
								}
								while(--skipPixels > 0);
							}

							skipPixels = (xRight - xLeft) & 3;
							if (skipPixels > 0)
							{
								// Draw the remaining pixels.
								xColor1 = ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);

								do
								{
									existingColor = pixels[arrayPosition];
									additiveColor = xColor1 + existingColor;
									carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
									carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
									pixels[arrayPosition++] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);
								}
								while(--skipPixels > 0);
							}
						}
					}
				}
				else // Not unrolled.
				{
					// This is at least one because of the xLeft < xRight check, which the do-while
					// below needs.
					skipPixels = (xRight - xLeft);

					// At alpha zero the top byte is always written as 0xFF, so
					// preserveAlphaChannel has no effect on these opaque writes.
					if (alpha == 0)
					{
						do
						{
							pixels[arrayPosition++] = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);

							red += redRate;
							green += greenRate;
							blue += blueRate;
						}
						while(--skipPixels > 0);
					}
					else
					{
						if (!additive)
						{
							int sourceAlpha = alpha;
							int destinationAlpha = (256 - sourceAlpha);

							do
							{
								xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);

								red += redRate;
								green += greenRate;
								blue += blueRate;

								xColor1 = ((xColor1 & 0xff00ff) * destinationAlpha >> 8 & 0xff00ff) + ((xColor1 & 0xff00) * destinationAlpha >> 8 & 0xff00);

								existingColor = pixels[arrayPosition];
								if (preserveAlphaChannel)
									pixels[arrayPosition++] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
								else
									pixels[arrayPosition++] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
							}
							while(--skipPixels > 0);
						}
						else
						{
							do
							{
								xColor1 = ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);

								existingColor = pixels[arrayPosition];
								additiveColor = xColor1 + existingColor;
								carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
								carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
								pixels[arrayPosition++] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);

								red += redRate;
								green += greenRate;
								blue += blueRate;
							}
							while(--skipPixels > 0);
						}
					}
				}
			}
			else // Depth-tested span.
			{
				// Start one before the first pixel; each pixel steps the position first.
				arrayPosition = offset + (xLeft - 1);

				// ooz is advanced to xLeft together with the colours. It then steps by oozRate on
				// every pixel, whether or not the pixel passes.
				ooz += (oozRate * xLeft);
				red += (redRate * xLeft);
				green += (greenRate * xLeft);
				blue += (blueRate * xLeft);

				// This path dereferences validator even when depthTest is false, so validator must
				// be non-null whenever shaded is false.
				if (validator.boundsChecked)
				{
					// Pixels that pass the depth test also write their depth.
					if (unrolled)
					{
						skipPixels = (xRight - xLeft) >> 2;
						// Only the colour rates are scaled by four. oozRate must stay per pixel,
						// because depth is stepped after each single pixel below.
						redRate *= 4f;
						greenRate *= 4f;
						blueRate *= 4f;

						if (alpha == 0)
						{
							if (skipPixels > 0)
							{
								do
								{
									xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);
									red += redRate;
									green += greenRate;
									blue += blueRate;

									arrayPosition++;

									// A smaller ooz wins, and equal depth fails. With depthTest
									// false every pixel is written, and the short circuit means
									// depthBuffer is never read.
									if (!depthTest || (ooz < depthBuffer[arrayPosition]))
									{
										pixels[arrayPosition] = xColor1;
										if (depthTest)
											depthBuffer[arrayPosition] = ooz;
									}

									ooz += oozRate;

									arrayPosition++;

									if (!depthTest || (ooz < depthBuffer[arrayPosition]))
									{
										pixels[arrayPosition] = xColor1;
										if (depthTest)
											depthBuffer[arrayPosition] = ooz;
									}

									ooz += oozRate;

									arrayPosition++;

									if (!depthTest || (ooz < depthBuffer[arrayPosition]))
									{
										pixels[arrayPosition] = xColor1;
										if (depthTest)
											depthBuffer[arrayPosition] = ooz;
									}

									ooz += oozRate;

									arrayPosition++;

									if (!depthTest || (ooz < depthBuffer[arrayPosition]))
									{
										pixels[arrayPosition] = xColor1;
										if (depthTest)
											depthBuffer[arrayPosition] = ooz;
									}

									ooz += oozRate;
								}
								while(--skipPixels > 0);
							}

							skipPixels = (xRight - xLeft) & 3;
							if (skipPixels > 0)
							{
								// Draw the remaining pixels.
								xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);

								do
								{
									arrayPosition++;

									if (!depthTest || (ooz < depthBuffer[arrayPosition]))
									{
										pixels[arrayPosition] = xColor1;
										if (depthTest)
											depthBuffer[arrayPosition] = ooz;
									}

									ooz += oozRate;
								}
								while(--skipPixels > 0);
							}
						}
						else // Complicated. The Alpha factor isn't zero(0).
						{
							if (!additive)
							{
								// Alpha, but not additive.

								int sourceAlpha = alpha;
								int destinationAlpha = (256 - sourceAlpha);

								if (skipPixels > 0)
								{
									do
									{
										xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);
										red += redRate;
										green += greenRate;
										blue += blueRate;

										xColor1 = ((xColor1 & 0xff00ff) * destinationAlpha >> 8 & 0xff00ff) + ((xColor1 & 0xff00) * destinationAlpha >> 8 & 0xff00);

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											if (preserveAlphaChannel)
												pixels[arrayPosition] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
											else
												pixels[arrayPosition] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);

											if (depthTest)
												depthBuffer[arrayPosition] = ooz;
										}

										ooz += oozRate;

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											if (preserveAlphaChannel)
												pixels[arrayPosition] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
											else
												pixels[arrayPosition] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);

											if (depthTest)
												depthBuffer[arrayPosition] = ooz;
										}

										ooz += oozRate;

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											if (preserveAlphaChannel)
												pixels[arrayPosition] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
											else
												pixels[arrayPosition] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);

											if (depthTest)
												depthBuffer[arrayPosition] = ooz;
										}

										ooz += oozRate;

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											if (preserveAlphaChannel)
												pixels[arrayPosition] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
											else
												pixels[arrayPosition] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);

											if (depthTest)
												depthBuffer[arrayPosition] = ooz;
										}

										ooz += oozRate;
									}
									while(--skipPixels > 0);
								}

								skipPixels = (xRight - xLeft) & 3;
								if (skipPixels > 0)
								{
									// Draw the remaining pixels.
									xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);
									xColor1 = ((xColor1 & 0xff00ff) * destinationAlpha >> 8 & 0xff00ff) + ((xColor1 & 0xff00) * destinationAlpha >> 8 & 0xff00);

									do
									{
										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											if (preserveAlphaChannel)
												pixels[arrayPosition] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
											else
												pixels[arrayPosition] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);

											if (depthTest)
												depthBuffer[arrayPosition] = ooz;
										}

										ooz += oozRate;
									}
									while(--skipPixels > 0);
								}
							}
							else // Alpha and additive.
							{
								if (skipPixels > 0)
								{
									do
									{
										xColor1 = ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);
										red += redRate;
										green += greenRate;
										blue += blueRate;

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											additiveColor = xColor1 + existingColor;
											carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
											carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
											pixels[arrayPosition] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);

											if (depthTest)
												depthBuffer[arrayPosition] = ooz;
										}

										ooz += oozRate;

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											additiveColor = xColor1 + existingColor;
											carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
											carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
											pixels[arrayPosition] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);

											if (depthTest)
												depthBuffer[arrayPosition] = ooz;
										}

										ooz += oozRate;

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											additiveColor = xColor1 + existingColor;
											carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
											carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
											pixels[arrayPosition] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);

											if (depthTest)
												depthBuffer[arrayPosition] = ooz;
										}

										ooz += oozRate;

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											additiveColor = xColor1 + existingColor;
											carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
											carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
											pixels[arrayPosition] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);

											if (depthTest)
												depthBuffer[arrayPosition] = ooz;
										}

										ooz += oozRate;
									}
									while(--skipPixels > 0);
								}

								skipPixels = (xRight - xLeft) & 3;
								if (skipPixels > 0)
								{
									// Draw the remaining pixels.
									xColor1 = ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);

									do
									{
										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											additiveColor = xColor1 + existingColor;
											carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
											carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
											pixels[arrayPosition] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);

											if (depthTest)
												depthBuffer[arrayPosition] = ooz;
										}

										ooz += oozRate;
									}
									while(--skipPixels > 0);
								}
							}
						}
					}
					else // Not unrolled.
					{
						skipPixels = (xRight - xLeft);

						if (alpha == 0)
						{
							do
							{
								arrayPosition++;

								if (!depthTest || (ooz < depthBuffer[arrayPosition]))
								{
									pixels[arrayPosition] = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);

									if (depthTest)
										depthBuffer[arrayPosition] = ooz;
								}

								ooz += oozRate;

								red += redRate;
								green += greenRate;
								blue += blueRate;
							}
							while(--skipPixels > 0);
						}
						else // Complicated. The Alpha factor isn't zero(0).
						{
							if (!additive)
							{
								// Alpha, but not additive.

								int sourceAlpha = alpha;
								// Same weights as the unrolled path: the old pixel gets alpha and
								// the new colour gets the rest of 256.
								int destinationAlpha = (256 - alpha);

								do
								{
									arrayPosition++;

									if (!depthTest || (ooz < depthBuffer[arrayPosition]))
									{
										xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);
										xColor1 = ((xColor1 & 0xff00ff) * destinationAlpha >> 8 & 0xff00ff) + ((xColor1 & 0xff00) * destinationAlpha >> 8 & 0xff00);

										existingColor = pixels[arrayPosition];
										if (preserveAlphaChannel)
											pixels[arrayPosition] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
										else
											pixels[arrayPosition] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);

										if (depthTest)
											depthBuffer[arrayPosition] = ooz;
									}

									ooz += oozRate;

									// The colour is built only for pixels that pass, but it still
									// steps on every pixel, so later pixels keep their place in
									// the gradient.
									red += redRate;
									green += greenRate;
									blue += blueRate;
								}
								while(--skipPixels > 0);
							}
							else
							{
								do
								{
									arrayPosition++;

									if (!depthTest || (ooz < depthBuffer[arrayPosition]))
									{
										xColor1 = ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);

										existingColor = pixels[arrayPosition];
										additiveColor = xColor1 + existingColor;
										carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
										carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
										pixels[arrayPosition] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);

										if (depthTest)
											depthBuffer[arrayPosition] = ooz;
									}

									ooz += oozRate;

									red += redRate;
									green += greenRate;
									blue += blueRate;
								}
								while(--skipPixels > 0);
							}
						}
					}
				}
				else // Depth is tested but not written.
				{
					if (unrolled)
					{
						skipPixels = (xRight - xLeft) >> 2;
						redRate *= 4f;
						greenRate *= 4f;
						blueRate *= 4f;

						if (alpha == 0)
						{
							if (skipPixels > 0)
							{
								do
								{
									xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);
									red += redRate;
									green += greenRate;
									blue += blueRate;

									arrayPosition++;

									// This is the same test, but depthBuffer is only read and
									// never written here. Later spans still compare against the
									// depth stored before this one.
									if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										pixels[arrayPosition] = xColor1;

									ooz += oozRate;

									arrayPosition++;

									if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										pixels[arrayPosition] = xColor1;

									ooz += oozRate;

									arrayPosition++;

									if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										pixels[arrayPosition] = xColor1;

									ooz += oozRate;

									arrayPosition++;

									if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										pixels[arrayPosition] = xColor1;

									ooz += oozRate;
								}
								while(--skipPixels > 0);
							}

							skipPixels = (xRight - xLeft) & 3;
							if (skipPixels > 0)
							{
								// Draw the remaining pixels.
								xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);

								do
								{
									arrayPosition++;

									if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										pixels[arrayPosition] = xColor1;

									ooz += oozRate;
								}
								while(--skipPixels > 0);
							}
						}
						else // Complicated. The Alpha factor isn't zero(0).
						{
							if (!additive)
							{
								// Alpha, but not additive.

								int sourceAlpha = alpha;
								int destinationAlpha = (256 - sourceAlpha);

								if (skipPixels > 0)
								{
									do
									{
										xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);
										red += redRate;
										green += greenRate;
										blue += blueRate;

										xColor1 = ((xColor1 & 0xff00ff) * destinationAlpha >> 8 & 0xff00ff) + ((xColor1 & 0xff00) * destinationAlpha >> 8 & 0xff00);

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											if (preserveAlphaChannel)
												pixels[arrayPosition] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
											else
												pixels[arrayPosition] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
										}

										ooz += oozRate;

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											if (preserveAlphaChannel)
												pixels[arrayPosition] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
											else
												pixels[arrayPosition] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
										}

										ooz += oozRate;

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											if (preserveAlphaChannel)
												pixels[arrayPosition] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
											else
												pixels[arrayPosition] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
										}

										ooz += oozRate;

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											if (preserveAlphaChannel)
												pixels[arrayPosition] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
											else
												pixels[arrayPosition] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
										}

										ooz += oozRate;
									}
									while(--skipPixels > 0);
								}

								skipPixels = (xRight - xLeft) & 3;
								if (skipPixels > 0)
								{
									// Draw the remaining pixels.
									xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);
									xColor1 = ((xColor1 & 0xff00ff) * destinationAlpha >> 8 & 0xff00ff) + ((xColor1 & 0xff00) * destinationAlpha >> 8 & 0xff00);

									do
									{
										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											if (preserveAlphaChannel)
												pixels[arrayPosition] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
											else
												pixels[arrayPosition] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
										}

										ooz += oozRate;
									}
									while(--skipPixels > 0);
								}
							}
							else // Alpha and additive.
							{
								if (skipPixels > 0)
								{
									do
									{
										xColor1 = ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);
										red += redRate;
										green += greenRate;
										blue += blueRate;

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											additiveColor = xColor1 + existingColor;
											carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
											carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
											pixels[arrayPosition] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);
										}

										ooz += oozRate;

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											additiveColor = xColor1 + existingColor;
											carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
											carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
											pixels[arrayPosition] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);
										}

										ooz += oozRate;

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											additiveColor = xColor1 + existingColor;
											carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
											carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
											pixels[arrayPosition] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);
										}

										ooz += oozRate;

										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											additiveColor = xColor1 + existingColor;
											carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
											carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
											pixels[arrayPosition] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);
										}

										ooz += oozRate;
									}
									while(--skipPixels > 0);
								}

								skipPixels = (xRight - xLeft) & 3;
								if (skipPixels > 0)
								{
									// Draw the remaining pixels.
									xColor1 = ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);

									do
									{
										arrayPosition++;

										if (!depthTest || (ooz < depthBuffer[arrayPosition]))
										{
											existingColor = pixels[arrayPosition];
											additiveColor = xColor1 + existingColor;
											carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
											carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
											pixels[arrayPosition] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);
										}

										ooz += oozRate;
									}
									while(--skipPixels > 0);
								}
							}
						}
					}
					else // Not unrolled.
					{
						skipPixels = (xRight - xLeft);

						if (alpha == 0)
						{
							do
							{
								arrayPosition++;

								if (!depthTest || (ooz < depthBuffer[arrayPosition]))
									pixels[arrayPosition] = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);

								ooz += oozRate;

								red += redRate;
								green += greenRate;
								blue += blueRate;
							}
							while(--skipPixels > 0);
						}
						else // Complicated. The Alpha factor isn't zero(0).
						{
							if (!additive)
							{
								// Alpha, but not additive.

								int sourceAlpha = alpha;
								int destinationAlpha = (256 - alpha);

								do
								{
									arrayPosition++;

									if (!depthTest || (ooz < depthBuffer[arrayPosition]))
									{
										xColor1 = 0xFF000000 | ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);
										xColor1 = ((xColor1 & 0xff00ff) * destinationAlpha >> 8 & 0xff00ff) + ((xColor1 & 0xff00) * destinationAlpha >> 8 & 0xff00);

										existingColor = pixels[arrayPosition];
										if (preserveAlphaChannel)
											pixels[arrayPosition] = (destinationAlpha | existingColor >> 24) << 24 | xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
										else
											pixels[arrayPosition] = xColor1 + ((existingColor & 0xff00ff) * sourceAlpha >> 8 & 0xff00ff) + ((existingColor & 0xff00) * sourceAlpha >> 8 & 0xff00);
									}

									ooz += oozRate;

									red += redRate;
									green += greenRate;
									blue += blueRate;
								}
								while(--skipPixels > 0);
							}
							else
							{
								do
								{
									arrayPosition++;

									if (!depthTest || (ooz < depthBuffer[arrayPosition]))
									{
										xColor1 = ((int)red & 0xFF0000) | ((int)green & 0xFF00) | ((int)blue & 0xFF);

										existingColor = pixels[arrayPosition];
										additiveColor = xColor1 + existingColor;
										carry = (xColor1 & 0xff00ff) + (existingColor & 0xff00ff);
										carry = (carry & 0x1000100) + (additiveColor - carry & 0x10000);
										pixels[arrayPosition] = 0xFF000000 | additiveColor - carry | carry - (carry >>> 8);
									}

									ooz += oozRate;

									red += redRate;
									green += greenRate;
									blue += blueRate;
								}
								while(--skipPixels > 0);
							}
						}
					}
				}
			}
		}
	}
}

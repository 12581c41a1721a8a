/**
 * Stores a glyph as a width-by-height raster of byte indices into an int RGB palette, with an
 * optional per-pixel alpha array and four margins (offsetX left, offsetY top, padRight right,
 * padBottom bottom) that place the raster inside a larger cell. Flips and rotations rearrange the
 * raster, and the alpha array when present, then permute the margins so the cell size is
 * preserved. expand and pad turn margin space into raster border, while the outline and shadow
 * methods add a colour to the palette and paint transparent pixels. getPixels and getRawPixels
 * turn indices into ARGB ints, either raster-only or placed in the full cell. Several overrides
 * share identical bodies: the four row reversals, the two row swaps, the three rotations, the four
 * palette shifts and the pixel getters.
 */
public class IndexedGlyph extends Glyph {

	/**
	 * One alpha byte per raster pixel, at the same index as pixels; null means no alpha channel,
	 * and then a palette value of 0 counts as transparent. When present its byte becomes the top
	 * byte of each ARGB value built by getPixels and getRawPixels.
	 */
	public byte[] alphaPixels;
	/**
	 * Raster rows; pixels and alphaPixels are assumed to hold exactly width * height entries in
	 * every index calculation below.
	 */
	int height;
	/**
	 * Left margin between the cell edge and the raster; padded output places each raster row this
	 * many columns in.
	 */
	public int offsetX;
	/**
	 * Right margin; horizontal flips exchange it with offsetX and rotations move it to padBottom.
	 */
	int padRight;
	/**
	 * Bottom margin; vertical flips exchange it with offsetY.
	 */
	int padBottom;
	/**
	 * Raster columns, also used as the row stride of pixels and alphaPixels.
	 */
	int width;
	/**
	 * Top margin; padded output places the raster this many rows down.
	 */
	public int offsetY;

	/**
	 * Palette indices in row-major order, width bytes per row; every read masks with & 255 so
	 * indices 128 to 255 do not turn negative.
	 */
	public byte[] pixels;
	/**
	 * RGB entries addressed by pixels; the outline and shadow methods may replace it with a copy
	 * one entry longer.
	 */
	public int[] palette;

	/**
	 * Shifts every palette colour from entry 1 upward, skipping entries equal to 1 or 0xff00ff;
	 * entry 0 is never touched. Each channel is offset and clamped to 0..255, e.g. 0xf01008 with
	 * offsets (20, -20, 0) gives red 260 to 255, green -4 to 0 and blue 8, so 0xff0008. Rebuilding
	 * from three channels keeps only the low 24 bits.
	 */
	@Override
	public void setPixelRgb( int offsetR, int offsetG, int offsetB ) {
		for( int index = 1; index < this.palette.length; index++ ) {
			if( this.palette[index] != 1 && this.palette[index] != 0xff00ff ) {
				int r = this.palette[index] >> 16 & 255;
				r += offsetR;
				if( r < 0 ) {
					r = 0;
				} else if( r > 255 ) {
					r = 255;
				}
				int g = this.palette[index] >> 8 & 255;
				g += offsetG;
				if( g < 0 ) {
					g = 0;
				} else if( g > 255 ) {
					g = 255;
				}
				int b = this.palette[index] >> 0 & 255;
				b += offsetB;
				if( b < 0 ) {
					b = 0;
				} else if( b > 255 ) {
					b = 255;
				}
				this.palette[index] = r << 16 | g << 8 | b;
			}
		}
	}

	@Override
	public boolean isIndexed() {
		return true;
	}

	/**
	 * Returns the stored palette entry with no alpha applied; only the array bounds are checked,
	 * so x equal to width on row y reads column 0 of row y + 1.
	 */
	@Override
	public int getPixel( int x, int y ) {
		return palette[pixels[x + y * width] & 255];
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
	public int getRasterHeight() {
		return height;
	}

	/**
	 * Full cell height: top margin plus raster plus bottom margin, the same sum as getFullHeight
	 * and getPaddedHeight.
	 */
	@Override
	public int getLineHeight() {
		return height + offsetY + padBottom;
	}

	@Override
	public int getOffsetX() {
		return offsetX;
	}

	@Override
	public int getPaddingRight() {
		return padRight;
	}

	@Override
	public int getOffsetY() {
		return offsetY;
	}

	@Override
	public int getPaddingBottom() {
		return padBottom;
	}

	@Override
	public void flipHorizontal() {
		// Reverses each row in place with two pointers: destination steps down before each swap,
		// so a width of 4 swaps (0,3) then (1,2), and an odd width swaps its middle pixel with
		// itself. Rows are independent, so the descending row order has no effect.
		byte[] buffer = pixels;
		if( alphaPixels == null ) {
			for( int y = height - 1; y >= 0; y-- ) {
				int source = y * width;
				int destination = ( y + 1 ) * width;
				for( ; source < destination; source++ ) {
					destination--;
					byte swap = buffer[source];
					buffer[source] = buffer[destination];
					buffer[destination] = swap;
				}
			}
		} else {
			// Alpha bytes are swapped at the same positions so they stay aligned with their
			// pixels.
			byte[] alpha = alphaPixels;
			for( int y = height - 1; y >= 0; y-- ) {
				int source = y * width;
				int destination = ( y + 1 ) * width;
				for( ; source < destination; source++ ) {
					destination--;
					byte swap = buffer[source];
					buffer[source] = buffer[destination];
					buffer[destination] = swap;
					swap = alpha[source];
					alpha[source] = alpha[destination];
					alpha[destination] = swap;
				}
			}
		}
		// Mirroring turns the left margin into the right one, so the full cell width is unchanged.
		int swap = offsetX;
		offsetX = padRight;
		padRight = swap;
	}

	@Override
	public void expand( int padding ) {
		// Cell size before the change; the method keeps both values unchanged by moving margin
		// into the raster.
		int targetWidth = getPaddingWidth();
		int targetHeight = getLineHeight();
		// Skipped when the raster already fills the cell in both directions, i.e. offsetX +
		// padRight and offsetY + padBottom are both zero.
		if( width != targetWidth || height != targetHeight ) {
			// Each side grows by the requested padding but at most by its own margin; the right
			// and bottom caps come to padRight and padBottom. Example: width 10, offsetX 3,
			// padRight 1, padding 2 gives left 2 and right 1, a new width of 13, offsetX 1 and
			// padRight 0, with full width 14 before and after.
			int paddingLeft = padding;
			if( paddingLeft > offsetX ) {
				paddingLeft = offsetX;
			}
			int paddingRight = padding;
			if( paddingRight + offsetX + width > targetWidth ) {
				paddingRight = targetWidth - offsetX - width;
			}
			int paddingTop = padding;
			if( paddingTop > offsetY ) {
				paddingTop = offsetY;
			}
			int paddingBottom = padding;
			if( paddingBottom + offsetY + height > targetHeight ) {
				paddingBottom = targetHeight - offsetY - height;
			}
			int expandedWidth = width + paddingLeft + paddingRight;
			int expandedHeight = height + paddingTop + paddingBottom;
			// New arrays start zeroed, so added border pixels get palette index 0 and, with alpha,
			// alpha 0.
			byte[] expandedPixels = new byte[expandedWidth * expandedHeight];
			if( alphaPixels == null ) {
				for( int y = 0; y < height; y++ ) {
					int source = y * width;
					// Each source row lands paddingTop rows down and paddingLeft columns in.
					int target = ( y + paddingTop ) * expandedWidth + paddingLeft;
					for( int x = 0; x < width; x++ ) {
						expandedPixels[target++] = pixels[source++];
					}
				}
			} else {
				byte[] expandedAlpha = new byte[expandedWidth * expandedHeight];
				for( int y = 0; y < height; y++ ) {
					int source = y * width;
					int target = ( y + paddingTop ) * expandedWidth + paddingLeft;
					for( int x = 0; x < width; x++ ) {
						expandedAlpha[target] = alphaPixels[source];
						expandedPixels[target++] = pixels[source++];
					}
				}
				alphaPixels = expandedAlpha;
			}
			// Margins shrink by what the raster gained, so getPaddingWidth and getLineHeight
			// return what they did before.
			offsetX -= paddingLeft;
			offsetY -= paddingTop;
			padRight -= paddingRight;
			padBottom -= paddingBottom;
			width = expandedWidth;
			height = expandedHeight;
			pixels = expandedPixels;
		}
	}

	/**
	 * Paints transparent pixels next to an opaque one (left, above, right or below) with the given colour.
	 */
	@Override
	public void outline( int colour ) {
		// reuse or append the colour; once the palette is full, take the closest entry
		int index = -1;
		// While the palette has fewer than 255 entries the first exact match is reused; otherwise
		// the colour is appended at index palette.length, at most 254, which still fits the byte
		// cast used when painting.
		if( this.palette.length < 255 ) {
			for( int search = 0; search < this.palette.length; search++ ) {
				if( this.palette[search] == colour ) {
					index = search;
					break;
				}
			}
			if( index == -1 ) {
				index = this.palette.length;
				// The palette grows by copying into a new array one entry longer, with the colour
				// placed last.
				int[] extended = new int[this.palette.length + 1];
				System.arraycopy( this.palette, 0, extended, 0, this.palette.length );
				this.palette = extended;
				extended[index] = colour;
			}
		} else {
			// A full palette cannot grow, so the entry with the smallest sum of absolute red,
			// green and blue differences is used; strict < keeps the first of equal distances.
			// Example: colour 0x102030 against entry 0x0f2535 gives 1 + 5 + 5 = 11.
			int minimum = Integer.MAX_VALUE;
			int targetRed = colour >> 16 & 255;
			int targetGreen = colour >> 8 & 255;
			int targetBlue = colour & 255;
			for( int search = 0; search < this.palette.length; search++ ) {
				int entry = this.palette[search];
				int red = entry >> 16 & 255;
				int green = entry >> 8 & 255;
				int blue = entry & 255;
				int distance = targetRed - red;
				if( distance < 0 ) {
					distance = -distance;
				}
				int delta = targetGreen - green;
				if( delta < 0 ) {
					delta = -delta;
				}
				distance += delta;
				delta = targetBlue - blue;
				if( delta < 0 ) {
					delta = -delta;
				}
				distance += delta;
				if( distance < minimum ) {
					minimum = distance;
					index = search;
				}
			}
		}
		int offset = 0;
		// Writes into a new buffer while reading the unchanged pixels, so pixels painted in this
		// pass never count as opaque neighbours and the outline stays one pixel wide instead of
		// spreading.
		byte[] buffer = new byte[width * height];
		for( int y = 0; y < height; y++ ) {
			for( int x = 0; x < width; x++ ) {
				int pixel = pixels[offset] & 255;
				// Only pixels whose palette value is 0 change; a neighbour counts as opaque when
				// its value is nonzero. The x and y checks stop edge pixels from reading across a
				// row end or past the array; alphaPixels is not changed.
				if( palette[pixel] == 0 ) {
					if( x > 0 && palette[pixels[offset - 1] & 255] != 0 ) {
						pixel = index;
					} else if( y > 0 && palette[pixels[offset - width] & 255] != 0 ) {
						pixel = index;
					} else if( x < width - 1 && palette[pixels[offset + 1] & 255] != 0 ) {
						pixel = index;
					} else if( y < height - 1 && palette[pixels[offset + width] & 255] != 0 ) {
						pixel = index;
					}
				}
				buffer[offset++] = (byte) pixel;
			}
		}
		pixels = buffer;
	}

	/**
	 * Paints transparent pixels whose upper-left neighbour is opaque with the given colour.
	 */
	@Override
	public void dropShadow( int colour ) {
		// reuse or append the colour; once the palette is full, take the closest entry
		int index = -1;
		// Same palette lookup as outline: reuse, append below 255 entries, otherwise nearest
		// colour.
		if( this.palette.length < 255 ) {
			for( int search = 0; search < this.palette.length; search++ ) {
				if( this.palette[search] == colour ) {
					index = search;
					break;
				}
			}
			if( index == -1 ) {
				index = this.palette.length;
				int[] extended = new int[this.palette.length + 1];
				System.arraycopy( this.palette, 0, extended, 0, this.palette.length );
				this.palette = extended;
				extended[index] = colour;
			}
		} else {
			int minimum = Integer.MAX_VALUE;
			int targetRed = colour >> 16 & 255;
			int targetGreen = colour >> 8 & 255;
			int targetBlue = colour & 255;
			for( int search = 0; search < this.palette.length; search++ ) {
				int entry = this.palette[search];
				int red = entry >> 16 & 255;
				int green = entry >> 8 & 255;
				int blue = entry & 255;
				int distance = targetRed - red;
				if( distance < 0 ) {
					distance = -distance;
				}
				int delta = targetGreen - green;
				if( delta < 0 ) {
					delta = -delta;
				}
				distance += delta;
				delta = targetBlue - blue;
				if( delta < 0 ) {
					delta = -delta;
				}
				distance += delta;
				if( distance < minimum ) {
					minimum = distance;
					index = search;
				}
			}
		}
		// Walks from the bottom-right corner toward the top-left so each pixel's upper-left
		// neighbour, at offset - width - 1, is read before that neighbour can be painted; painted
		// pixels therefore cast no further shadow in this call, which lets the edit happen in
		// place. Row 0 and column 0 are skipped because they have no upper-left neighbour.
		for( int y = height - 1; y > 0; y-- ) {
			int offset = y * width;
			for( int x = width - 1; x > 0; x-- ) {
				if( palette[pixels[x + offset] & 255] == 0 && palette[pixels[x + offset - 1 - width] & 255] != 0 ) {
					pixels[x + offset] = (byte) index;
				}
			}
		}
	}

	/**
	 * Same in-place row reversal and margin swap as flipHorizontal.
	 */
	@Override
	public void mirrorHorizontal() {
		byte[] buffer = pixels;
		if( alphaPixels == null ) {
			for( int y = height - 1; y >= 0; y-- ) {
				int source = y * width;
				int destination = ( y + 1 ) * width;
				for( ; source < destination; source++ ) {
					destination--;
					byte swap = buffer[source];
					buffer[source] = buffer[destination];
					buffer[destination] = swap;
				}
			}
		} else {
			byte[] alpha = alphaPixels;
			for( int y = height - 1; y >= 0; y-- ) {
				int source = y * width;
				int destination = ( y + 1 ) * width;
				for( ; source < destination; source++ ) {
					destination--;
					byte swap = buffer[source];
					buffer[source] = buffer[destination];
					buffer[destination] = swap;
					swap = alpha[source];
					alpha[source] = alpha[destination];
					alpha[destination] = swap;
				}
			}
		}
		int swap = offsetX;
		offsetX = padRight;
		padRight = swap;
	}

	@Override
	public void flipVertical() {
		byte[] buffer = pixels;
		if( alphaPixels == null ) {
			// Swaps row y with row height - 1 - y for the top half only; height >> 1 leaves the
			// middle row of an odd height in place, so height 5 swaps rows 0 and 4, then 1 and 3.
			// The inner counter runs from -width up to 0, giving width swaps per row.
			for( int y = ( height >> 1 ) - 1; y >= 0; y-- ) {
				int source = y * width;
				int destination = ( height - y - 1 ) * width;
				for( int x = -width; x < 0; x++ ) {
					byte swap = buffer[source];
					buffer[source] = buffer[destination];
					buffer[destination] = swap;
					source++;
					destination++;
				}
			}
		} else {
			byte[] alpha = alphaPixels;
			for( int y = ( height >> 1 ) - 1; y >= 0; y-- ) {
				int source = y * width;
				int destination = ( height - y - 1 ) * width;
				for( int x = -width; x < 0; x++ ) {
					byte swap = buffer[source];
					buffer[source] = buffer[destination];
					buffer[destination] = swap;
					swap = alpha[source];
					alpha[source] = alpha[destination];
					alpha[destination] = swap;
					source++;
					destination++;
				}
			}
		}
		// The top margin becomes the bottom one, keeping the full cell height.
		int extra = offsetY;
		offsetY = padBottom;
		padBottom = extra;
	}

	/**
	 * Rotates the glyph by 90 degrees clockwise.
	 */
	@Override
	public void rotateClockwise() {
		// Output row x holds source column x read from the bottom row up, a clockwise quarter
		// turn: with width 2 and height 3, new row 0 is old (0,2), (0,1), (0,0), and the new
		// raster is 3 wide.
		byte[] buffer = new byte[width * height];
		int offset = 0;
		if( alphaPixels == null ) {
			for( int x = 0; x < width; x++ ) {
				for( int y = height - 1; y >= 0; y-- ) {
					buffer[offset++] = pixels[x + ( y * width )];
				}
			}
			pixels = buffer;
		} else {
			byte[] alpha = new byte[width * height];
			for( int x = 0; x < width; x++ ) {
				for( int y = height - 1; y >= 0; y-- ) {
					buffer[offset] = pixels[x + ( y * width )];
					alpha[offset++] = alphaPixels[x + ( y * width )];
				}
			}
			pixels = buffer;
			alphaPixels = alpha;
		}
		// Margins turn with the image: new top is old left, new left is old bottom, new bottom is
		// old right, new right is old top. Width and height swap only after all reads with the old
		// width are done.
		int swap = offsetY;
		offsetY = offsetX;
		offsetX = padBottom;
		padBottom = padRight;
		padRight = swap;
		swap = height;
		height = width;
		width = swap;
	}

	@Override
	public int[] getPixels( boolean padded ) {
		// This local array hides the field, so the palette indices are read through this.pixels.
		int[] pixels;
		if( padded ) {
			// Padded output covers the whole cell with the raster at (offsetX, offsetY); margin
			// pixels stay 0.
			int target = getPaddingWidth();
			pixels = new int[target * getLineHeight()];
			if( alphaPixels != null ) {
				for( int y = 0; y < height; y++ ) {
					int source = y * width;
					int destination = offsetX + ( y + offsetY ) * target;
					for( int x = 0; x < width; x++ ) {
						// Shifting the promoted byte left by 24 keeps just its low 8 bits in the
						// top byte, so byte -1 gives alpha 0xff; the palette entry supplies the
						// colour bits.
						pixels[destination++] = alphaPixels[source] << 24 | palette[this.pixels[source] & 255];
						source++;
					}
				}
			} else {
				for( int y = 0; y < height; y++ ) {
					int source = y * width;
					int destination = offsetX + ( y + offsetY ) * target;
					for( int x = 0; x < width; x++ ) {
						int argb = palette[this.pixels[source++] & 255];
						// Without alpha, palette value 0 becomes fully transparent 0 and any other
						// value is forced opaque, e.g. 0x336699 becomes 0xff336699.
						if( argb != 0 ) {
							pixels[destination++] = 0xff000000 | argb;
						} else {
							pixels[destination++] = 0;
						}
					}
				}
			}
		} else {
			// Unpadded output is just the raster, in the same row order as pixels.
			pixels = new int[width * height];
			int source = 0;
			int destination = 0;
			if( alphaPixels != null ) {
				for( int y = 0; y < height; y++ ) {
					for( int x = 0; x < width; x++ ) {
						pixels[destination++] = alphaPixels[source] << 24 | palette[this.pixels[source] & 255];
						source++;
					}
				}
			} else {
				for( int y = 0; y < height; y++ ) {
					for( int x = 0; x < width; x++ ) {
						int argb = palette[this.pixels[source++] & 255];
						pixels[destination++] = argb != 0 ? 0xff000000 | argb : 0;
					}
				}
			}
		}
		return pixels;
	}

	/**
	 * Same margin-limited growth as expand, keeping the cell size.
	 */
	@Override
	public void pad( int padding ) {
		int targetWidth = getPaddingWidth();
		int targetHeight = getLineHeight();
		if( width != targetWidth || height != targetHeight ) {
			int paddingLeft = padding;
			if( paddingLeft > offsetX ) {
				paddingLeft = offsetX;
			}
			int paddingRight = padding;
			if( paddingRight + offsetX + width > targetWidth ) {
				paddingRight = targetWidth - offsetX - width;
			}
			int paddingTop = padding;
			if( paddingTop > offsetY ) {
				paddingTop = offsetY;
			}
			int paddingBottom = padding;
			if( paddingBottom + offsetY + height > targetHeight ) {
				paddingBottom = targetHeight - offsetY - height;
			}
			int newWidth = width + paddingLeft + paddingRight;
			int newHeight = height + paddingTop + paddingBottom;
			byte[] newPixels = new byte[newWidth * newHeight];
			if( alphaPixels == null ) {
				for( int y = 0; y < height; y++ ) {
					int source = y * width;
					int destination = ( y + paddingTop ) * newWidth + paddingLeft;
					for( int x = 0; x < width; x++ ) {
						newPixels[destination++] = pixels[source++];
					}
				}
			} else {
				byte[] newAlphaPixels = new byte[newWidth * newHeight];
				for( int y = 0; y < height; y++ ) {
					int source = y * width;
					int destination = ( y + paddingTop ) * newWidth + paddingLeft;
					for( int x = 0; x < width; x++ ) {
						newAlphaPixels[destination] = alphaPixels[source];
						newPixels[destination++] = pixels[source++];
					}
				}
				alphaPixels = newAlphaPixels;
			}
			offsetX -= paddingLeft;
			offsetY -= paddingTop;
			padRight -= paddingRight;
			padBottom -= paddingBottom;
			width = newWidth;
			height = newHeight;
			pixels = newPixels;
		}
	}

	/**
	 * Same palette read as getPixel.
	 */
	@Override
	public int getSample( int x, int y ) {
		return palette[pixels[x + y * width] & 255];
	}

	/**
	 * Sets nothing, so pixels, palette and the sizes must be assigned before calling any method
	 * here, since all of them read these fields.
	 */
	IndexedGlyph() {
	}

	/**
	 * Same palette shift as setPixelRgb.
	 */
	@Override
	public void setPixelRgbA( int offsetR, int offsetG, int offsetB ) {
		for( int index = 1; index < this.palette.length; index++ ) {
			if( this.palette[index] != 1 && this.palette[index] != 0xff00ff ) {
				int r = this.palette[index] >> 16 & 255;
				r += offsetR;
				if( r < 0 ) {
					r = 0;
				} else if( r > 255 ) {
					r = 255;
				}
				int g = this.palette[index] >> 8 & 255;
				g += offsetG;
				if( g < 0 ) {
					g = 0;
				} else if( g > 255 ) {
					g = 255;
				}
				int b = this.palette[index] >> 0 & 255;
				b += offsetB;
				if( b < 0 ) {
					b = 0;
				} else if( b > 255 ) {
					b = 255;
				}
				this.palette[index] = r << 16 | g << 8 | b;
			}
		}
	}

	/**
	 * The top padding is offsetY.
	 */
	@Override
	public int getPaddingTop() {
		return offsetY;
	}

	@Override
	public int getStride() {
		return width;
	}

	@Override
	public boolean hasAlpha() {
		return alphaPixels != null;
	}

	@Override
	public int getTrimmedHeight() {
		return height;
	}

	/**
	 * Same sum as getPaddingWidth.
	 */
	@Override
	public int getFullWidth() {
		return width + offsetX + padRight;
	}

	@Override
	public int getPaddedHeight() {
		return height + offsetY + padBottom;
	}

	@Override
	public int getFullHeight() {
		return height + offsetY + padBottom;
	}

	@Override
	public int getPaddingLeft() {
		return offsetX;
	}

	@Override
	public int getBearing() {
		return padRight;
	}

	/**
	 * Clears the four margins but not the raster, so the cell shrinks to the raster size.
	 */
	@Override
	public void resetMetrics() {
		padBottom = 0;
		offsetY = 0;
		padRight = 0;
		offsetX = 0;
	}

	@Override
	public int getDescent() {
		return padBottom;
	}

	/**
	 * Same palette shift as setPixelRgb.
	 */
	@Override
	public void setPixelRgbB( int offsetR, int offsetG, int offsetB ) {
		for( int index = 1; index < this.palette.length; index++ ) {
			if( this.palette[index] != 1 && this.palette[index] != 0xff00ff ) {
				int r = this.palette[index] >> 16 & 255;
				r += offsetR;
				if( r < 0 ) {
					r = 0;
				} else if( r > 255 ) {
					r = 255;
				}
				int g = this.palette[index] >> 8 & 255;
				g += offsetG;
				if( g < 0 ) {
					g = 0;
				} else if( g > 255 ) {
					g = 255;
				}
				int b = this.palette[index] >> 0 & 255;
				b += offsetB;
				if( b < 0 ) {
					b = 0;
				} else if( b > 255 ) {
					b = 255;
				}
				this.palette[index] = r << 16 | g << 8 | b;
			}
		}
	}

	@Override
	public boolean isPaletted() {
		return true;
	}

	@Override
	public int getRasterWidth() {
		return width;
	}

	@Override
	public int getColour( int x, int y ) {
		return palette[pixels[x + y * width] & 255];
	}

	/**
	 * Same in-place row reversal and margin swap as flipHorizontal.
	 */
	@Override
	public void mirror() {
		byte[] buffer = pixels;
		if( alphaPixels == null ) {
			for( int y = height - 1; y >= 0; y-- ) {
				int source = y * width;
				int destination = ( y + 1 ) * width;
				for( ; source < destination; source++ ) {
					destination--;
					byte swap = buffer[source];
					buffer[source] = buffer[destination];
					buffer[destination] = swap;
				}
			}
		} else {
			byte[] alpha = alphaPixels;
			for( int y = height - 1; y >= 0; y-- ) {
				int source = y * width;
				int destination = ( y + 1 ) * width;
				for( ; source < destination; source++ ) {
					destination--;
					byte swap = buffer[source];
					buffer[source] = buffer[destination];
					buffer[destination] = swap;
					swap = alpha[source];
					alpha[source] = alpha[destination];
					alpha[destination] = swap;
				}
			}
		}
		int swap = offsetX;
		offsetX = padRight;
		padRight = swap;
	}

	/**
	 * Same in-place row reversal and margin swap as flipHorizontal.
	 */
	@Override
	public void reverseColumns() {
		byte[] buffer = pixels;
		if( alphaPixels == null ) {
			for( int y = height - 1; y >= 0; y-- ) {
				int source = y * width;
				int destination = ( y + 1 ) * width;
				for( ; source < destination; source++ ) {
					destination--;
					byte swap = buffer[source];
					buffer[source] = buffer[destination];
					buffer[destination] = swap;
				}
			}
		} else {
			byte[] alpha = alphaPixels;
			for( int y = height - 1; y >= 0; y-- ) {
				int source = y * width;
				int destination = ( y + 1 ) * width;
				for( ; source < destination; source++ ) {
					destination--;
					byte swap = buffer[source];
					buffer[source] = buffer[destination];
					buffer[destination] = swap;
					swap = alpha[source];
					alpha[source] = alpha[destination];
					alpha[destination] = swap;
				}
			}
		}
		int swap = offsetX;
		offsetX = padRight;
		padRight = swap;
	}

	/**
	 * Same top-half row swap and margin swap as flipVertical.
	 */
	@Override
	public void mirrorVertical() {
		byte[] buffer = pixels;
		if( alphaPixels == null ) {
			for( int y = ( height >> 1 ) - 1; y >= 0; y-- ) {
				int number = y * width;
				int extra = ( height - y - 1 ) * width;
				for( int offset = -width; offset < 0; offset++ ) {
					byte swap = buffer[number];
					buffer[number] = buffer[extra];
					buffer[extra] = swap;
					number++;
					extra++;
				}
			}
		} else {
			byte[] alpha = alphaPixels;
			for( int y = ( height >> 1 ) - 1; y >= 0; y-- ) {
				int number = y * width;
				int extra = ( height - y - 1 ) * width;
				for( int offset = -width; offset < 0; offset++ ) {
					byte swap = buffer[number];
					buffer[number] = buffer[extra];
					buffer[extra] = swap;
					swap = alpha[number];
					alpha[number] = alpha[extra];
					alpha[extra] = swap;
					number++;
					extra++;
				}
			}
		}
		int swap = offsetY;
		offsetY = padBottom;
		padBottom = swap;
	}

	/**
	 * Same clockwise quarter turn as rotateClockwise.
	 */
	@Override
	public void rotate() {
		byte[] buffer = new byte[width * height];
		int offset = 0;
		if( alphaPixels == null ) {
			for( int x = 0; x < width; x++ ) {
				for( int y = height - 1; y >= 0; y-- ) {
					buffer[offset++] = pixels[x + ( y * width )];
				}
			}
			pixels = buffer;
		} else {
			byte[] alpha = new byte[width * height];
			for( int x = 0; x < width; x++ ) {
				for( int y = height - 1; y >= 0; y-- ) {
					buffer[offset] = pixels[x + ( y * width )];
					alpha[offset++] = alphaPixels[x + ( y * width )];
				}
			}
			pixels = buffer;
			alphaPixels = alpha;
		}
		int swap = offsetY;
		offsetY = offsetX;
		offsetX = padBottom;
		padBottom = padRight;
		padRight = swap;
		swap = height;
		height = width;
		width = swap;
	}

	/**
	 * Full cell width, e.g. width 10 with offsetX 3 and padRight 1 gives 14.
	 */
	@Override
	public int getPaddingWidth() {
		return width + offsetX + padRight;
	}

	/**
	 * Same conversion as getPixels: cell-sized with margins when padding is true, raster-sized
	 * otherwise.
	 */
	@Override
	public int[] getRawPixels( boolean padding ) {
		int[] pixels;
		if( padding ) {
			int stride = getPaddingWidth();
			pixels = new int[stride * getLineHeight()];
			if( alphaPixels != null ) {
				for( int y = 0; y < height; y++ ) {
					int color = y * width;
					int destination = offsetX + ( y + offsetY ) * stride;
					for( int x = 0; x < width; x++ ) {
						pixels[destination++] = alphaPixels[color] << 24 | palette[this.pixels[color] & 255];
						color++;
					}
				}
			} else {
				for( int y = 0; y < height; y++ ) {
					int color = y * width;
					int destination = offsetX + ( y + offsetY ) * stride;
					for( int x = 0; x < width; x++ ) {
						int temp = palette[this.pixels[color++] & 255];
						if( temp != 0 ) {
							pixels[destination++] = 0xff000000 | temp;
						} else {
							pixels[destination++] = 0;
						}
					}
				}
			}
		} else {
			pixels = new int[width * height];
			int color = 0;
			int destination = 0;
			if( alphaPixels != null ) {
				for( int y = 0; y < height; y++ ) {
					for( int x = 0; x < width; x++ ) {
						pixels[destination++] = alphaPixels[color] << 24 | palette[this.pixels[color] & 255];
						color++;
					}
				}
			} else {
				for( int y = 0; y < height; y++ ) {
					for( int x = 0; x < width; x++ ) {
						int temp = palette[this.pixels[color++] & 255];
						pixels[destination++] = temp != 0 ? 0xff000000 | temp : 0;
					}
				}
			}
		}
		return pixels;
	}

	/**
	 * Same palette shift as setPixelRgb.
	 */
	@Override
	public void setPixelRgbC( int offsetR, int offsetG, int offsetB ) {
		for( int index = 1; index < this.palette.length; index++ ) {
			if( this.palette[index] != 1 && this.palette[index] != 0xff00ff ) {
				int r = this.palette[index] >> 16 & 255;
				r += offsetR;
				if( r < 0 ) {
					r = 0;
				} else if( r > 255 ) {
					r = 255;
				}
				int g = this.palette[index] >> 8 & 255;
				g += offsetG;
				if( g < 0 ) {
					g = 0;
				} else if( g > 255 ) {
					g = 255;
				}
				int b = this.palette[index] >> 0 & 255;
				b += offsetB;
				if( b < 0 ) {
					b = 0;
				} else if( b > 255 ) {
					b = 255;
				}
				this.palette[index] = r << 16 | g << 8 | b;
			}
		}
	}

	/**
	 * Same as resetMetrics: margins cleared, raster kept.
	 */
	@Override
	public void clearPadding() {
		padBottom = 0;
		offsetY = 0;
		padRight = 0;
		offsetX = 0;
	}

	/**
	 * Same clockwise quarter turn as rotateClockwise.
	 */
	@Override
	public void rotateRight() {
		byte[] buffer = new byte[width * height];
		int offset = 0;
		if( alphaPixels == null ) {
			for( int x = 0; x < width; x++ ) {
				for( int y = height - 1; y >= 0; y-- ) {
					buffer[offset++] = pixels[x + ( y * width )];
				}
			}
			pixels = buffer;
		} else {
			byte[] alpha = new byte[width * height];
			for( int x = 0; x < width; x++ ) {
				for( int y = height - 1; y >= 0; y-- ) {
					buffer[offset] = pixels[x + ( y * width )];
					alpha[offset++] = alphaPixels[x + ( y * width )];
				}
			}
			pixels = buffer;
			alphaPixels = alpha;
		}
		int swap = offsetY;
		offsetY = offsetX;
		offsetX = padBottom;
		padBottom = padRight;
		padRight = swap;
		swap = height;
		height = width;
		width = swap;
	}

	/**
	 * Same palette lookup and in-place upper-left shadow as dropShadow.
	 */
	@Override
	public void addShadow( int colour ) {
		// reuse or append the colour; once the palette is full, take the closest entry
		int index = -1;
		if( this.palette.length < 255 ) {
			for( int search = 0; search < this.palette.length; search++ ) {
				if( this.palette[search] == colour ) {
					index = search;
					break;
				}
			}
			if( index == -1 ) {
				index = this.palette.length;
				int[] extended = new int[this.palette.length + 1];
				System.arraycopy( this.palette, 0, extended, 0, this.palette.length );
				this.palette = extended;
				extended[index] = colour;
			}
		} else {
			int minimum = Integer.MAX_VALUE;
			int targetRed = colour >> 16 & 255;
			int targetGreen = colour >> 8 & 255;
			int targetBlue = colour & 255;
			for( int search = 0; search < this.palette.length; search++ ) {
				int entry = this.palette[search];
				int red = entry >> 16 & 255;
				int green = entry >> 8 & 255;
				int blue = entry & 255;
				int distance = targetRed - red;
				if( distance < 0 ) {
					distance = -distance;
				}
				int delta = targetGreen - green;
				if( delta < 0 ) {
					delta = -delta;
				}
				distance += delta;
				delta = targetBlue - blue;
				if( delta < 0 ) {
					delta = -delta;
				}
				distance += delta;
				if( distance < minimum ) {
					minimum = distance;
					index = search;
				}
			}
		}
		// Bottom-right to top-left order reads each upper-left neighbour before it can be painted,
		// so the shadow is one pixel deep.
		for( int y = height - 1; y > 0; y-- ) {
			int offset = y * width;
			for( int x = width - 1; x > 0; x-- ) {
				if( palette[pixels[x + offset] & 255] == 0 && palette[pixels[x + offset - 1 - width] & 255] != 0 ) {
					pixels[x + offset] = (byte) index;
				}
			}
		}
	}

	@Override
	public int getTrimmedWidth() {
		return width;
	}

	/**
	 * hasAlpha, hasAlphaChannel, isTranslucent and usesAlpha all test only whether alphaPixels
	 * exists.
	 */
	@Override
	public boolean hasAlphaChannel() {
		return alphaPixels != null;
	}

	@Override
	public boolean isTranslucent() {
		return alphaPixels != null;
	}

	@Override
	public boolean usesAlpha() {
		return alphaPixels != null;
	}

	/**
	 * Same palette lookup and four-neighbour painting as outline.
	 */
	@Override
	public void addOutline( int colour ) {
		// reuse or append the colour; once the palette is full, take the closest entry
		int index = -1;
		if( this.palette.length < 255 ) {
			for( int search = 0; search < this.palette.length; search++ ) {
				if( this.palette[search] == colour ) {
					index = search;
					break;
				}
			}
			if( index == -1 ) {
				index = this.palette.length;
				int[] extended = new int[this.palette.length + 1];
				System.arraycopy( this.palette, 0, extended, 0, this.palette.length );
				this.palette = extended;
				extended[index] = colour;
			}
		} else {
			int minimum = Integer.MAX_VALUE;
			int targetRed = colour >> 16 & 255;
			int targetGreen = colour >> 8 & 255;
			int targetBlue = colour & 255;
			for( int search = 0; search < this.palette.length; search++ ) {
				int entry = this.palette[search];
				int red = entry >> 16 & 255;
				int green = entry >> 8 & 255;
				int blue = entry & 255;
				int distance = targetRed - red;
				if( distance < 0 ) {
					distance = -distance;
				}
				int delta = targetGreen - green;
				if( delta < 0 ) {
					delta = -delta;
				}
				distance += delta;
				delta = targetBlue - blue;
				if( delta < 0 ) {
					delta = -delta;
				}
				distance += delta;
				if( distance < minimum ) {
					minimum = distance;
					index = search;
				}
			}
		}
		int offset = 0;
		// A separate buffer keeps newly painted pixels from counting as opaque neighbours within
		// this pass.
		byte[] buffer = new byte[width * height];
		for( int y = 0; y < height; y++ ) {
			for( int x = 0; x < width; x++ ) {
				int pixel = pixels[offset] & 255;
				if( palette[pixel] == 0 ) {
					if( x > 0 && palette[pixels[offset - 1] & 255] != 0 ) {
						pixel = index;
					} else if( y > 0 && palette[pixels[offset - width] & 255] != 0 ) {
						pixel = index;
					} else if( x < width - 1 && palette[pixels[offset + 1] & 255] != 0 ) {
						pixel = index;
					} else if( y < height - 1 && palette[pixels[offset + width] & 255] != 0 ) {
						pixel = index;
					}
				}
				buffer[offset++] = (byte) pixel;
			}
		}
		pixels = buffer;
	}

}

/*
 * Builds a prefix code from a table of bit lengths, one per symbol, and uses it to pack bytes into
 * a bitstream and unpack them again. The constructor fills codes with each symbol's code,
 * left-aligned in an int, and builds tree, a flat array that is walked one bit at a time.
 * huffmanEncode reads codes and lengths, while huffmanDecode reads only tree. The static script
 * handlers act on ScriptState and on client-wide state such as the cursor.
 */
import java.awt.Point;

public class HuffmanCodec {

	/**
	 * Each length must be 0 to 32, and 0 means the symbol gets no code. pending[n] holds the next
	 * free n-bit code, left-aligned. Example: lengths {1,2,2} give the codes 0, 10 and 11. After
	 * the first symbol, pending[1] is 1 and pending[2] is 10. After the second, pending[1] falls
	 * back to pending[0] and pending[2] becomes 11.
	 */
	public HuffmanCodec(byte[] codeLengths) {
		int size = codeLengths.length;
		codes = new int[size];
		lengths = codeLengths;
		
		int[] pending = new int[33];
		tree = new int[8];
		int nodeCount = 0;
		
		for (int idx = 0; idx < size; idx++) {
			int codeLength = codeLengths[idx];
			if (codeLength != 0) {
				int codeBit = 1 << 32 - codeLength;
				int pendingCode = pending[codeLength];
				codes[idx] = pendingCode;
				int newCode;
				
				// If the code's last bit is 0, its sibling with that bit set is the next free code
				// of this length. Shorter lengths whose pending code was this same prefix are
				// moved on as well.
				if ((pendingCode & codeBit) == 0) {
					newCode = pendingCode | codeBit;
					
					for (int test = codeLength - 1; test >= 1; test--) {
						int currentCode = pending[test];
						if (pendingCode != currentCode) {
							break;
						}
						int testBit = 1 << 32 - test;
						if ((currentCode & testBit) != 0) {
							pending[test] = pending[test - 1];
							break;
						}
						pending[test] = currentCode | testBit;
					}
				} else {
					// The code was the right sibling, so the next free code of this length is the
					// next free code one bit shorter.
					newCode = pending[codeLength - 1];
				}
				
				pending[codeLength] = newCode;
				
				for (int test = codeLength + 1; test <= 32; test++) {
					if (pending[test] == pendingCode) {
						pending[test] = newCode;
					}
				}
				
				// The walk starts at the code's top bit. A 0 bit steps to node + 1, and a 1 bit
				// jumps to tree[node], which gets nodeCount on first use. The array doubles if the
				// walk runs past its end.
				int node = 0;
				for (int bit = 0; bit < codeLength; bit++) {
					int mask = Integer.MIN_VALUE >>> bit;
					
					if ((pendingCode & mask) != 0) {
						if (tree[node] == 0) {
							tree[node] = nodeCount;
						}
						node = tree[node];
					} else {
						node++;
					}
					
					if (node >= tree.length) {
						int[] bigger = new int[tree.length * 2];
						
						for (int k = 0; k < tree.length; k++) {
							bigger[k] = tree[k];
						}
						
						tree = bigger;
					}
					
					mask >>>= 1;
				}
				
				// Leaf nodes hold the complement of the symbol, so they are negative
				tree[node] = ~idx;
				if (node >= nodeCount) {
					nodeCount = node + 1;
				}
			}
		}
	}

	/**
	 * Writes the codes for input[inputOffset] to input[inputOffset + inputLength - 1] into output
	 * from byte outputStart, top bit first. Returns the number of bytes touched, counting a last
	 * byte that is only partly filled. A symbol with length 0 throws, and the message holds that
	 * symbol.
	 */
	int huffmanEncode(byte[] input, int inputOffset, int inputLength, byte[] output, int outputStart, int dummy) {
		int writeBits = 0;
		int totalBits = outputStart << 3;
		inputLength += inputOffset;
		
		for (; inputOffset < inputLength; inputOffset++) {
			int symbol = input[inputOffset] & 0xFF;
			int code = codes[symbol];
			int length = lengths[symbol];
			
			if (length == 0) {
				throw new RuntimeException("" + symbol);
			}
			
			int byteIndex = totalBits >> 3;
			int bitsInByte = totalBits & 7;
			// writeBits carries the partly filled byte left by the previous symbol. At offset 0
			// the shifted sign is 0, which clears it; at offsets 1 to 7 it is -1, which keeps it.
			writeBits &= -bitsInByte >> 31;
			// Example: totalBits 13 and length 6 give byteIndex 1, offset 5 and lastByte 1 + (10
			// >> 3) = 2.
			int lastByte = byteIndex + (bitsInByte + length - 1 >> 3);
			bitsInByte += 24;
			
			output[byteIndex] = (byte)(writeBits |= code >>> bitsInByte);
			
			if (byteIndex < lastByte) {
				byteIndex++;
				bitsInByte -= 8;
				output[byteIndex] = (byte)(writeBits = code >>> bitsInByte);
				
				if (byteIndex < lastByte) {
					byteIndex++;
					bitsInByte -= 8;
					output[byteIndex] = (byte)(writeBits = code >>> bitsInByte);
					
					if (byteIndex < lastByte) {
						byteIndex++;
						bitsInByte -= 8;
						output[byteIndex] = (byte)(writeBits = code >>> bitsInByte);
						
						if (byteIndex < lastByte) {
							byteIndex++;
							bitsInByte -= 8;
							// A 32-bit code at offset 7 spans five bytes. By the fifth byte the
							// shift count has gone negative, so the remaining low bits are shifted
							// left into the top of the byte.
							output[byteIndex] = (byte)(writeBits = code << -bitsInByte);
						}
					}
				}
			}
			
			totalBits += length;
		}
		
		return (totalBits + 7 >> 3) - outputStart;
	}

	/**
	 * Reads input from inputStart, top bit first, walking tree from node 0. At each negative leaf
	 * it emits ~value and restarts at the root. It stops once maxBits bytes are written from
	 * outputStart and returns the count of input bytes used, including a partly read last one.
	 */
	int huffmanDecode(byte[] input, int inputStart, byte[] output, int outputStart, int maxBits, int dummy) {
		if (maxBits == 0) {
			return 0;
		}
		
		int current = 0;
		maxBits += outputStart;
		int readIndex = inputStart;
		
		int value;
		label: for(;;) {
			byte currentByte = input[readIndex];
			
			// Bytes are signed, so a negative value means the top bit is set; the later steps test
			// bits 64 down to 1.
			if (currentByte < 0) {
				current = tree[current];
			} else {
				current++;
			}
			
			if ((value = tree[current]) < 0) {
				output[outputStart++] = (byte)~value;
				if (outputStart >= maxBits) {
					break label;
				}
				current = 0;
			}
			
			if ((currentByte & 64) != 0) {
				current = tree[current];
			} else {
				current++;
			}
			
			if ((value = tree[current]) < 0) {
				output[outputStart++] = (byte)~value;
				if (outputStart >= maxBits) {
					break label;
				}
				current = 0;
			}
			
			if ((currentByte & 32) != 0) {
				current = tree[current];
			} else {
				current++;
			}
			
			if ((value = tree[current]) < 0) {
				output[outputStart++] = (byte)~value;
				if (outputStart >= maxBits) {
					break label;
				}
				current = 0;
			}
			
			if ((currentByte & 16) != 0) {
				current = tree[current];
			} else {
				current++;
			}
			
			if ((value = tree[current]) < 0) {
				output[outputStart++] = (byte)~value;
				if (outputStart >= maxBits) {
					break label;
				}
				current = 0;
			}
			
			if ((currentByte & 8) != 0) {
				current = tree[current];
			} else {
				current++;
			}
			
			if ((value = tree[current]) < 0) {
				output[outputStart++] = (byte)~value;
				if (outputStart >= maxBits) {
					break label;
				}
				current = 0;
			}
			
			if ((currentByte & 4) != 0) {
				current = tree[current];
			} else {
				current++;
			}
			
			if ((value = tree[current]) < 0) {
				output[outputStart++] = (byte)~value;
				if (outputStart >= maxBits) {
					break label;
				}
				current = 0;
			}
			
			if ((currentByte & 2) != 0) {
				current = tree[current];
			} else {
				current++;
			}
			
			if ((value = tree[current]) < 0) {
				output[outputStart++] = (byte)~value;
				if (outputStart >= maxBits) {
					break label;
				}
				current = 0;
			}
			
			if ((currentByte & 1) != 0) {
				current = tree[current];
			} else {
				current++;
			}
			
			if ((value = tree[current]) < 0) {
				output[outputStart++] = (byte)~value;
				if (outputStart >= maxBits) {
					break label;
				}
				current = 0;
			}
			
			readIndex++;
		}
		
		// readIndex still points at the byte holding the last bit used, which is why 1 is added.
		value = readIndex + 1 - inputStart;
		return value;
	}

	int[] codes;
	byte[] lengths;
	int[] tree;

	static final void applyBooleanArg(ScriptState state, int dummy) {
		boolean flag = state.intStack[(state.intStackSize -= 201091009) * -40654783] == 1;
		BooleanSetter.setStreamingFlag(flag, 1086699643);
	}

	static final void resetClientState(ScriptState state, int dummy) {
		PermutationTables.resetClientBuffers(-2029014617);
		CameraSpeed.clearPool((byte)4);
		client.stateCache.reset(-275959884);
		DataType.flushOutput(1040803044);
		client.stateActive = false;
	}

	static final void runSubOperation(ObjectDefinition definition, ScriptState state, int dummy) {
		state.intStackSize -= 201091009;
		
		int opcode = state.intStack[-40654783 * state.intStackSize] - 1;
		
		// The value read is reduced by 1, so only 1 to 10 reach the dispatcher, as 0 to 9; any
		// other value throws.
		if (opcode < 0 || opcode > 9) {
			throw new RuntimeException();
		}
		
		SubOperationDispatcher.dispatch(definition, opcode, state, -45709321);
	}

	static void updateCustomCursor(int cursorId, int dummy) {
		if (ClientState.preferences.customCursors.getValue((byte)-13) == 0) {
			cursorId = -1;
		}
		
		if (cursorId != -1175672041 * client.currentCursorId) {
			if (cursorId != -1) {
				CursorDefinition custom = (CursorDefinition)CacheHolderK.loader.get(cursorId, 886289894);
				Glyph glyph = custom.getSprite(1756713658);
				
				if (glyph != null) {
					CursorManager.cursorHandler.setcustomcursor(CanvasHolder.canvas, glyph.getPixels(true), glyph.getPaddingRight(), glyph.getFullHeight(), new Point(-797280735 * custom.hotspotX, custom.hotspotY * -1419580587));
					client.currentCursorId = 2071280807 * cursorId;
				} else {
					// A cursor with no sprite falls through to the reset step below.
					cursorId = -1;
				}
			}
			
			if (cursorId == -1 && -1 != -1175672041 * client.currentCursorId) {
				CursorManager.cursorHandler.setcustomcursor(CanvasHolder.canvas, null, -1, -1, new Point());
				client.currentCursorId = -2071280807;
			}
		}
	}
}

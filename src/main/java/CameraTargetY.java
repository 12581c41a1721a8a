/**
 * Wraps a page definition as a LoadPage whose entries each become a BufferGroup, built by a
 * factory in the constructor and kept in a parallel array. The group methods first adopt the
 * client's current renderer, marking the page dirty when it changed, then apply renderer state and
 * update each non-null member. The flush methods then flush every non-null member and clear the
 * dirty flag. The percent methods report the share of members that are null or ready, and the
 * timing checks compare the clock with a stored start. The class also owns a static byte array
 * that is unpacked into DataLoader on request, a static FixedCache with clear helpers, and two
 * static helpers that run a script instruction and read a variable-width count from a bit stream.
 */
public class CameraTargetY implements LoadPage {

	public static int counter;
	/**
	 * Held in a scaled form: the constructor multiplies the given priority by one constant, and
	 * getWeight and getCount multiply the stored value by another constant before returning it.
	 */
	int priority;
	/**
	 * One cache shared by the whole class, created at the end of the static initializer and
	 * emptied by the three static clear helpers, so every instance sees the same object.
	 */
	static FixedCache sharedCache;
	/**
	 * The renderer this page last adopted. It starts null, so the first group call adopts
	 * client.renderer whenever that is non-null and marks the page dirty.
	 */
	RenderContext renderContext;
	/**
	 * One slot per entry of definition.entries, in the same order. Slots may hold null: the update
	 * and flush loops skip null slots, but the percent methods count them as ready.
	 */
	BufferGroup[] members;
	/**
	 * Stored scaled by the constructor. The timing checks rescale it with an int multiplication
	 * before adding it to the long duration.
	 */
	int startTime;
	/**
	 * Set when the adopted renderer changes, and reset to false by each of the three flush methods
	 * after they have gone through all members.
	 */
	boolean dirty;

	/**
	 * Filled once by the static initializer and read by the two load methods.
	 */
	static byte[] packedData;
	/**
	 * Supplies the entries that the members array is built from.
	 */
	PageDefinition definition;

	@Override
	public int getWeight(int i) {
		// Returns the stored priority times a fixed constant in wrapping int arithmetic; getCount
		// computes the identical expression.
		return priority * -428864967;
	}

	@Override
	public void refreshGroup(int i) {
		// The renderer is adopted before setState runs, so the state goes to the renderer in use
		// now rather than a stale one; the dirty flag records the switch.
		if (client.renderer != this.renderContext) {
			this.renderContext = client.renderer;
			this.dirty = true;
		}
		// setState runs on every call, whether or not the renderer changed, so a null
		// client.renderer at this point throws NullPointerException.
		this.renderContext.setState(3, 0);
		// Members are updated in array order, which is the order of definition.entries.
		for (BufferGroup bufferGroup : members) {
			if (null != bufferGroup) {
				bufferGroup.update(-1271655632);
			}
		}
	}

	@Override
	public int getReadyPercent(int i) {
		// A null slot counts as ready, so a page whose slots are all null reports 100.
		int readyCount = 0;
		for (BufferGroup bufferGroup : members) {
			if (null == bufferGroup || bufferGroup.isReady((byte) 58)) {
				readyCount++;
			}
		}
		// Integer division truncates. With three members, one null, one ready and one not ready,
		// readyCount is 2 and the result is 200 / 3 = 66. A zero-length members array makes this
		// divide by zero and throw ArithmeticException.
		return readyCount * 100 / this.members.length;
	}

	@Override
	public void resetGroup() {
		// Same sequence as refreshGroup: adopt the renderer if it changed, apply state, then
		// update each non-null member. Only the argument passed to update differs.
		if (client.renderer != this.renderContext) {
			this.renderContext = client.renderer;
			this.dirty = true;
		}
		this.renderContext.setState(3, 0);
		for (BufferGroup bufferGroup : members) {
			if (null != bufferGroup) {
				bufferGroup.update(619606109);
			}
		}
	}

	@Override
	public boolean hasElapsed(long duration) {
		// The start term is an int product that wraps before it is widened to long and added to
		// duration. The test is inclusive, so it returns true at the exact deadline as well as
		// after it.
		if (ClockUtils.nowMillisWithSeed(1555993316) >= duration + this.startTime * -1692764553) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isTimedOut(long duration) {
		// Applies the same inclusive deadline test as hasElapsed; only the argument passed to the
		// clock call differs.
		if (ClockUtils.nowMillisWithSeed(1524993295) >= duration + this.startTime * -1692764553) {
			return true;
		}
		return false;
	}

	@Override
	public void flushDirty(boolean bool) {
		// The incoming flag is replaced with true, so bool || this.dirty always holds and every
		// non-null member is flushed with true, whatever dirty contains.
		bool = true;
		for (BufferGroup bufferGroup : members) {
			if (null != bufferGroup) {
				bufferGroup.flush(bool || this.dirty, (byte) 22);
			}
		}
		// Cleared only after the loop, so a member whose flush throws leaves the page still marked
		// dirty.
		this.dirty = false;
	}

	@Override
	public void onIdle(int i) {
		/* empty */
	}

	@Override
	public void commitChanges(boolean bool) {
		// Same as flushDirty: the parameter is forced to true, so every non-null member receives
		// true regardless of dirty.
		bool = true;
		for (BufferGroup bufferGroup : members) {
			if (null != bufferGroup) {
				bufferGroup.flush(bool || this.dirty, (byte) -3);
			}
		}
		this.dirty = false;
	}

	@Override
	public void onReset() {
		/* empty */
	}

	@Override
	public void onStart() {
		/* empty */
	}

	@Override
	public void onStop() {
		/* empty */
	}

	@Override
	public int getCompletePercent() {
		// Counts the same way as getReadyPercent, treating a slot as done when it is null or
		// ready; only the byte passed to isReady differs. For example, four members that are all
		// ready give 400 / 4 = 100.
		int i = 0;
		for (BufferGroup bufferGroup : members) {
			if (null == bufferGroup || bufferGroup.isReady((byte) 65)) {
				i++;
			}
		}
		return i * 100 / this.members.length;
	}

	static void resetSharedCache() {
		// Acts on the static cache, so clearing it affects every instance at once. The value
		// passed to clear is the only difference from trimSharedCache and purgeSharedCache.
		CameraTargetY.sharedCache.clear(905792147);
	}

	@Override
	public void restoreGroup() {
		// Same renderer adoption, state setting and member update as the other group methods, with
		// its own argument to update.
		if (client.renderer != this.renderContext) {
			this.renderContext = client.renderer;
			this.dirty = true;
		}
		this.renderContext.setState(3, 0);
		for (BufferGroup bufferGroup : members) {
			if (null != bufferGroup) {
				bufferGroup.update(1287658457);
			}
		}
	}

	@Override
	public void invalidateGroup() {
		// Same renderer check and member update as refreshGroup; a renderer switch here also
		// leaves dirty set for the next flush.
		if (client.renderer != this.renderContext) {
			this.renderContext = client.renderer;
			this.dirty = true;
		}
		this.renderContext.setState(3, 0);
		for (BufferGroup bufferGroup : members) {
			if (null != bufferGroup) {
				bufferGroup.update(883161940);
			}
		}
	}

	@Override
	public int getDonePercent() {
		// Null-or-ready count scaled to a truncated percentage. A zero-length members array throws
		// on the division.
		int i = 0;
		for (BufferGroup bufferGroup : members) {
			if (null == bufferGroup || bufferGroup.isReady((byte) -23)) {
				i++;
			}
		}
		return i * 100 / this.members.length;
	}

	@Override
	public int getCount() {
		// Same value as getWeight, taken from the scaled priority field.
		return priority * -428864967;
	}

	@Override
	public int getSettledPercent() {
		// Same counting rule as the other percent methods: null slots are included in the count.
		// Two of five members ready and none null gives 200 / 5 = 40.
		int i = 0;
		for (BufferGroup bufferGroup : members) {
			if (null == bufferGroup || bufferGroup.isReady((byte) -10)) {
				i++;
			}
		}
		return i * 100 / this.members.length;
	}

	@Override
	public void updateGroup() {
		// Adopts client.renderer if it changed, then sets state and updates the non-null members
		// in order.
		if (client.renderer != this.renderContext) {
			this.renderContext = client.renderer;
			this.dirty = true;
		}
		this.renderContext.setState(3, 0);
		for (BufferGroup bufferGroup : members) {
			if (null != bufferGroup) {
				bufferGroup.update(1939749503);
			}
		}
	}

	static void trimSharedCache() {
		// Clears the same shared cache as resetSharedCache, with a different argument to clear.
		CameraTargetY.sharedCache.clear(1944993293);
	}

	@Override
	public void flushChanges(boolean bool, int i) {
		// The flag parameter is overwritten with true before the loop, so the int parameter and
		// the dirty state have no effect on what each member receives.
		bool = true;
		for (BufferGroup bufferGroup : members) {
			if (null != bufferGroup) {
				bufferGroup.flush(bool || this.dirty, (byte) 55);
			}
		}
		this.dirty = false;
	}

	static void purgeSharedCache() {
		// Third variant of the shared-cache clear; each instance loses whatever the cache held.
		CameraTargetY.sharedCache.clear(2108017177);
	}

	static boolean loadPackedData() {
		// Unpacks the static byte array and passes the result straight to DataLoader.load. Any
		// exception from either step is caught and becomes false, so callers learn only success or
		// failure.
		try {
			// A new Unpacker is made on each call, so no unpacker state carries over between
			// loads.
			Unpacker unpacker = new Unpacker();
			byte[] data = unpacker.unpack(CameraTargetY.packedData, 1018258716);
			DataLoader.load(data, (byte) 73);
			return true;
		} catch (Exception exception) {
			return false;
		}
	}

	static boolean reloadPackedData() {
		try {
			Unpacker unpacker = new Unpacker();
			// Does the same work as loadPackedData with different arguments to unpack and load;
			// each call unpacks the same static bytes again.
			byte[] data = unpacker.unpack(CameraTargetY.packedData, 824749331);
			DataLoader.load(data, (byte) 116);
			return true;
		} catch (Exception exception) {
			return false;
		}
	}

	static {
		// Runs once, when the class is initialised. Indices that no statement below assigns keep
		// Java's default of zero in the 455-byte array.
		CameraTargetY.packedData = new byte[455];
		CameraTargetY.packedData[0] = 31;
		CameraTargetY.packedData[1] = -117;
		CameraTargetY.packedData[2] = 8;
		CameraTargetY.packedData[10] = -5;
		CameraTargetY.packedData[11] = 127;
		CameraTargetY.packedData[12] = -29;
		CameraTargetY.packedData[13] = -1;
		CameraTargetY.packedData[14] = 109;
		CameraTargetY.packedData[15] = 6;
		CameraTargetY.packedData[16] = 103;
		CameraTargetY.packedData[17] = 6;
		CameraTargetY.packedData[18] = 14;
		CameraTargetY.packedData[19] = 54;
		CameraTargetY.packedData[20] = 54;
		CameraTargetY.packedData[21] = 118;
		CameraTargetY.packedData[22] = 54;
		CameraTargetY.packedData[23] = 86;
		CameraTargetY.packedData[24] = 14;
		CameraTargetY.packedData[25] = 118;
		CameraTargetY.packedData[26] = 118;
		CameraTargetY.packedData[27] = 118;
		CameraTargetY.packedData[28] = 78;
		CameraTargetY.packedData[29] = 78;
		CameraTargetY.packedData[30] = 14;
		CameraTargetY.packedData[31] = 46;
		CameraTargetY.packedData[32] = 30;
		CameraTargetY.packedData[33] = 17;
		CameraTargetY.packedData[34] = 94;
		CameraTargetY.packedData[35] = 30;
		CameraTargetY.packedData[36] = 110;
		CameraTargetY.packedData[37] = 110;
		CameraTargetY.packedData[38] = 30;
		CameraTargetY.packedData[39] = 73;
		CameraTargetY.packedData[40] = 33;
		CameraTargetY.packedData[41] = 97;
		CameraTargetY.packedData[42] = 126;
		CameraTargetY.packedData[43] = 17;
		CameraTargetY.packedData[44] = 89;
		CameraTargetY.packedData[45] = 41;
		CameraTargetY.packedData[46] = 121;
		CameraTargetY.packedData[47] = 57;
		CameraTargetY.packedData[48] = 89;
		CameraTargetY.packedData[49] = 41;
		CameraTargetY.packedData[50] = 25;
		CameraTargetY.packedData[51] = 25;
		CameraTargetY.packedData[52] = 5;
		CameraTargetY.packedData[53] = 21;
		CameraTargetY.packedData[54] = 61;
		CameraTargetY.packedData[55] = 117;
		CameraTargetY.packedData[56] = 5;
		CameraTargetY.packedData[57] = 37;
		CameraTargetY.packedData[58] = 29;
		CameraTargetY.packedData[59] = 101;
		CameraTargetY.packedData[60] = 25;
		CameraTargetY.packedData[61] = 25;
		CameraTargetY.packedData[62] = 13;
		CameraTargetY.packedData[63] = 115;
		CameraTargetY.packedData[64] = 77;
		CameraTargetY.packedData[65] = 29;
		CameraTargetY.packedData[66] = 3;
		CameraTargetY.packedData[67] = 67;
		CameraTargetY.packedData[68] = 19;
		CameraTargetY.packedData[69] = 19;
		CameraTargetY.packedData[70] = 19;
		CameraTargetY.packedData[71] = 121;
		CameraTargetY.packedData[72] = 117;
		CameraTargetY.packedData[73] = 75;
		CameraTargetY.packedData[74] = 91;
		CameraTargetY.packedData[75] = 11;
		CameraTargetY.packedData[76] = 35;
		CameraTargetY.packedData[77] = 27;
		CameraTargetY.packedData[78] = 61;
		CameraTargetY.packedData[79] = 99;
		CameraTargetY.packedData[80] = 19;
		CameraTargetY.packedData[81] = 35;
		CameraTargetY.packedData[82] = -112;
		CameraTargetY.packedData[83] = 33;
		CameraTargetY.packedData[84] = -116;
		CameraTargetY.packedData[85] = -100;
		CameraTargetY.packedData[86] = -100;
		CameraTargetY.packedData[87] = -100;
		CameraTargetY.packedData[88] = 60;
		CameraTargetY.packedData[89] = -36;
		CameraTargetY.packedData[90] = 60;
		CameraTargetY.packedData[91] = 18;
		CameraTargetY.packedData[92] = -68;
		CameraTargetY.packedData[93] = -68;
		CameraTargetY.packedData[94] = 18;
		CameraTargetY.packedData[95] = 70;
		CameraTargetY.packedData[96] = -118;
		CameraTargetY.packedData[97] = 50;
		CameraTargetY.packedData[98] = -118;
		CameraTargetY.packedData[99] = 70;
		CameraTargetY.packedData[100] = 36;
		CameraTargetY.packedData[101] = -125;
		CameraTargetY.packedData[102] = -1;
		CameraTargetY.packedData[103] = 7;
		CameraTargetY.packedData[104] = 24;
		CameraTargetY.packedData[105] = 68;
		CameraTargetY.packedData[106] = 56;
		CameraTargetY.packedData[107] = 24;
		CameraTargetY.packedData[108] = 24;
		CameraTargetY.packedData[109] = 25;
		CameraTargetY.packedData[110] = 24;
		CameraTargetY.packedData[111] = 89;
		CameraTargetY.packedData[112] = 24;
		CameraTargetY.packedData[113] = -107;
		CameraTargetY.packedData[114] = 24;
		CameraTargetY.packedData[115] = -104;
		CameraTargetY.packedData[116] = 4;
		CameraTargetY.packedData[117] = 25;
		CameraTargetY.packedData[118] = -103;
		CameraTargetY.packedData[119] = 5;
		CameraTargetY.packedData[120] = 25;
		CameraTargetY.packedData[121] = 89;
		CameraTargetY.packedData[122] = -108;
		CameraTargetY.packedData[123] = 24;
		CameraTargetY.packedData[124] = -2;
		CameraTargetY.packedData[125] = 31;
		CameraTargetY.packedData[126] = 97;
		CameraTargetY.packedData[127] = -112;
		CameraTargetY.packedData[128] = 103;
		CameraTargetY.packedData[129] = 96;
		CameraTargetY.packedData[130] = 96;
		CameraTargetY.packedData[131] = 100;
		CameraTargetY.packedData[132] = 101;
		CameraTargetY.packedData[133] = 4;
		CameraTargetY.packedData[134] = 3;
		CameraTargetY.packedData[135] = 6;
		CameraTargetY.packedData[136] = 40;
		CameraTargetY.packedData[137] = 96;
		CameraTargetY.packedData[138] = 100;
		CameraTargetY.packedData[139] = 98;
		CameraTargetY.packedData[140] = 102;
		CameraTargetY.packedData[141] = 97;
		CameraTargetY.packedData[142] = 101;
		CameraTargetY.packedData[143] = 99;
		CameraTargetY.packedData[144] = -25;
		CameraTargetY.packedData[145] = -32;
		CameraTargetY.packedData[146] = -28;
		CameraTargetY.packedData[147] = -30;
		CameraTargetY.packedData[148] = 6;
		CameraTargetY.packedData[149] = 42;
		CameraTargetY.packedData[150] = -40;
		CameraTargetY.packedData[151] = 42;
		CameraTargetY.packedData[152] = -64;
		CameraTargetY.packedData[153] = -64;
		CameraTargetY.packedData[154] = -60;
		CameraTargetY.packedData[155] = -56;
		CameraTargetY.packedData[156] = -52;
		CameraTargetY.packedData[157] = -52;
		CameraTargetY.packedData[158] = -60;
		CameraTargetY.packedData[159] = -62;
		CameraTargetY.packedData[160] = -52;
		CameraTargetY.packedData[161] = -54;
		CameraTargetY.packedData[162] = -54;
		CameraTargetY.packedData[163] = -62;
		CameraTargetY.packedData[164] = 2;
		CameraTargetY.packedData[165] = -108;
		CameraTargetY.packedData[166] = -83;
		CameraTargetY.packedData[167] = 5;
		CameraTargetY.packedData[168] = -54;
		CameraTargetY.packedData[169] = 51;
		CameraTargetY.packedData[170] = -80;
		CameraTargetY.packedData[171] = 8;
		CameraTargetY.packedData[172] = -78;
		CameraTargetY.packedData[173] = 10;
		CameraTargetY.packedData[174] = 41;
		CameraTargetY.packedData[175] = 26;
		CameraTargetY.packedData[176] = 58;
		CameraTargetY.packedData[177] = -78;
		CameraTargetY.packedData[178] = 9;
		CameraTargetY.packedData[179] = 7;
		CameraTargetY.packedData[180] = 38;
		CameraTargetY.packedData[181] = -78;
		CameraTargetY.packedData[182] = 43;
		CameraTargetY.packedData[183] = 21;
		CameraTargetY.packedData[184] = -118;
		CameraTargetY.packedData[185] = 24;
		CameraTargetY.packedData[186] = 53;
		CameraTargetY.packedData[187] = 78;
		CameraTargetY.packedData[188] = 92;
		CameraTargetY.packedData[189] = -56;
		CameraTargetY.packedData[190] = -95;
		CameraTargetY.packedData[191] = -20;
		CameraTargetY.packedData[192] = -76;
		CameraTargetY.packedData[193] = -15;
		CameraTargetY.packedData[194] = -96;
		CameraTargetY.packedData[195] = 104;
		CameraTargetY.packedData[196] = -48;
		CameraTargetY.packedData[197] = -59;
		CameraTargetY.packedData[198] = 15;
		CameraTargetY.packedData[199] = 42;
		CameraTargetY.packedData[200] = -58;
		CameraTargetY.packedData[201] = 73;
		CameraTargetY.packedData[202] = 69;
		CameraTargetY.packedData[203] = 77;
		CameraTargetY.packedData[204] = -100;
		CameraTargetY.packedData[205] = 92;
		CameraTargetY.packedData[206] = 98;
		CameraTargetY.packedData[207] = -30;
		CameraTargetY.packedData[208] = 18;
		CameraTargetY.packedData[209] = -110;
		CameraTargetY.packedData[210] = 82;
		CameraTargetY.packedData[211] = -86;
		CameraTargetY.packedData[212] = 106;
		CameraTargetY.packedData[213] = -22;
		CameraTargetY.packedData[214] = 26;
		CameraTargetY.packedData[215] = -102;
		CameraTargetY.packedData[216] = 90;
		CameraTargetY.packedData[217] = 38;
		CameraTargetY.packedData[218] = -90;
		CameraTargetY.packedData[219] = 102;
		CameraTargetY.packedData[220] = -26;
		CameraTargetY.packedData[221] = 22;
		CameraTargetY.packedData[222] = -106;
		CameraTargetY.packedData[223] = 86;
		CameraTargetY.packedData[224] = -50;
		CameraTargetY.packedData[225] = 46;
		CameraTargetY.packedData[226] = -82;
		CameraTargetY.packedData[227] = 110;
		CameraTargetY.packedData[228] = -18;
		CameraTargetY.packedData[229] = 30;
		CameraTargetY.packedData[230] = -98;
		CameraTargetY.packedData[231] = 94;
		CameraTargetY.packedData[232] = -63;
		CameraTargetY.packedData[233] = 33;
		CameraTargetY.packedData[234] = -95;
		CameraTargetY.packedData[235] = 97;
		CameraTargetY.packedData[236] = -31;
		CameraTargetY.packedData[237] = 17;
		CameraTargetY.packedData[238] = -111;
		CameraTargetY.packedData[239] = 81;
		CameraTargetY.packedData[240] = -55;
		CameraTargetY.packedData[241] = 41;
		CameraTargetY.packedData[242] = -87;
		CameraTargetY.packedData[243] = 105;
		CameraTargetY.packedData[244] = -23;
		CameraTargetY.packedData[245] = 25;
		CameraTargetY.packedData[246] = -103;
		CameraTargetY.packedData[247] = 89;
		CameraTargetY.packedData[248] = -59;
		CameraTargetY.packedData[249] = 37;
		CameraTargetY.packedData[250] = -91;
		CameraTargetY.packedData[251] = 101;
		CameraTargetY.packedData[252] = -27;
		CameraTargetY.packedData[253] = 21;
		CameraTargetY.packedData[254] = -107;
		CameraTargetY.packedData[255] = 85;
		CameraTargetY.packedData[256] = -51;
		CameraTargetY.packedData[257] = 45;
		CameraTargetY.packedData[258] = -83;
		CameraTargetY.packedData[259] = 109;
		CameraTargetY.packedData[260] = -19;
		CameraTargetY.packedData[261] = 29;
		CameraTargetY.packedData[262] = -99;
		CameraTargetY.packedData[263] = 93;
		CameraTargetY.packedData[264] = -109;
		CameraTargetY.packedData[265] = 38;
		CameraTargetY.packedData[266] = 79;
		CameraTargetY.packedData[267] = -103;
		CameraTargetY.packedData[268] = 58;
		CameraTargetY.packedData[269] = 109;
		CameraTargetY.packedData[270] = -6;
		CameraTargetY.packedData[271] = -116;
		CameraTargetY.packedData[272] = -103;
		CameraTargetY.packedData[273] = -77;
		CameraTargetY.packedData[274] = 22;
		CameraTargetY.packedData[275] = 45;
		CameraTargetY.packedData[276] = 94;
		CameraTargetY.packedData[277] = -78;
		CameraTargetY.packedData[278] = 116;
		CameraTargetY.packedData[279] = -39;
		CameraTargetY.packedData[280] = -14;
		CameraTargetY.packedData[281] = 21;
		CameraTargetY.packedData[282] = 43;
		CameraTargetY.packedData[283] = 87;
		CameraTargetY.packedData[284] = 109;
		CameraTargetY.packedData[285] = -38;
		CameraTargetY.packedData[286] = -68;
		CameraTargetY.packedData[287] = 101;
		CameraTargetY.packedData[288] = -21;
		CameraTargetY.packedData[289] = -74;
		CameraTargetY.packedData[290] = -19;
		CameraTargetY.packedData[291] = 59;
		CameraTargetY.packedData[292] = 118;
		CameraTargetY.packedData[293] = -18;
		CameraTargetY.packedData[294] = 58;
		CameraTargetY.packedData[295] = 116;
		CameraTargetY.packedData[296] = -8;
		CameraTargetY.packedData[297] = -56;
		CameraTargetY.packedData[298] = -47;
		CameraTargetY.packedData[299] = 99;
		CameraTargetY.packedData[300] = -57;
		CameraTargetY.packedData[301] = 79;
		CameraTargetY.packedData[302] = -100;
		CameraTargetY.packedData[303] = 60;
		CameraTargetY.packedData[304] = 117;
		CameraTargetY.packedData[305] = -23;
		CameraTargetY.packedData[306] = -14;
		CameraTargetY.packedData[307] = -107;
		CameraTargetY.packedData[308] = -85;
		CameraTargetY.packedData[309] = -41;
		CameraTargetY.packedData[310] = -82;
		CameraTargetY.packedData[311] = -33;
		CameraTargetY.packedData[312] = -72;
		CameraTargetY.packedData[313] = 121;
		CameraTargetY.packedData[314] = -21;
		CameraTargetY.packedData[315] = -31;
		CameraTargetY.packedData[316] = -93;
		CameraTargetY.packedData[317] = -57;
		CameraTargetY.packedData[318] = 79;
		CameraTargetY.packedData[319] = -98;
		CameraTargetY.packedData[320] = 62;
		CameraTargetY.packedData[321] = 123;
		CameraTargetY.packedData[322] = -2;
		CameraTargetY.packedData[323] = -30;
		CameraTargetY.packedData[324] = -27;
		CameraTargetY.packedData[325] = -85;
		CameraTargetY.packedData[326] = -113;
		CameraTargetY.packedData[327] = -97;
		CameraTargetY.packedData[328] = 62;
		CameraTargetY.packedData[329] = 127;
		CameraTargetY.packedData[330] = -7;
		CameraTargetY.packedData[331] = -6;
		CameraTargetY.packedData[332] = -19;
		CameraTargetY.packedData[333] = -5;
		CameraTargetY.packedData[334] = -113;
		CameraTargetY.packedData[335] = -97;
		CameraTargetY.packedData[336] = -65;
		CameraTargetY.packedData[337] = 64;
		CameraTargetY.packedData[338] = -2;
		CameraTargetY.packedData[339] = 98;
		CameraTargetY.packedData[340] = 100;
		CameraTargetY.packedData[341] = 96;
		CameraTargetY.packedData[342] = 102;
		CameraTargetY.packedData[343] = -124;
		CameraTargetY.packedData[344] = 1;
		CameraTargetY.packedData[345] = -84;
		CameraTargetY.packedData[346] = -2;
		CameraTargetY.packedData[347] = 18;
		CameraTargetY.packedData[348] = 4;
		CameraTargetY.packedData[349] = -6;
		CameraTargetY.packedData[350] = -117;
		CameraTargetY.packedData[351] = -119;
		CameraTargetY.packedData[352] = -123;
		CameraTargetY.packedData[353] = -123;
		CameraTargetY.packedData[354] = -103;
		CameraTargetY.packedData[355] = -123;
		CameraTargetY.packedData[356] = 29;
		CameraTargetY.packedData[357] = -28;
		CameraTargetY.packedData[358] = 47;
		CameraTargetY.packedData[359] = 70;
		CameraTargetY.packedData[360] = -90;
		CameraTargetY.packedData[361] = 114;
		CameraTargetY.packedData[362] = -112;
		CameraTargetY.packedData[363] = 2;
		CameraTargetY.packedData[364] = 65;
		CameraTargetY.packedData[365] = 22;
		CameraTargetY.packedData[366] = 86;
		CameraTargetY.packedData[367] = 69;
		CameraTargetY.packedData[368] = 67;
		CameraTargetY.packedData[369] = 54;
		CameraTargetY.packedData[370] = 33;
		CameraTargetY.packedData[371] = -57;
		CameraTargetY.packedData[372] = 64;
		CameraTargetY.packedData[373] = -10;
		CameraTargetY.packedData[374] = -60;
		CameraTargetY.packedData[375] = 66;
		CameraTargetY.packedData[376] = 97;
		CameraTargetY.packedData[377] = 37;
		CameraTargetY.packedData[378] = -93;
		CameraTargetY.packedData[379] = 70;
		CameraTargetY.packedData[380] = 14;
		CameraTargetY.packedData[381] = 17;
		CameraTargetY.packedData[382] = -89;
		CameraTargetY.packedData[383] = -119;
		CameraTargetY.packedData[384] = 11;
		CameraTargetY.packedData[385] = 55;
		CameraTargetY.packedData[386] = 30;
		CameraTargetY.packedData[387] = -28;
		CameraTargetY.packedData[388] = 84;
		CameraTargetY.packedData[389] = 54;
		CameraTargetY.packedData[390] = 14;
		CameraTargetY.packedData[391] = -6;
		CameraTargetY.packedData[392] = 32;
		CameraTargetY.packedData[393] = -102;
		CameraTargetY.packedData[394] = 84;
		CameraTargetY.packedData[395] = 116;
		CameraTargetY.packedData[396] = -111;
		CameraTargetY.packedData[397] = 75;
		CameraTargetY.packedData[398] = 76;
		CameraTargetY.packedData[399] = -59;
		CameraTargetY.packedData[400] = -28;
		CameraTargetY.packedData[401] = -95;
		CameraTargetY.packedData[402] = -22;
		CameraTargetY.packedData[403] = 71;
		CameraTargetY.packedData[404] = -112;
		CameraTargetY.packedData[405] = -41;
		CameraTargetY.packedData[406] = -64;
		CameraTargetY.packedData[407] = 62;
		CameraTargetY.packedData[408] = 35;
		CameraTargetY.packedData[409] = -50;
		CameraTargetY.packedData[410] = 99;
		CameraTargetY.packedData[411] = 77;
		CameraTargetY.packedData[412] = 100;
		CameraTargetY.packedData[413] = -7;
		CameraTargetY.packedData[414] = 12;
		CameraTargetY.packedData[415] = -18;
		CameraTargetY.packedData[416] = 49;
		CameraTargetY.packedData[417] = -124;
		CameraTargetY.packedData[418] = -65;
		CameraTargetY.packedData[419] = 110;
		CameraTargetY.packedData[420] = 49;
		CameraTargetY.packedData[421] = -16;
		CameraTargetY.packedData[422] = -79;
		CameraTargetY.packedData[423] = 48;
		CameraTargetY.packedData[424] = 2;
		CameraTargetY.packedData[425] = -29;
		CameraTargetY.packedData[426] = 15;
		CameraTargetY.packedData[427] = -24;
		CameraTargetY.packedData[428] = 78;
		CameraTargetY.packedData[429] = 6;
		CameraTargetY.packedData[430] = 6;
		CameraTargetY.packedData[431] = 123;
		CameraTargetY.packedData[432] = -122;
		CameraTargetY.packedData[433] = -97;
		CameraTargetY.packedData[434] = -1;
		CameraTargetY.packedData[435] = -70;
		CameraTargetY.packedData[436] = 52;
		CameraTargetY.packedData[437] = 22;
		CameraTargetY.packedData[438] = -16;
		CameraTargetY.packedData[439] = -49;
		CameraTargetY.packedData[440] = 127;
		CameraTargetY.packedData[441] = -79;
		CameraTargetY.packedData[442] = -88;
		CameraTargetY.packedData[443] = -21;
		CameraTargetY.packedData[444] = -1;
		CameraTargetY.packedData[445] = 77;
		CameraTargetY.packedData[447] = 38;
		CameraTargetY.packedData[448] = 27;
		CameraTargetY.packedData[449] = -28;
		CameraTargetY.packedData[450] = 10;
		CameraTargetY.packedData[451] = 110;
		CameraTargetY.packedData[452] = 2;
		// Created after the byte array is filled. The JVM finishes this initializer before any
		// static method of the class runs, so the clear helpers always find the cache in place.
		CameraTargetY.sharedCache = new FixedCache(128, 4);
	}

	CameraTargetY(PageDefinition definition, int startTime, int priority, BufferGroupFactory bufferGroupFactory) {
		this.definition = definition;
		// Start time and priority are stored multiplied by constants and read back through other
		// constants in the timing checks and the priority getters. Code that sets these fields
		// directly has to use the same scaling for those readers to agree.
		this.startTime = startTime * 144196423;
		this.priority = priority * 1885193;
		// Sized from the definition, so members.length equals definition.entries.length and index
		// i of one matches index i of the other. A definition with no entries leaves the percent
		// methods dividing by zero.
		this.members = new BufferGroup[this.definition.entries.length];
		for (int index = 0; index < this.members.length; index++) {
			// Whatever the factory returns for an entry, including null, is stored as it is.
			this.members[index] = bufferGroupFactory.create(this.definition.entries[index], 855050857);
		}
	}

	static final void runScriptInstruction(ScriptState scriptState, int i) {
		// Pops one int. The compound assignment lowers the script's stored stack size, and that
		// updated value, rescaled by a constant, is the index that is read. The value read is the
		// component id.
		int componentId = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
		ObjectDefinition widget = DefinitionLoader.getWidget(componentId, (short) -2549);
		// componentId >> 16 uses the upper 16 bits as the array index, so id 0x00050003 selects
		// componentArrays[5]. Because the shift keeps the sign, a negative id gives a negative
		// index and throws.
		ComponentArray components = TextEffect.componentArrays[componentId >> 16];
		// The widget and the component array both come from the single popped id, and the script
		// state is passed along with them.
		ValueEnumA.setTextFromStack(widget, components, scriptState, 16711935);
	}

	// a 2-bit selector picks the width of the count field that follows
	static int readPackedCount(KeyedPacket buffer, int i) {
		int count;
		// The selector is read before any count bits, so the selector and the count must appear in
		// that order in the stream.
		int selector = buffer.readBits(2, 1750300100);
		// Selector 0 reads no further bits and yields zero. Selectors 1 and 2 read 5 and 8 more
		// bits, which give at most 31 and 255 when readBits returns non-negative values.
		if (selector == 0) {
			count = 0;
		} else if (selector == 1) {
			count = buffer.readBits(5, 1750300100);
		} else if (2 == selector) {
			count = buffer.readBits(8, 1750300100);
		} else {
			count = buffer.readBits(11, 1750300100);
		}
		return count;
	}

}

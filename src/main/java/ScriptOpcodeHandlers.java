/**
 * Script opcode handlers that read values from camera state definitions. Stack
 * sizes are kept in scaled form; multiplying by the paired constant yields the
 * actual stack depth.
 */
public final class ScriptOpcodeHandlers {
    static boolean[] loaded;
	/**
	 * Allocated by CursorDefinitionFactory.initSlotArrays with the same group count that sizes
	 * TextEffect.componentArrays.
	 */
	static boolean[] groupFlags;

	public static ShapeDefinition shapeDefinition;
	
	/**
	 * Takes two operands: the CameraState id one below the top and the argument on top. The 1 or 0
	 * result overwrites the id slot, and the following shrink drops the argument, so two values go
	 * in and one comes out.
	 */
	static void opCallPredicateA(ScriptState state) {
		state.intStack[state.intStackSize * -40654783 - 2] = ((CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[state.intStackSize * -40654783 - 2], 1671792921))
				.matchesA(WorldScene.varProvider, state.intStack[(state.intStackSize * -40654783 - 1)], 1073312556) ? 1 : 0;
		// Shrinking only after the write matters, because both reads above index from the old
		// depth.
		state.intStackSize -= 201091009;
	}

	/**
	 * Replaces the id on top with the looked-up intValue in place; the stack depth does not
	 * change.
	 */
	static void opGetFieldA(ScriptState state) {
		state.intStack[state.intStackSize * -40654783 - 1] = ((CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[state.intStackSize * -40654783 - 1], 1697346419)).intValue * 905695769;
	}

	/**
	 * Same shape as opCallPredicateA but tests matchesB: the id is below the top, the argument is
	 * on top, and the result is left in the id slot.
	 */
	static void opCallPredicateB(ScriptState state) {
		state.intStack[state.intStackSize * -40654783 - 2] = ((CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[(state.intStackSize * -40654783 - 2)], -270076058))
				.matchesB(WorldScene.varProvider, state.intStack[state.intStackSize * -40654783 - 1], -1318603324)
						? 1
						: 0;
		state.intStackSize -= 201091009;
	}

	/**
	 * Moves a value across stacks: the int stack loses the id and the object stack gains that
	 * CameraState's stringValue.
	 */
	static void opGetStringA(ScriptState state) {
		state.objectStack[(state.objectStackSize += 1516150619) * -1930397485
				- 1] = ((CameraState) PixelFilter.definitionCache.lookup(state.intStack[(state.intStackSize -= 201091009) * -40654783], -2006521537))
						.stringValue;
	}

	/**
	 * Pops the id and pushes the intArray length back into the same slot; a null array counts as
	 * 0, so an absent list reads as empty instead of throwing.
	 */
	static void opGetLengthA(ScriptState state) {
		CameraState cameraState = (CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[(state.intStackSize -= 201091009) * -40654783], 747220474);
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = cameraState.intArray == null
				? 0 : cameraState.intArray.length;
	}

	/**
	 * matchesC takes no stack argument, so the id on top is replaced by 1 or 0 and the depth is
	 * unchanged.
	 */
	static void opCallPredicateC(ScriptState state) {
		state.intStack[-40654783 * state.intStackSize - 1] = ((CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[-40654783 * state.intStackSize - 1], 1383751057))
				.matchesC(WorldScene.varProvider, 1968746805) ? 1 : 0;
	}

	/**
	 * Same as opGetLengthA: a null intArray yields 0.
	 */
	static void opGetLengthB(ScriptState state) {
		CameraState cameraState = (CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[(state.intStackSize -= 201091009) * -40654783], 1859564891);
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = cameraState.intArray == null
				? 0 : cameraState.intArray.length;
	}

	/**
	 * Reads column 1 of the row whose index is on top, from the CameraState whose id sits below
	 * it. For example, with id 7 under index 3, intArrayArray[3][1] of definition 7 replaces the 7
	 * and the top is dropped. A null table, a row index out of range or a row shorter than two
	 * entries throws from the array access.
	 */
	static void opGetSecondColumn(ScriptState state) {
		state.intStack[-40654783 * state.intStackSize - 2] = ((CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[-40654783 * state.intStackSize - 2], -291028299)).intArrayArray[state.intStack[-40654783
						* state.intStackSize - 1]][1];
		state.intStackSize -= 201091009;
	}

	/**
	 * Same effect as opGetFieldA.
	 */
	static void opGetFieldB(ScriptState state) {
		state.intStack[state.intStackSize * -40654783 - 1] = ((CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[state.intStackSize * -40654783 - 1], -692381098)).intValue * 905695769;
	}

	/**
	 * The boolean flag is turned into 1 or 0 and written over the id in place.
	 */
	static void opGetFlag(ScriptState state) {
		state.intStack[-40654783 * state.intStackSize - 1] = ((CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[state.intStackSize * -40654783 - 1], -1063208369)).flag ? 1 : 0;
	}

	/**
	 * Same lookup and stack effect as opGetSecondColumn.
	 */
	static void opGetSecondColumnB(ScriptState state) {
		state.intStack[-40654783 * state.intStackSize - 2] = ((CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[-40654783 * state.intStackSize - 2], -1425363582)).intArrayArray[state.intStack[-40654783
						* state.intStackSize - 1]][1];
		state.intStackSize -= 201091009;
	}

	/**
	 * Replaces the id with intValueB, read through a different multiplier from the one intValue
	 * uses.
	 */
	static void opGetFieldC(ScriptState state) {
		state.intStack[-40654783 * state.intStackSize - 1] = ((CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[-40654783 * state.intStackSize - 1], -1941041454)).intValueB
				* 1628440701;
	}

	/**
	 * Another intValue reader with the same stack effect as opGetFieldA.
	 */
	static void opGetFieldD(ScriptState state) {
		state.intStack[state.intStackSize * -40654783 - 1] = ((CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[(state.intStackSize * -40654783 - 1)], -645464680)).intValue * 905695769;
	}

	/**
	 * Also tests matchesA, with the same two-in, one-out stack effect as opCallPredicateA.
	 */
	static void opCallPredicateD(ScriptState state) {
		state.intStack[(state.intStackSize * -40654783 - 2)] = ((CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[state.intStackSize * -40654783 - 2], 822806032))
				.matchesA(WorldScene.varProvider, state.intStack[-40654783 * state.intStackSize - 1], -1344298029)
						? 1 : 0;
		state.intStackSize -= 201091009;
	}

	/**
	 * Indexes intArray with the top value. A null array or an index outside 0..length-1 throws
	 * during the access; the stack is then left as it was, because the shrink comes after the
	 * throwing expression.
	 */
	static void opGetIndexedA(ScriptState state) {
		state.intStack[-40654783 * state.intStackSize - 2] = ((CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[(state.intStackSize * -40654783 - 2)], 1644905474)).intArray[state.intStack[-40654783
						* state.intStackSize - 1]];
		state.intStackSize -= 201091009;
	}

	/**
	 * Same as opGetFieldC.
	 */
	static void opGetFieldE(ScriptState state) {
		state.intStack[-40654783 * state.intStackSize - 1] = ((CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[-40654783 * state.intStackSize - 1], -395796849)).intValueB
				* 1628440701;
	}

	/**
	 * Predicate through matchesE: the argument is popped and 1 or 0 is left where the id was.
	 */
	static void opCallPredicateE(ScriptState state) {
		state.intStack[-40654783 * state.intStackSize - 2] = ((CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[-40654783 * state.intStackSize - 2], -1664228089))
				.matchesE(WorldScene.varProvider, state.intStack[(state.intStackSize * -40654783 - 1)], (short) 736)
				? 1 : 0;
		state.intStackSize -= 201091009;
	}

	/**
	 * Writes intValueC in place of the id, with the depth unchanged.
	 */
	static void opGetFieldF(ScriptState state) {
		state.intStack[state.intStackSize * -40654783 - 1] = ((CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[state.intStackSize * -40654783 - 1], 598384051)).intValueC * -1453198685;
	}

	/**
	 * matchesF takes only the variable provider, so the result replaces the id on top with no
	 * change in depth.
	 */
	static void opCallPredicateF(ScriptState state) {
		state.intStack[-40654783 * state.intStackSize - 1] = ((CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[(state.intStackSize * -40654783 - 1)], 1228036931))
				.matchesF(WorldScene.varProvider, 577555984) ? 1 : 0;
	}

	/**
	 * Same call and effect as opCallPredicateF.
	 */
	static void opCallPredicateG(ScriptState state) {
		state.intStack[-40654783 * state.intStackSize - 1] = ((CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[(state.intStackSize * -40654783 - 1)], -2019894090))
				.matchesF(WorldScene.varProvider, 577555984) ? 1 : 0;
	}

	/**
	 * Same call and effect as opCallPredicateF.
	 */
	static void opCallPredicateH(ScriptState state) {
		state.intStack[-40654783 * state.intStackSize - 1] = ((CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[(state.intStackSize * -40654783 - 1)], -1388501522))
				.matchesF(WorldScene.varProvider, 577555984) ? 1 : 0;
	}

	/**
	 * Two int operands (the id below the top and the index on top) yield one string on the object
	 * stack. The object push comes first, while the int counter is still untouched, so both reads
	 * see the operands. The final subtraction of 402182018, twice 201091009, then removes both
	 * ints.
	 */
	static void opGetStringAt(ScriptState state) {
		state.objectStack[(state.objectStackSize += 1516150619) * -1930397485
				- 1] = ((CameraState) PixelFilter.definitionCache
						.lookup(state.intStack[-40654783 * state.intStackSize - 2],
								-1033174140))
						.stringArray[state.intStack[-40654783 * state.intStackSize - 1]];
		state.intStackSize -= 402182018;
	}

	/**
	 * Pushes the row count of intArrayArray, or 0 when the table is null.
	 */
	static void opGetRowCount(ScriptState state) {
		CameraState cameraState = (CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[(state.intStackSize -= 201091009) * -40654783], -1216133711);
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = cameraState.intArrayArray == null
				? 0 : cameraState.intArrayArray.length;
	}

	/**
	 * Column 0 counterpart of opGetSecondColumn: the row index is on top, the id below it, and one
	 * result is left.
	 */
	static void opGetFirstColumn(ScriptState state) {
		state.intStack[state.intStackSize * -40654783 - 2] = ((CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[state.intStackSize * -40654783 - 2], 1256535473)).intArrayArray[state.intStack[state.intStackSize
						* -40654783 - 1]][0];
		state.intStackSize -= 201091009;
	}

	/**
	 * Counts the entries of intArrayB; null gives 0.
	 */
	static void opGetListLength(ScriptState state) {
		CameraState cameraState = (CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[(state.intStackSize -= 201091009) * -40654783], -339923772);
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = cameraState.intArrayB == null
				? 0 : cameraState.intArrayB.length;
	}

	/**
	 * Predicate through matchesG: two operands go in and the 1 or 0 result is left in the id slot.
	 */
	static void opCallPredicateI(ScriptState state) {
		state.intStack[-40654783 * state.intStackSize - 2] = ((CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[-40654783 * state.intStackSize - 2], 1976473509))
				.matchesG(WorldScene.varProvider, state.intStack[(state.intStackSize * -40654783 - 1)], -927977236)
				? 1
				: 0;
		state.intStackSize -= 201091009;
	}

	/**
	 * Another matchesA predicate with the same two-in, one-out effect.
	 */
	static void opCallPredicateJ(ScriptState state) {
		state.intStack[(state.intStackSize * -40654783 - 2)] = ((CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[state.intStackSize * -40654783 - 2], 950436790))
				.matchesA(WorldScene.varProvider, state.intStack[-40654783 * state.intStackSize - 1], -868589915)
						? 1 : 0;
		state.intStackSize -= 201091009;
	}

	/**
	 * Same as opCallPredicateJ.
	 */
	static void opCallPredicateK(ScriptState state) {
		state.intStack[(state.intStackSize * -40654783 - 2)] = ((CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[state.intStackSize * -40654783 - 2], -1182185425))
				.matchesA(WorldScene.varProvider, state.intStack[-40654783 * state.intStackSize - 1], -402415478)
						? 1 : 0;
		state.intStackSize -= 201091009;
	}

	/**
	 * An intValue reader with the same stack effect as opGetFieldA.
	 */
	static void opGetFieldG(ScriptState state) {
		state.intStack[state.intStackSize * -40654783 - 1] = ((CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[state.intStackSize * -40654783 - 1], -1068384421)).intValue * 905695769;
	}

	/**
	 * Single-operand predicate through matchesH; the id on top is replaced by 1 or 0.
	 */
	static void opCallPredicateL(ScriptState state) {
		state.intStack[-40654783 * state.intStackSize - 1] = ((CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[-40654783 * state.intStackSize - 1], -2139469331))
				.matchesH(WorldScene.varProvider, (byte) 3) ? 1 : 0;
	}

	/**
	 * Same as opGetListLength.
	 */
	static void opGetListLengthB(ScriptState state) {
		CameraState cameraState = (CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[(state.intStackSize -= 201091009) * -40654783], 1749452496);
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = cameraState.intArrayB == null
				? 0 : cameraState.intArrayB.length;
	}

	static void opGetListLengthC(ScriptState state) {
		CameraState cameraState = (CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[(state.intStackSize -= 201091009) * -40654783], 1838054718);
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = cameraState.intArrayB == null
				? 0 : cameraState.intArrayB.length;
	}

	// Static holder; never instantiated.
	ScriptOpcodeHandlers() throws Throwable {
		throw new Error();
	}

	/**
	 * Like opGetStringAt but indexes stringArrayB: it pushes one string and drops the id and the
	 * index from the int stack.
	 */
	static void opGetStringB(ScriptState state) {
		state.objectStack[(state.objectStackSize += 1516150619) * -1930397485
				- 1] = ((CameraState) PixelFilter.definitionCache
						.lookup(state.intStack[-40654783 * state.intStackSize - 2], -1352524864))
						.stringArrayB[state.intStack[state.intStackSize * -40654783 - 1]];
		state.intStackSize -= 402182018;
	}

	/**
	 * matchesG predicate with the same effect as opCallPredicateI.
	 */
	static void opCallPredicateM(ScriptState state) {
		state.intStack[-40654783 * state.intStackSize - 2] = ((CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[state.intStackSize * -40654783 - 2], 1259151231))
				.matchesG(WorldScene.varProvider, state.intStack[state.intStackSize * -40654783 - 1], -927977236)
						? 1 : 0;
		state.intStackSize -= 201091009;
	}

	/**
	 * Counts the entries of intArrayC; 0 when null.
	 */
	static void opGetAltLength(ScriptState state) {
		CameraState cameraState = (CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[(state.intStackSize -= 201091009) * -40654783], -1499141728);
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = cameraState.intArrayC == null
				? 0 : cameraState.intArrayC.length;
	}

	static void opGetFieldH(ScriptState state) {
		state.intStack[state.intStackSize * -40654783 - 1] = ((CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[state.intStackSize * -40654783 - 1], 1026135710)).intValue * 905695769;
	}

	/**
	 * Same as opGetStringAt.
	 */
	static void opGetStringAtB(ScriptState state) {
		state.objectStack[(state.objectStackSize += 1516150619) * -1930397485
				- 1] = ((CameraState) PixelFilter.definitionCache
						.lookup(state.intStack[-40654783 * state.intStackSize - 2], 1211301157))
						.stringArray[state.intStack[-40654783 * state.intStackSize - 1]];
		state.intStackSize -= 402182018;
	}

	static void opGetStringAtC(ScriptState state) {
		state.objectStack[(state.objectStackSize += 1516150619) * -1930397485
				- 1] = ((CameraState) PixelFilter.definitionCache
						.lookup(state.intStack[-40654783 * state.intStackSize - 2], -28918376))
						.stringArray[state.intStack[-40654783 * state.intStackSize - 1]];
		state.intStackSize -= 402182018;
	}

	/**
	 * matchesB predicate with the same stack effect as opCallPredicateB.
	 */
	static void opCallPredicateN(ScriptState state) {
		state.intStack[(state.intStackSize * -40654783 - 2)] = ((CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[-40654783 * state.intStackSize - 2], 500343666))
				.matchesB(WorldScene.varProvider, state.intStack[state.intStackSize * -40654783 - 1], -868582093)
						? 1 : 0;
		state.intStackSize -= 201091009;
	}

	static void opGetRowCountB(ScriptState state) {
		CameraState cameraState = (CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[(state.intStackSize -= 201091009) * -40654783], 1354788707);
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = cameraState.intArrayArray == null
				? 0 : cameraState.intArrayArray.length;
	}

	/**
	 * matchesE predicate, same as opCallPredicateE.
	 */
	static void opCallPredicateO(ScriptState state) {
		state.intStack[-40654783 * state.intStackSize - 2] = ((CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[-40654783 * state.intStackSize - 2], 534336444))
				.matchesE(WorldScene.varProvider, state.intStack[(state.intStackSize * -40654783 - 1)], (short) 736)
				? 1 : 0;
		state.intStackSize -= 201091009;
	}

	static void opCallPredicateP(ScriptState state) {
		state.intStack[-40654783 * state.intStackSize - 2] = ((CameraState) PixelFilter.definitionCache
				.lookup(state.intStack[(state.intStackSize * -40654783 - 2)], -296303733))
				.matchesG(WorldScene.varProvider, state.intStack[state.intStackSize * -40654783 - 1], -927977236)
						? 1 : 0;
		state.intStackSize -= 201091009;
	}

	/**
	 * Pops x (the deeper value) and y (the top) and pushes x with bit y cleared, since -1 - (1 <<
	 * y) equals ~(1 << y). For x = 13 (binary 1101) and y = 2: 1 << 2 = 4, -1 - 4 = -5, which is
	 * ~4, and 13 & -5 = 9 (binary 1001). Java uses only the low five bits of y, so y = 34 also
	 * clears bit 2.
	 */
	static final void opBitClear(ScriptState state, int i) {
		// Drops two entries at once, twice 201091009, so both operands can be read upward from the
		// new depth.
		state.intStackSize -= 402182018;
		int x = state.intStack[state.intStackSize * -40654783];
		int y = state.intStack[-40654783 * state.intStackSize + 1];
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = x & -1 - (1 << y);
	}

	/**
	 * Pops a slot and a count and pushes nothing. Only slots 0 and 1 get a fresh table of count *
	 * 2 rows by 4 ints in client.scriptArrays, replacing any earlier one; for example, count 3
	 * gives a 6 by 4 table. Any other slot only discards the operands. A negative product makes
	 * the allocation throw NegativeArraySizeException.
	 */
	static final void opAllocateClientArrays(ScriptState state, int i) {
		state.intStackSize -= 402182018;
		int slot = state.intStack[-40654783 * state.intStackSize];
		int count = state.intStack[1 + state.intStackSize * -40654783];
		if (slot >= 0 && slot < 2)
			client.scriptArrays[slot] = new int[count * 2][4];
	}

	/**
	 * Pops one int and stores 1 for any nonzero value, 0 otherwise, into preference handler29. It
	 * then calls DataType.flushOutput and copies the scene loader's local state, in that order.
	 */
	static final void opSetFlagAndRefresh(ScriptState state, byte b) {
		ClientState.preferences.setValue(ClientState.preferences.handler29,
				state.intStack[(state.intStackSize -= 201091009) * -40654783] != 0 ? 1 : 0, -287684112);
		DataType.flushOutput(-1448063115);
		client.sceneLoader.copyFromLocal(-76928928);
	}
}

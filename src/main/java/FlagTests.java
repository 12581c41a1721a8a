/**
 * Pure bit tests on an int flags word and an int mode word; each returns a boolean and none reads
 * or writes any state. The one-line testers check whether flags shares any bit with a fixed mask,
 * and they ignore mode; hasFlag220Or18 instead needs both 512 and 32, or either of 8 and 16. The
 * combined and composite checks are built from those testers, and most of them fall back to
 * passesCompositeCheckT as a common core. Mode enters only through the mask 55, whose bits are 1,
 * 2, 4, 16 and 32. Calls can come in any order, since each result depends only on the two
 * arguments.
 */
public class FlagTests {
	// Testes de bits sobre flags; varios metodos repetem a mesma logica com nomes diferentes.
	static final boolean hasFlag800WithBits37(int flags, int mode) { if((flags & 2048) != 0 && (mode & 55) != 0) return true; else return false; }
	/**
	 * Accepts at once if flags has 65536, matches hasFlag220Or18, or satisfies combinedG.
	 * Otherwise mode must have none of the 55 bits and passesCompositeCheckT must hold. In that
	 * branch neither hasFlag220Or18 nor 65536 is set, so T can only succeed through bit 2048 plus
	 * a bit from 45056, 540800 or 1048832. Example: flags 2048|4096 with mode 0 reaches the inner
	 * test and returns true, while the same flags with mode 1 return false.
	 */
	static final boolean passesCompositeCheckA(int flags, int mode) { if(!((flags & 65536) != 0 | hasFlag220Or18(flags, mode)) && !combinedG(flags, mode)) { if((mode & 55) == 0 && passesCompositeCheckT(flags, mode)) return true; else return false; } else return true; }
	static final boolean hasFlag34(int flags, int mode) { if((flags & 52) != 0) return true; else return false; }
	static final boolean hasFlag37(int flags, int mode) { if((flags & 55) != 0) return true; else return false; }
	static final boolean hasFlag800(int flags, int mode) { if((flags & 2048) != 0) return true; else return false; }
	/**
	 * True if flags has any of 65536, 131072 or 262144 (together 458752), has 1 or 32 (hasFlag21),
	 * or passes combinedE. Flags 4|2048 passes only through combinedE, while flags 4 alone returns
	 * false.
	 */
	static final boolean passesCompositeCheckB(int flags, int mode) { if(!((flags & 458752) != 0 | hasFlag21(flags, mode)) && !combinedE(flags, mode)) return false; else return true; }
	static final boolean hasFlag100100(int flags, int mode) { if((flags & 1048832) != 0) return true; else return false; }
	/**
	 * Ignores both arguments. combinedA and combinedC AND their other test with this, so they are
	 * false for every input.
	 */
	static final boolean alwaysFalse(int flags, int mode) { return false; }
	static final boolean hasFlag10(int flags, int mode) { if((flags & 16) != 0) return true; else return false; }
	static final boolean hasFlag8000(int flags, int mode) { if((flags & 32768) != 0) return true; else return false; }
	static final boolean hasFlagC580(int flags, int mode) { if((flags & 50560) != 0) return true; else return false; }
	static final boolean hasFlag10000(int flags, int mode) { if((flags & 65536) != 0) return true; else return false; }
	/**
	 * Throws Error on any construction, so the class is usable only through its static methods.
	 */
	FlagTests() throws Throwable { throw new Error(); }
	static final boolean hasFlag84080(int flags, int mode) { if((flags & 540800) != 0) return true; else return false; }
	static final boolean hasFlag800B(int flags, int mode) { if((flags & 2048) != 0) return true; else return false; }
	static final boolean passesCompositeCheckC(int flags, int mode) { if(!((flags & 65536) != 0 | hasFlag220Or18(flags, mode)) && !combinedG(flags, mode)) { if((mode & 55) == 0 && passesCompositeCheckT(flags, mode)) return true; else return false; } else return true; }
	static final boolean hasFlag800C(int flags, int mode) { if((flags & 2048) != 0) return true; else return false; }
	/**
	 * The first test needs both 512 and 32, so flags 32 alone fails it, while 8 or 16 alone is
	 * enough for the second. The | operator evaluates both sides, but neither side has side
	 * effects.
	 */
	static final boolean hasFlag220Or18(int flags, int mode) { return (flags & 544) == 544 | (flags & 24) != 0; }
	/**
	 * Flags 2048|8 with mode 0 fails the 393216 and 16 tests but passes through
	 * passesCompositeCheckT, because 8 satisfies hasFlag220Or18, so the result is true.
	 */
	static final boolean passesCompositeCheckD(int flags, int mode) { if(!((flags & 393216) != 0 | hasFlag10(flags, mode)) && !passesCompositeCheckT(flags, mode) && !combinedB(flags, mode)) return false; else return true; }
	static final boolean hasFlag800D(int flags, int mode) { if((flags & 2048) != 0) return true; else return false; }
	static final boolean combinedA(int flags, int mode) { return alwaysFalse(flags, mode) & hasFlag800J(flags, mode); }
	static final boolean combinedB(int flags, int mode) { return hasFlag10(flags, mode) & hasFlag800C(flags, mode); }
	static final boolean combinedC(int flags, int mode) { return alwaysFalse(flags, mode) & hasFlag800J(flags, mode); }
	static final boolean passesCompositeCheckE(int flags, int mode) { if(!((flags & 458752) != 0 | hasFlag22E(flags, mode)) && !combinedE(flags, mode)) return false; else return true; }
	static final boolean hasFlag22(int flags, int mode) { if((flags & 34) != 0) return true; else return false; }
	static final boolean passesCompositeCheckF(int flags, int mode) { if(!((flags & 65536) != 0 | hasFlag220Or18(flags, mode)) && !combinedG(flags, mode)) { if((mode & 55) == 0 && passesCompositeCheckT(flags, mode)) return true; else return false; } else return true; }
	/**
	 * Succeeds when flags shares a bit with 540800 or when passesCompositeCheckT holds; mode
	 * matters only inside T.
	 */
	static final boolean passesVisibilityA(int flags, int mode) { if(!hasFlag84080(flags, mode) && !passesCompositeCheckT(flags, mode)) return false; else return true; }
	/**
	 * Bit 262144, or any bit of 1048832 (1048576 or 256), accepts directly; otherwise the result
	 * is passesCompositeCheckT.
	 */
	static final boolean passesCompositeCheckG(int flags, int mode) { if(!((flags & 262144) != 0 | hasFlag100100(flags, mode)) && !passesCompositeCheckT(flags, mode)) return false; else return true; }
	/**
	 * Both operands are false for every input, so this always returns false; passesVisibilityB and
	 * passesCompositeCheckX behave the same.
	 */
	static final boolean passesCompositeCheckH(int flags, int mode) { if(!alwaysFalse(flags, mode) && !combinedA(flags, mode)) return false; else return true; }
	/**
	 * Follows passesCompositeCheckT step for step.
	 */
	static final boolean passesCompositeCheckI(int flags, int mode) { if(!hasFlag800B(flags, mode)) return false; else if((flags & 45056) != 0 | hasFlag84080(flags, mode) | hasFlag100100(flags, mode)) return true; else return (mode & 55) == 0 & (hasFlag220Or18(flags, mode) | hasFlag10000(flags, mode)); }
	static final boolean hasFlag20(int flags, int mode) { if((flags & 32) != 0) return true; else return false; }
	static final boolean hasFlag400(int flags, int mode) { if((flags & 1024) != 0) return true; else return false; }
	static final boolean hasFlag800Mode37(int flags, int mode) { if((flags & 2048) != 0 && (mode & 55) != 0) return true; else return false; }
	/**
	 * Accepts flags with 2048 or 32768, and otherwise defers to passesCompositeCheckT.
	 */
	static final boolean passesCompositeCheckJ(int flags, int mode) { if(!((flags & 2048) != 0 | hasFlag8000(flags, mode)) && !passesCompositeCheckT(flags, mode)) return false; else return true; }
	static final boolean hasFlag22B(int flags, int mode) { if((flags & 34) != 0) return true; else return false; }
	static final boolean hasFlag21(int flags, int mode) { if((flags & 33) != 0) return true; else return false; }
	static final boolean hasFlag22C(int flags, int mode) { if((flags & 34) != 0) return true; else return false; }
	static final boolean hasFlag34B(int flags, int mode) { if((flags & 52) != 0) return true; else return false; }
	static final boolean hasFlag220Or18B(int flags, int mode) { return (flags & 544) == 544 | (flags & 24) != 0; }
	static final boolean hasFlag84080B(int flags, int mode) { if((flags & 540800) != 0) return true; else return false; }
	static final boolean hasFlag100100B(int flags, int mode) { if((flags & 1048832) != 0) return true; else return false; }
	static final boolean hasFlag22D(int flags, int mode) { if((flags & 34) != 0) return true; else return false; }
	static final boolean hasFlag800E(int flags, int mode) { if((flags & 2048) != 0) return true; else return false; }
	static final boolean hasFlag10B(int flags, int mode) { if((flags & 16) != 0) return true; else return false; }
	static final boolean hasFlag10C(int flags, int mode) { if((flags & 16) != 0) return true; else return false; }
	static final boolean hasFlag10D(int flags, int mode) { if((flags & 16) != 0) return true; else return false; }
	static final boolean hasFlag8000B(int flags, int mode) { if((flags & 32768) != 0) return true; else return false; }
	static final boolean passesCompositeCheckK(int flags, int mode) { if(!((flags & 458752) != 0 | hasFlag22E(flags, mode)) && !combinedE(flags, mode)) return false; else return true; }
	static final boolean hasFlag8000C(int flags, int mode) { if((flags & 32768) != 0) return true; else return false; }
	static final boolean hasFlag8000D(int flags, int mode) { if((flags & 32768) != 0) return true; else return false; }
	static final boolean hasFlagC580B(int flags, int mode) { if((flags & 50560) != 0) return true; else return false; }
	/**
	 * Needs bit 2048 together with any of 1, 2, 4, 16 or 32, the union of masks 33, 34 and 52.
	 * Flags 2050 gives true, and flags 2 gives false.
	 */
	static final boolean combinedD(int flags, int mode) { return (hasFlag21(flags, mode) | hasFlag22E(flags, mode) | hasFlag34(flags, mode)) & hasFlag800G(flags, mode); }
	static final boolean hasFlag10000B(int flags, int mode) { if((flags & 65536) != 0) return true; else return false; }
	static final boolean passesCompositeCheckL(int flags, int mode) { if(!((flags & 262144) != 0 | hasFlag100100(flags, mode)) && !passesCompositeCheckT(flags, mode)) return false; else return true; }
	static final boolean hasFlag800F(int flags, int mode) { if((flags & 2048) != 0) return true; else return false; }
	static final boolean combinedE(int flags, int mode) { return (hasFlag21(flags, mode) | hasFlag22E(flags, mode) | hasFlag34(flags, mode)) & hasFlag800G(flags, mode); }
	static final boolean hasFlag800G(int flags, int mode) { if((flags & 2048) != 0) return true; else return false; }
	static final boolean hasFlag800Mode37B(int flags, int mode) { if((flags & 2048) != 0 && (mode & 55) != 0) return true; else return false; }
	static final boolean hasFlag800H(int flags, int mode) { if((flags & 2048) != 0) return true; else return false; }
	/**
	 * Requires flags bit 2048 and a mode bit from 55, plus one of bit 8192, hasFlag220Or18 or bit
	 * 65536. Flags 2048|8192 with mode 2 gives true; the same flags with mode 8 give false.
	 */
	static final boolean combinedG(int flags, int mode) { return ((flags & 8192) != 0 | hasFlag220Or18(flags, mode) | hasFlag10000(flags, mode)) & hasFlag800Mode37C(flags, mode); }
	static final boolean hasFlag800I(int flags, int mode) { if((flags & 2048) != 0) return true; else return false; }
	static final boolean passesVisibilityB(int flags, int mode) { if(!alwaysFalse(flags, mode) && !combinedA(flags, mode)) return false; else return true; }
	static final boolean passesCompositeCheckM(int flags, int mode) { if(!hasFlag800B(flags, mode)) return false; else if((flags & 45056) != 0 | hasFlag84080(flags, mode) | hasFlag100100(flags, mode)) return true; else return (mode & 55) == 0 & (hasFlag220Or18(flags, mode) | hasFlag10000(flags, mode)); }
	static final boolean hasFlag100100C(int flags, int mode) { if((flags & 1048832) != 0) return true; else return false; }
	static final boolean combinedF(int flags, int mode) { return (hasFlag21(flags, mode) | hasFlag22E(flags, mode) | hasFlag34(flags, mode)) & hasFlag800G(flags, mode); }
	static final boolean combinedH(int flags, int mode) { return ((flags & 8192) != 0 | hasFlag220Or18(flags, mode) | hasFlag10000(flags, mode)) & hasFlag800Mode37C(flags, mode); }
	static final boolean hasFlag22E(int flags, int mode) { if((flags & 34) != 0) return true; else return false; }
	static final boolean hasFlag8000E(int flags, int mode) { if((flags & 32768) != 0) return true; else return false; }
	static final boolean hasFlag800Mode37C(int flags, int mode) { if((flags & 2048) != 0 && (mode & 55) != 0) return true; else return false; }
	static final boolean combinedI(int flags, int mode) { return hasFlag10(flags, mode) & hasFlag800C(flags, mode); }
	static final boolean passesCompositeCheckN(int flags, int mode) { if(!((flags & 458752) != 0 | hasFlag21(flags, mode)) && !combinedE(flags, mode)) return false; else return true; }
	static final boolean passesCompositeCheckO(int flags, int mode) { if(!((flags & 458752) != 0 | hasFlag21(flags, mode)) && !combinedE(flags, mode)) return false; else return true; }
	static final boolean passesCompositeCheckP(int flags, int mode) { if(!((flags & 458752) != 0 | hasFlag22E(flags, mode)) && !combinedE(flags, mode)) return false; else return true; }
	static final boolean passesVisibilityC(int flags, int mode) { if(!hasFlag84080(flags, mode) && !passesCompositeCheckT(flags, mode)) return false; else return true; }
	static final boolean passesCompositeCheckQ(int flags, int mode) { if(!((flags & 458752) != 0 | hasFlag22E(flags, mode)) && !combinedE(flags, mode)) return false; else return true; }
	static final boolean passesCompositeCheckR(int flags, int mode) { if(!((flags & 458752) != 0 | hasFlag22E(flags, mode)) && !combinedE(flags, mode)) return false; else return true; }
	static final boolean passesCompositeCheckS(int flags, int mode) { if(!((flags & 65536) != 0 | hasFlag220Or18(flags, mode)) && !combinedG(flags, mode)) { if((mode & 55) == 0 && passesCompositeCheckT(flags, mode)) return true; else return false; } else return true; }
	/**
	 * Core check reused by most composites. Bit 2048 is mandatory; then any bit of 45056 (4096,
	 * 8192, 32768), 540800 or 1048832 accepts regardless of mode. Failing those, mode must carry
	 * none of the 55 bits and flags must match hasFlag220Or18 or 65536. Example: flags 2064 with
	 * mode 0 passes through bit 16 and returns true, but mode 1 makes it false.
	 */
	static final boolean passesCompositeCheckT(int flags, int mode) { if(!hasFlag800B(flags, mode)) return false; else if((flags & 45056) != 0 | hasFlag84080(flags, mode) | hasFlag100100(flags, mode)) return true; else return (mode & 55) == 0 & (hasFlag220Or18(flags, mode) | hasFlag10000(flags, mode)); }
	static final boolean hasFlag800Mode37D(int flags, int mode) { if((flags & 2048) != 0 && (mode & 55) != 0) return true; else return false; }
	static final boolean hasFlag10000C(int flags, int mode) { if((flags & 65536) != 0) return true; else return false; }
	static final boolean passesVisibilityD(int flags, int mode) { if(!hasFlag84080(flags, mode) && !passesCompositeCheckT(flags, mode)) return false; else return true; }
	static final boolean passesCompositeCheckU(int flags, int mode) { if(!((flags & 262144) != 0 | hasFlag100100(flags, mode)) && !passesCompositeCheckT(flags, mode)) return false; else return true; }
	static final boolean passesCompositeCheckV(int flags, int mode) { if(!((flags & 262144) != 0 | hasFlag100100(flags, mode)) && !passesCompositeCheckT(flags, mode)) return false; else return true; }
	static final boolean alwaysFalseB(int flags, int mode) { return false; }
	static final boolean passesCompositeCheckW(int flags, int mode) { if(!((flags & 262144) != 0 | hasFlag100100(flags, mode)) && !passesCompositeCheckT(flags, mode)) return false; else return true; }
	static final boolean hasFlag180(int flags, int mode) { if((flags & 384) != 0) return true; else return false; }
	static final boolean passesCompositeCheckX(int flags, int mode) { if(!alwaysFalse(flags, mode) && !combinedA(flags, mode)) return false; else return true; }
	static final boolean hasFlag180B(int flags, int mode) { if((flags & 384) != 0) return true; else return false; }
	static final boolean hasFlag20B(int flags, int mode) { if((flags & 32) != 0) return true; else return false; }
	static final boolean hasFlag20C(int flags, int mode) { if((flags & 32) != 0) return true; else return false; }
	static final boolean hasFlag20D(int flags, int mode) { if((flags & 32) != 0) return true; else return false; }
	static final boolean hasFlag400B(int flags, int mode) { if((flags & 1024) != 0) return true; else return false; }
	static final boolean passesCompositeCheckY(int flags, int mode) { if(!((flags & 393216) != 0 | hasFlag10(flags, mode)) && !passesCompositeCheckT(flags, mode) && !combinedB(flags, mode)) return false; else return true; }
	static final boolean passesCompositeCheckZ(int flags, int mode) { if(!((flags & 393216) != 0 | hasFlag10(flags, mode)) && !passesCompositeCheckT(flags, mode) && !combinedB(flags, mode)) return false; else return true; }
	static final boolean hasFlag800J(int flags, int mode) { if((flags & 2048) != 0) return true; else return false; }
	/**
	 * Works like the 458752-based checks, but its direct test uses mask 52 (4, 16, 32). So flags
	 * 1|2048 is accepted only through combinedE.
	 */
	static final boolean passesCompositeCheckAA(int flags, int mode) { if(!((flags & 458752) != 0 | hasFlag34(flags, mode)) && !combinedE(flags, mode)) return false; else return true; }
}

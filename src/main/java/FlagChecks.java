/* Bit-mask tests on flag values; the second argument is only read by some of the checks. */
public class FlagChecks {
    /**
     * The package-private constructor always throws Error, so the class is never instantiated and
     * every member is reached statically.
     */
    FlagChecks() throws Throwable {
        throw new Error();
    }

    /**
     * True when i has any of bits 7, 8, 10, 14 or 15 set (50560 is 0xC580). For example, i = 128
     * gives true and i = 512 gives false. testMaskC580B and testMaskC580C perform the same test.
     */
    static final boolean testMaskC580(int i, int i2) {
        if ((i & 50560) != 0) {
            return true;
        }
        return false;
    }

    /**
     * True when bit 0 or bit 5 of i is set (33 = 1 + 32). i = 1 and i = 32 both pass; i = 2 does
     * not. testMask21B, C and D repeat this test.
     */
    static final boolean testMask21(int i, int i2) {
        if ((i & 33) != 0) {
            return true;
        }
        return false;
    }

    /**
     * True when bit 1 or bit 5 of i is set (34 = 2 + 32). testMask22B, testMask22C and testMask22D
     * perform the identical test.
     */
    static final boolean testMask22(int i, int i2) {
        if ((i & 34) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Single-bit test of bit 11 (2048). testMask800B through testMask800K repeat exactly this
     * check.
     */
    static final boolean testMask800(int i, int i2) {
        if ((i & 2048) != 0) {
            return true;
        }
        return false;
    }

    static final boolean testMask800B(int i, int i2) {
        if ((i & 2048) != 0) {
            return true;
        }
        return false;
    }

    /**
     * There are two ways to pass. Either bits 5 and 9 are both set (544 = 32 + 512, compared with
     * == so one bit alone is not enough), or bit 3 or bit 4 is set (24 = 8 + 16). Example: i = 32
     * fails, i = 544 passes, i = 8 passes.
     */
    static final boolean combinedAM(int i, int i2) {
        return (i & 544) == 544 | (i & 24) != 0;
    }

    static final boolean testMask22B(int i, int i2) {
        if ((i & 34) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Bit 8 (256) alone.
     */
    static final boolean testMask100(int i, int i2) {
        if ((i & 256) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for every input, which makes combinedD and everything built on it false as
     * well.
     */
    static final boolean alwaysFalse(int i, int i2) {
        return false;
    }

    static final boolean testMask22C(int i, int i2) {
        if ((i & 34) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Bit 15 (32768); testMask8000B and C are identical.
     */
    static final boolean testMask8000(int i, int i2) {
        if ((32768 & i) != 0) {
            return true;
        }
        return false;
    }

    static final boolean alwaysFalseB(int i, int i2) {
        return false;
    }

    /**
     * Bit 16 (65536); testMask10000B and testMask10000C are identical.
     */
    static final boolean testMask10000(int i, int i2) {
        if ((65536 & i) != 0) {
            return true;
        }
        return false;
    }

    static final boolean testMask800C(int i, int i2) {
        if ((i & 2048) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Bit 7 or bit 8 (384 = 128 + 256); the B, C and D variants repeat it.
     */
    static final boolean testMask180(int i, int i2) {
        if ((i & 384) != 0) {
            return true;
        }
        return false;
    }

    static final boolean testMask800D(int i, int i2) {
        if ((i & 2048) != 0) {
            return true;
        }
        return false;
    }

    static final boolean testMask800E(int i, int i2) {
        if ((i & 2048) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Any of bits 0, 1, 2, 4 or 5 (55 = 0x37). The guard methods and combinedC apply this same
     * mask to i2.
     */
    static final boolean testMask37(int i, int i2) {
        if ((i & 55) != 0) {
            return true;
        }
        return false;
    }

    /**
     * The three ORed tests together cover bits 0, 1, 2, 4 and 5 (33 | 34 | 52 = 55). The result is
     * therefore true exactly when i has one of those bits and also bit 11. Example: i = 0x801
     * gives true, i = 0x001 gives false, and i = 0x800 gives false. combinedL, combinedU,
     * combinedW and combinedZ compute the same expression.
     */
    static final boolean combinedA(int i, int i2) {
        return (testMask21(i, i2) | testMask22(i, i2) | testMask34B(i, i2)) & testMask800C(i, i2);
    }

    /**
     * Requires bit 11 of i and a nonzero i2 & 55 (via testMask800MaskGuardE). It also needs at
     * least one of bit 13 (8192), the combinedAM pattern, or bit 16. combinedY is identical.
     * Example: i = 0x2800 with i2 = 1 gives true; with i2 = 0 it gives false.
     */
    static final boolean combinedB(int i, int i2) {
        return testMask800MaskGuardE(i, i2) & ((i & 8192) != 0 | combinedAM(i, i2) | testMask10000(i, i2));
    }

    /**
     * Bit 11 of i is a hard precondition: without it the result is false whatever else is set, in
     * either argument.
     */
    static final boolean combinedC(int i, int i2) {
        if (!testMask800D(i, i2)) {
            return false;
        }
        // Any one of the following is enough on its own, regardless of i2: bits 12 or 15 (36864 =
        // 0x9000), bits 7, 14 or 19 (testMask84080), or bit 8.
        if ((i & 36864) != 0 | testMask84080(i, i2) | testMask100(i, i2)) {
            return true;
        }
        // Otherwise i2 must have none of the bits in 55, and i needs bit 13, the combinedAM
        // pattern, or bit 16. Example: i = 0x2800 with i2 = 0 gives true; the same i with i2 = 1
        // gives false. This branch is the zero-i2 counterpart of combinedB's guard.
        return (i2 & 55) == 0 & ((i & 8192) != 0 | combinedAM(i, i2) | testMask10000(i, i2));
    }

    /**
     * alwaysFalse makes the conjunction false for every input; testMask800 is still evaluated
     * because & does not short-circuit.
     */
    static final boolean combinedD(int i, int i2) {
        return alwaysFalse(i, i2) & testMask800(i, i2);
    }

    /**
     * Same expression as combinedAM.
     */
    static final boolean combinedE(int i, int i2) {
        return (i & 544) == 544 | (i & 24) != 0;
    }

    static final boolean combinedF(int i, int i2) {
        // True if any of bits 16, 17 or 18 is set (458752 = 0x70000), if bit 0 or 5 matches, or if
        // combinedA holds. The && chain stops at the first test that passes. combinedX and
        // combinedAA are identical.
        if ((458752 & i) == 0 && !testMask21(i, i2) && !combinedA(i, i2)) {
            return false;
        }
        return true;
    }

    static final boolean combinedG(int i, int i2) {
        // Same shape as combinedF, but with testMask22 (bits 1 and 5) as the middle test.
        if ((458752 & i) == 0 && !testMask22(i, i2) && !combinedA(i, i2)) {
            return false;
        }
        return true;
    }

    static final boolean combinedH(int i, int i2) {
        // Same shape as combinedF, with testMask34B (bits 2, 4 and 5); combinedP and combinedAF
        // repeat it.
        if ((458752 & i) == 0 && !testMask34B(i, i2) && !combinedA(i, i2)) {
            return false;
        }
        return true;
    }

    /**
     * The bits of i2 under mask 55 pick the branch: nonzero uses combinedB, zero uses combinedC.
     * The branch result is then ORed with bit 16 and combinedAM, so either of those makes the
     * answer true regardless of i2. combinedV and combinedAC are copies. Example: i = 0x10000 is
     * true for any i2. i = 0x2800 is true for both i2 = 0 and i2 = 1, through combinedC and
     * combinedB respectively.
     */
    static final boolean combinedI(int i, int i2) {
        boolean z;
        if ((i2 & 55) != 0) {
            z = combinedB(i, i2);
        } else {
            z = combinedC(i, i2);
        }
        return (65536 & i) != 0 | combinedAM(i, i2) | z;
    }

    /**
     * True when testMask84080 or combinedC holds; combinedAD and combinedAE are identical.
     */
    static final boolean combinedJ(int i, int i2) {
        if (!testMask84080(i, i2) && !combinedC(i, i2)) {
            return false;
        }
        return true;
    }

    static final boolean combinedK(int i, int i2) {
        // Bit 18 (262144) or bit 8 passes directly; otherwise the result falls back to combinedC.
        // combinedS is identical.
        if (!((262144 & i) != 0 | testMask100(i, i2)) && !combinedC(i, i2)) {
            return false;
        }
        return true;
    }

    static final boolean combinedL(int i, int i2) {
        return (testMask21(i, i2) | testMask22(i, i2) | testMask34B(i, i2)) & testMask800C(i, i2);
    }

    static final boolean testMask180B(int i, int i2) {
        if ((i & 384) != 0) {
            return true;
        }
        return false;
    }

    static final boolean testMask10000B(int i, int i2) {
        if ((65536 & i) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Bit 10 (1024); testMask400B is identical.
     */
    static final boolean testMask400(int i, int i2) {
        if ((i & 1024) != 0) {
            return true;
        }
        return false;
    }

    static final boolean combinedM(int i, int i2) {
        // Needs both bit 4 and bit 11; combinedQ is the same test.
        return testMask10C(i, i2) & testMask800F(i, i2);
    }

    static final boolean combinedN(int i, int i2) {
        // combinedC can only be true when bit 11 is set, and bit 11 is already checked first here.
        // The result therefore reduces to bit 11 or bit 15 of i. combinedT and the three
        // anyMask800Or8000OrCombinedC methods share the expression.
        if (!((i & 2048) != 0 | testMask8000(i, i2)) && !combinedC(i, i2)) {
            return false;
        }
        return true;
    }

    static final boolean testMask21B(int i, int i2) {
        if ((i & 33) != 0) {
            return true;
        }
        return false;
    }

    static final boolean testMask800F(int i, int i2) {
        if ((i & 2048) != 0) {
            return true;
        }
        return false;
    }

    static final boolean testMask21C(int i, int i2) {
        if ((i & 33) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Bits 2, 4 or 5 (52 = 4 + 16 + 32); testMask34B is the same.
     */
    static final boolean testMask34(int i, int i2) {
        if ((i & 52) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Bit 4 (16); testMask10B and testMask10C are identical.
     */
    static final boolean testMask10(int i, int i2) {
        if ((i & 16) != 0) {
            return true;
        }
        return false;
    }

    static final boolean testMask22D(int i, int i2) {
        if ((i & 34) != 0) {
            return true;
        }
        return false;
    }

    static final boolean combinedO(int i, int i2) {
        // Bits 17 or 18 (393216 = 0x60000) or bit 4 pass directly. combinedQ also needs bit 4, so
        // it never adds a case, and the result equals (i & 0x60010) != 0. combinedR is identical.
        if (!((393216 & i) != 0 | testMask10C(i, i2)) && !combinedQ(i, i2)) {
            return false;
        }
        return true;
    }

    /**
     * Any of bits 7, 14 or 19 (540800 = 0x84080).
     */
    static final boolean testMask84080(int i, int i2) {
        if ((540800 & i) != 0) {
            return true;
        }
        return false;
    }

    static final boolean testMask21D(int i, int i2) {
        if ((i & 33) != 0) {
            return true;
        }
        return false;
    }

    static final boolean testMask10B(int i, int i2) {
        if ((i & 16) != 0) {
            return true;
        }
        return false;
    }

    static final boolean testMask800G(int i, int i2) {
        if ((i & 2048) != 0) {
            return true;
        }
        return false;
    }

    static final boolean testMask8000B(int i, int i2) {
        if ((32768 & i) != 0) {
            return true;
        }
        return false;
    }

    static final boolean testMask34B(int i, int i2) {
        if ((i & 52) != 0) {
            return true;
        }
        return false;
    }

    static final boolean testMaskC580B(int i, int i2) {
        if ((i & 50560) != 0) {
            return true;
        }
        return false;
    }

    static final boolean testMaskC580C(int i, int i2) {
        if ((i & 50560) != 0) {
            return true;
        }
        return false;
    }

    static final boolean combinedP(int i, int i2) {
        if ((458752 & i) == 0 && !testMask34B(i, i2) && !combinedA(i, i2)) {
            return false;
        }
        return true;
    }

    static final boolean testMask10000C(int i, int i2) {
        if ((65536 & i) != 0) {
            return true;
        }
        return false;
    }

    static final boolean testMask800H(int i, int i2) {
        if ((i & 2048) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Reads both arguments: bit 11 of i and some bit of 55 in i2 must both be set. Example: i =
     * 0x800 with i2 = 0x40 fails, because 0x40 lies outside 55. Variants B through F are
     * identical.
     */
    static final boolean testMask800MaskGuardA(int i, int i2) {
        if ((i & 2048) != 0 && (i2 & 55) != 0) {
            return true;
        }
        return false;
    }

    static final boolean testMask800MaskGuardB(int i, int i2) {
        if ((i & 2048) != 0 && (i2 & 55) != 0) {
            return true;
        }
        return false;
    }

    static final boolean combinedQ(int i, int i2) {
        return testMask10C(i, i2) & testMask800F(i, i2);
    }

    static final boolean testMask800MaskGuardC(int i, int i2) {
        if ((i & 2048) != 0 && (i2 & 55) != 0) {
            return true;
        }
        return false;
    }

    static final boolean testMask800MaskGuardD(int i, int i2) {
        if ((i & 2048) != 0 && (i2 & 55) != 0) {
            return true;
        }
        return false;
    }

    static final boolean combinedR(int i, int i2) {
        if (!((393216 & i) != 0 | testMask10C(i, i2)) && !combinedQ(i, i2)) {
            return false;
        }
        return true;
    }

    static final boolean testMask800I(int i, int i2) {
        if ((i & 2048) != 0) {
            return true;
        }
        return false;
    }

    static final boolean testMask800J(int i, int i2) {
        if ((i & 2048) != 0) {
            return true;
        }
        return false;
    }

    static final boolean combinedS(int i, int i2) {
        if (!((262144 & i) != 0 | testMask100(i, i2)) && !combinedC(i, i2)) {
            return false;
        }
        return true;
    }

    static final boolean testMask800K(int i, int i2) {
        if ((i & 2048) != 0) {
            return true;
        }
        return false;
    }

    static final boolean combinedT(int i, int i2) {
        if (!((i & 2048) != 0 | testMask8000(i, i2)) && !combinedC(i, i2)) {
            return false;
        }
        return true;
    }

    static final boolean combinedU(int i, int i2) {
        return (testMask21(i, i2) | testMask22(i, i2) | testMask34B(i, i2)) & testMask800C(i, i2);
    }

    static final boolean combinedV(int i, int i2) {
        boolean z;
        if ((i2 & 55) != 0) {
            z = combinedB(i, i2);
        } else {
            z = combinedC(i, i2);
        }
        return (65536 & i) != 0 | combinedAM(i, i2) | z;
    }

    static final boolean combinedW(int i, int i2) {
        return (testMask21(i, i2) | testMask22(i, i2) | testMask34B(i, i2)) & testMask800C(i, i2);
    }

    static final boolean combinedX(int i, int i2) {
        if ((458752 & i) == 0 && !testMask21(i, i2) && !combinedA(i, i2)) {
            return false;
        }
        return true;
    }

    static final boolean combinedY(int i, int i2) {
        return testMask800MaskGuardE(i, i2) & ((i & 8192) != 0 | combinedAM(i, i2) | testMask10000(i, i2));
    }

    static final boolean combinedZ(int i, int i2) {
        return (testMask21(i, i2) | testMask22(i, i2) | testMask34B(i, i2)) & testMask800C(i, i2);
    }

    static final boolean testMask180D(int i, int i2) {
        if ((i & 384) != 0) {
            return true;
        }
        return false;
    }

    static final boolean combinedAA(int i, int i2) {
        if ((458752 & i) == 0 && !testMask21(i, i2) && !combinedA(i, i2)) {
            return false;
        }
        return true;
    }

    static final boolean combinedAB(int i, int i2) {
        // alwaysFalse and combinedD both return false for every input, so this method, combinedAG,
        // combinedAH and combinedAI always return false.
        if (!alwaysFalse(i, i2) && !combinedD(i, i2)) {
            return false;
        }
        return true;
    }

    static final boolean testMask8000C(int i, int i2) {
        if ((32768 & i) != 0) {
            return true;
        }
        return false;
    }

    static final boolean combinedAC(int i, int i2) {
        boolean z;
        if ((i2 & 55) != 0) {
            z = combinedB(i, i2);
        } else {
            z = combinedC(i, i2);
        }
        return (65536 & i) != 0 | combinedAM(i, i2) | z;
    }

    /**
     * Bit 5 (32); testMask20B through testMask20F repeat it.
     */
    static final boolean testMask20(int i, int i2) {
        if ((i & 32) != 0) {
            return true;
        }
        return false;
    }

    static final boolean combinedAD(int i, int i2) {
        if (!testMask84080(i, i2) && !combinedC(i, i2)) {
            return false;
        }
        return true;
    }

    static final boolean combinedAE(int i, int i2) {
        if (!testMask84080(i, i2) && !combinedC(i, i2)) {
            return false;
        }
        return true;
    }

    static final boolean combinedAF(int i, int i2) {
        if ((458752 & i) == 0 && !testMask34B(i, i2) && !combinedA(i, i2)) {
            return false;
        }
        return true;
    }

    static final boolean combinedAG(int i, int i2) {
        if (!alwaysFalse(i, i2) && !combinedD(i, i2)) {
            return false;
        }
        return true;
    }

    static final boolean combinedAH(int i, int i2) {
        if (!alwaysFalse(i, i2) && !combinedD(i, i2)) {
            return false;
        }
        return true;
    }

    static final boolean combinedAI(int i, int i2) {
        if (!alwaysFalse(i, i2) && !combinedD(i, i2)) {
            return false;
        }
        return true;
    }

    static final boolean testMask800MaskGuardE(int i, int i2) {
        if ((i & 2048) != 0 && (i2 & 55) != 0) {
            return true;
        }
        return false;
    }

    static final boolean testMask180C(int i, int i2) {
        if ((i & 384) != 0) {
            return true;
        }
        return false;
    }

    static final boolean testMask800MaskGuardF(int i, int i2) {
        if ((i & 2048) != 0 && (i2 & 55) != 0) {
            return true;
        }
        return false;
    }

    static final boolean testMask20B(int i, int i2) {
        if ((i & 32) != 0) {
            return true;
        }
        return false;
    }

    static final boolean testMask20C(int i, int i2) {
        if ((i & 32) != 0) {
            return true;
        }
        return false;
    }

    static final boolean testMask20D(int i, int i2) {
        if ((i & 32) != 0) {
            return true;
        }
        return false;
    }

    static final boolean testMask20E(int i, int i2) {
        if ((i & 32) != 0) {
            return true;
        }
        return false;
    }

    static final boolean testMask20F(int i, int i2) {
        if ((i & 32) != 0) {
            return true;
        }
        return false;
    }

    static final boolean testMask400B(int i, int i2) {
        if ((i & 1024) != 0) {
            return true;
        }
        return false;
    }

    static final boolean testMask10C(int i, int i2) {
        if ((i & 16) != 0) {
            return true;
        }
        return false;
    }

    static final boolean anyMask800Or8000OrCombinedC(int i, int i2) {
        if (!((i & 2048) != 0 | testMask8000(i, i2)) && !combinedC(i, i2)) {
            return false;
        }
        return true;
    }

    static final boolean anyMask800Or8000OrCombinedCB(int i, int i2) {
        if (!((i & 2048) != 0 | testMask8000(i, i2)) && !combinedC(i, i2)) {
            return false;
        }
        return true;
    }

    static final boolean anyMask800Or8000OrCombinedCC(int i, int i2) {
        if (!((i & 2048) != 0 | testMask8000(i, i2)) && !combinedC(i, i2)) {
            return false;
        }
        return true;
    }
}

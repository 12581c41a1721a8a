/**
 * Exposes an array of TrackedSkill objects and a VarValues table through the var and skill
 * provider interfaces. Skill queries index into skills and forward to a TrackedSkill getter. Where
 * that getter takes a stat type, the query picks StatType.MEMBERS or StatType.FREE from
 * client.membersWorld at call time. Var reads go to stateTable, and var type lookups go to the two
 * caches given to the constructor, returning null outside the VARP_TYPE domain. Static script
 * handlers pop from or push onto a ScriptState int stack, and updateEntityQueues advances a
 * pathing entity's animations once per call.
 */
public class PlayerState implements VarProvider, VarTypeProvider, SkillProvider {
    /**
     * Only sized by the constructor. Every index-based getter reads skills[index] directly, so an
     * index outside 0 to size-1 throws ArrayIndexOutOfBoundsException, and an unset slot throws
     * NullPointerException on the call.
     */
    TrackedSkill[] skills;
    public VarValues stateTable;
    ConfigTypeList sourceCache;
    PlayerVarTypeLoader entityCache;

    public TrackedSkill getTrackedSkill(int index, int unused) {
        return skills[index];
    }

    public int getCountByIndex(int index) {
        return skills[index].getSecondaryCount(-1253780131);
    }

    /**
     * Only the VARP_TYPE domain is served, and any other domain yields null. A hit is cast to
     * UpdateHandler, so the loader must hold that type for the id. findVarType, lookupVarType and
     * getVarType repeat this check.
     */
    @Override
    public UpdateHandler resolveVarType(CacheKey domain, int id, int unused) {
        if (CacheKey.VARP_TYPE != domain) {
            return null;
        }
        return (UpdateHandler) entityCache.getType(id, -930588043);
    }

    public int getCountByIndexFlagged(int index, byte unused) {
        return skills[index].getSecondaryCount(-365647381);
    }

    /**
     * The skills slots start as null. entityCache supplies var types by id, and sourceCache
     * supplies bit configs by id.
     */
    public PlayerState(PlayerVarTypeLoader entityCache, ConfigTypeList sourceCache, int size) {
        skills = new TrackedSkill[size];
        stateTable = new VarValues();
        this.entityCache = entityCache;
        this.sourceCache = sourceCache;
    }

    public int getCountAt(int index, int unused) {
        return skills[index].getExperience((short) -11053);
    }

    public int getCountAtAlt(int index, int unused) {
        return skills[index].getLevel(43892175);
    }

    /**
     * Gives the same result as getVarValue, since both read stateTable.getVarValue for the var
     * type.
     */
    @Override
    public int getVar(UpdateHandler varType) {
        return stateTable.getVarValue(varType, -985918589);
    }

    /**
     * The stat type is chosen from client.membersWorld on every call, so the same index can give a
     * different capped value after that flag changes.
     */
    public int getCountForMode(int index, byte unused) {
        return skills[index].getCappedExperience(client.membersWorld ?
                StatType.MEMBERS : StatType.FREE, -1756796963);
    }

    @Override
    public int getVarValue(UpdateHandler varType, int unused) {
        return stateTable.getVarValue(varType, 1930701026);
    }

    @Override
    public int getVarBitValue(BitConfig varBit, byte unused) {
        return stateTable.getVarBitValue(varBit, (byte) -4);
    }

    public int getCountShort(int index) {
        return skills[index].getExperience((short) -24108);
    }

    public int secondaryCount(int index) {
        return skills[index].getSecondaryCount(-1983159966);
    }

    public int secondaryCountAt(int index) {
        return skills[index].getSecondaryCount(-312729629);
    }

    public int getCountForModeAlt(int index) {
        return skills[index].getCappedExperience(client.membersWorld ?
                StatType.MEMBERS : StatType.FREE, -1665351217);
    }

    /**
     * getCurrentSkillLevel makes the same boosted-level call with the same world-type choice.
     */
    @Override
    public int getBoostedSkillLevel(int i) {
        return skills[i].getBoostedLevel(client.membersWorld ?
                StatType.MEMBERS : StatType.FREE, (byte) 98);
    }

    public int getCountShortAlt(int index) {
        return skills[index].getExperience((short) -25116);
    }

    /**
     * Unlike the var type lookups, this one fetches the config first and tests its domain
     * afterwards. Null is returned unless the config's update handler has cache key VARP_TYPE, so
     * bit configs tied to other domains are hidden from callers.
     */
    @Override
    public BitConfig getVarBitType(int id, int unused) {
        BitConfig varBit = (BitConfig) sourceCache.getType(id, 577731189);
        if(varBit.updateHandler.cacheKey != CacheKey.VARP_TYPE) {
            return null;
        }
        return varBit;
    }

    public int levelAt(int index) {
        return skills[index].getLevel(43892175);
    }

    public int levelOf(int index) {
        return skills[index].getLevel(43892175);
    }

    @Override
    public UpdateHandler findVarType(CacheKey domain, int id) {
        if(CacheKey.VARP_TYPE != domain) {
            return null;
        }
        return (UpdateHandler) entityCache.getType(id, 616455200);
    }

    @Override
    public int getCurrentSkillLevel(int i, int unused) {
        return skills[i].getBoostedLevel(client.membersWorld ? StatType.MEMBERS : StatType.FREE, (byte) 29);
    }

    @Override
    public UpdateHandler lookupVarType(CacheKey domain, int id) {
        if(CacheKey.VARP_TYPE != domain) {
            return null;
        }
        return (UpdateHandler) entityCache.getType(id, 1739854174);
    }

    @Override
    public UpdateHandler getVarType(CacheKey domain, int id) {
        if(CacheKey.VARP_TYPE != domain) {
            return null;
        }
        return (UpdateHandler) entityCache.getType(id, -1782581917);
    }

    @Override
    public int getVarBit(BitConfig varBit) {
        return stateTable.getVarBitValue(varBit, (byte) -115);
    }

    /**
     * Pops one int and uses it twice: as the widget id, and shifted right by 16 bits as the index
     * into TextEffect.componentArrays. For example, 327683 >> 16 = 5 selects array 5.
     */
    static final void executeLocOp(ScriptState state, byte unused) {
        int value = state.intStack[(state.intStackSize -= 201091009) * -40654783];

        ObjectDefinition definition = DefinitionLoader.getWidget(value, (short) -32094);
        ComponentArray components = TextEffect.componentArrays[value >> 16];
        ModeType.pushStringFromStack(definition, components, state, (byte) -31);
    }

    /**
     * Runs one tick of animation for the entity, in this order: movement animator, then effect
     * slots, then the main animator, then queued animators.
     */
    static final void updateEntityQueues(PathingEntity entity, int unused) {
        MovementSequencePlayer sequence = entity.movementAnimator;
        // The movement sequence advances only while one is set. When advancing finishes it and
        // loopPending is set, the stand animation from the entity's animation set is started, and
        // loopPending is refreshed from whether a sequence is now set. The sequence is rewound in
        // either case.
        if(sequence.hasSequenceC(728506944) && sequence.advanceFrames(1, -526363808)) {
            if(sequence.isFinished(850031821)) {
                if(sequence.loopPending) {
                    sequence.setSequenceWithFlags(entity.getAnimationSet(-1758978937).getStandAnimation((byte) 27),
                            false, true, (byte) 0);
                    sequence.loopPending = sequence.hasSequenceC(1416583912);
                }

                sequence.rewind(-1788407906);
            }
        }

        for (int i = 0; i < entity.effects.length; i++) {
            // A slot counts as empty when effectId times the constant equals -1. Both clearing
            // paths below store -1804399901.
            if (entity.effects[i].effectId * 1275557173 != -1) {
                SequencePlayer effectAnimator = entity.effects[i].animator;
                if (effectAnimator.hasPendingDelay(255984540)) {
                    LocDefinition2 locDefinition = (LocDefinition2) ScriptDispatcher.batch.lookup(
                            1275557173 * entity.effects[i].effectId, 106557962);

                    EntityDefinition definition = effectAnimator.getSequenceDefinition(1571187703);
                    // The mode is idleAnimation times a constant. Moving means pathLength is
                    // positive, the move start cycle has been reached and the move end cycle has
                    // passed. While moving, mode 3 stops the effect and frees its slot, and mode 1
                    // skips this tick's advance, so the effect stays paused.
                    if (locDefinition.stopsOnMove) {
                        if (3 == -69637687 * definition.idleAnimation) {
                            if (-360483503 * entity.pathLength > 0 && 2119338805 * entity.moveStartCycle <= client.cycle
                                    && 326817403 * entity.moveEndCycle < client.cycle) {
                                effectAnimator.setSequenceDefault(-1, (byte) 11);
                                entity.effects[i].effectId = -1804399901;
                                continue;
                            }
                        } else if (1 == -69637687 * definition.idleAnimation) {
                            if (-360483503 * entity.pathLength > 0 && entity.moveStartCycle * 2119338805 <= client.cycle
                                    && entity.moveEndCycle * 326817403 < client.cycle) {
                                continue;
                            }
                        }
                    }
                }

                if (effectAnimator.advanceFrames(1, -1883893834) && effectAnimator.isFinished(777519886)) {
                    effectAnimator.setSequenceDefault(-1, (byte) 12);
                    entity.effects[i].effectId = -1804399901;
                }
            }
        }

        SequencePlayer animator = entity.animator;
        // Breaking out of this block skips the normal frame advance. While the entity moves, mode
        // 3 drops queuedFrames and stops the animation, and mode 1 sets delay 1 and holds. When
        // not moving, mode 1 resets the delay to 0 and advances.
        l2:
        {
            if (animator.hasSequenceC(1876567925)) {
                EntityDefinition definition = animator.getSequenceDefinition(1520455704);
                if (definition.idleAnimation * -69637687 == 3) {
                    if (entity.pathLength * -360483503 > 0 && entity.moveStartCycle * 2119338805 <= client.cycle
                            && 326817403 * entity.moveEndCycle < client.cycle) {
                        entity.queuedFrames = null;
                        animator.setSequenceDefault(-1, (byte) 27);
                        break l2;
                    }
                } else if (definition.idleAnimation * -69637687 == 1) {
                    if (entity.pathLength * -360483503 > 0 && 2119338805 * entity.moveStartCycle <= client.cycle
                            && entity.moveEndCycle * 326817403 < client.cycle) {
                        animator.setDelay(1, (byte) 38);
                        break l2;
                    }

                    animator.setDelay(0, (byte) 38);
                }

                // A finished main animation also discards queuedFrames, so stale frames do not
                // outlive their sequence.
                if (animator.advanceFrames(1, -1332346877) && animator.isFinished(1410511885)) {
                    entity.queuedFrames = null;
                    animator.setSequenceDefault(-1, (byte) -30);
                }
            }
        }

        for (int i = 0; i < entity.queuedAnimators.length; i++) {
            VariantSequencePlayer variantSequence = entity.queuedAnimators[i];
            if (variantSequence != null) {
                // A positive variantIndex product holds the animator back: the field is reduced by
                // a fixed step each tick instead of advancing. Once the product is no longer
                // positive, the animator advances, and its slot is nulled when it finishes.
                if (variantSequence.variantIndex * 1508236985 > 0) {
                    variantSequence.variantIndex -= 900384649;
                } else if (variantSequence.advanceFrames(1, -1823522682) && variantSequence.isFinished(1170994779)) {
                    entity.queuedAnimators[i] = null;
                }
            }
        }
    }

    static final void pushTick(ScriptState state, int unused) {
        // Grows the size by the step that pops subtract, then writes LoginState.serverSeed times a
        // constant to the slot one below the new size times the constant.
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 1648965961 * LoginState.serverSeed;
    }
}

/**
 * Holds a slot type, references to several scene nodes, four shorts and a link to another holder,
 * alongside static script and per-frame handlers that work on other objects. One handler reads a
 * string from the script object stack, strips a style prefix and then an effect prefix, each
 * matched in the current language and then the fallback language, and queues a chatMessage packet
 * with both prefix indexes and the remaining text. Another advances a pathing entity for the
 * current cycle, snaps it back to its first path tile when it leaves the scene bounds, then
 * updates facing, animation, queues and rotation. The remaining two pop a value from the script
 * int stack, one discarding it and one storing it into an object definition.
 */
public class ActorSlotHolder {
    public ObjectPoolNode objectPoolNode;
    public TileEntity subNodeA;
    public PlacedEntity subNodeB;
    public PlacedEntity subNodeC;
    /**
     * Set only from the constructor argument, narrowed to a byte.
     */
    public byte slotType;
    public TileEntity subNodeD;
    public SceneObject subNodeE;
    GroundItemEntity subNodeF;
    short shortValue1;
    short shortValue2;
    short shortValue3;
    short shortValue4;
    public ActorSlotHolder linkedSlot;

    /**
     * Narrowing keeps only the low 8 bits, so an argument of 200 is stored as -56.
     */
    public ActorSlotHolder(int slotType) {
        this.slotType = (byte) slotType;
    }

    static final void popStackPointer(ScriptState script, int unused) {
        // Shrinks intStackSize by the same step popIntIntoField uses when it reads a value, so the
        // top int entry is dropped without being read.
        script.intStackSize -= 201091009;
    }

    static final void stripNamePrefixes(ScriptState script, byte unused) {
        // The object stack size is reduced first and the new size indexes the entry, so this reads
        // the former top; the cast throws ClassCastException if that entry is not a String.
        String input = (String) script.objectStack[(script.objectStackSize -= 1516150619) * -1930397485];
        // Nothing is sent unless the memberRank term is non-zero, or chat is disallowed or muted
        // while not blocked; with memberRank 0, chatAllowed true and chatMuted false the whole
        // block is skipped, though the string has still been popped.
        if (1925762073 * client.memberRank != 0 || (!client.chatAllowed || client.chatMuted) && !client.chatBlocked) {
            // Matching uses a lowercased copy while cutting from the original, so the kept text
            // keeps its case; a prefix text containing uppercase letters can never match.
            String inputLower = input.toLowerCase();
            // Zero is also the value when no style prefix matches, so no prefix and stylePrefix0
            // send the same byte.
            int stripFlags = 0;
            // Strip a leading style prefix, trying the current language first and then the fallback language
            if (inputLower.startsWith(OptionText.stylePrefix0.getText(Language.currentLanguage, 909533202))) {
                stripFlags = 0;
                // The cut uses the matched prefix's length, so with a 4-character prefix a
                // 10-character input keeps its last 6 characters.
                input = input.substring(OptionText.stylePrefix0.getText(Language.currentLanguage, 1928331892).length());
            } else if (inputLower.startsWith(OptionText.stylePrefix1.getText(Language.currentLanguage, 1963649825))) {
                // Each branch sends the number of the prefix it matched; prefixes are tried in
                // order 0 to 11 and the first match wins, so if one prefix begins with another the
                // lower-numbered one is taken.
                stripFlags = 1;
                input = input.substring(OptionText.stylePrefix1.getText(Language.currentLanguage, 1638001436).length());
            } else if (inputLower.startsWith(OptionText.stylePrefix2.getText(Language.currentLanguage, 2053449949))) {
                stripFlags = 2;
                input = input.substring(OptionText.stylePrefix2.getText(Language.currentLanguage, 718899413).length());
            } else if (inputLower.startsWith(OptionText.stylePrefix3.getText(Language.currentLanguage, 2029957524))) {
                stripFlags = 3;
                input = input.substring(OptionText.stylePrefix3.getText(Language.currentLanguage, 1237324064).length());
            } else if (inputLower.startsWith(OptionText.stylePrefix4.getText(Language.currentLanguage, 845131256))) {
                stripFlags = 4;
                input = input.substring(OptionText.stylePrefix4.getText(Language.currentLanguage, 1451125777).length());
            } else if (inputLower.startsWith(OptionText.stylePrefix5.getText(Language.currentLanguage, 1511136965))) {
                stripFlags = 5;
                input = input.substring(OptionText.stylePrefix5.getText(Language.currentLanguage, 1461051771).length());
            } else if (inputLower.startsWith(OptionText.stylePrefix6.getText(Language.currentLanguage, 2109848507))) {
                stripFlags = 6;
                input = input.substring(OptionText.stylePrefix6.getText(Language.currentLanguage, 654989844).length());
            } else if (inputLower.startsWith(OptionText.stylePrefix7.getText(Language.currentLanguage, 1344231802))) {
                stripFlags = 7;
                input = input.substring(OptionText.stylePrefix7.getText(Language.currentLanguage, 640849482).length());
            } else if (inputLower.startsWith(OptionText.stylePrefix8.getText(Language.currentLanguage, 1173317026))) {
                stripFlags = 8;
                input = input.substring(OptionText.stylePrefix8.getText(Language.currentLanguage, 1084254885).length());
            } else if (inputLower.startsWith(OptionText.stylePrefix9.getText(Language.currentLanguage, 1148616347))) {
                stripFlags = 9;
                input = input.substring(OptionText.stylePrefix9.getText(Language.currentLanguage, 816992900).length());
            } else if (inputLower.startsWith(OptionText.stylePrefix10.getText(Language.currentLanguage, 1729871251))) {
                stripFlags = 10;
                input = input.substring(OptionText.stylePrefix10.getText(Language.currentLanguage, 1027054995).length());
            } else if (inputLower.startsWith(OptionText.stylePrefix11.getText(Language.currentLanguage, 604157527))) {
                stripFlags = 11;
                input = input.substring(OptionText.stylePrefix11.getText(Language.currentLanguage, 1099407986).length());
            } else if (Language.currentLanguage != LanguageSettings.fallbackLanguage) {
                if (inputLower.startsWith(OptionText.stylePrefix0.getText(LanguageSettings.fallbackLanguage, 1104250752))) {
                    stripFlags = 0;
                    // Same order and indexes as the current-language branches, so a prefix sends
                    // the same number whichever language it was matched in.
                    input = input.substring(OptionText.stylePrefix0.getText(LanguageSettings.fallbackLanguage, 1429861308).length());
                } else if (inputLower.startsWith(OptionText.stylePrefix1.getText(LanguageSettings.fallbackLanguage, 898733017))) {
                    stripFlags = 1;
                    input = input.substring(OptionText.stylePrefix1.getText(LanguageSettings.fallbackLanguage, 1674501969).length());
                } else if (inputLower.startsWith(OptionText.stylePrefix2.getText(LanguageSettings.fallbackLanguage, 2034812139))) {
                    stripFlags = 2;
                    input = input.substring(OptionText.stylePrefix2.getText(LanguageSettings.fallbackLanguage, 1640060369).length());
                } else if (inputLower.startsWith(OptionText.stylePrefix3.getText(LanguageSettings.fallbackLanguage, 684814499))) {
                    stripFlags = 3;
                    input = input.substring(OptionText.stylePrefix3.getText(LanguageSettings.fallbackLanguage, 1638986094).length());
                } else if (inputLower.startsWith(OptionText.stylePrefix4.getText(LanguageSettings.fallbackLanguage, 1543448656))) {
                    stripFlags = 4;
                    input = input.substring(OptionText.stylePrefix4.getText(LanguageSettings.fallbackLanguage, 1401636788).length());
                } else if (inputLower.startsWith(OptionText.stylePrefix5.getText(LanguageSettings.fallbackLanguage, 1338306744))) {
                    stripFlags = 5;
                    input = input.substring(OptionText.stylePrefix5.getText(LanguageSettings.fallbackLanguage, 1254770295).length());
                } else if (inputLower.startsWith(OptionText.stylePrefix6.getText(LanguageSettings.fallbackLanguage, 1126648380))) {
                    stripFlags = 6;
                    input = input.substring(OptionText.stylePrefix6.getText(LanguageSettings.fallbackLanguage, 908165697).length());
                } else if (inputLower.startsWith(OptionText.stylePrefix7.getText(LanguageSettings.fallbackLanguage, 1503382544))) {
                    stripFlags = 7;
                    input = input.substring(OptionText.stylePrefix7.getText(LanguageSettings.fallbackLanguage, 1189295447).length());
                } else if (inputLower.startsWith(OptionText.stylePrefix8.getText(LanguageSettings.fallbackLanguage, 2031372559))) {
                    stripFlags = 8;
                    input = input.substring(OptionText.stylePrefix8.getText(LanguageSettings.fallbackLanguage, 1095302817).length());
                } else if (inputLower.startsWith(OptionText.stylePrefix9.getText(LanguageSettings.fallbackLanguage, 1576046923))) {
                    stripFlags = 9;
                    input = input.substring(OptionText.stylePrefix9.getText(LanguageSettings.fallbackLanguage, 930326986).length());
                } else if (inputLower.startsWith(OptionText.stylePrefix10.getText(LanguageSettings.fallbackLanguage, 1153917826))) {
                    stripFlags = 10;
                    input = input.substring(OptionText.stylePrefix10.getText(LanguageSettings.fallbackLanguage, 1617813249).length());
                } else if (inputLower.startsWith(OptionText.stylePrefix11.getText(LanguageSettings.fallbackLanguage, 956407868))) {
                    stripFlags = 11;
                    input = input.substring(OptionText.stylePrefix11.getText(LanguageSettings.fallbackLanguage, 1627657491).length());
                }
            }

            // Strip a leading effect prefix the same way
            inputLower = input.toLowerCase();
            // Effect indexes start at 1, leaving 0 to mean that no effect prefix matched; this
            // runs on the text already stripped of its style prefix, so a style prefix must come
            // first.
            int stripFlags2 = 0;
            if (inputLower.startsWith(OptionText.effectPrefix1.getText(Language.currentLanguage, 2044357202))) {
                stripFlags2 = 1;
                // The same lowercase-match and original-case cut as the style prefixes.
                input = input.substring(OptionText.effectPrefix1.getText(Language.currentLanguage, 2098483469).length());
            } else if (inputLower.startsWith(OptionText.effectPrefix2.getText(Language.currentLanguage, 779046275))) {
                stripFlags2 = 2;
                input = input.substring(OptionText.effectPrefix2.getText(Language.currentLanguage, 1119073319).length());
            } else if (inputLower.startsWith(OptionText.effectPrefix3.getText(Language.currentLanguage, 1613537247))) {
                stripFlags2 = 3;
                input = input.substring(OptionText.effectPrefix3.getText(Language.currentLanguage, 597672395).length());
            } else if (inputLower.startsWith(OptionText.effectPrefix4.getText(Language.currentLanguage, 1102615137))) {
                stripFlags2 = 4;
                input = input.substring(OptionText.effectPrefix4.getText(Language.currentLanguage, 830777189).length());
            } else if (inputLower.startsWith(OptionText.effectPrefix5.getText(Language.currentLanguage, 830747357))) {
                stripFlags2 = 5;
                input = input.substring(OptionText.effectPrefix5.getText(Language.currentLanguage, 1600918791).length());
            } else if (Language.currentLanguage != LanguageSettings.fallbackLanguage) {
                if (inputLower.startsWith(OptionText.effectPrefix1.getText(LanguageSettings.fallbackLanguage, 629636222))) {
                    stripFlags2 = 1;
                    input = input.substring(OptionText.effectPrefix1.getText(LanguageSettings.fallbackLanguage, 1182868541).length());
                } else if (inputLower.startsWith(OptionText.effectPrefix2.getText(LanguageSettings.fallbackLanguage, 1251419958))) {
                    stripFlags2 = 2;
                    input = input.substring(OptionText.effectPrefix2.getText(LanguageSettings.fallbackLanguage, 842665665).length());
                } else if (inputLower.startsWith(OptionText.effectPrefix3.getText(LanguageSettings.fallbackLanguage, 2059455775))) {
                    stripFlags2 = 3;
                    input = input.substring(OptionText.effectPrefix3.getText(LanguageSettings.fallbackLanguage, 1159170560).length());
                } else if (inputLower.startsWith(OptionText.effectPrefix4.getText(LanguageSettings.fallbackLanguage, 1231709471))) {
                    stripFlags2 = 4;
                    input = input.substring(OptionText.effectPrefix4.getText(LanguageSettings.fallbackLanguage, 1938850882).length());
                } else if (inputLower.startsWith(OptionText.effectPrefix5.getText(LanguageSettings.fallbackLanguage, 1817237951))) {
                    stripFlags2 = 5;
                    input = input.substring(OptionText.effectPrefix5.getText(LanguageSettings.fallbackLanguage, 1955258670).length());
                }
            }

            PacketWriter writer = ArchiveIndex.getPacketWriter((byte) 98);
            // The packet is built with the writer's keyProvider, so it must be queued on that same
            // writer.
            OutgoingPacket packet = PacketFactory.createPacket(PacketType.chatMessage, writer.keyProvider, 852043838);
            // Placeholder size byte, patched once the payload is written
            packet.buffer.writeByte(0, (byte) 81);
            // Captured after the placeholder byte, so the measured length covers only the two
            // index bytes and the string, not the placeholder itself.
            int startPos = -1980757211 * packet.buffer.position;
            packet.buffer.writeByte(stripFlags, (byte) -23);
            packet.buffer.writeByte(stripFlags2, (byte) -93);
            AnimationSet.writeString(packet.buffer, input, -1475961168);
            // The size is the position difference since startPos; for example two index bytes plus
            // a string occupying 6 bytes give 8.
            packet.buffer.setLength(-1980757211 * packet.buffer.position - startPos, -1485915999);
            writer.queuePacket(packet, (byte) 71);
        }
    }

    static final void updateActorPosition(PathingEntity entity, boolean forceUpdate, int unused) {
        // This default code is what rendering receives unless the movement branch runs and no
        // bounds reset follows.
        int movementFlags = ActorConfig.defaultConfig.getCode();
        int lastMoveCycle = 0;
        // The cycle values pick one of three phases; with moveStartCycle 100 and moveEndCycle 120,
        // cycle 90 goes idle, cycles 100 through 120 interpolate, and cycle 121 onward runs path
        // movement.
        if (2119338805 * entity.moveStartCycle > client.cycle) {
            ActorIdleHandler.handleIdle(entity, (byte) 0);
        } else if (326817403 * entity.moveEndCycle >= client.cycle) {
            GlyphRendererBytes.interpolateEntity(entity, -2030605230);
        } else {
            MovementUpdater.updateMovement(entity, forceUpdate, (byte) 67);
            // Only the movement branch reads flags and the last-move cycle, from static counters
            // read right after updateMovement returns.
            movementFlags = -1839452161 * ModeType.counter;
            lastMoveCycle = EntityDefinition2.sharedCounter * -1630761753;
        }
        Position pos = entity.getWorldTransform().position;
        // Out of map bounds: drop the path and snap back to the first tile
        if ((int) pos.x < 512 || (int) pos.z < 512 || (int) pos.x >= (client.sceneLoader.getSizeX(-34128895) - 1) * 512 || (int) pos.z >= (client.sceneLoader.getSizeZ(1383192086) - 1) * 512) {
            // Positions are 512 units per tile, as the snap below shows, so x must lie from 512 up
            // to but excluding (sizeX - 1) * 512; with sizeX 104 that is 512 to 52735.
            entity.animator.setSequenceDefault(-1, (byte) -91);
            for (int i = 0; i < entity.effects.length; i++) {
                // Every effect gets the same reset id and its animator is cleared with -1, like
                // the entity's own animator.
                entity.effects[i].effectId = -1804399901;
                entity.effects[i].animator.setSequenceDefault(-1, (byte) 48);
            }

            // With queued frames gone and both cycles zero, the next call takes the updateMovement
            // branch once client.cycle is positive.
            entity.queuedFrames = null;
            entity.moveStartCycle = 0;
            entity.moveEndCycle = 0;
            // Resetting these discards values taken in the movement branch, so rendering gets the
            // defaults.
            movementFlags = ActorConfig.defaultConfig.getCode();
            lastMoveCycle = 0;
            // The target is the first path tile plus half-tile steps, keeping the height; pathX[0]
            // of 10 with an offset of 1 gives x = 5376, and an offset of 0 gives 5120.
            entity.translate(
                    entity.pathX[0] * 512 + entity.getHalfTileOffset(1390178159) * 256,
                    pos.y,
                    entity.pathY[0] * 512 + entity.getHalfTileOffset(1390178159) * 256
            );
            // Runs after the translate, on the snapped position.
            entity.refreshPath(900837951);
        }

        // The local player gets a stricter margin of 12 tiles (6144 = 12 * 512); with sizeX 104, x
        // must stay from 6144 up to but excluding 47104, and both resets can run in one call.
        if (entity == LocalPlayerHolder.localPlayer && ((int) pos.x < 6144 || (int) pos.z < 6144 || (int) pos.x >= (client.sceneLoader.getSizeX(-503002155) - 12) * 512 || (int) pos.z >= (client.sceneLoader.getSizeZ(1472599217) - 12) * 512)) {
            entity.animator.setSequenceDefault(-1, (byte) -11);
            for (int i = 0; i < entity.effects.length; i++) {
                entity.effects[i].effectId = -1804399901;
                entity.effects[i].animator.setSequenceDefault(-1, (byte) -11);
            }

            entity.queuedFrames = null;
            entity.moveStartCycle = 0;
            entity.moveEndCycle = 0;
            movementFlags = ActorConfig.defaultConfig.getCode();
            lastMoveCycle = 0;
            entity.translate(
                    512 * entity.pathX[0] + entity.getHalfTileOffset(1390178159) * 256,
                    pos.y,
                    512 * entity.pathY[0] + entity.getHalfTileOffset(1390178159) * 256
            );
            entity.refreshPath(-455093604);
        }

        // Facing is computed after any snap, so rendering sees the corrected position and facing
        // together.
        int facing = PathLayer.updateFacingTowardTarget(entity, -1672403770);
        Pinger.updateFacingTargets(entity, 1346610458);
        ActorRenderer.render(entity, movementFlags, lastMoveCycle, facing, -1843189495);
        TextureCache.updateAnimationFrame(entity, movementFlags, -959088221);
        PlayerState.updateEntityQueues(entity, -1931818710);
        // Acquire and release bracket the matrix's use; it must not be touched after release.
        Matrix4 rotationMatrix = Matrix4.acquire();
        // Each of the three axis angles is read in its stored units and converted to radians
        // before building the rotation.
        rotationMatrix.setEuler(
                TrigTables.toRadians(entity.angleX.getAngle(-860342304)),
                TrigTables.toRadians(entity.angleY.getAngle(-860342304)),
                TrigTables.toRadians(entity.angleZ.getAngle(-860342304))
        );
        entity.applyRotation(rotationMatrix);
        rotationMatrix.release();
    }

    static final void popIntIntoField(ObjectDefinition def, ComponentArray cArray, ScriptState script, int unused) {
        // Pops the top int the same way popStackPointer drops it and stores it, times a
        // multiplier, into countC; the ComponentArray argument is not read.
        def.countC = script.intStack[(script.intStackSize -= 201091009) * -40654783] * 40089293;
        // Runs only after countC is written, so markSeenLoc sees the new value.
        PlayerVarTypeLoader.markSeenLoc(def, (short) 492);
    }
}

/*
 * Moves one scalar position toward a target on each call by accelerating by a fixed step,
 * cruising, or braking so it stops at the target, and reads the position back masked to 14 bits.
 * Position and velocity are kept encoded, and every method decodes them before use, so any new
 * write must go through the same multipliers. Several setters, getters and movers repeat the same
 * body under different names. The static methods are separate helpers. They push or pop values on
 * a ScriptState's stacks, resolve fields and methods named in a PacketBuffer into a
 * ReflectionCheck, and draw a sprite-capped bar with a label.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScrollPosition {

    // Both fields are stored scaled by a constant multiplier and decoded on every read.
    public int position;
    int velocity;

    /**
     * Places the position exactly and zeroes velocity, so the next move starts from rest.
     */
    public void setPosition(int pos) {
        this.position = pos * 1865228439;
        this.velocity = 0;
    }

    /**
     * Same as setPosition; the byte argument is not read.
     */
    public void setPositionQuiet(int pos, byte ignored) {
        this.position = pos * 1865228439;
        this.velocity = 0;
    }

    /**
     * Keeps only the low 14 bits of the decoded position and stores the result re-encoded; 16390
     * becomes 6, and -1 becomes 16383 because the mask works on two's complement bits.
     */
    public void wrapPosition() {
        this.position = 1865228439 * (1345871655 * this.position & 0x3FFF);
    }

    /**
     * The frame argument is unused; this returns the decoded position masked to 0..16383 and
     * changes no stored state.
     */
    public int getPositionFor(int frame) {
        return 1345871655 * this.position & 0x3FFF;
    }

    /**
     * Advances one step toward target and returns true while accelerating or cruising, and false
     * while braking, after snapping, or when already at rest on the target. speed is both the
     * velocity change per call and the braking rate; maxVelocity caps velocity in either direction
     * unless it is 0. Starting at 0 with velocity 0, target 100 and speed 4, velocity becomes 4
     * and position 2, then velocity 8 and position 8.
     */
    public boolean moveTowards(int target, int speed, int maxVelocity) {
        // Kept decoded so the end of the method can restore it and average it with the new
        // velocity.
        int oldVelocity = this.velocity * 1969092577;
        // At rest on the target, nothing changes.
        if (1345871655 * this.position == target && this.velocity * 1969092577 == 0) {
            return false;
        }

        boolean isMoving;
        if (this.velocity * 1969092577 == 0) {
            // From rest, a target no more than speed away on either side is reached directly; with
            // position 10, speed 4 and target 13, the position becomes 13 and false is returned.
            if ((target > 1345871655 * this.position && target <= 1345871655 * this.position + speed)
                    || (target < 1345871655 * this.position && target >= 1345871655 * this.position - speed)) {
                this.position = target * 1865228439;
                return false;
            }
            isMoving = true;
        } else if (this.velocity * 1969092577 > 0 && target > this.position * 1345871655) {
            int stopDist = 1969092577 * this.velocity * (1969092577 * this.velocity) / (speed * 2);
            int stopPos = this.position * 1345871655 + stopDist;
            // The second test rejects a stop point behind the current position, which happens when
            // stopDist comes out negative.
            if (stopPos < target && stopPos >= 1345871655 * this.position) {
                isMoving = true;
            } else {
                isMoving = false;
            }
        } else if (this.velocity * 1969092577 < 0 && target < 1345871655 * this.position) {
            int stopDist = this.velocity * 1969092577 * (this.velocity * 1969092577) / (speed * 2);
            int stopPos = 1345871655 * this.position - stopDist;
            if (stopPos > target && stopPos <= 1345871655 * this.position) {
                isMoving = true;
            } else {
                isMoving = false;
            }
        } else {
            isMoving = false;
        }

        if (isMoving) {
            // Accelerates toward the target by speed, then clamps to plus or minus maxVelocity
            // when a cap is given.
            if (target > this.position * 1345871655) {
                this.velocity += speed * -707490783;
                if (maxVelocity != 0 && this.velocity * 1969092577 > maxVelocity) {
                    this.velocity = maxVelocity * -707490783;
                }
            } else {
                this.velocity -= speed * -707490783;
                if (maxVelocity != 0 && this.velocity * 1969092577 < -maxVelocity) {
                    this.velocity = -maxVelocity * -707490783;
                }
            }

            // If the raised velocity would overshoot once braked, the old velocity is restored so
            // the position cruises instead; with position 86, old velocity 8, speed 4 and target
            // 100, the raised 12 would brake over 18 to 104, so 8 is kept.
            if (this.velocity * 1969092577 != oldVelocity) {
                int stopDist = this.velocity * 1969092577 * (this.velocity * 1969092577) / (speed * 2);
                if (target > 1345871655 * this.position) {
                    if (stopDist + 1345871655 * this.position > target) {
                        this.velocity = oldVelocity * -707490783;
                    }
                } else if (target < this.position * 1345871655 && this.position * 1345871655 - stopDist < target) {
                    this.velocity = oldVelocity * -707490783;
                }
            }
        } else if (1969092577 * this.velocity > 0) {
            this.velocity -= -707490783 * speed;
            if (1969092577 * this.velocity < 0) {
                this.velocity = 0;
            }
        } else {
            this.velocity += speed * -707490783;
            if (1969092577 * this.velocity > 0) {
                this.velocity = 0;
            }
        }

        // Position advances by the mean of the old and new velocity, and the shift rounds toward
        // negative infinity; going from velocity 4 to 8 moves it by 6.
        this.position += 1865228439 * (oldVelocity + 1969092577 * this.velocity >> 1);
        return isMoving;
    }

    /**
     * Same steps and result as moveTowards.
     */
    public boolean moveTowardsSmooth(int target, int speed, int maxVelocity) {
        int oldVelocity = this.velocity * 1969092577;
        if (1345871655 * this.position == target && this.velocity * 1969092577 == 0) {
            return false;
        }

        boolean isMoving;
        if (this.velocity * 1969092577 == 0) {
            if ((target > 1345871655 * this.position && target <= 1345871655 * this.position + speed)
                    || (target < 1345871655 * this.position && target >= 1345871655 * this.position - speed)) {
                this.position = target * 1865228439;
                return false;
            }
            isMoving = true;
        } else if (this.velocity * 1969092577 > 0 && target > this.position * 1345871655) {
            int stopDist = 1969092577 * this.velocity * (1969092577 * this.velocity) / (speed * 2);
            int stopPos = this.position * 1345871655 + stopDist;
            if (stopPos < target && stopPos >= 1345871655 * this.position) {
                isMoving = true;
            } else {
                isMoving = false;
            }
        } else if (this.velocity * 1969092577 < 0 && target < 1345871655 * this.position) {
            int stopDist = this.velocity * 1969092577 * (this.velocity * 1969092577) / (speed * 2);
            int stopPos = 1345871655 * this.position - stopDist;
            if (stopPos > target && stopPos <= 1345871655 * this.position) {
                isMoving = true;
            } else {
                isMoving = false;
            }
        } else {
            isMoving = false;
        }

        if (isMoving) {
            if (target > this.position * 1345871655) {
                this.velocity += speed * -707490783;
                if (maxVelocity != 0 && this.velocity * 1969092577 > maxVelocity) {
                    this.velocity = maxVelocity * -707490783;
                }
            } else {
                this.velocity -= speed * -707490783;
                if (maxVelocity != 0 && this.velocity * 1969092577 < -maxVelocity) {
                    this.velocity = -maxVelocity * -707490783;
                }
            }

            if (this.velocity * 1969092577 != oldVelocity) {
                int stopDist = this.velocity * 1969092577 * (this.velocity * 1969092577) / (speed * 2);
                if (target > 1345871655 * this.position) {
                    if (stopDist + 1345871655 * this.position > target) {
                        this.velocity = oldVelocity * -707490783;
                    }
                } else if (target < this.position * 1345871655 && this.position * 1345871655 - stopDist < target) {
                    this.velocity = oldVelocity * -707490783;
                }
            }
        } else if (1969092577 * this.velocity > 0) {
            this.velocity -= -707490783 * speed;
            if (1969092577 * this.velocity < 0) {
                this.velocity = 0;
            }
        } else {
            this.velocity += speed * -707490783;
            if (1969092577 * this.velocity > 0) {
                this.velocity = 0;
            }
        }

        this.position += 1865228439 * (oldVelocity + 1969092577 * this.velocity >> 1);
        return isMoving;
    }

    /**
     * Same steps and result as moveTowards.
     */
    public boolean moveTowardsDamped(int target, int speed, int maxVelocity) {
        int oldVelocity = this.velocity * 1969092577;
        if (1345871655 * this.position == target && this.velocity * 1969092577 == 0) {
            return false;
        }

        boolean isMoving;
        if (this.velocity * 1969092577 == 0) {
            if ((target > 1345871655 * this.position && target <= 1345871655 * this.position + speed)
                    || (target < 1345871655 * this.position && target >= 1345871655 * this.position - speed)) {
                this.position = target * 1865228439;
                return false;
            }
            isMoving = true;
        } else if (this.velocity * 1969092577 > 0 && target > this.position * 1345871655) {
            int stopDist = 1969092577 * this.velocity * (1969092577 * this.velocity) / (speed * 2);
            int stopPos = this.position * 1345871655 + stopDist;
            if (stopPos < target && stopPos >= 1345871655 * this.position) {
                isMoving = true;
            } else {
                isMoving = false;
            }
        } else if (this.velocity * 1969092577 < 0 && target < 1345871655 * this.position) {
            int stopDist = this.velocity * 1969092577 * (this.velocity * 1969092577) / (speed * 2);
            int stopPos = 1345871655 * this.position - stopDist;
            if (stopPos > target && stopPos <= 1345871655 * this.position) {
                isMoving = true;
            } else {
                isMoving = false;
            }
        } else {
            isMoving = false;
        }

        if (isMoving) {
            if (target > this.position * 1345871655) {
                this.velocity += speed * -707490783;
                if (maxVelocity != 0 && this.velocity * 1969092577 > maxVelocity) {
                    this.velocity = maxVelocity * -707490783;
                }
            } else {
                this.velocity -= speed * -707490783;
                if (maxVelocity != 0 && this.velocity * 1969092577 < -maxVelocity) {
                    this.velocity = -maxVelocity * -707490783;
                }
            }

            if (this.velocity * 1969092577 != oldVelocity) {
                int stopDist = this.velocity * 1969092577 * (this.velocity * 1969092577) / (speed * 2);
                if (target > 1345871655 * this.position) {
                    if (stopDist + 1345871655 * this.position > target) {
                        this.velocity = oldVelocity * -707490783;
                    }
                } else if (target < this.position * 1345871655 && this.position * 1345871655 - stopDist < target) {
                    this.velocity = oldVelocity * -707490783;
                }
            }
        } else if (1969092577 * this.velocity > 0) {
            this.velocity -= -707490783 * speed;
            if (1969092577 * this.velocity < 0) {
                this.velocity = 0;
            }
        } else {
            this.velocity += speed * -707490783;
            if (1969092577 * this.velocity > 0) {
                this.velocity = 0;
            }
        }

        this.position += 1865228439 * (oldVelocity + 1969092577 * this.velocity >> 1);
        return isMoving;
    }

    /**
     * Same as setPosition.
     */
    public void resetPosition(int pos) {
        this.position = pos * 1865228439;
        this.velocity = 0;
    }

    /**
     * Same as setPosition.
     */
    public void setPositionDirect(int pos) {
        this.position = pos * 1865228439;
        this.velocity = 0;
    }

    /**
     * Decoded position masked to 0..16383; getCurrentPosition, getRawPosition, getWrappedPosition
     * and getLocalPosition return the same value.
     */
    public int getPosition() {
        return 1345871655 * this.position & 0x3FFF;
    }

    public int getCurrentPosition() {
        return 1345871655 * this.position & 0x3FFF;
    }

    public int getRawPosition() {
        return 1345871655 * this.position & 0x3FFF;
    }

    public int getWrappedPosition() {
        return 1345871655 * this.position & 0x3FFF;
    }

    /**
     * Same as wrapPosition; the argument is not read.
     */
    public void wrapPositionTo(int ignored) {
        this.position = 1865228439 * (1345871655 * this.position & 0x3FFF);
    }

    public int getLocalPosition() {
        return 1345871655 * this.position & 0x3FFF;
    }

    /**
     * Same as wrapPosition.
     */
    public void normalizePosition() {
        this.position = 1865228439 * (1345871655 * this.position & 0x3FFF);
    }

    /**
     * Same as moveTowards; the fourth argument is not read.
     */
    public boolean moveTowardsLimited(int target, int speed, int maxVelocity, int ignored) {
        int oldVelocity = this.velocity * 1969092577;
        if (1345871655 * this.position == target && this.velocity * 1969092577 == 0) {
            return false;
        }

        boolean isMoving;
        if (this.velocity * 1969092577 == 0) {
            if ((target > 1345871655 * this.position && target <= 1345871655 * this.position + speed)
                    || (target < 1345871655 * this.position && target >= 1345871655 * this.position - speed)) {
                this.position = target * 1865228439;
                return false;
            }
            isMoving = true;
        } else if (this.velocity * 1969092577 > 0 && target > this.position * 1345871655) {
            int stopDist = 1969092577 * this.velocity * (1969092577 * this.velocity) / (speed * 2);
            int stopPos = this.position * 1345871655 + stopDist;
            if (stopPos < target && stopPos >= 1345871655 * this.position) {
                isMoving = true;
            } else {
                isMoving = false;
            }
        } else if (this.velocity * 1969092577 < 0 && target < 1345871655 * this.position) {
            int stopDist = this.velocity * 1969092577 * (this.velocity * 1969092577) / (speed * 2);
            int stopPos = 1345871655 * this.position - stopDist;
            if (stopPos > target && stopPos <= 1345871655 * this.position) {
                isMoving = true;
            } else {
                isMoving = false;
            }
        } else {
            isMoving = false;
        }

        if (isMoving) {
            if (target > this.position * 1345871655) {
                this.velocity += speed * -707490783;
                if (maxVelocity != 0 && this.velocity * 1969092577 > maxVelocity) {
                    this.velocity = maxVelocity * -707490783;
                }
            } else {
                this.velocity -= speed * -707490783;
                if (maxVelocity != 0 && this.velocity * 1969092577 < -maxVelocity) {
                    this.velocity = -maxVelocity * -707490783;
                }
            }

            if (this.velocity * 1969092577 != oldVelocity) {
                int stopDist = this.velocity * 1969092577 * (this.velocity * 1969092577) / (speed * 2);
                if (target > 1345871655 * this.position) {
                    if (stopDist + 1345871655 * this.position > target) {
                        this.velocity = oldVelocity * -707490783;
                    }
                } else if (target < this.position * 1345871655 && this.position * 1345871655 - stopDist < target) {
                    this.velocity = oldVelocity * -707490783;
                }
            }
        } else if (1969092577 * this.velocity > 0) {
            this.velocity -= -707490783 * speed;
            if (1969092577 * this.velocity < 0) {
                this.velocity = 0;
            }
        } else {
            this.velocity += speed * -707490783;
            if (1969092577 * this.velocity > 0) {
                this.velocity = 0;
            }
        }

        this.position += 1865228439 * (oldVelocity + 1969092577 * this.velocity >> 1);
        return isMoving;
    }

    /**
     * Picks the secondary cursor when useSecondaryCursor is set and otherwise the primary one,
     * then passes its definition and components with the state to
     * ScriptOpHandler.setScriptIntField.
     */
    static final void runOperation(ScriptState state, int ignored) {
        LocationCursor cursor = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
        ObjectDefinition obj = cursor.definition;
        ComponentArray componentArray = cursor.components;
        ScriptOpHandler.setScriptIntField(obj, componentArray, state, -460376000);
    }

    static final void pushSettingEnabled(ScriptState state, int ignored) {
        // Pushes 1 or 0 by growing intStackSize first and then writing into the slot just below
        // the decoded new size, which is the new top; the other push helpers use the same pattern.
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ClientState.preferences.handler13.isLevelReady((byte) 81) ? 1 : 0;
    }

    /**
     * Reads a count and a header int, then one entry per count, and resolves each entry to a Field
     * or Method by reflection; when resolution throws, it records a negative status code instead.
     * The filled ReflectionCheck is added to the shared registry.
     */
    public static void loadReflectionMembers(PacketBuffer reader, int ignored, byte ignoredByte) {
        ReflectionCheck members = new ReflectionCheck();
        members.methodCount = reader.readUnsignedByte(-1704790949) * -702841599;
        members.fieldCount = reader.readInt((byte) -61) * 872147507;
        // All six arrays are parallel and indexed by entry; their length comes from the decoded
        // methodCount, so fieldCount does not affect them.
        members.fieldOffsets = new int[members.methodCount * 1609401089];
        members.methodOffsets = new int[members.methodCount * 1609401089];
        members.fields = new Field[members.methodCount * 1609401089];
        members.fieldFlags = new int[members.methodCount * 1609401089];
        members.methods = new Method[members.methodCount * 1609401089];
        members.byteData = new byte[members.methodCount * 1609401089][][];

        for (int index = 0; index < members.methodCount * 1609401089; ++index) {
            try {
                // The kind byte picks the entry layout; kinds outside 0-4 leave that entry's slots
                // at their defaults.
                int code = reader.readUnsignedByte(-1327650452);
                // Kinds 0-2 look up a field, kinds 3 and 4 look up a method.
                if (code == 0 || code == 1 || 2 == code) {
                    String className = reader.readCString((byte) 53);
                    String fieldName = reader.readCString((byte) 115);
                    int value = 0;
                    // Only kind 1 carries an extra int, which is stored in fieldFlags; the other
                    // field kinds store 0 there.
                    if (1 == code) {
                        value = reader.readInt((byte) -86);
                    }

                    members.fieldOffsets[index] = code;
                    members.fieldFlags[index] = value;

                    // A null class loader marks a bootstrap class such as those in java.lang; such
                    // classes are refused by throwing SecurityException, which the handler below
                    // records as -2.
                    if (ScriptStatePool.loadClass(className, 134290267).getClassLoader() == null) {
                        throw new SecurityException();
                    }
                    // getDeclaredField throws NoSuchFieldException for a missing name, which falls
                    // to the generic Exception handler and records -4.
                    members.fields[index] = ScriptStatePool.loadClass(className, 134290267).getDeclaredField(fieldName);
                } else if (3 == code || code == 4) {
                    String className = reader.readCString((byte) 122);
                    String fieldName = reader.readCString((byte) 81);
                    int paramCount = reader.readUnsignedByte(-1523068732);
                    String[] paramTypes = new String[paramCount];
                    for (int j = 0; j < paramCount; ++j) {
                        paramTypes[j] = reader.readCString((byte) 126);
                    }
                    String returnType = reader.readCString((byte) 22);
                    byte[][] arr = new byte[paramCount][];
                    // Only kind 3 reads a length-prefixed byte block per parameter; for kind 4,
                    // arr keeps null rows.
                    if (3 == code) {
                        for (int j = 0; j < paramCount; ++j) {
                            int length = reader.readInt((byte) -7);
                            arr[j] = new byte[length];
                            reader.readBytes(arr[j], 0, length, -1585505785);
                        }
                    }

                    members.fieldOffsets[index] = code;
                    Class[] paramClasses = new Class[paramCount];
                    Class retClass;

                    // Each type name is resolved to a Class so parameters can be matched by
                    // identity.
                    for (int j = 0; j < paramCount; ++j) {
                        paramClasses[j] = ScriptStatePool.loadClass(paramTypes[j], 134290267);
                    }
                    retClass = ScriptStatePool.loadClass(returnType, 134290267);

                    if (ScriptStatePool.loadClass(className, 134290267).getClassLoader() == null) {
                        throw new SecurityException();
                    }

                    Method[] methods = ScriptStatePool.loadClass(className, 134290267).getDeclaredMethods();
                    Method[] methodArr = methods;
                    // Scans the declared methods for the same name, identical parameter classes in
                    // order and the same return type; if several match, the last one scanned is
                    // kept, and if none match, methods[index] stays null.
                    for (int k = 0; k < methodArr.length; ++k) {
                        Method method = methodArr[k];
                        if (method.getName().equals(fieldName)) {
                            Class[] methodParams = method.getParameterTypes();
                            if (methodParams.length == paramClasses.length) {
                                boolean match = true;
                                for (int idx = 0; idx < paramClasses.length; ++idx) {
                                    if (methodParams[idx] != paramClasses[idx]) {
                                        match = false;
                                        break;
                                    }
                                }
                                if (match && retClass == method.getReturnType()) {
                                    members.methods[index] = method;
                                }
                            }
                        }
                    }
                    members.byteData[index] = arr;
                }
            } catch (ClassNotFoundException ex) {
                members.methodOffsets[index] = -1;
            } catch (SecurityException ex) {
                members.methodOffsets[index] = -2;
            } catch (NullPointerException ex) {
                members.methodOffsets[index] = -3;
            } catch (Exception ex) {
                members.methodOffsets[index] = -4;
            } catch (Throwable t) {
                members.methodOffsets[index] = -5;
            }
        }

        // The check is registered whether or not entries failed; failures show only through
        // methodOffsets.
        ReflectionTables.reflectionRegistry.add(members, (byte) 3);
    }

    static final void pushFlagState(ScriptState state, byte ignored) {
        // Pushes 1 when EntityDefinition2.sharedFlag is set and 0 otherwise.
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = EntityDefinition2.sharedFlag ? 1 : 0;
    }

    public static int parseBase10(CharSequence input, byte ignored) {
        // Delegates to parseIntRadix with radix 10 and the flag set to true.
        return ScriptOperations.parseIntRadix(input, 10, true, -1358587002);
    }

    static final void pushAvailability(ScriptState state, int ignored) {
        // Pushes 1 only when handler24 reports available and the renderer is initialized; && skips
        // isInitialized when the first test fails.
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] =
                ClientState.preferences.handler24.isAvailable(-1079704648) &&
                        client.renderer.isInitialized() ? 1 : 0;
    }

    static final void setupStringOperand(ObjectDefinition obj, ComponentArray type, ScriptState state, byte ignored) {
        // Pops the string by shrinking objectStackSize first, so the decoded new size indexes the
        // popped slot.
        String text = (String) state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
        // popIntArray is given the text and the state; when it returns an array, the text's last
        // character is dropped before parsing.
        int[] tags = ScriptStackOps.popIntArray(text, state, 889576067);
        if (tags != null) {
            text = text.substring(0, text.length() - 1);
        }
        // The remaining text is parsed into objectValues, intValues takes the array or null, and
        // boolP is set either way.
        obj.objectValues = ArgParamNode.parseStringArgs(text, state, 65280);
        obj.intValues = tags;
        obj.boolP = true;
    }

    static final void pushLocCategory(ScriptState state, byte ignored) {
        // Pops the id, looks up its LocDefinition and pushes the decoded category, so the stack
        // depth is unchanged.
        int id = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        LocDefinition def = (LocDefinition) MixerWorker.directory.get(id, -2018644163);
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1014154811 * def.category;
    }

    static void drawScrollbarTrack(RenderContext rc, int x, int y, int w, int h, int trackHeight, GlyphRenderer gfx, Font font, String label, short ignored) {
        // Subtracts the two decoded counters from 255 and clamps the result at 0; it becomes the
        // top byte of the ARGB fill colour.
        int alpha = 255 - -465772079 * ScriptOps.counter - -1826409403 * ContextMenu.randomOffset;
        if (alpha < 0) {
            alpha = 0;
        }
        // The sprites are built once and cached in static fields; until both archive files are
        // loaded, only a flat fill covers the header strip of height trackHeight.
        if (CacheResetD.tileSprite == null || ClientDisplay.leftCap == null) {
            if (RenderLibraryLoader.spriteArchive.isSingleFileLoaded(ClientState.loginAttemptCount * -888015655, -2087172942) &&
                    RenderLibraryLoader.spriteArchive.isSingleFileLoaded(368124239 * MovementHelper.tickCounter, -1939355605)) {
                CacheResetD.tileSprite = rc.createSprite(SpriteDecoder.loadSingleSpriteSub(RenderLibraryLoader.spriteArchive, ClientState.loginAttemptCount * -888015655, 0), true);
                Glyph inner = SpriteDecoder.loadSingleSpriteSub(RenderLibraryLoader.spriteArchive, MovementHelper.tickCounter * 368124239, 0);
                ClientDisplay.leftCap = rc.createSprite(inner, true);
                // The right cap is made from the same glyph only after clearPadding has run on it.
                inner.clearPadding();
                ClientUtils.rightCap = rc.createSprite(inner, true);
            } else {
                rc.fillRect(x, y, w, trackHeight, alpha << 24 | ScriptVars.varA * 1225615049, 1);
            }
        }

        if (CacheResetD.tileSprite != null && ClientDisplay.leftCap != null) {
            // Counts the whole tiles that fit between the caps, and integer division drops any
            // remainder; width 100, caps 10 and tile 16 give 5 tiles from x+10 to x+90, meeting
            // the right cap drawn at x+90.
            int repeats = (w - ClientDisplay.leftCap.getWidth() * 2) / CacheResetD.tileSprite.getWidth();
            for (int i = 0; i < repeats; ++i) {
                CacheResetD.tileSprite.draw(x + ClientDisplay.leftCap.getWidth() + i * CacheResetD.tileSprite.getWidth(), y);
            }
            ClientDisplay.leftCap.draw(x, y);
            ClientUtils.rightCap.draw(w + x - ClientUtils.rightCap.getWidth(), y);
        }

        // The label starts 3 pixels in, and its baseline centres the ascent in a 20-pixel strip at
        // y + ascent + (20 - ascent)/2, so ascent 12 gives y + 16.
        gfx.drawString(label, x + 3, (20 - font.ascent * -170800249) / 2 + (y + -170800249 * font.ascent),
                1941648993 * MenuTextColor.pathCount | 0xFF000000, -1, 1139830351);

        // Fills the body below the header strip, from y + trackHeight down to y + h, with the same
        // translucent colour.
        rc.fillRect(x, y + trackHeight, w, h - trackHeight, alpha << 24 | ScriptVars.varA * 1225615049, 1);
    }

    static final void runOperationAlt(ScriptState state, byte ignored) {
        // Same cursor choice as runOperation, but hands the definition, components and state to
        // ModeType.pushStringFromStack.
        LocationCursor cursor = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
        ObjectDefinition obj = cursor.definition;
        ComponentArray componentArray = cursor.components;
        ModeType.pushStringFromStack(obj, componentArray, state, (byte) -3);
    }
}

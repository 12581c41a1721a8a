/**
 * Moves a position toward a target with per-axis acceleration, braking and a speed cap, then
 * blends the velocity and either snaps to the target or advances by velocity times the time step.
 * It also hands out pooled nodes, preferring recycled ones, and routes widget script operations
 * through whichever cursor the script state selects. As a channel handler, every one of its three
 * apply phases does the same thing: it resets all entries of the group.
 */
public class MovementHelper implements ChannelHandler {

    EventChannel eventChannel;
    public static int cachedValue;
    static int tickCounter;

    @Override
    public void applyUpdate(WidgetEntryGroup group, byte dummy) {
        group.resetAllEntries(1613372946);
    }

    MovementHelper(EventChannel channel) {
        eventChannel = channel;
    }

    @Override
    public void applyInitial(WidgetEntryGroup group) {
        group.resetAllEntries(-2098798582);
    }

    @Override
    public void apply(WidgetEntryGroup group) {
        group.resetAllEntries(-1155468479);
    }

    public static void resolveCollision(float deltaSeconds, Position currentPosition, Position targetPosition, Position velocity, Position acceleration, Position maxVelocity, float tension, float inverseTension, float smoothTime, float snapDistance, byte dummy) {
        // A position that already equals the target is left untouched, and velocity is not changed
        // either.
        if (!targetPosition.sameAs(currentPosition)) {
            Position delta = Position.minus(targetPosition, currentPosition);
            float distance = delta.length();
            // With a positive tension, acceleration grows with the remaining distance: distance
            // 10, tension 5 and inverseTension 2 scale it by 4. With zero or negative tension the
            // given acceleration is used as it is.
            if (tension > 0.0F) {
                acceleration = Position.acquireCopy(acceleration);
                acceleration.scale(distance / tension * inverseTension);
            }
            // Smooth motion needs a finite x acceleration, a non-NaN x position and a distance no
            // greater than smoothTime; in every other case the else branch jumps straight to the
            // target.
            if (Float.POSITIVE_INFINITY != acceleration.x && !Float.isNaN(currentPosition.x) && !(distance > smoothTime)) {
                Position absVelocity = Position.acquireCopy(velocity);
                absVelocity.abs();
                // Speed divided by acceleration is the time needed to stop; multiplying by speed
                // again and halving gives the stopping distance v²/2a, so speed 4 with
                // acceleration 2 needs 4 units.
                Position decelerationVector = Position.quotient(absVelocity, acceleration);
                Position decelerationFactor = Position.product(absVelocity, decelerationVector);
                decelerationFactor.scale(0.5F);
                Position newVelocity = Position.acquireCopy(velocity);
                Position absDelta = Position.acquireCopy(delta);
                absDelta.abs();
                // If the stopping distance is larger than the remaining distance on this axis, the
                // axis brakes. Speed falls by acceleration times deltaSeconds and is clamped at 0,
                // so braking can never reverse the direction.
                if (decelerationFactor.x > absDelta.x) {
                    if (delta.x < 0.0F) {
                        newVelocity.x += acceleration.x * deltaSeconds;
                        if (newVelocity.x > 0.0F) {
                            newVelocity.x = 0.0F;
                        }
                    } else {
                        newVelocity.x -= deltaSeconds * acceleration.x;
                        if (newVelocity.x < 0.0F) {
                            newVelocity.x = 0.0F;
                        }
                    }
                } else if (absVelocity.x < maxVelocity.x) {
                    if (delta.x < 0.0F) {
                        newVelocity.x -= deltaSeconds * acceleration.x;
                        if (newVelocity.x < -maxVelocity.x) {
                            newVelocity.x = -maxVelocity.x;
                        }
                    } else {
                        newVelocity.x += deltaSeconds * acceleration.x;
                        if (newVelocity.x > maxVelocity.x) {
                            newVelocity.x = maxVelocity.x;
                        }
                    }
                }
                // The y axis uses the same brake, accelerate or hold rule as x.
                if (decelerationFactor.y > absDelta.y) {
                    if (delta.y < 0.0F) {
                        newVelocity.y += acceleration.y * deltaSeconds;
                        if (newVelocity.y > 0.0F) {
                            newVelocity.y = 0.0F;
                        }
                    } else {
                        newVelocity.y -= acceleration.y * deltaSeconds;
                        if (newVelocity.y < 0.0F) {
                            newVelocity.y = 0.0F;
                        }
                    }
                } else if (absVelocity.y < maxVelocity.y) {
                    if (delta.y < 0.0F) {
                        newVelocity.y -= acceleration.y * deltaSeconds;
                        if (newVelocity.y < -maxVelocity.y) {
                            newVelocity.y = -maxVelocity.y;
                        }
                    } else {
                        newVelocity.y += acceleration.y * deltaSeconds;
                        if (newVelocity.y > maxVelocity.y) {
                            newVelocity.y = maxVelocity.y;
                        }
                    }
                }
                // The z axis uses the same rule, so each axis reaches its target on its own
                // schedule.
                if (decelerationFactor.z > absDelta.z) {
                    if (delta.z < 0.0F) {
                        newVelocity.z += deltaSeconds * acceleration.z;
                        if (newVelocity.z > 0.0F) {
                            newVelocity.z = 0.0F;
                        }
                    } else {
                        newVelocity.z -= acceleration.z * deltaSeconds;
                        if (newVelocity.z < 0.0F) {
                            newVelocity.z = 0.0F;
                        }
                    }
                } else if (absVelocity.z < maxVelocity.z) {
                    if (delta.z < 0.0F) {
                        newVelocity.z -= acceleration.z * deltaSeconds;
                        if (newVelocity.z < -maxVelocity.z) {
                            newVelocity.z = -maxVelocity.z;
                        }
                    } else {
                        newVelocity.z += deltaSeconds * acceleration.z;
                        if (newVelocity.z > maxVelocity.z) {
                            newVelocity.z = maxVelocity.z;
                        }
                    }
                }
                // The new velocity is blended into velocity by lerp at 0.8 instead of replacing
                // it, which damps sudden changes between frames.
                velocity.lerp(newVelocity, 0.8F);
                // Both checks use the distance measured before this step; the position snaps only
                // when it is close and also moving slowly, which avoids creeping toward the target
                // forever.
                if (distance < snapDistance && velocity.length() < snapDistance) {
                    currentPosition.set(targetPosition);
                    velocity.zero();
                } else {
                    Position scaledVelocity = Position.scaled(velocity, deltaSeconds);
                    currentPosition.add(scaledVelocity);
                }
                // These temporaries are released only after the last read of them.
                absVelocity.free();
                newVelocity.free();
                absDelta.free();
            } else {
                currentPosition.set(targetPosition);
                velocity.zero();
            }
        }
    }

    /**
     * Takes the pool head when one exists, otherwise allocates a new node; the returned node
     * always carries the given entity.
     */
    static ObjectPoolNode obtainNode(TileAreaEntity value, int dummy) {
        ObjectPoolNode newNode;
        if (ObjectPoolNode.poolHead == null) {
            newNode = new ObjectPoolNode();
        } else {
            newNode = ObjectPoolNode.poolHead;
            ObjectPoolNode.poolHead = ObjectPoolNode.poolHead.next;
            // Detaching next keeps the recycled node from still linking into the rest of the pool.
            newNode.next = null;
            // The pool count falls only on reuse, because a freshly allocated node was never
            // counted.
            ObjectPoolNode.poolSize -= 361819219;
        }
        newNode.entity = value;
        return newNode;
    }

    static final void invokeWidgetActionA(ScriptState state, byte actionIndex) {
        // useSecondaryCursor decides which cursor's definition and components the operation acts
        // on; invokeWidgetActionB below makes the same choice.
        LocationCursor cursor = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
        ObjectDefinition objectDefinition = cursor.definition;
        ComponentArray componentArray = cursor.components;
        TextureLoader.handleComponentOp(objectDefinition, componentArray, state, 645744207);
    }

    static final void invokeWidgetActionB(ScriptState state, int actionIndex) {
        LocationCursor cursor = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
        ObjectDefinition objectDefinition = cursor.definition;
        ComponentArray componentArray = cursor.components;
        CodeEnum.popIntToWidget(objectDefinition, componentArray, state, -1540300488);
    }
}

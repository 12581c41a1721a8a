/*
 * Plays sound tracks on behalf of one owner, driven by a state machine kept in `state` using
 * ScriptOpcodes values. Arming, either directly or when a countdown expires, sets REQUESTED with
 * `pending` true. Each update call then polls the context until it reports COMPLETE, fetches a
 * track from `updater` by the context's track id, loads it with the stored priority, volume, queue
 * and scale settings, and on success records it in `sounds` as PLAYING. Later update calls sweep
 * `sounds`, cancel finished tracks, and move a controller with nothing left to STOPPING or FAILED.
 * Stopping clears every field, so attachContext must run again before the controller can be
 * re-armed; a few static helpers act on shared client script state and caches.
 */
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EntityController {
    /**
     * Plain value kept by setOffset/setOffsetValue and zeroed by the clear methods; nothing in
     * this class reads it except the getter.
     */
    float offset;
    /**
     * Source of the poll result, track id, local flag and load data used while arming; the clear
     * methods set it to null, so update calls in REQUESTED or WAITING need attachContext to have
     * run first.
     */
    EntityContext context;
    /**
     * Current lifecycle state. Range checks compare decoded ordinals, so the order of
     * ScriptOpcodes constants decides which states count as "from PLAYING up to STOPPING".
     */
    ScriptOpcodes state;
    /**
     * Supplies the track for a given track id during loading; set once by the constructor and
     * never cleared.
     */
    ComponentUpdater updater;
    // Integer fields are stored scaled by a constant factor and decoded by multiplying on read.
    int priority;
    /**
     * Tracks loaded by this controller. Each sweep drops entries whose source is another
     * controller, so the list may briefly hold foreign tracks until the next pass.
     */
    List sounds;
    Object attachment;
    /**
     * Encoded fade-in length for the next load. While its decoded value is above zero, a new track
     * starts at volume 0 and fades to targetVolume over that many units; only the clear methods
     * reset it.
     */
    int delayTicks;
    /**
     * Encoded queue depth handed to track.load together with queueFlag.
     */
    int queueDepth;
    Position config;
    /**
     * Volume new tracks fade to; attachContext and the clear methods zero it, so applySpeed must
     * be called after attachContext for a non-silent track.
     */
    float targetVolume;
    ControllerListener listener;
    /**
     * Separate from targetVolume: only the setter and getters touch it, and loading never reads
     * it.
     */
    float volume;
    /**
     * True while a track still has to be loaded; update calls load only when this is set and the
     * state is WAITING.
     */
    boolean pending;
    /**
     * Encoded countdown whose decoded value goes down by one per tick while at or above zero;
     * reaching zero arms the controller once, then it settles at -1.
     */
    int countdown;
    /**
     * While true, ticks leave the countdown unchanged; hasCountdown clears it as a side effect.
     */
    boolean countdownHeld;
    Object payload;
    boolean queueFlag;
    /**
     * Playback scale passed to track.load; defaults to 1.0 after a clear, and negative values are
     * refused by the setters.
     */
    float scale;

    public Object getPayload(int unused) {
        return this.payload;
    }

    /**
     * Advances the state machine by one step: poll, then a possible load, then a sweep of
     * `sounds`. It has to be called repeatedly, because each phase only moves the state forward
     * one step per call.
     */
    public void updateState() {
        // Only a COMPLETE result moves REQUESTED to WAITING; any other result keeps REQUESTED so
        // the next call polls again.
        if (ScriptOpcodes.REQUESTED == this.state) {
            ActionResult result = this.context.poll(971377419);
            if (ActionResult.COMPLETE == result) {
                this.state = ScriptOpcodes.WAITING;
            }
        }

        boolean allDone;
        Iterator iterator;
        // A WAITING controller whose pending flag is false loads nothing; this happens after
        // markPending, which sets REQUESTED without setting pending.
        if (ScriptOpcodes.WAITING == this.state && this.pending) {
            // When no track is found, state and pending are left as they are, so the next call
            // tries again.
            SoundTrack track = this.updater.findTrack(this.context.getTrackId((byte) 69), 1371644249);

            if (track != null) {
                // A local context gets no data but a CameraOffsetZ bound to this controller; a
                // non-local context gets the context's data and no offsetter. Exactly one of the
                // two is non-null.
                boolean local = this.context.isLocal(2069308049);
                CameraOffsetZ offsetter = new CameraOffsetZ(this);
                // Example: after applySpeed(0.8F, 20) with no tracks, delayTicks decodes to 20 >
                // 0, so the track starts at 0.0F and the fadeTo below takes it to 0.8F over 20.
                // With a delay of 0 it starts directly at targetVolume.
                boolean loaded = track.load(local ? null : this.context.getData(0, 497613410), local ? offsetter : null, 2027840465 * this.priority, this.delayTicks * -1888107287 > 0 ? 0.0F : this.targetVolume, false, this.queueFlag, this.queueDepth * -260358519, this.scale, this, -1245180400);
                // A successful load is the only path that puts the controller into PLAYING.
                if (loaded) {
                    this.state = ScriptOpcodes.PLAYING;
                    // The listener is attached after the load succeeds, so a failed track never
                    // receives it.
                    track.setListener(this.listener, (byte) -77);
                    track.fadeTo(this.targetVolume, this.delayTicks * -1888107287, -1270935502);
                    track.fadeOutSynced(2007142369);
                    // Recording the track here lets the sweep and the fade and stop methods find
                    // it later.
                    this.sounds.add(track);
                    // Clearing pending stops later update calls from loading a second track for
                    // the same request.
                    this.pending = false;
                } else {
                    // Only a failed track reporting KIND_6 ends the attempt with FAILED; any other
                    // failure keeps WAITING and pending, so the next call retries with a freshly
                    // looked-up track.
                    if (track.getState((byte) 58) == ObjectKind.KIND_6) {
                        this.state = ScriptOpcodes.FAILED;
                    }

                    // The failed track is cancelled in both cases and never added to `sounds`.
                    track.cancelPlayback(1881793538);
                }
            }
        }

        // Stays true only if every remaining own track has finished and, when fading out, has
        // reached zero volume; an empty list leaves it true.
        allDone = true;
        iterator = this.sounds.iterator();

        // The outer loop body runs once: the return after the state check ends it.
        while (true) {
            while (iterator.hasNext()) {
                SoundTrack track = (SoundTrack) iterator.next();
                // Foreign tracks are dropped without being cancelled, because their playback
                // belongs to another controller.
                if (track.getSource(-1787858830) != this) {
                    iterator.remove();
                } else {
                    // Fading tracks are checked for exactly 0.0F, so a fade must land on zero
                    // before requestFadeOutAt is sent; any other volume keeps the controller
                    // fading.
                    if (this.state == ScriptOpcodes.FADING_OUT) {
                        if (track.getVolume((byte) -88) == 0.0F) {
                            track.requestFadeOutAt(827913018);
                        } else {
                            allDone = false;
                        }
                    }

                    // A stopped track, or one for which isActiveState returns true, is cancelled
                    // and removed; every other track keeps allDone false.
                    if (track.isStopped((short) 18846) || track.isActiveState((short) -24052)) {
                        track.cancelPlayback(-1878957375);
                        iterator.remove();
                    } else {
                        allDone = false;
                    }
                }
            }

            // Example: PLAYING with an empty list moves to FAILED, while FADING_OUT whose tracks
            // all reached zero and ended moves to STOPPING. States outside that ordinal range,
            // such as REQUESTED or WAITING, keep their state even with no tracks.
            if (allDone && -1767902393 * this.state.ordinalValue >= -1767902393 * ScriptOpcodes.PLAYING.ordinalValue && -1767902393 * this.state.ordinalValue < -1767902393 * ScriptOpcodes.STOPPING.ordinalValue) {
                if (this.state == ScriptOpcodes.FADING_OUT) {
                    this.state = ScriptOpcodes.STOPPING;
                } else {
                    this.state = ScriptOpcodes.FAILED;
                }
            }

            return;
        }
    }

    /**
     * Ties the controller to a context and makes it armable: READY is accepted by tryArm, while
     * IDLE, the state after construction or a clear, is refused. It also zeroes targetVolume, so
     * call applySpeed afterwards.
     */
    public void attachContext(EntityContext context, int unused) {
        this.context = context;
        this.targetVolume = 0.0F;
        this.state = ScriptOpcodes.READY;
    }

    /**
     * Stops at once and resets the controller to STOPPED with every field cleared, including the
     * context.
     */
    public void stop(int unused) {
        // beginTransition with a zero duration sends requestFadeOutAt to PLAYING tracks before
        // they are cancelled below; states already STOPPING or FAILED skip that step.
        if (this.state != ScriptOpcodes.STOPPING && ScriptOpcodes.FAILED != this.state) {
            this.beginTransition(0, -1377825579);
        }

        // Each own track gets cancelPlayback; foreign entries are just dropped, since clearState
        // empties the list anyway.
        Iterator iterator = this.sounds.iterator();

        while (iterator.hasNext()) {
            SoundTrack track = (SoundTrack) iterator.next();
            if (track.getSource(-1779151517) != this) {
                iterator.remove();
            } else {
                track.cancelPlayback(-1813570624);
            }
        }

        // clearState sets IDLE, so STOPPED has to be assigned after it. STOPPED is refused by
        // every arming method until attachContext sets READY.
        this.clearState(1639781633);
        this.state = ScriptOpcodes.STOPPED;
    }

    /**
     * Moves an idle-range controller to REQUESTED without setting pending, so update calls poll
     * the context but load no track until an arming call sets pending.
     */
    public void markPending(byte unused) {
        // Passes only when not already pending, not PAUSED, STOPPED, IDLE or FADING_OUT, and the
        // decoded ordinal is at or below READY or at or above STOPPING; playing or mid-request
        // states are left untouched.
        if (!this.pending && this.state != ScriptOpcodes.PAUSED && ScriptOpcodes.STOPPED != this.state && this.state != ScriptOpcodes.IDLE && ScriptOpcodes.FADING_OUT != this.state && (-1767902393 * this.state.ordinalValue <= -1767902393 * ScriptOpcodes.READY.ordinalValue || -1767902393 * this.state.ordinalValue >= -1767902393 * ScriptOpcodes.STOPPING.ordinalValue)) {
            this.state = ScriptOpcodes.REQUESTED;
        }
    }

    /**
     * Requests a track load: PAUSED, STOPPED, IDLE and FADING_OUT ignore the call, a REQUESTED or
     * WAITING controller without pending just gets pending set, and other states outside the busy
     * range restart at REQUESTED.
     */
    public void tryArm(int unused) {
        if (this.state != ScriptOpcodes.PAUSED && this.state != ScriptOpcodes.STOPPED && this.state != ScriptOpcodes.IDLE && this.state != ScriptOpcodes.FADING_OUT) {
            // Taken when the state is neither REQUESTED nor WAITING, or pending is already set;
            // the else branch covers REQUESTED or WAITING without pending.
            if (ScriptOpcodes.REQUESTED != this.state && ScriptOpcodes.WAITING != this.state || this.pending) {
                // Decoded ordinals from REQUESTED up to but not including STOPPING count as a
                // request or playback already in progress, so nothing changes.
                if (-1767902393 * this.state.ordinalValue >= ScriptOpcodes.REQUESTED.ordinalValue * -1767902393 && this.state.ordinalValue * -1767902393 < -1767902393 * ScriptOpcodes.STOPPING.ordinalValue) {
                    return;
                }

                // Example: a STOPPING or FAILED controller lands here and starts a new request, so
                // the next update calls poll the context again.
                this.state = ScriptOpcodes.REQUESTED;
                this.pending = true;
            } else {
                // Keeps the current REQUESTED or WAITING step and only marks that a track is
                // wanted, so polling is not restarted.
                this.pending = true;
            }
        }

    }

    /**
     * Ends playback from any state ordered before STOPPING; STOPPING and later states are left as
     * they are. A positive duration fades out, and zero or a negative value stops at once.
     */
    public void beginTransition(int duration, int unused) {
        if (-1767902393 * this.state.ordinalValue < ScriptOpcodes.STOPPING.ordinalValue * -1767902393) {
            // From PLAYING onward there may be tracks to stop; earlier states have none and take
            // the else branch.
            if (this.state.ordinalValue * -1767902393 >= -1767902393 * ScriptOpcodes.PLAYING.ordinalValue) {
                Iterator iterator;

                // Example: duration 0 sends requestFadeOutAt to every own track and moves to
                // STOPPING within this call; duration 30 fades each track to 0.0F over 30 and
                // leaves the final STOPPING step to update calls.
                if (duration <= 0) {
                    iterator = this.sounds.iterator();

                    while (iterator.hasNext()) {
                        SoundTrack track = (SoundTrack) iterator.next();
                        if (track.getSource(-1937224031) != this) {
                            iterator.remove();
                        } else {
                            track.requestFadeOutAt(827913018);
                        }
                    }

                    // pending is cleared so an outstanding load request is not served after the
                    // stop.
                    this.state = ScriptOpcodes.STOPPING;
                    this.pending = false;
                } else {
                    // FADING_OUT is set before the fades start; update calls then wait for every
                    // own track to reach exactly zero before moving to STOPPING.
                    this.state = ScriptOpcodes.FADING_OUT;
                    iterator = this.sounds.iterator();

                    while (iterator.hasNext()) {
                        SoundTrack track = (SoundTrack) iterator.next();
                        if (track.getSource(-2098547458) != this) {
                            iterator.remove();
                        } else {
                            // pending is left unchanged in this branch.
                            track.fadeTo(0.0F, duration, -1742787568);
                        }
                    }
                }
            } else {
                // A controller that never reached PLAYING, for example one still REQUESTED, goes
                // straight to STOPPING and drops its pending load.
                this.state = ScriptOpcodes.STOPPING;
                this.pending = false;
            }
        }

    }

    /**
     * Puts the controller back to REQUESTED and calls resumeUpdates on its own tracks; pending is
     * not set, so no new track is loaded unless an arming call follows. Foreign entries stay in
     * the list.
     */
    public void restartEntities(byte unused) {
        Iterator iterator = this.sounds.iterator();
        this.state = ScriptOpcodes.REQUESTED;

        while (iterator.hasNext()) {
            SoundTrack track = (SoundTrack) iterator.next();
            if (track.getSource(-1800906174) == this) {
                track.resumeUpdates((byte) 0);
            }
        }

    }

    public void setListener(ControllerListener listener, int unused) {
        this.listener = listener;
    }

    /**
     * Follows the same steps as restartEntities.
     */
    public void restartAllEntities() {
        Iterator iterator = this.sounds.iterator();
        this.state = ScriptOpcodes.REQUESTED;

        while (iterator.hasNext()) {
            SoundTrack track = (SoundTrack) iterator.next();
            if (track.getSource(-1935481490) == this) {
                track.resumeUpdates((byte) 0);
            }
        }

    }

    public void setAttachment(Object attachment, byte unused) {
        this.attachment = attachment;
    }

    public Object getAttachment(int unused) {
        return this.attachment;
    }

    public void setPayload(Object payload, byte unused) {
        this.payload = payload;
    }

    /**
     * Returns the decoded priority; example: setPriority(3) followed by getPriority returns 3, the
     * value also passed to track.load.
     */
    public int getPriority(byte unused) {
        return 2027840465 * this.priority;
    }

    /**
     * Stores the priority encoded; getPriority and the load call decode it.
     */
    public void setPriority(int priority, int unused) {
        this.priority = 818074929 * priority;
    }

    public void setConfig(Position config) {
        this.config = config;
    }

    public Position getConfig(int unused) {
        return this.config;
    }

    public float getVolume(int unused) {
        return this.volume;
    }

    public float getOffset(int unused) {
        return this.offset;
    }

    public void setVolume(float volume, int unused) {
        this.volume = volume;
    }

    public void setOffset(float offset, int unused) {
        this.offset = offset;
    }

    /**
     * Both values apply from the next tick; a held countdown stays frozen until hasCountdown
     * releases it.
     */
    public void setCountdown(int countdown, boolean held, short unused) {
        this.countdownHeld = held;
        this.countdown = countdown * -552175199;
    }

    /**
     * The flag and the decoded depth are passed to track.load on the next load only; tracks
     * already loaded keep their settings.
     */
    public void configureQueue(boolean flag, int depth, int unused) {
        this.queueFlag = flag;
        this.queueDepth = depth * -781871175;
    }

    /**
     * Example: setCountdown(2, false) decodes to 2; one tick gives 1, the next gives 0 and calls
     * tryArm, and a third gives -1, after which ticks change nothing. A countdown set to 0 moves
     * to -1 on its first tick without arming.
     */
    public void tickCountdown(byte unused) {
        if (1985456737 * this.countdown > -1 && !this.countdownHeld) {
            // Subtracting the encoding factor equals encoding the decoded value minus one.
            this.countdown -= -552175199;
        }

        // Checked after the decrement, so a held countdown already at zero calls tryArm on every
        // tick.
        if (1985456737 * this.countdown == 0) {
            this.tryArm(-1387472337);
        }

    }

    /**
     * Returns every field to its post-clear default and sets IDLE, which the arming methods refuse
     * until attachContext runs.
     */
    void clearState(int unused) {
        this.context = null;
        this.state = ScriptOpcodes.IDLE;
        this.pending = false;
        // Tracks are forgotten without being cancelled; stop and stopAll cancel them before
        // calling this.
        this.sounds.clear();
        this.attachment = null;
        this.config = null;
        // Same encoded value setPriority(-1) stores, so getPriority reads -1 afterwards.
        this.priority = -818074929;
        this.queueFlag = false;
        this.queueDepth = 0;
        this.targetVolume = 0.0F;
        this.listener = null;
        this.volume = 0.0F;
        this.offset = 0.0F;
        // Encoded zero decodes to zero, so the next tick moves the countdown to -1 without arming.
        this.countdown = 0;
        this.countdownHeld = false;
        this.payload = null;
        this.delayTicks = 0;
        // Scale returns to 1.0F here rather than 0, unlike the volume fields.
        this.scale = 1.0F;
    }

    /**
     * Negative values are ignored and the previous scale kept; the negated comparison also accepts
     * NaN as well as zero and positive values.
     */
    public void setScale(float scale, int unused) {
        if (!(scale < 0.0F)) {
            this.scale = scale;
        }

    }

    /**
     * Resets the same fields, to the same values, as clearState.
     */
    void clearStateFull() {
        this.context = null;
        this.state = ScriptOpcodes.IDLE;
        this.pending = false;
        this.sounds.clear();
        this.attachment = null;
        this.config = null;
        this.priority = -818074929;
        this.queueFlag = false;
        this.queueDepth = 0;
        this.targetVolume = 0.0F;
        this.listener = null;
        this.volume = 0.0F;
        this.offset = 0.0F;
        this.countdown = 0;
        this.countdownHeld = false;
        this.payload = null;
        this.delayTicks = 0;
        this.scale = 1.0F;
    }

    /**
     * Callers can check for STOPPING or FAILED here to see that playback has finished.
     */
    public ScriptOpcodes getState(int unused) {
        return this.state;
    }

    /**
     * Resets the same fields as clearState.
     */
    void clearStateAll() {
        this.context = null;
        this.state = ScriptOpcodes.IDLE;
        this.pending = false;
        this.sounds.clear();
        this.attachment = null;
        this.config = null;
        this.priority = -818074929;
        this.queueFlag = false;
        this.queueDepth = 0;
        this.targetVolume = 0.0F;
        this.listener = null;
        this.volume = 0.0F;
        this.offset = 0.0F;
        this.countdown = 0;
        this.countdownHeld = false;
        this.payload = null;
        this.delayTicks = 0;
        this.scale = 1.0F;
    }

    /**
     * Follows the same steps as stop, ending with every field cleared and the state set to
     * STOPPED.
     */
    public void stopAll() {
        if (this.state != ScriptOpcodes.STOPPING && ScriptOpcodes.FAILED != this.state) {
            this.beginTransition(0, -1377825579);
        }

        Iterator iterator = this.sounds.iterator();

        while (iterator.hasNext()) {
            SoundTrack track = (SoundTrack) iterator.next();
            if (track.getSource(-2123948075) != this) {
                iterator.remove();
            } else {
                track.cancelPlayback(1895367535);
            }
        }

        this.clearState(2066229296);
        this.state = ScriptOpcodes.STOPPED;
    }

    /**
     * Follows the same rule as markPending: REQUESTED is set without setting pending.
     */
    public void requestBlockCheck() {
        if (!this.pending && this.state != ScriptOpcodes.PAUSED && ScriptOpcodes.STOPPED != this.state && this.state != ScriptOpcodes.IDLE && ScriptOpcodes.FADING_OUT != this.state && (-1767902393 * this.state.ordinalValue <= -1767902393 * ScriptOpcodes.READY.ordinalValue || -1767902393 * this.state.ordinalValue >= -1767902393 * ScriptOpcodes.STOPPING.ordinalValue)) {
            this.state = ScriptOpcodes.REQUESTED;
        }
    }

    /**
     * Follows the same rule as tryArm.
     */
    public void evaluateArm() {
        if (this.state != ScriptOpcodes.PAUSED && this.state != ScriptOpcodes.STOPPED && this.state != ScriptOpcodes.IDLE && this.state != ScriptOpcodes.FADING_OUT) {
            if (ScriptOpcodes.REQUESTED != this.state && ScriptOpcodes.WAITING != this.state || this.pending) {
                if (-1767902393 * this.state.ordinalValue >= ScriptOpcodes.REQUESTED.ordinalValue * -1767902393 && this.state.ordinalValue * -1767902393 < -1767902393 * ScriptOpcodes.STOPPING.ordinalValue) {
                    return;
                }

                this.state = ScriptOpcodes.REQUESTED;
                this.pending = true;
            } else {
                this.pending = true;
            }
        }

    }

    /**
     * Follows the same rule as tryArm.
     */
    public void evaluateArmAlt() {
        if (this.state != ScriptOpcodes.PAUSED && this.state != ScriptOpcodes.STOPPED && this.state != ScriptOpcodes.IDLE && this.state != ScriptOpcodes.FADING_OUT) {
            if (ScriptOpcodes.REQUESTED != this.state && ScriptOpcodes.WAITING != this.state || this.pending) {
                if (-1767902393 * this.state.ordinalValue >= ScriptOpcodes.REQUESTED.ordinalValue * -1767902393 && this.state.ordinalValue * -1767902393 < -1767902393 * ScriptOpcodes.STOPPING.ordinalValue) {
                    return;
                }

                this.state = ScriptOpcodes.REQUESTED;
                this.pending = true;
            } else {
                this.pending = true;
            }
        }

    }

    /**
     * Null after construction until attachContext runs, and again after any clear.
     */
    public EntityContext getContext(byte unused) {
        return this.context;
    }

    /**
     * Releases a held countdown before answering; an expired countdown at -1 also returns true, so
     * only a decoded zero gives false.
     */
    public boolean hasCountdown(int unused) {
        this.countdownHeld = false;
        return 0 != 1985456737 * this.countdown;
    }

    /**
     * Follows the same rule as tryArm.
     */
    public void evaluateArmCheck() {
        if (this.state != ScriptOpcodes.PAUSED && this.state != ScriptOpcodes.STOPPED && this.state != ScriptOpcodes.IDLE && this.state != ScriptOpcodes.FADING_OUT) {
            if (ScriptOpcodes.REQUESTED != this.state && ScriptOpcodes.WAITING != this.state || this.pending) {
                if (-1767902393 * this.state.ordinalValue >= ScriptOpcodes.REQUESTED.ordinalValue * -1767902393 && this.state.ordinalValue * -1767902393 < -1767902393 * ScriptOpcodes.STOPPING.ordinalValue) {
                    return;
                }

                this.state = ScriptOpcodes.REQUESTED;
                this.pending = true;
            } else {
                this.pending = true;
            }
        }

    }

    /**
     * Follows the same poll, load and sweep steps as updateState.
     */
    public void processSpawnOne() {
        if (ScriptOpcodes.REQUESTED == this.state) {
            ActionResult result = this.context.poll(1794999393);
            if (ActionResult.COMPLETE == result) {
                this.state = ScriptOpcodes.WAITING;
            }
        }

        boolean allDone;
        Iterator iterator;
        if (ScriptOpcodes.WAITING == this.state && this.pending) {
            SoundTrack track = this.updater.findTrack(this.context.getTrackId((byte) 50), 917883009);

            if (track != null) {
                boolean local = this.context.isLocal(2077290790);
                CameraOffsetZ offsetter = new CameraOffsetZ(this);
                boolean loaded = track.load(local ? null : this.context.getData(0, 497613410), local ? offsetter : null, 2027840465 * this.priority, this.delayTicks * -1888107287 > 0 ? 0.0F : this.targetVolume, false, this.queueFlag, this.queueDepth * -260358519, this.scale, this, -741301049);
                if (loaded) {
                    this.state = ScriptOpcodes.PLAYING;
                    track.setListener(this.listener, (byte) -50);
                    track.fadeTo(this.targetVolume, this.delayTicks * -1888107287, -1800664805);
                    track.fadeOutSynced(-1426076429);
                    this.sounds.add(track);
                    this.pending = false;
                } else {
                    if (track.getState((byte) 23) == ObjectKind.KIND_6) {
                        this.state = ScriptOpcodes.FAILED;
                    }

                    track.cancelPlayback(1362057254);
                }
            }
        }

        allDone = true;
        iterator = this.sounds.iterator();

        while (true) {
            while (iterator.hasNext()) {
                SoundTrack track = (SoundTrack) iterator.next();
                if (track.getSource(-2096388402) != this) {
                    iterator.remove();
                } else {
                    if (this.state == ScriptOpcodes.FADING_OUT) {
                        if (track.getVolume((byte) -59) == 0.0F) {
                            track.requestFadeOutAt(827913018);
                        } else {
                            allDone = false;
                        }
                    }

                    if (track.isStopped((short) 25591) || track.isActiveState((short) -3321)) {
                        track.cancelPlayback(1912078775);
                        iterator.remove();
                    } else {
                        allDone = false;
                    }
                }
            }

            if (allDone && -1767902393 * this.state.ordinalValue >= -1767902393 * ScriptOpcodes.PLAYING.ordinalValue && -1767902393 * this.state.ordinalValue < -1767902393 * ScriptOpcodes.STOPPING.ordinalValue) {
                if (this.state == ScriptOpcodes.FADING_OUT) {
                    this.state = ScriptOpcodes.STOPPING;
                } else {
                    this.state = ScriptOpcodes.FAILED;
                }
            }

            return;
        }
    }

    /**
     * Follows the same poll, load and sweep steps as updateState; in FADING_OUT it finishes only
     * once every own track has reached zero and ended.
     */
    public void processSpawnTwo() {
        if (ScriptOpcodes.REQUESTED == this.state) {
            ActionResult result = this.context.poll(1344592198);
            if (ActionResult.COMPLETE == result) {
                this.state = ScriptOpcodes.WAITING;
            }
        }

        boolean allDone;
        Iterator iterator;
        if (ScriptOpcodes.WAITING == this.state && this.pending) {
            SoundTrack track = this.updater.findTrack(this.context.getTrackId((byte) 119), 1817950241);

            if (track != null) {
                boolean local = this.context.isLocal(2089597481);
                CameraOffsetZ offsetter = new CameraOffsetZ(this);
                boolean loaded = track.load(local ? null : this.context.getData(0, 497613410), local ? offsetter : null, 2027840465 * this.priority, this.delayTicks * -1888107287 > 0 ? 0.0F : this.targetVolume, false, this.queueFlag, this.queueDepth * -260358519, this.scale, this, -1876522159);
                if (loaded) {
                    this.state = ScriptOpcodes.PLAYING;
                    track.setListener(this.listener, (byte) -123);
                    track.fadeTo(this.targetVolume, this.delayTicks * -1888107287, -1686334649);
                    track.fadeOutSynced(-498425833);
                    this.sounds.add(track);
                    this.pending = false;
                } else {
                    if (track.getState((byte) 74) == ObjectKind.KIND_6) {
                        this.state = ScriptOpcodes.FAILED;
                    }

                    track.cancelPlayback(-96476258);
                }
            }
        }

        allDone = true;
        iterator = this.sounds.iterator();

        while (true) {
            while (iterator.hasNext()) {
                SoundTrack track = (SoundTrack) iterator.next();
                if (track.getSource(-2129980706) != this) {
                    iterator.remove();
                } else {
                    if (this.state == ScriptOpcodes.FADING_OUT) {
                        if (track.getVolume((byte) -26) == 0.0F) {
                            track.requestFadeOutAt(827913018);
                        } else {
                            allDone = false;
                        }
                    }

                    if (track.isStopped((short) 12690) || track.isActiveState((short) -686)) {
                        track.cancelPlayback(-477809671);
                        iterator.remove();
                    } else {
                        allDone = false;
                    }
                }
            }

            if (allDone && -1767902393 * this.state.ordinalValue >= -1767902393 * ScriptOpcodes.PLAYING.ordinalValue && -1767902393 * this.state.ordinalValue < -1767902393 * ScriptOpcodes.STOPPING.ordinalValue) {
                if (this.state == ScriptOpcodes.FADING_OUT) {
                    this.state = ScriptOpcodes.STOPPING;
                } else {
                    this.state = ScriptOpcodes.FAILED;
                }
            }

            return;
        }
    }

    /**
     * Follows the same poll, load and sweep steps as updateState; a track lookup returning null
     * leaves WAITING for a retry.
     */
    public void processSpawnThree() {
        if (ScriptOpcodes.REQUESTED == this.state) {
            ActionResult result = this.context.poll(1594018262);
            if (ActionResult.COMPLETE == result) {
                this.state = ScriptOpcodes.WAITING;
            }
        }

        boolean allDone;
        Iterator iterator;
        if (ScriptOpcodes.WAITING == this.state && this.pending) {
            SoundTrack track = this.updater.findTrack(this.context.getTrackId((byte) 122), 1239861863);

            if (track != null) {
                boolean local = this.context.isLocal(2058023197);
                CameraOffsetZ offsetter = new CameraOffsetZ(this);
                boolean loaded = track.load(local ? null : this.context.getData(0, 497613410), local ? offsetter : null, 2027840465 * this.priority, this.delayTicks * -1888107287 > 0 ? 0.0F : this.targetVolume, false, this.queueFlag, this.queueDepth * -260358519, this.scale, this, 391107399);
                if (loaded) {
                    this.state = ScriptOpcodes.PLAYING;
                    track.setListener(this.listener, (byte) -87);
                    track.fadeTo(this.targetVolume, this.delayTicks * -1888107287, -1018314678);
                    track.fadeOutSynced(-1724117920);
                    this.sounds.add(track);
                    this.pending = false;
                } else {
                    if (track.getState((byte) 53) == ObjectKind.KIND_6) {
                        this.state = ScriptOpcodes.FAILED;
                    }

                    track.cancelPlayback(-1266286114);
                }
            }
        }

        allDone = true;
        iterator = this.sounds.iterator();

        while (true) {
            while (iterator.hasNext()) {
                SoundTrack track = (SoundTrack) iterator.next();
                if (track.getSource(-1876499058) != this) {
                    iterator.remove();
                } else {
                    if (this.state == ScriptOpcodes.FADING_OUT) {
                        if (track.getVolume((byte) -27) == 0.0F) {
                            track.requestFadeOutAt(827913018);
                        } else {
                            allDone = false;
                        }
                    }

                    if (track.isStopped((short) -2332) || track.isActiveState((short) -18153)) {
                        track.cancelPlayback(-1163733153);
                        iterator.remove();
                    } else {
                        allDone = false;
                    }
                }
            }

            if (allDone && -1767902393 * this.state.ordinalValue >= -1767902393 * ScriptOpcodes.PLAYING.ordinalValue && -1767902393 * this.state.ordinalValue < -1767902393 * ScriptOpcodes.STOPPING.ordinalValue) {
                if (this.state == ScriptOpcodes.FADING_OUT) {
                    this.state = ScriptOpcodes.STOPPING;
                } else {
                    this.state = ScriptOpcodes.FAILED;
                }
            }

            return;
        }
    }

    /**
     * Follows the same poll, load and sweep steps as updateState; an empty list in PLAYING ends in
     * FAILED.
     */
    public void processSpawnFour() {
        if (ScriptOpcodes.REQUESTED == this.state) {
            ActionResult result = this.context.poll(988064297);
            if (ActionResult.COMPLETE == result) {
                this.state = ScriptOpcodes.WAITING;
            }
        }

        boolean allDone;
        Iterator iterator;
        if (ScriptOpcodes.WAITING == this.state && this.pending) {
            SoundTrack track = this.updater.findTrack(this.context.getTrackId((byte) 82), 1132945587);

            if (track != null) {
                boolean local = this.context.isLocal(2077315837);
                CameraOffsetZ offsetter = new CameraOffsetZ(this);
                boolean loaded = track.load(local ? null : this.context.getData(0, 497613410), local ? offsetter : null, 2027840465 * this.priority, this.delayTicks * -1888107287 > 0 ? 0.0F : this.targetVolume, false, this.queueFlag, this.queueDepth * -260358519, this.scale, this, 1131352927);
                if (loaded) {
                    this.state = ScriptOpcodes.PLAYING;
                    track.setListener(this.listener, (byte) -67);
                    track.fadeTo(this.targetVolume, this.delayTicks * -1888107287, -2141878868);
                    track.fadeOutSynced(-1122450355);
                    this.sounds.add(track);
                    this.pending = false;
                } else {
                    if (track.getState((byte) 27) == ObjectKind.KIND_6) {
                        this.state = ScriptOpcodes.FAILED;
                    }

                    track.cancelPlayback(995469001);
                }
            }
        }

        allDone = true;
        iterator = this.sounds.iterator();

        while (true) {
            while (iterator.hasNext()) {
                SoundTrack track = (SoundTrack) iterator.next();
                if (track.getSource(-1736223316) != this) {
                    iterator.remove();
                } else {
                    if (this.state == ScriptOpcodes.FADING_OUT) {
                        if (track.getVolume((byte) -61) == 0.0F) {
                            track.requestFadeOutAt(827913018);
                        } else {
                            allDone = false;
                        }
                    }

                    if (track.isStopped((short) -18361) || track.isActiveState((short) -28554)) {
                        track.cancelPlayback(765762466);
                        iterator.remove();
                    } else {
                        allDone = false;
                    }
                }
            }

            if (allDone && -1767902393 * this.state.ordinalValue >= -1767902393 * ScriptOpcodes.PLAYING.ordinalValue && -1767902393 * this.state.ordinalValue < -1767902393 * ScriptOpcodes.STOPPING.ordinalValue) {
                if (this.state == ScriptOpcodes.FADING_OUT) {
                    this.state = ScriptOpcodes.STOPPING;
                } else {
                    this.state = ScriptOpcodes.FAILED;
                }
            }

            return;
        }
    }

    /**
     * Sets STOPPING and suspends own tracks, but neither cancels nor removes them; from STOPPING
     * an arming call can start a new request.
     */
    public void releaseEntities(int unused) {
        Iterator iterator = this.sounds.iterator();
        this.state = ScriptOpcodes.STOPPING;

        while (iterator.hasNext()) {
            SoundTrack track = (SoundTrack) iterator.next();
            if (track.getSource(-2108399539) == this) {
                track.suspend(1297236042);
            }
        }

    }

    /**
     * Replaces the stored Position like setConfig.
     */
    public void setConfigSlot(Position config, int unused) {
        this.config = config;
    }

    /**
     * Resets the same fields as clearState.
     */
    void clearStateComplete() {
        this.context = null;
        this.state = ScriptOpcodes.IDLE;
        this.pending = false;
        this.sounds.clear();
        this.attachment = null;
        this.config = null;
        this.priority = -818074929;
        this.queueFlag = false;
        this.queueDepth = 0;
        this.targetVolume = 0.0F;
        this.listener = null;
        this.volume = 0.0F;
        this.offset = 0.0F;
        this.countdown = 0;
        this.countdownHeld = false;
        this.payload = null;
        this.delayTicks = 0;
        this.scale = 1.0F;
    }

    /**
     * Stores the encoded priority like setPriority.
     */
    public void setPriorityValue(int priority) {
        this.priority = 818074929 * priority;
    }

    /**
     * Starts in IDLE with an empty track list and no context; attachContext must run before arming
     * does anything.
     */
    public EntityController(ComponentUpdater updater) {
        this.state = ScriptOpcodes.IDLE;
        this.pending = false;
        this.delayTicks = 0;
        this.updater = updater;
        this.sounds = new ArrayList();
    }

    /**
     * Stores the encoded priority like setPriority.
     */
    public void setPriorityIndex(int priority) {
        this.priority = 818074929 * priority;
    }

    /**
     * Stores the encoded priority like setPriority.
     */
    public void setPriorityLevel(int priority) {
        this.priority = 818074929 * priority;
    }

    public void setConfigValue(Position config) {
        this.config = config;
    }

    public void onMuteChanged(boolean muted, byte unused) {
    }

    /**
     * Returns the plain volume field, not targetVolume.
     */
    public float getVolumeLevel() {
        return this.volume;
    }

    /**
     * Sets the volume every current and future track fades toward; own tracks fade to it over
     * `duration` right away.
     */
    public void applySpeed(float volume, int duration, short unused) {
        this.targetVolume = volume;
        // Counts own tracks only; foreign entries are removed and left out of the count.
        int activeCount = 0;
        Iterator iterator = this.sounds.iterator();

        while (iterator.hasNext()) {
            SoundTrack track = (SoundTrack) iterator.next();
            if (track.getSource(-1712104975) != this) {
                iterator.remove();
            } else {
                // Each track fades from its current volume, so a track already at the target stays
                // there.
                track.fadeTo(this.targetVolume, duration, -2020228403);
                ++activeCount;
            }
        }

        // With no track to apply it to, remember the duration for the next track loaded.
        if (activeCount == 0) {
            // Example: applySpeed(0.8F, 20) with an empty list stores 20 encoded; the next load
            // starts at 0.0F and fades to 0.8F over 20. With at least one track, delayTicks keeps
            // its previous value.
            this.delayTicks = duration * -1323347111;
        }

    }

    public void setOffsetValue(float offset) {
        this.offset = offset;
    }

    /**
     * Follows the same steps as tickCountdown, arming through tryArm once the decoded value
     * reaches zero.
     */
    public void decayCountdown() {
        if (1985456737 * this.countdown > -1 && !this.countdownHeld) {
            this.countdown -= -552175199;
        }

        if (1985456737 * this.countdown == 0) {
            this.tryArm(403852917);
        }

    }

    /**
     * Follows the same steps as tickCountdown.
     */
    public void decayCountdownAlt() {
        if (1985456737 * this.countdown > -1 && !this.countdownHeld) {
            this.countdown -= -552175199;
        }

        if (1985456737 * this.countdown == 0) {
            this.tryArm(-1649415802);
        }

    }

    /**
     * Follows the same poll, load and sweep steps as updateState.
     */
    public void processSpawnFive(byte unused) {
        if (ScriptOpcodes.REQUESTED == this.state) {
            ActionResult result = this.context.poll(272962753);
            if (ActionResult.COMPLETE == result) {
                this.state = ScriptOpcodes.WAITING;
            }
        }

        boolean allDone;
        Iterator iterator;
        if (ScriptOpcodes.WAITING == this.state && this.pending) {
            SoundTrack track = this.updater.findTrack(this.context.getTrackId((byte) 106), 1671905625);

            if (track != null) {
                boolean local = this.context.isLocal(2052608172);
                CameraOffsetZ offsetter = new CameraOffsetZ(this);
                boolean loaded = track.load(local ? null : this.context.getData(0, 497613410), local ? offsetter : null, 2027840465 * this.priority, this.delayTicks * -1888107287 > 0 ? 0.0F : this.targetVolume, false, this.queueFlag, this.queueDepth * -260358519, this.scale, this, -2062454973);
                if (loaded) {
                    this.state = ScriptOpcodes.PLAYING;
                    track.setListener(this.listener, (byte) -41);
                    track.fadeTo(this.targetVolume, this.delayTicks * -1888107287, -1719326251);
                    track.fadeOutSynced(1645534469);
                    this.sounds.add(track);
                    this.pending = false;
                } else {
                    if (track.getState((byte) 28) == ObjectKind.KIND_6) {
                        this.state = ScriptOpcodes.FAILED;
                    }

                    track.cancelPlayback(1175167102);
                }
            }
        }

        allDone = true;
        iterator = this.sounds.iterator();

        while (true) {
            while (iterator.hasNext()) {
                SoundTrack track = (SoundTrack) iterator.next();
                if (track.getSource(-1888157720) != this) {
                    iterator.remove();
                } else {
                    if (this.state == ScriptOpcodes.FADING_OUT) {
                        if (track.getVolume((byte) -71) == 0.0F) {
                            track.requestFadeOutAt(827913018);
                        } else {
                            allDone = false;
                        }
                    }

                    if (track.isStopped((short) -11401) || track.isActiveState((short) -23942)) {
                        track.cancelPlayback(-688382042);
                        iterator.remove();
                    } else {
                        allDone = false;
                    }
                }
            }

            if (allDone && -1767902393 * this.state.ordinalValue >= -1767902393 * ScriptOpcodes.PLAYING.ordinalValue && -1767902393 * this.state.ordinalValue < -1767902393 * ScriptOpcodes.STOPPING.ordinalValue) {
                if (this.state == ScriptOpcodes.FADING_OUT) {
                    this.state = ScriptOpcodes.STOPPING;
                } else {
                    this.state = ScriptOpcodes.FAILED;
                }
            }

            return;
        }
    }

    /**
     * Follows the same rule as setScale: negative values are refused and the old scale kept.
     */
    public void setScaleChecked(float scale) {
        if (!(scale < 0.0F)) {
            this.scale = scale;
        }

    }

    /**
     * Follows the same rule as beginTransition: zero or negative stops at once, positive fades out
     * over `duration`.
     */
    public void evaluateArmLate(int duration) {
        if (-1767902393 * this.state.ordinalValue < ScriptOpcodes.STOPPING.ordinalValue * -1767902393) {
            if (this.state.ordinalValue * -1767902393 >= -1767902393 * ScriptOpcodes.PLAYING.ordinalValue) {
                Iterator iterator;

                if (duration <= 0) {
                    iterator = this.sounds.iterator();

                    while (iterator.hasNext()) {
                        SoundTrack track = (SoundTrack) iterator.next();
                        if (track.getSource(-1798104660) != this) {
                            iterator.remove();
                        } else {
                            track.requestFadeOutAt(827913018);
                        }
                    }

                    this.state = ScriptOpcodes.STOPPING;
                    this.pending = false;
                } else {
                    this.state = ScriptOpcodes.FADING_OUT;
                    iterator = this.sounds.iterator();

                    while (iterator.hasNext()) {
                        SoundTrack track = (SoundTrack) iterator.next();
                        if (track.getSource(-2072720128) != this) {
                            iterator.remove();
                        } else {
                            track.fadeTo(0.0F, duration, -1261282287);
                        }
                    }
                }
            } else {
                this.state = ScriptOpcodes.STOPPING;
                this.pending = false;
            }
        }

    }

    /**
     * Picks the secondary cursor when useSecondaryCursor is set and the primary otherwise, and
     * hands its definition and components to Vibrato.handleScriptOp.
     */
    static final void applyInteraction(ScriptState scriptState, int unused) {
        // Both values come from the same cursor, so the definition and components always match.
        LocationCursor cursor = scriptState.useSecondaryCursor ? scriptState.secondaryCursor : scriptState.primaryCursor;
        ObjectDefinition definition = cursor.definition;
        ComponentArray components = cursor.components;
        Vibrato.handleScriptOp(definition, components, false, 2, scriptState, -1484618431);
    }

    /**
     * Clears the cache shared through InterfaceHelper.cache, affecting every user of that field.
     */
    public static void flushCache(byte unused) {
        InterfaceHelper.cache.clear(125343443);
    }

    /**
     * Flushes pending renders first, then copies a stored value into a client field chosen by the
     * decoded status of the entry at `index`.
     */
    static final void updateClientCounters(int index, int unused) {
        ClientStringHolder.flushPendingRenders(-1499156318);
        // The object from getType is cast to StatusHandler here and to UpdateHandler below, so the
        // entry at `index` must be both or a ClassCastException follows.
        int statusCode = ((StatusHandler) CacheHolderEntry.specialRenderer.getType(index, 2058750915)).status * 1082685435;
        // A decoded status of 0 skips the storage read entirely.
        if (statusCode != 0) {
            int value = StorageRegistry.storage.getInt((UpdateHandler) CacheHolderEntry.specialRenderer.getType(index, 1784573836), -282485703);
            // Status 5 stores the value, encoded, as clickMode and status 6 as hitmarkMode; for
            // any other non-zero status the value is read and then discarded.
            if (5 == statusCode) {
                client.clickMode = -1681778075 * value;
            }

            if (statusCode == 6) {
                client.hitmarkMode = 830532297 * value;
            }
        }

    }
}

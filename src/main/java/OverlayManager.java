/*
 * Keeps a pool of EntityController objects bound to EntityContext entries and drives them from
 * play requests and a per-frame update. A request such as selectTarget, queueSprite or spawnEffect
 * goes through createSprite, which looks up or builds a context with getOrCreateSprite, takes a
 * controller from the pool with takeFreeSprite, configures it and returns it. The caller then
 * registers it with addSprite. Each frame, updateOverlays ticks the contexts and controllers and
 * stops those owned by this manager that have reached IDLE or FAILED. Shared fields track the
 * current primary (pendingId, activeController), a preloaded focus controller, and a queued
 * secondary (targetPending, pendingTargetId) that holds the primary back until it ends. Nothing
 * runs until one of the initialise methods sets initialised, and some state changes are reported
 * to the server through client.connection.
 */
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class OverlayManager {

	/**
	 * Holds every controller takeFreeSprite has created, owned by this manager or by another
	 * caller's owner. Nothing in this class removes entries, so a controller in the STOPPED state
	 * is reused rather than dropped, and the size of this list is what takeFreeSprite checks
	 * against capacity.
	 */
	List controllerPool = new ArrayList();

	static final int SOLID_FLAG = 8192;

	static final int HIDDEN_FLAG = 16384;

	/**
	 * The controller that holds the current primary id. selectTarget sets it, and the cancel
	 * methods, stop and the retire logic in updateOverlays clear it.
	 */
	EntityController activeController;

	static final int NONE_FLAG = 0;

	static final int BLOCKED_FLAG = 8192;

	static final int FADE_FLAG = 4096;

	static final int LOCKED_FLAG = 16384;

	/**
	 * Only ever written and read through paired multipliers. selectTarget compares a requested id
	 * with the value read back and gives a matching request the ALPHA category mask instead of the
	 * TARGET slot mask.
	 */
	int layer;

	/**
	 * Copy of the local player's x and z with y forced to zero. It stays null until the first
	 * update that finds a local player. createSprite measures positional requests against it.
	 */
	Position anchorPosition;
	/**
	 * Contexts requested with the primary flag false, keyed by sprite id. Those requested with the
	 * flag true are stored in secondarySprites instead.
	 */
	HashMap primarySprites;
	HashMap secondarySprites;
	/**
	 * Contexts to remove from the two maps on the next update. Other code fills it through
	 * getQueuedSpriteList, and the update empties it after each pass.
	 */
	List queuedSprites;
	/**
	 * findSprite checks this cache before primarySprites when the flag is false, and checks
	 * secondaryCache before secondarySprites when the flag is true. getOrCreateSprite never writes
	 * to either cache.
	 */
	FixedCache primaryCache;
	FixedCache secondaryCache;
	FixedCache spriteCache;
	/**
	 * Each of the four listeners is a single instance created in the constructor. It is shared by
	 * every controller whose request names the matching BooleanSetter, and createSprite chooses
	 * which one to attach.
	 */
	ControllerListener cameraListener;


	static final int SHADOW_FLAG = 4096;
	/**
	 * Groups keyed by group id. addToGroup creates a group on first use, and updateOverlays takes
	 * a retiring controller out of the first group that lists it.
	 */
	HashMap groups;

	/**
	 * Id of the current primary, stored through one multiplier and read through another. Every
	 * comparison in this class uses the read form pendingId * -1379083549, so new code must use
	 * the same form. The reset constant is the one written by initialise, stop and the cancel
	 * methods.
	 */
	int pendingId;

	ControllerListener shakeListener;

	/**
	 * Controllers registered with addSprite. The cancel, fade and nudge methods walk this list,
	 * and updateOverlays removes a controller from it when the controller is stopped.
	 */
	List activeControllers = new ArrayList();

	/**
	 * Set once SPRITE_SELECT has gone out for the current focusController. Any change of focus
	 * clears it, so the next focus controller that reaches PLAYING is reported again.
	 */
	boolean focusSent;

	/**
	 * Upper bound on the pool size, stored through a multiplier and read back by takeFreeSprite.
	 */
	int capacity;

	/**
	 * Id of the secondary started by queueSprite. While targetPending is set, selectTarget does
	 * not arm a new primary but marks it pending, and queueSprite refuses a second secondary. Both
	 * fields are cleared when that secondary retires in the update or when stop is called.
	 */
	int pendingTargetId;

	boolean targetPending;

	ControllerListener stereoListener;

	/**
	 * Set only at the end of an initialise method. Until then every entry point that checks it
	 * returns early, and the caches it guards are still null.
	 */
	boolean initialised;

	/**
	 * A primary that has been preloaded with markPending but is not yet current. selectTarget
	 * takes it over when its id matches and it is PLAYING. Replacing it fades it and hands it to
	 * activeControllers so the update retires it.
	 */
	EntityController focusController;

	ControllerListener fadeListener;

	/**
	 * Sends only when the connection has a key provider and the game state passes isSpecialType.
	 * If either check fails the id is dropped without retry. sendSpriteCancel, sendFocus and
	 * sendFocusB build the same SPRITE_FOCUS packet.
	 */
	void sendFocusPacket(int spriteId) {
		if (null != client.connection.keyProvider && PlayerVarTypeLoader.isSpecialType(client.gameState * 487402729, 1619152690)) {
			OutgoingPacket packet = PacketFactory.createPacket(PacketType.SPRITE_FOCUS, client.connection.keyProvider, 852043838);
			packet.buffer.writeSprite(spriteId, (byte) -90);
			client.connection.queuePacket(packet, (byte) 100);
		}
	}

	/**
	 * Calls markPending on every member of the group and does nothing for an unknown id.
	 * startGroup and resumeGroup do the same.
	 */
	public void activateGroup(int groupId) {
		SpriteGroup group = (SpriteGroup) groups.get(groupId);
		if (group != null) {
			List<EntityController> members = group.getMembers(-637445444);
			for (EntityController controller : members) {
				controller.markPending((byte) -26);
			}
		}
	}

	FixedCache getPrimaryCache(int index) {
		return primaryCache;
	}

	FixedCache getSecondaryCache(int index) {
		return secondaryCache;
	}

	List getQueuedList(int index) {
		return activeControllers;
	}

	/**
	 * The caches stay null here and are created by initialise. Methods that touch them rely on the
	 * initialised guard instead of null checks.
	 */
	public OverlayManager() {
		primarySprites = new HashMap();
		secondarySprites = new HashMap();
		queuedSprites = new ArrayList();
		groups = new HashMap();
		activeController = null;
		focusSent = false;
		stereoListener = new StereoPanner(this);
		shakeListener = new ShakeHandler(this);
		cameraListener = new CameraSpeed(this);
		fadeListener = new CollisionSweeper(this);
	}

	/**
	 * Registers a bucket for spriteId only when none exists yet. It returns early if spriteId
	 * already has a bucket, or if targetId is neither the ALL mask nor an existing bucket.
	 */
	public void playTrackFade(int spriteId, int targetId, int rawValue, int unused) {
		int allMask = ReflectionBridge.ALL.getCategoryMask((byte) 1);
		if (LoadingScreen.getCurrentBucket(spriteId, -566292296) != null) {
			return;
		}
		if (targetId != allMask && LoadingScreen.getCurrentBucket(targetId, 1449425051) == null) {
			return;
		}
		// The factor 1.5258789E-5 is 1/65536, so a rawValue of 32768 gives 0.5 and 65536 gives
		// 1.0.
		float volume = 1.5258789E-5F * rawValue;
		// The ALL mask is passed on as -1. Any other target goes through as given.
		EntryFactoryImpl.renderOverlay(spriteId, targetId == allMask ? -1 : targetId, volume, null, (byte) 67);
	}

	// Per-frame update: follows the local player, ticks all handles and retires finished controllers.
	public void updateOverlays(byte unused) {
		// Before initialise, neither the maps nor the caches are ready, so the whole pass is
		// skipped.
		if (!initialised) {
			return;
		}
		FontHelper.resetOverlay(583017477);
		// Without a local player or transform the anchor keeps its last value, or stays null if it
		// was never set.
		if (LocalPlayerHolder.localPlayer != null && LocalPlayerHolder.localPlayer.getWorldTransform() != null) {
			if (anchorPosition == null) {
				anchorPosition = new Position();
			}
			anchorPosition.x = LocalPlayerHolder.localPlayer.getWorldTransform().position.x;
			// Zeroing y makes isWithinRange a horizontal distance from the player, as long as the
			// requested position also has y of zero.
			anchorPosition.y = 0.0F;
			anchorPosition.z = LocalPlayerHolder.localPlayer.getWorldTransform().position.z;
		}
		// Every context in both maps is ticked before eviction, so a context queued this frame
		// still gets its last tick.
		Iterator iterator = primarySprites.values().iterator();
		while (iterator.hasNext()) {
			EntityContext sprite = (EntityContext) iterator.next();
			sprite.tick(1652895897);
		}
		iterator = secondarySprites.values().iterator();
		while (iterator.hasNext()) {
			EntityContext sprite = (EntityContext) iterator.next();
			sprite.tick(302968349);
		}
		// A context is removed from secondarySprites when isExpired is true and from
		// primarySprites otherwise. The list is then cleared so each queued entry is handled once.
		iterator = queuedSprites.iterator();
		while (iterator.hasNext()) {
			EntityContext sprite = (EntityContext) iterator.next();
			if (sprite.isExpired(2061276785)) {
				secondarySprites.remove(Integer.valueOf(sprite.getKey((short) 9729)));
			} else {
				primarySprites.remove(Integer.valueOf(sprite.getKey((short) 9729)));
			}
		}
		queuedSprites.clear();
		// If the connection check fails, focusSent stays false and the packet is tried again next
		// frame. Once it is sent, it is not repeated for the same focus controller.
		if (focusController != null && ScriptOpcodes.PLAYING == focusController.getState(-2092236946) && !focusSent && client.connection.keyProvider != null && PlayerVarTypeLoader.isSpecialType(487402729 * client.gameState, 1619152690)) {
			OutgoingPacket packet = PacketFactory.createPacket(PacketType.SPRITE_SELECT, client.connection.keyProvider, 852043838);
			packet.buffer.writeSprite(focusController.getContext((byte) -26).getKey((short) 9729), (byte) -108);
			client.connection.queuePacket(packet, (byte) 120);
			focusSent = true;
		}
		// Walks the whole pool, not activeControllers, so pooled controllers that this manager
		// never registered are still ticked.
		iterator = controllerPool.iterator();
		while (iterator.hasNext()) {
			EntityController controller = (EntityController) iterator.next();
			controller.tickCountdown((byte) -50);
			controller.processSpawnFive((byte) -22);
			ScriptOpcodes state = controller.getState(1187662219);
			// Countdown and the state step run for every pooled controller. Only those attached to
			// this manager go on to the retire logic below.
			if (controller.getAttachment(-1717023698) != this) {
				continue;
			}
			// IDLE and FAILED both mean the controller has finished. PRIMARY and SECONDARY
			// controllers take the branch below and then skip the group handling.
			if (ScriptOpcodes.IDLE == state || state == ScriptOpcodes.FAILED) {
				if (controller.getPayload(127084835) == RenderMode.PRIMARY || controller.getPayload(-120769206) == RenderMode.SECONDARY) {
					// A finished focus controller is dropped without telling the server, and
					// focusSent is reset.
					if (focusController == controller) {
						focusSent = false;
						focusController = null;
						controller.stop(-1841755694);
						activeControllers.remove(controller);
					} else {
						int id = controller.getContext((byte) -65).getKey((short) 9729);
						// Product of the TARGET bucket chain. For example, 0.75 × 1.0 × 0.0 gives
						// 0, and then no primary branch below applies unless the id is the queued
						// secondary's, so the controller waits until a later frame.
						boolean active = getSpriteFactor(ComponentMode.TARGET.getSlotMaskWithArg(-1320884124), 1348489346) > 0.0F;
						// With no secondary queued, a finished primary is stopped. If it held the
						// current id, SPRITE_FOCUS is sent with that id and pendingId is reset, so
						// the next request for that id is not skipped.
						if (!targetPending && active) {
							if (pendingId * -1379083549 == id) {
								sendSpriteCancel(id, -816241643);
								pendingId = -635255499;
							}
							controller.stop(1716892612);
							activeControllers.remove(controller);
						} else if (id == pendingTargetId * 729076419) {
							// The queued secondary has ended. Its flags are cleared first, and
							// then the pool is searched for the first PRIMARY that holds the
							// current pendingId.
							pendingTargetId = -1720511979;
							targetPending = false;
							controller.stop(-1293111784);
							activeControllers.remove(controller);
							Iterator otherIterator = controllerPool.iterator();
							while (otherIterator.hasNext()) {
								EntityController other = (EntityController) otherIterator.next();
								if (other.getPayload(-596458223) == RenderMode.PRIMARY) {
									int otherId = other.getContext((byte) -58).getKey((short) 9729);
									// Only a primary in IDLE, REQUESTED, WAITING or PLAYING is
									// resumed. An IDLE one is restarted and the others are armed
									// again, and the search stops at the first match.
									if (otherId == -1379083549 * pendingId && (other.getState(63684282) == ScriptOpcodes.IDLE || other.getState(-802140963) == ScriptOpcodes.REQUESTED || other.getState(-293659729) == ScriptOpcodes.WAITING || other.getState(957185988) == ScriptOpcodes.PLAYING)) {
										if (other.getState(521120443) == ScriptOpcodes.IDLE) {
											other.restartEntities((byte) 6);
										} else {
											other.tryArm(-1053863466);
										}
										break;
									}
								}
							}
						} else if (active) {
							// This branch is reached only while a secondary is queued. A finished
							// controller is stopped unless it holds the current primary id, which
							// is kept so the resume step can find it.
							if (!targetPending || -1379083549 * pendingId != id) {
								controller.stop(117103635);
								activeControllers.remove(controller);
							}
							if (!targetPending && id == pendingId * -1379083549) {
								pendingId = -635255499;
								activeController = null;
							}
						}
					}
					continue;
				}
				// Any other mode leaves at most one group, the first one found to contain it,
				// before it is stopped and unregistered.
				Iterator groupIterator = groups.keySet().iterator();
				while (groupIterator.hasNext()) {
					int groupKey = (Integer) groupIterator.next();
					SpriteGroup group = (SpriteGroup) groups.get(groupKey);
					if (group.getMembers(-128908334).contains(controller)) {
						group.removeMember(controller, -416953311);
						break;
					}
				}
				controller.stop(2117795459);
				activeControllers.remove(controller);
			} else if (controller.getState(352517579) != ScriptOpcodes.PAUSED && controller.getPriority((byte) 106) == ComponentMode.TARGET.getSlotMaskWithArg(-1233510606)) {
				// A playing TARGET-priority controller begins a 150 transition once the chain
				// factor falls to 1.0E-4 or below. It is checked again every frame while the
				// factor stays that low.
				boolean active = getSpriteFactor(ComponentMode.TARGET.getSlotMaskWithArg(-525403416), 12045849) > 1.0E-4F;
				if (!active) {
					controller.beginTransition(150, -1377825579);
				}
			}
		}
	}

	/**
	 * Registers five category buckets under ALL, each with a handler object: SPRITE at 0.2, SCALE
	 * at 0.8 and the rest at 1.0. It then registers the ComponentMode slots under those
	 * categories, with PRIMARY and SECONDARY under RANGE. initSpriteHandlers and
	 * initSpriteHandlers2 run the same sequence.
	 */
	void initTransitions() {
		FadeHelper fadeHelper = new FadeHelper(this);
		MovementHandler movementHandler = new MovementHandler(this);
		AlphaProvider alphaProvider = new AlphaProvider(this);
		TintProvider tintProvider = new TintProvider(this);
		ArraySorter arraySorter = new ArraySorter(this);
		// Each handler instance is passed only to this call and is not kept in a field.
		EntryFactoryImpl.renderOverlay(ReflectionBridge.SPRITE.getCategoryMask((byte) 1), ReflectionBridge.ALL.getCategoryMask((byte) 1), 0.2F, fadeHelper, (byte) 63);
		EntryFactoryImpl.renderOverlay(ReflectionBridge.POSITION.getCategoryMask((byte) 1), ReflectionBridge.ALL.getCategoryMask((byte) 1), 1.0F, movementHandler, (byte) 22);
		EntryFactoryImpl.renderOverlay(ReflectionBridge.ALPHA.getCategoryMask((byte) 1), ReflectionBridge.ALL.getCategoryMask((byte) 1), 1.0F, alphaProvider, (byte) 42);
		EntryFactoryImpl.renderOverlay(ReflectionBridge.SCALE.getCategoryMask((byte) 1), ReflectionBridge.ALL.getCategoryMask((byte) 1), 0.8F, tintProvider, (byte) 95);
		EntryFactoryImpl.renderOverlay(ReflectionBridge.ROTATION.getCategoryMask((byte) 1), ReflectionBridge.ALL.getCategoryMask((byte) 1), 1.0F, arraySorter, (byte) 53);
		// Slot masks are registered with null handlers and a parent category, which is the chain
		// getSpriteFactor later walks.
		EntryFactoryImpl.renderOverlay(ComponentMode.TARGET.getSlotMaskWithArg(-284512618), ReflectionBridge.POSITION.getCategoryMask((byte) 1), 1.0F, null, (byte) 28);
		EntryFactoryImpl.renderOverlay(ComponentMode.SCALE.getSlotMaskWithArg(-1673555093), ReflectionBridge.ROTATION.getCategoryMask((byte) 1), 1.0F, null, (byte) 23);
		EntryFactoryImpl.renderOverlay(ComponentMode.OFFSET.getSlotMaskWithArg(-661978320), ReflectionBridge.SPRITE.getCategoryMask((byte) 1), 1.0F, null, (byte) 39);
		EntryFactoryImpl.renderOverlay(ComponentMode.SPEED.getSlotMaskWithArg(603509076), ReflectionBridge.SPRITE.getCategoryMask((byte) 1), 1.0F, null, (byte) 123);
		EntryFactoryImpl.renderOverlay(ComponentMode.SOURCE.getSlotMaskWithArg(-75087508), ReflectionBridge.SPRITE.getCategoryMask((byte) 1), 1.0F, null, (byte) 98);
		EntryFactoryImpl.renderOverlay(ComponentMode.ANGLE.getSlotMaskWithArg(-1813210264), ReflectionBridge.SPRITE.getCategoryMask((byte) 1), 1.0F, null, (byte) 83);
		EntryFactoryImpl.renderOverlay(ComponentMode.TINT.getSlotMaskWithArg(-274519143), ReflectionBridge.SPRITE.getCategoryMask((byte) 1), 1.0F, null, (byte) 10);
		EntryFactoryImpl.renderOverlay(ComponentMode.RANGE.getSlotMaskWithArg(-1821348002), ReflectionBridge.SCALE.getCategoryMask((byte) 1), 1.0F, null, (byte) 83);
		EntryFactoryImpl.renderOverlay(ComponentMode.PRIMARY.getSlotMaskWithArg(827729375), ComponentMode.RANGE.getSlotMaskWithArg(-915074252), 1.0F, null, (byte) 38);
		EntryFactoryImpl.renderOverlay(ComponentMode.SECONDARY.getSlotMaskWithArg(-1538158622), ComponentMode.RANGE.getSlotMaskWithArg(-2032436689), 1.0F, null, (byte) 7);
		// The result is dereferenced without a null check, so the TARGET bucket must exist by this
		// point. Its target of 0.75 then enters every factor computed from TARGET.
		LoadingScreen.getCurrentBucket(ComponentMode.TARGET.getSlotMaskWithArg(-1825143792), 281799906).setTarget(0.75F, -248257105);
	}

	/**
	 * Fades PRIMARY controllers over 500 in list order and stops at the one holding pendingId,
	 * after sending SPRITE_FOCUS for it. If none holds that id, all of them fade and nothing is
	 * sent. cancelTarget and cancelTargetAlt are identical.
	 */
	public void cancelPendingSelection(byte unused) {
		Iterator iterator = activeControllers.iterator();
		while (iterator.hasNext()) {
			EntityController controller = (EntityController) iterator.next();
			if (controller.getPayload(1063363966) != RenderMode.PRIMARY) {
				continue;
			}
			controller.beginTransition(500, -1377825579);
			if (controller.getContext((byte) -87).getKey((short) 9729) == pendingId * -1379083549) {
				sendSpriteCancel(pendingId * -1379083549, 1901745637);
				break;
			}
		}
		// Cleared even when no controller matched, so a later request for the same id is not
		// treated as already current.
		activeController = null;
		pendingId = -635255499;
	}

	/**
	 * Arms each member that has no countdown. Members with a countdown are left to tickCountdown
	 * in the update. hideGroup is identical.
	 */
	public void disableGroup(int groupId, int unused) {
		SpriteGroup group = (SpriteGroup) groups.get(groupId);
		if (group != null) {
			List<EntityController> members = group.getMembers(1736117924);
			for (EntityController controller : members) {
				if (!controller.hasCountdown(-1092972370)) {
					controller.tryArm(-1045559232);
				}
			}
		}
	}

	/**
	 * Starts a 50 transition on every member. nudgeGroupB, nudgeGroupC and nudgeGroupD do the
	 * same.
	 */
	public void nudgeGroup(int groupId, byte unused) {
		SpriteGroup group = (SpriteGroup) groups.get(groupId);
		if (group != null) {
			List<EntityController> members = group.getMembers(-1161843241);
			for (EntityController controller : members) {
				controller.beginTransition(50, -1377825579);
			}
		}
	}

	public void startGroup(int groupId, byte unused) {
		SpriteGroup group = (SpriteGroup) groups.get(groupId);
		if (group != null) {
			List<EntityController> members = group.getMembers(1048487496);
			for (EntityController controller : members) {
				controller.markPending((byte) -8);
			}
		}
	}

	/**
	 * The sequence that initialise, initialiseCaches and initialiseCachesAlt call.
	 */
	void initSpriteHandlers(byte unused) {
		FadeHelper fadeHelper = new FadeHelper(this);
		MovementHandler movementHandler = new MovementHandler(this);
		AlphaProvider alphaProvider = new AlphaProvider(this);
		TintProvider tintProvider = new TintProvider(this);
		ArraySorter arraySorter = new ArraySorter(this);
		EntryFactoryImpl.renderOverlay(ReflectionBridge.SPRITE.getCategoryMask((byte) 1), ReflectionBridge.ALL.getCategoryMask((byte) 1), 0.2F, fadeHelper, (byte) 62);
		EntryFactoryImpl.renderOverlay(ReflectionBridge.POSITION.getCategoryMask((byte) 1), ReflectionBridge.ALL.getCategoryMask((byte) 1), 1.0F, movementHandler, (byte) 78);
		EntryFactoryImpl.renderOverlay(ReflectionBridge.ALPHA.getCategoryMask((byte) 1), ReflectionBridge.ALL.getCategoryMask((byte) 1), 1.0F, alphaProvider, (byte) 21);
		EntryFactoryImpl.renderOverlay(ReflectionBridge.SCALE.getCategoryMask((byte) 1), ReflectionBridge.ALL.getCategoryMask((byte) 1), 0.8F, tintProvider, (byte) 46);
		EntryFactoryImpl.renderOverlay(ReflectionBridge.ROTATION.getCategoryMask((byte) 1), ReflectionBridge.ALL.getCategoryMask((byte) 1), 1.0F, arraySorter, (byte) 26);
		EntryFactoryImpl.renderOverlay(ComponentMode.TARGET.getSlotMaskWithArg(546404999), ReflectionBridge.POSITION.getCategoryMask((byte) 1), 1.0F, null, (byte) 81);
		EntryFactoryImpl.renderOverlay(ComponentMode.SCALE.getSlotMaskWithArg(-47972081), ReflectionBridge.ROTATION.getCategoryMask((byte) 1), 1.0F, null, (byte) 70);
		EntryFactoryImpl.renderOverlay(ComponentMode.OFFSET.getSlotMaskWithArg(-1481922867), ReflectionBridge.SPRITE.getCategoryMask((byte) 1), 1.0F, null, (byte) 95);
		EntryFactoryImpl.renderOverlay(ComponentMode.SPEED.getSlotMaskWithArg(403351807), ReflectionBridge.SPRITE.getCategoryMask((byte) 1), 1.0F, null, (byte) 10);
		EntryFactoryImpl.renderOverlay(ComponentMode.SOURCE.getSlotMaskWithArg(223593699), ReflectionBridge.SPRITE.getCategoryMask((byte) 1), 1.0F, null, (byte) 35);
		EntryFactoryImpl.renderOverlay(ComponentMode.ANGLE.getSlotMaskWithArg(-1878367285), ReflectionBridge.SPRITE.getCategoryMask((byte) 1), 1.0F, null, (byte) 115);
		EntryFactoryImpl.renderOverlay(ComponentMode.TINT.getSlotMaskWithArg(-656053438), ReflectionBridge.SPRITE.getCategoryMask((byte) 1), 1.0F, null, (byte) 8);
		EntryFactoryImpl.renderOverlay(ComponentMode.RANGE.getSlotMaskWithArg(772189309), ReflectionBridge.SCALE.getCategoryMask((byte) 1), 1.0F, null, (byte) 25);
		EntryFactoryImpl.renderOverlay(ComponentMode.PRIMARY.getSlotMaskWithArg(-1973075290), ComponentMode.RANGE.getSlotMaskWithArg(522038789), 1.0F, null, (byte) 62);
		EntryFactoryImpl.renderOverlay(ComponentMode.SECONDARY.getSlotMaskWithArg(-1772255749), ComponentMode.RANGE.getSlotMaskWithArg(-2097666217), 1.0F, null, (byte) 66);
		LoadingScreen.getCurrentBucket(ComponentMode.TARGET.getSlotMaskWithArg(420513045), -689565425).setTarget(0.75F, -248257105);
	}

	/**
	 * Each id goes through spawnSprite, which skips negative ids, so one bad entry does not stop
	 * the rest.
	 */
	void spawnSprites(int[] ids, int unused) {
		if (!initialised || ids == null) {
			return;
		}
		int[] idArray = ids;
		for (int index = 0; index < idArray.length; index++) {
			int spriteId = idArray[index];
			spawnSprite(spriteId, 2046554080);
		}
	}

	public void addSprite(EntityController controller, byte unused) {
		// Setting this manager as the attachment is what places the controller under the retire
		// logic of updateOverlays and the stop loop.
		controller.setAttachment(this, (byte) 26);
		activeControllers.add(controller);
	}

	/**
	 * Starts a 50 transition on every registered controller whose priority SampleBuffer.isRelated
	 * reports as related to mask. nudgeMatching, nudgeMatchingB, nudgeMatchingC and nudgeMatchingD
	 * are identical.
	 */
	public void fadeMatchingSprites(int mask, short unused) {
		Iterator iterator = activeControllers.iterator();
		while (iterator.hasNext()) {
			EntityController controller = (EntityController) iterator.next();
			int priority = controller.getPriority((byte) 27);
			boolean matches = SampleBuffer.isRelated(priority, mask, 127142600);
			if (matches) {
				controller.beginTransition(50, -1377825579);
			}
		}
	}

	public void spawnSprite(int spriteId, int unused) {
		if (!initialised || spriteId < 0) {
			return;
		}
		// Only preloads the context into primarySprites. No controller is taken from the pool.
		getOrCreateSprite(spriteId, false, 2127692377);
	}

	EntityContext findSprite(int spriteId, boolean primary, short unused) {
		if (!initialised) {
			return null;
		}
		// When the flag is true this reads secondaryCache and then secondarySprites. When it is
		// false it reads primaryCache and then primarySprites.
		EntityContext sprite = (EntityContext) (primary ? secondaryCache.get(spriteId) : primaryCache.get(spriteId));
		if (sprite == null) {
			if (primary) {
				sprite = (EntityContext) secondarySprites.get(spriteId);
			} else {
				sprite = (EntityContext) primarySprites.get(spriteId);
			}
		}
		return sprite;
	}

	EntityContext getOrCreateSprite(int spriteId, boolean primary, int unused) {
		if (!initialised) {
			return null;
		}
		EntityContext sprite = findSprite(spriteId, primary, (short) -25651);
		if (sprite == null) {
			// Each new context gets its own EntityListener. The flag chooses both the archive and
			// the map, and repeated calls for the same id and flag return the stored context.
			EntityListener listener = new EntityListener(this);
			sprite = SpriteFactory.build(primary ? MusicArchive.musicArchive : SoundArchiveHolder.archiveB, spriteId, listener, primary, spriteCache, (short) -16270);
			if (primary) {
				secondarySprites.put(spriteId, sprite);
			} else {
				primarySprites.put(spriteId, sprite);
			}
		}
		return sprite;
	}

	public void initialise(int capacity, int cacheSize, byte unused) {
		// Runs once. A later call with a different capacity or cache size is ignored.
		if (initialised) {
			return;
		}
		this.capacity = -1489568677 * capacity;
		primaryCache = new FixedCache(cacheSize, 100);
		// The second cache has a fixed size of 10, whatever cacheSize is passed.
		secondaryCache = new FixedCache(10);
		primaryCache.setFactory(new FontFactory(this), -218247519);
		WidgetScriptOps widgetOps = new WidgetScriptOps(SessionState2.DEFAULT_INSTANCE);
		Grid.setRenderer(widgetOps, 984344299);
		initSpriteHandlers((byte) 28);
		pendingId = -635255499;
		// Set last, so the caches, renderer and buckets exist before any guarded method can run.
		initialised = true;
	}

	/**
	 * Returns null before initialise, for a null owner, for a positional request outside range,
	 * and when the pool is full. Otherwise the controller is set up but not armed or registered,
	 * so callers choose tryArm, markPending or setCountdown and then addSprite.
	 */
	public EntityController createSprite(RenderMode mode, Object owner, int spriteId, int slot, int alpha, int mask, BooleanSetter setter, float volume, float offset, Position position, int sourceId, int size, boolean loop, int seed) {
		if (!initialised) {
			return null;
		}
		// The owner becomes the attachment. Only controllers owned by this manager are retired by
		// updateOverlays or stopped by stop.
		if (owner == null) {
			return null;
		}
		// Clamping keeps alphaValue within 0 to 1. For example, 300 becomes 255 and gives 1.0, and
		// -5 becomes 0 and gives 0.0.
		alpha = Math.max(0, Math.min(alpha, 255));
		size = Math.max(0, size);
		// For any setter other than NONE, offset is also the range. For example, with the anchor
		// at (0,0,0), a position (300,0,400) and an offset of 500, the distance is exactly 500 and
		// the request is refused.
		if (BooleanSetter.NONE != setter && !isWithinRange(anchorPosition, position, offset, (byte) 0)) {
			return null;
		}
		// A size of zero or below means full scale, so 0 gives 255/255 = 1.0 and 128 gives about
		// 0.502.
		if (size <= 0) {
			size = 255;
		}
		float alphaValue = ((float) alpha / 255.0F);
		float sizeValue = ((float) size / 255.0F);
		// The loop flag is passed as the primary flag, so it decides which map and archive supply
		// the context.
		EntityContext sprite = getOrCreateSprite(spriteId, loop, 1578039649);
		EntityController controller = takeFreeSprite(sprite, (short) 17428);
		if (controller == null) {
			return null;
		}
		controller.setAttachment(owner, (byte) 26);
		controller.setPriority(mask, 55101890);
		// Positional requests are unmuted and given position, volume and offset, then the shared
		// listener for their setter.
		if (setter != BooleanSetter.NONE) {
			controller.onMuteChanged(true, (byte) 59);
			controller.setConfigSlot(position, 405803616);
			controller.setVolume(volume, 1892354697);
			controller.setOffset(offset, 1560008687);
			if (BooleanSetter.SHAKE == setter) {
				controller.setListener(shakeListener, 2036309008);
			} else if (BooleanSetter.FADE == setter) {
				controller.setListener(fadeListener, 2093648516);
			} else if (setter == BooleanSetter.STEREO) {
				controller.setListener(stereoListener, 2089860485);
			} else if (BooleanSetter.CAMERA == setter) {
				controller.setListener(cameraListener, 1834650676);
			} else {
				// A setter that matches none of the four listeners is muted again after its
				// position values have been set.
				controller.onMuteChanged(false, (byte) 74);
			}
		}
		controller.applySpeed(alphaValue, 0, (short) -12816);
		// Example: slot 0 gives (false, 0), slot 1 gives (false, 0), slot 3 gives (true, 2) and
		// slot -1 gives (true, -1).
		controller.configureQueue(slot > 1 || slot < 0, slot > 0 ? slot - 1 : slot, -1241715791);
		controller.setScale(sizeValue, 1324049701);
		controller.setPayload(mode, (byte) 71);
		return controller;
	}

	/**
	 * Does nothing when spriteId is already the current primary. Otherwise the old focus fades at
	 * once and is handed to activeControllers so the update retires it. The new focus is preloaded
	 * with markPending, and if creation fails focusController stays null. selectSpriteAlt,
	 * setTarget and setTargetAlt are identical.
	 */
	public void selectSprite(int spriteId, int slot) {
		if (spriteId != -1379083549 * pendingId) {
			if (focusController != null) {
				focusController.beginTransition(0, -1377825579);
				addSprite(focusController, (byte) 49);
				focusController = null;
			}
			EntityController controller = createSprite(RenderMode.PRIMARY, this, spriteId, 0, slot, ComponentMode.TARGET.getSlotMaskWithArg(-1950297740), BooleanSetter.NONE, 0.0F, 0.0F, null, 0, 255, true, -175110432);
			if (controller != null) {
				controller.markPending((byte) 13);
				focusController = controller;
			}
			focusSent = false;
		}
	}

	public void selectSpriteAlt(int spriteId, int slot, byte unused) {
		if (spriteId != -1379083549 * pendingId) {
			if (focusController != null) {
				focusController.beginTransition(0, -1377825579);
				addSprite(focusController, (byte) 86);
				focusController = null;
			}
			EntityController controller = createSprite(RenderMode.PRIMARY, this, spriteId, 0, slot, ComponentMode.TARGET.getSlotMaskWithArg(-1693483933), BooleanSetter.NONE, 0.0F, 0.0F, null, 0, 255, true, -175110432);
			if (controller != null) {
				controller.markPending((byte) 37);
				focusController = controller;
			}
			focusSent = false;
		}
	}

	/**
	 * Read through the same multiplier as every other use of pendingId.
	 */
	public int getActiveId(int unused) {
		return pendingId * -1379083549;
	}

	/**
	 * Written through a multiplier. getLayer, getLayerValue and getLayerCopy read it back through
	 * the paired one.
	 */
	public void setLayer(int value, byte unused) {
		layer = 1679219407 * value;
	}

	public int getLayer(int unused) {
		return 1245309999 * layer;
	}

	/**
	 * Sends with the SPRITE_FOCUS packet type, under the same connection check as sendFocusPacket.
	 */
	void sendSpriteCancel(int spriteId, int unused) {
		if (null != client.connection.keyProvider && PlayerVarTypeLoader.isSpecialType(client.gameState * 487402729, 1619152690)) {
			OutgoingPacket packet = PacketFactory.createPacket(PacketType.SPRITE_FOCUS, client.connection.keyProvider, 852043838);
			packet.buffer.writeSprite(spriteId, (byte) -17);
			client.connection.queuePacket(packet, (byte) 37);
		}
	}

	public void resumeGroup(int groupId) {
		SpriteGroup group = (SpriteGroup) groups.get(groupId);
		if (group != null) {
			List<EntityController> members = group.getMembers(268282798);
			for (EntityController controller : members) {
				controller.markPending((byte) 17);
			}
		}
	}

	public int getLayerValue() {
		return 1245309999 * layer;
	}

	// Switches the primary sprite, reusing the waiting focus controller when it already holds the requested id.
	public void selectTarget(int spriteId, int sourceId, boolean loop, int x, int y, int z, int radius, int dirX, int dirZ) {
		// A request for the id that is already current does nothing, and nothing is sent.
		if (!initialised || -1379083549 * pendingId == spriteId) {
			return;
		}
		// A READY primary with the same id is only adopted. It is not armed, registered again or
		// reported.
		EntityController controller = findIdleSprite(-1446587216);
		if (null != controller && controller.getContext((byte) -47).getKey((short) 9729) == spriteId) {
			activeController = controller;
			pendingId = controller.getContext((byte) -90).getKey((short) 9729) * 635255499;
		} else {
			boolean hadActive = false;
			// With a current primary, every registered PRIMARY starts a 2000 transition, and
			// hadActive switches the new one into a cross-fade.
			if (-1379083549 * pendingId >= 0) {
				Iterator iterator = activeControllers.iterator();
				while (iterator.hasNext()) {
					EntityController other = (EntityController) iterator.next();
					if (other.getPayload(-113462157) == RenderMode.PRIMARY) {
						other.beginTransition(2000, -1377825579);
						hadActive = true;
					}
				}
			}
			activeController = null;
			pendingId = -635255499;
			EntityController replacement = null;
			// The focus controller is taken over only if it holds the same id and is already
			// PLAYING. It then stops being the focus, so the update will not report it a second
			// time.
			if (focusController != null && focusController.getContext((byte) -45) != null && focusController.getContext((byte) -8).getKey((short) 9729) == spriteId && ScriptOpcodes.PLAYING == focusController.getState(467704958)) {
				replacement = focusController;
				focusController = null;
				focusSent = false;
			}
			if (replacement == null) {
				if (loop) {
					// In the loop case the arguments are rearranged. radius becomes volume and
					// dirX becomes offset, which createSprite also uses as the range from the
					// anchor. (y, 0, z) becomes the position and x becomes sourceId.
					float volumeX = radius;
					float volumeZ = dirX;
					Position dir = new Position(y, 0.0F, z);
					// During a cross-fade the new primary starts at alpha 0. For example, with
					// sourceId 200 it is then raised toward 200/255 ≈ 0.784 over 2000 below.
					replacement = createSprite(RenderMode.PRIMARY, this, spriteId, 0, hadActive ? 0 : sourceId, spriteId == 1245309999 * layer ? ReflectionBridge.ALPHA.getCategoryMask((byte) 1) : ComponentMode.TARGET.getSlotMaskWithArg(-1129988749), BooleanSetter.CAMERA, volumeX, volumeZ, dir, x, 255, true, -175110432);
				} else {
					replacement = createSprite(RenderMode.PRIMARY, this, spriteId, 0, hadActive ? 0 : sourceId, layer * 1245309999 == spriteId ? ReflectionBridge.ALPHA.getCategoryMask((byte) 1) : ComponentMode.TARGET.getSlotMaskWithArg(-2098664947), BooleanSetter.NONE, 0.0F, 0.0F, null, 0, 255, true, -175110432);
				}
			}
			if (replacement != null) {
				// With no secondary queued, the primary is armed now. Otherwise one that is below
				// PLAYING is only marked pending, and the update resumes it when the secondary
				// ends.
				if (!targetPending) {
					if (hadActive) {
						float volume = (float) sourceId / 255.0F;
						replacement.applySpeed(volume, 2000, (short) -24531);
					}
					replacement.tryArm(-1116370041);
				} else if (replacement.getState(1542307167).ordinalValue * -1767902393 < ScriptOpcodes.PLAYING.ordinalValue * -1767902393) {
					replacement.markPending((byte) 55);
				}
				// On success it becomes current and SPRITE_SELECT is sent. If creation failed,
				// pendingId and activeController stay cleared.
				addSprite(replacement, (byte) -11);
				activeController = replacement;
				pendingId = spriteId * 635255499;
				if (null != client.connection.keyProvider && PlayerVarTypeLoader.isSpecialType(client.gameState * 487402729, 1619152690)) {
					OutgoingPacket packet = PacketFactory.createPacket(PacketType.SPRITE_SELECT, client.connection.keyProvider, 852043838);
					packet.buffer.writeSprite(-1379083549 * pendingId, (byte) -69);
					client.connection.queuePacket(packet, (byte) 47);
				}
			}
		}
	}

	/**
	 * Returns the first PRIMARY in READY state in registration order, or null.
	 */
	EntityController findIdleSprite(int unused) {
		Iterator iterator = activeControllers.iterator();
		while (iterator.hasNext()) {
			EntityController controller = (EntityController) iterator.next();
			if (controller.getPayload(1202974864) == RenderMode.PRIMARY && controller.getState(1443982899) == ScriptOpcodes.READY) {
				return controller;
			}
		}
		return null;
	}

	public void queueSprite(int spriteId, int sourceId, byte unused) {
		// Refuses a second secondary while one is queued, a sourceId of zero, and an id of -1.
		if (!initialised || targetPending || sourceId == 0 || -1 == spriteId) {
			return;
		}
		// The current primary releases its entities before the secondary is created.
		if (!targetPending && activeController != null) {
			activeController.releaseEntities(-1827732069);
		}
		EntityController controller = createSprite(RenderMode.SECONDARY, this, spriteId, 0, sourceId, ComponentMode.TARGET.getSlotMaskWithArg(977451272), BooleanSetter.NONE, 0.0F, 0.0F, null, 0, 255, true, -175110432);
		if (controller != null) {
			controller.tryArm(1655393170);
			addSprite(controller, (byte) 59);
			// The queued id is stored through a multiplier. The update compares a retiring
			// controller with it to know when to resume the primary.
			targetPending = true;
			pendingTargetId = 1720511979 * spriteId;
		}
	}

	public void playSpriteEffect(EntityDefinition definition, int index, SceneEntity entity, int extra) {
		// Plays only when the entity is on the local player's plane and renderable. A missing
		// definition, model list or entry, or an index past the end, does nothing.
		if (definition != null && null != definition.modelIds && index < definition.modelIds.length && null != definition.modelIds[index] && entity.plane == LocalPlayerHolder.localPlayer.plane && entity.isRenderable(-1182326925)) {
			// The packed value is split as id = bits 8 and up, slot = bits 5 to 7 and alphaIndex =
			// bits 0 to 4. For example, 5000 gives id 19, slot 4 and alphaIndex 8.
			int spriteData = definition.modelIds[index][0];
			int spriteId = spriteData >> 8;
			int slot = spriteData >> 5 & 7;
			int alphaIndex = spriteData & 31;
			// With several entries a random index is drawn. Index 0 keeps the unpacked id, and any
			// other index uses the raw entry unshifted as the id.
			if (definition.modelIds[index].length > 1) {
				int choice = (int) (Math.random() * definition.modelIds[index].length);
				if (choice > 0) {
					spriteId = definition.modelIds[index][choice];
				}
			}
			// Without both bound arrays the size is 256. With them it is drawn between
			// alphas[index] and scaleYs[index].
			int sizeValue = 256;
			if (null != definition.alphas && null != definition.scaleYs) {
				sizeValue = (int) (Math.random() * (double) (definition.scaleYs[index] - definition.alphas[index])) + definition.alphas[index];
			}
			int alpha = definition.scaleXs == null ? 255 : definition.scaleXs[index];
			// An alphaIndex of zero means a non-positional BACKGROUND effect, played only for the
			// local player. For any other entity it is ignored.
			if (alphaIndex == 0) {
				if (LocalPlayerHolder.localPlayer == entity) {
					spawnEffect(RenderMode.BACKGROUND, spriteId, slot, alpha, ComponentMode.SPEED.getSlotMaskWithArg(-1471088320), BooleanSetter.NONE, 0.0F, 0.0F, null, entity.plane, sizeValue, 0, -653472270);
				}
			} else {
				// A preference value of 0 turns these effects off. slotA35 applies to the local
				// player and slotB35 to everyone else.
				if (entity == LocalPlayerHolder.localPlayer) {
					if (ClientState.preferences.slotA35.getValue(576254127) == 0) {
						return;
					}
				} else if (ClientState.preferences.slotB35.getValue(1555981229) == 0) {
					return;
				}
				// A value of -1 turns off scaling. Otherwise alpha is scaled as a percentage only
				// when the entity's owner is nonzero, not the local player and not
				// client.excludedId.
				if (-1 != definition.fadeDistance * -1246153315) {
					int entityOwner = 0;
					if (entity instanceof PathingEntity) {
						entityOwner = ((PathingEntity) entity).getOwnerId(1714528189);
					} else if (entity instanceof AnimatedLocEntity) {
						entityOwner = ((AnimatedLocEntity) entity).getVariantIndex((byte) -52);
					} else if (entity instanceof OwnedGroundEntity) {
						entityOwner = ((OwnedGroundEntity) entity).getSubType((byte) 6);
					}
					if (entityOwner != 0 && entityOwner != LocalPlayerHolder.localPlayer.getOwnerId(-418913443) && -27241003 * client.excludedId != entityOwner) {
						// Example: a value of 50 with alpha 200 gives 100, and a value of 150
						// gives 300, which is clamped to 255.
						alpha = definition.fadeDistance * -1246153315 * alpha / 100;
						if (alpha < 0) {
							alpha = 0;
						} else if (alpha > 255) {
							alpha = 255;
						}
					}
				}
				Position worldPos = entity.getWorldTransform().position;
				// Shifting right and then left by 9 snaps x - 256 down to a multiple of 512. For
				// example, x = 1300 gives cell 2 and position 1024. The arithmetic shift rounds
				// negative values down as well.
				int cellX = ((int) worldPos.x - 256) >> 9;
				int cellZ = ((int) worldPos.z - 256) >> 9;
				Position cellPosition = new Position(cellX << 9, 0.0F, cellZ << 9);
				// The plane is passed as sourceId, shifted into the top byte.
				int planeBits = entity.plane << 24;
				// alphaIndex << 9 becomes the range, so 8 gives 4096 units. Other entities use
				// STEREO and are range-checked, while the local player uses NONE and is not.
				spawnEffect(RenderMode.LAYER, spriteId, slot, alpha, ComponentMode.SOURCE.getSlotMaskWithArg(-1048351553), LocalPlayerHolder.localPlayer != entity ? BooleanSetter.STEREO : BooleanSetter.NONE, 0.0F, (float) (alphaIndex << 9), cellPosition, planeBits, sizeValue, 0, -1517005447);
			}
		}
	}

	/**
	 * Same unpacking and size draw as playSpriteEffect, but with no plane, preference or owner
	 * checks and no use of alphaIndex. It always plays as a non-positional OVERLAY.
	 */
	public void playEffectAt(EntityDefinition definition, int index, int extra) {
		if (definition != null && null != definition.modelIds && index < definition.modelIds.length && null != definition.modelIds[index]) {
			int spriteData = definition.modelIds[index][0];
			int spriteId = spriteData >> 8;
			int slot = spriteData >> 5 & 7;
			if (definition.modelIds[index].length > 1) {
				int choice = (int) (Math.random() * definition.modelIds[index].length);
				if (choice > 0) {
					spriteId = definition.modelIds[index][choice];
				}
			}
			int sizeValue = 256;
			if (null != definition.alphas && null != definition.scaleYs) {
				sizeValue = (int) ((double) definition.alphas[index] + Math.random() * (double) (definition.scaleYs[index] - definition.alphas[index]));
			}
			int alpha = definition.scaleXs == null ? 255 : definition.scaleXs[index];
			spawnEffect(RenderMode.OVERLAY, spriteId, slot, alpha, ComponentMode.SOURCE.getSlotMaskWithArg(-405071941), BooleanSetter.NONE, 0.0F, 0.0F, null, 0, sizeValue, 0, -239394950);
		}
	}

	/**
	 * Callers add contexts here, and the next update removes them from whichever map its isExpired
	 * check selects.
	 */
	List getQueuedSpriteList(int unused) {
		return queuedSprites;
	}

	/**
	 * Same once-only setup as initialise. initialiseCachesAlt is identical as well.
	 */
	public void initialiseCaches(int capacity, int cacheSize) {
		if (initialised) {
			return;
		}
		this.capacity = -1489568677 * capacity;
		primaryCache = new FixedCache(cacheSize, 100);
		secondaryCache = new FixedCache(10);
		primaryCache.setFactory(new FontFactory(this), -791953121);
		WidgetScriptOps widgetOps = new WidgetScriptOps(SessionState2.DEFAULT_INSTANCE);
		Grid.setRenderer(widgetOps, 1733930004);
		initSpriteHandlers((byte) 12);
		pendingId = -635255499;
		initialised = true;
	}

	public void initialiseCachesAlt(int capacity, int cacheSize) {
		if (initialised) {
			return;
		}
		this.capacity = -1489568677 * capacity;
		primaryCache = new FixedCache(cacheSize, 100);
		secondaryCache = new FixedCache(10);
		primaryCache.setFactory(new FontFactory(this), -566588683);
		WidgetScriptOps widgetOps = new WidgetScriptOps(SessionState2.DEFAULT_INSTANCE);
		Grid.setRenderer(widgetOps, 794408123);
		initSpriteHandlers((byte) 114);
		pendingId = -635255499;
		initialised = true;
	}

	/**
	 * Plays a non-looping primary through selectTarget with no positional data. addSpriteFront and
	 * addSpriteBack are identical, and the addDefault variants call this with a sourceId of 255.
	 */
	public void addSpriteSimple(int spriteId, int sourceId, byte unused) {
		selectTarget(spriteId, sourceId, false, 0, 0, 0, 0, 0, -767866121);
	}

	// Stops every controller of this manager and forgets the focus and the pending track, as on a
	// change of game state, so that the next request for the same track plays it again.
	public void stop() {
		if (!initialised) {
			return;
		}
		// Only controllers owned by this manager are stopped. Controllers owned by other callers
		// keep running, although the whole registered list is cleared.
		Iterator iterator = controllerPool.iterator();
		while (iterator.hasNext()) {
			EntityController controller = (EntityController) iterator.next();
			if (controller.getAttachment(-1717023698) == this) {
				controller.stop(2117795459);
			}
		}
		activeControllers.clear();
		activeController = null;
		pendingId = -635255499;
		pendingTargetId = -1720511979;
		targetPending = false;
		focusController = null;
		focusSent = false;
	}

	/**
	 * Clears the shared static RenderCache.spriteQueue, not anything owned by this manager.
	 * clearSpriteQueue, clearSpriteFlags and clearSpriteFlagsAlt do the same.
	 */
	public void clearAllSprites() {
		RenderCache.spriteQueue.clear(-1543307819);
	}

	public void setLayerIndex(int value) {
		layer = 1679219407 * value;
	}

	public void hideGroup(int groupId) {
		SpriteGroup group = (SpriteGroup) groups.get(groupId);
		if (group != null) {
			List<EntityController> members = group.getMembers(1273596395);
			for (EntityController controller : members) {
				if (!controller.hasCountdown(-980383492)) {
					controller.tryArm(1692389505);
				}
			}
		}
	}

	public void nudgeGroupB(int groupId) {
		SpriteGroup group = (SpriteGroup) groups.get(groupId);
		if (group != null) {
			List<EntityController> members = group.getMembers(313675745);
			for (EntityController controller : members) {
				controller.beginTransition(50, -1377825579);
			}
		}
	}

	public void nudgeGroupC(int groupId) {
		SpriteGroup group = (SpriteGroup) groups.get(groupId);
		if (group != null) {
			List<EntityController> members = group.getMembers(1987954901);
			for (EntityController controller : members) {
				controller.beginTransition(50, -1377825579);
			}
		}
	}

	public void nudgeGroupD(int groupId) {
		SpriteGroup group = (SpriteGroup) groups.get(groupId);
		if (group != null) {
			List<EntityController> members = group.getMembers(-126874884);
			for (EntityController controller : members) {
				controller.beginTransition(50, -1377825579);
			}
		}
	}

	/**
	 * Ignores a null controller and creates the group on first use. A controller already in the
	 * group keeps its current countdown.
	 */
	public void addToGroup(EntityController controller, int groupId, int countdown, int unused) {
		if (controller != null) {
			SpriteGroup group = (SpriteGroup) groups.get(groupId);
			if (group == null) {
				group = new SpriteGroup(this);
				groups.put(groupId, group);
			}
			if (!group.hasMember(controller, 892485263)) {
				controller.setCountdown(countdown, true, (short) 21938);
				group.addMember(controller, -1318314078);
			}
		}
	}

	/**
	 * Multiplies the local values up the parent chain, and a missing bucket gives 1.0. For
	 * example, 0.75 under 0.8 under 1.0 gives 0.6.
	 */
	float getSpriteFactor(int id, int unused) {
		SmoothedFloat smoothed = LoadingScreen.getCurrentBucket(id, 114313212);
		float factor = 1.0F;
		while (smoothed != null) {
			factor *= smoothed.getLocalValue(224010728);
			smoothed = smoothed.getParent(-1402988430);
		}
		return factor;
	}

	/**
	 * Same registration sequence as initSpriteHandlers, but no initialise method calls it.
	 */
	void initSpriteHandlers2() {
		FadeHelper fadeHelper = new FadeHelper(this);
		MovementHandler movementHandler = new MovementHandler(this);
		AlphaProvider alphaProvider = new AlphaProvider(this);
		TintProvider tintProvider = new TintProvider(this);
		ArraySorter arraySorter = new ArraySorter(this);
		EntryFactoryImpl.renderOverlay(ReflectionBridge.SPRITE.getCategoryMask((byte) 1), ReflectionBridge.ALL.getCategoryMask((byte) 1), 0.2F, fadeHelper, (byte) 27);
		EntryFactoryImpl.renderOverlay(ReflectionBridge.POSITION.getCategoryMask((byte) 1), ReflectionBridge.ALL.getCategoryMask((byte) 1), 1.0F, movementHandler, (byte) 66);
		EntryFactoryImpl.renderOverlay(ReflectionBridge.ALPHA.getCategoryMask((byte) 1), ReflectionBridge.ALL.getCategoryMask((byte) 1), 1.0F, alphaProvider, (byte) 34);
		EntryFactoryImpl.renderOverlay(ReflectionBridge.SCALE.getCategoryMask((byte) 1), ReflectionBridge.ALL.getCategoryMask((byte) 1), 0.8F, tintProvider, (byte) 22);
		EntryFactoryImpl.renderOverlay(ReflectionBridge.ROTATION.getCategoryMask((byte) 1), ReflectionBridge.ALL.getCategoryMask((byte) 1), 1.0F, arraySorter, (byte) 75);
		EntryFactoryImpl.renderOverlay(ComponentMode.TARGET.getSlotMaskWithArg(685363637), ReflectionBridge.POSITION.getCategoryMask((byte) 1), 1.0F, null, (byte) 2);
		EntryFactoryImpl.renderOverlay(ComponentMode.SCALE.getSlotMaskWithArg(948704004), ReflectionBridge.ROTATION.getCategoryMask((byte) 1), 1.0F, null, (byte) 29);
		EntryFactoryImpl.renderOverlay(ComponentMode.OFFSET.getSlotMaskWithArg(-1158742461), ReflectionBridge.SPRITE.getCategoryMask((byte) 1), 1.0F, null, (byte) 33);
		EntryFactoryImpl.renderOverlay(ComponentMode.SPEED.getSlotMaskWithArg(-1788168913), ReflectionBridge.SPRITE.getCategoryMask((byte) 1), 1.0F, null, (byte) 90);
		EntryFactoryImpl.renderOverlay(ComponentMode.SOURCE.getSlotMaskWithArg(642614175), ReflectionBridge.SPRITE.getCategoryMask((byte) 1), 1.0F, null, (byte) 89);
		EntryFactoryImpl.renderOverlay(ComponentMode.ANGLE.getSlotMaskWithArg(-1876073491), ReflectionBridge.SPRITE.getCategoryMask((byte) 1), 1.0F, null, (byte) 13);
		EntryFactoryImpl.renderOverlay(ComponentMode.TINT.getSlotMaskWithArg(248756322), ReflectionBridge.SPRITE.getCategoryMask((byte) 1), 1.0F, null, (byte) 95);
		EntryFactoryImpl.renderOverlay(ComponentMode.RANGE.getSlotMaskWithArg(-487511800), ReflectionBridge.SCALE.getCategoryMask((byte) 1), 1.0F, null, (byte) 62);
		EntryFactoryImpl.renderOverlay(ComponentMode.PRIMARY.getSlotMaskWithArg(541772354), ComponentMode.RANGE.getSlotMaskWithArg(344047266), 1.0F, null, (byte) 61);
		EntryFactoryImpl.renderOverlay(ComponentMode.SECONDARY.getSlotMaskWithArg(881954968), ComponentMode.RANGE.getSlotMaskWithArg(-1957696573), 1.0F, null, (byte) 85);
		LoadingScreen.getCurrentBucket(ComponentMode.TARGET.getSlotMaskWithArg(-1372612767), -640321977).setTarget(0.75F, -248257105);
	}

	/**
	 * A sourceId of 255 gives a new primary full alpha, or the full 1.0 target level when it
	 * cross-fades.
	 */
	public void addSpriteDefault(int spriteId, byte unused) {
		addSpriteSimple(spriteId, 255, (byte) 42);
	}

	// Reuses a free pooled controller, or creates a new one while the pool is below capacity.
	EntityController takeFreeSprite(EntityContext sprite, short unused) {
		if (!initialised) {
			return null;
		}
		// count only reaches the pool size when no STOPPED controller is found, because the loop
		// returns at the first STOPPED one.
		int count = 0;
		Iterator iterator = controllerPool.iterator();
		while (iterator.hasNext()) {
			EntityController controller = (EntityController) iterator.next();
			count++;
			if (ScriptOpcodes.STOPPED == controller.getState(-994887490)) {
				controller.attachContext(sprite, -1731601808);
				return controller;
			}
		}
		// Example: if capacity reads back as 8 and all 8 pooled controllers are busy, null is
		// returned and createSprite fails. A capacity of 0 never creates one.
		if (count >= capacity * 1312674771) {
			return null;
		}
		// A new controller is built by the context itself, so it needs no attachContext call.
		EntityController created = sprite.createEntity((byte) 24);
		controllerPool.add(created);
		return created;
	}

	/**
	 * Scales sourceId by 1/65536, so 65536 sets a target of 1.0 and 16384 sets 0.25. An id with no
	 * bucket is ignored. setSpriteSpeedAlt is identical.
	 */
	public void setSpriteSpeed(int value, int sourceId) {
		SmoothedFloat smoothed = LoadingScreen.getCurrentBucket(value, 1995353196);
		if (smoothed != null) {
			float speed = 1.5258789E-5F * sourceId;
			smoothed.setTarget(speed, -248257105);
		}
	}

	boolean isWithinRange(Position from, Position to, float range, byte unused) {
		Position delta = Position.minus(to, from);
		// The test is strict, so a distance exactly equal to range is out of range. For example,
		// (0,0,0) to (3,0,4) with a range of 5 returns false.
		if (delta.length() >= range) {
			return false;
		}
		return true;
	}

	public void cancelTarget() {
		Iterator iterator = activeControllers.iterator();
		while (iterator.hasNext()) {
			EntityController controller = (EntityController) iterator.next();
			if (controller.getPayload(1228682917) != RenderMode.PRIMARY) {
				continue;
			}
			controller.beginTransition(500, -1377825579);
			if (controller.getContext((byte) -67).getKey((short) 9729) == pendingId * -1379083549) {
				sendSpriteCancel(pendingId * -1379083549, -1389616882);
				break;
			}
		}
		activeController = null;
		pendingId = -635255499;
	}

	public void nudgeMatching(int mask) {
		Iterator iterator = activeControllers.iterator();
		while (iterator.hasNext()) {
			EntityController controller = (EntityController) iterator.next();
			int priority = controller.getPriority((byte) 53);
			boolean matches = SampleBuffer.isRelated(priority, mask, -1500666972);
			if (matches) {
				controller.beginTransition(50, -1377825579);
			}
		}
	}

	public void nudgeMatchingB(int mask) {
		Iterator iterator = activeControllers.iterator();
		while (iterator.hasNext()) {
			EntityController controller = (EntityController) iterator.next();
			int priority = controller.getPriority((byte) 65);
			boolean matches = SampleBuffer.isRelated(priority, mask, 255084308);
			if (matches) {
				controller.beginTransition(50, -1377825579);
			}
		}
	}

	public void nudgeMatchingC(int mask) {
		Iterator iterator = activeControllers.iterator();
		while (iterator.hasNext()) {
			EntityController controller = (EntityController) iterator.next();
			int priority = controller.getPriority((byte) 36);
			boolean matches = SampleBuffer.isRelated(priority, mask, -696772054);
			if (matches) {
				controller.beginTransition(50, -1377825579);
			}
		}
	}

	public void nudgeMatchingD(int mask) {
		Iterator iterator = activeControllers.iterator();
		while (iterator.hasNext()) {
			EntityController controller = (EntityController) iterator.next();
			int priority = controller.getPriority((byte) 124);
			boolean matches = SampleBuffer.isRelated(priority, mask, -650986311);
			if (matches) {
				controller.beginTransition(50, -1377825579);
			}
		}
	}

	public void clearSpriteQueue() {
		RenderCache.spriteQueue.clear(-2071369245);
	}

	/**
	 * Creates a non-looping effect owned by this manager and does nothing if creation fails.
	 */
	public void spawnEffect(RenderMode mode, int spriteId, int slot, int alpha, int slotMask, BooleanSetter setter, float volume, float offset, Position position, int sourceId, int size, int countdown, int extra) {
		if (!initialised) {
			return;
		}
		EntityController controller = createSprite(mode, this, spriteId, slot, alpha, slotMask, setter, volume, offset, position, sourceId, size, false, -175110432);
		if (controller != null) {
			// A countdown of zero arms at once. Otherwise tickCountdown in the update runs the
			// countdown, set here with a false flag, unlike addToGroup.
			if (countdown == 0) {
				controller.tryArm(-1830780073);
			} else {
				controller.setCountdown(countdown, false, (short) -6184);
			}
			addSprite(controller, (byte) -21);
		}
	}

	public void setSpriteSpeedAlt(int value, int speed, int extra) {
		SmoothedFloat smoothed = LoadingScreen.getCurrentBucket(value, 866590596);
		if (smoothed != null) {
			float scale = 1.5258789E-5F * speed;
			smoothed.setTarget(scale, -248257105);
		}
	}

	public void setTarget(int spriteId, int slot) {
		if (spriteId != -1379083549 * pendingId) {
			if (focusController != null) {
				focusController.beginTransition(0, -1377825579);
				addSprite(focusController, (byte) 19);
				focusController = null;
			}
			EntityController controller = createSprite(RenderMode.PRIMARY, this, spriteId, 0, slot, ComponentMode.TARGET.getSlotMaskWithArg(1029791087), BooleanSetter.NONE, 0.0F, 0.0F, null, 0, 255, true, -175110432);
			if (controller != null) {
				controller.markPending((byte) -15);
				focusController = controller;
			}
			focusSent = false;
		}
	}

	public void setTargetAlt(int spriteId, int slot) {
		if (spriteId != -1379083549 * pendingId) {
			if (focusController != null) {
				focusController.beginTransition(0, -1377825579);
				addSprite(focusController, (byte) 32);
				focusController = null;
			}
			EntityController controller = createSprite(RenderMode.PRIMARY, this, spriteId, 0, slot, ComponentMode.TARGET.getSlotMaskWithArg(-981218166), BooleanSetter.NONE, 0.0F, 0.0F, null, 0, 255, true, -175110432);
			if (controller != null) {
				controller.markPending((byte) -53);
				focusController = controller;
			}
			focusSent = false;
		}
	}

	/**
	 * Same value as getActiveId.
	 */
	public int getPendingId() {
		return pendingId * -1379083549;
	}

	public void clearSpriteFlags(byte unused) {
		RenderCache.spriteQueue.clear(-2001329667);
	}

	public void setLayerValue(int value) {
		layer = 1679219407 * value;
	}

	public void addDefault(int spriteId) {
		addSpriteSimple(spriteId, 255, (byte) 24);
	}

	public void addDefaultAlt(int spriteId) {
		addSpriteSimple(spriteId, 255, (byte) 33);
	}

	void sendFocus(int spriteId) {
		if (null != client.connection.keyProvider && PlayerVarTypeLoader.isSpecialType(client.gameState * 487402729, 1619152690)) {
			OutgoingPacket packet = PacketFactory.createPacket(PacketType.SPRITE_FOCUS, client.connection.keyProvider, 852043838);
			packet.buffer.writeSprite(spriteId, (byte) -31);
			client.connection.queuePacket(packet, (byte) 37);
		}
	}

	void sendFocusB(int spriteId) {
		if (null != client.connection.keyProvider && PlayerVarTypeLoader.isSpecialType(client.gameState * 487402729, 1619152690)) {
			OutgoingPacket packet = PacketFactory.createPacket(PacketType.SPRITE_FOCUS, client.connection.keyProvider, 852043838);
			packet.buffer.writeSprite(spriteId, (byte) -47);
			client.connection.queuePacket(packet, (byte) 106);
		}
	}

	public void addDefaultB(int spriteId) {
		addSpriteSimple(spriteId, 255, (byte) 73);
	}

	public void setLayerAlt(int value) {
		layer = 1679219407 * value;
	}

	public void addSpriteFront(int spriteId, int sourceId) {
		selectTarget(spriteId, sourceId, false, 0, 0, 0, 0, 0, -1245954762);
	}

	public void addSpriteBack(int spriteId, int sourceId) {
		selectTarget(spriteId, sourceId, false, 0, 0, 0, 0, 0, -341205002);
	}

	/**
	 * Same per-frame pass as updateOverlays. A change to one needs the same change in the other.
	 */
	public void updateOverlaysAlt() {
		if (!initialised) {
			return;
		}
		FontHelper.resetOverlay(583017477);
		if (LocalPlayerHolder.localPlayer != null && LocalPlayerHolder.localPlayer.getWorldTransform() != null) {
			if (anchorPosition == null) {
				anchorPosition = new Position();
			}
			anchorPosition.x = LocalPlayerHolder.localPlayer.getWorldTransform().position.x;
			anchorPosition.y = 0.0F;
			anchorPosition.z = LocalPlayerHolder.localPlayer.getWorldTransform().position.z;
		}
		Iterator iterator = primarySprites.values().iterator();
		while (iterator.hasNext()) {
			EntityContext sprite = (EntityContext) iterator.next();
			sprite.tick(635794286);
		}
		iterator = secondarySprites.values().iterator();
		while (iterator.hasNext()) {
			EntityContext sprite = (EntityContext) iterator.next();
			sprite.tick(357682952);
		}
		iterator = queuedSprites.iterator();
		while (iterator.hasNext()) {
			EntityContext sprite = (EntityContext) iterator.next();
			if (sprite.isExpired(2060197031)) {
				secondarySprites.remove(Integer.valueOf(sprite.getKey((short) 9729)));
			} else {
				primarySprites.remove(Integer.valueOf(sprite.getKey((short) 9729)));
			}
		}
		queuedSprites.clear();
		if (focusController != null && ScriptOpcodes.PLAYING == focusController.getState(1915691610) && !focusSent && client.connection.keyProvider != null && PlayerVarTypeLoader.isSpecialType(487402729 * client.gameState, 1619152690)) {
			OutgoingPacket packet = PacketFactory.createPacket(PacketType.SPRITE_SELECT, client.connection.keyProvider, 852043838);
			packet.buffer.writeSprite(focusController.getContext((byte) -87).getKey((short) 9729), (byte) -84);
			client.connection.queuePacket(packet, (byte) 92);
			focusSent = true;
		}
		iterator = controllerPool.iterator();
		while (iterator.hasNext()) {
			EntityController controller = (EntityController) iterator.next();
			controller.tickCountdown((byte) 72);
			controller.processSpawnFive((byte) -41);
			ScriptOpcodes state = controller.getState(-2145672738);
			if (controller.getAttachment(-777551092) != this) {
				continue;
			}
			if (ScriptOpcodes.IDLE == state || state == ScriptOpcodes.FAILED) {
				if (controller.getPayload(1284276500) == RenderMode.PRIMARY || controller.getPayload(1445270997) == RenderMode.SECONDARY) {
					if (focusController == controller) {
						focusSent = false;
						focusController = null;
						controller.stop(901576354);
						activeControllers.remove(controller);
					} else {
						int id = controller.getContext((byte) -87).getKey((short) 9729);
						boolean active = getSpriteFactor(ComponentMode.TARGET.getSlotMaskWithArg(-466583387), 2141934147) > 0.0F;
						if (!targetPending && active) {
							if (pendingId * -1379083549 == id) {
								sendSpriteCancel(id, -1138146250);
								pendingId = -635255499;
							}
							controller.stop(-969071922);
							activeControllers.remove(controller);
						} else if (id == pendingTargetId * 729076419) {
							pendingTargetId = -1720511979;
							targetPending = false;
							controller.stop(1523096372);
							activeControllers.remove(controller);
							Iterator otherIterator = controllerPool.iterator();
							while (otherIterator.hasNext()) {
								EntityController other = (EntityController) otherIterator.next();
								if (other.getPayload(-708366858) == RenderMode.PRIMARY) {
									int otherId = other.getContext((byte) -19).getKey((short) 9729);
									if (otherId == -1379083549 * pendingId && (other.getState(-1576783921) == ScriptOpcodes.IDLE || other.getState(1106022369) == ScriptOpcodes.REQUESTED || other.getState(1204284818) == ScriptOpcodes.WAITING || other.getState(-144260138) == ScriptOpcodes.PLAYING)) {
										if (other.getState(1044892030) == ScriptOpcodes.IDLE) {
											other.restartEntities((byte) 6);
										} else {
											other.tryArm(626823302);
										}
										break;
									}
								}
							}
						} else if (active) {
							if (!targetPending || -1379083549 * pendingId != id) {
								controller.stop(1864946066);
								activeControllers.remove(controller);
							}
							if (!targetPending && id == pendingId * -1379083549) {
								pendingId = -635255499;
								activeController = null;
							}
						}
					}
					continue;
				}
				Iterator groupIterator = groups.keySet().iterator();
				while (groupIterator.hasNext()) {
					int groupKey = (Integer) groupIterator.next();
					SpriteGroup group = (SpriteGroup) groups.get(groupKey);
					if (group.getMembers(1777458628).contains(controller)) {
						group.removeMember(controller, -416953311);
						break;
					}
				}
				controller.stop(1618320428);
				activeControllers.remove(controller);
			} else if (controller.getState(389337964) != ScriptOpcodes.PAUSED && controller.getPriority((byte) 14) == ComponentMode.TARGET.getSlotMaskWithArg(-280300342)) {
				boolean active = getSpriteFactor(ComponentMode.TARGET.getSlotMaskWithArg(-910608292), 1559221555) > 1.0E-4F;
				if (!active) {
					controller.beginTransition(150, -1377825579);
				}
			}
		}
	}

	public int getLayerCopy() {
		return 1245309999 * layer;
	}

	public void cancelTargetAlt() {
		Iterator iterator = activeControllers.iterator();
		while (iterator.hasNext()) {
			EntityController controller = (EntityController) iterator.next();
			if (controller.getPayload(1508608824) != RenderMode.PRIMARY) {
				continue;
			}
			controller.beginTransition(500, -1377825579);
			if (controller.getContext((byte) -60).getKey((short) 9729) == pendingId * -1379083549) {
				sendSpriteCancel(pendingId * -1379083549, -292588428);
				break;
			}
		}
		activeController = null;
		pendingId = -635255499;
	}

	/**
	 * Null until the first update that finds the local player.
	 */
	Position getAnchor(byte unused) {
		return anchorPosition;
	}

	public void clearSpriteFlagsAlt() {
		RenderCache.spriteQueue.clear(-2110613233);
	}

	/**
	 * Takes one int from the script's int stack and sends it as an int in a SPRITE_NUMBER packet,
	 * with no connection check.
	 */
	static final void pushSpriteNumber(ScriptState scriptState, byte unused) {
		int spriteId = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
		OutgoingPacket packet = PacketFactory.createPacket(PacketType.SPRITE_NUMBER, client.connection.keyProvider, 852043838);
		packet.buffer.writeInt(spriteId, 1978457888);
		client.connection.queuePacket(packet, (byte) 39);
	}

	/**
	 * Stores client.clientFlag as 1 or 0 in a new top entry of the int stack.
	 */
	static final void pushClientFlag(ScriptState scriptState, byte unused) {
		scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = client.clientFlag ? 1 : 0;
	}

	/**
	 * Stores the active table's selectedIndex, read through a multiplier, as a new top entry.
	 */
	static final void pushCount(ScriptState scriptState, int unused) {
		scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = -1598525455 * scriptState.activeTable.selectedIndex;
	}

	static final void pushPosition(ScriptState scriptState, int unused) {
		// Takes one int argument from the stack, projects the active NPC with it, then stores the
		// three projectedPoint values in order, so index 2 ends on top. Each cast truncates toward
		// zero.
		ModelRenderer2.render((PathingEntity) scriptState.activeNpc, scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783], true, 879335337);
		scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = (int) client.projectedPoint[0];
		scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = (int) client.projectedPoint[1];
		scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = (int) client.projectedPoint[2];
	}

	static final void openSprite(ScriptState scriptState, int unused) {
		int widgetId = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
		ObjectDefinition definition = DefinitionLoader.getWidget(widgetId, (short) -4518);
		// The top 16 bits of the widget id pick the component array. For example, 327683 >> 16
		// gives 5.
		ComponentArray componentArray = TextEffect.componentArrays[widgetId >> 16];
		Vibrato.handleScriptOp(definition, componentArray, false, 0, scriptState, -254658394);
	}

	static void sendSpriteUpdate(ObjectDefinition definition, int unused) {
		// With updates disabled nothing is run or sent.
		if (!client.updatesEnabled) {
			return;
		}
		// The script request runs only when the definition has params and an alternate definition
		// exists for the current world and session. The packet below is sent in either case.
		if (definition.paramArray != null) {
			ObjectDefinition alternate = CacheHolder.getObjectDefinition(WorldConfig.worldId * 2046397249, client.sessionB * 905633763, (byte) 2);
			if (alternate != null) {
				ScriptRequest scriptEvent = new ScriptRequest();
				scriptEvent.targetA = definition;
				scriptEvent.targetB = alternate;
				scriptEvent.objectArgs = definition.paramArray;
				ChatModeType.processPendingRequests(scriptEvent, 748117823);
			}
		}
		// Writes short, int, short, int, long, int in this order. Reordering the writes changes
		// the packet layout.
		OutgoingPacket packet = PacketFactory.createPacket(PacketType.SPRITE_UPDATE, client.connection.keyProvider, 852043838);
		packet.buffer.writeShort(-612115075 * definition.ambientSeed, -1067222429);
		packet.buffer.writeInt(905633763 * client.sessionB, -546171421);
		packet.buffer.writeShort(2046397249 * WorldConfig.worldId, 1083071703);
		packet.buffer.writeInt(1405041399 * definition.valueX, 1622738141);
		packet.buffer.writeLong(definition.cacheKey * 741091239);
		packet.buffer.writeInt(398636665 * client.sessionA, -685079582);
		client.connection.queuePacket(packet, (byte) 74);
	}

	static final void renderSprites(int viewX, int viewY, int viewWidth, int viewHeight, int originX, int originY, int zoom, int unused) {
		// Draws nothing unless the load stage, read through a multiplier, equals 1.
		if (client.loadStage * 1947779665 != 1) {
			return;
		}
		int count = MovementSync.updateCount * 399443027;
		int[] indexes = MovementSync.updateIndices;
		// Players are drawn first, from the slots listed by MovementSync, and empty slots are
		// skipped.
		for (int index = 0; index < count; index++) {
			Player player = client.players[indexes[index]];
			if (player != null) {
				player.render(viewX, viewY, viewWidth, viewHeight, originX, originY, zoom, -1127334519);
			}
		}
		// NPCs are drawn next, looked up in npcTable by each local index. Indices with no node are
		// skipped.
		for (int objectIndex = 0; objectIndex < 887495425 * client.localNpcCount; objectIndex++) {
			int objectId = client.npcIndices[objectIndex];
			ObjectNode node = (ObjectNode) client.npcTable.get(objectId);
			if (node != null) {
				((PathingEntity) node.value).render(viewX, viewY, viewWidth, viewHeight, originX, originY, zoom, -1127334519);
			}
		}
	}

}

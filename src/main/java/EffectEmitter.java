import java.util.ArrayList;
import java.util.List;

/**
 * The particle system of one drawn thing (an actor, a loc, an animated object). Its particles live
 * in its session state, which the renderer draws. Systems are handed out round the shared table of
 * EffectManager, so making one past the table's size releases the oldest.
 */
public class EffectEmitter {

	public boolean released;
	public boolean expired;
	public boolean enabled = true;
	/**
	 * Fixed when the system is made; nothing here changes it.
	 */
	boolean shared;
	int startCycle;
	int lastCycle;
	int plane;
	int boundA;
	int boundB;
	int boundC;
	int boundD;
	SceneNode[] emitterNodes;
	ChainNode[] effectorNodes;
	List<EmitterState> effectorStates = new ArrayList<EmitterState>();
	SessionState sessionState = new SessionState();

	EffectEmitter(int cycle, boolean shared) {
		this.startCycle = cycle;
		this.lastCycle = cycle;
		this.shared = shared;
	}

	public static EffectEmitter create(int cycle, boolean shared) {
		EffectEmitter emitter = new EffectEmitter(cycle, shared);
		// Before the table exists, systems are made but not tracked or rotated.
		if (EffectManager.emitters != null) {
			int slot = EffectManager.cursor;
			EffectEmitter old = EffectManager.emitters[slot];
			if (old != null) {
				// Stopping the old occupant marks it released, so its owner makes a new one.
				old.stop();
			}
			EffectManager.emitters[slot] = emitter;
			// Example: with 8 slots, cursor 7 wraps round to 0.
			EffectManager.cursor = (slot + 1) % EffectManager.emitters.length;
		}
		return emitter;
	}

	public static EffectEmitter acquire(int cycle, boolean shared) {
		return create(cycle, shared);
	}

	/**
	 * Takes the emitter and effector nodes of the model just transformed, then moves the live
	 * particles on to the given cycle.
	 */
	public void update(RenderContext context, int cycle, SceneNode[] emitters, ChainNode[] effectors, boolean keep) {
		// With keep set, a null array leaves the current nodes in place.
		if (!keep || emitters != null) {
			this.emitterNodes = emitters;
		}
		if (!keep || effectors != null) {
			this.effectorNodes = effectors;
			// Effector states are rebuilt only when the effectors are replaced; null entries get
			// no state.
			this.effectorStates.clear();
			if (effectors != null) {
				for (ChainNode node : effectors) {
					if (node != null) {
						this.effectorStates.add(new EmitterState(node, this));
					}
				}
			}
		}
		this.update(cycle);
	}

	public void render(RenderContext context, int cycle, SceneNode[] emitters, ChainNode[] effectors, boolean keep) {
		this.update(context, cycle, emitters, effectors, keep);
	}

	/**
	 * Moves every live particle on by its velocity for each cycle passed since the last update and
	 * drops those that have outlived their lifetime.
	 */
	public void update(int cycle) {
		int ticks = cycle - this.lastCycle;
		// An equal or earlier cycle does nothing, so lastCycle never moves back.
		if (ticks <= 0) {
			return;
		}
		this.lastCycle = cycle;
		for (EmitterState state : this.effectorStates) {
			state.refresh(0);
		}
		LinkNode head = this.sessionState.particleList.head;
		LinkNode node = head.next;
		while (node != head) {
			// The next link is read before the node may be unlinked, so the walk goes on.
			LinkNode next = node.next;
			ParticleNode particle = (ParticleNode) node;
			particle.age += ticks;
			// Example: age 3, lifetime 5 and 2 ticks give age 5, so the particle is dropped.
			if (particle.age >= particle.lifetime) {
				particle.active = false;
				node.unlink();
			} else {
				// Example: velocity 4 over 3 ticks moves the particle by 12; only X and Y move.
				particle.positionX += particle.velocityX * ticks;
				particle.positionY += particle.velocityY * ticks;
			}
			node = next;
		}
	}

	public void setBounds(int plane, int a, int b, int c, int d) {
		this.plane = plane;
		this.boundA = a;
		this.boundB = b;
		this.boundC = c;
		this.boundD = d;
	}

	public void setOffsets(int plane, int a, int b, int c, int d) {
		this.setBounds(plane, a, b, c, d);
	}

	public SessionState getBatch() {
		return this.sessionState;
	}

	public SessionState getSessionState() {
		return this.sessionState;
	}

	public SessionState currentState() {
		return this.sessionState;
	}

	public SessionState createState() {
		return this.sessionState;
	}

	public SessionState getState() {
		return this.sessionState;
	}

	public SessionState createSession() {
		return this.sessionState;
	}

	/**
	 * Drops every live particle; the system stays in use.
	 */
	public void reset() {
		this.sessionState.particleList.clear();
		// Cycles before the reset are not counted by the next update.
		this.lastCycle = client.cycle;
	}

	public void restart() {
		this.reset();
	}

	/**
	 * Drops every particle and marks the system released, so its owner makes a new one when it
	 * next needs one.
	 */
	public void stop() {
		this.reset();
		// Both flags are set together; reset alone sets neither.
		this.released = true;
		this.expired = true;
	}

	/**
	 * Brings the system's particles up to the current cycle before the scene is drawn.
	 */
	public void notifyListener(Scene scene, RenderContext context) {
		this.update(client.cycle);
	}
}

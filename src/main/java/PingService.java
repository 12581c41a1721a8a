/*
 * Resolves host names and measures ping times on one daemon worker thread, so callers never wait
 * on the network. ping wraps a host in a NamedValue task, queues it and returns the task at once;
 * the worker later writes the measured time into that task's version field. Callers and the worker
 * share the queue only inside synchronized blocks on it, and shutdown ends the worker by queuing a
 * sentinel and joining the thread. Static script-stack operations that look up widgets and display
 * modes sit here as well.
 */
import belrebex.ping.Ping;

import java.util.LinkedList;
import java.util.Queue;

public class PingService implements Runnable {

	/** the task queue, also used as the monitor for locking */
	Queue queue;

	/** for waking the thread up and terminating it */
	java.lang.Object stopSentinel;

	/** the worker thread */
	java.lang.Thread worker;

	/**
	 * The queue and sentinel are assigned before the worker starts, since run reads them at once;
	 * as a daemon the thread does not keep the JVM alive.
	 */
	public PingService() {
		this.stopSentinel = new Object();
		this.queue = new LinkedList();
		this.worker = new Thread(this);
		this.worker.setDaemon(true);
		this.worker.start();
	}

	/**
	 * Throws IllegalStateException once shutdown has cleared the worker and
	 * IllegalArgumentException for a null host; the returned task carries no result until the
	 * worker reaches it.
	 */
	public NamedValue ping(final String host, int ex) {
		if (this.worker == null) {
			throw new IllegalStateException("");
		}
		if (host == null) {
			throw new IllegalArgumentException("");
		}
		final NamedValue task = new NamedValue(host);
		enqueue(task, (byte) 0);
		return task;
	}

	/**
	 * A second call finds worker null and does nothing. The sentinel goes behind any pending
	 * tasks, so those are still pinged before the thread exits; an interrupt during join is
	 * ignored and the reference is dropped anyway.
	 */
	public void shutdown(int ex) {
		if (this.worker != null) {
			enqueue(this.stopSentinel, (byte) 0);
			try {
				this.worker.join();
			} catch (java.lang.InterruptedException e) {
			}
			this.worker = null;
		}
	}

	@Override
	public void run() {
		while (true) {
			java.lang.Object polled;
			NamedValue namedValue;
			synchronized (this.queue) {
				// Polls, and on an empty queue waits and polls again; the loop repeats until an
				// item is obtained, which also covers wakeups and interrupts that leave the queue
				// empty.
				do {
					Object polled0 = queue.poll();
					if (polled0 != null) {
						polled = polled0;
					} else {
						try {
							queue.wait();
						} catch (java.lang.InterruptedException e) {
							// Empty catch block
						}
						polled = queue.poll();
					}
				} while (polled == null);
				// The sentinel is put back and all waiters notified so every other thread
				// consuming this queue also takes it and returns.
				if (polled == this.stopSentinel) {
					queue.add(polled);
					queue.notifyAll();
					return;
				}
				namedValue = (NamedValue) polled;
			}
			int ms;
			// Lookup and ping run outside the lock so callers can keep queuing. Only the first
			// four address bytes are passed, with 1000L; any Throwable, such as an unknown host,
			// records 1000 instead.
			try {
				java.net.InetAddress addr = java.net.InetAddress.getByName(namedValue.text);
				byte[] addrBytes = addr.getAddress();
				ms = Ping.method554(addrBytes[0], addrBytes[1], addrBytes[2], addrBytes[3], 1000L);
			} catch (Throwable t) {
				ms = 1000;
			}
			// The result, scaled by a constant, lands in the same task object that ping returned.
			namedValue.version = ms * -272815663;
		}
	}

	/**
	 * notify wakes a single waiting consumer, enough for the one item just added.
	 */
	void enqueue(final java.lang.Object task, byte dummy) {
		synchronized (this.queue) {
			this.queue.add(task);
			this.queue.notify();
		}
	}

	/**
	 * Runs run's consume loop on the calling thread and returns only when it takes the sentinel;
	 * pingAllQueued is identical.
	 */
	public void pingAll() {
		while (true) {
			java.lang.Object polled;
			NamedValue namedValue;
			synchronized (this.queue) {
				do {
					Object polled0 = queue.poll();
					if (polled0 != null) {
						polled = polled0;
					} else {
						try {
							queue.wait();
						} catch (java.lang.InterruptedException e) {
							// Empty catch block
						}
						polled = queue.poll();
					}
				} while (polled == null);
				if (polled == this.stopSentinel) {
					queue.add(polled);
					queue.notifyAll();
					return;
				}
				namedValue = (NamedValue) polled;
			}
			int ms;
			try {
				java.net.InetAddress addr = java.net.InetAddress.getByName(namedValue.text);
				byte[] addrBytes = addr.getAddress();
				ms = Ping.method554(addrBytes[0], addrBytes[1], addrBytes[2], addrBytes[3], 1000L);
			} catch (Throwable t) {
				ms = 1000;
			}
			namedValue.version = ms * -272815663;
		}
	}

	public void pingAllQueued() {
		while (true) {
			java.lang.Object polled;
			NamedValue namedValue;
			synchronized (this.queue) {
				do {
					Object polled0 = queue.poll();
					if (polled0 != null) {
						polled = polled0;
					} else {
						try {
							queue.wait();
						} catch (java.lang.InterruptedException e) {
							// Empty catch block
						}
						polled = queue.poll();
					}
				} while (polled == null);
				if (polled == this.stopSentinel) {
					queue.add(polled);
					queue.notifyAll();
					return;
				}
				namedValue = (NamedValue) polled;
			}
			int ms;
			try {
				java.net.InetAddress addr = java.net.InetAddress.getByName(namedValue.text);
				byte[] addrBytes = addr.getAddress();
				ms = Ping.method554(addrBytes[0], addrBytes[1], addrBytes[2], addrBytes[3], 1000L);
			} catch (Throwable t) {
				ms = 1000;
			}
			namedValue.version = ms * -272815663;
		}
	}

	/**
	 * Takes secondaryCursor when useSecondaryCursor is set, otherwise primaryCursor, and passes
	 * its definition and components to Vibrato.handleScriptOp.
	 */
	static final void runScriptBranch(ScriptState scriptState, byte dummy) {
		LocationCursor location = scriptState.useSecondaryCursor ? scriptState.secondaryCursor : scriptState.primaryCursor;
		ObjectDefinition definition = location.definition;
		ComponentArray component = location.components;
		Vibrato.handleScriptOp(definition, component, true, 0, scriptState, 1271677378);
	}

	/**
	 * Pops a widget id; its bits above 16 pick the component array, while the whole id looks up
	 * the widget.
	 */
	static final void runScriptOpen(ScriptState scriptState, int dummy) {
		int widgetId = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
		ObjectDefinition definition = DefinitionLoader.getWidget(widgetId, (short) -2802);
		ComponentArray component = TextEffect.componentArrays[widgetId >> 16];
		WidgetHandler.handleWidgetOp(definition, component, scriptState, 923814717);
	}

	/**
	 * Pushes the index of the first display mode whose scaled rotation and offsetY equal the
	 * scaled fullscreenWidth and fullscreenHeight, or -1 when none match or ScriptUtil.enabled is
	 * false.
	 */
	static final void pushSelectedIndex(ScriptState scriptState, byte dummy) {
		int selectedRotation = -618700519 * ComponentDispatcher.fullscreenWidth;
		int selectedOpCode = -1515668441 * CanvasState.fullscreenHeight;
		int foundIndex = -1;

		if (ScriptUtil.enabled) {
			ViewOffset[] displayModes = ObjectKind.getDisplayModes((byte) 67);

			for (int index = 0; index < displayModes.length; ++index) {
				ViewOffset displayMode = displayModes[index];
				if (selectedRotation == -2052741733 * displayMode.rotation && 734520995 * displayMode.offsetY == selectedOpCode) {
					foundIndex = index;
					break;
				}
			}
		}

		scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = foundIndex;
	}

	/**
	 * Issues a load request for the chat mover's entity id and name only when that scaled id is
	 * not -1.
	 */
	public static void sendSelectedOption(int optionIndex) {
		if (-12846323 * ChatStateHolder.chatMover.entityId != -1) {
			ArchiveLoader.createLoadRequest(-12846323 * ChatStateHolder.chatMover.entityId, ChatStateHolder.chatMover.entityName, 1063980409);
		}
	}

	/**
	 * Pops a widget id and pushes that widget's scaled valueAF, leaving the int stack at the same
	 * depth.
	 */
	static final void pushWidgetLevel(ScriptState scriptState, int dummy) {
		int widgetId = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
		ObjectDefinition definition = DefinitionLoader.getWidget(widgetId, (short) -3759);
		scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = 547576569 * definition.valueAF;
	}
}

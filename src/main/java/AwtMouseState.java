/*
 * Collects mouse events from one AWT component into pending fields and a pending event queue, then
 * publishes them to readers once per frame. The listener callbacks run on the AWT event dispatch
 * thread and hold the object's lock. They write only pendingX, pendingY, pendingButtons and
 * pendingQueue. advance or advanceFrame copies the pending position and buttons into x, y and
 * buttonState and swaps the two queues. The getters and poll methods read only that published
 * side, so a caller should advance once per frame and then poll, and detach unregisters the
 * listeners and drops both queues.
 */
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public class AwtMouseState extends MouseState implements MouseListener, MouseMotionListener, MouseWheelListener {
	/**
	 * Button bits used in pendingButtons and buttonState: toButtonMask gives 1 for button 1, 2 for
	 * button 2, and 4 for button 3 or a meta-click of button 1.
	 */
	static final int BUTTON_MIDDLE = 4;
	int x;
	static final int BUTTON_RIGHT = 2;
	/**
	 * Published button bits, set only by advance and advanceFrame from pendingButtons and read
	 * through a multiplier in every button getter.
	 */
	int buttonState;
	int y;
	/**
	 * Buttons held as seen by the listener thread: a press ORs its bit in and a release clears
	 * bits.
	 */
	int pendingButtons;
	static final int BUTTON_LEFT = 1;
	int pendingX;
	int pendingY;
	/**
	 * Queue that readers poll; it holds the events gathered before the last advance.
	 */
	EventQueue currentQueue = new EventQueue();
	/**
	 * Queue that the listeners push into; each advance swaps it with currentQueue and empties it.
	 */
	EventQueue pendingQueue = new EventQueue();
	Component component;
	/**
	 * When true, every move, drag, enter and exit also queues a type -1 event besides updating the
	 * position.
	 */
	boolean reportMoves;

	@Override
	public int getPrevX() {
		return 1188413615 * this.x;
	}

	AwtMouseState(Component component, boolean reportMoves) {
		// The field initializers have already made both queues and component is still null, so the
		// detach inside attach does nothing and those queues are kept.
		this.attach(component, -182995717);
		this.reportMoves = reportMoves;
	}

	void detach(byte dummy) {
		// Does nothing when not attached, so a second call is harmless; afterwards both queues are
		// null, and advance or poll before the next attach would throw NullPointerException.
		if(this.component != null) {
			this.component.removeMouseWheelListener(this);
			this.component.removeMouseMotionListener(this);
			this.component.removeMouseListener(this);
			this.component = null;
			this.buttonState = 0;
			this.y = 0;
			this.x = 0;
			this.pendingButtons = 0;
			this.pendingY = 0;
			this.pendingX = 0;
			this.currentQueue = null;
			this.pendingQueue = null;
		}

	}

	void updatePosition(int newX, int newY, byte dummy) {
		// Only the pending coordinates change here; x and y follow at the next advance.
		this.pendingX = newX * -461382467;
		this.pendingY = newY * 2018023535;
		if(this.reportMoves) {
			this.enqueueEvent(-1, newX, newY, 0, 287199374);
		}

	}

	/**
	 * Queues type 6 with the wheel rotation as the extra value, for example 1 for one notch toward
	 * the user, and consumes the event.
	 */
	@Override
	public synchronized void mouseWheelMoved(MouseWheelEvent event) {
		int eventX = event.getX();
		int eventY = event.getY();
		int rotation = event.getWheelRotation();
		this.enqueueEvent(6, eventX, eventY, rotation, 287199374);
		event.consume();
	}

	/**
	 * Same steps as detach: when attached it unregisters all three listeners, zeroes the state and
	 * drops both queues.
	 */
	void clearState() {
		if(this.component != null) {
			this.component.removeMouseWheelListener(this);
			this.component.removeMouseMotionListener(this);
			this.component.removeMouseListener(this);
			this.component = null;
			this.buttonState = 0;
			this.y = 0;
			this.x = 0;
			this.pendingButtons = 0;
			this.pendingY = 0;
			this.pendingX = 0;
			this.currentQueue = null;
			this.pendingQueue = null;
		}

	}

	void attach(Component component, int dummy) {
		// Removing any earlier registration first means re-attaching to the same or another
		// component never leaves this object registered twice.
		this.detach((byte)-113);
		// detach leaves both queues null, so re-attaching creates new ones.
		if(this.currentQueue == null) {
			this.currentQueue = new EventQueue();
			this.pendingQueue = new EventQueue();
		}
		this.component = component;
		this.component.addMouseListener(this);
		this.component.addMouseMotionListener(this);
		this.component.addMouseWheelListener(this);
	}

	/**
	 * Reads the published buttonState, so a press shows here only after the next advance;
	 * isLeftHeld and isLeftPressed test the same bit.
	 */
	@Override
	public boolean isLeftDown(int dummy) {
		return (this.buttonState * 2019702199 & BUTTON_LEFT) != 0;
	}

	/**
	 * Tests bit 2, which toButtonMask gives for AWT button 2; isMiddleDown tests the same bit.
	 */
	@Override
	public boolean isMiddleButton(int dummy) {
		return (this.buttonState * 2019702199 & BUTTON_RIGHT) != 0;
	}

	@Override
	public synchronized void mouseEntered(MouseEvent event) {
		this.updatePosition(event.getX(), event.getY(), (byte)-23);
	}

	/**
	 * Swapping hands the listeners' whole queue to readers in one step under the lock; clearing
	 * the other side discards any events readers left unpolled from the frame before.
	 */
	@Override
	public synchronized void advanceFrame() {
		this.x = this.pendingX * 2096487931;
		this.y = this.pendingY * -1511048785;
		this.buttonState = this.pendingButtons * 173223953;
		EventQueue swap = this.currentQueue;
		this.currentQueue = this.pendingQueue;
		this.pendingQueue = swap;
		this.pendingQueue.clear((byte)-64);
	}

	@Override
	public int getY(int dummy) {
		return this.y * -763832031;
	}

	@Override
	public void reset(int dummy) {
		this.detach((byte)-79);
	}

	@Override
	public synchronized void mouseClicked(MouseEvent event) {
		// Clicks queue nothing, since press and release already queue their own events; only popup
		// triggers are consumed.
		if(event.isPopupTrigger()) {
			event.consume();
		}

	}

	/**
	 * Tests bit 4, which is set for AWT button 3 or a meta-click of button 1; isRightHeld and
	 * isRightDown test the same bit.
	 */
	@Override
	public boolean isRightButton(int dummy) {
		return (this.buttonState * 2019702199 & BUTTON_MIDDLE) != 0;
	}

	@Override
	public synchronized void mouseExited(MouseEvent event) {
		this.updatePosition(event.getX(), event.getY(), (byte)-50);
	}

	@Override
	public int getMoveX(int dummy) {
		return 1188413615 * this.x;
	}

	// A meta-click of the first button is treated like the third button.
	int toButtonMask(MouseEvent event, int dummy) {
		// Example: a plain click of button 1 gives 1, a meta-click gives 4, button 2 gives 2,
		// button 3 gives 4, and any other button gives 0.
		if(event.getButton() == 1) {
			return event.isMetaDown()?BUTTON_MIDDLE:BUTTON_LEFT;
		} else if(event.getButton() == 2) {
			return BUTTON_RIGHT;
		} else {
			return event.getButton() == 3?BUTTON_MIDDLE:0;
		}
	}

	@Override
	public synchronized void mouseReleased(MouseEvent event) {
		int mask = this.toButtonMask(event, -1753131746);
		// If the released bit is not among the pending buttons, the mask becomes every pending
		// bit. For example, a button-3 release while only button 1 is held clears button 1 and
		// queues type 3.
		if((mask & -118693593 * this.pendingButtons) == 0) {
			mask = this.pendingButtons * -118693593;
		}

		// Release types are 3 for bit 1, 5 for bit 4 and 4 for bit 2; a mask with several bits
		// queues one event for each.
		if((mask & 1) != 0) {
			this.enqueueEvent(3, event.getX(), event.getY(), event.getClickCount(), 287199374);
		}

		if((mask & BUTTON_MIDDLE) != 0) {
			this.enqueueEvent(5, event.getX(), event.getY(), event.getClickCount(), 287199374);
		}

		if((mask & 2) != 0) {
			this.enqueueEvent(4, event.getX(), event.getY(), event.getClickCount(), 287199374);
		}

		// Clears exactly the masked bits, reading and writing pendingButtons with the same factors
		// as mousePressed.
		this.pendingButtons = (this.pendingButtons * -118693593 & ~mask) * 1016757911;
		if(event.isPopupTrigger()) {
			event.consume();
		}

	}

	@Override
	public synchronized void mouseDragged(MouseEvent event) {
		this.updatePosition(event.getX(), event.getY(), (byte)89);
	}

	@Override
	public synchronized void mouseMoved(MouseEvent event) {
		this.updatePosition(event.getX(), event.getY(), (byte)-34);
	}

	@Override
	public QueuedEvent pollEvent(byte dummy) {
		// Takes from currentQueue, so only events published by the last advance are seen;
		// pollEventSecond, pollEventThird and pollEventFourth read the same queue.
		return (QueuedEvent)this.currentQueue.poll(1371064556);
	}

	@Override
	public int getStartX() {
		return 1188413615 * this.x;
	}

	@Override
	public boolean isLeftHeld() {
		return (this.buttonState * 2019702199 & BUTTON_LEFT) != 0;
	}

	@Override
	public boolean isLeftPressed() {
		return (this.buttonState * 2019702199 & BUTTON_LEFT) != 0;
	}

	@Override
	public boolean isMiddleDown() {
		return (this.buttonState * 2019702199 & BUTTON_RIGHT) != 0;
	}

	@Override
	public void clear() {
		this.detach((byte)-87);
	}

	@Override
	public boolean isRightHeld() {
		return (this.buttonState * 2019702199 & BUTTON_MIDDLE) != 0;
	}

	@Override
	public boolean isRightDown() {
		return (this.buttonState * 2019702199 & BUTTON_MIDDLE) != 0;
	}

	@Override
	public int getX() {
		return 1188413615 * this.x;
	}

	@Override
	public int getReleaseX() {
		return 1188413615 * this.x;
	}

	void enqueueEvent(int type, int eventX, int eventY, int extra, int dummy) {
		// Stamps the event with ClockUtils.nowMillisWithSeed when the listener runs and pushes it
		// to pendingQueue, so readers see it after the next advance.
		QueuedEventImpl event = QueuedEventFactory.create(type, eventX, eventY, ClockUtils.nowMillisWithSeed(1792861420), extra, -203221184);
		this.pendingQueue.push(event, (byte)3);
	}

	@Override
	public synchronized void mousePressed(MouseEvent event) {
		int mask = this.toButtonMask(event, 1314113495);
		// Press types are 0 for bit 1, 2 for bit 4 and 1 for bit 2; mask 0 (an unknown button)
		// queues nothing and leaves pendingButtons unchanged.
		if(mask == BUTTON_LEFT) {
			this.enqueueEvent(0, event.getX(), event.getY(), event.getClickCount(), 287199374);
		} else if(BUTTON_MIDDLE == mask) {
			this.enqueueEvent(2, event.getX(), event.getY(), event.getClickCount(), 287199374);
		} else if(BUTTON_RIGHT == mask) {
			this.enqueueEvent(1, event.getX(), event.getY(), event.getClickCount(), 287199374);
		}

		this.pendingButtons = 1016757911 * (mask | this.pendingButtons * -118693593);
		if(event.isPopupTrigger()) {
			event.consume();
		}

	}

	@Override
	public int getLastX() {
		return 1188413615 * this.x;
	}

	@Override
	public int getClickY() {
		return this.y * -763832031;
	}

	@Override
	public int getReleaseY() {
		return this.y * -763832031;
	}

	@Override
	public QueuedEvent pollEventSecond() {
		return (QueuedEvent)this.currentQueue.poll(609016323);
	}

	@Override
	public QueuedEvent pollEventThird() {
		return (QueuedEvent)this.currentQueue.poll(-1743197659);
	}

	@Override
	public QueuedEvent pollEventFourth() {
		return (QueuedEvent)this.currentQueue.poll(-2096989726);
	}

	@Override
	public int getClickX() {
		return 1188413615 * this.x;
	}

	@Override
	public synchronized void advance(int dummy) {
		// Same steps as advanceFrame: publishes the pending position and buttons, swaps the queues
		// and empties the new pending one.
		this.x = this.pendingX * 2096487931;
		this.y = this.pendingY * -1511048785;
		this.buttonState = this.pendingButtons * 173223953;
		EventQueue swap = this.currentQueue;
		this.currentQueue = this.pendingQueue;
		this.pendingQueue = swap;
		this.pendingQueue.clear((byte)-64);
	}

	/**
	 * Same steps as detach, run only when a component is attached.
	 */
	void resetState() {
		if(this.component != null) {
			this.component.removeMouseWheelListener(this);
			this.component.removeMouseMotionListener(this);
			this.component.removeMouseListener(this);
			this.component = null;
			this.buttonState = 0;
			this.y = 0;
			this.x = 0;
			this.pendingButtons = 0;
			this.pendingY = 0;
			this.pendingX = 0;
			this.currentQueue = null;
			this.pendingQueue = null;
		}

	}
}

/**
 * One timed step of the playing cutscene: at cycle priority (counted from the cutscene's start) its
 * effect is run. events holds the steps of the cutscene in order.
 */
public class EventSchedule {
	static EventSchedule[] events = new EventSchedule[0];
	int priority;
	Effect effect;

	void trigger(int dummy) {
		// effect must be set before trigger is called, or this throws NullPointerException.
		this.effect.execute(dummy);
	}
}

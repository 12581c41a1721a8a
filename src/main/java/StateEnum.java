/**
 * Three mode constants, 0, 1 and 2, whose value is stored multiplied by 1395195731; sendMessage
 * obtains an event with code 23 that carries the payload and rearms it.
 */
public class StateEnum {
   static StateEnum stateZero = new StateEnum(0);
   public static StateEnum stateOne = new StateEnum(1);
   static StateEnum stateTwo = new StateEnum(2);
   public int modeValue;
   static int modeCount;

   StateEnum(int v) {
      this.modeValue = 1395195731 * v;
   }

   static public void sendMessage(int payloadValue, int ignored) {
      ScheduledEvent msg = ConfigException.obtainEvent(23, payloadValue);
      msg.rearm((short)-20253);
   }
}

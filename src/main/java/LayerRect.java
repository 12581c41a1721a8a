/**
 * Holds a rectangle's start and end corners, a layer and a flag; queueLayerPacket schedules an
 * event of kind 15 for an id and then sets its value.
 */
public class LayerRect extends ParamNode
{
    int layer;
    boolean flag;
    int endY;
    int startX;
    int startY;
    int endX;

    LayerRect(int startX, int startY, int endX, int endY, int layer, boolean flag) {
	this.startX = startX * 1310725657;
	this.startY = startY * -876189437;
	this.endX = endX * -1701415433;
	this.endY = endY * 522975641;
	this.layer = layer * 274965455;
	this.flag = flag;
    }

    static void queueLayerPacket(int id, int value, byte dummy) {
        ScheduledEvent packet = ConfigException.obtainEvent(15, id);
	packet.scheduleSelf(-1765339969);
        packet.value = value * -1631067631;
    }
}

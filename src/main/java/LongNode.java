/**
 * Wraps a long value, which the constructor stores as its argument times a fixed long constant.
 * drawMarkers draws a blinking sprite for each page buffer whose version is 2.
 */
public class LongNode extends ParamNode {
	public long value;

	public LongNode(long newValue) {
		value = newValue * -6953864440203915907L;
	}

	static final void drawMarkers(int offsetX, int offsetY, int arg2, int arg3, int arg4, int arg5, int arg6) {
		PageBufferManager[] pageBufs = client.pageBuffers;
		for (int index = 0; index < pageBufs.length; index++) {
			PageBufferManager pageBuf = pageBufs[index];
			if (pageBuf != null && -197413305 * pageBuf.version == 2) {
	            LocDefinitionFactory.projectScreenPoint(pageBuf.height * 1121572603, -136662465 * pageBuf.angle, -95610875 * pageBuf.speed, 0, pageBuf.offsetX * -979843886, false, false, (byte) -124);
	            // blink: visible for 10 of every 20 cycles
	            if (client.screenPoint[0] > -1.0F && client.cycle % 20 < 10) {
	            	Sprite sprite = PacketSender.spritesA[pageBuf.offsetY * 577943165];
	                // The sprite is drawn 12 pixels left of and 28 pixels above the projected
	                // point, after the caller's offsets are added.
	                int x = (int) (client.screenPoint[0] + offsetX - 12.0F);
	                int y = (int) (client.screenPoint[1] + offsetY - 28.0F);
	                sprite.draw(x, y);
	            }
			}
		}
	}
}

/*
 * Holds a channel handler that reads two unsigned shorts from a packet. Whenever it is applied,
 * loaded or replayed, it updates and activates the widget group entry at the first value using the
 * second, then marks that entry changed. The static helpers around it include script ops that read
 * from a ScriptState's int stack to run a component op or set the camera zoom, and one op that
 * always throws. There is also a packet reader that stores a four-byte value when a leading byte
 * is 1, and a date formatter built on shared local or UTC calendars.
 */
import java.util.Calendar;

public class CameraOptions implements ChannelHandler {
	int angleY;
	int angleX;
	EventChannel eventChannel;
	public static FontHelper sub18Instance;
	// The light modulation definitions a map's lights of shape 31 refer to.
	public static CacheSource vibratoParams;
	public static GraphicsOption sub3Instance;
	public static ArchiveDefinitionSource archiveSource;
	// The var-bit definitions the loader builds over the var type map.
	public static MapCache rendererDefinitions;
	/** The texture source handed to each renderer that is made. */
	public static TextureSource options;

	@Override
	public void apply(WidgetEntryGroup group) {
		// All three callbacks run the same two steps, so apply, load and replay leave the group in
		// the same state; the entry is updated before it is marked changed.
		group.updateEntryAndActivate(-1870171361 * this.angleX, this.angleY * 1383306629, 418489373);
		group.getEntryAt(this.angleX * -1870171361, -2062865759).markChanged(-35354981);
	}

	@Override
	public void applyLoaded(WidgetEntryGroup group, byte i) {
		group.updateEntryAndActivate(-1870171361 * this.angleX, this.angleY * 1383306629, 418489373);
		group.getEntryAt(this.angleX * -1870171361, -1995043315).markChanged(-35354981);
	}

	@Override
	public void replay(WidgetEntryGroup group) {
		group.updateEntryAndActivate(-1870171361 * this.angleX, this.angleY * 1383306629, 418489373);
		group.getEntryAt(this.angleX * -1870171361, -1751956876).markChanged(-35354981);
	}

	CameraOptions(EventChannel eventChannel, PacketBuffer buffer) {
		this.eventChannel = eventChannel;
		// The first short read becomes the entry index and the second the value, so the read order
		// fixes which is which.
		this.angleX = -65124129 * buffer.readUnsignedShort((byte) -71);
		this.angleY = buffer.readUnsignedShort((byte) -69) * 1254824781;
	}

	static final void setLocInterface(ScriptState scriptState, byte b) {
		// The id taken from the int stack names the definition and, through its upper 16 bits, the
		// component array; for example 0x00050003 uses componentArrays[5].
		int i = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
		ObjectDefinition obj = DefinitionLoader.getWidget(i, (short) -23833);
		ComponentArray components = TextEffect.componentArrays[i >> 16];
		PathingEntity.applyComponentOp(obj, components, scriptState, 891201049);
	}

	static final void throwScriptError(ScriptState scriptState, int dummy) {
		// Fails on every call, whatever the script state.
		throw new RuntimeException("");
	}

	static final void setCameraZoom(ScriptState scriptState, int dummy)
			throws CameraException {
		// The stack holds the zoom in thousandths, so 1500 becomes 1.5F; a CameraException from
		// setZoom propagates to the caller.
		float zoom = scriptState.intStack[((scriptState.intStackSize -= 201091009)
				* -40654783)] / 1000.0F;
		CacheFile.camera.setZoom(zoom, (byte) -32);
	}

	static void readPlayerFlag(KeyedPacket buffer, int dummy) {
		// Only a leading byte of exactly 1 means four more bytes follow; any other value reads
		// nothing further.
		boolean hasFlag = buffer.readUnsignedByte(-2001169908) == 1;
		if (hasFlag) {
			boolean flag = false;
			// Big-endian int assembled from four keyed bytes
			int fl = (0 | buffer.readKeyedUnsignedByte(499501719) << 24
					| buffer.readKeyedUnsignedByte(480994135) << 16
					| buffer.readKeyedUnsignedByte(1378472369) << 8
					| buffer.readKeyedUnsignedByte(355026412) << 0);
			// For example, bytes 0x12, 0x34, 0x56 and 0x78 give 0x12345678, which is stored under
			// a key taken from RequestQueue.currentId.
			VarpRequirementSet.store
					.put(
							RequestQueue.currentId * 6695580398594731077L,
							fl,
							-565530534);
		}
	}

	public static String formatDate(long time, int format, boolean isLocalTime,
			byte dummy) {
		Calendar calendar;
		// Either branch first sets a shared calendar from the timestamp, and the fields below are
		// read from whichever calendar was chosen.
		if (isLocalTime) {
			ClientDisplay.setCalendarTime(time);
			calendar = CalendarCache.localCalendar;
		} else {
			TimeUtils.setUtcTime(time);
			calendar = CalendarCache.utcCalendar;
		}

		// Calendar field codes: 5 is day of month, 2 is month counted from 0, 1 is year, 11 is
		// hour of day and 12 is minute.
		int day = calendar.get(5);
		int month = calendar.get(2);
		int year = calendar.get(1);
		int hours = calendar.get(11);
		int minutes = calendar.get(12);
		// Format 3 is handed off whole to AnimationDefinition.formatDateTime; every other format
		// picks its row of monthNames.
		if (format == 3) {
			return AnimationDefinition.formatDateTime(time, format,
					isLocalTime, 68521972);
		}
		// Day, hour and minute are padded to two digits by writing tens and units separately, so
		// day 7, hour 9 and minute 5 give 07, 09 and 05.
		return Integer.toString(day / 10)
				+ day
				% 10
				+ "-"
				+ CalendarCache.monthNames[format][month]
				+ "-"
				+ year
				+ " " + hours / 10 + hours % 10 + ":" + minutes / 10 + minutes
				% 10;
	}
}

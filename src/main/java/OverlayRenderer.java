/**
 * Channel step that removes one component entry of the group, given by an unsigned short index.
 * The statics hold the table of loading pages, draw an interface opened over a component and the
 * overlays over the scene, and switch the toolkit.
 */
public class OverlayRenderer implements ChannelHandler {
	static OptionTable optionTable;

	EventChannel eventChannel;
	int index;

	OverlayRenderer(EventChannel channel, PacketBuffer stream) {
		this.eventChannel = channel;
		// Read here, while the packet is decoded, so the two bytes are consumed even if the step
		// is never applied. The index is 0..65535.
		this.index = stream.readUnsignedShort((byte) -95);
	}

	@Override
	public void applyUpdate(WidgetEntryGroup group, byte dummy) {
		group.removeEntryAndRefresh(this.index, (byte) 0);
	}

	/**
	 * Draws the top-level components of the interface at the size of the component it is opened
	 * in. Nothing is drawn until the interface is loaded.
	 */
	static void drawOverlay(int interfaceId, int width, int height, boolean forceRedraw, int dummy) {
		// An interface that is not loaded yet is skipped this frame, not waited for.
		if (RotatingElementFollower.ensureInterfaceLoaded(interfaceId, null, -2104313182))
			CameraOffsetZ.drawComponents(TextEffect.componentArrays[interfaceId].elements, -1, width, height, forceRedraw, -1655781178);
	}

	/**
	 * Draws the overlays of the entities in view (bars, head and hint icons, hitmarks, texts) over
	 * the scene just drawn at x, y.
	 */
	static void drawMinimapOverlay(int x, int y, int width, int height, int dummy) {
		DefaultChannelLayout.drawEntityOverlays(x, y, width, height, 0, 0, 0);
	}

	/**
	 * Switches to the toolkit of the given id, showing message while it is made.
	 */
	static void resetOverlay(int rendererId, String message, boolean wait, int dummy) {
		RendererSwitcher.switchRenderer(rendererId, message, wait, (byte) 0);
	}
}

/**
 * Places a graphic on a tile. The constructor reads a packed int with x in the high 16 bits and y
 * in the low 16, then a level byte. execute, onTick and onStop each build an AnimatedLocEntity at
 * the tile and store it in client.graphicObjects keyed by x << 16 | y, so effects on the same tile
 * use the same key.
 */
public class TileGraphicEffect extends GraphicEffect {
	int tileY;
	int tileX;
	int level;

	@Override
	public void execute(int i) {
		int centerX = 256 + tileX * 1124594176;
		int centerY = 256 + tileY * -219608576;
		int plane = -1837046713 * level;
		// The render plane is raised by one where the tile's flags call for it, but only from
		// planes below 3.
		if ((plane < 3) && (client.sceneLoader.getTileFlags((byte) -91).raisesPlane(tileX * -870218759,
				-1493601147 * tileY, 1159687807)))
			plane++;
		// The height passed is the ground height at the centre point on the level, minus the
		// height offset.
		AnimatedLocEntity graphic = new AnimatedLocEntity(
				client.sceneLoader.getScene((byte) 0), 1421981937 * definitionId, 0, level * -1837046713,
				plane, centerX,
				(ComponentUpdater.getTileHeight(centerX, centerY, level * -1837046713, 1084094398) - -1912956179 * heightOffset),
				centerY, tileX * -870218759, -870218759 * tileX, tileY * -1493601147, -1493601147 * tileY,
				scale * -1119752993, false, 0);
		client.graphicObjects.put(new GraphicObjectNode(graphic),
				tileX * -870218759 << 16 | -1493601147 * tileY);
	}

	@Override
	public void onStop() {
		int i = 256 + tileX * 1124594176;
		int centerY = 256 + tileY * -219608576;
		int plane = -1837046713 * level;
		if ((plane < 3) && (client.sceneLoader.getTileFlags((byte) -89).raisesPlane(tileX * -870218759,
				-1493601147 * tileY, 1159687807)))
			plane++;
		AnimatedLocEntity graphic = new AnimatedLocEntity(
				client.sceneLoader.getScene((byte) 0), 1421981937 * definitionId, 0, level * -1837046713,
				plane, i,
				(ComponentUpdater.getTileHeight(i, centerY, level * -1837046713, -1496299858) - -1912956179 * heightOffset), centerY,
				tileX * -870218759, -870218759 * tileX, tileY * -1493601147, -1493601147 * tileY,
				scale * -1119752993, false, 0);
		client.graphicObjects.put(new GraphicObjectNode(graphic),
				tileX * -870218759 << 16 | -1493601147 * tileY);
	}

	TileGraphicEffect(PacketBuffer buffer) {
		super(buffer);
		// The >>> keeps x unsigned in 0-65535; e.g. (50 << 16) | 60 gives x 50 and y 60.
		int i = buffer.readInt((byte) -96);
		tileX = -1510486455 * (i >>> 16);
		tileY = 65299533 * (i & 65535);
		level = 1142654327 * buffer.readUnsignedByte(-784628871);
	}

	@Override
	public void onTick() {
		int i = 256 + tileX * 1124594176;
		int centerY = 256 + tileY * -219608576;
		int plane = -1837046713 * level;
		if ((plane < 3) && (client.sceneLoader.getTileFlags((byte) -3).raisesPlane(tileX * -870218759,
				-1493601147 * tileY, 1159687807)))
			plane++;
		AnimatedLocEntity graphic = new AnimatedLocEntity(
				client.sceneLoader.getScene((byte) 0), 1421981937 * definitionId, 0, level * -1837046713,
				plane, i,
				(ComponentUpdater.getTileHeight(i, centerY, level * -1837046713, 1113156974) - -1912956179 * heightOffset), centerY,
				tileX * -870218759, -870218759 * tileX, tileY * -1493601147, -1493601147 * tileY,
				scale * -1119752993, false, 0);
		client.graphicObjects.put(new GraphicObjectNode(graphic),
				tileX * -870218759 << 16 | -1493601147 * tileY);
	}
}

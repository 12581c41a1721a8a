/*
 * A stand-in for the map square that the game's update server serves for the stand-in's region
 * (StandInGameSession.REGION_X, REGION_Y): flat land, in the form the client's map decoder reads
 * (StringUtils.decodeTile). The map archive (14) holds a square as group x | y << 7 (SceneLoader.
 * packRegionKey), its terrain as file 0 (ModelFactory.TILES); the square has no loc file. Each tile,
 * plane by plane, x then y, is a flags byte: on plane 0 flag 8 and height 0, on the planes above no
 * flags (each stands 960 above the plane below).
 */
class StandInMap {

	static void addGroups() {
		byte[] terrain = new byte[5 * 64 * 64];
		for (int tile = 0; tile < 64 * 64; tile++)
			terrain[2 * tile] = 8;
		StandInCache.putFile(14, StandInGameSession.REGION_X | StandInGameSession.REGION_Y << 7, terrain);
	}
}

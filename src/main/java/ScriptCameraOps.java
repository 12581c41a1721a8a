/**
 * Script operations that read their arguments from a ScriptState's int stack and write results
 * back into it, with each slot index derived from intStackSize after adjusting it by a fixed
 * constant. pushClientCoords writes client.canvasX and then client.canvasY. pushLoadStatus reads a
 * lookup key and writes 3 while the renderer is not initialized; otherwise it writes the status
 * handler3 reports for that key. drawModelWithTransform reads position, pitch, yaw, a flag and a
 * mode from seven consecutive slots. It throws a RuntimeException unless the camera kind is
 * membershipKind2, and it combines a yaw rotation about Y with a pitch rotation about the
 * yaw-rotated, negated X axis, where 16384 units make a full turn. It initializes the scene layer
 * only for a non-null model, and it sets drawRequested in every case that does not throw.
 */
public abstract class ScriptCameraOps {
ScriptCameraOps() {
}

static final void pushClientCoords(ScriptState source, int dummy) {
	source.intStack[(source.intStackSize += 201091009) * -40654783 - 1] = client.canvasX;
	source.intStack[(source.intStackSize += 201091009) * -40654783 - 1] = client.canvasY;
}

static final void pushLoadStatus(ScriptState source, int dummy) {
	int lookupKey = source.intStack[(source.intStackSize -= 201091009) * -40654783];
	if (!client.renderer.isInitialized()) {
		source.intStack[(source.intStackSize += 201091009) * -40654783 - 1] = 3;
	} else {
		source.intStack[(source.intStackSize += 201091009) * -40654783 - 1] = ClientState.preferences.handler3.getStatus(lookupKey, (byte) 15);
	}
}

static final void drawModelWithTransform(ScriptState source, PathingEntity model, int dummy) {
	int posX = source.intStack[(source.intStackSize -= 1407637063) * -40654783];
	int posY = source.intStack[-40654783 * source.intStackSize + 1];
	int posZ = source.intStack[2 + source.intStackSize * -40654783];
	int pitch = source.intStack[-40654783 * source.intStackSize + 3];
	int yaw = source.intStack[4 + source.intStackSize * -40654783];
	boolean flag = 1 == source.intStack[-40654783 * source.intStackSize + 5];
	int mode = source.intStack[-40654783 * source.intStackSize + 6];
	if (CacheFile.camera.getKind(1263064526) != MembershipKind.membershipKind2) {
		throw new RuntimeException();
	}
	PathLayer scene = (PathLayer) CacheFile.camera.getLayer((byte) 116);
	Matrix4 rotYMatrix = new Matrix4();
	Matrix4 rotXMatrix = new Matrix4();
	rotYMatrix.setAxisAngle(0.0F, 1.0F, 0.0F, (float) (3.141592653589793 * yaw * 2.0 / 16384.0));
	Position dir = new Position(1.0F, 0.0F, 0.0F);
	dir.rotate(rotYMatrix);
	dir.negate();
	rotXMatrix.setFromAxis(dir, (float) (3.141592653589793 * pitch * 2.0 / 16384.0));
	rotYMatrix.multiply(rotXMatrix);
	MapRegion mapRegion = client.sceneLoader.getMapRegion((byte) 50);
	int baseX = -494362861 * mapRegion.baseX << 9;
	int baseY = mapRegion.baseY * 1139830351 << 9;
	if (model != null) {
		scene.init(model, new Position(posX, posY, posZ), rotYMatrix, flag, mode, client.sceneLoader.getPrimaryRender(-1485679866).tileHeights, client.sceneLoader.getCollisionMap((byte) 77), baseX, baseY, -1421381896);
	}
	client.drawRequested = true;
}
}

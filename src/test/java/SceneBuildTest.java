import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class SceneBuildTest {

	@Test
	public void theBuiltSceneGivesGroundHeightsBetweenTheTileCorners() {
		// A map square of flat land (plane 0 at height 0, each plane above 960 higher) but for
		// column x = 10 of plane 0, raised to height byte 20 (-640).
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int plane = 0; plane < 4; plane++) {
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					if (plane == 0) {
						// Plane 0 tiles get byte 8 and then a height byte; every tile of planes 1
						// to 3 gets a single 0.
						out.write(8);
						out.write(x == 10 ? 20 : 0);
					} else {
						out.write(0);
					}
				}
			}
		}
		Canvas canvas = new Canvas();
		canvas.setSize(20, 10);
		RenderContext toolkit = RendererFactory.createRenderer(0, canvas, (EntryTable) null, null, null, null, null, null, 0, 0);
		// The scene build's steps, in the scene loader's order.
		Scene scene = new Scene(toolkit, 9, 4, 64, 64, 0, false, false);
		LandscapeDecoder builder = new LandscapeDecoder(scene, null, 4, 64, 64, false, new CollisionMap(4, 64, 64), null);
		builder.resetTileState();
		builder.decodeAllPlanes(new PacketBuffer(out.toByteArray()), 0, 0, 3200, 3200, 0);
		builder.applyTileFlags(toolkit, null, (byte) 0);
		builder.computeTileColours(toolkit, null, null, 0);
		builder.finalizeScene(toolkit, false, 0);
		builder.clearTileBuffers((byte) 0);
		scene.finishBuild(0);

		assertTrue(scene.finished);
		// A tile is 512 units; the ground blends the corner heights by the offset into the tile.
		assertEquals(-640, scene.getGroundHeight(0, 10 * 512, 7 * 512 + 100));
		// Halfway between column 10 at -640 and column 11 at 0 gives -320.
		assertEquals(-320, scene.getGroundHeight(0, 10 * 512 + 256, 7 * 512));
		// A quarter of the way from column 9 at 0 to column 10 at -640 gives -160.
		assertEquals(-160, scene.getGroundHeight(0, 9 * 512 + 128, 7 * 512));
		assertEquals(-320 - 960, scene.getGroundHeight(1, 10 * 512 + 256, 7 * 512));
		assertEquals(0, scene.getGroundHeight(0, 30 * 512, 7 * 512));
	}
}

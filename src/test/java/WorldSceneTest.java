import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class WorldSceneTest {

	/** A 64 by 64 scene with the terrain builder the scene loader makes for it. */
	private static LandscapeDecoder builder(CollisionMap collisionMap) {
		Scene scene = new Scene(null, 9, 4, 64, 64, 0, false, false);
		return new LandscapeDecoder(scene, null, 4, 64, 64, false, collisionMap, null);
	}

	private static void smart(ByteArrayOutputStream out, int value) {
		// One byte below 128. Otherwise two bytes with the top bit set, which holds values up to
		// 32767: 300 gives 33068, the bytes 0x81 and 0x2C.
		if (value < 128) {
			out.write(value);
		} else {
			out.write(value + 32768 >> 8);
			out.write(value + 32768);
		}
	}

	@Test
	public void mapSquareTerrainFillsHeightsOverlaysAndFlags() {
		// A map square's terrain: for each plane, x and y (y fastest) a flags byte, then an overlay
		// (shape byte and smart id) for bit 1, a settings byte for 2, an underlay smart for 4 and
		// a height byte for 8.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int plane = 0; plane < 4; plane++) {
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					if (plane == 0 && x == 3 && y == 4) {
						out.write(1 | 4 | 8);
						// 13 packs shape 3 (13 >> 2) and rotation 1 (13 & 3).
						out.write(13);
						smart(out, 300);
						smart(out, 7);
						// A height byte of 10 gives -10 × 32 = -320.
						out.write(10);
					} else if (plane == 1 && x == 3 && y == 4) {
						out.write(2 | 8);
						// Settings 2 on plane 1 is what makes (3, 4) a bridge on plane 0 in the
						// asserts.
						out.write(2);
						// Plane 1 stacks on plane 0: -320 - 5 × 32 = -480.
						out.write(5);
					} else if (plane == 0 && x == 5) {
						out.write(8);
						out.write(1);
					} else {
						out.write(0);
					}
				}
			}
		}
		byte[] data = out.toByteArray();
		CollisionMap collisionMap = new CollisionMap(4, 64, 64);
		LandscapeDecoder builder = builder(collisionMap);
		PacketBuffer stream = new PacketBuffer(data);
		builder.decodeAllPlanes(stream, 0, 0, 3200, 3200, 0);

		// Every byte written is read, no more and no fewer.
		assertEquals(data.length, -1980757211 * stream.position);
		assertEquals(300, builder.tileOverlayIds[0][3][4]);
		assertEquals(3, builder.tileShapes[0][3][4]);
		assertEquals(1, builder.tileRotations[0][3][4]);
		assertEquals(7, builder.tileUnderlayIds[0][3][4]);
		assertEquals(-320, builder.tileHeights[0][3][4]);
		assertEquals(-480, builder.tileHeights[1][3][4]);
		assertTrue(collisionMap.isBridge(3, 4, 0));
		assertFalse(collisionMap.isBridge(4, 4, 0));
	}

	@Test
	public void heightsNotGivenComeFromNoiseOrThePlaneBelow() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Tiles run by plane, then x, then y, so the first 64 are plane 0, x = 0.
		for (int i = 0; i < 4 * 64 * 64; i++) {
			out.write(i < 64 ? 8 : 0);
			if (i < 64) {
				// Column x = 0 of plane 0: a stored 1 counts as 0.
				out.write(1);
			}
		}
		LandscapeDecoder builder = builder(new CollisionMap(4, 64, 64));
		builder.decodeAllPlanes(new PacketBuffer(out.toByteArray()), 0, 0, 3200, 3200, 0);

		assertEquals(0, builder.tileHeights[0][0][9]);
		// A plane given no height sits 960 (30 units of 32) above the one under it.
		assertEquals(-960, builder.tileHeights[1][0][9]);
		int ground = builder.tileHeights[0][20][30];
		// Noise maps onto 10..60, a height unit is 32.
		assertTrue(ground <= -320 && ground >= -1920 && ground % 32 == 0);
		assertEquals(ground - 960, builder.tileHeights[1][20][30]);
		// Plane 3 is three steps of 960 above the ground.
		assertEquals(ground - 2880, builder.tileHeights[3][20][30]);
	}

	@Test
	public void anEmptyChunkIsFlatButStitchedToTheTerrainBesideIt() {
		LandscapeDecoder builder = builder(new CollisionMap(4, 64, 64));
		for (int y = 0; y < 64; y++) {
			// Column x = 7 and row y = 7 border the chunk at (8, 8) on the west and the south.
			builder.tileHeights[0][7][y] = -100 - y;
			// Also marks tiles inside the chunk, such as (12, 12), so the asserts show the fill
			// replaces them.
			builder.tileHeights[0][8 + y % 8][y] = -5000;
		}
		for (int x = 0; x < 64; x++) {
			builder.tileHeights[0][x][7] = -200 - x;
		}
		builder.fillTileHeights(0, 8, 8, 8, 8, 0);

		assertEquals(0, builder.tileHeights[0][12][12]);
		// The west edge copies column 7 at the same y.
		assertEquals(-100 - 11, builder.tileHeights[0][8][11]);
		// The south edge copies row 7 at the same x.
		assertEquals(-200 - 11, builder.tileHeights[0][11][8]);
		// The corner takes the west neighbour first.
		assertEquals(-100 - 8, builder.tileHeights[0][8][8]);
	}
}

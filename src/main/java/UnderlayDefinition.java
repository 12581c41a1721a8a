/**
 * A ground colour under the tiles. Its colour is kept as hue, saturation and lightness on a 0-255
 * scale, with the hue multiplied by weight so that neighbouring hues blend in proportion to how
 * coloured each one is: the scene adds up hue and weight over a window and divides.
 */
public class UnderlayDefinition implements Definition {
	public int hue;
	public int saturation;
	public int lightness;
	public int weight;
	public int texture = 302227287;
	public int scale = 2086451712;
	public boolean castsShadow = true;
	public boolean smoothsEdges = true;

	public UnderlayDefinition() {
	}

	@Override
	public void decode(PacketBuffer buffer, int dummy) {
		// Opcodes 4 and 5 carry no payload; an opcode not listed here reads nothing.
		while (true) {
			int opcode = buffer.readUnsignedByte(-1867477413);
			if (opcode == 0) {
				break;
			}
			if (opcode == 1) {
				this.setColour(buffer.readUnsignedMedium(72876397));
			} else if (opcode == 2) {
				int id = buffer.readUnsignedShort((byte) -40);
				// The unsigned short 65535 is kept as -1; every other id is kept as read.
				this.texture = (id == 65535 ? -1 : id) * -302227287;
			} else if (opcode == 3) {
				this.scale = buffer.readUnsignedShort((byte) -40) * 1388195421;
			} else if (opcode == 4) {
				this.castsShadow = false;
			} else if (opcode == 5) {
				this.smoothsEdges = false;
			}
		}
	}

	void setColour(int rgb) {
		// Dividing by 256, not 255, keeps each channel below 1, so s and l stay below 1 too.
		double r = (double) (rgb >> 16 & 255) / 256.0;
		double g = (double) (rgb >> 8 & 255) / 256.0;
		double b = (double) (rgb & 255) / 256.0;
		double min = Math.min(r, Math.min(g, b));
		double max = Math.max(r, Math.max(g, b));
		double h = 0.0;
		double s = 0.0;
		double l = (min + max) / 2.0;
		// A grey colour, with all channels equal, keeps hue and saturation at 0.
		if (min != max) {
			s = l < 0.5 ? (max - min) / (max + min) : (max - min) / (2.0 - max - min);
			if (r == max) {
				h = (g - b) / (max - min);
			} else if (g == max) {
				h = 2.0 + (b - r) / (max - min);
			} else {
				h = 4.0 + (r - g) / (max - min);
			}
		}
		// Turns the sextant scale of -1 to 5 into a fraction of a turn; a negative hue on the red
		// side wraps round to near 1.
		h /= 6.0;
		if (h < 0.0) {
			h += 1.0;
		}
		// Clamped because s * 256 can reach 256. Pure red 0xFF0000 gives s 1 and l about 0.498, so
		// saturation 255, lightness 127, chroma 510 and hue 0.
		int sat = Math.min(255, Math.max(0, (int) (s * 256.0)));
		int light = Math.min(255, Math.max(0, (int) (l * 256.0)));
		// How coloured the tile is: the chroma, on a 0-512 scale, at least 1.
		int chroma = Math.max(1, (int) (s * (l < 0.5 ? l : 1.0 - l) * 1024.0));
		this.saturation = sat * 1561334193;
		this.lightness = light * -183533817;
		this.weight = chroma * 1577241003;
		this.hue = (int) (h * (double) chroma) * -1020300615;
	}
}

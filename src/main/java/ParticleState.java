/**
 * An override of the scene's environment (sky colour, light origin, fog and the like) that a
 * scene renderer blends towards. Every value starts unset: -1 for whole numbers, -1.0F for
 * fractions and null for the transform, and only the values a state sets replace the renderer's
 * own. The mask says which tiles of the scene take the override.
 */
public class ParticleState {
	/**
	 * Whole numbers default to -1 and fractions to -1.0F, both meaning unset. colorR to colorA
	 * start at 0 instead.
	 */
	int colour = -1;
	float originX = -1.0F;
	float originY = -1.0F;
	float originZ = -1.0F;
	Position transform;
	int tint = -1;
	int alpha = -1;
	float scaleX = -1.0F;
	float scaleY = -1.0F;
	float speed = -1.0F;
	int renderMode = -1;
	int colorBase = -1;
	int colorR;
	int colorG;
	int colorB;
	int colorA;
	/**
	 * Three slots: getSlotIndex and getSlotWeight take slot 0..2 and throw beyond that. Weights
	 * start at 0.0F.
	 */
	int[] slotIndices = new int[] { -1, -1, -1 };
	float[] slotWeights = new float[3];
	int mask;

	int getLastFrame(int dummy) {
		return this.colour;
	}

	float getOriginX(int dummy) {
		return this.originX;
	}

	float getOriginY(int dummy) {
		return this.originY;
	}

	float getOriginZ(byte dummy) {
		return this.originZ;
	}

	Position getTransform(byte dummy) {
		return this.transform;
	}

	int getTint(byte dummy) {
		return this.tint;
	}

	int getAlpha(int dummy) {
		return this.alpha;
	}

	float getScaleX(int dummy) {
		return this.scaleX;
	}

	float getScaleY(int dummy) {
		return this.scaleY;
	}

	float getSpeed(byte dummy) {
		return this.speed;
	}

	int getRenderMode(int dummy) {
		return this.renderMode;
	}

	int getColorBase(int dummy) {
		return this.colorBase;
	}

	int getColorR(byte dummy) {
		return this.colorR;
	}

	int getColorG(short dummy) {
		return this.colorG;
	}

	int getColorB(int dummy) {
		return this.colorB;
	}

	int getColorA(byte dummy) {
		return this.colorA;
	}

	int getSlotIndex(int slot, byte dummy) {
		return this.slotIndices[slot];
	}

	float getSlotWeight(int slot, int dummy) {
		return this.slotWeights[slot];
	}

	int getMask(byte dummy) {
		return this.mask;
	}
}

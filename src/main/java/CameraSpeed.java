/**
 * Computes a distance fade for an EntityController measured from the overlay manager's anchor and
 * writes it into the first two slots of dest; the four applyFade variants repeat the same
 * computation. The value is 1 inside minRadius and falls linearly to 0 at maxRadius, clamped to
 * the range 0 to 1. Static helpers clear the shared model cache under its lock and pack a
 * character sequence into a base-37 long.
 */
class CameraSpeed implements FadeEvaluator {

	static int acceleration;

	/**
	 * Supplies the anchor that positions are measured from; it is read on every applyFade call, so
	 * a moved anchor takes effect on the next call.
	 */
	OverlayManager overlayManager;
	
	CameraSpeed(OverlayManager overlayManager) {
		this.overlayManager = overlayManager;
	}
	
	@Override
	public void applyFade(Object object, float[] dest, Object[] customProperties) {
		EntityController entityController = (EntityController) object;
		Position position = entityController.getConfig(652851827);
		float minRadius = entityController.getVolume(1776472319);
		float maxRadius = entityController.getOffset(359236868);
		Position diffPosition = Position.minus(position, overlayManager.getAnchor((byte)-31));
		
		float fade = 0;
		float distance = diffPosition.length();
		if (distance >= maxRadius)
			fade = 0;
		
		if (distance <= minRadius)
			fade = 1;
		else {
			// Linear falloff: with minRadius 2, maxRadius 6 and distance 4, fade = 1 - 2 * 0.25 =
			// 0.5. A distance past maxRadius gives a negative value that the clamp turns into 0,
			// and equal radii make the factor infinite, so any distance past minRadius also clamps
			// to 0.
			fade = 1 - (distance - minRadius)  * (1 / (maxRadius - minRadius));
			if (fade < 0 || fade > 1)
				fade = Math.min(Math.max(fade, 0), 1);
		}
		// Both output slots receive the same value.
		dest[0] = fade;
		dest[1] = fade;
	}

	@Override
	public void applyFade(Object object, float[] dest, Object[] customProperties, int b) {
		EntityController entityController = (EntityController) object;
		Position position = entityController.getConfig(-1154764739);
		float minRadius = entityController.getVolume(569604136);
		float maxRadius = entityController.getOffset(359236868);
		Position diffPosition = Position.minus(position, overlayManager.getAnchor((byte)-115));
		
		float fade = 0;
		float distance = diffPosition.length();
		if (distance >= maxRadius)
			fade = 0;
		
		if (distance <= minRadius)
			fade = 1;
		else {
			fade = 1 - (distance - minRadius)  * (1 / (maxRadius - minRadius));
			if (fade < 0 || fade > 1)
				fade = Math.min(Math.max(fade, 0), 1);
		}
		dest[0] = fade;
		dest[1] = fade;
	}

	public static void clearPool(byte i) {
		// The clear runs under the cache's monitor so it cannot interleave with other code that
		// locks GameConstants.modelCache.
		synchronized (GameConstants.modelCache) {
			GameConstants.modelCache.clear(-878792860);
		}
	}

	/**
	 * Letters map to 1-26 regardless of case and digits to 27-36; any other character adds 0 but
	 * still shifts by 37. For example "ab" gives (0 * 37 + 1) * 37 + 2 = 39.
	 */
	static long encodeBase37(CharSequence charsequence, int i) {
		long value = 0L;
		int length = charsequence.length();
		for (int index = 0; index < length; index++) {
			value *= 37L;
			char character = charsequence.charAt(index);
			if (character >= 'A' && character <= 'Z')
				value += (long) (1 + character - 65);
			else if (character >= 'a' && character <= 'z')
				value += (long) (1 + character - 97);
			else if (character >= '0' && character <= '9')
				value += (long) (27 + character - 48);
			// Stops consuming characters at this bound; a value below it, times 37 plus 36, still
			// fits in a long, so the result never overflows.
			if (value >= 177917621779460413L)
				break;
		}
		// Strips trailing zero digits, so "a " gives 37, then 1, the same as "a"; an empty or
		// all-symbol input stays 0 and the loop ends at once.
		while (0L == value % 37L && 0L != value)
			value /= 37L;
		return value;
	}
	
	@Override
	public void applyFade3(Object object, float[] dest, Object[] customProperties) {
		EntityController entityController = (EntityController) object;
		Position position = entityController.getConfig(15939121);
		float minRadius = entityController.getVolume(1710207035);
		float maxRadius = entityController.getOffset(359236868);
		Position diffPosition = Position.minus(position, overlayManager.getAnchor((byte)-47));
		
		float fade = 0;
		float distance = diffPosition.length();
		if (distance >= maxRadius)
			fade = 0;
		
		if (distance <= minRadius)
			fade = 1;
		else {
			fade = 1 - (distance - minRadius)  * (1 / (maxRadius - minRadius));
			if (fade < 0 || fade > 1)
				fade = Math.min(Math.max(fade, 0), 1);
		}
		dest[0] = fade;
		dest[1] = fade;	
	}

	@Override
	public void applyFade2(Object object, float[] dest, Object[] customProperties) {
		EntityController entityController = (EntityController) object;
		Position position = entityController.getConfig(650851476);
		float minRadius = entityController.getVolume(1189836167);
		float maxRadius = entityController.getOffset(359236868);
		Position diffPosition = Position.minus(position, overlayManager.getAnchor((byte)-74));
		
		float fade = 0;
		float distance = diffPosition.length();
		if (distance >= maxRadius)
			fade = 0;
		
		if (distance <= minRadius)
			fade = 1;
		else {
			fade = 1 - (distance - minRadius)  * (1 / (maxRadius - minRadius));
			if (fade < 0 || fade > 1)
				fade = Math.min(Math.max(fade, 0), 1);
		}
		dest[0] = fade;
		dest[1] = fade;
	}
	
	static int transitionStartPitch = 0;;
	
}

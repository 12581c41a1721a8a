/**
 * Holds an integer color value that moves from the value it had when a transition started toward a
 * target value, plus a position, a layer index and an alpha. startTransition records the start
 * value, target and duration and stamps the time from ClockUtils.nowMillisWithSeed; one of the
 * tick methods must then be called repeatedly, each subtracting the elapsed clock time from
 * remainingTime and recomputing currentValue with ColorShader.blend until it equals the target.
 * Every int and long field is written and read through fixed constant multipliers, so any new
 * access to a field must copy the existing expressions for that same field.
 */
public class ColorTransitionNode extends ParamNode {
	long lastTickTime;
	public Position position;
	int defaultValue;
	float alpha;
	int duration;
	int previousValue;
	int currentValue;
	int remainingTime;
	int targetValue;
	int layer;

	public final float getAlpha(byte i) {
		return alpha;
	}

	/**
	 * Coordinates are truncated to int by the cast; the position, layer and value getters that
	 * follow repeat the same reads under other names.
	 */
	public final int getPositionX(int i) {
		return (int) position.x;
	}

	public final int getPositionY(int i) {
		return (int) position.y;
	}

	public int getRemainingTime() {
		return 1146344961 * remainingTime;
	}

	public final int getLayer() {
		return layer * -2118581157;
	}

	public final int getCurrentValue(int i) {
		return 1433452979 * currentValue;
	}

	/* Blends currentValue from previousValue toward targetValue as the remaining time runs out. */
	public void tickTransition() {
		// Once current equals target nothing runs, not even the clock read, so a finished
		// transition costs almost nothing per call.
		if (targetValue * 1426975681 != currentValue * 1433452979) {
			long nowSeed = ClockUtils.nowMillisWithSeed(1656062352);
			// Elapsed time is measured from the stamp left by startTransition or by the previous
			// tick, in the same units as duration.
			long elapsedTime = nowSeed - lastTickTime * -2518608757879178165L;
			remainingTime = (int) (remainingTime - elapsedTime
					* -1701828095L);
			// The blend weight is (duration - remaining) / duration scaled to 0..255; with
			// duration 1000 and 250 remaining it is 750 / 1000 * 255 = 191.25. A zero duration
			// leaves remaining at 0, so the else branch snaps to the target and the division never
			// runs.
			if (remainingTime * 1146344961 > 0)
				currentValue = ColorShader.blend
						((-532740813 * previousValue),
						 (1426975681 * targetValue),
						 (((float) (-984187075 * duration
								    - (remainingTime
								       * 1146344961))
						    / (float) (-984187075 * duration))
						  * 255.0F),
						 -1688578254) * -919349893;
			else
				currentValue = targetValue * -213198149;
			// Restamping here makes the next tick subtract only the time that has passed since
			// this one.
			lastTickTime = nowSeed * 5241486600426253667L;
		}
	}

	public void setAlpha(float f, int i) {
		alpha = f;
	}

	public void setPosition(int x, int y, int z, int i) {
		position.setXyz(x, y, z);
	}

	public int getTargetValue(byte i) {
		return targetValue * 1426975681;
	}

	public int getRemainingTicks(int i) {
		return 1146344961 * remainingTime;
	}

	public void setCurrentValue(int newCurrentValue, int i) {
		currentValue = -919349893 * newCurrentValue;
	}

	/* A target of -1 falls back to the default value. */
	public void startTransition(int newTarget, int newDuration, int i) {
		targetValue = 1179657281 * newTarget;
		// Starting from the value shown now means a transition begun mid-way continues from the
		// blended color instead of jumping.
		previousValue = -221359743 * currentValue;
		duration = newDuration * 318689301;
		if (1426975681 * targetValue == -1)
			targetValue = -1693939873 * defaultValue;
		// Remaining time begins at the full duration, so the first tick's weight is close to 0.
		remainingTime = -1701828095 * newDuration;
		lastTickTime
		    = ClockUtils.nowMillisWithSeed(1946337205) * 5241486600426253667L;
	}

	/**
	 * Same steps as tickTransition, differing only in the constants passed to the clock and blend
	 * calls.
	 */
	public void tickTransitionAt(int tick) {
		if (targetValue * 1426975681 != currentValue * 1433452979) {
			long nowSeed = ClockUtils.nowMillisWithSeed(1645918593);
			long elapsedTime = nowSeed - lastTickTime * -2518608757879178165L;
			remainingTime = (int) (remainingTime - elapsedTime
					* -1701828095L);
			if (remainingTime * 1146344961 > 0)
				currentValue = ColorShader.blend
						((-532740813 * previousValue),
						 (1426975681 * targetValue),
						 (((float) (-984187075 * duration
								    - (remainingTime
								       * 1146344961))
						    / (float) (-984187075 * duration))
						  * 255.0F),
						 1559775872) * -919349893;
			else
				currentValue = targetValue * -213198149;
			lastTickTime = nowSeed * 5241486600426253667L;
		}
	}

	public void setCurrentValueOnly(int newCurrentValue) {
		currentValue = -919349893 * newCurrentValue;
	}

	public void setPositionAt(int x, int y, int z) {
		position.setXyz(x, y, z);
	}

	public final int getDisplayX() {
		return (int) position.x;
	}

	public final int getLayerNumber() {
		return layer * -2118581157;
	}

	public final int getCurrentValueNow() {
		return 1433452979 * currentValue;
	}

	public void setPositionXYZ(int x, int y, int z) {
		position.setXyz(x, y, z);
	}

	/**
	 * Current and target both start at the default value, so ticks do nothing until
	 * startTransition sets a different target.
	 */
	ColorTransitionNode(int x, int y, int z, int newLayer
		       , int newDefaultValue, float newAlpha) {
		position = new Position();
		position.setXyz(x, y, z);
		layer = -1230205997 * newLayer;
		defaultValue = -1683285921 * newDefaultValue;
		currentValue = -789067675 * defaultValue;
		targetValue = -1693939873 * defaultValue;
		alpha = newAlpha;
	}

	public final int getLayerIndex(byte i) {
		return layer * -2118581157;
	}

	public final int getPositionYPixels() {
		return (int) position.y;
	}

	public final int getPositionZ(int i) {
		return (int) position.z;
	}

	public int getRemainingTimeCopy() {
		return 1146344961 * remainingTime;
	}

	public final int getDisplayY() {
		return (int) position.y;
	}

	/**
	 * Same steps as tickTransition, differing only in the constants passed to the clock and blend
	 * calls.
	 */
	public void tickTransitionNow() {
		if (targetValue * 1426975681 != currentValue * 1433452979) {
			long nowSeed = ClockUtils.nowMillisWithSeed(1855388691);
			long elapsedTime = nowSeed - lastTickTime * -2518608757879178165L;
			remainingTime = (int) (remainingTime - elapsedTime
					* -1701828095L);
			if (remainingTime * 1146344961 > 0)
				currentValue = ColorShader.blend
						((-532740813 * previousValue),
						 (1426975681 * targetValue),
						 (((float) (-984187075 * duration
								    - (remainingTime
								       * 1146344961))
						    / (float) (-984187075 * duration))
						  * 255.0F),
						 1046291109) * -919349893;
			else
				currentValue = targetValue * -213198149;
			lastTickTime = nowSeed * 5241486600426253667L;
		}
	}

	public final int getDisplayZ() {
		return (int) position.z;
	}
}

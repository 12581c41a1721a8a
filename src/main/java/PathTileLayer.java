/**
 * Moves a position along a chain of CurvePath segments, each with a hold time that must pass
 * before movement on it starts. Segments are loaded from a packet, with the subclass then reading
 * its own per-segment data, or they are appended one at a time with addSegment. The three render
 * methods share one timing loop: spend the current hold, then step progress in frame-interval
 * slices using the subclass speed step, and at a segment's end switch to the next segment and call
 * onSegmentAdvance. The query methods sample the current segment at distance progress, and some
 * copy the point into a pooled Position. The static script and interface helpers at the end do not
 * touch layer state.
 */
public abstract class PathTileLayer extends TileLayer {

	/**
	 * Remaining hold time per segment, reduced by render time and set to 0 once spent.
	 */
	float[] segmentDurations;

	/**
	 * Filled only by addSegment; readHeader and readState leave it as it was.
	 */
	int[] segmentIds;
	/**
	 * Read only through the same multiplier when indexing the segment arrays, and changed only by
	 * adding a constant on segment switch.
	 */
	int segmentIndex = 0;
	/**
	 * Distance along the current segment; capped at the segment length by the advance methods and
	 * reset to 0 on segment switch and on reload.
	 */
	float progress;
	CurvePath[] segments;
	static int nextPathId;

	public static int pathCount = 0;
	/**
	 * Holds the last value returned by stepSpeed, which is fed back as its speed argument on the
	 * next step; reset together with progress.
	 */
	float elapsed = 0.0F;

	abstract float stepSpeed(float length, float speed, float dt, int salt);

	abstract void readEaseE(PacketBuffer buffer, int count);

	abstract void readEaseD(PacketBuffer buffer, int count);

	abstract void readEaseC(PacketBuffer buffer, int count);

	/**
	 * Returns the current segment's parameter at distance progress, the same value as
	 * getHeadingAngle.
	 */
	public float getAngle(byte salt) {
		return segments[1085201027 * segmentIndex].getParameterAtDistance(progress);
	}

	@Override
	public boolean isEmpty() {
		if(segments != null) {
			return true;
		}
		return false;
	}

	abstract void readEaseB(PacketBuffer buffer, int count);

	abstract void readEaseA(PacketBuffer buffer, int count);

	/**
	 * Caps progress only from above, so a negative amount can take it below zero.
	 */
	void advanceBounded(float amount, float limit) {
		progress += amount;
		if(progress > limit) {
			progress = limit;
		}

	}

	@Override
	public float getOpacity(int index) {
		return segments[segmentIndex * 1085201027].getValueAtDistance(progress);
	}

	void advanceProgress(float amount, float limit, int salt) {
		progress += amount;
		if(progress > limit) {
			progress = limit;
		}

	}

	@Override
	public boolean hasLayer(int index) {
		if(segments != null) {
			return true;
		}
		return false;
	}

	/**
	 * The index argument is ignored; every point getter samples the same current segment at
	 * progress.
	 */
	@Override
	public double[] getWeightsAt(int index) {
		return segments[segmentIndex * 1085201027].getPointAtDistance(progress);
	}

	@Override
	public Position getCenter() {
		// The Position comes from a pool and is filled with the x, y and z of the sampled point.
		Position position = Position.acquire();
		double[] coords = segments[segmentIndex * 1085201027].getPointAtDistance(progress);
		position.x = (float) coords[0];
		position.y = (float) coords[1];
		position.z = (float) coords[2];
		return position;
	}

	/**
	 * Worked example at 50 fps (step 0.02) with delta 0.05 and a current hold of 0.02: the hold is
	 * spent, leaving 0.03, then steps of 0.02 and 0.01 run. After each step delta drops by the
	 * full 0.02, so it ends at -0.01 and the loop stops.
	 */
	@Override
	public void renderTile(float delta, int[][][] levelData, CollisionMap collisionMap, int tileX, int tileY, int plane) {
		CurvePath activeSegment = segments[1085201027 * segmentIndex];
		// While the hold covers the whole delta it only shrinks, and the path does not move this
		// call.
		if(segmentDurations[segmentIndex * 1085201027] > 0.0F) {
			if(segmentDurations[segmentIndex * 1085201027] >= delta) {
				segmentDurations[segmentIndex * 1085201027] -= delta;
				return;
			}

			delta -= segmentDurations[segmentIndex * 1085201027];
			segmentDurations[1085201027 * segmentIndex] = 0.0F;
		}

		// Delta drops by the full step even when the last slice passed to stepSpeed is shorter.
		float stepSize = 1.0F / AppletClient.getFrameRate();
		while(delta > 0.0F) {
			float activeLength = activeSegment.getTotalLength();
			if(progress >= activeLength) {
				// At the end of the last segment, progress stays at its length, and later calls
				// return here.
				if(segments.length == 1 + 1085201027 * segmentIndex) {
					return;
				}

				// The next segment's hold absorbs delta here, so its progress and speed are not
				// reset until the hold runs out.
				if(segmentDurations[1 + 1085201027 * segmentIndex] >= delta) {
					segmentDurations[segmentIndex * 1085201027 + 1] -= delta;
					return;
				}

				// After the switch, the new segment's remaining hold is taken from delta and
				// zeroed before the hook runs and progress restarts at 0.
				segmentIndex += 1665647659;
				delta -= segmentDurations[segmentIndex * 1085201027];
				segmentDurations[segmentIndex * 1085201027] = 0.0F;
				onSegmentAdvance(-830350188);
				progress = 0.0F;
				elapsed = 0.0F;
				activeSegment = segments[1085201027 * segmentIndex];
				activeLength = activeSegment.getTotalLength();
			}

			while(delta > 0.0F && progress < activeLength) {
				// Each step's speed becomes the progress increment, and advanceProgress caps it at
				// the segment length, which ends this inner loop.
				elapsed = stepSpeed(activeLength, elapsed, Math.min(delta, stepSize), 185394415);
				delta -= stepSize;
				advanceProgress(elapsed, activeLength, 1270775791);
			}
		}
	}

	/**
	 * Same timing loop as renderTile; only the argument passed to onSegmentAdvance differs.
	 */
	@Override
	public void renderShadow(float delta, int[][][] levelData, CollisionMap collisionMap, int tileX, int tileY) {
		CurvePath activeSegment = segments[1085201027 * segmentIndex];
		if(segmentDurations[segmentIndex * 1085201027] > 0.0F) {
			if(segmentDurations[segmentIndex * 1085201027] >= delta) {
				segmentDurations[segmentIndex * 1085201027] -= delta;
				return;
			}

			delta -= segmentDurations[segmentIndex * 1085201027];
			segmentDurations[1085201027 * segmentIndex] = 0.0F;
		}

		float stepSize = 1.0F / AppletClient.getFrameRate();
		while(delta > 0.0F) {
			float activeLength = activeSegment.getTotalLength();
			if(progress >= activeLength) {
				if(segments.length == 1 + 1085201027 * segmentIndex) {
					return;
				}

				if(segmentDurations[1 + 1085201027 * segmentIndex] >= delta) {
					segmentDurations[segmentIndex * 1085201027 + 1] -= delta;
					return;
				}

				segmentIndex += 1665647659;
				delta -= segmentDurations[segmentIndex * 1085201027];
				segmentDurations[segmentIndex * 1085201027] = 0.0F;
				onSegmentAdvance(-763351899);
				progress = 0.0F;
				elapsed = 0.0F;
				activeSegment = segments[1085201027 * segmentIndex];
				activeLength = activeSegment.getTotalLength();
			}

			while(delta > 0.0F && progress < activeLength) {
				elapsed = stepSpeed(activeLength, elapsed, Math.min(delta, stepSize), 185394415);
				delta -= stepSize;
				advanceProgress(elapsed, activeLength, 1062304624);
			}
		}
	}

	@Override
	public Position getMinBounds() {
		Position position = Position.acquire();
		double[] coords = segments[segmentIndex * 1085201027].getPointAtDistance(progress);
		position.x = (float) coords[0];
		position.y = (float) coords[1];
		position.z = (float) coords[2];
		return position;
	}

	/**
	 * Same timing loop as renderTile and renderShadow.
	 */
	@Override
	public void renderOverlay(float delta, int[][][] levelData, CollisionMap collisionMap, int tileX, int tileY) {
		CurvePath activeSegment = segments[1085201027 * segmentIndex];
		if(segmentDurations[segmentIndex * 1085201027] > 0.0F) {
			if(segmentDurations[segmentIndex * 1085201027] >= delta) {
				segmentDurations[segmentIndex * 1085201027] -= delta;
				return;
			}

			delta -= segmentDurations[segmentIndex * 1085201027];
			segmentDurations[1085201027 * segmentIndex] = 0.0F;
		}

		float stepSize = 1.0F / AppletClient.getFrameRate();
		while(delta > 0.0F) {
			float activeLength = activeSegment.getTotalLength();
			if(progress >= activeLength) {
				if(segments.length == 1 + 1085201027 * segmentIndex) {
					return;
				}

				if(segmentDurations[1 + 1085201027 * segmentIndex] >= delta) {
					segmentDurations[segmentIndex * 1085201027 + 1] -= delta;
					return;
				}

				segmentIndex += 1665647659;
				delta -= segmentDurations[segmentIndex * 1085201027];
				segmentDurations[segmentIndex * 1085201027] = 0.0F;
				onSegmentAdvance(-985857697);
				progress = 0.0F;
				elapsed = 0.0F;
				activeSegment = segments[1085201027 * segmentIndex];
				activeLength = activeSegment.getTotalLength();
			}

			while(delta > 0.0F && progress < activeLength) {
				elapsed = stepSpeed(activeLength, elapsed, Math.min(delta, stepSize), 185394415);
				delta -= stepSize;
				advanceProgress(elapsed, activeLength, -11716008);
			}
		}
	}

	public float getHeadingAngle() {
		return segments[1085201027 * segmentIndex].getParameterAtDistance(progress);
	}

	@Override
	public boolean isDirty() {
		if(segments != null) {
			return true;
		}
		return false;
	}

	/**
	 * Resets playback, then reads an unsigned byte count (0 to 255) followed by that many pairs,
	 * each a CurvePath read from the buffer and a float hold time. The subclass then reads its
	 * data with the same count.
	 */
	@Override
	public void readHeader(PacketBuffer buffer) {
		progress = 0.0F;
		elapsed = 0.0F;
		segmentIndex = 0;
		int segCount = buffer.readUnsignedByte(-1778311635);
		segments = new CurvePath[segCount];
		segmentDurations = new float[segCount];
		for(int i = 0; i < segCount; ++i) {
			segments[i] = new CurvePath(buffer);
			segmentDurations[i] = buffer.readFloat(276638887);
		}

		readSegments(buffer, segCount, -987276101);
	}

	/**
	 * Offsets are scaled by constants: the x difference goes into offsetY, the negated y into
	 * offsetX and the z difference into offsetZ. Each int cast truncates toward zero, so 3.7 - 1
	 * gives 2.
	 */
	@Override
	public void paintAt(WindowCloser closer, int x, int z) {
		Position position = getLayerInfo(1080572001);
		closer.offsetY = -1898153681 * ((int) position.x - x);
		closer.offsetX = -2008457589 * (int) -position.y;
		closer.offsetZ = ((int) position.z - z) * -555499225;
	}

	abstract void readSegments(PacketBuffer buffer, int count, int salt);

	/**
	 * Same offset mapping as paintAt.
	 */
	@Override
	public void applyBrush(WindowCloser closer, int x, int z, int salt) {
		Position position = getLayerInfo(1624795660);
		closer.offsetY = -1898153681 * ((int) position.x - x);
		closer.offsetX = -2008457589 * (int) -position.y;
		closer.offsetZ = ((int) position.z - z) * -555499225;
	}

	abstract float easeProgress(float length, float progress, float speed);

	@Override
	public Position getBounds() {
		Position position = Position.acquire();
		double[] coords = segments[segmentIndex * 1085201027].getPointAtDistance(progress);
		position.x = (float) coords[0];
		position.y = (float) coords[1];
		position.z = (float) coords[2];
		return position;
	}

	@Override
	public Position getMaxBounds() {
		Position position = Position.acquire();
		double[] coords = segments[segmentIndex * 1085201027].getPointAtDistance(progress);
		position.x = (float) coords[0];
		position.y = (float) coords[1];
		position.z = (float) coords[2];
		return position;
	}

	/**
	 * Builds a Coordinate with 0 first and the truncated current position.
	 */
	@Override
	public Coordinate getActiveModel() {
		Position position = getLayerInfo(1375940756);
		return new Coordinate(0, (int) position.x, (int) position.y, (int) position.z);
	}

	abstract void onSegmentAdvance(int salt);

	@Override
	public double[] getWeights() {
		return segments[segmentIndex * 1085201027].getPointAtDistance(progress);
	}

	/**
	 * Same add-and-cap step as advanceProgress.
	 */
	void advanceBoundedC(float amount, float limit) {
		progress += amount;
		if(progress > limit) {
			progress = limit;
		}

	}

	void advanceClamped(float amount, float limit) {
		progress += amount;
		if(progress > limit) {
			progress = limit;
		}

	}

	@Override
	public Coordinate getModelAt(int index) {
		Position position = getLayerInfo(723432720);
		return new Coordinate(0, (int) position.x, (int) position.y, (int) position.z);
	}

	abstract void clearState();

	@Override
	public Position getExtent() {
		Position position = Position.acquire();
		double[] coords = segments[segmentIndex * 1085201027].getPointAtDistance(progress);
		position.x = (float) coords[0];
		position.y = (float) coords[1];
		position.z = (float) coords[2];
		return position;
	}

	@Override
	public Position getLayerInfo(int index) {
		Position position = Position.acquire();
		double[] coords = segments[segmentIndex * 1085201027].getPointAtDistance(progress);
		position.x = (float) coords[0];
		position.y = (float) coords[1];
		position.z = (float) coords[2];
		return position;
	}

	/**
	 * Same offset mapping as paintAt.
	 */
	@Override
	public void fillArea(WindowCloser closer, int x, int z) {
		Position position = getLayerInfo(311776844);
		closer.offsetY = -1898153681 * ((int) position.x - x);
		closer.offsetX = -2008457589 * (int) -position.y;
		closer.offsetZ = ((int) position.z - z) * -555499225;
	}

	abstract void finishPath();

	/**
	 * Same offset mapping as paintAt.
	 */
	@Override
	public void eraseArea(WindowCloser closer, int x, int z) {
		Position position = getLayerInfo(1641852821);
		closer.offsetY = -1898153681 * ((int) position.x - x);
		closer.offsetX = -2008457589 * (int) -position.y;
		closer.offsetZ = ((int) position.z - z) * -555499225;
	}

	abstract void restartPath();

	/**
	 * Same offset mapping as paintAt.
	 */
	@Override
	public void smoothArea(WindowCloser closer, int x, int z) {
		Position position = getLayerInfo(764478934);
		closer.offsetY = -1898153681 * ((int) position.x - x);
		closer.offsetX = -2008457589 * (int) -position.y;
		closer.offsetZ = ((int) position.z - z) * -555499225;
	}

	@Override
	public boolean isVisible() {
		if(segments != null) {
			return true;
		}
		return false;
	}

	@Override
	public float getScale() {
		return segments[segmentIndex * 1085201027].getValueAtDistance(progress);
	}

	@Override
	public double[] getValues() {
		return segments[segmentIndex * 1085201027].getPointAtDistance(progress);
	}

	@Override
	public double[] getRawValues() {
		return segments[segmentIndex * 1085201027].getPointAtDistance(progress);
	}

	@Override
	public Coordinate getPrimaryModel() {
		Position position = getLayerInfo(1449137489);
		return new Coordinate(0, (int) position.x, (int) position.y, (int) position.z);
	}

	/**
	 * Same load sequence as readHeader.
	 */
	@Override
	public void readState(PacketBuffer buffer, byte salt) {
		progress = 0.0F;
		elapsed = 0.0F;
		segmentIndex = 0;
		int segCount = buffer.readUnsignedByte(-2136058417);
		segments = new CurvePath[segCount];
		segmentDurations = new float[segCount];
		for(int i = 0; i < segCount; ++i) {
			segments[i] = new CurvePath(buffer);
			segmentDurations[i] = buffer.readFloat(276638887);
		}

		readSegments(buffer, segCount, -1494553623);
	}

	@Override
	public Coordinate getSecondaryModel() {
		Position position = getLayerInfo(1837931269);
		return new Coordinate(0, (int) position.x, (int) position.y, (int) position.z);
	}

	/**
	 * Each append allocates arrays one longer and copies the old entries across, so building n
	 * segments copies O(n²) entries. System.arraycopy needs segmentIds to hold at least
	 * segments.length entries, which holds when every segment came through this method.
	 */
	public void addSegment(CurvePath curve, int id, float duration, int salt) {
		if(segments == null) {
			segments = new CurvePath[]{curve};
			segmentDurations = new float[]{duration};
			segmentIds = new int[]{id};
		} else {
			CurvePath[] wrapSegs = new CurvePath[1 + segments.length];
			float[] wrapDurs = new float[segments.length + 1];
			int[] wrapIds = new int[segments.length + 1];
			System.arraycopy(segments, 0, wrapSegs, 0, segments.length);
			System.arraycopy(segmentDurations, 0, wrapDurs, 0, segments.length);
			System.arraycopy(segmentIds, 0, wrapIds, 0, segments.length);
			segments = wrapSegs;
			segmentDurations = wrapDurs;
			segmentIds = wrapIds;
			segments[segments.length - 1] = curve;
			segmentDurations[segmentDurations.length - 1] = duration;
			segmentIds[segmentIds.length - 1] = id;
		}
	}

	/**
	 * Playback starts at distance 0 with speed 0 on whichever segment segmentIndex selects.
	 */
	PathTileLayer(ActionDispatcher actionDispatcher) {
		super(actionDispatcher);
		progress = 0.0F;
		elapsed = 0.0F;
	}

	/**
	 * When ensureInterfaceLoaded returns false, refresh flags are set: all 110 when param7 is -1,
	 * otherwise only the one at param7. When it returns true, the widget tree of
	 * componentArrays[tagX] is drawn with the remaining values, and param7 < 0 is passed as a
	 * flag.
	 */
	static final void updateInterfaceFlags(int tagX, int tagY, int param2, int param3, int param4, int param5, int param6, int param7, int param8) {
		if(!RotatingElementFollower.ensureInterfaceLoaded(tagX, null, -2048864446)) {
			if(param7 == -1) {
				for(int i = 0; i < 110; ++i) {
					client.refreshFlags[i] = true;
				}

			} else {
				client.refreshFlags[param7] = true;
			}
		} else {
			ComponentArray component = TextEffect.componentArrays[tagX];
			Mode.drawWidgetTree(component.getActiveElements(1756701560), -1, tagY, param2, param3, param4, param5, param6, param7, param7 < 0, (byte) 3);
		}
	}

	/**
	 * Shrinks the int stack size and reads four consecutive slots from there. The first two are
	 * scaled into widthA and valueT, and the last two are clamped to 0..5 and stored as bytes, so
	 * 7 becomes 5 and -2 becomes 0.
	 */
	static final void executeEntityOp(ObjectDefinition model, ComponentArray comp, ScriptState frame, byte salt) {
		frame.intStackSize -= 804364036;
		model.widthA = 573308949 * frame.intStack[-40654783 * frame.intStackSize];
		model.valueT = -1285784705 * frame.intStack[1 + frame.intStackSize * -40654783];
		int alignH = frame.intStack[2 + frame.intStackSize * -40654783];
		if(alignH < 0) {
			alignH = 0;
		} else if(alignH > 5) {
			alignH = 5;
		}

		int alignV = frame.intStack[-40654783 * frame.intStackSize + 3];
		if(alignV < 0) {
			alignV = 0;
		} else if(alignV > 5) {
			alignV = 5;
		}

		model.byteA = (byte) alignH;
		model.byteC = (byte) alignV;
		PlayerVarTypeLoader.markSeenLoc(model, (short) 492);
		ComponentMode.applyMode(comp, model, -1959232933);
		// The child widget is added only when the scaled formatType is 0.
		if(model.formatType * -130185867 == 0) {
			ParamReader.addChildWidget(comp, model, false, 1507746648);
		}

		// The event is queued only for a scaled cacheKey of -1 on a non-interactive component.
		if(741091239 * model.cacheKey == -1 && !comp.interactive) {
			ScheduledEvent.queueType13B(-612115075 * model.ambientSeed);
		}

	}

	/**
	 * Shrinks the int stack size and passes the value at the resulting slot to pushIntValue.
	 */
	static final void pushStackValue(ScriptState state, int operand) {
		int val = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		ClientActionDispatcher.pushIntValue(val, (byte) 57);
	}

	/**
	 * Compares two consecutive stack slots. Only a strictly greater first value adds the scaled
	 * operand to the program counter, so equal values fall through.
	 */
	static final void executeBranchIfGreater(ScriptState state, int salt) {
		state.intStackSize -= 402182018;
		if(state.intStack[state.intStackSize * -40654783] > state.intStack[1 + -40654783 * state.intStackSize]) {
			state.programCounter += state.intOperands[1776597551 * state.programCounter] * -1554985777;
		}

	}
}

/**
 * Gives each path segment a linear ease curve, stored as a start rate, an end rate and a duration,
 * read right after the base segment data. The speed step interpolates from start to end by the
 * fraction of the segment length that progress has covered, clamped to 0..1. It then scales the
 * result by length over duration. Every read variant rebuilds the three arrays and resets the ease
 * cursor to zero, and the advance, clear, restart and finish hooks each subtract the same constant
 * from that cursor.
 */
public class EasedPathTileLayer extends PathTileLayer {

	int segmentIndex2 = 0;
	float[] easeStarts;
	float[] easeDurations;
	float[] easeEnds;

	@Override
	void onSegmentAdvance(int salt) {
		// Runs when the base class moves to the next segment, so the ease cursor moves with
		// segmentIndex.
		segmentIndex2 -= 752735515;
	}

	public EasedPathTileLayer(ActionDispatcher actionDispatcher) {
		super(actionDispatcher);
	}

	@Override
	float easeProgress(float length, float progress, float speed) {
		// The ratio comes from the progress field, not the progress argument, so the result
		// depends on length and the current segment's ease entry.
		float ratio = this.progress / length;
		if(ratio < 0.0F) {
			ratio = 0.0F;
		}

		if(ratio > 1.0F) {
			ratio = 1.0F;
		}

		// Worked example: length 10 and progress 5 give ratio 0.5, and start 1, end 3 and duration
		// 2 give 10 / 2 * ((3 - 1) * 0.5 + 1) = 10.
		return length / easeDurations[970883821 * segmentIndex2] * ((easeEnds[segmentIndex2 * 970883821] - easeStarts[970883821 * segmentIndex2]) * ratio + easeStarts[970883821 * segmentIndex2]);
	}

	@Override
	void readSegments(PacketBuffer buffer, int count, int salt) {
		// Each segment's start, end and duration floats are read in that order, so the order must
		// match the sender's layout.
		easeStarts = new float[count];
		easeEnds = new float[count];
		easeDurations = new float[count];
		// Resetting the cursor ties entry zero to the first segment that the base class just
		// loaded.
		segmentIndex2 = 0;
		for(int i = 0; i < count; ++i) {
			easeStarts[i] = buffer.readFloat(276638887);
			easeEnds[i] = buffer.readFloat(276638887);
			easeDurations[i] = buffer.readFloat(276638887);
		}

	}

	@Override
	void readEaseB(PacketBuffer buffer, int count) {
		easeStarts = new float[count];
		easeEnds = new float[count];
		easeDurations = new float[count];
		segmentIndex2 = 0;
		for(int i = 0; i < count; ++i) {
			easeStarts[i] = buffer.readFloat(276638887);
			easeEnds[i] = buffer.readFloat(276638887);
			easeDurations[i] = buffer.readFloat(276638887);
		}

	}

	@Override
	void clearState() {
		segmentIndex2 -= 752735515;
	}

	@Override
	void readEaseD(PacketBuffer buffer, int count) {
		easeStarts = new float[count];
		easeEnds = new float[count];
		easeDurations = new float[count];
		segmentIndex2 = 0;
		for(int i = 0; i < count; ++i) {
			easeStarts[i] = buffer.readFloat(276638887);
			easeEnds[i] = buffer.readFloat(276638887);
			easeDurations[i] = buffer.readFloat(276638887);
		}

	}

	@Override
	void restartPath() {
		segmentIndex2 -= 752735515;
	}

	@Override
	void readEaseA(PacketBuffer buffer, int count) {
		easeStarts = new float[count];
		easeEnds = new float[count];
		easeDurations = new float[count];
		segmentIndex2 = 0;
		for(int i = 0; i < count; ++i) {
			easeStarts[i] = buffer.readFloat(276638887);
			easeEnds[i] = buffer.readFloat(276638887);
			easeDurations[i] = buffer.readFloat(276638887);
		}

	}

	@Override
	float stepSpeed(float length, float speed, float dt, int salt) {
		float ratio = progress / length;
		if(ratio < 0.0F) {
			ratio = 0.0F;
		}

		if(ratio > 1.0F) {
			ratio = 1.0F;
		}

		// Same formula as easeProgress; the base render loop passes the result to advanceProgress,
		// which caps progress at the segment length.
		return length / easeDurations[970883821 * segmentIndex2] * ((easeEnds[segmentIndex2 * 970883821] - easeStarts[970883821 * segmentIndex2]) * ratio + easeStarts[970883821 * segmentIndex2]);
	}

	@Override
	void readEaseE(PacketBuffer buffer, int count) {
		easeStarts = new float[count];
		easeEnds = new float[count];
		easeDurations = new float[count];
		segmentIndex2 = 0;
		for(int i = 0; i < count; ++i) {
			easeStarts[i] = buffer.readFloat(276638887);
			easeEnds[i] = buffer.readFloat(276638887);
			easeDurations[i] = buffer.readFloat(276638887);
		}

	}

	@Override
	void readEaseC(PacketBuffer buffer, int count) {
		easeStarts = new float[count];
		easeEnds = new float[count];
		easeDurations = new float[count];
		segmentIndex2 = 0;
		for(int i = 0; i < count; ++i) {
			easeStarts[i] = buffer.readFloat(276638887);
			easeEnds[i] = buffer.readFloat(276638887);
			easeDurations[i] = buffer.readFloat(276638887);
		}

	}

	@Override
	void finishPath() {
		segmentIndex2 -= 752735515;
	}

	/**
	 * Needs the camera mode to be DISABLED and the active camera to be a TargetCamera. It shrinks
	 * the int stack size, then passes the value at the resulting slot to the pending pan-Z setter.
	 */
	static final void executeRuntimeOp(ScriptState frame, int salt) {
		if(CacheFile.camera.getMode(-1449682461) != OverlayMode.DISABLED) {
			throw new RuntimeException();
		}
		((TargetCamera) CacheFile.camera.getCamera(-1206699053)).setPendingPanZOverload(frame.intStack[(frame.intStackSize -= 201091009) * -40654783], 1640762593);

	}
}

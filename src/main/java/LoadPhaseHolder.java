/**
 * The loader's current phase, and the progress shown for it: each phase covers the part of the
 * bar from its minLevel to its maxLevel, and the loader's own percent moves the bar through it.
 */
public class LoadPhaseHolder {
	static ChatPrivacyMode currentPhase;

	ChatPrivacyMode phase;
	int phasePercent;
	long phaseStart;

	// Called each tick with the percent the loader reports for the current phase.
	void update(int percent, int dummy) {
		// A phase change restarts the clock; the percent then belongs to the new phase.
		if (this.phase != currentPhase) {
			this.phase = currentPhase;
			this.phaseStart = ClockUtils.nowMillisWithSeed(1877279974);
		}
		// Clamped to 0 to 100: -5 reads as 0 and 140 as 100.
		this.phasePercent = percent < 0 ? 0 : (percent > 100 ? 100 : percent);
	}

	ChatPrivacyMode getStep(int dummy) {
		// Before any update, progress is that of the cache-check phase.
		return this.phase != null ? this.phase : ChatPrivacyMode.phaseCheckCache;
	}

	int getProgress(int dummy) {
		ChatPrivacyMode step = this.getStep(dummy);
		int min = step.minLevel * 88022431;
		int max = step.maxLevel * -1078235911;
		// min 20, max 60 and 50 percent give 20 + 40 * 50 / 100 = 40.
		return min + (max - min) * this.phasePercent / 100;
	}

	int getTargetProgress(int dummy) {
		return this.getStep(dummy).maxLevel * -1078235911;
	}

	int getPercent(int dummy) {
		return this.getProgress(dummy);
	}

	// The first text names the phase; the second is shown once it has made some progress.
	String getMessage(int dummy) {
		ChatPrivacyMode step = this.getStep(dummy);
		OptionText text = this.phasePercent > 0 ? step.altOption : step.option;
		return text.getText(Language.currentLanguage, 1618578444);
	}

	long getLastUpdateTime(int dummy) {
		return this.phaseStart;
	}
}

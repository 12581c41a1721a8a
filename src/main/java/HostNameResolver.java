/*
 * Wraps a 32-bit IPv4 address and does a reverse DNS lookup on demand. The host name goes into a
 * volatile field, so a lookup run on another thread through run shows up in the getters, which
 * return null until some lookup has finished. The class also holds static script handlers that pop
 * and push values on a ScriptState's stacks.
 */
import java.net.InetAddress;
import java.net.UnknownHostException;

public class HostNameResolver implements Runnable {
	InetAddress address;
	/**
	 * Written by run, resolveHostName and reloadHostName, and read by the getters without a lock;
	 * volatile makes a write from a worker thread visible to readers.
	 */
	volatile String resolvedHostName;

	@Override
	public void run() {
		// getHostName may block on a network lookup; if the name cannot be resolved it returns the
		// address text instead of throwing.
		resolvedHostName = this.address.getHostName();
	}

	public String getHostName(int unused) {
		return resolvedHostName;
	}
	public String getCachedHostName() {
		return resolvedHostName;
	}

	HostNameResolver(int ip) throws UnknownHostException {
		// Splits the int most significant byte first, so 0x7F000001 becomes 127.0.0.1.
		byte[] bytes = new byte[] {(byte) (ip >> 24 & 255), (byte) (ip >> 16 & 255), (byte) (ip >> 8 & 255), (byte) (ip & 255)};
		// getByAddress only wraps the bytes and does no lookup; it throws only for a wrong array
		// length, which four bytes never hit.
		this.address = InetAddress.getByAddress(bytes);
	}

	public void resolveHostName() {
		resolvedHostName = this.address.getHostName();
	}

	public void reloadHostName() {
		resolvedHostName = this.address.getHostName();
	}

	public String getResolvedHostName() {
		return this.resolvedHostName;
	}

	public String getLookupHostName() {
		return this.resolvedHostName;
	}

	static final void handleComponentAction(ScriptState state, int unused) {
		LocationCursor cursor = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
		ObjectDefinition definition = cursor.definition;
		ComponentArray component = cursor.components;
		ComponentDispatcher.dispatch(definition, component, state, -536531154);
	}

	static final void pushEntryField(ScriptState state, int unused) {
		int index = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		// Pushes 0 when there is no pending string or the index is at or past the shared count, so
		// the entries array is read only below that count.
		if (client.pendingString != null && index < -1336745599 * UiModeState.sharedIndex) {
			state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -102716681 * CameraOffsetZ.entries[index].value;
		} else {
			state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 0;
		}

	}

	static final void setComponentModel(ObjectDefinition definition, ComponentArray component, ScriptState state, byte unused) {
		int sequenceId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		if (sequenceId != definition.weightB * 1927623257) {
			if (sequenceId != -1) {
				if (definition.sequencePlayer == null) {
					definition.sequencePlayer = new LocSequencePlayer();
				}

				definition.sequencePlayer.setSequenceDefault(sequenceId, (byte) -6);
			} else {
				definition.sequencePlayer = null;
			}

			definition.weightB = sequenceId * 321320425;
			PlayerVarTypeLoader.markSeenLoc(definition, (short) 492);
		}

		if (741091239 * definition.cacheKey == -1 && !component.interactive) {
			UiModeState.queueShortMessage(definition.ambientSeed * -612115075, -1858262573);
		}

	}

    public static boolean isNotSpecialMode(int mode, int unused) {
        if (1 != mode && mode != 7) {
            return true;
        } else {
            return false;
        }
    }

	static void setBooleanFlag(ScriptState state, byte unused) {
	      boolean muted = state.intStack[(state.intStackSize -= 201091009) * -40654783] != 0;
        MediaPlayerView.setMuted(muted, (byte) -43);
	}

}

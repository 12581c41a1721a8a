/**
 * What the client knows of the machine it runs on: memory, processors, and whether it is an ARM
 * or a Windows system.
 */
public class PlatformConfig {
    int maxMemoryMb;
    int processorCount;
    boolean arm;
    boolean windows;

    PlatformConfig(int maxMemoryMb, int processorCount, boolean arm, boolean windows) {
        this.maxMemoryMb = maxMemoryMb;
        this.processorCount = processorCount;
        this.arm = arm;
        this.windows = windows;
    }

    /**
     * The memory the client may use, in megabytes; the settings that need memory are bounded by it.
     */
    int getCapacity(byte dummy) {
        // maxMemoryMb as given to the constructor; the byte argument is ignored.
        return maxMemoryMb;
    }

    int readValue(byte dummy) {
        // Same value as getCapacity.
        return maxMemoryMb;
    }

    /**
     * True on a Windows system that is not ARM, where the Direct3D renderer can be the default.
     */
    boolean isTransparent(byte dummy) {
        // False on Windows running on ARM and on every system that is not Windows.
        return windows && !arm;
    }
}

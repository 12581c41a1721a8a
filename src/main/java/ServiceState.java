/**
 * Keeps the login exchange's current ServiceStage in one static field, null until set.
 */
public class ServiceState {
	static ServiceStage serviceStage;
}

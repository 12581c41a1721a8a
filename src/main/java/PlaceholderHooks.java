/**
 * Empty hooks; the constructor always throws Error, so no instance is ever created.
 */
public class PlaceholderHooks {

	void onAttach() {
	}

	void onDetach() {
	}

	void onUpdate() {
	}

	void onRelease() {
	}

	PlaceholderHooks() throws Throwable {
		throw new Error();
	}
}

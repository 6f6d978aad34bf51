package callbacks;

/**
 * Holds the Receiver type; neither declares methods.
 */
public interface AsyncCallback {

	interface Receiver {
	}
	
}

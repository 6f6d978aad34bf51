/*
 * Stand-in for the Play billing library (4.0), under the names the app calls. There is no store
 * app here: nothing binds, nothing is owned, and every answer says so.
 */
package k1;

/**
 * A billing result: a is the response code (0 OK, 1 user cancelled, 3 billing unavailable,
 * 5 developer error, -1 service disconnected, -2 feature not supported, -3 timeout).
 */
public final class c_2 {
    public final int a;
    public final String b;

    public c_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}

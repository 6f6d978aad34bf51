/*
 * Stand-in for the Play billing library (4.0), under the names the app calls. There is no store
 * app here: nothing binds, nothing is owned, and every answer says so.
 */
package k1;

/**
 * The billing results the client reports.
 */
public final class h_2 {
    public static final c_2 b = new c_2(-2, "Client does not support acknowledging purchases.");
    public static final c_2 c = new c_2(3, "Billing service unavailable on device.");
    public static final c_2 d = new c_2(5, "Client is already in the process of connecting to billing service.");
    public static final c_2 e = new c_2(5, "SKU type can't be empty.");
    public static final c_2 f = new c_2(5, "Product type can't be empty.");
    public static final c_2 h = new c_2(5, "Invalid purchase token.");
    public static final c_2 j = new c_2(0, "");
    public static final c_2 k = new c_2(-1, "Service disconnected.");
    public static final c_2 l = new c_2(-3, "Timeout communicating with service.");
}

/*
 * Stand-in for the Play billing library (4.0), under the names the app calls. There is no store
 * app here: nothing binds, nothing is owned, and every answer says so.
 */
package k1;

/**
 * Listens to the client's connection: a reports the setup result, b a lost connection.
 */
public interface b_2 {
    void a(c_2 billingResult);

    void b();
}

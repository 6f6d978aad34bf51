/*
 * Stand-in for the Play billing library (4.0), under the names the app calls. There is no store
 * app here: nothing binds, nothing is owned, and every answer says so.
 */
package u3;

public final class t_2 extends r_2 {
    public static final r_2 b = new t_2();
}

/*
 * Stand-in for the Play billing library (4.0), under the names the app calls. There is no store
 * app here: nothing binds, nothing is owned, and every answer says so.
 */
package k1;

/**
 * The parameters of an acknowledgement: a is the purchase token.
 */
public final class a_2 {
    public String a;
}

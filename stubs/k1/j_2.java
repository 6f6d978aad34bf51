/*
 * Stand-in for the Play billing library (4.0), under the names the app calls. There is no store
 * app here: nothing binds, nothing is owned, and every answer says so.
 */
package k1;

/**
 * One SKU to query.
 */
public final class j_2 {
    public final String a;

    public j_2(String sku) {
        this.a = sku;
    }
}

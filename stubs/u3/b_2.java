/*
 * Stand-in for the Play billing library (4.0), under the names the app calls. There is no store
 * app here: nothing binds, nothing is owned, and every answer says so.
 */
package u3;

import java.util.Collections;
import java.util.List;

public final class b_2 {
    /**
     * The empty purchase list.
     */
    public static final List<Object> e = Collections.emptyList();
}

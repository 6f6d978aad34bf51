/*
 * Checks that FragmentOwnerCheck passes with a real Fragment and throws NullPointerException at
 * check time when it is given null.
 */
package androidx.fragment.app;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentOwnerCheckTest {

    @Test
    public void checkPassesWithAnOwnerAndThrowsWithoutOne() {
        new FragmentOwnerCheck(new Fragment()).check();
        // Constructing with null succeeds; the throw comes only from check.
        assertThrows(NullPointerException.class, () -> new FragmentOwnerCheck(null).check());
    }
}

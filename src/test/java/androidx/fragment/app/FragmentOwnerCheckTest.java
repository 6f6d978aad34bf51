package androidx.fragment.app;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentOwnerCheckTest {

    @Test
    public void gPassesWithAnOwnerAndThrowsWithoutOne() {
        new x_2$h(new Fragment()).g();
        assertThrows(NullPointerException.class, () -> new x_2$h(null).g());
    }
}

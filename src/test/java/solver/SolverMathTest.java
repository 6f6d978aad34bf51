/*
 * Pins down SolverMath: isSame and previous throw NullPointerException for 0 but work for nonzero
 * input, and copyPrefix returns 1 to n for n = 3 but throws for 9.
 */
package solver;

import static org.junit.Assert.*;

import org.junit.Test;

public class SolverMathTest {
    @Test
    public void guardsRejectZero() {
        assertThrows(NullPointerException.class, () -> SolverMath.isSame(0, 0));
        assertThrows(NullPointerException.class, () -> SolverMath.previous(0));
        assertTrue(SolverMath.isSame(2, 2));
        assertEquals(4, SolverMath.previous(5));
    }

    @Test
    public void copyPrefixCopiesUpToEight() {
        assertArrayEquals(new int[] {1, 2, 3}, SolverMath.copyPrefix(3));
        assertThrows(IndexOutOfBoundsException.class, () -> SolverMath.copyPrefix(9));
    }
}

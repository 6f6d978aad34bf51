/*
 * Provides three helpers. isSame compares two type codes and previous decrements an index; both
 * throw NullPointerException when their first argument is zero. copyPrefix returns the first size
 * entries of the fixed 1..8 table.
 */
package solver;

public final class SolverMath {
    public static boolean isSame(int type1, int type2) {
        if (type1 == 0) {
            // Throwing a null reference raises a NullPointerException.
            throw null;
        }
        return type1 == type2;
    }

    public static int previous(int index) {
        if (index == 0) {
            throw null;
        }
        return index - 1;
    }

    public static final int[] defaultIndices = {1, 2, 3, 4, 5, 6, 7, 8};

    public static int[] copyPrefix(int size) {
        int[] result = new int[size];
        // A size above 8 makes arraycopy throw IndexOutOfBoundsException, and a negative size
        // fails earlier with NegativeArraySizeException.
        System.arraycopy(defaultIndices, 0, result, 0, size);
        return result;
    }
}

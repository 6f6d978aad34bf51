/*
 * Orders solver variables by subtracting their index fields, so lower indexes come first.
 */
package solver;

import java.util.Comparator;

/**
 * Orders variables by ascending index.
 */
public final class RowComparator implements Comparator<SolverVariable> {
    @Override
    public final int compare(SolverVariable a, SolverVariable b) {
        return a.index - b.index;
    }
}

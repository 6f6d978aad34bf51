/*
 * Exercises GoalRow's pivot choice, the substitution of a row into the goal, and the growth and
 * ordered removal of its variable list, using variables with hand-set value slots.
 */
package solver;

import static org.junit.Assert.*;

import org.junit.Test;

public class GoalRowTest {
    private final SolverCache cache = new SolverCache();

    /** slots fill the highest value slots, e.g. var(0, -1f, 3f) is {.., -1, 3}. */
    static SolverVariable var(int index, float... slots) {
        SolverVariable v = new SolverVariable(1);
        v.index = index;
        // Right-aligns the slots so the last one lands in values[8], the slot these tests treat as
        // highest.
        System.arraycopy(slots, 0, v.values, 9 - slots.length, slots.length);
        return v;
    }

    @Test
    public void pickPivotTakesNegativeHighestSlotThenSmallerVectorSkippingExcluded() {
        GoalRow g = new GoalRow(cache);
        g.addVariable(var(0, -1f, 2f));
        g.addVariable(var(1));
        // No variable has a negative value in its highest slot yet: var 0 holds 2 there and var 1
        // holds 0, so there is no pivot.
        assertNull(g.pickPivot(new boolean[5]));

        SolverVariable first = var(2, 3f, -1f);
        SolverVariable smaller = var(3, 1f, -1f);
        g.addVariable(first);
        g.addVariable(smaller);
        g.addVariable(var(4, -5f, -1f));
        boolean[] excluded = new boolean[5];
        excluded[4] = true;
        // Var 4 is excluded; first and smaller tie at -1 in the highest slot, and smaller wins on
        // the next slot, 1 against 3.
        assertSame(smaller, g.pickPivot(excluded));
        excluded[3] = true;
        assertSame(first, g.pickPivot(excluded));
    }

    @Test
    public void updateFromRowAccumulatesSnapsAndDropsCancelledAndRowVariable() {
        GoalRow g = new GoalRow(cache);
        SolverVariable rowVar = var(0, 1f, 2f);
        SolverVariable kept = var(1, -1.00005f, 1f);
        SolverVariable cancelled = var(2, -2f, -4f);
        g.addVariable(rowVar);
        g.addVariable(kept);
        g.addVariable(cancelled);
        GoalRow row = new GoalRow(cache);
        row.variable = rowVar;
        row.constantValue = 3f;
        row.entries.put(kept, 1f);
        row.entries.put(cancelled, 2f);

        // Adds each entry's coefficient times rowVar's slots. Kept becomes (-1.00005 + 1, 1 + 2),
        // with the near-zero snapped to 0, giving (0, 3). Cancelled becomes (-2 + 2, -4 + 4), all
        // zero, so it leaves the goal. RowVar, the row's own variable, is dropped.
        g.updateFromRow(new LinearSystem(), row, true);

        assertEquals(1, g.size);
        assertSame(kept, g.variables[0]);
        assertEquals(0f, kept.values[7], 0f);
        assertEquals(3f, kept.values[8], 0f);
        assertFalse(cancelled.inGoal);
        assertEquals(9f, g.constantValue, 0f);
    }

    @Test
    public void addVariableGrowsPast128AndRemoveVariableKeepsOrder() {
        GoalRow g = new GoalRow(cache);
        SolverVariable[] vs = new SolverVariable[130];
        for (int i = 0; i < vs.length; i++) {
            // 130 additions push the list past 128 entries; after removing vs[5], every later
            // entry sits one place lower.
            g.addVariable(vs[i] = var(i));
        }
        g.removeVariable(vs[5]);
        assertEquals(129, g.size);
        for (int i = 0; i < g.size; i++) {
            assertSame(vs[i < 5 ? i : i + 1], g.variables[i]);
        }
    }
}

/*
 * Checks SolverVariable's row list, its reset to the unassigned state, and how fixing a final
 * value folds it into every row that uses it.
 */
package solver;

import static org.junit.Assert.*;

import org.junit.Test;

public class SolverVariableTest {
    private final SolverCache cache = new SolverCache();

    @Test
    public void addRowSkipsDuplicatesAndGrowsRemoveRowKeepsOrder() {
        SolverVariable v = new SolverVariable(1);
        GoalRow[] rows = new GoalRow[17];
        for (int i = 0; i < rows.length; i++) {
            v.addRow(rows[i] = new GoalRow(cache));
            // The second add of the same row is ignored, so 17 double adds leave rowCount at 17.
            v.addRow(rows[i]);
        }
        assertEquals(17, v.rowCount);
        // Removal shifts the later rows down one place and keeps their order.
        v.removeRow(rows[0]);
        assertEquals(16, v.rowCount);
        assertSame(rows[1], v.rows[0]);
        assertSame(rows[16], v.rows[15]);
    }

    @Test
    public void resetReturnsToUnassigned() {
        SolverVariable v = GoalRowTest.var(3, 2f);
        v.inGoal = true;
        v.addRow(new GoalRow(cache));
        v.reset();
        assertEquals(-1, v.index);
        assertEquals(0, v.rowCount);
        assertNull(v.rows[0]);
        assertFalse(v.inGoal);
        assertEquals(0f, v.values[8], 0f);
    }

    @Test
    public void setFinalValueMovesValueIntoItsRowsConstants() {
        SolverVariable v = new SolverVariable(1);
        SolverVariable other = new SolverVariable(1);
        GoalRow a = new GoalRow(cache);
        GoalRow b = new GoalRow(cache);
        a.constantValue = 1f;
        a.entries.put(v, 2f);
        a.entries.put(other, 5f);
        b.entries.put(v, -1f);
        v.addRow(a);
        v.addRow(b);

        // Each row's constant gains its coefficient times 3 and loses v's entry: a becomes 1 + 2 *
        // 3 = 7 and keeps only other, b becomes 0 + -1 * 3 = -3 and empties, and v is left with no
        // rows.
        v.setFinalValue(new LinearSystem(), 3f);

        assertEquals(7f, a.constantValue, 0f);
        assertEquals(-3f, b.constantValue, 0f);
        assertEquals(1, a.entries.size());
        assertSame(other, a.entries.getVariable(0));
        assertEquals(5f, a.entries.getCoefficient(0), 0f);
        assertEquals(0, b.entries.size());
        assertEquals(0, v.rowCount);
    }
}

package solver;

/**
 * A row: its variable, its (variable, coefficient) entries and a constant.
 */
public abstract class ArrayRow {
    public SolverVariable variable;
    public ArrayRowVariables entries;
    public float constantValue;

    public ArrayRow(SolverCache cache) {
        this.entries = new ArrayRowVariables();
    }

    public abstract SolverVariable pickPivot(boolean[] excluded);

    public abstract boolean isEmpty();

    public abstract void updateFromRow(LinearSystem linearSystem, ArrayRow arrayRow, boolean isGoal);

    /**
     * Adds coefficient times the variable's final value to constantValue and drops the variable
     * from the entries. Does nothing if the variable is absent.
     */
    public void updateFromVariable(LinearSystem linearSystem, SolverVariable solverVariable, boolean isGoal) {
        this.constantValue += this.entries.remove(solverVariable) * solverVariable.value;
    }
}

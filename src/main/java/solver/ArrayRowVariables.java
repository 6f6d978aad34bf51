package solver;

import java.util.Arrays;

/**
 * A row's (variable, coefficient) entries, kept in insertion order.
 */
public final class ArrayRowVariables {
    public SolverVariable[] variables = new SolverVariable[8];
    public float[] coefficients = new float[8];
    public int count;

    public final int size() {
        return this.count;
    }

    public final SolverVariable getVariable(int i) {
        return this.variables[i];
    }

    public final float getCoefficient(int i) {
        return this.coefficients[i];
    }

    /**
     * Sets the variable's coefficient, appending the entry if it is absent. Capacity doubles when
     * full.
     */
    public final void put(SolverVariable solverVariable, float coefficient) {
        int i = indexOf(solverVariable);
        if (i == -1) {
            if (this.count == this.variables.length) {
                this.variables = Arrays.copyOf(this.variables, this.count * 2);
                this.coefficients = Arrays.copyOf(this.coefficients, this.count * 2);
            }
            i = this.count++;
            this.variables[i] = solverVariable;
        }
        this.coefficients[i] = coefficient;
    }

    /**
     * Removes the entry, keeping the order of the rest, and returns its coefficient (0 if absent).
     */
    public final float remove(SolverVariable solverVariable) {
        int i = indexOf(solverVariable);
        if (i == -1) {
            return 0.0f;
        }
        float coefficient = this.coefficients[i];
        this.count--;
        System.arraycopy(this.variables, i + 1, this.variables, i, this.count - i);
        System.arraycopy(this.coefficients, i + 1, this.coefficients, i, this.count - i);
        this.variables[this.count] = null;
        return coefficient;
    }

    private int indexOf(SolverVariable solverVariable) {
        for (int i = 0; i < this.count; i++) {
            if (this.variables[i] == solverVariable) {
                return i;
            }
        }
        return -1;
    }
}

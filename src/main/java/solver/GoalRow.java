/*
 * Keeps a goal as a list of solver variables, each weighted by the nine-slot values array it
 * carries. updateFromRow folds a defined row into the goal: it adds that row's variable's vector,
 * scaled by each entry's coefficient, to every entry variable. Entries touched for the first time
 * are added, and entries whose vector becomes all zero are dropped. pickPivot then chooses the
 * entry whose vector is lexicographically smallest from slot 8 down, provided it is negative.
 * addVariable and removeVariable keep each variable's inGoal flag matching membership, and
 * GoalCursor is a scratch pointer used while scanning and printing.
 */
package solver;

import java.util.Arrays;

public final class GoalRow extends ArrayRow {
    public SolverVariable[] variables;
    public SolverVariable[] sortBuffer;
    public GoalCursor cursor;
    public int size;

    public GoalRow(SolverCache cache) {
        super(cache);
        this.variables = new SolverVariable[128];
        this.sortBuffer = new SolverVariable[128];
        this.size = 0;
        this.cursor = new GoalCursor();
    }

    // Walks the values from the last slot down; the first non-zero slot decides which candidate wins.
    @Override
    public final SolverVariable pickPivot(boolean[] excluded) {
        // -1 means no candidate yet, so null is returned when no variable that is not excluded has
        // a negative highest non-zero slot.
        int bestIndex = -1;

        for (int i = 0; i < this.size; i++) {
            SolverVariable candidate = this.variables[i];
            // excluded is indexed by variable index, so its length must exceed the largest index
            // of any variable in the goal.
            if (excluded[candidate.index]) continue;

            this.cursor.variable = candidate;
            boolean isBetter = false;

            // A first candidate qualifies only if its highest non-zero slot is negative: slot 8 =
            // 0 with slot 7 = -2 qualifies, slot 7 = 3 does not, and an all-zero vector never
            // does.
            if (bestIndex == -1) {
                for (int j = 8; j >= 0; j--) {
                    if (this.cursor.variable.values[j] > 0.0f) {
                        break;
                    }
                    if (this.cursor.variable.values[j] < 0.0f) {
                        isBetter = true;
                        break;
                    }
                }
            } else {
                SolverVariable best = this.variables[bestIndex];
                // A later candidate replaces the best when it is smaller at the highest slot where
                // the two differ; for example, best slot 8 = -1 against candidate slot 8 = -3
                // moves the choice to the candidate.
                for (int j = 8; j >= 0; j--) {
                    if (best.values[j] != this.cursor.variable.values[j]) {
                        isBetter = best.values[j] > this.cursor.variable.values[j];
                        break;
                    }
                }
            }

            if (isBetter) {
                bestIndex = i;
            }
        }

        return bestIndex == -1 ? null : this.variables[bestIndex];
    }

    @Override
    public final boolean isEmpty() {
        return this.size == 0;
    }

    @Override
    public final void updateFromRow(LinearSystem linearSystem, ArrayRow arrayRow, boolean isGoal) {
        SolverVariable rowVariable = arrayRow.variable;
        // A row with no defining variable leaves the goal unchanged.
        if (rowVariable == null) {
            return;
        }

        ArrayRowVariables arrayRowVariables = arrayRow.entries;
        int size = arrayRowVariables.size();

        for (int i = 0; i < size; i++) {
            SolverVariable entryVariable = arrayRowVariables.getVariable(i);
            float value = arrayRowVariables.getCoefficient(i);

            this.cursor.variable = entryVariable;

            boolean shouldAdd = false;
            // For a member, the scaled vector is added slot by slot. Magnitudes below 1.0E-4 are
            // zeroed so that rounding noise cannot keep the variable in the goal, and an all-zero
            // result removes it.
            if (entryVariable.inGoal) {
                boolean isZero = true;
                for (int k = 0; k < 9; k++) {
                    this.cursor.variable.values[k] += rowVariable.values[k] * value;

                    float absValue = Math.abs(this.cursor.variable.values[k]);
                    if (absValue < 1.0E-4f) {
                        this.cursor.variable.values[k] = 0.0f;
                    } else {
                        isZero = false;
                    }
                }
                if (isZero) {
                    removeVariable(this.cursor.variable);
                }
            } else {
                for (int k = 0; k < 9; k++) {
                    if (rowVariable.values[k] != 0.0f) {
                        float computedValue = rowVariable.values[k] * value;
                        if (Math.abs(computedValue) < 1.0E-4f) {
                            computedValue = 0.0f;
                        }
                        this.cursor.variable.values[k] = computedValue;
                    } else {
                        this.cursor.variable.values[k] = 0.0f;
                    }
                }
                shouldAdd = true;
            }

            if (shouldAdd) {
                addVariable(entryVariable);
            }

            // The row's constant, scaled by each coefficient, is added once per entry.
            this.constantValue += arrayRow.constantValue * value;
        }

        // The defining variable leaves the goal after the substitution; if it was never a member,
        // removeVariable changes nothing.
        removeVariable(rowVariable);
    }

    public final void addVariable(SolverVariable solverVariable) {
        // When full, variables doubles in size and sortBuffer becomes twice that new length, so
        // the buffer always has room for size entries.
        if (this.size + 1 > this.variables.length) {
            SolverVariable[] newVariables = Arrays.copyOf(this.variables, this.variables.length * 2);
            this.variables = newVariables;
            this.sortBuffer = Arrays.copyOf(newVariables, newVariables.length * 2);
        }

        this.variables[this.size] = solverVariable;
        this.size++;

        if (this.size > 1) {
            SolverVariable lastVariable = this.variables[this.size - 1];
            if (lastVariable.index > solverVariable.index) {
                for (int i = 0; i < this.size; i++) {
                    this.sortBuffer[i] = this.variables[i];
                }

                Arrays.sort(this.sortBuffer, 0, this.size, new RowComparator());

                for (int i = 0; i < this.size; i++) {
                    this.variables[i] = this.sortBuffer[i];
                }
            }
        }

        // Marking membership and registering with the variable means that its updateAllRows and
        // setFinalValue later call back into this goal.
        solverVariable.inGoal = true;
        solverVariable.addRow(this);
    }

    /**
     * Later entries are shifted left to keep their order; a variable that is not listed leaves
     * size and inGoal unchanged. The goal stays in the variable's row list.
     */
    public final void removeVariable(SolverVariable solverVariable) {
        for (int i = 0; i < this.size; i++) {
            if (this.variables[i] == solverVariable) {
                while (i < this.size - 1) {
                    this.variables[i] = this.variables[i + 1];
                    i++;
                }
                this.size--;
                solverVariable.inGoal = false;
                return;
            }
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(" goal -> (" + this.constantValue + ") : ");
        for (int i = 0; i < this.size; i++) {
            // Each entry prints through the cursor as its nine values followed by the variable's
            // index.
            this.cursor.variable = this.variables[i];
            sb.append(this.cursor).append(" ");
        }
        return sb.toString();
    }

    public final class GoalCursor {
        public SolverVariable variable;

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("[ ");
            if (this.variable != null) {
                for (int i = 0; i < 9; i++) {
                    sb.append(this.variable.values[i]).append(" ");
                }
            }
            sb.append("] ").append(this.variable);
            return sb.toString();
        }
    }
}

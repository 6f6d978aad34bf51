/*
 * Holds one solver unknown: its kind, index and resolved value, the nine-slot values vector read
 * by goal rows, and a growable list of rows that refer to it. addRow and removeRow keep that list
 * ordered and free of duplicates. setFinalValue and updateAllRows pass a change to every listed
 * row and then empty the list. reset returns the object to a blank state so that it can be reused.
 */
package solver;

import java.util.Arrays;

public final class SolverVariable implements Comparable {
    public boolean inGoal;
    public int kind;
    public float value;
    public boolean resolved;
    public int usageCount;
    public int index;
    public int lastRow;
    public float[] coefficients;
    public float[] values;
    public ArrayRow[] rows;
    public int rowCount;
    public int mark;

    public SolverVariable(int type) {
        this.index = -1;
        this.lastRow = -1;
        this.usageCount = 0;
        this.resolved = false;
        this.coefficients = new float[9];
        this.values = new float[9];
        this.rows = new ArrayRow[16];
        this.rowCount = 0;
        this.mark = 0;
        this.kind = type;
    }

    /**
     * A linear scan ignores a row that is already present; otherwise the row is appended, and a
     * full array doubles from 16 to 32 and so on.
     */
    public final void addRow(ArrayRow row) {
        int i = 0;
        while (true) {
            if (i >= this.rowCount) {
                if (this.rowCount >= this.rows.length) {
                    this.rows = Arrays.copyOf(this.rows, this.rows.length * 2);
                }
                this.rows[this.rowCount] = row;
                this.rowCount++;
                return;
            } else if (this.rows[i] == row) {
                return;
            } else {
                i++;
            }
        }
    }

    /**
     * The remaining rows shift left so their order is kept; a row that is not listed is ignored.
     */
    public final void removeRow(ArrayRow row) {
        for (int i = 0; i < this.rowCount; i++) {
            if (this.rows[i] == row) {
                while (i < this.rowCount - 1) {
                    this.rows[i] = this.rows[i + 1];
                    i++;
                }
                this.rowCount--;
                return;
            }
        }
    }

    public final void reset() {
        // reset sets kind to 5 whatever type was passed to the constructor, and it clears values
        // but leaves coefficients untouched.
        this.kind = 5;
        this.usageCount = 0;
        this.index = -1;
        this.lastRow = -1;
        this.value = 0.0f;
        this.resolved = false;

        // The used slots are nulled so the array no longer holds references to those rows.
        for (int i = 0; i < this.rowCount; i++) {
            this.rows[i] = null;
        }

        this.rowCount = 0;
        this.mark = 0;
        this.inGoal = false;
        Arrays.fill(this.values, 0.0f);
    }

    @Override
    public final int compareTo(Object obj) {
        // Orders by index ascending; for example, 3 against 7 gives -4.
        return this.index - ((SolverVariable) obj).index;
    }

    public final void setFinalValue(LinearSystem linearSystem, float finalValue) {
        this.value = finalValue;
        this.resolved = true;

        // The count is read once before the loop and the list is cleared after it, so each row
        // listed at the start is updated exactly once.
        int rowCount = this.rowCount;
        this.lastRow = -1;

        for (int i = 0; i < rowCount; i++) {
            this.rows[i].updateFromVariable(linearSystem, this, false);
        }

        this.rowCount = 0;
    }

    public final void updateAllRows(LinearSystem linearSystem, ArrayRow arrayRow) {
        for (int i = 0; i < this.rowCount; i++) {
            this.rows[i].updateFromRow(linearSystem, arrayRow, false);
        }
        // Clearing the count drops every row link, so after this the variable is attached only to
        // rows that register it again through addRow.
        this.rowCount = 0;
    }

    @Override
    public final String toString() {
        return "" + this.index;
    }
}

/*
 * An empty type that ArrayRow's constructor takes as its parameter.
 */
package solver;

public class SolverCache {
}

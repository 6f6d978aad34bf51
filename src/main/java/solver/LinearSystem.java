/*
 * An empty type that ArrayRow's update methods take as a parameter.
 */
package solver;

public class LinearSystem {
}

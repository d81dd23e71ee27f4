/*
 * Function marker that also reports its arity as a count.
 */
package unnamed;

public interface FunctionTypeMarker extends FunctionMarker {
	int getArity();
}

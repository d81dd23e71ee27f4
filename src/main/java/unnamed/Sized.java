/*
 * Anything that can report a size as an int.
 */
package unnamed;

public interface Sized {
	int size();
}

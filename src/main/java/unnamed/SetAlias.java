/*
 * Marker interface that combines java.util.Set with j31 and adds no members.
 */
package unnamed;

import java.util.Set;

public interface SetAlias extends Set, j31 {
}

/*
 * Marker interface that combines java.util.List with u21 and adds no members.
 */
package unnamed;

import java.util.List;

public interface ListAlias extends List, u21 {
}

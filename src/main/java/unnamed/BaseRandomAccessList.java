/*
 * Abstract BaseCollection that is also a RandomAccess and CollectionMarker type.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class BaseRandomAccessList extends BaseCollection implements RandomAccess, CollectionMarker {
}

/*
 * Extends List with getRaw, getReadOnlyView and freeze for implementations.
 */
package unnamed;

import java.util.List;

public interface ExtendedList<E> extends List<E> {
    Object getRaw();

    List<E> getReadOnlyView();

    void freeze();
}

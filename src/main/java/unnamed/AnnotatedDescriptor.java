/*
 * Descriptor contract extending qy0 that exposes annotations, looked up by an so0 name or returned
 * all at once.
 */
package unnamed;

import java.util.Collection;

public interface AnnotatedDescriptor extends qy0 {
    cz1 findAnnotation(so0 name);

    Collection getAnnotations();
}

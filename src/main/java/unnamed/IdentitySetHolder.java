/*
 * Pairs a q22 with a set that compares members by reference (==) rather than equals, so distinct
 * but equal objects are both kept.
 */
package unnamed;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class IdentitySetHolder {
    public final Set seen = Collections.newSetFromMap(new IdentityHashMap<>());
    public final q22 typeSystem;

    public IdentitySetHolder(q22 typeSystem) {
        this.typeSystem = typeSystem;
    }
}

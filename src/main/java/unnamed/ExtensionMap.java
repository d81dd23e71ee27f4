/*
 * Stores extension entries in entries, keyed by an ExtensionKey built from an entry's extendable
 * message and an int read from its d field. The no-argument constructor gives a mutable HashMap;
 * the int constructor gives an immutable empty map.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public final class ExtensionMap {
    public static final int DEFAULT_TAG;
    public final Map entries;

    static {
        DEFAULT_TAG = 0;
        new ExtensionMap(0);
    }

    public ExtensionMap() {
        this.entries = new HashMap();
    }

    public ExtensionMap(int i) {
        this.entries = Collections.emptyMap();
    }

    /**
     * An entry whose key equals one already stored replaces it; on an empty-map instance this put
     * throws UnsupportedOperationException.
     */
    public final void put(ExtensionEntry extensionEntry) {
        GeneratedMessageLite.ExtendableMessage extendableMessage = extensionEntry.a;
        int i = extensionEntry.d.c;
        ExtensionKey extensionKey = new ExtensionKey(i, extendableMessage);
        this.entries.put(extensionKey, extensionEntry);
    }
}

/*
 * Computes values on demand for a MetadataCache owner, with the branch fixed by kind at
 * construction. Kinds 0 and 1 each return a new list built from the empty Kotlin list. The default
 * kind reads the owner's binary class map and builds a new HashMap from part class names to class
 * names. A part name maps to itself, to its multifile class name, or is left out, depending on its
 * header kind. Each call builds a fresh result and does not cache it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;

public final class ClassMappingProvider implements Function0 {
    /**
     * Selects the branch in invoke: 0, 1, or any other value for the part-to-class map.
     */
    public final int kind;
    public final MetadataCache owner;

    public ClassMappingProvider(MetadataCache owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0 -> {
                MetadataCache owner = this.owner;
                ResolverComponents components = (ResolverComponents) owner.context.components;
                owner.name.asString();
                components.partProvider.getClass();
                EmptyList empty = EmptyList.INSTANCE;
                ArrayList list = new ArrayList<>();
                empty.getClass();
                return kotlin.collections.d.B0(list);
            }
            case 1 -> {
                this.owner.packageSource.getClass();
                EmptyList empty = EmptyList.INSTANCE;
                // The new list is sized from the empty list, so it starts with capacity zero and
                // no elements.
                return new ArrayList<>(IterableSizes.sizeOf(empty));
            }
            default -> {
                HashMap map = new HashMap<>();
                // The stored binaryClasses value is unwrapped through StorageValues.getValue using
                // the first delegated property descriptor. Its keys are part name strings and its
                // values are KotlinClassEntry objects.
                Map binaryClasses = (Map) StorageValues.getValue(this.owner.binaryClasses, MetadataCache.delegatedProperties[0]);
                for (Map.Entry entry : (Set<Map.Entry>) binaryClasses.entrySet()) {
                    String partName = (String) entry.getKey();
                    KotlinClassEntry classEntry = (KotlinClassEntry) entry.getValue();
                    PartClassName partClassName = PartClassName.fromName(partName);
                    ClassHeaderData header = classEntry.header;
                    KotlinClassHeader.Kind headerKind = header.kind;
                    int ordinal = headerKind.ordinal();
                    String facadeName;
                    // Only two header kind ordinals produce entries. Ordinal 2 maps the part to
                    // itself, ordinal 5 maps it to its multifile class name, and every other kind
                    // is skipped.
                    if (ordinal != 2) {
                        if (ordinal != 5) {
                            continue;
                        }
                        // Within ordinal 5, the name is taken only for MULTIFILE_CLASS_PART. Any
                        // other kind leaves it null, and the part is then skipped.
                        if (headerKind == KotlinClassHeader.Kind.MULTIFILE_CLASS_PART) {
                            facadeName = header.multifileClassName;
                        } else {
                            facadeName = null;
                        }

                        // A part with no multifile class name is skipped, so the map never holds a
                        // null value.
                        if (facadeName == null) {
                            continue;
                        }

                        map.put(partClassName, PartClassName.fromName(facadeName));
                        continue;
                    }

                    // For example, an entry named "pkg/FileKt" at ordinal 2 adds the pair FileKt →
                    // FileKt.
                    map.put(partClassName, partClassName);
                }

                return map;
            }
        }
    }
}

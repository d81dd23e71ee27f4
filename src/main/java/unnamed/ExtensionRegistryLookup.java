package unnamed;

/**
 * Holds the protobuf ExtensionRegistry class when it can be loaded, else null, so readers must
 * handle null.
 */
public abstract class ExtensionRegistryLookup {
    public static final Class<?> EXTENSION_REGISTRY_CLASS;

    static {
        Class<?> registryClass = null;
        try {
            registryClass = Class.forName("androidx.datastore.preferences.protobuf.ExtensionRegistry");
        } catch (ClassNotFoundException e) {
            // the class is not on the classpath; leave it null
        }
        EXTENSION_REGISTRY_CLASS = registryClass;
    }
}

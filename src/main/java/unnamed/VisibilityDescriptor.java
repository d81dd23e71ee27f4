package unnamed;

/**
 * Descriptor that also reports the declaration's visibility.
 */
public interface VisibilityDescriptor extends Descriptor {

    /**
     * Returns visibility of this declaration
     */
    DeclarationVisibility getVisibility();
}

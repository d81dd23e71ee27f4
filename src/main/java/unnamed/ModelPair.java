/*
 * Pairs a ClassDescriptorProvider with a BiometricChecker in two final fields.
 */
package unnamed;

public final class ModelPair {
    public final ClassDescriptorProvider first;
    public final BiometricChecker second;

    public ModelPair(ClassDescriptorProvider itemBox, BiometricChecker itemProperty) {
        this.first = itemBox;
        this.second = itemProperty;
    }
}

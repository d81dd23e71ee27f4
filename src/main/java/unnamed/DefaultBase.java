/*
 * Concrete final subclass of BiometricCallbackBase that declares no members and overrides nothing.
 */
package unnamed;

public final class DefaultBase extends BiometricCallbackBase {
}

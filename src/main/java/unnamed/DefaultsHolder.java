/*
 * Extends ViewBase and gives implementers DefaultValues.INSTANCE as the constant DEFAULTS.
 */
package unnamed;

public interface DefaultsHolder extends ViewBase {

    DefaultValues DEFAULTS = DefaultValues.INSTANCE;
}

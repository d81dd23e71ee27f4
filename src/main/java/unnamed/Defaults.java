/*
 * Makes the shared DefaultValues.INSTANCE available to implementers and callers through a single
 * constant.
 */
package unnamed;

public interface Defaults {

    public static final DefaultValues DEFAULT_INSTANCE = DefaultValues.INSTANCE;
}

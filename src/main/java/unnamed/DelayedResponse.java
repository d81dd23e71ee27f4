/*
 * Adds a mutable delay in milliseconds to BaseResponse2, starting at zero.
 */
package unnamed;

public final class DelayedResponse extends BaseResponse2 {

    public long delayMillis;

}

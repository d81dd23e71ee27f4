/*
 * Exposes one shared DefaultInstance through the interface's Companion constant.
 */
package unnamed;

public interface Defaults2 {
    public static final DefaultInstance Companion = new DefaultInstance();
}

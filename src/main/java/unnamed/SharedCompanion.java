/*
 * Holds one static Companion instance, created when the class is initialized.
 */
package unnamed;

public abstract class SharedCompanion {
    public static final Companion Companion = new Companion();
}

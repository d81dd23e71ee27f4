/*
 * Holds a single static TaggedLogger, created when the class initializes.
 */
package unnamed;

public abstract class VerificationUtils {
   public static final TaggedLogger logger = new TaggedLogger("PhoneskyVerificationUtils", 3);
}

/*
 * Two shared checks that decide from a function descriptor's v and u fields whether the function
 * passes, each passing its description text to the FunctionTargetCheck superclass.
 */
package unnamed;

public final class FunctionPlacementCheck extends FunctionTargetCheck {
    public static final FunctionPlacementCheck MEMBER_FUNCTION;
    public static final FunctionPlacementCheck MEMBER_OR_EXTENSION_FUNCTION;

    static {
        MEMBER_FUNCTION = new FunctionPlacementCheck("must be a member function", 0);
        MEMBER_OR_EXTENSION_FUNCTION = new FunctionPlacementCheck("must be a member or an extension function", 1);
    }

    // 0: member functions only; otherwise members or extensions
    public final int kind;


    public FunctionPlacementCheck(String description, int kind) {
        super(description, 0);
        this.kind = kind;
    }

    @Override
    public final boolean isApplicable(kotlin.reflect.jvm.internal.impl.load.java.descriptors.a function) {
        // Kind 0 passes only when v is set; any other kind passes when at least one of v or u is
        // set, so only a descriptor with both null fails it.
        switch (this.kind) {
            case 0:
                if (function.v != null) {
                    return true;
                }
                return false;
            default:
                if (function.v == null && function.u == null) {
                    return false;
                }
                return true;
        }
    }
}

/*
 * Checks how many value parameters a function descriptor has, in one of two modes fixed by the
 * constructor: at least a given count, or exactly two. The matching failure message is passed to
 * the superclass.
 */
package unnamed;

public final class ValueParameterCountCheck extends FunctionTargetCheck {

    public final int mode;
    public final int count;

    // mode 0
    public ValueParameterCountCheck(int count) {
        // An "s" is appended only when count exceeds 1, so count 1 reads "value parameter" and
        // count 3 reads "value parameters".
        super(StringBuilderUtil.withNumber(count, "must have at least ", " value parameter").append(count > 1 ? "s" : "").toString(), 1);
        this.mode = 0;
        this.count = count;
    }

    // mode 1
    public ValueParameterCountCheck() {
        super("must have exactly 2 value parameters", 1);
        this.mode = 1;
        this.count = 2;
    }

    @Override
    public final boolean check(kotlin.reflect.jvm.internal.impl.load.java.descriptors.a functionDescriptor) {
        switch (mode) {
            case 0:
                return functionDescriptor.C0().size() >= this.count;
            default:
                return functionDescriptor.C0().size() == this.count;
        }
    }

}

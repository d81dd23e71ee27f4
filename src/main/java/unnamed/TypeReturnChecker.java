/*
 * Validates a function descriptor's return value. check compares the descriptor's s field with the
 * result of returnTypeCheck applied to descriptorUtil.a.e of the same descriptor. Failure text is
 * delegated to CheckDefaults.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class TypeReturnChecker implements FunctionCheck {
    public final Function1 returnTypeCheck;
    public final String expectedMessage;

    public TypeReturnChecker(String expectedReturnType, Function1 valueToExpectedReturnTypeForError) {
        this.returnTypeCheck = valueToExpectedReturnTypeForError;
        // The description is built once; for example, expectedReturnType "Boolean" gives "must
        // return Boolean".
        this.expectedMessage = "must return ".concat(expectedReturnType);
    }

    @Override
    public final boolean check(kotlin.reflect.jvm.internal.impl.load.java.descriptors.a functionDescriptor) {
        return Intrinsics.areEqual(functionDescriptor.s, returnTypeCheck.invoke(kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a.e(functionDescriptor)));
    }

    @Override
    public final String invalidMessage(kotlin.reflect.jvm.internal.impl.load.java.descriptors.a functionDescriptor) {
        // CheckDefaults receives this checker together with the descriptor to build the message.
        return CheckDefaults.invalidMessage(this, functionDescriptor);
    }

    @Override
    public final String getDescription() {
        return this.expectedMessage;
    }
}

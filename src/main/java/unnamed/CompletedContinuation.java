/*
 * Holds the outcome of a resumed continuation and its cancellation data as an immutable value,
 * with value-based equals, hashCode and toString over all five fields. Besides the full
 * constructor, a bitmask constructor builds a state from fewer arguments and the static copy
 * method derives a new state from an existing one while keeping its result, onCancellation and
 * idempotentResume.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Completed state of a continuation: its result together with the cancel handler,
 * cancellation callback, idempotent resume mark and cancellation cause.
 */
public final class CompletedContinuation {
    public final Object result;
    public final CancellationHandler cancelHandler;
    public final Function1 onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    public CompletedContinuation(Object result, CancellationHandler cancelHandler, Function1 onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    /**
     * Each set bit nulls one argument: 2 drops the handler, 4 drops onCancellation and 0x10 drops
     * the cancellation exception; idempotentResume is always null, so no bit controls it. For
     * example n = 0x16 keeps only the result.
     */
    public CompletedContinuation(Object object, CancellationHandler handler, Function1 function1, CancellationException cancellationException, int n) {
        this(object, (n & 2) != 0 ? null : handler, (n & 4) != 0 ? null : function1, (Object)null, (n & 0x10) != 0 ? null : cancellationException);
    }

    // Copies the given state; bits 2 and 0x10 of the mask keep its cancel handler and cancel cause
    public static CompletedContinuation copy(CompletedContinuation continuation, CancellationHandler cancelHandler, CancellationException cancelCause, int mask) {
        Object result = continuation.result;
        // For example mask 2 keeps the old handler and takes the new cause, 0x12 keeps both old
        // values, and 0 takes both arguments.
        CancellationHandler handler = (mask & 2) != 0 ? continuation.cancelHandler : cancelHandler;
        Function1 onCancellation = continuation.onCancellation;
        Object idempotentResume = continuation.idempotentResume;
        Throwable cause = (mask & 0x10) != 0 ? continuation.cancelCause : cancelCause;
        return new CompletedContinuation(result, handler, onCancellation, idempotentResume, cause);
    }

    /**
     * Each field is compared with Intrinsics.areEqual, so two null fields count as equal.
     */
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation completedContinuation = (CompletedContinuation)object;
        if (!Intrinsics.areEqual(this.result, completedContinuation.result)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cancelHandler, completedContinuation.cancelHandler)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.onCancellation, completedContinuation.onCancellation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.idempotentResume, completedContinuation.idempotentResume)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cancelCause, completedContinuation.cancelCause)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        Object result = this.result;
        // Fields are combined in declaration order with multiplier 31 and nulls count as 0, so a
        // state whose fields are all null hashes to 0.
        int hash = (result == null ? 0 : result.hashCode()) * 31;
        CancellationHandler handler = this.cancelHandler;
        hash = (hash + (handler == null ? 0 : handler.hashCode())) * 31;
        Function1 function1 = this.onCancellation;
        hash = (hash + (function1 == null ? 0 : function1.hashCode())) * 31;
        Object resume = this.idempotentResume;
        hash = (hash + (resume == null ? 0 : resume.hashCode())) * 31;
        Throwable throwable = this.cancelCause;
        return hash + (throwable != null ? throwable.hashCode() : 0);
    }

    public final String toString() {
        // Produces text such as "CompletedContinuation(result=..., cancelHandler=null, ...)",
        // printing "null" for absent fields.
        StringBuilder stringBuilder = new StringBuilder("CompletedContinuation(result=");
        stringBuilder.append(this.result);
        stringBuilder.append(", cancelHandler=");
        stringBuilder.append(this.cancelHandler);
        stringBuilder.append(", onCancellation=");
        stringBuilder.append((Object)this.onCancellation);
        stringBuilder.append(", idempotentResume=");
        stringBuilder.append(this.idempotentResume);
        stringBuilder.append(", cancelCause=");
        stringBuilder.append(this.cancelCause);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}

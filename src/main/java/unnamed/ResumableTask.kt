/*
 * Resumes a suspended continuation from a stored state. The subclass supplies the delegate, the
 * state and the cancellation hook. getExceptionalResult and getSuccessfulResult split that state
 * into a failure cause or a value. Any throwable that escapes run, including one from its finally
 * block, is caught and passed to handleFatalException, which wraps it and reports it against the
 * delegate's context.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutinesInternalError

abstract class ResumableTask<in T>(
    @JvmField public var resumeMode: Int
) : SchedulerTask(0, TaskContexts.DEFAULT) {
    abstract fun getDelegate(): RequestData<T>
    abstract fun takeState(): Any?
    abstract fun onCancellation(state: Any?, cause: CancellationException?)

    open fun getExceptionalResult(state: Any?): Throwable? =
        (state as? FailedState)?.cause

    /**
     * When no step throws, each run ends in exactly one resumeWith call. The outer try wraps the
     * whole body, so errors from the inner finally also reach handleFatalException.
     */
    override fun run() {
        var fatalException: Throwable? = null
        try {
            val delegate = getDelegate() as DispatchedRequest<T>
            val continuation = delegate.continuation
            val contextState = delegate.contextState
            val context = continuation.context
            val oldValue = kotlinx.coroutines.internal.b.c(context, contextState)
            val undispatchedCompletion = if (oldValue !== kotlinx.coroutines.internal.b.a) {
                kotlinx.coroutines.a.h(continuation, context, oldValue)
            } else null
            try {
                val continuationContext = continuation.context
                // The state is taken even when the job turns out to be cancelled
                val state = takeState()
                val cause = getExceptionalResult(state)
                // The job is looked up only when the state carries no failure and the mode is
                // cancellable. So a failed state is delivered with its own cause even if the job
                // is no longer active. Example: a FailedState with cause e gives a null job and
                // resumeWith(Result.failure(e)).
                val job = if (cause == null && DefaultTypeUtils.isCancellableMode(resumeMode)) {
                    continuationContext.get(ContextKeys.JOB) as TaskJob?
                } else null
                // An inactive job overrides a successful state. onCancellation sees the taken
                // state before the continuation fails with the job's cancellation exception.
                if (job != null && !job.isActive()) {
                    val cancellationException = (job as TaskJobSupport).getCancellationException()
                    onCancellation(state, cancellationException)
                    continuation.resumeWith(Result.failure(cancellationException))
                } else {
                    if (cause != null) continuation.resumeWith(Result.failure(cause))
                    else continuation.resumeWith(Result.success(getSuccessfulResult(state)))
                }
            } finally {
                // The thread context is restored unless the undispatched completion keeps it
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    kotlinx.coroutines.internal.b.a(context, oldValue)
                }
            }
        } catch (e: Throwable) {
            fatalException = e
        }

        // This runs after every run. With a null exception it returns at once, so a normal run
        // reports nothing.
        handleFatalException(fatalException, null)
    }

    @Suppress("UNCHECKED_CAST")
    open fun <T> getSuccessfulResult(state: Any?): T =
        state as T

    /**
     * Merges the two throwables. If both are non-null, the second is attached as suppressed to the
     * first. Otherwise whichever one is non-null becomes the cause, so cause!! cannot be null,
     * because the both-null case has already returned.
     */
    fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        if (exception === null && finallyException === null) return
        if (exception !== null && finallyException !== null) {
            exception.addSuppressed(finallyException)
        }
        val cause = exception ?: finallyException
        val reason = CoroutinesInternalError("Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            cause!!
        )
        CoroutineExceptions.handleCoroutineException(getDelegate().context, reason)
    }
}

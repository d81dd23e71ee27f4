package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** The heartbeat's continuation: it resumes with whether the heartbeat started. */
typealias ResultContinuation = Continuation<Boolean>

/** Resumes with the plain [value], as the heartbeat callbacks pass it. */
fun ResultContinuation.resumeWith(value: Boolean) = resume(value)

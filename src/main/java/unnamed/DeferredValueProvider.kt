package unnamed

import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider

/**
 * A provider whose value comes later, once: until then [delegate] is [EMPTY] and the handler
 * waiting for it is kept in [pendingHandler] (DispatchTask3 kind 4 sets it).
 */
class DeferredValueProvider {
    @JvmField
    var delegate: Provider<Any?> = EMPTY

    @JvmField
    var pendingHandler: Deferred.DeferredHandler<Any?>? = null

    companion object {
        @JvmField
        val EMPTY: Provider<Any?> = Provider { null }
    }
}

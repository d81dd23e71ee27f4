package unnamed

import com.google.android.datatransport.Transport

/** A pending report upload: the transport whose queued events are sent at once (DispatchTask3 kind 16). */
class UploadTask(@JvmField val payload: Transport<*>)

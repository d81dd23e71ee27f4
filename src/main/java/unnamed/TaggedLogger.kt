package unnamed

import android.util.Log

/** A logger bound to one log tag, writing messages of minLevel (an android.util.Log priority) and above. */
class TaggedLogger @JvmOverloads constructor(val tag: String, val minLevel: Int = Log.INFO)

package unnamed

import android.app.Activity
import android.content.Context

// The shared sound player that the profile update plays "updateuser" on is AnalyticsTracker.
typealias SharedHandler = AnalyticsTracker

/** Plays [sound] (playSound); a context that is no activity plays it on the activity in front. */
fun AnalyticsTracker.logEvent(context: Context, sound: String) =
    playSound(context as? Activity ?: AppUtils.getCurrentActivity(), sound)

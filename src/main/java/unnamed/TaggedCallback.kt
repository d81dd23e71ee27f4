package unnamed

// The shared kind-switched callback and sound player is AnalyticsTracker.
typealias TaggedCallback = AnalyticsTracker

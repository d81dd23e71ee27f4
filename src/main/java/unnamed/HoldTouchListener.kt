package unnamed

/** The +/- buttons' hold-to-repeat touch listener, under the name the settings screen uses. */
typealias HoldTouchListener = RepeatTouchListener

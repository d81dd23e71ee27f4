package unnamed

/** Helper behind the main screen's pagerHelper field; the screen switches its pages itself (showFragment). */
class PagerHelper

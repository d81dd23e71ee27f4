package unnamed

/** Helper behind the main screen's badgeHelper field; the screen builds its cart badge itself (updateCartBadge). */
class BadgeHelper

package unnamed

/**
 * Declares no members of its own beyond those of Tagged.
 */
interface ExtendedMarker : Tagged

package unnamed

/**
 * Adds no members of its own; everything comes from Tagged.
 */
interface Cacheable :
    Tagged

package unnamed

/**
 * Adds no members of its own; everything comes from Named.
 */
interface Identifiable :
    Named

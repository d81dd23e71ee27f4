package unnamed

import io.realm.kotlin.types.BaseRealmObject

/**
 * Adds no members of its own; everything comes from BaseRealmObject.
 */
interface Cacheable :
    BaseRealmObject

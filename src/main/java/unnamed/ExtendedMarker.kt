package unnamed

import io.realm.kotlin.types.BaseRealmObject

/**
 * Declares no members of its own beyond those of BaseRealmObject.
 */
interface ExtendedMarker : BaseRealmObject

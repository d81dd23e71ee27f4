package unnamed

import io.realm.kotlin.types.BaseRealmObject

/** A model object, under the short name part of the app's Realm code uses. */
typealias ij = BaseRealmObject

// Stand-in for the Realm Kotlin SDK (io.realm.kotlin): a stored object read and written by field
// name rather than through a model class.
package io.realm.kotlin.dynamic

import io.realm.kotlin.types.BaseRealmObject

interface DynamicMutableRealmObject : BaseRealmObject

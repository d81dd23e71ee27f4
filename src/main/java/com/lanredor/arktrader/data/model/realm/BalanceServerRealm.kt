package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.types.RealmObject

/**
 * Realm needs a no-argument constructor, so every property has a default.
 */
open class BalanceServerRealm : RealmObject {
    var url: String = ""
    var seleced: Boolean = false
}

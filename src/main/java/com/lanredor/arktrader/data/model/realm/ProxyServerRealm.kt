package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.types.RealmObject

/**
 * Realm needs a no-argument constructor, so every field has a default.
 */
class ProxyServerRealm : RealmObject {
    var name: String = ""
    var url: String = ""
    var seleced: Boolean = false
}

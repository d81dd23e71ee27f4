package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.RealmObjectCompanion
import io.realm.kotlin.schema.RealmClassKind
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1

/**
 * A saved login: user name, password and server, keyed by id (lowercase name followed by lowercase
 * server), with the watchlist ids, last screen and the trade amount and SL/TP types. Realm needs a
 * no-argument constructor, so every property has a default.
 */
class UnPwRealm : RealmObject {
    @PrimaryKey
    var id: String = ""
    var name: String = ""
    var password: String = ""
    var server: String = ""
    var symbolIds: String? = ""
    var accountString: String? = ""
    var userID: String = ""
    var userTypeId: Int = 0
    var proxyServerUrls: String = ""
    var balanceServerUrl: String = ""
    var lastScreenId: Long = 0
    var isLastScreenSave: Boolean = false
    var amountType: Int = 0
    var sltpType: Int = 0

    // Realm schema: every stored field with its property reference, keyed by id
    companion object : RealmObjectCompanion {
        override val io_realm_kotlin_class: KClass<*> = UnPwRealm::class
        override val io_realm_kotlin_className: String = "UnPwRealm"
        override val io_realm_kotlin_fields: Map<String, Pair<KClass<*>, KMutableProperty1<*, *>>> = mapOf(
            "id" to Pair(String::class, UnPwRealmCompanionIoRealmKotlinFields1),
            "name" to Pair(String::class, UnPwRealmCompanionIoRealmKotlinFields2),
            "password" to Pair(String::class, UnPwRealmCompanionIoRealmKotlinFields3),
            "server" to Pair(String::class, UnPwRealmCompanionIoRealmKotlinFields4),
            "symbolIds" to Pair(String::class, UnPwRealmCompanionIoRealmKotlinFields5),
            "accountString" to Pair(String::class, UnPwRealmCompanionIoRealmKotlinFields6),
            "userID" to Pair(String::class, UnPwRealmCompanionIoRealmKotlinFields7),
            "userTypeId" to Pair(Int::class, UnPwRealmCompanionIoRealmKotlinFields8),
            "proxyServerUrls" to Pair(String::class, UnPwRealmCompanionIoRealmKotlinFields9),
            "balanceServerUrl" to Pair(String::class, UnPwRealmCompanionIoRealmKotlinFields10),
            "lastScreenId" to Pair(Long::class, UnPwRealmCompanionIoRealmKotlinFields11),
            "isLastScreenSave" to Pair(Boolean::class, UnPwRealmCompanionIoRealmKotlinFields12),
            "amountType" to Pair(Int::class, UnPwRealmCompanionIoRealmKotlinFields13),
            "sltpType" to Pair(Int::class, UnPwRealmCompanionIoRealmKotlinFields14)
        )
        override val io_realm_kotlin_primaryKey: KMutableProperty1<*, *> = UnPwRealmCompanionIoRealmKotlinPrimaryKey1
        override val io_realm_kotlin_classKind: RealmClassKind = RealmClassKind.STANDARD
    }
}

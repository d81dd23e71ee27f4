/*
 * Mutable property reference over ServerRealm.companyWebSite; get returns the current string,
 * while set casts the value to non-null String, so passing null fails.
 */
package com.lanredor.arktrader.data.model.realm

internal object CompanyWebSiteRef : kotlin.jvm.internal.MutablePropertyReference1Impl(ServerRealm::class.java, "companyWebSite", "getCompanyWebSite()Ljava/lang/String;", 0) {
    override fun get(receiver: kotlin.Any?): kotlin.Any? {
        return (receiver as ServerRealm).companyWebSite
    }
    override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as ServerRealm).companyWebSite = value as kotlin.String
    }
}

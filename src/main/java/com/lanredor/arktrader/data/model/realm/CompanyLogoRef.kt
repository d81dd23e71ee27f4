/*
 * Reads and writes ServerRealm.companyLogo through the reflection property API; the descriptor
 * string names the JVM getter, and set throws unless given a String.
 */
package com.lanredor.arktrader.data.model.realm

internal object CompanyLogoRef : kotlin.jvm.internal.MutablePropertyReference1Impl(ServerRealm::class.java, "companyLogo", "getCompanyLogo()Ljava/lang/String;", 0) {
    override fun get(receiver: kotlin.Any?): kotlin.Any? {
        return (receiver as ServerRealm).companyLogo
    }
    override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as ServerRealm).companyLogo = value as kotlin.String
    }
}

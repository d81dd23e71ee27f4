// Stand-in for the Realm Kotlin SDK (io.realm.kotlin): marks the key property of a model class.
package io.realm.kotlin.types.annotations

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class PrimaryKey

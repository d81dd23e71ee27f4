package unnamed

import kotlin.reflect.KClass

/** A model object's Kotlin class, as the Realm setters hand it on. */
typealias KClassRef = KClass<*>

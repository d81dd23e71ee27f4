package unnamed

import io.realm.kotlin.internal.interop.LongPointerWrapper
import kotlin.reflect.KClass

/**
 * The dictionary property a native pointer points at, as CoreUtils.createRealmAccessor opens it
 * (through ManagedDictionaries), with keys of [keyType].
 */
class RealmAccessor(
    val mediator: Any?,
    val realm: RealmHandle,
    val keyType: KClass<*>,
    pointer: LongPointerWrapper<*>,
    issueDynamic: Boolean,
    frozen: Boolean,
) : MutableMap<String, Any?> by ManagedDictionaries.create(mediator, realm, pointer, issueDynamic, frozen)

/** The key type of a dictionary: the stand-in engine keeps keys as they are. */
object ConverterLookup {
    @JvmStatic
    fun forClass(type: KClass<*>): KClass<*> = type
}

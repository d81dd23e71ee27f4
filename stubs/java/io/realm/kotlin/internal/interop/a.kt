// Stand-in for Realm's native interop layer (io.realm.kotlin.internal.interop), under the short
// name the app's code calls it by: the handles of an object's list and dictionary properties and
// clearing them (p: dictionary, e: clear it; q: list, l: clear it); a and k: a handle's address;
// and a class's info by its key (j; its name in `a`).
@file:Suppress("ClassName")

package io.realm.kotlin.internal.interop

import io.realm.kotlin.internal.RealmObjectCompanion
import kotlin.reflect.KClass

object a {
    private fun collection(obj: LongPointerWrapper<*>, key: Long, kind: Class<*>): LongPointerWrapper<Any> {
        val (target, property) = NativeHeap.property(obj.ptr, key)
        val value = property.get(target)
        require(kind.isInstance(value)) { "Property '${property.name}' is not a ${kind.simpleName}" }
        return LongPointerWrapper(NativeHeap.handle(value!!), false)
    }

    @JvmStatic
    fun p(obj: LongPointerWrapper<*>, key: Long): LongPointerWrapper<Any> = collection(obj, key, MutableMap::class.java)

    @JvmStatic
    fun e(dictionary: LongPointerWrapper<*>) = (NativeHeap.get(dictionary.ptr) as MutableMap<*, *>).clear()

    @JvmStatic
    fun q(obj: LongPointerWrapper<*>, key: Long): LongPointerWrapper<Any> = collection(obj, key, MutableList::class.java)

    @JvmStatic
    fun l(list: LongPointerWrapper<*>) = (NativeHeap.get(list.ptr) as MutableList<*>).clear()

    @JvmStatic
    fun a(pointer: NativePointer<*>): Long = (pointer as LongPointerWrapper<*>).ptr

    @JvmStatic
    fun k(pointer: NativePointer<*>): Long = a(pointer)

    /** The class with key [classKey] (the handle of its class) in the Realm at [realm]. */
    @JvmStatic
    fun j(realm: NativePointer<*>, classKey: Long): ClassInfo =
        ClassInfo(RealmObjectCompanion.of(NativeHeap.get(classKey) as KClass<*>)!!.io_realm_kotlin_className)
}

/** A class of a Realm's schema: its name in [a]. */
class ClassInfo(@JvmField val a: String)

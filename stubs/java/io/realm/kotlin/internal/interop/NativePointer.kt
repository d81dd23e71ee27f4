// Stand-in for Realm's native interop layer (io.realm.kotlin.internal.interop, served only with
// x86-64 native code): a handle to something the engine keeps in NativeHeap.
package io.realm.kotlin.internal.interop

interface NativePointer<T>

// Stand-in for the Realm Kotlin SDK's engine (the served one carries x86-64-only native code): an
// in-memory object store, one a Realm path. It keeps the model objects themselves, by class and
// primary key, reading and writing their fields through the property references of each class's
// schema companion; it runs the queries, list updates, copies and deletes the app runs.
package io.realm.kotlin.internal

import io.realm.kotlin.Deleteable
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.query.RealmSingleQuery
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.TypedRealmObject
import java.util.IdentityHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

@Suppress("UNCHECKED_CAST")
class ObjectStore private constructor(schema: Set<KClass<*>>) {
    /** The configuration the store was first opened with. */
    lateinit var configuration: RealmConfiguration
        private set
    private val companions: Map<KClass<*>, RealmObjectCompanion> = schema.associateWith {
        RealmObjectCompanion.of(it) ?: throw IllegalArgumentException("Only subclasses of RealmObject are allowed in the schema. Found: ${it.qualifiedName}")
    }
    private val tables = HashMap<KClass<*>, MutableList<Any>>()
    private val lock = ReentrantLock()

    /** Changes on each insert and delete; results cache their matches per value. */
    internal var mods = 0L
        private set

    /** The number of committed writes; results flows emit on each change. */
    internal val version = MutableStateFlow(0L)

    /** The number of committed writes. */
    val writeCount: Long get() = version.value

    /**
     * Reads take the same lock as writes here, so a query waits for a running write to finish; in
     * the real SDK, reads are not blocked by writes.
     */
    internal fun <R> read(block: () -> R): R = lock.withLock(block)

    /**
     * If the block throws, the changes it has already made stay and the version still rises; the
     * real SDK cancels the transaction and drops those changes.
     */
    internal fun <R> write(block: (MutableRealm) -> R): R = lock.withLock {
        try {
            block(MutableRealmImpl(this))
        } finally {
            version.value++
        }
    }

    internal fun schemaOf(clazz: KClass<*>): RealmObjectCompanion =
        companions[clazz] ?: throw IllegalArgumentException("Schema does not contain a class named '${clazz.simpleName}'")

    internal fun field(clazz: KClass<*>, name: String): KMutableProperty1<Any, Any?> =
        schemaOf(clazz).io_realm_kotlin_fields[name]?.second as KMutableProperty1<Any, Any?>?
            ?: throw IllegalArgumentException("Invalid property name '$name' in class '${schemaOf(clazz).io_realm_kotlin_className}'")

    private fun table(clazz: KClass<*>): MutableList<Any> = tables.getOrPut(clazz) { ArrayList() }

    internal fun <T : Any> select(clazz: KClass<T>, predicate: Predicate): List<T> = read {
        schemaOf(clazz)
        table(clazz).filter { predicate.matches(it) } as List<T>
    }

    fun isManaged(obj: Any): Boolean = read { tables[obj::class]?.any { it === obj } == true }

    /**
     * Stores [instance] and what it links to; returns the stored object. [done] maps each source
     * object already handled to its stored copy, so shared links and cycles are copied once.
     */
    fun <T : Any> copy(instance: T, policy: UpdatePolicy, done: MutableMap<Any, Any> = IdentityHashMap()): T = read {
        done[instance]?.let { return@read it as T }
        val clazz = instance::class
        val schema = schemaOf(clazz)
        val table = table(clazz)
        if (table.any { it === instance }) return@read instance
        val key = schema.io_realm_kotlin_primaryKey as KMutableProperty1<Any, Any?>?
        val existing = key?.let { k -> k.get(instance).let { value -> table.firstOrNull { k.get(it) == value } } }
        if (existing != null && policy == UpdatePolicy.ERROR) {
            throw IllegalArgumentException("Attempting to create an object of type '${schema.io_realm_kotlin_className}' with an existing primary key value '${key.get(instance)}'.")
        }
        // The stored object is a plain instance, so its fields can be set outside a write without
        // any error; the real SDK throws when a managed object is changed outside a write
        // transaction.
        val target = existing ?: clazz.java.getDeclaredConstructor().newInstance().also { table.add(it); mods++ }
        done[instance] = target
        for ((_, property) in schema.io_realm_kotlin_fields.values) {
            val p = property as KMutableProperty1<Any, Any?>
            p.set(target, stored(p.get(instance), policy, done))
        }
        target as T
    }

    private fun stored(value: Any?, policy: UpdatePolicy, done: MutableMap<Any, Any>): Any? = when (value) {
        is BaseRealmObject -> copy(value, policy, done)
        is RealmList<*> -> ManagedRealmList<Any?>(this).also { list -> value.forEach { list.addStored(stored(it, policy, done)) } }
        else -> value
    }

    internal fun stored(value: Any?): Any? = if (value is BaseRealmObject) copy(value, UpdatePolicy.ALL) else value

    internal fun delete(obj: Any) = read {
        // A deleted object is only removed from its table and stays readable; in the real SDK, a
        // deleted object becomes invalid and reading it throws.
        if (tables[obj::class]?.removeIf { it === obj } == true) mods++
    }

    companion object {
        private val stores = HashMap<String, ObjectStore>()

        /**
         * Stores live only in this process's memory, one for each path, and nothing is written to
         * a file, so data is lost when the process ends; the real SDK persists to the Realm file
         * at that path.
         */
        fun of(configuration: RealmConfiguration): ObjectStore = synchronized(stores) {
            stores.getOrPut(configuration.path) { ObjectStore(configuration.schema).also { it.configuration = configuration } }
        }

        /** The store that holds [obj], or null when the object is not stored. */
        fun owning(obj: Any): ObjectStore? = synchronized(stores) { stores.values.firstOrNull { it.isManaged(obj) } }
    }
}

/** A query's condition: TRUEPREDICATE, or comparisons of a field with an argument joined by AND. */
internal class Predicate(private val store: ObjectStore, private val clazz: KClass<*>, text: String, args: Array<out Any?>) {
    private class Condition(val field: KMutableProperty1<Any, Any?>, val op: String, val value: Any?)

    /**
     * Only TRUEPREDICATE, or comparisons of one field with a $n argument joined by AND, are
     * parsed; the real query language also has OR, literals, string operators, sorting and more,
     * which throw here.
     */
    private val conditions: List<Condition> =
        if (text.trim().equals("TRUEPREDICATE", ignoreCase = true)) emptyList()
        else text.split(Regex("\\s+(?:AND|&&)\\s+", RegexOption.IGNORE_CASE)).map { part ->
            val m = CONDITION.matchEntire(part.trim()) ?: throw IllegalArgumentException("Invalid query: $text")
            val (name, op, index) = m.destructured
            if (index.toInt() >= args.size) throw IllegalArgumentException("Query argument \$$index missing: $text")
            Condition(store.field(clazz, name), op, args[index.toInt()])
        }

    fun matches(obj: Any): Boolean = conditions.all { c ->
        val v = c.field.get(obj)
        val order = compare(v, c.value)
        when (c.op) {
            "==" -> v == c.value || order == 0
            "!=" -> !(v == c.value || order == 0)
            "<" -> order != null && order < 0
            "<=" -> order != null && order <= 0
            ">" -> order != null && order > 0
            else -> order != null && order >= 0
        }
    }

    private fun compare(a: Any?, b: Any?): Int? = when {
        a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
        a is String && b is String -> a.compareTo(b)
        a is Boolean && b is Boolean -> a.compareTo(b)
        else -> null
    }

    private companion object {
        val CONDITION = Regex("(\\w+)\\s*(==|!=|<=|>=|<|>)\\s*\\$(\\d+)")
    }
}

open class RealmImpl(private val store: ObjectStore) : Realm {
    private var closed = false

    override fun <T : TypedRealmObject> query(clazz: KClass<T>, query: String, vararg args: Any?): RealmQuery<T> =
        QueryImpl(openStore(), clazz, Predicate(store, clazz, query, args))

    override suspend fun <R> write(block: MutableRealm.() -> R): R = openStore().write(block)

    override fun <R> writeBlocking(block: MutableRealm.() -> R): R = openStore().write(block)

    override fun close() {
        closed = true
    }

    private fun openStore(): ObjectStore = if (closed) throw IllegalStateException("This Realm instance has been closed") else store
}

internal class MutableRealmImpl(private val store: ObjectStore) : MutableRealm {
    override fun <T : TypedRealmObject> query(clazz: KClass<T>, query: String, vararg args: Any?): RealmQuery<T> =
        QueryImpl(store, clazz, Predicate(store, clazz, query, args))

    override fun <T : RealmObject> copyToRealm(instance: T, updatePolicy: UpdatePolicy): T = store.copy(instance, updatePolicy)

    override fun delete(deleteable: Deleteable) {
        when (deleteable) {
            is RealmResults<*> -> deleteable.toList().forEach { store.delete(it!!) }
            else -> {
                if (!store.isManaged(deleteable)) throw IllegalArgumentException("Cannot delete unmanaged object")
                store.delete(deleteable)
            }
        }
    }
}

internal class QueryImpl<T : Any>(private val store: ObjectStore, private val clazz: KClass<T>, private val predicate: Predicate) : RealmQuery<T> {
    /**
     * Results from a Realm are looked up again after later writes here; in the real SDK, results
     * queried from a Realm are frozen at the version they were read.
     */
    override fun find(): RealmResults<T> = ResultsImpl(store, clazz, predicate)

    override fun first(): RealmSingleQuery<T> = object : RealmSingleQuery<T> {
        override fun find(): T? = store.select(clazz, predicate).firstOrNull()
    }
}

/** Live results: the matches are looked up again after each insert, delete or committed write. */
internal class ResultsImpl<T : Any>(private val store: ObjectStore, private val clazz: KClass<T>, private val predicate: Predicate) :
    AbstractList<T>(), RealmResults<T> {
    private var seen = -1L to -1L
    private var rows: List<T> = emptyList()

    private fun rows(): List<T> = store.read {
        val now = store.mods to store.version.value
        if (now != seen) {
            rows = store.select(clazz, predicate)
            seen = now
        }
        rows
    }

    override val size: Int get() = rows().size

    override fun get(index: Int): T = rows()[index]

    /** The matches and their field values now: a results flow emits when these change, as Realm's does. */
    private fun snapshot(): List<Any?> = store.read {
        rows().map { row -> listOf(IdentityKey(row)) + store.schemaOf(row::class).io_realm_kotlin_fields.values.map { (_, p) ->
            key((p as KMutableProperty1<Any, Any?>).get(row))
        } }
    }

    private fun key(value: Any?): Any? = when (value) {
        is BaseRealmObject -> IdentityKey(value)
        is List<*> -> value.map(::key)
        else -> value
    }

    /**
     * Emits once at first and then after each write that changes a match or a field value; each
     * change carries only the list, with no initial or updated kind and no changed indices like
     * the real SDK's.
     */
    override fun asFlow(): Flow<ResultsChange<T>> = store.version.map { snapshot() }.distinctUntilChanged().map {
        object : ResultsChange<T> {
            override val list: RealmResults<T> = this@ResultsImpl
        }
    }
}

/** Compares a stored object by identity, as the store keeps each object once. */
private class IdentityKey(val value: Any?) {
    override fun equals(other: Any?) = other is IdentityKey && other.value === value
    override fun hashCode() = System.identityHashCode(value)
}

internal open class UnmanagedRealmList<E> : ArrayList<E>(), RealmList<E>

/** The list of a stored object: objects added to it are stored first. */
internal class ManagedRealmList<E>(private val store: ObjectStore) : UnmanagedRealmList<E>() {
    @Suppress("UNCHECKED_CAST")
    private fun stored(element: E): E = store.stored(element) as E

    internal fun addStored(element: E) = super.add(element)

    override fun add(element: E): Boolean = super.add(stored(element))

    override fun add(index: Int, element: E) = super.add(index, stored(element))

    override fun set(index: Int, element: E): E = super.set(index, stored(element))

    override fun addAll(elements: Collection<E>): Boolean = super.addAll(elements.map { stored(it) })

    override fun addAll(index: Int, elements: Collection<E>): Boolean = super.addAll(index, elements.map { stored(it) })
}

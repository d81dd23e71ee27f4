// Stand-in for the ksprefs library (com.cioccarellia.ksprefs), which no registry serves: typed
// key-value preferences kept in one SharedPreferences file. Only the members the app calls.
package com.cioccarellia.ksprefs

import android.content.Context
import android.content.SharedPreferences
import com.cioccarellia.ksprefs.config.KspConfig
import com.cioccarellia.ksprefs.config.model.CommitStrategy

class KsPrefs @JvmOverloads constructor(
    context: Context,
    namespace: String = context.packageName,
    configure: KspConfig.() -> Unit = {}
) {
    constructor(context: Context, configure: KspConfig.() -> Unit) : this(context, context.packageName, configure)

    val config = KspConfig().apply(configure)
    private val prefs: SharedPreferences = context.getSharedPreferences(namespace, Context.MODE_PRIVATE)

    /** Stores [value] under [key] (a null value removes the key); values of other types than the
     *  SharedPreferences ones are kept as their text. */
    fun push(key: String, value: Any?) = write {
        when (value) {
            null -> remove(key)
            is String -> putString(key, value)
            is Boolean -> putBoolean(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Float -> putFloat(key, value)
            else -> putString(key, value.toString())
        }
    }

    /** The value under [key] in the type of [fallback], or [fallback] when the key is not set; a
     *  Float read as a Double is the number stored (its decimal text: 0.06f gives 0.06). */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> pull(key: String, fallback: T): T {
        val stored = prefs.all[key] ?: return fallback
        return when (fallback) {
            is String -> stored.toString()
            is Boolean -> stored as? Boolean ?: stored.toString().toBoolean()
            is Int -> (stored as? Number)?.toInt() ?: stored.toString().toInt()
            is Long -> (stored as? Number)?.toLong() ?: stored.toString().toLong()
            is Float -> (stored as? Number)?.toFloat() ?: stored.toString().toFloat()
            is Double -> stored.toString().toDouble()
            else -> stored
        } as T
    }

    fun exists(key: String): Boolean = prefs.contains(key)

    fun remove(key: String) = write { remove(key) }

    private fun write(change: SharedPreferences.Editor.() -> Unit) {
        val editor = prefs.edit()
        editor.change()
        when (config.commitStrategy) {
            CommitStrategy.APPLY -> editor.apply()
            CommitStrategy.COMMIT -> editor.commit()
        }
    }
}

package unnamed

/** An object of the script engine: named properties in insertion order. */
class ScriptObject : ScriptValue {
    val properties: MutableMap<String, ScriptValue> = LinkedHashMap()

    // A property that was never set reads as undefined.
    fun getProperty(key: String): ScriptValue = properties[key] ?: ScriptValue.UNDEFINED

    override fun numberValue(): Double = Double.NaN

    override fun stringValue(): String = "[object Object]"

    override fun booleanValue(): Boolean = true

    override fun toString(): String = stringValue()
}

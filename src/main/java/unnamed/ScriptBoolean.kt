/*
 * Wraps a script boolean, converting as JavaScript does: true is 1 and "true", false is 0.
 */
package unnamed

/** A boolean of the script engine. */
class ScriptBoolean(val value: Boolean) : ScriptValue {
    override fun numberValue(): Double = if (value) 1.0 else 0.0

    override fun stringValue(): String = value.toString()

    override fun booleanValue(): Boolean = value

    override fun toString(): String = stringValue()
}

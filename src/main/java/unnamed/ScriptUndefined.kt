/*
 * Undefined converts as in JavaScript: NaN as a number, "undefined" as text, false as a boolean.
 */
package unnamed

/** The script engine's undefined value (ScriptValue.UNDEFINED). */
class ScriptUndefined : ScriptValue {
    override fun numberValue(): Double = Double.NaN

    override fun stringValue(): String = "undefined"

    override fun booleanValue(): Boolean = false

    override fun toString(): String = stringValue()
}

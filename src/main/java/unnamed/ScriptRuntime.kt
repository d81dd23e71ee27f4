package unnamed

/** The variables of a running script, by name. */
class ScriptRuntime {
    private val variables = HashMap<String, ScriptValue>()

    // A name that was never assigned reads as undefined.
    fun lookup(name: String): ScriptValue = variables[name] ?: ScriptValue.UNDEFINED

    fun assign(name: String, value: ScriptValue) {
        variables[name] = value
    }
}

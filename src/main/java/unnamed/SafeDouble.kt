package unnamed

/** The text's number, by NumberParser's rules (an empty or malformed text gives its fallback). */
fun String.toSafeDouble(): Double = NumberParser.parseDouble(this)

/** The number a field's text holds, read as toSafeDouble reads it. */
fun String.toDoubleValue(): Double = toSafeDouble()

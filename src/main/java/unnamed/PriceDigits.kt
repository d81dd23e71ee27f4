package unnamed

/** A symbol's decimal digits as the exponent of its point size (one point is 10^-digits). */
fun digitsToDouble(digits: Int): Double = digits.toDouble()

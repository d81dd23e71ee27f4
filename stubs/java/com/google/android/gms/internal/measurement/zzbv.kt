// Stand-in: the command names of Play measurement's script engine, under the internal name the
// code imports (no served jar holds it under this name). Only the commands the code names.
package com.google.android.gms.internal.measurement

enum class zzbv {
    EQUALS,
    GREATER_THAN,
    GREATER_THAN_EQUALS,
    IDENTITY_EQUALS,
    IDENTITY_NOT_EQUALS,
    LESS_THAN,
    LESS_THAN_EQUALS,
    NOT_EQUALS;

    companion object {
        // The commands by id; a command's id is its ordinal.
        @JvmField
        val w0: Map<Int, zzbv> = values().associateBy { it.ordinal }
    }
}

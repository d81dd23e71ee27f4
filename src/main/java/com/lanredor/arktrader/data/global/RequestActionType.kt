package com.lanredor.arktrader.data.global

/** Whether a money request screen creates a request (id 0) or edits one (id 1). */
enum class RequestActionType(private val id: Int) {
    NEW_REQUEST(0),
    UPDATE_REQUEST(1);

    fun id(): Int = id

    companion object {
        /** Throws NoSuchElementException for an id no constant has. */
        @JvmStatic
        fun findActionType(id: Int): RequestActionType = values().first { it.id == id }
    }
}

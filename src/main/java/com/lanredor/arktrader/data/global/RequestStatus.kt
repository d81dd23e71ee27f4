package com.lanredor.arktrader.data.global

import unnamed.PathFactory

/** Status of a cash, deposit or loan request, with the text the lists show. */
enum class RequestStatus(val code: Int, val label: String) {
    PENDING(0, "Pending"),
    APPROVED(1, "Approved"),
    REJECTED(2, "Rejected");

    companion object : PathFactory() {
        /** An unknown code reads as PENDING. */
        @JvmStatic
        fun fromCode(code: Int): RequestStatus = values().firstOrNull { it.code == code } ?: PENDING
    }
}

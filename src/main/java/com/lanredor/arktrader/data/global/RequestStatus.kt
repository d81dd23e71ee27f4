package com.lanredor.arktrader.data.global

import com.capitalbazaar500app.capitalbazaar500.R
import unnamed.AppUtils
import unnamed.PathFactory

/** Status of a cash, deposit or loan request, with the text the lists show. */
enum class RequestStatus(val code: Int, private val labelId: Int) {
    PENDING(0, R.string.request_pending),
    APPROVED(1, R.string.request_approved),
    REJECTED(2, R.string.request_rejected);

    /** The status in the app's language. */
    val label: String get() = AppUtils.getAppContext().getString(labelId)

    companion object : PathFactory() {
        /** An unknown code reads as PENDING. */
        @JvmStatic
        fun fromCode(code: Int): RequestStatus = values().firstOrNull { it.code == code } ?: PENDING
    }
}

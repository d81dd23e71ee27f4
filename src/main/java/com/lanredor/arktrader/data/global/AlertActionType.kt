package com.lanredor.arktrader.data.global

/** Whether the alert screen adds an alert (code 0, the "AlertActionType" extra) or edits one. */
enum class AlertActionType(val code: Int) {
    NEW_ALERT(0),
    UPDATE_ALERT(1);

    companion object
}

/*
 * Holds a password reset reply: status, message, success flag, timestamp and untyped data.
 */
package com.lanredor.arktrader.data.model

data class ResetPasswordResponse(
    val `data`: Any,
    val httpStatus: Int,
    val message: String,
    val success: Boolean,
    val timestamp: Long
)

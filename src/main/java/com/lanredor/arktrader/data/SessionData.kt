package com.lanredor.arktrader.data

import com.lanredor.arktrader.data.model.User
import com.lanredor.arktrader.data.repository.UserRepository

/**
 * The logged-in session's data: its items are the accounts loaded for the user (UserRepository's list), which a
 * finished logout empties.
 */
object SessionData {
    @JvmStatic
    val items: ArrayList<User>
        get() = UserRepository.users
}

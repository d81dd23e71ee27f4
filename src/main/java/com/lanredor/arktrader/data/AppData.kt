package com.lanredor.arktrader.data

import com.lanredor.arktrader.data.model.Server
import unnamed.MailRepository
import unnamed.ServerRepository

/** What the main screen reads of the running session, and whether messages wait to be shown. */
class AppData {
    val session = Session()

    /** Unread mail waits for the user. */
    val hasPendingMessages: Boolean
        get() = MailRepository.unreadCount > 0

    class Session {
        /** The broker's public settings: its Android build and where to download it. */
        val publicSettings: Server
            get() = ServerRepository.currentServer

        /** Set when the login has to be checked again (heartbeat, prices, symbols) on the next resume. */
        var shouldCheckLogin = false

        /** Logged in to an account: one is selected. */
        val loginToAccount: Boolean
            get() = AppState.instance.userId.isNotEmpty()

        /** The broker's terms (its EULA page), which TermsFragment shows until accepted. */
        val termsAndConditions: String
            get() = ServerRepository.currentServer.eulaURL

        val termsAccepted: Boolean
            get() = AppState.instance.termsAccepted
    }

    companion object {
        @JvmField
        val instance = AppData()

        @JvmStatic
        fun getInstance() = instance
    }
}

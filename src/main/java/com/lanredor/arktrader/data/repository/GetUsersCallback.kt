/*
 * Turns the reply of the getUsers request into the loaded account list and a selected account,
 * then starts the next loading step. On a 200 or 201 reply it refills the shared
 * UserRepository.users list, publishes it through usersLiveData, settles SELECTED_ACCOUNT_ID in
 * preferences and copies that id into AppState.userId. A non-empty list starts symbol loading,
 * posts an account-notification event and launches the heartbeat. An empty list, an error status
 * or a transport failure goes to UserRepository.callback.onFailure, so that callback must be set
 * before the request is enqueued.
 */
package com.lanredor.arktrader.data.repository

import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.response.GetUserResponse
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.gson.JsonParser
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.reportError
import unnamed.EventBus
import unnamed.AppUtils
import unnamed.ServerRepository

/**
 * Handles the getUsers reply: rebuilds UserRepository.users, picks the selected account, then
 * loads symbols or reports failure through UserRepository.callback.
 */
class GetUsersCallback : Callback<GetUserResponse> {
    override fun onResponse(call: Call<GetUserResponse>, response: Response<GetUserResponse>) {
        val code = response.code()
        // Only 200 and 201 count as success; any other status goes to the error branch, which
        // reads a message from the error body.
        if (code == 200 || code == 201) {
            val users = UserRepository

            // When data is null the list is left untouched, so the emptiness check below sees the
            // accounts from the previous load.
            if (response.body()?.data != null) {
                val newUserList = response.body()?.data
                users.users.clear()

                val x = newUserList!!.size

                for (i in 0..<x) {
                    val u = newUserList[i]
                    // Only user types 1 and 2 are kept, and only when the current server has
                    // officeAsGroup; inserting at index 0 reverses the reply's order, e.g. A, B
                    // becomes B, A until the sort below.
                    if (u.userType.toInt() == 1 || u.userType.toInt() == 2) {
                        val acc = ServerRepository.currentServer.officeAsGroup

                        if (acc) {
                            users.users.add(0, u)
                        }
                    }
                }

                val l = UserRepository.usersLiveData
                l.setValue(users.users)

                val state = AppState.instance

                val userList = UserRepository.users

                val userIds = mutableListOf<String>()
                for (user in userList) {
                    userIds.add(user.id)
                }

                var selectedId = AppUtils.getPrefs().pull("SELECTED_ACCOUNT_ID", "")

                // For userTypeId 2 the account whose "name @ server" equals cachedText wins;
                // otherwise the first user id is stored.
                if (state.userTypeId == 2) {
                    val list1 = UnPwRepository.accountList

                    val filterText = UnPwRepository.cachedText

                    val selectedModel = list1.firstOrNull {
                        "${it.name} @ ${it.server}" == filterText
                    }

                    if (selectedModel != null) {
                        AppUtils.getPrefs().push("SELECTED_ACCOUNT_ID", selectedModel.userID)
                    } else if (userIds.isNotEmpty()) {
                        selectedId = userIds[0]
                        AppUtils.getPrefs().push("SELECTED_ACCOUNT_ID", selectedId)
                    }
                } else {
                    // A stored id that is still among the loaded ids is kept; with no loaded ids
                    // nothing is written and the old value stays.
                    if (!userIds.contains(selectedId) && userIds.isNotEmpty()) {
                        selectedId = userIds[0]
                        AppUtils.getPrefs().push("SELECTED_ACCOUNT_ID", selectedId)
                    }
                }

                // Read back from preferences so AppState gets whichever value a branch above
                // wrote, or the older stored one.
                state.userId = AppUtils.getPrefs().pull("SELECTED_ACCOUNT_ID", "")
            }

            val loadedUsers = users.users

            if (loadedUsers.isEmpty()) {
                val err =
                    ATraderApp.instance.getString(R.string.no_clients_error)
                UserRepository.callback.onFailure(
                    Throwable(err)
                )
            } else {
                loadedUsers.sortBy { it.id }

                // Symbol loading reports to the same listener that receives this request's
                // failures.
                SymbolsRepository.fetchSymbols(UserRepository.callback, true, false, null)

                val e = EventBus
                e.post("", "com.lanredor.arktrader.GetAccountNotifications")

                // startHeartBeat is a suspend function, so it can only run inside a coroutine.
                GlobalScope.launch {
                    UserRepository.startHeartBeat()
                }
            }
        } else {
            var msg = ATraderApp.instance.getString(R.string.request_error_msg)
            val errorBody = response.errorBody()?.string()
            try {
                // If the body is missing, is not JSON or lacks a "message" string, the exception
                // is reported and the default message stays.
                msg = JsonParser().parse(errorBody).asJsonObject.get("message").asString
            } catch (e: Exception) {
                e.reportError()
            }
            UserRepository.callback.onFailure(Throwable(msg))
        }
    }

    override fun onFailure(call: Call<GetUserResponse>, t: Throwable) {
        UserRepository.callback.onFailure(t)
    }
}

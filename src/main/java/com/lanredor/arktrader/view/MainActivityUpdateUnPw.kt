/*
 * Launches a coroutine that runs only when auto login is on and the selected profile index falls
 * within the main activity's profiles. In that case it passes that profile and the given user to
 * the repository to be updated.
 */
package com.lanredor.arktrader.view

import com.lanredor.arktrader.data.model.User
import com.lanredor.arktrader.data.repository.UnPwRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.AppUtils

/**
 * Extension utility function to update the selected profile with the given user.
 * @param user object
 */
fun CoroutineScope.updateUnPw(user: User) {
    this.launch {
        // The size check keeps the index below the upper bound, and getOrNull below returns null
        // for a negative index.
        if (AppUtils.getPrefs()
                .pull("autoLogin", false) && AppUtils.getMainActivity()
                .profiles.size > AppUtils.getMainActivity()
                .selectedProfileId.toInt()
        ) {
            var userPw =
                AppUtils.getMainActivity().profiles.getOrNull(
                    AppUtils.getMainActivity()
                        .selectedProfileId.toInt()
                )
            userPw?.let {
                UnPwRepository.updateUser(it, user)
            }
        }
    }
}

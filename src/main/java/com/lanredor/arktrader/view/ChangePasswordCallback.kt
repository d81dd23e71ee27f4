/*
 * Handles the result of a change-password request: either way it first dismisses the activity's
 * progress, then on success calls onPasswordChanged with the shared completed flag, and otherwise
 * shows an error built from the exception or the response's error body.
 */
package com.lanredor.arktrader.view

import androidx.lifecycle.lifecycleScope
import com.lanredor.arktrader.data.AppState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChangePasswordCallback(
    private val activity: ChangePasswordActivity,
    private val completed: Ref.BooleanRef
) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        activity.dismissProgress()
        AppState.instance.showErrorMessage(t.toString())
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        val c = activity
        c.dismissProgress()
        val code = response.code()
        // Only 200 and 201 count as success; any other code shows the server's message.
        if (code == 200 || code == 201)
            // The flag is read when this coroutine runs, not when the callback was created.
            c.lifecycleScope.launch {
                c.onPasswordChanged(completed.element)
            }
        else
            AppState.instance.showErrorDialog(
                c, AppState.instance.parseErrorMessage(response.errorBody()?.string())
            )
    }
}

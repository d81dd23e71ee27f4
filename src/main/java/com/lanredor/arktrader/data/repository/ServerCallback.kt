package com.lanredor.arktrader.data.repository

import com.lanredor.arktrader.data.model.Server
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ServerRepository
import unnamed.ServerUrls

/**
 * Handles the server-list reply of [ServerRepository.fetchServers]: the list becomes the
 * repository's serversState, is saved to Realm and the fetch's StringCallback is told. A failed
 * fetch is repeated on the next base URL while one is left, else the callback fails.
 */
class ServerCallback(private val repository: ServerRepository, val kind: Int) : Callback<List<Server>> {
    override fun onResponse(call: Call<List<Server>>, response: Response<List<Server>>) {
        val list = response.body()
        if (!response.isSuccessful || list == null) {
            onFailure(call, Throwable("Server list request failed: HTTP " + response.code()))
            return
        }
        repository.serversState.value = list
        CoroutineScope(Dispatchers.IO).saveServersToRealm(repository)
        repository.callback.onSuccess("")
    }

    override fun onFailure(call: Call<List<Server>>, t: Throwable) {
        if (repository.baseUrlIndex < ServerUrls.serverUrls.size - 1) {
            repository.retryWithNextBaseUrl()
        } else {
            repository.callback.onFailure(t)
        }
    }
}

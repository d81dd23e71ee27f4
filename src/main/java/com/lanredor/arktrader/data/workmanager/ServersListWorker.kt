/*
 * Runs a background job that asks ServerRepository for the server list and succeeds only if the
 * callback reports success within thirty seconds. doWork moves to the IO dispatcher, starts the
 * callback-based fetch, then blocks on a one-count latch that either callback releases after
 * setting the shared result.
 */
package com.lanredor.arktrader.data.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ServerRepository
import unnamed.StringCallback

class ServersListWorker(context: Context, params: WorkerParameters)
    : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            val latch = CountDownLatch(1) // Latch to synchronize with async tasks
            var result: Result = Result.failure()

            // Fetch data
           ServerRepository.instance.fetchServers(object : StringCallback {
                override fun onSuccess(message: String) {
                    result = Result.success()
                    latch.countDown() // Signal completion
                }

                override fun onFailure(th: Throwable) {
                    result = Result.failure()
                    latch.countDown() // Signal completion
                }
            })

            // Wait for async task to complete, timeout after 30 seconds
            val completed = latch.await(30, TimeUnit.SECONDS)
            // If the timeout expires, await returns false and failure is returned even if a
            // callback sets result later.
            if (completed) result else Result.failure()
        } catch (e: Exception) {
            // Handle unexpected exceptions
            Result.failure()
        }
    }
}

/*
 * Downloads a feed over HTTP, parses it as RSS, and posts either the channel or an error message,
 * then posts that loading has ended. Failures in the request, the body read or the parse are
 * caught, and all of them post the same message.
 */
package com.lanredor.arktrader.view.viewmodel

import com.prof.rssparser.Channel
import com.prof.rssparser.Parser
import okhttp3.Request
import okhttp3.Response

internal suspend fun NewsDetailViewModel.fetchForUrlAndParseRawData1(
    url: String,
    parser: Parser,
) {
    val request: Request =
        Request.Builder().url(url).build()
    // OkHttp's execute call is synchronous and blocks the calling thread, so this relies on the
    // caller's dispatcher.
    val response: Response? =
        runCatching { okHttpClient.newCall(request).execute() }.getOrNull()
    val raw: String? =
        runCatching { response?.body?.string() }.getOrNull()
    if (raw == null) {
        errorMessage.postValue("Something went wrong!")
    } else {
        // Parse Raw String to RSS Channel; feeds using summary tags get them read as descriptions
        val content =
            (if (raw.contains("fxstnewsns:summary")) raw.replace(
                "description",
                "desc"
            )
                .replace("fxstnewsns:summary", "description") else raw)
                .replace("&nbsp;", " ")
        val channel: Channel? = runCatching { parser.parse(content) }.getOrNull()
        if (channel == null) {
            errorMessage.postValue("Something went wrong!")
        } else {
            newsItems.postValue(channel)
        }
    }
    // This runs on every path, so the loading flag is cleared after both success and error.
    isLoading.postValue(false)
}

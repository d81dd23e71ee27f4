/*
 * Fetches a feed URL and parses it on the I/O dispatcher within the view model's scope, and
 * exposes loading, success, the parsed channel and error text as LiveData. The HTTP client is
 * created lazily the first time getOkHttpClient is called.
 */
package com.lanredor.arktrader.view.viewmodel;

import com.prof.rssparser.Channel;
import com.prof.rssparser.Parser;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import okhttp3.OkHttpClient;

public final class NewsDetailViewModel extends ViewModel {
    public final MutableLiveData<Boolean> isLoading;
    public final MutableLiveData<Boolean> isSuccess;
    /** The parsed feed, and the text of a failed fetch. */
    public final MutableLiveData<Channel> newsItems = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private final Lazy<OkHttpClient> okHttpClientLazy;

    public NewsDetailViewModel() {
        new MutableLiveData<>(Boolean.TRUE);
        isLoading = new MutableLiveData<>();
        isSuccess = new MutableLiveData<>();
        // Built on the first call to getOkHttpClient; later calls return that same client.
        okHttpClientLazy = LazyKt.lazy(OkHttpClient::new);
    }

    public final OkHttpClient getOkHttpClient() {
        return okHttpClientLazy.getValue();
    }

    public final void fetchForUrlAndParseRawData(String url) {
        Parser feedParser = new Parser.Builder(null, null, null, null).build();
        // setValue must run on the main thread, so this method must be called there. The flag is
        // set before the launch, so observers see the loading state before any result.
        isLoading.setValue(true);
        // The view model's own scope, bound to the main dispatcher and cancelled when it is cleared.
        kotlinx.coroutines.CoroutineScope scope = androidx.lifecycle.ViewModelKt.getViewModelScope(this);
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (s, continuation) -> NewsDetailViewModelFetchForUrlAndParseRawData1Kt.fetchForUrlAndParseRawData1(this, url, feedParser, continuation));
    }
}

package com.lanredor.arktrader.view.viewmodel;

import com.prof.rssparser.Parser;

import androidx.lifecycle.ViewModel;
import unnamed.DispatcherHolder;
import unnamed.LazyValue;
import unnamed.LiveValue;
import unnamed.ValueFactory;

public final class NewsDetailViewModel extends ViewModel {
    public final LiveValue isLoading;
    public final LiveValue isSuccess;
    public final LazyValue parser;

    public NewsDetailViewModel() {
        new LiveValue(Boolean.TRUE);
        isLoading = new LiveValue();
        isSuccess = new LiveValue();
        parser = kotlin.a.b(new ValueFactory(23));
    }

    public final void fetchForUrlAndParseRawData(String url) {
        Parser feedParser = new Parser.Builder(null, null, null, null, 15, null).build();
        // The view model's own scope, bound to the main dispatcher and cancelled when it is cleared.
        kotlinx.coroutines.CoroutineScope scope = androidx.lifecycle.ViewModelKt.getViewModelScope(this);
        // Runs the fetch and parse on the io dispatcher inside the view model's scope.
        kotlinx.coroutines.a.c(scope, DispatcherHolder.io, new NewsDetailViewModel$fetchForUrlAndParseRawData$1(url, this, feedParser, null),
                2);
    }
}

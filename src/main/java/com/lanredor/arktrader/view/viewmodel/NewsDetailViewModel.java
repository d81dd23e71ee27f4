package com.lanredor.arktrader.view.viewmodel;

import com.prof.rssparser.Parser;

import java.util.HashMap;

import unnamed.BaseViewModel;
import unnamed.ClosingScope;
import unnamed.DispatcherHolder;
import unnamed.LazyValue;
import unnamed.LiveValue;
import unnamed.MainDispatcherHolder;
import unnamed.RootJob;
import unnamed.TaskContext;
import unnamed.TaskScope;
import unnamed.ValueFactory;

public final class NewsDetailViewModel extends BaseViewModel {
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
        // Reuse the scope stored under the job key, or create one bound to the main dispatcher.
        HashMap tags = this.tags;
        Object stored;
        if (tags == null) {
            stored = null;
        } else {
            // The tag map is locked while reading, because other threads may store tags; a null
            // map means nothing is stored yet.
            synchronized (tags) {
                stored = this.tags.get("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY");
            }
        }
        TaskScope scope = (TaskScope) stored;
        if (scope == null) {
            RootJob job = new RootJob();
            // The scope's own context uses the main dispatcher; the fetch below moves to io
            // explicitly.
            TaskContext context = kotlin.coroutines.a.c(job, MainDispatcherHolder.dispatcher.immediate);
            // The scope returned here is the one used, not necessarily the instance just created.
            scope = (TaskScope) putTagIfAbsent(new ClosingScope(context), "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY");
        }
        // Runs the fetch and parse on the io dispatcher inside the view model's scope.
        kotlinx.coroutines.a.c(scope, DispatcherHolder.io, new NewsDetailViewModel$fetchForUrlAndParseRawData$1(url, this, feedParser, null),
                2);
    }
}

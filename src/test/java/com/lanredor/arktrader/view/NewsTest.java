/*
 * Opens the news screen for the server's RSS feed from a logged-in main screen, waits until its
 * list fills, and checks the title, the finished loading state, the first article's row text, and
 * that tapping the row opens its link in the article web page. Each step waits on the app's own
 * results, then the three activities are torn down in the reverse of the order they were opened.
 */
package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.capture;
import static com.lanredor.arktrader.testing.AppDriver.open;
import static com.lanredor.arktrader.testing.AppDriver.started;
import static com.lanredor.arktrader.testing.AppDriver.tapRow;
import static com.lanredor.arktrader.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.lanredor.arktrader.testing.AppDriver;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.Standins;
import com.prof.rssparser.Article;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

/**
 * News: the stand-in's RSS feed fetched and listed by the news screen, and an article opened in its web page. Nothing
 * in the app starts the news screen with a feed yet (the drawer's News item has no case), so the test opens it with
 * the extras it reads, from the logged-in main screen.
 */
@RunWith(StandinRunner.class)
public class NewsTest {

    @Test
    public void feedListAndArticlePage() throws Exception {
        String base = Standins.server().baseUrl();
        ActivityController<MainActivity> main = AppDriver.openMainAs("demo", "demo123");
        // The three extras are the ones the news screen reads; the feed URL points at the server's
        // news/rss path.
        Intent feed = new Intent(main.get(), NewsDetailActivity.class).putExtra("url", base + "news/rss")
                .putExtra("news_provider", "Stand-in").putExtra("from", "Stand-in");
        ActivityController<NewsDetailActivity> news = open(NewsDetailActivity.class, feed);
        NewsDetailActivity screen = news.get();
        RecyclerView list = screen.findViewById(R.id.rv_news);
        // The feed loads asynchronously, so the checks below wait for at least one row in the
        // adapter.
        waitFor("the feed's articles", () -> list.getAdapter().getItemCount() > 0);
        assertEquals("Stand-in market news", screen.getTitle().toString());
        // After loading, the view model's isLoading must be false and the progress bar gone, not
        // just hidden.
        assertFalse(screen.newsViewModel.isLoading.getValue());
        assertEquals(android.view.View.GONE, ((ProgressBar) screen.findViewById(R.id.progressBar)).getVisibility());
        // The first adapter item is the article whose title and source name the captured screen
        // text must contain.
        Article first = (Article) screen.mAdapter.items.get(0);
        List<String> texts = capture(screen, "news");
        assertTrue(texts.toString(), texts.contains(first.getTitle()) && texts.contains("Stand-in"));

        tapRow(list, 0);
        // started returns the Intent the row tap issued; its url extra must be the article's own
        // link.
        Intent article = started(screen, NewsWebViewActivity.class);
        assertEquals(first.getLink(), article.getStringExtra("url"));
        // The link must point back into the server's news path, so the page loads from the same
        // server.
        assertTrue(first.getLink(), first.getLink().startsWith(base + "news/"));
        ActivityController<NewsWebViewActivity> page = open(NewsWebViewActivity.class, article);
        // The article screen's WebView must have loaded exactly that link.
        assertEquals(first.getLink(), shadowOf((WebView) page.get().findViewById(R.id.wb_news)).getLastLoadedUrl());
        page.pause().stop().destroy();
        news.pause().stop().destroy();
        main.pause().stop().destroy();
    }
}

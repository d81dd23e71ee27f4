package com.lanredor.arktrader.view.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.prof.rssparser.Channel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import standin.server.StandinServer;

/** News: the RSS feed of the stand-in server, fetched and parsed into the articles the news page lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // ATraderApp is not in the build yet
public class NewsDetailViewModelTest {

    @Test
    public void feedIsFetchedAndParsedIntoArticles() throws Exception {
        StandinServer server = new StandinServer().tickEvery(0).start(0);
        try {
            NewsDetailViewModel model = new NewsDetailViewModel();
            model.fetchForUrlAndParseRawData(server.baseUrl() + "news/rss");
            assertTrue(model.isLoading.getValue());
            long end = System.currentTimeMillis() + 20_000;
            while ((model.newsItems.getValue() == null || model.newsItems.getValue().getArticles().isEmpty())
                    && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            Channel channel = model.newsItems.getValue();
            assertNotNull(channel);
            assertEquals("Stand-in market news", channel.getTitle());
            assertFalse(channel.getArticles().isEmpty());
            assertFalse(model.isLoading.getValue());
        } finally {
            server.stop();
        }
    }
}

package com.lanredor.arktrader.view;

import static com.lanredor.arktrader.testing.AppDriver.listening;
import static com.lanredor.arktrader.testing.AppDriver.openMainAs;
import static com.lanredor.arktrader.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.lanredor.arktrader.data.repository.SymbolsRepository;
import com.lanredor.arktrader.data.repository.UnPwRepository;
import com.lanredor.arktrader.testing.StandinRunner;
import com.lanredor.arktrader.testing.Standins;
import com.lanredor.arktrader.utils.SymbolWidgetService;
import com.lanredor.arktrader.view.fragment.SymbolWidgetProvider;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget: the watchlist with prices, its refresh button, and a tap that opens the app. */
@RunWith(StandinRunner.class)
public class WidgetTest {
    @Test
    public void widgetListsTheWatchlistRefreshesAndOpensTheApp() throws Exception {
        // Logs in through the main screen, then takes that activity through pause, stop and
        // destroy, so the widget is exercised with no app screen open while the repositories still
        // hold what the login loaded.
        openMainAs("demo", "demo123").pause().stop().destroy();
        listening();
        Standins.server().publishTick(11, 1.09001, 1.09013);
        // The exact == on doubles can hold only because getBidWithSpread must return the published
        // bid literal unchanged.
        waitFor("the tick", () -> SymbolsRepository.findSymbolById(11).getBidWithSpread() == 1.09001);

        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The returned id is used both to fetch the rendered widget view and as the extra that
        // tells the service which widget its rows are for.
        int id = widgets.createWidget(SymbolWidgetProvider.class, R.layout.symbol_widget);
        View widget = widgets.getViewFor(id);

        // The list's rows, as the launcher gets them from the service the widget names.
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.setupService(SymbolWidgetService.class)
                .onGetViewFactory(new Intent(app, SymbolWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        // The factory loads its rows here, so getCount and getViewAt give nothing useful before
        // this call.
        rows.onDataSetChanged();
        // The watchlist is stored as ids joined by '|', escaped because split takes a regex. For
        // example, "11|5|7" expects three rows, and row 0 has item id 11.
        String[] watched = UnPwRepository.readSymbolIds().split("\\|");
        assertEquals(watched.length, rows.getCount());
        assertEquals(Long.parseLong(watched[0]), rows.getItemId(0));
        FrameLayout parent = new FrameLayout(app);
        // apply inflates the row's RemoteViews into a real view under parent; the cast requires
        // the row's root to be a TextView.
        String first = ((TextView) rows.getViewAt(0).apply(app, parent)).getText().toString();
        assertTrue(first, first.startsWith(SymbolsRepository.findSymbolById(Integer.parseInt(watched[0])).getName()));
        // Only symbol 11 got a tick, so the "bid / ask" text is checked only when it is first in
        // the watchlist.
        if (watched[0].equals("11")) assertTrue(first, first.contains("1.09001 / 1.09013"));

        // Refresh: the spinner while the symbols are fetched again (the button's return comes in a partial update,
        // which Robolectric's widget manager does not apply).
        List<?> loaded = SymbolsRepository.symbols;
        widget.findViewById(R.id.refresh_button).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The click's broadcast is taken as the newest one recorded by the shadow application.
        Intent refresh = sent.get(sent.size() - 1);
        assertEquals("REFRESH_WIDGET_ACTION", refresh.getAction());
        // When the shadow finds no receiver for this broadcast, it is handed to a new provider
        // instance directly, so the check passes either way.
        if (shadowOf(app).getReceiversForIntent(refresh).isEmpty()) new SymbolWidgetProvider().onReceive(app, refresh);
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.refresh_button_rotation).getVisibility());
        // The != compares references: it waits for a new list object to replace the one captured
        // before the click, not for changed contents.
        waitFor("the symbols fetched again", () -> SymbolsRepository.symbols != loaded);
        rows.onDataSetChanged();
        assertEquals(watched.length, rows.getCount());
        // The rows keep their prices, and the refetched symbols follow the next tick.
        assertEquals(first, ((TextView) rows.getViewAt(0).apply(app, parent)).getText().toString());
        listening();
        Standins.server().publishTick(11, 1.09101, 1.09113);
        // A tick reaching symbol 11 after the refetch shows the new symbol objects are the ones
        // prices are written to.
        waitFor("the tick on the refetched symbol", () -> SymbolsRepository.findSymbolById(11).getBidWithSpread() == 1.09101);

        // A tap on a row opens the app through the list's intent template.
        PendingIntent template = PendingIntent.getActivity(app, 0, new Intent(app, MainActivity.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        // FLAG_NO_CREATE gives null unless an equal PendingIntent for MainActivity with request
        // code 0 already exists, so non-null shows the widget made one.
        assertNotNull("the list's intent template", template);
        template.send();
        // Sending the PendingIntent starts the activity, which the shadow records as the next
        // started one.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }
}

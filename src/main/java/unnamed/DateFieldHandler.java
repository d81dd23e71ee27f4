package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.lanredor.arktrader.view.fragment.HistoryFragment;

import java.util.Calendar;

/**
 * The day picked for a field of the history's custom range popup (ActionClickListener kinds 7 and
 * 8 open the picker). start 1: the start field, the range opening at 00:00:00 of that day;
 * start 0: the end field, the range closing at 23:59:59. The field shows the day, and the
 * fragment keeps it (dateCache, searchText) to show it again; the next picker opens on it.
 */
public final class DateFieldHandler implements DatePickerDialog.OnDateSetListener {
    public final HistoryFragment fragment;
    public final MailBodyCallback views;
    public final int start;

    public DateFieldHandler(HistoryFragment fragment, MailBodyCallback views, int start) {
        this.fragment = fragment;
        this.views = views;
        this.start = start;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        Calendar calendar = fragment.getCalendar();
        calendar.set(year, month, dayOfMonth);
        String day = fragment.getDateFormat().format(calendar.getTime());
        if (start == 1) {
            fragment.fromDate = day + " 00:00:00";
            fragment.dateCache = day;
            views.startDateField.setText(day);
        } else {
            fragment.toDate = day + " 23:59:59";
            fragment.searchText = day;
            views.endDateField.setText(day);
        }
    }
}

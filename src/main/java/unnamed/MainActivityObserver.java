/*
 * Observer that ties one event id, fixed at construction, to a refresh on a MainActivity each time
 * the observed object notifies. Id 0 refills the account summary and id 1 updates the profiles.
 * Ids 2 and 3 both reload the quotes symbol list. Every other id handles a new-mail notification.
 */
package unnamed;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.view.MainActivity;
import com.capitalbazaar500app.capitalbazaar500.R;

import java.util.Observable;
import java.util.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivityObserver implements Observer {
    
    public final int eventId;
    public final MainActivity activity;

    public MainActivityObserver(MainActivity mainActivity, int eventId) {
        this.eventId = eventId;
        this.activity = mainActivity;
    }

    @Override
    public final void update(Observable observable, Object obj) {
        MainActivity mainActivity = this.activity;
        switch (this.eventId) {
            case 0: {
                int flag = MainActivity.NONE_FLAG;
                mainActivity.fillAccountSummary();
                break;
            }
            case 1: {
                int flag = MainActivity.NONE_FLAG;
                mainActivity.updateProfiles();
                break;
            }
            case 2: {
                int flag = MainActivity.NONE_FLAG;
                QuotesFragment quotesFragment = mainActivity.getQuotesFragment();
                // The reload is skipped while the quotes fragment's binding is null, so a
                // notification at that point changes nothing.
                if (quotesFragment.binding != null) {
                    quotesFragment.getViewModel().initSymbolsList();
                }
                break;
            }
            case 3: {
                int flag = MainActivity.NONE_FLAG;
                QuotesFragment quotesFragment2 = mainActivity.getQuotesFragment();
                if (quotesFragment2.binding != null) {
                    quotesFragment2.getViewModel().initSymbolsList();
                }
                break;
            }
            default: {
                long selectedId = mainActivity.lastSelectedId;
                long mailScreenId = ActionBarCompat.mailsId;
                // Mail handling is skipped while lastSelectedId is 13. Otherwise the message text
                // is formatted from obj.toString(), so obj must be non-null here.
                if (selectedId != 13L) {
                    ATraderApp aTraderApp = ATraderApp.instance;
                    String string = AppUtils.getAppContext().getString(R.string.new_mail_notification, obj.toString());
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    // The snackbar appears only when MailRepository.newMailArrived is set, but the
                    // mail badge is refreshed with the unread count either way.
                    if (MailRepository.newMailArrived) {
                        mainActivity.showSnackbar(string, "switch_to_mail");
                    }
                    mainActivity.getDrawerManager().updateMailBadge(MailRepository.unreadCount);
                }
                break;
            }
        }
    }
    
}

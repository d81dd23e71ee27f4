// Holds the arms of ActionObserver (unnamed/ActionObserver.java) that nothing can reach, moved here verbatim:
// the cases of update for kinds 0, 1, 2, 4, 6, 7 and 9. They are the app's, but they only call refresh() on
// (kind 0: publish UserRepository.users into) view models that no file of the first commit declares or hands
// such an observer to (UsersViewModel, SummaryModel, BalanceModel, HistoryModel, DashboardModel, ExposureModel,
// WatchlistModel), and no view model of the app does that work under another name: the screens those names
// suggest follow their data without a refresher (the accounts list and the drawer header observe
// UserRepository.usersLiveData, which GetUsersCallback sets; the summary panel HedgeMarginCalculator's
// standing; the history screen FilterState, which its reply sets; QuotesViewModel is itself the Observer of
// the prices; AlertViewModel and NetDealsViewModel follow their events themselves), and no view model has a
// refresh() for them to call. The code names neither the event each follows nor what its refresh() does.
// The app reaches kinds 5 (ListViewModel), 8 (LoginActivity) and 11 (QuotesFragment, the default branch);
// kinds 3 and 10 stay too. The moved kinds now fall to the default branch.
// Never compiled: the build skips *.library.* files.

package unnamed;

import com.lanredor.arktrader.data.repository.UserRepository;

// The class header as it stood:
public final class ActionObserver implements Observer {
    @Override
    public final void update(Observable observable, Object obj) {
        switch (this.kind) {
            case 0:
                // The cached list is cleared before the repository's current users are published,
                // so stale entries do not linger.
                UsersViewModel usersModel = (UsersViewModel) this.target;
                usersModel.cachedUsers.clear();
                usersModel.usersLiveData.publish(UserRepository.users);
                return;

            case 1:
                ((SummaryModel) this.target).refresh();
                return;

            case 2:
                ((BalanceModel) this.target).refresh();
                return;

            case 4:
                ((HistoryModel) this.target).refresh();
                return;

            case 6:
                ((DashboardModel) this.target).refresh();
                return;

            case 7:
                ((ExposureModel) this.target).refresh();
                return;

            case 9:
                ((WatchlistModel) this.target).refresh();
                return;

        }
    }
}

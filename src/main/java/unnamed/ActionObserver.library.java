// Holds the arms of ActionObserver (unnamed/ActionObserver.java) that the app does not reach, moved here
// verbatim: the cases of update for kinds 0, 1, 2, 4, 6, 7 and 9, the refreshers of view models that no file
// of the project or served jar declares (UsersViewModel, SummaryModel, BalanceModel, HistoryModel,
// DashboardModel, ExposureModel, WatchlistModel) and that nothing constructs an observer for. The app
// reaches kinds 5 (ListViewModel), 8 (LoginActivity) and 11 (QuotesFragment, the default branch); kinds 3
// and 10 stay too. The moved kinds now fall to the default branch.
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

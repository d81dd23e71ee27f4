package unnamed

import com.lanredor.arktrader.data.AppState

/** What holds the app state and hands it on (AppState itself; ItemsAdapter's alert rows read it so). */
interface CompanionHolder {
    fun getInstance(): AppState
}

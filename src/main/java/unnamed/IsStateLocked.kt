package unnamed

import com.lanredor.arktrader.data.AppState

/** Whether the app state is locked: a request is busy, and screens leave their views as they are meanwhile. */
fun isStateLocked(state: AppState.Companion): Boolean = state.instance.isBusy

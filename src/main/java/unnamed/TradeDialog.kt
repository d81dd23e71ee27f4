package unnamed

import androidx.appcompat.app.AlertDialog

/** The dialog the trade screen keeps open over itself: appcompat's AlertDialog. */
typealias TradeDialog = AlertDialog

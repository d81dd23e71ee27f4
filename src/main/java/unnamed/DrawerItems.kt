package unnamed

/** The drawer entries the money screens highlight when they open without a click in the drawer. */
object DrawerItems {
    // The deposit and deposit-request pages belong to the accounts entry.
    const val ACCOUNT = ActionBarCompat.accountId
    const val WITHDRAW = ActionBarCompat.withdrawOpenId
}

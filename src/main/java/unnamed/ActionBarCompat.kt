package unnamed

/**
 * The identifiers of the drawer's entries, which are also the screen ids the fragments save as
 * their last screen (quotes is 1). The drawer list is sorted by identifier. Also the bounds check
 * of the byte helpers.
 */
open class ActionBarCompat {
    companion object {
        // Set as literals where the drawer builds its entries.
        const val chartId = 2L
        const val summaryId = chartId
        const val dealsId = 3L
        const val netDealsId = 4L
        const val historyId = 5L
        const val soukId = 6L
        const val alertsId = 7L
        const val calendarId = 8L
        const val ecoCalendarId = calendarId
        const val accountId = 9L
        const val newsId = 10L
        const val depositOpenId = 11L
        const val withdrawOpenId = 12L
        // The mail screen: a new-mail snackbar is skipped while it is selected.
        const val mailsId = 13L
        const val mailId = mailsId
        // Shows the pending transfer fragment.
        const val transferId = 14L
        const val cashRequestsId = 15L
        const val summaryFragmentId = cashRequestsId
        const val summaryItemId = cashRequestsId
        const val depositRequestsId = 16L
        const val openSummaryId = depositRequestsId
        const val loansId = 17L
        const val creditId = loansId
        const val calculateProfitId = 18L
        const val calculateMarginId = 19L
        const val settingsId = 20L
        const val supportOpenId = 21L
        const val aboutId = 22L
        const val shareId = 23L
        const val logoutId = 24L

        // The cart belongs to the e-shop's drawer entry: the e-shop screen's toolbar offers the cart
        // with its badge, and the cart screen keeps the e-shop entry selected.
        const val cartId = soukId

        // Screens with no drawer entry of their own.
        const val bankId = 26L
        const val supportId = 27L
        const val sortableId = 28L

        // The screens whose toolbar offers the add item.
        const val firstAddableId = alertsId
        const val secondAddableId = cashRequestsId
        const val thirdAddableId = depositRequestsId
        const val fourthAddableId = loansId
        const val fifthAddableId = 29L

        // The eSouq entry's place in the drawer list: after quotes, chart, deals, net deals and
        // history.
        const val esouqItemPosition = 5L

        // Throws when offset and byteCount don't lie within 0..size.
        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }
    }
}

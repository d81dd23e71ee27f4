package unnamed

/** The deposit requests, which add to the balance: DepositCalls, under the name the account switch uses. */
typealias BalanceCalls = DepositCalls

/**
 * Whether the account's deposit requests count as loaded; the account switch clears it, so that
 * they are fetched again for the new account.
 */
var DepositCalls.isLoading: Boolean
    get() = loadDepositsCompleted
    set(value) {
        loadDepositsCompleted = value
    }

/** The same for the cash (withdraw) requests. */
var CashRequestCalls.isLoading: Boolean
    get() = loadRequestsCompleted
    set(value) {
        loadRequestsCompleted = value
    }

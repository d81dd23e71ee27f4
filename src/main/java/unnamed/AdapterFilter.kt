package unnamed

// The kind-switched filter of a list adapter is AccountFilter.
typealias AdapterFilter = AccountFilter

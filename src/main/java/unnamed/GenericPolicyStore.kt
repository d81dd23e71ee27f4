package unnamed

/** The generic policy's store under the name the policy reply's handler uses. */
typealias GenericPolicyStore = PolicyStore

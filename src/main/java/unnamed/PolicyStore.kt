package unnamed

/** The generic policy store under the name the deals screens and HedgeMarginCalculator use. */
typealias PolicyStore = GenericPolicyStore

package unnamed

/** The name DetailsActivity gives the binding of activity_details (DetailsBinding, as DetailsCallback calls it). */
typealias ActivityDetailsBinding = DetailsBinding

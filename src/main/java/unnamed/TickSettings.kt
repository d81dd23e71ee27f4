package unnamed

/** The chart's settings as the live-tick update reads them: ChartDefaults, whose tickValue is the symbol id. */
typealias TickSettings = ChartDefaults

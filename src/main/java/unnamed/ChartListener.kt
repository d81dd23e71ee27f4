package unnamed

/** A listener of the chart's data events, as EventBus hands them on ("UpdateChartData"). */
typealias ChartListener = (Any?) -> Unit

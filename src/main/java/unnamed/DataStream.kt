package unnamed

import kotlinx.coroutines.flow.Flow

/** The stream of stored values a [DataProvider] hands out (a coroutines Flow). */
typealias DataStream = Flow<Any?>

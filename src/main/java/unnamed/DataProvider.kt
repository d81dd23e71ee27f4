/*
 * Streams untyped data as a Flow and changes it through a suspending transform.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface DataProvider {
    val data: Flow<Any?>

    suspend fun update(transform: suspend (Any?) -> Any?): Any?
}

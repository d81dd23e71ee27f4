/*
 * Passes a lambda computing computeScope(owner) to a LazyScopeValue and exposes that value by
 * delegation.
 */
package unnamed

class MemberScopeHolder(
    val owner: ScopeOwner,
    storageManager: StorageManager,
    val computeScope: (Any) -> Any
) {

    val scopeValue: LazyScopeValue = LazyScopeValue(storageManager) {
        computeScope(owner)
    }

    val scopeForOwnerModule by 
        scopeValue

    companion object
}

package unnamed

/** A category the Realm engine logs under, such as "Realm.Storage.Query". */
class RealmLogCategory(val name: String) {
    override fun toString() = name
}

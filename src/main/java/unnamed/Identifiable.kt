/*
 * Marks types usable as typed Realm objects; declares no members.
 */
package unnamed

import io.realm.kotlin.types.TypedRealmObject as Named

interface Identifiable :
    Named

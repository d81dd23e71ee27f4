package unnamed;

import io.realm.kotlin.types.BaseRealmObject;

/**
 * It adds no members; it only marks a subtype of BaseRealmObject.
 */
public interface Tagged2 extends BaseRealmObject {
}

/*
 * Serves as a Function1 callback that writes one value into a property of a managed Realm object:
 * it reads the native realm_value_t from the incoming RealmValueHolder and passes it, with the
 * object's pointer and the stored property key, to realm_set_value. Both branches of the mode
 * switch run the same steps, so the mode does not change the result.
 */
package unnamed;

import io.realm.kotlin.internal.interop.realm_value_t;
import io.realm.kotlin.internal.interop.realmcJNI;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RealmValueSetter implements Function1 {
    public final RealmObjectReference owner;
    public final long propertyKey;
    public final int mode;

    public RealmValueSetter(RealmObjectReference owner, long propertyKey, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.propertyKey = propertyKey;
    }

    @Override
    public final Object invoke(Object p0) {
        long propertyKey = this.propertyKey;
        RealmObjectReference owner = this.owner;

        switch (mode) {
            case 0: {
                // The argument must be a RealmValueHolder; another type throws ClassCastException.
                RealmValueHolder transport = (RealmValueHolder) p0;
                realm_value_t realmValue = transport.value;
                long ptr$cinterop_release = owner.objectPointer.getPtr$cinterop_release();
                int loadState = NativeInit.state;
                long nativeValue = realmValue.swigCPtr;
                // Follows the SWIG convention of passing both the native pointer and its Java
                // wrapper, which keeps the wrapper reachable during the call; false is the
                // is_default argument.
                realmcJNI.realm_set_value(ptr$cinterop_release, propertyKey, nativeValue, realmValue, false);
                break;
            }
            default: {
                RealmValueHolder transport = (RealmValueHolder) p0;
                realm_value_t realmValue = transport.value;
                long ptr$cinterop_release = owner.objectPointer.getPtr$cinterop_release();
                int loadState = NativeInit.state;
                long nativeValue = realmValue.swigCPtr;
                realmcJNI.realm_set_value(ptr$cinterop_release, propertyKey, nativeValue, realmValue, false);
                break;
            }
        }

        return Unit.INSTANCE;
    }
}

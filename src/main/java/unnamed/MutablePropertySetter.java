/*
 * Mutable property whose setter object is created on first use and then shared by getSetter and
 * set, with set forwarding the value to that setter's call. The two constructors pass their
 * arguments on to PropertyBase, one from a descriptor and one from a name, a signature and a bound
 * receiver that is not null-checked.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

public final class MutablePropertySetter extends PropertyBase implements MutableProperty {

    /**
     * Read through a cast to Lazy; in PUBLICATION mode, threads racing on the first read may each
     * compute a setter, but they all get one stored result.
     */
    public final Object setterLazy = kotlin.a.a(LazyThreadSafetyMode.PUBLICATION, new z0(this, 21));

    public MutablePropertySetter(PropertyContainer container, PropertyDescription descriptor) {
        super(container, descriptor);
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
    }

    public MutablePropertySetter(PropertyContainer container, String name, String signature, Object boundReceiver) {
        super(container, name, signature, boundReceiver);
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(signature, "signature");
    }

    @Override public final PropertySetter getSetter() {
        return (PropertySetterImpl)((Lazy)setterLazy).getValue();
    }

    @Override public final void set(Object value) {
        ((PropertySetterImpl)((Lazy)setterLazy).getValue()).call(value);
    }
}

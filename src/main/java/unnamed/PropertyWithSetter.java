/*
 * Mutable property view whose setter is created on the first getSetter call and reused afterwards.
 */
package unnamed;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

public final class PropertyWithSetter extends PropertyImplBase implements MutablePropertyView {
    public final Object lazySetter;

    public PropertyWithSetter(DeclarationContainer container, PropertyDescriptorRef descriptor) {
        super(container, descriptor);
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        // PUBLICATION mode lets several threads run the initializer concurrently, but all of them
        // see the first value stored.
        this.lazySetter = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new Initializer(this, 23));
    }

    @Override
    public final PropertySetter getSetter() {
        return (SetterImpl) ((LazyValue) this.lazySetter).getValue();
    }
}

package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PropertyGetter extends PropertyAccessor implements NoArgFunction {
    public final ReflectProperty0 property;

    /**
     * A null property is rejected up front; invoke reads the property again on every call, with no
     * caching.
     */
    public PropertyGetter(ReflectProperty0 property) {
        super();
        Intrinsics.checkNotNullParameter(property, "property");
        this.property = property;
    }

    @Override // unnamed.NoArgFunction
    public final Object invoke() {
        return this.property.get();
    }

    @Override // unnamed.PropertyAccessor
    public final ReflectProperty getOwner() {
        return this.property;
    }
}

/*
 * Holds one value for Kotlin property delegation and lets subclasses watch writes. setValue first
 * asks beforeChange, which allows every change by default. If it returns false, the old value
 * stays and afterChange is skipped. Otherwise the value is stored and afterChange gets the old and
 * new values. thisRef is ignored, so each instance keeps a single value.
 */
package unnamed;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;

public abstract class ObservableProperty implements ReadWriteProperty {
    private Object value;

    public ObservableProperty(Object initialValue) {
        this.value = initialValue;
    }

    // Hook for subclasses; does nothing by default.
    public void afterChange(KProperty property, Object oldValue, Object newValue) {
    }

    /**
     * Subclasses override this to veto a write by returning false.
     */
    public boolean beforeChange(KProperty property, Object oldValue, Object newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        return true;
    }

    @Override
    public Object getValue(Object thisRef, KProperty property) {
        Intrinsics.checkNotNullParameter(property, "property");
        return this.value;
    }

    @Override
    public void setValue(Object thisRef, KProperty property, Object newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        Object oldValue = this.value;
        if (!beforeChange(property, oldValue, newValue)) {
            return;
        }
        this.value = newValue;
        afterChange(property, oldValue, newValue);
    }

    @Override
    public String toString() {
        return "ObservableProperty(value=" + this.value + ')';
    }
}

/*
 * Computes one of two lazily evaluated reflection values for a package. The constructor decides
 * which: the (data, container) order sets mode 0 and the (container, data) order sets mode 1. Mode
 * 0 loads the facade class of a multifile class part, and mode 1 asks the container for members of
 * the package scope with DECLARED belonging. Both read lazily produced values from the shared
 * PackageReflectionData and rethrow any failure unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl$MemberBelonginess;
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader$Kind;

public final class LazyReflectionValue implements Function0 {
    public final int mode;
    public final kotlin.reflect.jvm.internal.b container;
    public final PackageReflectionData data;

    public LazyReflectionValue(PackageReflectionData data, kotlin.reflect.jvm.internal.b container) {
        this.mode = 0;
        this.data = data;
        this.container = container;
    }

    public LazyReflectionValue(kotlin.reflect.jvm.internal.b container, PackageReflectionData data) {
        this.mode = 1;
        this.container = container;
        this.data = data;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Class loadClass;
        try {
            switch (this.mode) {
                case 0:
                    PackageReflectionData packageData = this.data;
                    packageData.getClass();
                    KProperty kProperty = PackageReflectionData.delegatedProperties[0];
                    KotlinClassEntry kotlinClassEntry = (KotlinClassEntry) packageData.kotlinClass.invoke();
                    String str = null;
                    // A null class entry, a header kind other than MULTIFILE_CLASS_PART, an empty
                    // facade name or a null loaded class each make this branch return null.
                    if (kotlinClassEntry != null) {
                        KotlinClassHeader kotlinClassHeader = kotlinClassEntry.header;
                        if (kotlinClassHeader.kind == KotlinClassHeader$Kind.MULTIFILE_CLASS_PART) {
                            str = kotlinClassHeader.facadeClassName;
                        }
                    }
                    // Errors from loadClass, such as ClassNotFoundException, are not handled here;
                    // they reach the catch below and propagate as they are.
                    return (str == null || str.length() <= 0 || (loadClass = this.container.i.getClassLoader().loadClass(kotlin.text.b.E(str, '/', '.'))) == null) ? null : loadClass;
                default:
                    PackageReflectionData packageData2 = this.data;
                    packageData2.getClass();
                    KProperty property = PackageReflectionData.delegatedProperties[1];
                    Object value = packageData2.scope.invoke();
                    // The scope value must be non-null; a null value fails this check before the
                    // container is asked for members.
                    Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
                    return this.container.n((ScopeMembers) value, KDeclarationContainerImpl$MemberBelonginess.DECLARED);
            }
        } catch (Throwable thrown) {
            // Checked exceptions leave through sneakyThrow undeclared; the throw keyword only
            // satisfies the compiler, since sneakyThrow never returns normally.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as ClassNotFoundException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Simple type that forwards nullability, parameters, member scope, constructor and declaration
 * descriptor to the type returned by delegate(). Both refine entry points go through refineType,
 * which wraps the current delegate again through replaceDelegate, so each subclass decides how a
 * new instance is built.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public abstract class DelegatingSimpleType extends SimpleTypeRef {
    public abstract SimpleTypeRef delegate();

    @Override
    public boolean isMarkedNullable() {
        return delegate().isMarkedNullable();
    }

    /**
     * Subclasses return a copy of themselves around the given type; refineType relies on this to
     * produce its result.
     */
    public abstract DelegatingSimpleType replaceDelegate(SimpleTypeRef simpleTypeRef);

    @Override
    public final List parameters() {
        return delegate().parameters();
    }

    @Override
    public Type2 refine(KotlinTypeRefiner kotlinTypeRefiner) {
        return refineType(kotlinTypeRefiner);
    }

    @Override
    public final LookupKey getMemberScope() {
        return delegate().getMemberScope();
    }

    @Override
    public AttributeSet2 getConstructor() {
        return delegate().getConstructor();
    }

    public SimpleTypeRef refineType(KotlinTypeRefiner kotlinTypeRefiner) {
        Intrinsics.checkNotNullParameter(kotlinTypeRefiner, "kotlinTypeRefiner");
        SimpleTypeRef delegate = delegate();
        // The delegate is passed on unchanged, so refinement here yields a new wrapper around the
        // same delegate.
        Intrinsics.checkNotNullParameter(delegate, "type");
        return replaceDelegate(delegate);
    }

    @Override
    public final ScopeMembers getDeclarationDescriptor() {
        return delegate().getDeclarationDescriptor();
    }

    @Override
    public TypeRef refineWith(KotlinTypeRefiner kotlinTypeRefiner) {
        return refineType(kotlinTypeRefiner);
    }
}

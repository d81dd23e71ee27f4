/*
 * Computes one part of a deserialized class descriptor on each invoke(), chosen by the kind code
 * fixed at construction. Code 0 gives the first constructor without the IS_SECONDARY flag or a
 * generated default, 1 gives the resolved constructors, 2 gives a class looked up by a name from
 * the proto, 3 gives subclasses, 4 gives annotations, and any other code gives the type
 * parameters. Each branch reads the class proto held by the descriptor and turns proto entries
 * into descriptors through the deserialization context's resolver, name resolver and provider.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor$Kind;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Class;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Constructor;

/**
 * Holds only the kind code and the target descriptor; invoke() stores no result between calls, so
 * every call recomputes.
 */
public final class ClassDescriptorInitializer implements Function0 {
    /**
     * Any code outside 0 to 4 falls to the type-parameter branch.
     */
    public final int kind;
    public final kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.b descriptor;

    public ClassDescriptorInitializer(kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.b descriptor, int kind) {
        this.kind = kind;
        this.descriptor = descriptor;
    }

    @Override
    public final Object invoke() {
        DeserializedConstructor primaryConstructor = null;
        Object result = null;
        kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.b descriptor = this.descriptor;
        switch (kind) {
            case 0:
                {
                    // primary constructor; singletons get a generated default one
                    kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.b classDescriptor = this.descriptor;
                    // When the class kind's a() test fails, the proto's constructor list is
                    // scanned for the first entry without the IS_SECONDARY flag, and that entry is
                    // resolved with the primary flag set; if every entry is secondary or the list
                    // is empty, null is returned.
                    if (!classDescriptor.w.a()) {
                        List list = classDescriptor.q.i0();
                        Intrinsics.checkNotNullExpressionValue(list, "getConstructorList(...)");
                        Iterator iterator = ((Iterable) list).iterator();
                        Object element;
                        ProtoBuf$Constructor constructor;
                        do {
                            if (!iterator.hasNext()) {
                                element = null;
                                break;
                            }
                            element = iterator.next();
                            constructor = (ProtoBuf$Constructor) element;
                        } while (ProtoFlags.IS_SECONDARY.get(constructor.y()));
                        ProtoBuf$Constructor primary = (ProtoBuf$Constructor) element;
                        if (primary != null) {
                            primaryConstructor = ((DescriptorResolver2) classDescriptor.x.resolver).resolveConstructor(primary, true);
                            result = primaryConstructor;
                        }
                        return primaryConstructor;
                    }
                    // Otherwise a constructor with no parameters, empty annotations and no source
                    // element is built for the class, and its return type is taken from the
                    // class's j() value.
                    SourceElement source = SourceElements.NONE;
                    FunctionDescriptorBase defaultConstructor = new ClassConstructor(classDescriptor, null, Annotations.EMPTY, true,
                            CallableMemberDescriptor$Kind.DECLARATION, source);
                    List parameters = Collections.emptyList();
                    int state = DescriptorUtils.state;
                    ClassKind enumKind = ClassKind.ENUM_CLASS;
                    ClassKind classKind = classDescriptor.w;
                    Visibility visibility;
                    // Enum classes and kinds passing a() get a private constructor; any other
                    // class gets a private one when sealed, a local one when it is an anonymous
                    // object, and a public one otherwise.
                    if (classKind != enumKind && !classKind.a()) {
                        if (DescriptorUtils.isSealedClass(classDescriptor)) {
                            visibility = Visibilities.PRIVATE;
                            if (visibility == null) {
                                DescriptorUtils.reportNull(51);
                                throw null;
                            }
                        } else if (DescriptorUtils.isAnonymousObject(classDescriptor)) {
                            visibility = Visibilities.LOCAL;
                            if (visibility == null) {
                                DescriptorUtils.reportNull(52);
                                throw null;
                            }
                        } else {
                            visibility = Visibilities.PUBLIC;
                            if (visibility == null) {
                                DescriptorUtils.reportNull(53);
                                throw null;
                            }
                        }
                    } else {
                        visibility = Visibilities.PRIVATE;
                        if (visibility == null) {
                            DescriptorUtils.reportNull(49);
                            throw null;
                        }
                    }
                    defaultConstructor.initialize(parameters, visibility);
                    defaultConstructor.returnType = classDescriptor.j();
                    return defaultConstructor;
                }
            case 1:
                {
                    // all constructors: secondary ones, the primary one and additional ones
                    List list = descriptor.q.i0();
                    Intrinsics.checkNotNullExpressionValue(list, "getConstructorList(...)");
                    Iterable iterable = (Iterable) list;
                    // Only constructors flagged IS_SECONDARY are resolved in this loop, each with
                    // the primary flag false, in proto order.
                    ArrayList secondary = new ArrayList<>();
                    for (Object element : iterable) {
                        ProtoBuf$Constructor constructor = (ProtoBuf$Constructor) element;
                        if (ProtoFlags.IS_SECONDARY.get(constructor.y())) {
                            secondary.add(element);
                        }
                    }
                    ArrayList constructors = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(secondary));
                    Iterator iterator = secondary.iterator();
                    while (true) {
                        boolean hasNext = iterator.hasNext();
                        // The context is read on every pass because the final return also needs
                        // its provider.
                        DeserializationContext context = descriptor.x;
                        if (!hasNext) {
                            // The result is built from the resolved secondary constructors, the
                            // value of n0() when it is non-null, and the constructors that the
                            // provider's additional source supplies for this descriptor.
                            return kotlin.collections.c.K0(kotlin.collections.c.K0(constructors, (Iterable) ArrayLists.listOfNotNull(descriptor.n0())),
                                    (Iterable) ((ConstructorSource) ((ClassDescriptorProvider) context.provider).additionalConstructors).getConstructors(descriptor));
                        }
                        ProtoBuf$Constructor constructor = (ProtoBuf$Constructor) iterator.next();
                        DescriptorResolver2 resolver = (DescriptorResolver2) context.resolver;
                        Intrinsics.checkNotNull(constructor);
                        constructors.add(resolver.resolveConstructor(constructor, false));
                    }
                }
            case 2:
                {
                    // companion object
                    ProtoBuf$Class classProto = descriptor.q;
                    // Only when H0() holds is the name at index h0() resolved and looked up
                    // through q(); a false H0(), or a classifier that is not a ClassDeclaration,
                    // gives null.
                    if (classProto.H0()) {
                        NameToken name = NameResolverUtil.getName((NameResolver) descriptor.x.nameResolver, classProto.h0());
                        ClassifierDescriptor classifier = descriptor.q().getClassifier(name, NoLookupLocation.FROM_DESERIALIZATION);
                        if (classifier instanceof ClassDeclaration) {
                            result = (ClassDeclaration) classifier;
                        }
                    }
                    return result;
                }
            case 3:
                {
                    // subclasses of a sealed class
                    descriptor.getClass();
                    Modality sealed = Modality.SEALED;
                    Modality modality = descriptor.u;
                    Object subclasses;
                    // A class whose modality is not SEALED always gets the empty list.
                    if (modality != sealed) {
                        subclasses = EmptyList.c;
                    } else {
                        List list = descriptor.q.A0();
                        Intrinsics.checkNotNull(list);
                        // A non-empty A0() list holds class-id indexes: each one is resolved by
                        // the name resolver and deserialized by the provider, and the result is
                        // kept in list order when it is non-null.
                        if (!((Collection) list).isEmpty()) {
                            Iterable iterable = (Iterable) list;
                            ArrayList found = new ArrayList<>();
                            subclasses = found;
                            for (Integer index : (Iterable<Integer>) iterable) {
                                DeserializationContext context = descriptor.x;
                                ClassDescriptorProvider provider = (ClassDescriptorProvider) context.provider;
                                Intrinsics.checkNotNull(index);
                                int intValue = index;
                                ClassDeclaration subclass = provider.deserializeClass(NameResolverUtil.getClassId((NameResolver) context.nameResolver, intValue));
                                if (subclass != null) {
                                    found.add(subclass);
                                }
                            }
                        } else if (modality != sealed) {
                            subclasses = EmptyList.c;
                        } else {
                            // With no listed ids, subclasses are searched in the containing
                            // package's member scope when the container is a package fragment, and
                            // then in l0(); the LinkedHashSet drops duplicates and keeps the order
                            // found before the set is passed with SymbolComparator(13) to R0.
                            LinkedHashSet set = new LinkedHashSet<>();
                            DeclarationDescriptor container = descriptor.C;
                            if (container instanceof PackageFragmentDescriptor) {
                                NumberParser.collectSubclasses(descriptor, set, ((PackageFragmentDescriptor) container).getMemberScope(), false);
                            }
                            NumberParser.collectSubclasses(descriptor, set, descriptor.l0(), true);
                            subclasses = (Collection) kotlin.collections.c.R0(set, new SymbolComparator(13));
                        }
                    }
                    return subclasses;
                }
            case 4:
                // Annotations are loaded by the provider's annotation loader from the descriptor's
                // H value and passed through W0.
                return kotlin.collections.c.W0(((AnnotationLoader) ((ClassDescriptorProvider) descriptor.x.provider).annotationLoader).loadClassAnnotations(descriptor.H));
            default:
                // Every other code returns the type parameters that CoreUtils.getAllTypeParameters
                // gathers for the descriptor.
                return CoreUtils.getAllTypeParameters(descriptor);
        }
    }
}

/*
 * A single Function1 class whose int kind selects one of thirty behaviours in invoke, each exposed
 * as a shared constant. The behaviours fall into three groups: predicates and extractors over
 * callable members, classes, types and descriptors; a formatter that turns a map entry into
 * key=value text with array contents written out; and presets that mutate a RendererOptions in
 * place and return Unit. The only field is kind, so each constant can be reused anywhere a
 * Function1 is expected. Each kind's argument type is enforced only by a cast, so a mismatched
 * argument throws ClassCastException.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier;
import kotlin.reflect.jvm.internal.impl.renderer.ParameterNameRenderingPolicy;
import kotlin.reflect.jvm.internal.impl.renderer.RenderingFormat;

public final class SwitchFunction implements Function1 {

    /**
     * One constant exists for each kind from 0 to 29; the switch in invoke, not the constant's
     * name, decides what it does.
     */
    public static final SwitchFunction NO_NULLABILITY = new SwitchFunction(0);

    public static final SwitchFunction COLLECTION_FACTORY = new SwitchFunction(1);

    public static final SwitchFunction ENTRY_TO_STRING = new SwitchFunction(2);

    public static final SwitchFunction NAME_FILTER = new SwitchFunction(3);

    public static final SwitchFunction CALLABLE_SIGNATURE_FILTER = new SwitchFunction(4);

    public static final SwitchFunction CLASS_WRAPPER = new SwitchFunction(5);

    public static final SwitchFunction OTHER_CLASS_WRAPPER = new SwitchFunction(6);

    public static final SwitchFunction CLASS_FILTER = new SwitchFunction(7);

    public static final SwitchFunction CALLABLE_NULL_FIRST = new SwitchFunction(8);

    public static final SwitchFunction CALLABLE_NULL_SECOND = new SwitchFunction(9);

    public static final SwitchFunction CALLABLE_NULL_THIRD = new SwitchFunction(10);

    public static final SwitchFunction NAME_OF = new SwitchFunction(11);

    public static final SwitchFunction ANNOTATIONS_TO_LIST = new SwitchFunction(12);

    public static final SwitchFunction WITH_NO_OPTIONS = new SwitchFunction(13);

    public static final SwitchFunction WITH_RENDER_PLAIN = new SwitchFunction(14);

    public static final SwitchFunction WITH_CLEAR_ONLY = new SwitchFunction(15);

    public static final SwitchFunction WITH_CLEAR_EMPTY = new SwitchFunction(16);

    public static final SwitchFunction WITH_CLEAR_LOCK = new SwitchFunction(17);

    public static final SwitchFunction WITH_PARAM_NAMES = new SwitchFunction(18);

    public static final SwitchFunction WITH_FULL_CONFIG = new SwitchFunction(19);

    public static final SwitchFunction WITH_MODIFIERS_PRIMARY = new SwitchFunction(20);

    public static final SwitchFunction WITH_MODIFIERS_SECONDARY = new SwitchFunction(21);

    public static final SwitchFunction WITH_PARAM_ONLY = new SwitchFunction(22);

    public static final SwitchFunction WITH_DEBUG_POLICY = new SwitchFunction(23);

    public static final SwitchFunction IDENTITY = new SwitchFunction(24);

    public static final SwitchFunction EMPTY_STRING = new SwitchFunction(25);

    public static final SwitchFunction WITH_SUPERTYPES = new SwitchFunction(26);

    public static final SwitchFunction TYPE_IDENTITY = new SwitchFunction(27);

    public static final SwitchFunction ELLIPSIS = new SwitchFunction(28);

    public static final SwitchFunction DEFAULT_NAME = new SwitchFunction(29);

    /**
     * Selects the branch in invoke. Kind 29, and any value outside 0 to 28 given to the public
     * constructor, falls to the default branch.
     */
    public final int kind;

    public SwitchFunction(int i) {
        this.kind = i;
    }

    /**
     * Most branches first run a Kotlin null check that throws and names the quoted parameter when
     * the argument is null; kinds 1 and 25 have no such check.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Accepts any non-null argument and always answers false.
            case 0:
                LinkedHashMap linkedHashMap = kotlin.reflect.jvm.internal.impl.load.java.a.c_2;
                Intrinsics.checkNotNullParameter(obj, "$this$extractNullability");
                return Boolean.FALSE;
            // The argument must be a Boolean, and getClass throws on null, but its value is
            // ignored; each call returns a new CollectionWrapper over
            // CollectionFactory.create(DefaultElements.all).
            case 1:
                ((Boolean) obj).getClass();
                return new CollectionWrapper((Collection) CollectionFactory.create(DefaultElements.all));
            // Formats a map entry as key=value, with the key cast to String. Array values go
            // through the matching Arrays.toString overload so that their contents appear: key
            // "ids" with int[]{1, 2} gives "ids=[1, 2]".
            case 2:
                Map.Entry entry = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(entry, "entry");
                String str = (String) entry.getKey();
                Object value = entry.getValue();
                if (value instanceof boolean[]) {
                    String arrays = Arrays.toString((boolean[]) value);
                    Intrinsics.checkNotNullExpressionValue(arrays, "toString(...)");
                    return str + '=' + arrays;
                } else if (value instanceof char[]) {
                    String arrays2 = Arrays.toString((char[]) value);
                    Intrinsics.checkNotNullExpressionValue(arrays2, "toString(...)");
                    return str + '=' + arrays2;
                } else if (value instanceof byte[]) {
                    String arrays3 = Arrays.toString((byte[]) value);
                    Intrinsics.checkNotNullExpressionValue(arrays3, "toString(...)");
                    return str + '=' + arrays3;
                } else if (value instanceof short[]) {
                    String arrays4 = Arrays.toString((short[]) value);
                    Intrinsics.checkNotNullExpressionValue(arrays4, "toString(...)");
                    return str + '=' + arrays4;
                } else if (value instanceof int[]) {
                    String arrays5 = Arrays.toString((int[]) value);
                    Intrinsics.checkNotNullExpressionValue(arrays5, "toString(...)");
                    return str + '=' + arrays5;
                } else if (value instanceof float[]) {
                    String arrays6 = Arrays.toString((float[]) value);
                    Intrinsics.checkNotNullExpressionValue(arrays6, "toString(...)");
                    return str + '=' + arrays6;
                } else if (value instanceof long[]) {
                    String arrays7 = Arrays.toString((long[]) value);
                    Intrinsics.checkNotNullExpressionValue(arrays7, "toString(...)");
                    return str + '=' + arrays7;
                } else if (value instanceof double[]) {
                    String arrays8 = Arrays.toString((double[]) value);
                    Intrinsics.checkNotNullExpressionValue(arrays8, "toString(...)");
                    return str + '=' + arrays8;
                } else if (value instanceof Object[]) {
                    String arrays9 = Arrays.toString((Object[]) value);
                    Intrinsics.checkNotNullExpressionValue(arrays9, "toString(...)");
                    return str + '=' + arrays9;
                } else {
                    // A null value reaches this branch, because every instanceof test fails on
                    // null, and then throws NullPointerException here.
                    String text = value.toString();
                    return str + '=' + text;
                }
            // Computes the member's signature with DefaultTypeUtils.computeSignature, passes
            // SignatureSets.signatures and that signature to c.q0, and boxes the boolean result.
            case 3:
                CallableMember member = (CallableMember) obj;
                int i = SpecialMembers.initMarker;
                Intrinsics.checkNotNullParameter(member, "it");
                String signature = DefaultTypeUtils.computeSignature(member);
                return Boolean.valueOf(kotlin.collections.c.q0(SignatureSets.signatures, signature));
            // Works like kind 3 but returns false without computing a signature when the member is
            // not a CallableDescriptor.
            case 4:
                CallableMember member2 = (CallableMember) obj;
                int i2 = SpecialMembers.initMarker;
                Intrinsics.checkNotNullParameter(member2, "it");
                if (!(member2 instanceof CallableDescriptor)) {
                    return Boolean.FALSE;
                }
                String signature2 = DefaultTypeUtils.computeSignature(member2);
                return Boolean.valueOf(kotlin.collections.c.q0(SignatureSets.signatures, signature2));
            // Kinds 5 and 6 each create a new object of a different type around the given Class on
            // every call.
            case 5:
                Class cls = (Class) obj;
                ClassValueCache cache = CacheHolder.cache;
                Intrinsics.checkNotNullParameter(cls, "it");
                return new kotlin.reflect.jvm.internal.a(cls);
            case 6:
                Class cls2 = (Class) obj;
                ClassValueCache cache2 = CacheHolder.cache;
                Intrinsics.checkNotNullParameter(cls2, "it");
                return new kotlin.reflect.jvm.internal.b(cls2);
            // The argument is cast to Type2 and must be non-null; a null declaration yields false,
            // because instanceof fails on null.
            case 7:
                TypeRef type = (Type2) obj;
                Intrinsics.checkNotNull(type);
                return Boolean.valueOf(type.getDeclaration() instanceof ClassDeclaration);
            // Kinds 8, 9 and 10 behave the same way: they require a non-null CallableDescriptor
            // and always return null.
            case 8:
                Intrinsics.checkNotNullParameter((CallableDescriptor) obj, "<this>");
                return null;
            case 9:
                Intrinsics.checkNotNullParameter((CallableDescriptor) obj, "<this>");
                return null;
            case 10:
                Intrinsics.checkNotNullParameter((CallableDescriptor) obj, "<this>");
                return null;
            // Returns NullChecks.nameOf for the member after the null check.
            case 11:
                CallableMember member3 = (CallableMember) obj;
                Intrinsics.checkNotNullParameter(member3, "it");
                return NullChecks.nameOf(member3);
            // Passes the Annotations to c.p0 and returns its result as is.
            case 12:
                Annotations annotations = (Annotations) obj;
                Intrinsics.checkNotNullParameter(annotations, "it");
                return kotlin.collections.c.p0(annotations);
            // Kinds 13 to 23 and 26 change the passed RendererOptions in place and return Unit.
            // When two presets on the same options touch one setting, the later one wins: kind 13
            // then kind 20 leaves modifiers at DescriptorRendererModifier.c_2, while the reverse
            // order leaves EmptySet.c.
            case 13:
                RendererOptions options = (RendererOptions) obj;
                DescriptorRenderers renderers = DescriptorRenderers.INSTANCE;
                Intrinsics.checkNotNullParameter(options, "$this$withOptions");
                options.setModifiers(EmptySet.c);
                return Unit.INSTANCE;
            // Uses the same modifier set as kinds 21 and 23, with applyTextFormat called first.
            case 14:
                RendererOptions options2 = (RendererOptions) obj;
                DescriptorRenderers renderers2 = DescriptorRenderers.INSTANCE;
                Intrinsics.checkNotNullParameter(options2, "$this$withOptions");
                RenderingFormat format = RenderingFormat.PLAIN;
                options2.applyTextFormat();
                options2.setModifiers(DescriptorRendererModifier.i);
                return Unit.INSTANCE;
            // Kinds 15, 16 and 17 build on each other: 15 calls disableDefinedIn, 16 also sets
            // modifiers to EmptySet.c, and 17 also disables supertypes.
            case 15:
                RendererOptions options3 = (RendererOptions) obj;
                DescriptorRenderers renderers3 = DescriptorRenderers.INSTANCE;
                Intrinsics.checkNotNullParameter(options3, "$this$withOptions");
                options3.disableDefinedIn();
                return Unit.INSTANCE;
            case 16:
                RendererOptions options4 = (RendererOptions) obj;
                DescriptorRenderers renderers4 = DescriptorRenderers.INSTANCE;
                Intrinsics.checkNotNullParameter(options4, "$this$withOptions");
                options4.disableDefinedIn();
                options4.setModifiers(EmptySet.c);
                return Unit.INSTANCE;
            case 17:
                RendererOptions options5 = (RendererOptions) obj;
                DescriptorRenderers renderers5 = DescriptorRenderers.INSTANCE;
                Intrinsics.checkNotNullParameter(options5, "$this$withOptions");
                options5.disableDefinedIn();
                options5.setModifiers(EmptySet.c);
                options5.disableSuperTypes();
                return Unit.INSTANCE;
            // Equals kind 22 plus the modifier reset to EmptySet.c.
            case 18:
                RendererOptions options6 = (RendererOptions) obj;
                DescriptorRenderers renderers6 = DescriptorRenderers.INSTANCE;
                Intrinsics.checkNotNullParameter(options6, "$this$withOptions");
                options6.setModifiers(EmptySet.c);
                options6.setClassifierNamePolicy(NamePolicies.SHORT);
                options6.setParameterNameRenderingPolicy(ParameterNameRenderingPolicy.ONLY_NON_SYNTHESIZED);
                return Unit.INSTANCE;
            // The broadest preset here. It does everything kind 17 does, and also sets short
            // classifier names, no type parameters, parameter name policy NONE, receiver after
            // name, companion object name and start from name.
            case 19:
                RendererOptions options7 = (RendererOptions) obj;
                DescriptorRenderers renderers7 = DescriptorRenderers.INSTANCE;
                Intrinsics.checkNotNullParameter(options7, "$this$withOptions");
                options7.disableDefinedIn();
                options7.setModifiers(EmptySet.c);
                options7.setClassifierNamePolicy(NamePolicies.SHORT);
                options7.disableTypeParameters();
                options7.setParameterNameRenderingPolicy(ParameterNameRenderingPolicy.NONE);
                options7.enableReceiverAfterName();
                options7.enableCompanionObjectName();
                options7.disableSuperTypes();
                options7.enableStartFromName();
                return Unit.INSTANCE;
            // Kinds 20 and 21 only replace the modifier set, with DescriptorRendererModifier.c_2
            // and .i respectively.
            case 20:
                RendererOptions options8 = (RendererOptions) obj;
                DescriptorRenderers renderers8 = DescriptorRenderers.INSTANCE;
                Intrinsics.checkNotNullParameter(options8, "$this$withOptions");
                options8.setModifiers(DescriptorRendererModifier.c_2);
                return Unit.INSTANCE;
            case 21:
                RendererOptions options9 = (RendererOptions) obj;
                DescriptorRenderers renderers9 = DescriptorRenderers.INSTANCE;
                Intrinsics.checkNotNullParameter(options9, "$this$withOptions");
                options9.setModifiers(DescriptorRendererModifier.i);
                return Unit.INSTANCE;
            // Sets short classifier names and the ONLY_NON_SYNTHESIZED parameter policy but,
            // unlike kind 18, leaves modifiers untouched.
            case 22:
                RendererOptions options10 = (RendererOptions) obj;
                DescriptorRenderers renderers10 = DescriptorRenderers.INSTANCE;
                Intrinsics.checkNotNullParameter(options10, "$this$withOptions");
                options10.setClassifierNamePolicy(NamePolicies.SHORT);
                options10.setParameterNameRenderingPolicy(ParameterNameRenderingPolicy.ONLY_NON_SYNTHESIZED);
                return Unit.INSTANCE;
            // Turns on debug mode with fully qualified classifier names and keeps the same
            // modifier set as kind 21.
            case 23:
                RendererOptions options11 = (RendererOptions) obj;
                DescriptorRenderers renderers11 = DescriptorRenderers.INSTANCE;
                Intrinsics.checkNotNullParameter(options11, "$this$withOptions");
                options11.enableDebugMode();
                options11.setClassifierNamePolicy(NamePolicies.FULLY_QUALIFIED);
                options11.setModifiers(DescriptorRendererModifier.i);
                return Unit.INSTANCE;
            // Identity on a non-null TypeRef; kind 27 does the same.
            case 24:
                TypeRef type2 = (TypeRef) obj;
                DescriptorRenderers renderers12 = DescriptorRenderers.INSTANCE;
                Intrinsics.checkNotNullParameter(type2, "it");
                return type2;
            // Has no null check, so a null argument passes the cast, and it always returns an
            // empty string. Kind 28 checks for null instead and returns three dots.
            case 25:
                ValueParameter parameter = (ValueParameter) obj;
                DescriptorRenderers renderers13 = DescriptorRenderers.INSTANCE;
                return "";
            // Combines the options' current excluded type annotations with extensionFunctionType
            // and contextFunctionTypeParams through SetOperations.plus and stores the result back.
            case 26:
                RendererOptions options12 = (RendererOptions) obj;
                DescriptorRenderers renderers14 = DescriptorRenderers.INSTANCE;
                Intrinsics.checkNotNullParameter(options12, "$this$withOptions");
                options12.setExcludedTypeAnnotations(SetOperations.plus(options12.getExcludedTypeAnnotations(), (Iterable) ArrayHelpers.asList(new QualifiedName[]{BuiltinNames.extensionFunctionType, BuiltinNames.contextFunctionTypeParams})));
                return Unit.INSTANCE;
            case 27:
                TypeRef type3 = (TypeRef) obj;
                KProperty[] propertyArr = RendererOptionsImpl.delegatedProperties;
                Intrinsics.checkNotNullParameter(type3, "it");
                return type3;
            // Requires a non-null ValueParameter but ignores it and always returns "...".
            case 28:
                ValueParameter parameter2 = (ValueParameter) obj;
                KProperty[] propertyArr2 = RendererOptionsImpl.delegatedProperties;
                Intrinsics.checkNotNullParameter(parameter2, "it");
                return "...";
            // Handles kind 29 and any unlisted kind by returning the descriptor's containing
            // declaration after the null check.
            default:
                Descriptor descriptor = (Descriptor) obj;
                int i3 = kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a.a_2;
                Intrinsics.checkNotNullParameter(descriptor, "it");
                return descriptor.getContainingDeclaration();
        }
    }
}

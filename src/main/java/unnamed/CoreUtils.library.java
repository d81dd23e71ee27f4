// Holds the library arms of CoreUtils (unnamed/CoreUtils.java) that the app does not reach, moved here
// verbatim. The app reaches only the formatting helpers (safeFormat, safeFormatWithLocale, formatDecimal),
// createLocaleContext and createRealmAccessor. These arms need names that no served jar holds: the
// measurement script engine's array functions (ScriptArray, ScriptRuntime, ScriptValue, Evaluator,
// ArgChecks), kotlin-reflect's descriptor helpers by hand names (DescriptorFunctions, TypeDescriptors,
// SimpleTypeBase, TypeParameterOwner, RegisterCallback, ClassifierDescriptor, ModuleLookup, FqName,
// DescriptorKey, DescriptorFactory, the obfuscated kotlin.sequences.a), androidx's path parser nodes
// (PathNode), okio's file system deletion (FileStore, StoragePath), Kotlin's collection internals
// (ArrayIterables, DefaultIterator, BooleanState, ArityFactory, CountedFactory), the obfuscated
// kotlinx.coroutines.a, the coroutines dispatcher's resume internals (DispatchingContinuation,
// ResumableContinuation, RequestData), inline value unwrapping (InnerValue, WrappedValue) and appcompat's
// drawable manager (DrawableLoader).
// Never compiled: the build skips *.library.* files.

package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import io.realm.kotlin.internal.interop.LongPointerWrapper;
import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.logging.Level;
import java.util.logging.Logger;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;

// The class header as it stood:
public abstract class CoreUtils {
    /**
     * Visits the array's indices in order and skips any index the array lacks. The callback gets
     * the element, its index as a ScriptNumber and the array.
     */
    public static ScriptArray filter(ScriptArray array, ScriptRuntime runtime, UserFunction func, Boolean stop, Boolean include) {
        final ScriptArray ret = new ScriptArray();
        final Iterator<Integer> lit = array.indices();
        while (lit.hasNext()) {
            final int index = lit.next();
            if (array.hasIndex(index)){
                final ScriptValue res = func.call(runtime, Arrays.asList(array.get(index), new ScriptNumber(index), array));
                // A result equal to stop ends the walk before that index is stored, and a null
                // stop never matches. With a null include, every other result is kept; otherwise
                // only results equal to include are kept.
                if (res.asBoolean().equals(stop)) break;
                else if (include == null || res.asBoolean().equals(include)) {
                    // The callback's result, not the element, is stored under the original index,
                    // so skipped indices stay empty in ret.
                    ret.set(index, res);
                }
            }
        }
        return ret;
    }

    public static ScriptValue reduce(ScriptArray array, ScriptRuntime runtime, ArrayList<ScriptValue> args, boolean top_down) {
        // reduce takes one or two arguments: the callback, then an optional initial value.
        ArgChecks.checkAtLeastArgCount("reduce", 1, args);
        ArgChecks.checkAtMostArgs(2, "reduce", args);

        final ScriptValue func = ((Evaluator) runtime.evaluator).evaluate(runtime, args.get(0));

        // The first argument must evaluate to a method.
        if (!(func instanceof ScriptMethod)) throw new IllegalArgumentException("Callback should be a method");
        ScriptValue initial = null;

        // An initial value that evaluates to an error value is refused. Without an initial value,
        // an empty array cannot be reduced and throws.
        if (args.size() == 2) {
            initial = ((Evaluator) runtime.evaluator).evaluate(runtime, args.get(1));
            if (initial instanceof ScriptErrorValue) {
                throw new IllegalArgumentException("Failed to parse initial value");
            }
        } else if (array.length() == 0) {
            throw new IllegalStateException("Empty array with no initial value error");
        }

        final ScriptMethod method = (ScriptMethod) func;

        final int len = array.length();

        // top_down walks from 0 up to len - 1; otherwise the walk goes from len - 1 down to 0.
        int start_index = top_down ? 0 : len - 1;
        final int end_index = top_down ? len - 1 : 0;
        final int step = top_down ? 1 : -1;
        // Without an initial value, the first element in walking order seeds the result and the
        // walk starts one step later. Example: three elements walked bottom-up give the seed
        // array[2], then indices 1 and 0.
        if (initial == null) {
            initial = array.get(start_index);
            start_index += step;
        }

        // step * (end_index - index) >= 0 holds while index has not passed end_index in either
        // direction. With an initial value and an empty array it fails at once, so the initial
        // value is returned.
        for (int index = start_index; step * (end_index - index) >= 0; index += step) {
            if (array.hasIndex(index)) {
                // Each call gets the running value, the element, its index and the array; missing
                // indices are skipped.
                initial = method.call(runtime, Arrays.asList(initial, array.get(index), new ScriptNumber(index), array));
                // An error value from the callback stops the reduce with an exception.
                if (initial instanceof ScriptErrorValue) {
                    throw new IllegalStateException("Reduce operation failed");
                }
            }
        }
        return initial;
    }

    // JVM-style signature: name, parameter descriptors in parentheses, then the return type descriptor
    public static final String describeMethod(Method method) {
        // Example: a method foo(String, int) returning void gives foo(Ljava/lang/String;I)V.
        String name = method.getName();
        Class<?>[] parameterTypes = method.getParameterTypes();
        String types = kotlin.collections.b.H0(parameterTypes, "", "(", ")", DescriptorFunctions.classToDescriptor, 24);
        Class<?> returnType = method.getReturnType();
        return name + types + TypeDescriptors.descriptorOf(returnType);
    }

    public static final RegisterCallback buildTypeChain(SimpleTypeBase simpleTypeBase, TypeParameterOwner owner, int fromIndex) {
        // A missing or error owner ends the chain with null.
        if (owner == null || ErrorTypes.isError(owner)) {
            return null;
        }

        List arguments;
        RegisterCallback buildTypeChain;

        // toIndex ends this owner's slice: it is fromIndex plus the owner's declared parameter
        // count.
        int toIndex = (owner).getDeclaredTypeParameters().size() + fromIndex;
        boolean inner = owner.isInner();
        // A non-inner owner takes every remaining argument and ends the chain. When toIndex does
        // not equal the argument total, the owner is first passed to onArgumentMismatch.
        if (!inner) {
            if (toIndex != simpleTypeBase.getArguments().size()) {
                DescriptorChecks.onArgumentMismatch(owner);
            }
            return new RegisterCallback(owner, simpleTypeBase.getArguments().subList(fromIndex, simpleTypeBase.getArguments().size()), null);
        }

        // An inner owner takes only its own slice and hands the rest to its containing
        // declaration. Example: arguments [B, C, A] for Outer<A>.Inner<B, C> give Inner the slice
        // 0 to 2, and Outer takes [A] from index 2.
        arguments = simpleTypeBase.getArguments().subList(fromIndex, toIndex);

        Descriptor containingDeclaration = owner.getContainingDeclaration();
        // A container that is not a TypeParameterOwner makes the recursive call return null, so
        // the chain stops there.
        TypeParameterOwner outerOwner = containingDeclaration instanceof TypeParameterOwner ? (TypeParameterOwner) (containingDeclaration) : null;
        buildTypeChain = buildTypeChain(simpleTypeBase, outerOwner, toIndex);

        return new RegisterCallback(owner, arguments, buildTypeChain);
    }

    public static boolean isSamePath(PathNode[] a, PathNode[] b) {
        // A null array on either side, even on both, counts as different.
        if (a == null || b == null) return false;
        if (a.length != b.length) return false;

        for (int i = 0; i < a.length; i++) {
            final PathNode seg_a = a[i];
            final PathNode seg_b = b[i];

            // Only each node's type and parameter count are compared, not the values, so two paths
            // of the same shape match.
            if (!(((seg_a.type == seg_b.type) && (seg_a.params.length == seg_b.params.length)))) return false;
        }
        return true;
    }

    public static final void closeSuppressed(Closeable closeable, Throwable e) {
        // With no pending exception, a close failure propagates. With one pending, the close
        // failure is added to it as suppressed and swallowed, so the pending exception stays the
        // one the caller throws.
        try {
            if (closeable != null) {
                if (e == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable th) {
                        ArrayIterables.addSuppressed(e, th);
                    }
                }
            }
        } catch (Throwable thrown) {
            // Failures leave through rethrow, so checked exceptions pass without a throws clause.
            throw rethrow(thrown);
        }
    }

    public static final DefaultIterator defaultIterator = new DefaultIterator();

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is unchecked, so the throwable leaves unchanged. The RuntimeException
        // return type only lets callers write throw rethrow(...).
        throw (T) th;
    }

    public static final List getAllTypeParameters(TypeParameterOwner owner) {
        List declared = owner.getDeclaredTypeParameters();
        // Only inner owners, or owners declared inside a CallableMember, gather type parameters
        // from outside; other owners return their declared list.
        if (owner.isInner() || (owner.getContainingDeclaration() instanceof CallableMember)) {
            int descriptorUtilInit = kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a.a_2;
            // fromParents is built from the chain that SwitchFunction.parentGetter yields from
            // owner, using DescriptorFunctions.parentFilter and typeParameterMapper.
            List fromParents = kotlin.sequences.a.m(kotlin.sequences.a.g(kotlin.sequences.a.d(new SequenceStage(kotlin.sequences.a.c(kotlin.sequences.a.j(owner, SwitchFunction.parentGetter), 1), 4), DescriptorFunctions.parentFilter), DescriptorFunctions.typeParameterMapper));
            // The same chain is walked again to find the first ClassDeclaration. Its type
            // constructor's parameters are used, or an empty list when there is none.
            Iterator it = kotlin.sequences.a.c(kotlin.sequences.a.j(owner, SwitchFunction.parentGetter), 1).iterator();
            Object next = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next2 = it.next();
                if (next2 instanceof ClassDeclaration) {
                    next = next2;
                    break;
                }
            }
            ClassifierDescriptor classDescriptor = (ClassDeclaration) next;
            List parameters = null;
            if (classDescriptor != null) {
                TypeConstructorInfo typeConstructor = classDescriptor.getTypeConstructor();
                if (typeConstructor != null) {
                    parameters = typeConstructor.getParameters();
                }
            }
            if (parameters == null) {
                parameters = EmptyList.INSTANCE;
            }

            // When nothing is found outside, the declared list is fetched again and returned.
            if (fromParents.isEmpty() && parameters.isEmpty()) {
                List declaredAgain = owner.getDeclaredTypeParameters();
                return declaredAgain;
            }

            ArrayList combined = kotlin.collections.c.K0((Collection) fromParents, (Iterable) parameters);
            ArrayList arrayList = new ArrayList(CollectionUtils.sizeHint(combined));
            // Each outer parameter is captured for owner, and each capture gets the size of the
            // declared list as its index.
            for (TypeParameterInfo parameter : (ArrayList<TypeParameterInfo>) combined) {
                int size = declared.size();
                arrayList.add(new CapturedTypeParameter(parameter, owner, size));
            }
            return kotlin.collections.c.K0((Collection) declared, (Iterable) arrayList);
        }

        return declared;
    }

    public static PathNode[] parsePath(String str) {
        ArrayList<PathNode> arrayList = new ArrayList<>();
        int start = 0;
        int end;
        // Each pass cuts one segment from start up to the next letter other than e or E, so an
        // exponent marker stays inside its number.
        for (end = 1; end < str.length(); end++) {
            // a command letter, other than an exponent marker, ends the current segment
            for (; end < str.length(); end++) {
                char c = str.charAt(end);
                if (((65 <= c && c <= 90) || (97 <= c && c <= 122)) && c != 'e' && c != 'E') {
                    break;
                }
            }

            // A segment that is empty after trimming adds no node.
            String token = str.substring(start, end).trim();
            if (!token.isEmpty()) {
                float[] values;
                // A z or Z segment carries no numbers.
                if (!(token.charAt(0) == 'z' || token.charAt(0) == 'Z')) {
                    try {
                        // The buffer is sized to the token's length, an upper bound on how many
                        // numbers it can hold; only count entries are kept afterwards.
                        float[] parsed = new float[token.length()];
                        int tokenLength = token.length();
                        int count = 0;
                        // Numbers start at index 1, just past the command letter.
                        int numberStart = 1;
                        while (numberStart < tokenLength) {
                            boolean afterExponent = false;
                            boolean seenDot = false;
                            boolean endOfNumber = false;
                            // the character ending this number also begins the next one
                            boolean nextStartsHere = false;

                            int numberEnd;
                            // A space or comma ends a number and is skipped. A minus sign that is
                            // neither at the number's start nor after e or E ends the number and
                            // starts the next one, and so does a second dot. Example: M10-5.5.5
                            // gives 10, -5.5 and .5, while 1e-3 stays one number.
                            for (numberEnd = numberStart; numberEnd < token.length(); numberEnd++) {

                                char c = token.charAt(numberEnd);
                                if (c != ' ') {
                                    if (c != 'E' && c != 'e') {
                                        switch (c) {
                                            case ',':
                                                afterExponent = false;
                                                endOfNumber = true;
                                                break;
                                            case '-':
                                                if (numberEnd != numberStart && !afterExponent) {
                                                    afterExponent = false;
                                                    endOfNumber = true;
                                                    nextStartsHere = true;
                                                    break;
                                                }
                                                afterExponent = false;
                                                break;
                                            case '.':
                                                if (!seenDot) {
                                                    afterExponent = false;
                                                    seenDot = true;
                                                    break;
                                                }
                                                afterExponent = false;
                                                endOfNumber = true;
                                                nextStartsHere = true;
                                                break;
                                            default:
                                                afterExponent = false;
                                                break;
                                        }
                                    } else {
                                        afterExponent = true;
                                    }
                                } else {
                                    afterExponent = false;
                                    endOfNumber = true;
                                }

                                if (endOfNumber) {
                                    break;
                                }
                            }


                            // Two separators in a row give an empty range, which adds no number.
                            if (numberStart < numberEnd) {
                                parsed[count] = Float.parseFloat(token.substring(numberStart, numberEnd));
                                count++;
                            }
                            // nextStartsHere keeps the ending character for the next number;
                            // otherwise that character is skipped.
                            if (nextStartsHere) {
                                numberStart = numberEnd;
                            } else {
                                numberStart = numberEnd + 1;
                            }
                        }
                        values = copyOf(parsed, count);
                    } catch (NumberFormatException e) {

                        // A malformed number fails with the whole token in the message and the
                        // parse error as the cause.
                        throw new RuntimeException(LocaleUtils.concat("error in parsing \"", token, "\""), e);
                    }
                } else {
                    values = new float[0];
                }

                arrayList.add(new PathNode(token.charAt(0), values));
            }
            start = end;
        }
        // When a letter is the string's last character, the loop stops before cutting it, so it is
        // added here with no numbers. A path that is only Z is handled the same way.
        if (1 == end - start && start < str.length()) {
            arrayList.add(new PathNode(str.charAt(start), new float[0]));
        }
        return arrayList.toArray(new PathNode[0]);
    }

    public static PathNode[] copyPath(PathNode[] path) {
        // The new array holds new PathNode objects, each built from the matching input node.
        PathNode[] copy = new PathNode[path.length];
        for (int i = 0; i < path.length; i++) {
            copy[i] = new PathNode(path[i]);
        }
        return copy;
    }

    /**
     * Removes everything under path; path itself is not deleted here.
     */
    public static final void deleteRecursively(FileStore fileStore, StoragePath path) {
        try {
            List children;
            try {
                // lets the checked exception be caught around a call that does not declare it
                if (false) {
                    throw (FileNotFoundException) null;
                }
                // When listing the path throws FileNotFoundException, the method returns without
                // deleting anything or raising an error.
                children = fileStore.list(path);
            } catch (FileNotFoundException e) {
                return;
            }
            // Only the first failure is kept. The loop goes on with the other children and throws
            // that failure after all of them were tried.
            IOException firstError = null;
            for (StoragePath child : (List<StoragePath>) children) {
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // A directory child is emptied first and deleted afterwards. If emptying it
                    // fails, that failure is recorded and the child itself is not deleted.
                    if (fileStore.metadata(child).isDirectory) {
                        deleteRecursively(fileStore, child);
                    }
                    fileStore.delete(child);
                } catch (IOException e) {
                    if (firstError == null) {
                        firstError = e;
                    }
                }
            }
            if (firstError != null) {
                throw firstError;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final BooleanState booleanFalse = new BooleanState(false);

    public static final BooleanState booleanTrue = new BooleanState(true);

    public static final ArityFactory twoArgFactory = new ArityFactory(2);

    public static final CountedFactory oneArgFactory = new CountedFactory(1);

    public static Object runBlocking(Function2 function2) {
        EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
        return kotlinx.coroutines.a.f(context, function2);
    }

    public static final DescriptorInfo getDescriptor(DescriptorKey key) {
        // A cache miss builds a new DescriptorInfo through DescriptorFactory. This method does not
        // put it into the cache, so each miss builds it again.
        DescriptorInfo info = (DescriptorInfo) DescriptorCache.cache.get(key);
        if (info == null) {
            info = DescriptorFactory.create(key);
        }
        return info;
    }

    public static final Object unwrapValue(Object obj) {
        // Only a WrappedValue with a non-null value is unwrapped; anything else, null included,
        // comes back unchanged.
        WrappedValue wrapped = obj instanceof WrappedValue ? (WrappedValue) obj : null;
        if (wrapped != null) {
            InnerValue inner = wrapped.value;
            if (inner != null) {
                obj = inner;
            }
        }
        return obj;
    }

    public static Drawable loadDrawable(Context context, int res) {
        return DrawableLoader.getInstance().getDrawable(context, res);
    }

    public static final ResumableContinuation tryResume(RequestData data) {
        DispatchingContinuation state;
        ResumableContinuation dispatchedContinuation;
        ResumableContinuation result;

        // Data that is not a DispatchingContinuation gets a new ResumableContinuation built with 1
        // right away.
        if (!(data instanceof DispatchingContinuation)) {
            return new ResumableContinuation(1, data);
        }
        state = (DispatchingContinuation) data;

        claim:
        while (true) {
            AtomicReferenceFieldUpdater updater = DispatchingContinuation.stateUpdater;
            Object continuationObj = updater.get(state);
            TypedHandler claimed = ContinuationMarkers.reusableClaimed;
            result = null;
            if (continuationObj == null) {
                updater.set(state, claimed);
                dispatchedContinuation = null;
                break;
            }
            if (continuationObj instanceof ResumableContinuation) {
                // A failed compare-and-set is retried while the slot still holds the same
                // continuation; once the slot changes, it is read again from the top.
                do {
                    if (updater.compareAndSet(state, continuationObj, claimed)) {
                        dispatchedContinuation = (ResumableContinuation) continuationObj;
                        break claim;
                    }
                } while (updater.get(state) == continuationObj);
                continue;
            }
            // A slot holding the claimed marker or a Throwable is read again until it changes; any
            // other value throws IllegalStateException.
            if (continuationObj != claimed && !(continuationObj instanceof Throwable)) {
                throw new IllegalStateException(("Inconsistent state " + continuationObj).toString());
            }
        }

        if (dispatchedContinuation != null) {
            AtomicReferenceFieldUpdater resultUpdater = ResumableContinuation.stateUpdater;
            Object value = resultUpdater.get(dispatchedContinuation);
            // A reused continuation whose state is a CompletedContinuation with an
            // idempotentResume is released, and a new one is built below instead.
            if (value instanceof CompletedContinuation && ((CompletedContinuation) value).idempotentResume != null) {
                dispatchedContinuation.release();
            } else {
                // Otherwise its decision and state are reset before it is handed back for reuse.
                ResumableContinuation.decisionUpdater.set(dispatchedContinuation, 536870911);
                resultUpdater.set(dispatchedContinuation, ActiveMarker.instance);
                result = dispatchedContinuation;
            }
            if (result != null) {
                return result;
            }
        }

        // Each case that yields no reusable continuation ends with a new ResumableContinuation
        // built with 2.
        return new ResumableContinuation(2, data);
    }

    public static final ClassifierDescriptor findContainingClass(Descriptor descriptor) {
        Descriptor containingDeclaration = descriptor.getContainingDeclaration();
        ClassifierDescriptor classifierDescriptor = null;
        // A descriptor with no container, or one that is itself a package fragment, gives null.
        if (containingDeclaration != null) {
            if (!(descriptor instanceof PackageFragmentDescriptor)) {
                // The walk climbs until the container sits directly in a package, then returns
                // that container if it is a classifier. Example: a method in Outer.Inner climbs to
                // Inner, then returns Outer.
                if (!(containingDeclaration.getContainingDeclaration() instanceof PackageFragmentDescriptor)) {
                    return findContainingClass(containingDeclaration);
                }
                if (containingDeclaration instanceof ClassifierDescriptor) {
                    classifierDescriptor = (ClassifierDescriptor) containingDeclaration;
                }
            }
        }
        return classifierDescriptor;
    }

    public static final ClassDeclaration findClassByFqName(ModuleLookup module, FqName fqName) {
        InnerClassScope innerClassScope;
        ClassDeclaration found = null;
        NoLookupLocation noLookupLocation = NoLookupLocation.FROM_BUILTINS;
        // The root name has no class.
        if (fqName.isRoot()) {
            return null;
        }
        FqName parentName = fqName.parent();
        PackageView packageView = (PackageView) module.getPackage(parentName);
        NameToken name3 = fqName.shortName();
        // The name is first tried as a top-level class in the package named by its parent.
        ClassifierDescriptor classifierDescriptorE2 = packageView.memberScope.findClassifier(name3, noLookupLocation);
        ClassDeclaration direct = classifierDescriptorE2 instanceof ClassDeclaration ? (ClassDeclaration) classifierDescriptorE2 : null;
        if (direct != null) {
            return direct;
        }
        // Failing that, the parent is taken as a class, found by this same method, and the short
        // name is looked up among its inner classes. Example: a.b.Outer.Inner finds Outer in
        // package a.b, then Inner inside it.
        FqName outerName = fqName.parent();
        ClassDeclaration outerClass = findClassByFqName(module, outerName);
        if (outerClass != null && (innerClassScope = outerClass.innerClassesScope()) != null) {
            NameToken name4 = fqName.shortName();
            ClassifierDescriptor next = innerClassScope.findClassifier(name4, noLookupLocation);
            if (next instanceof ClassDeclaration) {
                found = (ClassDeclaration) next;
            }
        }
        // The result is null when no step finds a ClassDeclaration.
        return found;
    }

}

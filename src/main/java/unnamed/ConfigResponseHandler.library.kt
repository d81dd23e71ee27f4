// Holds the library arms of ConfigResponseHandler (unnamed/ConfigResponseHandler.kt) that the app does not
// reach, moved here verbatim, with the interfaces they implement (ValueProvider, TokenHolder,
// ProcessorFactory, SessionListener, PhoneMetadataConverter, Shutdownable, ActiveCheck, InstallCallback).
// They need names that no served jar holds: ValueProvider, TokenHolder, Shutdownable, ActiveCheck and
// InstallCallback themselves, a Dagger executor provider (ExecutorModule), the SQLite open-helper factory's
// internals (OpenHelperConfiguration, OpenHelper, FrameworkOpenHelper), libphonenumber's obfuscated
// PhoneMetadata.a(), kotlin-reflect's OverridingUtil equality and type enhancement (TypeConstructorRef,
// EnhancementResult, SizedType, QualifierLookup, kotlin.collections.b.A0, descriptorUtil.a.e) and okio's
// path parts (FilePath, PathSeparators, the obfuscated ByteString.m/q/s/e and kotlin.text.b.i).
// Never compiled: the build skips *.library.* files.

package unnamed

import android.util.Log
import io.michaelrocks.libphonenumber.android.Phonemetadata.PhoneMetadata
import java.io.Serializable
import java.util.ArrayList
import kotlin.NoWhenBranchMatchedException
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.MutabilityQualifier
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.TypeComponentPosition
import okio.ByteString

// The class header as it stood, with the interfaces of these arms:
class ConfigResponseHandler(@JvmField val mode: Int) : ValueProvider, TokenHolder, ProcessorFactory, Callback<Any>,
    SessionListener, PhoneMetadataConverter, Shutdownable, ActiveCheck, InstallCallback, LogCallback {

    /**
     * Closing releases nothing, since the body is empty.
     */
    override fun close()
    {
    }

    override fun convert(metadata: PhoneMetadata): Any? {
        return metadata.a()
    }

    override val token: String?
        get() {
            // No token is kept, so every read gives null.
            return null
        }

    override val isActive: Boolean
        get() {
            // Reports active whenever it is read; no state is checked.
            return true
        }

    /**
     * The config's four fields reach FrameworkOpenHelper in the order context, name, callback,
     * allowNoBackup. The local names do not match what they hold, so keep this argument order when
     * editing.
     */
    override fun create(fd: OpenHelperConfiguration): OpenHelper {
        val grpcAppForwarder = fd.allowNoBackup
        val tokenHolder = fd.name
        val processorFactory = fd.context
        val activeStream = fd.callback
        return FrameworkOpenHelper(processorFactory, tokenHolder, activeStream, grpcAppForwarder)
    }

    /**
     * Events are ignored; neither the number nor the text is used.
     */
    override fun onEvent(i: Long, str: String?)
    {
    }

    // Only failed installs are logged
    override fun onInstallResult(i: Int, obj: Serializable?)
    {
        // Codes 1 to 8, 10 and 11 map to their names; 9 and any other value give an empty string.
        val str: String = if (i == 1) {
            "RESULT_INSTALL_SUCCESS"
        } else if (i == 2) {
            "RESULT_ALREADY_INSTALLED"
        } else if (i == 3) {
            "RESULT_UNSUPPORTED_ART_VERSION"
        } else if (i == 4) {
            "RESULT_NOT_WRITABLE"
        } else if (i == 5) {
            "RESULT_DESIRED_FORMAT_UNSUPPORTED"
        } else if (i == 6) {
            "RESULT_BASELINE_PROFILE_NOT_FOUND"
        } else if (i == 7) {
            "RESULT_IO_EXCEPTION"
        } else if (i == 8) {
            "RESULT_PARSE_EXCEPTION"
        } else if (i == 10) {
            "RESULT_INSTALL_SKIP_FILE_SUCCESS"
        } else if (i != 11) {
            ""
        } else {
            "RESULT_DELETE_SKIP_FILE_SUCCESS"
        }
        // Only codes 6, 7 and 8 reach the log, with obj taken as the throwable behind the failure;
        // a null obj logs the name without a stack trace.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, obj as Throwable?)
        }
    }

    override fun get(): Any {
        // A null executor becomes a NullPointerException with the provider message, so a caller
        // never receives null.
        return ExecutorModule.executor() ?:
            throw NullPointerException(
                "Cannot return null from a non-@Nullable @Provides method"
            )
    }

    // Keeps the first and the last 512 frames of traces longer than 1024 frames
    override fun trimStackTrace(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        // An array of 1024 frames or fewer comes back as the same array, not a copy.
        if (elements.size <= 1024) {
            return elements
        }
        // Example: 1500 frames give frames 0 to 511 followed by frames 988 to 1499, and the middle
        // 476 are dropped.
        val trimmed = arrayOfNulls<StackTraceElement>(1024)
        System.arraycopy(elements, 0, trimmed, 0, 512)
        System.arraycopy(elements, elements.size - 512, trimmed, 512, 512)
        return trimmed
    }

    override fun shutdown()
    {
    }

    override fun areEqual(lookupKey1: TypeConstructorRef?, lookupKey2: TypeConstructorRef?): Boolean {
        // Each null key goes to throwArgumentNotNull with its position, 0 for the first and 1 for
        // the second, before any comparison runs.
        if (lookupKey1 == null) {
            throwArgumentNotNull(0)
        }
        if (lookupKey2 == null) {
            throwArgumentNotNull(1)
        }
        // Keys compare through their own equals method.
        return lookupKey1 == lookupKey2
    }

    companion object
    {
        // true when the file name of the path does not end in ".class"
        @JvmStatic
        fun isNotClassFile(lo: FilePath): Boolean
        {
            var byteString: ByteString = lo.bytes
            // The backslash search on the next step runs only when the slash search gives -1.
            var index = ByteString.m(byteString, PathSeparators.slash)
            if (index == -1) {
                index = ByteString.m(byteString, PathSeparators.backslash)
            }
            if (index != -1) {
                byteString = ByteString.q(byteString, index + 1, 0, 2)
            } else if (lo.driveLetter() != null && byteString.e() == 2) {
                byteString = ByteString.o
            }
            return !kotlin.text.b.i(
                byteString.s(),
                ".class",
                true
            )
        }

        // Applies the nullability and mutability qualifiers to a simple type and to its type arguments
        @JvmStatic
        fun enhanceType(
            v: SimpleTypeBase, qualifiers: QualifierLookup, i: Int, typeComponentPosition: TypeComponentPosition,
            z: Boolean, z2: Boolean
        ): EnhancementResult {
            // i2 is 0 only when both z and z2 are set. In that case each type argument below is
            // left untouched and uses no qualifier slots.
            val i2 =
                if (z && z2) 0 else 1
            // An inflexible type without arguments has nothing to enhance, so it is reported
            // unchanged and uses one qualifier slot.
            if (typeComponentPosition == TypeComponentPosition.INFLEXIBLE && v.arguments().isEmpty()) {
                return EnhancementResult(null, 1, false)
            }
            // A type without a declared classifier is also left as it is and uses one slot.
            val classifier = v.typeConstructor().declaration()
                ?: return EnhancementResult(null, 1, false)
            // The qualifiers at index i belong to this type itself; its arguments read theirs from
            // i + 1 onwards.
            val typeQualifiers = qualifiers.invoke(i) as TypeQualifiers
            var enhancedClassifier: ClassifierRef? = null
            // Mutability changes only a class on a flexible bound. A read-only qualifier maps a
            // mutable collection to its read-only form on the lower bound, and a mutable qualifier
            // maps a read-only one to its mutable form on the upper bound. Inflexible types keep
            // their classifier.
            if (typeComponentPosition != TypeComponentPosition.INFLEXIBLE && classifier is ClassRef) {
                if (typeQualifiers.mutability == MutabilityQualifier.READ_ONLY && typeComponentPosition == TypeComponentPosition.FLEXIBLE_LOWER
                    && JavaToKotlinMap.mutableToReadOnly.containsKey(DescriptorNames.fqNameOf(classifier))) {
                    val so = JavaToKotlinMap.mutableToReadOnly.get(DescriptorNames.fqNameOf(classifier)) as QualifiedName?
                        ?: throw IllegalArgumentException("Given class $classifier is not a mutable collection")
                    enhancedClassifier = kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a.e(classifier).i(so)
                } else if (typeQualifiers.mutability == MutabilityQualifier.MUTABLE && typeComponentPosition == TypeComponentPosition.FLEXIBLE_UPPER
                    && JavaToKotlinMap.readOnlyToMutable.containsKey(DescriptorNames.fqNameOf(classifier))) {
                    enhancedClassifier = MutabilityConverter.readOnlyToMutable(classifier)
                }
            }
            // b is the nullability to force. It is null for inflexible types and for qualifiers
            // other than NULLABLE and NOT_NULL, and those keep the type's own nullability.
            val b = if (typeComponentPosition === TypeComponentPosition.INFLEXIBLE) {
                null
            } else when (typeQualifiers.nullability) {
                NullabilityQualifier.NULLABLE -> true
                NullabilityQualifier.NOT_NULL -> false
                else -> null
            }
            // Arguments are matched against the parameters of the new classifier when there is
            // one, so a mapped collection keeps its arguments in place.
            val typeConstructor = enhancedClassifier?.typeConstructor() ?: v.typeConstructor()
            var i3 = i + 1
            val arguments: Iterable<*> = v.arguments()
            val parameters: Iterable<*> = typeConstructor.getParameters()
            val argumentIterator = arguments.iterator()
            val parameterIterator = parameters.iterator()
            // Arguments and parameters are paired only up to the shorter of the two lists.
            val arrayList: ArrayList<TypeArgument?> = ArrayList<TypeArgument?>(Math.min(IterableSizes.sizeOf(arguments), IterableSizes.sizeOf(parameters)))
            while (argumentIterator.hasNext() && parameterIterator.hasNext()) {
                val o1 = argumentIterator.next()
                val parameter = parameterIterator.next() as TypeParameterRef
                val argument = o1 as TypeArgument
                // Each argument reports how many qualifier slots it used. A star uses one, or none
                // when i2 is 0.
                val enhancedArgument: SizedType = if (i2 == 0) {
                    SizedType(null, 0)
                } else if (!argument.isStar()) {
                    enhanceFlexibleType(argument.getType().unwrap(), qualifiers, i3, z2)
                } else if ((qualifiers.invoke(i3) as TypeQualifiers).nullability == NullabilityQualifier.FORCE_FLEXIBILITY) {
                    val unwrapped = argument.getType().unwrap()
                    SizedType(
                        TypeFactory.flexibleType(
                            FlexibleTypes.lowerBound(unwrapped).withNullability(false),
                            FlexibleTypes.upperBound(unwrapped).withNullability(true)
                        ),
                        1
                    )
                } else {
                    SizedType(null, 1)
                }
                // i3 moves past the slots of this argument and of its own arguments, so the next
                // argument reads its qualifiers after them.
                i3 += enhancedArgument.size
                // A null entry means the argument stays as written. With a changed classifier, an
                // unchanged argument is projected again onto the new parameter, and a star becomes
                // that parameter's star projection.
                val enhancedArgumentType = enhancedArgument.type as UnwrappedTypeRef?
                arrayList.add(
                    if (enhancedArgumentType != null) Projections.create(
                        enhancedArgumentType,
                        argument.getProjectionKind(),
                        parameter
                    ) else if (enhancedClassifier != null && !argument.isStar()) Projections.create(
                        argument.getType(),
                        argument.getProjectionKind(),
                        parameter
                    ) else if (enhancedClassifier != null) StarProjections.forParameter(parameter) else null
                )
            }
            // i4 counts each slot used, this type's own slot included. Example: i = 5 with two
            // argument types that have no arguments of their own ends at i3 = 8, so i4 = 3.
            val i4 = i3 - i
            // When neither the classifier nor the nullability changes and no argument changed, the
            // type comes back null with the slot count, so callers can still advance their index.
            if (enhancedClassifier == null && b == null) {
                if (arrayList.all { it == null }) return EnhancementResult(null, i4, false)
            }
            val fromAnnotations1: Annotations = v.getAnnotations()
            // The type's own annotations are kept, and the mutability and nullability markers are
            // added only for the changes made.
            val listOf = kotlin.collections.b.A0(
                arrayOf<Annotations?>(
                    fromAnnotations1,
                    if (enhancedClassifier != null) EnhancedTypeAnnotations.enhancedMutability else null,
                    if (b != null) EnhancedTypeAnnotations.enhancedNullability else null
                ))
            val size = listOf.size
            // The check throws when no Annotations object is left.
            if (size == 0) {
                throw IllegalStateException("At least one Annotations object expected")
            }
            // More than one set is grouped in an AnnotationGroup; a single set is used as it is.
            val attributes = AnnotationAttributes.fromAnnotations(
                if (size != 1) AnnotationGroup(1, kotlin.collections.c.W0(listOf))
                else kotlin.collections.c.N0(listOf) as Annotations
            )
            val typeArguments: Iterable<*> = v.arguments()
            val enhancedIterator = arrayList.iterator()
            val originalIterator = typeArguments.iterator()
            val arrayList2 = ArrayList<TypeArgument>(Math.min(IterableSizes.sizeOf(arrayList), IterableSizes.sizeOf(typeArguments)))
            // Entries left null fall back to the original argument at the same position.
            while (enhancedIterator.hasNext() && originalIterator.hasNext()) {
                val enhanced = enhancedIterator.next()
                val original = originalIterator.next() as TypeArgument
                arrayList2.add(enhanced ?: original)
            }
            // The forced nullability wins; otherwise the original type's nullability is kept.
            val b0 = TypeFactory.simpleType(attributes, typeConstructor, arrayList2, b ?: v.isNullable())
            // A not-null type parameter qualifier wraps the result in NotNullTypeParameterType.
            val enhancedType = if (typeQualifiers.isNotNullTypeParameter) NotNullTypeParameterType(b0) else b0
            // The result asks for wrapping only when a nullability change came from a qualifier
            // marked for warnings.
            val z3 = b != null && typeQualifiers.isNullabilityForWarning
            return EnhancementResult(
                enhancedType,
                i4,
                z3
            )
        }

        @JvmStatic
        fun enhanceFlexibleType(
            km: UnwrappedTypeRef,
            qualifiers: QualifierLookup,
            i: Int,
            z2: Boolean
        ): SizedType
        {
            // Error types are never enhanced and use one slot.
            val u: Boolean = TypeChecks.isErrorType(km)
            var enhancedType: UnwrappedTypeRef? = null
            return if (u) SizedType(null, 1) else if (km is FlexibleTypeRef) {
                // A raw flexible type passes z as true, so when z2 is also set its arguments are
                // not enhanced.
                val z: Boolean = km is RawFlexibleType
                // Both bounds read the same qualifiers from index i, one as FLEXIBLE_LOWER and one
                // as FLEXIBLE_UPPER. Because of this, only the lower bound can become read-only
                // and only the upper bound mutable.
                val lowerResult: EnhancementResult = enhanceType(
                    km.lower,
                    qualifiers,
                    i,
                    TypeComponentPosition.FLEXIBLE_LOWER,
                    z,
                    z2
                )
                val upperResult: EnhancementResult = enhanceType(
                    km.upper,
                    qualifiers,
                    i,
                    TypeComponentPosition.FLEXIBLE_UPPER,
                    z,
                    z2
                )
                val enhancedUpper = upperResult.type as SimpleTypeBase?
                val enhancedLower = lowerResult.type as SimpleTypeBase?
                if (!(enhancedLower == null && enhancedUpper == null)) {
                    // If either bound asks for wrapping, the enhancement is the new flexible type,
                    // or the new lower bound alone when the upper did not change. It is attached
                    // to the original type rather than replacing it.
                    if (lowerResult.wrapEnhancement || upperResult.wrapEnhancement) {
                        val enhancement: UnwrappedTypeRef = if (enhancedUpper != null) {
                            TypeFactory.flexibleType(enhancedLower ?: enhancedUpper, enhancedUpper)
                        } else {
                            enhancedLower!!
                        }
                        enhancedType = TypeEnhancements.wrapEnhancement(
                            km,
                            enhancement
                        )
                    } else if (z) {
                        // A raw type stays raw, and a bound that did not change is kept from the
                        // original.
                        enhancedType = RawFlexibleType(enhancedLower ?: km.lower, enhancedUpper ?: km.upper)
                    } else {
                        enhancedType = TypeFactory.flexibleType(enhancedLower ?: km.lower, enhancedUpper ?: km.upper)
                    }
                }
                // The slot count comes from the lower bound; enhancedType stays null when neither
                // bound changed.
                SizedType(enhancedType, lowerResult.size)

            } else if (km !is SimpleTypeBase) {
                // An unwrapped type is expected to be flexible or simple; any other kind throws.
                throw NoWhenBranchMatchedException()
            } else {
                // A simple type is enhanced as INFLEXIBLE, so it keeps its own nullability and
                // classifier, and only its arguments can change.
                val result: EnhancementResult = enhanceType(
                    km,
                    qualifiers,
                    i,
                    TypeComponentPosition.INFLEXIBLE,
                    false,
                    z2
                )
                // When wrapping is asked for, the result is attached to the original type.
                val resultType = result.type as SimpleTypeBase?
                val wrappedType = if (result.wrapEnhancement) TypeEnhancements.wrapEnhancement(km, resultType) else resultType
                SizedType(wrappedType, result.size)
            }
        }
    }
}

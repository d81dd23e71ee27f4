// The library arms of ResponseHandler that the app does not reach, moved out VERBATIM: they need names that no
// served jar holds (kotlin-reflect's type-alias expansion under hand-made names with no public counterpart:
// TypeParamRef, LookupValue, ScriptRuntime, AttributeSet2, TypeHelpers, ExpansionSupport, ... and the obfuscated
// kotlin.reflect.jvm.internal.impl.types.a; Play services phenotype flags (LongFlagProvider, FeatureTogglesImpl,
// ...); Firebase's component registrar internals (FormViews, AnalyticsConnectorRegistrar's lambda); Crashlytics'
// settings parser (SettingsJsonParser, AppSettings, ExceptionEventSettings, FeatureFlags) and clock, and the
// interfaces SettingsJsonParser, ComponentCreator, ElapsedTimeSource, StringResolver, SourceTag, HandlerMarker that
// nothing declares). The app constructs only kinds 6 and 15 and hands them to Retrofit as Callbacks. Never compiled
// (the build skips *.library.*).
package unnamed

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar

// ResponseHandler's class header as it stood, with the interfaces these arms implement:
class ResponseHandler(val kind: Int) : SettingsJsonParser, ValueSupplier, Callback<Any?>, ComponentCreator,
    ElapsedTimeSource, BundleEventListener, StringResolver, SourceTag, HandlerMarker {
    /**
     * Asks only whether the FirebaseCrashlytics tag logs at level 3 (Log.DEBUG); the bundle it is
     * handed is left unread.
     */
    override fun restoreState(stateBundle: Bundle) {
        Log.isLoggable("FirebaseCrashlytics", 3)
    }

    /**
     * Puts every fully qualified name of the first set into a hash set, so a name seen twice is
     * held once, then looks up the name of each annotation of the second set in it.
     */
    fun findCommonAnnotations(annotations1: Annotations, annotations2: Annotations) {
        val annotations1Set = HashSet<Any?>()

        annotations1.forEach { annotation ->
            annotations1Set += annotation.fqName
        }
        annotations2.forEach { annotation ->
            val currAnnotationFqName = annotation.fqName
            annotations1Set.contains(currAnnotationFqName)
        }
    }

    /**
     * Expands a type alias use: the alias's underlying type is expanded as an invariant
     * projection, its attributes are merged with the use site's, the use site's nullability is
     * applied, and, when asked, the alias is kept as the abbreviation. An error type comes back as
     * it is, before any of these steps.
     */
    fun substituteTypeAlias(
        runtime: ScriptRuntime,
        substitution2: AttributeSet2,
        nullable: Boolean,
        recursiveInvocationCount: Int,
        withAbbreviation: Boolean
    ): SimpleTypeBase {
        val declaration = runtime.descriptor as TypeAliasDescriptor
        // The underlying type has no parameter of its own, so null goes as the substituted
        // parameter; it must not be a star projection, which would need one. The recursion count
        // passes on unchanged at this level.
        val lookupValue = expandTypeProjection(
            TypeParamRef(
                (declaration as TypeAliasDescriptorBase).underlyingType(),
                Variance.INVARIANT
            ), runtime,
            null,
            recursiveInvocationCount
        )
        val expandedType = lookupValue.type()
        var simpleSubstitution = expandedType.asSimpleType()

        // Error types return here, so they take neither the use site's attributes nor its
        // nullability.
        if (ErrorChecks.isError(simpleSubstitution)) {
            return simpleSubstitution
        }
        lookupValue.projectionKind()
        findCommonAnnotations(simpleSubstitution.getAnnotations(), AnnotationsExtractor.fromAttributes(substitution2))
        if (!ErrorChecks.isError(simpleSubstitution)) {
            val annotations: AttributeSet2
            if (ErrorChecks.isError(simpleSubstitution)) {
                annotations = simpleSubstitution.attributes()
            } else {
                val annotation2 = simpleSubstitution.attributes()
                // When neither set holds an attribute, the use site's set is taken as it is and no
                // merge is built.
                if (substitution2.isEmpty() && annotation2.isEmpty()) {
                    annotations = substitution2
                } else {
                    // merge the annotation attributes of both sets, key by key
                    val merged = ArrayList<AnnotationsAttribute>()
                    // Walks every attribute id in the registry. If only one set has an attribute
                    // under an id, that one is kept; if both do, their annotations are combined
                    // into one attribute; if neither does, addIfNotNull drops the null, so the
                    // merged list holds one entry per id present in either set.
                    val keys = (AttributeSet2.registry.idPerType as ConcurrentHashMap<*, *>).values
                    for (key in keys) {
                        val index = (key as Number).toInt()
                        val a1 = substitution2.arrayMap.get(index) as AnnotationsAttribute?
                        val a2 = annotation2.arrayMap.get(index) as AnnotationsAttribute?
                        val combined = if (a1 == null) {
                            a2
                        } else if (a2 != null) {
                            AnnotationsAttribute(AnnotationUtils.combine(a1.annotations, a2.annotations))
                        } else {
                            a1
                        }
                        merged.addIfNotNull(combined)
                    }
                    annotations = AttributeSetFactory.fromList(merged)
                }
            }
            simpleSubstitution = simpleSubstitution.replace(newAttributes = annotations)
        }

        // Use-site nullability wins: an alias used as A? gives a nullable result even when the
        // underlying type is not.
        var immutable = TypeHelpers.makeNullableIfNeeded(simpleSubstitution, nullable)
        // Only the top call asks for the abbreviation; nested alias expansions pass false and have
        // it attached by their caller instead.
        if (withAbbreviation) {
            val typeConstructor = (declaration as TypeAliasDescriptorBase).typeConstructor
            val typeArguments =
                AtomicUpdaterBase.simpleType(
                    TypeRefiners.DEFAULT, substitution2, typeConstructor, runtime.arguments as List<*>,
                    nullable
                )
            immutable = ExpansionSupport.withAbbreviation(immutable, typeArguments)
        }
        return immutable
    }

    /**
     * Expands one projection inside an alias: type parameters are replaced from the runtime's
     * mapping, nested aliases are expanded in turn, and class types have their arguments expanded
     * one by one. Every nested call adds one to the recursion count.
     */
    fun expandTypeProjection(
        lookupValue: LookupValue,
        runtime: ScriptRuntime,
        substitutedParameter: TypeParameterDecl?,
        recursiveInvocationCount: Int
    ): LookupValue {
        val typeAliasDescriptor = runtime.descriptor as TypeAliasDescriptor
        // prevent infinite recursion
        if (recursiveInvocationCount > 100) {
            throw AssertionError("Too deep recursion while expanding type alias " + (typeAliasDescriptor as NamedDescriptor).name)
        }

        // A star projection stays a star, built for the parameter it stands at;
        // substitutedParameter must then be non-null.
        if (lookupValue.isStarProjection()) return TypeHelpers.makeStarProjection(substitutedParameter!!)

        val original = lookupValue.type()
        val classifier = original.constructor().classifier()
        // Only a classifier that is a type parameter is looked up in the mapping; any other
        // classifier, and a parameter with no entry, give null.
        val substituted = if (classifier is TypeParameterDecl) {
            runtime.mapping[classifier] as LookupValue?
        } else {
            null
        }

        if (substituted == null) {
            val expandedUnsubstitutedType = lookupValue.type().unwrap().asSimpleType()

            // A type that is an error or mentions no type parameter at all has nothing to
            // substitute and is returned unchanged.
            if (ErrorChecks.isError(expandedUnsubstitutedType) ||
                !TypeHelpers.contains(expandedUnsubstitutedType, TypePredicates.TYPE_PARAMETER_CHECK, null)
            ) {
                return lookupValue
            }

            val expandedConstructor = expandedUnsubstitutedType.constructor()
            val possiblyInnerType = expandedConstructor.classifier()
            expandedConstructor.getParameters().size
            expandedUnsubstitutedType.arguments().size

            // A bare type parameter with no mapping entry stays as it is.
            if (possiblyInnerType is TypeParameterDecl) {
                return lookupValue
            }

            if (possiblyInnerType is TypeAliasDescriptor) {
                // An alias already being expanded higher up becomes an error type of kind
                // RECURSIVE_TYPE_ALIAS, named by that alias, instead of being expanded again.
                if (runtime.isRecursion(possiblyInnerType)) {
                    return TypeParamRef(
                        ErrorTypes.createErrorType(
                            ErrorTypeKind.RECURSIVE_TYPE_ALIAS,
                            (possiblyInnerType as NamedDescriptor).name.identifier
                        ), Variance.INVARIANT
                    )
                }

                // The nested alias's arguments are expanded first, each against the parameter at
                // the same index, and the results build the nested expansion.
                val newArguments = expandedUnsubstitutedType.arguments().mapIndexed { index, typeProjection ->
                    expandTypeProjection(
                        typeProjection,
                        runtime,
                        expandedConstructor.getParameters()[index],
                        recursiveInvocationCount + 1
                    )
                }
                // The nested alias is expanded with the attributes and nullability written at its
                // use, without its own abbreviation; the abbreviation attached here is the use
                // with its arguments substituted.
                val expandedType = ExpansionSupport.withAbbreviation(
                    substituteTypeAlias(
                        ExpansionSupport.createExpansion(runtime, possiblyInnerType, newArguments),
                        expandedUnsubstitutedType.attributes(),
                        expandedUnsubstitutedType.isMarkedNullable(),
                        recursiveInvocationCount + 1,
                        false
                    ),
                    substitutedArguments(
                        expandedUnsubstitutedType,
                        runtime,
                        recursiveInvocationCount
                    )
                )
                // The expanded type keeps the projection kind written at the use, such as out.
                return TypeParamRef(expandedType, lookupValue.projectionKind())
            } else {
                // A plain class type: only its arguments are expanded.
                val args = substitutedArguments(expandedUnsubstitutedType, runtime, recursiveInvocationCount)

                kotlin.reflect.jvm.internal.impl.types.a.d(args)

                for ((index, arg) in args.arguments().withIndex()) {
                    if (!arg.isStarProjection()) {
                        val projection = arg.type()
                        if (!TypeHelpers.contains(projection, TypePredicates.BOUND_CHECK, null)) {
                            val type = expandedUnsubstitutedType.arguments()[index]
                            val originalParameter = expandedUnsubstitutedType.constructor().getParameters()[index]
                        }
                    }
                }
                return TypeParamRef(args, lookupValue.projectionKind())
            }
        } else if (substituted.isStarProjection()) {
            // A parameter mapped to a star becomes a star projection for the parameter it stands
            // at.
            return TypeHelpers.makeStarProjection(substitutedParameter!!)
        } else {
            val substitutionResult = substituted.type().unwrap()
            var resultProjectionKind = substituted.projectionKind()
            val originalProjectionKind = lookupValue.projectionKind()
            // Variance merge: if the use is written out T and T is mapped to an invariant String,
            // the result is out String; if the use is invariant, the mapped kind is kept; if both
            // are non-invariant and differ, the mapped kind is kept.
            if (originalProjectionKind != resultProjectionKind) {
                if (originalProjectionKind != Variance.INVARIANT) {
                    if (resultProjectionKind == Variance.INVARIANT) {
                        resultProjectionKind = originalProjectionKind
                    }
                    // otherwise the variances conflict and the substituted one is kept
                }
            }
            // With no parameter, as from the top call, the parameter counts as invariant.
            val substitutedParameterKind = substitutedParameter?.variance() ?: Variance.INVARIANT
            if (substitutedParameterKind != resultProjectionKind) {
                if (substitutedParameterKind != Variance.INVARIANT) {
                    if (resultProjectionKind == Variance.INVARIANT) {
                        resultProjectionKind = Variance.INVARIANT
                    }
                    // otherwise the variances conflict and the current one is kept
                }
            }
            findCommonAnnotations(original.getAnnotations(), substitutionResult.getAnnotations())
            // A use written T? with T mapped to String gives String?; a use written T keeps the
            // mapped type's own nullability.
            var finalResultType = TypeHelpers.makeNullableIfNeeded(
                substitutionResult.asSimpleType(),
                original.isMarkedNullable()
            )

            var originalAnnotations = original.attributes()
            // As in the alias merge above, attributes are combined id by id, here the written
            // type's set with the substituted type's; with both empty the written set is kept as
            // it is.
            if (!ErrorChecks.isError(finalResultType)) {
                if (ErrorChecks.isError(finalResultType)) {
                    originalAnnotations = finalResultType.attributes()
                } else {
                    val substitutionResultAnnotations = finalResultType.attributes()
                    if (!originalAnnotations.isEmpty() || !substitutionResultAnnotations.isEmpty()) {
                        // merge the annotation attributes of both sets, key by key
                        val merged = ArrayList<AnnotationsAttribute>()
                        val keys = (AttributeSet2.registry.idPerType as ConcurrentHashMap<*, *>).values
                        for (key in keys) {
                            val index = (key as Number).toInt()
                            val a1 = originalAnnotations.arrayMap.get(index) as AnnotationsAttribute?
                            val a2 = substitutionResultAnnotations.arrayMap.get(index) as AnnotationsAttribute?
                            val combined = if (a1 == null) {
                                a2
                            } else if (a2 != null) {
                                AnnotationsAttribute(AnnotationUtils.combine(a1.annotations, a2.annotations))
                            } else {
                                a1
                            }
                            merged.addIfNotNull(combined)
                        }
                        originalAnnotations = AttributeSetFactory.fromList(merged)
                    }
                }
                finalResultType = finalResultType.replace(newAttributes = originalAnnotations)
            }
            return TypeParamRef(finalResultType, resultProjectionKind)
        }
    }

    /**
     * Expands each argument of a type against the parameter at the same index of its constructor,
     * so the argument and parameter lists must be equally long. The constructor stays; only the
     * arguments are replaced.
     */
    fun substitutedArguments(
        expandedUnsubstitutedType: SimpleTypeBase,
        runtime: ScriptRuntime,
        recursionCount: Int
    ): SimpleTypeBase {
        val constructor = expandedUnsubstitutedType.constructor()
        val newPossiblyRecursiveTypeArguments = expandedUnsubstitutedType.arguments()
            .mapIndexed { index, typeArgument ->
                val argumentSubstitution = expandTypeProjection(
                    typeArgument,
                    runtime,
                    constructor.getParameters()[index],
                    recursionCount + 1
                )
                // A star argument passes through unchanged, since it has no type to make nullable.
                if (argumentSubstitution.isStarProjection()) {
                    argumentSubstitution
                } else {
                    val argumentProjectionKind = argumentSubstitution.projectionKind()
                    // Each argument is nullable if it is written nullable at its position or
                    // the substitution produced a nullable type.
                    val nullable = typeArgument.type().isMarkedNullable() ||
                        argumentSubstitution.type().isMarkedNullable()

                    TypeParamRef(
                        TypeHelpers.makeNullableAsSpecified(argumentSubstitution.type(), nullable),
                        argumentProjectionKind
                    )
                }
            }

        return expandedUnsubstitutedType.replace(newArguments = newPossiblyRecursiveTypeArguments)
    }

    /**
     * Each kind from 21 to 27 reads one flag of one flag set; any other kind reads the second flag
     * of ToggleFlagsImpl. The supplier is fetched and cast first in every branch.
     */
    override fun get2(): Any? {
        return when (this.kind) {
            21 -> {
                LongFlagProvider.supplier.get() as LongFlagsImpl
                LongFlagsImpl.primaryFlag.value() as Long
            }

            22 -> {
                SingleFlagProvider.supplier.get() as SingleFlagImpl
                SingleFlagImpl.primaryFlag.value() as Boolean
            }

            23 -> {
                FeatureToggleProvider.supplier.get() as FeatureTogglesImpl
                FeatureTogglesImpl.primaryFlag.value() as Boolean
            }

            24 -> {
                FeatureToggleProvider.supplier.get() as FeatureTogglesImpl
                FeatureTogglesImpl.secondaryFlag.value() as Boolean
            }

            25 -> {
                FeatureToggleProvider.supplier.get() as FeatureTogglesImpl
                FeatureTogglesImpl.tertiaryFlag.value() as Boolean
            }

            // The long flag is narrowed with toInt, which keeps only its low 32 bits.
            26 -> {
                LongFlagProvider.supplier.get() as LongFlagsImpl
                (LongFlagsImpl.secondaryFlag.value() as Long).toInt()
            }

            27 -> {
                ToggleFlagProvider.supplier.get() as ToggleFlagsImpl
                ToggleFlagsImpl.primaryFlag.value() as Boolean
            }

            else -> {
                ToggleFlagProvider.supplier.get() as ToggleFlagsImpl
                ToggleFlagsImpl.secondaryFlag.value() as Boolean
            }
        }
    }

    /**
     * Component creation is handed to the analytics connector registrar's lambda with the
     * container as given.
     */
    override fun getComponents(container: FormViews): Any {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    /**
     * Builds the settings from a JSON object, with a default for each field that is missing. Only
     * "features" is required: getJSONObject throws a JSONException when it is absent.
     */
    override fun parseSettings(timeProvider: ResponseHandler, appSettingsFieldMap: JSONObject): AppSettings {
        appSettingsFieldMap.optInt("settings_version", 0)
        // The cache lifetime is in seconds, 3600 (one hour) when unset; it only matters when
        // expires_at is missing.
        val sessionDataExpiresInSeconds = appSettingsFieldMap.optInt("cache_duration", 3600)
        // The defaults are 10.0 uploads a minute, a backoff base of 1.2 and a step of 60 seconds.
        val reportUploadRateLimit =
            appSettingsFieldMap.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val onDemandBackoffBase = appSettingsFieldMap.optDouble("on_demand_backoff_base", 1.2)
        val onDemandBackoffStepDurationSeconds =
            appSettingsFieldMap.optInt("on_demand_backoff_step_duration_seconds", 60)
        // Without a "session" object the cap is read from an empty JSONObject, so it falls back to
        // 8 custom exception events.
        val sessionData =
            if (appSettingsFieldMap.has("session")) {
                val sessionDataFieldMap = appSettingsFieldMap.getJSONObject("session")
                ExceptionEventSettings(
                    sessionDataFieldMap.optInt("max_custom_exception_events", 8)
                )
            } else {
                ExceptionEventSettings(JSONObject().optInt("max_custom_exception_events", 8))
            }
        val featuresData = appSettingsFieldMap.getJSONObject("features")
        // The report flags default to collect_reports on, with ANRs and build ids off.
        val featureFlagData = FeatureFlags(
            featuresData.optBoolean("collect_reports", true),
            featuresData.optBoolean("collect_anrs", false),
            featuresData.optBoolean("collect_build_ids", false)
        )
        // An explicit expires_at is taken as it is. Otherwise, with cache_duration 3600, the
        // settings expire 3,600,000 ms after now; the 1000L makes the product a Long, so large
        // durations do not overflow Int.
        val expiresAt =
            if (appSettingsFieldMap.has("expires_at"))
                appSettingsFieldMap.optLong("expires_at")
            else sessionDataExpiresInSeconds * 1000L + System.currentTimeMillis()

        return AppSettings(
            expiresAt,
            sessionData,
            featureFlagData,
            reportUploadRateLimit,
            onDemandBackoffBase,
            onDemandBackoffStepDurationSeconds
        )
    }

    /**
     * Milliseconds since boot, counting deep sleep and unaffected by changes to the wall clock, so
     * intervals measured with it stay correct.
     */
    override fun measure(): Long {
        return SystemClock.elapsedRealtime()
    }

    /**
     * No key resolves: every lookup returns null, and the fallback is not used.
     */
    override fun lookup(key: String?, fallback: String?): String? {
        return null
    }
}

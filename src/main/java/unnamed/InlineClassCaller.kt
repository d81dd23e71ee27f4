/*
 * Wraps another Caller so that a callable whose receiver, parameters or return type involve inline
 * or multi-field value classes can be invoked with boxed arguments. The init block uses the
 * descriptor and the wrapped caller to work out three things: which argument positions to unbox,
 * which unbox methods apply at each position, and which box-impl method boxes the result. It also
 * checks the flattened parameter count against the caller's arity and throws
 * KotlinReflectionInternalError if they differ. call then expands each boxed argument into its
 * unboxed values, delegates to caller, and boxes the return value unless the call suspended.
 */
package unnamed

import java.lang.reflect.Member
import java.lang.reflect.Method
import java.lang.reflect.Type
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.types.Variance

class InlineClassCaller(
    callerArg: Caller,
    descriptor: CallableDescriptor,
    val useMfvcErasure: Boolean,
) : Caller {
    /**
     * The caller actually invoked. When a bound receiver is flattened below, this is a
     * VarargCaller over the same target method rather than callerArg.
     */
    val caller: Caller
    override val member: Member?
    val argInfo: Triple<IntRange, Array<List<Method>?>, Method?>
    /**
     * For each logical argument, the range of positions it takes in the caller's argument array,
     * preceded by one range covering any prebound values.
     */
    val argRanges: Array<IntRange>
    /**
     * True when some index in the unbox range has more than one unbox method, so call must build a
     * longer argument array instead of mapping arguments one to one.
     */
    val hasInlineParams: Boolean

    init {
        var callerVar = callerArg
        if (callerVar is BoundCaller) {
            val receiverType = (descriptor.extensionReceiverParameter ?: descriptor.dispatchReceiverParameter)?.type
            // Only receivers whose type needs flattening are rewritten; other bound callers are
            // kept as they are.
            if (receiverType != null && needsFlattening(receiverType)) {
                // A bound receiver is split into the values of its unbox methods
                if (!useMfvcErasure || descriptor.valueParameters.any { it.declaresDefaultValue() }) {
                    val unboxMethods = unboxMethods(toSimpleType(receiverType))!!
                    val boundReceiver = callerVar.boundReceiver
                    // Each unbox method is invoked on the bound receiver, so a receiver with two
                    // components yields two prebound values passed ahead of the call's own
                    // arguments.
                    val values = unboxMethods.map { it.invoke(boundReceiver) }.toTypedArray()
                    callerVar = VarargCaller((callerVar as BaseCaller).target as Method, values)
                }
            }
        }
        caller = callerVar
        member = callerVar.member

        val rt = descriptor.returnType!!
        val boxMethod: Method? =
            run {
                // For a suspend function, if the return type's underlying type after substitution
                // is nullable, no box method is used and the result is returned as the caller
                // produced it.
                if (descriptor.isSuspend) {
                    val underlying = underlyingType(rt)
                    val substituted =
                        if (underlying != null) {
                            kotlin.reflect.jvm.internal.impl.types.a.d(rt).i(underlying, Variance.INVARIANT)
                        } else {
                            null
                        }
                    if (substituted != null && isNullableType(substituted)) {
                        return@run null
                    }
                }
                val cl = inlineClassOf(rt)
                if (cl != null) {
                    try {
                        // box-impl is looked up with the unbox method's return type as its single
                        // parameter, so it accepts exactly what the unwrapped call returns.
                        cl.getDeclaredMethod("box-impl", unboxMethod(cl, descriptor)!!.returnType)
                    } catch (e: NoSuchMethodException) {
                        throw KotlinReflectionInternalError("No box method found in inline class: $cl (calling $descriptor)")
                    }
                } else {
                    null
                }
            }

        argInfo =
            if (skipsUnboxing(descriptor)) {
                Triple(IntRange.EMPTY, arrayOf<List<Method>?>(), boxMethod)
            } else {
                val isBound = callerVar is BoundCaller
                // Offset between an argument index and its entry in types. It stays -1 for bound
                // and vararg callers, whose receiver is not among the call's arguments. It is 1
                // when a dispatch receiver of a non-value class comes first, and 0 otherwise.
                var receiverShift = -1
                if (!isBound && callerVar !is VarargCaller) {
                    if (descriptor is ClassDescriptorCtor) {
                        if (callerVar !is NoReceiverCaller) {
                            receiverShift = 0
                        }
                    } else if (descriptor.dispatchReceiverParameter != null && callerVar !is NoReceiverCaller) {
                        receiverShift = if (!isValueClass(descriptor.containingDeclaration)) 1 else 0
                    } else {
                        receiverShift = 0
                    }
                }
                val argOriginalIndexOffset =
                    if (callerVar is VarargCaller) -callerVar.values.size else receiverShift
                val m = callerVar.member

                val types = ArrayList<KotlinType>()
                val extensionReceiverType = descriptor.extensionReceiverParameter?.type
                if (extensionReceiverType != null) {
                    types.add(extensionReceiverType)
                } else if (descriptor is ClassDescriptorCtor) {
                    val constructedClass = descriptor.constructedClass
                    if (constructedClass.isInner()) {
                        types.add((constructedClass.containingDeclaration as ClassDeclaration).defaultType)
                    }
                } else {
                    val container = descriptor.containingDeclaration
                    if (container is ClassDeclaration && isValueClass(container)) {
                        // A member declared outside a value class takes the container in boxed
                        // form, so the type from boxedTypeOf is recorded instead of the plain one.
                        val declaringClass = m?.declaringClass
                        if (declaringClass != null && !kotlinClassOf(declaringClass).isValue) {
                            types.add(boxedTypeOf(container.defaultType))
                        } else {
                            types.add(container.defaultType)
                        }
                    }
                }
                for (parameter in descriptor.valueParameters) {
                    types.add(parameter.type)
                }

                // Default calls carry one bit mask word per 32 flattened parameters plus a marker
                val defaultWords =
                    if (useMfvcErasure) {
                        var count = 0
                        for (type in types) {
                            count += unboxMethods(toSimpleType(type))?.size ?: 1
                        }
                        (count + 31) / 32 + 1
                    } else {
                        0
                    }
                val additionalArgs = (if (descriptor.isSuspend) 1 else 0) + defaultWords
                var flattenedCount = 0
                for (type in types) {
                    flattenedCount += unboxMethods(toSimpleType(type))?.size ?: 1
                }
                // For example, a member of an ordinary class called through a plain caller, with
                // two non-suspend parameters where one flattens to two values: 3 + 1 + 0 = 4
                // expected arguments.
                val expectedArgsSize = flattenedCount + argOriginalIndexOffset + additionalArgs
                val isAccessor = useMfvcErasure
                if (arity(this) != expectedArgsSize) {
                    throw KotlinReflectionInternalError(
                        "Inconsistent number of parameters in the descriptor and Java reflection object: " +
                            arity(this) + " != " + expectedArgsSize + "\nCalling: " + descriptor +
                            "\nParameter types: " + caller.parameterTypes + ")\nDefault: " + isAccessor,
                    )
                }

                // Covers the argument indices that map to a type. With receiverShift 1 and three
                // types it is 1..3, and index i reads types[i - 1]. With -1 it is 0..1, and index
                // i reads types[i + 1], skipping the receiver type.
                val p = maxOf(receiverShift, 0) until types.size + receiverShift
                val holders = arrayOfNulls<List<Method>>(expectedArgsSize)
                for (index in 0 until expectedArgsSize) {
                    val first = p.first
                    holders[index] =
                        if (index <= p.last && first <= index) {
                            val type = toSimpleType(types[index - receiverShift])
                            // Value-class components come first. Failing that, a plain inline
                            // class contributes its single unbox method, and other types get null
                            // and are passed through.
                            unboxMethods(type)
                                ?: inlineClassOf(type)?.let { cl ->
                                    val method = unboxMethod(cl, descriptor)
                                    if (method != null) methodList(method) else null
                                }
                        } else {
                            null
                        }
                }
                Triple(p, holders, boxMethod)
            }

        argRanges =
            buildList(10) {
                val currentCaller = caller
                // Prebound vararg values or a bound receiver take the first positions, so they get
                // their own leading range before the per-argument ranges.
                var offset =
                    when (currentCaller) {
                        is VarargCaller -> currentCaller.values.size
                        is BoundCaller -> 1
                        else -> 0
                    }
                if (offset > 0) {
                    add(0 until offset)
                }

                for (mi in argInfo.second) {
                    // A null holder counts as one position. For example, a bound caller with
                    // holders [null, two methods] gives 0..0, 1..1 and 2..3.
                    val size = (mi?.size ?: 1) + offset
                    add(offset until size)
                    offset = size
                }
            }
                .toTypedArray()

        hasInlineParams = argInfo.first.any { index -> argInfo.second[index].let { it != null && it.size > 1 } }
    }

    override val parameterTypes: List<Type>
        get() = caller.parameterTypes

    override val returnType: Type
        get() = caller.returnType

    fun argumentRange(index: Int): IntRange {
        val ranges = argRanges
        // Indices inside the table return their stored range; with no ranges at all, each index
        // maps to itself.
        return if (index >= 0 && index < ranges.size) {
            ranges[index]
        } else if (ranges.isEmpty()) {
            IntRange(index, index)
        } else {
            // Indices past the known ranges continue right after the last one
            val start = (kotlin.collections.b.I0(ranges) as IntRange).last + 1 + (index - ranges.size)
            IntRange(start, start)
        }
    }

    override fun call(args: Array<Any?>): Any? {
        val (parameters, implConstructors, boxMethod) = argInfo
        var arguments = args
        if (!parameters.isEmpty()) {
            val first = parameters.first
            val last = parameters.last
            // Multi-value parameters make the array grow; for example, one argument unboxed
            // through two methods turns three arguments into four.
            if (hasInlineParams) {
                arguments =
                    buildList<Any?>(args.size) {
                        for (i in 0 until first) {
                            add(args[i])
                        }
                        for (i in first..last) {
                            val methods = implConstructors[i]
                            val receiver = args[i]
                            if (methods != null) {
                                for (method in methods) {
                                    add(
                                        if (receiver != null) {
                                            method.invoke(receiver)
                                        } else {
                                            // A null argument becomes the default primitive value
                                            // for each component's type, keeping positions aligned
                                            // with the unboxed signature.
                                            defaultPrimitiveValue(method.returnType)
                                        },
                                    )
                                }
                            } else {
                                add(receiver)
                            }
                        }
                        for (i in last + 1 until args.size) {
                            add(args[i])
                        }
                    }.toTypedArray()
            } else {
                arguments =
                    Array(args.size) { i ->
                        if (i <= last && first <= i) {
                            val methods = implConstructors[i]
                            // Only one method is taken from the holder, since hasInlineParams is
                            // false here and no holder in the range has more than one.
                            val method = if (methods != null) kotlin.collections.c.N0(methods) as Method else null
                            val arg = args[i]
                            if (method != null) {
                                if (arg != null) {
                                    method.invoke(arg)
                                } else {
                                    defaultPrimitiveValue(method.returnType)
                                }
                            } else {
                                arg
                            }
                        } else {
                            args[i]
                        }
                    }
            }
        }
        val result = caller.call(arguments)
        // The suspension marker is passed through unchanged rather than given to box-impl.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        if (boxMethod != null) {
            // box-impl is static, so it is invoked with a null receiver. A null boxed result falls
            // through to returning the raw result.
            val boxed = boxMethod.invoke(null, result)
            if (boxed != null) {
                return boxed
            }
        }
        return result
    }
}

package com.lanredor.arktrader.view.adapter

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl
import unnamed.AppUtils

/**
 * Marks the positions intro screen as seen
 */
internal class DealsAdapterShowIntroPositionItem1(
    arity: Int,
    boundReceiver: Any,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) :
    FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function0<Unit> {
    override fun invoke():Unit {
        with(receiver as DealsAdapter) {
            // Once this key is true, DealsAdapterShowIntroHeader1 stops showing the positions tap
            // target.
            AppUtils.prefs.push("SELECT_POSITION_INTRO_SEEN", true)
        }

        return Unit
    }
}

package com.lanredor.arktrader.view.adapter

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl
import unnamed.AppUtils

/**
 * Called to show intro screen for positions header
 */
internal class DealsAdapterShowIntroHeader1(
    arity: Int,
    boundReceiver: Any,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) :
    FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function0<Unit> {
    override fun invoke(): Unit {
        with(receiver as DealsAdapter) {
            // The size check guards introTargets[1]; the tap target shows only until the intro is
            // marked seen, and tapping calls introScreenClicked on this adapter.
            if (!AppUtils.prefs.pull("SELECT_POSITION_INTRO_SEEN", false) && introTargets.size > 1) {
                AppUtils.mainActivity.showTapTarget(
                    introTargets[1],
                    DealsAdapterShowIntroPositionItem1(
                        0, this, DealsAdapter::class.java, "introScreenClicked",
                        "introScreenClicked()V", 0
                    )
                )
            }
        }

        return Unit
    }
}

/*
 * Turns the lot-input and at-price choices into codes, 1 when set and 2 otherwise, and saves them
 * in a coroutine on scope.
 */
package com.lanredor.arktrader.view

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun DoTradeActivity.saveAmountSltpType(scope: CoroutineScope) {
        val amountType = if(isLotInput()) 1 else 2
        val slTpType = if(isSltpAtPrice()) 1 else 2
        scope.launch{
            saveAmountSltp(amountType, slTpType)
        }
    }

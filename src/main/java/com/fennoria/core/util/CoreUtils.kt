/*
 * Holds stateless helpers, exposed to Java through @JvmStatic, that each replace a short fixed
 * sequence of calls with a single call.
 */
package com.fennoria.core.util

import androidx.compose.runtime.c_2
import com.fennoria.domain.AccountIdWIN
import h6.q0_2
import java.util.HashMap

object CoreUtils {
    @JvmStatic
    fun putIntPairs(
        valueA: Int,
        map: HashMap<String, Int>,
        keyA: String,
        valueB: Int,
        keyB: String,
    ) {
        // The keys are written in order, so if keyA equals keyB the map ends up holding valueB.
        map[keyA] = valueA
        map[keyB] = valueB
    }

    @JvmStatic
    fun checkValues(
        first: Int,
        second: Int,
        third: Int,
        fourth: Int,
        fifth: Int,
    ) {
        q0_2.H(first)
        q0_2.H(second)
        q0_2.H(third)
        q0_2.H(fourth)
        q0_2.H(fifth)
    }

    @JvmStatic
    fun composeWithFlags(
        changed: Int,
        content: (c_2, Int) -> Unit,
        composer: c_2,
        startRestartGroup: Boolean,
        isDebug: Boolean,
    ) {
        // The content runs before both X calls, which receive startRestartGroup and then isDebug.
        content.invoke(composer, changed)
        composer.X(startRestartGroup)
        composer.X(isDebug)
    }

    /**
     * An exact, case-sensitive string comparison against the account id's raw value.
     */
    @JvmStatic
    fun isSameAccount(
        accountIdWIN: AccountIdWIN,
        accountId: String,
    ): Boolean =
        accountId == accountIdWIN.accountId.rawValue
}

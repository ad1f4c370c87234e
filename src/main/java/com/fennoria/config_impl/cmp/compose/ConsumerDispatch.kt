/*
 * Gathers several one-argument callbacks into one class. The kind picks the call, and target and
 * arg are cast to the types that call needs, so a wrong pairing fails only when the callback runs,
 * not when it is built.
 */
package com.fennoria.config_impl.cmp.compose

import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.repository.AccountCacheFileDataStoreWrapper2
import com.fennoria.pf_bsky.chat.BsChatViewModel
import com.fennoria.pf_bsky.chat.onClickTextLink
import jp.quasatro.util.ConfigValue
import kotlin.jvm.internal.d0_2

@Suppress("UNCHECKED_CAST")
class ConsumerDispatch(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? =
        when (kind) {
            0 -> saveSwitchConfigValueOnChange(target as ConfigValue<Boolean>, arg as PrefUtil2.Editor)
            1 -> AccountCacheFileDataStoreWrapper2.readFileAsStringInto(target as d0_2, arg as String)
            2 -> onClickTextLink(target as BsChatViewModel, arg as String)
            else -> {
                val state = target as w0.f2_2
                val longValue = arg as Long
                // Every kind above 2 ends up here. i() and then l(null) run only when
                // state.a.c().a accepts the Long, and Unit is returned either way.
                if (state.a.c().a(longValue)) {
                    state.i()
                    state.l(null)
                }
                Unit
            }
        }
}

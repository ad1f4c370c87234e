/*
 * Wraps one of three deferred calls as a no-argument function. The call is chosen by kind, and the
 * two untyped values it holds are cast, only when invoked, to the types that call expects; a wrong
 * type fails at invoke time.
 */
package com.fennoria.core.repository

import com.fennoria.main_usecase_impl.ShowFanboxPassphraseGuideDialogPresenter
import androidx.compose.runtime.MutableState as r1_2
import kotlin.jvm.internal.d0_2

class ActionDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            // Kind 0 passes second as the String and first as the callback.
            0 -> AccountCacheFileDataStoreWrapper2.loadFromPath(second as String, first as (String) -> Unit)
            1 -> ShowFanboxPassphraseGuideDialogPresenter.confirmAndDismissGuide(
                first as ShowFanboxPassphraseGuideDialogPresenter,
                second as d0_2
            )
            else -> {
                // Any kind other than 0 or 1 lands here: it clears the flag held in second, then
                // runs first, and yields Unit.
                val modifiedActionContext = second as r1_2<Boolean>
                modifiedActionContext.value = false
                (first as () -> Any?).invoke()
                Unit
            }
        }
    }
}

/*
 * Holds a kind and two untyped values as a no-argument function. When invoked, it casts the values
 * to what the call chosen by kind needs and returns that call's result.
 */
package com.fennoria.core.repository

import com.fennoria.main_usecase_impl.ShowFanboxPassphraseGuideDialogPresenter
import com.fennoria.ui_core.util.MyLinkMovementMethod
import java.io.Serializable
import kotlin.jvm.internal.d0_2

class ValueDispatcher(
    val kind: Int,
    val second: Serializable?,
    val first: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            // The constructor lists second before first. Kind 0 passes first as the String and
            // second as the ByteArray.
            0 -> AccountCacheFileDataStoreWrapper2.saveBytesToFile(
                first as String,
                second as ByteArray
            )
            1 -> ShowFanboxPassphraseGuideDialogPresenter.confirmWithDismissAndReshow(
                first as ShowFanboxPassphraseGuideDialogPresenter,
                second as d0_2
            )
            else -> MyLinkMovementMethod.buildUrlLogMessage(
                first as String,
                second as String
            )
        }
    }
}

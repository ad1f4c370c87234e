/*
 * Dispatches a two-argument composable callback by type. Types 0 to 2 call simpleFooterRowAlt,
 * reauthTitleText or saveButtonContent with the stored arg, and any other type runs arg as content
 * inside a Box. The first argument must be the Composer and the second the Int changed value.
 */
package com.fennoria.pf_bsky.chat

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.fennoria.pf_core.reauthTitleText
import com.fennoria.profile_edit_mst.MstProfileEditViewModel
import com.fennoria.profile_edit_mst.saveButtonContent

class ComposeContentWrapper(val arg: Any, val type: Int) : (Any?, Any?) -> Any {
    override operator fun invoke(composerValue: Any?, changedValue: Any?): Any {
        val composer = composerValue as Composer
        // changed is forwarded unaltered to whichever branch runs.
        val changed = changedValue as Int
        when (type) {
            0 -> return simpleFooterRowAlt(arg as () -> Unit, composer, changed)
            1 -> return reauthTitleText(arg as String, composer, changed)
            2 -> return saveButtonContent(arg as MstProfileEditViewModel, composer, changed)
            else -> {
                val content = arg as (@Composable () -> Unit)
                // wraps the content in a default Box and runs it with the given composer
                val boxed: @Composable () -> Unit = { Box { content() } }
                (boxed as (Composer, Int) -> Unit).invoke(composer, changed)
                return Unit
            }
        }
    }
}

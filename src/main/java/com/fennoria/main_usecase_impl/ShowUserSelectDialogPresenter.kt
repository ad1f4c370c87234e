/*
 * Shows a screen-name picker dialog and passes the picked ScreenName to the caller only if it
 * holds a name beyond an optional leading '@'.
 */
package com.fennoria.main_usecase_impl

import android.content.Context
import com.fennoria.core.dialog.ScreenNameSelectDialog
import com.fennoria.domain.ScreenName
import kotlinx.coroutines.CoroutineScope

class ShowUserSelectDialogPresenter {
    fun show(context: Context, lifecycleScope: CoroutineScope, onSelected: (ScreenName) -> Unit) {
        val dialog = ScreenNameSelectDialog(context, lifecycleScope, object : ScreenNameSelectDialog.OnFinishListener {
            override fun onSelected(screenName: ScreenName) {
                // 選択あり
                val name = screenName.rawValue
                if (name.isEmpty()) return
                // A bare "@" counts as empty and is dropped, while "@abc" is passed on.
                if (name[0] == '@') {
                    if (name.substring(1).isEmpty()) return
                }
                onSelected.invoke(screenName)
            }
        })
        dialog.show()
    }

}

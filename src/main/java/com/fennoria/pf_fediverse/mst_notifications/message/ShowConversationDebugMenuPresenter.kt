/*
 * Shows a debug dialog for one conversation. Its single menu entry dumps the conversation's stored
 * JSON for the fragment's tab account, and an OK button closes it.
 */
package com.fennoria.pf_fediverse.mst_notifications.message

import com.fennoria.common.R
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.PagerFragmentImpl
import torvanix.api.entity.Conversation

class ShowConversationDebugMenuPresenter(private val f: PagerFragmentImpl) {

    fun showDebugMenu(conversation: Conversation) {
        // Does nothing when the fragment is not attached to an activity.
        val activity = f.activity ?: return
        val alertDialogBuilder: IconAlertDialogBuilder = activity.createIconAlertDialogBuilderFromIconProvider()
        alertDialogBuilder.setTitle("Debug")
        alertDialogBuilder.addMenu("JSONダンプ(DB)") {
            ConversationJsonDumpForDebugUseCase(f, f.tabAccountIdWIN)
                .dump(conversation.id)
        }
        alertDialogBuilder.setPositiveButton(R.string.common_ok)
        alertDialogBuilder.create().show()
    }

}

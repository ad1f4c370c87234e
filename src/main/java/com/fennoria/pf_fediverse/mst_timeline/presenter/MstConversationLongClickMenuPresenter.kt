package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.db_api.RawDataRepository
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import torvanix.api.entity.Account
import torvanix.api.entity.Conversation
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * MST会話（Conversation）の長押しメニュー ダイアログ表示ロジック
 */
class MstConversationLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("MstConversationLongClickMenuPresenter"),
) : KoinComponent {

    /**
     * The presenter's logger is passed as the injection parameter so repository output uses the
     * same tag.
     */
    private val rawDataRepository: RawDataRepository by inject<RawDataRepository> { parametersOf(logger) }

    /**
     * A null value means the menu is hidden; a non-null state both shows the dialog and carries
     * what it needs, so setting a new value replaces any open menu.
     */
    private val _dialogState = MutableStateFlow<MstConversationLongClickMenuDialogState?>(null)
    /**
     * The debug dialog has its own state so it can stay open after the long-click menu is
     * dismissed.
     */
    private val _debugDialogState = MutableStateFlow<MstConversationDebugDialogState?>(null)

    /** 長押しメニュー表示 */
    fun showConversationLongClickMenu(
        conversation: Conversation,
        user: Account?,
        viewModel: MstTimelineViewModel
    ) {
        logger.dd { "showConversationLongClickMenu: conversation=${conversation.id}" }
        _dialogState.value = MstConversationLongClickMenuDialogState(conversation, user, viewModel)
    }

    @Composable
    fun HandleConversationLongClickMenuDialog() {
        val dialogState by _dialogState.collectAsState()
        val theme = Theme.currentTheme
        // Kept across recompositions so the JSON viewer opened from the debug dialog keeps its
        // state while the dialogs above change.
        val jsonViewerPresenter by remember { mutableStateOf(SimpleJsonViewerPresenter()) }

        // Copied to a local so the delegated state is read once and can be smart-cast to non-null.
        val safeDialogState = dialogState
        if (safeDialogState != null) {
            val conversation = safeDialogState.conversation
            val user = safeDialogState.user
            val viewModel = safeDialogState.viewModel
            MstConversationLongClickMenuDialog(
                conversation = conversation,
                user = user,
                viewModel = viewModel,
                presenter = this,
                onDismiss = {
                    dismissDialog()
                },
            )
        }

        val debugState by _debugDialogState.collectAsState()
        debugState?.let {
            val d = it
            val dConversation = d.conversation
            val dViewModel = d.viewModel
            ConversationDebugDialog(
                conversation = dConversation,
                viewModel = dViewModel,
                jsonViewerPresenter = jsonViewerPresenter,
                rawDataRepository = rawDataRepository,
                onDismiss = {
                    dismissDebugDialog()
                },
            )
        }

        // Always composed, even with no dialog showing, so a JSON view opened from the debug
        // dialog stays visible after that dialog is dismissed.
        jsonViewerPresenter.Handle(
            onDismiss = {
                // nop
            },
            theme = theme,
        )
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    private fun dismissDebugDialog() {
        _debugDialogState.value = null
    }

    /** 会話デバッグ情報 */
    fun showConversationDebugDialog(
        conversation: Conversation,
        viewModel: MstTimelineViewModel
    ) {
        logger.dd { "showConversationDebugDialog: conversation=${conversation.id}" }
        // Debug state is set before the menu is cleared, so both changes land together and the
        // debug dialog is shown as the menu closes.
        _debugDialogState.value = MstConversationDebugDialogState(conversation, viewModel)
        dismissDialog()
    }
}

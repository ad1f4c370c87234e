/*
 * Shows a long-press menu for a conversation, plus a debug dialog reached from that menu, using
 * two nullable state flows held by the presenter. Callers set the menu state through
 * showConversationLongClickMenu. HandleConversationLongClickMenuDialog must be placed in the
 * composition: it collects both flows and draws each dialog while its state is non-null. The debug
 * entry swaps the menu for the debug dialog, whose JSON-dump entry loads the stored conversation
 * JSON from RawDataRepository in the view model's scope and opens it in a
 * SimpleJsonViewerPresenter. Dismissing a dialog sets its state back to null.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addSimpleMenuItem
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.db_api.RawDataRepository
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.compose.MstUserTitleRow
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import jp.quasatro.util.toCommaSeparatedStringIfLong
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import torvanix.api.entity.Account
import torvanix.api.entity.Conversation

/**
 * MST会話（Conversation）の長押しメニュー ダイアログ表示ロジック
 */
class MstConversationLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("MstConversationLongClickMenuPresenter"),
) : KoinComponent {

    /**
     * Resolved lazily by Koin on first use, with this presenter's logger passed as the injection
     * parameter.
     */
    private val rawDataRepository: RawDataRepository by inject<RawDataRepository> { parametersOf(logger) }

    /**
     * A null value means the menu is hidden; a non-null value holds everything the menu needs to
     * render.
     */
    private val _dialogState = MutableStateFlow<MstConversationLongClickMenuDialogState?>(null)
    /**
     * Kept separate from the menu state so the debug dialog can stay open after the menu is
     * closed.
     */
    private val _debugDialogState = MutableStateFlow<MstConversationDebugDialogState?>(null)

    /** 長押しメニュー表示 */
    fun showConversationLongClickMenu(
        conversation: Conversation,
        user: Account?,
        viewModel: MstTimelineViewModel
    ) {
        logger.dd { "showConversationLongClickMenu: conversation=${conversation.id}" }
        // Replacing the value while a menu is open re-renders it for the new conversation instead
        // of stacking a second dialog.
        _dialogState.value = MstConversationLongClickMenuDialogState(conversation, user, viewModel)
    }

    @Composable
    fun HandleConversationLongClickMenuDialog() {
        val dialogState by _dialogState.collectAsState()
        val theme = Theme.currentTheme
        // The viewer presenter is remembered so the same instance survives recomposition; the dump
        // shown through it is not lost when the debug dialog closes.
        val jsonViewerPresenter by remember { mutableStateOf(SimpleJsonViewerPresenter()) }

        // The value is copied into a local so the null check smart-casts; a delegated property
        // cannot be smart-cast.
        val safeDialogState = dialogState
        if (safeDialogState != null) {
            val conversation = safeDialogState.conversation
            val user = safeDialogState.user
            val viewModel = safeDialogState.viewModel
            MstConversationLongClickMenuDialog(
                conversation = conversation,
                account = user,
                model = viewModel,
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

        // Called on every composition, even with no dialog state set, because the JSON dump is
        // shown after the debug dialog has already been dismissed.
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
        _debugDialogState.value = MstConversationDebugDialogState(conversation, viewModel)
        // The debug state is set before the menu is cleared, so after this call only the debug
        // dialog is shown.
        dismissDialog()
    }
}


/**
 * Builds the debug menu from fresh items on each composition, reading the theme from
 * Theme.currentTheme.
 */
@Composable
private fun ConversationDebugDialog(
    conversation: Conversation,
    viewModel: MstTimelineViewModel,
    jsonViewerPresenter: SimpleJsonViewerPresenter,
    rawDataRepository: RawDataRepository,
    onDismiss: () -> Unit,
) {
    val theme = Theme.currentTheme
    val menuItems = ArrayList<MenuItem>()

    // Information-only entries; selecting them does nothing
    val message1 = "Type: [${conversation::class}]"
    menuItems.addSimpleMenuItem(TPIcons2.Info, message1) {
    }
    // If the conversation has no last status, the string template prints "status=null".
    val message2 = "ID: [${conversation.id.toCommaSeparatedStringIfLong}], status=${conversation.lastStatus?.id}"
    menuItems.addSimpleMenuItem(TPIcons2.Info, message2) {
    }

    menuItems.addSimpleMenuItem(TPIcons2.Export, "JSONダンプ(DB)") {
        // The load is launched in viewModelScope rather than a composition scope, so it keeps
        // running after onDismiss removes this dialog on the next line.
        viewModel.viewModelScope.launch {
            tryToShowJsonDumpFromDb(viewModel, conversation, jsonViewerPresenter, rawDataRepository)
        }
        onDismiss()
    }

    FennoRiaMenuDialog(
        title = {
            FennoRiaTitleRow(title = "Debug")
        },
        items = menuItems,
        onDismiss = onDismiss,
        theme = theme
    ) {
        FennoRiaDialogSimpleFooterRow(onDismiss)
    }
}

/**
 * Titles the menu with the account row when an account is given, and with a plain "Conversation"
 * title row when it is null.
 */
@Composable
fun MstConversationLongClickMenuDialog(
    conversation: Conversation,
    account: Account?,
    model: MstTimelineViewModel,
    presenter: MstConversationLongClickMenuPresenter,
    onDismiss: () -> Unit,
) {
    val theme = Theme.currentTheme
    val menuItems = createConversationLongClickMenuItems(conversation, model, presenter, onDismiss)
    FennoRiaMenuDialog(
        title = {
            if (account != null) {
                MstUserTitleRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    user = account,
                    theme = theme
                )
            } else {
                FennoRiaTitleRow(title = "Conversation", showDivider = true)
            }
        },
        items = menuItems,
        onDismiss = onDismiss,
        theme = theme
    ) {
        FennoRiaDialogSimpleFooterRow(onDismiss)
    }
}

/**
 * Both scroll actions act on the pager view model and then close the menu.
 */
@Composable
private fun createConversationLongClickMenuItems(
    conversation: Conversation,
    model: MstTimelineViewModel,
    presenter: MstConversationLongClickMenuPresenter,
    onDismiss: () -> Unit
): List<MenuItem> {
    val menuItems = ArrayList<MenuItem>()
    menuItems.addMenuByAction(MenuActionType2.ScrollToTop) {
        MyLog.dd("一番上に移動: conversation=${conversation.id}")
        model.pagerFragmentViewModel.scrollToTop()
        onDismiss()
    }
    menuItems.addMenuByAction(MenuActionType2.ScrollToBottom) {
        MyLog.dd("一番下に移動: conversation=${conversation.id}")
        model.pagerFragmentViewModel.scrollToBottom()
        onDismiss()
    }
    // The debug entry is added only when TkConfig.debugMode is true.
    if (TkConfig.debugMode) {
        menuItems.addMenuByAction(MenuActionType2.Debug) {
            MyLog.dd("デバッグメニュー: conversation=${conversation.id}")
            // No onDismiss here, because showConversationDebugDialog clears the menu state itself.
            presenter.showConversationDebugDialog(conversation, model)
        }
    }
    return menuItems
}

/**
 * Loads the conversation's stored JSON by its id and either opens the viewer or reports what went
 * wrong.
 */
private suspend fun tryToShowJsonDumpFromDb(
    model: MstTimelineViewModel,
    conversation: Conversation,
    simpleJsonDialogPresenter: SimpleJsonViewerPresenter,
    rawDataRepository: RawDataRepository
) {
    try {
        // The repository read runs inside withNetworkContext, wrapped in the pager's progress
        // dialog labelled "Loading...", and its result becomes json.
        val json =
            model.pagerFragmentViewModel.progressDialog("Loading...") {
                CoroutineUtil2.withNetworkContext {
                    rawDataRepository.loadMstConversationJson(conversation.id)
                }
            }
        // A null result means no stored JSON for this id; the user gets a snackbar or toast and
        // the viewer is not opened.
        if (json == null) {
            model.pagerFragmentViewModel.showSnackbarOrToast("JSONがありません")
            return
        }
        simpleJsonDialogPresenter.showJsonDump(
            dumpJson = json
        )
    } catch (e: Throwable) {
        // Any Throwable from the load or from opening the viewer is handed to the pager view
        // model, not rethrown.
        model.pagerFragmentViewModel.handleException(e)
    }
}

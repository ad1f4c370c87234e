/*
 * Holds and renders a debug menu dialog for a detailed Bluesky profile. showProfileDebugMenu
 * stores the user and view model in a state flow, HandleProfileDebugMenuDialog collects that flow
 * and draws the dialog while it is non-null, and dismissDialog clears it. The dialog lists the
 * did, handle, counts, viewer relationship and labels. Its JSON dump item closes the menu, then
 * loads the cached profile JSON from a file in the view model's scope and passes it to a JSON
 * viewer presenter that is remembered across recompositions. The viewer's Handle call runs on
 * every composition, so the viewer can still appear after the menu has closed.
 */
package com.fennoria.pf_bsky.profile.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.profile.BsProfileViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.fennoria.core.menu_dialog.addSimpleMenuItem
import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.core_bsky.repository.BsUserDetailedRepository
import com.fennoria.core_bsky.toBsUserBasic
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.domain.TPIcons2
import com.fennoria.pf_bsky.timeline.compose.BsUserTitleRow
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

class BsProfileDebugMenuPresenter(
    private val logger: MyLogger = MyLogger("BsProfileDebugMenuPresenter"),
) {
    /**
     * Null means no dialog is shown; a non-null value both opens the dialog and carries the user
     * and view model it needs.
     */
    private val _dialogState = MutableStateFlow<ProfileDebugMenuDialogState?>(null)

    fun showProfileDebugMenu(user: ActorDefsProfileViewDetailed, viewModel: BsProfileViewModel) {
        logger.dd {
            "showProfileDebugMenu: user=@${user.handle}"
        }
        // Calling this while the dialog is open replaces the state, so the dialog redraws for the
        // new user rather than opening a second one.
        _dialogState.value = ProfileDebugMenuDialogState(user, viewModel)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun HandleProfileDebugMenuDialog() {
        val state by _dialogState.collectAsState()
        val theme = Theme.currentTheme
        // Remembered so the same viewer and the JSON it shows survive recompositions, including
        // those after the menu state has gone back to null.
        val jsonViewerPresenter by remember { mutableStateOf(SimpleJsonViewerPresenter()) }
        state?.let { dialogState ->
            BsProfileDebugMenuDialog(
                user = dialogState.user,
                viewModel = dialogState.viewModel,
                theme = theme,
                onDismiss = remember(this) { { dismissDialog() } },
                jsonViewerPresenter = jsonViewerPresenter,
            )
        }
        // The JSON viewer needs no extra action on dismiss
        jsonViewerPresenter.Handle({}, theme)
    }
}

@Composable
private fun BsProfileDebugMenuDialog(
    user: ActorDefsProfileViewDetailed,
    viewModel: BsProfileViewModel,
    theme: Theme,
    onDismiss: () -> Unit,
    jsonViewerPresenter: SimpleJsonViewerPresenter,
) {
    val menuItemList = buildList {
        // Informational items do nothing on click
        addSimpleMenuItem(TPIcons2.Info, "Type:[${user::class}]") {}
        addSimpleMenuItem(TPIcons2.Info, "did:[${user.did}]") {}
        addSimpleMenuItem(TPIcons2.Info, "handle:[${user.handle}]") {}

        // koinInject is composable, so the bus is resolved here during composition, because the
        // click lambda below is not composable.
        val snackbarEventBus: SnackbarEventBus = koinInject()
        addSimpleMenuItem(TPIcons2.DOC, "JSONダンプ(ファイル)") {
            // Dismissing first closes the menu before the JSON viewer opens.
            onDismiss()
            // viewModelScope is used because this dialog leaves composition on dismiss, which
            // would cancel a scope tied to it.
            viewModel.viewModelScope.launch {
                showJsonDumpByFile(user, viewModel, jsonViewerPresenter, snackbarEventBus)
            }
        }

        val followersCount = user.followersCount
        val followsCount = user.followsCount
        val postsCount = user.postsCount
        addSimpleMenuItem(
            TPIcons2.Info,
            "" +
                    "フォロワー数: ${followersCount}\n" +
                    "フォロー数: ${followsCount}\n" +
                    "投稿数: ${postsCount}"
        ) {}

        // The relationship item is added only when viewer data is present; blocking, following and
        // followedBy print true when their references are non-null.
        user.viewer?.also { viewer ->
            addSimpleMenuItem(
                TPIcons2.MutualFollow,
                buildString {
                    append("ブロック中: ${viewer.blocking != null}\n")
                    append("ミュート中: ${viewer.muted}\n")
                    append("フォロー中: ${viewer.following != null}\n")
                    append("フォローされている: ${viewer.followedBy != null}")
                }
            ) {}
        }

        val labels = user.labels
        // Null or empty label lists add nothing; otherwise a count item comes first, then one item
        // per label with a zero-based index, so two labels give entries 0 and 1.
        if (!labels.isNullOrEmpty()) {
            addSimpleMenuItem(TPIcons2.Label, "ラベル数: ${labels.size}") {}
            labels.forEachIndexed { index, label ->
                addSimpleMenuItem(TPIcons2.Label, "ラベル${index}: ${label.uri}") {}
            }
        }
    }
    FennoRiaMenuDialog(
        title = {
            // タイトル
            BsUserTitleRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                basic = user.toBsUserBasic,
                theme = theme,
            )
        },
        items = menuItemList,
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            FennoRiaDialogSimpleFooterRow(onDismiss)
        }
    )
}

private suspend fun showJsonDumpByFile(
    user: ActorDefsProfileViewDetailed,
    viewModel: BsProfileViewModel,
    jsonViewerPresenter: SimpleJsonViewerPresenter,
    snackbarEventBus: SnackbarEventBus,
) {
    try {
        val pagerFragmentViewModel = viewModel.pagerFragmentViewModel
        val did = user.did
        // The repository is keyed by the tab's account and the user's did, so it reads the file
        // cached for this user under this account.
        val repository: AbstractCacheFileRepository2<ActorDefsProfileViewDetailed> = BsUserDetailedRepository(
            pagerFragmentViewModel.tabAccountIdWIN,
            viewModel.logger,
            did
        )
        val jsonText = repository.loadJsonFromFile()
        // A null or empty result means there is nothing cached, so a snackbar reports it instead
        // of opening an empty viewer.
        if (jsonText.isNullOrEmpty()) {
            snackbarEventBus.showSnackbar("該当する項目がありません")
        } else {
            jsonViewerPresenter.showJsonDump(jsonText)
        }
    } catch (e: Throwable) {
        // Any throwable from building the repository or reading the file goes to the pager view
        // model's handler instead of escaping the launched coroutine.
        viewModel.pagerFragmentViewModel.handleException(e)
    }
}

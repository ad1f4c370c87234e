/*
 * Builds the long-press menu for a misskey4j channel and the debug menu reachable from it. Callers
 * invoke showChannelLongClickMenu to store state in a flow. While HandleChannelLongClickMenuDialog
 * is in composition, it renders the menu from that state: opening the channel, adding it to the
 * home tab and, in debug mode, a Debug entry. The Debug entry hands the channel to a nested debug
 * presenter. Its dialog lists raw channel fields and can load the channel JSON into a viewer on
 * the view model's scope.
 */
package com.fennoria.pf_fediverse.mky_channels.presenter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.menu_dialog.addSimpleMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.core_compose.menu_dialog.MenuDialogTitleRow
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mky_channels.MkyChannelsViewModel
import misskey4j.entity.Channel
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.menu_add_favorite_StringRes

class MkyChannelLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("MkyChannelLongClickMenuPresenter"),
) {
    /**
     * Owned here so its dialog can outlive the long-click menu. The Debug item sets this
     * presenter's state and then dismisses the menu.
     */
    private val debugMenuPresenter = MkyChannelDebugMenuPresenter()

    private val _dialogState = MutableStateFlow<ChannelLongClickMenuDialogState?>(null)

    /**
     * Must stay in composition for either dialog to appear. The debug presenter's Handle is called
     * outside the when, so its dialog still renders after this menu's state returns to null.
     */
    @Composable
    fun HandleChannelLongClickMenuDialog() {
        val state = _dialogState.collectAsState().value
        val theme = Theme.currentTheme
        when (state) {
            null -> {}
            else -> MkyChannelLongClickMenuDialog(
                channel = state.channel,
                model = state.viewModel,
                theme = theme,
                onDismiss = { dismissDialog() },
                presenter = debugMenuPresenter,
            )
        }
        // デバッグメニューのダイアログ
        debugMenuPresenter.Handle()
    }

    fun showChannelLongClickMenu(channel: Channel, viewModel: MkyChannelsViewModel) {
        logger.dd { "showChannelLongClickMenu: channel=${channel.name}" }
        // Replaces any state already shown, so a second long press switches the menu to the new
        // channel.
        _dialogState.value = ChannelLongClickMenuDialogState(channel, viewModel)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }
}


/**
 * チャンネル長押しメニューダイアログ
 */
@Composable
private fun MkyChannelLongClickMenuDialog(
    channel: Channel,
    model: MkyChannelsViewModel,
    theme: Theme,
    onDismiss: () -> Unit,
    presenter: MkyChannelDebugMenuPresenter,
) {
    // Rebuilt on every recomposition. The builder is composable because the favorite title is read
    // with stringResource.
    val menuItems = createLongClickMenuItems(channel, model, onDismiss, presenter)
    FennoRiaMenuDialog(
        {
            MenuDialogTitleRow(
                channel.name,
                null,
                theme,
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp),
            )
        },
        menuItems,
        onDismiss,
        theme = theme,
    ) {
        FennoRiaDialogSimpleFooterRow(onDismiss)
    }
}

@Composable
private fun createLongClickMenuItems(
    channel: Channel,
    model: MkyChannelsViewModel,
    onDismiss: () -> Unit,
    presenter: MkyChannelDebugMenuPresenter,
): List<MenuItem> {
    val logger = model.logger
    val menuItems = mutableListOf<MenuItem>()

    // Each action runs before onDismiss, so the menu closes only after the view model has been
    // called.
    menuItems.addMenuItem(
        icon = IconResOrUrl.IconRes.from(TPIcons2.Channel, FuncColor.view),
        title = channel.name,
        onClick = {
            model.listener.onClick(channel)
            onDismiss()
        },
    )
    // Adds the channel to the home tab through the view model. pinChannel is called from
    // MkyToggleChannelPinnedPresenter, not here.
    menuItems.addMenuItem(
        icon = IconResOrUrl.IconRes.from(TPIcons2.Pinned, FuncColor.config),
        title = stringResource(Res.string.menu_add_favorite_StringRes),
        onClick = {
            model.addChannelToHomeTab(channel)
            onDismiss()
        },
    )

    // The Debug entry exists only when TkConfig.debugMode is true at composition time; otherwise
    // the menu has two items.
    if (TkConfig.debugMode) {
        menuItems.addMenuByAction(MenuActionType2.Debug) {
            logger.dd { "Debug action" }

            // メニュー（デバッグ用）表示
            presenter.showDebugMenu(channel, model)

            // Dismissing after showDebugMenu swaps one dialog for the other: the debug state is
            // set before the long-click state is cleared.
            onDismiss()
        }
    }

    return menuItems
}

/**
 * Lists the channel's raw fields as Info rows and adds a JSON dump row. A null description or
 * bannerUrl is shown as (null). The dump row does not call onDismiss, so the dialog stays open
 * while the JSON loads.
 */
@Composable
internal fun MkyChannelDebugMenuDialog(
    channel: Channel,
    viewModel: MkyChannelsViewModel,
    theme: Theme,
    onDismiss: () -> Unit,
    jsonViewerPresenter: SimpleJsonViewerPresenter,
) {
    val menuItems = mutableListOf<MenuItem>()

    // Info rows only display a value; their click handlers do nothing.
    menuItems.addSimpleMenuItem(TPIcons2.Info, "id:[${channel.id}]") {
        // nothing to do
    }
    menuItems.addSimpleMenuItem(TPIcons2.Info, "name:[${channel.name}]") {
        // nothing to do
    }
    menuItems.addSimpleMenuItem(TPIcons2.Info, "description:[${channel.description ?: "(null)"}]") {
        // nothing to do
    }
    menuItems.addSimpleMenuItem(TPIcons2.Info, "usersCount:[${channel.usersCount}]") {
        // nothing to do
    }
    menuItems.addSimpleMenuItem(TPIcons2.Info, "notesCount:[${channel.notesCount}]") {
        // nothing to do
    }
    menuItems.addSimpleMenuItem(TPIcons2.Info, "isSensitive:[${channel.isSensitive}]") {
        // nothing to do
    }
    menuItems.addSimpleMenuItem(TPIcons2.Info, "isArchived:[${channel.isArchived}]") {
        // nothing to do
    }
    menuItems.addSimpleMenuItem(TPIcons2.Info, "isFollowing:[${channel.isFollowing}]") {
        // nothing to do
    }
    menuItems.addSimpleMenuItem(TPIcons2.Info, "isFavorited:[${channel.isFavorited}]") {
        // nothing to do
    }
    menuItems.addSimpleMenuItem(TPIcons2.Info, "color:[${channel.color}]") {
        // nothing to do
    }
    menuItems.addSimpleMenuItem(TPIcons2.Info, "bannerUrl:[${channel.bannerUrl ?: "(null)"}]") {
        // nothing to do
    }

    // channelのJSONダンプ
    menuItems.addSimpleMenuItem(TPIcons2.DOC, "JSONダンプ") {
        // Launched in viewModelScope rather than a composition scope, so the load keeps running if
        // the dialog leaves composition and ends when the view model is cleared.
        viewModel.viewModelScope.launch {
            tryToShowChannelJsonDump(channel, viewModel, jsonViewerPresenter)
        }
    }

    FennoRiaMenuDialog(
        {
            // The title reads "Debug: " plus the channel name, for example "Debug: General", while
            // the long-click menu shows the bare name.
            val titleString = "Debug: " + channel.name
            MenuDialogTitleRow(
                titleString,
                null,
                theme,
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp),
            )
        },
        menuItems,
        onDismiss,
        theme = theme,
    ) {
        FennoRiaDialogSimpleFooterRow(onDismiss)
    }
}

/**
 * Loads the channel JSON and opens it in the JSON viewer. A null result shows a snackbar or toast
 * and opens nothing. Any exception but cancellation thrown while loading or showing is logged and
 * passed to handleException instead of escaping the coroutine.
 */
private suspend fun tryToShowChannelJsonDump(channel: Channel, model: MkyChannelsViewModel, presenter: SimpleJsonViewerPresenter) {
    runCatching {
        val json = model.loadChannelJson(channel.id)
        if (json == null) {
            model.pagerFragmentViewModel.showSnackbarOrToast("チャンネルのJSONデータが見つかりません")
            // Returns from the runCatching lambda only, so the result is a success and onFailure
            // is not run.
            return@runCatching
        }
        presenter.showJsonDump(json)
    }.onFailure {
        // Rethrown so a cancelled viewModelScope job ends as cancelled rather than being logged
        // and shown as an error.
        if (it is CancellationException) throw it
        model.logger.ee("showChannelJsonDump error", it)
        model.pagerFragmentViewModel.handleException(it)
    }
}

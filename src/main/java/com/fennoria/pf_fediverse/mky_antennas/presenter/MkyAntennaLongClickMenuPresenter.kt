/*
 * Shows the Misskey antenna long-click menu and the dialogs it leads to. The presenter keeps two
 * nullable state flows, one for the menu and one for the edit confirmation. The show methods fill
 * them, and HandleAntennaLongClickMenuDialog, called from composition, draws a dialog for each
 * non-null value and sets it back to null on dismiss. The menu items open the antenna through the
 * view model's listener, pin it, or lead to the edit confirmation, which opens the antenna's edit
 * page on its instance in the browser. In debug mode a further item leads to
 * MkyAntennaDebugMenuPresenter, whose dialog lists the antenna's fields and can load and show its
 * JSON.
 */
package com.fennoria.pf_fediverse.mky_antennas.presenter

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
import com.fennoria.core_compose.FennoRiaDialogFooterRow
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.core_compose.menu_dialog.MenuDialogTitleRow
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasViewModel
import misskey4j.entity.Antenna
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.cancel
import resources.edit
import resources.keywords
import resources.open_in_browser
import resources.pin

/**
 * Misskey アンテナ長押しメニュー表示クラス
 */
class MkyAntennaLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("MkyAntennaLongClickMenuPresenter"),
) {
    /**
     * Owned here and drawn at the end of HandleAntennaLongClickMenuDialog, so the Debug item can
     * open its dialog after this menu has closed.
     */
    private val debugMenuPresenter = MkyAntennaDebugMenuPresenter()

    /**
     * Non-null while the long-click menu is open; showAntennaLongClickMenu sets it and
     * dismissDialog clears it.
     */
    private val _dialogState: MutableStateFlow<AntennaLongClickMenuDialogState?> = MutableStateFlow(null)
    /**
     * Kept apart from _dialogState so the confirmation can stay on screen after the menu that
     * opened it has been dismissed.
     */
    private val _editConfirmDialogState: MutableStateFlow<EditAntennaConfirmDialogState?> = MutableStateFlow(null)

    /**
     * Must be called from composition wherever the menu should appear; the three dialogs are drawn
     * independently, so any that have state set at the same time show together.
     */
    @Composable
    fun HandleAntennaLongClickMenuDialog() {
        val dialogState = _dialogState.collectAsState()
        val editConfirmDialogState = _editConfirmDialogState.collectAsState()

        val theme = Theme.currentTheme

        dialogState.value?.let {
            MkyAntennaLongClickMenuDialog(
                antenna = it.antenna,
                model = it.viewModel,
                theme = theme,
                onDismiss = { dismissDialog() },
                onEditAntenna = { antenna, viewModel ->
                    this@MkyAntennaLongClickMenuPresenter.showEditConfirmDialog(antenna, viewModel)
                },
                antennaDebugPresenter = debugMenuPresenter,
            )
        }

        editConfirmDialogState.value?.let {
            EditAntennaConfirmDialog(
                antenna = it.antenna,
                model = it.viewModel,
                theme = theme,
                onDismiss = { dismissEditConfirmDialog() },
            )
        }

        debugMenuPresenter.Handle()
    }

    private fun dismissEditConfirmDialog() {
        _editConfirmDialogState.value = null
    }

    private fun showEditConfirmDialog(antenna: Antenna, viewModel: MkyAntennasViewModel) {
        logger.dd { "showEditConfirmDialog: antenna=${antenna.name}" }
        _editConfirmDialogState.value = EditAntennaConfirmDialogState(antenna, viewModel)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * Entry point for a long press; a new call replaces any earlier value, so the open menu
     * switches to the new antenna.
     */
    fun showAntennaLongClickMenu(antenna: Antenna, viewModel: MkyAntennasViewModel) {
        logger.dd { "showAntennaLongClickMenu: antenna=${antenna.name}" }
        _dialogState.value = AntennaLongClickMenuDialogState(antenna, viewModel)
    }
}


/**
 * アンテナオブジェクト長押しを受け取るダイアログの表示処理
 */
@Composable
internal fun MkyAntennaLongClickMenuDialog(
    antenna: Antenna,
    model: MkyAntennasViewModel,
    theme: Theme,
    onDismiss: () -> Unit,
    onEditAntenna: (Antenna, MkyAntennasViewModel) -> Unit,
    antennaDebugPresenter: MkyAntennaDebugMenuPresenter,
) {
    // The local helpers take their inputs as parameters that shadow the outer ones with the same
    // values, which keeps the FennoRiaMenuDialog call below short.
    @Composable
    fun renderLongClickMenuTitle(antenna: Antenna, theme: Theme) {
        MenuDialogTitleRow(
            antenna.name,
            null,
            theme,
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp),
        )
    }

    @Composable
    fun renderLongClickMenuFooter(onDismiss: () -> Unit) {
        FennoRiaDialogSimpleFooterRow(onDismiss)
    }

    // ダイアログ表示
    val items = createLongClickMenuItems(antenna, model, onDismiss, onEditAntenna, antennaDebugPresenter)
    FennoRiaMenuDialog(
        title = {
            renderLongClickMenuTitle(antenna, theme)
        },
        items = items,
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            renderLongClickMenuFooter(onDismiss)
        }
    )
}

/**
 * Composable because it reads string resources. Builds the items in display order: keywords
 * (informational, its click does nothing), antenna name, edit and pin, then Debug only when
 * TkConfig.debugMode is set.
 */
@Composable
private fun createLongClickMenuItems(
    antenna: Antenna,
    model: MkyAntennasViewModel,
    onDismiss: () -> Unit,
    onEditAntenna: (Antenna, MkyAntennasViewModel) -> Unit,
    antennaDebugPresenter: MkyAntennaDebugMenuPresenter,
): List<MenuItem> {
    val logger = model.logger
    val simpleMenuItems: MutableList<MenuItem> = mutableListOf()

    // キーワード一覧(キーワード内はスペース区切り、キーワード間はカンマ区切り)
    val keywords = antenna.keywords.joinToString(", ") { it.joinToString(" ") }
    // With keywords [["cat","dog"],["bird"]] the text reads "<keywords label>: cat dog, bird"; an
    // empty list leaves nothing after the colon.
    simpleMenuItems.addMenuItem(
        icon = IconResOrUrl.IconRes.from(TPIcons2.Info, FuncColor.view),
        text = "${stringResource(Res.string.keywords)}: $keywords",
        onClick = {},
    )
    // Tapping the name passes the antenna to the view model's listener and only then closes the
    // menu.
    simpleMenuItems.addMenuItem(
        icon = IconResOrUrl.IconRes.from(TPIcons2.Antenna, FuncColor.view),
        text = antenna.name,
        onClick = {
            model.listener.onClick(antenna)
            onDismiss()
        },
    )
    // Dismisses first, so the confirmation replaces the menu instead of opening on top of it.
    simpleMenuItems.addMenuItem(
        icon = IconResOrUrl.IconRes.from(TPIcons2.Edit, FuncColor.action),
        text = stringResource(Res.string.edit),
        onClick = {
            onDismiss()
            onEditAntenna(antenna, model)
        },
    )
    // Pinning is delegated to the view model; the menu closes right after the call starts it.
    simpleMenuItems.addMenuItem(
        icon = IconResOrUrl.IconRes.from(TPIcons2.Pinned, FuncColor.config),
        text = stringResource(Res.string.pin),
        onClick = {
            model.pinAntenna(antenna)
            onDismiss()
        },
    )
    // When debug mode is off the list has four items; when it is on, the Debug item shows the
    // debug dialog and then closes this menu.
    if (TkConfig.debugMode) {
        simpleMenuItems.addMenuByAction(MenuActionType2.Debug) {
            logger.dd { "Debug action" }
            antennaDebugPresenter.showDebugMenu(antenna, model)
            onDismiss()
        }
    }
    return simpleMenuItems
}

@Composable
internal fun EditAntennaConfirmDialog(
    antenna: Antenna,
    model: MkyAntennasViewModel,
    theme: Theme,
    onDismiss: () -> Unit,
) {
    val openInBrowserText = stringResource(Res.string.open_in_browser)
    val cancelText = stringResource(Res.string.cancel)

    // Has no title and no items, only a footer with open-in-browser and cancel. Open-in-browser
    // builds an https URL from the tab account's instance name, followed by /my/antennas/ and the
    // antenna id, dispatches it as an OpenBrowser effect and closes the dialog.
    FennoRiaMenuDialog(
        title = {},
        items = emptyList(),
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            FennoRiaDialogFooterRow(
                firstText = openInBrowserText,
                onFirstClick = {
                    // アンテナ編集はブラウザで行う
                    val instance = model.pagerFragmentViewModel.tabAccountIdWIN
                    val url = "https://${instance.instanceName.rawValue}/my/antennas/${antenna.id}"
                    model.dispatch(MkyAntennasViewModel.Effect.OpenBrowser(url))

                    onDismiss()
                },
                secondText = cancelText,
                onSecondClick = onDismiss,
            )
        }
    )
}

/**
 * Lists the antenna's raw fields as informational items whose clicks do nothing, plus a JSON dump
 * item that loads the antenna's JSON and passes it to the given viewer presenter.
 */
@Composable
internal fun MkyAntennaDebugMenuDialog(
    antenna: Antenna,
    model: MkyAntennasViewModel,
    theme: Theme,
    onDismiss: () -> Unit,
    presenter: SimpleJsonViewerPresenter,
) {
    @Composable
    fun mkyAntennaDebugMenuTitle(antenna: Antenna, theme: Theme) {
        MenuDialogTitleRow(
            "Debug: ${antenna.name}",
            null,
            theme,
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp),
        )
    }

    @Composable
    fun renderDebugMenuFooter(onDismiss: () -> Unit) {
        FennoRiaDialogSimpleFooterRow(onDismiss)
    }

    // Launched in viewModelScope rather than a composition scope, so the load is not cancelled
    // when this dialog leaves composition; it ends only when the view model's scope is cancelled.
    fun launchAntennaJsonDump(antenna: Antenna) {
        val coroutineScope = model.viewModelScope
        coroutineScope.launch {
            tryToShowAntennaJsonDump(antenna, model, presenter)
        }
    }

    // Each field is wrapped in brackets so empty strings and surrounding spaces stay visible; the
    // keyword lists print with their default toString.
    val items = mutableListOf<MenuItem>().apply {
        addSimpleMenuItem(TPIcons2.Info, "id:[${antenna.id}]") {}
        addSimpleMenuItem(TPIcons2.Info, "name:[${antenna.name}]") {}
        addSimpleMenuItem(TPIcons2.Info, "src:[${antenna.src}]") {}
        addSimpleMenuItem(TPIcons2.Info, "keywords:[${antenna.keywords}]") {}
        addSimpleMenuItem(TPIcons2.Info, "excludeKeywords:[${antenna.excludeKeywords}]") {}
        addSimpleMenuItem(TPIcons2.Info, "caseSensitive:[${antenna.caseSensitive}]") {}
        addSimpleMenuItem(TPIcons2.Info, "withReplies:[${antenna.withReplies}]") {}
        addSimpleMenuItem(TPIcons2.Info, "withFile:[${antenna.withFile}]") {}
        addSimpleMenuItem(TPIcons2.Info, "isActive:[${antenna.isActive}]") {}
        addSimpleMenuItem(TPIcons2.Info, "hasUnreadNote:[${antenna.hasUnreadNote}]") {}
        addSimpleMenuItem(TPIcons2.Info, "notify:[${antenna.notify}]") {}
        addSimpleMenuItem(TPIcons2.Info, "localOnly:[${antenna.localOnly}]") {}
        // Does not dismiss the debug dialog; the result shows in the JSON viewer, or as a snackbar
        // or toast when nothing is found.
        addSimpleMenuItem(TPIcons2.DOC, "JSONダンプ") {
            launchAntennaJsonDump(antenna)
        }
    }

    // ダイアログ表示
    FennoRiaMenuDialog(
        title = {
            mkyAntennaDebugMenuTitle(antenna, theme)
        },
        items = items,
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            renderDebugMenuFooter(onDismiss)
        }
    )
}

/**
 * Loads the antenna's JSON by id through the view model and shows it through the presenter.
 */
private suspend fun tryToShowAntennaJsonDump(
    antenna: Antenna,
    model: MkyAntennasViewModel,
    presenter: SimpleJsonViewerPresenter,
) {
    // Every failure but cancellation, including a Throwable that is not an Exception, is logged and
    // handed to the pager's handler instead of escaping the coroutine; a null result is treated as
    // "not found" rather than as an error.
    try {
        val json = model.loadAntennaJson(antenna.id)
        if (json == null) {
            val message = "アンテナのJSONデータが見つかりません"
            model.pagerFragmentViewModel.showSnackbarOrToast(message)
        } else {
            presenter.showJsonDump(json)
        }
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the launching coroutine still ends it; the Throwable catch
        // below would otherwise swallow the cancellation.
        throw e
    } catch (e: Throwable) {
        model.logger.ee("showAntennaJsonDump error", e)
        // After logging, the pager view model's handler takes the error, so the user is told there
        // rather than the coroutine failing.
        model.pagerFragmentViewModel.handleException(e)
    }
}

/*
 * Drives a chain of recent-hashtag dialogs from three StateFlows plus a reorder presenter: a
 * single-choice menu of pinned and recent hashtags, a multi-select dialog, a delete confirmation
 * and a manual reorder dialog. showHashtagMenu stores the caller's selection callback and sets the
 * menu state, and HandleHashtagListDialog must sit in a composition to collect the flows and
 * render whichever dialogs have state. Moving to a follow-up dialog clears the menu state but
 * keeps the stored callback, so confirming or cancelling that dialog reopens the menu through
 * restartHashtagMenu. Picking a hashtag, or finding none, closes everything and fires
 * onAllDismissed.
 */
package com.fennoria.core_compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.core_compose.hashtag_reorder.HashtagReorderPresenter
import com.fennoria.domain.Theme
import com.fennoria.ui_core.repository.RecentHashtagsRepository
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.compose.koinInject
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.ui_core.RecentHashtags
import jp.quasatro.util.MyLog
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as ButtonStrings
import resources.Res.string as CommonStrings
import resources.Res.string as DialogStrings
import resources.Res.string as MessageStrings
import resources.Res.string as SortLogMessage
import resources.selectHashtagsLabel
import resources.hashtagDeleteConfirmTitle
import resources.hashtagDeleteConfirmMessage
import resources.Res.string as TitleStrings
import resources.extraButtonLabel
import resources.cancelLabel
import resources.confirmLabel
import resources.selectHashtagsTitle
import resources.noRecentHashtags
import resources.recentHashtagsTitle

/**
 * The caller of showHashtagMenu and the place that composes HandleHashtagListDialog must use the
 * same instance, because the dialog flows are private to it.
 */
class HashtagListMenuPresenter(
    private val logger: MyLogger = MyLogger("HashtagListMenuPresenter"),
) {
    /**
     * Called from dismissDialog only, that is when the menu itself closes by cancel, by picking a
     * hashtag or by finding no hashtags; closing the multi-select, delete or reorder dialogs
     * reopens the menu instead of calling it.
     */
    var onAllDismissed: (() -> Unit)? = null

    // State to control hashtag list menu dialog
    private val _dialogState = MutableStateFlow<HashtagListDialogState?>(null)

    // State to control hashtag long-press multi-select dialog
    private val _multiChoiceDialogState = MutableStateFlow<MultiChoiceDialogState?>(null)

    // State to control hashtag delete confirmation dialog
    private val _deleteConfirmDialogState = MutableStateFlow<DeleteConfirmDialogState?>(null)

    // メニュー再表示のために選択時コールバックを保持する
    private var currentOnHashtagSelected: ((String) -> Unit)? = null

    /**
     * Opened by the menu's extra footer button; its dialog is composed at the end of
     * HandleHashtagListDialog, and both of its outcomes reopen the menu.
     */
    private val reorderPresenter = HashtagReorderPresenter()

    // ------------------------------------------------------------------
    // Private dialog control helpers
    // ------------------------------------------------------------------

    private fun dismissDeleteConfirmDialog() {
        _deleteConfirmDialogState.value = null
    }

    private fun dismissDialog() {
        _dialogState.value = null
        // Clearing the stored callback ends the flow: any later restartHashtagMenu call does
        // nothing until showHashtagMenu runs again.
        currentOnHashtagSelected = null
        onAllDismissed?.invoke()
    }

    private fun dismissMultiChoiceDialog() {
        _multiChoiceDialogState.value = null
    }

    private fun restartHashtagMenu() {
        // Reopens the menu with the last callback; in every restart path the menu state was null,
        // so HashtagListDialog re-enters composition and reloads its remembered repository data,
        // showing deletions, pins or reordering done meanwhile.
        currentOnHashtagSelected?.let { showHashtagMenu(it) }
    }

    // ------------------------------------------------------------------
    // Navigation flows
    // ------------------------------------------------------------------

    // 削除ボタン → 確認ダイアログへ遷移
    private fun showDeleteConfirmDialog(allHashtags: List<String>) {
        // The menu state is already null from showMultiChoiceDialog, so after this only the
        // confirmation stays visible.
        _multiChoiceDialogState.value = null
        // Confirm and cancel both close the confirmation and reopen the menu; confirm first passes
        // the chosen list to delete on a new RecentHashtagsRepository.
        _deleteConfirmDialogState.value = DeleteConfirmDialogState(
            deleteTargets = allHashtags,
            onConfirm = {
                RecentHashtagsRepository(logger).delete(allHashtags)
                dismissDeleteConfirmDialog()
                restartHashtagMenu()
            },
            onDismiss = {
                dismissDeleteConfirmDialog()
                restartHashtagMenu()
            }
        )
    }

    // アイテム長押し → 単一選択ダイアログを閉じて複数選択ダイアログを開く
    private fun showMultiChoiceDialog(allHashtags: List<String>) {
        // Clears only the menu state, without touching currentOnHashtagSelected or calling
        // onAllDismissed, so cancelling or deleting can restore the menu later.
        _dialogState.value = null
        // allHashtags is every hashtag the menu listed; the multi-select dialog hands only the
        // ticked subset to onDelete.
        _multiChoiceDialogState.value = MultiChoiceDialogState(
            allHashtags = allHashtags,
            onDelete = { selectedHashtags -> showDeleteConfirmDialog(selectedHashtags) },
            onDismiss = {
                dismissMultiChoiceDialog()
                restartHashtagMenu()
            }
        )
    }

    @Composable
    fun HandleHashtagListDialog() {
        // Each flow is collected on its own; the transition methods clear the previous dialog's
        // state before setting the next, so normally only one of the three is non-null.
        val dialogState = _dialogState.collectAsState().value
        val multiChoiceState = _multiChoiceDialogState.collectAsState().value
        val deleteConfirmState = _deleteConfirmDialogState.collectAsState().value
        val theme = Theme.currentTheme
        // Injected here and passed down so the menu can report an empty list.
        val snackbarEventBus = koinInject<SnackbarEventBus>()

        // ハッシュタグ選択ダイアログ
        dialogState?.let {
            val onHashtagSelected = it.onHashtagSelected
            // Closing the menu goes through dismissDialog and ends the whole flow, while the two
            // footer actions switch to the multi-select dialog or, via onMultiSelectCanceled, to
            // the reorder dialog.
            HashtagListDialog(
                theme = theme,
                onItemSelected = onHashtagSelected,
                onDismiss = { dismissDialog() },
                onMultiSelectCompleted = { hashtags -> showMultiChoiceDialog(hashtags) },
                onMultiSelectCanceled = {
                    // メニューを閉じて並び替えダイアログを開く
                    _dialogState.value = null
                    reorderPresenter.show()
                },
                logger = logger,
                snackbarEventBus = snackbarEventBus,
            )
        }

        // ハッシュタグ複数選択ダイアログ
        multiChoiceState?.let {
            // Its remembered selection starts empty each time multiChoiceState goes from null to a
            // value.
            HashtagMultiChoiceDialog(
                theme = theme,
                recentHashtags = it.allHashtags,
                onMultiSelectCompleted = it.onDelete,
                onMultiSelectCanceled = it.onDismiss,
            )
        }

        // ハッシュタグ削除確認ダイアログ
        deleteConfirmState?.let {
            val deleteTargets = it.deleteTargets
            // Shows the list captured when the delete button was pressed; the dialog only forwards
            // confirm or cancel.
            HashtagDeleteConfirmDialog(
                theme = theme,
                hashtags = deleteTargets,
                onConfirm = it.onConfirm,
                onDismiss = it.onDismiss,
            )
        }

        // ハッシュタグ手動並び替えダイアログ
        reorderPresenter.HandleHashtagReorderDialog(
            onConfirm = {
                // 並び替え確定後、メニューを再表示して変更を反映する
                restartHashtagMenu()
            },
            onDismiss = {
                // キャンセル後もメニューを再表示
                restartHashtagMenu()
            }
        )
    }

    /**
     * Can be called while a dialog is open; the new callback replaces the stored one and is the
     * one restartHashtagMenu uses afterwards.
     */
    fun showHashtagMenu(onHashtagSelected: (String) -> Unit) {
        logger.dd { "showHashtagMenu" }
        currentOnHashtagSelected = onHashtagSelected
        _dialogState.value = HashtagListDialogState(onHashtagSelected)
    }
}

/**
 * Renders the single-choice menu from repository data loaded once when it enters composition; pin
 * and unpin refresh that snapshot in place through onRepositoryChanged.
 */
@Composable
internal fun HashtagListDialog(
    theme: Theme,
    onItemSelected: (String) -> Unit,
    onDismiss: () -> Unit,
    onMultiSelectCompleted: (List<String>) -> Unit,
    onMultiSelectCanceled: () -> Unit,
    logger: MyLogger,
    snackbarEventBus: SnackbarEventBus,
) {
    val hashtagRepository = remember { RecentHashtagsRepository(logger) }
    // Replacing this value with a fresh load recomposes the menu with the new order and pin icons.
    val recentHashtagsState = remember { mutableStateOf(hashtagRepository.load()) }
    val noRecentHashtagsMessage = stringResource(MessageStrings.noRecentHashtags)
    val titleText = stringResource(TitleStrings.recentHashtagsTitle)

    if (recentHashtagsState.value.size == 0) {
        // Nothing to list: tell the user and close the dialog
        LaunchedEffect(Unit) {
            // Runs once per entry into composition; onDismiss is the presenter's dismissDialog, so
            // this also clears the stored callback and fires onAllDismissed.
            snackbarEventBus.showSnackbar(noRecentHashtagsMessage)
            onDismiss()
        }
        // Returning skips building an empty menu while the effect is pending.
        return
    }

    // Pinned hashtags come first, then recent ones.
    val items = createHashtagMenuItems(
        recentHashtags = recentHashtagsState.value,
        onItemSelected = onItemSelected,
        onDismiss = onDismiss,
        logger = logger,
        onRepositoryChanged = { recentHashtagsState.value = hashtagRepository.load() },
    )

    val pinToSelectText = stringResource(SortLogMessage.selectHashtagsLabel)
    val dismissText = stringResource(CommonStrings.cancelLabel)
    val extraButtonText = stringResource(ButtonStrings.extraButtonLabel)
    // The list handed to onMultiSelectCompleted puts pinned hashtags before recent ones, as the
    // menu does, and is captured when this composition runs.
    val allHashtags = recentHashtagsState.value.pinnedHashtags + recentHashtagsState.value.recentHashtags
    val showExtraButton = true

    FennoRiaMenuDialog(
        items = items,
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            FennoRiaDialogFooterRow(
                {
                    // Cancel uses the same onDismiss as closing the dialog, which ends the flow.
                    TPComposeUtil2.DialogFlatButton(dismissText, onDismiss)
                },
                {
                    if (showExtraButton) {
                        // The presenter binds this callback to closing the menu and opening the
                        // reorder dialog.
                        TPComposeUtil2.DialogFlatButton(extraButtonText, onMultiSelectCanceled)
                    }
                },
                {
                    // Hands over every listed hashtag rather than a selection; the multi-select
                    // dialog is where the user ticks the ones to delete.
                    TPComposeUtil2.DialogFlatButton(pinToSelectText, { onMultiSelectCompleted(allHashtags) })
                },
            )
        },
        title = { FennoRiaTitleRow(null, titleText, true) },
    )
}

/**
 * Shows the given hashtags with checkbox icons and reports the ticked ones; confirming with none
 * ticked counts as cancel.
 */
@Composable
internal fun HashtagMultiChoiceDialog(
    theme: Theme,
    recentHashtags: List<String>,
    onMultiSelectCompleted: (List<String>) -> Unit,
    onMultiSelectCanceled: () -> Unit,
) {
    // plus and minus return new sets, so assigning them triggers recomposition, and they keep
    // insertion order, so toList gives tap order: ticking b then a yields [b, a].
    val selectedHashtagsState = remember { mutableStateOf(emptySet<String>()) }
    val selectTargetHashtagText = stringResource(DialogStrings.selectHashtagsTitle)
    val confirmText = stringResource(CommonStrings.confirmLabel)
    val dismissText = stringResource(CommonStrings.cancelLabel)

    val items = recentHashtags.map { hashtag ->
        val isSelected = selectedHashtagsState.value.contains(hashtag)
        val leadingImage = if (isSelected) {
            IconResOrUrl.IconRes.from(TPIcons2.CheckBox, FuncColor.view)
        } else {
            IconResOrUrl.IconRes.from(TPIcons2.CheckBoxOutlineBlank, FuncColor.view)
        }
        MenuItem(
            icon = leadingImage,
            text = "#$hashtag",
            onClick = {
                selectedHashtagsState.value =
                    if (isSelected) {
                        selectedHashtagsState.value.minus(hashtag)
                    } else {
                        selectedHashtagsState.value.plus(hashtag)
                    }
            },
        )
    }

    FennoRiaMenuDialog(
        items = items,
        onDismiss = onMultiSelectCanceled,
        theme = theme,
        title = { FennoRiaTitleRow(null, selectTargetHashtagText, true) },
        footer = {
            FennoRiaDialogFooterRow(
                onFirstClick = {
                    if (selectedHashtagsState.value.isNotEmpty()) {
                        // Because an empty selection falls through to cancel, the delete
                        // confirmation is not opened from here with an empty list.
                        onMultiSelectCompleted(selectedHashtagsState.value.toList())
                    } else {
                        onMultiSelectCanceled()
                    }
                },
                firstText = confirmText,
                onSecondClick = onMultiSelectCanceled,
                secondText = dismissText,
            )
        },
    )
}

/**
 * Asks for confirmation by listing the hashtags to delete; it only forwards the two footer
 * buttons.
 */
@Composable
internal fun HashtagDeleteConfirmDialog(
    theme: Theme,
    hashtags: List<String>,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    val titleLabel = stringResource(SortLogMessage.hashtagDeleteConfirmTitle)
    val descriptionPrefix = stringResource(SortLogMessage.hashtagDeleteConfirmMessage)
    val confirmText = stringResource(CommonStrings.confirmLabel)
    val dismissText = stringResource(CommonStrings.cancelLabel)

    // For message prefix P and targets [a, b], the text is P, a blank line, then #a and #b on
    // separate lines.
    val descriptionText = buildString {
        append(descriptionPrefix)
        append("\n\n")
        append(hashtags.joinToString(separator = "\n") { "#$it" })
    }

    // The message is shown as a single menu row whose click does nothing, so only the footer
    // buttons act.
    val items = listOf(
        MenuItem(
            icon = null,
            text = descriptionText,
            onClick = {},
        ),
    )

    FennoRiaMenuDialog(
        items = items,
        onDismiss = onDismiss,
        theme = theme,
        title = { FennoRiaTitleRow(null, titleLabel, true) },
        footer = {
            FennoRiaDialogFooterRow(
                onFirstClick = onConfirm,
                firstText = confirmText,
                onSecondClick = onDismiss,
                secondText = dismissText,
            )
        },
    )
}

/**
 * Builds the menu rows, pinned hashtags before recent ones, each with a selection action and a
 * pin-toggle sub-menu action.
 */
@Composable
private fun createHashtagMenuItems(
    recentHashtags: RecentHashtags,
    onItemSelected: (String) -> Unit,
    onDismiss: () -> Unit,
    logger: MyLogger,
    onRepositoryChanged: () -> Unit,
): List<MenuItem> {
    val items = ArrayList<MenuItem>()
    // Pinned rows show the Pinned icon and their sub-menu action unpins; selecting any row calls
    // onItemSelected and then onDismiss, so the menu closes after the caller gets the hashtag.
    recentHashtags.pinnedHashtags.forEach { hashtag ->
        addMenuItem(
            list = items,
            icon = null,
            menuItemText = "#$hashtag",
            onClick = {
                logger.dd { "Selected hashtag: $hashtag" }
                onItemSelected(hashtag)
                onDismiss()
            },
            drawable = TPIcons2.Pinned.icon,
            onSubMenuClick = {
                MyLog.dd("Unpin hashtag: $hashtag")
                RecentHashtagsRepository(logger).unpin(hashtag)
                onRepositoryChanged()
            },
        )
    }
    // Recent rows mirror pinned ones, but their sub-menu action pins; each sub-menu action builds
    // a new RecentHashtagsRepository and then calls onRepositoryChanged, so the menu reloads
    // without closing.
    recentHashtags.recentHashtags.forEach { hashtag ->
        addMenuItem(
            list = items,
            icon = null,
            menuItemText = "#$hashtag",
            onClick = {
                logger.dd { "Selected hashtag: $hashtag" }
                onItemSelected(hashtag)
                onDismiss()
            },
            drawable = TPIcons2.Unpinned.icon,
            onSubMenuClick = {
                MyLog.dd("Pin hashtag: $hashtag")
                RecentHashtagsRepository(logger).pin(hashtag)
                onRepositoryChanged()
            },
        )
    }
    return items
}

/*
 * Shows a mute menu for one note. showMuteMenu stores the note, an instance name and the view
 * model, and HandleMuteMenuDialog draws the menu while that state is set. The menu has one item
 * that mutes the note's author and one item per hashtag in the note. Each item passes the work to
 * the mute-user presenter or the hashtag presenter and then closes the menu. The hashtag
 * presenter's own dialog is composed on every call, whether or not the menu is open.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.getScreenName
import com.fennoria.pf_fediverse.mky_profile.MkyMuteUserPresenter2
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.Note
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Composable
internal fun drawMuteTargetTitle() {
    FennoRiaTitleRow(title = "Mute Target", showDivider = true)
}


class MkyMuteTargetMenuPresenter2(
    private val muteUserPresenter: MkyMuteUserPresenter2,
    private val hashtagSubMenuPresenter: MkyHashtagSubMenuPresenter,
    private val logger: MyLogger = MyLogger("MkyMuteTargetMenuPresenter2"),
) {
    private val _dialogState = MutableStateFlow<MkyMuteTargetMenuDialogState?>(null)
    val dialogState: StateFlow<MkyMuteTargetMenuDialogState?> = _dialogState.asStateFlow()

    fun showMuteMenu(
        note: Note,
        instanceName: String,
        model: MkyTimelineViewModel,
    ) {
        logger.dd { "showMuteMenu: note=${note.id}, instanceName=$instanceName" }
        // Replaces any open menu state, so at most one mute menu exists at a time.
        _dialogState.value = MkyMuteTargetMenuDialogState(note, instanceName, model)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun HandleMuteMenuDialog() {
        val dialogState by this.dialogState.collectAsState()
        val theme = Theme.currentTheme
        dialogState?.let { state ->
            MkyMuteTargetMenuDialog(
                note = state.note,
                tweetText = state.instanceName,
                timelineViewModel = state.viewModel,
                mkyMuteUserPresenter = muteUserPresenter,
                mkyHashtagSubMenuPresenter = hashtagSubMenuPresenter,
                currentTheme = theme,
                onDismissDialog = { dismissDialog() }
            )
        }
        // Composed even when the menu state is null, so whatever the hashtag presenter shows stays
        // composed after onDismissDialog has cleared the menu.
        hashtagSubMenuPresenter.HandleHashtagSubMenuDialog()
    }
}


@Composable
internal fun MkyMuteTargetMenuDialog(
    note: Note,
    tweetText: String,
    timelineViewModel: MkyTimelineViewModel,
    mkyMuteUserPresenter: MkyMuteUserPresenter2,
    mkyHashtagSubMenuPresenter: MkyHashtagSubMenuPresenter,
    currentTheme: Theme,
    onDismissDialog: () -> Unit
) {
    val logger = MyLogger("MkyMuteTargetMenuPresenter2")

    // Items are rebuilt on each composition from the note's author and tags.
    val menuItems = createMuteMenuItems(
        note = note,
        tweetText = tweetText,
        timelineViewModel = timelineViewModel,
        mkyMuteUserPresenter = mkyMuteUserPresenter,
        mkyHashtagSubMenuPresenter = mkyHashtagSubMenuPresenter,
        logger = logger,
        onDismissDialog = onDismissDialog,
    )

    FennoRiaMenuDialog(
        title = { drawMuteTargetTitle() },
        items = menuItems,
        onDismiss = onDismissDialog,
        theme = currentTheme,
        footer = {
            FennoRiaDialogSimpleFooterRow(onDismissDialog)
        }
    )
}

@Composable
private fun createMuteMenuItems(
    note: Note,
    tweetText: String,
    timelineViewModel: MkyTimelineViewModel,
    mkyMuteUserPresenter: MkyMuteUserPresenter2,
    mkyHashtagSubMenuPresenter: MkyHashtagSubMenuPresenter,
    logger: MyLogger,
    onDismissDialog: () -> Unit,
): List<MenuItem> {
    val menuItems = mutableListOf<MenuItem>()

    // note.user is used as it stands. Its screen name goes on a second line of the label, after
    // the newline.
    val userId = note.user
    // The click lambda is remembered with the values it captures as keys, so the same lambda is
    // reused across recompositions until one of them changes.
    menuItems.addMenuByAction(
        menu = MenuActionType2.MuteUser,
        leftLabel = "\n(@" + userId.getScreenName() + ")",
        onClick = remember(logger, userId, mkyMuteUserPresenter, tweetText, onDismissDialog) {
            {
                logger.dd { "Mute user action: @${userId.getScreenName()}" }
                // The instance name given to showMuteMenu is passed here as tweetText. The menu
                // closes right after the mute confirmation is requested.
                mkyMuteUserPresenter.showMuteConfirmDialog(userId, tweetText)
                onDismissDialog()
            }
        }
    )

    val hashTags = note.tags
    // A null or empty tag list adds no hashtag items. Each tag gets a leading #: tag abc gives the
    // label "(#abc)" and confirmHashtagMute("#abc").
    hashTags?.forEach { hashtag ->
        menuItems.addMenuByAction(
            menu = MenuActionType2.MuteHashtag,
            leftLabel = "(#$hashtag)",
            onClick = remember(logger, hashtag, mkyHashtagSubMenuPresenter, timelineViewModel, onDismissDialog) {
                {
                    logger.dd { "Mute hashtag action: #$hashtag" }
                    mkyHashtagSubMenuPresenter.confirmHashtagMute(
                        hashtag = "#$hashtag",
                        viewModel = timelineViewModel
                    )
                    onDismissDialog()
                }
            }
        )
    }

    return menuItems
}

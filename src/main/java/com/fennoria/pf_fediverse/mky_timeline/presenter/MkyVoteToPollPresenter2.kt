/*
 * Shows a single-choice poll dialog for a Misskey note and sends the chosen index as a vote.
 * showVoteToPollDialog stores two notes and the view model: status, whose poll choices are listed
 * and whose id is voted on, and status0, which is reloaded afterwards. Confirming launches
 * startVote on the view model's scope and closes the dialog at once. startVote sends the vote on
 * the IO dispatcher and reports either success or failure. It then waits one second, reloads
 * status0 and asks for unread counts to be updated, whether or not the vote succeeded.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import resources.Res.string as AppProviders
import resources.providerH
import resources.sessionProvider
import resources.Res.string as ViewModelRegistry
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.FennoRiaDialogFooterRow
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.core_compose.FennoRiaWideDialog
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.defaultBackgroundColor
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.MkyUtil
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.getEmojisOrEmpty
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.ui_core.EmojiAnimationController
import misskey4j.entity.Note
import misskey4j.entity.Emoji
import misskey4j.MisskeyException
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as PollStrings
import resources.voteToPollTitleProvider
import org.jetbrains.compose.resources.getString as resolve
import misskey4j.api.request.notes.VoteRequest

@Composable
internal fun drawVoteToPollTitle() {
    // No showDivider argument is passed, so FennoRiaTitleRow's default applies.
    FennoRiaTitleRow(title = stringResource(PollStrings.voteToPollTitleProvider))
}


class MkyVoteToPollPresenter2(
    private val logger: MyLogger = MyLogger("MkyVoteToPollPresenter2")
) {

    private val _dialogState = MutableStateFlow<MkyVoteToPollDialogState?>(null)

    @Composable
    fun HandleVoteToPollDialog() {
        val dialogState = _dialogState.collectAsState().value
        val theme = Theme.currentTheme
        if (dialogState != null) {
            // The system-level flag is collected, so a change to it redraws the dialog.
            val enableSystemLevelAnimations = EmojiAnimationController.enableComposeEmojiAnimation.collectAsState()
            // Emojis animate only when both the app setting and the system-level flag allow it.
            val enableEmojiAnimation = TPConfig2.enableAnimationEmoji.value && enableSystemLevelAnimations.value
            val viewModel = dialogState.viewModel
            val uiState = viewModel.uiState.value
            // The animation flag is passed on as useTwitterEmojis and ends up as the animate
            // argument of the emoji text builder.
            MkyVoteToPollDialog(
                dialogState.status0,
                dialogState.status,
                uiState.uiConfig,
                enableEmojiAnimation,
                uiState.serverEmojiMap ?: emptyMap(),
                theme,
                { dismissDialog() },
                { checkedIndex ->
                    startVote(dialogState.status0, dialogState.status, checkedIndex, dialogState.viewModel)
                    // startVote only launches a coroutine, so the dialog closes before the vote is
                    // sent.
                    dismissDialog()
                },
            )
        }
    }

    /**
     * Suspends until the vote request returns. checkedIndex is the zero-based position in the
     * poll's choice list, as the dialog produces it.
     */
    private suspend fun doVoteAsync(
        accountIdWIN: AccountIdWIN,
        statusId: String,
        checkedIndex: Int
    ) {
        logger.dd { "start" }
        withContext(Dispatchers.IO) {
            // A Misskey client for the account sends a request carrying the note id and the
            // choice. Any exception propagates to startVote.
            MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger).notes().vote(
                VoteRequest().also {
                    it.noteId = statusId
                    it.choice = checkedIndex
                }
            )
        }
    }

    private fun startVote(
        status0: Note,
        status: Note,
        checkedIndex: Int,
        viewModel: MkyTimelineViewModel
    ) {
        viewModel.viewModelScope.launch {
            val accountIdWIN = viewModel.accountIdWIN
            try {
                doVoteAsync(
                    accountIdWIN,
                    status.id,
                    checkedIndex
                )
                logger.dd { "投票成功" }
                // The success message appears only after the request has returned without an
                // exception.
                viewModel.pagerFragmentViewModel.showSnackbarOrToast(resolve(AppProviders.providerH))
            } catch (e: Throwable) {
                logger.ee(e)

                // A Misskey error whose message contains ALREADY_VOTED gets its own message. Every
                // other Throwable goes to handleException.
                if (e is MisskeyException && e.message?.contains("ALREADY_VOTED") == true) {
                    viewModel.pagerFragmentViewModel.showSnackbarOrToast(
                        resolve(ViewModelRegistry.sessionProvider)
                    )
                } else {
                    viewModel.pagerFragmentViewModel.handleException(e)
                }
            }

            // Reached after success and after any caught failure alike, so the note is reloaded
            // either way.
            delay(1_000)

            // status0 is reloaded, not the status whose id received the vote.
            viewModel.reloadStatus(status0, false)
            viewModel.mainActivityViewModel.unreadCountUpdated()
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showVoteToPollDialog(
        status0: Note,
        status: Note,
        viewModel: MkyTimelineViewModel
    ) {
        logger.dd { "showVoteToPollDialog: status=${status.id}" }
        // Replaces any open poll dialog.
        _dialogState.value = MkyVoteToPollDialogState(status0, status, viewModel)
    }


}


@Composable
private fun MkyPollOptionItem(
    option: String,
    index: Int,
    customEmojis: List<Emoji>,
    emojiMap: Map<String, Emoji>,
    composeUIConfig: ComposeUIConfig,
    useTwitterEmojis: Boolean,
    isSelected: Boolean,
    onSelectedChange: (Boolean) -> Unit,
    theme: Theme
) {
    // The annotated text and its inline emoji map are built together. They are remembered until
    // the option text, the emojis, the config or the animation flag changes.
    val (emojiMapByAnnotation, optionAnnotatedString) = remember(
        option,
        customEmojis,
        emojiMap,
        composeUIConfig,
        useTwitterEmojis
    ) {
        // Custom emojis for this option text are converted from the note's emojis and the server
        // emoji map before the text is built.
        val fromFennoRiaEmojis = MkyUtil.convertToTPEmojis(option, customEmojis, emojiMap)
        val emojiMapByAnnotation = mutableMapOf<String, InlineTextContent>()
        val optionAnnotatedString = buildAnnotatedString {
            with(TPComposeEmojiUtil) {
                buildEmojiAnnotatedString(
                    builder = this@buildAnnotatedString,
                    text = option,
                    config = composeUIConfig,
                    emojis = fromFennoRiaEmojis,
                    inlineContents = emojiMapByAnnotation,
                    emojiSizeType = EmojiSizeType.Body,
                    animate = useTwitterEmojis,
                    color = Theme.defaultBackgroundColor()
                )
            }
        }
        Pair(emojiMapByAnnotation, optionAnnotatedString)
    }
    val shape = RoundedCornerShape(4.dp)
    val borderColor = Color(0xFFAAAAAA)
    // The selected option gets a 10% alpha tint of the theme's url color, and the others have no
    // background. Clicking the row passes the opposite of isSelected, so tapping the chosen option
    // clears the choice.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, borderColor, shape)
            .background(
                color = if (isSelected) theme.urlColor.toColor.copy(alpha = 0.1f) else Color.Unspecified,
                shape = shape
            )
            .selectable(
                selected = isSelected,
                role = Role.RadioButton,
                onClick = {
                    onSelectedChange(!isSelected)
                }
            )
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(
            selected = isSelected,
            onClick = null // Row の selectable で処理するため null
        )
        Spacer(modifier = Modifier.width(8.dp))
        BasicText(
            text = optionAnnotatedString,
            modifier = Modifier.weight(1f),
            style = androidx.compose.ui.text.TextStyle(
                color = theme.bodyTextColor.toColor,
                fontSize = 14.sp
            ),
            inlineContent = emojiMapByAnnotation
        )
    }
}

@Composable
internal fun MkyVoteToPollDialog(
    note: Note,
    pollNote: Note,
    composeUIConfig: ComposeUIConfig,
    useTwitterEmojis: Boolean,
    emojiMap: Map<String, Emoji>,
    theme: Theme,
    onDismiss: () -> Unit,
    onConfirm: (choiceIndex: Int) -> Unit
) {
    // Nothing is drawn when the poll note has no poll.
    val choices = pollNote.poll?.choices ?: return
    val customEmojis = pollNote.getEmojisOrEmpty()
    // No option is selected at first. The choice is kept only while the dialog stays composed.
    var selectedIndex by remember { mutableStateOf<Int?>(null) }
    FennoRiaWideDialog(
        onDismissRequest = onDismiss,
        header = { drawVoteToPollTitle() },
        footer = {
            FennoRiaDialogFooterRow(
                firstPadding = PaddingValues(horizontal = 32.dp, vertical = 8.dp),
                onFirstClick = remember(onConfirm) {
                    {
                        // Confirm does nothing until an option is selected, so the dialog stays
                        // open and no vote is sent.
                        val index = selectedIndex
                        if (index != null) {
                            onConfirm(index)
                        }
                    }
                },
                onSecondClick = onDismiss,
            )
        },
        false,
        theme = theme
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(weight = 1f, fill = false)
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start
        ) {
            // Rows keep the poll's order, so each row's index is the choice number sent to the
            // server.
            choices.forEachIndexed { index, choice ->
                val option = choice.text
                val isSelected = selectedIndex == index
                // checked sets this row's index and unchecked clears the selection. Example: with
                // option 2 selected, tapping option 2 gives checked false and selectedIndex null,
                // while tapping option 0 gives 0.
                val onSelectedChange: (Boolean) -> Unit =
                    remember(index) { { checked -> selectedIndex = if (checked) index else null } }
                MkyPollOptionItem(
                    option = option,
                    index = index,
                    customEmojis = customEmojis,
                    emojiMap = emojiMap,
                    composeUIConfig = composeUIConfig,
                    useTwitterEmojis = useTwitterEmojis,
                    isSelected = isSelected,
                    onSelectedChange = onSelectedChange,
                    theme = theme
                )
                Spacer(modifier = Modifier.height(4.dp))
            }
        }
    }
}

/*
 * Shows a dialog for picking a Misskey channel to renote into, driven entirely by the presenter's
 * dialog state. Each state emission recomposes the dialog. It renders nothing until showDialog is
 * true. After that it shows a spinner while loading, a message when there are no channels, or a
 * tappable channel list. Tapping a row passes that channel and the view model to
 * presenter.renoteToChannel, and the cancel button calls presenter.hideDialog.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_compose.toColor
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyChannelRenotePresenter
import misskey4j.entity.Channel
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.cancel
import resources.mky_channel_list_empty
import resources.mky_renote_to_channel

@Composable
fun MkyChannelRenoteDialog(
    presenter: MkyChannelRenotePresenter,
    viewModel: MkyTimelineViewModel,
) {
    // collectAsState subscribes to the presenter's state flow, so every new emission recomposes
    // this function with the updated visibility, loading flag and channel list.
    val state by presenter.dialogState.collectAsState()
    val theme = Theme.currentTheme

    // Returning before FennoRiaDialog is composed means that when showDialog is false the dialog
    // is left out of the composition.
    if (!state.showDialog) return

    FennoRiaDialog(
        title = stringResource(Res.string.mky_renote_to_channel),
        content = {
            when {
                // The when branches are tested in order, so isLoading wins even if channels is
                // empty or still holds items. The empty message appears only when not loading and
                // the list is empty.
                state.isLoading -> {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(32.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The spinner sits centred in a full-width box with 32dp padding, giving
                        // the loading state some height inside the dialog.
                        CircularProgressIndicator(
                            color = theme.systemCoolTextColor.toColor,
                        )
                    }
                }
                state.channels.isEmpty() -> {
                    Text(
                        text = stringResource(Res.string.mky_channel_list_empty),
                        modifier = Modifier.padding(16.dp),
                        style = TextStyle(
                            color = theme.bodyTextColor.toColor,
                            fontSize = 16.sp,
                            fontFamily = TPComposeFontProvider.myFontFamily,
                        ),
                    )
                }
                else -> {
                    LazyColumn {
                        // Each row's click lambda captures its own channel, so a tap renotes to
                        // exactly the channel shown in that row.
                        items(state.channels) { channel ->
                            ChannelRow(
                                channel = channel,
                                theme = theme,
                                onClick = { presenter.renoteToChannel(channel, viewModel) },
                            )
                            // Divider between rows, none after the last one
                            if (channel != state.channels.last()) {
                                HorizontalDivider(
                                    thickness = 0.5.dp,
                                    color = theme.listDividerColor.toColor,
                                )
                            }
                        }
                    }
                }
            }
        },
        onDismiss = null,
        negativeText = stringResource(Res.string.cancel),
        negativeAction = { presenter.hideDialog() },
    )
}

/**
 * Draws one channel entry as a horizontal row with a channel icon followed by the channel name.
 */
@Composable
private fun ChannelRow(
    channel: Channel,
    theme: Theme,
    onClick: () -> Unit,
) {
    // clickable comes before padding in the modifier chain, so the padded area is part of the tap
    // target and the whole full-width row responds.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp, 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TPComposeUtil2.IconByTPIcon2(
            TPIcons2.Channel,
            null,
            Modifier.size(24.dp),
            FuncColor.view.toColor,
        )
        // Fixed 12dp gap between the 24dp icon and the name.
        Spacer(Modifier.size(12.dp))
        // weight(1f) gives the name all the width left after the icon and spacer.
        Text(
            text = channel.name,
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = theme.bodyTextColor.toColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
        )
    }
}

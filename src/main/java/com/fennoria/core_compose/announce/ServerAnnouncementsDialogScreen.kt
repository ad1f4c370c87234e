package com.fennoria.core_compose.announce

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fennoria.core.api.AnnouncementData
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.announcements_dismiss_all

/**
 * The server's announcements, each with its reactions (a tap toggles one); below them a button
 * that marks every announcement as read. OK only closes the dialog.
 */
@Composable
fun ServerAnnouncementsDialog(
    announcements: List<AnnouncementData>,
    onDismiss: () -> Unit,
    onDismissAll: () -> Unit,
    onReactionToggle: (String, String) -> Unit,
    isDismissing: Boolean,
    processingReaction: Pair<String, String>?,
    uiConfig: ComposeUIConfig,
    currentTheme: Theme,
) {
    FennoRiaDialog(
        titleContent = `ComposableSingletons$ServerAnnouncementsDialogKt`.`lambda$1580239418`,
        content = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                for (announcement in announcements) {
                    announcement.title?.let { Text(it, fontWeight = FontWeight.Bold) }
                    Text(announcement.content)
                    Text(announcement.publishedAt)
                    FlowRow {
                        for (reaction in announcement.reactions) {
                            TextButton(
                                onClick = { onReactionToggle(announcement.id, reaction.name) },
                                enabled = processingReaction == null,
                            ) {
                                Text("${reaction.name} ${reaction.count}", fontWeight = if (reaction.me) FontWeight.Bold else null)
                            }
                        }
                    }
                    Text("", Modifier.padding(4.dp))
                }
                TextButton(onClick = onDismissAll, enabled = !isDismissing && announcements.any { !it.read }) {
                    Text(stringResource(Res.string.announcements_dismiss_all))
                }
            }
        },
        onDismiss = onDismiss,
        negativeAction = onDismiss,
    )
}

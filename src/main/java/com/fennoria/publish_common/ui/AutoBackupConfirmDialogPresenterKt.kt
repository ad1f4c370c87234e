/*
 * Builds the restore-or-discard dialog that the presenter shows. It holds a message, the formatted
 * save time and, when not blank, a short body preview. formatSavedAt turns the epoch-millisecond
 * timestamp into display text and gives an empty string if that fails, so the dialog still opens.
 * Restore and discard are handed to FennoRiaDialog as callbacks, and the caller chooses what each
 * one does.
 */
package com.fennoria.publish_common.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.util.formatCompat
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme
import com.fennoria.publish_common.generated.resources.Res
import com.fennoria.publish_common.generated.resources.auto_backup_confirm_discard
import com.fennoria.publish_common.generated.resources.auto_backup_confirm_message
import com.fennoria.publish_common.generated.resources.auto_backup_confirm_restore
import com.fennoria.publish_common.generated.resources.auto_backup_confirm_saved_at
import com.fennoria.publish_common.generated.resources.auto_backup_confirm_title
import jp.quasatro.util.MyLog
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.stringResource

@Composable
internal fun AutoBackupConfirmDialog(
    savedAt: Long,
    bodyPreview: String,
    onRestore: () -> Unit,
    onDiscard: () -> Unit,
) {
    // This runs on every recomposition. The dialog has no cache for it.
    val savedAtStr = formatSavedAt(savedAt)

    // onRestore is passed through the onDismiss parameter next to positiveText. No separate
    // positive action is given, so restore runs whenever FennoRiaDialog calls that parameter.
    FennoRiaDialog(
        title = stringResource(Res.string.auto_backup_confirm_title),
        content = {
            Column {
                Text(
                    stringResource(Res.string.auto_backup_confirm_message),
                    color = Theme.currentTheme.systemTextColor.toColor,
                    fontSize = 16.sp,
                    lineHeight = 20.sp,
                )
                Spacer(Modifier.height(12.dp))
                Text(
                    stringResource(Res.string.auto_backup_confirm_saved_at, savedAtStr),
                    color = Theme.currentTheme.systemTextColorMild.toColor,
                    fontSize = 14.sp,
                )
                // An empty or whitespace-only preview drops both the spacer and the text. A longer
                // preview is cut to two lines.
                if (bodyPreview.isNotBlank()) {
                    Spacer(Modifier.height(4.dp))
                    Text(
                        bodyPreview,
                        color = Theme.currentTheme.systemTextColorMild.toColor,
                        fontSize = 14.sp,
                        maxLines = 2,
                    )
                }
            }
        },
        onDismiss = onRestore,
        positiveText = stringResource(Res.string.auto_backup_confirm_restore),
        cancelable = true,
        negativeText = stringResource(Res.string.auto_backup_confirm_discard),
        negativeAction = onDiscard,
    )
}

/**
 * Converts epoch milliseconds to local date-time in the device's current time zone. Fields are
 * zero-padded, with the year padded to four digits, so month 3 and hour 7 come out as "03" and
 * "07".
 */
private fun formatSavedAt(savedAt: Long): String {
    return try {
        val ldt = Instant.fromEpochMilliseconds(savedAt).toLocalDateTime(TimeZone.currentSystemDefault())
        String.formatCompat("%04d/%02d/%02d %02d:%02d:%02d", ldt.year, ldt.monthNumber, ldt.dayOfMonth, ldt.hour, ldt.minute, ldt.second)
    } catch (e: Exception) {
        MyLog.ee(e)
        ""
    }
}

/*
 * Shows a modal search-progress dialog whose single button and outside dismissal both call
 * onDismiss. When a progress pair is given, it shows a determinate bar and a done/total count.
 * Otherwise it shows an indeterminate bar.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.generated.resources.Res
import com.fennoria.core_compose.generated.resources.cancel
import com.fennoria.core_compose.generated.resources.search_progress_count
import com.fennoria.core_compose.generated.resources.searching
import org.jetbrains.compose.resources.stringResource

@Composable
fun SearchProgressDialog(
    progress: Pair<Int, Int>?,  // 進捗(アイテム数, 処理済みアイテム数)
    onDismiss: () -> Unit,
) {
    // There is no separate confirm action, so the only button just cancels through the same
    // callback.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(Res.string.cancel))
            }
        },
        title = {
            Text(stringResource(Res.string.searching))
        },
        text = {
            Column {
                if (progress != null) {
                    // The first value is the total and the second is the done count, matching the
                    // pair order.
                    val (total, done) = progress
                    // A zero total gives 0 instead of dividing by zero; for example, (200, 50)
                    // gives 0.25.
                    val progressValue = if (total > 0) (done.toFloat() / total) else 0f
                    LinearProgressIndicator(
                        progress = { progressValue },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // The format string receives done first, then total.
                    Text(
                        text = stringResource(Res.string.search_progress_count, done, total),
                        fontSize = 14.sp,
                    )
                } else {
                    // Without a progress lambda the bar animates indeterminately.
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                }
            }
        },
    )
}

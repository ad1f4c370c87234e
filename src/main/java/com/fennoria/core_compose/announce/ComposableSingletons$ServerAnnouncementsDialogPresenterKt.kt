/*
 * Holds one shared composable that renders a fixed Japanese heading at full width, with 16 dp
 * padding on every side, in the titleMedium style.
 */
package com.fennoria.core_compose.announce

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Provides Composable for debug menu dialog title (announcement debug menu dialog content)
 */
object `ComposableSingletons$ServerAnnouncementsDialogPresenterKt` {
    /**
     * The heading is a literal rather than a string resource, so it does not change with the app's
     * language.
     */
    internal val `lambda$_1723704703`: @Composable () -> Unit = {
        Text(
            text = "アナウンスデバッグメニュー",
            modifier = Modifier.fillMaxWidth(1.0f).padding(16.dp),
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

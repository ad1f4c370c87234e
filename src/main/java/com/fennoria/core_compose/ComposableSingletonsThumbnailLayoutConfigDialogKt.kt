/*
 * Supplies the OK label and the title of a thumbnail layout config dialog, with the title styled
 * headlineSmall from the current theme.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as ServiceRegistry5
import resources.classicBrowserProvider

internal object ComposableSingletonsThumbnailLayoutConfigDialogKt {
    /**
     * The label is the literal OK rather than a string resource, so it reads the same in every
     * locale.
     */
    internal val lambda_642032054: @Composable RowScope.() -> Unit = {
        val str = "OK"
        Text(str)
    }

    /**
     * The title text comes from classicBrowserProvider.
     */
    internal val lambda_1291962449: @Composable () -> Unit = {
        val resString = stringResource(ServiceRegistry5.classicBrowserProvider)
        val textStyle = MaterialTheme.typography.headlineSmall
        Text(resString, style = textStyle)
    }
}

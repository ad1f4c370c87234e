/*
 * Supplies the title row and the info text of a local-only confirmation dialog; ServiceRegistry
 * and ServiceRegistry4 both alias Res.string.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as ServiceRegistry
import resources.localOnlyTitleProvider
import resources.appInfoProvider
import resources.Res.string as ServiceRegistry4

internal object ComposableSingletonsLocalOnlyConfirmDialogKt {
    /**
     * Passes showDivider = true so FennoRiaTitleRow includes its divider along with the resolved
     * title.
     */
    internal val lambda_1047098598: @Composable () -> Unit = {
        val provider = ServiceRegistry.localOnlyTitleProvider
        val resString = stringResource(provider)
        FennoRiaTitleRow(title = resString, showDivider = true)
    }

    /**
     * The receiver is c0.e0_2, so this lambda can only be invoked within that scope; its text gets
     * 16 dp padding on every side and the bodyMedium style of the current theme.
     */
    internal val lambda_808739312: @Composable c0.e0_2.() -> Unit = {
        val provider = ServiceRegistry4.appInfoProvider
        val resString = stringResource(provider)
        val paddingModifier = Modifier.padding(16.dp)
        val textStyle = MaterialTheme.typography.bodyMedium
        Text(resString, modifier = paddingModifier, style = textStyle)
    }
}

/*
 * Gathers the fixed text pieces of a colour picker dialog: OK and cancel button labels, a hex
 * input title and a hex placeholder.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as AppProviders2
import resources.common_ok
import resources.common_cancel
import resources.color_picker_hex_input_title

internal object ComposableSingletonsFreeColorPickerDialogKt {
    /**
     * The RowScope receiver lets this lambda be passed where a button's row content is expected.
     */
    internal val lambda_1228511695: @Composable RowScope.() -> Unit = {
        val resString = stringResource(AppProviders2.common_ok)
        Text(resString)
    }

    internal val lambda_1449015151: @Composable RowScope.() -> Unit = {
        val resString = stringResource(AppProviders2.common_cancel)
        Text(resString)
    }

    /**
     * This one has no RowScope receiver, unlike the two button labels.
     */
    internal val lambda_1383736842: @Composable () -> Unit = {
        val resString = stringResource(AppProviders2.color_picker_hex_input_title)
        Text(resString)
    }

    /**
     * Fixed text showing the expected hex format, so it reads the same in every locale.
     */
    internal val lambda_2120367591: @Composable () -> Unit = {
        val str = "#RRGGBB"
        Text(str)
    }
}

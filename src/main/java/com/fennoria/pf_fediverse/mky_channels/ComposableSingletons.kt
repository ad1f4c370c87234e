/*
 * Holds two composable RowScope lambdas, each showing one localized Text label (cancel or yes),
 * created once as properties of an object and shared by every caller.
 */
package com.fennoria.pf_fediverse.mky_channels

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.fennoria.public_resource.R

internal object ComposableSingletons {
    val cancelButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.common_cancel))
    }
    val yesButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.common_yes))
    }
}

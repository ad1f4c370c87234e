package com.fennoria.core_compose.account_reorder

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import resources.LabelStrings

/**
 * Button row content for confirming the new order.
 */
internal val buttonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(LabelStrings.buttonLabel.value))
}

/**
 * This title is a fixed string and does not come from the resources.
 */
internal val errorTitle: @Composable () -> Unit = {
    Text("Error")
}

package com.fennoria.core_compose.account_relationship_dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import resources.Res.string as AppProviders2
import resources.common_ok
import org.jetbrains.compose.resources.stringResource

internal object ComposableSingletonsMultiAccountRelationManagerScreenKt {
    /**
     * Row-scoped label that shows the string resource held by AppProviders2.common_ok,
     * read at composition time.
     */
    val lambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(AppProviders2.common_ok))
    }
}

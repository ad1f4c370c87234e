/*
 * Holds the fixed text blocks for the list edit dialog: a title and two button labels, each a
 * single Text that reads a generated string resource, so the screen can pass them in as slot
 * content.
 */
package com.fennoria.pf_fediverse.mst_list_edit_dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.fennoria.pf_fediverse.generated.resources.Res
import com.fennoria.pf_fediverse.generated.resources.dialog_negative_button
import com.fennoria.pf_fediverse.generated.resources.dialog_positive_button
import com.fennoria.pf_fediverse.generated.resources.dialog_title
import org.jetbrains.compose.resources.stringResource

// Fixed text contents shown by the list edit dialog screen
internal val listEditDialogTitleContent: @Composable () -> Unit = {
    Text(stringResource(Res.string.dialog_title))
}

/**
 * The RowScope receiver matches the row-scoped content slot that Material 3 buttons take.
 */
internal val listEditDialogNegativeButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.dialog_negative_button))
}

internal val listEditDialogPositiveButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.dialog_positive_button))
}

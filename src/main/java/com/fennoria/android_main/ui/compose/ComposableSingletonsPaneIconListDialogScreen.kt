/*
 * Holds the small composable pieces of the pane icon list dialog: a button label from string
 * resources, the dialog body, and fixed Japanese labels for search and for all, the latter at
 * 12sp.
 */
package com.fennoria.android_main.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import org.jetbrains.compose.resources.stringResource

import resources.Res
import resources.dialog_button_label

@Composable
internal fun RowScope.labelIconContent() {
    val s = stringResource(Res.string.dialog_button_label)
    Text(
        text = s,
    )
}

@Composable
internal fun iconListDialogContent() {
    PaneIconListDialogContent()
}

@Composable
internal fun searchLabelContent() {
    Text(
        text = "検索",
    )
}

@Composable
internal fun allLabelContent() {
    Text(
        text = "全て",
        fontSize = 12.sp,
    )
}

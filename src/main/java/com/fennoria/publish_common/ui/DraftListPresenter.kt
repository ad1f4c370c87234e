package com.fennoria.publish_common.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.confirm_button_label
import resources.dismiss_button_label
import resources.draft_list_title

@Composable
fun renderDraftListEmptyText() {
    Text(text = stringResource(Res.string.draft_list_title))
}

@Composable
fun RowScope.renderDraftListConfirmText() {
    Text(text = stringResource(Res.string.confirm_button_label))
}

@Composable
fun RowScope.renderDraftListDismissText() {
    Text(text = stringResource(Res.string.dismiss_button_label))
}

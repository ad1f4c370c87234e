package com.fennoria.publish_common.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.core_compose.appIcon
import com.fennoria.core_compose.painter
import com.fennoria.domain.TPIcons2
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.save_draft_confirm_title

@Composable
fun renderSaveDraftTitleRow() {
    // With cancelable set to false, the title row is rendered as not cancelable.
    FennoRiaTitleRow({ renderAppIconImage() }, stringResource(Res.string.save_draft_confirm_title), cancelable = false)
}

@Composable
fun renderAppIconImage() {
    Image(
        painter = TPIcons2.appIcon.painter,
        contentDescription = null,
        modifier = Modifier.size(36.dp),
    )
}

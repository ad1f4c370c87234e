package com.fennoria.publish_cross

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.unit.sp

import com.fennoria.core_compose.systemTextColorOf
import com.fennoria.domain.Theme
import com.fennoria.publish_cross.cmp.CrossPostMode

import org.jetbrains.compose.resources.stringResource

import resources.Res
import resources.cross_post_title

// Shows the cross-post screen with the UI state switched to edit mode.
@Composable
fun CrossPostScreenContent() {
    // The view model comes from the enclosing ViewModelStoreOwner, so recomposition gets the same
    // instance rather than a fresh state.
    val viewModel = androidx.lifecycle.viewmodel.compose.viewModel<CrossPostViewModel>()
    // This runs once when the content enters composition, so mode starts as Edit and later
    // changes are kept across redraws.
    LaunchedEffect(viewModel) {
        viewModel.updateUiState { it.copy(mode = CrossPostMode.Edit) }
    }
    CrossPostScreen(viewModel)
}

/**
 * A 20sp line height over 16sp text keeps the title's vertical spacing fixed.
 */
@Composable
fun CrossPostTitleContent() {
    val title = stringResource(Res.string.cross_post_title)
    Text(title, color = Theme.systemTextColorOf(), fontSize = 16.sp, lineHeight = 20.sp)
}

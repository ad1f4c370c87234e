package com.fennoria.review

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * The empty trailing lambda passed to ReviewDialogScreen means dismiss callbacks from this entry
 * do nothing.
 */
internal object ComposableSingletonsReviewDialogScreenKt {
    // Shows the review dialog screen with a view model from the current ViewModelStoreOwner
    val reviewDialogScreenContent: @Composable () -> Unit = {
        val model: ReviewDialogViewModel = viewModel()
        ReviewDialogScreen(model) { }
    }
}

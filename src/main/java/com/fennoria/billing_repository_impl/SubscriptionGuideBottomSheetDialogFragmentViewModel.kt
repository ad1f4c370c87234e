/*
 * Holds the state of the subscription guide sheet as a MutableStateFlow that starts from the
 * state's default values. Until prepareUI is called with the price text and edition type, the
 * screen shows only those defaults.
 */
package com.fennoria.billing_repository_impl

import com.fennoria.core_compose.ComposeViewModel
import com.fennoria.domain.EditionType

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class SubscriptionGuideBottomSheetDialogFragmentViewModel : ComposeViewModel() {
    override val logger = MyLogger("")

    // UI State
    val uiState: MutableStateFlow<SubscriptionGuideBottomSheetUiState> = MutableStateFlow(SubscriptionGuideBottomSheetUiState())
    private var priceText: String? = null
    private var editionType: EditionType? = null

    fun prepareUI(priceText: String, editionType: EditionType) {
        this.priceText = priceText
        this.editionType = editionType
        // update writes both values in a single copy, so collectors never see the new price
        // together with the old edition type, and any other fields of the state stay as they are.
        uiState.update {
            it.copy(
                priceText = priceText,
                editionType = editionType,
            )
        }
    }
}

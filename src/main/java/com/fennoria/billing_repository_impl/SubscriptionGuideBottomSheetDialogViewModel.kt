/*
 * Keeps the subscription guide sheet's state: prepareUI stores the price text and edition and
 * copies both into uiState, which holds the defaults until then.
 */
package com.fennoria.billing_repository_impl

import com.fennoria.common.KmpViewModel
import com.fennoria.domain.Edition
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class SubscriptionGuideBottomSheetDialogViewModel : KmpViewModel() {
    override val logger = MyLogger("")

    val uiState = MutableStateFlow(SubscriptionGuideBottomSheetUiState())

    /**
     * Both are lateinit, so reading either before prepareUI has run throws.
     */
    private lateinit var priceText: String
    private lateinit var edition: Edition

    fun prepareUI(
        priceText: String,
        edition: Edition,
    ) {
        this.priceText = priceText
        this.edition = edition
        uiState.update {
            it.copy(priceText = priceText, edition = edition)
        }
    }
}

/*
 * Wraps the coordinator's effect handling so a collector can pass each MstTimelineViewModel.Effect
 * alone. The keyboard, URI handler, event buses and presenters are fixed at construction and
 * forwarded unchanged on every call.
 */
package com.fennoria.pf_fediverse.mst_timeline

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.UriHandler

import com.fennoria.core.event.CmpEventBus
import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.pf_fediverse.mst_timeline.presenter.DeleteAndRedraftPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.EditTootPresenter

internal class CollectEffectsEffectHandler(
    private val coordinator: MstTimelineCoordinator,
    private val keyboardController: SoftwareKeyboardController,
    private val uriHandler: UriHandler,
    private val snackbarEventBus: SnackbarEventBus,
    private val cmpEventBus: CmpEventBus,
    private val deleteAndRedraftPresenter: DeleteAndRedraftPresenter,
    private val editTootPresenter: EditTootPresenter,
) {

    /**
     * The main view model is read from the coordinator on each call instead of being stored here,
     * so it matches whatever the coordinator holds at that moment.
     */
    suspend operator fun invoke(effect: MstTimelineViewModel.Effect) {
        coordinator.handleEffect(
            effect,
            keyboardController,
            uriHandler,
            snackbarEventBus,
            cmpEventBus,
            coordinator.mainViewModel,
            deleteAndRedraftPresenter,
            editTootPresenter,
        )
    }
}

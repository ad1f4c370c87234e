/*
 * Runs each queued action against the fragment's activity, dropping the action unrun when
 * fennoRiaActivity is null.
 */
package com.fennoria.pf_core

import com.fennoria.ui_core.FennoRiaInterface
import kotlinx.coroutines.flow.FlowCollector

internal class WithActivityCollector(
    private val fragment: PagerFragmentImpl
) : FlowCollector<suspend (FennoRiaInterface) -> Unit> {

    override suspend fun emit(value: suspend (FennoRiaInterface) -> Unit) {
        val activity = fragment.fennoRiaActivity
        if (activity != null) {
            fragment.logger.dd { "collect withActivityFlow" }
            // Invoked inline, so the next value waits until this action finishes.
            value.invoke(activity)
        }
    }
}

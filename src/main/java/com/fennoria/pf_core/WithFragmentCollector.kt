/*
 * Runs each queued action with the fragment itself, without a null check; the next value waits
 * until the action returns.
 */
package com.fennoria.pf_core

import kotlinx.coroutines.flow.FlowCollector

internal class WithFragmentCollector(
    private val fragment: PagerFragmentImpl
) : FlowCollector<suspend (PagerFragmentImpl) -> Unit> {

    override suspend fun emit(value: suspend (PagerFragmentImpl) -> Unit) {
        fragment.logger.dd { "collect withFragmentFlow" }
        value.invoke(fragment)
    }
}

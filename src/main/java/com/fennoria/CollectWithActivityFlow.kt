/*
 * Runs each action from the view model's withActivityFlow against this pane through a
 * WithActivityCollector.
 */
package com.fennoria

internal suspend fun FennoRia.collectWithActivityFlow() {
    viewModel.withActivityFlow.collect(WithActivityCollector(this))
}

/*
 * Requests an asynchronous reload of the no-retweet IDs, then shows the ID list.
 */
package com.fennoria.main.presenter

private suspend fun ShowDebugMenuPresenter.showNoRetweetsIds21() {
    mainUseCaseProvider.autoLoadNoRetweetsIdsAsync(tp, true)
    showNoRetweetsIds()
}

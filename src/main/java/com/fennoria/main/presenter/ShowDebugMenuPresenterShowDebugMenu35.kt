/*
 * Starts automatic cache deletion asynchronously through the main use-case provider.
 */
package com.fennoria.main.presenter

private suspend fun ShowDebugMenuPresenter.showDebugMenu35() {
    mainUseCaseProvider.startAutoCacheDeleteAsync(tp)
}

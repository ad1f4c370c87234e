/*
 * Starts automatic cache deletion by passing the pane to mainUseCaseProvider.
 */
package com.fennoria

internal suspend fun FennoRia.startAutoCacheDelete() {
    mainUseCaseProvider.startAutoCacheDeleteAsync(this)
}

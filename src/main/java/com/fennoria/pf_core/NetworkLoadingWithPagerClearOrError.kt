/*
 * Simply invokes the given suspending block once and returns after it completes.
 */
package com.fennoria.pf_core

// block を実行する
internal suspend fun networkLoadingWithPagerClearOrError(
    block: suspend () -> Unit,
) {
    block()
}

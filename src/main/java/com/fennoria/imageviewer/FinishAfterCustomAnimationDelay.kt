/*
 * Finishes the whole screen once the custom animation is nearly over.
 */
package com.fennoria.imageviewer

import kotlinx.coroutines.delay

/** カスタムアニメーションの実行が完了するのを待って画面全体を終了 */
suspend fun ImageViewerFragment.finishAfterCustomAnimationDelay(animationDuration: Long) {
    // The wait ends 100 ms early, so a duration of 300 waits 200 ms. Durations of 100 or less do
    // not wait at all.
    delay(animationDuration - 100)
    removeAllFragments()
    requireActivity().finishAfterTransition()
}

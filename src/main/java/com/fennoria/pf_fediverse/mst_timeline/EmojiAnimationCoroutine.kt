/*
 * Runs a polling loop on the fragment's lifecycle scope that switches emoji animation on or off
 * for both the timeline adapter and the Compose emoji controller. startAnimationTimer sets a
 * shared flag and launches the loop, and stopAnimationTimer clears it. The loop then disables
 * animation and exits on its next pass. Each pass picks a frame rate and publishes counts to
 * Stats. It then sleeps or animates depending on the drawable count, fast scrolling, a recent stop
 * notice and time since the last scroll or tab activation.
 */
package com.fennoria.pf_fediverse.mst_timeline

import androidx.lifecycle.lifecycleScope
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.Stats
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragment
import com.fennoria.ui_core.EmojiAnimationController
import com.fennoria.ui_core.ui.LoadingEmojiImageCounter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Clock

class EmojiAnimationCoroutine(
    private val f: LegacyTimelineFragment,
) {
    private val logger = f.logger

    /**
     * Read only at the top of each pass, so a stop takes effect once the current delay ends.
     */
    private var mAnimationTimerAlive = false

    fun startAnimationTimer() {
        // アニメーション絵文字を無効にしていれば何もしない
        if (!TPConfig2.enableAnimationEmoji.value) {
            logger.dd { "アニメーション絵文字が無効なのでタイマーを作らない" }
            return
        }

        // アニメーション表示のON/OFFタイマーを設定
        mAnimationTimerAlive = true
        f.lifecycleScope.launch {
            start()
        }
    }

    fun stopAnimationTimer() {
        mAnimationTimerAlive = false
    }

    private suspend fun start() {
        logger.dd { "start animation-timer(delay)" }
        // The first pass waits one second.
        delay(1000)
        logger.dd { "start animation-timer(waken)" }
        var lastGcAt = 0L
        val garbageCollectIntervalMs = 3000
        val animationDrawableGcThreshold = 200
        while (true) {
            if (mAnimationTimerAlive.not()) {
                f.mAdapter?.setAnimationState(false)
                EmojiAnimationController.setComposeEmojiAnimationEnabled(false)
                logger.dd { "stop animation-timer" }
                break
            }

            val holdTimeMs = TPConfig2.emojiAnimationDuration.value

            // アニメーションフレームレート調整
            val animationFps = when {
                LoadingEmojiImageCounter.loadingImageUrlCountSize > 3 -> 5
                holdTimeMs < 5000 -> 8
                else -> 15
            }

            // A missing adapter counts as zero drawables, so the loop only sleeps.
            val animationDrawableCount = f.mAdapter?.animationDrawableCount ?: 0
            Stats.animationDrawableCount = animationDrawableCount
            Stats.animationFPS = animationFps

            // アニメーションドローワブルがない場合はスリープのみ
            if (animationDrawableCount == 0) {
                logger.dd { "アニメーション用Drawableがないのでアニメーションしない" }
                delay(1000)
                continue
            }

            // Drawableが多いときは一定間隔でGCする
            if (animationDrawableCount >= animationDrawableGcThreshold
                && lastGcAt + garbageCollectIntervalMs < Clock.System.now().toEpochMilliseconds()
            ) {
                // At 200 or more drawables, System.gc runs at most once per 3000 ms. Because
                // lastGcAt starts at 0, the first qualifying pass collects at once.
                logger.dd {
                    "アニメーション用Drawableが" +
                            "${animationDrawableGcThreshold}個以上あるので定期的にGCする: " +
                            "${animationDrawableCount} (${Clock.System.now().toEpochMilliseconds() - lastGcAt}ms)"
                }
                lastGcAt = Clock.System.now().toEpochMilliseconds()
                System.gc()
            }

            // アニメーション表示を停止している時間(ms)
            var noAnimationDuration = 1000L

            // While fast scrolling, animation stays off and is rechecked every 500 ms.
            if (f.isFastScrolling) {
                // スクロール中なのでアニメーションしない
                logger.dd { "スクロール中なのでアニメーションしない" }

                // アニメーションを止める
                f.mAdapter?.setAnimationState(false)
                EmojiAnimationController.setComposeEmojiAnimationEnabled(false)
                delay(500)
                continue
            }

            val now = Clock.System.now().toEpochMilliseconds()
            // For 500 ms after this timestamp the pass sleeps without changing the animation
            // state.
            if (now - f.viewModel.mLastTimelineNotifiedToStopAnimationAt < 500) {
                // CW開閉中に何もさせないための対策
                logger.dd { "CW開閉中なのでアニメーションしない" }
                delay(500)
                continue
            }

            // For example, with holdTimeMs 3000, a scroll 3500 ms ago turns animation off for 1000
            // ms. A scroll 2000 ms ago keeps it on.
            if (now - f.viewModel.mLastScrolledOrTabActivatedTime > holdTimeMs) {
                // 指定時間が経過したら表示を止める
                f.mAdapter?.setAnimationState(false)
                EmojiAnimationController.setComposeEmojiAnimationEnabled(false)
                delay(noAnimationDuration)
            } else {
                // まだ表示時間であればここで表示
                f.mAdapter?.setAnimationState(true)
                EmojiAnimationController.setComposeEmojiAnimationEnabled(true)

                // アニメーションさせるのに必要
                f.mAdapter?.notifyDataSetChangedForEmojiRedrawing(false)

                // サンプリング
                delay((1000.0 / animationFps).toLong())
            }
        }
    }
}

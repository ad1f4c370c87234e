/*
 * Batches requests to fill in posts for notification rows, so that many index requests close
 * together lead to a single fetch. The first caller to arrive while READY waits briefly, then
 * takes every index collected so far and widens each one to its neighbouring rows. It then starts
 * a background fetch of those rows. The runningState and queuedIndexes fields are shared between
 * calls, and the ERROR state persists until restoreErrorIfStopped is called.
 */
package com.fennoria.pf_bsky.timeline.fetcher

import androidx.lifecycle.viewModelScope
import com.fennoria.pf_core.TabContentViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

/**
 * 通知の投稿一括読み込み要求をキューで処理
 */
class PostsInNotificationQueueFetcher(
    private val viewModel: TabContentViewModel
) {

    /**
     * READY accepts a new batch. WAITING and LOADING only queue indexes. ERROR also only queues
     * until it is restored.
     */
    enum class State {
        READY,
        WAITING,
        LOADING,
        ERROR
    }

    private val logger = viewModel.logger

    private var runningState = State.READY
    private val queuedIndexes = mutableSetOf<Int>()

    /**
     * Widens each index to a window of up to five rows on each side, clamped to the list bounds.
     * For example, index 2 with lastIndex 20 gives rows 0..7, and the set drops overlaps.
     */
    private fun loadPostsInNotificationsAroundIndexes(indexes: Set<Int>) {
        val listItems = viewModel.listItems

        // 要求された各Indexの前後5件を対象にする
        val targetIndexes = mutableSetOf<Int>()
        indexes.forEach {
            val start = max(0, it - 5)
            val end = min(listItems.lastIndex, it + 5)
            (start..end).forEach { current ->
                targetIndexes.add(current)
            }
        }

        logger.dd { "target index (raw): ${indexes.sorted().joinToString(", ")}" }
        logger.dd { "target index (all): ${targetIndexes.sorted().joinToString(", ")}" }

        // 対象Index範囲内の要素のみフィルタリング
        val targetListItems = listItems.filterIndexed { index, _ ->
            index in targetIndexes
        }

        logger.dd { "new request[${targetListItems.size}件]" }
        // The fetch is launched without being awaited, so this method returns right away. Any
        // exception leaves the fetcher in ERROR.
        viewModel.viewModelScope.launch {
            try {
                logger.dd { "ポスト補完取得開始(Queue): ${targetListItems.size}件" }
                val fetcher = BlueskyPostsInNotificationFetcher(viewModel)
                fetcher.loadPostsInNotifications(targetListItems)
            } catch (e: Exception) {
                logger.ee("catch at enqueue")
                logger.ee(e)
                runningState = State.ERROR
            }
        }
    }

    suspend fun enqueue(index: Int, trial: Int) {
        logger.dd {
            "trial[$trial], index[$index] ($runningState, ${queuedIndexes.size})"
        }
        // Only a READY caller goes on to load. Every other state just records the index and
        // returns.
        when (runningState) {
            State.READY -> {
                runningState = State.WAITING
                queuedIndexes.add(index)
                // Kickまで待機(初回は300ms、再実行時は1秒)
                if (trial == 0) {
                    delay(300)
                } else {
                    delay(1_000)
                }
            }
            State.WAITING -> {
                queuedIndexes.add(index)
                return
            }
            State.LOADING -> {
                queuedIndexes.add(index)
                return
            }
            State.ERROR -> {
                queuedIndexes.add(index)
                return
            }
        }
        runningState = State.LOADING
        // The queue is copied before it is cleared, so indexes added later go into the next batch.
        val copyIndexes = mutableSetOf<Int>().also { it.addAll(queuedIndexes) }
        queuedIndexes.clear()

        loadPostsInNotificationsAroundIndexes(copyIndexes)

        // READY is set as soon as the launch returns, not after the fetch finishes.
        runningState = State.READY
        if (queuedIndexes.isNotEmpty()) {
            logger.dd { "さらにキューがあるので再実行する(${queuedIndexes.size})" }

            viewModel.viewModelScope.launch {
                // Any leftover indexes are re-enqueued with trial + 1, so the next wait is 1
                // second instead of 300 ms.
                enqueue(queuedIndexes.first(), trial + 1)
            }
        }
    }

    fun isError(): Boolean {
        return runningState == State.ERROR
    }

    /**
     * Restores READY only from ERROR. Indexes queued meanwhile remain until the next enqueue.
     */
    fun restoreErrorIfStopped() {
        if (runningState == State.ERROR) {
            logger.ii("エラー状態なので復帰する")
            runningState = State.READY
        }
    }
}

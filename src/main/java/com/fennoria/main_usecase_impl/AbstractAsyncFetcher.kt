package com.fennoria.main_usecase_impl

import kotlinx.coroutines.Job
import android.app.Activity
import com.fennoria.ui_core.FennoRiaInterface
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch

/**
 * Batches ids reserved from many callers and fetches at most oneTimeFetchElementCount per call of
 * oneFetcher.
 */
abstract class AbstractAsyncFetcher<T>(private val implClassName: String, private val oneTimeFetchElementCount: Int) {

    val logger by lazy { MyLogger("[$implClassName]: ") }
    /**
     * Pending ids; a HashSet, so reserving an id already waiting is a no-op.
     */
    val ids = hashSetOf<T>()
    open var loadingIdsCount: Int = 0
    var reservedAt = 0L

    /**
     * Takes one batch, then at most one follow-up batch from the remainder only when the first batch
     * was short; a full batch ends the run and the rest waits for a later reserveIn.
     */
    private fun startCoroutine(tpi: FennoRiaInterface) {
        job = tpi.launch(tpi.coroutineContext) {
            val list = arrayListOf<T>()

            // 指定数まで詰める
            synchronized(lock) {
                // With 20 per batch and 45 pending, list gets 20 and 25 stay in ids.
                while (list.size < oneTimeFetchElementCount) {
                    if (ids.isEmpty()) {
                        break
                    }
                    list.add(ids.first())
                    ids.remove(ids.first())
                }
            }
            if (list.isEmpty()) {
                // 作業が無ければここまで
                return@launch
            }

            // 実行
            oneFetcher(tpi, list)

            val rest = synchronized(lock) {
                // Ids reserved while oneFetcher ran are checked here; a full first batch returns
                // and leaves them pending.
                if (ids.isEmpty()) {
                    // すべて完了
                    logger.dd { "▼全員完了" }
                    emptyList<T>()
                } else {
                    // 残りあり
                    if (list.size == oneTimeFetchElementCount) {
                        // 最大数取得したので一旦切る
                        return@launch
                    }

                    // 残りの個数だけ取得したので切れ目なし
                    // そのまま続けて次の分を処理
                    ids.take(oneTimeFetchElementCount).also { ids.removeAll(it) }
                }
            }
            if (rest.isNotEmpty()) {
                oneFetcher(tpi, rest)
            }

            // 完了
            logger.dd {
                "▼完了: reserved at[$reservedAt], target[${ids.size}], " +
                        "loading[$loadingIdsCount], " +
                        "active[${job?.isActive}], cancel[${job?.isCancelled}]"
            }
        }
    }

    abstract suspend fun oneFetcher(tpi: FennoRiaInterface, list: List<T>)

    /**
     * Ignored unless the activity is a FennoRiaInterface, which supplies the coroutine scope.
     */
    fun reserveIn(activity: Activity, targetUsers: List<T>) {
        if (activity !is FennoRiaInterface) {
            return
        }

        synchronized(lock) {
            // リストに追加
            ids.addAll(targetUsers)

            val now = System.currentTimeMillis()
            val timeElapsed = now - reservedAt
            // Only starts a new run when more than TIMEOUT_MS has passed since the last start or
            // the job is no longer active; otherwise ids just accumulate while a run is going.
            if (timeElapsed > TIMEOUT_MS || job?.isActive != true) {
                // タイムアウトまたはキャンセル済みなら開始
                logger.dd {
                    "▼予約開始: 経過時間[${timeElapsed / 1000}s], active[${job?.isActive}], cancel[${job?.isCancelled}]"
                }
                startCoroutine(activity)

                // 更新日時をセット
                reservedAt = now

                logger.dd {
                    " reserved at[$now], target[${ids.size}], loading[$loadingIdsCount], active[${job?.isActive}], cancel[${job?.isCancelled}]"
                }
            }
        }
    }


    private var job: Job? = null
    private val lock = Object()

    companion object {
        const val COLLECTION_TIME_MS = 800L // 同時読み込み対象を集める時間（ミリ秒）

        // 15 * 60 * 1000 = 900000 ms.
        private const val TIMEOUT_MS = 15 * 60 * 1000 // 15分
    }
}

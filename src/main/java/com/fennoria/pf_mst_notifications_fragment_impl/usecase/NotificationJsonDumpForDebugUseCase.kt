/*
 * Re-fetches a single notification by id over the network and passes its raw JSON to JsonDumpUtil.
 * The request runs under a progress dialog in a coroutine launched from coroutineTarget. Any
 * failure while fetching or dumping ends in a common error toast or dialog and does not propagate.
 */
package com.fennoria.pf_mst_notifications_fragment_impl.usecase

import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.JsonDumpUtil
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.TorvanixUtil
import com.fennoria.shared_core.util.collectJsonTo
import jp.quasatro.util.MyLogger
import torvanix.api.method.getNotifications

// デバッグ用: 通知を API で再取得して JSON としてダンプする
class NotificationJsonDumpForDebugUseCase(private val f: PagerFragmentImpl, private val accountIdWIN: AccountIdWIN) {
    private val logger: MyLogger = f.logger

    fun dump(notificationId: Long) {
        // The context is captured before launching, so the same one serves the progress dialog,
        // the dump and the error message.
        val context = f.requireContext()
        f.coroutineTarget.launch {
            try {
                val json = CoroutineUtil.progressDialog(
                    context,
                    "Loading..."
                ) {
                    CoroutineUtil.withNetworkContext {
                        val client = TorvanixUtil.getMastodonClient(accountIdWIN, logger)
                        // The JSON is read back from this map by id after execute(). If nothing
                        // was stored under that id, the result is null.
                        val map = hashMapOf<Long, String>()
                        client.getNotifications().getNotification(notificationId)
                            .collectJsonTo(map)
                            .execute()
                        map[notificationId]
                    }
                }

                // json may be null here, and then the log reads size[null].
                logger.dd("result size[" + json?.length + "]")

                JsonDumpUtil.doDump(json, context, f, notificationId, false, "", "output_mastodon.json")
            } catch (e: Throwable) {
                // エラーメッセージを表示する
                CoroutineUtil.showCommonErrorMessageToastOrDialog(context, e)
            }
        }
    }
}

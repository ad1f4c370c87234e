/*
 * Builds debug dialogs for a tweet, a direct message or a non-status list row shown in the
 * fragment `f`, where each menu entry runs one action when tapped. Tweet entries pass work to
 * private helpers: JSON dumps run in `f.coroutineTarget` and go through the dump use cases and
 * JsonDumpUtil. Conversation search fetches the conversation_id on the IO dispatcher and then
 * starts a search-deck activity. Record deletion and forced redraw work directly on the
 * TimelineFragment view model list, so their entries are added only when `f` is a
 * TimelineFragment. The non-status menu only shows fields of the row as entries whose actions do
 * nothing.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.fennoria.core.util.LinkAreaDelegate
import com.fennoria.db_api.listdata.ListData
import com.fennoria.core_tw.listdata.QueryListData
import com.fennoria.core_tw.listdata.StatusListData
import com.fennoria.domain.DeckType
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.JsonDumpForDebugUseCase
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.JsonDumpUtil
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.JsonDumpV2ForDebugUseCase
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.ShowPollDataForDebugUseCase
import com.fennoria.shared_core.asMainOkHttpClientProvider
import com.fennoria.shared_core.util.Twitter4JUtil
import com.fennoria.shared_core.util.retweetedStatusOrStatus
import com.fennoria.shared_core.util.safeGetContext

import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.toCommaSeparatedString
import jp.quasatro.util.MyLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import twitter4j.DirectMessage
import twitter4j.Status
import twitter4j.Twitter
import twitter4j.v2

/**
 * Keeps no state of its own; every list, store, account id and scope is reached through `f`.
 */
class ShowTweetDebugMenuPresenter(private val f: PagerFragmentImpl) {

    // デバッグ用: 対象の行をリストと TabDataRecord から削除する
    private fun deleteDataRecordForDebug(status: Status) {
        // Returns without doing anything if the activity is gone or the fragment is not a
        // TimelineFragment.
        val fennoRiaActivity = f.fennoRiaActivity ?: return
        val fragment = f
        if (fragment !is TimelineFragment) {
            return
        }

        // 対象を削除
        val data = fragment.viewModel.mStatusList.firstOrNull { it.id == status.id }
        // Only the first row with a matching id is removed; its id also leaves mLoadedIdSet.
        if (data != null) {
            fragment.viewModel.mStatusList.remove(data)
            fragment.viewModel.mLoadedIdSet.remove(status.id)
            // A recordId of -1 skips deleting the stored tab record, so only the in-memory row
            // goes.
            if (data.recordId != -1L) {
                fennoRiaActivity.tabDataStore.deleteTabRecord(data.recordId)
            }
            MyLog.d("deleteDataRecordForDebug: deleted")
        }

        // 最終ロード時刻の調整
        val lastStatus = fragment.viewModel.mStatusList.firstOrNull()?.castAs(StatusListData::class.java)?.status
        // The last-loaded time moves to the createdAt of the new head row, but only if that row is
        // a StatusListData; otherwise it is left unchanged.
        if (lastStatus != null) {
            f.pagerFragmentViewModel.lastLoadedTime = lastStatus.createdAt.time
            // Dividing by 60 logs the elapsed seconds as whole minutes.
            MyLog.d("deleteDataRecordForDebug: mLastLoadedTime updated (elapsed:" + f.pagerFragmentViewModel.elapsedSecSinceLastLoaded / 60 + "min)")
        }

        // 画面更新
        fragment.viewModel.notifyListDataChanged()

        // HTTP キャッシュの消去
        f.requireContext().asMainOkHttpClientProvider().provideOkHttpClient.cache?.evictAll()
    }

    /**
     * The dump is awaited inside the coroutine; if the fragment has lost its context by then,
     * nothing is written. Output is named output_v1.json.
     */
    private fun dumpJsonForDebug(targetId: Long, type: JsonDumpForDebugUseCase.Type,
                                 sendDebugMail: Boolean,
                                 mailMessage: String) {
        f.coroutineTarget.launch {
            val json = JsonDumpForDebugUseCase(f, targetId, type, f.rawDataRepository).dumpAsync()
            val context = safeGetContext(f) ?: return@launch
            JsonDumpUtil.doDump(json, context, f,
                targetId, sendDebugMail, mailMessage, "output_v1.json")
        }
    }

    /**
     * Finds the row by status id rather than by object, so a row rebuilt with the same id is still
     * found.
     */
    private fun forceRenderItem(fragment: TimelineFragment, status: Status) {
        val map = fragment.viewModel.mStatusList
        val idx = map.indexOfFirst { it.id == status.id }

        // A miss shows the id; a hit redraws only that position, e.g. a match at index 3 shows
        // "再描画しました[3]".
        if (idx == -1) {
            fragment.fennoRiaActivity?.showSnackbarOrToast(null, "インデックス不明[${status.id}]")
        } else {
            fragment.viewModel.notifyListDataChanged(idx)
            fragment.fennoRiaActivity?.showSnackbarOrToast(null, "再描画しました[$idx]")
        }
    }

    /**
     * Asks the v2 API for one tweet with only the conversation_id field. Network errors surface as
     * TwitterException, so callers must run it off the main thread. An empty result gives null.
     */
    @Throws(twitter4j.TwitterException::class)
    fun getConversationId(statusId: Long, twitter: Twitter): Long? {
        val v2Api = twitter.v2
        val r = v2Api.getTweets(longArrayOf(statusId), null, null, null, "conversation_id", null, "")
        val tweet = r.tweets
        if (tweet.isNotEmpty()) {
            return tweet[0].conversationId
        } else {
            MyLog.ww("conversation_id 取得失敗(ツイートなし)")
            return null
        }
    }

    // conversation_id で同一スレッドのツイートを検索するタブを開く
    private fun showConversationSearchFragment(status: Status) {
        // リツイートの場合はリツイート先の ID をスレッド表示したい
        val targetStatus = status.retweetedStatusOrStatus
        // The block starts only while the fragment is resumed, and the context is captured before
        // switching to IO.
        f.lifecycleScope.launchWhenResumed {
            val ctx = f.requireContext()
            val conversationId = withContext(Dispatchers.IO) {
                val twitter: Twitter = Twitter4JUtil.getTwitterInstance(f.tabAccountId)
                getConversationId(targetStatus.id, twitter)
            }
            // A null id ends the coroutine after a toast, so no search tab is opened.
            if (conversationId == null) {
                Toast.makeText(ctx, "conversation_id 取得失敗", Toast.LENGTH_SHORT).show()
                return@launchWhenResumed
            }
            val screenName = targetStatus.user?.screenName
            // The search keeps tweets in this conversation that are either addressed to or posted
            // by the thread's author, e.g. "conversation_id:123 (to:abc OR from:abc)".
            val query = "conversation_id:$conversationId (to:$screenName OR from:$screenName)"
            // The query travels to the new search deck as the TARGET_DATA extra. The dialog is
            // closed only after the activity starts.
            val intent = f.activityProvider.createMainActivityIntent(ctx, DeckType.SEARCH, f.tabAccountId)
            intent.putExtra("TARGET_DATA", query)
            f.startActivity(intent)
            f.safeCloseCurrentDialog()
        }
    }

    /**
     * Does nothing if the fragment has no activity. Entries appear in the order they are added
     * here.
     */
    fun showDebugMenu(data: Status) {
        val activity = f.activity ?: return

        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle("Debug")

        // conversation_id で検索する
        builder.addMenu("conversation_id で検索する") {
            showConversationSearchFragment(data)
        }

        // json ダンプ(tweet) v2
        builder.addMenu("JSONダンプ(tweet) [v2]") {
            val useCase = JsonDumpV2ForDebugUseCase(f, f.tabAccountId)
            useCase.dump(data.id)
        }

        // json ダンプ(tweet) v1.1
        builder.addMenu("JSONダンプ(tweet) [v1.1]") {
            dumpJsonForDebug(data.id, JsonDumpForDebugUseCase.Type.Tweet, false, "")
        }

        // json ダンプ(tweet) + デバッグメール送信
        builder.addMenu("JSONダンプ(tweet)+デバッグメール送信") {
            dumpJsonForDebug(data.id, JsonDumpForDebugUseCase.Type.Tweet, true,
                "json data, id[" + data.id + "], user[" + data.user?.screenName + "]")
        }

        // json ダンプ(profile)
        // 発言者とメンション先を対象とする
        run {
            // Lists the author first and then each mention in entity order. A user mentioned
            // twice, or an author who mentions themself, gets one entry per occurrence.
            val nameList = mutableListOf<Pair<Long, String?>>()
            data.user?.let {
                nameList.add(Pair(it.id, it.screenName))
            }
            nameList.addAll(data.userMentionEntities.map { Pair(it.id, it.screenName) })
            nameList.forEach {
                builder.addMenu("JSONダンプ(profile) @" + it.second) {
                    // Each entry dumps by user id; the screen name is only used for the label.
                    dumpJsonForDebug(it.first, JsonDumpForDebugUseCase.Type.Profile, false, "")
                }
            }
        }

        // 投票データ
        if (f is TimelineFragment) {
            // The poll lookup is offered only on timeline fragments.
            builder.addMenu("v2 API で投票データを探す") {
                ShowPollDataForDebugUseCase(f, f.tabAccountId).show()
            }
        }

        // 物理レコード削除
        builder.addMenu("物理レコード削除") {
            // Added for every fragment type, but deleteDataRecordForDebug does nothing unless `f`
            // is a TimelineFragment.
            deleteDataRecordForDebug(data)
        }

        // この行の強制再描画
        if (f is TimelineFragment) {
            run {
                // The label reports whether first-link data exists for the original tweet (stat 1
                // or 0) and the length of its image URL. For example, no data gives "stat[0],
                // url[null]".
                val flc = LinkAreaDelegate.getFirstLinkComplementaryData(data.retweetedStatusOrStatus)
                val stat = if (flc != null) 1 else 0
                val len = flc?.imageUrl?.length
                builder.addMenu("この行の再描画: stat[${stat}], url[${len}]") {
                    forceRenderItem(f, data)
                }
            }
        }

        builder.setPositiveButton(R.string.common_ok)
        builder.create().show()
    }

    /**
     * Labels and actions are kept in two parallel lists, so entry `which` runs the Runnable at the
     * same index.
     */
    fun showDebugMenuForDM(dm: DirectMessage) {
        val builder = MyAlertDialog.Builder(f.activity)
        builder.setTitle("Debug")

        val menuList = mutableListOf<String>()
        val callbackList = mutableListOf<Runnable>()
        menuList.add("JSONダンプ")
        callbackList.add(Runnable {
            dumpJsonForDebug(dm.id, JsonDumpForDebugUseCase.Type.DM_EVENT, false, "")
        })
        menuList.add("JSONダンプ+デバッグメール送信")
        callbackList.add(Runnable {
            dumpJsonForDebug(dm.id, JsonDumpForDebugUseCase.Type.DM_EVENT, true,
                "json data, id[" + dm.id + "], from[" + dm.senderId + "] to[" + dm.recipientId + "]")
        })

        builder.setItems(menuList.toTypedArray<CharSequence>()) { _, which ->
            if (which < callbackList.size) {
                callbackList[which].run()
            }
        }
        builder.setPositiveButton(R.string.common_ok, null)
        builder.create().show()
    }

    /**
     * Every entry has an empty action; the dialog only shows values. Returns early when there is
     * no activity.
     */
    fun showNonStatusDebugMenu(data: ListData) {
        val activity = f.activity ?: return

        val builder = activity.createIconAlertDialogBuilderFromIconProvider()

        // id
        run {
            // The id is formatted with toCommaSeparatedString before display.
            val id: String = data.id.toCommaSeparatedString
            val iiflag = "id:$id"
            builder.addMenu(iiflag, TPIcons.debugInfo) {}
        }

        // Type
        run {
            val dataType = data.type
            builder.addMenu("ListData.Type:[$dataType]", TPIcons.debugInfo) {}
        }

        // toString
        run {
            val str = data.toString()
            builder.addMenu("ListData.toString:[$str]", TPIcons.debugInfo) {}
        }

        // recordData
        if (data is QueryListData) {
            // recordData is shown only for QueryListData rows; other types get the three entries
            // above.
            val recordData = data.recordData
            builder.addMenu("ListData.recordData:[$recordData]", TPIcons.debugInfo) {}
        }

        builder.setPositiveButton(R.string.common_ok)

        builder.show()
    }
}

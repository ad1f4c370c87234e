/*
 * Shows a dialog listing every stored version of an edited tweet. showEditedTweetsDialog checks
 * the edit IDs and sorts them newest first. It then starts a coroutine in the view lifecycle scope
 * that loads the statuses through loadEditedTweets, puts them in a RecyclerView with a timeline
 * adapter inside an icon alert dialog, shows the dialog and resizes it. Row taps go to onClick,
 * long taps to onLongClick, and picture taps to the fragment's media URL presenter.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import android.content.Context
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.core.presenter.OpenOfficialAppPresenter
import com.fennoria.core.repository.MultiStatusRepository
import com.fennoria.core.ui.MyImageGetterForRowAdapter
import com.fennoria.core.ui.RecyclerViewUtil
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.core_tw.listdata.StatusListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.Theme
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_core.util.TwitterUrlUtil
import com.fennoria.shared_core.util.getRetweetedStatusOrStatus
import com.fennoria.timeline_renderer_api.TimelineAdapter
import com.fennoria.timeline_renderer_api.TimelineAdapterConfig
import com.fennoria.timeline_renderer_api.TimelineAdapterProvider
import jp.quasatro.util.DisplayUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import twitter4j.Status
import java.util.LinkedList

class ShowEditedTweetsDialogPresenter(private val f: TimelineFragment) : KoinComponent {
    private val timelineAdapterProvider: TimelineAdapterProvider by inject()
    private val logger: MyLogger = f.logger
    /**
     * requireActivity throws if the fragment is not attached, so the presenter must be built while
     * the fragment has an activity.
     */
    private val activity: FragmentActivity = f.requireActivity()

    private fun adjustDialogSize(dialog: IconAlertDialog) {
        val windowSize = DisplayUtil.getApplicationAreaSize(activity)
        val width = windowSize.x
        // The dialog keeps the full width and gets 95% of the height; a 1080x2000 area gives a
        // 1080x1900 dialog. If the dialog has no window, the call does nothing.
        val height = (windowSize.y * 0.95).toInt() // 95%
        dialog.window?.setLayout(width, height)
    }

    /**
     * 編集履歴から表示に必要な情報を取得する
     */
    private suspend fun loadEditedTweets(ls: LongArray, id: AccountId): LinkedList<ListData> {
        logger.dd("editTweetIds: ${ls.joinToString()}")

        // リスト取得処理（バックグラウンド）
        val repository = MultiStatusRepository(logger)
        // The code below treats the first returned status as the latest, which relies on the
        // repository keeping the descending ID order passed in.
        val array = repository.getAsync(ls.toTypedArray(), id)

        val result: MutableList<ListData> = mutableListOf()
        // If nothing comes back, the list stays empty and the dialog opens with no rows.
        if (array.isNotEmpty()) {
            // 最新の1件目を先頭にする
            val latest = array[0]

            // 情報追加
            val userId = latest.user?.id ?: -1L
            // Three fetched statuses give five rows: latest label, latest status, history label,
            // then the two older statuses. A single status gives only the first two rows. The
            // label takes user ID -1 when the latest status has no user.
            result.add(SimpleLabelListData(f.getString(R.string.latest_tweet), userId))
            result.add(StatusListData(latest))

            // 2件目以降
            if (array.size >= 2) {
                // 仕切り追加
                result.add(SimpleLabelListData(f.getString(R.string.version_history), userId))

                // [1～]をそのままコピーする
                for (i in 1 until array.size) {
                    result.add(StatusListData(array[i]))
                }
            }
        }

        logger.dd("result[${result.size}]")
        return LinkedList(result)
    }

    private fun onClick(data: ListData, position: Int) {
        when (data.type) {
            ListData.Type.TW_STATUS -> {
                // A row without a status is ignored.
                val status = data.castAs(StatusListData::class.java).status ?: return
                val actualStatus = status.getRetweetedStatusOrStatus()
                val actualUser = actualStatus.user
                // The menu receives the row's status together with the retweeted status (or the
                // status itself) and that status's user.
                ShowTweetClickMenuPresenter(f, ShowTweetClickMenuPresenter.OwnerType.EditedTweetsDialog)
                    .show(status, actualStatus, actualUser)
            }
            else -> {
                logger.dd("不明な種別なので処理なし position[$position]")
            }
        }
    }

    /**
     * Returns true, consuming the long tap, only for tweet rows; other row types return false.
     */
    private fun onLongClick(position: Int, data: ListData, tabAccountId: AccountId): Boolean {
        logger.ii("onLongClick: [$position][${data.type}]")
        if (data.type == ListData.Type.TW_STATUS) {
            if (f.mainActivityViewModel.isSearchEditionOrUserTimelineRestricted()) {
                // 公式アプリでツイートを開くかどうかの確認ダイアログ表示
                OpenOfficialAppPresenter(f.requireActivity(), logger)
                    .openTwitterAppWithConfirm(TwitterUrlUtil.makeStatusUrl(data.id, "dummy"))

            } else {
                // ダイアログツイートでメイン画面を開く
                val intent = f.activityProvider.createMainActivityIntentForTweet(activity, tabAccountId, data.id)
                // If the host activity or its launcher is null, the long tap is consumed but
                // nothing opens.
                f.fennoRiaActivity?.timelineLauncher?.launch(intent)
            }
            return true
        }
        return false
    }

    /**
     * 指定したツイートの編集履歴ダイアログを表示
     */
    fun showEditedTweetsDialog(status: Status) {
        // 所定の条件を満たさないときには無視する
        val ls = status.editControl?.editTweetIds
        // At least two edit IDs are needed. A tweet with a single ID, or with an initial tweet ID
        // of -1, is logged and skipped.
        if (ls == null || ls.size <= 1 || status.initialTweetId == -1L) {
            logger.ee("編集履歴がないので終了")
            return
        }

        // ID にソートをかけておく
        val descendingIds = ls.sortedArrayDescending()

        // ダイアログviewを作成
        val builder = createIconAlertDialogBuilderFromIconProvider(activity)
        builder.setTitle(R.string.edited_tweet)

        // The account is read once, so loading, the adapter and both click callbacks all use the
        // same account.
        val tabAccountId = f.tabAccountId
        // The coroutine is tied to the fragment's view; if the view is destroyed before loading
        // ends, the coroutine is cancelled and no dialog is built.
        f.viewLifecycleOwner.lifecycleScope.launch {
            val newItems = loadEditedTweets(descendingIds, tabAccountId)

            val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.dialog_edited_tweets, null)
            val recyclerView = view.findViewById<RecyclerView>(R.id.list)

            // アダプタ準備
            RecyclerViewUtil.setupRecyclerView(recyclerView, activity)
            val c = TimelineAdapterConfig()
            c.onRowClickListeners = TimelineAdapter.OnRowClickListeners(
                    { rowData, position, _ ->
                        onClick(rowData, position) },                           // タップ
                    { rowData, position, _ ->
                        onLongClick(position, rowData, tabAccountId) },         // ロングタップ
                    onClickPicture = { _, rowData, position, index ->
                        logger.ii("onClickPicture: [" + position + "][" + rowData.type + "]")
                        f.mediaUrlPresenter.openMediaOfListData(activity, rowData, index) }
            )
            c.myUserId = tabAccountId
            c.enableMute = false // mutedユーザであっても表示する
            c.showEditedHistoryInfo = false // 編集履歴ボタンを表示しない
            val adapter = timelineAdapterProvider.createTimelineAdapter(
                    activity, null,
                    tabAccountId.withTwitterInstance,
                    newItems, c, logger, Theme.currentTheme)
            // The image getter is set only after the adapter exists because it is built from that
            // adapter.
            c.mImageGetter = MyImageGetterForRowAdapter(activity, adapter)
            recyclerView.adapter = adapter

            // ダイアログ表示
            builder.setView(view)
            // The OK button has no action of its own and only closes the dialog.
            builder.setPositiveButton(R.string.common_ok) { /* 処理なし */ }
            val dialog = builder.create()
            // The size is adjusted after show() so that it applies to the window of the dialog
            // already on screen.
            dialog.show()

            // ダイアログの大きさ調整
            adjustDialogSize(dialog)
        }
    }
}

/*
 * Loads the tweet ids stored as blocked for the main account, fetches the first page of up to 100
 * of them with a Twitter4J lookup, and shows them as a timeline in a dialog sized to the
 * application area. show() is the entry point: it sets accountId and blockTweetIds, and then
 * doLookupAsync appends the fetched statuses to statusList. The timeline adapter built in
 * showTweets reads statusList directly. All work runs in coroutines on the activity, and only the
 * network lookup moves to the IO dispatcher.
 */
package com.fennoria.main.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.FennoRia
import com.fennoria.core.AppCache
import com.fennoria.core.dialog.ScreenNameSelectDialogAdapter
import com.fennoria.core.ui.MyImageGetterForRowAdapter
import com.fennoria.core.ui.RecyclerViewUtil
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.StatusListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.Theme
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.main.R
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.Twitter4JUtil
import com.fennoria.timeline_renderer_api.TimelineAdapter
import com.fennoria.timeline_renderer_api.TimelineAdapterConfig
import com.fennoria.timeline_renderer_api.TimelineAdapterProvider
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.DisplayUtil
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import twitter4j.Status
import java.util.LinkedList

class ShowBlockTweetsPresenter(private val mActivity: FennoRia) : KoinComponent {
    /**
     * Replaced by the main account id in show() before any lookup; it holds DEFAULT only until
     * then.
     */
    private var accountId = AccountId.DEFAULT
    /**
     * Shared row list: appendTweets adds to it and the timeline adapter in showTweets reads this
     * same instance.
     */
    private val statusList = LinkedList<ListData>()

    /**
     * Sets the dialog window to the width and height of the application area reported by
     * DisplayUtil.
     */
    private fun adjustDialogSize(iconAlertDialog: IconAlertDialog) {
        val size = DisplayUtil.getApplicationAreaSize(mActivity)
        val w = size.x
        val h = size.y
        iconAlertDialog.window?.setLayout(w, h)
    }

    /**
     * Assigned in show() only when the stored id list is non-empty, and doLookupAsync reads it, so
     * a lookup must not run before show() assigns it.
     */
    private lateinit var blockTweetIds: LongArray

    /**
     * Wraps each status in StatusListData and appends it in the order the lookup returned; offset
     * is only logged.
     */
    private fun appendTweets(statuses: List<Status>, offset: Int) {
        MyLog.dd("nextPos[$offset]")
        for (status in statuses) {
            statusList.add(StatusListData(status))
        }
    }

    private val logger = MyLogger("")

    /**
     * Fetches one page of ids starting at begin under a progress dialog and appends the statuses.
     * It then opens the dialog when mDialog is null, or refreshes mAdapter otherwise.
     */
    private suspend fun doLookupAsync(begin: Int) {
        val offset = begin
        // Inclusive end index, capped at the last id: with 250 ids and begin 0, end is 99 (100
        // ids); with 30 ids, end is 29.
        val end = minOf(blockTweetIds.size - 1, begin + PAGE_SIZE - 1)

        val ids = blockTweetIds.sliceArray(offset..end)
        MyLog.dd("range:[$offset,$end], ids[${ids.size}], size[${blockTweetIds.size}]")

        try {
            // 追加読み込みする
            val result = CoroutineUtil.progressDialog(mActivity, "Loading...") {
                withContext(Dispatchers.IO) {
                    val twitter = Twitter4JUtil.getTwitterInstance(accountId)
                    // A null lookup result becomes an exception, so the catch below reports it
                    // like any other failure.
                    twitter.lookup(*ids) ?: throw IllegalArgumentException("result is null")
                }
            }
            MyLog.dd("loaded")

            appendTweets(result, end + 1)

            if (mDialog == null) {
                showTweets()
            } else {
                mAdapter.notifyDataSetChanged()
            }
        } catch (e: Throwable) {
            CoroutineUtil.showCommonErrorMessageToastOrDialog(mActivity, e)
        }
    }

    private fun showTweets() {
        val builder: IconAlertDialogBuilder = mActivity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(R.string.show_blocked_tweets)

        // Copied once so the config and the adapter both use the account in effect when the dialog
        // is built.
        val paramAccountId = accountId

        mActivity.launch {
            val layoutInflater = mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            @SuppressLint("InflateParams")
            val view = layoutInflater.inflate(R.layout.dialog_block_tweets, null)
            val listView = view.findViewById<View>(R.id.list) as RecyclerView
            RecyclerViewUtil.setupRecyclerView(listView, mActivity)

            val config = TimelineAdapterConfig().apply {
                // Single tap and picture click do nothing; double tap only returns true.
                onRowClickListeners = TimelineAdapter.OnRowClickListeners(
                    onSingleTap = { _, _, _ ->
                    },
                    onDoubleTap = { _, _, _ -> true },
                    onPictureClick = { _, _, _, _ ->
                    },
                )
                myUserId = paramAccountId
                enableMute = false // ミュート無効
            }
            val adapter = timelineAdapterProvider.createTimelineAdapter(
                mActivity,
                null,
                paramAccountId.withTwitterInstance,
                statusList,
                config,
                logger,
                Theme.currentTheme
            )
            // Set after the adapter is created because the image getter is constructed with that
            // adapter.
            config.mImageGetter = MyImageGetterForRowAdapter(mActivity, adapter)
            listView.adapter = adapter
            builder.setView(view)

            builder.setPositiveButton(R.string.common_ok) {
            }

            val dialog = builder.create()
            dialog.show()
            // Runs after show(), so the resize applies to the dialog's displayed window.
            adjustDialogSize(dialog)
        }
    }

    private val timelineAdapterProvider: TimelineAdapterProvider by inject()

    private lateinit var mAdapter: ScreenNameSelectDialogAdapter

    private var mDialog: MyAlertDialog? = null

    /**
     * Runs in the activity's coroutine context and awaits the repository load before reading its
     * store.
     */
    fun show() {
        mActivity.launch(mActivity.coroutineContext) {
            accountId = mActivity.accountProvider.getMainAccountId()
            val logic = AppCache.getBlocksTweetIdsRepository(accountId)
            logic.loadAsync()
            val serializableIds = logic.store

            // With no stored ids, a short toast is shown instead of the dialog, and no lookup is
            // made.
            if (serializableIds.size == 0) {
                // 無し
                Toast.makeText(mActivity, "no tweets", Toast.LENGTH_SHORT).show()
                return@launch
            }

            blockTweetIds = serializableIds.toLongArray()

            doLookupAsync(0)
        }
    }

    companion object {
        /**
         * Maximum number of ids sent in one lookup call.
         */
        private const val PAGE_SIZE = 100
    }
}

/*
 * Shows the current Misskey instance announcements in a dialog. setupStatusList turns them into
 * one shared list: each announcement, newest first, followed by a "read" button row when it is
 * unread. Tapping a button shows a loading row in its place and calls setAnnouncementAsRead, which
 * sends the read request and then reloads announcements through the use case. The open dialog
 * observes the view model's announcements, rebuilds that same list on later updates, and runs an
 * emoji redraw loop until it is dismissed. The long-click menu pretty-prints the raw announcements
 * JSON.
 */
package com.fennoria.main.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.FennoRia
import com.fennoria.core.ui.EmojiImageGetterBase
import com.fennoria.core.ui.EmojiImageGetterForRowAdapter
import com.fennoria.core.ui.RecyclerViewUtil
import com.fennoria.core_fediverse.LastMisskeyRequestDelegate
import com.fennoria.core_fediverse.listdata.MkyAnnouncementListData
import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.core_fediverse.repository.MkyAnnouncementsRepository
import com.fennoria.core_fediverse.util.Misskey4jUtil
import com.fennoria.db_api.listdata.FunctionButtonListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.icon_api.toDrawable
import com.fennoria.main.R
import com.fennoria.common.R as CommonR
import com.fennoria.public_resource.R as PublicR
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.timeline_renderer_api.TimelineAdapter
import com.fennoria.timeline_renderer_api.TimelineAdapterConfig
import com.fennoria.timeline_renderer_api.TimelineAdapterProvider
import java.util.LinkedList
import jp.quasatro.util.DisplayUtil
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import misskey4j.entity.Announcements
import org.json.JSONArray
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ShowMkyInstanceAnnounceDialogPresenter(private val tp: FennoRia) : KoinComponent {
    private val logger = tp.logger
    /**
     * Read once when the presenter is built; every request and adapter in this class uses this
     * account.
     */
    private val mainAccountIdWIN = tp.viewModel.accountProvider.mainAccountIdWIN
    private val timelineAdapterProvider: TimelineAdapterProvider by inject()

    /**
     * Makes the window a square whose side is the shorter side of the application area, minus 32
     * dp in landscape. For example, 1080x2000 in portrait gives 1080x1080, and 2000x1080 in
     * landscape gives 1080 minus the pixel value of 32 dp.
     */
    private fun adjustDialogSize(dialog: IconAlertDialog) {
        val pointTpp = DisplayUtil.getApplicationAreaSize(tp)
        var w = pointTpp.x
        val h = pointTpp.y
        val mw: Int
        mw = if (tp.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            w.coerceAtMost(h) - TkUtil.dipToPixel(tp, 32)
        } else {
            w.coerceAtMost(h)
        }
        w = mw
        dialog.window?.setLayout(w, w)
    }

    fun showInstanceAnnouncementsDialog() {
        // Nothing is shown unless the current value is a List; the cast assumes its elements are
        // Announcements.
        when (val announcements = tp.viewModel.misskeyInstanceAnnouncements.value) {
            is List<*> -> {
                @Suppress("UNCHECKED_CAST")
                showInstanceAnnouncementsDialogIn(announcements as List<Announcements>)
            }
        }
    }

    fun showLongClickMenu() {
        val builder = createIconAlertDialogBuilderFromIconProvider(tp)

        builder.setTitle(PublicR.string.mst_announcements)
        builder.setIcon(IconWithColor(TPIcons.serverAnnounceNotificationIcon).toDrawable(tp))

        // Both entries call dumpToJson; the flag is passed on as the reload argument of
        // loadJsonAsync.
        builder.addMenu("JSONダンプ(ファイル)") {
            dumpToJson(false)
        }

        builder.addMenu("JSONダンプ(API)") {
            dumpToJson(true)
        }

        builder.setPositiveButton(CommonR.string.common_ok)
        builder.show()
    }

    private fun dumpToJson(reload: Boolean) {
        tp.lifecycleScope.launch {
            try {
                // The repository load runs in the network context while a progress dialog is
                // shown; the result is the raw JSON text.
                val result = CoroutineUtil.progressDialog(tp, "Loading...") {
                    CoroutineUtil.withNetworkContext {
                        MkyAnnouncementsRepository(mainAccountIdWIN, logger).loadJsonAsync(reload)
                    }
                }
                logger.dd { "result size[${result.length}]" }

                val builder = createIconAlertDialogBuilderFromIconProvider(tp)
                // JSONArray throws if the text is not a JSON array; that lands in the catch below
                // like any load failure.
                val json = JSONArray(result).toString(3)
                builder.setMessage(json)
                builder.setPositiveButton(CommonR.string.common_ok)
                builder.show()
            } catch (t: Throwable) {
                tp.eventBus.handleException(t)
            }
        }
    }

    /**
     * Only read == true is skipped; false or null go on to the request. restoreLogic runs only on
     * failure, because on success the reload rebuilds the dialog list without the button.
     */
    private fun setAnnouncementAsRead(announcements: Announcements, restoreLogic: () -> Unit) {
        if (announcements.read == true) {
            logger.dd { "already read" }
            return
        }

        logger.dd { "start: targetAnnouncement(${announcements.id})" }
        tp.lifecycleScope.launch {
            try {
                // The Misskey call blocks, so it runs on the IO dispatcher inside a request
                // profile named for the read endpoint.
                withContext(Dispatchers.IO) {
                    val misskey = Misskey4jUtil.getMisskeyInstance(mainAccountIdWIN, logger)
                    LastMisskeyRequestDelegate(logger).withProfile("/mk/read-announcement", "readAnnouncement") {
                        misskey.announcements().readAnnouncement(announcements.id)
                    }
                }

                delay(500)  // 500 ms
                // Runs only after the read request returned; the new announcements reach an open
                // dialog through its observer.
                tp.mainUseCaseProvider.reloadMisskeyAnnouncementsUseCase(tp)
            } catch (e: Throwable) {
                logger.ee(e)
                tp.eventBus.handleException(e)
                restoreLogic()
            }
        }
    }


    /**
     * The dialog, the adapter, the click handler, the observer and the redraw loop all share the
     * local list, so it must stay the same LinkedList object and only be changed in place.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun showInstanceAnnouncementsDialogIn(
        announcements: List<Announcements>
    ) {
        // ダイアログ
        val builder = createIconAlertDialogBuilderFromIconProvider(tp)

        builder.setTitle(PublicR.string.mst_announcements)
        builder.setIcon(IconWithColor(TPIcons.serverAnnounceNotificationIcon).toDrawable(tp))

        // リスト作成
        val list = LinkedList<ListData>()
        setupStatusList(list, announcements)

        val inflater = tp.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        @SuppressLint("InflateParams")
        val dialogView = inflater.inflate(R.layout.dialog_instance_announce, null)!!
        val recyclerView = dialogView.findViewById<RecyclerView>(R.id.list)!!

        // setup recyclerView
        RecyclerViewUtil.setupRecyclerView(recyclerView, tp)

        // アダプター作成
        val adapterConfig = TimelineAdapterConfig()

        // Only MKY_ANNOUNCEMENT_READ button rows react. setupStatusList always puts a button
        // directly after its announcement, so the announcement is read from position - 1. For
        // example, with [A1, button, A2], tapping position 1 marks A1.
        adapterConfig.onRowClickListeners = TimelineAdapter.OnRowClickListeners(onRowClick@{ baseListData, position, _ ->
            val type = baseListData.type
            when (type) {
                ListData.Type.FUNCTION_BUTTON -> {
                    val functionButtonType = (baseListData as FunctionButtonListData).functionButtonType
                    when (functionButtonType) {
                        FunctionButtonListData.FunctionButtonType.MKY_ANNOUNCEMENT_READ -> {
                            if (position in 0 until list.size) {
                                val targetListData = list[position - 1] as? MkyAnnouncementListData
                                    ?: run {
                                        logger.ww("onClickRowListener.onClick, invalid pos: $position")
                                        return@onRowClick
                                    }
                                val targetAnnouncement = targetListData.announcement

                                // 処理中はくるくるに置き換え
                                val progressData = MkyPagerListData(MkyPager(30, null, null), DataId("dummy"))
                                progressData.isPagerLoading = true
                                list[position] = progressData
                                recyclerView.adapter?.notifyItemChanged(position)

                                // On failure a new button is put back at the same position; this
                                // relies on the list not having been rebuilt in the meantime.
                                setAnnouncementAsRead(targetAnnouncement) {
                                    list[position] = FunctionButtonListData(FunctionButtonListData.FunctionButtonType.MKY_ANNOUNCEMENT_READ)
                                    recyclerView.adapter?.notifyItemChanged(position)
                                }
                            } else {
                                logger.ww("onClickRowListener.onClick, invalid index: $position")
                            }
                        }
                        else -> logger.w("onClickRowListener.onClick, unknown functionButtonType: $functionButtonType")
                    }
                }
                else -> logger.w("onClickRowListener.onClick, unknown listData.type: $type")
            }
        })

        adapterConfig.enableMute = false
        val adapter = timelineAdapterProvider.createTimelineAdapter(
            activity = tp,
            pagerType = null,
            accountIdWIN = mainAccountIdWIN,
            timelineList = list,
            config = adapterConfig,
            logger = logger,
            theme = Theme.currentTheme,
        )

        // The image getters take the adapter, so they are created after it; they are attached
        // through the config object the adapter already holds.
        @Suppress("USELESS_CAST")
        adapterConfig.mImageGetter = EmojiImageGetterForRowAdapter(tp, adapter) as EmojiImageGetterBase
        // Emoji reactions use a separate getter with its own zoom rate.
        adapterConfig.mImageGetterForEmojiReactions = EmojiImageGetterForRowAdapter(tp, adapter).apply {
            emojiCustomZoomRate = 1.3636364f
        }
        recyclerView.adapter = adapter

        builder.setView(dialogView)

        builder.setPositiveButton(CommonR.string.common_ok)

        val dialog = builder.create()
        dialog.show()

        // Shared with the redraw loop, which pauses for 500 ms after this changes.
        var updatedAt = System.currentTimeMillis()  // Announcement情報の更新タイミング(ミリ秒)

        // Announcement情報が更新されたらリストも更新する
        var first = true
        val observeTag = "ShowInstanceAnnounceDialogPresenter"
        val misskeyInstanceAnnouncements = tp.viewModel.misskeyInstanceAnnouncements
        // The first notification is ignored. Every later List value marks an update, waits 100 ms,
        // refills the shared list and refreshes the whole adapter. A value that is not a List is
        // ignored.
        misskeyInstanceAnnouncements.observe(tp, observeTag) { announcements2 ->
            when (announcements2) {
                is List<*> -> {
                    if (first) {
                        // 初回の通知はスキップする
                        first = false
                    } else {
                        logger.dd { "misskeyInstanceAnnouncements updated[${announcements2.size}]" }
                        tp.lifecycleScope.launch {
                            // Set before the delay so the redraw loop holds off while the list is
                            // replaced.
                            updatedAt = System.currentTimeMillis()
                            delay(100)
                            logger.dd { "reload announcements" }
                            @Suppress("UNCHECKED_CAST")
                            setupStatusList(list, announcements2 as List<Announcements>)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }

        // 絵文字再描画ループ
        var dialogShowing = true
        // Clearing the flag on dismiss is the only thing that ends the redraw loop.
        dialog.alertDialog.dialog.setOnDismissListener { dialogShowing = false }
        // Starts after 300 ms and then checks every 100 ms. Emoji redraw is skipped while less
        // than 500 ms have passed since the last update. For example, after an update at t,
        // redraws resume at the first check at or after t + 500 ms.
        tp.lifecycleScope.launch {
            delay(300)
            while (dialogShowing) {
                if (System.currentTimeMillis() - updatedAt < 500) {
                    // 情報更新中なのでWaitする
                    logger.dd { "Adapter更新中なのでアニメーションを再描画しない" }
                    delay(100)
                } else {
                    // 絵文字再描画
                    adapter.notifyDataSetChangedForEmojiRedrawing(false)
                    delay(100)
                }
            }
            logger.dd { "dialog dismissed. stop emoji animation." }
        }

        // ダイアログサイズ調整
        adjustDialogSize(dialog)
    }

    /**
     * Refills the given list in place, newest createdAt first, so an adapter holding it sees the
     * new rows after a notify call. Example: B (newer, read=false) and A (read=true) give [B,
     * button, A].
     */
    internal fun setupStatusList(
        list: LinkedList<ListData>,
        announcements: List<Announcements>
    ) {
        // Clearing first means an empty announcement list leaves an empty dialog list.
        list.clear()

        // 日付順に並び替え
        val sortedList = announcements.sortedByDescending { it.createdAt }

        for (data in sortedList) {
            list.add(MkyAnnouncementListData(data))

            logger.dd { "${data.id}: read=${data.read}" }
            // Only an explicit false adds a button; a null read flag shows the announcement
            // without one.
            if (data.read == false) {
                list.add(FunctionButtonListData(FunctionButtonListData.FunctionButtonType.MKY_ANNOUNCEMENT_READ))
            }
        }
    }
}

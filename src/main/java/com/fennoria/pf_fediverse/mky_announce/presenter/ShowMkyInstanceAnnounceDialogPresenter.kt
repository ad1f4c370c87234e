/*
 * Shows a dialog that lists the Misskey instance announcements held in the view model, and a
 * long-click menu that dumps the raw announcements JSON. The announcements are turned into
 * timeline rows, newest first, and each announcement whose n is false is followed by a button row.
 * Clicking that button swaps it for a loading row, sends readAnnouncement off the main thread and
 * then runs the reload use case; if the request fails, the button comes back. While the dialog is
 * open, an observer rebuilds the rows when the announcements change, and a coroutine loop redraws
 * emoji animation until the dialog is dismissed.
 */
package com.fennoria.pf_fediverse.mky_announce.presenter

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.view.LayoutInflater

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.fennoria.domain.TPIcons
import com.fennoria.core_fediverse.listdata.MkyAnnouncementListData
import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.db_api.listdata.FunctionButtonListData
import com.fennoria.db_api.listdata.FunctionButtonListData.FunctionButtonType
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.icon_api.toDrawable
import com.fennoria.pf_fediverse.R
import com.fennoria.timeline_renderer_api.TimelineAdapter
import com.fennoria.timeline_renderer_api.TimelineAdapterConfig
import com.fennoria.timeline_renderer_api.TimelineAdapterProvider
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.ui_core.ui.EmojiImageGetterForRowAdapter
import com.fennoria.ui_core.ui.RecyclerViewUtil
import com.fennoria.core_fediverse.LastMisskeyRequestDelegate
import com.fennoria.core_fediverse.repository.MkyAnnouncementsRepository
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.ui_core.util.CoroutineUtil
import com.fennoria.ui_core.util.CoroutineUtil2

import jp.quasatro.util.DisplayUtil
import jp.quasatro.util.TkUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock

import org.json.JSONArray

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import work.socialhub.kmisskey.entity.Announcements

import java.util.LinkedList

class ShowMkyInstanceAnnounceDialogPresenter(
    private val tp: FennoRiaInterface
) : KoinComponent {
    private val logger = tp.logger
    /**
     * Injected through Koin because the presenter is a KoinComponent; it builds the adapter for
     * the dialog's list.
     */
    private val timelineAdapterProvider: TimelineAdapterProvider by inject()
    /**
     * Read once at construction, so the repository, the Misskey instance and the adapter all use
     * the same account id.
     */
    private val mainAccountIdWIN = tp.viewModel.accountProvider.mainAccountIdWIN

    private fun summarizeAnnouncement(announcement: Announcements) =
        announcement.a() + ": read=" + announcement.n

    fun showInstanceAnnouncementsDialog() {
        // A value that is null or not a list ends the call silently, so no dialog is shown.
        val announcements =
            tp.viewModel.misskeyInstanceAnnouncements.value as? List<Announcements>
                ?: return
        // show dialog
        showInstanceAnnouncementsDialogIn(announcements)
    }

    /**
     * Only two menu items exist, and they differ only in the reload flag passed to dumpToJson.
     */
    fun showLongClickMenu() {
        val tp = tp
        val builder = tp.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(com.fennoria.public_resource.R.string.mst_announcements)
        builder.setIcon(IconWithColor(TPIcons.serverAnnounceNotificationIcon).toDrawable(tp))
        builder.addMenu("JSONダンプ(ファイル)") {
            dumpToJson(false)
        }
        builder.addMenu("JSONダンプ(API)") {
            dumpToJson(true)
        }
        builder.setPositiveButton(com.fennoria.public_resource.R.string.common_ok)
        builder.show()
    }

    /**
     * The file menu passes false and the API menu passes true, and the flag is handed to
     * loadJsonAsync unchanged.
     */
    private fun dumpToJson(reload: Boolean) {
        val context = tp
        tp.lifecycleScope.launch {
            try {
                // The load runs inside the network context while a progress dialog is shown, so
                // the dialog below is built only after loading finishes.
                val result = CoroutineUtil.progressDialog(context, "Loading...") {
                    CoroutineUtil2.withNetworkContext {
                        MkyAnnouncementsRepository(mainAccountIdWIN, logger)
                            .loadJsonAsync(reload)
                    }
                }
                logger.dd { "result size[" + result.length + "]" }
                val builder = tp.createIconAlertDialogBuilderFromIconProvider()
                // Indents by three spaces; a result that does not parse as a JSON array throws
                // here and goes to the event bus instead of a dialog.
                val dump = JSONArray(result).toString(3)
                builder.setMessage(dump)
                builder.setPositiveButton(com.fennoria.public_resource.R.string.common_ok)
                builder.show()
            } catch (e: Throwable) {
                tp.eventBus.handleException(e)
            }
        }
    }

    /**
     * The list is cleared and filled in place, so the adapter keeps the same instance and sees the
     * new rows after a notify.
     */
    private fun setupStatusList(list: LinkedList<ListData>, announcements: List<Announcements>) {
        list.clear()

        // Sorted newest first, so a button row always sits directly after the announcement it
        // belongs to; the click handler relies on this when it reads pos1 - 1.
        announcements.sortedByDescending { it.createdAt }.forEach { announcement ->
            val listData = MkyAnnouncementListData(announcement)
            list += listData
            logger.dd { summarizeAnnouncement(announcement) }
            if (!announcement.n) {
                list += FunctionButtonListData(FunctionButtonType.MKY_ANNOUNCEMENT_READ)
            }
        }
    }

    private fun setAnnouncementAsRead(
        announcement: Announcements,
        restoreLogic: () -> Unit
    ) {
        // Returns without calling restoreLogic, so whatever row the caller has already put in
        // place stays there.
        if (announcement.n) {
            logger.dd { "already read" }
            return
        }

        logger.dd { "start: targetAnnouncement(" + announcement.a() + ")" }
        tp.lifecycleScope.launch {
            try {
                // The instance lookup and the request run on Dispatchers.Default; the delay and
                // the reload that follow run back in the lifecycle scope.
                withContext(Dispatchers.Default) {
                    val misskey = MisskeyUtil2.getMisskeyInstance(mainAccountIdWIN, logger)
                    LastMisskeyRequestDelegate(logger).withProfile(
                        "/mk/read-announcement",
                        "readAnnouncement"
                    ) {
                        misskey.l().readAnnouncement(nw.f_2(announcement.a()))
                    }
                }

                // Waits half a second before reloading. The loading row stays in place until the
                // observer set up in showInstanceAnnouncementsDialogIn rebuilds the list from a
                // new value.
                delay(500)

                // reload
                tp.mainUseCaseProvider.reloadMisskeyAnnouncementsUseCase(tp)
            } catch (e: Throwable) {
                // Any failure, whether in the lookup, the request or the reload, puts the button
                // row back through restoreLogic.
                logger.ee(e)
                tp.eventBus.handleException(e)
                restoreLogic()
            }
        }
    }

    /**
     * The same statusList instance is shared by the adapter, the click handler and the update
     * observer, and all of them change it in place.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun showInstanceAnnouncementsDialogIn(announcements: List<Announcements>) {
        val tp = tp
        val builder = tp.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(com.fennoria.public_resource.R.string.mst_announcements)
        builder.setIcon(IconWithColor(TPIcons.serverAnnounceNotificationIcon).toDrawable(tp))

        // setup list & adapter
        val statusList = LinkedList<ListData>()
        setupStatusList(statusList, announcements)

        val inflater =
            tp.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE)
                as LayoutInflater
        @SuppressLint("InflateParams")
        val dialogView = inflater.inflate(R.layout.dialog_instance_announce, null)
        val listView = dialogView.findViewById<android.view.View>(R.id.list) as RecyclerView
        RecyclerViewUtil.setupRecyclerView(listView, tp)

        val config = TimelineAdapterConfig()
        // Only function-button rows of type MKY_ANNOUNCEMENT_READ are acted on; every other row
        // type is just logged.
        config.onRowClickListeners = TimelineAdapter.OnRowClickListeners(
            onRowClick@{ listData, pos1, _ ->
                when (listData.type) {
                    ListData.Type.FUNCTION_BUTTON -> {
                        val functionButtonType = (listData as FunctionButtonListData).functionButtonType
                        when (functionButtonType) {
                            FunctionButtonType.MKY_ANNOUNCEMENT_READ ->
                                if (pos1 in statusList.indices) {

                                    // 既読にする(ボタン->リロードマーク)
                                    val entryData = statusList[pos1 - 1] as? MkyAnnouncementListData
                                    if (entryData == null) {
                                        logger.ww("onClickRowListener.onClick, invalid pos: $pos1")
                                        return@onRowClick
                                    }
                                    // A pager row with isPagerLoading set takes the button's
                                    // position, so it shows a loading mark while the request runs
                                    // and cannot be clicked again as a button.
                                    val pagerListData = MkyPagerListData(
                                        MkyPager(30L, null, null),
                                        DataId("dummy"),
                                        logger
                                    )
                                    pagerListData.isPagerLoading = true
                                    statusList[pos1] = pagerListData
                                    // Only that one position is refreshed. The restore lambda
                                    // captures the same pos1 and writes the button back there.
                                    listView.adapter?.notifyItemChanged(pos1)

                                    // 既読処理
                                    setAnnouncementAsRead(
                                        entryData.announcement,
                                        restoreLogic = {
                                            // 失敗したらリロード可能に戻す(ボタンに戻す)
                                            statusList[pos1] =
                                                FunctionButtonListData(FunctionButtonType.MKY_ANNOUNCEMENT_READ)
                                            listView.adapter?.notifyItemChanged(pos1)
                                        }
                                    )
                                } else {
                                    logger.ww("onClickRowListener.onClick, invalid index: $pos1")
                                }
                            else -> logger.w("onClickRowListener.onClick, unknown functionButtonType: $functionButtonType")
                        }
                    }
                    else -> logger.w("onClickRowListener.onClick, unknown listData.type: ${listData.type}")
                }
            }
        )
        // Muting is switched off for the rows in this dialog.
        config.enableMute = false
        val adapter = timelineAdapterProvider.createTimelineAdapter(
            tp,
            null,
            mainAccountIdWIN,
            statusList,
            config,
            logger,
            Theme.currentTheme
        )
        // Both emoji image getters need the adapter, so they are created after it and then
        // assigned into config.
        config.mImageGetter = EmojiImageGetterForRowAdapter(tp, adapter)
        val mImageGetterForEmojiReactions =
            EmojiImageGetterForRowAdapter(tp, adapter)
        // Reaction emojis get their own getter with a separate zoom rate.
        mImageGetterForEmojiReactions.emojiCustomZoomRate = 1.3636364f
        config.mImageGetterForEmojiReactions = mImageGetterForEmojiReactions
        listView.adapter = adapter

        builder.setView(dialogView)
        builder.setPositiveButton(com.fennoria.public_resource.R.string.common_ok)
        val dialog = builder.create()
        dialog.show()

        // お知らせ更新時の再描画処理
        var firstTime = true
        var announcementsUpdatedAt = Clock.System.now().toEpochMilliseconds()
        tp.viewModel.misskeyInstanceAnnouncements.observe(
            tp,
            "ShowInstanceAnnounceDialogPresenter"
        ) { updatedAnnouncements ->
            if (updatedAnnouncements !is List<*>) return@observe

            if (firstTime) {
                firstTime = false
                return@observe
            }
            logger.dd { describeAnnouncementsUpdate(updatedAnnouncements) }
            tp.lifecycleScope.launch {
                // The timestamp is updated before the 100 ms delay. The emoji loop therefore
                // pauses while the list is cleared, refilled and notified.
                announcementsUpdatedAt = Clock.System.now().toEpochMilliseconds()
                delay(100)
                logger.dd { "reload announcements" }
                @Suppress("UNCHECKED_CAST")
                setupStatusList(statusList, updatedAnnouncements as List<Announcements>)

                // リロード
                adapter.notifyDataSetChanged()
            }
        }

        // 絵文字アニメーション時の再描画処理
        var dialogShowing = true
        dialog.alertDialog.dialog.setOnDismissListener {
            dialogShowing = false // ダイアログ終了時に再描画停止
        }
        // Starts after 300 ms, then redraws every 100 ms while the dialog is showing.
        tp.lifecycleScope.launch {
            delay(300)

            while (true) {
                if (!dialogShowing) {
                    logger.dd { "dialog dismissed. stop emoji animation." }
                    break
                }
                // Adapter更新中なら待つ
                if (Clock.System.now().toEpochMilliseconds() - announcementsUpdatedAt < 500) {
                    logger.dd { "Adapter更新中なのでアニメーションを再描画しない" }
                    delay(100)
                    continue
                }

                adapter.notifyDataSetChangedForEmojiRedrawing(false)
                delay(100)
            }
        }

        // ダイアログの大きさ調整
        adjustDialogSize(dialog)
    }

    /**
     * Makes the dialog square. When the width is larger than the height it is first cut down to
     * the height, and in landscape TkUtil.dipToPixel(tp, 32) is then subtracted.
     */
    private fun adjustDialogSize(dialog: IconAlertDialog) {
        val tp = tp
        val pointApplicationAreaSize = DisplayUtil.getApplicationAreaSize(tp)
        var width = pointApplicationAreaSize.x
        val height = pointApplicationAreaSize.y
        val config = tp.resources.configuration
        // For example, a 2000x1000 landscape area gives 1000 minus the 32 dip margin, while a
        // 1080x2200 portrait area keeps its width and gives a 1080x1080 dialog.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横長
            if (width > height) {
                width = height
            }
            width -= TkUtil.dipToPixel(tp, 32)
        } else {
            // 縦長
            if (width > height) {
                width = height
            }
        }
        // Both dimensions are set to width, so the height is never taken from the screen's height
        // directly; nothing changes if the window is null.
        dialog.window?.setLayout(width, width)
    }

    companion object {
        /**
         * Only the list size goes into the log line, not the announcements themselves.
         */
        private fun describeAnnouncementsUpdate(updatedAnnouncements: List<*>): String {
            return "misskeyInstanceAnnouncements updated[" + updatedAnnouncements.size + "]"
        }
    }
}

package com.fennoria.pf_fediverse.mst_announce.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.domain.TPIcons
import com.fennoria.core_fediverse.LastMastodonRequestDelegate
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.listdata.MstAnnouncementListData
import com.fennoria.core_fediverse.repository.MstAnnouncementsRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.Theme
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.icon_api.toDrawable
import com.fennoria.pf_fediverse.R
import com.fennoria.public_resource.R as PublicR
import com.fennoria.timeline_renderer_api.TimelineAdapter
import com.fennoria.timeline_renderer_api.TimelineAdapterConfig
import com.fennoria.timeline_renderer_api.TimelineAdapterProvider
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.ui_core.ui.EmojiImageGetterForRowAdapter
import com.fennoria.ui_core.ui.RecyclerViewUtil
import com.fennoria.ui_core.util.CoroutineUtil
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.DisplayUtil
import jp.quasatro.util.TkUtil
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import torvanix.api.entity.Announcement
import org.json.JSONArray
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Shows the instance announcements in a dialog, marks unread ones as dismissed, and offers a
 * long-click menu that dumps the raw announcements JSON.
 */
class ShowMstInstanceAnnounceDialogPresenter(private val tp: FennoRiaInterface)
    : KoinComponent {

    private val logger = tp.logger
    private val timelineAdapterProvider: TimelineAdapterProvider by inject()
    private val mainAccountIdWIN = tp.viewModel.accountProvider.getMainAccountIdWIN()

    fun showLongClickMenu() {
        val builder = createIconAlertDialogBuilderFromIconProvider(tp)
        builder.setTitle(PublicR.string.mst_announcements)
        IconWithColor(TPIcons.serverAnnounceNotificationIcon).toDrawable(tp).also {
            builder.setIcon(it)
        }
        builder.addMenu("JSONダンプ(ファイル)") {
            dumpToJson(false)
        }
        builder.addMenu("JSONダンプ(API)") {
            dumpToJson(true)
        }
        builder.setPositiveButton(PublicR.string.common_ok)
        builder.show()
    }

    /**
     * reload is true for the API menu item and false for the file menu item.
     */
    private fun dumpToJson(reload: Boolean) {
        tp.lifecycleScope.launch {
            try {
                val jsonText = CoroutineUtil.progressDialog(tp, "Loading...") {
                    CoroutineUtil2.withNetworkContext {
                        MstAnnouncementsRepository(mainAccountIdWIN, logger).loadJsonAsync(reload)
                    }
                }
                logger.dd { "result size[${jsonText.length}]" }

                // JSON文字列をIndentedな文字列に変換する
                createIconAlertDialogBuilderFromIconProvider(tp).also { builder ->
                    val jsonArray = JSONArray(jsonText)
                    // Indents by 3 spaces; text that is not a JSON array throws and is passed to
                    // the event bus.
                    val indentedStr = jsonArray.toString(3)
                    builder.setMessage(indentedStr)
                    builder.setPositiveButton(PublicR.string.common_ok)
                    builder.show()
                }
            } catch (e: Throwable) {
                tp.eventBus.handleException(e)
            }
        }
    }

    fun showInstanceAnnouncementsDialog() {
        // Only the List type is checked here; elements are cast to Announcement later.
        val list = tp.viewModel.mastodonInstanceAnnouncements.value as? List<Announcement> ?: return
        // The dialog is shown before anything is dismissed, so it first displays the read state as
        // loaded.
        showInstanceAnnouncementsDialogIn(list)

        if (list.isEmpty()) {
            return
        }

        // すべて既読にする
        if (list.any { it.read != true }) {
            setAllAnnouncementsAsRead(list)
        }
    }

    private fun setAllAnnouncementsAsRead(announcements: List<Announcement>) {
        val targetAnnouncements = arrayListOf<Announcement>()
        for (announcement in announcements) {
            if (announcement.read != true) {
                targetAnnouncements.add(announcement)
            }
        }
        if (targetAnnouncements.isEmpty()) {
            logger.ee("target not found")
            return
        }

        logger.dd { startLogMessage(targetAnnouncements) }

        val accountId = mainAccountIdWIN
        tp.lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val client = TorvanixUtil2.getMastodonClient(accountId, logger)
                    targetAnnouncements.forEach { announcement ->
                        val id = announcement.id
                        LastMastodonRequestDelegate(logger).withProfile("/m/dismissAnnouncement", "dismissAnnouncement") {
                            client.announcements.dismissAnnouncement(id)
                        }
                        // Requests are spaced 200 ms apart, so 5 unread announcements take about 1
                        // s before the reload.
                        delay(200)
                    }
                }
                // The reload updates the view model value, which the open dialog's observer picks
                // up to replace its rows.
                delay(500)
                // あとは再取得して描画更新
                tp.mainUseCaseProvider.reloadMastodonAnnouncementsUseCase(tp)
            } catch (e: Throwable) {
                logger.ee(e)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showInstanceAnnouncementsDialogIn(list: List<Announcement>) {
        val builder = createIconAlertDialogBuilderFromIconProvider(tp)

        builder.setTitle(PublicR.string.mst_announcements)
        IconWithColor(TPIcons.serverAnnounceNotificationIcon).toDrawable(tp).also {
            builder.setIcon(it)
        }
        //--- build dialog
        // adapter
        val statusList = LinkedList<ListData>(list.map { MstAnnouncementListData(it) })
        // Highest id first; the same order is reapplied when the list is refreshed.
        statusList.sortByDescending { it.id }

        // view
        val inflater = tp.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        @SuppressLint("InflateParams") val dialogView = inflater.inflate(R.layout.dialog_instance_announce, null)
        val recyclerView = dialogView.findViewById<RecyclerView>(R.id.list)
        RecyclerViewUtil.setupRecyclerView(recyclerView, tp)

        // create adapter
        val adapterConfig = TimelineAdapterConfig().also { c ->
            c.onRowClickListeners = TimelineAdapter.OnRowClickListeners()
            c.enableMute = false
        }
        val adapter = timelineAdapterProvider.createTimelineAdapter(
            tp,
            null,
            mainAccountIdWIN,
            statusList,
            adapterConfig,
            logger,
            Theme.currentTheme,
        )
        // Both image getters take the adapter, so they can only be set after it is created.
        adapterConfig.mImageGetter = EmojiImageGetterForRowAdapter(tp, adapter)
        adapterConfig.mImageGetterForEmojiReactions = EmojiImageGetterForRowAdapter(tp, adapter).also {
            // 60 / 44 gives a zoom rate of about 1.36 for reaction emoji.
            it.emojiCustomZoomRate = 60f / 44
        }
        recyclerView.adapter = adapter

        builder.setView(dialogView)
        builder.setPositiveButton(PublicR.string.common_ok)

        val dialog = builder.create()
        dialog.show()
        //---
        val tag = "ShowInstanceAnnounceDialogPresenter"

        // 最初の通知(現在値)はスキップする
        var isFirst = true

        // 現在表示中か
        var dialogShowing = true

        // アナウンス一覧を最後に更新した時刻
        var announcementsUpdatedAt = System.currentTimeMillis()

        // add observer
        tp.viewModel.mastodonInstanceAnnouncements.observe(tp, tag) { updatedAnnouncements ->
            if (updatedAnnouncements is List<*>) {

                // スキップ判定
                if (isFirst) {
                    isFirst = false
                    return@observe  // skip
                }

                logger.dd { updatedLogMessage(updatedAnnouncements) }

                // リストを差し替えて adapter の表示を更新する
                tp.lifecycleScope.launch {
                    // Stamping the time before the swap makes the emoji loop hold off redraws for
                    // 500 ms while the list is being replaced.
                    announcementsUpdatedAt = System.currentTimeMillis()
                    delay(100)
                    statusList.clear()
                    // Each element is cast here; a non-Announcement element throws and ends this
                    // coroutine.
                    statusList.addAll(updatedAnnouncements.map { MstAnnouncementListData(it as Announcement) })
                    statusList.sortByDescending { it.id }
                    adapter.notifyDataSetChanged()
                }
            }
        }

        // Clearing the flag is the only thing that ends the redraw loop below.
        dialog.alertDialog.dialog.setOnDismissListener {
            dialogShowing = false
        }
        // 絵文字アニメーション用の adapter 更新を指定間隔ごとに行う
        tp.lifecycleScope.launch {
            // The first redraw waits 300 ms after the dialog is shown.
            delay(300)

            while (true) {
                if (!dialogShowing) {
                    logger.dd { dialogDismissedLogMessage() }
                    break
                }
                val elapsedFromLastUpdated = System.currentTimeMillis() - announcementsUpdatedAt
                // Within 500 ms of a list update the loop only polls every 100 ms and does not
                // redraw.
                if (elapsedFromLastUpdated < 500) {
                    logger.dd { adapterBusyLogMessage() }
                    delay(100)
                    continue // skip
                }

                // Otherwise the adapter is redrawn about every 100 ms so animated emoji keep
                // moving.
                adapter.notifyDataSetChangedForEmojiRedrawing(false)

                delay(100)
            }
        }

        adjustDialogSize(dialog)
    }

    /**
     * The dialog is made square with its side equal to the shorter screen dimension.
     */
    private fun adjustDialogSize(dialog: IconAlertDialog) {
        DisplayUtil.getApplicationAreaSize(tp).let { area ->
            var w = area.x
            val h = area.y
            if (tp.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (w > h) w = h
                // In landscape 32 dp is also removed, e.g. 2400x1080 at density 3 gives 1080 - 96
                // = 984 px.
                w -= TkUtil.dipToPixel(tp, 32)
            } else {
                if (w > h) w = h
            }
            dialog.window?.setLayout(w, w)
        }
    }

    companion object {
        private fun startLogMessage(targetAnnouncements: ArrayList<*>): String {
            return "start: targetAnnouncements(${targetAnnouncements.size})"
        }

        private fun updatedLogMessage(value: List<*>): String {
            return "mastodonInstanceAnnouncements updated[${value.size}]"
        }

        private fun adapterBusyLogMessage(): String {
            return "Adapter更新中なのでアニメーションを再描画しない"
        }

        private fun dialogDismissedLogMessage(): String {
            return "dialog dismissed. stop emoji animation."
        }
    }
}

/*
 * Shows the main account's server announcements in a list dialog, dismisses the unread ones on the
 * server, and offers a menu that dumps the raw announcement JSON. showInstanceAnnouncementsDialog
 * reads the current list from tp.viewModel.mastodonInstanceAnnouncements, opens the dialog, and
 * then starts the dismiss calls. Their follow-up reload can publish a new value to that same
 * view-model property. While the dialog is open, an observer rebuilds the LinkedList the adapter
 * renders, and a polling coroutine keeps redrawing emojis. All coroutines run in
 * tp.lifecycleScope.
 */
package com.fennoria.main.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.FennoRia
import com.fennoria.common.R as CommonR
import com.fennoria.core.ui.EmojiImageGetterForRowAdapter
import com.fennoria.core.ui.RecyclerViewUtil
import com.fennoria.core_fediverse.LastMastodonRequestDelegate
import com.fennoria.core_fediverse.TorvanixUtil
import com.fennoria.core_fediverse.listdata.MstAnnouncementListData
import com.fennoria.core_fediverse.repository.MstAnnouncementsRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.icon_api.toDrawable
import com.fennoria.main.R as MainR
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.timeline_renderer_api.TimelineAdapter
import com.fennoria.timeline_renderer_api.TimelineAdapterConfig
import com.fennoria.timeline_renderer_api.TimelineAdapterProvider
import jp.quasatro.util.DisplayUtil
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import torvanix.api.entity.Announcement
import org.json.JSONArray
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.LinkedList

class ShowMstInstanceAnnounceDialogPresenter(
    private val tp: FennoRia,
) : KoinComponent {
    private val logger = tp.logger
    private val timelineAdapterProvider: TimelineAdapterProvider by inject()
    /**
     * Read once at construction; every repository, Mastodon client and adapter below uses this
     * same value.
     */
    private val mainAccountIdWIN = tp.viewModel.accountProvider.mainAccountIdWIN

    /**
     * Makes the dialog square, sized to the shorter side of the app area. Example: a 1080x2200
     * portrait area gives 1080x1080, while a 2200x1080 landscape area gives 1080 minus 32dp (984
     * px if 32dp is 96 px).
     */
    private fun adjustDialogSize(dialog: IconAlertDialog) {
        val applicationAreaSize = DisplayUtil.getApplicationAreaSize(tp)
        val size = applicationAreaSize.x.coerceAtMost(applicationAreaSize.y)
        val dialogSize = when (tp.resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> size - TkUtil.dipToPixel(tp, 32)
            else -> size
        }
        dialog.window?.setLayout(dialogSize, dialogSize)
    }

    /**
     * Loads the stored announcements JSON while the progress dialog is up, then shows it indented
     * in an alert. useNetwork is passed straight to loadJsonAsync; any failure, including a parse
     * failure, goes to eventBus.handleException.
     */
    private fun dumpToJson(useNetwork: Boolean) {
        tp.lifecycleScope.launch {
            try {
                // ダンプ開始
                val result = CoroutineUtil.progressDialog(tp, "Loading...") {
                    CoroutineUtil.withNetworkContext {
                        val repository = MstAnnouncementsRepository(mainAccountIdWIN, logger)

                        repository.loadJsonAsync(useNetwork)
                    }
                }

                logger.dd { "result size[${result.length}]" }

                // show result
                createIconAlertDialogBuilderFromIconProvider(tp).apply {
                    // Throws if the loaded text is not a JSON array, which lands in the catch
                    // below; toString(3) indents each level by three spaces.
                    val message = JSONArray(result).toString(3)
                    setMessage(message)
                    setPositiveButton(CommonR.string.common_ok)
                }.show()
            } catch (e: Throwable) {
                tp.eventBus.handleException(e)
            }
        }
    }

    private fun setAllAnnouncementsAsRead(announcements: List<Announcement>) {

        // A null read flag counts as unread, so such announcements are dismissed too.
        val targetAnnouncements = announcements.filter { announce ->
            announce.read != true
        }
        if (targetAnnouncements.isEmpty()) {
            logger.ee("target not found")
            return
        }
        logger.dd {
            "start: targetAnnouncements(${targetAnnouncements.size})"
        }
        tp.lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val mstClient = TorvanixUtil.getMastodonClient(mainAccountIdWIN, logger)
                    // Calls are made one at a time, with a 200 ms pause after each, so three
                    // targets take at least 600 ms before the reload wait.
                    targetAnnouncements.forEach { announce ->
                        val id = announce.id
                        // 既読化
                        LastMastodonRequestDelegate(logger).withProfile(
                            "/m/dismissAnnouncement",
                            "dismissAnnouncement"
                        ) {
                            mstClient.announcements.dismissAnnouncement(id)
                        }

                        // 次の呼び出しまで待機する
                        delay(200)
                    }
                }

                // 再取得
                delay(500)
                // Runs back on the lifecycle scope's dispatcher after the IO block, so it starts
                // only after every dismiss call has returned.
                tp.mainUseCaseProvider.reloadMastodonAnnouncementsUseCase(tp)
            } catch (e: Throwable) {
                // An exception from any dismiss call stops the remaining calls and skips the
                // reload; it is only logged.
                logger.ee(e)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showInstanceAnnouncementsDialogIn(announcements: List<Announcement>) {
        // build
        val builder = createIconAlertDialogBuilderFromIconProvider(tp)
        builder.setTitle(R.string.mst_announcements)
        builder.setIcon(IconWithColor(TPIcons.serverAnnounceNotificationIcon).toDrawable(tp))
        // The adapter renders this same list instance, so the observer below changes what is shown
        // by clearing and refilling it in place, then notifying the adapter.
        val listData = LinkedList<ListData>(
            announcements.map { announcement -> MstAnnouncementListData(announcement) }
        )
        if (listData.size > 1) {
            listData.sortByDescending { it.id }
        }

        // setup sub dialog
        val inflater = tp.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rootView = inflater.inflate(MainR.layout.dialog_instance_announce, null)
        val recyclerView = rootView.findViewById(MainR.id.list) as RecyclerView
        RecyclerViewUtil.setupRecyclerView(recyclerView, tp)

        val adapterConfig = TimelineAdapterConfig()
        adapterConfig.onRowClickListeners = TimelineAdapter.OnRowClickListeners()
        adapterConfig.enableMute = false
        val adapter = timelineAdapterProvider.createTimelineAdapter(
            tp,
            null,
            mainAccountIdWIN,
            listData,
            adapterConfig,
            logger,
            Theme.currentTheme,
        )

        // リスト部分にアニメーション絵文字を導入
        adapterConfig.mImageGetter = EmojiImageGetterForRowAdapter(tp, adapter)
        // 絵文字リアクション用(拡大率を補正する)
        adapterConfig.mImageGetterForEmojiReactions = EmojiImageGetterForRowAdapter(tp, adapter).apply {
            // Only the reaction image getter gets this zoom rate; the row image getter above is
            // left as built.
            emojiCustomZoomRate = 1.3636364f
        }

        recyclerView.adapter = adapter

        builder.setView(rootView)
        builder.setPositiveButton(CommonR.string.common_ok)

        val dialog = builder.create()
        dialog.show()

        // The rebuild time starts at dialog creation, so the redraw loop waits until 500 ms have
        // passed before its first refresh.
        var firstUpdate = true
        var announcementsAdapterNotifyDataSetChangedAtMsec = System.currentTimeMillis()
        tp.viewModel.mastodonInstanceAnnouncements
            .observe(tp, "ShowInstanceAnnounceDialogPresenter") {
                if (it is List<*>) {
                    // The first delivered value is skipped because listData was already built from
                    // the announcements passed in; later values rebuild it. Values that are not a
                    // List are ignored.
                    if (firstUpdate) {
                        firstUpdate = false
                    } else {
                        logger.dd { "mastodonInstanceAnnouncements updated[${it.size}]" }

                        tp.lifecycleScope.launch {
                            // Stamped before the 100 ms wait, so the redraw loop holds off during
                            // the rebuild and for about 400 ms after it.
                            announcementsAdapterNotifyDataSetChangedAtMsec =
                                System.currentTimeMillis()
                            // 少し待機する
                            delay(100)

                            listData.clear()
                            listData.addAll(it.map { announcement ->
                                MstAnnouncementListData(announcement as Announcement)
                            })
                            if (listData.size > 1) {
                                listData.sortByDescending { l -> l.id }
                            }
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }

        var showing = true
        // Clears the flag the redraw loop polls, so the loop ends within about 100 ms of
        // dismissal.
        dialog.alertDialog.dialog.setOnDismissListener {
            showing = false
        }

        // アニメーションを描画し続ける
        tp.lifecycleScope.launch {
            // 初期表示時に描画される分は待機する
            delay(300)

            // Example: the first check is at about 300 ms, and 300 is under 500, so the loop
            // skips. It then checks every 100 ms until about 500 ms, when the first emoji redraw
            // runs. From then on it redraws every 100 ms.
            while (showing) {

                // 直近500ms以内にAdapterが更新されていればスキップ
                if (System.currentTimeMillis() - announcementsAdapterNotifyDataSetChangedAtMsec < 500) {
                    logger.dd { "Adapter更新中なのでアニメーションを再描画しない" }
                    delay(100)
                    continue
                }

                // リフレッシュ
                adapter.notifyDataSetChangedForEmojiRedrawing(false)

                // 待機
                delay(100)
            }
            logger.dd { "dialog dismissed. stop emoji animation." }
        }

        // The square layout is applied to the dialog's window after show() has run.
        adjustDialogSize(dialog)
    }

    fun showInstanceAnnouncementsDialog() {
        // Only the List type is checked, not the element type. A null or non-list value returns
        // without showing anything.
        val announcements = @Suppress("UNCHECKED_CAST") (
            tp.viewModel.mastodonInstanceAnnouncements.value
                as? List<Announcement>
            ) ?: return
        showInstanceAnnouncementsDialogIn(announcements)
        if (announcements.isEmpty()) {
            return
        }
        // Dismissal is started only if at least one announcement is not marked read, so an
        // all-read list makes no network calls.
        if (announcements.any { it.read != true }) {
            setAllAnnouncementsAsRead(announcements)
        }
    }

    fun showLongClickMenu() {
        //  build
        val builder = createIconAlertDialogBuilderFromIconProvider(tp)
        builder.setTitle(R.string.mst_announcements)
        builder.setIcon(IconWithColor(TPIcons.serverAnnounceNotificationIcon).toDrawable(tp))

        // The first entry passes useNetwork=false and the second passes true to dumpToJson; both
        // share the same loading and display path.
        builder.addMenu("JSONダンプ(ファイル)") {
            dumpToJson(false)
        }

        builder.addMenu("JSONダンプ(API)") {
            dumpToJson(true)
        }

        builder.setPositiveButton(CommonR.string.common_ok)

        builder.show()
    }
}

/*
 * Builds a developer debug dialog on the FennoRia activity. Its entries open diagnostic dialogs,
 * fire test notifications, clear caches, or flip runtime and preference flags. showDebugMenu is
 * the entry point. It adds every entry at once, so labels such as database sizes, heap info, color
 * labels and screen density are computed when the menu is built, while actions run only when
 * tapped. Repositories and providers come lazily from Koin, three of them built with the
 * activity's logger. Longer work goes to coroutine helpers launched on the activity's
 * lifecycleScope, which receive this presenter as an argument.
 */
package com.fennoria.main.presenter

import android.annotation.SuppressLint
import android.app.job.JobScheduler
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import coil.Coil
import com.fennoria.FennoRia
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.billing_repository_impl.CloudTranslationSubscriptionGuideBottomSheetDialogFragment
import com.fennoria.billing_repository_impl.SubscriptionGuideBottomSheetDialogFragment
import com.fennoria.common.R
import com.fennoria.common.util.PrefUtil
import com.fennoria.ui_core.DeckFactory
import com.fennoria.core.getTabId
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_tw.AppCacheTwitter
import com.fennoria.core_tw.listdata.StatusListData
import com.fennoria.core_tw.util.Twitter4JUtil
import com.fennoria.db_api.AccountTabInfo
import com.fennoria.db_api.DatabaseRepository
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.UserInfoDataStore
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.main.FennoRiaAdDelegate
import com.fennoria.main.periodic_update_worker_viewer.ShowPeriodicUpdateWorkerViewer
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.pf_api.LegacyTimelineFragmentInterface
import com.fennoria.pf_api.PagerFragment
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.shared_api.AppBaseInterface
import com.fennoria.shared_api.ConfigMode
import com.fennoria.shared_api.HlsVideoDownloaderProvider
import com.fennoria.shared_core.FeatureSwitch
import com.fennoria.shared_core.MyTrafficStats
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.repository.FirebaseRemoteConfigRepository
import com.fennoria.shared_core.ui.RemoteMessageDelegate
import com.fennoria.shared_core.usecase.NotificationDelegate
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.MemoryUsageUtil
import com.fennoria.shared_core.util.PerfLogManager
import com.fennoria.shared_core.util.SharedUtil
import com.fennoria.shared_core.util.TPDateTimeUtil
import com.fennoria.shared_core.util.TPHtmlUtil
import com.fennoria.shared_core.util.adutil.AdUtil
import com.fennoria.shared_core.util.appendWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.Date

import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.DisplayUtil
import jp.quasatro.util.StorageUtil
import jp.quasatro.util.TkConfig
import jp.quasatro.util.TkUtil
import jp.quasatro.util.toCommaSeparatedString
import jp.quasatro.util.saveBooleanValue

import twitter4j.AlternativeHttpClientImpl

/**
 * The FennoRia instance is the context for every dialog and toast, the owner of the coroutine
 * scope, and the source of the current fragment that several entries inspect.
 */
class ShowDebugMenuPresenter(val tp: FennoRia) : KoinComponent {
    /**
     * The same logger is handed to the three data stores below through parametersOf, so they log
     * through the activity's logger.
     */
    val logger = tp.logger
    private val accountRepository by inject<AccountRepository>()
    private val accountProvider by inject<AccountProvider>()
    private val mainUseCaseProvider by inject<MainUseCaseProvider>()
    private val activityProvider by inject<ActivityProvider>()
    /**
     * The inject delegates are lazy, so each store is resolved with parametersOf(logger) on first
     * use. By then the logger property above is already set.
     */
    private val tabDataStore by inject<TabDataStore> { parametersOf(logger) }
    private val databaseRepository by inject<DatabaseRepository> { parametersOf(logger) }
    private val userInfoDataStore by inject<UserInfoDataStore> { parametersOf(logger) }

    /**
     * Only fires the re-authentication notification when the current tab's service type is
     * Bluesky, using that tab's account. Any other tab just gets a toast and nothing is posted.
     */
    private fun doBlueskyAuthErrorNotificationForDebug() {
        if (tp.viewModel.getCurrentTabServiceType().isBluesky()) {
            NotificationDelegate(logger, tp).showBlueskyAuthErrorNotification(tp.viewModel.getCurrentTabAccountIdWIN())
        } else {
            Toast.makeText(tp, "Bluesky タブではありません", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Needs the current fragment to be a legacy timeline; any other fragment makes the method
     * return without feedback.
     */
    private fun doShowNewTweetNotificationForDebug() {
        val f = tp.getCurrentFragmentAs(LegacyTimelineFragmentInterface::class.java) ?: return
        val tabAccountIdWIN = f.viewModel.pagerFragmentViewModel.tabAccountIdWIN
        // The tab id is resolved from the pane info plus the tab's account through the tab data
        // store. A null means no id could be resolved, so the method stops with a toast rather
        // than launching the coroutine.
        val tabId = f.viewModel.pagerFragmentViewModel.paneInfo.getTabId(tabAccountIdWIN, tp.tabDataStore)
        if (tabId == null) {
            Toast.makeText(tp, "TabId が null なので実行できません", Toast.LENGTH_SHORT).show()
            return
        }
        // The view model is captured here, before the launch, so the coroutine works on the
        // fragment that was current when the entry was tapped, even if the user switches tabs
        // meanwhile.
        val pagerFragmentViewModel = f.viewModel.pagerFragmentViewModel
        // The delay this toast announces does not happen in this method; the coroutine is launched
        // right away on the main dispatcher.
        Toast.makeText(tp, "1秒後に通知します", Toast.LENGTH_SHORT).show()
        tp.lifecycleScope.launch(Dispatchers.Main) {
            newTweetNotificationForDebugCoroutine(
                tabAccountIdWIN,
                pagerFragmentViewModel,
                tp,
                tabId,
                this@ShowDebugMenuPresenter
            )
        }
    }

    /**
     * Reads the list data at index 0 of the current timeline and launches the reply-notification
     * helper matching its concrete type. An item of none of the three types, or a non-timeline
     * fragment, produces no toast and no notification.
     */
    private fun doShowReplyNotificationForDebug() {
        val f = tp.getCurrentFragmentAs(LegacyTimelineFragmentInterface::class.java) ?: return

        run {
            // Each run block re-reads index 0 and does its own type check, so the smart cast to
            // that type holds inside the launched coroutine.
            val data = f.viewModel.getStatusList(0)
            if (data is StatusListData) {
                Toast.makeText(tp, "1秒後に通知します(Twitter)", Toast.LENGTH_SHORT).show()
                tp.lifecycleScope.launch(Dispatchers.Main) {
                    replyNotificationForDebugTwitter(tp, this@ShowDebugMenuPresenter, data)
                }
            }
        }
        run {
            val data = f.viewModel.getStatusList(0)
            if (data is MstStatusListData) {
                Toast.makeText(tp, "1秒後に通知します(Mastodon)", Toast.LENGTH_SHORT).show()
                tp.lifecycleScope.launch(Dispatchers.Main) {
                    replyNotificationForDebugMastodon(tp, this@ShowDebugMenuPresenter, data)
                }
            }
        }
        run {
            val data = f.viewModel.getStatusList(0)
            if (data is MkyNoteListData) {
                Toast.makeText(tp, "1秒後に通知します(Mastodon)", Toast.LENGTH_SHORT).show()
                tp.lifecycleScope.launch(Dispatchers.Main) {
                    replyNotificationForDebugMkyNote(tp, this@ShowDebugMenuPresenter, data)
                }
            }
        }
    }

    /**
     * Produces one line per color box in allOrderedColorBoxes order. For example, box index 0 with
     * 7 users named Red becomes " color01=0007 Red", and index 9 with 12345 users becomes "
     * color10=12345 ...". The result is used as a label for an entry that does nothing when
     * tapped.
     */
    private fun gatherColorLabelInfoForDebug(): String {
        val sb = StringBuilder()
        ColorLabel.allOrderedColorBoxes.forEachIndexed { index, colorBox ->
            if (index > 0) sb.append("\n")
            sb.append(" color")
            // Pads the one-based box number to two digits for indices 0 to 8, which are shown as
            // 01 to 09. From index 9 on, the number already has two digits.
            sb.append(if (index < 9) "0" else "")
            sb.append(index + 1)
            sb.append("=")
            val userCount = colorBox.allUserCount
            // Left-pads the user count to four digits so the columns line up. Counts of 1000 or
            // more are printed as they are, so the width can grow past four.
            when {
                userCount < 10 -> sb.append("000").append(userCount)
                userCount < 100 -> sb.append("00").append(userCount)
                userCount < 1000 -> sb.append("0").append(userCount)
                else -> sb.append(userCount)
            }
            sb.append(" ")
            sb.append(colorBox.getBoxName(tp, PrefUtil.getSharedPreferences()))
        }
        return "ColorLabels: \n$sb"
    }

    /**
     * Reports pixel resolution, dpi and the size in dp. For example, 1080x2400 at density 2.625
     * gives DP解像度=411x914, because toInt truncates 411.43 and 914.29.
     */
    private fun getDensityInfo(): String {
        val metrics = DisplayUtil.getMetrics(tp)
        val w = metrics.widthPixels
        val h = metrics.heightPixels
        val dpi = metrics.densityDpi
        val den = metrics.density
        var text = ""
        text += "解像度:" + w + "x" + h
        text += "\ndpi=" + dpi
        text += "\nDP解像度=" + (w / den).toInt() + "x" + (h / den).toInt()
        return text
    }

    /**
     * Lists every stored account tab info row. Rows whose tab is placed in some account's deck get
     * a pin icon, and the title counts how many are placed.
     */
    private fun showAllAccountTabInfo() {
        val builder = createIconAlertDialogBuilderFromIconProvider(tp)
        // ペインにあるタブIDを取得する
        val deckFactory = DeckFactory(logger)
        // Loads the deck of every account and collects the tab ids mapped from it into one
        // HashSet. isInPane is called twice per row, for the icon and for the count, so lookups
        // stay constant time.
        val paneTabIds = accountRepository.getAccounts().flatMap {
            val deck = deckFactory.load(it.accountIdWIN)
            tabDataStore.deckToTabIdMap(it.accountIdWIN, deck).values
        }.toHashSet()
        fun isInPane(accountTabInfo: AccountTabInfo): Boolean {
            return paneTabIds.contains(accountTabInfo.tabId.value)
        }
        val all = tabDataStore.getAllAccountTabInfo()
        all.forEach { accountTabInfo ->
            val (tabId, accountId, tabKey, _, _, lastUpdatedAt) = accountTabInfo
            // The row's tap action is empty; the dialog only displays information.
            builder.addMenu(
                MenuIcon(if (isInPane(accountTabInfo)) TPIcons.pin else TPIcons.none),
                SpannableStringBuilder().apply {
                    append("$tabId: ")
                    appendWith("[$accountId] ").relativeSize(0.8f)
                    append("$tabKey \n")
                    // 最終更新時刻
                    appendWith("更新日時: " + toDateText(lastUpdatedAt)).relativeSize(0.8f)
                    // レコード件数
                    appendWith(", レコード数=" + tabDataStore.getTabRecordCount(tabId)).relativeSize(0.8f)
                }
            ) { }
        }
        // The title shows placed tabs over all stored rows. For example, [5/12] means five of
        // twelve rows belong to a loaded deck.
        val inPaneCount = all.count { isInPane(it) }
        builder.setTitle("全てのタブ情報[$inPaneCount/${all.size}]")
        builder.setPositiveButton(R.string.common_ok)
        builder.show()
    }

    @SuppressLint("WrongConstant")
    private fun showAllJobSchedulers(pane: FennoRia) {
        // The system JobScheduler only returns jobs scheduled by this app, so the list covers this
        // app's pending jobs alone.
        val jobScheduler = pane.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        val allPendingJobs = jobScheduler.allPendingJobs
        val s = if (allPendingJobs.isEmpty()) {
            "No jobs"
        } else {
            // Concatenates the toString of each JobInfo, one per line, into a single message
            // string.
            allPendingJobs.fold("") { acc, jobInfo -> acc + "$jobInfo\n" }
        }

        val dialog = MyAlertDialog.Builder(pane)
        dialog.setAppIcon()
        dialog.setTitle("JobScheduler一覧")
        dialog.setMessage(s)
        dialog.show()
    }

    @SuppressLint("DefaultLocale")
    private fun showAllTranslationModels() {
        // The dialog itself is built by the activity provider; this presenter only passes the
        // activity as context.
        tp.activityProvider.showAllTranslationModels(tp)
    }

    /**
     * Shows every value in the main account's blocked tweet id store as a plain list, with the
     * store size and the account id in the title.
     */
    private fun showBlockTweetIds() {
        val dialog = MyAlertDialog.Builder(tp)
        val mainAccountId = accountProvider.getMainAccountId()
        val blockRepository = AppCacheTwitter.getTwBlocksTweetIdsRepository(mainAccountId)
        dialog.setAppIcon()
        dialog.setTitle("${blockRepository.store.size} ids for [${mainAccountId}]")
        // The array is sized from the store before iteration and filled in iteration order. Only
        // the values are written, not the keys.
        val ss = Array<String>(blockRepository.store.size) { "" }
        var i = 0
        blockRepository.store.forEach { key, value ->
            ss[i] = "" + value
            i++
        }
        // A null item listener means tapping a row does nothing beyond the dialog's default
        // behavior.
        dialog.setItems(ss, null)
        dialog.setNegativeButton(R.string.common_cancel, null)
        dialog.show()
    }

    /**
     * Opens the external log file from the app's internal files directory in any app that can view
     * text/plain.
     */
    private fun showDebugLogs() {
        try {
            val filesDir = StorageUtil.getInternalStorageAppFilesDirectoryAsFile(tp)
            // If the files directory is unavailable, nothing happens and no message is shown.
            if (filesDir != null) {
                val filename = filesDir.absolutePath + "/" + tp.getFlavorConstants().externalLogFilename
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                // A FileProvider content URI is used instead of a file path, so another app can
                // open a file that is private to this app.
                val url = SharedUtil.getUriForFileProvider(tp, filename)
                logger.dd { "url[$url]" }
                intent.setDataAndType(url, "text/plain")
                // The read grant lets the receiving viewer open the content URI for the duration
                // of that activity.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                tp.startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            // Thrown when no installed app handles ACTION_VIEW for text/plain. The exception
            // message is shown to the user, while other failures are only logged.
            logger.e(e)
            Toast.makeText(tp, e.message, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            logger.e(e)
        }
    }

    /**
     * Same listing as showBlockTweetIds but for the main account's no-retweets id store, plus a
     * Refresh button.
     */
    internal fun showNoRetweetsIds() {
        val dialog = MyAlertDialog.Builder(tp)
        val mainAccountId = accountProvider.getMainAccountId()
        val repository = AppCacheTwitter.getTwNoRetweetsIdsRepository(mainAccountId)
        dialog.setAppIcon()
        dialog.setTitle("${repository.store.size} ids for [${mainAccountId}]")
        val ss = Array<String>(repository.store.size) { "" }
        var i = 0
        repository.store.forEach { key, value ->
            ss[i] = "" + value
            i++
        }
        dialog.setItems(ss, null)
        dialog.setNegativeButton(R.string.common_cancel, null)
        // Refresh launches the refresh coroutine on the activity's scope. This dialog's items were
        // fixed when it was built, so refreshed ids appear only after the dialog is opened again.
        dialog.setNeutralButton("Refresh") { _, _ ->
            tp.lifecycleScope.launch {
                refreshNoRetweetsIdsCoroutine(this@ShowDebugMenuPresenter)
            }
        }
        dialog.show()
    }

    /**
     * Loads the remote message under a progress dialog on the main dispatcher, then lists two rows
     * per package entry: the default ticker and detail, then the Japanese ones.
     */
    private fun showRemoteMessage() {
        tp.lifecycleScope.launch(Dispatchers.Main) {
            // progressDialog wraps the suspending load. The builder below is only created after
            // the message has loaded.
            val remoteMessage =
                CoroutineUtil.progressDialog(tp, "Loading...") {
                    loadRemoteMessage(this@ShowDebugMenuPresenter)
                }

            val builder = createIconAlertDialogBuilderFromIconProvider(tp).apply {
                setTitle("リモートメッセージ")
            }
            // Known package names map to a human-readable edition label. Unknown ones map to an
            // empty string, which suppresses the bold heading line in the row.
            remoteMessage.packageToEntries.forEach { (packageName, messageEntry) ->
                val packageLabel = when (packageName) {
                    "com.fennoria" -> "無料版"
                    "com.fennoria.light" -> "Light版"
                    "com.fennoria.premium" -> "有料版"
                    "com.fennoria.kindle" -> "Kindle版"
                    "com.fennoria.kindle.free" -> "Limited版"

                    "com.fennoria.search" -> "ついぺんリサーチ"

                    "com.fennoria.debug" -> "無料版(DEBUG)"
                    "com.fennoria.light.debug" -> "Light版(DEBUG)"
                    "com.fennoria.premium.debug" -> "有料版(DEBUG)"
                    "com.fennoria.kindle.debug" -> "Kindle版(DEBUG)"
                    "com.fennoria.kindle.free.debug" -> "Limited版(DEBUG)"

                    "com.fennoria.search.debug" -> "ついぺんリサーチ(DEBUG)"
                    "com.tortafen" -> "TortaFen"
                    "com.tortafen.debug" -> "TortaFen(DEBUG)"
                    else -> ""
                }
                builder.addMenu(
                    MenuIcon(TPIcons.listIcon),
                    SpannableStringBuilder().apply {
                        if (packageLabel.isNotEmpty()) {
                            appendWith("▼$packageLabel\n").bold().underline()
                        }
                        // The package name is asserted non-null with !!, so an entry with a null
                        // key would throw and end this coroutine.
                        appendWith(packageName!!).bold()
                        appendWith(" (${messageEntry.level})\n")
                        appendWith("[${messageEntry.ticker}]\n").relativeSize(0.8f)
                        // The row shows the HTML detail rendered inline at 80% size. Tapping it
                        // opens the full detail dialog for the same text.
                        appendWith(TPHtmlUtil.fromHtml(messageEntry.detail)).relativeSize(0.8f)
                    }
                ) {
                    RemoteMessageDelegate(tp).showRemoteMessageDetailDialog(messageEntry.detail)
                }
                // Second row for the same package, carrying the Japanese ticker and detail;
                // tapping it opens the Japanese detail.
                builder.addMenu(
                    MenuIcon(TPIcons.listIcon),
                    SpannableStringBuilder().apply {
                        appendWith("[${messageEntry.jaTicker}]\n").relativeSize(0.8f)
                        appendWith(TPHtmlUtil.fromHtml(messageEntry.jaDetail)).relativeSize(0.8f)
                    }
                ) {
                    RemoteMessageDelegate(tp).showRemoteMessageDetailDialog(messageEntry.jaDetail)
                }
            }
            builder.setPositiveButton(R.string.common_ok)
            builder.setAutoCloseDialog(false)
            builder.show()
        }
    }

    /**
     * Shows how many user-info records exist in total and lists up to 50 of them, requested with a
     * null first argument and a limit of 50.
     */
    private fun showScreenNameInfo() {
        val count = userInfoDataStore.getUserInfoCount()
        val list = userInfoDataStore.getUserInfoList(null, 50)
        logger.d { "showScreenNameInfo: ${list.size}" }
        val builder = createIconAlertDialogBuilderFromIconProvider(tp).apply {
            setTitle("complement info [${list.size}/$count]")
        }
        list.forEach {
            // A nonzero lastMentionedAt marks a user mentioned before: that row gets a reply icon
            // and the raw screen name. Other users get a profile icon and "@" followed by the
            // screen name's string form. Tapping either kind toasts the user's display name.
            if (it.lastMentionedAt != 0L) {
                builder.addMenu(
                    MenuIcon(TPIcons.reply),
                    it.screenName.rawValue
                ) {
                    Toast.makeText(tp, it.name, Toast.LENGTH_SHORT).show()
                }
            } else {
                builder.addMenu(
                    MenuIcon(TPIcons.profile),
                    "@" + it.screenName
                ) {
                    Toast.makeText(tp, it.name, Toast.LENGTH_SHORT).show()
                }
            }
        }
        builder.setPositiveButton(R.string.common_ok)
        builder.setAutoCloseDialog(false)
        builder.show()
    }

    /**
     * Runs a fixed 10-second perf log: 10000 ms is shown as 10sec in the toast. PerfLogManager is
     * set up before the coroutine that is handed the same duration is launched.
     */
    private fun startPerfLog() {
        // 有効化
        val millis = 10000
        Toast.makeText(tp, "perf log start[" + (millis / 1000) + "sec]", Toast.LENGTH_SHORT).show()
        PerfLogManager.sInstance.setup(millis)
        tp.lifecycleScope.launch {
            perfLogCoroutine(millis, this@ShowDebugMenuPresenter)
        }
    }

    /**
     * Whole days since lastUpdatedAt: milliseconds are divided by 1000, then by 86400, truncating.
     * A row updated 36 hours ago shows 1日, and a timestamp in the future shows 0 or a negative
     * number.
     */
    private fun toDateText(lastUpdatedAt: Long): String {
        val interval = (System.currentTimeMillis() - lastUpdatedAt) / 1000 / 86400
        val text = TPDateTimeUtil.formatDateTimeText(tp, Date(lastUpdatedAt))
        return "$text ($interval日)"
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // デバッグ情報を表示する
    //
    fun showDebugMenu() {
        // Every entry below is added at build time, so informational labels reflect the state at
        // the moment the menu opens and do not refresh while it is shown.
        val builder = createIconAlertDialogBuilderFromIconProvider(tp).apply {
            setTitle("Debug")
        }

        builder.addMenu(MenuIcon(TPIcons.debugInfo), "show ffmpeg version") {
            get<HlsVideoDownloaderProvider>().showFfmpegVersion(tp)
        }

        builder.addMenu(MenuIcon(TPIcons.suspendDebugMode), "デバッグモードの一時解除") {
            showDebugModeCancelMenu()
        }

        //----------
        // debug ログの表示
        builder.addMenu(MenuIcon(TPIcons.debugText), com.fennoria.public_resource.R.string.show_debug_log) {
            showDebugLogs()
        }

        //----------
        // 画像のキャッシュをクリア
        builder.addMenu(
            MenuIcon(TPIcons.delete),
            "画像キャッシュの削除(メモリ、ディスク、通信量統計もクリアする)"
        ) {
            // Clears both the memory and disk caches of the default Coil loader and of the app's
            // animation loader, then resets the traffic statistics. Either cache may be absent,
            // hence the safe calls.
            listOf(
                Coil.imageLoader(tp),
                (tp.applicationContext as AppBaseInterface).imageLoaderForAnimation
            ).forEach { imageLoader ->
                imageLoader.memoryCache?.clear()
                imageLoader.diskCache?.clear()
            }

            ((tp.applicationContext as AppBaseInterface).myTrafficStats as MyTrafficStats).clearAndSetup()
        }

        //----------
        // リモートメッセージ
        builder.addMenu(MenuIcon(TPIcons.debugText), "リモートメッセージ確認") {
            showRemoteMessage()
        }

        //----------
        // GC
        builder.addMenu(MenuIcon(TPIcons.delete), "GC") { System.gc() }

        //----------
        // トラフィック情報
        builder.addMenu(MenuIcon(TPIcons.traffic), "ドメイン別のデータ通信量統計") {
            ShowTrafficInfoPresenter(tp).showTrafficInfo()
        }

        //----------
        // ちらつき再描画
        builder.addMenu(MenuIcon(TPIcons.reload), "強制補完レンダリング実行(ちらつき検証用)") {
            // The fragment is looked up again at tap time. A non-timeline tab makes the entry a
            // no-op.
            val f = tp.getCurrentFragmentAs(LegacyTimelineFragmentInterface::class.java) ?: return@addMenu
            f.viewModel?.notifyListDataChangedWithComplementaryRendering(null)
        }

        //----------
        // 端末のアプリ設定画面
        builder.addMenu(MenuIcon(TPIcons.config), "端末のアプリ設定を開く") {
            // Opens the system settings page for this app's details.
            tp.startActivity(SharedUtil.createApplicationDetailsSettingsOpenIntent(tp))
        }

        //----------
        // 通知の表示テスト
        builder.addMenu(
            MenuIcon(TPIcons.notification),
            com.fennoria.public_resource.R.string.show_debug_notification
        ) {
            doShowReplyNotificationForDebug()
        }

        //----------
        // 通知の表示テスト
        builder.addMenu(
            MenuIcon(TPIcons.notification),
            "通知テスト(新着通知、現在のタブに3件)"
        ) {
            doShowNewTweetNotificationForDebug()
        }
        //----------
        // 通知の表示テスト
        builder.addMenu(
            MenuIcon(TPIcons.notification),
            "通知テスト(再認証通知)"
        ) {
            doBlueskyAuthErrorNotificationForDebug()
        }

        //----------
        // 自動更新のデバッグ実行
        builder.addMenu(
            MenuIcon(TPIcons.notification),
            "★自動更新Workerを実行する(低バッテリーでも強制実行)"
        ) {
            // Opens the periodic update worker viewer, whose label promises forced execution even
            // on low battery.
            ShowPeriodicUpdateWorkerViewer(tp).show()
        }

        //----------
        // JobScheduler一覧
        builder.addMenu(
            MenuIcon(TPIcons.listsConfig),
            "JobScheduler一覧"
        ) {
            showAllJobSchedulers(tp)
        }

        //----------
        // ペーナーのsnackbar表示
        val f = tp.getCurrentFragmentAs(LegacyTimelineFragmentInterface::class.java)
        // This entry exists only if a timeline fragment is current when the menu is built. Its
        // action uses the fragment captured then, not the one current at tap time.
        if (f != null) {
            builder.addMenu(
                MenuIcon(TPIcons.colorSampleIconChecked),
                "SnackBar表示(アカウントアイコン付き)"
            ) {
                tp.showSnackbarOrToast(
                    f.viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                    "ダミーメッセージ"
                )
            }
        }

        //----------
        // RemoteConfig
        builder.addMenu(MenuIcon(TPIcons.config), "RemoteConfig: " + FirebaseRemoteConfigRepository.getDebugText()) { }

        //----------
        // All TranslationModels
        builder.addMenu(MenuIcon(TPIcons.listsConfig), "ML Kit Translation Model 一覧") {
            showAllTranslationModels()
        }

        //----------
        // 広告率確認
        if (tp.fennoRiaEdition.isFreeEdition()) {
            // The ad-rate map is read once and embedded in the label. Tapping opens the config
            // screen in AD mode. The entry appears only on the free edition.
            val adRateMap = AdUtil.getAdRateMap()
            builder.addMenu(
                MenuIcon(TPIcons.adFree),
                tp.getString(com.fennoria.public_resource.R.string.config_adfree_category) + ", 広告比率=" + adRateMap
            ) {
                val intent = tp.activityProvider.createConfigActivityIntent(tp, ConfigMode.AD)
                tp.startActivity(intent)
            }
        }
        //----------
        // 課金ガイド
        val pagerFragment = tp.getCurrentFragmentAs(PagerFragment::class.java)
        // Both subscription-guide entries need a PagerFragment as host, so they are left out when
        // the current fragment is some other type. The price string is a fixed display value.
        if (pagerFragment != null) {
            builder.addMenu(MenuIcon(TPIcons.adFree), "課金ガイド表示(通常版)") {
                SubscriptionGuideBottomSheetDialogFragment.show(pagerFragment, "99円")
            }
            builder.addMenu(MenuIcon(TPIcons.adFree), "課金ガイド表示(クラウド翻訳版)") {
                CloudTranslationSubscriptionGuideBottomSheetDialogFragment.show(pagerFragment, "99円")
            }
        }

        //----------
        // アプリを再起動する
        builder.addMenu(MenuIcon(TPIcons.reboot), "アプリ再起動") {
            SharedUtil.doRestartAfter1Second(tp)
        }

        //----------
        // 内部キャッシュファイルを表示
        builder.addMenu(MenuIcon(TPIcons.folder), com.fennoria.public_resource.R.string.show_internal_cache) {
            InternalCacheFileViewer(tp).showInternalCacheFiles()
        }

        //----------
        // 性能測定開始
        builder.addMenu(MenuIcon(TPIcons.play.withColor(FuncColor.config)), "性能測定開始(perf_log)") {
            startPerfLog()
        }

        //----------
        // HTTP/2切替
        val info = Twitter4JUtil.dumpHttp2Info(Twitter4JUtil.getTwitterInstance())
        // The label is the Twitter4J HTTP/2 dump taken at build time. Tapping flips the static
        // preference flag and persists the matching protocol string.
        builder.addMenu(MenuIcon(TPIcons.switch), info) {
            val pref = PrefUtil.getSharedPreferences()
            val editor = pref.edit()
            // The in-memory flag takes effect immediately for new requests that read it. The saved
            // string keeps the choice for later sessions. The menu label stays stale until the
            // menu is reopened.
            if (AlternativeHttpClientImpl.sPreferHttp2) {
                // disable
                AlternativeHttpClientImpl.sPreferHttp2 = false
                editor.putString("PreferProtocol20140417", "HTTP/1.1")
            } else {
                // enable
                AlternativeHttpClientImpl.sPreferHttp2 = true
                editor.putString("PreferProtocol20140417", "HTTP/2.0")
            }
            // apply writes asynchronously. The toast then reads the flag back, so it reports the
            // state just set.
            editor.apply()
            Toast.makeText(tp, "HTTP/2:" + if (AlternativeHttpClientImpl.sPreferHttp2) "Enabled" else "Disabled", Toast.LENGTH_LONG).show()
        }

        //----------
        // screen_name 補完情報
        builder.addMenu(MenuIcon(TPIcons.users), "ScreenName補完情報表示") {
            showScreenNameInfo()
        }

        //----------
        // リツイートくるくる非表示人
        builder.addMenu(MenuIcon(TPIcons.users), "リツイート非表示ユーザーID一覧") {
            showNoRetweetsIds()
        }

        //----------
        // ブロックツイートID一覧
        builder.addMenu(MenuIcon(TPIcons.block.withColor(TPColor.ICON_DEFAULT_COLOR)), "ブロックツイートID一覧") {
            showBlockTweetIds()
        }

        //----------
        // レビューのお願い画面デバッグ
        builder.addMenu(MenuIcon(TPIcons.review), "レビューのお願い画面の表示") {
            get<FennoRiaAdDelegate>().showReviewDialogForDebug(tp)
        }

        //----------
        // DB情報
        val mainAccountIdWIN = accountProvider.getMainAccountIdWIN()
        // The database summary for the current pane and the main account is computed once and
        // shown as an entry with no action.
        builder.addMenu(
            MenuIcon(TPIcons.database),
            "DB(Main): " + databaseRepository.gatherDatabaseInfoForDebug(tp.viewModel.currentPaneInfo, mainAccountIdWIN)
        ) { }

        //----------
        // 全てのタブ情報を確認する
        run {
            builder.addMenu(
                MenuIcon(TPIcons.database),
                "全てのタブ情報を確認する(account_tab_info)"
            ) {
                showAllAccountTabInfo()
            }
        }

        //----------
        // SQLite RawData Info
        builder.addMenu(
            MenuIcon(TPIcons.database),
            "DB(SQLite raw): " + databaseRepository.getSQLiteRawDataSize()
                    + "\n  raw_data(圧縮なし): " + databaseRepository.getSQLiteRawDataCount().toCommaSeparatedString
                    + "\n  raw_data(圧縮あり): " + databaseRepository.getSQLiteCompressedRawDataCount().toCommaSeparatedString
        ) { }

        //----------
        // デバッグ情報
        val f2 = tp.getCurrentFragmentAs(LegacyTimelineFragmentInterface::class.java)
        // Empty label when no timeline fragment is current; otherwise the view model's debug info
        // string as it was at build time.
        var debugInfo = if (f2 != null) "" + f2.viewModel.getDebugInfo() else ""
        builder.addMenu(MenuIcon(TPIcons.property), debugInfo) { }

        //----------
        // メモリ情報
        builder.addMenu(MenuIcon(TPIcons.property), TkUtil.dalvikHeapInfoString()) { }
        // Dalvik and native heap figures are separate rows, each captured when the menu opens.
        builder.addMenu(MenuIcon(TPIcons.property), TkUtil.nativeHeapInfoString()) { }

        //----------
        // カラーラベル
        builder.addMenu(MenuIcon(TPIcons.setColorLabel), gatherColorLabelInfoForDebug()) { }

        //----------
        // 自動キャッシュ削除
        builder.addMenu(MenuIcon(TPIcons.delete), "自動キャッシュ削除") {
            // Cache cleanup runs in a coroutine on the activity's scope. The menu itself does not
            // wait for it or report when it ends.
            tp.lifecycleScope.launch {
                autoCacheCleanupCoroutine(this@ShowDebugMenuPresenter)
            }
        }

        //----------
        // 古いユーザーデータの削除
        builder.addMenu(MenuIcon(TPIcons.delete), "古いユーザーデータの削除(UserInfo)") {
            // Starts the old user-info deletion on the activity's lifecycle scope, passing 1000 as
            // the value the use case expects.
            mainUseCaseProvider.startDeleteOldUserInfo(tp.lifecycleScope, 1000)
        }

        //----------
        // 解像度確認
        builder.addMenu(MenuIcon(TPIcons.debugText),getDensityInfo()) { }

        //----------
        // ClassicBrowserActivity の起動
        builder.addMenu(
            MenuIcon(TPIcons.shareWithBrowser),
            "ClassicBrowserActivity の起動"
        ) {
            val intent = activityProvider.createInternalClassicBrowserIntent(tp, "https://app.example/", null)
            tp.startActivity(intent)
        }

        //----------
        // FennoRia2モード切替
        if (!FeatureSwitch.isFennoRia2Tier()) {
            // Shown only when the FennoRia2 tier is off. The label carries the current debug flag
            // as on or off.
            builder.addMenu(
                MenuIcon(TPIcons.homeTab),
                "FennoRia2モード切替[" + (if (TPConfig.enableDebugFennoRia2Mode.value) "on" else "off") + "]"
            ) {
                // toggle
                TPConfig.enableDebugFennoRia2Mode.value = (!TPConfig.enableDebugFennoRia2Mode.value)
                // The toggled flag is saved to shared preferences before the restart, so the new
                // value is in place when the activity comes back.
                val editor = PrefUtil.getSharedPreferences().edit()
                TPConfig.enableDebugFennoRia2Mode.saveBooleanValue(editor)
                editor.apply()
                // restart
                SharedUtil.doRestartFennoRiaActivity(tp)
            }
        }

        //----------
        // Delete OAuth2 Info
        builder.addMenu(
            MenuIcon(TPIcons.login),
            "OAuth 2.0 トークン削除"
        ) {
            // The pager fragment is resolved at tap time. Non-pager tabs only get a toast saying
            // the action is unavailable here.
            val f = tp.getCurrentFragmentAs(PagerFragment::class.java)
            if (f == null) {
                Toast.makeText(tp, "このタブではできません", Toast.LENGTH_SHORT).show()
            } else {
                // Passing null for all four OAuth2 fields clears them for the tab's account. The
                // success toast appears only when the repository reports that a row was updated,
                // so a failed update stays silent.
                val updated = accountRepository.updateAccountOAuth2Info(f.tabAccountId, null, null, null, null)
                if (updated) {
                    Toast.makeText(tp, "削除しました", Toast.LENGTH_SHORT).show()
                }
            }
        }

        builder.setPositiveButton(R.string.common_ok)
        // After the dialog is shown, the memory usage is also written to the log each time this
        // menu opens.
        builder.create().show()

        // メモリ情報
        MemoryUsageUtil.dumpMemoryUsageLog(logger)
    }

    /**
     * The items and sec arrays are parallel, so the tapped index selects the duration. For
     * example, tapping 2分 gives which=3 and sec[3]=120.
     */
    fun showDebugModeCancelMenu() {
        val builder = MyAlertDialog.Builder(tp)
        builder.setAppIcon()
        builder.setTitle("解除時間")
        val items = arrayOf<CharSequence>("10秒", "30秒", "60秒", "2分", "5分")
        val sec = intArrayOf(10, 30, 60, 2 * 60, 5 * 60)
        builder.setItems(items) { _: DialogInterface, which: Int ->
            // デバッグモードを解除する
            TkConfig.setDebugMode(false)
            // Debug mode is switched off and the debug graph is hidden at once. The whole seconds
            // array and the chosen index are then handed to the coroutine helper.
            tp.binding.debugGraphView.visibility = View.GONE
            tp.lifecycleScope.launch {
                clearDebugModeCoroutine(sec, which, this@ShowDebugMenuPresenter)
            }
        }
        builder.show()
    }
}

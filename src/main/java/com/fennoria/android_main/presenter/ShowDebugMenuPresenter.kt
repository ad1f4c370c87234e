/*
 * Builds a debug dialog whose rows either show diagnostic text in their labels or, when tapped,
 * open more dialogs, start activities, clear caches or launch coroutines on the FennoRia lifecycle
 * scope. showDebugMenu is the main entry point. While it builds the dialog it computes the label
 * text for database sizes, heap info, color label counts and screen density, so those values
 * reflect the moment the menu opens, not the moment a row is tapped. Most helpers are private and
 * are reached only through row callbacks. Repositories and providers are injected lazily through
 * Koin, and the tab store and database repository receive the logger as a construction parameter.
 */
package com.fennoria.android_main.presenter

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
import coil.imageLoader
import com.fennoria.FennoRia
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.repository.FirebaseRemoteConfigRepository
import com.fennoria.android_core.util.MemoryUsageUtil
import com.fennoria.android_core.util.PerfLogManager
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.android_core.util.TPDateTimeUtil
import com.fennoria.android_core.util.TPHtmlUtil
import com.fennoria.android_core.util.adutil.AdUtil
import com.fennoria.android_main.FennoRiaAdDelegate
import com.fennoria.android_main.periodic_update_worker_viewer.ShowPeriodicUpdateWorkerViewer
import com.fennoria.android_main.ui.compose.PaneIconListDialogFragment
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.android_shared_api.AppBaseInterface
import com.fennoria.android_shared_api.ConfigMode
import com.fennoria.android_shared_api.HlsVideoDownloaderProvider
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.billing_repository_impl.CloudTranslationSubscriptionGuideBottomSheetDialogFragment
import com.fennoria.billing_repository_impl.SubscriptionGuideBottomSheetDialogFragment
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.repository.RemoteMessageRepository
import com.fennoria.db_api.AndroidDatabaseRepository
import com.fennoria.db_api.TabDataStore
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.Edition
import com.fennoria.domain.FuncColor
import com.fennoria.domain.getAllOrderedColorBoxes
import com.fennoria.domain.getCustomBoxNameOrDefault
import com.fennoria.domain.toEdition
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.pf_api.PagerFragment
import com.fennoria.public_resource.R
import com.fennoria.ui_core.DeckFactory
import com.fennoria.ui_core.appendWith
import com.fennoria.ui_core.ui.RemoteMessageDelegate
import com.fennoria.ui_core.util.CoroutineUtil
import java.util.Date
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.DisplayUtil
import jp.quasatro.util.StorageUtil
import jp.quasatro.util.TkConfig
import jp.quasatro.util.TkUtil
import jp.quasatro.util.toCommaSeparatedString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class ShowDebugMenuPresenter(val tp: FennoRia) : KoinComponent {
    private val accountRepository: AccountRepository by inject()
    private val accountProvider: AccountProvider by inject()
    private val mainUseCaseProvider: MainUseCaseProvider by inject()
    private val activityProvider: ActivityProvider by inject()
    /**
     * The parametersOf lambda runs only on first access of this lazy delegate. By then the
     * constructor has already initialized logger below, so the declaration order here does not
     * leave the parameter null.
     */
    private val tabDataStore: TabDataStore by inject { parametersOf(logger) }
    private val androidDatabaseRepository: AndroidDatabaseRepository by inject { parametersOf(logger) }
    private val logger = tp.logger

    //region デバッグ用データ収集
    private fun gatherColorLabelInfoForDebug(): String {
        // Writes one line per ordered color box in the form " colorNN=CCCC name", with the index
        // padded to two digits and the user count padded to four. For example, the third box with
        // 42 users gives " color03=0042 " followed by its custom or default name.
        val labelInfoSb = StringBuilder()
        var resultLabelCount = 0
        for (colorBox in ColorLabel.getAllOrderedColorBoxes()) {
            if (resultLabelCount > 0) {
                labelInfoSb.append("\n")
            }
            labelInfoSb.append(" color")
            val index = resultLabelCount + 1
            // The check uses the count before it is incremented, so indexes 1 to 9 get a leading
            // zero and 10 onward do not.
            if (resultLabelCount < 9) {
                labelInfoSb.append("0")
            }
            labelInfoSb.append(index)
            labelInfoSb.append("=")
            resultLabelCount += 1
            val count = colorBox.allUserCount
            // Counts of 1000 or more go through the last branch unpadded, so wider numbers stretch
            // the column instead of being cut.
            if (count < 10) {
                labelInfoSb.append("000")
                labelInfoSb.append(count)
            } else if (count < 100) {
                labelInfoSb.append("00")
                labelInfoSb.append(count)
            } else if (count < 1000) {
                labelInfoSb.append("0")
                labelInfoSb.append(count)
            } else {
                labelInfoSb.append(count)
            }
            labelInfoSb.append(" ")
            labelInfoSb.append(getCustomBoxNameOrDefault(colorBox, tp, PrefUtil2.current))
        }
        // With no color boxes, only the header and a newline are returned.
        return "ColorLabels: \n" + labelInfoSb.toString()
    }

    private fun getDensityInfo(): String {
        val dm = DisplayUtil.getMetrics(tp)
        val widthPx = dm.widthPixels
        val heightPx = dm.heightPixels
        val dpi = dm.densityDpi
        val density = dm.density
        val sb = StringBuilder()
        sb.append("解像度:${widthPx}x${heightPx}")
        sb.append("\ndpi=$dpi")
        // Dividing pixels by density gives dp. For example, 1080x2400 at density 2.625 prints
        // 411x914 after truncation to Int.
        sb.append("\nDP解像度=${(widthPx / density).toInt()}x${(heightPx / density).toInt()}")
        return sb.toString()
    }

    //endregion

    private fun showAllAccountTabInfo() {
        val dialogBuilder = tp.createIconAlertDialogBuilderFromIconProvider()
        // Holds the tab ids that appear in some account's current deck. Rows whose id is in this
        // set get the pin icon and count toward the enabled total in the title.
        val enabledTabIdList = HashSet<Long>()
        run {
            val deckFactory = DeckFactory(logger)
            // Loads each account's deck and maps its panes to tab ids; only the map values, the
            // ids, are kept.
            accountRepository.getAccounts().forEach { account ->
                // アカウントごとに処理
                val deck = deckFactory.load(account.accountIdWIN)
                val paneInfo2tabId = tabDataStore.deckToTabIdMap(account.accountIdWIN, deck)
                enabledTabIdList.addAll(paneInfo2tabId.map { it.value })
            }
        }

        val allAccountTabInfo = tabDataStore.getAllAccountTabInfo()
        // The destructuring is positional. It takes the first, second, third and sixth components,
        // so it depends on the component order of the tab info type.
        allAccountTabInfo.forEach { (tabId, accountId, tabKey, _, _, lastViewedAt) ->
            val builder = SpannableStringBuilder()
            builder.append("$tabId: ")
            // accountId
            builder.appendWith("[$accountId] ").relativeSize(0.8f)
            // tabKey
            builder.append("$tabKey \n")
            builder.appendWith("更新日時: " + toDateText(lastViewedAt)).relativeSize(0.8f)
            // Record counts are queried once per row while the dialog is being built.
            builder.appendWith(", レコード数=${tabDataStore.getTabRecordCount(tabId)}").relativeSize(0.8f)

            // 有効なタブ
            val icon = if (enabledTabIdList.contains(tabId.value)) {
                TPIcons.pin
            } else {
                TPIcons.none
            }

            // The empty handler makes each row display-only.
            dialogBuilder.addMenu(MenuIcon(icon), builder) {}
        }

        // Counts only rows present in getAllAccountTabInfo. A deck tab id with no stored row is
        // not counted, so the title reads like [3/10].
        var enableTabCount = 0
        allAccountTabInfo.forEach { accountTabInfo ->
            if (enabledTabIdList.contains(accountTabInfo.tabId.value)) {
                enableTabCount += 1
            }
        }
        dialogBuilder.setTitle("全てのタブ情報[$enableTabCount/${allAccountTabInfo.size}]")

        dialogBuilder.setPositiveButton(R.string.common_ok)
        dialogBuilder.show()
    }

    private fun toDateText(time: Long): String {
        // Despite its name, useSeconds holds elapsed milliseconds. Dividing by 1000 and then by
        // 86400 yields whole days, truncated, so 1.5 days ago shows as 1. A time in the future
        // gives zero or a negative number.
        val useSeconds = Clock.System.now().toEpochMilliseconds() - time
        val useDays = useSeconds / 1000 / 86400
        return "${TPDateTimeUtil.formatDateTimeText(tp, Date(time))} (${useDays}日)"
    }

    // SuppressLint: WrongConstant (JOB_SCHEDULER_SERVICE)
    @SuppressLint("WrongConstant")
    private fun showAllJobSchedulers(pane: FennoRia) {
        // 実行待ちジョブの情報を取得できる
        val jobScheduler = pane.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // JobScheduler returns only the pending jobs scheduled by the calling app.
        val allPendingJobs = jobScheduler.allPendingJobs

        // With no jobs the message is "No jobs"; otherwise each JobInfo's toString goes on its own
        // line.
        val message = if (allPendingJobs.isEmpty()) {
            "No jobs"
        } else {
            var acc = ""
            for (allPendingJob in allPendingJobs) {
                acc += "$allPendingJob\n"
            }
            acc
        }

        val builder = MyAlertDialog.Builder(pane)
        builder.setAppIcon()
        builder.setTitle("JobScheduler一覧")
        builder.setMessage(message)
        builder.show()
    }

    @SuppressLint("DefaultLocale")
    private fun showAllTranslationModels() {
        // Forwards to the activity provider; no model listing happens in this class.
        tp.activityProvider.showAllTranslationModels(tp)
    }

    private fun showDebugLogs() {
        try {
            // The log file is resolved inside the app's internal files directory. If that
            // directory is null, the let block is skipped and nothing happens.
            StorageUtil.getInternalStorageAppFilesDirectoryAsFile(tp)?.let { dir ->
                val mailAttachmentFilePath = dir.absolutePath + "/" + tp.flavorConstants.externalLogFilename
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                // The file is exposed through a content URI, and the read-grant flag below lets
                // the external viewer open it.
                val uri = SharedUtil.getUriForFileProvider(tp, mailAttachmentFilePath)
                logger.dd { "url[$uri]" }
                intent.setDataAndType(uri, "text/plain")
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                tp.startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            logger.e(e)
            Toast.makeText(tp, e.message, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            logger.e(e)
        }
    }

    fun showDebugMenu() {
        val builder = tp.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle("Debug")
        builder.addMenu(MenuIcon(TPIcons.debugInfo), "PaneInfo のアイコン一覧") {
            // Compose版アイコン一覧ダイアログを表示
            PaneIconListDialogFragment.show(tp)
        }
        builder.addMenu(MenuIcon(TPIcons.debugInfo), "show ffmpeg version") {
            // Injected inside the callback, so the provider is resolved only when this row is
            // tapped.
            val hlsVideoDownloaderProvider: HlsVideoDownloaderProvider by inject()
            hlsVideoDownloaderProvider.showFfmpegVersion(tp)
        }
        builder.addMenu(MenuIcon(TPIcons.suspendDebugMode), "デバッグモードの一時解除") {
            showDebugModeCancelMenu()
        }
        builder.addMenu(MenuIcon(TPIcons.debugText), R.string.show_debug_log) {
            showDebugLogs()
        }

        // Service-specific rows for the current tab's service type are inserted at this point in
        // the list.
        tp.serviceFunctionProvider.addDebugMenuItems(builder, tp.viewModel.currentTabServiceType, tp)

        // Clears the memory and disk caches of both the shared Coil loader and the animation
        // loader. The safe calls skip a loader that has no such cache.
        builder.addMenu(
            MenuIcon(TPIcons.delete),
            "画像キャッシュの削除(メモリ、ディスク、通信量統計もクリアする)"
        ) {
            // 画像キャッシュの削除 for Coil
            tp.imageLoader.also {
                it.memoryCache?.clear()
                it.diskCache?.clear()
            }
            (tp.applicationContext as AppBaseInterface).imageLoaderForAnimation.also {
                it.memoryCache?.clear()
                it.diskCache?.clear()
            }
            // 開発者用の通信量カウントもクリアする
            (tp.applicationContext as AppBaseInterface).myTrafficInterceptor.clearAndSetup()
        }
        builder.addMenu(MenuIcon(TPIcons.debugText), "リモートメッセージ確認") {
            showRemoteMessage()
        }
        builder.addMenu(MenuIcon(TPIcons.delete), "GC") {
            System.gc()
        }
        builder.addMenu(MenuIcon(TPIcons.traffic), "ドメイン別のデータ通信量統計") {
            ShowTrafficInfoPresenter(tp).showTrafficInfo()
        }
        builder.addMenu(MenuIcon(TPIcons.config), "端末のアプリ設定を開く") {
            tp.startActivity(SharedUtil.createApplicationDetailsSettingsOpenIntent(tp))
        }
        builder.addMenu(
            MenuIcon(TPIcons.notification),
            "★自動更新Workerを実行する(低バッテリーでも強制実行)"
        ) {
            // 自動更新WorkerのViewer
            ShowPeriodicUpdateWorkerViewer(tp).show()
        }
        builder.addMenu(MenuIcon(TPIcons.listsConfig), "JobScheduler一覧") {
            // 登録済みの JobScheduler 一覧
            showAllJobSchedulers(tp)
        }
        // The remote config text is read once at build time; the empty handler keeps the row
        // display-only.
        builder.addMenu(
            MenuIcon(TPIcons.config),
            "RemoteConfig: ${FirebaseRemoteConfigRepository.getDebugText()}"
        ) {}
        builder.addMenu(MenuIcon(TPIcons.listsConfig), "ML Kit Translation Model 一覧") {
            // ML Kit Translation の翻訳モデル一覧
            showAllTranslationModels()
        }
        // Shown only when the edition derived from editionWithPlan is not FullPremium.
        if (tp.editionWithPlan.toEdition() != Edition.FullPremium) {
            builder.addMenu(
                MenuIcon(TPIcons.adFree),
                tp.getString(R.string.config_adfree_category) + ", 広告比率=" + AdUtil.adRateMap
            ) {
                // 設定UI(広告状態確認用)
                val intent = tp.activityProvider.createConfigActivityIntent(tp, ConfigMode.AD)
                tp.startActivity(intent)
            }
        }
        builder.addMenu(MenuIcon(TPIcons.adFree), "課金ガイド表示(通常版)") {
            SubscriptionGuideBottomSheetDialogFragment.show(tp, "99円")
        }
        builder.addMenu(MenuIcon(TPIcons.adFree), "課金ガイド表示(クラウド翻訳版)") {
            CloudTranslationSubscriptionGuideBottomSheetDialogFragment.show(tp, "99円")
        }

        // アプリの再起動
        builder.addMenu(MenuIcon(TPIcons.reboot), "アプリ再起動") {
            SharedUtil.doRestartAfter1Second(tp)
        }

        // キャッシュファイルのブラウザ
        builder.addMenu(MenuIcon(TPIcons.folder), R.string.show_internal_cache) {
            InternalCacheFileViewer(tp).showInternalCacheFiles()
        }

        // 性能測定開始
        builder.addMenu(
            MenuIcon(TPIcons.play.withColor(FuncColor.config)),
            "性能測定開始(perf_log)"
        ) {
            startPerfLog()
        }

        // レビューのお願い画面の表示
        builder.addMenu(MenuIcon(TPIcons.review), "レビューのお願い画面の表示") {
            val fennoRiaAdDelegate: FennoRiaAdDelegate by inject()
            fennoRiaAdDelegate.showReviewDialogForDebug(tp)
        }

        // DB(Main)
        val accountIdWIN = accountProvider.mainAccountIdWIN
        builder.addMenu(
            MenuIcon(TPIcons.database),
            "DB(Main): " + androidDatabaseRepository.gatherDatabaseInfoForDebug(
                tp.viewModel.currentPaneInfo,
                accountIdWIN
            )
        ) {}

        // 全タブ情報
        builder.addMenu(MenuIcon(TPIcons.database), "全てのタブ情報を確認する(account_tab_info)") {
            showAllAccountTabInfo()
        }


        // DB(SQLite raw_data)
        builder.addMenu(
            MenuIcon(TPIcons.database),
            "DB(SQLite raw): " + androidDatabaseRepository.getSQLiteRawDataSize() +
                    "\n" +
                    "  raw_data(圧縮なし): " + androidDatabaseRepository.getSQLiteRawDataCount().toCommaSeparatedString +
                    "\n" +
                    "  raw_data(圧縮あり): " + androidDatabaseRepository.getSQLiteCompressedRawDataCount().toCommaSeparatedString
        ) {}

        // Heap strings are captured when the menu opens, so they do not update while the dialog
        // stays visible.
        builder.addMenu(MenuIcon(TPIcons.property), TkUtil.dalvikHeapInfoString()) {}
        builder.addMenu(MenuIcon(TPIcons.property), TkUtil.nativeHeapInfoString()) {}

        // デバッグ用：色のラベル取得
        builder.addMenu(
            MenuIcon(TPIcons.setColorLabel),
            gatherColorLabelInfoForDebug()
        ) {}

        builder.addMenu(MenuIcon(TPIcons.delete), "自動キャッシュ削除") {
            // Runs on the lifecycle scope, so the work is cancelled together with that scope.
            tp.lifecycleScope.launch {
                mainUseCaseProvider.startAutoCacheDeleteAsync(tp)
            }
        }

        // 昔のユーザーデータの削除
        builder.addMenu(MenuIcon(TPIcons.delete), "古いユーザーデータの削除(UserInfo)") {
            // Receives the lifecycle scope, so its coroutine shares the same cancellation.
            mainUseCaseProvider.startDeleteOldUserInfo(tp.lifecycleScope, 1000L * 1)
        }

        builder.addMenu(MenuIcon(TPIcons.debugText), getDensityInfo()) {}

        // デバッグ用のブラウザ
        builder.addMenu(
            MenuIcon(TPIcons.shareWithBrowser),
            "ClassicBrowserActivity の起動"
        ) {
            val intent = activityProvider.createInternalClassicBrowserIntent(
                tp, "https://www.app.example/",
                null
            )
            tp.startActivity(intent)
        }

        builder.addMenu(MenuIcon(TPIcons.login), "OAuth 2.0 トークン削除") {
            // Works only when the current fragment is a PagerFragment. In that case all OAuth 2.0
            // fields of that tab's account are set to null.
            val fragment = tp.getCurrentFragmentAs(PagerFragment::class.java)
            val result = if (fragment != null) {
                // 該当アカウントのOAuth情報を削除
                accountRepository.updateAccountOAuth2Info(fragment.tabAccountId, null, null, null, null)
            } else {
                Toast.makeText(tp, "このタブではできません", Toast.LENGTH_SHORT).show()
                false
            }
            // The success toast depends on the repository's Boolean result; the non-pager branch
            // already returned false after its own toast.
            if (result) {
                Toast.makeText(tp, "削除しました", Toast.LENGTH_SHORT).show()
            }
        }

        builder.setPositiveButton(R.string.common_ok)
        builder.create().show()
        // Memory usage is logged once per menu opening, right after the dialog is shown.
        MemoryUsageUtil.dumpMemoryUsageLog(logger)
    }

    fun showDebugModeCancelMenu() {
        val builder = MyAlertDialog.Builder(tp)
        builder.setAppIcon()
        builder.setTitle("解除時間")
        // Labels and seconds are parallel arrays indexed by which. For example, the fourth item
        // maps to 120, which gives a 120000 ms delay.
        val items = arrayOf<CharSequence>("10秒", "30秒", "60秒", "2分", "5分")
        val seconds = intArrayOf(10, 30, 60, 120, 300)
        builder.setItems(items) { di: DialogInterface, which: Int -> // 解除
            TkConfig.setDebugMode(false)
            tp.binding.debugGraphView.visibility = View.GONE
            // If the lifecycle scope is cancelled before the delay ends, debug mode stays off.
            // Picking again launches another coroutine, and the first to finish re-enables debug
            // mode.
            tp.lifecycleScope.launch {
                delay(seconds[which] * 1000L)
                // 有効化
                TkConfig.setDebugMode(true)
                tp.binding.debugGraphView.visibility = View.VISIBLE
            }
        }
        builder.show()
    }

    private fun showRemoteMessage() {
        // Launched on Main so the progress dialog and the result dialog are shown on the UI
        // thread.
        tp.lifecycleScope.launch(Dispatchers.Main) {
            val remote = CoroutineUtil.progressDialog(tp, "Loading...") {
                // リモートからダウンロード
                withContext(Dispatchers.Default) {
                    RemoteMessageRepository(logger).fetch(true)
                }
            }
            val builder = tp.createIconAlertDialogBuilderFromIconProvider()
            builder.setTitle("リモートメッセージ")
            remote.packageToEntries.forEach { (packageName, message) ->
                val mainString = SpannableStringBuilder()
                // Known package names get a heading label; any other name maps to an empty string,
                // and then no heading is added.
                val product = when (packageName) {
                    "com.fennoria" -> "無料版"
                    "com.tortafen" -> "TortaFen"
                    "com.fennoria.premium" -> "有料版"
                    "com.fennoria.search" -> "ついぺんリサーチ"
                    "com.tortafen.debug" -> "TortaFen(DEBUG)"
                    "com.fennoria.premium.debug" -> "有料版(DEBUG)"
                    "com.fennoria.search.debug" -> "ついぺんリサーチ(DEBUG)"
                    "com.fennoria.debug" -> "無料版(DEBUG)"
                    else -> ""
                }
                if (product.isNotEmpty()) {
                    mainString.appendWith("▼$product\n").bold().underline()
                }
                mainString.appendWith(packageName).bold()
                mainString.appendWith(" (${message.level})\n")
                mainString.appendWith("[${message.ticker}]\n").relativeSize(0.8f)
                mainString.appendWith(TPHtmlUtil.fromHtml(message.detail)).relativeSize(0.8f)
                // Each entry adds two rows: this one for ticker and detail, the next for jaTicker
                // and jaDetail. Each row opens its own detail text.
                builder.addMenu(MenuIcon(TPIcons.listIcon), mainString) {
                    RemoteMessageDelegate(tp).showRemoteMessageDetailDialog(message.detail)
                }

                val sub = SpannableStringBuilder()
                sub.appendWith("[${message.jaTicker}]\n").relativeSize(0.8f)
                sub.appendWith(TPHtmlUtil.fromHtml(message.jaDetail)).relativeSize(0.8f)
                builder.addMenu(MenuIcon(TPIcons.listIcon), sub) {
                    RemoteMessageDelegate(tp).showRemoteMessageDetailDialog(message.jaDetail)
                }
            }
            builder.setPositiveButton(R.string.common_ok)
            builder.setAutoCloseDialog(false)
            builder.show()
        }
    }

    private fun startPerfLog() {
        // One value drives both the setup length in milliseconds and the dump delay. For example,
        // 10 gives 10000 ms for each.
        val second = 10 // 測定指定秒
        Toast.makeText(tp, "perf log start[" + second + "sec]", Toast.LENGTH_SHORT).show()

        // 測定開始
        val perfLogManager = PerfLogManager.sInstance
        perfLogManager.setup(second * 1000)

        // N秒後にダンプ出力
        tp.lifecycleScope.launch {
            delay(second * 1000L)
            // Collected data is dumped before the shared instance is shut down.
            val mgr = PerfLogManager.sInstance
            mgr.dump(tp)
            PerfLogManager.sInstance.shutdown()
        }
    }
}

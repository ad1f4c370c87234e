/*
 * Shows a dialog that lists stored event log entries, with paging, filtering by type, opening and
 * deleting. show() starts a coroutine that runs showDialog. showDialog loads the first page into
 * the shared events list and loads account icons into accountDrawableMap while a progress dialog
 * is shown. It then builds an AlertDialog whose EventLogAdapter reads that same events list. A tap
 * goes through openEventLog to a stack-trace dialog, a filtered home screen, a status view or the
 * browser, and a long press opens the menu from showLongClickMenu. Paging, filtering and deleting
 * change events and then call notifyDataSetChanged so the list matches.
 */
package com.fennoria.main.event_log

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.fennoria.FennoRia
import com.fennoria.core.event_log.EventLogAdapterUtil
import com.fennoria.core_fediverse.presenter.LaunchMstMainActivityPresenter
import com.fennoria.core_tw.presenter.LaunchTwMainActivityPresenter
import com.fennoria.core_tw.presenter.OpenOfficialAppPresenter
import com.fennoria.core_tw.util.TwitterUrlUtil
import com.fennoria.domain.AccountId
import com.fennoria.domain.AutoUpdaterErrorResult
import com.fennoria.domain.EditionType
import com.fennoria.domain.EventLog
import com.fennoria.domain.IconSize
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.shared_core.getShortTitle
import com.fennoria.shared_core.util.AccountIconLoader
import com.fennoria.shared_core.util.AccountLoader
import com.fennoria.shared_core.util.TPImageUtil
import com.fennoria.shared_core.util.TabAutoUpdaterUtil
import com.fennoria.shared_core.util.appendWith
import jp.quasatro.util.ProgressDialogSupport
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.koin.core.component.KoinComponent

/**
 * Needs an object that is both a Context and a LifecycleOwner, because it builds dialogs, shows
 * toasts, starts activities and launches coroutines on its lifecycleScope.
 */
class ShowEventLogPresenter(
    private val tp: FennoRia
) : KoinComponent {
    companion object {
        /**
         * Page size. It is the default limit for each load, and a page that comes back exactly
         * this full is taken to mean more rows may follow.
         */
        private const val ONE_PAGE_COUNT = 50
    }

    private val eventLogDataStore by lazy { tp.eventLogDataStore }
    private val logger = tp.logger
    /**
     * Positions in the dialog's list view index straight into this list, so any add or remove must
     * be followed by adapter.notifyDataSetChanged() before the next tap.
     */
    private val events = ArrayList<EventLogListItem>()
    /**
     * Assigned only inside showDialog, before the list dialog exists. confirmDelete and the
     * adapter read it, so using them before showDialog would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var accountDrawableMap: HashMap<AccountId, Drawable>

    /**
     * A checked item means the type is shown. On OK the unchecked types form the new hidden set,
     * which goes to onSelected; saving it is left to the caller.
     */
    private fun chooseFilterDialog(onSelected: (HiddenEventLogTypes) -> Unit) {
        val initialHiddenTypes = HiddenEventLogTypes.load()
        logger.dd { "hiddenTypes: [${initialHiddenTypes.set}]" }

        val builder = AlertDialog.Builder(tp)

        // アイコンを設定
        builder.setIcon(TPImageUtil.createDrawable(tp, TPIcons.filter.icon, TPColor.ICON_DEFAULT_COLOR, 0.5f, null))

        // タイトルを設定
        builder.setTitle(R.string.filter)

        // 無視対象以外の種類に対してチェックをつける
        val availableTypes = EventLog.EventType.entries.filterNot {
            // Unknown is never offered, whatever the edition or debug mode.
            if (it == EventLog.EventType.Unknown) {
                return@filterNot true // Unknownは除外
            }
            (!TkConfig.debugMode && it.level == EventLog.Level.Debug) // デバッグメッセージは非表示
        }.filter {
            // エディションごとに非対応の種類は非表示
            val editionType = tp.viewModel.editionType
            // In the Light and research editions, the tweet, message, reply and Bs types are
            // removed. Full editions keep every type, and the last two editions remove only the
            // tweet types.
            when (editionType) {
                EditionType.Light, EditionType.ついぺんリサーチ -> { // 軽量版
                    when (it) {
                        EventLog.EventType.NewTweets,
                        EventLog.EventType.NoNewTweets,
                        EventLog.EventType.NewTweetsFailed,
                        EventLog.EventType.TweetComposeSuccess,
                        EventLog.EventType.TweetComposeFailed,
                        EventLog.EventType.NewMessage,
                        EventLog.EventType.NoNewMessage,
                        EventLog.EventType.NewReply,
                        EventLog.EventType.NoNewReply -> false

                        EventLog.EventType.NewBsPosts,
                        EventLog.EventType.NoNewBsPosts,
                        EventLog.EventType.NewBsPostsFailed,
                        EventLog.EventType.BsPostComposeSuccess,
                        EventLog.EventType.BsPostComposeFailed -> false

                        else -> true
                    }
                }
                EditionType.FullFree,
                EditionType.FullPremium,
                EditionType.FullKindle -> true

                EditionType.たいぺん,
                EditionType.ぞーぺん -> when (it) {
                    EventLog.EventType.NewTweets,
                    EventLog.EventType.NoNewTweets,
                    EventLog.EventType.NewTweetsFailed,
                    EventLog.EventType.TweetComposeSuccess,
                    EventLog.EventType.TweetComposeFailed -> false

                    else -> true
                }
            }
        }
        // Each row shows the level label, a small spacer and the type's message text, the same
        // layout used for the long-press menu title.
        val items = availableTypes.map {
            SpannableStringBuilder().apply {
                with(EventLogAdapterUtil) {
                    appendLevelLabel(it.level, tp)
                    appendWith(" ").relativeSize(0.5f)
                    appendWith(typeToMessage(it, "", tp)).relativeSize(0.9f)
                }
            }
        }.toTypedArray()
        // The first state is the inverse of the saved hidden set. For example, if NewReply was
        // hidden, its row starts unchecked.
        val checks = BooleanArray(items.size) {
            !initialHiddenTypes.set.contains(availableTypes[it])
        }
        // The click callback is empty because the dialog writes each toggle back into the checks
        // array, and the OK handler reads that array.
        builder.setMultiChoiceItems(items, checks) { _, _, _ -> }

        // 決定ボタンを押したときの処理
        builder.setPositiveButton(com.fennoria.common.R.string.common_ok) { _, _ ->
            logger.dd { "checks: " + checks.joinToString { it.toString() } }
            // Only types shown in this dialog can be in the result, so a saved hidden type that
            // was filtered out here drops out of the set when OK is pressed.
            val newHiddenTypeSet = availableTypes.filterIndexed { idx, _ -> !checks[idx] }.toHashSet()
            logger.dd { "hiddenTypes: $newHiddenTypeSet" }
            onSelected(HiddenEventLogTypes(newHiddenTypeSet))
        }

        builder.show()
    }

    /**
     * The dialog shows the account's icon only if one was loaded for log.accountId. onConfirm runs
     * only on the Yes button.
     */
    private fun confirmDelete(log: EventLog, onConfirm: () -> Unit) {
        val builder = tp.createIconAlertDialogBuilderFromIconProvider()
        accountDrawableMap[log.accountId]?.let { accountIcon ->
            builder.setIcon(accountIcon)
        }
        builder.setTitle(R.string.event_log_delete_confirm_title)
        builder.setMessage(R.string.event_log_delete_confirm_message)
        builder.setPositiveButton(com.fennoria.common.R.string.common_yes) {
            onConfirm()
        }
        builder.setNegativeButton(com.fennoria.common.R.string.common_cancel)
        builder.show()
    }

    /**
     * With offset 0 this replaces the list, as on the first load or a reload after filtering. Any
     * other offset appends the next page.
     */
    private fun loadEventItemsWithFilter(limit: Int = ONE_PAGE_COUNT, offset: Int = 0) {
        val hiddenTypes = buildSet {
            addAll(HiddenEventLogTypes.load().set)
            // Outside debug mode, every Debug-level type is hidden no matter what the saved filter
            // holds.
            if (!TkConfig.debugMode) {
                addAll(EventLog.EventType.entries.filter {
                    (it.level == EventLog.Level.Debug) // デバッグメッセージは非表示
                })
            }
        }
        val newItems = try {
            eventLogDataStore.load(limit, offset, hiddenTypes)
        } catch (e: Throwable) {
            logger.ee(e)
            Toast.makeText(tp, "Error: " + e.message, Toast.LENGTH_SHORT).show()
            // On failure the list is left unchanged. The error is logged and shown as a toast.
            return
        }
        if (offset == 0) {
            events.clear()
        }
        events.addAll(newItems.map {
            EventLogListItem(EventLogListItem.Type.EventLog, it)
        })
        // A full page adds a Pager row so the user can load more. For example, offset 9950 plus
        // limit 50 gives 10000, which is not below 10000, so no pager is added and paging stops at
        // 10000 rows. If exactly 50 rows were left, the next load returns an empty page and no
        // pager.
        if (newItems.size == limit) {
            val newTotalCount = offset + limit
            if (newTotalCount < 10000) {
                // 続きがあるのでページャを追加
                events.add(EventLogListItem(EventLogListItem.Type.Pager, null))
            }
        }
    }

    /**
     * Failure types show their stored error text, fetch-result types open a filtered home screen,
     * and every other type falls through to the log's URL.
     */
    private fun openEventLog(log: EventLog) {
        when (log.type) {
            EventLog.EventType.NewTweetsFailed,
            EventLog.EventType.NewBsPostsFailed,
            EventLog.EventType.NewTootsOrNotesFailed -> {
                // StackTrace表示
                showNewTweetsFailedStackTraceMessageDialog(log)
            }

            EventLog.EventType.NewTweets,
            EventLog.EventType.NewBsPosts,
            EventLog.EventType.NewTootsOrNotes,
            EventLog.EventType.NoNewTweets,
            EventLog.EventType.NoNewBsPosts,
            EventLog.EventType.NoNewTootsOrNotes -> {
                // New ***取得時のツイートを表示(フィルタ)
                openFilteredHomeForNewTweets(log)
            }

            else -> {
                // 基本はブラウザでURLを開く
                openUrl(log)
            }
        }
    }

    /**
     * The log message is parsed as a JSON array of fetch results. The first result's accountIdWIN
     * is used for all tab ids, and if it is null nothing opens and no message is shown.
     */
    private fun openFilteredHomeForNewTweets(log: EventLog) {
        val results = TabAutoUpdaterUtil.jsonArrayTextToFetchResults(log.message)
        if (results.isEmpty()) {
            Toast.makeText(tp, "Cannot restore message", Toast.LENGTH_SHORT).show()
            return
        }

        val tabIds = results.map { it.tabId }
        results.firstOrNull()?.accountIdWIN?.let { accountIdWIN ->
            logger.dd { "tabIds[${tabIds.joinToString { it.toString() }}], accountIdWIN[$accountIdWIN]" }
            val presenter = LaunchMstMainActivityPresenter(tp, accountIdWIN)
            presenter.launchFilteredHome(tabIds.map { it.value.toString() }.toTypedArray())
        }
    }

    /**
     * A status URL opens in the app's status view, or, when the edition or user-timeline
     * restriction applies, goes through a confirm step to the official app. Any other URL opens in
     * the external browser.
     */
    private fun openUrl(log: EventLog) {
        // URLが指定されていなければ何もしない
        val url = log.url
        if (url.isEmpty()) return

        // ステータス詳細表示の場合はパースして取得
        val id = TwitterUrlUtil.extractStatusIdFromStatusUrl(url)
        if (id != null) {
            // 公式アプリ制限下かどうかの判定

            if (tp.viewModel.isSearchEditionOrUserTimelineRestricted()) {
                // 公式アプリで開く警告
                OpenOfficialAppPresenter(tp, tp.logger).openTwitterAppWithConfirm(url)
            } else {
                // ステータス表示
                LaunchTwMainActivityPresenter(tp, log.accountId).showStatus(id.toLong())
            }
            // Without this return a status URL would also be opened in the browser.
            return
        }

        // ブラウザで開く
        tp.openExternalBrowser(url)
    }


    /**
     * lifecycleScope runs on the main dispatcher, so the first page and the accounts load on the
     * main thread. Only the icon loop moves to IO.
     */
    @SuppressLint("InflateParams")
    private suspend fun showDialog() {
        // 進捗ダイアログを表示
        val tp = tp
        ProgressDialogSupport().also { progress ->
            progress.showHorizontal(tp, "Loading events...", 100)
            // The finally block closes the progress dialog even if loading accounts or icons
            // throws.
            try {

            // データ作成
            loadEventItemsWithFilter()

            // Account
            val (accountLogics) = AccountLoader(logger, tp).loadAsync(serviceTypes = ServiceType.getAll())
            logger.dd { "account loaded" }

            // Account Icon
            accountDrawableMap = HashMap(accountLogics.size)
            progress.setMessage("Loading accounts...")


            // Icons load one account at a time on IO. Each progress update switches back to Main,
            // because the progress view may only be touched on the main thread.
            withContext(Dispatchers.IO) {
                val size = IconSize(24/*dp*/).toPixel(tp)
                accountLogics.forEachIndexed { i, accountLogic ->
                    withContext(Dispatchers.Main) {
                        progress.setProgressMax(i, accountLogics.size)
                    }

                    val drawable = AccountIconLoader(tp, logger).loadAccountIconDrawableWithRoundedAsync(
                        accountLogic.accountIdWIN,
                        accountLogic.screenNameWIN,
                        accountLogic.serviceType,
                        size,
                    )
                    // Filled from the IO context and read only after withContext returns, on the
                    // main thread.
                    accountDrawableMap[accountLogic.accountId] = drawable
                }
            }
            } finally {
                progress.close()
            }
            logger.dd { "account icon loaded" }
        }

        val builder = AlertDialog.Builder(tp)
        val inflater = tp.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // タイトル
        inflater.inflate(com.fennoria.main.R.layout.layout_event_log_dialog_title, null).let { view ->
            view.findViewById<ImageView>(com.fennoria.main.R.id.info_icon).setOnClickListener {
                showInfoMessage()
            }
            builder.setCustomTitle(view)
        }

        // Adapter
        EventLogAdapter(tp, events, inflater, logger, accountDrawableMap).let { adapter ->
            builder.setAdapter(adapter) { _, _ ->
            }

            // The empty handler leaves the default button behaviour, which dismisses the dialog.
            builder.setPositiveButton(com.fennoria.common.R.string.common_ok) { _, _ -> }
            builder.create().let { dialog ->
                // @note setPositiveButton() と同じ場所に表示したいので、create()後に修正
                dialog.listView?.apply {
                    // Replacing the list's item listener after create() stops the default adapter
                    // handling, which would call the builder's listener and then dismiss the
                    // dialog, so the dialog stays open after a tap.
                    setOnItemClickListener { _, _, position, _ ->
                        // 項目タップ時の動作

                        if (position >= 0 && position < events.size) {
                            val item = events[position]
                            when (item.type) {
                                // Removing the pager first makes events.size equal the number of
                                // log rows already loaded, which is the next offset. For example,
                                // 50 logs plus a pager become 50 rows, and the next load uses
                                // offset 50.
                                EventLogListItem.Type.Pager -> {
                                    // ページャは削除して続きをロードして表示
                                    events.removeAt(position)

                                    // Notifying before the load keeps the adapter in step even if
                                    // the load fails and returns early.
                                    adapter.notifyDataSetChanged()
                                    loadEventItemsWithFilter(offset = events.size)
                                    adapter.notifyDataSetChanged()
                                }

                                EventLogListItem.Type.EventLog -> {
                                    // EventLog rows are only created with a log attached, in
                                    // loadEventItemsWithFilter.
                                    val log = item.eventLog!!

                                    // 項目を開く動作
                                    openEventLog(log)
                                }
                            }
                        }
                    }

                    setOnItemLongClickListener { _, _, position, _ ->
                        // 項目長押し時の動作

                        if (position >= 0 && position < events.size) {
                            val item = events[position]
                            when (item.type) {
                                EventLogListItem.Type.Pager -> {
                                }

                                EventLogListItem.Type.EventLog -> {
                                    val log = item.eventLog!!

                                    showLongClickMenu(log, position, dialog, adapter)

                                    return@setOnItemLongClickListener true
                                }
                            }
                        }
                        // Returning true here also consumes a long press on a pager row, even
                        // though nothing happens for it.
                        true
                    }
                }

                // The builder never set a neutral button, so after show() it is made visible by
                // hand and used as the filter button.
                dialog.show()

                // dialog.getButton()はshowの後に呼ぶ必要があります、そうでないとnullが返る
                val neutral = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)

                // ニュートラルボタンを可視化＆アイコンなど設定
                neutral.visibility = View.VISIBLE
                // The button text is a one-space span carrying the filter icon, followed by the
                // word "filter".
                SpannableStringBuilder().apply {
                    appendWith(" ").also {
                        val drawable =
                            TPImageUtil.createDrawable(
                                tp, TPIcons.filter.icon, TPColor.ICON_DEFAULT_COLOR, 0.7f, null
                            )
                        it.drawable(drawable, 0.0f)
                    }
                    append(tp.getString(R.string.filter))
                    neutral.text = this

                }

                // ニュートラルボタンを押したときの動作を上書き
                neutral.setOnClickListener {
                    // フィルタ
                    chooseFilterDialog { newHiddenTypes ->
                        // 非表示リスト保存
                        newHiddenTypes.save()

                        // リロード
                        loadEventItemsWithFilter()

                        // リロード結果を表示
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Shows the static help text from the title's info icon, with an OK button only.
     */
    private fun showInfoMessage() {
        logger.dd { "show info" }
        val builder = tp.createIconAlertDialogBuilderFromIconProvider()
        builder.setMessage(R.string.event_log_information)
        builder.setPositiveButton(com.fennoria.common.R.string.common_ok)
        builder.show()
    }

    /**
     * position is the tapped row's index in events. Delete removes that index, so the list must
     * not have shifted since the long press.
     */
    private fun showLongClickMenu(log: EventLog, position: Int, eventLogDialog: AlertDialog, adapter: EventLogAdapter) {
        val builder = tp.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(SpannableStringBuilder().apply {
            with(EventLogAdapterUtil) {
                appendLevelLabel(log.level, tp)
                appendWith(" ").relativeSize(0.5f)
                append(typeToMessage(log.type, log.message, tp))
            }
        })

        // Types in none of these branches get no "open" entry. For the URL-based types, the entry
        // appears only when the log has a URL.
        when (log.type) {
            EventLog.EventType.NewTweetsFailed,
            EventLog.EventType.NewBsPostsFailed,
            EventLog.EventType.NewTootsOrNotesFailed -> builder.addMenu(
                MenuIcon(TPIcons.debugInfo),
                R.string.browser_long_click_menu_open
            ) {
                showNewTweetsFailedStackTraceMessageDialog(log)
            }

            EventLog.EventType.NewTweets,
            EventLog.EventType.NewBsPosts,
            EventLog.EventType.NewTootsOrNotes,
            EventLog.EventType.NoNewTweets,
            EventLog.EventType.NoNewBsPosts,
            EventLog.EventType.NoNewTootsOrNotes -> builder.addMenu(
                MenuIcon(TPIcons.publicList),
                R.string.browser_long_click_menu_open
            ) {
                openFilteredHomeForNewTweets(log)
            }

            EventLog.EventType.TweetComposeSuccess,
            EventLog.EventType.TweetComposeFailed,
            EventLog.EventType.NewMessage,
            EventLog.EventType.NoNewMessage,
            EventLog.EventType.NewReply,
            EventLog.EventType.NoNewReply,
            EventLog.EventType.Unknown -> {
                if (log.url.isNotEmpty()) {
                    builder.addMenu(
                        MenuIcon(TPIcons.twitter),
                        R.string.browser_long_click_menu_open
                    ) {
                        openEventLog(log)
                    }
                }
            }


            EventLog.EventType.TootComposeSuccess,
            EventLog.EventType.TootComposeFailed,
            EventLog.EventType.NoteComposeSuccess,
            EventLog.EventType.NoteComposeFailed,
            EventLog.EventType.BsPostComposeSuccess,
            EventLog.EventType.BsPostComposeFailed -> {
                if (log.url.isNotEmpty()) {
                    builder.addMenu(
                        MenuIcon(TPIcons.debugInfo),
                        R.string.browser_long_click_menu_open
                    ) {
                        openEventLog(log)
                    }
                }
            }
        }

        // 処理時間表示(取得開始時刻があるもののみ)
        when (log.type) {
            EventLog.EventType.NewTweets,
            EventLog.EventType.NoNewTweets,
            EventLog.EventType.NewTootsOrNotes,
            EventLog.EventType.NoNewTootsOrNotes,
            EventLog.EventType.NewBsPosts,
            EventLog.EventType.NoNewBsPosts -> {
                val fetchResults = TabAutoUpdaterUtil.jsonArrayTextToFetchResults(log.message)
                // The waterfall entry appears only when the first fetch result recorded a fetch
                // start time. A value of 0 means none was stored.
                if (fetchResults.isNotEmpty() && fetchResults.first().fetchStartedAt != 0L) {
                    builder.addMenu(
                        MenuIcon(TPIcons.waterfallChart),
                        "Network Waterfall Chart"
                    ) {
                        showNetworkWaterfallChart(log.createdAt)
                    }
                }
            }
            else -> {
            }
        }

        // Delete
        builder.addMenu(MenuIcon(TPIcons.delete), R.string.draft_remove) {
            // The row is removed from the data store first and then from events. When the list
            // becomes empty, the main dialog closes instead of showing an empty list.
            confirmDelete(log) {
                // 削除
                val id = log.id
                eventLogDataStore.delete(id)

                // Dialogを更新
                events.removeAt(position)
                if (events.isEmpty()) {
                    // ゼロになったのでDialog自体を閉じる
                    eventLogDialog.dismiss()
                } else {
                    // ログを更新
                    adapter.notifyDataSetChanged()
                }
            }
        }

        // Cancel button
        builder.setPositiveButton(com.fennoria.common.R.string.common_cancel)

        // Menu
        builder.show()
    }

    /**
     * Opens the network waterfall screen keyed by the log's createdAt time.
     */
    private fun showNetworkWaterfallChart(createdAt: Long) {
        val intent = tp.activityProvider.createNetworkWaterfallChartActivity(tp, createdAt)
        tp.startActivity(intent)
    }

    /**
     * A message starting with "[" is read as a JSON array of AutoUpdaterErrorResult. Each entry
     * becomes a summary line with its elapsed ms, then a smaller stack trace, and entries are
     * separated by a newline.
     */
    private fun showNewTweetsFailedStackTraceMessageDialog(log: EventLog) {
        val builder = tp.createIconAlertDialogBuilderFromIconProvider()

        // タイトル
        builder.setTitle(EventLogAdapterUtil.typeToMessage(log.type, "", tp))

        // エラーメッセージ
        val sb = SpannableStringBuilder()
        val message = log.message
        if (message.startsWith("[")) {
            // JSONArray
            try {
                val ja = JSONArray(message)
                for (i in 0 until ja.length()) {
                    if (i >= 1) {
                        sb.append("\n")
                    }
                    val jo = ja.getJSONObject(i)
                    val result = AutoUpdaterErrorResult.fromJson(jo)
                    sb.appendWith("${result.getShortTitle()}: ${result.errorMessage} (${result.elapsedMillis}ms)\n")
                        .relativeSize(0.8f)
                    sb.appendWith(result.stackTrace)
                        .relativeSize(0.6f)
                }
            } catch (e: JSONException) {
                logger.ee(e)
            }
        } else if (message.isNotEmpty()) {
            // Plain text is shown as it is, and an empty message leaves the dialog body empty.
            sb.append(message)
        }
        builder.setMessage(sb)

        // ボタンはOKのみ
        builder.setPositiveButton(com.fennoria.common.R.string.common_ok)
        builder.show()
    }

    /**
     * One row of the list. A Pager row carries a null eventLog, and an EventLog row always carries
     * one.
     */
    data class EventLogListItem(
        val type: Type,
        val eventLog: EventLog?
    ) {
        enum class Type {
            EventLog,
            Pager,
        }
    }

    /**
     * Entry point. The coroutine is tied to tp's lifecycle, so leaving that lifecycle cancels any
     * loading still in progress.
     */
    fun show() {
        tp.lifecycleScope.launch {
            showDialog()
        }
    }
}

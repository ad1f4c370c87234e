/*
 * Shows the event log as a paged list dialog, with account icons, a type filter, open actions per
 * event type, a long-press menu and deletion. `show()` starts `showDialog()` in the lifecycle
 * coroutine scope. That method loads the first page into `events` and loads every account icon in
 * parallel into `accountDrawableMap`, then builds an `AlertDialog` whose `EventLogAdapter` reads
 * both. Paging, filter changes and deletes all change `events` in place and then call
 * `notifyDataSetChanged()`. `accountDrawableMap` is `lateinit` and is only set inside
 * `showDialog()`, so `confirmDelete` works only after the dialog has been built.
 */
package com.fennoria.android_main.event_log

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope

import com.fennoria.FennoRia
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.getShortTitle
import com.fennoria.android_core.twitterOrXMenuIcon
import com.fennoria.android_core.util.AccountIconLoader
import com.fennoria.android_core.util.TPImageUtil
import com.fennoria.android_core.util.TabAutoUpdaterUtil
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.core.util.SharedCoreAccountProviderProvider
import com.fennoria.core.util.lookupServiceType
import com.fennoria.db_api.EventLogDataStore
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.AutoUpdaterErrorResult
import com.fennoria.domain.Edition
import com.fennoria.domain.EventLog
import com.fennoria.domain.EventLog.EventType.*
import com.fennoria.domain.IconSize
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPColor
import com.fennoria.shared_core.util.accountAliasOrScreenName
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.ui_core.appendWith
import com.fennoria.core.event_log.EventLogAdapterUtil

import jp.quasatro.util.ProgressDialogSupport
import jp.quasatro.util.TkConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONException

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class ShowEventLogPresenter(private val tp: FennoRia): KoinComponent {

    /**
     * Resolved on first use, so `tp.eventLogDataStore` is not touched until the first page loads.
     */
    private val eventLogDataStore: EventLogDataStore by lazy { tp.eventLogDataStore }

    private val logger = tp.logger

    /**
     * The injected provider is built with `tp.logger` as its Koin parameter; this works because
     * the class implements `KoinComponent`.
     */
    private val serviceFunctionProvider: AndroidServiceFunctionProvider by inject { parametersOf(tp.logger) }

    /**
     * One row of the list; `eventLog` is non-null for `Type.EventLog` rows and null for the single
     * trailing `Type.Pager` row.
     */
    data class EventLogListItem (
        val type: Type,
        val eventLog: EventLog?
    ) {
        enum class Type {
            EventLog,  // EventLog項目
            Pager,  // "次を読み込み" 画面下端項目
        }
    }

    private fun accountIdWINToServiceType(accountIdWIN: AccountIdWIN): ServiceType {
        val instanceName = accountIdWIN.instanceName
        return when {
            instanceName.isTwitter() -> ServiceType.Twitter
            instanceName.isTaittsuu() -> ServiceType.Taittsuu
            instanceName.isBluesky() -> ServiceType.Bluesky
            else -> ServiceType.Mastodon
        }
    }

    /**
     * Builds a multi-choice dialog of the event types that can be filtered for the current
     * edition, checked when shown, and passes the set of unchecked types to `onChanged` only when
     * OK is pressed. There is no cancel button, so dismissing the dialog any other way leaves the
     * saved filter as it was.
     */
    private fun chooseFilterDialog(onChanged: (HiddenEventLogTypes) -> Unit) {
        val builder = AlertDialog.Builder(tp).apply {
            val drawable = TPImageUtil.createDrawable(tp, TPIcons.filter.icon, TPColor.ICON_DEFAULT_COLOR, 0.5f, null)
            setIcon(drawable)
            setTitle(R.string.filter)

            val hiddenTypes = HiddenEventLogTypes.load()
            logger.dd { "hiddenTypes: [${hiddenTypes.set}]" }

            // `types` sets the row order; `typeTexts` and `checks` are built from it, so index i
            // in each refers to the same type. Each edition only removes types from the list and
            // never adds any.
            val types = EventLog.EventType.entries.filter {
                // 表示しないもの
                if (it == Unknown) return@filter false // 常に対象外
                if (!TkConfig.debugMode && it.level == EventLog.Level.Debug) return@filter false // リリースビルドではDebugレベルを非表示とする

                // エディション別に出さないもの
                when (tp.viewModel.edition) {
                    Edition.BluePane,
                    Edition.たいぺん,
                    Edition.ぞーぺんAndroid,
                    Edition.ぞーぺんCMP,-> {
                        when (it) {
                            NewTweetsFailed,
                            NewTweets,
                            NoNewTweets,
                            TweetComposeSuccess,
                            TweetComposeFailed,
                                -> return@filter false
                            // その他はOK
                            else -> {}
                        }
                    }
                    Edition.ついぺんリサーチ -> {
                        when (it) {
                            // 不要なイベントを非表示とする
                            NewTweetsFailed,
                            NewTweets,
                            NoNewTweets,
                            TootComposeSuccess,
                            TootComposeFailed,
                            NewTootsOrNotes,
                            NoNewTootsOrNotes,
                            NewBsPosts,
                            NoNewBsPosts,
                            NewTootsOrNotesFailed,
                            NewBsPostsFailed,
                            TweetComposeSuccess,
                            TweetComposeFailed,
                                -> return@filter false
                            // その他はOK
                            else -> {}
                        }
                    }
                    Edition.FullFree,
                    Edition.FullPremium,
                    -> {
                        // 全部OK
                    }
                }
                true
            }
            // Each label is the level label, a half-size space and the type message at 0.9 size;
            // the message is built with an empty string in place of an event message.
            val typeTexts = types.map { type ->
                val text = SpannableStringBuilder()
                EventLogAdapterUtil.appendLevelLabel(text, type.level, tp)
                text.appendWith(" ").relativeSize(0.5f)
                text.appendWith(EventLogAdapterUtil.typeToMessage(type, "", tp)).relativeSize(0.9f)
                text
            }

            // Example: if `types` is [A, B, C] and only B is stored as hidden, `checks` starts as
            // [true, false, true].
            val checks = BooleanArray(typeTexts.size) {
                !hiddenTypes.set.contains(types[it]) // 非表示だけを記録しておく形とし、新しく増えたEventLog項目を新しく表示状態にして行く
            }
            setMultiChoiceItems(
                typeTexts.toTypedArray(), // CharSequence
                checks,
            ) { _, _, _ ->
                // check clicked
            }
            // Builds the new hidden set only from rows in `types`. A type left out of the list,
            // such as `Unknown`, is therefore dropped from the saved set even if it was stored
            // before. Release builds still hide Debug types because `loadEventItemsWithFilter`
            // adds them back.
            setPositiveButton(R.string.common_ok) { _, which ->
                logger.dd { "checks: ${checks.joinToString { it.toString() }}" }
                val newHiddenTypes = HashSet<EventLog.EventType>()
                checks.forEachIndexed { index, isShow ->
                    if (!isShow) {
                        newHiddenTypes.add(types[index])
                    }
                }
                logger.dd { "hiddenTypes: $newHiddenTypes" }
                onChanged.invoke(HiddenEventLogTypes(newHiddenTypes))
            }
        }
        builder.create().show()
    }

    /**
     * Uses the icon of the event's account when one was loaded; events whose account is not in the
     * map get a dialog with no icon. `onConfirm` runs only on the Yes button.
     */
    private fun confirmDelete(
            eventLog: EventLog,
            onConfirm: () -> Unit
    ) {
        // AlertDialogで確認する
        val builder = createIconAlertDialogBuilderFromIconProvider(tp)

        val drawable = accountDrawableMap[eventLog.accountId]
        if (drawable != null) {
            builder.setIcon(drawable)
        }

        builder.setTitle(R.string.event_log_delete_confirm_title)
        builder.setMessage(R.string.event_log_delete_confirm_message)
        builder.setPositiveButton(R.string.common_yes) {
            onConfirm.invoke()
        }
        builder.setNegativeButton(R.string.common_cancel)
        builder.show()
    }

    /**
     * Backing list shared with the adapter; a list position is an index into this list. At most
     * one `Pager` row exists, and it is always last.
     */
    private val events = ArrayList<EventLogListItem>()
    /**
     * Keyed by `AccountId` and filled in `showDialog()` before the adapter is created; the adapter
     * receives this same map instance.
     */
    lateinit var accountDrawableMap: HashMap<AccountId, Drawable>

    /**
     * 指定件数でEventLog項目をロードして events に追加する
     * @param start スキップする件数 (既に表示済みの分は読み込まない)
     */
    private fun loadEventItemsWithFilter(count: Int = ONE_PAGE_COUNT, start: Int = 0) {

        // フィルター設定情報 (とDebugモードのDebugレベルは表示しない) 取得
        val hiddenTypes = HiddenEventLogTypes.load().set.toMutableSet()
        // `toMutableSet()` produced a new set, so adding the Debug types here does not change the
        // stored filter.
        if (!TkConfig.debugMode) {
            // リリースビルドではDebugレベルを非表示とする
            hiddenTypes.addAll(EventLog.EventType.entries.filter { it.level == EventLog.Level.Debug })
        }

        // 指定件数ロード (フィルター付き)
        val loadedEventLogs = try {
            // Loads up to `count` entries after skipping `start`, with `hiddenTypes` excluded by
            // the store.
            eventLogDataStore.load(
                    count,
                    start,
                    hiddenTypes,
            )
        } catch (e: Throwable) {
            // On failure `events` stays as it was, and the caller still calls
            // `notifyDataSetChanged()`.
            logger.ee(e)
            Toast.makeText(tp, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            return
        }

        // 先頭からのロードであれば events をクリアしておく
        if (start == 0) {
            // A load from the start (first open or a filter change) replaces the list, while a
            // later page is appended.
            events.clear()
        }

        // ロードされた項目をeventsに追加
        events.addAll(loadedEventLogs.map { EventLogListItem(EventLogListItem.Type.EventLog, it) })

        // A full page means more entries may exist. Example: start 0 returns 50 of 50, so a Pager
        // row is added. Start 9950 with count 50 gives 10000, which is not below 10000, so no more
        // Pager rows appear after that page.
        if (loadedEventLogs.count() == count && start + count < 10000) { // "さらに読み込む" 項目を追加する条件 (10000件まで)
            events.add(EventLogListItem(EventLogListItem.Type.Pager, null))
        }
    }

    /**
     * Failed-fetch types show the stored error details, fetch-result types open a filtered home,
     * and every other type goes to `openUrl`.
     */
    private fun openEventLog(eventLog: EventLog) {
        when (eventLog.type) {
            NewTweetsFailed,
            NewTootsOrNotesFailed,
            NewBsPostsFailed,
                -> {
                showNewTweetsFailedStackTraceMessageDialog(eventLog)
            }

            NewTweets,
            NoNewTweets,
            NewTootsOrNotes,
            NoNewTootsOrNotes,
            NewBsPosts,
            NoNewBsPosts,
                -> {
                openFilteredHomeForNewTweets(eventLog)
            }

            else -> {
                openUrl(eventLog)
            }
        }
    }

    /**
     * `eventLog.message` holds a JSON array of fetch results. All of their tab ids are passed on,
     * but the account is taken from the first result only. If the service type cannot be found,
     * Mastodon is used, and a null launcher means nothing opens.
     */
    private fun openFilteredHomeForNewTweets(eventLog: EventLog) {
        val fetchResults = TabAutoUpdaterUtil.jsonArrayTextToFetchResults(eventLog.message)
        if (fetchResults.isEmpty()) {
            Toast.makeText(tp, "Cannot restore message", Toast.LENGTH_SHORT).show()
            return
        }
        val tabIds = fetchResults.map { it.tabId }
        val accountIdWIN = fetchResults.firstOrNull()?.accountIdWIN ?: return
        logger.dd { "tabIds[${tabIds.joinToString { "$it" }}], accountIdWIN[${accountIdWIN}]" }
        val serviceType = accountIdWIN.lookupServiceType(SharedCoreAccountProviderProvider.accountRepository) ?: ServiceType.Mastodon
        val serviceActivityLauncher = serviceFunctionProvider.getServiceActivityLauncher(tp, serviceType, accountIdWIN)
        serviceActivityLauncher?.launchFilteredHome(tabIds.map { "${it.value}" }.toTypedArray())
    }

    /**
     * An empty URL does nothing. Otherwise the service provider gets the first chance to handle
     * the URL, and the external browser is used only when it returns false.
     */
    private fun openUrl(eventLog: EventLog) {
        val url = eventLog.url
        if (url.isEmpty()) {
            return
        }
        // サービス別の処理
        if (serviceFunctionProvider.showServiceUrl(tp, url, null)) {
            // 処理された場合
            return
        }

        // 通常処理
        tp.openExternalBrowser(url)
    }

    /**
     * The title layout is inflated with a null root because the dialog becomes its parent through
     * `setCustomTitle`.
     */
    @SuppressLint("InflateParams")
    private suspend fun showDialog() {
        val activity = tp
        // The progress dialog is closed in `finally`, so it also goes away when loading throws.
        val progress = ProgressDialogSupport()
        progress.showHorizontal(tp, "Loading events...", 100)
        try {

        // EventLogデータのロード
        loadEventItemsWithFilter()

        // load account
        val accounts = SharedCoreAccountProviderProvider.accountRepository.getAccounts()
        logger.dd { "account loaded" }

        // `accounts.size` is only an initial capacity, since each account adds one entry.
        accountDrawableMap = HashMap(accounts.size)
        progress.setMessage("Loading accounts...")

        // アカウントのアイコンを表示しておく
        withContext(Dispatchers.IO) {
            // Every icon is loaded at 24 units converted to pixels, once for all accounts.
            val iconSizePx = IconSize(24).toPixel(tp)

            var loadedAccounts = 0
            // One `async` per account runs under the `Dispatchers.IO` context, so the icons load
            // at the same time.
            val deferredResults = accounts.mapIndexed { _, account ->
                async {
                    val accountIconLoader = AccountIconLoader(activity, logger)

                    val drawable = accountIconLoader.loadAccountIconDrawableWithRoundedAsync(
                        account.accountIdWIN,
                        account.screenNameWIN,
                        account.serviceType,
                        iconSizePx,
                    )
                    logger.dd { "await: loaded icon for account: ${account.accountAliasOrScreenName}" }
                    // icons are loaded in parallel on IO threads
                    synchronized(accountDrawableMap) {
                        accountDrawableMap[account.accountId] = drawable

                        loadedAccounts++
                    }

                    // show progress
                    withContext(Dispatchers.Main) {
                        progress.setProgressMax(loadedAccounts, accounts.size)
                    }
                }
            }
            // If any icon load throws, `awaitAll` rethrows it out of `showDialog()` after
            // `finally` closes the progress dialog, and the event dialog is not shown.
            deferredResults.awaitAll()
        }

        } finally {
            progress.close()
        }
        logger.dd { "account icon loaded" }

        // ダイアログを表示
        val builder = AlertDialog.Builder(tp)
        val inflater =
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // layout
        val titleView = inflater.inflate(com.fennoria.android_main.R.layout.layout_event_log_dialog_title, null)
        // `!!` assumes the title layout contains `info_icon`.
        titleView.findViewById<ImageView>(com.fennoria.android_main.R.id.info_icon)!!.setOnClickListener {
            showInfoMessage()
        }
        builder.setCustomTitle(titleView)

        // build list
        val adapter =
                EventLogAdapter(activity, events, inflater, logger, accountDrawableMap)

        // The adapter's own click callback is empty; row taps are handled by the listener attached
        // to `listView` after `create()`.
        builder
                .setAdapter(adapter) { _, _ -> }
                .setPositiveButton(R.string.common_ok) { _, _ -> }
        val dialog = builder.create()
        dialog.listView?.setOnItemClickListener { _, _, position, _ ->
            if (position < 0 || events.size <= position) {
                return@setOnItemClickListener
            }
            val eventLog = events[position]
            when (eventLog.type) {
                EventLogListItem.Type.EventLog -> {
                    openEventLog(eventLog.eventLog!!)
                }
                // Example: 50 events plus a Pager row; tapping it removes the Pager row, leaving
                // size 50, which becomes `start` for the next 50.
                EventLogListItem.Type.Pager -> {
                    // remove pager item and load next
                    events.removeAt(position)
                    adapter.notifyDataSetChanged()

                    // load using filter condition
                    loadEventItemsWithFilter(ONE_PAGE_COUNT, events.size)
                    adapter.notifyDataSetChanged()
                }
            }
        }

        // Returning true consumes the long press, so a normal item click is not also fired.
        dialog.listView?.setOnItemLongClickListener { _, _, position, _ ->
            if (position >= 0 && position < events.size) {
                val eventLog = events[position]
                if (eventLog.type == EventLogListItem.Type.EventLog) {
                    // show long-click menu
                    showLongClickMenu(eventLog.eventLog!!, position, dialog, adapter)
                }
            }
            true // consumed
        }
        dialog.show()

        // Dialog buttons exist only after `show()`. The neutral button is made visible and given
        // its own click listener, so pressing it opens the filter without closing this dialog.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).let {
            // show filter button
            it.visibility = View.VISIBLE

            val text = SpannableStringBuilder().apply {
                appendWith(" ").drawable(
                    TPImageUtil.createDrawable(
                        tp,
                        TPIcons.filter.icon,
                        TPColor.ICON_DEFAULT_COLOR,
                        0.7f,
                        null
                    ),
                    0f
                )
                append(tp.getString(R.string.filter))
            }
            it.text = text
            it.setOnClickListener {
                // The new filter is saved before reloading because `loadEventItemsWithFilter`
                // reads the saved filter. The start of 0 clears `events`, so the list restarts
                // from the first page.
                chooseFilterDialog { hiddenTypes ->
                    // 選択した項目を保存
                    hiddenTypes.save()

                    // 先頭から再ロードして最新表示
                    loadEventItemsWithFilter()

                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun showInfoMessage() {
        logger.dd { "show info" }
        val builder = createIconAlertDialogBuilderFromIconProvider(tp)
        builder.setMessage(R.string.event_log_information)
        builder.setPositiveButton(R.string.common_ok)
        builder.show()
    }

    /**
     * Builds the long-press menu: an open item chosen by type, a waterfall item for fetch results,
     * and a delete item that every event gets. `position` is the row index when the menu was
     * opened, and the delete action removes that index.
     */
    private fun showLongClickMenu(eventLog: EventLog, position: Int, dialog: AlertDialog, adapter: EventLogAdapter) {
        val builder = createIconAlertDialogBuilderFromIconProvider(tp)

        // title
        val title = SpannableStringBuilder()
        // Unlike the filter dialog, the title includes the event's own message through
        // `typeToMessage`.
        EventLogAdapterUtil.appendLevelLabel(title, eventLog.level, tp)
        title.appendWith(" ").relativeSize(0.5f)
        title.append(EventLogAdapterUtil.typeToMessage(eventLog.type, eventLog.message, tp))
        builder.setTitle(title)

        // 開く系
        when (eventLog.type) {
            NewTweetsFailed,
            NewTootsOrNotesFailed,
            NewBsPostsFailed,
                -> {
                builder.addMenu(MenuIcon(TPIcons.debugInfo), R.string.browser_long_click_menu_open) {
                    // show Fetch-Result message dialog
                    showNewTweetsFailedStackTraceMessageDialog(eventLog)
                }
            }
            NewTweets,
            NoNewTweets,
            NewTootsOrNotes,
            NoNewTootsOrNotes,
            NewBsPosts,
            NoNewBsPosts,
                -> {
                builder.addMenu(MenuIcon(TPIcons.publicList), R.string.browser_long_click_menu_open) {
                    openFilteredHomeForNewTweets(eventLog)
                }
            }
            // These types reach `openUrl` through the `else` branch of `openEventLog`, so the item
            // is only offered when there is a URL to open.
            TootComposeSuccess,
            TootComposeFailed,
            NoteComposeSuccess,
            NoteComposeFailed,
            BsPostComposeSuccess,
            BsPostComposeFailed,
                -> {
                // ステータスURLがある場合
                if (eventLog.url.isNotEmpty()) {
                    builder.addMenu(
                        MenuIcon(
                            TPIcons.debugInfo,
                        ),
                        R.string.browser_long_click_menu_open
                    ) {
                        openEventLog(eventLog)
                    }
                }
            }
            // Same rule as above, but with the icon from `twitterOrXMenuIcon`; `Unknown` is
            // included here.
            TweetComposeSuccess,
            TweetComposeFailed,
            NewReply,
            NoNewReply,
            NewMessage,
            NoNewMessage,
            Unknown,
                -> {
                // ステータスURLがある場合
                if (eventLog.url.isNotEmpty()) {
                    builder.addMenu(
                        TPIcons.twitterOrXMenuIcon(tp.resources),
                        R.string.browser_long_click_menu_open
                    ) {
                        openEventLog(eventLog)
                    }
                }
            }
        }

        // Network WaterfallChartを開く
        when (eventLog.type) {
            // Offered only when the first fetch result has a nonzero `fetchStartedAt`. The chart
            // is opened with the event's `createdAt`, not with the fetch start time.
            NewTweets,
            NoNewTweets,
            NewTootsOrNotes,
            NoNewTootsOrNotes,
            NewBsPosts,
            NoNewBsPosts,
                -> {
                val fetchResults = TabAutoUpdaterUtil.jsonArrayTextToFetchResults(eventLog.message)
                if (fetchResults.isNotEmpty()) {
                    val fetchStartedAt = fetchResults.first().fetchStartedAt
                    if (fetchStartedAt != 0L) {
                        builder.addMenu(MenuIcon(TPIcons.waterfallChart), "Network Waterfall Chart") {
                            showNetworkWaterfallChart(eventLog.createdAt)
                        }
                    }
                }
            }
            else -> {}
        }

        // 削除
        builder.addMenu(MenuIcon(TPIcons.delete), R.string.draft_remove) {
            // The entry is deleted from the store first and then from `events`. When the last row
            // is removed the dialog closes; otherwise the adapter is refreshed.
            confirmDelete(eventLog) {
                eventLogDataStore.delete(eventLog.id)

                events.removeAt(position)

                if (events.isEmpty()) {
                    dialog.dismiss()
                } else {
                    adapter.notifyDataSetChanged()
                }
            }
        }
        // show
        builder.setPositiveButton(R.string.common_cancel)
        builder.show()
    }

    private fun showNetworkWaterfallChart(createdAt: Long) {
        val intent = tp.activityProvider.createNetworkWaterfallChartActivity(tp, createdAt)
        tp.startActivity(intent)
    }

    /**
     * A message starting with "[" is read as a JSON array of error results; any other non-empty
     * message is shown as plain text, and an empty one leaves the body empty.
     */
    private fun showNewTweetsFailedStackTraceMessageDialog(eventLog: EventLog) {
        val iconAlertDialogBuilder = createIconAlertDialogBuilderFromIconProvider(tp)
        iconAlertDialogBuilder.setTitle(EventLogAdapterUtil.typeToMessage(eventLog.type, "", tp))
        // SpannableStringBuilder で見出しとエラーメッセージなどを組み立て
        val message = SpannableStringBuilder()

        fun parseJSON(eventLogMessage: String) {
            try {
                val jsonArray = JSONArray(eventLogMessage)
                val count = jsonArray.length()
                for (i in 0 until count) {
                    // Results after the first are separated by a blank line: the previous result's
                    // title line ends in "\n" and this adds another.
                    if (i >= 1) message.append("\n")
                    val jsonObject = jsonArray.getJSONObject(i)
                    val result = AutoUpdaterErrorResult.fromJson(jsonObject)
                    // Each result shows a 0.8-size line of short title, error message and elapsed
                    // milliseconds, followed by its stack trace at 0.6 size.
                    message.appendWith(
                        result.getShortTitle() +
                                ": " + result.errorMessage +
                                " (${result.elapsedMillis}ms)" +
                                "\n"
                    ).relativeSize(0.8f)
                    message.appendWith(result.stackTrace).relativeSize(0.6f)
                }
            } catch (e: JSONException) {
                // Results appended before the bad entry stay in the message, so the dialog still
                // shows them.
                logger.ee(e)
            }
        }

        // JSON 以外で記録されている項目対応
        val eventLogMessage = eventLog.message
        when {
            eventLogMessage.startsWith("[") -> parseJSON(eventLogMessage)
            eventLogMessage.isNotEmpty() -> message.append(eventLogMessage)
        }

        iconAlertDialogBuilder.setMessage(message)
        iconAlertDialogBuilder.setPositiveButton(R.string.common_ok)
        iconAlertDialogBuilder.show()
    }

    fun show() {
        // Launched in the lifecycle scope, so the load and the dialog setup are cancelled if that
        // lifecycle is destroyed first.
        tp.lifecycleScope.launch {
            showDialog()
        }
    }

    companion object {
        /**
         * Used as the page size both for the first load and for each Pager tap.
         */
        private const val ONE_PAGE_COUNT = 50
    }
}

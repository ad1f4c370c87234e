/*
 * Backs the custom emoji picker screen: it reads the instance and service type from the launching
 * Intent, loads that instance's custom emojis for Mastodon or Misskey, groups them by category,
 * and builds the row lists for the History, Emojis and New tabs. loadFromIntent must succeed
 * first, because every later call reads mInstanceName or mServiceType. loadCustomEmojis then fills
 * allCategoryToEmojis and allEmojiMap, and the three tab init methods depend on allEmojiMap. All
 * three tabs write into the shared filteredCategoryToEmojis and apply the same search text. Each
 * rebuild ends by firing a tab event so the views redraw.
 */
package com.fennoria.custom_emoji_picker

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.fennoria.core_fediverse.MstEmojisRepository
import com.fennoria.core_fediverse.repository.MkyEmojisRepository
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.custom_emoji_picker.adapter.RowRenderItem
import com.fennoria.custom_emoji_picker.model.EmojiCategory
import com.fennoria.custom_emoji_picker.model.SelectedItem
import com.fennoria.custom_emoji_picker.model.TabInfo
import com.fennoria.custom_emoji_picker.repository.ClosedCategoryRepository
import com.fennoria.custom_emoji_picker.repository.CustomEmojiHistoryRepository
import com.fennoria.custom_emoji_picker.repository.NewEmojiHistoryRepository
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPEmoji
import com.fennoria.domain_fediverse.matchShortcodeOrAliases
import com.fennoria.shared_core.EventBus
import com.fennoria.shared_core.lifecycle.LiveEvent
import com.fennoria.android_core.lifecycle.SingleLiveEvent
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.TPDateTimeUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import torvanix.api.exception.MastodonException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Date
import java.util.TreeMap

/**
 * Extends AndroidViewModel so it can reach the Application context, and implements KoinComponent
 * so it can pull the EventBus through inject().
 */
class CustomEmojiPickerActivityViewModel(application: Application, handle: SavedStateHandle) : AndroidViewModel(application), KoinComponent {
    /**
     * Used only after a Misskey load that actually reached the API.
     */
    private val eventBus: EventBus by inject()
    @SuppressLint("StaticFieldLeak")
    private val context = getApplication<Application>().applicationContext
    internal val logger by lazy { MyLogger("[CustomEmojiPickerVM]: ") }

    /**
     * Set by loadFromIntent; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var mInstanceName: InstanceName
    /**
     * Set by loadFromIntent only for Misskey or Mastodon.
     */
    lateinit var mServiceType: ServiceType
    val mSelectedItems = ArrayList<SelectedItem>()
    /**
     * Keys are kept in EmojiCategory's natural order, so the Emojis tab lists categories sorted;
     * it is replaced wholesale on every load.
     */
    val allCategoryToEmojis = TreeMap<EmojiCategory, ArrayList<TPEmoji>>()
    /**
     * Key is the shortcode; if two categories hold the same shortcode, the one iterated last wins.
     */
    internal val allEmojiMap = HashMap<String, TPEmoji>()                  // 全絵文字
    /**
     * Shared by all tabs: the main tab replaces the whole map, while History and New only put
     * their own keys.
     */
    val filteredCategoryToEmojis = TreeMap<EmojiCategory, ArrayList<TPEmoji>>()
    /**
     * A LiveEvent with no value yet counts as an empty search, which disables filtering.
     */
    private val searchText: String
        get() = searchTextLiveData.value ?: ""

    val customEmojisLoaded = SingleLiveEvent<Unit>()
    var draggingEmojiWithSize: RowRenderItem.EmojiWithSize? = null
    var mEmojiReactionSelectMode = false

    /**
     * Tab order here is History, Emojis, New.
     */
    val tabInfoArray = arrayOf(
        TabInfo("History", R.drawable.baseline_history_24),
        TabInfo("Emojis", R.drawable.twemoji_1f60e_1),
        TabInfo("New", R.drawable.baseline_new_releases_24),
    )
    val mainRenderItems = ArrayList<RowRenderItem>()        // 表示用データ
    val historyRenderItems = ArrayList<RowRenderItem>()     // 履歴
    val newRenderItems = ArrayList<RowRenderItem>()         // 新着絵文字

    // 検索文字列を検索欄(複数の箇所で参照)に設定するイベント
    val searchTextLiveData = LiveEvent<String>()

    // History絵文字一覧を更新するイベント
    val historyTabUpdatedEvent = SingleLiveEvent<Unit>()
    val customEmojiTabUpdatedEvent = SingleLiveEvent<Unit>()
    val newEmojiTabUpdatedEvent = SingleLiveEvent<Unit>()

    var isDeckEditMode = LiveEvent<Boolean>()
    var isDeckEditModeAndDragging = LiveEvent<Boolean>()

    // PullToRefresh
    var pullToRefreshing = LiveEvent<Boolean>()

    /**
     * History and Deck use the same repository class and differ only by their storage key prefix.
     */
    private val mHistoryRepository by lazy { CustomEmojiHistoryRepository(logger, "HistoryCodes_") }
    val mDeckRepository by lazy { CustomEmojiHistoryRepository(logger, "DeckEmojiCodes_") } // 「Deck」タブ
    private val mNewEmojiHistoryRepository by lazy { NewEmojiHistoryRepository(logger) }
    /**
     * Stores, per instance, the categories the user has collapsed; it is passed to the main and
     * New row builders.
     */
    val mClosedCategoryRepository by lazy { ClosedCategoryRepository(logger) }

    /**
     * Checking first matters because togglePinned would remove an emoji that is already pinned.
     */
    fun addEmojiToDeck(e: TPEmoji) {
        if (isPinned(e)) {
            // 既にピン留めされている場合は無視
            logger.dd { "既にデッキに追加済み: ${e.shortcode}" }
            return
        }
        // ピン留めされていない場合はピン留め追加
        togglePinned(e.shortcode)
    }

    /**
     * Takes the deck and history shortcodes, hides history entries that are also in the deck, and
     * maps both to emojis. For example, deck [a, b] and history [b, c, a] give history [c], after
     * shortcodes unknown to allEmojiMap or not matching the search are dropped.
     */
    suspend fun createHistoryRenderItems() {

        // 生データ
        val shortcodesInDeck = mDeckRepository.shortcodes.toList()
        val shortcodesInHistory = mHistoryRepository.shortcodes.toList()

        lateinit var emojisInDeck: List<TPEmoji>
        lateinit var emojisInHistory: List<TPEmoji>
        withContext(Dispatchers.IO) {
            emojisInDeck = shortcodesToEmojisWithFilter(shortcodesInDeck, allEmojiMap)

            // shortcodesInHistory に shortcodesInDeck と同じコードが含まれていたら削除
            val shortcodesInDeckSet = shortcodesInDeck.toSet()
            val newShortcodesInHistory = shortcodesInHistory.filter { !shortcodesInDeckSet.contains(it) }

            emojisInHistory = shortcodesToEmojisWithFilter(newShortcodesInHistory, allEmojiMap)
        }

        // Copies go into the shared map under the fixed deck and history categories.
        filteredCategoryToEmojis[EmojiCategory.deck] = ArrayList(emojisInDeck)
        filteredCategoryToEmojis[EmojiCategory.history] = ArrayList(emojisInHistory)

        // 履歴描画データ生成
        RenderItemCreator(logger).createHistoryRenderItems(
            historyRenderItems,
            emojisInHistory,
            emojisInDeck,
        )
    }

    /**
     * Groups the stored new-emoji sets by their formatted date text, in the sorted order of the
     * sets, and builds the New tab rows. A set whose emojis are all filtered out or unknown adds
     * no category.
     */
    suspend fun createNewRenderItems(context: Context) {
        val history = ArrayList(mNewEmojiHistoryRepository.newEmojiHistory)
        // Sorting relies on the history entries' own ordering.
        history.sort()

        val dateToEmojisInHistory = LinkedHashMap<EmojiCategory, List<TPEmoji>>()
        withContext(Dispatchers.IO) {
            // 整形
            logger.dd { "新着絵文字履歴のカテゴリ数[${history.size}]" }
            for (newEmojiSet in history) {
                val date = newEmojiSet.date
                val codes = newEmojiSet.emojiNames
                logger.dd { "date[$date], shortcodes[${codes.size}]" }
                val subList = shortcodesToEmojisWithFilter(codes, allEmojiMap)
                if (subList.isEmpty()) continue

                val dateText = TPDateTimeUtil.formatDateText(context, Date(date))
                val category = EmojiCategory(dateText.toString())
                // Two sets whose dates format to the same text are merged into one category. For
                // example, [x] then [y] under the same text become [x, y], in insertion order.
                if (dateToEmojisInHistory.containsKey(category)) {
                    // 既にリストあり→追加
                    val emojis = dateToEmojisInHistory[category]!!
                    val newList = ArrayList(emojis)
                    newList.addAll(subList)
                    dateToEmojisInHistory[category] = newList
                } else {
                    // 新規作成
                    dateToEmojisInHistory[category] = subList
                }
            }
        }

        for (category in dateToEmojisInHistory.keys) {
            filteredCategoryToEmojis[category] = ArrayList(dateToEmojisInHistory[category]!!)
        }

        // Collapsed categories are read again on each rebuild, so a collapse saved elsewhere shows
        // up here.
        val closedCategories = mClosedCategoryRepository.load(mInstanceName)
        RenderItemCreator(logger).createNewEmojiRenderItems(
            newRenderItems,
            dateToEmojisInHistory,
            closedCategories,
            context,
        )
    }

    /**
     * Finds the shortcode's position in history, removes it, persists, then rebuilds and redraws
     * the History tab.
     */
    suspend fun deleteEmojiInHistory(emoji: TPEmoji) {
        val indexInCategory = mHistoryRepository.shortcodes.indexOf(emoji.shortcode)
        logger.dd { "indexInCategory[${indexInCategory}], emoji.shortcode[${emoji.shortcode}]" }
        mHistoryRepository.removeAt(indexInCategory)
        mHistoryRepository.save(mInstanceName)

        // History絵文字一覧を更新
        createHistoryRenderItems()
        historyTabUpdatedEvent.call()
    }

    /**
     * The known shortcodes passed in come from allEmojiMap, so loadCustomEmojis must have finished
     * before this runs.
     */
    suspend fun initHistoryEmojiTabContent() {
        logger.dd { "** Historyタブの初期化" }

        // 「最近使った絵文字」履歴復元
        mHistoryRepository.load(mInstanceName, allEmojiMap.keys)
        // 「デッキ」履歴復元
        mDeckRepository.load(mInstanceName, allEmojiMap.keys)
        logger.dd { "Deck+History復元完了: deck[${mDeckRepository.shortcodes.size}], history[${mHistoryRepository.shortcodes.size}]" }

        createHistoryRenderItems()

        logger.dd { "History描画用データ生成完了[${historyRenderItems.size}]" }

        // 表示更新
        historyTabUpdatedEvent.call()
    }

    /**
     * Filters on IO, then swaps the result into the shared map on the caller's thread.
     */
    suspend fun initMainTabContent() {
        logger.dd { "** カスタム絵文字タブの初期化" }

        // フィルタ対象の文字列が設定されていたらフィルタ実行
        val filtered = withContext(Dispatchers.IO) {
            makeFilteredCategoryToEmojis()
        }
        // Clearing also drops the deck, history and date categories that the other tabs put here
        // until those tabs rebuild.
        filteredCategoryToEmojis.clear()
        filteredCategoryToEmojis.putAll(filtered)

        // 描画データ生成
        val closedCategories = mClosedCategoryRepository.load(mInstanceName)
        RenderItemCreator(logger).createMainRenderItems(mainRenderItems, filteredCategoryToEmojis, closedCategories)

        // 表示更新
        customEmojiTabUpdatedEvent.call()
    }

    /**
     * Loads the stored new-emoji history for this instance before building rows from it.
     */
    suspend fun initNewEmojiTabContent(context: Context) {
        logger.dd { "** Newタブの初期化" }

        // Newタブの表示データ用意
        mNewEmojiHistoryRepository.load(mInstanceName)

        logger.dd { "NewEmojiHistory復元完了: history[${mNewEmojiHistoryRepository.newEmojiHistory.size}]" }
        createNewRenderItems(context)
        logger.dd { "NewEmoji描画用データ生成完了[${newRenderItems.size}]" }

        // 表示更新
        newEmojiTabUpdatedEvent.call()
    }

    fun isPinned(e: TPEmoji): Boolean {
        return mDeckRepository.shortcodes.contains(e.shortcode)
    }

    /**
     * After a 100 ms delay, loads on IO behind an optional progress dialog, replaces
     * allCategoryToEmojis, rebuilds allEmojiMap, then fires customEmojisLoaded. Only
     * MastodonException is caught and shown to the user; the finally block ends pull-to-refresh on
     * every outcome, including cancellation.
     */
    fun loadCustomEmojis(context: Context, forceReload: Boolean, showProgressDialog: Boolean = true) {
        viewModelScope.launch {
            try {
                delay(100)     // 少し待ってから読み込む
                try {
                    CoroutineUtil.progressDialog(context, "Loading...", showProgressDialog) {

                        val newAllCategoryToEmojis = withContext(Dispatchers.IO) {
                            when (mServiceType) {
                                ServiceType.Mastodon -> {
                                    loadMastodonCustomEmojisIn(forceReload)
                                }

                                ServiceType.Misskey -> {
                                    loadMisskeyCustomEmojisIn(forceReload)
                                }

                                else -> {
                                    // loadFromIntent only accepts Misskey and Mastodon, so this
                                    // branch is reached only if mServiceType was set some other
                                    // way.
                                    throw IllegalStateException("invalid service type(${mServiceType})")
                                }
                            }
                        }
                        // This runs after withContext returns, back on viewModelScope's main
                        // dispatcher, so both maps are updated on the main thread.
                        allCategoryToEmojis.apply {
                            clear()
                            putAll(newAllCategoryToEmojis)

                            // 全Emojisマップ更新
                            allEmojiMap.clear()
                            val startMillis = System.currentTimeMillis()
                            values.forEach { list ->
                                list.forEach { emoji ->
                                    allEmojiMap[emoji.shortcode] = emoji
                                }
                            }
                            // Logs the map size along with the time spent filling it.
                            logger.ddWithElapsedTime({"allEmojiMap[${allEmojiMap.size}]: [{elapsed}ms]"}, startMillis)
                        }

                        // イベント通知
                        customEmojisLoaded.call()
                    }
                } catch (e: MastodonException) {
                    CoroutineUtil.showCommonErrorMessageToastOrDialog(context, e, null)
                }
            } finally {
                pullToRefreshing.call(false)
            }
        }
    }

    /**
     * Returns false, with a toast for each missing extra, when the Intent lacks the instance name
     * or service type, and returns false with no toast for an unsupported type. mInstanceName is
     * assigned before the service type is checked, so it may be set even when this returns false.
     */
    fun loadFromIntent(intent: Intent?): Boolean {
        if (intent == null) return false

        val instanceName = intent.getStringExtra("INSTANCE_NAME")
        if (instanceName == null) {
            Toast.makeText(context, "no instance name", Toast.LENGTH_SHORT).show()
            return false
        }
        logger.ii("instanceName: $instanceName")
        mInstanceName = InstanceName(instanceName)

        val serviceTypeString = intent.getStringExtra("SERVICE_TYPE")
        if (serviceTypeString == null) {
            Toast.makeText(context, "no service type", Toast.LENGTH_SHORT).show()
            return false
        }
        logger.ii("serviceType: $serviceTypeString")

        val serviceType = ServiceType.fromString(serviceTypeString)
        return when (serviceType) {
            ServiceType.Misskey,
            ServiceType.Mastodon -> {
                logger.dd { " service type check: OK" }
                mServiceType = serviceType

                // mEmojiReactionSelectMode
                mEmojiReactionSelectMode = intent.getBooleanExtra("one_emoji_reaction_select_mode", false)

                true
            }

            else -> {
                logger.dd { "invalid service type" }
                false
            }
        }
    }

    /**
     * Saves the new deck order and rebuilds History synchronously; runBlocking holds the calling
     * thread while the IO part of the rebuild runs.
     */
    fun moveDeckEmoji(emoji: TPEmoji, moveTo: Int) {
        mDeckRepository.moveEmoji(emoji, moveTo)
        mDeckRepository.save(mInstanceName)
        runBlocking {
            // History絵文字一覧を更新
            createHistoryRenderItems()
        }
        historyTabUpdatedEvent.call()
    }

    /**
     * The History tab is redrawn before the save, so the UI update does not wait for persistence.
     */
    fun onEmojiSelected(emoji: TPEmoji) {
        viewModelScope.launch {
            mHistoryRepository.addOrMoveToTop(emoji.shortcode)
            // History絵文字一覧を更新
            createHistoryRenderItems()
            historyTabUpdatedEvent.call()
            mHistoryRepository.save(mInstanceName)  // 保存は遅延実行
        }
    }

    fun toggleDeckEditMode() {
        // An unset value counts as off, so the first toggle turns edit mode on.
        val currentDeckEditMode = isDeckEditMode.value ?: false
        logger.dd { "$currentDeckEditMode" }
        isDeckEditMode.call(!currentDeckEditMode)
    }

    /**
     * Adds the shortcode to the deck if absent or removes it if present, persists, and then
     * rebuilds History while blocking the caller, like moveDeckEmoji.
     */
    fun togglePinned(shortcode: String) {
        mDeckRepository.toggle(shortcode)
        mDeckRepository.save(mInstanceName)

        // History絵文字一覧を更新
        runBlocking {
            createHistoryRenderItems()
        }
        historyTabUpdatedEvent.call()
    }

    /**
     * Mirrors addEmojiToDeck: without the check, togglePinned would pin an emoji that is not in
     * the deck.
     */
    fun unpinDeckEmoji(e: TPEmoji) {
        if (!isPinned(e)) {
            // 既にデッキから削除されている場合は無視
            logger.dd { "既にデッキから削除済み: ${e.shortcode}" }
            return
        }
        // ピン留めされている場合はピン留め解除
        togglePinned(e.shortcode)
    }

    /**
     * Emojis with visibleInPicker false are left out, and each kept emoji is converted to TPEmoji
     * under its category.
     */
    internal suspend fun loadMastodonCustomEmojisIn(forceReload: Boolean): TreeMap<EmojiCategory, ArrayList<TPEmoji>> {
        val repository = MstEmojisRepository(logger, mInstanceName)
        val emojis = repository.loadAsync(forceReload)
        logger.dd { "emojis:[${emojis.size}]" }
        logger.dd { "emoji[0]:[${emojis.firstOrNull()}]" }

        val categoryEmojiMap = TreeMap<EmojiCategory, ArrayList<TPEmoji>>()
        for (emoji in emojis) {
            if (!emoji.visibleInPicker) {
                logger.dd { "skip (not visibleInPicker): ${emoji.shortcode}" }
                continue
            }

            // A null category is stored under the empty-string category, so uncategorized emojis
            // share one group.
            val category = EmojiCategory(if (emoji.category != null) emoji.category!! else "")
            if (categoryEmojiMap.containsKey(category)) {
                categoryEmojiMap[category]!!.add(emoji.toTPEmoji)
            } else {
                categoryEmojiMap[category] = ArrayList()
                categoryEmojiMap[category]!!.add(emoji.toTPEmoji)
            }
        }
        return categoryEmojiMap
    }

    internal suspend fun loadMisskeyCustomEmojisIn(forceReload: Boolean): TreeMap<EmojiCategory, ArrayList<TPEmoji>> {
        val repository = MkyEmojisRepository(logger, mInstanceName)
        // Set only if the repository calls the listener before an API request, which lets
        // cache-only loads skip the event.
        var emojiLoadStarted = false
        repository.setBeforeAPICallListener {
            logger.dd { "絵文字ロード開始" }
            emojiLoadStarted = true
        }
        val emojis = repository.loadAsyncAsTPEmoji(forceReload)
        logger.dd { "絵文字ロード完了 emojis[${emojis.size}], emojiLoadStarted[$emojiLoadStarted]" }
        logger.dd { "emoji[0]:[${emojis.firstOrNull()}]" }

        // Other listeners learn that fresh Misskey emojis were fetched; nothing is sent when the
        // flag stayed false.
        if (emojiLoadStarted) {
            // 絵文字をロードしたことをイベントバスで通知する
            eventBus.sendNewMisskeyEmojisLoadedAt()
        }

        // Categorize
        val categoryEmojiMap = TreeMap<EmojiCategory, ArrayList<TPEmoji>>()
        // Same grouping as the Mastodon path, with no visibility filter, since these are already
        // TPEmoji.
        for (emoji in emojis) {
            val category = EmojiCategory(if (emoji.category != null) emoji.category!! else "")
            if (categoryEmojiMap.containsKey(category)) {
                categoryEmojiMap[category]!!.add(emoji)
            } else {
                categoryEmojiMap[category] = ArrayList()
                categoryEmojiMap[category]!!.add(emoji)
            }
        }

        return categoryEmojiMap
    }

    /**
     * With a search string, keeps only emojis whose shortcode or aliases match, and leaves out
     * categories left empty. Without one, the result holds the same list objects as
     * allCategoryToEmojis, not copies.
     */
    private fun makeFilteredCategoryToEmojis(): TreeMap<EmojiCategory, ArrayList<TPEmoji>> {

        val filteredMap = TreeMap<EmojiCategory, ArrayList<TPEmoji>>()

        if (searchText.isNotEmpty()) {
            // フィルタ実行
            for (key in allCategoryToEmojis.keys) {
                val emojis = ArrayList<TPEmoji>()
                val tmp = allCategoryToEmojis[key]!!
                for (emoji in tmp) {
                    if (!emoji.matchShortcodeOrAliases(searchText)) {
                        continue
                    }
                    emojis.add(emoji)
                }

                // 空のカテゴリは除外
                if (emojis.isNotEmpty()) {
                    filteredMap[key] = emojis
                }
            }
        } else {
            // フィルタ無し
            filteredMap.putAll(allCategoryToEmojis)
        }
        return filteredMap
    }

    /**
     * Keeps the input order, drops shortcodes missing from emojiMap and any emoji that fails the
     * current search, and returns a read-only copy.
     */
    internal fun shortcodesToEmojisWithFilter(
        shortcodes: List<String>,
        emojiMap: Map<String, TPEmoji>
    ): List<TPEmoji> {
        // カテゴリ≒タブ用
        val emojis = ArrayList<TPEmoji>()
        for (shortcode in shortcodes) {
            var e = emojiMap[shortcode]
            if (searchText.isNotEmpty() && e != null) {
                if (!e.matchShortcodeOrAliases(searchText)) {
                    e = null
                }
            }
            if (e != null) {
                emojis.add(e)
            }
        }
        return emojis.toList()
    }

}

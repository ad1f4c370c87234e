/*
 * Holds the state of a custom emoji picker with three tabs and exposes it to the UI through
 * StateFlow and SharedFlow: history with a pinned deck on top, all custom emojis grouped by
 * category, and emojis grouped by date. init must run first, because it sets the instance name and
 * service type that every load, save and string-building call uses. For Misskey, init also starts
 * loading server meta in the background. The tab-building methods read allCategoryToEmojis and
 * allEmojiMap, apply the current search text, and write into filteredCategoryToEmojis and the
 * three RowRenderItem lists through RenderItemCreator. Each change to history, deck or filter
 * rebuilds the affected list and then emits that tab's updated event, so the UI should redraw from
 * the lists after the event.
 */
package com.fennoria.custom_emoji_picker

import androidx.lifecycle.viewModelScope
import com.fennoria.common.KmpViewModel
import com.fennoria.core.EventBus2
import com.fennoria.core.api.FediverseFunctionProvider
import com.fennoria.core_compose.EmojiPropertyPresenter2
import com.fennoria.core_fediverse.repository.MkyServerInfoRepository
import com.fennoria.core_fediverse.versionAsLong
import com.fennoria.custom_emoji_picker.adapter.RowRenderItem
import com.fennoria.custom_emoji_picker.deck_bulk_add.EmojiPaletteImportDialogPresenter
import com.fennoria.custom_emoji_picker.model.EmojiCategory
import com.fennoria.custom_emoji_picker.model.SelectedItem
import com.fennoria.custom_emoji_picker.model.TabInfo
import com.fennoria.custom_emoji_picker.repository.ClosedCategoryRepository
import com.fennoria.custom_emoji_picker.repository.CustomEmojiHistoryRepository
import com.fennoria.custom_emoji_picker.repository.NewEmojiHistoryRepository
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.util.TPDateTimeUtil2
import com.fennoria.domain_fediverse.matchShortcodeOrAliases
import misskey4j.entity.Meta
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

/**
 * カスタム絵文字選択画面のViewModel
 *
 * 役割：
 * - 全画面共通データの保持
 * - ビジネスロジック（絵文字の選択、デッキ追加など）
 * - StateFlow でUIに公開（コルーチン、状態管理に集中）
 */
class CustomEmojiPickerViewModel : KmpViewModel() {
    // === 基本情報 ===
    lateinit var mInstanceName: InstanceName
    /**
     * Both this and mInstanceName are lateinit and are assigned only in init, so any load, save or
     * collectSelectedEmojisString call before init throws UninitializedPropertyAccessException.
     */
    lateinit var mServiceType: ServiceType
    /**
     * Stays null until loadMkyMeta finishes or setMkyMeta is called; isNewMisskey treats a null
     * meta as version 0.
     */
    private var mkyMeta: Meta? = null // Misskey のメタ情報（起動時にロード）

    // === EventBus（DI で注入） ===
    private val eventBus2: EventBus2 by inject()
    /**
     * Resolved from Koin on first use, with this ViewModel's logger as the injection parameter;
     * being lazy, it is only built when loadCustomEmojisIn first needs it.
     */
    private val fediverseFunctionProvider: FediverseFunctionProvider by lazy {
        getKoin().get<FediverseFunctionProvider> { parametersOf(logger) }
    }

    // === Logger ===
    override val logger by lazy { MyLogger("CustomEmojiPickerVM") }

    // === Jetpack Compose Presenter ===
    val emojiPropertyPresenter = EmojiPropertyPresenter2()
    val emojiPaletteImportDialogPresenter = EmojiPaletteImportDialogPresenter()

    // === 選択済み絵文字 ===
    private val mSelectedItems = ArrayList<SelectedItem>() // 絵文字プレビュー用（最大8個）
    /**
     * After each change the flow gets a fresh copy of mSelectedItems, so collectors receive a new
     * list instance rather than the mutable buffer.
     */
    private val _selectedItemsFlow = MutableStateFlow<List<SelectedItem>>(emptyList())
    val selectedItemsFlow: StateFlow<List<SelectedItem>> = _selectedItemsFlow.asStateFlow()

    // === UI イベント（MutableSharedFlow で Presenter に伝播） ===
    private val _snackbarEvent = MutableSharedFlow<SnackbarEventData>(extraBufferCapacity = 1)
    /**
     * The backing flow has one extra buffer slot, so emit does not suspend while a collector is
     * still handling the previous event; with no replay, an event sent while nothing collects is
     * lost.
     */
    val snackbarEvent: SharedFlow<SnackbarEventData> = _snackbarEvent.asSharedFlow()

    // === デッキ（お気に入り上部固定） ===
    private var lastDeletedDeckEmoji: TPEmoji? = null // 最後に削除した絵文字（Undo用）
    /**
     * Together with lastDeletedDeckEmoji this remembers one deletion only: each removeDeckEmoji
     * overwrites both, and restoreLastDeletedDeckEmoji resets them to null and -1, so a second
     * restore does nothing.
     */
    private var lastDeletedDeckEmojiIndex: Int = -1 // 最後に削除した絵文字の元のインデックス（Undo用）

    // === カスタム絵文字管理 ===
    // 全カスタム絵文字をカテゴリごとに保持する
    internal val allCategoryToEmojis = LinkedHashMap<EmojiCategory, ArrayList<TPEmoji>>()
    // shortcode → 絵文字
    internal val allEmojiMap = HashMap<String, TPEmoji>()
    // allCategoryToEmojis をフィルタリングした結果を保持
    internal val filteredCategoryToEmojis = LinkedHashMap<EmojiCategory, ArrayList<TPEmoji>>()

    // カスタム絵文字リロード完了通知用
    internal val _customEmojisLoaded = MutableSharedFlow<Unit>()
    /**
     * The backing flow has no replay or buffer, so emit suspends until each current collector
     * takes the signal, and a collector that subscribes later misses earlier loads.
     */
    val customEmojisLoaded: SharedFlow<Unit> = _customEmojisLoaded.asSharedFlow()

    // === タブ情報 ===
    internal val tabInfoArray = arrayOf(
        TabInfo(TabInfo.Category.History),
        TabInfo(TabInfo.Category.Emojis),
        TabInfo(TabInfo.Category.New),
    )

    // === RenderItems（各タブのリスト） ===
    internal val mainRenderItems = ArrayList<RowRenderItem>()
    internal val historyRenderItems = ArrayList<RowRenderItem>() // Deck + History（グリッド用）
    /**
     * These three lists keep the same instances for the ViewModel's life and are handed to
     * RenderItemCreator on each rebuild; the getters below return these same instances, so the UI
     * reads whatever the last rebuild left.
     */
    internal val newRenderItems = ArrayList<RowRenderItem>()

    // === 検索テキスト ===
    private val _searchTextFlow = MutableStateFlow("")
    val searchTextFlow: StateFlow<String> = _searchTextFlow.asStateFlow()

    /**
     * Only stores the text; no list is refiltered until initMainTabContent,
     * createHistoryRenderItems or createNewRenderItems runs again.
     */
    fun setSearchText(text: String) {
        _searchTextFlow.value = text
    }

    /**
     * Reads the flow's current value on each access, so every filter uses the text set at the
     * moment it runs, including inside Dispatchers.Default blocks.
     */
    private val searchText: String
        get() = _searchTextFlow.value

    // === ローディング状態 ===
    internal val _isLoading = MutableStateFlow(true)
    /**
     * Starts as true so the UI shows loading from the first frame until the flag is set otherwise.
     */
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    // === エラーメッセージ ===
    internal val _errorMessage = MutableSharedFlow<String>()
    val errorMessage: SharedFlow<String> = _errorMessage.asSharedFlow()

    // === UI 設定 ===
    private val _customEmojiPickerUIConfig = MutableStateFlow(CustomEmojiPickerUIConfig())
    val customEmojiPickerUIConfig: StateFlow<CustomEmojiPickerUIConfig> =
        _customEmojiPickerUIConfig.asStateFlow()

    fun updateCustomEmojiPickerUIConfig() {
        // StateFlow ignores a new value equal to the current one, so collectors are notified only
        // when the newly built config differs by equals.
        _customEmojiPickerUIConfig.value = CustomEmojiPickerUIConfig()
    }

    // === タブ更新通知 ===
    private val _historyTabUpdatedEvent = MutableSharedFlow<Unit>()
    /**
     * The three tab-updated flows have no replay or buffer: emit suspends until current collectors
     * take the event, which is why callers emit from a launched coroutine, and a tab that starts
     * collecting later misses earlier updates.
     */
    val historyTabUpdatedEvent: SharedFlow<Unit> = _historyTabUpdatedEvent.asSharedFlow()

    private val _customEmojiTabUpdatedEvent = MutableSharedFlow<Unit>()
    val customEmojiTabUpdatedEvent: SharedFlow<Unit> = _customEmojiTabUpdatedEvent.asSharedFlow()

    private val _newEmojiTabUpdatedEvent = MutableSharedFlow<Unit>()
    val newEmojiTabUpdatedEvent: SharedFlow<Unit> = _newEmojiTabUpdatedEvent.asSharedFlow()

    // === デッキ編集モード ===
    private val _isDeckEditMode = MutableStateFlow(false)
    val isDeckEditMode: StateFlow<Boolean> = _isDeckEditMode.asStateFlow()

    private val _isDeckEditModeAndDragging = MutableStateFlow(false)
    val isDeckEditModeAndDragging: StateFlow<Boolean> = _isDeckEditModeAndDragging.asStateFlow()

    /**
     * A plain field rather than a flow: the UI writes it through setDraggingEmojiWithSize and
     * reads it back through the getter, and changes to it are not observable.
     */
    internal var draggingEmojiWithSize: RowRenderItem.EmojiWithSize? = null

    // === プルトゥリフレッシュ ===
    private val _pullToRefreshing = MutableSharedFlow<Boolean>()
    val pullToRefreshing: SharedFlow<Boolean> = _pullToRefreshing.asSharedFlow()

    suspend fun setPullToRefreshing(refreshing: Boolean) {
        // Suspends until every current collector has taken the value, because the backing flow has
        // no buffer.
        _pullToRefreshing.emit(refreshing)
    }

    // === リポジトリ（遅延初期化） ===
    private val mHistoryRepository by lazy {
        // History and deck use the same repository class and differ only in the string passed
        // here, which keeps their saved shortcode lists apart.
        CustomEmojiHistoryRepository(logger, "HistoryCodes_")
    }
    val mDeckRepository by lazy {
        CustomEmojiHistoryRepository(logger, "DeckEmojiCodes_")
    }
    private val mNewEmojiHistoryRepository by lazy {
        NewEmojiHistoryRepository(logger)
    }
    val mClosedCategoryRepository by lazy {
        ClosedCategoryRepository(logger)
    }

    // === 初期化 ===
    fun init(params: CustomEmojiPickerParams) {
        logger.ii("instanceName: ${params.instanceName}")
        logger.ii("serviceType: ${params.serviceType}")
        logger.dd { "emojiReactionSelectMode: ${params.emojiReactionSelectMode}" }

        mInstanceName = params.instanceName
        mServiceType = params.serviceType
        // mEmojiReactionSelectMode is declared below this method, but property initializers run at
        // construction before any method can be called, so this assignment is not overwritten by
        // its false initializer.
        mEmojiReactionSelectMode = params.emojiReactionSelectMode

        // Misskey の場合、起動時にメタ情報をロードする
        if (mServiceType.isMisskey) {
            // Launched without waiting, so isNewMisskey can run while mkyMeta is still null and
            // will then answer from version 0.
            loadMkyMeta()
        }
    }

    var mEmojiReactionSelectMode = false

    // === カスタム絵文字ロード ===
    private fun loadMkyMeta() {
        viewModelScope.launch {
            try {
                val repo = MkyServerInfoRepository(logger, mInstanceName)
                mkyMeta = repo.loadAsync(false)
                logger.dd { "mkyMeta loaded: version=${mkyMeta?.version}" }
            } catch (e: Exception) {
                // A failed load is only logged: mkyMeta keeps its previous value and nothing is
                // sent to errorMessage.
                logger.ee("Failed to load mkyMeta: ${e.message}")
            }
        }
    }

    /**
     * Delegates to a suspending overload that takes the launched CoroutineScope first; that
     * overload takes showLoadingDot before forceRefresh, so keep the argument order matched when
     * editing.
     */
    fun loadCustomEmojis(forceRefresh: Boolean, showLoadingDot: Boolean = true) {
        viewModelScope.launch {
            // Loads, reports errors and emits customEmojisLoaded (CustomEmojiPickerViewModelLoadCustomEmojis.kt).
            loadCustomEmojis(this, showLoadingDot, forceRefresh)
        }
    }

    /**
     * Fetches every emoji from the provider and groups those visible in the picker by category,
     * returning categories sorted by name. A null provider result throws IllegalStateException
     * through error(), which the caller has to handle.
     */
    internal suspend fun loadCustomEmojisIn(
        forceRefresh: Boolean,
    ): Map<EmojiCategory, ArrayList<TPEmoji>> {
        val allEmojis: List<TPEmoji> =
            fediverseFunctionProvider.loadInstanceEmojis(
                mServiceType,
                mInstanceName,
                forceRefresh,
            ) ?: error("Emoji loading not supported for $mServiceType")

        logger.dd { "emojis:[${allEmojis.size}]" }
        logger.dd { "emoji[0]:[${allEmojis.firstOrNull()}]" }

        // Misskey の場合は絵文字のロード日時を通知する
        if (mServiceType == ServiceType.Misskey && forceRefresh) {
            // Only a forced refresh posts this event; the check here compares with
            // ServiceType.Misskey directly, rather than using isMisskey as init does.
            eventBus2.sendNewMisskeyEmojisLoadedAt()
        }

        // カテゴリごとに整理する
        val map = LinkedHashMap<EmojiCategory, ArrayList<TPEmoji>>()
        allEmojis.forEach { emoji ->
            if (!emoji.visibleInPicker) {
                logger.dd { "skip (not visibleInPicker): ${emoji.shortcode}" }
                return@forEach
            }
            // Emojis with no category share one EmojiCategory built from an empty string, and that
            // category sorts ahead of every named one in the sort below.
            val category = EmojiCategory(emoji.category ?: "")
            // Emojis keep the provider's order inside their category; only the categories
            // themselves are reordered below.
            if (map.containsKey(category)) {
                map[category]!!.add(emoji)
            } else {
                val newList = ArrayList<TPEmoji>()
                map[category] = newList
                map[category]!!.add(emoji)
            }
        }
        // categoryで sort
        val sorted = map.toList().sortedBy { it.first.rawValue }.toMap()
        return sorted
    }

    // === 全カスタム絵文字からフィルターを適用 ===
    @OptIn(ExperimentalTime::class)
    private fun makeFilteredCategoryToEmojis(): Map<EmojiCategory, ArrayList<TPEmoji>> {
        val map = LinkedHashMap<EmojiCategory, ArrayList<TPEmoji>>()

        if (searchText.isNotEmpty()) {
            val startTime = Clock.System.now().toEpochMilliseconds()
            allCategoryToEmojis.forEach { (category, emojis) ->
                val matched = emojis.filter { emoji ->
                    emoji.matchShortcodeOrAliases(searchText)
                }
                // A category is kept only if at least one emoji matches, and each kept list is a
                // new ArrayList of just the matches. For example, if "cat" matches only the emoji
                // cat, {animals:[cat, dog], faces:[smile]} becomes {animals:[cat]}.
                if (matched.isNotEmpty()) {
                    map[category] = ArrayList(matched)
                }
            }
            logger.ddWithElapsedTime({ "searchText[$searchText], resultCount[${map.size}] [{elapsed}ms]" }, startTime)
        } else {
            map.putAll(allCategoryToEmojis)
        }

        // categoryで sort
        val sorted = map.toList().sortedBy { it.first.rawValue }.toMap()
        return sorted
    }

    // === 選択管理 ===
    fun addToSelectedItems(emoji: TPEmoji) {
        // Additions past eight are silently ignored, and the flow is updated only when an item was
        // actually added.
        if (mSelectedItems.size < 8) {
            mSelectedItems.add(SelectedItem(emoji))
            _selectedItemsFlow.value = mSelectedItems.toList()
        }
    }

    fun removeLastSelectedItem() {
        // Does nothing on an empty preview, so nothing is emitted in that case.
        if (mSelectedItems.isNotEmpty()) {
            val size = mSelectedItems.size
            mSelectedItems.removeAt(mSelectedItems.lastIndex)
            logger.dd { "removeLastSelectedItem: size:$size -> ${mSelectedItems.size}" }
            _selectedItemsFlow.value = mSelectedItems.toList()
        }
    }

    /**
     * Entries whose url and staticUrl are both empty are written as their bare shortcode, and all
     * others as :shortcode:. For Mastodon a zero-width space goes before the first emoji and after
     * every emoji, so custom blob plus a built-in 😀 gives ZWSP:blob:ZWSP😀ZWSP; other services give
     * :blob:😀. With nothing selected, the result is one zero-width space for Mastodon and an empty
     * string otherwise.
     */
    fun collectSelectedEmojisString(): String {
        val buf = StringBuilder()
        if (mServiceType.isMastodon) {
            // 先頭に区切り文字列を入れる
            buf.append("\u200B")
            for (item in mSelectedItems) {
                val emoji: TPEmoji = item.emoji
                if (emoji.url.isEmpty() && emoji.staticUrl.isEmpty()) {
                    // 組み込み絵文字
                    buf.append(emoji.shortcode)
                } else {
                    buf.append(":${emoji.shortcode}:")
                }
                // 絵文字と絵文字の間に区切り文字列を入れる
                buf.append("\u200B")
            }
        } else {
            for (item in mSelectedItems) {
                val emoji: TPEmoji = item.emoji
                if (emoji.url.isEmpty() && emoji.staticUrl.isEmpty()) {
                    // 組み込み絵文字
                    buf.append(emoji.shortcode)
                } else {
                    buf.append(":${emoji.shortcode}:")
                }
            }
        }
        return buf.toString()
    }

    // === カスタム絵文字タブ初期化 ===
    suspend fun initMainTabContent() {
        logger.dd { "** カスタム絵文字タブの初期化" }

        // Filtering runs on Dispatchers.Default, but the shared map is cleared and refilled only
        // after withContext returns to the caller's dispatcher. The clear also drops the deck,
        // history and date entries that the other tabs stored, so createHistoryRenderItems has to
        // run again before moveDeckItem can find the deck list.
        val filteredCategoryToEmojis1 = withContext(Dispatchers.Default) {
            makeFilteredCategoryToEmojis()
        }
        filteredCategoryToEmojis.clear()
        filteredCategoryToEmojis.putAll(filteredCategoryToEmojis1)

        // 閉じたカテゴリの状況も考慮しつつ、RenderItemsを作成
        val closedCategoryTitles = mClosedCategoryRepository.load(mInstanceName)
        RenderItemCreator(logger).createMainRenderItems(
            mainRenderItems,
            filteredCategoryToEmojis,
            closedCategoryTitles,
        )

        // Emitting from a separate coroutine lets this suspending function return without waiting
        // for the UI collector, since the flow has no buffer.
        viewModelScope.launch {
            _customEmojiTabUpdatedEvent.emit(Unit)
        }
    }

    // === 履歴タブ初期化 ===
    suspend fun initHistoryEmojiTabContent() {
        logger.dd { "** Historyタブの初期化" }

        // 履歴をロード（メモリのみ）
        mHistoryRepository.load(mInstanceName, allEmojiMap.keys)
        mDeckRepository.load(mInstanceName, allEmojiMap.keys)

        logger.dd { "Deck+History復元完了: deck[${mDeckRepository.shortcodes.size}], history[${mHistoryRepository.shortcodes.size}]" }

        createHistoryRenderItems()

        logger.dd { "History描画用データ生成完了[${historyRenderItems.size}]" }

        viewModelScope.launch {
            _historyTabUpdatedEvent.emit(Unit)
        }
    }

    /**
     * Both shortcode lists are copied with toList before the switch to Dispatchers.Default, so the
     * background lookups iterate snapshots while the repositories can still change on the main
     * thread. Lookup and search filtering run in the background; the map entries and the render
     * list are written after returning to the caller's dispatcher. RenderItemCreator takes the
     * history list before the deck list.
     */
    suspend fun createHistoryRenderItems() {
        val deckShortcodes = mDeckRepository.shortcodes.toList()
        val historyShortcodes = mHistoryRepository.shortcodes.toList()

        // Deck + History を1セクションとして扱う
        val deckEmojis: List<TPEmoji>
        val historyEmojis: List<TPEmoji>
        // Assigning the two vals inside this block compiles because withContext declares an
        // exactly-once contract for its block.
        withContext(Dispatchers.Default) {
            deckEmojis = shortcodesToEmojisWithFilter(deckShortcodes, allEmojiMap)
            historyEmojis = shortcodesToEmojisWithFilter(historyShortcodes, allEmojiMap)
        }

        // カテゴリとしては deck と history のみ
        filteredCategoryToEmojis[EmojiCategory.deck] = ArrayList(deckEmojis)
        // These keys share a map with the category tab and the date categories, so moveDeckItem
        // reads the deck list built here, search filtering included.
        filteredCategoryToEmojis[EmojiCategory.history] = ArrayList(historyEmojis)

        RenderItemCreator(logger).createHistoryRenderItems(
            historyRenderItems,
            historyEmojis,
            deckEmojis,
        )
    }

    /**
     * 履歴から絵文字を削除
     */
    suspend fun deleteEmojiInHistory(emoji: TPEmoji) {
        // The index is taken from the full history rather than the filtered list shown during a
        // search, so the right entry is removed even when the visible list is shorter.
        val indexInCategory = mHistoryRepository.shortcodes.indexOf(emoji.shortcode)
        logger.dd { "indexInCategory[$indexInCategory], emoji.shortcode[${emoji.shortcode}]" }
        mHistoryRepository.removeAt(indexInCategory)
        mHistoryRepository.save(mInstanceName)

        createHistoryRenderItems()

        viewModelScope.launch {
            _historyTabUpdatedEvent.emit(Unit)
        }
    }

    // === 新着タブ初期化 ===
    suspend fun initNewEmojiTabContent() {
        logger.dd { "** Newタブの初期化" }

        // NewEmojiHistoryを読み込み
        mNewEmojiHistoryRepository.load(mInstanceName)
        logger.dd { "NewEmojiHistory復元完了: history[${mNewEmojiHistoryRepository.newEmojiHistory.size}]" }

        // 履歴を生成
        createNewRenderItems()

        logger.dd { "NewEmoji描画用データ生成完了[${newRenderItems.size}]" }

        viewModelScope.launch {
            _newEmojiTabUpdatedEvent.emit(Unit)
        }
    }

    @OptIn(ExperimentalTime::class)
    @Suppress("LongMethod")
    suspend fun createNewRenderItems() {
        // The repository's list is copied before reversing so its stored order is left untouched;
        // after the reversal, the last stored entry is shown first.
        val newEmojiHistory = ArrayList(mNewEmojiHistoryRepository.newEmojiHistory)
        newEmojiHistory.reverse()

        // 日付ごとに絵文字をまとめる
        val dateToEmojis = LinkedHashMap<EmojiCategory, List<TPEmoji>>()
        withContext(Dispatchers.Default) {
            logger.dd { "新着絵文字履歴のカテゴリ数[${newEmojiHistory.size}]" }
            newEmojiHistory.forEach { entry ->
                val date = entry.date
                val shortcodes = entry.emojiNames
                logger.dd { "date[$date], shortcodes[${shortcodes.size}]" }
                val newTPEmojiList: List<TPEmoji> = shortcodesToEmojisWithFilter(shortcodes, allEmojiMap)
                if (newTPEmojiList.isNotEmpty()) {
                    // Entries whose dates format to the same text merge into one category. For
                    // example, two such entries with 3 and 2 surviving emojis give one category of
                    // 5, with the earlier-listed emojis first. An entry whose emojis are all
                    // filtered out by the search adds no category.
                    val dateText = TPDateTimeUtil2.formatDateTextWithDefaultLocale(Instant.fromEpochMilliseconds(date))
                    val category = EmojiCategory(dateText)
                    if (dateToEmojis.containsKey(category)) {
                        // The stored value may be the read-only list returned by
                        // shortcodesToEmojisWithFilter, so a new ArrayList is made before
                        // appending.
                        val existing = ArrayList(dateToEmojis[category]!!)
                        existing.addAll(newTPEmojiList)
                        dateToEmojis[category] = existing
                    } else {
                        dateToEmojis[category] = newTPEmojiList
                    }
                }
            }
        }

        // filteredCategoryToEmojis にも反映する
        for (category in dateToEmojis.keys) {
            // Date categories are added to filteredCategoryToEmojis without removing earlier date
            // keys; only the clear in initMainTabContent drops them.
            filteredCategoryToEmojis[category] = ArrayList(dateToEmojis[category]!!)
        }

        // 閉じたカテゴリの状況も考慮しつつ、RenderItemsを作成
        val closedCategoryTitles =
            mClosedCategoryRepository
                .load(mInstanceName)
        RenderItemCreator(logger).createNewEmojiRenderItems(
            newRenderItems,
            dateToEmojis,
            closedCategoryTitles,
        )
    }

    /**
     * デッキに絵文字を追加（共通メソッド）
     */
    fun addEmojiToDeck(emoji: TPEmoji) {
        // Checking isPinned first makes the toggle add-only, so calling this for an already pinned
        // emoji does not unpin it.
        if (isPinned(emoji)) {
            logger.dd { "既にデッキに追加済み: ${emoji.shortcode}" }
            return
        }
        togglePinned(emoji.shortcode)
    }

    /**
     * デッキから絵文字を削除（共通メソッド）
     */
    fun unpinDeckEmoji(emoji: TPEmoji) {
        // The mirror of addEmojiToDeck: the guard makes the toggle remove-only.
        if (!isPinned(emoji)) {
            logger.dd { "既にデッキから削除済み: ${emoji.shortcode}" }
            return
        }
        togglePinned(emoji.shortcode)
    }

    /**
     * デッキへの追加/削除を切り替える
     */
    fun togglePinned(shortcode: String) {
        // The deck is saved before the rebuild is launched, so storage is updated even if the
        // rebuild coroutine never runs.
        mDeckRepository.toggle(shortcode)
        mDeckRepository.save(mInstanceName)

        viewModelScope.launch {
            createHistoryRenderItems()
            _historyTabUpdatedEvent.emit(Unit)
        }
    }

    /**
     * デッキから絵文字を削除
     */
    fun removeDeckEmoji(
        emoji: TPEmoji,
        message: String,
        actionLabel: String,
    ) {
        // The index is taken from the full deck, so it stays valid while a search is active.
        val indexInCategory = mDeckRepository.shortcodes.indexOf(emoji.shortcode)
        lastDeletedDeckEmoji = emoji
        lastDeletedDeckEmojiIndex = indexInCategory
        mDeckRepository.toggle(emoji.shortcode)
        mDeckRepository.save(mInstanceName)

        viewModelScope.launch {
            createHistoryRenderItems()
            _historyTabUpdatedEvent.emit(Unit)
            // The snackbar follows the rebuild and the tab event in the same coroutine, so the
            // list already shows the removal when the undo prompt appears.
            _snackbarEvent.emit(SnackbarEventData(message, actionLabel))
        }
    }

    /**
     * 最後に削除した絵文字をデッキに復元
     */
    fun restoreLastDeletedDeckEmoji() {
        val emoji = lastDeletedDeckEmoji ?: return
        // The move delta is computed as if the re-added shortcode sits at the last index. For
        // example, with a deleted index of 1 and 5 entries after the re-add, lastIndex is 4 and
        // the delta is 1 - 4 = -3. If the saved index is not below the current size, no move is
        // made.
        mDeckRepository.toggle(emoji.shortcode)
        // 元のインデックスの位置へ移動する
        if (lastDeletedDeckEmojiIndex >= 0) {
            val lastIndex = mDeckRepository.shortcodes.size - 1
            if (lastIndex >= 0 && lastDeletedDeckEmojiIndex < mDeckRepository.shortcodes.size) {
                mDeckRepository.moveEmoji(emoji, lastDeletedDeckEmojiIndex - lastIndex)
            }
        }
        mDeckRepository.save(mInstanceName)
        lastDeletedDeckEmoji = null
        lastDeletedDeckEmojiIndex = -1

        viewModelScope.launch {
            createHistoryRenderItems()
            _historyTabUpdatedEvent.emit(Unit)
        }
    }

    /**
     * デッキ編集モードを切り替え
     */
    fun toggleDeckEditMode() {
        val isDeckEditMode = _isDeckEditMode.value
        logger.dd { isDeckEditMode.toString() }
        // Flips the current value; setDeckEditMode sets it directly instead.
        _isDeckEditMode.value = !isDeckEditMode
    }

    /**
     * デッキ内で移動（ドラッグ終了時に呼ばれる）
     */
    fun moveDeckItem(
        fromIndex: Int,
        toIndex: Int,
    ) {
        // The bounds are checked against the full deck size, while fromIndex and toIndex are
        // positions in the filtered deck list; the getOrNull lookups below cover a filtered list
        // that is shorter.
        if (fromIndex < 0 || fromIndex >= mDeckRepository.shortcodes.size ||
            toIndex < 0 || toIndex >= mDeckRepository.shortcodes.size
        ) {
            logger.dd { "moveDeckItem: invalid index. fromIndex=$fromIndex, toIndex=$toIndex, size=${mDeckRepository.shortcodes.size}" }
            return
        }
        // The emoji is looked up in the filtered deck list; the move is then computed from the
        // positions of the emojis in the full deck.
        val emoji = filteredCategoryToEmojis[EmojiCategory.deck]?.getOrNull(fromIndex)
        if (emoji == null) {
            logger.ee("moveDeckItem: emoji not found at index $fromIndex")
            return
        }
        logger.dd { "moveDeckItem: fromIndex=$fromIndex, toIndex=$toIndex, emoji=${emoji.shortcode}" }
        val fromFullIndex = mDeckRepository.shortcodes.indexOf(emoji.shortcode)
        // Example: the full deck is [a, b, c, d] and the search leaves [b, d]. Dragging from 0 to
        // 1 moves b (full index 1) to d's full index 3, giving a delta of +2. If toIndex has no
        // entry in the filtered list, toIndex itself is used as the full index.
        val toFullIndex = filteredCategoryToEmojis[EmojiCategory.deck]?.getOrNull(toIndex)
            ?.let { mDeckRepository.shortcodes.indexOf(it.shortcode) } ?: toIndex
        moveDeckEmoji(emoji, toFullIndex - fromFullIndex)
    }

    /**
     * デッキ絵文字を移動（デルタ指定）
     */
    fun moveDeckEmoji(
        emoji: TPEmoji,
        deltaIndex: Int,
    ) {
        // deltaIndex is the target position minus the current one, as moveDeckItem and
        // restoreLastDeletedDeckEmoji compute it; the deck is saved before the rebuild is
        // launched.
        mDeckRepository.moveEmoji(emoji, deltaIndex)
        mDeckRepository.save(mInstanceName)
        viewModelScope.launch {
            createHistoryRenderItems()
            _historyTabUpdatedEvent.emit(Unit)
        }
    }

    /**
     * カテゴリを開閉する
     */
    fun toggleCategoryOpen(category: EmojiCategory) {
        viewModelScope.launch {
            // The closed set is loaded fresh, flipped for this category and saved back as one
            // comma-joined string of raw category names.
            val closedCategories = mClosedCategoryRepository.load(mInstanceName).toMutableSet()
            if (closedCategories.contains(category.rawValue)) {
                closedCategories.remove(category.rawValue)
                logger.dd { "カテゴリを開く: ${category.rawValue}" }
            } else {
                closedCategories.add(category.rawValue)
                logger.dd { "カテゴリを閉じる: ${category.rawValue}" }
            }
            val joinedByComma = closedCategories.joinToString(",")
            mClosedCategoryRepository
                .save(mInstanceName, joinedByComma)

            // RenderItems を再生成
            withContext(Dispatchers.Main) {
                // createHistoryRenderItems writes the shared map and render list, so it runs on
                // the main dispatcher, like the callers that run in viewModelScope.
                createHistoryRenderItems()
            }
        }
    }

    /**
     * 履歴タブの更新を通知する
     */
    fun triggerHistoryTabUpdate() {
        // Only re-sends the event; the list itself stays as it was last built.
        viewModelScope.launch {
            _historyTabUpdatedEvent.emit(Unit)
        }
    }

    fun triggerCustomEmojiTabUpdate() {
        viewModelScope.launch {
            _customEmojiTabUpdatedEvent.emit(Unit)
        }
    }

    /**
     * Sends customEmojisLoaded without loading anything, so collectors react as if a load had just
     * finished, using the data already held.
     */
    fun triggerCustomEmojisReload() {
        logger.dd { "triggerCustomEmojisReload()" }
        viewModelScope.launch {
            _customEmojisLoaded.emit(Unit)
        }
    }

    // === 絵文字リポジトリ 内部メソッド ===
    fun onEmojiSelected(emoji: TPEmoji) {
        viewModelScope.launch {
            // The history is rebuilt and announced before it is saved, so the save runs only after
            // emit returns, that is, after the current collectors have taken the event.
            mHistoryRepository.addOrMoveToTop(emoji.shortcode)
            createHistoryRenderItems()
            _historyTabUpdatedEvent.emit(Unit)
            mHistoryRepository.save(mInstanceName)
        }
    }

    /**
     * Checks the full deck, whatever the search text is.
     */
    fun isPinned(emoji: TPEmoji): Boolean = mDeckRepository.shortcodes.contains(emoji.shortcode)

    /**
     * Turns shortcodes into emojis in input order, applying the current search text. Shortcodes
     * missing from map become a TPEmoji built from the shortcode alone and are kept only if the
     * shortcode contains the search text, ignoring case. Known emojis must pass
     * matchShortcodeOrAliases. For example, search "Cat" keeps an unknown "bigcat" but drops an
     * unknown "dog".
     */
    internal fun shortcodesToEmojisWithFilter(
        shortcodes: List<String>,
        map: Map<String, TPEmoji>,
    ): List<TPEmoji> {
        val emojis = ArrayList<TPEmoji>()
        shortcodes.forEach { shortcode ->
            // allEmojiMapから検索
            var emoji = map[shortcode]

            // allEmojiMapにない場合、他サーバーなどの未取得絵文字の可能性がある
            // shortcodeだけから疑似的なTPEmojiを生成する
            if (emoji == null) {
                emoji = TPEmoji(shortcode)

                // 未取得の場合は検索テキストによるフィルタリングも適用
                if (searchText.isNotEmpty() &&
                    !shortcode.contains(searchText, ignoreCase = true)
                ) {
                    emoji = null
                }
            } else {
                // allEmojiMapに存在する場合も検索テキストによるフィルタリング
                if (searchText.isNotEmpty()) {
                    if (!emoji.matchShortcodeOrAliases(searchText)) {
                        emoji = null
                    }
                }
            }

            if (emoji != null) {
                emojis.add(emoji)
            }
        }
        return emojis.toList()
    }

    /**
     * 絵文字パレットテキストをデッキにインポート（デッキに既にある絵文字はスキップ）
     *
     * @param imported インポートする絵文字リスト
     * @return 追加されたデッキ絵文字数
     */
    fun importEmojiPaletteToDeck(imported: List<String>): Int {
        logger.dd { "importEmojiPaletteToDeck: emojis=${imported.size}" }
        var addedCount = 0

        // 末尾から順にデッキの先頭へ追加する
        imported.reversed().forEach { emoji ->
            // :emoji: 形式の場合は前後の:を削除する
            val code = if (emoji.startsWith(":") && emoji.endsWith(":")) {
                // Colons are stripped only when the code both starts and ends with one, so
                // ":blob:" becomes "blob" while ":blob" is kept as it is.
                emoji.substring(1, emoji.length - 1)
            } else {
                emoji
            }

            // 既にデッキに存在する場合はスキップ（移動しない）
            if (mDeckRepository.shortcodes.contains(code)) {
                return@forEach
            }

            mDeckRepository.addOrMoveToTop(code)
            addedCount++
        }

        // Nothing is saved or rebuilt when the input was empty or every code was already pinned.
        if (addedCount > 0) {
            mDeckRepository.save(mInstanceName)
            viewModelScope.launch {
                createHistoryRenderItems()
                _historyTabUpdatedEvent.emit(Unit)
            }
        }

        logger.dd { "importEmojiPaletteToDeck: addedCount=$addedCount" }
        return addedCount
    }

    fun isNewMisskey(): Boolean {
        // misskey.io は常に新しいバージョンとして扱う
        val isOfficial = mInstanceName.rawValue.equals("misskey.io", ignoreCase = true)
        if (isOfficial) return true

        // メタ情報のバージョンで判定する
        val isGitHashBasedVersion = (mkyMeta?.versionAsLong ?: 0L) >= 2025_04_00_99
        return isGitHashBasedVersion
    }

    // === リポジトリプロパティ（読み取り専用） ===
    fun getAllCategoryToEmojis(): MutableMap<EmojiCategory, ArrayList<TPEmoji>> = allCategoryToEmojis
    /**
     * Despite the read-only heading, these getters and the render-item and selection getters below
     * return the live mutable collections, so callers that modify them change this ViewModel's
     * state directly; changing the list from getMSelectedItems does not update selectedItemsFlow.
     */
    fun getFilteredCategoryToEmojis(): MutableMap<EmojiCategory, ArrayList<TPEmoji>> = filteredCategoryToEmojis

    // === RenderItems プロパティ（読み取り専用） ===
    fun getMainRenderItems(): ArrayList<RowRenderItem> = mainRenderItems

    fun getHistoryRenderItems(): ArrayList<RowRenderItem> = historyRenderItems

    fun getNewRenderItems(): ArrayList<RowRenderItem> = newRenderItems

    // === 選択済み絵文字 ===
    fun getMSelectedItems(): ArrayList<SelectedItem> = mSelectedItems

    // === Compose State プロパティ ===
    fun setDeckEditMode(mode: Boolean) {
        _isDeckEditMode.value = mode
    }
    fun setDeckEditModeAndDragging(dragging: Boolean) {
        _isDeckEditModeAndDragging.value = dragging
    }

    fun getTabInfoArray(): Array<TabInfo> = tabInfoArray

    fun getDraggingEmojiWithSize(): RowRenderItem.EmojiWithSize? = draggingEmojiWithSize

    fun setDraggingEmojiWithSize(value: RowRenderItem.EmojiWithSize?) {
        draggingEmojiWithSize = value
    }

    // === Misskey Meta Information ===
    /**
     * Misskey サーバーのメタ情報を取得する
     */
    fun getMkyMeta(): Meta? = mkyMeta

    fun setMkyMeta(meta: Meta?) {
        // Overwrites whatever loadMkyMeta stored; a loadMkyMeta that finishes later will overwrite
        // this value in turn.
        mkyMeta = meta
    }
}

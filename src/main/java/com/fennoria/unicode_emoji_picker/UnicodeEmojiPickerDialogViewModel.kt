/*
 * Reads a bundled tab-separated emoji table, folds skin-tone rows into the base emoji they belong
 * to, and publishes the emojis grouped into categories through a StateFlow of UIState. Each
 * category is published as soon as it is complete, and loadingEmojis is cleared at the end.
 * Picking an emoji moves its value to the front of a comma-joined preference list capped at
 * MAX_RECENT_EMOJIS. A "Recently Used" category built from that list is then placed at the head of
 * the categories. Selection and dismissal reach the UI as one-shot Effect values on a SharedFlow.
 */
package com.fennoria.unicode_emoji_picker

import androidx.lifecycle.viewModelScope

import com.fennoria.common.KmpViewModel
import com.fennoria.common.config.PrefUtil2
import com.fennoria.domain.AccountId

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import fennoria.shared.unicode_emoji_picker.generated.resources.Res

class UnicodeEmojiPickerDialogViewModel : KmpViewModel() {
    override val logger = MyLogger("UnicodeEmojiPickerDialogViewModel")

    /**
     * Assigned only by init; reading it before init throws UninitializedPropertyAccessException.
     */
    lateinit var mTabAccountId: AccountId

    data class UIState(
        val loadingEmojis: Boolean = false,
        val emojiCategories: List<UnicodeEmojiCategory> = emptyList(),
    )

    /**
     * Starts with loadingEmojis set to true, so the UI shows its loading state before
     * startInitialLoader has run.
     */
    private val _uiState = MutableStateFlow(UIState(loadingEmojis = true))
    val uiState: StateFlow<UIState> = _uiState.asStateFlow()

    sealed class Effect {
        data class EmojiSelected(val emojiItem: UnicodeEmojiItem) : Effect()
        data object Dismiss : Effect()
    }

    /**
     * With no replay or buffer, an Effect emitted while nothing is collecting is dropped rather
     * than queued.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effect: SharedFlow<Effect> = _effect.asSharedFlow()

    private val _exceptionOccurred = MutableSharedFlow<Exception>()
    val exceptionOccurred: SharedFlow<Exception> = _exceptionOccurred

    /**
     * Initialize the ViewModel with account context.
     */
    fun init(tabAccountId: AccountId) {
        mTabAccountId = tabAccountId
        logger.dd { accountIdMessage(tabAccountId) }
    }

    /**
     * Start loading emojis on the IO dispatcher.
     */
    fun startInitialLoader() {
        // The whole parse and every state update in loadEmojis run on the IO dispatcher;
        // MutableStateFlow.update is safe to call from that thread.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                loadEmojis()
            }
        }
    }

    /**
     * Preview-only helper: inject fake UI state to render the sheet.
     */
    fun setPreviewData(data: UIState) {
        _uiState.update { data }
    }

    private suspend fun loadEmojis() {
        // Load emoji.tsv from composeResources
        val emojiTsv = Res.readBytes("files/emoji.tsv")
            .decodeToString()

        logger.dd { emojiTsvBytesMessage(emojiTsv) }

        // dropLast(1) discards the final piece of the split, which is the empty remainder when the
        // text ends in a newline.
        val emojiLines =
            emojiTsv.split("\n")
                .apply {
                    logger.dd { emojiTsvLinesMessage(this) }
                }.dropLast(1)
                .asSequence()
                .mapNotNull { line ->
                    // format: name \t value \t category \t unicode version
                    val parts = line.split("\t")
                    // Rows with fewer than four tab-separated fields are logged and skipped;
                    // fields after the fourth are ignored.
                    if (parts.size < 4) {
                        logger.ee { invalidEmojiLineMessage(line) }
                        return@mapNotNull null
                    }
                    val name = parts[0]
                    val value = parts[1]
                    val category = parts[2]
                    val unicodeVersion = parts[3]
                    UnicodeEmojiItem(
                        name = name,
                        value = value,
                        group = category,
                        unicodeVersion = unicodeVersion,
                    )
                }.toList()
                .apply {
                    logger.dd { tempEmojiListMessage(this) }
                }

        // Prepare skinTone variation map
        val skinToneVariationMap = LinkedHashMap<String, ArrayList<String>>()
        val allEmojis = mutableMapOf<String, UnicodeEmojiItem>()
        // A row such as "thumbs up: medium skin tone" is filed under the key "thumbs up", and its
        // value is appended in file order. It is kept out of the per-name map.
        for (emojiItem in emojiLines) {
            if (emojiItem.name.contains("skin tone")) {
                val key = emojiItem.name.substringBefore(": ")
                skinToneVariationMap.getOrPut(key) { ArrayList() }.add(emojiItem.value)
                continue
            }
            allEmojis[emojiItem.name] = emojiItem
        }

        // Skin-tone rows are dropped here, and their values reappear as skinToneVariations on the
        // base item whose full name equals the map key.
        val allEmojiList =
            emojiLines
                .asSequence()
                .filter { item ->
                    // Exclude skin tone variations
                    item.name.isNotSkinToneVariation()
                }.map { item ->
                    // Make the emoji data structure
                    makeEmojiItem(item, skinToneVariationMap)
                }.toList()

        logger.dd { allEmojiListMessage(allEmojiList) }

        // Construct emoji categories from consecutive items of the same group,
        // adding each finished category to the UI state
        var categoryEmojis = ArrayList<UnicodeEmojiItem>()
        // Starting from an empty group makes the first item always open a new run, and at that
        // point there is nothing to publish yet.
        var currentGroup = ""
        for (item in allEmojiList) {
            // Categories come from consecutive runs, so groups A, A, B, A give three categories: A
            // with 2 emojis, B with 1, and A with 1. A fresh ArrayList is made after publishing
            // because the published category keeps the old list.
            if (item.group != currentGroup) {
                logger.dd { categoryMessage(item) }
                if (categoryEmojis.isNotEmpty()) {
                    _uiState.update {
                        it.copy(
                            emojiCategories = it.emojiCategories + UnicodeEmojiCategory(currentGroup, categoryEmojis),
                        )
                    }
                    categoryEmojis = ArrayList()
                }
                currentGroup = item.group
            }
            categoryEmojis.add(item)
        }
        // Publishes the last run, which the loop never reaches because no later group change
        // closes it.
        if (categoryEmojis.isNotEmpty()) {
            _uiState.update {
                it.copy(
                    emojiCategories = it.emojiCategories + UnicodeEmojiCategory(currentGroup, categoryEmojis),
                )
            }
        }

        logger.dd {
            emojiCategoriesMessage(_uiState.value.emojiCategories)
        }
        for (category in uiState.value.emojiCategories) {
            logger.dd { categorySummaryMessage(category) }
        }

        // Show recently used emojis
        updateRecentEmojisCategory()

        // Done loading emojis
        _uiState.update {
            // updateRecentEmojisCategory only launches a coroutine, so loading can be marked
            // finished before the Recently Used category has been inserted.
            it.copy(
                loadingEmojis = false,
            )
        }
    }

    fun onPageSelected(position: Int) {
        // Positions follow emojiCategories order, so a Recently Used category at index 0 shifts
        // every other page by one. A position out of range throws.
        val category = uiState.value.emojiCategories[position]
        logger.dd { pageCategoryMessage(position, category) }
    }

    /**
     * Persists the pick and refreshes the recent category before emitting, so the dialog's list is
     * already updated when the selection effect arrives.
     */
    fun onClickEmoji(emojiItem: UnicodeEmojiItem) {
        logger.dd { selectedUnicodeEmoji(emojiItem) }
        addToRecentEmojis(emojiItem)
        viewModelScope.launch {
            _effect.emit(Effect.EmojiSelected(emojiItem))
        }
    }

    /**
     * Behaves the same as onClickEmoji, except for the log message; the chosen variation's value
     * is what gets stored.
     */
    fun onSkinToneVariationSelected(emojiItem: UnicodeEmojiItem) {
        logger.dd { selectedSkinToneMessage(emojiItem) }
        addToRecentEmojis(emojiItem)
        viewModelScope.launch {
            _effect.emit(Effect.EmojiSelected(emojiItem))
        }
    }

    /** Called on the IO dispatcher */
    internal fun loadRecentEmojiItems(): List<UnicodeEmojiItem> {
        val prefs = PrefUtil2.current

        // An empty or missing preference splits to a single empty string, which the filter
        // removes, giving no recent emojis.
        val recentEmojisText = prefs.getString(PREF_KEY_RECENT_EMOJIS, "")
        val recentEmojis =
            (recentEmojisText ?: "").split(",")
                .filter { it.isNotEmpty() }

        // For each recent emoji, try to find the matching emoji item
        // If current category contains the emoji, use it.
        // Otherwise, create a dummy emoji item
        val allEmojis = _uiState.value.emojiCategories.flatMap { it.emojis }
        // Keeps the stored order, most recent first. Each value resolves to the first loaded item
        // with the same value, including items already in Recently Used. Failing that, it becomes
        // a bare item whose name equals its value.
        return recentEmojis.map { emojiValue ->
            allEmojis.firstOrNull { it.value == emojiValue }
                ?: UnicodeEmojiItem(
                    name = emojiValue,
                    value = emojiValue,
                    group = "Recently Used",
                    unicodeVersion = "",
                )
        }
    }

    /**
     * Works on a copy of the current category list and writes it back whole. When no recent emojis
     * are stored, the state is left unchanged.
     */
    private fun updateRecentEmojisCategory() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val recentEmojis = loadRecentEmojiItems()

                // Replace the "Recently Used" category or add it at the top
                val updatedCategories = _uiState.value.emojiCategories.toMutableList()
                // The category is looked up by its display name, so an existing Recently Used
                // category is replaced in place rather than added a second time.
                val rItemsCategoryIndex = updatedCategories.indexOfFirst { it.name == "Recently Used" }
                if (recentEmojis.isNotEmpty()) {
                    val category = UnicodeEmojiCategory("Recently Used", recentEmojis)
                    if (rItemsCategoryIndex != -1) {
                        updatedCategories[rItemsCategoryIndex] = category
                    } else {
                        updatedCategories.add(0, category)
                    }

                    _uiState.update {
                        it.copy(emojiCategories = updatedCategories)
                    }
                }
            }
        }
    }

    /**
     * Runs on the caller's thread, reading and writing preferences synchronously before the
     * category refresh is launched.
     */
    private fun addToRecentEmojis(emojiItem: UnicodeEmojiItem) {
        val prefs = PrefUtil2.current

        val recentEmojisText = prefs.getString(PREF_KEY_RECENT_EMOJIS, "")
        val recentEmojis =
            (recentEmojisText ?: "").split(",")
                .filter { it.isNotEmpty() }
                .toMutableList()

        // Moves the value to the front without duplicating it. For example, picking "b" from
        // "a,b,c" stores "b,a,c".
        recentEmojis.remove(emojiItem.value)
        recentEmojis.add(0, emojiItem.value)

        // Limit to max recent emojis
        while (recentEmojis.size > MAX_RECENT_EMOJIS) {
            // Trims from the end, so the oldest picks are dropped first once the list exceeds
            // MAX_RECENT_EMOJIS.
            recentEmojis.removeAt(recentEmojis.size - 1)
        }

        prefs.edit { putString(PREF_KEY_RECENT_EMOJIS, recentEmojis.joinToString(",")) }

        updateRecentEmojisCategory()
    }

    fun dismiss() {
        viewModelScope.launch {
            _effect.emit(Effect.Dismiss)
        }
    }

    companion object {
        /**
         * Upper bound on the number of stored recent emoji values, enforced in addToRecentEmojis.
         */
        private const val MAX_RECENT_EMOJIS = 40
    }
}

// -- Helpers --

private const val PREF_KEY_RECENT_EMOJIS = "recent_picked_unicode_emojis"

internal fun accountIdMessage(tabAccountId: AccountId): String = "accountId: $tabAccountId"

/**
 * Reports the character length of the decoded text rather than the byte count read from the
 * resource.
 */
internal fun emojiTsvBytesMessage(emojiTsv: String): String = "emojiTsvText: ${emojiTsv.length} bytes"

internal fun emojiTsvLinesMessage(emojiLines: List<String>): String =
    "emojiTsvText: ${emojiLines.size} lines"

internal fun invalidEmojiLineMessage(line: String): String = "Invalid emoji line: $line"

internal fun tempEmojiListMessage(list: List<UnicodeEmojiItem>): String = "tempEmojiList: ${list.size}"

internal fun allEmojiListMessage(list: List<UnicodeEmojiItem>): String = "allEmojiList: ${list.size}"

internal fun categoryMessage(item: UnicodeEmojiItem): String = "category: ${item.group}"

internal fun categorySummaryMessage(it: UnicodeEmojiCategory): String = "  ${it.name}: ${it.emojis.size}"

internal fun emojiCategoriesMessage(list: List<UnicodeEmojiCategory>): String =
    "emojiCategories: ${list.size}"

internal fun pageCategoryMessage(position: Int, category: UnicodeEmojiCategory): String =
    "page[$position], category[${category.name}]"

internal fun selectedUnicodeEmoji(emojiItem: UnicodeEmojiItem): String = "emojiItem: $emojiItem"

internal fun selectedSkinToneMessage(emojiItem: UnicodeEmojiItem): String =
    "Selected skinTone variation: $emojiItem"

/**
 * Only a base item whose name exactly matches a skin-tone key gets variations; every other item is
 * returned unchanged.
 */
private fun makeEmojiItem(
    item: UnicodeEmojiItem,
    skinToneVariationMap: Map<String, List<String>>,
): UnicodeEmojiItem =
    if (skinToneVariationMap.containsKey(item.name)) {
        item.copy(skinToneVariations = skinToneVariationMap[item.name] ?: emptyList())
    } else {
        item
    }

/**
 * Uses the same substring test as the grouping loop, so any name containing "skin tone" anywhere
 * is treated as a variation.
 */
private fun String.isNotSkinToneVariation(): Boolean = !contains("skin tone")

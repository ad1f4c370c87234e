/*
 * Keeps an in-memory, most-recent-first list of emoji shortcodes and stores it per instance as a
 * comma-joined preference string under a prefixed key. updateEmojiHistoryToTopOrAdd fetches the
 * server's emojis, reloads the filtered stored list, moves the used code to the front and saves.
 * load must precede edits for an instance, and save must follow them; toggle, removeAt and
 * moveEmoji change only memory.
 */
package com.fennoria.custom_emoji_picker.repository

import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.api.FediverseFunctionProvider
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPEmoji
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class CustomEmojiHistoryRepository(
    private val logger: MyLogger,
    private val prefKeyPrefix: String = "HistoryCodes_",
) : KoinComponent {
    fun updateEmojiHistoryToTopOrAdd(
        shortcode: String,
        instanceName: InstanceName,
        serviceType: ServiceType,
    ) {
        // Blocks the calling thread until the suspend call returns; a null result throws
        // IllegalStateException.
        val emojis = runBlocking {
            fediverseFunctionProvider.loadInstanceEmojis(serviceType, instanceName, false)
                ?: error("Invalid service type: $serviceType")
        }
        logger.dd { "絵文字ロード完了 emojis[${emojis.size}]" }
        logger.dd { "emoji[0]:[${emojis.firstOrNull()}]" }
        val shortcodes = emojis.map { emoji -> emoji.shortcode }.toSet()
        if (!shortcodes.contains(shortcode)) {
            // shortcodeがこのインスタンスの絵文字ではないので処理しない
            logger.ww("該当する絵文字がこのインスタンスにないので処理不要[$shortcode]")
            return
        }
        // shortcodeに対応した絵文字がこのインスタンスにある -> そのまま処理
        logger.dd { "該当する絵文字がこのインスタンスにあるので履歴を更新する[$shortcode]" }
        load(instanceName, shortcodes)
        addOrMoveToTop(shortcode)
        save(instanceName)
    }

    /**
     * Any character above code 127 makes this true, so "abc" gives false and "😀" gives true.
     */
    private fun isUnicodeEmoji(shortcode: String): Boolean {
        shortcode.forEach {
            if (it.code > 127) {
                return true
            }
        }
        return false
    }

    private val fediverseFunctionProvider: FediverseFunctionProvider by inject { parametersOf(logger) }
    private val mShortcodes = mutableListOf<String>()
    /**
     * Returns the live list under a read-only type, so later edits show through.
     */
    val shortcodes: List<String>
        get() = mShortcodes

    /**
     * Appends the code if absent, otherwise removes its first occurrence.
     */
    fun toggle(shortcode: String) {
        val enabled = mShortcodes.contains(shortcode)
        if (enabled) {
            logger.dd { "ピン留め解除[$shortcode]" }
            mShortcodes.remove(shortcode)
        } else {
            logger.dd { "ピン留め[$shortcode]" }
            mShortcodes.add(shortcode)
        }
    }

    fun addOrMoveToTop(shortcode: String) {
        // remove
        for (i in 0 until mShortcodes.size) {
            if (shortcode == mShortcodes[i]) {
                mShortcodes.removeAt(i)
                break
            }
        }

        // add to top
        mShortcodes.add(0, shortcode)

        // keep at most 1000 entries
        if (mShortcodes.size >= 1000) {
            // Once the list reaches 1000, entries from index 1000 on are removed from the end, so
            // 1001 items lose only the last one and 1000 items lose none.
            for (i in mShortcodes.size - 1 downTo 1000) {
                mShortcodes.removeAt(i)
            }
        }
    }

    fun load(
        instanceName: InstanceName,
        serverEmojiCodes: Set<String>,
    ) {
        val prefKey = "$prefKeyPrefix$instanceName"
        val codesText = PrefUtil2.current.getString(prefKey, null)
        // The in-memory list is replaced by the stored codes; with nothing stored it is left empty.
        mShortcodes.clear()
        codesText?.let {
            // Codes missing from the server are skipped unless they contain non-ASCII characters,
            // which are kept as Unicode emojis; stored duplicates are kept.
            codesText.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().forEach { code ->
                if (!serverEmojiCodes.contains(code) && !isUnicodeEmoji(code)) {
                    logger.dd { "invalid shortcode[$code]" }
                } else {
                    mShortcodes.add(code)
                }
            }
        }
    }

    /**
     * An empty list stores an empty string, which load reads back as no codes.
     */
    fun save(instanceName: InstanceName) {
        val prefKey = "$prefKeyPrefix$instanceName"
        val editor = PrefUtil2.current
        editor.edit {
            val codesText = mShortcodes.joinToString(",")
            putString(prefKey, codesText)
        }
    }

    fun removeAt(index: Int) {
        mShortcodes.removeAt(index)
    }

    fun moveEmoji(
        emoji: TPEmoji,
        moveIndexDiff: Int,
    ) {
        if (moveIndexDiff == 0) {
            logger.dd { "移動なし" }
            return
        }
        val index = shortcodes.indexOf(emoji.shortcode)
        if (index < 0) {
            logger.ee("invalid index [${emoji.shortcode}], moveIndexDiff[$moveIndexDiff]")
            return
        }
        // Clamped to the list: index 1 with diff -5 goes to 0, and in five items index 3 with diff
        // +4 goes to 4.
        val moveIndex = (index + moveIndexDiff).coerceIn(0, shortcodes.size - 1)
        if (moveIndexDiff < 0) {
            logger.dd { "左に移動[${index}] -> [${moveIndex}]" }
            mShortcodes.removeAt(index)
            val insertIndex = moveIndex
            mShortcodes.add(insertIndex, emoji.shortcode)
        } else {
            logger.dd { "右に移動[${index}] -> [${moveIndex}]" }
            mShortcodes.removeAt(index)
            val insertIndex = moveIndex
            mShortcodes.add(insertIndex, emoji.shortcode)
        }
    }

    /**
     * Out-of-range indexes throw, as with removeAt.
     */
    operator fun get(i: Int): String = mShortcodes[i]
}

/*
 * Keeps a per-instance history of newly seen emoji names in a JSON cache file, with one entry per
 * local calendar day. addAndSave reads the whole history through load, merges the given names into
 * today's entry or appends a new entry, then writes the full history back through save. load turns
 * a missing file or any read or decode failure into an empty history, so addAndSave always starts
 * from a usable list.
 */
package com.fennoria.core_fediverse.repository

import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import jp.quasatro.util.MyLogger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlin.time.Clock

class NewEmojiHistoryDataStore(
    val logger: MyLogger,
    val instanceName: InstanceName,
) {
    /**
     * The file name includes instanceName, so each instance writes its own history file under the
     * same account id.
     */
    val store =
        AccountCacheFileDataStore2(
            AccountId("0"),
            "new_emojis_$instanceName.json",
            3153600000L,
        )

    private val json =
        Json {
            // Lets JSON with extra fields still decode, instead of failing into load's catch and
            // being treated as an empty history.
            ignoreUnknownKeys = true
        }

    private fun save(history: NewEmojiHistory) {
        store.saveAsString(json.encodeToString<NewEmojiHistory>(history))
    }

    /**
     * A new day's entry stores the list exactly as passed, without the duplicate filtering applied
     * when today's entry already exists.
     */
    fun addAndSave(newEmojiNames: ArrayList<String>) {
        val loadedHistory = load()

        // 日付
        val today = Clock.System.now().toEpochMilliseconds()
        // Entries are matched by local calendar day, as the picker groups them by date text.
        val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
        val todayText = dayFormat.format(Date(today))

        // 日付ごとのデータがあるか
        val todayEntry = loadedHistory.newEmojiHistory.firstOrNull { dayFormat.format(Date(it.date)) == todayText }
        if (todayEntry != null) {
            logger.dd { "今日の日付のデータがあるので追加する[$today]" }
            // 既存データを利用
            val emojiNames = todayEntry.emojiNames.toMutableList()

            // 重複しないように追加
            newEmojiNames.forEach { emojiName ->
                if (!emojiNames.contains(emojiName)) {
                    // 不足
                    logger.dd { " add new emoji: $emojiName" }
                    emojiNames.add(emojiName)
                }
            }

            // 日付の部分を入れ替え
            val updatedEntry =
                NewEmojiHistory.Entry(
                    date = today,
                    emojiNames = emojiNames,
                )

            save(
                NewEmojiHistory(
                    newEmojiHistory =
                        loadedHistory.newEmojiHistory.map {
                            // Only today's entry is replaced; every other day keeps its position
                            // and content.
                            if (it === todayEntry) {
                                // Identity comparison matches only the instance firstOrNull
                                // returned, so if two entries share today's text, only the first
                                // is replaced.
                                updatedEntry
                            } else {
                                it
                            }
                        },
                ),
            )
        } else {
            logger.dd { "今日の日付のデータがないので新しいデータを追加する[$today]" }
            save(
                NewEmojiHistory(
                    loadedHistory.newEmojiHistory +
                        NewEmojiHistory.Entry(
                            date = today,
                            emojiNames = newEmojiNames,
                        ),
                ),
            )
        }
    }

    fun load(): NewEmojiHistory {
        return try {
            val loadedHistory = store.loadAsString()
            if (loadedHistory != null) {
                json
                    .decodeFromString<NewEmojiHistory>(loadedHistory)
                    .also { logger.dd { "loaded: ${it.newEmojiHistory.size}" } }
            } else {
                // A file that does not exist yet gives an empty history rather than null.
                NewEmojiHistory(emptyList())
            }
        } catch (e: Exception) {
            // After a failure, the next addAndSave overwrites the file with just the new entry,
            // because it starts from this empty history.
            logger.ee(e)
            NewEmojiHistory(emptyList())
        }
    }
}
